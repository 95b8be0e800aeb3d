package com.ibm.ccd.element.interfaces;

/**
 *  This wraps entries for an entry set display (view).
 *
 */

public interface IEntrySet extends INamed, ITrigoObjectSet {
	public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. Copyright Acme Software 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

	/**
	 * Every entry in the set belongs to this container.
	 */
	public IContainer getContainer();
}
