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
 * Closed set of three processor states, each pairing a stored name, a display string and an int
 * code. The private constructor limits instances to the three held in enums.
 */
public final class EntryProcessorStatusEnum extends NonLocalizedEnum {

    private EntryProcessorStatusEnum(String dbName, String str, int intValue){
        super(dbName, str, intValue);
    }

/**
 * Same drop-down as the three-argument form, without a preselected value.
 */
public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
    return  newDropDown(ctx, name, null);
}

  /**
   * Options are built from getStrValues and getDbNames in array order, so option i belongs to
   * enums[i]. A null value skips setValue.
   */
  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,  getStrValues(), getDbNames());
        if(value != null) {
            ctrl.setValue(value);
        }
   return ctrl;
   }

    /**
     * Parallel with nonLocalizedStrValues and intValues: index i of each array describes enums[i],
     * so they must keep the same length and order.
     */
    public static final String[] dbNames = new String[] {
        "RUNNING",
        "COMPLETED",
        "ERROR"
    };

    public static final String[] nonLocalizedStrValues = new String[] {
        "RUNNING",
        "COMPLETED",
        "ERROR"
    };

    public static final int[] intValues = new int[] {
        0,
        1,
        2
    };

private  static final EntryProcessorStatusEnum[] enums =  new EntryProcessorStatusEnum[] {
 new EntryProcessorStatusEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
 new EntryProcessorStatusEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
 new EntryProcessorStatusEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2])
};

    /**
     * Codes equal positions in enums and intValues, for example ERROR is 2 and ERROR_ENUM is
     * enums[2].
     */
    public static final int RUNNING = 0;
    public static final int COMPLETED = 1;
    public static final int ERROR = 2;
    public static final EntryProcessorStatusEnum RUNNING_ENUM = enums[0];
    public static final EntryProcessorStatusEnum COMPLETED_ENUM = enums[1];
    public static final EntryProcessorStatusEnum ERROR_ENUM = enums[2];
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        // Runs after the map fields above are initialized. Int codes are stored as strings, so 1
        // is stored under "1".
        for(int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    public final static EntryProcessorStatusEnum[] getEnums() {
        return enums;
    }

    /**
     * Returns the shared array object itself, the same one the lookups were built from.
     */
    public final static String[] getDbNames() {
        return dbNames;
    }

    public final static int[] getIntValues() {
        return intValues;
    }

    /**
     * Exact, case-sensitive match: "RUNNING" finds RUNNING_ENUM, but "Running" returns null.
     */
    public static final EntryProcessorStatusEnum  getEnumFromDbName(String dbName) {
        return (EntryProcessorStatusEnum) dbNameToEnum.get(dbName);
    }

    /**
     * Uses the same string conversion as the map filler, so 1 gives COMPLETED_ENUM and 3 gives
     * null.
     */
    public static final EntryProcessorStatusEnum getEnumFromIntValue(int intValue) {
        return (EntryProcessorStatusEnum) intValueToEnum.get("" + intValue);
    }

    /**
     * Declared before its filling block, so its initializer has run when that block executes.
     */
    private static Map strValueToEnum = new HashMap();

    static {
        // Bounded by dbNames.length, which relies on nonLocalizedStrValues having the same length.
        for(int i = 0; i < dbNames.length; i++) {
            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
        }
    }
    public final static String[] getStrValues() {
        return nonLocalizedStrValues;
    }

    /**
     * The display strings are identical to the stored names, so this matches getEnumFromDbName for
     * the same input.
     */
    public static final EntryProcessorStatusEnum getEnumFromStrValue(String strName) {
        return (EntryProcessorStatusEnum) strValueToEnum.get(strName);
    }

}
