package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Fixed set of three recipient kinds: USER, ROLE and ALL, created only here through the private
 * constructor.
 */
public final class RecipientTypeEnum extends com.ibm.ccd.common.enums.Enum
{
	private RecipientTypeEnum(String dbName, int strIndex, int intValue)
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
		// Labels are localized for this context while the option values are the dbNames, so both
		// arrays must stay in the same order.
		SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(ctx), getDbNames());
		if (value != null)
			ctrl.setValue(value);
		return ctrl;
	}

	// constants for database names
	public static final String[] dbNames = new String[] {
		"USER",
		"ROLE",
		"ALL"
	};

	// constants for string value resource ids
	public static final int[] strIndices = new int[] {
		ResourceList.RECIPIENTTYPEENUM_ENUM_STR_USER,
		ResourceList.RECIPIENTTYPEENUM_ENUM_STR_ROLE,
		ResourceList.RECIPIENTTYPEENUM_ENUM_STR_ALL
	};

	// constants for integer values
	public static final int[] intValues = new int[] {
		0,
		1,
		2
	};

	// an array of all valid enum values.
	// NOTE that this list MUST be ordered to match
	// the dbNames, strIndices, and intValues arrays
	private static final RecipientTypeEnum[] enums = new RecipientTypeEnum[] {
				// USER ordinal = 0
			new RecipientTypeEnum(
				dbNames[0],
				strIndices[0],
				intValues[0]),
				// ROLE ordinal = 1
			new RecipientTypeEnum(
				dbNames[1],
				strIndices[1],
				intValues[1]),
				// ALL ordinal = 2
			new RecipientTypeEnum(
				dbNames[2],
				strIndices[2],
				intValues[2])
	};

	// constants for each of the enum values
	public static final int USER = 0;
	/**
	 * Each constant must equal its entry's position in enums[], because the _ENUM aliases index
	 * that array.
	 */
	public static final int ROLE = 1;
	public static final int ALL = 2;

	// public enums; each of which can be referenced by other classes directly
	// These enums are simply friendly aliases to the values provided by enums[].
	// Each of these enum values will be initialized to the corresponding value in enums[].
	public static final RecipientTypeEnum USER_ENUM = RecipientTypeEnum.enums[USER];
	/**
	 * These aliases read enums[] during static initialization, so enums[] must stay declared above
	 * them.
	 */
	public static final RecipientTypeEnum ROLE_ENUM = RecipientTypeEnum.enums[ROLE];
	public static final RecipientTypeEnum ALL_ENUM = RecipientTypeEnum.enums[ALL];

	// local maps to enums
	private static Map dbNameToEnum = new HashMap();
	/**
	 * Keys are int values turned into strings, so 2 is stored under "2".
	 */
	private static Map intValueToEnum = new HashMap();

	//initialize intValue and db name maps
	static
	{
		// A duplicate dbName or int value would overwrite the earlier entry, and the loop assumes
		// intValues and enums match dbNames in length.
		for (int i = 0; i < dbNames.length; i++)
		{
			dbNameToEnum.put(dbNames[i], enums[i]);
			intValueToEnum.put("" + intValues[i], enums[i]);
		}
	}

	// public wrapper methods around map methods
	public static final RecipientTypeEnum[] getEnums() { return enums; }
	/**
	 * The arrays are returned as they are, so changes made by a caller affect all users.
	 */
	public static final String[] getDbNames() { return dbNames; }
	public static final int[] getIntValues() { return intValues; }

	public static final RecipientTypeEnum getEnumFromDbName(String dbName)
	{
		return (RecipientTypeEnum)dbNameToEnum.get(dbName);
	}
	
	public static final RecipientTypeEnum getEnumFromIntValue(int intValue)
	{
		// An int with no entry, e.g. 3, returns null.
		return (RecipientTypeEnum)intValueToEnum.get("" + intValue);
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
	public static final RecipientTypeEnum getEnumFromStrValue(AustinContext ctx, String strName)
		throws AustinException
	{
		for (int i = 0; i < strIndices.length; i++)
		{
			String strVal = ctx.getMessage(strIndices[i], null);
			// Only an exact, case-sensitive match with the label in the context's locale is found.
			if (strVal.equals(strName))
				return enums[i];
		}
		
		// if we get here, we have not found a match
		throw new AustinException(
			ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strName }));
	}
}
