/*
 * Reads the first column of every row into an exactly sized long array, storing SQL NULL as -1,
 * through one of two shared instances chosen by inst. process doubles its buffer as rows arrive,
 * trims it to the row count and times the loop in the perf log. The uniqueness-checking instance,
 * outside production runs, throws an Error listing repeated values instead of returning.
 */
package com.ibm.ccd.common.db;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.CheckUtils;
import com.ibm.ccd.common.util.Configuration;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

//-----------------------------------------------------------------------------------------------

public class Long1DProcessor implements IRsProcessor {
    // -----------------------------------------------------------------------------
   //----- CONSTANTS ---------------------------------------------------------------
   public static final String copyright =
      "Licensed Material - Property of IBM " +
      ", 5724-I68" +
      ". \u00a9 Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
      "US Government Users Restricted Rights - " +
      "Use, duplication or disclosure restricted by GSA ADP Schedule " +
      "Contract with IBM Corp." ;

   //----- MEMBER VARIABLES --------------------------------------------------------
   private static IRsProcessor _inst = new Long1DProcessor();
   private static IRsProcessor _checkUniqueInst = new Long1DProcessor(true);

   /**
    * Named constant for passing to inst(boolean) to get the checking instance.
    */
   public static final boolean CHECK_UNIQUE = true;
   private boolean _checkUnique = false;

   private Long1DProcessor() {}
   private Long1DProcessor(boolean checkUnique) {
      _checkUnique = checkUnique;
   }

   //-------------------------------------------------------------------------
   // Accesor to singleton instance of the processor
   public static IRsProcessor inst() {
      return inst(false);
   }

   //-------------------------------------------------------------------------
   // Accesor to singleton instance of the processor
   public static IRsProcessor inst(boolean checkUnique) {
      if (checkUnique) {
         return _checkUniqueInst;
      }
      return _inst;
   }
    //-------------------------------------------------------------------------
     //----------------------------------------------------
    /**
     * Process the resultset.
     */
    public Object process(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException {
       long[] buf = new long[32];
       int bufLength = buf.length;
       int bufIndex = 0;
       // The perf-log iteration label reads Int1DProcessor, so this processor's timings are
       // recorded under that name.
       ctx.getPerfLog().beginIteration("Int1DProcessor::ReadingResultSet");

       while (rs.next()) {
	  if (bufIndex == bufLength) {
	     // when the array is full, create a new array of double the size
	     long[] newBuf = new long[2 * bufLength];
	     // Doubling from 32 means 1000 rows pass through 64, 128, 256, 512 and 1024 slots, five
	     // copies in all.
	     System.arraycopy(buf, 0, newBuf, 0, buf.length);

	     buf = newBuf;
	     bufLength = newBuf.length;
	  }

	  buf[bufIndex] = rs.getLong(1);
                // getLong gives 0 for SQL NULL, so wasNull separates the cases; NULL is stored as
                // -1, indistinguishable from a real -1.
                if( rs.wasNull() )
                    buf[bufIndex] = -1l;
                bufIndex++;
       }
       // Trimmed copy sized to the rows read; no rows gives an empty array.
       long[] newBuf = new long[bufIndex];
       System.arraycopy(buf, 0, newBuf, 0, bufIndex);

       ctx.getPerfLog().endIteration("Int1DProcessor::ReadingResultSet");

       // Checking is skipped in production runs even on the checking instance; nonUnique collects
       // the repeated values for the message.
       if (_checkUnique && !Configuration.isProductionRun()) {
	  Set nonUnique = new HashSet();
	  if (!CheckUtils.checkUnique(newBuf, nonUnique)) {
	     throw new Error("Uniqueness check failed for values [" + nonUnique + "]");
	  }
       }

	  return newBuf;
    }
  //----------------------------------------------------

}
