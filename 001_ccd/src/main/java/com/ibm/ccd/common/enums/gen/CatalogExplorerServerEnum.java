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
 * Twenty fixed values, such as "SEARCH" and "COPY_ITEM", each using one name as both database name
 * and display string, paired with an int code. Instances are built at class load from three
 * parallel arrays. Static blocks fill maps from database name, int code and display string to the
 * shared instance. The int codes are not array positions: 3 is skipped, so from REMOVE_ITEM onward
 * each code is one more than its index in enums, and code-based and index-based access must not be
 * mixed. Every lookup returns null on a miss.
 */
public final class CatalogExplorerServerEnum extends NonLocalizedEnum {

    private CatalogExplorerServerEnum(String dbName, String str, int intValue){
        super(dbName, str, intValue);
    }

/**
 * Delegates with null, so no value is preset.
 */
public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
    return  newDropDown(ctx, name, null);
}

  /**
   * Both lists passed to the control hold the same twenty names in the same order.
   */
  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,  getStrValues(), getDbNames());
        if(value != null) {
            ctrl.setValue(value);
        }
   return ctrl;
   }

    /**
     * Position i here, in nonLocalizedStrValues and in intValues all describe enums[i], so a new
     * entry must go at the same place in every array.
     */
    public static final String[] dbNames = new String[] {
        "CONFIGURATION",
        "SEARCH",
        "MOVE_ITEM",
        "REMOVE_ITEM",
        "MOVE_CATEGORY",
        "REORDER_CATEGORY",
        "COPY_CATEGORY",
        "REMOVE_CATEGORY",
        "DELETE_CATEGORY",
        "COPY_ITEM",
        "ITEM_SEARCH",
        "CATEGORY_SEARCH",
        "DISPLAY_TREE",
        "REFRESH_MODULE",
        "BROWSE_TO_CATEGORY_PATH",
        "GET_PATHS_FOR_CATEGORY",
        "GET_PATHS_FOR_ITEM",
        "BROWSE_CATEGORY",
        "SET_USER_ACTIVE",
        "CHECKOUT_ITEM"
    };

    public static final String[] nonLocalizedStrValues = new String[] {
        "CONFIGURATION",
        "SEARCH",
        "MOVE_ITEM",
        "REMOVE_ITEM",
        "MOVE_CATEGORY",
        "REORDER_CATEGORY",
        "COPY_CATEGORY",
        "REMOVE_CATEGORY",
        "DELETE_CATEGORY",
        "COPY_ITEM",
        "ITEM_SEARCH",
        "CATEGORY_SEARCH",
        "DISPLAY_TREE",
        "REFRESH_MODULE",
        "BROWSE_TO_CATEGORY_PATH",
        "GET_PATHS_FOR_CATEGORY",
        "GET_PATHS_FOR_ITEM",
        "BROWSE_CATEGORY",
        "SET_USER_ACTIVE",
        "CHECKOUT_ITEM"
    };

    /**
     * Codes run 0, 1, 2 and then jump to 4; from the fourth entry on, code = index + 1, so index 3
     * holds 4 and index 19 holds 20.
     */
    public static final int[] intValues = new int[] {
        0,
        1,
        2,
        4,
        5,
        6,
        7,
        8,
        9,
        10,
        11,
        12,
        13,
        14,
        15,
        16,
        17,
        18,
        19,
        20
    };

/**
 * Created after the arrays because static fields initialize in text order; each constructor call
 * reads entry i of all three arrays.
 */
