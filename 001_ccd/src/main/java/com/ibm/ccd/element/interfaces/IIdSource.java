package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.common.error.AustinException;

public interface IIdSource {

	public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. Copyright Acme Software 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

	int size() throws AustinException;

	/**
	 * The start and end index pick out one page of ids; the plain form returns every id.
	 */
	int[] getIds(int start, int end) throws AustinException;

	int[] getIds() throws AustinException;
}
