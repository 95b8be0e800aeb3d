/*
 * Reads rpc.conf.xml under Const.TOP/etc/default and builds a Module for each module element,
 * holding its methods with their args and its error ids. parseFile walks the elements level by
 * level and passes each name to checkNameIsValidAndUnique with a set scoped to its siblings.
 * Module names are unique across the file, method and error names within a module, and arg names
 * within a method. The nested classes hold the parsed values in public final fields. A bad or
 * duplicate name stops parsing with RuntimeException.
 */
package com.ibm.ccd.modules.common;

import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.HashSet;
import java.util.Set;

import org.w3c.dom.Document;

public class RpcConfFileHandler
{
	public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";
	
	/**
	 * Parses the rpc configuration file into module descriptions.
	 * @throws FileNotFoundException if the configuration file is missing
	 */
	public static Module[] parseFile() throws FileNotFoundException
	{
		String leftPaneConfFile = Const.TOP + "/etc/default/rpc.conf.xml";
		// A missing file surfaces as FileNotFoundException from the FileReader.
		Document d = XMLUtils.read(new FileReader(leftPaneConfFile), false);
		AustinNode n = new AustinNode(d);
		
		AustinNode[] modules = n.getNodes("module", false);
		// A missing node list is treated as empty, so a file without module elements yields an
		// empty array.
		modules = modules == null ? new AustinNode[0] : modules;
		Module[] javaModules = new Module[modules.length];
		Set moduleNames = new HashSet();
		for (int i=0; i<modules.length; i++)
		{
			AustinNode module = modules[i];
			
			// The class name is stored without any check.
			String className = module.getValue("@class");
			String moduleName = module.getValue("@name");
			checkNameIsValidAndUnique(moduleNames, moduleName);
			
			AustinNode[] methods = module.getNodes("method", false);
			methods = methods == null ? new AustinNode[0] : methods;
			Module.Method[] javaMethods = new Module.Method[methods.length];
            // Each module starts a fresh set, so two modules may each declare a method named
            // "get".
            Set methodNames = new HashSet();
			for (int j=0; j<methods.length; j++)
			{
				AustinNode method = methods[j];
				
				String methodName = method.getValue("@name");
				checkNameIsValidAndUnique(methodNames, methodName);
				
				AustinNode[] args = method.getNodes("args/arg", false);
				args = args == null ? new AustinNode[0] : args;
				Module.Method.Arg[] javaArgs = new Module.Method.Arg[args.length];

				Set argNames = new HashSet();
				for (int k=0; k<args.length; k++)
				{
					AustinNode arg = args[k];
					String argName = arg.getValue("@name");
					checkNameIsValidAndUnique(argNames, argName);

					// The arg type is stored without validation.
					javaArgs[k] = new Module.Method.Arg(
						argName, arg.getValue("@type"));
				}
				
				javaMethods[j] = new Module.Method(methodName,  javaArgs);
			}

			AustinNode[] errors = module.getNodes("errors/error", false);
			errors = errors == null ? new AustinNode[0] : errors;
			Module.Error[] javaErrors = new Module.Error[errors.length];
			Set errorIds = new HashSet();
			for (int j=0; j<errors.length; j++)
			{
				AustinNode error = errors[j];
				// Before the check, each '_' is swapped for 'a', so "E_NOT_FOUND" is checked as
				// "EaNOTaFOUND". As a result, "E_X" and "EaX" count as duplicates. The id is
				// stored with its underscores.
				String id = error.getValue("@id");
				// underscores are allowed in error ids
				checkNameIsValidAndUnique(errorIds, id.replace('_', 'a'));
				
				javaErrors[j] = new Module.Error(id);
			}

			javaModules[i] = new Module(moduleName, javaMethods, javaErrors, className);
		}
		
		return javaModules;
	}
	
	/**
	 * Checks that the name is 1 to 64 ascii letters and not yet in names,
	 * then records it.
	 * @throws RuntimeException if the name is invalid or a duplicate
	 */
	public static void checkNameIsValidAndUnique(Set names, String name)
	{
		// Checks run in order: length 1 to 64, then ASCII letters only, then uniqueness. "getItem"
		// passes, while "get_item" fails the letters check.
		if (name.length() == 0 || name.length() > 64)
		{
			throw new RuntimeException(
				"invalid length for name: " + name);
		}
		else if (!StringUtils.isAsciiAlpha(name))
		{
			throw new RuntimeException(
				"invalid name: "+name+"\n"+
				"Identifiers must consist of alpha ascii characters only: ");
		}
		else if (names.contains(name))
		{
			throw new RuntimeException(
				"duplicate name found for object: " + name);
		}
		// The name is recorded only after every check passes, which adds it to the caller's set.
		names.add(name);
	}

	public static class Module
	{
		/**
		 * The constructor takes className last, although it is the third field.
		 */
		public Module(String name, Method[] methods, Error[] errors, String className)
		{
			this.name = name;
			this.methods = methods;
			this.className = className;
			this.errors = errors;
		}
		
		public final String name;
		public final Method[] methods;
		public final String className;
		public final Error[] errors;
		
		/**
		 * A declared method and its arguments, in file order.
		 */
		public static class Method
		{
			public Method(String name, Arg[] args)
			{
				this.name = name;
				this.args = args;
			}
			
			public final String name;
			public final Arg[] args;
			
			/**
			 * An argument's name and its type text as written in the file.
			 */
			public static class Arg
			{
				public Arg(String name, String type)
				{
					this.name = name;
					this.type = type;
				}
				
				public final String name;
				public final String type;
			}
		}
		
		
		/**
		 * An error id kept exactly as written in the file, underscores included.
		 */
		public static class Error
		{
			public Error(String id)
			{
				this.id = id; 
			}
			
			public final String id;
		}
	}
}
