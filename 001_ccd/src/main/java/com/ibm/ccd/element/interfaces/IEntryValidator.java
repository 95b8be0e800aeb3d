/*
 * Declares a validator that checks an entry tree from its root EntryNode.
 */
package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.serialized.common.EntryNode;

/**
 * Interface for entry validators.
 * 
 */
public interface IEntryValidator {
	public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. Copyright Acme Software 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

	public boolean isValid(EntryNode rootNode);

	/**
	 * Takes no argument, so any error it returns is read from the validator instance and not from
	 * the node.
	 */
	public ValidationError getValidationError();

}
