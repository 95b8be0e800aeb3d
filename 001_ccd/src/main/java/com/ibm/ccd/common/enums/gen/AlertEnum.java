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
 * On/off value stored in the database as "Y" or "N", whose display text comes from the message
 * resources of the caller's context instead of fixed strings. The database-name and int-code
 * lookups use maps filled once at class load. The display strings are resolved through the context
 * on every call, so they follow that context's locale. newDropDown pairs those resolved labels
 * with "Y" and "N" in one select control.
 */
public final class AlertEnum extends com.ibm.ccd.common.enums.Enum {

    private AlertEnum(String dbName, int strIndex, int intValue){ super(dbName, strIndex, intValue); }

public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
    return  newDropDown(ctx, name, null);
}

  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,  getStrValues(ctx), getDbNames());
        if(value != null) {
            ctrl.setValue(value);
        }
   return ctrl;
   }

    public static final String[] dbNames = new String[] {
        "Y",
        "N"
    };

    /**
     * Resource keys, not text; position i gives the label of enums[i].
     */
    public static final int[] strIndices = new int[] {
        ResourceList.ALERTENUM_ENUM_STR_ENABLED,
        ResourceList.ALERTENUM_ENUM_STR_DISABLED
    };

    public static final int[] intValues = new int[] {
        0,
        1
    };

private  static final AlertEnum[] enums =  new AlertEnum[] {
 new AlertEnum(dbNames[0], strIndices[0], intValues[0]),
 new AlertEnum(dbNames[1], strIndices[1], intValues[1])
};

    public static final int ENABLED = 0;
    public static final int DISABLED = 1;
    public static final AlertEnum ENABLED_ENUM = enums[0];
    public static final AlertEnum DISABLED_ENUM = enums[1];
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        for(int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // getEnumFromIntValue(1) turns 1 into "1" and finds DISABLED_ENUM, whose database name
            // is "N".
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    public final static AlertEnum[] getEnums() {
        return enums;
    }

    public final static String[] getDbNames() {
        return dbNames;
    }

    public final static int[] getIntValues() {
        return intValues;
    }

    public static final AlertEnum  getEnumFromDbName(String dbName) {
        return (AlertEnum) dbNameToEnum.get(dbName);
    }

    public static final AlertEnum getEnumFromIntValue(int intValue) {
        return (AlertEnum) intValueToEnum.get("" + intValue);
    }

    /**
     * Builds a new array on each call, with one ctx.getMessage lookup per key, in the same order
     * as dbNames.
     */
    public final static String[] getStrValues(AustinContext ctx) {
        String[] strValues = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; i++) {
            strValues[i] = ctx.getMessage(strIndices[i], null);
        }
        return strValues;
    }

    /**
     * Scans the resolved labels in order and returns the first exact, case-sensitive match. With
     * no match it throws an AustinException whose message names strName, rather than returning
     * null as the other lookups do.
     */
    public static final AlertEnum getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException {
        for (int i = 0; i < strIndices.length; i++) {
            if (ctx.getMessage(strIndices[i], null).equals(strName)) {
                return enums[i];
            }
        }
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{ strName }));
    }

}
