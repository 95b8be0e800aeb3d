/*
 * Names three commands as fixed instances of the shared Enum base, each built from one position of
 * the parallel name, message-index and int-code arrays. Class loading fills a stored-name map and
 * an int-code map from those arrays. These back the two lookups, which return null on a miss.
 * Lookup by display text instead scans the messages resolved through a context and throws when
 * none matches. newDropDown hands those resolved messages and the stored names to a select
 * control.
 */
package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class CmdEnum extends com.ibm.ccd.common.enums.Enum
{
  private CmdEnum(String p_dbName, int p_strIndex, int p_intValue)
  {
    super(p_dbName, p_strIndex, p_intValue);
  }

  /**
   * Delegates with a null value, so no initial selection is applied.
   */
  public static final SelectInputCtrl newDropDown(AustinContext p_context, String p_name)
  {
    return newDropDown(p_context, p_name, null);
  }

  public static final SelectInputCtrl newDropDown(AustinContext p_context, String p_name, String p_value)
  {
    SelectInputCtrl ctrl = new SelectInputCtrl(p_context, p_name, getStrValues(p_context), getDbNames());

    if(p_value != null)
      ctrl.setValue(p_value);

    return ctrl;
  }

  public static final String[] dbNames = {"SET_CMP_FOR_ARIBA", "CREATE_ACME", "UPDATE_PRIVILEGES"};

  public static final int[] strIndices = {ResourceList.CMDENUM_ENUM_STR_SET_CMP_FOR_ARIBA, ResourceList.CMDENUM_ENUM_STR_CREATE_ACME, ResourceList.CMDENUM_ENUM_STR_UPDATE_PRIVILEGES};

  public static final int[] intValues = {0, 1, 2};

  private static final CmdEnum[] enums = {new CmdEnum(dbNames[0], strIndices[0], intValues[0]), new CmdEnum(dbNames[1], strIndices[1], intValues[1]), new CmdEnum(dbNames[2], strIndices[2], intValues[2])};

  public static final int SET_CMP_FOR_ARIBA = 0;
  public static final int CREATE_ACME = 1;
  public static final int UPDATE_PRIVILEGES = 2;

  public static final CmdEnum SET_CMP_FOR_ARIBA_ENUM = enums[0];
  public static final CmdEnum CREATE_ACME_ENUM = enums[1];
  public static final CmdEnum UPDATE_PRIVILEGES_ENUM = enums[2];

  private static Map dbNameToEnum = new HashMap();
  private static Map intValueToEnum = new HashMap();

  static
  {
    // The loop bound comes from dbNames, so strIndices, intValues and enums must be at least as
    // long and in the same order.
    for (int i = 0; i < dbNames.length; i++)
    {
      dbNameToEnum.put(dbNames[i], enums[i]);
      intValueToEnum.put((new StringBuffer()).append("").append(intValues[i]).toString(), enums[i]);
    }

  }

  /**
   * Returns the class's own array, not a copy, so any write through it changes what every later
   * caller and the named instances' lookups see.
   */
  public static final CmdEnum[] getEnums()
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

  public static final CmdEnum getEnumFromDbName(String p_dbName)
  {
    return (CmdEnum) dbNameToEnum.get(p_dbName);
  }

  public static final CmdEnum getEnumFromIntValue(int p_intValue)
  {
    // Converts the int to its decimal text to match the keys built in the static block. For
    // example, 1 becomes "1" and yields the second instance; 7 finds no key and yields null.
    return (CmdEnum) intValueToEnum.get((new StringBuffer()).append("").append(p_intValue).toString());
  }

  public static final String[] getStrValues(AustinContext p_context)
  {
    String strValues[] = new String[strIndices.length];

    for (int i = 0; i < strIndices.length; i++)
      strValues[i] = p_context.getMessage(strIndices[i], null);

    return strValues;
  }

  public static final CmdEnum getEnumFromStrValue(AustinContext p_context, String p_strName)
      throws AustinException
  {
    for (int i = 0; i < strIndices.length; i++)
    {
      if (p_context.getMessage(strIndices[i], null).equals(p_strName))
        return enums[i];
    }
    // The error message is formatted with the unmatched text as its only argument.
    throw new AustinException(p_context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]
        { p_strName }));
  }
}
