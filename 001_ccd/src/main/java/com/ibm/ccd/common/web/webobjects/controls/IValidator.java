package com.ibm.ccd.common.web.webobjects.controls;

/**
 * <code>IValidator</code> is an interface for objects that have a validation component and a mechanism for error
 * messages.
 */
public interface IValidator {
	/**
	 * copyright
	 */
	public static final String copyright = "Licensed Material - Property of Acme Corp , 5724-I68. Copyright Acme Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	/** Allows the ctrl itself to decide if it should validate or not. */
	boolean 	validate();
	
	/** This could be used for circumstances where the caller can determine the need to validate */
	boolean 	validate(Object validateParms);
	
	/** Returns the current error message. */
	String 		getErrorMessage();
	
	/** The ctrl must have some way of setting an error message. */
	void 		setErrorMessage(String message); 
	
	/** The ctrl must have a way of determining whether or not it is considered to be valid */
	boolean		isValid();

}
