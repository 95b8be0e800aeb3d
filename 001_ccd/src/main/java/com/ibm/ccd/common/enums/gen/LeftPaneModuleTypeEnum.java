package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.NonLocalizedEnum;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 *  LeftPaneModuleTypeEnum contains enumerations of types of modules on left column
 *
 */

public final class LeftPaneModuleTypeEnum extends NonLocalizedEnum {

    /**
     * Only this class creates instances, and each one comes from the enums table below. The set of
     * values is therefore fixed at class load, and callers can compare instances by reference.
     */
    private LeftPaneModuleTypeEnum(String dbName, String strValue, int intValue) {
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
     * @return a SelectInputCtrl to the new LeftPaneModuleTypeEnum drop down.
     */
    public static final SelectInputCtrl newDropDown(
                                        AustinContext aCtx, String fieldName)
    {
        // A null initial value means the drop down is built with no preselected entry.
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
     * @return a SelectInputCtrl to the new LeftPaneModuleTypeEnum drop down.
     */
    public static final SelectInputCtrl newDropDown(
                                        AustinContext aCtx, String fieldName,
                                        String currentDbValue)
    {
        // Labels come from the string values and option values from the dbNames, paired by
        // position. Both arrays must therefore keep the same order and length, or a label will sit
        // on the wrong stored value.
        SelectInputCtrl dropDown =
            new SelectInputCtrl(aCtx, fieldName, LeftPaneModuleTypeEnum.getStrValues(),
                                LeftPaneModuleTypeEnum.getDbNames());

        // The value is applied only when given. It must be a dbName such as "AlertsModule", not a
        // display string, since the dbNames are the option values.
        if (currentDbValue != null)
            dropDown.setValue(currentDbValue);

        return dropDown;
    }

    /**
     * Position in this array must equal the matching index constant below. For example,
     * "AlertsModule" sits at 1 because ALERTSMODULE is 1. This array also sets the loop length for
     * all three lookup maps.
     */
    public static final String[] dbNames = {
                            /* COLAREAEXPLORER */             "ColAreaExplorer",
                            /* ALERTSMODULE */                "AlertsModule",
                            /* BOOKMARKSMODULE */             "BookmarksModule",
                            /* DOCSTOREEXPLORER */            "DocStoreExplorer",
                            /* LASTVISITEDMODULE */           "LastVisitedModule",
                            /* SELECTIONSMODULE */            "SelectionsModule",
                            /* SPECEXPLORER */                "SpecExplorer",
                            /* CUSTOMPAGESMODULE */           "CustomPagesModule",
                            /* CATALOGEXPLORER */             "CatalogExplorer",
                            /* CATEGORYTREEEXPLORER */        "CategoryTreeExplorer",
                            /* ORGANIZATIONEXPLORER */        "OrganizationExplorer"                                                       };

        /**
         * This array must have the same length and order as dbNames. The map loops run to
         * dbNames.length, so a shorter array here throws during class initialization and the class
         * cannot load.
         */
        public static final String[] nonLocalizedStrValues = {
                            /* COLAREAEXPLORER */             "ColAreaExplorer",
                            /* ALERTSMODULE */                "AlertsModule",
                            /* BOOKMARKSMODULE */             "BookmarksModule",
                            /* DOCSTOREEXPLORER */            "DocStoreExplorer",
                            /* LASTVISITEDMODULE */           "LastVisitedModule",
                            /* SELECTIONSMODULE */            "SelectionsModule",
                            /* SPECEXPLORER */                "SpecExplorer",
                            /* CUSTOMPAGESMODULE */           "CustomPagesModule",
                            /* CATALOGEXPLORER */             "CatalogExplorer",
                            /* CATEGORYTREEEXPLORER */        "CategoryTreeExplorer",
                            /* ORGANIZATIONEXPLORER */        "OrganizationExplorer"                                                                    };

    /**
     * Each int value equals its own array position, so getEnumFromIntValue(n) and enums[n] give
     * the same instance for 0 to 10. Any other number returns null from the lookup.
     */
    public static final int[] intValues = {
                            /* COLAREAEXPLORER */             0,
                            /* ALERTSMODULE */                1,
                            /* BOOKMARKSMODULE */             2,
                            /* DOCSTOREEXPLORER */            3,
                            /* LASTVISITEDMODULE */           4,
                            /* SELECTIONSMODULE */            5,
                            /* SPECEXPLORER */                6,
                            /* CUSTOMPAGESMODULE */           7,
                            /* CATALOGEXPLORER */             8,
                            /* CATEGORYTREEEXPLORER */        9,
                            /* ORGANIZATIONEXPLORER */        10                                                                        };

    /**
     * This array must stay declared above the *_ENUM fields and the static blocks. Static
     * initializers run in source order, so moving it lower would leave those fields null and fill
     * the maps with nulls. The index constants it reads are compile-time constants, so using them
     * before their declaration is fine.
     */
    private static final LeftPaneModuleTypeEnum[] enums = {
                new LeftPaneModuleTypeEnum(dbNames[LeftPaneModuleTypeEnum.COLAREAEXPLORER],
                                           nonLocalizedStrValues[LeftPaneModuleTypeEnum.COLAREAEXPLORER],
                                           intValues[LeftPaneModuleTypeEnum.COLAREAEXPLORER]),
                new LeftPaneModuleTypeEnum(dbNames[LeftPaneModuleTypeEnum.ALERTSMODULE],
                                           nonLocalizedStrValues[LeftPaneModuleTypeEnum.ALERTSMODULE],
                                           intValues[LeftPaneModuleTypeEnum.ALERTSMODULE]),
                new LeftPaneModuleTypeEnum(dbNames[LeftPaneModuleTypeEnum.BOOKMARKSMODULE],
                                           nonLocalizedStrValues[LeftPaneModuleTypeEnum.BOOKMARKSMODULE],
                                           intValues[LeftPaneModuleTypeEnum.BOOKMARKSMODULE]),
                new LeftPaneModuleTypeEnum(dbNames[LeftPaneModuleTypeEnum.DOCSTOREEXPLORER],
                                           nonLocalizedStrValues[LeftPaneModuleTypeEnum.DOCSTOREEXPLORER],
                                           intValues[LeftPaneModuleTypeEnum.DOCSTOREEXPLORER]),
                new LeftPaneModuleTypeEnum(dbNames[LeftPaneModuleTypeEnum.LASTVISITEDMODULE],
                                           nonLocalizedStrValues[LeftPaneModuleTypeEnum.LASTVISITEDMODULE],
                                           intValues[LeftPaneModuleTypeEnum.LASTVISITEDMODULE]),
                new LeftPaneModuleTypeEnum(dbNames[LeftPaneModuleTypeEnum.SELECTIONSMODULE],
                                           nonLocalizedStrValues[LeftPaneModuleTypeEnum.SELECTIONSMODULE],
                                           intValues[LeftPaneModuleTypeEnum.SELECTIONSMODULE]),
                new LeftPaneModuleTypeEnum(dbNames[LeftPaneModuleTypeEnum.SPECEXPLORER],
                                           nonLocalizedStrValues[LeftPaneModuleTypeEnum.SPECEXPLORER],
                                           intValues[LeftPaneModuleTypeEnum.SPECEXPLORER]),
                new LeftPaneModuleTypeEnum(dbNames[LeftPaneModuleTypeEnum.CUSTOMPAGESMODULE],
                                           nonLocalizedStrValues[LeftPaneModuleTypeEnum.CUSTOMPAGESMODULE],
                                           intValues[LeftPaneModuleTypeEnum.CUSTOMPAGESMODULE]),
                new LeftPaneModuleTypeEnum(dbNames[LeftPaneModuleTypeEnum.CATALOGEXPLORER],
                                           nonLocalizedStrValues[LeftPaneModuleTypeEnum.CATALOGEXPLORER],
                                           intValues[LeftPaneModuleTypeEnum.CATALOGEXPLORER]),
                new LeftPaneModuleTypeEnum(dbNames[LeftPaneModuleTypeEnum.CATEGORYTREEEXPLORER],
                                           nonLocalizedStrValues[LeftPaneModuleTypeEnum.CATEGORYTREEEXPLORER],
                                           intValues[LeftPaneModuleTypeEnum.CATEGORYTREEEXPLORER]),
                new LeftPaneModuleTypeEnum(dbNames[LeftPaneModuleTypeEnum.ORGANIZATIONEXPLORER],
                                           nonLocalizedStrValues[LeftPaneModuleTypeEnum.ORGANIZATIONEXPLORER],
                                           intValues[LeftPaneModuleTypeEnum.ORGANIZATIONEXPLORER])                                                                   };

    /**
     * getEnums: get a list containing each of the enums
     *
     * @exception none
     *
     * @return LeftPaneModuleTypeEnum[] an array containing each of the emums
     *                      in the dbName list.
     */
    public static final LeftPaneModuleTypeEnum[] getEnums()
    {
        // This returns the shared array itself, not a copy. Writing into it changes what every
        // caller sees, and the lookup maps keep the instances they held at class load.
        return enums;
    }

    /**
     * getDbNames: get the dbName values of each of the enums
     *
     * @return String[] the dbName values in the same order as the enums array.
     */
    public static final String[] getDbNames()
    {
        // This returns the shared public array. A change here alters the drop down options, but
        // getEnumFromDbName still answers from the names captured at class load.
        return dbNames;
    }

    /**
     * getIntValues: get the int values of each of the enums
     *
     * @return int[] the int values in the same order as the enums array.
     */
    public static final int[] getIntValues()
    {
        // This returns the shared public array. Its entries are also the keys of the int map,
        // captured once at class load.
        return intValues;
    }

    /* ========================================================================
                     Hard Coded Index for the possible values
      dbname                                               string                intValue
      COLAREAEXPLORER =                                    "ColAreaExplorer"; 0
      ALERTSMODULE =                                       "AlertsModule"; 1
      BOOKMARKSMODULE =                                    "BookmarksModule"; 2
      DOCSTOREEXPLORER =                                   "DocStoreExplorer"; 3
      LASTVISITEDMODULE =                                  "LastVisitedModule"; 4
      SELECTIONSMODULE =                                   "SelectionsModule"; 5
      SPECEXPLORER =                                       "SpecExplorer"; 6
      CUSTOMPAGESMODULE =                                  "CustomPagesModule"; 7
      CATALOGEXPLORER =                                    "CatalogExplorer"; 8
      CATEGORYTREEEXPLORER =                               "CategoryTreeExplorer"; 9
      ORGANIZATIONEXPLORER =                               "OrganizationExplorer"; 10
       ======================================================================== */

    public static final int COLAREAEXPLORER = 0;
    /**
     * The constants are array indices, so they must run 0..n-1 without gaps. ORGANIZATIONEXPLORER
     * at 10 requires eleven entries in every parallel array.
     */
    public static final int ALERTSMODULE = 1;
    public static final int BOOKMARKSMODULE = 2;
    public static final int DOCSTOREEXPLORER = 3;
    public static final int LASTVISITEDMODULE = 4;
    public static final int SELECTIONSMODULE = 5;
    public static final int SPECEXPLORER = 6;
    public static final int CUSTOMPAGESMODULE = 7;
    public static final int CATALOGEXPLORER = 8;
    public static final int CATEGORYTREEEXPLORER = 9;
    public static final int ORGANIZATIONEXPLORER = 10;

    /**
     * Each field is the same instance held in enums and in every lookup map, so identity
     * comparison with a looked-up value holds.
     */
    public static final LeftPaneModuleTypeEnum COLAREAEXPLORER_ENUM =
                                    enums[COLAREAEXPLORER];
    public static final LeftPaneModuleTypeEnum ALERTSMODULE_ENUM =
                                    enums[ALERTSMODULE];
    public static final LeftPaneModuleTypeEnum BOOKMARKSMODULE_ENUM =
                                    enums[BOOKMARKSMODULE];
    public static final LeftPaneModuleTypeEnum DOCSTOREEXPLORER_ENUM =
                                    enums[DOCSTOREEXPLORER];
    public static final LeftPaneModuleTypeEnum LASTVISITEDMODULE_ENUM =
                                    enums[LASTVISITEDMODULE];
    public static final LeftPaneModuleTypeEnum SELECTIONSMODULE_ENUM =
                                    enums[SELECTIONSMODULE];
    public static final LeftPaneModuleTypeEnum SPECEXPLORER_ENUM =
                                    enums[SPECEXPLORER];
    public static final LeftPaneModuleTypeEnum CUSTOMPAGESMODULE_ENUM =
                                    enums[CUSTOMPAGESMODULE];
    public static final LeftPaneModuleTypeEnum CATALOGEXPLORER_ENUM =
                                    enums[CATALOGEXPLORER];
    public static final LeftPaneModuleTypeEnum CATEGORYTREEEXPLORER_ENUM =
                                    enums[CATEGORYTREEEXPLORER];
    public static final LeftPaneModuleTypeEnum ORGANIZATIONEXPLORER_ENUM =
                                    enums[ORGANIZATIONEXPLORER];

     /**
     This map holds <dbName, enum> pairs for fast lookup in the getEnumFromDbName
     method.  It is initialized in a static initializer.
     */
    private static Map dbNameToEnum;
    static {
        // If a dbName appears twice, the later entry replaces the earlier one and
        // getEnumFromDbName can no longer return the first enum.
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
            // The key is the decimal text of the int, for example 7 becomes "7". A lookup must
            // build its key the same way, or it misses and gets null.
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    
     /**
      getEnumFromDbName(dbName): get the enum for the specified dbName value.
      @param dbName the dbName value of the enum being retrieved.
      @exception None
      @return the enum with that dbName value or null if none exists.
      */
    public static final LeftPaneModuleTypeEnum getEnumFromDbName(String dbName) {
        // A null or unknown name returns null rather than throwing, because HashMap accepts a null
        // key and finds no entry for it. Callers must check for null.
        return (LeftPaneModuleTypeEnum) dbNameToEnum.get(dbName);
    }

    /**
      getEnumFromIntValue(anIntValue): get the enum for the specified int value.
      @param anIntValue the intValue being retrieved.
      @exception None
      @return the enum with that intValue or null if none exists.
      */
    public static final LeftPaneModuleTypeEnum getEnumFromIntValue(int anIntValue) {
        // The key is built with the same "" + int conversion the map was filled with. A negative
        // or out-of-range value simply returns null.
        return (LeftPaneModuleTypeEnum) intValueToEnum.get("" + anIntValue);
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
        // The display strings are fixed and the same for every locale, unlike the localized enums.
        // The shared array is returned directly.
        return nonLocalizedStrValues;
    }

    /**
     This map holds <string, enum> pairs for fast lookup in the getEnumFromStrValue
     method.  It is initialized in a static initializer.
     */
    private static Map strValueToEnum;
    static {
        // This block must stay after enums is built. Duplicate string values would keep only the
        // last enum for that text.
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
    public static final LeftPaneModuleTypeEnum getEnumFromStrValue(String strName) {
        // The match is exact and case-sensitive, so "alertsmodule" returns null.
        return (LeftPaneModuleTypeEnum) strValueToEnum.get(strName);
    }

}
