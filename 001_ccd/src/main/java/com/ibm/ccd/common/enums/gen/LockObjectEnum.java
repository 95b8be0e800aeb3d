package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.NonLocalizedEnum;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 *  LockObjectEnum contains enumerations of types of locks
 *  that need to be applied
 *
 */

public final class LockObjectEnum extends NonLocalizedEnum {

    /**
     * Only this class creates instances, all from the table below, so the set of lock types is
     * fixed.
     */
    private LockObjectEnum(String dbName, String strValue, int intValue) {
        super(dbName, strValue, intValue);
    }

    /**
     * newDropDown: return a new drop down input control containing all of the
     *              enums with their display strings.
     *
     * @param aCtx a AustinContext object
     * @param fieldName a String with the field name
     *
     * @exception none
     *
     * @return a SelectInputCtrl to the new LockObjectEnum drop down.
     */
    public static final SelectInputCtrl newDropDown(
                                        AustinContext aCtx, String fieldName)
    {
        // A null initial value leaves no entry preselected.
        return newDropDown(aCtx, fieldName, null);
    }

    /**
     * newDropDown: return a new drop down input control containing all of the
     *              enums with their display strings.
     *
     * @param aCtx a AustinContext object
     * @param fieldName a String with the field name
     * @param currentDbValue a String with the initial value
     *
     * @exception none
     *
     * @return a SelectInputCtrl to the new LockObjectEnum drop down.
     */
    public static final SelectInputCtrl newDropDown(
                                        AustinContext aCtx, String fieldName,
                                        String currentDbValue)
    {
        // Labels and option values are identical here, so either the stored form or the display
        // form selects the same entry.
        SelectInputCtrl dropDown =
            new SelectInputCtrl(aCtx, fieldName, LockObjectEnum.getStrValues(),
                                LockObjectEnum.getDbNames());

        // This is applied only when non-null, and it must match one of the dbNames exactly.
        if (currentDbValue != null)
            dropDown.setValue(currentDbValue);

        return dropDown;
    }

    /**
     * Position must match the index constant, for example "ITEM_PK" at 7. This length also bounds
     * all three map loops.
     */
    public static final String[] dbNames = {
                            /* CATALOG */                    "CATALOG",
                            /* COLLABORATION_AREA */         "COLLABORATION_AREA",
                            /* CATEGORY_TREE */              "CATEGORY_TREE",
                            /* SCHEDULE */                   "SCHEDULE",
                            /* ITEM*/                        "ITEM",
                            /* CATEGORY */                   "CATEGORY",
                            /* PATHS_FOR_CATEGORY */         "PATHS_FOR_CATEGORY",
                            /* ITEM_PK */                    "ITEM_PK",
                            /* RESERVE */                    "RESERVE",
                            /* RELEASE */                    "RELEASE",
                            /* SEQUENCE */                   "SEQUENCE"                                };

    /**
     * This must have the same length and order as dbNames, or class initialization fails or pairs
     * the wrong text.
     */
    public static final String[] nonLocalizedStrValues = {
                            /* CATALOG */                    "CATALOG",
                            /* COLLABORATION_AREA */         "COLLABORATION_AREA",
                            /* CATEGORY_TREE */              "CATEGORY_TREE",
                            /* SCHEDULE */                   "SCHEDULE",
                            /* ITEM */                       "ITEM",
                            /* CATEGORY */                   "CATEGORY",
                            /* PATHS_FOR_CATEGORY */         "PATHS_FOR_CATEGORY",
                            /* ITEM_PK */                    "ITEM_PK",
                            /* RESERVE */                    "RESERVE",
                            /* RELEASE */                    "RELEASE",
                            /* SEQUENCE */                   "SEQUENCE"                               };

    /**
     * Each value equals its position, 0..10, so the int lookup and direct indexing agree.
     */
    public static final int[] intValues = {
                            /* CATALOG */                    0,
                            /* COLLABORATION_AREA */         1,
                            /* CATEGORY_TREE */              2,
                            /* SCHEDULE */                   3,
                            /* ITEM */                       4,
                            /* CATEGORY */                   5,
                            /* PATHS_FOR_CATEGORY */         6,
                            /* ITEM_PK */                    7,
                            /* RESERVE */                    8,
                            /* RELEASE */                    9,
                            /* SEQUENCE */                   10                                           };

