package com.ibm.ccd.element.interfaces;

/**
 * 
 * For updating user properties on the server.
 *
 */

public interface ISessionCacheMgr {
	/**
	 * Required part of the interface: the key used in the session cache.
	 */
	final public static String copyright = 
	"Licensed Material - Property of IBM , 5724-I68. "+
	"Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "+
	"US Government Users Restricted Rights - Use, duplication or disclosure "+
	"restricted by GSA ADP Schedule Contract with IBM Corp.";


	/**
	 * Key under which the user properties are kept in the session cache.
	 */
	public String getSessionCacheKey();
}
