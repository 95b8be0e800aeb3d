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
 * Closed set of four processor kinds, each with a stored name, a display string and an int code
 * from 0 to 3. Because the constructor is private, the four objects in enums are the only
 * instances.
 */
public final class EntryProcessorTypeEnum extends NonLocalizedEnum {

    private EntryProcessorTypeEnum(String dbName, String str, int intValue){
        super(dbName, str, intValue);
    }

/**
 * Returns a drop-down with no value preselected.
 */
public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
    return  newDropDown(ctx, name, null);
}

  /**
   * Options are built from the display strings and stored names in array order, so option 3 stands
   * for CHECK_OUT. setValue is called only for a non-null value.
   */
  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,  getStrValues(), getDbNames());
        if(value != null) {
            ctrl.setValue(value);
        }
   return ctrl;
   }

    /**
     * This array, nonLocalizedStrValues and intValues are parallel: position i of each belongs to
     * enums[i]. A new kind must be added at the same index in all three, along with its constants.
     */
    public static final String[] dbNames = new String[] {
        "ITEM_SAVE",
        "CATEGORY_SAVE",
        "ITEM_MACRO",
        "CHECK_OUT"
    };

    public static final String[] nonLocalizedStrValues = new String[] {
        "ITEM_SAVE",
        "CATEGORY_SAVE",
        "ITEM_MACRO",
        "CHECK_OUT"
    };

    public static final int[] intValues = new int[] {
        0,
        1,
        2,
        3
    };

/**
 * Each object takes index i of the arrays, so ITEM_MACRO gets code 2 because it sits at index 2.
 */
private  static final EntryProcessorTypeEnum[] enums =  new EntryProcessorTypeEnum[] {
 new EntryProcessorTypeEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
 new EntryProcessorTypeEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
 new EntryProcessorTypeEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
 new EntryProcessorTypeEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3])
};

    /**
     * These ints must equal positions in enums and intValues, for example CATEGORY_SAVE is 1 and
     * CATEGORY_SAVE_ENUM is enums[1].
     */
    public static final int ITEM_SAVE = 0;
    public static final int CATEGORY_SAVE = 1;
    public static final int ITEM_MACRO = 2;
    public static final int CHECK_OUT = 3;
    public static final EntryProcessorTypeEnum ITEM_SAVE_ENUM = enums[0];
    public static final EntryProcessorTypeEnum CATEGORY_SAVE_ENUM = enums[1];
    public static final EntryProcessorTypeEnum ITEM_MACRO_ENUM = enums[2];
    public static final EntryProcessorTypeEnum CHECK_OUT_ENUM = enums[3];
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        // Static initializers run in textual order, so both maps already exist here. Codes are
        // keyed by their string form, so 3 is stored as "3".
        for(int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    public final static EntryProcessorTypeEnum[] getEnums() {
        return enums;
    }

    /**
     * Returns the array object itself rather than a copy.
     */
    public final static String[] getDbNames() {
        return dbNames;
    }

    public final static int[] getIntValues() {
        return intValues;
    }

    /**
     * Exact, case-sensitive lookup; "item_save" or an unknown name returns null.
     */
    public static final EntryProcessorTypeEnum  getEnumFromDbName(String dbName) {
        return (EntryProcessorTypeEnum) dbNameToEnum.get(dbName);
    }

    /**
     * Converts the int to the same string key: 0 gives ITEM_SAVE_ENUM, while 4 or -1 gives null.
     */
    public static final EntryProcessorTypeEnum getEnumFromIntValue(int intValue) {
        return (EntryProcessorTypeEnum) intValueToEnum.get("" + intValue);
    }

    /**
     * Declared before the block that fills it, so the map already exists when that block runs.
     */
    private static Map strValueToEnum = new HashMap();

    static {
        // Bounded by dbNames.length, so nonLocalizedStrValues must be the same length.
        for(int i = 0; i < dbNames.length; i++) {
            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
        }
    }
    public final static String[] getStrValues() {
        return nonLocalizedStrValues;
    }

    /**
     * The display strings equal the stored names, so this returns the same object as
     * getEnumFromDbName for any given string.
     */
    public static final EntryProcessorTypeEnum getEnumFromStrValue(String strName) {
        return (EntryProcessorTypeEnum) strValueToEnum.get(strName);
    }

}
