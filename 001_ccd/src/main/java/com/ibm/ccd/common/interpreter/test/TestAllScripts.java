/*
 * Searches every company's scripts and rule attributes for uses of listed operations, printing one
 * CSV row per hit or load error. main reads operation names from the file given by list_operations
 * and switches the context to each company in turn. For each company, testScripts checks docstore
 * scripts under /scripts/ with testScript and RULE or SCRIPTLET node attributes from the database
 * with testRuleScript. Both report through printFailure, which quotes fields with buildCSVString.
 * All work runs in one transaction that is rolled back, and the process exits with status 0.
 */
package com.ibm.ccd.common.interpreter.test;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.String2DProcessor;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecCmpCompany;
import com.ibm.ccd.common.gendb.GenSecCmpCompanyTable;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.interpreter.engine.ScriptCache;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.synchronize.DBSchemaVersion;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;

public class TestAllScripts {
  public static final String copyright =
    "Licensed Material - Property of Acme , 5724-I68."
      + " Copyright Acme Inc. 2000, 2007"
      + " - All Rights Reserved."
      + " US Government Users Restricted Rights"
      + " - Use, duplication or disclosure restricted"
      + " by GSA ADP Schedule Contract with Acme Inc.";

    private final static String cvsHeader =
      "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/test/TestAllScripts.java#1 $";
    private final static String cvsTagName = "$Name$";
    
    
    /**
     * Returns one entry per line of the file. If reading fails, the stack trace is printed and the
     * lines read so far, possibly none, are returned.
     */
    protected static String[] readListOperations(String sListOperations)
    {
    	ArrayList alOperations = new ArrayList();
	    try
	    {
	    	BufferedReader reader = new BufferedReader(new FileReader(sListOperations));
	    	String sLine;
	    	while (null != (sLine = reader.readLine()))
	    	{
	    		alOperations.add(sLine);
	    	}
	    }
	    catch(Exception e)
	    {
	    	e.printStackTrace();
	    }
	    String[] asOperations = new String[alOperations.size()];
	    for (int i = 0; i < asOperations.length; i++)
	    	asOperations[i] = (String)alOperations.get(i);
	    return asOperations;
    }
    
    
    
    protected static void testScript(AustinContext ctx, String sScriptPath, String[] asOperation) throws AustinException
    {
	    try
	    {
	        // Loading the script also parses it. If either step throws, the script is reported as
	        // a Reading/parsing failure with the exception message.
	        IDoc doc = ctx.getDocStoreMgr().get(
	                       sScriptPath);
	        Script.getScriptFromDocstore(ctx,
	                                                null,
	                                                sScriptPath,
	                                                true);
	        String sScript = doc.getContent();
	        for (int i = 0; i < asOperation.length; i++)
	        {
	        	// (doesn't find operation used in '{}' followed by a comment!!)
	        	if ((sScript.indexOf(asOperation[i] + " ") >= 0) || (sScript.indexOf(asOperation[i] + "(") >= 0))
	        		printFailure(ctx, sScriptPath, "Containing operation", asOperation[i], sScript);
	        }
	    }
	    catch(Exception e)
	    {
    		printFailure(ctx, sScriptPath, "Reading/parsing", String.valueOf(e.getMessage()), "");
    		e.printStackTrace();
	    }
    }

    protected static void testRuleScript(AustinContext ctx, String sRule, String[] asOperation, String sScriptPath)
    {
	    try
	    {
	    	// Builds the rule text as a script so that parse errors reach the catch below; the
	    	// label in sScriptPath is used for reporting.
	    	ScriptCache.getInstance().buildScript(ctx,
										    				 sRule,
															 false,
															 null,
															 sScriptPath,
															 false);

	        for (int i = 0; i < asOperation.length; i++)
	        {
	        	// (doesn't find operation used in '{}' followed by a comment!!)
	        	if ((sRule.indexOf(asOperation[i] + " ") >= 0) || (sRule.indexOf(asOperation[i] + "(") >= 0))
	        		printFailure(ctx, sScriptPath, "Containing operation", asOperation[i], sRule);
	        }
	    }
	    catch(Exception e)
	    {
    		printFailure(ctx, sScriptPath, "Reading/parsing", String.valueOf(e.getMessage()), sRule);
    		e.printStackTrace();
	    }
    }

    protected static void testScripts(AustinContext ctx, String[] asOperation) throws AustinException
    {
    	// Get the script files
        String[] asScriptPaths =
            ctx.getDocStoreMgr().getSubTree(
              "/scripts/");
        // Scripts of the current company are checked first, then its rules.
        for (int i = 0; i < asScriptPaths.length; i++)
        	testScript(ctx, asScriptPaths[i], asOperation);
        
        // Get the rules
        StringBuffer sql =  new StringBuffer();
        sql.append(
        "\n SELECT spc_name, nod_name, noa_name, noa_value \n" + 
        " FROM tctg_noa_node_attributes, tctg_spc_specification, tctg_nod_node \n" + 
        " WHERE noa_company_id = " + ctx.getCompanyId() + "\n" + 
        " AND ( noa_name like '%RULE%' OR noa_name like '%SCRIPTLET%' ) " + "\n" + 
        " AND noa_node_id = nod_id " + "\n" + 
        " AND noa_company_id = nod_company_id " + "\n" + 
        " AND noa_spec_id = nod_spec_id " + "\n" + 
        " AND spc_id = noa_spec_id " + "\n" + 
        " AND spc_company_id = noa_company_id " + "\n" + 
        " AND noa_next_version_id = 999999999 " + "\n" + 
        " AND nod_next_version_id = 999999999 ");
        IQuery qry =
        ctx.getDBContext().newQuery(
        sql.toString());
        // Each row holds spec name, node name, attribute name and attribute value in that order.
        // Column 3 is the rule text, and the first three columns build the label.
        String[][] res =
        		(String[][])qry.execute(
            String2DProcessor.inst());
        if (null != res)
        {
        	for (int i = 0; i < res.length; i++)
            	testRuleScript(ctx, res[i][3], asOperation, "RULE : " + res[i][0] + "/" + res[i][1] + "/" + res[i][2]);
        }
    }
    
