package com.ibm.ccd.envexpimp.interfaces;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.envexpimp.common.EnvObjectContainer;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import java.util.List;

/**
* Generic interface for all exporters.
* Any class that wants to be used as an exporter should
* implement this interface
*
*/
public interface IEnvExporter 
{
	public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. Copyright Examplesoft Co. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Co.";

	/**
	 * Wildcard value, set apart from the four action names that follow; nothing in this interface
	 * reads it.
	 */
	public static final String ALL			    = "*";
	/**
	 * CREATE, UPDATE, DELETE and CREATE_OR_UPDATE are plain string tokens, so any comparison
	 * against them is case-sensitive and exact.
	 */
	public static final String CREATE			= "CREATE";
	public static final String UPDATE			= "UPDATE";
	public static final String DELETE			= "DELETE";
	public static final String CREATE_OR_UPDATE	= "CREATE_OR_UPDATE";
	
 	/** 
	 * Exports the objects held in the given container.
	 *  
	 * @param ctx          - context
	 * @param cont         - container of the objects to export
	 * @param sDirPath     - directory the exported files are written to
	 * @param exportLogger - logger for the export
	 * 
	 * @return List - exported objects
	 */
	public List exportEnv(AustinContext ctx, EnvObjectContainer cont, String sDirPath, ExportImportLogger exportLogger) throws AustinException;
	
	/**
	 * Gets the dependents for export for the provided input parameter.
	 * @param sObjectType - type of input object
	 * @param oRefInput - input object
	 * @return list of dependents
	 */
	public List getDependentsForExport(AustinContext ctx,String sObjectType, Object oRefInput);

}
