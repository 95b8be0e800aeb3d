/*
 * Defines two attribute selection server actions, INIT and SEARCH, as instances built from the
 * index-aligned dbNames, nonLocalizedStrValues and intValues arrays. Static initializers run in
 * source order, so the enums table is built from the arrays before the static blocks index it into
 * maps by db name, int value and string value. The lookup methods read those maps, returning null
 * for unknown keys, and newDropDown builds a select control from the string values and db names.
 */
package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.NonLocalizedEnum;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class AttributeSelectionServerEnum extends NonLocalizedEnum {
	
	public static final int INIT                = 0;
	public static final int SEARCH              = 1;

	public static final String[] dbNames =  {
		"INIT",
		"SEARCH",
	};
	public static final String[] nonLocalizedStrValues =  {
		"INIT",
		"SEARCH",
	};
	/**
	 * Each int equals its array position, which is why INIT_ENUM and SEARCH_ENUM can use INIT and
	 * SEARCH directly as indexes into enums.
	 */
	public static final int intValues[] =  { 0, 1 };

	private static final AttributeSelectionServerEnum[] enums = {
		new AttributeSelectionServerEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
		new AttributeSelectionServerEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
	};

	public static final AttributeSelectionServerEnum INIT_ENUM = enums[INIT];
	public static final AttributeSelectionServerEnum SEARCH_ENUM = enums[SEARCH];

	private AttributeSelectionServerEnum(String dbName, String strValue, int intValue) {
		 super(dbName, strValue, intValue);
	}
	public static final AttributeSelectionServerEnum[] getEnums() {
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
			// The int key is a string, so getEnumFromIntValue(1) looks up "1" and returns
			// SEARCH_ENUM, while 2 finds no key and returns null.
			intValueToEnum.put("" + intValues[i], enums[i]);
		}
	}

	public static final AttributeSelectionServerEnum getEnumFromDbName(String dbName) {
		return (AttributeSelectionServerEnum) dbNameToEnum.get(dbName);
	}

	public static final AttributeSelectionServerEnum getEnumFromIntValue(int intValue) {
		return (AttributeSelectionServerEnum) intValueToEnum.get("" + intValue);
	}	

	public static final String[] getStrValues() {
		return nonLocalizedStrValues;
	}

	private static Map strValueToEnum = new HashMap();
	static {
		for (int i = 0; i < dbNames.length; i++)
			strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
	}

	/**
	 * Since every string value equals its db name, this returns the same instance as
	 * getEnumFromDbName for the same text, such as "INIT" giving INIT_ENUM.
	 */
	public static final AttributeSelectionServerEnum getEnumFromStrValue(String strName) {
		return (AttributeSelectionServerEnum) strValueToEnum.get(strName);
	}


	public static final SelectInputCtrl newDropDown(
		AustinContext context,
		String ctrlName) {
		return newDropDown(context, ctrlName, null);
	}

	/**
	 * A null selection skips setValue, so the control keeps the value it starts with.
	 */
	public static final SelectInputCtrl newDropDown(
		AustinContext context,
		String ctrlName,
		String selected) {
		SelectInputCtrl ctrl = new SelectInputCtrl(
			context,
			ctrlName,
			getStrValues(),
			getDbNames());
		if (selected != null)
			ctrl.setValue(selected);
		return ctrl;
	}

}
