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
 * Seven change kinds, each with a one-letter database code, a resource index for its display text
 * and an int code. The text is not stored; it is resolved through the caller's context each time
 * it is asked for.
 */
public final class DiffTypeEnum extends com.ibm.ccd.common.enums.Enum {

    /**
     * Passes the resource index rather than text, so labels depend on the context used at lookup
     * time.
     */
    private DiffTypeEnum(String dbName, int strIndex, int intValue){ super(dbName, strIndex, intValue); }

public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
    return  newDropDown(ctx, name, null);
}

  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        // The labels come from getStrValues(ctx), so each control shows the text that this context
        // resolves. A null value leaves nothing preset.
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,  getStrValues(ctx), getDbNames());
        if(value != null) {
            ctrl.setValue(value);
        }
   return ctrl;
   }

    /**
     * This array runs parallel to strIndices and intValues, and enums[i] combines index i of all
     * three.
     */
    public static final String[] dbNames = new String[] {
        "A",
        "D",
        "M",
        "U",
        "T",
        "I",
        "L"
    };

    /**
     * Each entry is a resource index that is handed to ctx.getMessage, not the label text itself.
     */
    public static final int[] strIndices = new int[] {
        ResourceList.DIFFTYPEENUM_ENUM_STR_ADDED,
        ResourceList.DIFFTYPEENUM_ENUM_STR_DELETED,
        ResourceList.DIFFTYPEENUM_ENUM_STR_MODIFIED,
        ResourceList.DIFFTYPEENUM_ENUM_STR_UNCHANGED,
        ResourceList.DIFFTYPEENUM_ENUM_STR_MODIFIED_ATTRS,
        ResourceList.DIFFTYPEENUM_ENUM_STR_MODIFIED_ICMS,
        ResourceList.DIFFTYPEENUM_ENUM_STR_ALL
    };

    public static final int[] intValues = new int[] {
        0,
        1,
        2,
        3,
        4,
        5,
        6
    };

private  static final DiffTypeEnum[] enums =  new DiffTypeEnum[] {
 new DiffTypeEnum(dbNames[0], strIndices[0], intValues[0]),
 new DiffTypeEnum(dbNames[1], strIndices[1], intValues[1]),
 new DiffTypeEnum(dbNames[2], strIndices[2], intValues[2]),
 new DiffTypeEnum(dbNames[3], strIndices[3], intValues[3]),
 new DiffTypeEnum(dbNames[4], strIndices[4], intValues[4]),
 new DiffTypeEnum(dbNames[5], strIndices[5], intValues[5]),
 new DiffTypeEnum(dbNames[6], strIndices[6], intValues[6])
};

    /**
     * Each code equals its constant's position in enums, so DELETED (1) pairs with DELETED_ENUM
     * and the letter "D".
     */
    public static final int ADDED = 0;
    public static final int DELETED = 1;
    public static final int MODIFIED = 2;
    public static final int UNCHANGED = 3;
    public static final int MODIFIED_ATTRS = 4;
    public static final int MODIFIED_ICMS = 5;
    public static final int ALL = 6;
    public static final DiffTypeEnum ADDED_ENUM = enums[0];
    public static final DiffTypeEnum DELETED_ENUM = enums[1];
    public static final DiffTypeEnum MODIFIED_ENUM = enums[2];
    public static final DiffTypeEnum UNCHANGED_ENUM = enums[3];
    public static final DiffTypeEnum MODIFIED_ATTRS_ENUM = enums[4];
    public static final DiffTypeEnum MODIFIED_ICMS_ENUM = enums[5];
    public static final DiffTypeEnum ALL_ENUM = enums[6];
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        for(int i = 0; i < dbNames.length; i++) {
            // Fills the maps for each key in one pass. A repeated letter or code would leave only
            // the later instance, since put replaces.
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    public final static DiffTypeEnum[] getEnums() {
        return enums;
    }

    public final static String[] getDbNames() {
        return dbNames;
    }

    public final static int[] getIntValues() {
        return intValues;
    }

    public static final DiffTypeEnum  getEnumFromDbName(String dbName) {
        return (DiffTypeEnum) dbNameToEnum.get(dbName);
    }

    public static final DiffTypeEnum getEnumFromIntValue(int intValue) {
        // Codes equal positions, so 5 becomes the key "5" and returns MODIFIED_ICMS_ENUM. Anything
        // outside 0 to 6 gives null.
        return (DiffTypeEnum) intValueToEnum.get("" + intValue);
    }

    /**
     * Builds a fresh array on every call, resolving each resource index through ctx.getMessage
     * with no arguments.
     */
    public final static String[] getStrValues(AustinContext ctx) {
        String[] strValues = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; i++) {
            strValues[i] = ctx.getMessage(strIndices[i], null);
        }
        return strValues;
    }

    /**
     * Scans in order, resolving each label again through ctx, and returns the first one whose text
     * equals strName exactly. If two labels resolved to the same text, the lower index would win.
     */
    public static final DiffTypeEnum getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException {
        for (int i = 0; i < strIndices.length; i++) {
            if (ctx.getMessage(strIndices[i], null).equals(strName)) {
                return enums[i];
            }
        }
        // Reached only when no label matched. The exception text is itself a context message with
        // strName filled in.
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{ strName }));
    }

}