    /**
     * This must stay declared before the *_ENUM fields and static blocks, or those would read null
     * entries during initialization.
     */
    private static final LockObjectEnum[] enums = {
                new LockObjectEnum(dbNames[LockObjectEnum.CATALOG],
                                           nonLocalizedStrValues[LockObjectEnum.CATALOG],
                                           intValues[LockObjectEnum.CATALOG]),
                new LockObjectEnum(dbNames[LockObjectEnum.COLLABORATION_AREA],
                                           nonLocalizedStrValues[LockObjectEnum.COLLABORATION_AREA],
                                           intValues[LockObjectEnum.COLLABORATION_AREA]),
                new LockObjectEnum(dbNames[LockObjectEnum.CATEGORY_TREE],
                                           nonLocalizedStrValues[LockObjectEnum.CATEGORY_TREE],
                                           intValues[LockObjectEnum.CATEGORY_TREE]),
                new LockObjectEnum(dbNames[LockObjectEnum.SCHEDULE],
                                           nonLocalizedStrValues[LockObjectEnum.SCHEDULE],
                                           intValues[LockObjectEnum.SCHEDULE]),
                new LockObjectEnum(dbNames[LockObjectEnum.ITEM],
                                           nonLocalizedStrValues[LockObjectEnum.ITEM],
                                           intValues[LockObjectEnum.ITEM]),
                new LockObjectEnum(dbNames[LockObjectEnum.CATEGORY],
                                           nonLocalizedStrValues[LockObjectEnum.CATEGORY],
                                           intValues[LockObjectEnum.CATEGORY]),
                new LockObjectEnum(dbNames[LockObjectEnum.PATHS_FOR_CATEGORY],
                                           nonLocalizedStrValues[LockObjectEnum.PATHS_FOR_CATEGORY],
                                           intValues[LockObjectEnum.PATHS_FOR_CATEGORY]),
                new LockObjectEnum(dbNames[LockObjectEnum.ITEM_PK],
                                           nonLocalizedStrValues[LockObjectEnum.ITEM_PK],
                                           intValues[LockObjectEnum.ITEM_PK]),
                new LockObjectEnum(dbNames[LockObjectEnum.RESERVE],
                                           nonLocalizedStrValues[LockObjectEnum.RESERVE],
                                           intValues[LockObjectEnum.RESERVE]),
                new LockObjectEnum(dbNames[LockObjectEnum.RELEASE],
                                           nonLocalizedStrValues[LockObjectEnum.RELEASE],
                                           intValues[LockObjectEnum.RELEASE]),
                new LockObjectEnum(dbNames[LockObjectEnum.SEQUENCE],
                                           nonLocalizedStrValues[LockObjectEnum.SEQUENCE],
                                           intValues[LockObjectEnum.SEQUENCE])                                                                   };

    /**
     * getEnums: get a list containing each of the enums
     *
     * @exception none
     *
     * @return LockObjectEnum[] an array containing each of the emums
     *                      in the dbName list.
     */
    public static final LockObjectEnum[] getEnums()
    {
        // The shared array is returned, not a copy.
        return enums;
    }

    /**
     * getDbNames: get the dbName values of each of the enums
     *
     * @return String[] the dbName values in the same order as the enums array.
     */
    public static final String[] getDbNames()
    {
        // The shared array is returned, and the map keeps the names captured at class load.
        return dbNames;
    }

    /**
     * getIntValues: get the int values of each of the enums
     *
     * @return int[] the int values in the same order as the enums array.
     */
    public static final int[] getIntValues()
    {
        // The shared array is returned.
        return intValues;
    }

    /* ========================================================================
                     Hard Coded Index for the possible values
      dbname                                               string                intValue
      CATALOG =                                            "CATALOG"; 0
      COLLABORATION_AREA =                                 "COLLABORATION_AREA"; 1
      CATEGORY_TREE =                                      "CATEGORY_TREE"; 2
      SCHEDULE =                                           "SCHEDULE"; 3
      ITEM =                                               "ITEM"; 4
      CATEGORY =                                           "CATEGORY"; 5
      PATHS_FOR_CATEGORY =                                 "PATHS_FOR_CATEGORY"; 6
      ITEM_PK =                                            "ITEM_PK"; 7
      RESERVE =                                            "RESERVE"; 8
      RELEASE =                                            "RELEASE"; 9
      SEQUENCE =                                           "SEQUENCE"; 10
       ======================================================================== */

