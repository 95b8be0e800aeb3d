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
 * Extends NonLocalizedEnum and is built with fixed display strings rather than resource indices,
 * so labels do not vary with the context.
 */
public final class DataSourceEnum extends NonLocalizedEnum {

    /**
     * Private, so the eleven entries in enums are the only instances; each gets its db name, fixed
     * string and int value.
     */
    private DataSourceEnum(String dbName, String str, int intValue){
        super(dbName, str, intValue);
    }

public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
    return  newDropDown(ctx, name, null);
}

  /**
   * Labels come from nonLocalizedStrValues, so ctx is passed only to the control and does not
   * affect the text. Because those strings equal the db names here, each option shows the same
   * text it submits.
   */
  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,  getStrValues(), getDbNames());
        if(value != null) {
            ctrl.setValue(value);
        }
   return ctrl;
   }

    /**
     * Parallel to nonLocalizedStrValues and intValues: entry i of each belongs to the same
     * constant, and the db name and display string are currently identical.
     */
    public static final String[] dbNames = new String[] {
        "SOURCE_ID",
        "SOURCE_NAME",
        "SOURCE_TYPE",
        "DB_SERVER_TYPE",
        "SERVER_ADDRESS",
        "SERVER_PORT",
        "USERNAME",
        "PASSWORD",
        "DIRECTORY",
        "FILENAME",
        "DOC_STORE_PATH"
    };

    public static final String[] nonLocalizedStrValues = new String[] {
        "SOURCE_ID",
        "SOURCE_NAME",
        "SOURCE_TYPE",
        "DB_SERVER_TYPE",
        "SERVER_ADDRESS",
        "SERVER_PORT",
        "USERNAME",
        "PASSWORD",
        "DIRECTORY",
        "FILENAME",
        "DOC_STORE_PATH"
    };

    /**
     * Each int value equals its array index, so the int constants can also index getEnums().
     */
    public static final int[] intValues = new int[] {
        0,
        1,
        2,
        3,
        4,
        5,
        6,
        7,
        8,
        9,
        10
    };

/**
 * Must come after the three arrays, since static initialization follows text order.
 */
private  static final DataSourceEnum[] enums =  new DataSourceEnum[] {
 new DataSourceEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
 new DataSourceEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
 new DataSourceEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
 new DataSourceEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
 new DataSourceEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]),
 new DataSourceEnum(dbNames[5], nonLocalizedStrValues[5], intValues[5]),
 new DataSourceEnum(dbNames[6], nonLocalizedStrValues[6], intValues[6]),
 new DataSourceEnum(dbNames[7], nonLocalizedStrValues[7], intValues[7]),
 new DataSourceEnum(dbNames[8], nonLocalizedStrValues[8], intValues[8]),
 new DataSourceEnum(dbNames[9], nonLocalizedStrValues[9], intValues[9]),
 new DataSourceEnum(dbNames[10], nonLocalizedStrValues[10], intValues[10])
};

    public static final int SOURCE_ID = 0;
    public static final int SOURCE_NAME = 1;
    public static final int SOURCE_TYPE = 2;
    public static final int DB_SERVER_TYPE = 3;
    public static final int SERVER_ADDRESS = 4;
    public static final int SERVER_PORT = 5;
    public static final int USERNAME = 6;
    public static final int PASSWORD = 7;
    public static final int DIRECTORY = 8;
    public static final int FILENAME = 9;
    public static final int DOC_STORE_PATH = 10;
    public static final DataSourceEnum SOURCE_ID_ENUM = enums[0];
    public static final DataSourceEnum SOURCE_NAME_ENUM = enums[1];
    public static final DataSourceEnum SOURCE_TYPE_ENUM = enums[2];
    public static final DataSourceEnum DB_SERVER_TYPE_ENUM = enums[3];
    public static final DataSourceEnum SERVER_ADDRESS_ENUM = enums[4];
    public static final DataSourceEnum SERVER_PORT_ENUM = enums[5];
    public static final DataSourceEnum USERNAME_ENUM = enums[6];
    public static final DataSourceEnum PASSWORD_ENUM = enums[7];
    public static final DataSourceEnum DIRECTORY_ENUM = enums[8];
    public static final DataSourceEnum FILENAME_ENUM = enums[9];
    public static final DataSourceEnum DOC_STORE_PATH_ENUM = enums[10];
    /**
     * intValueToEnum is keyed by strings like "7" rather than by Integer.
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        for(int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    public final static DataSourceEnum[] getEnums() {
        return enums;
    }

    public final static String[] getDbNames() {
        return dbNames;
    }

    public final static int[] getIntValues() {
        return intValues;
    }

    /**
     * Exact, case-sensitive match against dbNames: "PASSWORD" gives PASSWORD_ENUM, and an unknown
     * name gives null.
     */
    public static final DataSourceEnum  getEnumFromDbName(String dbName) {
        return (DataSourceEnum) dbNameToEnum.get(dbName);
    }

    /**
     * getEnumFromIntValue(10) looks up "10" and returns DOC_STORE_PATH_ENUM; values outside 0 to
     * 10 return null.
     */
    public static final DataSourceEnum getEnumFromIntValue(int intValue) {
        return (DataSourceEnum) intValueToEnum.get("" + intValue);
    }

    /**
     * Declared before the second static block that fills it. That block runs after the first one
     * and after enums exists.
     */
    private static Map strValueToEnum = new HashMap();

    static {
        // The loop is bounded by dbNames.length, which relies on nonLocalizedStrValues having the
        // same length.
        for(int i = 0; i < dbNames.length; i++) {
            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
        }
    }
    /**
     * Returns the shared array, not a copy, so callers must not modify it.
     */
    public final static String[] getStrValues() {
        return nonLocalizedStrValues;
    }

    /**
     * Unlike the localized enums, a miss returns null instead of throwing; "SERVER_PORT" returns
     * SERVER_PORT_ENUM.
     */
    public static final DataSourceEnum getEnumFromStrValue(String strName) {
        return (DataSourceEnum) strValueToEnum.get(strName);
    }

}
