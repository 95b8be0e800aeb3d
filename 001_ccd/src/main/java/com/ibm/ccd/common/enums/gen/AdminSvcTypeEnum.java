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
 * Six values, each with a lower-case database name, an identical display string and an int code
 * from 0 to 5 that matches its array position. Instances are made at class load from the parallel
 * arrays. Static blocks then index them by database name, int code and display string. The lookup
 * methods are plain map reads that return null for unknown input, and the newDropDown pair builds
 * a select control from the display strings and database names, optionally setting a value.
 */
public final class AdminSvcTypeEnum extends NonLocalizedEnum {

    private AdminSvcTypeEnum(String dbName, String str, int intValue){
        super(dbName, str, intValue);
    }

public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
    return  newDropDown(ctx, name, null);
}

  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,  getStrValues(), getDbNames());
        if(value != null) {
            ctrl.setValue(value);
        }
   return ctrl;
   }

    /**
     * Lookups match these entries exactly and case-sensitively, so "scheduler" finds
     * SCHEDULER_ENUM while "Scheduler" finds nothing.
     */
    public static final String[] dbNames = new String[] {
        "admin",
        "appsvr",
        "queuemanager",
        "scheduler",
        "eventprocessor",
        "workflowengine"
    };

    public static final String[] nonLocalizedStrValues = new String[] {
        "admin",
        "appsvr",
        "queuemanager",
        "scheduler",
        "eventprocessor",
        "workflowengine"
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
 * Index i uses entry i of each array, so the three arrays must stay the same length and in the
 * same order; a shorter array would throw while the class initializes.
 */
private  static final AdminSvcTypeEnum[] enums =  new AdminSvcTypeEnum[] {
 new AdminSvcTypeEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
 new AdminSvcTypeEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
 new AdminSvcTypeEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
 new AdminSvcTypeEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
 new AdminSvcTypeEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]),
 new AdminSvcTypeEnum(dbNames[5], nonLocalizedStrValues[5], intValues[5])
};

    public static final int ADMIN = 0;
    public static final int APPSVR = 1;
    public static final int QUEUEMANAGER = 2;
    public static final int SCHEDULER = 3;
    public static final int EVENTPROCESSOR = 4;
    public static final int WORKFLOWENGINE = 5;
    public static final AdminSvcTypeEnum ADMIN_ENUM = enums[0];
    public static final AdminSvcTypeEnum APPSVR_ENUM = enums[1];
    public static final AdminSvcTypeEnum QUEUEMANAGER_ENUM = enums[2];
    public static final AdminSvcTypeEnum SCHEDULER_ENUM = enums[3];
    public static final AdminSvcTypeEnum EVENTPROCESSOR_ENUM = enums[4];
    public static final AdminSvcTypeEnum WORKFLOWENGINE_ENUM = enums[5];
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        // Both static loops run to dbNames.length, which assumes the other arrays are at least as
        // long.
        for(int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    public final static AdminSvcTypeEnum[] getEnums() {
        return enums;
    }

    public final static String[] getDbNames() {
        return dbNames;
    }

    public final static int[] getIntValues() {
        return intValues;
    }

    public static final AdminSvcTypeEnum  getEnumFromDbName(String dbName) {
        return (AdminSvcTypeEnum) dbNameToEnum.get(dbName);
    }

    /**
     * For example 3 is turned into the key "3" and returns SCHEDULER_ENUM; 6 or any negative code
     * returns null.
     */
    public static final AdminSvcTypeEnum getEnumFromIntValue(int intValue) {
        return (AdminSvcTypeEnum) intValueToEnum.get("" + intValue);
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

    public static final AdminSvcTypeEnum getEnumFromStrValue(String strName) {
        return (AdminSvcTypeEnum) strValueToEnum.get(strName);
    }

}
