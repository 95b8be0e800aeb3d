package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.NonLocalizedEnum;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Two catalog attribute names whose display strings are fixed text rather than resource ids, so no
 * context is needed to read them.
 */
public final class RelationCatalogAttributesEnum extends NonLocalizedEnum
{
	private RelationCatalogAttributesEnum(String dbName, String strValue, int intValue)
	{
		super(dbName, strValue, intValue);
	}

	// Convenience method to be used to generate SelectInput controls
	public static final SelectInputCtrl newDropDown(AustinContext ctx, String name)
	{
		return newDropDown(ctx, name, null);
	}
	
	// Convenience method to be used to generate SelectInput controls.
	// This method allows the user to provide a db name value that will
	// be used to select the value in the list.
	public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value)
	{
		// Labels and option values come from parallel arrays; here both hold the same text.
		SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(), getDbNames());
		if (value != null)
			ctrl.setValue(value);
		return ctrl;
	}

	// constants for database names
	public static final String[] dbNames = new String[] {
		"SPEC_ID",
		"RULE_ID"
	};

	// constants for string values
	public static final String[] nonLocalizedStrValues = new String[] {
		"SPEC_ID",
		"RULE_ID"
	};

	// constants for integer values
	public static final int[] intValues = new int[] {
		0,
		1
	};

	// an array of all valid enum values.
	// NOTE that this list MUST be ordered to match
	// the dbNames, nonLocalizedStrValues, and intValues arrays
	private static final RelationCatalogAttributesEnum[] enums = new RelationCatalogAttributesEnum[] {
				// SPEC_ID ordinal = 0
			new RelationCatalogAttributesEnum(
				dbNames[0],
				nonLocalizedStrValues[0],
				intValues[0]),
				// RULE_ID ordinal = 1
			new RelationCatalogAttributesEnum(
				dbNames[1],
				nonLocalizedStrValues[1],
				intValues[1])
	};

	// constants for each of the enum values
	public static final int SPEC_ID = 0;
	/**
	 * Index constants must match the positions in enums[], since the aliases below index it.
	 */
	public static final int RULE_ID = 1;

	// public enums; each of which can be referenced by other classes directly
	// These enums are simply friendly aliases to the values provided by enums[].
	// Each of these enum values will be initialized to the corresponding value in enums[].
	public static final RelationCatalogAttributesEnum SPEC_ID_ENUM = RelationCatalogAttributesEnum.enums[SPEC_ID];
	/**
	 * Depends on enums[] already being set, which the declaration order above ensures.
	 */
	public static final RelationCatalogAttributesEnum RULE_ID_ENUM = RelationCatalogAttributesEnum.enums[RULE_ID];

	// local maps to enums
	private static Map dbNameToEnum = new HashMap();
	private static Map strValueToEnum;
	/**
	 * Keys are stringified ints, e.g. 1 becomes "1".
	 */
	private static Map intValueToEnum = new HashMap();

	//initialize intValue, db name and string value maps
	static
	{
		for (int i = 0; i < dbNames.length; i++)
		{
			dbNameToEnum.put(dbNames[i], enums[i]);
			intValueToEnum.put("" + intValues[i], enums[i]);
		}
		strValueToEnum = new HashMap();
		// The loop is bounded by dbNames, so nonLocalizedStrValues must be at least as long; a
		// repeated string keeps the last enum.
		for (int i = 0; i < dbNames.length; i++)
			strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
	}

	// public wrapper methods around map methods
	public static final RelationCatalogAttributesEnum[] getEnums() { return enums; }
	/**
	 * The live arrays are returned without copying.
	 */
	public static final String[] getDbNames() { return dbNames; }
	public static final int[] getIntValues() { return intValues; }

	public static final RelationCatalogAttributesEnum getEnumFromDbName(String dbName)
	{
		return (RelationCatalogAttributesEnum)dbNameToEnum.get(dbName);
	}
	
	public static final RelationCatalogAttributesEnum getEnumFromIntValue(int intValue)
	{
		return (RelationCatalogAttributesEnum)intValueToEnum.get("" + intValue);
	}

	// return the list of all string values
	public static final String[] getStrValues()
	{
		// This is the static array itself, so a caller writing into it changes every later
		// drop-down.
		return nonLocalizedStrValues;
	}

	// returns null if no enum has the specified strName
	public static final RelationCatalogAttributesEnum getEnumFromStrValue(String strName)
	{
		// An exact, case-sensitive match; a null or unknown name returns null and never throws.
		return (RelationCatalogAttributesEnum)strValueToEnum.get(strName);
	}
}
