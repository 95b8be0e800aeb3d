package com.ibm.ccd.common.jspTools;

public interface CurrencyIF
{
	String copyright = "Licensed Material - Property of Acme , 5724-I68. Copyright Acme Ltd. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";

	/**
	 * Currency codes used as int constants, numbered from 0.
	 */
	int US_DOLLAR = 0;
	int CANADIAN_DOLLAR = 1;
	int UK_POUND = 2;
}
