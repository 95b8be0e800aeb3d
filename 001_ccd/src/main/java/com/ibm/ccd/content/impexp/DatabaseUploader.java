/*
 * Static and command-line entry points that load files into the database through a bridge from
 * XMLDBBridgeFactory, or translate them to XML. toDB runs the import inside a transaction, commits
 * on success, rolls back on failure, and keeps an AustinException's message in static state that
 * getErrorMessage returns. translate also runs the bridge import but never calls commit, then
 * writes the bridge's XML to a .new file or to standard output. main logs in, checks the schema
 * version, and passes each trailing file argument to the action chosen by the parameters.
 */
package com.ibm.ccd.content.impexp;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AustinWriter;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.synchronize.DBSchemaVersion;

import java.io.PrintWriter;
import java.util.HashMap;

import org.w3c.dom.Document;

public class DatabaseUploader
{
   public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";
   private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/content/impexp/DatabaseUploader.java#1 $";
   private static final String cvsTagName = "$Name:  $";
  
   private static Logger  logger = Logger.getLogger(DatabaseUploader.class.getName());
   
   /**
    * These fields are static and shared by every caller, so the error message reflects only the
    * most recent toDB call.
    */
   private static
   boolean          m_bLogErrors = true;
   private static
   String           m_sErrorMessage = null;

   public static
   void translate(AustinContext ctx, String sFileName,
            boolean bNewFile, boolean bDebug)
   {
      // The transaction is opened before the bridge is built, and cleanUp in the finally block
      // runs on every exit path.
      ctx.getDBContext().useTransaction();
      
      try
      {
         // true selects the factory mode used for translation; toDB passes false here instead.
         IBridge bridge = XMLDBBridgeFactory.getBridge(ctx, sFileName, true);
         bridge.toDB();
         Document doc = bridge.toXML();

         PrintWriter pwOut = null;
         // When bNewFile is set, output goes beside the input as sFileName + ".new"; otherwise it
         // goes to standard output.
         if (bNewFile)
            pwOut = new PrintWriter(new AustinWriter(sFileName + ".new"));
         else
            pwOut = new PrintWriter(System.out);
         try
         {
            XMLUtils.write(doc, pwOut);
         }
         finally
         {
            // The file writer is closed, but System.out is only flushed so it stays usable for
            // later files.
            if (bNewFile)
               pwOut.close();
            else
               pwOut.flush();
         }
         logger.debug(sFileName + "<< ---Translation SUCCEEDED");
      }
      catch (Throwable e)
      {
         // Every failure is logged and swallowed, and the stack trace is printed only in debug
         // mode.
         logger.debug(sFileName + "<< ---Translation FAILED");
         if (bDebug)
            e.printStackTrace();

         return;
         }
      finally
      {
         ctx.getDBContext().cleanUp();
      }
   }

   public static
   boolean toDB(AustinContext ctx, String sFileName)
   {
      return (toDB(ctx, sFileName, false, null));
   }

   public static
   boolean toDB(AustinContext ctx, String sFileName, boolean bDebug,
            HashMap hmParameters)
   {
      return toDB(ctx, sFileName, bDebug, hmParameters, false, false);
   }


   public static
   boolean toDB(AustinContext ctx, String sFileName, boolean bDebug,
            HashMap hmParameters, boolean bUpdate, boolean bIgnoreCmpChk)
   {
      // Cleared at the start so that a message from an earlier call is not reported.
      m_sErrorMessage = null;
      ctx.getDBContext().useTransaction();

      try
      {
         IBridge bridge = XMLDBBridgeFactory.getBridge(ctx, sFileName,
                  false, hmParameters, bUpdate, bIgnoreCmpChk);
         bridge.toDB();
         if (m_bLogErrors)
            logger.debug(sFileName + "<< ---Import SUCCEEDED");

         // Commits only after the bridge import returns without throwing.
         ctx.getDBContext().commit();
         return (true);
      }
      catch (Throwable e)
      {
         ctx.getDBContext().rollback();
         if (m_bLogErrors)
            logger.debug(sFileName + "<< ---Import FAILED");

         // After rollback, an AustinException is rethrown to the caller with its message saved.
         // Any other throwable is swallowed and the method returns false. cleanUp runs in both
         // cases.
         if (e instanceof AustinException)
         {
            m_sErrorMessage = ((AustinException) e).getMessage();
            throw (AustinException) e;
         }
         else
         if (bDebug)
            e.printStackTrace();

      }
      finally
      {
         ctx.getDBContext().cleanUp();
      }

      return (false);
   }

