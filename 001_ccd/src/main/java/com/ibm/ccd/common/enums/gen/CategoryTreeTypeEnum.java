/*
 * Defines three category tree kinds as fixed instances of the shared Enum base. Each instance
 * takes one position from the stored-name, message-index and int-code arrays. A static block fills
 * two lookup maps from those parallel arrays when the class loads, so lookups by stored name or
 * int code are plain map reads. Lookup by display text instead resolves every message again
 * through the given context, and the drop-down helpers pair those resolved messages with the
 * stored names.
 */
package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class CategoryTreeTypeEnum extends com.ibm.ccd.common.enums.Enum
{
  private CategoryTreeTypeEnum(String p_dbName, int p_strIndex, int p_intValue)
  {
    super(p_dbName, p_strIndex, p_intValue);
  }

  public static final SelectInputCtrl newDropDown(AustinContext p_context, String p_name)
  {
    return newDropDown(p_context, p_name, null);
  }

  /**
   * Passes the resolved messages and the stored names in matching order, so position i of both
   * arrays describes the same kind. A null p_value leaves the control's initial selection as the
   * control sets it.
   */
  public static final SelectInputCtrl newDropDown(AustinContext p_context, String p_name, String p_value)
  {
    SelectInputCtrl ctrl = new SelectInputCtrl(p_context, p_name, getStrValues(p_context), getDbNames());

    if(p_value != null)
      ctrl.setValue(p_value);

    return ctrl;
  }

  public static final String[] dbNames = {"CATEGORY_TREE", "ORGANIZATION_TREE", "COLLABORATION_AREA"};

  public static final int[] strIndices = {ResourceList.CATEGORYTREETYPEENUM_ENUM_STR_CATEGORY_TREE, ResourceList.CATEGORYTREETYPEENUM_ENUM_STR_ORGANIZATION_TREE, ResourceList.CATEGORYTREETYPEENUM_ENUM_STR_COLLABORATION_AREA};

  public static final int[] intValues = {0, 1, 2};

  /**
   * Instance i takes position i of all three arrays, so the arrays must stay aligned and be
   * declared above this line. Adding a kind means extending every array, the int constants and the
   * named instances together.
   */
  private static final CategoryTreeTypeEnum[] enums = {new CategoryTreeTypeEnum(dbNames[0], strIndices[0], intValues[0]), new CategoryTreeTypeEnum(dbNames[1], strIndices[1], intValues[1]), new CategoryTreeTypeEnum(dbNames[2], strIndices[2], intValues[2])};

  public static final int CATEGORY_TREE = 0;
  public static final int ORGANIZATION_TREE = 1;
  public static final int COLLABORATION_AREA = 2;

  public static final CategoryTreeTypeEnum CATEGORY_TREE_ENUM = enums[0];
  public static final CategoryTreeTypeEnum ORGANIZATION_TREE_ENUM = enums[1];
  public static final CategoryTreeTypeEnum COLLABORATION_AREA_ENUM = enums[2];

  private static Map dbNameToEnum = new HashMap();
  private static Map intValueToEnum = new HashMap();

  static
  {
    for (int i = 0; i < dbNames.length; i++)
    {
      dbNameToEnum.put(dbNames[i], enums[i]);
      // Int codes are keyed by their decimal text, so code 2 is stored under "2".
      // getEnumFromIntValue builds its key the same way.
      intValueToEnum.put((new StringBuffer()).append("").append(intValues[i]).toString(), enums[i]);
    }

  }

  public static final CategoryTreeTypeEnum[] getEnums()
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

  public static final CategoryTreeTypeEnum getEnumFromDbName(String p_dbName)
  {
    return (CategoryTreeTypeEnum) dbNameToEnum.get(p_dbName);
  }

  /**
   * Returns null rather than throwing when no kind has the code, for example 3, because
   * HashMap.get yields null for a missing key.
   */
  public static final CategoryTreeTypeEnum getEnumFromIntValue(int p_intValue)
  {
    return (CategoryTreeTypeEnum) intValueToEnum.get((new StringBuffer()).append("").append(p_intValue).toString());
  }

  public static final String[] getStrValues(AustinContext p_context)
  {
    String strValues[] = new String[strIndices.length];

    for (int i = 0; i < strIndices.length; i++)
      strValues[i] = p_context.getMessage(strIndices[i], null);

    return strValues;
  }

  public static final CategoryTreeTypeEnum getEnumFromStrValue(AustinContext p_context, String p_strName)
      throws AustinException
  {
    // Compares against messages freshly resolved on each call, so a match depends on the context's
    // locale. A null or unmatched name falls through to the exception.
    for (int i = 0; i < strIndices.length; i++)
    {
      if (p_context.getMessage(strIndices[i], null).equals(p_strName))
        return enums[i];
    }
    throw new AustinException(p_context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]
        { p_strName }));
  }
}
