/*
 * Checks from the command line that an XML file can be read. main takes -file and -testdtd through
 * TestUtils.parseInputParameters, turns -testdtd into a boolean, then passes a FileReader on the
 * file to XMLUtils.read and prints "ok" if no exception is thrown. usage prints the syntax and
 * ends the process.
 */
package com.ibm.ccd.common.util;

import java.io.FileReader;
import java.util.HashMap;

public class CheckXML
{
   static public final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; 
   private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/util/CheckXML.java#1 $";
   private static final String cvsTagName = "$Name:  $";

   /**
    * Check that an XML file can be read.
    * @param argv the arguments.
    *     Input arguments are:
    *     <ul>
    *        <li>-file=filename: the file to be checked</li>
    *        <li>-testdtd=true|false : check the DTD or not...</li>
    *     </ul>
    */
   public static void main(String [] argv)
   {
      try
      {
         HashMap hmParameters = TestUtils.parseInputParameters(argv);
         String sFile = StringUtils.checkString   ((String) hmParameters.get("file"), null);
         String sTestDTD = StringUtils.checkString   ((String) hmParameters.get("testdtd"), null);
         // usage ends the JVM, so execution never reaches sTestDTD.equals with a null value.
         if((null == sFile) || (null == sTestDTD))
         {
            usage();
         }

         boolean bTestDTD = false;
         if(sTestDTD.equals("true"))
         {
            bTestDTD = true;
         }
         else if(sTestDTD.equals("false"))
         {
            bTestDTD = false;
         }
         else
         {
            // Only the exact, case-sensitive strings "true" and "false" are accepted; "TRUE" goes
            // to usage.
            usage();
         }
         
         System.out.println("checking '"+sFile+"', with testdtd="+bTestDTD);
         XMLUtils.read(new FileReader(sFile), bTestDTD);

         System.out.println("ok");
      }
      catch(Exception e)
      {
         // A read or parse error is only printed, and exit status is 0 on both paths, so callers
         // must read the output to tell success.
         e.printStackTrace();
      }
      System.exit(0);
   }

   
   /**
    * Print the usage.
    *
    */
   static void usage()
   {
      System.out.println("Usage:\n\t" +
                         "-file=aaa" +
                         " -testdtd=true|false"
      );
      System.exit(0);
      
   }
}
