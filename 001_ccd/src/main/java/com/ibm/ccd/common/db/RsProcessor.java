package com.ibm.ccd.common.db;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

import java.sql.ResultSet;
import java.sql.SQLException;

//-----------------------------------------------------------------------------------------------

public class RsProcessor extends AbstractRsProcessor {
    // -----------------------------------------------------------------------------
   //----- CONSTANTS ---------------------------------------------------------------
   public static final String copyright =
      "Licensed Material - Property of IBM " +
      ", 5724-I68" +
      ". Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
      "US Government Users Restricted Rights - " +
      "Use, duplication or disclosure restricted by GSA ADP Schedule " +
      "Contract with IBM Corp." ;

   //----------------------------------------------------
   /**
    * Standard CVS header.
    */
   private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/db/RsProcessor.java#1 $";

   //----------------------------------------------------
   /**
    * Standard CVS tag.
    */
   private static final String cvsTagName = "$Name$";

   //----- MEMBER VARIABLES --------------------------------------------------------

   /**
    * The simpl record processor belonging to this instance.
    */
   private IRecordProcessor m_recordProcessor;

   //----------------------------------------------------
   /**
    * Initialize constructor.
    */
   public RsProcessor(IRecordProcessor rp) {
      m_recordProcessor = rp;
   }


   //----------------------------------------------------
   // Private so that callers must supply a record processor.
   private RsProcessor () { };

	//----------------------------------------------------
	   /**
	    * Process the resultset by passing it to the
	    * IRecordProcessor processor for record by record
	    * processing.
	    */
   public Object processRecord(AustinContext ctx, ResultSet rs)
      throws AustinException, SQLException {
      // All per-record work goes to the record processor given at construction.
      return m_recordProcessor.processRecord( ctx , rs );
   }

}
