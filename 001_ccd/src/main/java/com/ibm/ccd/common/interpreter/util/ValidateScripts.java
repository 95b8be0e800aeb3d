/*
 * Command-line entry point that loads every script kept in the document store, one script type
 * after another, and reports each one that fails to load. main first makes the company named by
 * --company_code the effective one. It then walks the script types, lists the documents under each
 * type's directory and loads each path through ScriptUtils.getScript. Failures are caught per
 * script, so one bad script does not stop the others. The process exits with status 1 if any load
 * or listing failed.
 */
package com.ibm.ccd.common.interpreter.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;

import java.util.HashMap;

public class ValidateScripts
{    
    public static final String  copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
 
    public ValidateScripts()
    {
        super();
    }
    
    /**
     * Prints the accepted options, --company_code and --help, to standard output.
     */
    public static void printUsage()
    {
        System.out.println("Usage: $JAVA_RT com.ibm.ccd.content.impexp.ExportCatalogs \n"+
            "--company_code=xxx\n"+
            "--help");
    }

    public static void main(String[] args) throws AustinException
    {
        // Options are read into a map keyed by option name. A missing company_code is turned into
        // the empty string before the lookup.
        HashMap hmParameters = TestUtils.parseInputParameters(args);
        String companyCode = (String)hmParameters.get("company_code");
        companyCode = StringUtils.checkString(companyCode, "");
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        // If no company matches the code, the run stops here with exit status 0, before any script
        // is loaded.
        if (!ctx.getSecurityContext().setEffCmpUsingCode(companyCode)) {
            System.err.println("FAILED Unknown company code <"+companyCode+">");
            System.exit(0);
        }

        int exitStatus = 0;
        try {
            ScriptTypeEnum[] typeEnums = ScriptTypeEnum.getEnums();
            
            for(int i = 0; i < typeEnums.length; i++) {                
                System.out.println("Starting validation of scripts of type ["+typeEnums[i].toString(ctx)+"]");
                System.out.println("===========================================================================");
                // getSubTree yields every document path under the script directory for this type,
                // and each path is loaded as a script.
                String[] paths = ctx.getDocStoreMgr().getSubTree(ScriptManager.getScriptDirectoryByType(typeEnums[i]));
                for(int j = 0; j < paths.length; j++) {
                    try {
                        // loading the script parses it; failures are reported and the run continues
                        ScriptUtils.getScript(ctx, paths[j]);
                    } catch(Throwable t) {
                        System.out.println(t);
                        System.out.println("Script with docstore path ["+paths[j]+
                            "] of type ["+typeEnums[i].toString(ctx)+"] failed validation.");
                        exitStatus = 1;
                    }
                }
            }
            // Status stays 0 when every type has been walked and no script failed; a script failure
            // or a failure outside the per-script catch leads to status 1.
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            exitStatus = 1;
        }
        System.out.println("Validation of scripts completed");
        // System.exit ends the JVM with the collected status even if other threads are still
        // running.
        System.exit(exitStatus);
    }       
}
