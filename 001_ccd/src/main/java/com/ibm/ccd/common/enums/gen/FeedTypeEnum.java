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
 * Four feed kinds with localized labels: each instance joins a database name, a ResourceList
 * message index and an int from 0 to 3. Label text is fetched from the AustinContext on each call;
 * this class keeps only the indices.
 */
public final class FeedTypeEnum extends com.ibm.ccd.common.enums.Enum {

    private FeedTypeEnum(String dbName, int strIndex, int intValue){ super(dbName, strIndex, intValue); }

public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
    return  newDropDown(ctx, name, null);
}

  /**
   * Labels are fetched fresh through getStrValues(ctx), so contexts with different locales get
   * differently labeled controls over the same db-name values.
   */
  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,  getStrValues(ctx), getDbNames());
        if(value != null) {
            ctrl.setValue(value);
        }
   return ctrl;
   }

    public static final String[] dbNames = new String[] {
        "ITEM_FEED",
        "CATEGORY_TREE_FEED",
        "ITEM_TO_CATEGORY_MAP_FEED",
        "BINARY_FEED"
    };

    /**
     * Position i holds the message index for dbNames[i]; getStrValues and getEnumFromStrValue both
     * depend on this alignment.
     */
    public static final int[] strIndices = new int[] {
        ResourceList.FEEDTYPEENUM_ENUM_STR_ITEM_FEED,
        ResourceList.FEEDTYPEENUM_ENUM_STR_CATEGORY_TREE_FEED,
        ResourceList.FEEDTYPEENUM_ENUM_STR_ITEM_TO_CATEGORY_MAP_FEED,
        ResourceList.FEEDTYPEENUM_ENUM_STR_BINARY_FEED
    };

    public static final int[] intValues = new int[] {
        0,
        1,
        2,
        3
    };

private  static final FeedTypeEnum[] enums =  new FeedTypeEnum[] {
 new FeedTypeEnum(dbNames[0], strIndices[0], intValues[0]),
 new FeedTypeEnum(dbNames[1], strIndices[1], intValues[1]),
 new FeedTypeEnum(dbNames[2], strIndices[2], intValues[2]),
 new FeedTypeEnum(dbNames[3], strIndices[3], intValues[3])
};

    /**
     * For example, ITEM_TO_CATEGORY_MAP_FEED is 2, which is also intValues[2] and the position of
     * ITEM_TO_CATEGORY_MAP_FEED_ENUM in enums.
     */
    public static final int ITEM_FEED = 0;
    public static final int CATEGORY_TREE_FEED = 1;
    public static final int ITEM_TO_CATEGORY_MAP_FEED = 2;
    public static final int BINARY_FEED = 3;
    public static final FeedTypeEnum ITEM_FEED_ENUM = enums[0];
    public static final FeedTypeEnum CATEGORY_TREE_FEED_ENUM = enums[1];
    public static final FeedTypeEnum ITEM_TO_CATEGORY_MAP_FEED_ENUM = enums[2];
    public static final FeedTypeEnum BINARY_FEED_ENUM = enums[3];
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        for(int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    public final static FeedTypeEnum[] getEnums() {
        return enums;
    }

    public final static String[] getDbNames() {
        return dbNames;
    }

    public final static int[] getIntValues() {
        return intValues;
    }

    /**
     * Case-sensitive: "item_feed" or any unknown name returns null.
     */
    public static final FeedTypeEnum  getEnumFromDbName(String dbName) {
        return (FeedTypeEnum) dbNameToEnum.get(dbName);
    }

    public static final FeedTypeEnum getEnumFromIntValue(int intValue) {
        return (FeedTypeEnum) intValueToEnum.get("" + intValue);
    }

    /**
     * Each call builds a new array in strIndices order, so callers may change the result without
     * affecting later calls.
     */
    public final static String[] getStrValues(AustinContext ctx) {
        String[] strValues = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; i++) {
            strValues[i] = ctx.getMessage(strIndices[i], null);
        }
        return strValues;
    }

    /**
     * A linear scan that asks ctx for up to four messages per call; the first label equal to
     * strName wins. For example, the BINARY_FEED label checks positions 0, 1 and 2 before
     * returning BINARY_FEED_ENUM at 3.
     */
    public static final FeedTypeEnum getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException {
        for (int i = 0; i < strIndices.length; i++) {
            if (ctx.getMessage(strIndices[i], null).equals(strName)) {
                return enums[i];
            }
        }
        // Nothing matched, so this throws instead of returning null as getEnumFromDbName and
        // getEnumFromIntValue do.
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{ strName }));
    }

}
