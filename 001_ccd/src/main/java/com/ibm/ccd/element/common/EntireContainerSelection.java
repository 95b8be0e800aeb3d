package com.ibm.ccd.element.common;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.interfaces.ITrigoObjectSet;

/**
 * Base class of selections that cover all entries of a container.
 */
public abstract class EntireContainerSelection extends AbstractEntrySelection {

	/**
	 * Copyright
	 */
	public static final String copyright = "Licensed Material - Property of Acme Systems "
			+ ", 5724-I68. "
			+ "Copyright Acme Systems 2000, 2007 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Systems";

	/**
	 * Get a trigo object that next() can be called on.
	 * @return the container's entry set
	 * @exception AustinException if the entry set cannot be retrieved
	 */
	public ITrigoObjectSet getObjectSet() throws AustinException {
		// The whole container's entry set is returned, with no filtering by this selection.
		return getContainer().getEntrySet();
	}

	/**
	 * Gets the top/with clause of this selection; a whole container has none.
	 * @return   ""
	 */
	public String getTopWithClause() throws AustinException {
		// An empty string means no top or with clause applies to a selection that covers the whole
		// container.
		return "";
	} // getTopWithClause()

} // EntireContainerSelection