private  static final CatalogExplorerServerEnum[] enums =  new CatalogExplorerServerEnum[] {
 new CatalogExplorerServerEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
 new CatalogExplorerServerEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
 new CatalogExplorerServerEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
 new CatalogExplorerServerEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
 new CatalogExplorerServerEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]),
 new CatalogExplorerServerEnum(dbNames[5], nonLocalizedStrValues[5], intValues[5]),
 new CatalogExplorerServerEnum(dbNames[6], nonLocalizedStrValues[6], intValues[6]),
 new CatalogExplorerServerEnum(dbNames[7], nonLocalizedStrValues[7], intValues[7]),
 new CatalogExplorerServerEnum(dbNames[8], nonLocalizedStrValues[8], intValues[8]),
 new CatalogExplorerServerEnum(dbNames[9], nonLocalizedStrValues[9], intValues[9]),
 new CatalogExplorerServerEnum(dbNames[10], nonLocalizedStrValues[10], intValues[10]),
 new CatalogExplorerServerEnum(dbNames[11], nonLocalizedStrValues[11], intValues[11]),
 new CatalogExplorerServerEnum(dbNames[12], nonLocalizedStrValues[12], intValues[12]),
 new CatalogExplorerServerEnum(dbNames[13], nonLocalizedStrValues[13], intValues[13]),
 new CatalogExplorerServerEnum(dbNames[14], nonLocalizedStrValues[14], intValues[14]),
 new CatalogExplorerServerEnum(dbNames[15], nonLocalizedStrValues[15], intValues[15]),
 new CatalogExplorerServerEnum(dbNames[16], nonLocalizedStrValues[16], intValues[16]),
 new CatalogExplorerServerEnum(dbNames[17], nonLocalizedStrValues[17], intValues[17]),
 new CatalogExplorerServerEnum(dbNames[18], nonLocalizedStrValues[18], intValues[18]),
 new CatalogExplorerServerEnum(dbNames[19], nonLocalizedStrValues[19], intValues[19])
};

    public static final int CONFIGURATION = 0;
    public static final int SEARCH = 1;
    public static final int MOVE_ITEM = 2;
    /**
     * Its code is 4 while its instance sits at enums[3], so the matching object is
     * REMOVE_ITEM_ENUM; enums[REMOVE_ITEM] would be MOVE_CATEGORY_ENUM.
     */
    public static final int REMOVE_ITEM = 4;
    public static final int MOVE_CATEGORY = 5;
    public static final int REORDER_CATEGORY = 6;
    public static final int COPY_CATEGORY = 7;
    public static final int REMOVE_CATEGORY = 8;
    public static final int DELETE_CATEGORY = 9;
    public static final int COPY_ITEM = 10;
    public static final int ITEM_SEARCH = 11;
    public static final int CATEGORY_SEARCH = 12;
    public static final int DISPLAY_TREE = 13;
    public static final int REFRESH_MODULE = 14;
    public static final int BROWSE_TO_CATEGORY_PATH = 15;
    public static final int GET_PATHS_FOR_CATEGORY = 16;
    public static final int GET_PATHS_FOR_ITEM = 17;
    public static final int BROWSE_CATEGORY = 18;
    public static final int SET_USER_ACTIVE = 19;
    public static final int CHECKOUT_ITEM = 20;
    /**
     * These constants pick instances by array index, which matches the int code only for the first
     * three entries.
     */
    public static final CatalogExplorerServerEnum CONFIGURATION_ENUM = enums[0];
    public static final CatalogExplorerServerEnum SEARCH_ENUM = enums[1];
    public static final CatalogExplorerServerEnum MOVE_ITEM_ENUM = enums[2];
    public static final CatalogExplorerServerEnum REMOVE_ITEM_ENUM = enums[3];
    public static final CatalogExplorerServerEnum MOVE_CATEGORY_ENUM = enums[4];
    public static final CatalogExplorerServerEnum REORDER_CATEGORY_ENUM = enums[5];
    public static final CatalogExplorerServerEnum COPY_CATEGORY_ENUM = enums[6];
    public static final CatalogExplorerServerEnum REMOVE_CATEGORY_ENUM = enums[7];
    public static final CatalogExplorerServerEnum DELETE_CATEGORY_ENUM = enums[8];
    public static final CatalogExplorerServerEnum COPY_ITEM_ENUM = enums[9];
    public static final CatalogExplorerServerEnum ITEM_SEARCH_ENUM = enums[10];
    public static final CatalogExplorerServerEnum CATEGORY_SEARCH_ENUM = enums[11];
    public static final CatalogExplorerServerEnum DISPLAY_TREE_ENUM = enums[12];
    public static final CatalogExplorerServerEnum REFRESH_MODULE_ENUM = enums[13];
    public static final CatalogExplorerServerEnum BROWSE_TO_CATEGORY_PATH_ENUM = enums[14];
    public static final CatalogExplorerServerEnum GET_PATHS_FOR_CATEGORY_ENUM = enums[15];
    public static final CatalogExplorerServerEnum GET_PATHS_FOR_ITEM_ENUM = enums[16];
    public static final CatalogExplorerServerEnum BROWSE_CATEGORY_ENUM = enums[17];
    public static final CatalogExplorerServerEnum SET_USER_ACTIVE_ENUM = enums[18];
    public static final CatalogExplorerServerEnum CHECKOUT_ITEM_ENUM = enums[19];
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        for(int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // Keys are the code as a string, so the map holds "0" to "2" and "4" to "20" but no
            // "3".
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    /**
     * Returns the internal array, not a copy, ordered by index rather than by code.
     */
    public final static CatalogExplorerServerEnum[] getEnums() {
        return enums;
    }

    public final static String[] getDbNames() {
        return dbNames;
    }

    public final static int[] getIntValues() {
        return intValues;
    }

    public static final CatalogExplorerServerEnum  getEnumFromDbName(String dbName) {
        return (CatalogExplorerServerEnum) dbNameToEnum.get(dbName);
    }

    /**
     * getEnumFromIntValue(4) builds the key "4" and returns REMOVE_ITEM_ENUM;
     * getEnumFromIntValue(3) returns null because no entry has code 3.
     */
    public static final CatalogExplorerServerEnum getEnumFromIntValue(int intValue) {
        return (CatalogExplorerServerEnum) intValueToEnum.get("" + intValue);
    }

    /**
     * Declared ahead of the static block that fills it; an initializer placed after that block
     * would reset it to an empty map.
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
     * Because display strings equal database names here, this method and getEnumFromDbName return
     * the same instance for the same text; for example, "COPY_ITEM" gives COPY_ITEM_ENUM.
     */
    public static final CatalogExplorerServerEnum getEnumFromStrValue(String strName) {
        return (CatalogExplorerServerEnum) strValueToEnum.get(strName);
    }

}
