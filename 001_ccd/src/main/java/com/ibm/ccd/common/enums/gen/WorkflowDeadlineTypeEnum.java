/*
 * Defines the two workflow deadline kinds, DATE and DURATION, as com.ibm.ccd.common.enums.Enum
 * instances that pair a database name with a resource index and an int. Names and ints resolve
 * through hash maps built once at class load, while display text is fetched through the caller's
 * AustinContext on every call. newDropDown combines names with that text, and getEnumFromStrValue
 * reverses the text by scanning.
 */
package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

	public final 	class WorkflowDeadlineTypeEnum 	extends com.ibm.ccd.common.enums.Enum
{
	private WorkflowDeadlineTypeEnum(String dbName, int strIndice, int intValue)
	{
	 super(dbName, strIndice, intValue);
	}

	public static final SelectInputCtrl newDropDown(AustinContext context, String name)
	{
	  return newDropDown(context, name, null);
	}

	public static final SelectInputCtrl newDropDown(AustinContext context, String name, String defaultValue)
	{
	  // Labels are resolved for this context at call time, then paired position by position with
	  // dbNames.
	  SelectInputCtrl ctrl = new SelectInputCtrl(context, name,
																			 getStrValues(context), getDbNames());
	  if (defaultValue != null)
	  {
		  ctrl.setValue(defaultValue);
	  }
	  return ctrl;
	}

 public static final String[] dbNames =
{
 "DATE",  //0
 "DURATION" //1 
};

 /**
  * Resource indexes rather than text; position i must match dbNames[i] and intValues[i].
  */
 public static final int[] strIndices =
{
 ResourceList.WORKFLOWDEADLINETYPEENUM_ENUM_STR_DATE,
 ResourceList.WORKFLOWDEADLINETYPEENUM_ENUM_STR_DURATION
};


	public static final int[]  intValues  = { 0, 1 };
	/**
	 * Declared after the arrays it reads, since static fields initialize in textual order.
	 */
	private static final WorkflowDeadlineTypeEnum[] enums = { new WorkflowDeadlineTypeEnum(dbNames[0], strIndices[0], intValues[0]), 
																											new WorkflowDeadlineTypeEnum(dbNames[1], strIndices[1], intValues[1])};
	public static final int DATE = 0;
	public static final int DURATION = 1;

	public static final WorkflowDeadlineTypeEnum DATE_ENUM = enums[DATE];
	public static final WorkflowDeadlineTypeEnum DURATION_ENUM = enums[DURATION];

	private static Map dbNameToEnum = new HashMap();   // build a map from constant name to Enum
	private static Map intValueToEnum = new HashMap(); // build a map from int value to Enum
	static
	{
		for (int i=0; i < dbNames.length; i++)
		{
			dbNameToEnum.put(dbNames[i], enums[i]);
			// Keys are strings such as "1" for DURATION; getEnumFromIntValue builds its key the
			// same way.
			intValueToEnum.put("" + intValues[i], enums[i]);
		}
	}

	public static final WorkflowDeadlineTypeEnum[] getEnums() { return enums; }
	public static final String[] getDbNames() { return dbNames; }
	public static final int[] getIntValues() { return intValues; }
	public static final WorkflowDeadlineTypeEnum getEnumFromDbName(String name) { return (WorkflowDeadlineTypeEnum)dbNameToEnum.get(name); }
	public static final WorkflowDeadlineTypeEnum getEnumFromIntValue(int value) 
	{ 
		// Unknown values such as 2 return null rather than throwing.
		return (WorkflowDeadlineTypeEnum)intValueToEnum.get("" + value); 
	}

	public static final String[] getStrValues(AustinContext context)
	{
		// Builds a fresh array on each call, one message per resource index, in the same order as
		// dbNames.
		String[] strValues = new String[strIndices.length];
		for (int i = 0; i < strIndices.length; i++)
		{
			strValues[i] = context.getMessage(strIndices[i], null);
		}
		return strValues;
	}

	public static final WorkflowDeadlineTypeEnum getEnumFromStrValue(AustinContext context, String strName)
		throws AustinException
	{
		// Linear scan that resolves each label again for this context; the first equal label wins.
		for (int i=0; i < strIndices.length; i++)
		{
			if (context.getMessage(strIndices[i], null).equals(strName))
			{        
				return enums[i];
			}
		}
		// Reached only when no label matches, including when strName is null, since equals never
		// matches null.
		throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strName }));
	}



}
