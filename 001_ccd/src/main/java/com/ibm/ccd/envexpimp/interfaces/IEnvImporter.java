package com.ibm.ccd.envexpimp.interfaces;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.envexpimp.common.EnvObjectContainer;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
* Represents a generic interface that all importers would implement
* 
*
 */
public interface IEnvImporter 
{
	public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. Copyright Examplesoft Co. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Co.";

	/**
	 * Imports the objects in the given files, or the pending objects when no files are given.
	 * @param alFileNames
	 * @param impCont
	 * @throws AustinException 
	 */
	public void importEnv(AustinContext ctx, ArrayList alFileNames, EnvObjectContainer impCont, ExportImportLogger importLogger) throws AustinException ;


	/**
	 * This method should return the dependents for import for the provided input
	 * parameter.
	 * @param sObjectType : type of the object to import
	 * @param sName       : name of the object to import
	 * @param sPath       : path of the file with the object to import
	 * @return list of dependents
	 * @throws IOException 
	 */
	public List getDependentsForImport(AustinContext ctx,String sObjectType, String sName, Object sPath) throws IOException;

}
