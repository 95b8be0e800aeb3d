/*
 * Command-line launcher that appends a --locale option to a shell command and runs it, relaying
 * the standard streams. args[0] is the command and args[1] its working directory. If the default
 * locale is not among the context's locales, it asks on the console whether to use en_US and exits
 * with 1 on any answer but y. Three ScriptInStreamBuffer threads pipe console input to the process
 * and pipe its output and errors to the console; the process exit code becomes the JVM's.
 */
package com.ibm.ccd.common.db;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.AustinLocale;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Const;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.ArrayList;

public class LocalizedShellScriptRunner {
   public static final String copyright = 
      "Licensed Material - Property of IBM " +
      ", 5724-I68"+ 
      ". Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
      "US Government Users Restricted Rights - " +
      "Use, duplication or disclosure restricted by GSA ADP Schedule " +
      "Contract with IBM Corp." ;
   

   private static Logger logger = Logger.getLogger( LocalizedShellScriptRunner.class.getName() );

   //-----------------------------------------------------------------------------------------------
   public static void main(String[] args){
      PrintWriter out = null;
      String locStr = " --locale=";
      String locDefault = " --locale=en_US";
      boolean found = false;
      AustinContext ctx = new AustinContext();
      String locDef = Const.DEFAULT_LOCALE;

      ArrayList locales = ctx.getLocaleContext().getLocales();
      // Linear scan comparing each locale's toString with Const.DEFAULT_LOCALE; found decides
      // which --locale suffix is added.
      for (int i = 0; i < locales.size(); i++)
        if (((AustinLocale)locales.get(i)).toString().equals(locDef)) {
          found = true;
          break;
        }

      try{
        if (!found) {
          logger.fatal("can't process actions :" + args[0] +", unsupported locale setting", new Exception("error when executing [LocalizedShellScriptRunner]"));
          ctx.getLocaleContext().setLocale("en_US");
          System.out.println(ctx.getMessage(ResourceList.CREATE_COMPANY_INFO_USE_EN_US_INSTEAD,new Object[] { locDef }));
          BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
          // readLine returns null at end of input, which throws here and ends in exit code 1
          // through the catch below.
          if (!reader.readLine().equals("y"))
            System.exit(1);
          else
            args[0] = args[0].concat(locDefault);
        }
        else args[0] = args[0].concat(locStr+locDef);

      //-- Run the script in the given working directory
      Process proc = Runtime.getRuntime().exec(args[0],null, new File(args[1]));

      // The PrintStream wrapping the process input is auto-flushing, so relayed console lines
      // reach the script promptly.
      ScriptInStreamBuffer stdIn     = new ScriptInStreamBuffer(ctx, logger,System.in,new PrintStream(proc.getOutputStream(),true),false   );
      ScriptInStreamBuffer stdOut    = new ScriptInStreamBuffer(ctx, logger,proc.getInputStream(),System.out,true );
      ScriptInStreamBuffer stdErr    = new ScriptInStreamBuffer(ctx, logger,proc.getErrorStream(),System.err,false  );

      if (!found)
       stdOut.setLocale(ctx.getLocaleContext().getLocale());

      stdIn.start();
      stdOut.start();
      stdErr.start();
      // Waits for the process, then joins the output and error relays so their text is written
      // before exit; stdIn is not joined.
      int retValue = proc.waitFor();
      stdOut.join();
      stdErr.join();
      Runtime.getRuntime().exit(retValue);
      }catch (Throwable t) {
              logger.fatal( t.getMessage(), t);
              System.exit(1);
      }
   }
}
