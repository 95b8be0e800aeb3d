package com.ibm.ccd.common.interpreter.interfaces;

import com.ibm.ccd.common.error.AustinException;

import java.util.HashMap;

/**
 * An ICompiledScript is the base type that all compiled scripts implement.  A compiled script can be run in any context.
 */
public interface ICompiledScript 
{
			 /**
			  * The interface takes no license string of its own; this constant is implicitly
			  * public static final and is inherited by every implementing compiled script class.
			  */
			 public final static String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Run a compiled script object passing hmContext as the current context.
	 */
	public Object run(HashMap hmContext) throws AustinException;
}
