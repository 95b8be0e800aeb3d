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

public final class DatabaseActionEnum extends NonLocalizedEnum {

    /**
     * Private, so the six entries in enums are the only instances.
     */
    private DatabaseActionEnum(String dbName, String str, int intValue){
        super(dbName, str, intValue);
    }

public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
    return  newDropDown(ctx, name, null);
}

  /**
   * Labels are the fixed strings, which equal the db names here, so ctx does not change the text
   * shown.
   */
  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,  getStrValues(), getDbNames());
        if(value != null) {
            ctrl.setValue(value);
        }
   return ctrl;
   }

    public static final String[] dbNames = new String[] {
        "INSERT",
        "DELETE",
        "UPDATE",
        "AGGREGATE_DELETE",
        "AGGREGATE_REPLACE",
        "AGGREGATE_UPDATE"
    };

    public static final String[] nonLocalizedStrValues = new String[] {
        "INSERT",
        "DELETE",
        "UPDATE",
        "AGGREGATE_DELETE",
        "AGGREGATE_REPLACE",
        "AGGREGATE_UPDATE"
    };

    /**
     * The values skip 3, so from position 3 on each int value is one more than its array index.
     */
    public static final int[] intValues = new int[] {
        0,
        1,
        2,
        4,
        5,
        6
    };

/**
 * Built after the arrays it reads, following text order.
 */
private  static final DatabaseActionEnum[] enums =  new DatabaseActionEnum[] {
 new DatabaseActionEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
 new DatabaseActionEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
 new DatabaseActionEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
 new DatabaseActionEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
 new DatabaseActionEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]),
 new DatabaseActionEnum(dbNames[5], nonLocalizedStrValues[5], intValues[5])
};

    /**
     * These constants hold int values, not array indices. AGGREGATE_DELETE is 4 while
     * AGGREGATE_DELETE_ENUM is enums[3]. Using these constants as indices into getEnums()
     * therefore picks the wrong entry, or, for AGGREGATE_UPDATE (6), runs past the end.
     */
    public static final int INSERT = 0;
    public static final int DELETE = 1;
    public static final int UPDATE = 2;
    public static final int AGGREGATE_DELETE = 4;
    public static final int AGGREGATE_REPLACE = 5;
    public static final int AGGREGATE_UPDATE = 6;
    public static final DatabaseActionEnum INSERT_ENUM = enums[0];
    public static final DatabaseActionEnum DELETE_ENUM = enums[1];
    public static final DatabaseActionEnum UPDATE_ENUM = enums[2];
    public static final DatabaseActionEnum AGGREGATE_DELETE_ENUM = enums[3];
    public static final DatabaseActionEnum AGGREGATE_REPLACE_ENUM = enums[4];
    public static final DatabaseActionEnum AGGREGATE_UPDATE_ENUM = enums[5];
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        // Map keys come from intValues, so "4" maps to AGGREGATE_DELETE_ENUM and there is no key
        // "3".
        for(int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    public final static DatabaseActionEnum[] getEnums() {
        return enums;
    }

    public final static String[] getDbNames() {
        return dbNames;
    }

    public final static int[] getIntValues() {
        return intValues;
    }

    public static final DatabaseActionEnum  getEnumFromDbName(String dbName) {
        return (DatabaseActionEnum) dbNameToEnum.get(dbName);
    }

    /**
     * getEnumFromIntValue(3) returns null because of the gap; getEnumFromIntValue(6) returns
     * AGGREGATE_UPDATE_ENUM.
     */
    public static final DatabaseActionEnum getEnumFromIntValue(int intValue) {
        return (DatabaseActionEnum) intValueToEnum.get("" + intValue);
    }

    /**
     * Filled by the second static block, which runs after the first one and after enums is built.
     */
    private static Map strValueToEnum = new HashMap();

    static {
        for(int i = 0; i < dbNames.length; i++) {
            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
        }
    }
    /**
     * Returns the shared array itself; callers must not write into it.
     */
    public final static String[] getStrValues() {
        return nonLocalizedStrValues;
    }

    /**
     * A string not in nonLocalizedStrValues returns null rather than throwing; "UPDATE" returns
     * UPDATE_ENUM.
     */
    public static final DatabaseActionEnum getEnumFromStrValue(String strName) {
        return (DatabaseActionEnum) strValueToEnum.get(strName);
    }

}
