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
 * Seven fixed instances whose database code, message index and int code share one position;
 * display text is looked up through the context on every call instead of being stored.
 */
public final class SpecFileTypeEnum extends com.ibm.ccd.common.enums.Enum {

    private SpecFileTypeEnum(String dbName, int strIndex, int intValue){ super(dbName, strIndex, intValue); }

public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
    return  newDropDown(ctx, name, null);
}

  /**
   * Labels are resolved through ctx each time, so the control shows the text that context gives
   * for each message index, aligned by index with the database codes.
   */
  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,  getStrValues(ctx), getDbNames());
        if(value != null) {
            ctrl.setValue(value);
        }
   return ctrl;
   }

    /**
     * One-letter database codes, matched to the other arrays only by position: "T" sits at index
     * 1, like TAB_DELIMITED and strIndices[1].
     */
    public static final String[] dbNames = new String[] {
        "C",
        "T",
        "D",
        "F",
        "E",
        "X",
        "G"
    };

    /**
     * Holds message indices rather than text; getStrValues and getEnumFromStrValue turn them into
     * strings through a context.
     */
    public static final int[] strIndices = new int[] {
        ResourceList.SPECFILETYPEENUM_ENUM_STR_CSV,
        ResourceList.SPECFILETYPEENUM_ENUM_STR_TAB_DELIMITED,
        ResourceList.SPECFILETYPEENUM_ENUM_STR_DELIMITED,
        ResourceList.SPECFILETYPEENUM_ENUM_STR_FIXEDWIDTH,
        ResourceList.SPECFILETYPEENUM_ENUM_STR_EXCEL,
        ResourceList.SPECFILETYPEENUM_ENUM_STR_XML,
        ResourceList.SPECFILETYPEENUM_ENUM_STR_GENERATED_DURING_FEED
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

/**
 * Must follow the arrays it reads, because static fields are set in textual order.
 */
private  static final SpecFileTypeEnum[] enums =  new SpecFileTypeEnum[] {
 new SpecFileTypeEnum(dbNames[0], strIndices[0], intValues[0]),
 new SpecFileTypeEnum(dbNames[1], strIndices[1], intValues[1]),
 new SpecFileTypeEnum(dbNames[2], strIndices[2], intValues[2]),
 new SpecFileTypeEnum(dbNames[3], strIndices[3], intValues[3]),
 new SpecFileTypeEnum(dbNames[4], strIndices[4], intValues[4]),
 new SpecFileTypeEnum(dbNames[5], strIndices[5], intValues[5]),
 new SpecFileTypeEnum(dbNames[6], strIndices[6], intValues[6])
};

    /**
     * Each constant equals its position in intValues and enums, so XML is 5 and XML_ENUM is
     * enums[5].
     */
    public static final int CSV = 0;
    public static final int TAB_DELIMITED = 1;
    public static final int DELIMITED = 2;
    public static final int FIXEDWIDTH = 3;
    public static final int EXCEL = 4;
    public static final int XML = 5;
    public static final int GENERATED_DURING_FEED = 6;
    public static final SpecFileTypeEnum CSV_ENUM = enums[0];
    public static final SpecFileTypeEnum TAB_DELIMITED_ENUM = enums[1];
    public static final SpecFileTypeEnum DELIMITED_ENUM = enums[2];
    public static final SpecFileTypeEnum FIXEDWIDTH_ENUM = enums[3];
    public static final SpecFileTypeEnum EXCEL_ENUM = enums[4];
    public static final SpecFileTypeEnum XML_ENUM = enums[5];
    public static final SpecFileTypeEnum GENERATED_DURING_FEED_ENUM = enums[6];
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        // Names and codes are fixed at load, but no string map is built, because the display text
        // depends on the context.
        for(int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    public final static SpecFileTypeEnum[] getEnums() {
        return enums;
    }

    public final static String[] getDbNames() {
        return dbNames;
    }

    public final static int[] getIntValues() {
        return intValues;
    }

    /**
     * Case-sensitive lookup on the one-letter codes; "c" or null gives null.
     */
    public static final SpecFileTypeEnum  getEnumFromDbName(String dbName) {
        return (SpecFileTypeEnum) dbNameToEnum.get(dbName);
    }

    /**
     * Turns the code into the same string key the loader used, so 6 becomes "6"; codes outside 0
     * to 6 give null.
     */
    public static final SpecFileTypeEnum getEnumFromIntValue(int intValue) {
        return (SpecFileTypeEnum) intValueToEnum.get("" + intValue);
    }

    /**
     * Allocates a new array on each call and fetches one message per entry, in index order.
     */
    public final static String[] getStrValues(AustinContext ctx) {
        String[] strValues = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; i++) {
            strValues[i] = ctx.getMessage(strIndices[i], null);
        }
        return strValues;
    }

    /**
     * Scans in index order comparing the context's text with strName and returns the first match,
     * so two entries with the same text would always resolve to the lower index.
     */
    public static final SpecFileTypeEnum getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException {
        for (int i = 0; i < strIndices.length; i++) {
            if (ctx.getMessage(strIndices[i], null).equals(strName)) {
                return enums[i];
            }
        }
        // Unlike the name and code lookups, a miss throws, with strName as the only argument to
        // the error message; a null strName never matches equals and lands here too.
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{ strName }));
    }

}