   public static
   String getErrorMessage()
   {
      return m_sErrorMessage;
   }

   public static
   void logErrors(boolean bLogErrors)
   {
      m_bLogErrors = bLogErrors;
   }

   public static
   void printUsage()
   {
      // Prints the usage text and ends the JVM with status 0.
      System.out
               .println("Usage: DatabaseUploader "
                        + "-action=[i|t|T] [-company_code=xxx] [-debug=[y|n]]<list of files>\n"
                        + "\taction=i: import files into db. You need to specify the company code the same as the file being read >\n"
                        + "\taction=t: translate file from SimpleFile to TrigoXML (create file with extension .new)\n"
                        + "\taction=T: translate file from SimpleFile to TrigoXML (file on stdout)");
      System.exit(0);
   }

   public static
   void main(String[] args)
   {
      boolean bDebug = false;
      int iStartIndex = 0;

      if (0 == args.length)
         printUsage();

      // args is parsed into named parameters, and the file names are read from the args that
      // follow the recognized options.
      HashMap hmParameters = TestUtils.parseInputParameters(args);
      AustinContext ctx = new AustinContext();
      // A non-empty company code logs in to that company; an empty one falls back to loading user
      // data for a fixed id.
      String sCompanyCode= StringUtils.checkString((String)hmParameters.get("company_code"));
      DBSchemaVersion schemaVer = new DBSchemaVersion();
      
      // Nothing runs unless the database schema is synchronized; otherwise only a message is
      // printed.
      if ( schemaVer.isSynchronized() ){
      
          try
          {
              if(!(sCompanyCode.equals("")))
        	   ctx.initializedContext(sCompanyCode, "Admin");
              else
    	        ctx.getSecurityContext().getUserData(-100001);
          }
          catch (Throwable e)
          {
             System.err.println("Can't login to the product...\n" + e);
             e.printStackTrace();
             System.exit(1);
          }
      
          try
          {
             // iStartIndex counts the recognized options so that file names start after them,
             // which assumes the options come first in args. For example, with company_code, debug
             // and action given, it ends at 3, and args[3] onward are treated as files.
             if (hmParameters.get("company_code") != null)
                iStartIndex++;
    
            if (hmParameters.get("flatten") != null)
                      iStartIndex++;
             
             // A debug value other than y or n is neither applied nor counted.
             if ("y".equals(hmParameters.get("debug")))
             {
                iStartIndex++;
                bDebug = true;
             }
             else if ("n".equals(hmParameters.get("debug")))
             {
                iStartIndex++;
                bDebug = false;
             }
    
             if ("i".equals(hmParameters.get("action")))
             {
                iStartIndex++;
                for (int i = iStartIndex; i < args.length; i++)
                {
                   // The perf log is reset for each file, so each dump covers a single import. A
                   // false return is ignored, while an AustinException stops the loop and reaches
                   // the outer catch, which exits with status 1.
                   ctx.getPerfLog().reset();
                   ctx.getPerfLog().begin("DatabaseUploader::toDB::" + args[i]);
                   toDB(ctx, args[i], bDebug, hmParameters);
                   ctx.getPerfLog().end("DatabaseUploader::toDB::" + args[i]);
                   ctx.getPerfLog().dump();
                }
    
             }
             else if ("t".equals(hmParameters.get("action")))
             {
                iStartIndex++;
                for (int i = iStartIndex; i < args.length; i++)
                {
                   // t writes each result to sFileName.new, while T below writes to standard
                   // output.
                   translate(ctx, args[i], true, bDebug);
                }
             }
             else if ("T".equals(hmParameters.get("action")))
             {
                iStartIndex++;
                for (int i = iStartIndex; i < args.length; i++)
                {
                   translate(ctx, args[i], false, bDebug);
                }
             }
             else
                printUsage();
          }
          catch (Throwable e)
          {
             // Any error in dispatching prints the error and ends the JVM with status 1.
             System.err.println("Error...\n" + e);
             e.printStackTrace();
             System.exit(1);
              }
      }
      else 
      {
    	 System.out.println("DatabaseUploader: Database Schema not in step with WPC version");
      }
   }
}
