/*
 * Defines three non-localized sort orders as singleton objects. They are built from parallel
 * arrays of database name, display string and int code, and indexed in three maps filled by static
 * blocks at class load. The display strings are fixed literals, so lookups and drop-down labels do
 * not need a context.
 */
package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.NonLocalizedEnum;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

////////////////////////////////////////////////////////////////////
//                                                                //
//   ################# GENERATED ENUM #################           //
//                                                                //
////////////////////////////////////////////////////////////////////

public final class SortingOrderEnum extends NonLocalizedEnum
{


  private SortingOrderEnum(String dbName, String strValue, int intValue)
  {
    super(dbName, strValue, intValue);
  }

  public static final SelectInputCtrl newDropDown(AustinContext context,
                                                  String name)
  {
    return newDropDown(context, name, null);
  }

  /**
   * The context and name are passed straight to the control. The value is applied only when it is
   * non-null.
   */
  public static final SelectInputCtrl newDropDown(AustinContext context,
                                                     String name, String value)
  {
    SelectInputCtrl selectCtrl = new SelectInputCtrl(context, name, getStrValues(), getDbNames());

    if(value != null)
    {
      selectCtrl.setValue(value);
    }

    return(selectCtrl);
  }
  public static final String dbNames[] = 
  {
    "ASCENDING",   // 0
    "DESCENDING",   // 1
    "UNDEFINED",   // 2
  };
  /**
   * These strings match dbNames exactly, so getEnumFromStrValue and getEnumFromDbName return the
   * same entry for the same input, for example "DESCENDING".
   */
  public static final String nonLocalizedStrValues[] = 
  {
    "ASCENDING",   // 0
    "DESCENDING",   // 1
    "UNDEFINED",   // 2
  };
  public static final int intValues[] = 
  {
    0,   // 0 ASCENDING
    1,   // 1 DESCENDING
    2,   // 2 UNDEFINED
  };
  /**
   * This array must come after the arrays it reads, because static initializers run top to bottom.
   */
  private static final SortingOrderEnum[] enums = 
  {
    new SortingOrderEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
    new SortingOrderEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
    new SortingOrderEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
  };

  public static final int ASCENDING = 0;
  public static final int DESCENDING = 1;
  public static final int UNDEFINED = 2;
  public static final SortingOrderEnum ASCENDING_ENUM =
    enums[0];
  public static final SortingOrderEnum DESCENDING_ENUM =
    enums[1];
  public static final SortingOrderEnum UNDEFINED_ENUM =
    enums[2];
  private static Map dbNameToEnum = new HashMap();
  private static Map intValueToEnum = new HashMap();
  private static Map strValueToEnum;
  static
  {
    for(int i=0; i<dbNames.length; i++)
    {
      dbNameToEnum.put(dbNames[i], enums[i]);
      intValueToEnum.put(""+intValues[i], enums[i]);
    }
  }
  /**
   * This block runs after the first one and after the map fields above it are set. It creates the
   * string map itself, then fills it across the shared index.
   */
  static
  {
    strValueToEnum = new HashMap();

    for(int i=0; i<dbNames.length; i++)
    {
      strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
    }
  }



  public static final SortingOrderEnum[] getEnums()
  {
    return enums;
  }

  public static final String[] getDbNames()
  {
    return dbNames;
  }

  public static final int[] getIntValues()
  {
    return intValues;
  }

  public static final SortingOrderEnum getEnumFromDbName(String dbName)
  {
    return (SortingOrderEnum)dbNameToEnum.get(dbName);
  }

  public static final SortingOrderEnum getEnumFromIntValue(int intValue)
  {
    // The int is looked up as a String, so 2 returns UNDEFINED_ENUM and 3 returns null.
    return (SortingOrderEnum)intValueToEnum.get(""+intValue);
  }

  public static final String[] getStrValues()
  {
    return nonLocalizedStrValues;
  }

  /**
   * Returns null for an unknown string; unlike the localized enums, it does not throw an
   * exception.
   */
  public static final SortingOrderEnum
    getEnumFromStrValue(String strName)
  { return (SortingOrderEnum)strValueToEnum.get(strName);

	}
}
