/*
 * Runs one interpreter script, either read from the file named by the "scriptpath" parameter or
 * given as text, and reports failures on the console and in the log. runScript builds or reuses a
 * context, which can come from a user/company line at the top of the script. It can wrap the run
 * in a database transaction, puts the output, error, input and warning streams and every parameter
 * into a context map, and runs the script's main function if there is one. Otherwise it runs the
 * script's top level. After the run it commits or rolls back, then flushes the streams, cleans up
 * the transaction, can dump performance data, and releases this thread's locks.
 */
package com.ibm.ccd.common.interpreter.test;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.interpreter.engine.ScriptCache;
import com.ibm.ccd.common.interpreter.operation.ConstantStringOperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptAssertException;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.Separator;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.synchronize.DBSchemaVersion;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;


public class TestScript
{
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68." +
		" Copyright IBM Corp. 2000, 2007 - All Rights Reserved." +
		" US Government Users Restricted Rights - Use, duplication or disclosure" +
		" restricted by GSA ADP Schedule Contract with IBM Corp.";

	// Initialize the logger.
	private static Logger logger = Logger.getLogger((TestScript.testScriptClass == null ? (TestScript.testScriptClass = classForName("com.ibm.ccd.common.interpreter.test.TestScript")) : TestScript.testScriptClass).getName());

