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
 * Closed set of six loader type codes. Each entry carries a stored name, a display string and an
 * int code from 0 to 5. The private constructor limits instances to the six built in enums, so
 * identity comparison works.
 */
public final class DocLoaderTypesEnum extends NonLocalizedEnum {

    private DocLoaderTypesEnum(String dbName, String str, int intValue){
        super(dbName, str, intValue);
    }

/**
 * Shortcut for a drop-down with nothing preselected.
 */
public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
    return  newDropDown(ctx, name, null);
}

  /**
   * Options come from getStrValues and getDbNames in array order, so the sixth option is TYPE_ANY.
   * A non-null value is passed to setValue; null keeps whatever the control selects by default.
   */
  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,  getStrValues(), getDbNames());
        if(value != null) {
            ctrl.setValue(value);
        }
   return ctrl;
   }

    /**
     * Index i here, in nonLocalizedStrValues, in intValues and in enums must all describe the same
     * type. Adding a type means adding it at the same position in every array and adding matching
     * constants.
     */
    public static final String[] dbNames = new String[] {
        "TYPE_SCRIPT",
        "TYPE_LKP",
        "TYPE_FEED",
        "TYPE_PARAMS",
        "TYPE_OTHER",
        "TYPE_ANY"
    };

    public static final String[] nonLocalizedStrValues = new String[] {
        "TYPE_SCRIPT",
        "TYPE_LKP",
        "TYPE_FEED",
        "TYPE_PARAMS",
        "TYPE_OTHER",
        "TYPE_ANY"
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
 * Each object is built from index i of the three parallel arrays, so the array order fixes the int
 * code, for example TYPE_FEED gets 2.
 */
private  static final DocLoaderTypesEnum[] enums =  new DocLoaderTypesEnum[] {
 new DocLoaderTypesEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
 new DocLoaderTypesEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
 new DocLoaderTypesEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
 new DocLoaderTypesEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
 new DocLoaderTypesEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]),
 new DocLoaderTypesEnum(dbNames[5], nonLocalizedStrValues[5], intValues[5])
};

    /**
     * These ints must match intValues and the enums index: TYPE_OTHER is 4, and TYPE_OTHER_ENUM is
     * enums[4].
     */
    public static final int TYPE_SCRIPT = 0;
    public static final int TYPE_LKP = 1;
    public static final int TYPE_FEED = 2;
    public static final int TYPE_PARAMS = 3;
    public static final int TYPE_OTHER = 4;
    public static final int TYPE_ANY = 5;
    public static final DocLoaderTypesEnum TYPE_SCRIPT_ENUM = enums[0];
    public static final DocLoaderTypesEnum TYPE_LKP_ENUM = enums[1];
    public static final DocLoaderTypesEnum TYPE_FEED_ENUM = enums[2];
    public static final DocLoaderTypesEnum TYPE_PARAMS_ENUM = enums[3];
    public static final DocLoaderTypesEnum TYPE_OTHER_ENUM = enums[4];
    public static final DocLoaderTypesEnum TYPE_ANY_ENUM = enums[5];
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        // Runs after the two map fields have been created, because static initializers run top to
        // bottom. The int key is turned into a string, so code 3 is stored as "3".
        for(int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    public final static DocLoaderTypesEnum[] getEnums() {
        return enums;
    }

    /**
     * Returns the shared array object itself, not a copy.
     */
    public final static String[] getDbNames() {
        return dbNames;
    }

    public final static int[] getIntValues() {
        return intValues;
    }

    /**
     * Case-sensitive lookup by exact stored name; an unknown name such as "type_lkp" returns null.
     */
    public static final DocLoaderTypesEnum  getEnumFromDbName(String dbName) {
        return (DocLoaderTypesEnum) dbNameToEnum.get(dbName);
    }

    /**
     * Converts the int to the same string form used as the key: 3 returns TYPE_PARAMS_ENUM, while
     * 6 has no entry and returns null.
     */
    public static final DocLoaderTypesEnum getEnumFromIntValue(int intValue) {
        return (DocLoaderTypesEnum) intValueToEnum.get("" + intValue);
    }

    /**
     * Must be declared before the static block below, which fills it.
     */
    private static Map strValueToEnum = new HashMap();

    static {
        // Uses dbNames.length as the bound for nonLocalizedStrValues, which relies on both arrays
        // having the same length.
        for(int i = 0; i < dbNames.length; i++) {
            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
        }
    }
    public final static String[] getStrValues() {
        return nonLocalizedStrValues;
    }

    /**
     * Display strings match the stored names here, so this lookup and getEnumFromDbName agree for
     * any input.
     */
    public static final DocLoaderTypesEnum getEnumFromStrValue(String strName) {
        return (DocLoaderTypesEnum) strValueToEnum.get(strName);
    }

}
