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
 * Defines five fixed constants, ITEM_SET through TEXTAREA_COLS. Each is built from the same
 * position in three parallel arrays: a stored name, a display string identical to that name, and
 * an int from 0 to 4. Static maps filled at class load give lookups by stored name, by int and by
 * display string, and each returns null on a miss. newDropDown hands the display strings and
 * stored names to a select control, so no locale or message lookup is involved.
 */
public final class TableRowsPerPageEnum extends NonLocalizedEnum {

    private TableRowsPerPageEnum(String dbName, String str, int intValue){
        super(dbName, str, intValue);
    }

/**
 * Passes a null value to the three-argument overload, so nothing is preselected.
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
     * The three arrays are read by position, so an entry added or removed in one must be matched
     * in the other two and in the int constants below.
     */
    public static final String[] dbNames = new String[] {
        "ITEM_SET",
        "LOOKUP_TABLE",
        "MULTI_EDIT",
        "TEXTAREA_ROWS",
        "TEXTAREA_COLS"
    };

    public static final String[] nonLocalizedStrValues = new String[] {
        "ITEM_SET",
        "LOOKUP_TABLE",
        "MULTI_EDIT",
        "TEXTAREA_ROWS",
        "TEXTAREA_COLS"
    };

    public static final int[] intValues = new int[] {
        0,
        1,
        2,
        3,
        4
    };

/**
 * Placed after the three arrays it reads, because static fields initialise in source order.
 */
private  static final TableRowsPerPageEnum[] enums =  new TableRowsPerPageEnum[] {
 new TableRowsPerPageEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
 new TableRowsPerPageEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
 new TableRowsPerPageEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
 new TableRowsPerPageEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
 new TableRowsPerPageEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4])
};

    /**
     * Each int constant equals its position in enums and its entry in intValues, so ITEM_SET_ENUM
     * is enums[0] with int value 0.
     */
    public static final int ITEM_SET = 0;
    public static final int LOOKUP_TABLE = 1;
    public static final int MULTI_EDIT = 2;
    public static final int TEXTAREA_ROWS = 3;
    public static final int TEXTAREA_COLS = 4;
    public static final TableRowsPerPageEnum ITEM_SET_ENUM = enums[0];
    public static final TableRowsPerPageEnum LOOKUP_TABLE_ENUM = enums[1];
    public static final TableRowsPerPageEnum MULTI_EDIT_ENUM = enums[2];
    public static final TableRowsPerPageEnum TEXTAREA_ROWS_ENUM = enums[3];
    public static final TableRowsPerPageEnum TEXTAREA_COLS_ENUM = enums[4];
    /**
     * Declared before the static block that fills them; an initializer placed after that block
     * would replace the filled maps with empty ones.
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        for(int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // The key is the int written as a string, so 3 is stored under "3";
            // getEnumFromIntValue builds its key the same way.
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    public final static TableRowsPerPageEnum[] getEnums() {
        return enums;
    }

    public final static String[] getDbNames() {
        return dbNames;
    }

    public final static int[] getIntValues() {
        return intValues;
    }

    /**
     * Returns null for any name not in dbNames, including null, instead of throwing.
     */
    public static final TableRowsPerPageEnum  getEnumFromDbName(String dbName) {
        return (TableRowsPerPageEnum) dbNameToEnum.get(dbName);
    }

    /**
     * For example, 4 becomes the key "4" and returns TEXTAREA_COLS_ENUM, while 7 returns null.
     */
    public static final TableRowsPerPageEnum getEnumFromIntValue(int intValue) {
        return (TableRowsPerPageEnum) intValueToEnum.get("" + intValue);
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
     * The match is exact, case included, and returns null when nothing matches.
     */
    public static final TableRowsPerPageEnum getEnumFromStrValue(String strName) {
        return (TableRowsPerPageEnum) strValueToEnum.get(strName);
    }

}
