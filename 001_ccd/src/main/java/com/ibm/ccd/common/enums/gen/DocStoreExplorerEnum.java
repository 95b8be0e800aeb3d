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
 * Enumeration with a single entry, stored and shown as the lowercase string "list" with int code
 * 0. The private constructor keeps that one object the only instance.
 */
public final class DocStoreExplorerEnum extends NonLocalizedEnum {

    private DocStoreExplorerEnum(String dbName, String str, int intValue){
        super(dbName, str, intValue);
    }

/**
 * Same as the three-argument version with no preselected value.
 */
public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
    return  newDropDown(ctx, name, null);
}

  /**
   * Builds a one-option control from getStrValues and getDbNames. The value is applied only when
   * it is not null.
   */
  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,  getStrValues(), getDbNames());
        if(value != null) {
            ctrl.setValue(value);
        }
   return ctrl;
   }

    /**
     * The three arrays are parallel and each has one element; index 0 of every array describes
     * LIST_ENUM.
     */
    public static final String[] dbNames = new String[] {
        "list"
    };

    public static final String[] nonLocalizedStrValues = new String[] {
        "list"
    };

    public static final int[] intValues = new int[] {
        0
    };

private  static final DocStoreExplorerEnum[] enums =  new DocStoreExplorerEnum[] {
 new DocStoreExplorerEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0])
};

    /**
     * Must stay equal to the position of LIST_ENUM in enums and intValues.
     */
    public static final int LIST = 0;
    public static final DocStoreExplorerEnum LIST_ENUM = enums[0];
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        // The maps were created by the field initializers just above, which run first. With one
        // entry, each map ends up holding exactly one key: "list" and "0".
        for(int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    public final static DocStoreExplorerEnum[] getEnums() {
        return enums;
    }

    /**
     * Returns the array object itself, the same one the maps were filled from.
     */
    public final static String[] getDbNames() {
        return dbNames;
    }

    public final static int[] getIntValues() {
        return intValues;
    }

    /**
     * Matching is exact and case-sensitive: "list" finds LIST_ENUM, but "LIST" returns null.
     */
    public static final DocStoreExplorerEnum  getEnumFromDbName(String dbName) {
        return (DocStoreExplorerEnum) dbNameToEnum.get(dbName);
    }

    /**
     * The int is turned into a string key, so 0 becomes "0" and finds LIST_ENUM; any other number
     * returns null.
     */
    public static final DocStoreExplorerEnum getEnumFromIntValue(int intValue) {
        return (DocStoreExplorerEnum) intValueToEnum.get("" + intValue);
    }

    /**
     * Declared above the block that fills it, so the map already exists when that block runs.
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
     * Gives the same answer as getEnumFromDbName, since the display string and the stored name are
     * both "list".
     */
    public static final DocStoreExplorerEnum getEnumFromStrValue(String strName) {
        return (DocStoreExplorerEnum) strValueToEnum.get(strName);
    }

}
