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

public final class ImgFeedSemanticsEnum extends com.ibm.ccd.common.enums.Enum {

    /**
     * Private, so the one entry built in enums is the only instance of this type; the superclass
     * constructor receives the db name, the resource index and the int value.
     */
    private ImgFeedSemanticsEnum(String dbName, int strIndex, int intValue){ super(dbName, strIndex, intValue); }

public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
    // Passes null as the value, which the three-argument overload treats as "set nothing".
    return  newDropDown(ctx, name, null);
}

  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        // The localized strings and the db names come from arrays in the same order, so position i
        // of each refers to the same entry; the strings are resolved through ctx on every call.
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,  getStrValues(ctx), getDbNames());
        if(value != null) {
            ctrl.setValue(value);
        }
   return ctrl;
   }

    public static final String[] dbNames = new String[] {
        "FEED_UPDATE"
    };

    public static final int[] strIndices = new int[] {
        ResourceList.IMGFEEDSEMANTICSENUM_ENUM_STR_FEED_UPDATE
    };

    public static final int[] intValues = new int[] {
        0
    };

/**
 * Must stay below dbNames, strIndices and intValues: static fields initialize in textual order, so
 * moving it above them would read arrays that are still null and fail during class initialization.
 */
private  static final ImgFeedSemanticsEnum[] enums =  new ImgFeedSemanticsEnum[] {
 new ImgFeedSemanticsEnum(dbNames[0], strIndices[0], intValues[0])
};

    public static final int FEED_UPDATE = 0;
    public static final ImgFeedSemanticsEnum FEED_UPDATE_ENUM = enums[0];
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        for(int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // The int value is stored under its decimal string, here "0", so getEnumFromIntValue
            // has to build its key the same way.
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    public final static ImgFeedSemanticsEnum[] getEnums() {
        return enums;
    }

    public final static String[] getDbNames() {
        return dbNames;
    }

    public final static int[] getIntValues() {
        return intValues;
    }

    public static final ImgFeedSemanticsEnum  getEnumFromDbName(String dbName) {
        // Matching is exact and case-sensitive, so "feed_update" returns null, as do null and any
        // name not in dbNames.
        return (ImgFeedSemanticsEnum) dbNameToEnum.get(dbName);
    }

    public static final ImgFeedSemanticsEnum getEnumFromIntValue(int intValue) {
        return (ImgFeedSemanticsEnum) intValueToEnum.get("" + intValue);
    }

    public final static String[] getStrValues(AustinContext ctx) {
        String[] strValues = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; i++) {
            strValues[i] = ctx.getMessage(strIndices[i], null);
        }
        return strValues;
    }

    public static final ImgFeedSemanticsEnum getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException {
        // Resolves each message again through ctx and compares it with equals, so the match
        // depends on the locale of ctx; a null strName never matches and ends in the exception
        // below.
        for (int i = 0; i < strIndices.length; i++) {
            if (ctx.getMessage(strIndices[i], null).equals(strName)) {
                return enums[i];
            }
        }
        // The error text is the ENUM_ERROR_NO_STRING_FOUND message with strName as its only
        // argument.
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{ strName }));
    }

}
