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
public final class WorkflowStepExitValueEnum extends com.ibm.ccd.common.enums.Enum
{
	/**
	 * Private constructor
	 */
	private WorkflowStepExitValueEnum(String dbName, int strIndex, int intValue)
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

	/**
	 * Ten exit values, index-aligned with strIndices and intValues; a new value goes at the same
	 * position in all three arrays and in enums.
	 */
	public static final String dbNames[] = {
		"SUCCESS",
		"FAILURE",
		"APPROVED",
		"REJECTED",
		"DONE",
		"TIMEOUT",
		"CHECKIN",
		"DROP",
		"FIXIT",
		"REMOVE"
	};

	public static final int strIndices[] = {
		ResourceList.WORKFLOWSTEPEXITVALUEENUM_ENUM_STR_SUCCESS,
		ResourceList.WORKFLOWSTEPEXITVALUEENUM_ENUM_STR_FAILURE,
		ResourceList.WORKFLOWSTEPEXITVALUEENUM_ENUM_STR_APPROVED,
		ResourceList.WORKFLOWSTEPEXITVALUEENUM_ENUM_STR_REJECTED,
		ResourceList.WORKFLOWSTEPEXITVALUEENUM_ENUM_STR_DONE,
		ResourceList.WORKFLOWSTEPEXITVALUEENUM_ENUM_STR_TIMEOUT,
		ResourceList.WORKFLOWSTEPEXITVALUEENUM_ENUM_STR_CHECKIN,
		ResourceList.WORKFLOWSTEPEXITVALUEENUM_ENUM_STR_DROP,
		ResourceList.WORKFLOWSTEPEXITVALUEENUM_ENUM_STR_FIXIT,
		ResourceList.WORKFLOWSTEPEXITVALUEENUM_ENUM_STR_REMOVE
	};
	
	public static final int intValues[] = {
		0,
		1,
		2,
		3,
		4,
		5,
		6,
		7,
		8,
		9
	};

	/**
	 * Has to stay after the three arrays it reads; Java initialises static fields in textual
	 * order, so placed earlier it would index null arrays and class loading would fail.
	 */
	private static final WorkflowStepExitValueEnum enums[] = {
		new WorkflowStepExitValueEnum(dbNames[0], strIndices[0], intValues[0]),
		new WorkflowStepExitValueEnum(dbNames[1], strIndices[1], intValues[1]),
		new WorkflowStepExitValueEnum(dbNames[2], strIndices[2], intValues[2]),
		new WorkflowStepExitValueEnum(dbNames[3], strIndices[3], intValues[3]),
		new WorkflowStepExitValueEnum(dbNames[4], strIndices[4], intValues[4]),
		new WorkflowStepExitValueEnum(dbNames[5], strIndices[5], intValues[5]),
		new WorkflowStepExitValueEnum(dbNames[6], strIndices[6], intValues[6]),
		new WorkflowStepExitValueEnum(dbNames[7], strIndices[7], intValues[7]),
		new WorkflowStepExitValueEnum(dbNames[8], strIndices[8], intValues[8]),
		new WorkflowStepExitValueEnum(dbNames[9], strIndices[9], intValues[9])
	};

	/**
	 * Each constant equals its position: FIXIT is 8, so FIXIT_ENUM is enums[8], its intValues
	 * entry is 8, and getEnumFromIntValue(8) returns it.
	 */
	public static final int SUCCESS = 0;
	public static final int FAILURE = 1;
	public static final int APPROVED = 2;
	public static final int REJECTED = 3;
	public static final int DONE = 4;
	public static final int TIMEOUT = 5;
	public static final int CHECKIN = 6;
	public static final int DROP = 7;
	public static final int FIXIT = 8;
	public static final int REMOVE = 9;
	public static final WorkflowStepExitValueEnum SUCCESS_ENUM = enums[0];
	public static final WorkflowStepExitValueEnum FAILURE_ENUM = enums[1];
	public static final WorkflowStepExitValueEnum APPROVED_ENUM = enums[2];
	public static final WorkflowStepExitValueEnum REJECTED_ENUM = enums[3];
	public static final WorkflowStepExitValueEnum DONE_ENUM = enums[4];
	public static final WorkflowStepExitValueEnum TIMEOUT_ENUM = enums[5];
	public static final WorkflowStepExitValueEnum CHECKIN_ENUM = enums[6];
	public static final WorkflowStepExitValueEnum DROP_ENUM = enums[7];
	public static final WorkflowStepExitValueEnum FIXIT_ENUM = enums[8];
	public static final WorkflowStepExitValueEnum REMOVE_ENUM = enums[9];

	/**
	 * Both maps must exist before the static block fills them, which their position here
	 * guarantees.
	 */
	private static Map dbNameToEnum = new HashMap();
	private static Map intValueToEnum = new HashMap();

	static
	{
		for(int i = 0; i < dbNames.length; i++)
		{
			dbNameToEnum.put(dbNames[i], enums[i]);
			// Two-digit values would still map cleanly, since keys are decimal text: REMOVE is
			// filed under "9", and a tenth addition would be filed under "10".
			intValueToEnum.put(""+intValues[i], enums[i]);
		}
	}

	/**
	 * Get all the enums
	 */
	public final static WorkflowStepExitValueEnum[] getEnums()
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
	public final static WorkflowStepExitValueEnum getEnumFromDbName(String dbName)
	{
		// Lookup is exact and case-sensitive; "success", an unknown name or null yields null
		// rather than an exception.
		return (WorkflowStepExitValueEnum) dbNameToEnum.get(dbName);
	}

	/**
	 * Get the enum for the specified enum int value
	 */
	public final static WorkflowStepExitValueEnum getEnumFromIntValue(int intValue)
	{
		// Only 0 through 9 resolve; negative or larger values return null.
		return (WorkflowStepExitValueEnum) intValueToEnum.get(""+intValue);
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
			// A fresh array is built each call, ordered like dbNames so labels and db names pair
			// up by position in the drop-down.
			strValues[i] = ctx.getMessage(strIndices[i], null);
		}

		return strValues;
	}

	/**
	 * Get the enum for the specified string name. The string name
	 * must match the localized string in the locale file.
	 */
	public final static WorkflowStepExitValueEnum getEnumFromStrValue(AustinContext ctx,
		String strName)
		throws AustinException
	{
		for(int i = 0; i < strIndices.length; i++)
		{
			// Labels are resolved in the context's locale on each call; if two labels were
			// identical, the lower position would always win.
			if(ctx.getMessage(strIndices[i], null).equals(strName))
			{
				return enums[i];
			}
		}

		// Raised when no label matches, including a null strName; the message receives strName as
		// its argument.
		throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,
			new Object[]{strName}));
	}
}
