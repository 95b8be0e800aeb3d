/*
 * Reads the left pane configuration file and returns one Module for each module element, keeping
 * document order. Each name is read from the element's name attribute and checked against a set of
 * names already seen before it is stored.
 */
package com.ibm.ccd.modules.common;

import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.XMLUtils;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.HashSet;
import java.util.Set;

import org.w3c.dom.Document;

public class LeftPaneConfFileHandler {
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68." +
		" Copyright Example Corp. 2000, 2007 - All Rights Reserved." +
		" US Government Users Restricted Rights - Use, duplication or disclosure" +
		" restricted by GSA ADP Schedule Contract with Example Corp.";
	// a module entry of the conf file, identified by its name
	public static class Module {
		public final String name;

		public Module(String name) {
			this.name = name;
		}
	}
/**
  * parseFile accesses leftPane.conf.xml file
 * and parses it as an array of Module objects
 * */
	public static LeftPaneConfFileHandler.Module[] parseFile() throws FileNotFoundException {
		
		// The path is built from Const.TOP, so the file lives under the installation root.
		String leftPaneConfFile = Const.TOP + "/etc/default/leftPane.conf.xml";
		
		// If the file is missing, the FileReader constructor throws FileNotFoundException, which
		// parseFile passes on to its caller.
		Document doc = XMLUtils.read(new FileReader(leftPaneConfFile),false);
		AustinNode root = new AustinNode(doc);
		AustinNode[] modules = root.getNodes("module", false);
		
		// A file with no module elements yields an empty array instead of null.
		modules = (modules == null) ? new AustinNode[0] : modules;
		LeftPaneConfFileHandler.Module[] javaModules = new LeftPaneConfFileHandler.Module[modules.length];
		
		Set moduleNames = new HashSet();
		for(int i =0;i<modules.length;i++){
			AustinNode module = modules[i];
			
			String moduleName = module.getValue("@name");
			
			// moduleNames collects the names already seen, so the check can compare each new name
			// with the earlier ones.
			RpcConfFileHandler.checkNameIsValidAndUnique(moduleNames, moduleName);
			
			javaModules[i] = new LeftPaneConfFileHandler.Module(moduleName);
		}
		return javaModules;
	}

}
