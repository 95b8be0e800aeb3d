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
 * Five fixed constants, each holding a database name, a display string and an int code. The static
 * maps below turn any of those three keys back into the one shared instance.
 */
public final class DbTypeEnum extends NonLocalizedEnum {

    /**
     * The constructor is private, so the only instances are the five built in the enums array
     * below, and callers can compare them by reference.
     */
    private DbTypeEnum(String dbName, String str, int intValue){
        super(dbName, str, intValue);
    }

public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
    return  newDropDown(ctx, name, null);
}

  /**
   * The two arrays go in the same order, so position i of each describes the same constant. A null
   * value leaves the control with nothing preset.
   */
  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,  getStrValues(), getDbNames());
        if(value != null) {
            ctrl.setValue(value);
        }
   return ctrl;
   }

    /**
     * This array runs parallel to nonLocalizedStrValues and intValues: enums[i] is built from
     * index i of all three. A new constant must sit at the same position in each.
     */
    public static final String[] dbNames = new String[] {
        "INVALID_TYPE",
        "NUMBER",
        "INTEGER",
        "VARCHAR2",
        "DATE"
    };

    public static final String[] nonLocalizedStrValues = new String[] {
        "INVALID_TYPE",
        "NUMBER",
        "INTEGER",
        "VARCHAR2",
        "DATE"
    };

    /**
     * Each code equals its index here, so getEnumFromIntValue(3) and enums[3] both give
     * VARCHAR2_ENUM.
     */
    public static final int[] intValues = new int[] {
        0,
        1,
        2,
        3,
        4
    };

/**
 * This must stay below the three arrays it reads, because static initializers run in source order.
 */
private  static final DbTypeEnum[] enums =  new DbTypeEnum[] {
 new DbTypeEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
 new DbTypeEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
 new DbTypeEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
 new DbTypeEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
 new DbTypeEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4])
};

    public static final int INVALID_TYPE = 0;
    public static final int DATE = 4;
    public static final int INTEGER = 2;
    public static final int NUMBER = 1;
    public static final int VARCHAR2 = 3;
    public static final DbTypeEnum INVALID_TYPE_ENUM = enums[0];
    public static final DbTypeEnum DATE_ENUM = enums[4];
    public static final DbTypeEnum INTEGER_ENUM = enums[2];
    public static final DbTypeEnum NUMBER_ENUM = enums[1];
    public static final DbTypeEnum VARCHAR2_ENUM = enums[3];
    /**
     * These maps must be declared above the static block that fills them, for the same
     * source-order reason.
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        for(int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // The int code is stored under its decimal string, so 4 becomes "4", and
            // getEnumFromIntValue builds its key the same way.
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    public final static DbTypeEnum[] getEnums() {
        return enums;
    }

    public final static String[] getDbNames() {
        return dbNames;
    }

    public final static int[] getIntValues() {
        return intValues;
    }

    /**
     * The match is case-sensitive, so "varchar2", any other unknown name, or null returns null.
     */
    public static final DbTypeEnum  getEnumFromDbName(String dbName) {
        return (DbTypeEnum) dbNameToEnum.get(dbName);
    }

    public static final DbTypeEnum getEnumFromIntValue(int intValue) {
        return (DbTypeEnum) intValueToEnum.get("" + intValue);
    }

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
     * The display strings equal the database names here, so this returns the same instance as
     * getEnumFromDbName for the same text, or null if nothing matches.
     */
    public static final DbTypeEnum getEnumFromStrValue(String strName) {
        return (DbTypeEnum) strValueToEnum.get(strName);
    }

}
