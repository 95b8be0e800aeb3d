package com.ibm.ccd.common.db;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

//-----------------------------------------------------------------------------------------------

public class Int2DProcessor implements IRsProcessor {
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
   private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/db/Int2DProcessor.java#1 $";

   //----------------------------------------------------
   /**
    * Standard CVS tag.
    */
   private static final String cvsTagName = "$Name:  $";

   //----- MEMBER VARIABLES --------------------------------------------------------
   private Int2DProcessor() { }
   private static IRsProcessor _inst = new Int2DProcessor();

   //----------------------------------------------------
   /**
    * Accesor to singleton instance of the processor.
    *
    * @return The instance.
    */
   public static IRsProcessor inst() {
      return _inst;
   }

   //----------------------------------------------------
   /**
    * Process the resultset.
    */
   public Object process(AustinContext ctx, ResultSet rs)
      throws AustinException, SQLException {
      //---------------------
      // Create an intermediate data structure to carry over the processor
      // results.
      //---------------------
      int[][] buf = new int[32][];
      int bufLength = buf.length;
      int bufIndex = 0;

      ResultSetMetaData rsmd = rs.getMetaData();
      // Every row is read as an int array with one entry per result column.
      int dim = rsmd.getColumnCount();

      ctx.getPerfLog().beginIteration("Int2DProcessor::ReadingResultSet");

      while (rs.next()) {
         if (bufIndex == bufLength) {
            //---------------------
            // Resize the intermediate data structure and preserve the elements
            // found so far.
            //---------------------
            int[][] newBuf = new int[2 * bufLength][];
            System.arraycopy(buf, 0, newBuf, 0, buf.length);
            buf = newBuf;
            bufLength = newBuf.length;
         }

         //---------------------
         // Extract values from this row into a 1D array.
         //---------------------
         int[] row = new int[dim];

         for (int i = 0 ; i < dim ; ++i) {
            row[i] = rs.getInt(i + 1);
            // A NULL in any column becomes -1, so a real -1 cannot be told from NULL.
            if( rs.wasNull() )
               row[i] = -1;
         }

         //---------------------
         // Copy the row into the intermediate collection.
         //---------------------
         buf[bufIndex++] = row;
      }

      //---------------------
      // Create a tight-sized array for holding over the results in the return
      // object.
      //---------------------
      int[][] newBuf = new int[bufIndex][];
      // Trims to the row count; no rows gives an empty outer array.
      System.arraycopy(buf, 0, newBuf, 0, bufIndex);

      ctx.getPerfLog().endIteration("Int2DProcessor::ReadingResultSet");
      return newBuf;
   }

   //----------------------------------------------------
}
