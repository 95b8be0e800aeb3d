package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Fixed set of five performance-log statistics; every instance lives in enums[] and is reached
 * through the constants, maps or lookups below, since the constructor is private.
 */
public final class PerfLogEnum extends com.ibm.ccd.common.enums.Enum
{
	private PerfLogEnum(String dbName, int strIndex, int intValue)
	{
		super(dbName, strIndex, intValue);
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
		// Labels are localized for this context while the submitted option values are the dbNames,
		// so the same index in both arrays must describe the same entry.
		SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(ctx), getDbNames());
		// A null value leaves the control's default selection; a value that is not one of the
		// dbNames is passed to setValue unchanged.
		if (value != null)
			ctrl.setValue(value);
		return ctrl;
	}

	// constants for database names
	public static final String[] dbNames = new String[] {
		"MIN_ELAPSED_TIME",
		"MAX_ELAPSED_TIME",
		"AVG_ELAPSED_TIME",
		"STDDEV_ELAPSED_TIME",
		"COUNT"
	};

	// constants for string value resource ids
	public static final int[] strIndices = new int[] {
		ResourceList.PERFLOGENUM_ENUM_STR_MIN_ELAPSED_TIME,
		ResourceList.PERFLOGENUM_ENUM_STR_MAX_ELAPSED_TIME,
		ResourceList.PERFLOGENUM_ENUM_STR_AVG_ELAPSED_TIME,
		ResourceList.PERFLOGENUM_ENUM_STR_STDDEV_ELAPSED_TIME,
		ResourceList.PERFLOGENUM_ENUM_STR_COUNT
	};

	// constants for integer values
	public static final int[] intValues = new int[] {
		0,
		1,
		2,
		3,
		4
	};

	// an array of all valid enum values.
	// NOTE that this list MUST be ordered to match
	// the dbNames, strIndices, and intValues arrays
	private static final PerfLogEnum[] enums = new PerfLogEnum[] {
				// MIN_ELAPSED_TIME ordinal = 0
			new PerfLogEnum(
				dbNames[0],
				strIndices[0],
				intValues[0]),
				// MAX_ELAPSED_TIME ordinal = 1
			new PerfLogEnum(
				dbNames[1],
				strIndices[1],
				intValues[1]),
				// AVG_ELAPSED_TIME ordinal = 2
			new PerfLogEnum(
				dbNames[2],
				strIndices[2],
				intValues[2]),
				// STDDEV_ELAPSED_TIME ordinal = 3
			new PerfLogEnum(
				dbNames[3],
				strIndices[3],
				intValues[3]),
				// COUNT ordinal = 4
			new PerfLogEnum(
				dbNames[4],
				strIndices[4],
				intValues[4])
	};

	// constants for each of the enum values
	public static final int MIN_ELAPSED_TIME = 0;
	/**
	 * Each index constant must equal the position of its entry in enums[], since the _ENUM aliases
	 * below index that array directly.
	 */
	public static final int MAX_ELAPSED_TIME = 1;
	public static final int AVG_ELAPSED_TIME = 2;
	public static final int STDDEV_ELAPSED_TIME = 3;
	public static final int COUNT = 4;

	// public enums; each of which can be referenced by other classes directly
	// These enums are simply friendly aliases to the values provided by enums[].
	// Each of these enum values will be initialized to the corresponding value in enums[].
	public static final PerfLogEnum MIN_ELAPSED_TIME_ENUM = PerfLogEnum.enums[MIN_ELAPSED_TIME];
	/**
	 * These aliases read enums[] during static initialization, so enums[] must stay declared above
	 * them.
	 */
	public static final PerfLogEnum MAX_ELAPSED_TIME_ENUM = PerfLogEnum.enums[MAX_ELAPSED_TIME];
	public static final PerfLogEnum AVG_ELAPSED_TIME_ENUM = PerfLogEnum.enums[AVG_ELAPSED_TIME];
	public static final PerfLogEnum STDDEV_ELAPSED_TIME_ENUM = PerfLogEnum.enums[STDDEV_ELAPSED_TIME];
	public static final PerfLogEnum COUNT_ENUM = PerfLogEnum.enums[COUNT];

	// local maps to enums
	private static Map dbNameToEnum = new HashMap();
	/**
	 * Keys are the decimal strings of the int values, e.g. 3 is stored under "3"; lookups must
	 * build the key the same way.
	 */
	private static Map intValueToEnum = new HashMap();

	//initialize intValue and db name maps
	static
	{
		// The loop bound comes from dbNames, so intValues and enums must be at least as long; a
		// duplicate dbName or int value would keep only the last entry.
		for (int i = 0; i < dbNames.length; i++)
		{
			dbNameToEnum.put(dbNames[i], enums[i]);
			intValueToEnum.put("" + intValues[i], enums[i]);
		}
	}

	// public wrapper methods around map methods
	public static final PerfLogEnum[] getEnums() { return enums; }
	/**
	 * These return the live static arrays, so a caller that writes into one changes the mapping
	 * for every later caller.
	 */
	public static final String[] getDbNames() { return dbNames; }
	public static final int[] getIntValues() { return intValues; }

	public static final PerfLogEnum getEnumFromDbName(String dbName)
	{
		return (PerfLogEnum)dbNameToEnum.get(dbName);
	}
	
	public static final PerfLogEnum getEnumFromIntValue(int intValue)
	{
		// Any int with no entry, such as -1 or 5, yields null rather than an exception.
		return (PerfLogEnum)intValueToEnum.get("" + intValue);
	}

	// return a list of all string values available to the context
	public static final String[] getStrValues(AustinContext ctx)
	{
		String[] strValues = new String[strIndices.length];
		for (int i = 0; i < strIndices.length; i++)
			strValues[i] = ctx.getMessage(strIndices[i], null);
		return strValues;
	}

	// the following will throw an AustinException if the list of string names does not
	// contain the specified strName
	public static final PerfLogEnum getEnumFromStrValue(AustinContext ctx, String strName)
		throws AustinException
	{
		for (int i = 0; i < strIndices.length; i++)
		{
			String strVal = ctx.getMessage(strIndices[i], null);
			// Matching is an exact, case-sensitive comparison against the localized label, so a
			// label from another locale will not match; the first equal label wins.
			if (strVal.equals(strName))
				return enums[i];
		}
		
		// if we get here, we have not found a match
		throw new AustinException(
			ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strName }));
	}
}
