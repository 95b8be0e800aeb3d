/*
 * Reads the first column of every result-set row into an exactly sized int array, storing SQL NULL
 * as -1. Callers take one of two shared static instances from inst. process grows a buffer by
 * doubling, trims it to the row count, and wraps the read loop in perf-log begin and end calls.
 * With the checking instance, outside production runs, repeated values raise an Error instead of a
 * returned array.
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

public class Int1DProcessor implements IRsProcessor {
    // -----------------------------------------------------------------------------
   //----- CONSTANTS ---------------------------------------------------------------
   public static final String copyright =
      "Licensed Material - Property of IBM " +
      ", 5724-I68" +
      ". Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
      "US Government Users Restricted Rights - " +
      "Use, duplication or disclosure restricted by GSA ADP Schedule " +
      "Contract with IBM Corp." ;

   //----- MEMBER VARIABLES --------------------------------------------------------
   private static IRsProcessor _inst = new Int1DProcessor();
   /**
    * Shared checking instance; its only state is the flag fixed at construction, so both instances
    * can serve any number of callers.
    */
   private static IRsProcessor _checkUniqueInst = new Int1DProcessor(true);

   public static final boolean CHECK_UNIQUE = true;
   private boolean _checkUnique = false;

   //-- PRIVATE-----
   private Int1DProcessor() {};
   private Int1DProcessor(boolean checkUnique) {
      _checkUnique = checkUnique;
   }

   //-------------------------------------------------------------------------
   // Accesor to singleton instance of the processor
   public static IRsProcessor inst() {
      // Defaults to the non-checking instance.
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
       int[] buf = new int[32];
       int bufLength = buf.length;
       int bufIndex = 0;
       ctx.getPerfLog().beginIteration("Int1DProcessor::ReadingResultSet");

       while (rs.next()) {
	  // Doubling from 32 slots means 100 rows need two copies, first to 64 and then to 128 slots.
	  if (bufIndex == bufLength) {
	     // when intarray is full, create a new array of double the size
	     int[] newBuf = new int[2 * bufLength];
	     System.arraycopy(buf, 0, newBuf, 0, buf.length);

	     buf = newBuf;
	     bufLength = newBuf.length;
	  }

	  buf[bufIndex] = rs.getInt(1);
                // getInt returns 0 for SQL NULL, so wasNull separates the cases; NULL is stored as
                // -1, the same as a real -1.
                if( rs.wasNull() )
                    buf[bufIndex] = -1;
                bufIndex++;
       }
       // Exact-size copy; an empty result set yields a zero-length array.
       int[] newBuf = new int[bufIndex];
       System.arraycopy(buf, 0, newBuf, 0, bufIndex);

       ctx.getPerfLog().endIteration("Int1DProcessor::ReadingResultSet");

       if (_checkUnique && !Configuration.isProductionRun()) {
	  Set nonUnique = new HashSet();
	  if (!CheckUtils.checkUnique(newBuf, nonUnique)) {
	     // Thrown as an Error, so handlers catching Exception do not absorb it.
	     throw new Error("Uniqueness check failed for values [" + nonUnique + "]");
	  }
       }

	  return newBuf;
    }
  //----------------------------------------------------

}
