/*
 * Defines a single localized sequence type with the same structure as the other generated enums.
 * There are parallel arrays, maps by database name and by int code, and a context-based label for
 * display and reverse lookup.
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

public final class SequenceTypeEnum extends com.ibm.ccd.common.enums.Enum
{


  private SequenceTypeEnum(String dbName, int strIndex, int intValue)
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
    SelectInputCtrl selectCtrl = new SelectInputCtrl(context, name, getStrValues(context), getDbNames());

    if(value != null)
    {
      selectCtrl.setValue(value);
    }

    return(selectCtrl);
  }
  /**
   * The arrays each hold exactly one element, so enums has one entry and each lookup loop runs
   * once.
   */
  public static final String dbNames[] = 
  {
    "AUTO_INCREMENT_INTEGER",   // 0
  };
  public static final int strIndices[] = 
  {
    ResourceList.SEQUENCETYPEENUM_ENUM_STR_AUTO_INCREMENT_INTEGER,   // 0
  };
  public static final int intValues[] = 
  {
    0,   // 0 AUTO_INCREMENT_INTEGER
  };
  private static final SequenceTypeEnum[] enums = 
  {
    new SequenceTypeEnum(dbNames[0], strIndices[0], intValues[0]),
  };

  public static final int AUTO_INCREMENT_INTEGER = 0;
  public static final SequenceTypeEnum AUTO_INCREMENT_INTEGER_ENUM =
    enums[0];
  private static Map dbNameToEnum = new HashMap();
  private static Map intValueToEnum = new HashMap();
  static
  {
    // Fills both maps with the single entry. Any key other than "AUTO_INCREMENT_INTEGER" or "0" is
    // therefore absent from them.
    for(int i=0; i<dbNames.length; i++)
    {
      dbNameToEnum.put(dbNames[i], enums[i]);
      intValueToEnum.put(""+intValues[i], enums[i]);
    }
  }



  public static final SequenceTypeEnum[] getEnums()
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

  public static final SequenceTypeEnum getEnumFromDbName(String dbName)
  {
    return (SequenceTypeEnum)dbNameToEnum.get(dbName);
  }

  public static final SequenceTypeEnum getEnumFromIntValue(int intValue)
  {
    // getEnumFromIntValue(0) returns AUTO_INCREMENT_INTEGER_ENUM, and every other int returns
    // null.
    return (SequenceTypeEnum)intValueToEnum.get(""+intValue);
  }

  /**
   * Builds a one-element array holding the context's message for the single entry.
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
   * Makes one comparison against the context's label for the sole entry. Any other string, null
   * included, goes past the loop and throws AustinException.
   */
  public static final SequenceTypeEnum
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

    throw(new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strName } )));
  }
}