    public static final int CATALOG = 0;
    /**
     * Indices must stay contiguous from 0. SEQUENCE at 10 needs eleven entries in each array.
     */
    public static final int COLLABORATION_AREA = 1;
    public static final int CATEGORY_TREE = 2;
    public static final int SCHEDULE = 3;
    public static final int ITEM = 4;
    public static final int CATEGORY = 5;
    public static final int PATHS_FOR_CATEGORY = 6;
    public static final int ITEM_PK = 7;
    public static final int RESERVE = 8;
    public static final int RELEASE = 9;
    public static final int SEQUENCE = 10;

    /**
     * These are the same instances stored in the maps, so they are comparable by reference.
     */
    public static final LockObjectEnum CATALOG_ENUM =
                                    enums[CATALOG];
    public static final LockObjectEnum COLLABORATION_AREA_ENUM =
                                    enums[COLLABORATION_AREA];
    public static final LockObjectEnum CATEGORY_TREE_ENUM =
                                    enums[CATEGORY_TREE];
    public static final LockObjectEnum SCHEDULE_ENUM =
                                    enums[SCHEDULE];
    public static final LockObjectEnum ITEM_ENUM =
                                    enums[ITEM];
    public static final LockObjectEnum CATEGORY_ENUM =
                                    enums[CATEGORY];
    public static final LockObjectEnum PATHS_FOR_CATEGORY_ENUM =
                                    enums[PATHS_FOR_CATEGORY];
    public static final LockObjectEnum ITEM_PK_ENUM =
                                    enums[ITEM_PK];
    public static final LockObjectEnum RESERVE_ENUM =
                                    enums[RESERVE];
    public static final LockObjectEnum RELEASE_ENUM =
                                    enums[RELEASE];
    public static final LockObjectEnum SEQUENCE_ENUM =
                                    enums[SEQUENCE];

     /**
     This map holds <dbName, enum> pairs for fast lookup in the getEnumFromDbName
     method.  It is initialized in a static initializer.
     */
    private static Map dbNameToEnum;
    static {
        // A duplicate name would let the later entry replace the earlier one in this map.
        dbNameToEnum = new HashMap();
        for (int i=0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
        }
    }

    /**
     This map holds <intValue, enum> pairs for fast lookup in the getEnumFromIntValue
     method.  It is initialized in a static initializer.
     */
    private static Map intValueToEnum;
    static {
        intValueToEnum = new HashMap();
        for (int i=0; i < dbNames.length; i++) {
            // For example, RESERVE is stored under the key "8".
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    
     /**
      getEnumFromDbName(dbName): get the enum for the specified dbName value.
      @param dbName the dbName value of the enum being retrieved.
      @exception None
      @return the enum with that dbName value or null if none exists.
      */
    public static final LockObjectEnum getEnumFromDbName(String dbName) {
        // Null or unknown input returns null, so callers must check the result.
        return (LockObjectEnum) dbNameToEnum.get(dbName);
    }

    /**
      getEnumFromIntValue(anIntValue): get the enum for the specified int value.
      @param anIntValue the intValue being retrieved.
      @exception None
      @return the enum with that intValue or null if none exists.
      */
    public static final LockObjectEnum getEnumFromIntValue(int anIntValue) {
        // Values outside 0..10 return null.
        return (LockObjectEnum) intValueToEnum.get("" + anIntValue);
    }

    /* ============================================================
     * Generated Nonlocalizable Methods
     * ============================================================ */

    /**
     * getStrValues: get a list containing the string values of each of
     *               the enums
     *
     * @exception none
     *
     * @return String[] an array containing the string values matching
     *                  each of the enum values in the same order they appear in
     *                  the enums array.
     */
    public static final String[] getStrValues()
    {
        // The strings are fixed across locales, and the shared array is returned.
        return nonLocalizedStrValues;
    }

    /**
     This map holds <string, enum> pairs for fast lookup in the getEnumFromStrValue
     method.  It is initialized in a static initializer.
     */
    private static Map strValueToEnum;
    static {
        // This must run after enums is filled, and the last duplicate string would win.
        strValueToEnum = new HashMap();
        for (int i=0; i < dbNames.length; i++) {
            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
        }
    }

    /**
      getEnumFromStrValue(strName): get the enum for the specified string value.
      @param strName the string value of the enum being retrieved.
      @exception None
      @return the enum with that string value or null if none exists.
      */
    public static final LockObjectEnum getEnumFromStrValue(String strName) {
        // The match is exact and case-sensitive, and a miss returns null.
        return (LockObjectEnum) strValueToEnum.get(strName);
    }

}