	/**
	 * Entry point for stand alone use.
	 * @param argv command line arguments
	 */
	public static void main(String[] argv) 
	{
		// printUsage ends the JVM, so main never goes past this with an empty argument list or
		// "--help".
		if (argv.length < 1 || "--help".equals(argv[0]))
			printUsage(0);

        // When the schema check fails, only a message is printed and no script runs, but the exit
        // code is still 0.
        if ((new DBSchemaVersion()).isSynchronized() == false)
        {
            System.out.println("TestAllScript: Database Schema not in step with WPC version");
        }
        else 
	    {
		    HashMap hmParameters = TestUtils.parseInputParameters(argv);
		    // Transactions are on by default: a missing key gives null, which is not "false", so
		    // only an explicit "false" turns them off.
		    boolean useTransaction = !"false".equals(hmParameters.get("use_transaction"));
		    // With all nulls, the script comes from the "scriptpath" file, the JVM's standard
		    // streams are used, and a new context is built from the parameters.
		    runScript(hmParameters, null, null, null, null, null, null, useTransaction, null);
        }
        System.exit(0);
	}
	public static void runScript(	HashMap hmParameters,
									String scriptContent,
									Writer stdout,
									Writer stderr,
									Writer log,
									InputStream stdin,
									String scriptName,
									boolean useTransaction, AustinContext currentAustinContext)
	{
        String sScriptPath = null;
		AustinContext ctx = currentAustinContext;
        if (hmParameters == null)
            hmParameters = new HashMap();
		// The flags stay strings here and are later read with Boolean.valueOf, so only "true" in
		// any letter case enables them.
		String sDumpTree = StringUtils.checkString((String) hmParameters.get("dumptree"), "false");
		String sDumpPerf = StringUtils.checkString((String) hmParameters.get("dumpperf"), "false");
		String sJspLike = StringUtils.checkString((String) hmParameters.get("jsplike"), "false");
		sScriptPath = (String) hmParameters.get("scriptpath");
		try
		{
			BufferedReader scriptReader = null;
			BufferedReader scriptReaderForFirstTwoLines = null;
			// Two readers are opened on the same source so that reading the first line for the
			// user and company leaves the reader passed to buildScript at the start.
			if (scriptName == null)
			{
				scriptReader = new BufferedReader(new FileReader(sScriptPath));
				scriptReaderForFirstTwoLines = new BufferedReader(new FileReader(sScriptPath));
			}
			else
			{
				scriptReader = new BufferedReader(new StringReader(scriptContent));
				scriptReaderForFirstTwoLines = new BufferedReader(new StringReader(scriptContent));
			}
			if (ctx == null)
			{
				// getAustinContext closes the second reader whatever happens, and it can exit the
				// JVM if no context can be made.
				ctx = getAustinContext(hmParameters, scriptReaderForFirstTwoLines);
			}
			// The path then serves as the name in the perf label and in error messages.
			if (scriptName == null)
				scriptName = sScriptPath;
			if (null == sScriptPath && null == scriptName)
				printUsage(0);

			// The transaction starts before the script is built and run, so the commit below or
			// the rollback in the catch block covers all of the script's database work.
			if (useTransaction)
			{
				ctx.getDBContext().useTransaction();
			}
			// Resetting the log means a dump holds only this run, and the "TestScript::" label
			// opened here is the one ended in the finally block.
			ctx.getPerfLog().reset();
			ctx.getPerfLog().begin("TestScript::" + scriptName);
			Script sc = ScriptCache.getInstance().buildScript(ctx, scriptReader, Boolean.valueOf(sJspLike).booleanValue(), null, sScriptPath, false);
			if (Boolean.valueOf(sDumpTree).booleanValue())
			{
				sc.dumpTree(new PrintWriter(System.out));
			}

			// The streams go in first and the parameters are copied after them, so a parameter
			// whose key equals a stream key replaces that stream in the map.
			HashMap hmContext = new HashMap();
            
			if (stdout == null)
				stdout = new PrintWriter(System.out);
            hmContext.put(ScriptContextEnum.OUT_ENUM.db, stdout);
			if (stderr == null)
				stderr = new PrintWriter(System.err);
            hmContext.put(ScriptContextEnum.ERR_ENUM.db, stderr);
            if (stdin == null)
            	stdin = System.in;
            hmContext.put(ScriptContextEnum.IN_ENUM.db, new AustinReader(stdin));
            // A warning writer is put in the map only when the caller supplies one; the other
            // three streams are always present.
            if (log != null)
            	hmContext.put(ScriptContextEnum.WRN_ENUM.db, log);
            
			// Unravel existing parameters from the hmParameters hashmap.
			Iterator iterator  = hmParameters.keySet().iterator();
			while(iterator.hasNext())
			{
				Object key = iterator.next();
				hmContext.put(key, hmParameters.get(key));
			}
			// A script that defines main gets exactly one argument, the constant string "hello"; a
			// script without main is run from its top level.
			if (sc.hasFunction("main"))
			{
				ArrayList args = new ArrayList();
				args.add(new ConstantStringOperation("hello"));
				sc.runFunction(ctx, hmContext, "main", args);
			}
			else
			{
				sc.run(ctx, hmContext);
			}
			if (useTransaction)
			{
				ctx.getDBContext().commit();
			}
		}
		catch (ScriptAssertException sae)
		{
			// catch it here so that we wont write it to stderr
			throw sae;
		}
		catch (Exception e)
		{
			// Other failures are printed, written to the caller's error writer when there is one,
			// and not thrown on, so the caller cannot tell a failed run from a successful one.
			e.printStackTrace();
			try { if (stderr != null) stderr.write("Exception: " + e.toString()); }
			catch (IOException ie) { ie.printStackTrace(); }

			// ctx is still null if the failure came before a context was obtained, and then there
			// is nothing to roll back.
			if (useTransaction && ctx != null)
			{
				ctx.getDBContext().rollback();
			}
			System.err.println("Exception running the script: [" + scriptName + "]");
			logger.error("Exception caught when excuting script:\n", e);
		}
		finally
		{
			try 
			{ 
				// Flushing runs on success and failure alike, so buffered script output is not
				// lost when an exception ends the run.
				if (stdout != null)
					stdout.flush(); 
				if (stderr != null)
					stderr.flush();
			}
			catch (IOException e) 
			{ 
				logger.warn("Could not flush stdout and/or stderr", e); 
			}
			// Cleanup, the perf dump and lock release need a context, so they are skipped if none
			// was made.
			if (null != ctx)
			{
				if (useTransaction)
				{
					ctx.getDBContext().cleanUp();
				}
				// The perf session is ended only when a dump is asked for, which is why end and
				// dump sit together here.
				if (Boolean.valueOf(sDumpPerf).booleanValue())
				{
					ctx.getPerfLog().end("TestScript::" + scriptName);
					ctx.getPerfLog().dump(new PrintWriter(System.out));
				}
                // Release all locks held by the current thread...
				try 
				{ 
                    ctx.getLockMgr().releaseLocksForThread(); 
				}
				catch (Exception e) 
				{ 
					logger.warn("Could not release locks for the current thread. There might be some stale locks in the system.", e); 
				}
			}
		}
	}

