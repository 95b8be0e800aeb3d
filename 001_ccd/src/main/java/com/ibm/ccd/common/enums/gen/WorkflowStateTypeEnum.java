package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Generated Enumeration class
 *
 */
public final class WorkflowStateTypeEnum extends com.ibm.ccd.common.enums.Enum
{
	/**
	 * Private constructor
	 */
	private WorkflowStateTypeEnum(String dbName, int strIndex, int intValue)
	{
		super(dbName, strIndex, intValue);
	}

	/**
	 * Convenience routine for packaging up all of the enum values in
	 * a drop down input control. This control will contain the
	 * localized String values, and will map those automatically to 
	 * the appropriate enum db names so that you can get the db name
	 * back from the drop down as well.
	 */
	public final static SelectInputCtrl newDropDown(AustinContext ctx, String name)
	{
		return newDropDown(ctx, name, null);
	}

	/**
	 * Convenience routine for packaging up all of the enum values in
	 * a drop down input control. This control will contain the
	 * localized String values, and will map those automatically to 
	 * the appropriate enum db names so that you can get the db name
	 * back from the drop down as well.
	 */
	public final static SelectInputCtrl newDropDown(AustinContext ctx, String name, 
		String value)
	{
		SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(ctx),
			getDbNames());

		if(value != null)
		{
			ctrl.setValue(value);
		}

		return ctrl;
	}

	public static final String dbNames[] = {
		"START",
		"USER",
		"SYSTEM",
		"END"
	};

	/**
	 * Kept index-aligned with dbNames and intValues; adding a state means appending to all three
	 * arrays, to enums, and to the constants below.
	 */
	public static final int strIndices[] = {
		ResourceList.WORKFLOWSTATETYPEENUM_ENUM_STR_START,
		ResourceList.WORKFLOWSTATETYPEENUM_ENUM_STR_USER,
		ResourceList.WORKFLOWSTATETYPEENUM_ENUM_STR_SYSTEM,
		ResourceList.WORKFLOWSTATETYPEENUM_ENUM_STR_END
	};
	
	public static final int intValues[] = {
		0,
		1,
		2,
		3
	};

	/**
	 * Must follow the three arrays it reads; static fields initialise in textual order, so
	 * declared earlier it would read null arrays and class loading would fail.
	 */
	private static final WorkflowStateTypeEnum enums[] = {
		new WorkflowStateTypeEnum(dbNames[0], strIndices[0], intValues[0]),
		new WorkflowStateTypeEnum(dbNames[1], strIndices[1], intValues[1]),
		new WorkflowStateTypeEnum(dbNames[2], strIndices[2], intValues[2]),
		new WorkflowStateTypeEnum(dbNames[3], strIndices[3], intValues[3])
	};

	/**
	 * Constants mirror array positions: SYSTEM is 2, so SYSTEM_ENUM is enums[2] and its intValues
	 * entry is also 2.
	 */
	public static final int START = 0;
	public static final int USER = 1;
	public static final int SYSTEM = 2;
	public static final int END = 3;
	public static final WorkflowStateTypeEnum START_ENUM = enums[0];
	public static final WorkflowStateTypeEnum USER_ENUM = enums[1];
	public static final WorkflowStateTypeEnum SYSTEM_ENUM = enums[2];
	public static final WorkflowStateTypeEnum END_ENUM = enums[3];

	private static Map dbNameToEnum = new HashMap();
	private static Map intValueToEnum = new HashMap();

	static
	{
		for(int i = 0; i < dbNames.length; i++)
		{
			dbNameToEnum.put(dbNames[i], enums[i]);
			// Keys are decimal strings, e.g. END is filed under "3", and getEnumFromIntValue must
			// build its key the same way.
			intValueToEnum.put(""+intValues[i], enums[i]);
		}
	}

	/**
	 * Get all the enums
	 */
	public final static WorkflowStateTypeEnum[] getEnums()
	{
		return enums;
	}

	/**
	 * Get all the enum db names
	 */
	public final static String[] getDbNames()
	{
		return dbNames;
	}
	
	/**
	 * Get all the enum int values
	 */
	public final static int[] getIntValues()
	{
		return intValues;
	}

	/**
	 * Get the enum for the specified enum db name
	 */
	public final static WorkflowStateTypeEnum getEnumFromDbName(String dbName)
	{
		// Case-sensitive; "start" or any unknown name returns null instead of throwing.
		return (WorkflowStateTypeEnum) dbNameToEnum.get(dbName);
	}

	/**
	 * Get the enum for the specified enum int value
	 */
	public final static WorkflowStateTypeEnum getEnumFromIntValue(int intValue)
	{
		// A value outside 0 to 3 returns null.
		return (WorkflowStateTypeEnum) intValueToEnum.get(""+intValue);
	}

	/**
	 * Get the locale String values for the enums for
	 * the specified locale
	 */
	public final static String[] getStrValues(AustinContext ctx)
	{
		String strValues[] = new String[strIndices.length];

		for(int i = 0; i < strIndices.length; i++)
		{
			// A new array is built on every call, ordered like dbNames so the drop-down can pair
			// labels and db names by position.
			strValues[i] = ctx.getMessage(strIndices[i], null);
		}

		return strValues;
	}

	/**
	 * Get the enum for the specified string name. The string name
	 * must match the localized string in the locale file.
	 */
	public final static WorkflowStateTypeEnum getEnumFromStrValue(AustinContext ctx,
		String strName)
		throws AustinException
	{
		for(int i = 0; i < strIndices.length; i++)
		{
			// Compared against the label in the context's locale, so a label from another locale
			// does not match.
			if(ctx.getMessage(strIndices[i], null).equals(strName))
			{
				return enums[i];
			}
		}

		// Thrown when nothing matches, which includes a null strName.
		throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,
			new Object[]{strName}));
	}
}
