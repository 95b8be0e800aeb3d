/*
 * Enumerates seven action kinds for collaboration areas as fixed instances of the shared Enum
 * base. Position i of the stored-name, message-index and int-code arrays together forms one
 * instance. The static block indexes those instances by stored name and by the decimal text of the
 * int code, giving map lookups that return null when nothing matches. Display-text lookup and the
 * drop-down builders resolve each message index through the caller's context on every call, so
 * their strings follow that context.
 */
package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class ColAreaActionTypeEnum extends com.ibm.ccd.common.enums.Enum
{
  /**
   * Being private, it lets no code outside this class create further instances, so callers can
   * compare against the named constants below.
   */
  private ColAreaActionTypeEnum(String p_dbName, int p_strIndex, int p_intValue)
  {
    super(p_dbName, p_strIndex, p_intValue);
  }

  public static final SelectInputCtrl newDropDown(AustinContext p_context, String p_name)
  {
    return newDropDown(p_context, p_name, null);
  }

  /**
   * Resolves all seven messages on every call and hands them to the control together with dbNames
   * in matching order.
   */
  public static final SelectInputCtrl newDropDown(AustinContext p_context, String p_name, String p_value)
  {
    SelectInputCtrl ctrl = new SelectInputCtrl(p_context, p_name, getStrValues(p_context), getDbNames());

    if(p_value != null)
      ctrl.setValue(p_value);

    return ctrl;
  }

  public static final String[] dbNames = {"CREATION", "CHECKOUT", "AGGREGATION", "ADD", "DELETION", "CHECKIN", "DROP"};

  public static final int[] strIndices = {ResourceList.ACTIONTYPEENUM_ENUM_STR_CREATION, ResourceList.ACTIONTYPEENUM_ENUM_STR_CHECKOUT, ResourceList.ACTIONTYPEENUM_ENUM_STR_AGGREGATION, ResourceList.ACTIONTYPEENUM_ENUM_STR_ADD, ResourceList.ACTIONTYPEENUM_ENUM_STR_DELETION, ResourceList.ACTIONTYPEENUM_ENUM_STR_CHECKIN, ResourceList.ACTIONTYPEENUM_ENUM_STR_DROP};

  /**
   * Codes equal array positions. That is why CHECKIN, which is 5, selects both intValues[5] and
   * CHECKIN_ENUM, which is enums[5].
   */
  public static final int[] intValues = {0, 1, 2, 3, 4, 5, 6};

  private static final ColAreaActionTypeEnum[] enums = {new ColAreaActionTypeEnum(dbNames[0], strIndices[0], intValues[0]), new ColAreaActionTypeEnum(dbNames[1], strIndices[1], intValues[1]), new ColAreaActionTypeEnum(dbNames[2], strIndices[2], intValues[2]), new ColAreaActionTypeEnum(dbNames[3], strIndices[3], intValues[3]), new ColAreaActionTypeEnum(dbNames[4], strIndices[4], intValues[4]), new ColAreaActionTypeEnum(dbNames[5], strIndices[5], intValues[5]), new ColAreaActionTypeEnum(dbNames[6], strIndices[6], intValues[6])};

  /**
   * These plain ints match intValues, so they can be passed straight to getEnumFromIntValue. For
   * example, DROP builds key "6" and returns DROP_ENUM.
   */
  public static final int CREATION = 0;
  public static final int CHECKOUT = 1;
  public static final int AGGREGATION = 2;
  public static final int ADD = 3;
  public static final int DELETION = 4;
  public static final int CHECKIN = 5;
  public static final int DROP = 6;

  public static final ColAreaActionTypeEnum CREATION_ENUM = enums[0];
  public static final ColAreaActionTypeEnum CHECKOUT_ENUM = enums[1];
  public static final ColAreaActionTypeEnum AGGREGATION_ENUM = enums[2];
  public static final ColAreaActionTypeEnum ADD_ENUM = enums[3];
  public static final ColAreaActionTypeEnum DELETION_ENUM = enums[4];
  public static final ColAreaActionTypeEnum CHECKIN_ENUM = enums[5];
  public static final ColAreaActionTypeEnum DROP_ENUM = enums[6];

  /**
   * Filled once by the static block below and only read afterwards. If the arrays held a duplicate
   * name or code, the later instance would overwrite the earlier entry.
   */
  private static Map dbNameToEnum = new HashMap();
  private static Map intValueToEnum = new HashMap();

  static
  {
    for (int i = 0; i < dbNames.length; i++)
    {
      dbNameToEnum.put(dbNames[i], enums[i]);
      intValueToEnum.put((new StringBuffer()).append("").append(intValues[i]).toString(), enums[i]);
    }

  }

  public static final ColAreaActionTypeEnum[] getEnums()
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

  public static final ColAreaActionTypeEnum getEnumFromDbName(String p_dbName)
  {
    // Matching is exact, since the keys are the stored names; "checkout" returns null, while
    // "CHECKOUT" returns CHECKOUT_ENUM.
    return (ColAreaActionTypeEnum) dbNameToEnum.get(p_dbName);
  }

  public static final ColAreaActionTypeEnum getEnumFromIntValue(int p_intValue)
  {
    return (ColAreaActionTypeEnum) intValueToEnum.get((new StringBuffer()).append("").append(p_intValue).toString());
  }

  public static final String[] getStrValues(AustinContext p_context)
  {
    String strValues[] = new String[strIndices.length];

    for (int i = 0; i < strIndices.length; i++)
      strValues[i] = p_context.getMessage(strIndices[i], null);

    return strValues;
  }

  public static final ColAreaActionTypeEnum getEnumFromStrValue(AustinContext p_context, String p_strName)
      throws AustinException
  {
    // The scan stops at the first position whose resolved message equals p_strName, so if two
    // messages resolved to the same text, the lower position would win.
    for (int i = 0; i < strIndices.length; i++)
    {
      if (p_context.getMessage(strIndices[i], null).equals(p_strName))
        return enums[i];
    }
    throw new AustinException(p_context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]
        { p_strName }));
  }
}
