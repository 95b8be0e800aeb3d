/*
 * Reads the RPC module definitions from RpcConfFileHandler.parseFile, then writes one JavaScript
 * file at JS_RPC_DEFAULT_FILE and, through GenUtils.genJavaEnum, Java enum files under
 * MODULES_ENUM_DIR. main shares one PrintWriter between generateEnums and generateJsStubs, so the
 * JS file holds the header, then the error enums, then the call stubs. generateEnums also checks
 * every module name and emits the RpcModule enum listing all modules.
 */
package com.ibm.ccd.common.generate;

import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.modules.common.RpcConfFileHandler;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * Generates a Java enum file and JavaScript files for each Rpc modules.
 *
 */
public class GenRpcResources {

	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Directory of the generated Java enums located
	 */
	private static final String MODULES_ENUM_DIR = Const.TOP
			+ "/src/java/com/ibm/ccd/modules/xml/resources";

	/**
	 * File path of the default JavaScript libraries
	 */
	private static final String JS_RPC_DEFAULT_FILE = Const.JS_RPC_GEN_DIR
			+ "/default.js";

	private static void genJsErrorEnum(String moduleName, String[] errs,
			PrintWriter out) {
		final String enumName = moduleName + "ErrEnum";
		// Each constant's value is its own qualified name, e.g. module "Member" with "E_X" prints
		// "MemberErrEnum.E_X = 'MemberErrEnum.E_X';".
		out.println("function " + enumName + " () {}");

		for (int i = 0; i < errs.length; i++) {
			String err = errs[i];
			String errorEnum = enumName + "." + err;
			out.println(errorEnum + " = '" + errorEnum + "';");
		}

		out.println("");
		return;
	}

	private static void checkModuleNameIsValid(String name) {
		// An empty name throws StringIndexOutOfBoundsException here, before either check runs.
		String firstChar = name.charAt(0) + "";
		// The first character must be unchanged by upper-casing.
		boolean isUpper = firstChar.toUpperCase().equals(firstChar);

		if (isUpper && StringUtils.isAsciiAlpha(name)) {
			return;
		}
		throw new RuntimeException("Invalid module name [" + name + "].  "
				+ "Module name must be all ascii alphabetic chars");
	}

	/**
	 * Generates both Java enums and a part of JavaScript libraries for enums.
	 * 
	 * @param out
	 * @param modules
	 * @throws FileNotFoundException
	 */
	private static void generateEnums(PrintWriter out, RpcConfFileHandler.Module[] modules)
			throws FileNotFoundException {
		final String generatedHeader = "";
		out.println(generatedHeader);

		String[] moduleNames = new String[modules.length];
		for (int i = 0; i < modules.length; ++i) {
			final String moduleName = modules[i].name;
			// A name that fails the check throws a RuntimeException out of main, ending
			// generation.
			checkModuleNameIsValid(moduleName);

			moduleNames[i] = moduleName;

			RpcConfFileHandler.Module.Error[] errors = modules[i].errors;
			// Modules with null or empty errors get neither a Java error enum nor a JS error enum.
			if (errors != null && errors.length > 0) {
				// Generates a Java enum file for errors
				String[] errs = new String[errors.length];
				for (int j = 0; j < errors.length; j++) {
					String errorId = errors[j].id;
					// The same prefixed ids feed both the Java enum named moduleName+"Err" and the
					// JS enum, e.g. id "FOO" becomes E_FOO in both.
					errs[j] = "E_" + errorId;
				}

				GenUtils.genJavaEnum(GenRpcResources.class, MODULES_ENUM_DIR, moduleName
						+ "Err", errs);

				// Adds error stuff to JaveScript libraries
				genJsErrorEnum(moduleName, errs, out);
			}
		}

		// Lists every module in configuration order, including those without a className that
		// generateJsStubs skips.
		GenUtils.genJavaEnum(GenRpcResources.class, MODULES_ENUM_DIR, "RpcModule",
				moduleNames);
	}

	/**
	 * Generates JavaScript lib for communicating with server.
	 * 
	 * @param out
	 * @param modules
	 */
	private static void generateJsStubs(PrintWriter out, RpcConfFileHandler.Module[] modules) {
		final String xmlHttpServletUrl = "/modules/rpcServlet";

		final String generatedHeader = "";
		out.println(generatedHeader);

		out.println("function XmlHttpServlet(){}");
		out.println("XmlHttpServlet.URL = '" + xmlHttpServletUrl + "';");
		for (int i = 0; i < modules.length; ++i) {
			RpcConfFileHandler.Module module = modules[i];

			// Skips modules without a class
			if (module.className == null) {
				continue;
			}

			String moduleName = module.name;
			String jsClassName = moduleName + "Stub";

			out.println("\nfunction " + jsClassName + " () {}\n");

			RpcConfFileHandler.Module.Method[] methods = module.methods;

			for (int j = 0; j < methods.length; ++j) {
				String mtdName = methods[j].name;
				//  Method name will be like MemberStub.describe
				out.print(jsClassName + "." + mtdName + " = function (");

				RpcConfFileHandler.Module.Method.Arg[] args = methods[j].args;
				// The quoted names are built alongside the printed parameter list, e.g. args a and
				// b give "function (a, b)" and "['a','b']" for Utils.zip.
				StringBuffer quotedParamNames = new StringBuffer();
				for (int k = 0; k < args.length; ++k) {
					if(k > 0) {
						quotedParamNames.append(",");
						out.print(", ");
					}

					quotedParamNames.append("'" + args[k].name + "'");
					out.print(args[k].name);
				}
				out.println(") {");
				out.println("    var args = Utils.zip([" + quotedParamNames
						+ "], arguments);");
				// These pairs let the server tell which module and method the posted call targets.
				out.println("    args.push(['__moduleName','" + moduleName
						+ "']);");
				out.println("    args.push(['__methodName','" + mtdName
						+ "']);");
				out
						.println("    return new XmlHttpPostCall(XmlHttpServlet.URL, args);");
				out.println("};\n");
			}
		}
	}

	private GenRpcResources() {
	}

	public static void main(String[] args) throws FileNotFoundException {
		final RpcConfFileHandler.Module[] modules = RpcConfFileHandler.parseFile();

		// Opening the stream truncates any existing default.js.
		PrintWriter jsOut = new PrintWriter(new FileOutputStream(
				JS_RPC_DEFAULT_FILE));
		jsOut.println(GenUtils.getGeneratedHeader(GenRpcResources.class));
		generateEnums(jsOut, modules);
		generateJsStubs(jsOut, modules);

		jsOut.flush();
		jsOut.close();
	}
}
