/*
 * Declares a plain contract with two string accessors, one for a type and one for a name, and
 * nothing else.
 */
package com.ibm.ccd.element.interfaces;

public interface INamed
{

	final public static String copyright = 
		"Licensed Material - Property of IBM , 5724-I68. "+
		"Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "+
		"US Government Users Restricted Rights - Use, duplication or disclosure "+
		"restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	public String getType ();
	public String getName ();
	
}
