/*
 * Generates script-operation artifacts at build time. run reads a list of module definition files
 * and parses each one into an AustinNode tree. For every operation element it writes one entry
 * into a single operations XML file. Operations without an implementation@class attribute also get
 * a Java source file, built by filling the MessageFormat templates that the static initializer
 * loads once. Every builder formats through those templates, so a load failure ends the process
 * before any generation starts, and the shared m_buffer lets an unchanged generated file be left
 * untouched.
 */
package com.ibm.ccd.common.generate;

import com.ibm.ccd.admin.util.SvcUtils;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.FileListReader;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TemplateLoader;
import com.ibm.ccd.common.util.XMLUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.HashMap;

public class GenScriptOperations {
	public final static String copyright = "Licensed Material - Property of Sample Vendor , 5724-I68."
			+ " Copyright Sample Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	private static final String TAB = "    ";
	
	/**
	 * Each template is looked up by key from the include file in the static block below; a key
	 * absent from that map leaves its field null, and the first format call on it then throws.
	 */
	private static MessageFormat MF_XML_ENTRY;
	private static MessageFormat MF_JAVA_SOURCE;
	private static MessageFormat MF_EXECUTION_METHODS;
	private static MessageFormat MF_JAVA_GENERATION_METHODS;
	private static MessageFormat MF_INVOKE_BODY;
	private static MessageFormat MF_GET_JAVA_BODY;
	private static MessageFormat MF_GET_IMPORTS_BODY;
	private static MessageFormat MF_EXECUTE_BODY;
	private static MessageFormat MF_IMPORT;
	private static MessageFormat MF_IMPORT_FOR_GET_IMPORTS;
	private static MessageFormat MF_MEMBER_DECLARATION;
	private static MessageFormat MF_MEMBER_INITIALIZATION;
	private static MessageFormat MF_OPTIONAL_MEMBER_INITIALIZATION;
	private static MessageFormat MF_ARGUMENT_INVOCATION;
	private static MessageFormat MF_ARGUMENT_INVOCATION_DOUBLE;
	private static MessageFormat MF_CONTEXT_INPUT;
	private static MessageFormat MF_ARGUMENT_GET_JAVA;
	
	/**
	 * Loads all templates from a fixed path under Const.TOP; any exception prints the trace and
	 * exits with status 1, so generation never runs with a partly loaded set.
	 */
	static
	{		
		try {		
			String sTemplateXMLPath = new StringBuffer()
			.append(Const.TOP)
			.append("/src/java/com/ibm/ccd/common/generate/GenScriptOperations.include")
			.toString();
			HashMap hmTemplates = TemplateLoader.loadTemplates(sTemplateXMLPath);
			
			MF_XML_ENTRY = (MessageFormat) hmTemplates.get("XMLEntry");
			MF_JAVA_SOURCE = (MessageFormat) hmTemplates.get("JavaSource");
			MF_EXECUTION_METHODS = (MessageFormat) hmTemplates.get("ExecutionMethods");
			MF_JAVA_GENERATION_METHODS = (MessageFormat) hmTemplates.get("JavaGenerationMethods");
			MF_INVOKE_BODY = (MessageFormat) hmTemplates.get("InvokeBody");
			MF_GET_JAVA_BODY = (MessageFormat) hmTemplates.get("GetJavaBody");
			MF_GET_IMPORTS_BODY = (MessageFormat) hmTemplates.get("GetImportsBody");
			MF_EXECUTE_BODY = (MessageFormat) hmTemplates.get("ExecuteBody");
			MF_IMPORT = (MessageFormat) hmTemplates.get("Import");
			MF_IMPORT_FOR_GET_IMPORTS = (MessageFormat) hmTemplates.get("ImportForGetImports");
			MF_MEMBER_DECLARATION = (MessageFormat) hmTemplates.get("MemberDeclaration");
			MF_MEMBER_INITIALIZATION = (MessageFormat) hmTemplates.get("MemberInitialization");
			MF_OPTIONAL_MEMBER_INITIALIZATION = (MessageFormat) hmTemplates.get("OptionalMemberInitialization");
			MF_ARGUMENT_INVOCATION = (MessageFormat) hmTemplates.get("ArgumentInvocation");
			MF_ARGUMENT_INVOCATION_DOUBLE = (MessageFormat) hmTemplates.get("ArgumentInvocationDouble");
			MF_CONTEXT_INPUT = (MessageFormat) hmTemplates.get("ContextInput");
			MF_ARGUMENT_GET_JAVA = (MessageFormat) hmTemplates.get("ArgumentGetJava");			
		}
		
		catch (Exception e) {		
			e.printStackTrace();
			System.exit(1);
		}	
	}	
	
	
	/**
	 * Upper-cases the first character and strips every "$" from the rest, e.g. "myOp$x" becomes
	 * "GenMyOpxOperation"; an empty name throws from charAt(0).
	 */
	private static String getGenClassName(String sName) {
		return new StringBuffer()
			.append("Gen")
			.append(Character.toUpperCase(sName.charAt(0)))
			.append(StringUtils.replaceString(sName.substring(1), "$", ""))
			.append("Operation")
			.toString();
	}	
	
