package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Six request states, each stored as a one-letter db name, e.g. "P" for PENDING and "N" for NEW,
 * with localized labels.
 */
public final class RequestStatusEnum extends com.ibm.ccd.common.enums.Enum
{
	private RequestStatusEnum(String dbName, int strIndex, int intValue)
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
		// Option values are the one-letter dbNames and the labels are localized, so both must stay
		// in the same order.
		SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(ctx), getDbNames());
		// Pass a one-letter db name such as "A" to preselect an entry; null leaves the default
		// selection.
		if (value != null)
			ctrl.setValue(value);
		return ctrl;
	}

	// constants for database names
	public static final String[] dbNames = new String[] {
		"P",
		"R",
		"A",
		"C",
		"G",
		"N"
	};

	// constants for string value resource ids
	public static final int[] strIndices = new int[] {
		ResourceList.REQUESTSTATUSENUM_ENUM_STR_PENDING,
		ResourceList.REQUESTSTATUSENUM_ENUM_STR_REJECTED,
		ResourceList.REQUESTSTATUSENUM_ENUM_STR_APPROVED,
		ResourceList.REQUESTSTATUSENUM_ENUM_STR_CANCELED,
		ResourceList.REQUESTSTATUSENUM_ENUM_STR_RUNNING,
		ResourceList.REQUESTSTATUSENUM_ENUM_STR_NEW
	};

	// constants for integer values
	public static final int[] intValues = new int[] {
		0,
		1,
		2,
		3,
		4,
		5
	};

	// an array of all valid enum values.
	// NOTE that this list MUST be ordered to match
	// the dbNames, strIndices, and intValues arrays
	private static final RequestStatusEnum[] enums = new RequestStatusEnum[] {
				// PENDING ordinal = 0
			new RequestStatusEnum(
				dbNames[0],
				strIndices[0],
				intValues[0]),
				// REJECTED ordinal = 1
			new RequestStatusEnum(
				dbNames[1],
				strIndices[1],
				intValues[1]),
				// APPROVED ordinal = 2
			new RequestStatusEnum(
				dbNames[2],
				strIndices[2],
				intValues[2]),
				// CANCELED ordinal = 3
			new RequestStatusEnum(
				dbNames[3],
				strIndices[3],
				intValues[3]),
				// RUNNING ordinal = 4
			new RequestStatusEnum(
				dbNames[4],
				strIndices[4],
				intValues[4]),
				// NEW ordinal = 5
			new RequestStatusEnum(
				dbNames[5],
				strIndices[5],
				intValues[5])
	};

	// constants for each of the enum values
	public static final int PENDING = 0;
	/**
	 * Each constant must equal its entry's index in enums[]; NEW is 5 even though it comes last in
	 * the list, not first.
	 */
	public static final int REJECTED = 1;
	public static final int APPROVED = 2;
	public static final int CANCELED = 3;
	public static final int RUNNING = 4;
	public static final int NEW = 5;

	// public enums; each of which can be referenced by other classes directly
	// These enums are simply friendly aliases to the values provided by enums[].
	// Each of these enum values will be initialized to the corresponding value in enums[].
	public static final RequestStatusEnum PENDING_ENUM = RequestStatusEnum.enums[PENDING];
	/**
	 * These aliases read enums[] during static initialization and depend on its earlier
	 * declaration.
	 */
	public static final RequestStatusEnum REJECTED_ENUM = RequestStatusEnum.enums[REJECTED];
	public static final RequestStatusEnum APPROVED_ENUM = RequestStatusEnum.enums[APPROVED];
	public static final RequestStatusEnum CANCELED_ENUM = RequestStatusEnum.enums[CANCELED];
	public static final RequestStatusEnum RUNNING_ENUM = RequestStatusEnum.enums[RUNNING];
	public static final RequestStatusEnum NEW_ENUM = RequestStatusEnum.enums[NEW];

	// local maps to enums
	private static Map dbNameToEnum = new HashMap();
	/**
	 * Keys are stringified ints, e.g. 4 (RUNNING) is stored under "4".
	 */
	private static Map intValueToEnum = new HashMap();

	//initialize intValue and db name maps
	static
	{
		// The loop relies on intValues and enums matching dbNames in length; a repeated letter
		// would overwrite an earlier state.
		for (int i = 0; i < dbNames.length; i++)
		{
			dbNameToEnum.put(dbNames[i], enums[i]);
			intValueToEnum.put("" + intValues[i], enums[i]);
		}
	}

	// public wrapper methods around map methods
	public static final RequestStatusEnum[] getEnums() { return enums; }
	/**
	 * The live arrays are returned, so writing into them corrupts the mapping for everyone.
	 */
	public static final String[] getDbNames() { return dbNames; }
	public static final int[] getIntValues() { return intValues; }

	public static final RequestStatusEnum getEnumFromDbName(String dbName)
	{
		// Single-letter codes are case-sensitive; "p" or an unknown code returns null.
		return (RequestStatusEnum)dbNameToEnum.get(dbName);
	}
	
	public static final RequestStatusEnum getEnumFromIntValue(int intValue)
	{
		// Values outside 0 to 5 return null.
		return (RequestStatusEnum)intValueToEnum.get("" + intValue);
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
	public static final RequestStatusEnum getEnumFromStrValue(AustinContext ctx, String strName)
		throws AustinException
	{
		for (int i = 0; i < strIndices.length; i++)
		{
			String strVal = ctx.getMessage(strIndices[i], null);
			// Only an exact match with the label in the context's locale succeeds; anything else
			// ends in the exception below.
			if (strVal.equals(strName))
				return enums[i];
		}
		
		// if we get here, we have not found a match
		throw new AustinException(
			ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strName }));
	}
}
