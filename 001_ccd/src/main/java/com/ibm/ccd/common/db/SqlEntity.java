package com.ibm.ccd.common.db;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

/**
 * An entity representing a sql component
 */
public abstract class SqlEntity {
	public static final String copyright =
		"Licensed Material - Property of Sample Vendor , 5724-I68. Copyright Sample Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	// DDL utilities

	/** Create the current component
	 * @throws AustinException
	 */
	public void create() throws AustinException {
		// The default create fails on error and never drops an existing component first.
		create(false);
	}
	
	/** Create the current component
	 * @param createOrReplace if true, it will attempt to 'drop' the component if the create fails
	 * 			Note: drop is NOT guaranteed to succeed
	 * @throws AustinException
	 */
	public abstract void create(boolean createOrReplace) throws AustinException;
	/**
	 * This names the argument at call sites, as in create(CREATE_OR_REPLACE).
	 */
	public static final boolean CREATE_OR_REPLACE=true;

	/** Drop the current component
	 * @throws AustinException
	 */
	public boolean drop() throws AustinException {
		return drop(false);
	}

	/** Drop the current component
	 * @param dropIfExists if true, a failed drop returns false instead of throwing
	 * @return true if the component was dropped
	 * @throws AustinException
	 */
	public abstract boolean drop(boolean dropIfExists) throws AustinException;
	/**
	 * This names the argument at call sites, as in drop(DROP_IF_EXISTS).
	 */
	public static final boolean DROP_IF_EXISTS=true;
	
	/**
	 * @return The db name of this type
	 */
	public abstract String getName();
	
	/**
	 * @return The application context of this component
	 */
	public abstract AustinContext getContext();
}
