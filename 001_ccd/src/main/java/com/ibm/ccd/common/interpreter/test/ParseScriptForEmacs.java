/*
 * Parses one script file through the shared script cache and prints each collected error as
 * "path:line description". Build exceptions are ignored, so only the errors gathered in the list
 * are reported, and the process always ends by exiting.
 */
package com.ibm.ccd.common.interpreter.test;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.ScriptCache;
import com.ibm.ccd.common.interpreter.engine.ScriptError;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;

public class ParseScriptForEmacs {
	/**
	 * The module copyright.
	 * 
	 */
	public final static String copyright = "Licensed Material - Property of IBM "
			+ ", 5724-I68. " + "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by GSA ADP "
			+ "Schedule Contract with IBM Corp.";
	

	/**
	 * Driver entry point
	 */
	public static void main(String[] argv)
	{
		// With no argument, printUsage exits with code 0, so argv[0] below is never read.
		if (argv.length < 1) {
			printUsage(0);
		}

		try {
			String sFileName = argv[0];
			BufferedReader reader = new BufferedReader(new FileReader(sFileName));
	        ArrayList alErrors = new ArrayList();
	        try {
	        	AustinContext ctx = new AustinContext();
	            // The AustinException is ignored; any errors already added to alErrors are still
	            // printed below.
	            ScriptCache.getInstance().buildScript(ctx, reader, false, alErrors, sFileName, false);
	        }
	        catch (AustinException ae) {
	        }
	        
	        for (int i = 0; i < alErrors.size(); i++) {
	        	ScriptError err = (ScriptError) alErrors.get(i);
	        	System.out.println(sFileName + ":" + err.m_nLine + " " + err.m_sDesc);
	        }
		}
		catch (Throwable t) {
			t.printStackTrace();
		}

		// Exits with status 1 on every path that gets here, even when no errors were printed.
		System.exit(1);
	}

	public static void printUsage(int nReturnCode) {
		System.out.println("Usage: com.ibm.ccd.common.interpreter.test.ParseScriptForEmacs <scriptFileName>");
		// Exits the JVM, so a caller never continues past this call.
		System.exit(nReturnCode);
	}
}
