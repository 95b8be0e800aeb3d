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

public final class DatePrecisionEnum extends NonLocalizedEnum {

    /**
     * Private, so DAY_ENUM is the only instance.
     */
    private DatePrecisionEnum(String dbName, String str, int intValue){
        super(dbName, str, intValue);
    }

public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
    return  newDropDown(ctx, name, null);
}

  /**
   * Produces a one-option control whose label and value are both "DAY", whatever the locale of
   * ctx; a null value skips setValue.
   */
  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,  getStrValues(), getDbNames());
        if(value != null) {
            ctrl.setValue(value);
        }
   return ctrl;
   }

    /**
     * These are single-entry parallel arrays, and the db name and display string are the same
     * text.
     */
    public static final String[] dbNames = new String[] {
        "DAY"
    };

    public static final String[] nonLocalizedStrValues = new String[] {
        "DAY"
    };

    public static final int[] intValues = new int[] {
        0
    };

/**
 * Declared after the arrays so they hold values when the constructor reads them.
 */
private  static final DatePrecisionEnum[] enums =  new DatePrecisionEnum[] {
 new DatePrecisionEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0])
};

    public static final int DAY = 0;
    public static final DatePrecisionEnum DAY_ENUM = enums[0];
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        // Runs once, registering the instance under "DAY" and under the key "0".
        for(int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    public final static DatePrecisionEnum[] getEnums() {
        return enums;
    }

    public final static String[] getDbNames() {
        return dbNames;
    }

    public final static int[] getIntValues() {
        return intValues;
    }

    /**
     * Only "DAY" gives DAY_ENUM; any other name gives null.
     */
    public static final DatePrecisionEnum  getEnumFromDbName(String dbName) {
        return (DatePrecisionEnum) dbNameToEnum.get(dbName);
    }

    /**
     * Only 0, looked up as "0", gives DAY_ENUM; other ints give null.
     */
    public static final DatePrecisionEnum getEnumFromIntValue(int intValue) {
        return (DatePrecisionEnum) intValueToEnum.get("" + intValue);
    }

    private static Map strValueToEnum = new HashMap();

    static {
        for(int i = 0; i < dbNames.length; i++) {
            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
        }
    }
    /**
     * Returns the shared one-element array itself, so callers must not modify it.
     */
    public final static String[] getStrValues() {
        return nonLocalizedStrValues;
    }

    /**
     * "DAY" returns DAY_ENUM; any other text returns null, with no exception.
     */
    public static final DatePrecisionEnum getEnumFromStrValue(String strName) {
        return (DatePrecisionEnum) strValueToEnum.get(strName);
    }

}
