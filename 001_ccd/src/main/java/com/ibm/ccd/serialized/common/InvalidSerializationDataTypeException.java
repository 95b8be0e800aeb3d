/*
 * Adds no state or behavior of its own: its four constructors forward a message, a cause and, in
 * one of them, a logging flag straight to AustinException, so it differs from its parent only in
 * type, letting callers catch it separately.
 */
package com.ibm.ccd.serialized.common;

import com.ibm.ccd.common.error.AustinException;

public class InvalidSerializationDataTypeException extends AustinException
{
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68." +
    " Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights -" +
    " Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	public InvalidSerializationDataTypeException(String sMsg) {
		super(sMsg);
	}

	public InvalidSerializationDataTypeException(String sMsg, Throwable t) {
		super(sMsg, t);
	}
	
	public InvalidSerializationDataTypeException(String sMsg, Throwable t, boolean bLogging) {
		super(sMsg, t, bLogging);
	}

	
	
	public InvalidSerializationDataTypeException(Throwable t) {
		super(t);
	}

	
	


}
