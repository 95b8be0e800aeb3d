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
 * Defines six non-localized constants, CATALOG_ITEMS through ITEM_DELETED. Each is built from the
 * same position in three parallel arrays: a stored name, a display string identical to that name,
 * and an int from 0 to 5. Three static maps filled at class load give lookups by stored name, by
 * int and by display string, and each returns null on a miss. newDropDown hands the display
 * strings and stored names to a select control without any locale lookup.
 */
public final class UsageReportDataTypeEnum extends NonLocalizedEnum {

    private UsageReportDataTypeEnum(String dbName, String str, int intValue){
        super(dbName, str, intValue);
    }

/**
 * Passes a null value so nothing is preselected.
 */
public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
    return  newDropDown(ctx, name, null);
}

  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        // Option i pairs nonLocalizedStrValues[i] with dbNames[i], so the two arrays must keep the
        // same order and length.
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,  getStrValues(), getDbNames());
        // A non-null value goes to setValue as given, even if it is not one of dbNames.
        if(value != null) {
            ctrl.setValue(value);
        }
   return ctrl;
   }

    /**
     * The three arrays are read by position, so a change to one must be matched in the other two
     * and in the int constants below.
     */
    public static final String[] dbNames = new String[] {
        "CATALOG_ITEMS",
        "CTG_FILE_TO_DB_UPLOADED",
        "DB_TO_MKT",
        "ITEM_ADDED",
        "ITEM_MODIFIED",
        "ITEM_DELETED"
    };

    public static final String[] nonLocalizedStrValues = new String[] {
        "CATALOG_ITEMS",
        "CTG_FILE_TO_DB_UPLOADED",
        "DB_TO_MKT",
        "ITEM_ADDED",
        "ITEM_MODIFIED",
        "ITEM_DELETED"
    };

    public static final int[] intValues = new int[] {
        0,
        1,
        2,
        3,
        4,
        5
    };

/**
 * Placed after the arrays it reads, because static fields initialise in source order.
 */
private  static final UsageReportDataTypeEnum[] enums =  new UsageReportDataTypeEnum[] {
 new UsageReportDataTypeEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
 new UsageReportDataTypeEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
 new UsageReportDataTypeEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
 new UsageReportDataTypeEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
 new UsageReportDataTypeEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]),
 new UsageReportDataTypeEnum(dbNames[5], nonLocalizedStrValues[5], intValues[5])
};

    /**
     * Each int constant equals its position in enums, so ITEM_MODIFIED is 4 and ITEM_MODIFIED_ENUM
     * is enums[4].
     */
    public static final int CATALOG_ITEMS = 0;
    public static final int CTG_FILE_TO_DB_UPLOADED = 1;
    public static final int DB_TO_MKT = 2;
    public static final int ITEM_ADDED = 3;
    public static final int ITEM_MODIFIED = 4;
    public static final int ITEM_DELETED = 5;
    public static final UsageReportDataTypeEnum CATALOG_ITEMS_ENUM = enums[0];
    public static final UsageReportDataTypeEnum CTG_FILE_TO_DB_UPLOADED_ENUM = enums[1];
    public static final UsageReportDataTypeEnum DB_TO_MKT_ENUM = enums[2];
    public static final UsageReportDataTypeEnum ITEM_ADDED_ENUM = enums[3];
    public static final UsageReportDataTypeEnum ITEM_MODIFIED_ENUM = enums[4];
    public static final UsageReportDataTypeEnum ITEM_DELETED_ENUM = enums[5];
    /**
     * Declared before the static block that fills them; an initializer placed after that block
     * would replace the filled maps with empty ones.
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        for(int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // The key is the int written as a string, so 5 is stored under "5".
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    public final static UsageReportDataTypeEnum[] getEnums() {
        return enums;
    }

    public final static String[] getDbNames() {
        return dbNames;
    }

    public final static int[] getIntValues() {
        return intValues;
    }

    /**
     * Returns null for any name outside dbNames.
     */
    public static final UsageReportDataTypeEnum  getEnumFromDbName(String dbName) {
        return (UsageReportDataTypeEnum) dbNameToEnum.get(dbName);
    }

    /**
     * For example, 2 becomes the key "2" and returns DB_TO_MKT_ENUM, while 6 returns null.
     */
    public static final UsageReportDataTypeEnum getEnumFromIntValue(int intValue) {
        return (UsageReportDataTypeEnum) intValueToEnum.get("" + intValue);
    }

    /**
     * Declared after the first static block but before the one that fills it, which keeps the
     * entries put there.
     */
    private static Map strValueToEnum = new HashMap();

    static {
        for(int i = 0; i < dbNames.length; i++) {
            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
        }
    }
    public final static String[] getStrValues() {
        return nonLocalizedStrValues;
    }

    /**
     * The match is exact, case included, and returns null when nothing matches.
     */
    public static final UsageReportDataTypeEnum getEnumFromStrValue(String strName) {
        return (UsageReportDataTypeEnum) strValueToEnum.get(strName);
    }

}
