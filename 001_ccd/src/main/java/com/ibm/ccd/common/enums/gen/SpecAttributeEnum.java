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
 * Eleven fixed instances whose database name, display string and int code share one index, with
 * maps from each key back to the instance filled when the class loads.
 */
public final class SpecAttributeEnum extends NonLocalizedEnum {

    private SpecAttributeEnum(String dbName, String str, int intValue){
        super(dbName, str, intValue);
    }

/**
 * Same as the three-argument form with a null value, so no selection is applied.
 */
public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
    return  newDropDown(ctx, name, null);
}

  /**
   * The control receives display strings first and database names second, both in index order;
   * only a non-null value is passed to setValue.
   */
  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,  getStrValues(), getDbNames());
        if(value != null) {
            ctrl.setValue(value);
        }
   return ctrl;
   }

    /**
     * Order is significant: position i here, in nonLocalizedStrValues, in intValues and in enums
     * must describe the same entry, and the loops below index every array by dbNames.length.
     */
    public static final String[] dbNames = new String[] {
        "TYPE",
        "PRIMARY_KEY",
        "FILE_TYPE",
        "DELIMITER",
        "IGNORE_HEADER",
        "LOCALIZED",
        "DEFAULT_LOCALE",
        "LOCALE_IDENTIFIER",
        "DEFAULT_CORE_GROUP",
        "LINKED_ATTRIBUTE_ID",
        "MASTER_SPEC_ID"
    };

    /**
     * Each display string is identical to its database name, so the string and database-name
     * lookups accept the same keys.
     */
    public static final String[] nonLocalizedStrValues = new String[] {
        "TYPE",
        "PRIMARY_KEY",
        "FILE_TYPE",
        "DELIMITER",
        "IGNORE_HEADER",
        "LOCALIZED",
        "DEFAULT_LOCALE",
        "LOCALE_IDENTIFIER",
        "DEFAULT_CORE_GROUP",
        "LINKED_ATTRIBUTE_ID",
        "MASTER_SPEC_ID"
    };

    /**
     * Each code equals its position, the same numbers the int constants below repeat, from TYPE at
     * 0 to MASTER_SPEC_ID at 10.
     */
    public static final int[] intValues = new int[] {
        0,
        1,
        2,
        3,
        4,
        5,
        6,
        7,
        8,
        9,
        10
    };

/**
 * Built from the three arrays above, which must already be set because static fields initialize
 * top to bottom.
 */
private  static final SpecAttributeEnum[] enums =  new SpecAttributeEnum[] {
 new SpecAttributeEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
 new SpecAttributeEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
 new SpecAttributeEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
 new SpecAttributeEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
 new SpecAttributeEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]),
 new SpecAttributeEnum(dbNames[5], nonLocalizedStrValues[5], intValues[5]),
 new SpecAttributeEnum(dbNames[6], nonLocalizedStrValues[6], intValues[6]),
 new SpecAttributeEnum(dbNames[7], nonLocalizedStrValues[7], intValues[7]),
 new SpecAttributeEnum(dbNames[8], nonLocalizedStrValues[8], intValues[8]),
 new SpecAttributeEnum(dbNames[9], nonLocalizedStrValues[9], intValues[9]),
 new SpecAttributeEnum(dbNames[10], nonLocalizedStrValues[10], intValues[10])
};

    public static final int TYPE = 0;
    public static final int PRIMARY_KEY = 1;
    public static final int FILE_TYPE = 2;
    public static final int DELIMITER = 3;
    public static final int IGNORE_HEADER = 4;
    public static final int LOCALIZED = 5;
    public static final int DEFAULT_LOCALE = 6;
    public static final int LOCALE_IDENTIFIER = 7;
    public static final int DEFAULT_CORE_GROUP = 8;
    public static final int LINKED_ATTRIBUTE_ID = 9;
    public static final int MASTER_SPEC_ID = 10;
    /**
     * Each alias copies one slot of enums, so getEnumFromIntValue(DELIMITER) returns
     * DELIMITER_ENUM, since both resolve to position 3.
     */
    public static final SpecAttributeEnum TYPE_ENUM = enums[0];
    public static final SpecAttributeEnum PRIMARY_KEY_ENUM = enums[1];
    public static final SpecAttributeEnum FILE_TYPE_ENUM = enums[2];
    public static final SpecAttributeEnum DELIMITER_ENUM = enums[3];
    public static final SpecAttributeEnum IGNORE_HEADER_ENUM = enums[4];
    public static final SpecAttributeEnum LOCALIZED_ENUM = enums[5];
    public static final SpecAttributeEnum DEFAULT_LOCALE_ENUM = enums[6];
    public static final SpecAttributeEnum LOCALE_IDENTIFIER_ENUM = enums[7];
    public static final SpecAttributeEnum DEFAULT_CORE_GROUP_ENUM = enums[8];
    public static final SpecAttributeEnum LINKED_ATTRIBUTE_ID_ENUM = enums[9];
    public static final SpecAttributeEnum MASTER_SPEC_ID_ENUM = enums[10];
    /**
     * Declared without initial entries; the static block below is what fills both maps, so they
     * are empty only while the class is still loading.
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        // Stores each code as a string key, so MASTER_SPEC_ID becomes "10".
        for(int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    /**
     * Returns the class's own array rather than a copy, in declaration order.
     */
    public final static SpecAttributeEnum[] getEnums() {
        return enums;
    }

    public final static String[] getDbNames() {
        return dbNames;
    }

    public final static int[] getIntValues() {
        return intValues;
    }

    /**
     * HashMap.get returns null for an unknown or null name, so callers have to check the result.
     */
    public static final SpecAttributeEnum  getEnumFromDbName(String dbName) {
        return (SpecAttributeEnum) dbNameToEnum.get(dbName);
    }

    /**
     * Concatenating with "" produces the same key the loader stored; 11 or any negative code gives
     * null.
     */
    public static final SpecAttributeEnum getEnumFromIntValue(int intValue) {
        return (SpecAttributeEnum) intValueToEnum.get("" + intValue);
    }

    /**
     * Must be declared before the static block that follows it, because static parts run in
     * textual order.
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
     * A miss returns null here, unlike the localized enums in this package, which throw.
     */
    public static final SpecAttributeEnum getEnumFromStrValue(String strName) {
        return (SpecAttributeEnum) strValueToEnum.get(strName);
    }

}
