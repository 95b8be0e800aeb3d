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
 * Five fixed instances pairing a database name, a message index and an int code by position, with
 * name and code maps filled at class load and display text fetched through a context.
 */
public final class SpecMapType extends com.ibm.ccd.common.enums.Enum {

    private SpecMapType(String dbName, int strIndex, int intValue){ super(dbName, strIndex, intValue); }

public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
    return  newDropDown(ctx, name, null);
}

  /**
   * Labels are fetched through ctx on every call and matched by index with the database names
   * passed as the second array.
   */
  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,  getStrValues(ctx), getDbNames());
        if(value != null) {
            ctrl.setValue(value);
        }
   return ctrl;
   }

    /**
     * Must line up with strIndices and intValues: index 2, "FILE_CATALOG_MAP", goes with the
     * FILE_SPEC_CATALOG_MAP message and code 2, even though the names differ.
     */
    public static final String[] dbNames = new String[] {
        "FILE_CAT_MAP",
        "CAT_MKT_MAP",
        "FILE_CATALOG_MAP",
        "CATALOG_MKT_MAP",
        "CATALOG_CATALOG_MAP"
    };

    /**
     * Indices into the message resources; the text itself is supplied by the context at lookup
     * time.
     */
    public static final int[] strIndices = new int[] {
        ResourceList.SPECMAPTYPE_ENUM_STR_FILE_SPEC_CATALOG_SPEC_MAP,
        ResourceList.SPECMAPTYPE_ENUM_STR_CATALOG_SPEC_MARKET_SPEC_MAP,
        ResourceList.SPECMAPTYPE_ENUM_STR_FILE_SPEC_CATALOG_MAP,
        ResourceList.SPECMAPTYPE_ENUM_STR_CATALOG_MARKET_SPEC_MAP,
        ResourceList.SPECMAPTYPE_ENUM_STR_CATALOG_CATALOG_MAP
    };

    public static final int[] intValues = new int[] {
        0,
        1,
        2,
        3,
        4
    };

/**
 * Static fields initialize in order, so this must follow the three arrays it reads.
 */
private  static final SpecMapType[] enums =  new SpecMapType[] {
 new SpecMapType(dbNames[0], strIndices[0], intValues[0]),
 new SpecMapType(dbNames[1], strIndices[1], intValues[1]),
 new SpecMapType(dbNames[2], strIndices[2], intValues[2]),
 new SpecMapType(dbNames[3], strIndices[3], intValues[3]),
 new SpecMapType(dbNames[4], strIndices[4], intValues[4])
};

    /**
     * Constant names follow the message keys rather than dbNames; the int value is what ties them
     * to an entry, such as CATALOG_CATALOG_MAP being 4.
     */
    public static final int FILE_SPEC_CATALOG_SPEC_MAP = 0;
    public static final int CATALOG_SPEC_MARKET_SPEC_MAP = 1;
    public static final int FILE_SPEC_CATALOG_MAP = 2;
    public static final int CATALOG_MARKET_SPEC_MAP = 3;
    public static final int CATALOG_CATALOG_MAP = 4;
    public static final SpecMapType FILE_SPEC_CATALOG_SPEC_MAP_ENUM = enums[0];
    public static final SpecMapType CATALOG_SPEC_MARKET_SPEC_MAP_ENUM = enums[1];
    public static final SpecMapType FILE_SPEC_CATALOG_MAP_ENUM = enums[2];
    public static final SpecMapType CATALOG_MARKET_SPEC_MAP_ENUM = enums[3];
    public static final SpecMapType CATALOG_CATALOG_MAP_ENUM = enums[4];
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        // Fills only the name and code maps; string lookup has no map because it depends on a
        // context.
        for(int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    public final static SpecMapType[] getEnums() {
        return enums;
    }

    public final static String[] getDbNames() {
        return dbNames;
    }

    public final static int[] getIntValues() {
        return intValues;
    }

    /**
     * Expects the database form such as "CAT_MKT_MAP", not the constant name; anything else gives
     * null.
     */
    public static final SpecMapType  getEnumFromDbName(String dbName) {
        return (SpecMapType) dbNameToEnum.get(dbName);
    }

    public static final SpecMapType getEnumFromIntValue(int intValue) {
        return (SpecMapType) intValueToEnum.get("" + intValue);
    }

    /**
     * Builds a fresh five-element array on every call.
     */
    public final static String[] getStrValues(AustinContext ctx) {
        String[] strValues = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; i++) {
            strValues[i] = ctx.getMessage(strIndices[i], null);
        }
        return strValues;
    }

    /**
     * Linear scan that fetches each message again for every call, so its cost grows with the entry
     * count.
     */
    public static final SpecMapType getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException {
        for (int i = 0; i < strIndices.length; i++) {
            // The first index whose text equals strName wins.
            if (ctx.getMessage(strIndices[i], null).equals(strName)) {
                return enums[i];
            }
        }
        // No match, including a null strName, throws with strName inserted into the error message.
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{ strName }));
    }

}
