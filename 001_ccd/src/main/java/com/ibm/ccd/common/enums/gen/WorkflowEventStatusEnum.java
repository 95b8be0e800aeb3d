/*
 * Defines four workflow event statuses, NEW, PROCESSING, DONE and ERROR, each built from a
 * database name, a resource index for its label and an int equal to its position. A static block
 * fills the name and int lookup maps once, while labels come from the caller's AustinContext each
 * time they are requested. The drop-down builder and the reverse label lookup both resolve labels
 * through that context, so they show and accept the text that context returns.
 */
package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

	public final 	class WorkflowEventStatusEnum 	extends com.ibm.ccd.common.enums.Enum
{
	private WorkflowEventStatusEnum(String dbName, int strIndice, int intValue)
	{
	 super(dbName, strIndice, intValue);
	}

	public static final SelectInputCtrl newDropDown(AustinContext context, String name)
	{
	  return newDropDown(context, name, null);
	}

	public static final SelectInputCtrl newDropDown(AustinContext context, String name, String defaultValue)
	{
	  // Labels depend on the context passed in, so two contexts can produce controls with
	  // different text for the same db names.
	  SelectInputCtrl ctrl = new SelectInputCtrl(context, name,
																			 getStrValues(context), getDbNames());
	  if (defaultValue != null)
	  {
		  ctrl.setValue(defaultValue);
	  }
	  return ctrl;
	}

 /**
  * Order is binding: DONE at position 2 must line up with strIndices[2], intValues[2] and the
  * constant DONE = 2.
  */
 public static final String[] dbNames =
{
 "NEW",  //0
 "PROCESSING", //1 
     "DONE", //2
     "ERROR" //3
};

 public static final int[] strIndices =
{
 ResourceList.WORKFLOWEVENTSTATUSENUM_ENUM_STR_NEW,
 ResourceList.WORKFLOWEVENTSTATUSENUM_ENUM_STR_PROCESSING,
 ResourceList.WORKFLOWEVENTSTATUSENUM_ENUM_STR_DONE,
 ResourceList.WORKFLOWEVENTSTATUSENUM_ENUM_STR_ERROR
};


	public static final int[]  intValues  = { 0, 1, 2, 3 };
	/**
	 * Must come after dbNames, strIndices and intValues, because static initialization runs in
	 * textual order and an earlier position would see null arrays.
	 */
	private static final WorkflowEventStatusEnum[] enums = { new WorkflowEventStatusEnum(dbNames[0], strIndices[0], intValues[0]), 
																											new WorkflowEventStatusEnum(dbNames[1], strIndices[1], intValues[1]),
																											new WorkflowEventStatusEnum(dbNames[2], strIndices[2], intValues[2]), 
																											new WorkflowEventStatusEnum(dbNames[3], strIndices[3], intValues[3])};
	/**
	 * Used as indexes into enums below, e.g. ERROR = 3 selects the instance built from dbNames[3].
	 */
	public static final int NEW = 0;
	public static final int PROCESSING = 1;
	public static final int DONE = 2;
	public static final int ERROR = 3;

	public static final WorkflowEventStatusEnum NEW_ENUM = enums[NEW];
	public static final WorkflowEventStatusEnum PROCESSING_ENUM = enums[PROCESSING];
	public static final WorkflowEventStatusEnum DONE_ENUM = enums[DONE];
	public static final WorkflowEventStatusEnum ERROR_ENUM = enums[ERROR];

	private static Map dbNameToEnum = new HashMap();   // build a map from constant name to Enum
	private static Map intValueToEnum = new HashMap(); // build a map from int value to Enum
	static
	{
		// The loop follows dbNames.length, so adding a status means extending all three arrays and
		// enums together.
		for (int i=0; i < dbNames.length; i++)
		{
			dbNameToEnum.put(dbNames[i], enums[i]);
			intValueToEnum.put("" + intValues[i], enums[i]);
		}
	}

	public static final WorkflowEventStatusEnum[] getEnums() { return enums; }
	public static final String[] getDbNames() { return dbNames; }
	public static final int[] getIntValues() { return intValues; }
	/**
	 * A miss, including a null name, gives null.
	 */
	public static final WorkflowEventStatusEnum getEnumFromDbName(String name) { return (WorkflowEventStatusEnum)dbNameToEnum.get(name); }
	public static final WorkflowEventStatusEnum getEnumFromIntValue(int value) 
	{ 
		// For example, 2 becomes the key "2" and returns DONE_ENUM; anything outside 0 to 3 gives
		// null.
		return (WorkflowEventStatusEnum)intValueToEnum.get("" + value); 
	}

	public static final String[] getStrValues(AustinContext context)
	{
		// A new array is made on each call, so callers may change it without affecting the class.
		String[] strValues = new String[strIndices.length];
		for (int i = 0; i < strIndices.length; i++)
		{
			strValues[i] = context.getMessage(strIndices[i], null);
		}
		return strValues;
	}

	public static final WorkflowEventStatusEnum getEnumFromStrValue(AustinContext context, String strName)
		throws AustinException
	{
		// Resolves each label anew for the given context and compares exactly; with the same
		// context, a label returned by getStrValues maps back to its status.
		for (int i=0; i < strIndices.length; i++)
		{
			if (context.getMessage(strIndices[i], null).equals(strName))
			{        
				return enums[i];
			}
		}
		// No label matched; the error text is built from ENUM_ERROR_NO_STRING_FOUND with strName
		// as its argument.
		throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strName }));
	}



}
