/*
 * Lists eleven event kinds for collaboration areas as fixed instances of the shared Enum base,
 * each built from the same position of three parallel arrays. When the class loads, a static block
 * copies those instances into a stored-name map and a map keyed by the int code's decimal text.
 * The two lookups over these maps return null for unknown input. The display-text lookup and
 * drop-down builders resolve message indices through a context each time they run, and the text
 * lookup throws AustinException when no message matches. All of these methods depend on the arrays
 * staying the same length and in the same order.
 */
package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class ColAreaEventTypeEnum extends com.ibm.ccd.common.enums.Enum
{
  private ColAreaEventTypeEnum(String p_dbName, int p_strIndex, int p_intValue)
  {
    super(p_dbName, p_strIndex, p_intValue);
  }

  public static final SelectInputCtrl newDropDown(AustinContext p_context, String p_name)
  {
    return newDropDown(p_context, p_name, null);
  }

  /**
   * Builds the control from eleven resolved messages and the eleven stored names, position for
   * position. A non-null p_value is then set as the control's value.
   */
  public static final SelectInputCtrl newDropDown(AustinContext p_context, String p_name, String p_value)
  {
    SelectInputCtrl ctrl = new SelectInputCtrl(p_context, p_name, getStrValues(p_context), getDbNames());

    if(p_value != null)
      ctrl.setValue(p_value);

    return ctrl;
  }

  /**
   * For the two lock events, the stored names and the message keys differ in spelling, so only
   * their shared position ties each name to its message.
   */
  public static final String[] dbNames = {"ENDSTEP", "BEGINSTEP", "CHECKIN", "INTERIMCHECKIN", "CHECKOUT", "DROP", "SAVEENTRY", "FAILEDCHECKIN", "RESERVE_ACTIVE_LOCK", "RELEASE_ACTIVE_LOCK", "MOVETOOTHERCOLLABORATIONAREA"};

  public static final int[] strIndices = {ResourceList.COLAREAEVENTTYPEENUM_ENUM_STR_ENDSTEP, ResourceList.COLAREAEVENTTYPEENUM_ENUM_STR_BEGINSTEP, ResourceList.COLAREAEVENTTYPEENUM_ENUM_STR_CHECKIN, ResourceList.COLAREAEVENTTYPEENUM_ENUM_STR_INTERIMCHECKIN, ResourceList.COLAREAEVENTTYPEENUM_ENUM_STR_CHECKOUT, ResourceList.COLAREAEVENTTYPEENUM_ENUM_STR_DROP, ResourceList.COLAREAEVENTTYPEENUM_ENUM_STR_SAVEENTRY, ResourceList.COLAREAEVENTTYPEENUM_ENUM_STR_FAILEDCHECKIN, ResourceList.COLAREAEVENTTYPEENUM_ENUM_STR_RESERVEACTIVELOCK, ResourceList.COLAREAEVENTTYPEENUM_ENUM_STR_RELEASEACTIVELOCK, ResourceList.COLAREAEVENTTYPEENUM_ENUM_STR_MOVETOOTHERCOLLABORATIONAREA};

  /**
   * Eleven codes, 0 through 10, each equal to its own position, which the named int constants
   * below rely on.
   */
  public static final int[] intValues = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};

  /**
   * Every constructor call reads index i of all three arrays. Dropping or reordering an entry in
   * any one array would pair names, messages and codes wrongly.
   */
  private static final ColAreaEventTypeEnum[] enums = {new ColAreaEventTypeEnum(dbNames[0], strIndices[0], intValues[0]), new ColAreaEventTypeEnum(dbNames[1], strIndices[1], intValues[1]), new ColAreaEventTypeEnum(dbNames[2], strIndices[2], intValues[2]), new ColAreaEventTypeEnum(dbNames[3], strIndices[3], intValues[3]), new ColAreaEventTypeEnum(dbNames[4], strIndices[4], intValues[4]), new ColAreaEventTypeEnum(dbNames[5], strIndices[5], intValues[5]), new ColAreaEventTypeEnum(dbNames[6], strIndices[6], intValues[6]), new ColAreaEventTypeEnum(dbNames[7], strIndices[7], intValues[7]), new ColAreaEventTypeEnum(dbNames[8], strIndices[8], intValues[8]), new ColAreaEventTypeEnum(dbNames[9], strIndices[9], intValues[9]), new ColAreaEventTypeEnum(dbNames[10], strIndices[10], intValues[10])};

  public static final int ENDSTEP = 0;
  public static final int BEGINSTEP = 1;
  public static final int CHECKIN = 2;
  public static final int INTERIMCHECKIN = 3;
  public static final int CHECKOUT = 4;
  public static final int DROP = 5;
  public static final int SAVEENTRY = 6;
  public static final int FAILEDCHECKIN = 7;
  public static final int RESERVE_ACTIVE_LOCK = 8;
  public static final int RELEASE_ACTIVE_LOCK = 9;
  /**
   * The highest code: dbNames, strIndices and intValues all end at position 10 with this kind.
   */
  public static final int MOVETOOTHERCOLLABORATIONAREA = 10;

  public static final ColAreaEventTypeEnum ENDSTEP_ENUM = enums[0];
  public static final ColAreaEventTypeEnum BEGINSTEP_ENUM = enums[1];
  public static final ColAreaEventTypeEnum CHECKIN_ENUM = enums[2];
  public static final ColAreaEventTypeEnum INTERIMCHECKIN_ENUM = enums[3];
  public static final ColAreaEventTypeEnum CHECKOUT_ENUM = enums[4];
  public static final ColAreaEventTypeEnum DROP_ENUM = enums[5];
  public static final ColAreaEventTypeEnum SAVEENTRY_ENUM = enums[6];
  public static final ColAreaEventTypeEnum FAILEDCHECKIN_ENUM = enums[7];
  public static final ColAreaEventTypeEnum RESERVE_ACTIVE_LOCK_ENUM = enums[8];
  public static final ColAreaEventTypeEnum RELEASE_ACTIVE_LOCK_ENUM = enums[9];
  public static final ColAreaEventTypeEnum MOVETOOTHERCOLLABORATIONAREA_ENUM = enums[10];

  private static Map dbNameToEnum = new HashMap();
  private static Map intValueToEnum = new HashMap();

  static
  {
    // Runs once at class load, after every field above has been set. Lookups made later only read
    // the maps.
    for (int i = 0; i < dbNames.length; i++)
    {
      dbNameToEnum.put(dbNames[i], enums[i]);
      intValueToEnum.put((new StringBuffer()).append("").append(intValues[i]).toString(), enums[i]);
    }

  }

  public static final ColAreaEventTypeEnum[] getEnums()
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

  public static final ColAreaEventTypeEnum getEnumFromDbName(String p_dbName)
  {
    return (ColAreaEventTypeEnum) dbNameToEnum.get(p_dbName);
  }

  public static final ColAreaEventTypeEnum getEnumFromIntValue(int p_intValue)
  {
    // The int is turned into the same decimal text used as a key, so 10 becomes "10" and returns
    // MOVETOOTHERCOLLABORATIONAREA_ENUM. A value such as -1 or 11 matches no key and returns null.
    return (ColAreaEventTypeEnum) intValueToEnum.get((new StringBuffer()).append("").append(p_intValue).toString());
  }

  public static final String[] getStrValues(AustinContext p_context)
  {
    String strValues[] = new String[strIndices.length];

    for (int i = 0; i < strIndices.length; i++)
      strValues[i] = p_context.getMessage(strIndices[i], null);

    return strValues;
  }

  public static final ColAreaEventTypeEnum getEnumFromStrValue(AustinContext p_context, String p_strName)
      throws AustinException
  {
    // A linear scan that resolves up to eleven messages per call. A failed lookup therefore costs
    // all eleven resolutions before the exception.
    for (int i = 0; i < strIndices.length; i++)
    {
      if (p_context.getMessage(strIndices[i], null).equals(p_strName))
        return enums[i];
    }
    // The exception text comes from the shared not-found message, filled with the text that failed
    // to match.
    throw new AustinException(p_context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]
        { p_strName }));
  }
}
