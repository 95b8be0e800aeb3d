package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 *  LocModeEnum contains enumerations of types of locations
 *  where documents or audit files can be stored (ftp, custom, email, etc).
 *
 */

public final class LocModeEnum extends com.ibm.ccd.common.enums.Enum {

    /**
     * The second argument is a resource index, not text, so the display string depends on the
     * context's locale each time it is read.
     */
    private LocModeEnum(String dbName, int strIndex, int intValue) {
        super(dbName, strIndex, intValue);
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
     * @return a SelectInputCtrl to the new LocModeEnum drop down.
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
     * @return a SelectInputCtrl to the new LocModeEnum drop down.
     */
    public static final SelectInputCtrl newDropDown(
                                        AustinContext aCtx, String fieldName,
                                        String currentDbValue)
    {
        // Labels are localized per call through aCtx, while option values are the one-letter
        // dbNames. The submitted value therefore stays stable across locales.
        SelectInputCtrl dropDown =
            new SelectInputCtrl(aCtx, fieldName, LocModeEnum.getStrValues(aCtx),
                                LocModeEnum.getDbNames());

        // This must be a dbName such as "E", not a localized label.
        if (currentDbValue != null)
            dropDown.setValue(currentDbValue);

        return dropDown;
    }

    /**
     * These single letters are the stored form and must stay unique, since the dbName map keeps
     * only the last duplicate. Position must match the index constants, for example "T" at 4 for
     * INCOMING_FTP.
     */
    public static final String[] dbNames = {
                            /* FTP */                    "F",
                            /* EMAIL */                  "E",
                            /* POST */                   "P",
                            /* ARIBA_CATALOG_UPLOAD */   "A",
                            /* INCOMING_FTP*/            "T",
                            /* CUSTOM */                 "C",
                            /* STAGING_AREA */           "S"                          };

    /**
     * This array must match dbNames in length and order. getStrValues sizes its result from this
     * array, while the map loops use dbNames.length.
     */
    public static final int[] strIndices = {
                            /* FTP */                    ResourceList.LOCMODEENUM_ENUM_STR_FTP,
                            /* EMAIL */                  ResourceList.LOCMODEENUM_ENUM_STR_EMAIL,
                            /* POST */                   ResourceList.LOCMODEENUM_ENUM_STR_POST,
                            /* ARIBA_CATALOG_UPLOAD */   ResourceList.LOCMODEENUM_ENUM_STR_ARIBA_CATALOG_UPLOAD,
                            /* INCOMING_FTP */           ResourceList.LOCMODEENUM_ENUM_STR_INCOMING_FTP,
                            /* CUSTOM */                 ResourceList.LOCMODEENUM_ENUM_STR_CUSTOM,
                            /* STAGING_AREA */           ResourceList.LOCMODEENUM_ENUM_STR_STAGING_AREA   };

    /**
     * Each value equals its own position, so a value from 0 to 6 maps straight to enums[value].
     */
    public static final int[] intValues = {
                            /* FTP */                    0,
                            /* EMAIL */                  1,
                            /* POST */                   2,
                            /* ARIBA_CATALOG_UPLOAD */   3,
                            /* INCOMING_FTP */           4,
                            /* CUSTOM */                 5,
                            /* STAGING_AREA */           6                                                                        };

    /**
     * This must stay above the *_ENUM fields and the static blocks, because static initializers
     * run in source order.
     */
    private static final LocModeEnum[] enums = {
                new LocModeEnum(dbNames[LocModeEnum.FTP],
                                           strIndices[LocModeEnum.FTP],
                                           intValues[LocModeEnum.FTP]),
                new LocModeEnum(dbNames[LocModeEnum.EMAIL],
                                           strIndices[LocModeEnum.EMAIL],
                                           intValues[LocModeEnum.EMAIL]),
                new LocModeEnum(dbNames[LocModeEnum.POST],
                                           strIndices[LocModeEnum.POST],
                                           intValues[LocModeEnum.POST]),
                new LocModeEnum(dbNames[LocModeEnum.ARIBA_CATALOG_UPLOAD],
                                           strIndices[LocModeEnum.ARIBA_CATALOG_UPLOAD],
                                           intValues[LocModeEnum.ARIBA_CATALOG_UPLOAD]),
                new LocModeEnum(dbNames[LocModeEnum.INCOMING_FTP],
                                           strIndices[LocModeEnum.INCOMING_FTP],
                                           intValues[LocModeEnum.INCOMING_FTP]),
                new LocModeEnum(dbNames[LocModeEnum.CUSTOM],
                                           strIndices[LocModeEnum.CUSTOM],
                                           intValues[LocModeEnum.CUSTOM]),
                new LocModeEnum(dbNames[LocModeEnum.STAGING_AREA],
                                           strIndices[LocModeEnum.STAGING_AREA],
                                           intValues[LocModeEnum.STAGING_AREA])                                                                   };

    /**
     * getEnums: get a list containing each of the enums
     *
     * @exception none
     *
     * @return LocModeEnum[] an array containing each of the emums
     *                      in the dbName list.
     */
    public static final LocModeEnum[] getEnums()
    {
        // The shared array is returned without copying.
        return enums;
    }

    /**
     * getDbNames: get the dbName values of each of the enums
     *
     * @return String[] the dbName values in the same order as the enums array.
     */
    public static final String[] getDbNames()
    {
        // The shared array is returned, and the lookup map does not follow later edits to it.
        return dbNames;
    }

    /**
     * getIntValues: get the int values of each of the enums
     *
     * @return int[] the int values in the same order as the enums array.
     */
    public static final int[] getIntValues()
    {
        // The shared array is returned, and its values were captured as map keys at class load.
        return intValues;
    }

    /* ========================================================================
                     Hard Coded Index for the possible values
      dbname                                               string                intValue
      FTP =                                                "F"; 0
      EMAIL =                                              "E"; 1
      POST =                                               "P"; 2
      ARIBA_CATALOG_UPLOAD =                               "A"; 3
      INCOMING_FTP =                                       "T"; 4
      CUSTOM =                                             "C"; 5
      STAGING_AREA =                                       "S"; 6
       ======================================================================== */

    public static final int FTP = 0;
    /**
     * Indices must run 0..6 to match the seven-entry arrays.
     */
    public static final int EMAIL = 1;
    public static final int POST = 2;
    public static final int ARIBA_CATALOG_UPLOAD = 3;
    public static final int INCOMING_FTP = 4;
    public static final int CUSTOM = 5;
    public static final int STAGING_AREA = 6;

    /**
     * These are the same instances the lookups return, so reference equality works.
     */
    public static final LocModeEnum FTP_ENUM =
                                    enums[FTP];
    public static final LocModeEnum EMAIL_ENUM =
                                    enums[EMAIL];
    public static final LocModeEnum POST_ENUM =
                                    enums[POST];
    public static final LocModeEnum ARIBA_CATALOG_UPLOAD_ENUM =
                                    enums[ARIBA_CATALOG_UPLOAD];
    public static final LocModeEnum INCOMING_FTP_ENUM =
                                    enums[INCOMING_FTP];
    public static final LocModeEnum CUSTOM_ENUM =
                                    enums[CUSTOM];
    public static final LocModeEnum STAGING_AREA_ENUM =
                                    enums[STAGING_AREA];

     /**
     This map holds <dbName, enum> pairs for fast lookup in the getEnumFromDbName
     method.  It is initialized in a static initializer.
     */
    private static Map dbNameToEnum;
    static {
        // The dbName map is built once from the letters, and an unknown letter returns null.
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
            // For example, CUSTOM is stored under the key "5".
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    
     /**
      getEnumFromDbName(dbName): get the enum for the specified dbName value.
      @param dbName the dbName value of the enum being retrieved.
      @exception None
      @return the enum with that dbName value or null if none exists.
      */
    public static final LocModeEnum getEnumFromDbName(String dbName) {
        // Null or unknown input returns null rather than throwing.
        return (LocModeEnum) dbNameToEnum.get(dbName);
    }

    /**
      getEnumFromIntValue(anIntValue): get the enum for the specified int value.
      @param anIntValue the intValue being retrieved.
      @exception None
      @return the enum with that intValue or null if none exists.
      */
    public static final LocModeEnum getEnumFromIntValue(int anIntValue) {
        // Values outside 0..6 return null.
        return (LocModeEnum) intValueToEnum.get("" + anIntValue);
    }

    /* ============================================================
     * Generated Localizable Methods
     * ============================================================ */

    /**
     * getStrValues: get a list containing the string values of each of
     *               the enums
     *
     * @param aCtx a AustinContext object
     *
     * @exception none
     *
     * @return String[] an array containing the localized string values matching
     *                  each of the enum values in the same order they appear in
     *                  the enums array.
     */
    public static final String[] getStrValues(AustinContext aCtx)
    {
        // A fresh array is built on every call, so the labels follow the locale of the given
        // context. Callers may change the result without affecting others.
        String [] enumStrValues = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; i++) {
            enumStrValues[i] = aCtx.getMessage(strIndices[i], null);
        }
        return enumStrValues;
    }

    /**
      getEnumFromStrValue(aCtx, strName): get the enum for the specified string value.
      @param strName the string value of the enum being retrieved.
      @exception AustinException when the localized string requested does not
                                 correspond to an enum value.
      @return the enum with that localized string value.
      */
    public static final LocModeEnum getEnumFromStrValue(AustinContext aCtx, String strName)
                                throws AustinException
    {
        // This is a linear scan that re-resolves every label for this context. A label taken from
        // one locale will not match under another.
        for (int i = 0; i < strIndices.length; i++) {
            String enumStrValue = aCtx.getMessage(strIndices[i], null);
            // A null strName never equals a label, so it ends in the exception rather than
            // returning null.
            if (enumStrValue.equals(strName))
                return enums[i];
        }

        // Unlike the other lookups, a miss throws, and the message carries the rejected string.
        throw new AustinException(
                        aCtx.getMessage(
                            ResourceList.ENUM_ERROR_NO_STRING_FOUND,
                            new Object[]{strName}));
    }

}
