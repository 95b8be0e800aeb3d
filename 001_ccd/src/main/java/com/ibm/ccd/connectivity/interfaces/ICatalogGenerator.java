package com.ibm.ccd.connectivity.interfaces;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.util.ScriptStats;
import com.ibm.ccd.common.util.IProgress;
import com.ibm.ccd.docstore.interfaces.IDoc;

/**
 * ICatalogGenerator
 */
public interface ICatalogGenerator extends IProgress {
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * generate output source documents
	 * 
	 * @throws AustinException
	 */
	public IDoc[] generate() throws AustinException;

	/**
	 * Returns the statistics gathered by the generator's script; which run they cover depends on
	 * the implementation.
	 */
	public ScriptStats getStats();

	/**
	 * get the directory path where the catalogs were generated
	 * 
	 * @return path
	 */
	public String getDirPath();

	/**
	 * get flag to bypass doc approval workflow
	 * 
	 * @return bypassApprovalWorkflow
	 */
	public boolean getBypassApprovalWorkflow();
	
	/**
	 * set the syndication name used by the catalog generator
	 * 
	 * @param syndicationName
	 */
	public void setSyndicationName(String syndicationName);
}
