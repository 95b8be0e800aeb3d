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

public final class CtgVersionEnum extends com.ibm.ccd.common.enums.Enum {

    /**
     * Private, so the six instances built in the enums array are the only ones; each passes its db
     * name, resource index and int value to the Enum base class.
     */
    private CtgVersionEnum(String dbName, int strIndex, int intValue){ super(dbName, strIndex, intValue); }

/**
 * Builds the drop-down with nothing preselected by delegating with a null value.
 */
public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
    return  newDropDown(ctx, name, null);
}

  /**
   * Option labels come from getStrValues, resolved in the context's messages, and option values
   * from dbNames. Both arrays are in the same order, so label i pairs with db name i. A null value
   * skips setValue and leaves the control as constructed.
   */
  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,  getStrValues(ctx), getDbNames());
        if(value != null) {
            ctrl.setValue(value);
        }
   return ctrl;
   }

    /**
     * dbNames, strIndices and intValues are parallel arrays: entry i of each describes the same
     * constant. Adding or reordering an entry means changing all three, plus the enums array and
     * the constants below.
     */
    public static final String[] dbNames = new String[] {
        "FIRST_VERSION",
        "LATEST_VERSION",
        "NON_TAGGED_VERSION",
        "MANUAL_MODIFICATIONS",
        "CATALOG_UPLOAD",
        "SYNDICATION"
    };

    public static final int[] strIndices = new int[] {
        ResourceList.CTGVERSIONENUM_ENUM_STR_FIRST_VERSION,
        ResourceList.CTGVERSIONENUM_ENUM_STR_LATEST_VERSION,
        ResourceList.CTGVERSIONENUM_ENUM_STR_NON_TAGGED_VERSION,
        ResourceList.CTGVERSIONENUM_ENUM_STR_MANUAL_MODIFICATIONS,
        ResourceList.CTGVERSIONENUM_ENUM_STR_CATALOG_UPLOAD,
        ResourceList.CTGVERSIONENUM_ENUM_STR_SYNDICATION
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
 * Declared after the three arrays because static fields initialize in text order, and the arrays
 * must already hold values when these constructors read them.
 */
private  static final CtgVersionEnum[] enums =  new CtgVersionEnum[] {
 new CtgVersionEnum(dbNames[0], strIndices[0], intValues[0]),
 new CtgVersionEnum(dbNames[1], strIndices[1], intValues[1]),
 new CtgVersionEnum(dbNames[2], strIndices[2], intValues[2]),
 new CtgVersionEnum(dbNames[3], strIndices[3], intValues[3]),
 new CtgVersionEnum(dbNames[4], strIndices[4], intValues[4]),
 new CtgVersionEnum(dbNames[5], strIndices[5], intValues[5])
};

    /**
     * The int constants match intValues and, in this class, also the array index, so
     * LATEST_VERSION (1) selects enums[1].
     */
    public static final int FIRST_VERSION = 0;
    public static final int LATEST_VERSION = 1;
    public static final int NON_TAGGED_VERSION = 2;
    public static final int MANUAL_MODIFICATIONS = 3;
    public static final int CATALOG_UPLOAD = 4;
    public static final int SYNDICATION = 5;
    public static final CtgVersionEnum FIRST_VERSION_ENUM = enums[0];
    public static final CtgVersionEnum LATEST_VERSION_ENUM = enums[1];
    public static final CtgVersionEnum NON_TAGGED_VERSION_ENUM = enums[2];
    public static final CtgVersionEnum MANUAL_MODIFICATIONS_ENUM = enums[3];
    public static final CtgVersionEnum CATALOG_UPLOAD_ENUM = enums[4];
    public static final CtgVersionEnum SYNDICATION_ENUM = enums[5];
    /**
     * Keys of intValueToEnum are the decimal strings of the int values, not Integer objects.
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        // Runs after the maps above are created and puts each of the six entries under both its db
        // name and its int value as a string.
        for(int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    /**
     * Returns the shared array itself, so callers must not write into it.
     */
    public final static CtgVersionEnum[] getEnums() {
        return enums;
    }

    public final static String[] getDbNames() {
        return dbNames;
    }

    public final static int[] getIntValues() {
        return intValues;
    }

    /**
     * Returns null for any name not in dbNames, for example a lowercase "latest_version".
     */
    public static final CtgVersionEnum  getEnumFromDbName(String dbName) {
        return (CtgVersionEnum) dbNameToEnum.get(dbName);
    }

    /**
     * The int is turned into the same string key used when the map was filled: 3 looks up "3" and
     * yields MANUAL_MODIFICATIONS_ENUM, while 6 or -1 yields null.
     */
    public static final CtgVersionEnum getEnumFromIntValue(int intValue) {
        return (CtgVersionEnum) intValueToEnum.get("" + intValue);
    }

    /**
     * Builds a new array on each call by resolving every resource index in the given context with
     * no message arguments, in dbNames order.
     */
    public final static String[] getStrValues(AustinContext ctx) {
        String[] strValues = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; i++) {
            strValues[i] = ctx.getMessage(strIndices[i], null);
        }
        return strValues;
    }

    /**
     * Compares strName against each localized label in order and returns the first match. Labels
     * depend on the context, so the same text can match in one locale and not in another. No
     * match, including a null strName, throws an AustinException whose message carries strName.
     */
    public static final CtgVersionEnum getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException {
        for (int i = 0; i < strIndices.length; i++) {
            if (ctx.getMessage(strIndices[i], null).equals(strName)) {
                return enums[i];
            }
        }
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{ strName }));
    }

}
