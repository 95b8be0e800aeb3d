/*
 * Turns a parsed script into a loaded Java object that implements ICompiledScript. compileScript
 * first builds the Java source text from the script's root operation: an import list, a public
 * class with a logger, the operation's class-level code, and a run method that wraps the
 * operation's Java. It then writes that text to a uniquely named file in the configured temp
 * directory and compiles it in-process with javac, using the classpath from getClassPath. Finally
 * it loads the class through a ScriptClassLoader rooted at the same temp directory, creates an
 * instance and attaches it to the script. Each phase is timed in the context's perf log when a
 * context is given, and a failure in either phase is rethrown as an AustinException.
 */
package com.ibm.ccd.common.interpreter.engine;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.ICompiledScript;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AustinWriter;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.sun.tools.javac.Main;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * This class provides services for compiling AusTIN scripts.  The basic
 * process is to read the Script object and use it's AST tree to generate
 * Java source that represents the script.  This Java source is then compiled
 * into a instance of class that implements ICompiledScript.  This instance
 * is then attached back to the script.
 */
class ScriptCompiler
{
	public static final String copyright =
"Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor "+
"2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, "+
"duplication or disclosure restricted by GSA ADP Schedule Contract with "+
"Example Vendor.";

	/**
	 * scriptCompilerClass is declared further down without an initializer, so it is still null
	 * when this static initializer runs; classForName is therefore called once and its result
	 * cached in that field.
	 */
	private static Logger logger =
		Logger.getLogger((ScriptCompiler.scriptCompilerClass == null ? (ScriptCompiler.scriptCompilerClass = classForName("com.ibm.ccd.common.interpreter.engine.ScriptCompiler")) : ScriptCompiler.scriptCompilerClass).getName());

