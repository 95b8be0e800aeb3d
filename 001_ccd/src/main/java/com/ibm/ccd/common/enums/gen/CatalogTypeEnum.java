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
 * Four catalog types, stored under database names such as "LOOKUP_TABLE" and shown through
 * localized messages chosen by resource key. Class loading builds one instance per position of the
 * parallel arrays and fills maps from database name and from int code. The int codes 0 to 3 equal
 * the array positions. Display labels are resolved on each call through the caller's context, and
 * reverse lookup by label throws rather than returning null.
 */
public final class CatalogTypeEnum extends com.ibm.ccd.common.enums.Enum {

    private CatalogTypeEnum(String dbName, int strIndex, int intValue){ super(dbName, strIndex, intValue); }

public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
    return  newDropDown(ctx, name, null);
}

  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        // Labels come from getStrValues(ctx), so they are taken from ctx's message resources and
        // paired by position with the four database names.
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,  getStrValues(ctx), getDbNames());
        if(value != null) {
            ctrl.setValue(value);
        }
   return ctrl;
   }

    public static final String[] dbNames = new String[] {
        "CATALOG",
        "LOOKUP_TABLE",
        "COLLABORATION_AREA",
        "ORGANIZATION"
    };

    public static final int[] strIndices = new int[] {
        ResourceList.CATALOGTYPEENUM_ENUM_STR_CATALOG,
        ResourceList.CATALOGTYPEENUM_ENUM_STR_LOOKUP_TABLE,
        ResourceList.CATALOGTYPEENUM_ENUM_STR_COLLABORATION_AREA,
        ResourceList.CATALOGTYPEENUM_ENUM_STR_ORGANIZATION
    };

    public static final int[] intValues = new int[] {
        0,
        1,
        2,
        3
    };

/**
 * Must stay below the arrays it reads: static fields initialize in text order, so above this point
 * the arrays would still be null.
 */
private  static final CatalogTypeEnum[] enums =  new CatalogTypeEnum[] {
 new CatalogTypeEnum(dbNames[0], strIndices[0], intValues[0]),
 new CatalogTypeEnum(dbNames[1], strIndices[1], intValues[1]),
 new CatalogTypeEnum(dbNames[2], strIndices[2], intValues[2]),
 new CatalogTypeEnum(dbNames[3], strIndices[3], intValues[3])
};

    public static final int CATALOG = 0;
    public static final int LOOKUP_TABLE = 1;
    public static final int COLLABORATION_AREA = 2;
    public static final int ORGANIZATION = 3;
    public static final CatalogTypeEnum CATALOG_ENUM = enums[0];
    public static final CatalogTypeEnum LOOKUP_TABLE_ENUM = enums[1];
    public static final CatalogTypeEnum COLLABORATION_AREA_ENUM = enums[2];
    public static final CatalogTypeEnum ORGANIZATION_ENUM = enums[3];
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        // getEnumFromDbName("ORGANIZATION") and getEnumFromIntValue(3) both reach
        // ORGANIZATION_ENUM through these two maps, the second through the key "3".
        for(int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    public final static CatalogTypeEnum[] getEnums() {
        return enums;
    }

    public final static String[] getDbNames() {
        return dbNames;
    }

    public final static int[] getIntValues() {
        return intValues;
    }

    public static final CatalogTypeEnum  getEnumFromDbName(String dbName) {
        return (CatalogTypeEnum) dbNameToEnum.get(dbName);
    }

    public static final CatalogTypeEnum getEnumFromIntValue(int intValue) {
        return (CatalogTypeEnum) intValueToEnum.get("" + intValue);
    }

    /**
     * Returns a fresh array on each call, so callers may change it without affecting the class;
     * entry i is the message for strIndices[i].
     */
    public final static String[] getStrValues(AustinContext ctx) {
        String[] strValues = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; i++) {
            strValues[i] = ctx.getMessage(strIndices[i], null);
        }
        return strValues;
    }

    /**
     * Compares each resolved label to strName with exact String.equals, in array order; a label
     * that differs only in case or spacing matches nothing and leads to the AustinException.
     */
    public static final CatalogTypeEnum getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException {
        for (int i = 0; i < strIndices.length; i++) {
            if (ctx.getMessage(strIndices[i], null).equals(strName)) {
                return enums[i];
            }
        }
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{ strName }));
    }

}
