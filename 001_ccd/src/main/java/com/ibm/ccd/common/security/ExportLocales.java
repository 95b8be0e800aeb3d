/*
 * Writes a JavaScript file that builds a locales array from the company's comma-separated
 * COMPANY_LOCALES attribute and passes it to addToCompanyLocales. main reads the options into
 * static fields, sets the effective company, creates the output folders and opens the writer. Only
 * after that does it call exportLocalesScript, which writes through that shared writer. Success
 * ends with status 1, and the failure paths use 0.
 */
package com.ibm.ccd.common.security;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.AustinWriter;
import com.ibm.ccd.common.util.Companies;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

/*------------------------------------------------------------------------------------------------
 * The export script will export the list of locales defined for the given Company to JS code.
 * Company locales are read from the COMPANY_LOCALES company attribute.
 */
public class ExportLocales
  {
    public static final String copyright = "Licensed Material - Property of Sample Vendor " + ", 5724-I68. Copyright Sample Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

    /**
     * The output file path, set from --output_file_path in main.
     */
    private static String m_scriptFullPath;
    /**
     * Opened by main before exportLocalesScript runs, which relies on it being non-null.
     */
    private static AustinWriter m_scriptFileWriter;

    /*------------------------------------------------------------------------------------------------
     * Prints a message instructing how to use utility
     */
    public static void printUsage()
      {
        System.out.println("Usage: $JAVA_RT com.ibm.ccd.common.security.ExportLocales \n--company_code=xxx\n--output_file_path=yyy\n--help");
      }


    /*------------------------------------------------------------------------------------------------
    * Fetches the company locales and writes the JS code
    */
    public static void exportLocalesScript(AustinContext ctx)
      {
       // A missing or empty attribute returns before anything is written, so the output file is
       // created but stays empty.
       String csvLocaleString = Companies.getCompanyAttribute(ctx,"COMPANY_LOCALES");
       if (csvLocaleString==null  || "".equals(csvLocaleString)) return;
       StringTokenizer tok = new StringTokenizer(csvLocaleString,",");
       // Start writing the JS code
       m_scriptFileWriter.write("\n" + "locales = [];");
       // The array position counts written locales, so entries stay contiguous from 0.
       int idx=0;
       while (tok.hasMoreTokens())
         {
           String token = tok.nextToken();
           if ("".equals(token)) continue;
           
           // Each token must be at least five characters, with the language in positions 0–1 and
           // the country in 3–4. For example, "en_US,fr_FR" writes locales[0] = new Locale("en",
           // "US") and locales[1] = new Locale("fr", "FR").
           m_scriptFileWriter.write("\n" + "locales[" + idx 
                                    + "] = new Locale(\"" + token.substring(0,2) 
                                    + "\", \"" + token.substring(3,5) + "\");");
           idx++;
         }
       // call helper func
       m_scriptFileWriter.write("\n" + "addToCompanyLocales(locales);");
       
      }

    
    /*------------------------------------------------------------------------------------------------
     * Main method
     * 
     * @param args the command line arguments
     */
    public static void main(String[] args) throws AustinException
    {
        // Options come as a map of name to value, which is then walked below.
        HashMap hmParameters = TestUtils.parseInputParameters(args);
        String companyCode = null;
        
        // With no arguments at all, the usage is shown and the run exits with status 0.
        if(args.length == 0)
        {
            ExportLocales.printUsage();
            System.exit(0);
        }
        
        // Any option other than the three known ones stops the run. --help exits with status 1.
        Iterator itr = hmParameters.keySet().iterator();
        while(itr.hasNext()) 
        {
            String option = (String) itr.next();
            String value = (String) hmParameters.get(option);

            if(option.equals("company_code")){
              companyCode = StringUtils.checkString(value, "");
            } 
            else if(option.equals("output_file_path")){
                m_scriptFullPath = StringUtils.checkString(value, "");
            } 
            else if(option.equals("help")){
                ExportLocales.printUsage();
                System.exit(1);
            } 
            else{
                System.err.println("FAILED unknown option specified");
                ExportLocales.printUsage();
                System.exit(0);
            }
            
        }
        
        // Builds an initialized context. Company scoping is then set from the given code.
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        // An unknown or missing company code stops the run with status 0 before the path is
        // checked.
        if (!ctx.getSecurityContext().setEffCmpUsingCode(companyCode)) {
            System.err.println("FAILED Unknown company code <" + companyCode + ">");
            ExportLocales.printUsage();
            System.exit(0);
        }
            
        if (StringUtils.isEmpty(m_scriptFullPath)){
            System.err.println("FAILED output file path not specified");
            ExportLocales.printUsage();
            System.exit(0);
        }
          
        try {
            
            // Create directories for output file if they do not exist
            String dir = StringUtils.getParentPath(m_scriptFullPath);
            // Creates missing parent folders so the writer can open a path in a new directory.
            if (!StringUtils.isEmpty(dir)) {
                File dl = new File(dir);
                dl.mkdirs();
            }
            
            m_scriptFileWriter = new AustinWriter(m_scriptFullPath);
            
            // Must run after the writer is assigned, because the export writes only through
            // m_scriptFileWriter.
            exportLocalesScript(ctx);

            // Flushes and closes before exiting, so buffered script text reaches the file.
            m_scriptFileWriter.flush();
            m_scriptFileWriter.close();
            
            System.out.println("Export of company locales completed");
            System.exit(1);
        } catch (Exception e) {
            // Any failure while creating folders, writing or closing ends here with status 0.
            System.out.println("FAILED to export company locales.");
            e.printStackTrace();
            System.exit(0);
        }
    }

}