	/**
	 * When implementation@class is absent, the entry names the class in the generated package
	 * under the same getGenClassName result that buildOperationJavaFile writes, so both agree.
	 * Optional fields default to description "", list "true", compilable "true" and location
	 * "false". The seven values reach the template positionally in the order shown.
	 */
	private static void buildOperationXMLEntry(Writer outOperationsXML, AustinNode an) throws Exception {
		String sName = an.getValue("name");
		String sImplementationClass = an.getValue("implementation@class", false);
		
		if (null == sImplementationClass) {
			sImplementationClass = new StringBuffer()
			.append("com.ibm.ccd.common.interpreter.operation.generated.")
			.append(getGenClassName(sName))
			
			.toString(); 
		}
		
		String sPrototype = an.getValue("prototype");		
		String sDescription = StringUtils.checkString(an.getValue("description", false), "");		

		String sList = StringUtils.checkString(an.getValue("list", false), "true");
		String sCompilable = StringUtils.checkString(an.getValue("compilable", false), "true");
		String sLocation = StringUtils.checkString(an.getValue("location", false), "false");

		
		outOperationsXML.write(new StringBuffer()
				.append(MF_XML_ENTRY.format(new String[] {sName, sImplementationClass, sPrototype, sDescription, sList, sCompilable, sLocation}))
				.append("\n")
				.toString());
		
	}
	
	/**
	 * Shared by every buildOperationJavaFile call, so only one comparison can use it at a time; a
	 * single read fills at most its 100000 characters.
	 */
	static char m_buffer[] = new char[100000];
	
