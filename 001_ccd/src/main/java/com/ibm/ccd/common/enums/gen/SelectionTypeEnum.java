/*
 * Defines eight selection kinds whose display text is localized. Each entry stores a message index
 * instead of a literal string. Lookups by database name and by int code use maps filled once at
 * class load. Display strings are instead resolved through the caller's AustinContext on every
 * call, by getStrValues, newDropDown and getEnumFromStrValue. Results therefore depend on the
 * context passed in.
 */
package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

////////////////////////////////////////////////////////////////////
//                                                                //
//   ################# GENERATED ENUM #################           //
//                                                                //
////////////////////////////////////////////////////////////////////

public final class SelectionTypeEnum extends com.ibm.ccd.common.enums.Enum
{


  private SelectionTypeEnum(String dbName, int strIndex, int intValue)
  {
    super(dbName, strIndex, intValue);
  }

  public static final SelectInputCtrl newDropDown(AustinContext context,
                                                  String name)
  {
    return newDropDown(context, name, null);
  }

  public static final SelectInputCtrl newDropDown(AustinContext context,
                                                     String name, String value)
  {
    // The labels are resolved from the context when the control is built, so they come from that
    // context's messages.
    SelectInputCtrl selectCtrl = new SelectInputCtrl(context, name, getStrValues(context), getDbNames());

    if(value != null)
    {
      selectCtrl.setValue(value);
    }

    return(selectCtrl);
  }
  public static final String dbNames[] = 
  {
    "S",   // 0
    "E",   // 1
    "T",   // 2
    "F",   // 3
    "C",   // 4
    "W",   // 5
    "R",   // 6
    "D",   // 7
  };
  /**
   * These are ResourceList message indices, not text. AustinContext.getMessage turns each one into
   * the displayed string.
   */
  public static final int strIndices[] = 
  {
    ResourceList.SELECTIONTYPEENUM_ENUM_STR_STATICSELECTION,   // 0
    ResourceList.SELECTIONTYPEENUM_ENUM_STR_ENTIRECATALOG,   // 1
    ResourceList.SELECTIONTYPEENUM_ENUM_STR_HIDDENSELECTION,   // 2
    ResourceList.SELECTIONTYPEENUM_ENUM_STR_VISIBLESELECTION,   // 3
    ResourceList.SELECTIONTYPEENUM_ENUM_STR_ENTIRECATEGORYTREE,   // 4
    ResourceList.SELECTIONTYPEENUM_ENUM_STR_ENTIREWORKFLOWSTEP,   // 5
    ResourceList.SELECTIONTYPEENUM_ENUM_STR_SEARCHRESULTSELECTION,   // 6
    ResourceList.SELECTIONTYPEENUM_ENUM_STR_DYNAMICSELECTION,   // 7
  };
  public static final int intValues[] = 
  {
    0,   // 0 STATICSELECTION
    1,   // 1 ENTIRECATALOG
    2,   // 2 HIDDENSELECTION
    3,   // 3 VISIBLESELECTION
    4,   // 4 ENTIRECATEGORYTREE
    5,   // 5 ENTIREWORKFLOWSTEP
    6,   // 6 SEARCHRESULTSELECTION
    7,   // 7 DYNAMICSELECTION
  };
  /**
   * This array must follow the source arrays it indexes, since static fields initialize in textual
   * order.
   */
  private static final SelectionTypeEnum[] enums = 
  {
    new SelectionTypeEnum(dbNames[0], strIndices[0], intValues[0]),
    new SelectionTypeEnum(dbNames[1], strIndices[1], intValues[1]),
    new SelectionTypeEnum(dbNames[2], strIndices[2], intValues[2]),
    new SelectionTypeEnum(dbNames[3], strIndices[3], intValues[3]),
    new SelectionTypeEnum(dbNames[4], strIndices[4], intValues[4]),
    new SelectionTypeEnum(dbNames[5], strIndices[5], intValues[5]),
    new SelectionTypeEnum(dbNames[6], strIndices[6], intValues[6]),
    new SelectionTypeEnum(dbNames[7], strIndices[7], intValues[7]),
  };

  public static final int STATICSELECTION = 0;
  public static final int ENTIRECATALOG = 1;
  public static final int HIDDENSELECTION = 2;
  public static final int VISIBLESELECTION = 3;
  public static final int ENTIRECATEGORYTREE = 4;
  public static final int ENTIREWORKFLOWSTEP = 5;
  public static final int SEARCHRESULTSELECTION = 6;
  public static final int DYNAMICSELECTION = 7;
  public static final SelectionTypeEnum STATICSELECTION_ENUM =
    enums[0];
  public static final SelectionTypeEnum ENTIRECATALOG_ENUM =
    enums[1];
  public static final SelectionTypeEnum HIDDENSELECTION_ENUM =
    enums[2];
  public static final SelectionTypeEnum VISIBLESELECTION_ENUM =
    enums[3];
  public static final SelectionTypeEnum ENTIRECATEGORYTREE_ENUM =
    enums[4];
  public static final SelectionTypeEnum ENTIREWORKFLOWSTEP_ENUM =
    enums[5];
  public static final SelectionTypeEnum SEARCHRESULTSELECTION_ENUM =
    enums[6];
  public static final SelectionTypeEnum DYNAMICSELECTION_ENUM =
    enums[7];
  private static Map dbNameToEnum = new HashMap();
  private static Map intValueToEnum = new HashMap();
  static
  {
    for(int i=0; i<dbNames.length; i++)
    {
      dbNameToEnum.put(dbNames[i], enums[i]);
      // The int code is stored under its String form, and getEnumFromIntValue rebuilds the same
      // String key to look it up.
      intValueToEnum.put(""+intValues[i], enums[i]);
    }
  }



  public static final SelectionTypeEnum[] getEnums()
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

  public static final SelectionTypeEnum getEnumFromDbName(String dbName)
  {
    return (SelectionTypeEnum)dbNameToEnum.get(dbName);
  }

  public static final SelectionTypeEnum getEnumFromIntValue(int intValue)
  {
    return (SelectionTypeEnum)intValueToEnum.get(""+intValue);
  }

  /**
   * Returns a new array on each call, with each label fetched from the context at call time, so no
   * result is cached between contexts.
   */
  public static final String[] getStrValues(AustinContext context)
  {
    String[] strValues = new String[strIndices.length];

    for(int i=0; i<strIndices.length; i++)
    {
      strValues[i] = context.getMessage(strIndices[i], null);
    }

    return strValues;
  }

  /**
   * No map backs this lookup because labels vary by context. It scans strIndices in order,
   * resolves each one through the context and returns the first entry whose label equals strName.
   */
  public static final SelectionTypeEnum
    getEnumFromStrValue(AustinContext context, String strName)
      throws AustinException
  {
    for(int i=0; i<strIndices.length; i++)
    {
      if(context.getMessage(strIndices[i], null).equals(strName))
      {
        return(enums[i]);
      }
    }

    // When nothing matches, the method throws rather than returning null. The error message is
    // built from the context with strName as its argument.
    throw(new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strName } )));
  }
}
