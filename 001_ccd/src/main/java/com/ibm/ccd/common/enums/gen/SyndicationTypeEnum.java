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
 * Six fixed instances whose database name, message index and int code share one index; display
 * text is taken from a context on demand, while name and code lookups use maps filled at load.
 */
public final class SyndicationTypeEnum extends com.ibm.ccd.common.enums.Enum {

    private SyndicationTypeEnum(String dbName, int strIndex, int intValue){ super(dbName, strIndex, intValue); }

public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
    return  newDropDown(ctx, name, null);
}

  /**
   * Text labels come from ctx for each call and line up by index with the database names given
   * after them.
   */
  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,  getStrValues(ctx), getDbNames());
        if(value != null) {
            ctrl.setValue(value);
        }
   return ctrl;
   }

    /**
     * Content entries occupy indices 0 to 2 and image entries 3 to 5, and each index must match
     * strIndices, intValues and enums.
     */
    public static final String[] dbNames = new String[] {
        "CONTENT_ALL",
        "CONTENT_DIFF_SYND",
        "CONTENT_DIFF",
        "IMAGE_ALL",
        "IMAGE_DIFF_SYND",
        "IMAGE_DIFF"
    };

    /**
     * Indices into the message resources, in the same order as dbNames.
     */
    public static final int[] strIndices = new int[] {
        ResourceList.SYNDICATIONTYPEENUM_ENUM_STR_CONTENT_ALL,
        ResourceList.SYNDICATIONTYPEENUM_ENUM_STR_CONTENT_DIFF_SYND,
        ResourceList.SYNDICATIONTYPEENUM_ENUM_STR_CONTENT_DIFF,
        ResourceList.SYNDICATIONTYPEENUM_ENUM_STR_IMAGE_ALL,
        ResourceList.SYNDICATIONTYPEENUM_ENUM_STR_IMAGE_DIFF_SYND,
        ResourceList.SYNDICATIONTYPEENUM_ENUM_STR_IMAGE_DIFF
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
 * Must follow the arrays it reads, because static fields initialize in textual order.
 */
private  static final SyndicationTypeEnum[] enums =  new SyndicationTypeEnum[] {
 new SyndicationTypeEnum(dbNames[0], strIndices[0], intValues[0]),
 new SyndicationTypeEnum(dbNames[1], strIndices[1], intValues[1]),
 new SyndicationTypeEnum(dbNames[2], strIndices[2], intValues[2]),
 new SyndicationTypeEnum(dbNames[3], strIndices[3], intValues[3]),
 new SyndicationTypeEnum(dbNames[4], strIndices[4], intValues[4]),
 new SyndicationTypeEnum(dbNames[5], strIndices[5], intValues[5])
};

    /**
     * Each value is also the index into enums, so IMAGE_DIFF, 5, is IMAGE_DIFF_ENUM.
     */
    public static final int CONTENT_ALL = 0;
    public static final int CONTENT_DIFF_SYND = 1;
    public static final int CONTENT_DIFF = 2;
    public static final int IMAGE_ALL = 3;
    public static final int IMAGE_DIFF_SYND = 4;
    public static final int IMAGE_DIFF = 5;
    public static final SyndicationTypeEnum CONTENT_ALL_ENUM = enums[0];
    public static final SyndicationTypeEnum CONTENT_DIFF_SYND_ENUM = enums[1];
    public static final SyndicationTypeEnum CONTENT_DIFF_ENUM = enums[2];
    public static final SyndicationTypeEnum IMAGE_ALL_ENUM = enums[3];
    public static final SyndicationTypeEnum IMAGE_DIFF_SYND_ENUM = enums[4];
    public static final SyndicationTypeEnum IMAGE_DIFF_ENUM = enums[5];
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        // Fills the name and code maps once at class load; a repeated key would hide the earlier
        // instance.
        for(int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    /**
     * The array is returned as is, so all callers share the same instances in declaration order.
     */
    public final static SyndicationTypeEnum[] getEnums() {
        return enums;
    }

    public final static String[] getDbNames() {
        return dbNames;
    }

    public final static int[] getIntValues() {
        return intValues;
    }

    public static final SyndicationTypeEnum  getEnumFromDbName(String dbName) {
        return (SyndicationTypeEnum) dbNameToEnum.get(dbName);
    }

    /**
     * The code becomes a string key, so 4 finds IMAGE_DIFF_SYND_ENUM; unknown codes give null.
     */
    public static final SyndicationTypeEnum getEnumFromIntValue(int intValue) {
        return (SyndicationTypeEnum) intValueToEnum.get("" + intValue);
    }

    /**
     * Builds a new array of six messages, one fetched per call for each index.
     */
    public final static String[] getStrValues(AustinContext ctx) {
        String[] strValues = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; i++) {
            strValues[i] = ctx.getMessage(strIndices[i], null);
        }
        return strValues;
    }

    /**
     * Scans all six entries in order, fetching each message again, and returns the first whose
     * text equals strName.
     */
    public static final SyndicationTypeEnum getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException {
        for (int i = 0; i < strIndices.length; i++) {
            // Calls equals on the message, so a null strName never matches.
            if (ctx.getMessage(strIndices[i], null).equals(strName)) {
                return enums[i];
            }
        }
        // Reached when no label matches; the exception carries strName inside the context's error
        // message.
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{ strName }));
    }

}
