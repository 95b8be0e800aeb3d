/*
 * Declares a single transformation step: an implementation gets a context and a DOM node and may
 * throw AustinException. The nested context type has no methods and only marks what is passed in.
 */
package com.ibm.ccd.envexpimp.migration;

import com.ibm.ccd.common.error.AustinException;

import org.w3c.dom.Node;

interface IAutomaticTransformer {
	public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. Copyright Examplesoft Co. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Co.";

	public void tranform(IAutomaticTransformerContext transCtx, Node node) throws AustinException;

	interface IAutomaticTransformerContext {
	}
}
