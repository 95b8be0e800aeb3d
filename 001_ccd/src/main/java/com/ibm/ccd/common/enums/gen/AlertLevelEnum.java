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
 * Five levels, each stored as a three-letter database code and shown through a localized message
 * chosen by resource key. Instances are created at class load from the parallel dbNames,
 * strIndices and intValues arrays. Static maps index them by database code and by int code. Labels
 * are not cached: getStrValues and getEnumFromStrValue ask the caller's context for each message
 * whenever they run, so the same value can show different text in different locales.
 */
public final class AlertLevelEnum extends com.ibm.ccd.common.enums.Enum {

    private AlertLevelEnum(String dbName, int strIndex, int intValue){ super(dbName, strIndex, intValue); }

public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
    return  newDropDown(ctx, name, null);
}

  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,  getStrValues(ctx), getDbNames());
        if(value != null) {
            ctrl.setValue(value);
        }
   return ctrl;
   }

    /**
     * getEnumFromDbName matches these codes exactly, so "ERR" gives ERROR_ENUM while "err" or
     * "ERROR" gives null.
     */
    public static final String[] dbNames = new String[] {
        "INF",
        "WAR",
        "ERR",
        "SYS",
        "ACT"
    };

    public static final int[] strIndices = new int[] {
        ResourceList.ALERTLEVELENUM_ENUM_STR_INFORMATION,
        ResourceList.ALERTLEVELENUM_ENUM_STR_WARNING,
        ResourceList.ALERTLEVELENUM_ENUM_STR_ERROR,
        ResourceList.ALERTLEVELENUM_ENUM_STR_SYSTEM,
        ResourceList.ALERTLEVELENUM_ENUM_STR_ACTIONABLE
    };

    public static final int[] intValues = new int[] {
        0,
        1,
        2,
        3,
        4
    };

/**
 * Built after the arrays it reads, since static fields initialize top to bottom; placed earlier,
 * the arrays would still be null and class loading would fail.
 */
private  static final AlertLevelEnum[] enums =  new AlertLevelEnum[] {
 new AlertLevelEnum(dbNames[0], strIndices[0], intValues[0]),
 new AlertLevelEnum(dbNames[1], strIndices[1], intValues[1]),
 new AlertLevelEnum(dbNames[2], strIndices[2], intValues[2]),
 new AlertLevelEnum(dbNames[3], strIndices[3], intValues[3]),
 new AlertLevelEnum(dbNames[4], strIndices[4], intValues[4])
};

    public static final int INFORMATION = 0;
    public static final int WARNING = 1;
    public static final int ERROR = 2;
    public static final int SYSTEM = 3;
    public static final int ACTIONABLE = 4;
    public static final AlertLevelEnum INFORMATION_ENUM = enums[0];
    public static final AlertLevelEnum WARNING_ENUM = enums[1];
    public static final AlertLevelEnum ERROR_ENUM = enums[2];
    public static final AlertLevelEnum SYSTEM_ENUM = enums[3];
    public static final AlertLevelEnum ACTIONABLE_ENUM = enums[4];
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        for(int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    public final static AlertLevelEnum[] getEnums() {
        return enums;
    }

    public final static String[] getDbNames() {
        return dbNames;
    }

    public final static int[] getIntValues() {
        return intValues;
    }

    public static final AlertLevelEnum  getEnumFromDbName(String dbName) {
        return (AlertLevelEnum) dbNameToEnum.get(dbName);
    }

    /**
     * The int is converted to the same string key used when the map was filled: 4 becomes "4" and
     * returns ACTIONABLE_ENUM, while 5 returns null.
     */
    public static final AlertLevelEnum getEnumFromIntValue(int intValue) {
        return (AlertLevelEnum) intValueToEnum.get("" + intValue);
    }

    public final static String[] getStrValues(AustinContext ctx) {
        String[] strValues = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; i++) {
            strValues[i] = ctx.getMessage(strIndices[i], null);
        }
        return strValues;
    }

    /**
     * Walks strIndices in order, resolving each message again, and returns the first equal label.
     * If two keys resolve to the same text, the lower index wins; no match ends in an
     * AustinException instead of null.
     */
    public static final AlertLevelEnum getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException {
        for (int i = 0; i < strIndices.length; i++) {
            if (ctx.getMessage(strIndices[i], null).equals(strName)) {
                return enums[i];
            }
        }
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{ strName }));
    }

}