    public static void main(String[] argv) {
    	
    	// No argument or --help prints usage and exits with status 0.
    	if((argv.length < 1) ||
        	      ("--help".equals(argv[0]))) {
    		printUsage(0);
        }
    	
    	
        // check whether the DB Schema is in step with the data
        if (new DBSchemaVersion().isSynchronized()) {

          HashMap hmParameters = TestUtils.parseInputParameters(argv);

          // Initialize the context
          final AustinContext ctx = new AustinContext();

          // Get the company id
          int companyId = 1;
          // A starting company id is set, and the loop below then switches the effective company
          // by code for each row of the company table.
          ctx.getSecurityContext().setCompanyId(
            companyId);
          ctx.getDBContext().useTransaction();
          try {
    	    String delimiter = ",";
    	    System.out.println("Company Code"+delimiter+"Error Message"+delimiter+"Script Path"+delimiter+"Operation Name"+delimiter+"Actual Line where operation is being used");
        	String[] asOperations = readListOperations((String)hmParameters.get("list_operations"));
            GenSecCmpCompany[] aGenCmpRows = GenSecCmpCompanyTable.getAll(ctx);
            for (int j = 0; j < aGenCmpRows.length; j++) {
              ctx.getSecurityContext().setEffCmpUsingCode(
              aGenCmpRows[j].getCompanyCode());
              testScripts(ctx, asOperations);
            }
            // Nothing is committed. The finally block cleans up and exits with status 0 even after
            // an exception.
            ctx.getDBContext().rollback();
          } catch (Exception e) { 

            // Print exception message
            e.printStackTrace();
          } finally {
            ctx.getDBContext().cleanUp();
            System.exit(0);
          }
        } else {
          System.out.println(
            "TestAllScripts: Database Schema not in step with WPC version");
        }
  
    }

    
    protected static void printSuccess(AustinContext ctx, String sScriptPath, String sMsg)
    {
    	System.out.println("+++ SUCCESS [" +
    						ctx.getSecurityContext().getEffCmpCode() + "]" +
    						"[" + sMsg + "]" +
    						"[" + sScriptPath + "]");
    }
    
    protected static void printFailure(AustinContext ctx, String sScriptPath, String sMsg, String sErrMsg, String sScript)
    {
    	// The last column shows the script line around the reported name. The first "name(" match
    	// is tried, then "name ", and the line is cut out using the surrounding newlines, or runs
    	// to the end when no newline follows. An empty script, as for load errors from testScript,
    	// leaves the column empty.
    	String sLine = "";
    	if (!(sScript.equals("")))
    	{
	    	// Write out the actual line of the error
	    	int index = sScript.indexOf(sErrMsg + "(");
	    	if (index == -1)
	    		index = sScript.indexOf(sErrMsg + " ");
	    	if (index != -1)
	    	{
	    		int endIndex = sScript.indexOf("\n", index);
	    		if (endIndex == -1)
	    			sLine = sScript.substring(index);
	    		else
	    		{
	    			String subScript = sScript.substring(0, endIndex-1);
	    			int startIndex = subScript.lastIndexOf("\n");
	    			sLine = subScript.substring(startIndex+1);
	    		}
	    	}
    	}

        String delimiter = ",";
    	System.out.println(ctx.getSecurityContext().getEffCmpCode()+delimiter+
      		  sMsg +delimiter+
      		  sScriptPath+delimiter+buildCSVString(sErrMsg)+
      		  delimiter+buildCSVString(sLine));
    }
    
    /**
     * A field containing a comma, quote, CR or LF is wrapped in quotes with inner quotes doubled,
     * so a"b,c becomes "a""b,c". Other text is returned unchanged.
     */
    public static String buildCSVString(String str){
      StringBuffer sb = new StringBuffer();
      if((str.indexOf(",") < 0) && (str.indexOf("\n") < 0) &&
         (str.indexOf("\r") < 0) && (str.indexOf("\"") < 0)) {
        return str;
      }
      sb.append("\"");
      sb.append(StringUtils.replaceString(str, "\"", "\"\""));
      sb.append("\"");
      return sb.toString();
    }
    public static void printUsage(int nReturnCode) {
    	System.out.println("Usage:\n" +
    	                   "-list_operations=list_of_operations_to_check\n" +
    					   "--help");
    	      System.exit(nReturnCode);
    	  }
}
