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

public final class DataSourceTypeEnum extends com.ibm.ccd.common.enums.Enum {

    /**
     * Private, so the five entries in enums are the only instances.
     */
    private DataSourceTypeEnum(String dbName, int strIndex, int intValue){ super(dbName, strIndex, intValue); }

public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
    return  newDropDown(ctx, name, null);
}

  /**
   * Pairs each localized label from getStrValues with the db name at the same position as its
   * option value; a null value skips setValue.
   */
  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,  getStrValues(ctx), getDbNames());
        if(value != null) {
            ctrl.setValue(value);
        }
   return ctrl;
   }

    /**
     * Parallel to strIndices and intValues; keep all three arrays and enums in step when changing
     * entries.
     */
    public static final String[] dbNames = new String[] {
        "PULL_FTP",
        "PULL_DB",
        "PUSH_WWW",
        "DOC_STORE",
        "STAGING_AREA"
    };

    public static final int[] strIndices = new int[] {
        ResourceList.DATASOURCETYPEENUM_ENUM_STR_PULL_FTP,
        ResourceList.DATASOURCETYPEENUM_ENUM_STR_PULL_DB,
        ResourceList.DATASOURCETYPEENUM_ENUM_STR_PUSH_WWW,
        ResourceList.DATASOURCETYPEENUM_ENUM_STR_DOC_STORE,
        ResourceList.DATASOURCETYPEENUM_ENUM_STR_STAGING_AREA
    };

    public static final int[] intValues = new int[] {
        0,
        1,
        2,
        3,
        4
    };

/**
 * Follows the arrays because they must be filled before these constructors read them.
 */
private  static final DataSourceTypeEnum[] enums =  new DataSourceTypeEnum[] {
 new DataSourceTypeEnum(dbNames[0], strIndices[0], intValues[0]),
 new DataSourceTypeEnum(dbNames[1], strIndices[1], intValues[1]),
 new DataSourceTypeEnum(dbNames[2], strIndices[2], intValues[2]),
 new DataSourceTypeEnum(dbNames[3], strIndices[3], intValues[3]),
 new DataSourceTypeEnum(dbNames[4], strIndices[4], intValues[4])
};

    /**
     * Each int constant equals both its int value and its array index, so DOC_STORE (3) selects
     * DOC_STORE_ENUM.
     */
    public static final int PULL_FTP = 0;
    public static final int PULL_DB = 1;
    public static final int PUSH_WWW = 2;
    public static final int DOC_STORE = 3;
    public static final int STAGING_AREA = 4;
    public static final DataSourceTypeEnum PULL_FTP_ENUM = enums[0];
    public static final DataSourceTypeEnum PULL_DB_ENUM = enums[1];
    public static final DataSourceTypeEnum PUSH_WWW_ENUM = enums[2];
    public static final DataSourceTypeEnum DOC_STORE_ENUM = enums[3];
    public static final DataSourceTypeEnum STAGING_AREA_ENUM = enums[4];
    /**
     * intValueToEnum uses decimal string keys.
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        // Registers each of the five instances under its db name and under its int value as text.
        for(int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    /**
     * Returns the internal array itself; callers must not replace its elements.
     */
    public final static DataSourceTypeEnum[] getEnums() {
        return enums;
    }

    public final static String[] getDbNames() {
        return dbNames;
    }

    public final static int[] getIntValues() {
        return intValues;
    }

    /**
     * "PULL_DB" returns PULL_DB_ENUM; any name not in dbNames returns null.
     */
    public static final DataSourceTypeEnum  getEnumFromDbName(String dbName) {
        return (DataSourceTypeEnum) dbNameToEnum.get(dbName);
    }

    /**
     * getEnumFromIntValue(4) looks up "4" and returns STAGING_AREA_ENUM; 5 returns null.
     */
    public static final DataSourceTypeEnum getEnumFromIntValue(int intValue) {
        return (DataSourceTypeEnum) intValueToEnum.get("" + intValue);
    }

    /**
     * Resolves each resource index in ctx, with no arguments, into a new array in dbNames order.
     */
    public final static String[] getStrValues(AustinContext ctx) {
        String[] strValues = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; i++) {
            strValues[i] = ctx.getMessage(strIndices[i], null);
        }
        return strValues;
    }

    /**
     * Returns the first entry whose localized label equals strName. Text from another locale will
     * not match, and no match throws AustinException naming strName.
     */
    public static final DataSourceTypeEnum getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException {
        for (int i = 0; i < strIndices.length; i++) {
            if (ctx.getMessage(strIndices[i], null).equals(strName)) {
                return enums[i];
            }
        }
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{ strName }));
    }

}
