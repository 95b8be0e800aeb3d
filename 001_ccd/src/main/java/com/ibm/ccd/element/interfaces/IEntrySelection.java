/*
 * Declares an entry selection by its type, int id, name, hidden flag and owning container.
 */
package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.common.error.AustinException;

/**
 * This is the interface of entry selections.
 */
public interface IEntrySelection extends ITrigoObjectSelection {
	public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. Copyright Acme Software 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

	/**
	 * The only method here that declares AustinException, so it is the one call to guard.
	 */
	String getTopWithClause() throws AustinException;

	String getType();

	int getId();

	String getName();

	String getHiddenFlag();

	IContainer getContainer();
}