	/**
	 * Collects fragments from the argument, context and import nodes into separate buffers. It
	 * nests them through the templates into one class source, prefixes a header naming the
	 * definition file, and writes the result only when it differs from the file already on disk.
	 */
	private static void buildOperationJavaFile(AustinNode an, String fullPath) throws Exception {
		String definitionFile = new StringBuffer().append("// generated from definition found in file: ")
			.append(fullPath.replace('\\', '/')).toString();
		String sName = an.getValue("name");
		an.getValue("type");
		
		String sGenClassName = getGenClassName(sName);
		
		String sReturnType = an.getValue("implementation/return@type", false);
		// Turns the return type into Java source text: type Integer yields the quoted literal
		// "Integer", while a missing type yields the bare word null.
		sReturnType = sReturnType == null
			? "null"
			: new StringBuffer()
				.append("\"").append(sReturnType).append("\"")
				.toString();
		
		StringBuffer sbImports = new StringBuffer();
		StringBuffer sbImportsForGetImports = new StringBuffer();

		// Each import feeds two templates, one for the generated file's import section and one for
		// the text its getImports body returns.
		AustinNode[] anImports = an.getNodes("implementation/imports/import", false);
		if (anImports != null) {
			for (int i = 0; i < anImports.length; ++i) {
				String sImport = anImports[i].getValue();
				
				sbImports.append(MF_IMPORT.format(new String[] {sImport}));
				sbImportsForGetImports.append(MF_IMPORT_FOR_GET_IMPORTS.format(new String[] {sImport}));
			}
		}
		
		StringBuffer sbMemberDeclarations = new StringBuffer();
		StringBuffer sbMemberInitializations = new StringBuffer();
		StringBuffer sbArgumentInvocations = new StringBuffer();		
		StringBuffer sbArgumentsMethodCall = new StringBuffer();
		StringBuffer sbArgumentsGetJava = new StringBuffer();
		StringBuffer sbArgumentsGetJavaMethodCall = new StringBuffer();
		StringBuffer sbArgumentsMethodDefinition = new StringBuffer();
		
		AustinNode[] anArguments = an.getNodes("implementation/input/argument", false);
		if (null != anArguments) {			
			// Argument order matters: index i is formatted into the initialization templates, and
			// the call and definition lists follow node order. The first argument's fragments get
			// no indent, and later ones get TAB, which is doubled wherever sTab is appended twice.
			for (int i = 0; i < anArguments.length; ++i) {
				String sVariableName = anArguments[i].getValue("@variableName");
				String sCapVariableName = StringUtils.capitalizeFirst(sVariableName);
				boolean bOptional = StringUtils.checkBoolean(
						anArguments[i].getValue("@optional", false), false);
				String sType = anArguments[i].getValue("@type");
							
				String sTab = (i == 0) ? "" : TAB;				
				
				// Each piece starts with a comma, so arguments a:String and b:Double build the
				// call list ", a, b" and the definition list ", String a, Double b".
				sbArgumentsMethodCall.append(new StringBuffer()
						.append(", ").append(sVariableName)
						.toString());
				// For a String argument a this yields , (String) " + a + ", which splices the
				// variable's runtime value into a string of generated Java.
				sbArgumentsGetJavaMethodCall.append(new StringBuffer()
						.append(", (").append(sType).append(") \" + ")
						.append(sVariableName).append(" + \"")
						.toString());
				
				sbArgumentsGetJava.append(new StringBuffer()
						.append(sTab).append(sTab)
						.append(MF_ARGUMENT_GET_JAVA.format(new String[] {sVariableName, sCapVariableName, sCapVariableName}))
						.toString());
				
				sbArgumentsMethodDefinition.append(new StringBuffer()
						.append(", ").append(sType).append(" ").append(sVariableName)
						.toString());
									
				sbMemberDeclarations.append(new StringBuffer()
						.append(sTab)
						.append(MF_MEMBER_DECLARATION.format(new String[] {sCapVariableName}))
						.toString());
												
				// Optional arguments use a separate template that receives the index twice, around
				// the member name.
				if (bOptional)
				{
					sbMemberInitializations.append(new StringBuffer()
							.append(sTab).append(sTab)
							.append(MF_OPTIONAL_MEMBER_INITIALIZATION.format(new String[] {""+ i, sCapVariableName, ""+i}))
							.toString());
				}
				else
				{
					sbMemberInitializations.append(new StringBuffer()
							.append(sTab).append(sTab)
							.append(MF_MEMBER_INITIALIZATION.format(new String[] { sCapVariableName, "" + i}))
							.toString());
				}

				// Double arguments use their own invocation template
				if ("Double".equals(sType)) {
					sbArgumentInvocations.append(new StringBuffer()
							.append(sTab).append(sTab)
							.append(MF_ARGUMENT_INVOCATION_DOUBLE.format(new String[] { sType, sVariableName, sCapVariableName, sType, sCapVariableName}))
							.toString());					
				} else {
					sbArgumentInvocations.append(new StringBuffer()
							.append(sTab).append(sTab)
							.append(MF_ARGUMENT_INVOCATION.format(new String[] { sType, sVariableName, sCapVariableName, sType, sCapVariableName }))
							.toString());
				}				
			}
		}

		StringBuffer sbContextInputs = new StringBuffer();
		AustinNode[] anContextInputs = an.getNodes("implementation/input/context", false);
		
		if (null != anContextInputs)
		{
			// Each context input is formatted with its type twice, its variable name and its
			// context name; the results feed the execute body ahead of the operation's code.
			for (int i = 0;i < anContextInputs.length; i++)
			{
				String sVariableName = anContextInputs[i].getValue("@variableName");
				String sContextName = anContextInputs[i].getValue("@contextName");
				String sType = anContextInputs[i].getValue("@type");				
				
				sbContextInputs.append(new StringBuffer()
						.append(MF_CONTEXT_INPUT.format(new String[]{sType, sVariableName, sType, sContextName}))
						.append("")
						.toString());				
			}
		}		
				
		String sCode = an.getValue("implementation/code");
		
		// Assembly is inside-out. Invoke and execute bodies fill the execution methods; the
		// getJava and getImports bodies, with the return type, fill the generation methods. Both
		// then go into the class template with the imports, the class name twice, and the member
		// declarations and initializations.
		String sInvokeBody = MF_INVOKE_BODY.format(
				new String[] {sbArgumentInvocations.toString(),
						sbArgumentsMethodCall.toString()});
		
		String sGetJavaBody = MF_GET_JAVA_BODY.format(
				new String[] {sbArgumentsGetJava.toString(), sGenClassName, sbArgumentsGetJavaMethodCall.toString()});
		
		String sGetImportsBody = MF_GET_IMPORTS_BODY.format(
				new String[] {sbImportsForGetImports.toString()});

		String sExecuteBody = MF_EXECUTE_BODY.format(new String[] {sbContextInputs.toString(), sCode});
		
		String sExecutionMethods = MF_EXECUTION_METHODS.format(
				new String[] {sInvokeBody,
						sbArgumentsMethodDefinition.toString(),
						sExecuteBody});
		
		String sJavaGenerationMethods = MF_JAVA_GENERATION_METHODS.format(
				new String[] {sReturnType, sGetJavaBody, sGetImportsBody});
		
		String sGenClassSource = MF_JAVA_SOURCE.format(
				new String[] {sbImports.toString(),
						sGenClassName, sGenClassName,
						sbMemberDeclarations.toString(),
						sbMemberInitializations.toString(),
						sExecutionMethods,
						sJavaGenerationMethods});
		
		// The output file name comes from getGenClassName, matching the class name
		// buildOperationXMLEntry registers.
		String sGenClassPath = new StringBuffer()
			.append(Const.TOP)
			.append("/src/java/com/ibm/ccd/common/interpreter/operation/generated/")
			
			.append(sGenClassName)
			.append(".java")
			
			.toString();
		File genClassFile = new File(sGenClassPath);
		boolean doGenerate = true;
		// The header path has backslashes turned into slashes, so the text compared below does not
		// depend on the separator style of the path given.
		String generatedClass = new StringBuffer()
			.append(definitionFile)
			.append(sGenClassSource)
			.toString();
		// only rewrite the java file when its content would change
		if (genClassFile.exists()) {
			// The whole file is read in one call into m_buffer; an empty file reads as -1 and is
			// compared as "".
			Reader reader = new BufferedReader(new FileReader(sGenClassPath));
			int charsRead = reader.read(m_buffer);
			reader.close();
			String existingImplementation = charsRead < 0 ? "" : new String(m_buffer, 0, charsRead);
			doGenerate = !generatedClass.equals(existingImplementation);
		}
		// Skipping unchanged files keeps their timestamps, which is why the comparison above
		// includes the header line.
		if (doGenerate) {
			Writer writer = new BufferedWriter(new FileWriter(sGenClassPath));
			System.out.println(new StringBuffer()
				.append("generating ")
				.append(StringUtils.escapeTop(sGenClassPath))
			    .toString());
			writer.write(generatedClass);
			writer.flush();
			writer.close();
		}
	}
	
