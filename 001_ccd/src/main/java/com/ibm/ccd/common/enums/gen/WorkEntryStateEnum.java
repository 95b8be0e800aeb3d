/*
 * Defines a fixed set of 23 work entry states as NonLocalizedEnum instances. Each state carries a
 * database name, a display string and an integer, and all three sit in parallel arrays indexed 0
 * to 22. A static initializer builds three hash maps from those arrays, so a stored name, an
 * integer or a display string can be turned back into the shared instance. newDropDown feeds the
 * same arrays into a SelectInputCtrl. Display strings here are plain literals, so reading them
 * needs no context. The static fields must keep their textual order, because each group reads the
 * ones declared above it.
 */
package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.NonLocalizedEnum;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class WorkEntryStateEnum extends NonLocalizedEnum
{
	/**
	 * Private, so the instances built in the enums array are the only ones of this class.
	 */
	private WorkEntryStateEnum(String dbName, String strValue, int intValue)
	{
	 super(dbName, strValue, intValue);
	}

	/**
	 * Delegates with a null default, which leaves the control's value untouched.
	 */
	public static final SelectInputCtrl newDropDown(AustinContext context, String name)
	{
	  return newDropDown(context, name, null);
	}

	/**
	 * Passes the display strings and db names as two arrays whose positions line up, so entry i of
	 * one belongs with entry i of the other; in this class both arrays hold the same text.
	 */
	public static final SelectInputCtrl newDropDown(AustinContext context, String name, String defaultValue)
	{
	  SelectInputCtrl ctrl = new SelectInputCtrl(context, name,
																			 getStrValues(), getDbNames());
	  // A null default skips setValue, so the control keeps the initial selection SelectInputCtrl
	  // gives it.
	  if (defaultValue != null)
	  {
		  ctrl.setValue(defaultValue);
	  }
	  return ctrl;
	}

 /**
  * Position i here must stay in step with the same position in nonLocalizedStrValues and intValues
  * and with the int constant of value i, because enums and the lookup maps are built index by
  * index; inserting a name in the middle shifts every later state.
  */
 public static final String[] dbNames =
{
 "DIRTY",  //0
 "VALIDATION_FAILED", //1 
 "ENTRY_LOCKED", //2
 "SAVE_FAILED",  //3
 "DB_SYNC",   //4
 "PROCESSING",  //5
 "NEW",    //6
 "RESERVE_SUCCESSFUL", //7
 "RESERVE_FAILED", //8
 "RESERVE_FAILED_DUE_TO_DEPENDANT", //9
 "RELEASE_FAILED_DUE_TO_DEPENDANT", //10
 "CHECKOUT_FAILED_DUE_TO_DEPENDANT", //11
 "ALREADY_RESERVED", //12
 "RELEASE_SUCCESSFUL", //13
 "RELEASE_FAILED", //14
 "CHECKOUT_SUCCESSFUL", //15
 "CHECKOUT_FAILED", //16
 "ALREADY_CHECKEDOUT",  //17
 "LOCKED",   //18
 "ATTRIBUTE_LOCKED",  //19
 "MOVEOUT_FAILED", //20
  "WITH_HIERARCHY_MAPPINGS", //21
  "WITHOUT_HIERARCHY_MAPPINGS" //22
};

 /**
  * Matches dbNames entry for entry and is what getEnumFromStrValue searches; a shorter array would
  * fail with an index error while the class loads, and a reordered one would map a string to the
  * wrong state.
  */
 public static final String[] nonLocalizedStrValues =
{
 "DIRTY",  //0
 "VALIDATION_FAILED", //1 
 "ENTRY_LOCKED", //2
 "SAVE_FAILED",  //3
 "DB_SYNC",   //4
 "PROCESSING",  //5
 "NEW",    //6
 "RESERVE_SUCCESSFUL", //7
 "RESERVE_FAILED", //8
 "RESERVE_FAILED_DUE_TO_DEPENDANT", //9
 "RELEASE_FAILED_DUE_TO_DEPENDANT", //10
 "CHECKOUT_FAILED_DUE_TO_DEPENDANT", //11
 "ALREADY_RESERVED", //12
 "RELEASE_SUCCESSFUL", //13
 "RELEASE_FAILED", //14
 "CHECKOUT_SUCCESSFUL", //15
 "CHECKOUT_FAILED", //16
 "ALREADY_CHECKEDOUT",  //17
 "LOCKED",   //18
 "ATTRIBUTE_LOCKED",  //19
 "MOVEOUT_FAILED", //20
  "WITH_HIERARCHY_MAPPINGS", //21
  "WITHOUT_HIERARCHY_MAPPINGS" //22
};


	/**
	 * Each value equals its own index, which lets the int constants below double as indexes into
	 * enums.
	 */
	public static final int[]  intValues  = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22 };
	/**
	 * Must be declared after the three arrays it reads: static initializers run top to bottom, and
	 * an earlier position would see those arrays still null.
	 */
	private static final WorkEntryStateEnum[] enums = { new WorkEntryStateEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]), 
																											new WorkEntryStateEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]), 
																											new WorkEntryStateEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
																											new WorkEntryStateEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]), 
																											new WorkEntryStateEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]), 
																											new WorkEntryStateEnum(dbNames[5], nonLocalizedStrValues[5], intValues[5]),
																											new WorkEntryStateEnum(dbNames[6], nonLocalizedStrValues[6], intValues[6]), 
																											new WorkEntryStateEnum(dbNames[7], nonLocalizedStrValues[7], intValues[7]), 
																											new WorkEntryStateEnum(dbNames[8], nonLocalizedStrValues[8], intValues[8]),
																											new WorkEntryStateEnum(dbNames[9], nonLocalizedStrValues[9], intValues[9]), 
																											new WorkEntryStateEnum(dbNames[10], nonLocalizedStrValues[10], intValues[10]), 
																											new WorkEntryStateEnum(dbNames[11], nonLocalizedStrValues[11], intValues[11]),
																											new WorkEntryStateEnum(dbNames[12], nonLocalizedStrValues[12], intValues[12]), 
																											new WorkEntryStateEnum(dbNames[13], nonLocalizedStrValues[13], intValues[13]), 
																											new WorkEntryStateEnum(dbNames[14], nonLocalizedStrValues[14], intValues[14]),
																											new WorkEntryStateEnum(dbNames[15], nonLocalizedStrValues[15], intValues[15]), 
																											new WorkEntryStateEnum(dbNames[16], nonLocalizedStrValues[16], intValues[16]), 
																											new WorkEntryStateEnum(dbNames[17], nonLocalizedStrValues[17], intValues[17]),
																											new WorkEntryStateEnum(dbNames[18], nonLocalizedStrValues[18], intValues[18]), 
																											new WorkEntryStateEnum(dbNames[19], nonLocalizedStrValues[19], intValues[19]), 
																											new WorkEntryStateEnum(dbNames[20], nonLocalizedStrValues[20], intValues[20]),
																											new WorkEntryStateEnum(dbNames[21], nonLocalizedStrValues[21], intValues[21]), 
																											new WorkEntryStateEnum(dbNames[22], nonLocalizedStrValues[22], intValues[22])};
	/**
	 * Each constant is both the stored int value and the index of its instance in enums, e.g.
	 * RESERVE_SUCCESSFUL = 7 picks enums[7], built from dbNames[7].
	 */
	public static final int DIRTY = 0;
	public static final int VALIDATION_FAILED = 1;
	public static final int ENTRY_LOCKED = 2;
	public static final int SAVE_FAILED = 3;
	public static final int DB_SYNC = 4;
	public static final int PROCESSING = 5;
	public static final int NEW = 6;
	public static final int RESERVE_SUCCESSFUL = 7;
	public static final int RESERVE_FAILED = 8;
	public static final int RESERVE_FAILED_DUE_TO_DEPENDANT = 9;
	public static final int RELEASE_FAILED_DUE_TO_DEPENDANT = 10;
	public static final int CHECKOUT_FAILED_DUE_TO_DEPENDANT = 11;
	public static final int ALREADY_RESERVED = 12;
	public static final int RELEASE_SUCCESSFUL = 13;
	public static final int RELEASE_FAILED = 14;
	public static final int CHECKOUT_SUCCESSFUL = 15;
	public static final int CHECKOUT_FAILED = 16;
	public static final int ALREADY_CHECKEDOUT = 17;
	public static final int LOCKED = 18;
	public static final int ATTRIBUTE_LOCKED = 19;
	public static final int MOVEOUT_FAILED = 20;
	public static final int WITH_HIERARCHY_MAPPINGS = 21;	
	public static final int WITHOUT_HIERARCHY_MAPPINGS = 22;
	
	
	

	/**
	 * Named shortcuts to the shared instances; they read enums, which the declaration order has
	 * already filled.
	 */
	public static final WorkEntryStateEnum DIRTY_ENUM = enums[DIRTY];
	public static final WorkEntryStateEnum VALIDATION_FAILED_ENUM = enums[VALIDATION_FAILED];
	public static final WorkEntryStateEnum ENTRY_LOCKED_ENUM = enums[ENTRY_LOCKED];
	public static final WorkEntryStateEnum SAVE_FAILED_ENUM = enums[SAVE_FAILED];
	public static final WorkEntryStateEnum DB_SYNC_ENUM = enums[DB_SYNC];
	public static final WorkEntryStateEnum PROCESSING_ENUM = enums[PROCESSING];
	public static final WorkEntryStateEnum NEW_ENUM = enums[NEW];
	public static final WorkEntryStateEnum RESERVE_SUCCESSFUL_ENUM = enums[RESERVE_SUCCESSFUL];
	public static final WorkEntryStateEnum RESERVE_FAILED_ENUM = enums[RESERVE_FAILED];
	public static final WorkEntryStateEnum RESERVE_FAILED_DUE_TO_DEPENDANT_ENUM = enums[RESERVE_FAILED_DUE_TO_DEPENDANT];
	public static final WorkEntryStateEnum RELEASE_FAILED_DUE_TO_DEPENDANT_ENUM = enums[RELEASE_FAILED_DUE_TO_DEPENDANT];
	public static final WorkEntryStateEnum CHECKOUT_FAILED_DUE_TO_DEPENDANT_ENUM = enums[CHECKOUT_FAILED_DUE_TO_DEPENDANT];
	public static final WorkEntryStateEnum ALREADY_RESERVED_ENUM = enums[ALREADY_RESERVED];
	public static final WorkEntryStateEnum RELEASE_SUCCESSFUL_ENUM = enums[RELEASE_SUCCESSFUL];
	public static final WorkEntryStateEnum RELEASE_FAILED_ENUM = enums[RELEASE_FAILED];
	public static final WorkEntryStateEnum CHECKOUT_SUCCESSFUL_ENUM = enums[CHECKOUT_SUCCESSFUL];
	public static final WorkEntryStateEnum CHECKOUT_FAILED_ENUM = enums[CHECKOUT_FAILED];
	public static final WorkEntryStateEnum ALREADY_CHECKEDOUT_ENUM = enums[ALREADY_CHECKEDOUT];
	public static final WorkEntryStateEnum LOCKED_ENUM = enums[LOCKED];
	public static final WorkEntryStateEnum ATTRIBUTE_LOCKED_ENUM = enums[ATTRIBUTE_LOCKED];
	public static final WorkEntryStateEnum MOVEOUT_FAILED_ENUM = enums[MOVEOUT_FAILED];
	public static final WorkEntryStateEnum WITH_HIERARCHY_MAPPINGS_ENUM = enums[WITH_HIERARCHY_MAPPINGS];
	public static final WorkEntryStateEnum WITHOUT_HIERARCHY_MAPPINGS_ENUM = enums[WITHOUT_HIERARCHY_MAPPINGS];

	private static Map dbNameToEnum = new HashMap();   // build a map from constant name to Enum
	/**
	 * Keys are the decimal strings of the int values, not Integer objects, so every lookup must
	 * convert the same way.
	 */
	private static Map intValueToEnum = new HashMap(); // build a map from int value to Enum
	/**
	 * Filled in the static block below, keyed by the display strings.
	 */
	private static Map strValueToEnum;
	static
	{
		// Runs after every field above is set. Both loops are bounded by dbNames.length, so the
		// other arrays must be at least that long, and a duplicate key would let the later entry
		// replace the earlier one in the map.
		for (int i=0; i < dbNames.length; i++)
		{
			dbNameToEnum.put(dbNames[i], enums[i]);
			intValueToEnum.put("" + intValues[i], enums[i]);
		}
		strValueToEnum = new HashMap();
		for (int i=0; i < dbNames.length; i++)
		{
			strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
		}
		
	}

	/**
	 * These getters hand out the class's own arrays rather than copies, so writing into a returned
	 * array changes it for every other caller and for newDropDown.
	 */
	public static final WorkEntryStateEnum[] getEnums() { return enums; }
	public static final String[] getDbNames() { return dbNames; }
	public static final int[] getIntValues() { return intValues; }
	/**
	 * Returns null for an unknown or null name instead of throwing.
	 */
	public static final WorkEntryStateEnum getEnumFromDbName(String name) { return (WorkEntryStateEnum)dbNameToEnum.get(name); }
	public static final WorkEntryStateEnum getEnumFromIntValue(int value) 
	{ 
		// Converts the int the same way the static block did, e.g. 7 becomes the key "7" and
		// yields RESERVE_SUCCESSFUL_ENUM; values outside 0 to 22 give null.
		return (WorkEntryStateEnum)intValueToEnum.get("" + value); 
	}

	public static final String[] getStrValues()
	{
		return nonLocalizedStrValues;
	}

	/**
	 * Exact, case-sensitive match on the literal text; an unknown or null string yields null,
	 * whereas the context-based lookups in the workflow enums throw.
	 */
	public static final WorkEntryStateEnum getEnumFromStrValue(String strName) 
	{
		return (WorkEntryStateEnum)strValueToEnum.get(strName); 
	}



}
