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
public final class WorkflowStatusEnum extends com.ibm.ccd.common.enums.Enum
{
	/**
	 * Private constructor
	 */
	private WorkflowStatusEnum(String dbName, int strIndex, int intValue)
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
		"RUNNING",
		"COMPLETED"
	};

	/**
	 * Entry i here, in dbNames and in intValues all describe one status; the arrays must stay the
	 * same length and order.
	 */
	public static final int strIndices[] = {
		ResourceList.WORKFLOWSTATUSENUM_ENUM_STR_RUNNING,
		ResourceList.WORKFLOWSTATUSENUM_ENUM_STR_COMPLETED
	};
	
	public static final int intValues[] = {
		0,
		1
	};

	/**
	 * Placed after dbNames, strIndices and intValues on purpose: static initialisation runs top to
	 * bottom, and earlier placement would read null arrays.
	 */
	private static final WorkflowStatusEnum enums[] = {
		new WorkflowStatusEnum(dbNames[0], strIndices[0], intValues[0]),
		new WorkflowStatusEnum(dbNames[1], strIndices[1], intValues[1])
	};

	/**
	 * RUNNING (0) and COMPLETED (1) equal both the positions in enums and the stored int values.
	 */
	public static final int RUNNING = 0;
	public static final int COMPLETED = 1;
	public static final WorkflowStatusEnum RUNNING_ENUM = enums[0];
	public static final WorkflowStatusEnum COMPLETED_ENUM = enums[1];

	private static Map dbNameToEnum = new HashMap();
	private static Map intValueToEnum = new HashMap();

	static
	{
		for(int i = 0; i < dbNames.length; i++)
		{
			dbNameToEnum.put(dbNames[i], enums[i]);
			// Int values are keyed by their text, so COMPLETED is filed under "1"; lookups must
			// convert the same way.
			intValueToEnum.put(""+intValues[i], enums[i]);
		}
	}

	/**
	 * Get all the enums
	 */
	public final static WorkflowStatusEnum[] getEnums()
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
	public final static WorkflowStatusEnum getEnumFromDbName(String dbName)
	{
		// Unknown, differently cased or null names return null.
		return (WorkflowStatusEnum) dbNameToEnum.get(dbName);
	}

	/**
	 * Get the enum for the specified enum int value
	 */
	public final static WorkflowStatusEnum getEnumFromIntValue(int intValue)
	{
		// Only 0 and 1 resolve; anything else returns null.
		return (WorkflowStatusEnum) intValueToEnum.get(""+intValue);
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
			// Labels keep the order of dbNames so that each one lines up with its db name in the
			// drop-down.
			strValues[i] = ctx.getMessage(strIndices[i], null);
		}

		return strValues;
	}

	/**
	 * Get the enum for the specified string name. The string name
	 * must match the localized string in the locale file.
	 */
	public final static WorkflowStatusEnum getEnumFromStrValue(AustinContext ctx,
		String strName)
		throws AustinException
	{
		for(int i = 0; i < strIndices.length; i++)
		{
			// The first position whose localized label equals strName is returned; labels are
			// recomputed on each call.
			if(ctx.getMessage(strIndices[i], null).equals(strName))
			{
				return enums[i];
			}
		}

		throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,
			new Object[]{strName}));
	}
}