	/**
	 * Generates Java source for the specified script in the temp directory,
	 * compiles it and attaches the resulting ICompiledScript instance to the
	 * script.
	 */
	public static void compileScript(AustinContext ctx, Script script)
		throws AustinException
	{
		File	fileJava    = null;
		File	fileClass   = null;

		// The same directory holds the generated source, receives javac's output through -d, and
		// is the root the class loader reads from, so all three steps depend on this single value.
		String  sTmpDir        = Configuration.getValue("tmp_dir");
		String	sScriptName    = null;
		String  sFileName      = null;
		String  sClassName     = null;

		StringBuffer sbJava = null;

		if (null != ctx)
		{
			ctx.getPerfLog().beginIteration("ScriptCompiler::compileScript");
		}

		if (null != ctx)
		{
			ctx.getPerfLog().beginIteration("ScriptCompiler::compileScript::buildingJava");
		}
		try
		{
			String sFullScriptName = script.getScriptPath();

			// A null or blank script path falls back to the fixed base name "TrigoScript".
			if ( (sFullScriptName == null) || (sFullScriptName.trim().length() == 0) )
			{
				sScriptName = "TrigoScript";
			}
			else
			{
				// Only '/' counts as a separator here, so "a/b/Foo" becomes "Foo", while a path
				// that uses only backslashes is passed through whole.
				int iFinalSlash = sFullScriptName.lastIndexOf('/');
				if ( iFinalSlash == -1 )
				{
					sScriptName = sFullScriptName;
				}
				else
				{
					sScriptName = sFullScriptName.substring(iFinalSlash + 1);
				}
			}

			sScriptName = StringUtils.getJavaClassNameFromPath(sScriptName);

			// Compute the source file name.
			fileJava = new File(StringUtils.concatPath(sTmpDir, sScriptName + System.currentTimeMillis() + "" + (int)(Math.random() * 1000) + ".java"));
			// The base name is followed by the current millis and a random 0..999 with no
			// separator, so base "Foo", millis 123 and random 45 give "Foo12345.java" and the
			// class name "Foo12345".
			sFileName = fileJava.getName();
			// The class name is the file name without ".java", which javac requires for the public
			// class declared in that file.
			sClassName = sFileName.substring( 0, sFileName.lastIndexOf(".java") );

			if ( logger.isDebugEnabled() )
			{
				logger.debug("SourceFileName = "+sFileName);
				logger.debug("ClassName     = "+sClassName);
				logger.debug("Script path = "+script.getScriptPath());
				logger.debug("File = "+fileJava.getPath());
			}

			IOperation rootOperation = script.getRootOperation();

			// Add the standard imports for the generated class.
			HashSet	hsImport  = rootOperation.getImports();

			// These entries go into the set returned by the root operation, so they add to its own
			// imports; duplicates collapse, and the import lines come out in no fixed order.
			hsImport.add("com.ibm.ccd.common.context.*");
			hsImport.add("com.ibm.ccd.common.error.*");
			hsImport.add("com.ibm.ccd.common.enums.gen.*");
			hsImport.add("com.ibm.ccd.common.interpreter.interfaces.*");
			hsImport.add("com.ibm.ccd.common.interpreter.operation.*");
			hsImport.add("com.ibm.ccd.common.interpreter.operation.generated.*");
			hsImport.add("com.ibm.ccd.common.interpreter.util.*");
			hsImport.add("com.ibm.ccd.common.logger.*");
			hsImport.add("com.ibm.ccd.common.util.*");
			hsImport.add("com.ibm.ccd.common.interpreter.engine.*");
			hsImport.add("com.ibm.ccd.common.locale.ResourceList");
			hsImport.add("java.util.*");
			hsImport.add("java.io.*");

			sbJava = new StringBuffer();
			String sScriptPath = script.getScriptPath();
			if ( sScriptPath != null )
			{
				sScriptPath = sScriptPath.replace('\\','/');
			}

			// The generated file starts with a comment holding the script path; a null path
			// produces "// null".
			sbJava.append("// " + sScriptPath + "\n");

			// Iterate across the imports list and add them to files import list.
			Iterator itImports = hsImport.iterator();
			while ( itImports.hasNext() )
			{
				String sImportName = (String)itImports.next();
				sbJava.append("import " + sImportName + ";" + "\n");
			}

			sbJava.append("public class " + sClassName +  " implements ICompiledScript" + "\n");
			sbJava.append("{" + "\n");

			// Add a logger to the generated class.
			sbJava.append("    private static Logger logger = Logger.getLogger(" + sClassName + ".class.getName());" + "\n");

			// Add any other class-level code of the script.
			sbJava.append(rootOperation.getJavaOther());
			sbJava.append("\n\n");

			// The generated run method lets no exception escape and always returns null, so
			// callers learn of a failure only through the RUNTIME_EXCEPTION_ENUM.db entry in the
			// map they passed in.
			sbJava.append("    public Object run(HashMap hmContext) throws AustinException" + "\n");
			sbJava.append("    {" + "\n");
			sbJava.append("        try" + "\n");
			sbJava.append("        {" + "\n");

			// Set the indentation level to 3 so the code will look better.
			rootOperation.getScript().setIndentationLevel(3);

			// Add the java.
			sbJava.append(rootOperation.getJava());

			sbJava.append("        }" + "\n");
			sbJava.append("        catch (com.ibm.ccd.common.script.ScriptAssertException sae)" + "\n");
			sbJava.append("        {" + "\n");
			// A ScriptAssertException is stored as it is, with no logging and no wrapping.
			sbJava.append("            hmContext.put(ScriptContextEnum.RUNTIME_EXCEPTION_ENUM.db, sae);" + "\n");
			sbJava.append("        }" + "\n");
			sbJava.append("        catch(Throwable te)" + "\n");
			sbJava.append("        {" + "\n");
			// Nested InvocationTargetExceptions are peeled off until the real cause is reached, so
			// the log entry and the stored AustinException name the underlying error.
			sbJava.append("            while ( te instanceof java.lang.reflect.InvocationTargetException)" + "\n");
			sbJava.append("            {" + "\n");
			sbJava.append("                te = ((java.lang.reflect.InvocationTargetException)te).getTargetException();" + "\n");
			sbJava.append("            }" + "\n");
			sbJava.append("            String sMessage = com.ibm.ccd.common.logger.Logger.computeThrowableMessage(\"\", te);"+ "\n");
			// If computeThrowableMessage returns null, the exception's class name becomes the
			// message.
			sbJava.append("            if (null == sMessage)" + "\n");
			sbJava.append("            {" + "\n");
			sbJava.append("                sMessage = te.getClass().getName();" + "\n");
			sbJava.append("            }" + "\n");
			sbJava.append("            logger.error(sMessage, te);" + "\n");
			sbJava.append("            hmContext.put(ScriptContextEnum.RUNTIME_EXCEPTION_ENUM.db, \n");
			sbJava.append("                new AustinException(\"Script execution failed (\" + te.getClass().getName() + \")\" + sMessage, te));"+ "\n"); 
			sbJava.append("        }" + "\n");
			sbJava.append("        return null;" + "\n");
			sbJava.append("    }" + "\n");

			sbJava.append("}" + "\n");
		}
		catch (Throwable te)
		{
			te.printStackTrace();
			// Any failure while building the source, including a null script path or root
			// operation, is reported here before any file is written.
			throw new AustinException("The Java source file could not be generated", te);
		}
		finally
		{
			if (null != ctx)
			{
				ctx.getPerfLog().endIteration("ScriptCompiler::compileScript::buildingJava");
			}
		}

		try
		{
			if ( ctx != null )
			{
				ctx.getPerfLog().beginIteration("ScriptCompiler::compileScript::writingJavaFile");
			}

			// The file is written in Const.CHARSET_VALUE, and the same value is passed to javac as
			// -encoding, so non-ASCII characters in the script survive the round trip.
			AustinWriter bwFileJava = new AustinWriter(fileJava.getAbsolutePath(), Const.CHARSET_VALUE);

			String sJava = sbJava.toString();
			bwFileJava.write(sJava);

			bwFileJava.close();

			if ( logger.isDebugEnabled() )
			{
				logger.debug("-start-JAVA-FOR-SCRIPT------------\n");
				logger.debug(sJava);
				logger.debug("-end---JAVA-FOR-SCRIPT------------\n");
			}

			if ( Script.keepJavaInfo() )
			{
				// The success branch below calls setJavaInfo again with the full path, whatever
				// this flag is set to.
				script.setJavaInfo(fileJava.getName(), sbJava.toString());
			}

			if (ctx != null)
			{
				ctx.getPerfLog().endIteration("ScriptCompiler::compileScript::writingJavaFile");
			}

			if (ctx != null)
			{
				ctx.getPerfLog().beginIteration("ScriptCompiler::compileScript::compilingJava");
			}

			ArrayList alArgs = new ArrayList();

			// Compute the compiler args.
			alArgs.add("-encoding");
			alArgs.add(Const.CHARSET_VALUE);
			alArgs.add("-classpath");
			alArgs.add( getClassPath() );
			alArgs.add("-d");
			// The generated class has no package declaration, so javac writes it straight into the
			// temp dir as sClassName + ".class", which is the file the loader reads and the one
			// deleted afterwards.
			alArgs.add(sTmpDir);
			alArgs.add(fileJava.getPath());

			Main compiler = new Main();

			// A nonzero return means compilation failed; javac writes the diagnostics to stderr
			// rather than returning them here.
			int retValue = Main.compile( (String[])alArgs.toArray(new String[0]) );
			if ( logger.isDebugEnabled() )
			{
				logger.debug("compilerArgs=" + alArgs);
				logger.debug("compiler=" +  ( compiler == null ? "<null>": compiler+""));
				logger.debug("retValue=" + retValue);
			}

			if ( ctx != null )
			{
				ctx.getPerfLog().endIteration("ScriptCompiler::compileScript::compilingJava");
			}

			if ( retValue != 0 )
			{
				logger.debug("Error compiling file " + fileJava.getPath() + ":  see stderr for details");

				throw new AustinException("Error during compilation of file " + fileJava.getPath());
			}
			else
			{
				// Now instantiate our compiled class or classes.
				fileClass = new File(StringUtils.concatPath(sTmpDir, sClassName + ".class"));

				// Load in the compiled class.
				ClassLoader loader = new ScriptClassLoader(sTmpDir, script.getClass().getClassLoader());

				logger.debug("loader=" +  ( loader == null ? "<null>": loader+"") );

				// newInstance needs a public no-argument constructor; the generated class declares
				// none, so it gets the implicit default one.
				ICompiledScript cs = (ICompiledScript)loader.loadClass(sClassName).newInstance();
				script.setCompiledScript(cs);
				script.setJavaInfo(fileJava.getPath(), sJava);

				// Delete source file.
				if ( !logger.isDebugEnabled() )
				{
					fileJava.delete();
				}

				// delete class files
				fileClass.delete();
			}
		}
		catch (Throwable te)
		{
			te.printStackTrace();

			// Errors from writing, compiling, loading and instantiating all end up here, wrapped
			// in the same message.
			throw new AustinException("The script could not be compiled.", te);
		}
		finally
		{
			if ( null != ctx )
			{
				ctx.getPerfLog().endIteration("ScriptCompiler::compileScript");
			}
		}
	}

	/**
	 * This routine returns the class path that we need to use for the compilation.
	 */
	static String getClassPath()
	{
		// The CCD_CLASSPATH system property wins when it is set, even to an empty string; only
		// when it is null is the JVM's own java.class.path used.
		String classPath = System.getProperty("java.class.path");
		String ccd_cp = System.getProperty("CCD_CLASSPATH");

		logger.debug("CCD_CLASSPATH=" + StringUtils.checkString(ccd_cp,"<null>"));
		logger.debug("java.class.path=" + StringUtils.checkString(classPath,"<null>"));
		return (ccd_cp != null) ? ccd_cp : classPath;
	}

	/**
	 * Cache for the Class object that the logger initializer looks up by name.
	 */
	static Class scriptCompilerClass;

	/**
	 * Looks up a class by name, turning the checked exception into an error.
	 */
	static Class classForName(String s)
	{
		try
		{
			// A ClassNotFoundException is turned into a NoClassDefFoundError, an unchecked error,
			// so it can be raised from a static initializer.
			return Class.forName(s);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
