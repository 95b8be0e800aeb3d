package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.NonLocalizedEnum;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Three relationship directions whose display strings are fixed text, so no context is needed for
 * labels or lookups.
 */
public final class RelationshipDirectionEnum extends NonLocalizedEnum
{
	private RelationshipDirectionEnum(String dbName, String strValue, int intValue)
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
		// Labels and option values are parallel arrays, identical text here, so setValue can take
		// either one.
		SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(), getDbNames());
		if (value != null)
			ctrl.setValue(value);
		return ctrl;
	}

	// constants for database names
	public static final String[] dbNames = new String[] {
		"TO",
		"FROM",
		"UNDEFINED"
	};

	// constants for string values
	public static final String[] nonLocalizedStrValues = new String[] {
		"TO",
		"FROM",
		"UNDEFINED"
	};

	// constants for integer values
	public static final int[] intValues = new int[] {
		0,
		1,
		2
	};

	// an array of all valid enum values.
	// NOTE that this list MUST be ordered to match
	// the dbNames, nonLocalizedStrValues, and intValues arrays
	private static final RelationshipDirectionEnum[] enums = new RelationshipDirectionEnum[] {
				// TO ordinal = 0
			new RelationshipDirectionEnum(
				dbNames[0],
				nonLocalizedStrValues[0],
				intValues[0]),
				// FROM ordinal = 1
			new RelationshipDirectionEnum(
				dbNames[1],
				nonLocalizedStrValues[1],
				intValues[1]),
				// UNDEFINED ordinal = 2
			new RelationshipDirectionEnum(
				dbNames[2],
				nonLocalizedStrValues[2],
				intValues[2])
	};

	// constants for each of the enum values
	public static final int TO = 0;
	/**
	 * Index constants must match the positions in enums[]; the aliases below index it directly.
	 */
	public static final int FROM = 1;
	public static final int UNDEFINED = 2;

	// public enums; each of which can be referenced by other classes directly
	// These enums are simply friendly aliases to the values provided by enums[].
	// Each of these enum values will be initialized to the corresponding value in enums[].
	public static final RelationshipDirectionEnum TO_ENUM = RelationshipDirectionEnum.enums[TO];
	/**
	 * These aliases rely on enums[] being initialized earlier in declaration order.
	 */
	public static final RelationshipDirectionEnum FROM_ENUM = RelationshipDirectionEnum.enums[FROM];
	public static final RelationshipDirectionEnum UNDEFINED_ENUM = RelationshipDirectionEnum.enums[UNDEFINED];

	// local maps to enums
	private static Map dbNameToEnum = new HashMap();
	private static Map strValueToEnum;
	/**
	 * Keys are stringified ints, so 2 (UNDEFINED) is stored under "2".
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
		// The loop is bounded by dbNames, so the string array must match its length; a duplicate
		// string keeps the last enum.
		for (int i = 0; i < dbNames.length; i++)
			strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
	}

	// public wrapper methods around map methods
	public static final RelationshipDirectionEnum[] getEnums() { return enums; }
	public static final String[] getDbNames() { return dbNames; }
	/**
	 * The arrays are returned uncopied and shared with every caller.
	 */
	public static final int[] getIntValues() { return intValues; }

	public static final RelationshipDirectionEnum getEnumFromDbName(String dbName)
	{
		return (RelationshipDirectionEnum)dbNameToEnum.get(dbName);
	}
	
	public static final RelationshipDirectionEnum getEnumFromIntValue(int intValue)
	{
		return (RelationshipDirectionEnum)intValueToEnum.get("" + intValue);
	}

	// return the list of all string values
	public static final String[] getStrValues()
	{
		// The shared static array is returned, so callers must not write into it.
		return nonLocalizedStrValues;
	}

	// returns null if no enum has the specified strName
	public static final RelationshipDirectionEnum getEnumFromStrValue(String strName)
	{
		// A missing or differently cased name returns null rather than throwing.
		return (RelationshipDirectionEnum)strValueToEnum.get(strName);
	}
}
