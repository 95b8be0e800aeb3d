/*
 * Defines a closed set of two attribute group types, GENERAL and SEARCH_TEMPLATE, each an instance
 * built from the index-aligned dbNames, nonLocalizedStrValues and intValues arrays. Static
 * initializers run top to bottom, so the arrays are filled before enums is built, and enums is
 * built before the maps that index it by db name, by int value held as a string, and by string
 * value. The lookup methods read those maps, and newDropDown hands the string values and db names
 * to a select control.
 */
package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.NonLocalizedEnum;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class AttributeGroupTypeEnum extends NonLocalizedEnum {
	
	public static final int GENERAL          = 0;
	public static final int SEARCH_TEMPLATE  = 1;

	public static final String[] dbNames =  {
		"GENERAL",
		"SEARCH_TEMPLATE",
	};
	public static final String[] nonLocalizedStrValues =  {
		"GENERAL",
		"SEARCH_TEMPLATE",
	};
	public static final int intValues[] =  { 0, 1 };

	/**
	 * Entry i combines element i of the three arrays, so all of them must keep the same length and
	 * order.
	 */
	private static final AttributeGroupTypeEnum[] enums = {
		new AttributeGroupTypeEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
		new AttributeGroupTypeEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
	};

	public static final AttributeGroupTypeEnum GENERAL_ENUM = enums[GENERAL];
	public static final AttributeGroupTypeEnum SEARCH_TEMPLATE_ENUM = enums[SEARCH_TEMPLATE];

	private AttributeGroupTypeEnum(String dbName, String strValue, int intValue) {
		 super(dbName, strValue, intValue);
	}
	public static final AttributeGroupTypeEnum[] getEnums() {
		return enums;
	}

	public static final String[] getDbNames() {
		return dbNames;
	}
	public static final int[] getIntValues() {
		return intValues;
	}

	private static Map dbNameToEnum = new HashMap();
	private static Map intValueToEnum = new HashMap();
	static {
		for (int i = 0; i < dbNames.length; i++) {
			dbNameToEnum.put(dbNames[i], enums[i]);
			// The int is stored as its decimal string, so 1 becomes "1"; getEnumFromIntValue
			// builds the same kind of key, and an unmatched value such as 5 finds nothing and
			// yields null.
			intValueToEnum.put("" + intValues[i], enums[i]);
		}
	}

	public static final AttributeGroupTypeEnum getEnumFromDbName(String dbName) {
		return (AttributeGroupTypeEnum) dbNameToEnum.get(dbName);
	}

	public static final AttributeGroupTypeEnum getEnumFromIntValue(int intValue) {
		return (AttributeGroupTypeEnum) intValueToEnum.get("" + intValue);
	}	

	public static final String[] getStrValues() {
		return nonLocalizedStrValues;
	}

	private static Map strValueToEnum = new HashMap();
	static {
		for (int i = 0; i < dbNames.length; i++)
			strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
	}

	public static final AttributeGroupTypeEnum getEnumFromStrValue(String strName) {
		return (AttributeGroupTypeEnum) strValueToEnum.get(strName);
	}


	public static final SelectInputCtrl newDropDown(
		AustinContext context,
		String ctrlName) {
		return newDropDown(context, ctrlName, null);
	}

	public static final SelectInputCtrl newDropDown(
		AustinContext context,
		String ctrlName,
		String selected) {
		SelectInputCtrl ctrl = new SelectInputCtrl(
			context,
			ctrlName,
			getStrValues(),
			getDbNames());
		// A null selection skips setValue, leaving whatever value the control starts with.
		if (selected != null)
			ctrl.setValue(selected);
		return ctrl;
	}

}
