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
 * Two fixed instances whose database name, message index and int code share one position; display
 * text comes from a context when asked for.
 */
public final class SpecLinkTypeEnum extends com.ibm.ccd.common.enums.Enum {

    private SpecLinkTypeEnum(String dbName, int strIndex, int intValue){ super(dbName, strIndex, intValue); }

public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
    return  newDropDown(ctx, name, null);
}

  /**
   * Resolves both labels through ctx on each call and pairs them by index with the database names.
   */
  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,  getStrValues(ctx), getDbNames());
        if(value != null) {
            ctrl.setValue(value);
        }
   return ctrl;
   }

    /**
     * Order matters: "MASTER" at index 0 and "SLAVE" at index 1 must line up with strIndices,
     * intValues and enums.
     */
    public static final String[] dbNames = new String[] {
        "MASTER",
        "SLAVE"
    };

    /**
     * Message indices, not text; they become strings only through a context.
     */
    public static final int[] strIndices = new int[] {
        ResourceList.SPECLINKTYPEENUM_ENUM_STR_MASTER,
        ResourceList.SPECLINKTYPEENUM_ENUM_STR_SLAVE
    };

    public static final int[] intValues = new int[] {
        0,
        1
    };

/**
 * Reads the arrays above, so it must stay below them.
 */
private  static final SpecLinkTypeEnum[] enums =  new SpecLinkTypeEnum[] {
 new SpecLinkTypeEnum(dbNames[0], strIndices[0], intValues[0]),
 new SpecLinkTypeEnum(dbNames[1], strIndices[1], intValues[1])
};

    public static final int MASTER = 0;
    public static final int SLAVE = 1;
    public static final SpecLinkTypeEnum MASTER_ENUM = enums[0];
    public static final SpecLinkTypeEnum SLAVE_ENUM = enums[1];
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        for(int i = 0; i < dbNames.length; i++) {
            // Stores the code as a string key, so SLAVE is kept under "1".
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    public final static SpecLinkTypeEnum[] getEnums() {
        return enums;
    }

    public final static String[] getDbNames() {
        return dbNames;
    }

    public final static int[] getIntValues() {
        return intValues;
    }

    public static final SpecLinkTypeEnum  getEnumFromDbName(String dbName) {
        return (SpecLinkTypeEnum) dbNameToEnum.get(dbName);
    }

    /**
     * Only 0 and 1 are present; any other code returns null.
     */
    public static final SpecLinkTypeEnum getEnumFromIntValue(int intValue) {
        return (SpecLinkTypeEnum) intValueToEnum.get("" + intValue);
    }

    /**
     * Returns a new array of two messages each time, in index order.
     */
    public final static String[] getStrValues(AustinContext ctx) {
        String[] strValues = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; i++) {
            strValues[i] = ctx.getMessage(strIndices[i], null);
        }
        return strValues;
    }

    /**
     * Compares each localized label with strName in index order and returns the first equal one.
     */
    public static final SpecLinkTypeEnum getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException {
        for (int i = 0; i < strIndices.length; i++) {
            if (ctx.getMessage(strIndices[i], null).equals(strName)) {
                return enums[i];
            }
        }
        // A missing or null strName ends here with an exception, not null.
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{ strName }));
    }

}