	/**
	 * Output an usage message and exit from the JVM.
	 *
	 * @param nReturnCode return code to use when exiting from the JVM.
	 */
	public static void printUsage(int nReturnCode)
	{
		// The usage text lists the parameter names runScript and getAustinContext read from the
		// parameter map.
		System.out.println("Usage:\n" +
			"-scriptpath=xxx [-dumptree=true|false -dumpperf=true|false -jsplike=true|false" +
			" -companycode=xxx -username=yyy]\n" +
			"--help");
		System.exit(nReturnCode);
	}
	/**
	 * Get the context for the script.
	 * @param hmParameters run-time parameters
	 * @param scriptReaderForFirstTwoLines script reader from which the first line will be read
	 * for username and companycode parameters.
	 * @return the context
	 * @throws IOException
	 */
	private static AustinContext getAustinContext(	HashMap hmParameters,
													BufferedReader scriptReaderForFirstTwoLines) throws IOException
	{
		AustinContext ctx = null;
		// With no parameters, the context is made for company "trigo" and user "Admin".
		String sCompanyCode = StringUtils.checkString((String) hmParameters.get("companycode"), "trigo");
		String sUserName = StringUtils.checkString((String) hmParameters.get("username"), "Admin");
		String sUserAndCmp = null;   // In the form user/companycode
		try
		{
			String sLine1 = scriptReaderForFirstTwoLines.readLine();
			// Example first line "// TestScriptUser: bob/acme": splitting on spaces gives "//",
			// "TestScriptUser:" and "bob/acme", so index 2 holds the user/company pair.
			if (null != sLine1 && sLine1.startsWith("// TestScriptUser: "))
			{
				// A user/companycode given on the first line overrides the parameters.
				ArrayList alFirstLine = Separator.split(sLine1, " ");
				if (alFirstLine != null && alFirstLine.size() >= 2)
				{
					sUserAndCmp = (String) alFirstLine.get(2);
					Separator sep = new Separator(sUserAndCmp, "/");
					// With "bob/acme", the text before the slash, "bob", becomes the user and
					// "acme" becomes the company.
					sUserName = sep.sBefore;
					sCompanyCode = sep.sAfter;
				}
			}
		}
		catch (Throwable t)
		{
			// A read failure is only reported, so the context is built from the parameter or
			// default values.
			logger.error("Exception caught when reading script:\n", t);
			System.err.println("Exception caught when reading script:\n" + t);
		}
		finally
		{
			if (null != scriptReaderForFirstTwoLines)
			{
				// The reader is closed on every path, and runScript does not use it again.
				scriptReaderForFirstTwoLines.close();
			}
		}

		// For trigo_root, the context is always made in company "trigo" first and the effective
		// company is then switched, rather than building the context in the target company
		// directly.
		if ("trigo_root".equals(sUserName))
		{
			// Create a context for the 'trigo' company with username trigo_root and
			// then set the company to the desired one.
			ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
			// No switch is needed when the target is "trigo". An unknown company code ends the
			// JVM, still with exit code 0.
			if (!"trigo".equals(sCompanyCode) && !ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode))
			{
				System.err.println("FAILED Unknown company code <" + sCompanyCode + ">");
				System.exit(0);
			}
		}
		else
		{
			try
			{
				// A failed context creation is printed and ends the JVM, so this method never
				// returns null.
				ctx = AustinContext.getInitializedContext(sCompanyCode, sUserName);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				System.err.println("--- Unable to create context for company <" + sCompanyCode + ">"
                                   +" and user " + sUserName);
				System.exit(0);
			}
		}
		return ctx;
	}

	/**
	 * Set lazily by the logger initializer through classForName the first time the class is
	 * initialized, and reused after that.
	 */
	static Class testScriptClass;

    /**
     * Equivalently to Class.forName(String) but throwing no checked
     * exceptions.
     * @param className the name of the class to be loaded
     * @return the class
     * @throws NoClassDefFoundError if the class could not be found
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            // The checked exception becomes an unchecked error so that the call can be made in a
            // static field initializer.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

}
