package com.ibm.ccd.common.web.webobjects.controls;

/**
 * <code>ICtrl</code> is an interface for controls that can hold arbitrary named properties.
 */
public interface ICtrl {
	/**
	 * copyright
	 */
	public static final String copyright = "Licensed Material - Property of Acme Corp , 5724-I68. Copyright Acme Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	/** Stores an arbitrary named property on the control. */
	void 			setProperty(String name, Object value);
	
	/** Returns the named property of the control. */
	Object			getProperty(String name);

}