	/**
	 * Each module is marked in the operations XML by a comment holding its file name. Every
	 * operation then gets an XML entry, but only those without implementation@class get a
	 * generated Java file.
	 */
	private static void processModuleFile(Writer outOperationsXML, String sModuleFilePath) throws Exception {
		outOperationsXML.write(new StringBuffer()
				.append("\n<!-- ")
				.append(StringUtils.getNameFromPath(sModuleFilePath).replace('\\', '/'))
				.append(" -->\n")
				.toString());

		AustinReader reader = new AustinReader(sModuleFilePath);
		AustinNode root = new AustinNode(XMLUtils.read(reader, true).getDocumentElement());
		
		// for each script operation in this module check to see if there's
		// already an implementation class (using the 'implementation@class')
		// attribute. If so, then don't generate a java file for it.
		AustinNode[] anOperations = root.getNodes("operation");

		// Entries are written in document order, so the XML lists operations in the same order as
		// the module files and their contents.
		for (int j = 0; j < anOperations.length; ++j) {
			buildOperationXMLEntry(outOperationsXML, anOperations[j]);

			if (null == anOperations[j].getValue("implementation@class", false)) {
				buildOperationJavaFile(anOperations[j], sModuleFilePath);
			}
		}		
	}
	
	/**
	 * Writes the opening declaration and operations tag, processes the listed module files in list
	 * order, and only then writes the closing tag. An exception from any module leaves the XML
	 * file without that tag and without the close call.
	 */
	public static void run() throws Exception {
		String sOperationsFilesListPath = new StringBuffer()
			.append(Const.TOP)
			.append("/build/tmp/script_operations_files_list.txt")
			.toString();
		
        // The output location is resolved through SvcUtils under etc rather than built from
        // Const.TOP like the input list.
        String sOperationsXMLPath = SvcUtils.findFileInEtc("gen/script_operations.xml", false);


		Writer outOperationsXML = new FileWriter(sOperationsXMLPath);
		System.out.println(new StringBuffer()
			.append("generating ")
			.append(StringUtils.escapeTop(sOperationsXMLPath))
		    .toString());
		outOperationsXML.write("<?xml version=\"1.0\"?>\n<operations>\n");
		
		String[] asModuleFileNames = FileListReader.getListFromFile(sOperationsFilesListPath);		
		
		for (int i = 0; i < asModuleFileNames.length; ++i) {
			String sFullPath = asModuleFileNames[i];			

			System.out.println("reading " + StringUtils.escapeTop(sFullPath));
			
			processModuleFile(outOperationsXML, sFullPath);
		}
					
		outOperationsXML.write("</operations>");
		outOperationsXML.flush(); 
		outOperationsXML.close();		
	}

	public static void main(String argv[]) throws Exception
	{			
		run();
	}
}
