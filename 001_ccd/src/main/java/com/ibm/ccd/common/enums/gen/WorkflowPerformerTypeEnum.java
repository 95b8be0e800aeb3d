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
public final class WorkflowPerformerTypeEnum extends com.ibm.ccd.common.enums.Enum
{
	/**
	 * Private constructor
	 */
	private WorkflowPerformerTypeEnum(String dbName, int strIndex, int intValue)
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
		"USER",
		"ROLE"
	};

	/**
	 * Parallel to dbNames and intValues: entry i of each array describes the same constant, so all
	 * three must be edited together and keep the same length.
	 */
	public static final int strIndices[] = {
		ResourceList.WORKFLOWPERFORMERTYPEENUM_ENUM_STR_USER,
		ResourceList.WORKFLOWPERFORMERTYPEENUM_ENUM_STR_ROLE
	};
	
	public static final int intValues[] = {
		0,
		1
	};

	/**
	 * Must stay below dbNames, strIndices and intValues, because static fields are set in textual
	 * order; moved above them, these lookups would index arrays that are still null and class
	 * loading would fail.
	 */
	private static final WorkflowPerformerTypeEnum enums[] = {
		new WorkflowPerformerTypeEnum(dbNames[0], strIndices[0], intValues[0]),
		new WorkflowPerformerTypeEnum(dbNames[1], strIndices[1], intValues[1])
	};

	/**
	 * Each int constant equals both its position in enums and its intValues entry, so USER (0)
	 * selects USER_ENUM and maps back through getEnumFromIntValue(0).
	 */
	public static final int USER = 0;
	public static final int ROLE = 1;
	public static final WorkflowPerformerTypeEnum USER_ENUM = enums[0];
	public static final WorkflowPerformerTypeEnum ROLE_ENUM = enums[1];

	/**
	 * Both maps are created before the static block below runs, so they exist when it fills them.
	 */
	private static Map dbNameToEnum = new HashMap();
	private static Map intValueToEnum = new HashMap();

	static
	{
		for(int i = 0; i < dbNames.length; i++)
		{
			dbNameToEnum.put(dbNames[i], enums[i]);
			// Int values are stored under their decimal text, so 1 is filed under "1";
			// getEnumFromIntValue builds its key the same way.
			intValueToEnum.put(""+intValues[i], enums[i]);
		}
	}

	/**
	 * Get all the enums
	 */
	public final static WorkflowPerformerTypeEnum[] getEnums()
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
	public final static WorkflowPerformerTypeEnum getEnumFromDbName(String dbName)
	{
		// Exact, case-sensitive match; an unknown or null name yields null rather than an
		// exception.
		return (WorkflowPerformerTypeEnum) dbNameToEnum.get(dbName);
	}

	/**
	 * Get the enum for the specified enum int value
	 */
	public final static WorkflowPerformerTypeEnum getEnumFromIntValue(int intValue)
	{
		return (WorkflowPerformerTypeEnum) intValueToEnum.get(""+intValue);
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
			// Labels come out in the same order as dbNames, which lets the drop-down pair each
			// label with its db name by position.
			strValues[i] = ctx.getMessage(strIndices[i], null);
		}

		return strValues;
	}

	/**
	 * Get the enum for the specified string name. The string name
	 * must match the localized string in the locale file.
	 */
	public final static WorkflowPerformerTypeEnum getEnumFromStrValue(AustinContext ctx,
		String strName)
		throws AustinException
	{
		for(int i = 0; i < strIndices.length; i++)
		{
			// Labels are looked up again on every call, so the match follows the context's current
			// locale; the first matching position wins.
			if(ctx.getMessage(strIndices[i], null).equals(strName))
			{
				return enums[i];
			}
		}

		// Reached when no label matches, including when strName is null.
		throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,
			new Object[]{strName}));
	}
}
