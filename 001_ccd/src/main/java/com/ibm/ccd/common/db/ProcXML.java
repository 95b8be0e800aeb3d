/*
 * Holds empty static stub and semantics tables, with LAST set to zero.
 */
package com.ibm.ccd.common.db;

class ProcXML {

	static String[] callStubs = {

	};

	static int[][] callSemantics = {

	};

	static int LAST = 0;

}
