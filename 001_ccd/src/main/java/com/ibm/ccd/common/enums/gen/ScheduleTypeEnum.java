// This is a generated file (via GenLocale)
// Any changes made here will be lost

package com.ibm.ccd.common.enums.gen;
import com.ibm.ccd.common.enums.*;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.web.webobjects.controls.*;
import java.util.*;
import java.io.*;

/**
 * Entries resolve their display text through a resource index and a context, so string lookups
 * depend on the locale in use.
 */
public final class ScheduleTypeEnum extends com.ibm.ccd.common.enums.Enum {

    /**
     * Private, so the eight entries in enums are the only instances.
     */
    private ScheduleTypeEnum(String dbName, int strIndex, int intValue){ super(dbName, strIndex, intValue); }

public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
    return  newDropDown(ctx, name, null);
}

  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        // Position i of the localized strings and of the db names belong to the same entry, for
        // example the IMMEDIATE string and "I" at position 0.
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,  getStrValues(ctx), getDbNames());
        if(value != null) {
            ctrl.setValue(value);
        }
   return ctrl;
   }

    /**
     * Single-letter db names matched exactly: getEnumFromDbName("H") returns enums[3], which is
     * HOURLY_ENUM, and "h" returns null.
     */
    public static final String[] dbNames = new String[] {
        "I",
        "O",
        "N",
        "H",
        "D",
        "W",
        "M",
        "Y"
    };

    /**
     * Must keep dbNames order: position 2 pairs "N" with the MINUTE resource index, and position 6
     * pairs "M" with the MONTHLY one.
     */
    public static final int[] strIndices = new int[] {
        ResourceList.SCHEDULETYPEENUM_ENUM_STR_IMMEDIATE,
        ResourceList.SCHEDULETYPEENUM_ENUM_STR_ONE_TIME,
        ResourceList.SCHEDULETYPEENUM_ENUM_STR_MINUTE,
        ResourceList.SCHEDULETYPEENUM_ENUM_STR_HOURLY,
        ResourceList.SCHEDULETYPEENUM_ENUM_STR_DAILY,
        ResourceList.SCHEDULETYPEENUM_ENUM_STR_WEEKLY,
        ResourceList.SCHEDULETYPEENUM_ENUM_STR_MONTHLY,
        ResourceList.SCHEDULETYPEENUM_ENUM_STR_YEARLY
    };

    public static final int[] intValues = new int[] {
        0,
        1,
        2,
        3,
        4,
        5,
        6,
        7
    };

/**
 * Placed after the arrays it reads, since static fields initialize in textual order.
 */
private  static final ScheduleTypeEnum[] enums =  new ScheduleTypeEnum[] {
 new ScheduleTypeEnum(dbNames[0], strIndices[0], intValues[0]),
 new ScheduleTypeEnum(dbNames[1], strIndices[1], intValues[1]),
 new ScheduleTypeEnum(dbNames[2], strIndices[2], intValues[2]),
 new ScheduleTypeEnum(dbNames[3], strIndices[3], intValues[3]),
 new ScheduleTypeEnum(dbNames[4], strIndices[4], intValues[4]),
 new ScheduleTypeEnum(dbNames[5], strIndices[5], intValues[5]),
 new ScheduleTypeEnum(dbNames[6], strIndices[6], intValues[6]),
 new ScheduleTypeEnum(dbNames[7], strIndices[7], intValues[7])
};

    /**
     * Each int constant is the entry's position: MINUTE is 2, intValues[2] is 2, MINUTE_ENUM is
     * enums[2] and its db name is dbNames[2], "N".
     */
    public static final int IMMEDIATE = 0;
    public static final int ONE_TIME = 1;
    public static final int MINUTE = 2;
    public static final int HOURLY = 3;
    public static final int DAILY = 4;
    public static final int WEEKLY = 5;
    public static final int MONTHLY = 6;
    public static final int YEARLY = 7;
    /**
     * These read enums, so they must stay below its declaration.
     */
    public static final ScheduleTypeEnum IMMEDIATE_ENUM = enums[0];
    public static final ScheduleTypeEnum ONE_TIME_ENUM = enums[1];
    public static final ScheduleTypeEnum MINUTE_ENUM = enums[2];
    public static final ScheduleTypeEnum HOURLY_ENUM = enums[3];
    public static final ScheduleTypeEnum DAILY_ENUM = enums[4];
    public static final ScheduleTypeEnum WEEKLY_ENUM = enums[5];
    public static final ScheduleTypeEnum MONTHLY_ENUM = enums[6];
    public static final ScheduleTypeEnum YEARLY_ENUM = enums[7];
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        for(int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // Keys are decimal strings: getEnumFromIntValue(7) looks up "7" and returns
            // YEARLY_ENUM, and 8 returns null.
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    public final static ScheduleTypeEnum[] getEnums() {
        // Returns the internal array itself, not a copy.
        return enums;
    }

    public final static String[] getDbNames() {
        return dbNames;
    }

    public final static int[] getIntValues() {
        return intValues;
    }

    public static final ScheduleTypeEnum  getEnumFromDbName(String dbName) {
        // Returns null for a db name that is not in the list, such as null or "X".
        return (ScheduleTypeEnum) dbNameToEnum.get(dbName);
    }

    public static final ScheduleTypeEnum getEnumFromIntValue(int intValue) {
        return (ScheduleTypeEnum) intValueToEnum.get("" + intValue);
    }

    public final static String[] getStrValues(AustinContext ctx) {
        // A fresh array on each call, built in strIndices order so it lines up with getDbNames().
        String[] strValues = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; i++) {
            strValues[i] = ctx.getMessage(strIndices[i], null);
        }
        return strValues;
    }

    public static final ScheduleTypeEnum getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException {
        // Linear scan that resolves every message through ctx on each call and compares it with
        // equals, so only exact text in the current locale matches.
        for (int i = 0; i < strIndices.length; i++) {
            if (ctx.getMessage(strIndices[i], null).equals(strName)) {
                return enums[i];
            }
        }
        // Reached when no message matched, including when strName is null; the message carries
        // strName as its argument.
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{ strName }));
    }

}
