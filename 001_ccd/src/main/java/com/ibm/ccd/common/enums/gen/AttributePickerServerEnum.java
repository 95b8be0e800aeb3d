/*
 * Defines eleven attribute picker server actions, INIT through BROWSE_TO_NODE, as instances built
 * from three index-aligned arrays of db names, string values and ints. Static fields initialize in
 * source order: the arrays first, then the enums table, the named *_ENUM fields, and last the
 * three lookup maps filled by the static blocks. Callers resolve an action by db name, by int or
 * by string value through those maps, or list all actions in a select control through newDropDown.
 */
package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.NonLocalizedEnum;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class AttributePickerServerEnum extends NonLocalizedEnum {
	
	/**
	 * Each int constant equals its position in the arrays, which lets the *_ENUM fields below use
	 * it as an index into enums; BROWSE_TO_NODE is 10 and so picks the eleventh entry.
	 */
	public static final int INIT                = 0;
	public static final int SEARCH              = 1;
	public static final int SEARCH_PAGE_LIST    = 2;
	public static final int SEARCH_PAGE_BROWSERS = 3;
	public static final int REFINE_SEARCH_TO_NODE = 4;
	public static final int BROWSE_NODE         = 5;
	public static final int VIEW_GROUP          = 6;
	public static final int BROWSE_NODE_FOR_GROUP = 7;
	public static final int GET_COMPANY_LOCALES = 8;
	public static final int SAVE_GROUP          = 9;
	public static final int BROWSE_TO_NODE      = 10;

	public static final String[] dbNames =  {
		"INIT",
		"SEARCH",
		"SEARCH_PAGE_LIST",
		"SEARCH_PAGE_BROWSERS",
		"REFINE_SEARCH_TO_NODE",
		"BROWSE_NODE",
		"VIEW_GROUP",
		"BROWSE_NODE_FOR_GROUP",
		"GET_COMPANY_LOCALES",
		"SAVE_GROUP",
		"BROWSE_TO_NODE",
	};
	public static final String[] nonLocalizedStrValues =  {
		"INIT",
		"SEARCH",
		"SEARCH_PAGE_LIST",
		"SEARCH_PAGE_BROWSERS",
		"REFINE_SEARCH_TO_NODE",
		"BROWSE_NODE",
		"VIEW_GROUP",
		"BROWSE_NODE_FOR_GROUP",
		"GET_COMPANY_LOCALES",
		"SAVE_GROUP",
		"BROWSE_TO_NODE",
	};
	/**
	 * These repeat the positions 0 to 10, so getEnumFromIntValue(n) returns enums[n] for n in that
	 * range and null for any other n.
	 */
	public static final int intValues[] =  { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };

	/**
	 * Entries must stay in this order, because moving one would pair a *_ENUM field with an
	 * instance carrying a different name.
	 */
	private static final AttributePickerServerEnum[] enums = {
		new AttributePickerServerEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
		new AttributePickerServerEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
		new AttributePickerServerEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
		new AttributePickerServerEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
		new AttributePickerServerEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]),
		new AttributePickerServerEnum(dbNames[5], nonLocalizedStrValues[5], intValues[5]),
		new AttributePickerServerEnum(dbNames[6], nonLocalizedStrValues[6], intValues[6]),
		new AttributePickerServerEnum(dbNames[7], nonLocalizedStrValues[7], intValues[7]),
		new AttributePickerServerEnum(dbNames[8], nonLocalizedStrValues[8], intValues[8]),
		new AttributePickerServerEnum(dbNames[9], nonLocalizedStrValues[9], intValues[9]),
		new AttributePickerServerEnum(dbNames[10], nonLocalizedStrValues[10], intValues[10]),
	};

	/**
	 * These fields read enums, so they have to stay below its declaration in the source.
	 */
	public static final AttributePickerServerEnum INIT_ENUM = enums[INIT];
	public static final AttributePickerServerEnum SEARCH_ENUM = enums[SEARCH];
	public static final AttributePickerServerEnum SEARCH_PAGE_LIST_ENUM = enums[SEARCH_PAGE_LIST];
	public static final AttributePickerServerEnum SEARCH_PAGE_BROWSERS_ENUM = enums[SEARCH_PAGE_BROWSERS];
	public static final AttributePickerServerEnum REFINE_SEARCH_TO_NODE_ENUM = enums[REFINE_SEARCH_TO_NODE];
	public static final AttributePickerServerEnum BROWSE_NODE_ENUM = enums[BROWSE_NODE];
	public static final AttributePickerServerEnum VIEW_GROUP_ENUM = enums[VIEW_GROUP];
	public static final AttributePickerServerEnum BROWSE_NODE_FOR_GROUP_ENUM = enums[BROWSE_NODE_FOR_GROUP];
	public static final AttributePickerServerEnum GET_COMPANY_LOCALES_ENUM = enums[GET_COMPANY_LOCALES];
	public static final AttributePickerServerEnum SAVE_GROUP_ENUM = enums[SAVE_GROUP];
	public static final AttributePickerServerEnum BROWSE_TO_NODE_ENUM = enums[BROWSE_TO_NODE];

	private AttributePickerServerEnum(String dbName, String strValue, int intValue) {
		 super(dbName, strValue, intValue);
	}
	public static final AttributePickerServerEnum[] getEnums() {
		return enums;
	}

	public static final String[] getDbNames() {
		return dbNames;
	}
	public static final int[] getIntValues() {
		return intValues;
	}

	/**
	 * The maps are declared above the static block that fills them, so they already exist when it
	 * runs; they use raw types, so each lookup casts the value back.
	 */
	private static Map dbNameToEnum = new HashMap();
	private static Map intValueToEnum = new HashMap();
	static {
		// The bound comes from dbNames.length alone, so a shorter companion array would throw
		// ArrayIndexOutOfBoundsException during class initialization; a repeated name would let
		// the later put replace the earlier one.
		for (int i = 0; i < dbNames.length; i++) {
			dbNameToEnum.put(dbNames[i], enums[i]);
			intValueToEnum.put("" + intValues[i], enums[i]);
		}
	}

	/**
	 * The match is exact and case-sensitive: "SEARCH" gives SEARCH_ENUM, while "search", null or
	 * any unknown name gives null.
	 */
	public static final AttributePickerServerEnum getEnumFromDbName(String dbName) {
		return (AttributePickerServerEnum) dbNameToEnum.get(dbName);
	}

	public static final AttributePickerServerEnum getEnumFromIntValue(int intValue) {
		return (AttributePickerServerEnum) intValueToEnum.get("" + intValue);
	}	

	public static final String[] getStrValues() {
		return nonLocalizedStrValues;
	}

	private static Map strValueToEnum = new HashMap();
	static {
		// Every string value equals its db name, so this map holds the same pairs as dbNameToEnum;
		// "SAVE_GROUP" maps to SAVE_GROUP_ENUM in both.
		for (int i = 0; i < dbNames.length; i++)
			strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
	}

	public static final AttributePickerServerEnum getEnumFromStrValue(String strName) {
		return (AttributePickerServerEnum) strValueToEnum.get(strName);
	}


	public static final SelectInputCtrl newDropDown(
		AustinContext context,
		String ctrlName) {
		return newDropDown(context, ctrlName, null);
	}

	/**
	 * The string values and db names go to the control as two lists in the same index order, and
	 * the selection is applied only when it is not null.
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
