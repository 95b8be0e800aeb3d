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
 * Closed set of three audit kinds, each pairing a stored name, a display string and an int code.
 * The private constructor means the three objects in enums are the only instances, so callers can
 * compare them with ==.
 */
public final class DocAuditTypeEnum extends NonLocalizedEnum {

    private DocAuditTypeEnum(String dbName, String str, int intValue){
        super(dbName, str, intValue);
    }

/**
 * Gives the same drop-down as the three-argument form, with no value preselected.
 */
public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
    return  newDropDown(ctx, name, null);
}

  /**
   * The control receives the display strings and stored names in array order, so option i stands
   * for enums[i]. A null value skips setValue and leaves the control's own default selection.
   */
  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,  getStrValues(), getDbNames());
        if(value != null) {
            ctrl.setValue(value);
        }
   return ctrl;
   }

    /**
     * dbNames, nonLocalizedStrValues and intValues are parallel arrays: index i of each describes
     * enums[i], so all three must keep the same length and order.
     */
    public static final String[] dbNames = new String[] {
        "READ",
        "WRITE",
        "DELETE"
    };

    public static final String[] nonLocalizedStrValues = new String[] {
        "READ",
        "WRITE",
        "DELETE"
    };

    public static final int[] intValues = new int[] {
        0,
        1,
        2
    };

private  static final DocAuditTypeEnum[] enums =  new DocAuditTypeEnum[] {
 new DocAuditTypeEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
 new DocAuditTypeEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
 new DocAuditTypeEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2])
};

    /**
     * Each code must equal its position in enums and intValues, for example WRITE is 1 and
     * WRITE_ENUM is enums[1].
     */
    public static final int READ = 0;
    public static final int WRITE = 1;
    public static final int DELETE = 2;
    public static final DocAuditTypeEnum READ_ENUM = enums[0];
    public static final DocAuditTypeEnum WRITE_ENUM = enums[1];
    public static final DocAuditTypeEnum DELETE_ENUM = enums[2];
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        // Static initializers run in textual order, so the maps above already exist here. Int
        // codes are keyed as strings, so 2 is stored under "2".
        for(int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    public final static DocAuditTypeEnum[] getEnums() {
        return enums;
    }

    /**
     * Returns the array object itself, the one the lookup maps were filled from.
     */
    public final static String[] getDbNames() {
        return dbNames;
    }

    public final static int[] getIntValues() {
        return intValues;
    }

    /**
     * Exact, case-sensitive match: "read" or any unknown name gives null.
     */
    public static final DocAuditTypeEnum  getEnumFromDbName(String dbName) {
        return (DocAuditTypeEnum) dbNameToEnum.get(dbName);
    }

    /**
     * Builds the key the same way the map was filled, so 2 finds DELETE_ENUM, while 5 or -1 gives
     * null.
     */
    public static final DocAuditTypeEnum getEnumFromIntValue(int intValue) {
        return (DocAuditTypeEnum) intValueToEnum.get("" + intValue);
    }

    /**
     * Declared before the block that fills it, so its initializer has already run when that block
     * executes.
     */
    private static Map strValueToEnum = new HashMap();

    static {
        // The loop is bounded by dbNames.length, so nonLocalizedStrValues must be at least as
        // long.
        for(int i = 0; i < dbNames.length; i++) {
            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
        }
    }
    public final static String[] getStrValues() {
        return nonLocalizedStrValues;
    }

    /**
     * The display strings equal the stored names in this class, so this returns the same object as
     * getEnumFromDbName for the same string.
     */
    public static final DocAuditTypeEnum getEnumFromStrValue(String strName) {
        return (DocAuditTypeEnum) strValueToEnum.get(strName);
    }

}
