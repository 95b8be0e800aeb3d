package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 *  LookEnum contains enumerations of different display options.
 *
 */

public final class LookEnum extends com.ibm.ccd.common.enums.Enum {

    /**
     * The display text is resolved from a resource index through the context, so it varies by
     * locale.
     */
    private LookEnum(String dbName, int strIndex, int intValue) {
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
     * @return a SelectInputCtrl to the new LookEnum drop down.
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
     * @return a SelectInputCtrl to the new LookEnum drop down.
     */
    public static final SelectInputCtrl newDropDown(
                                        AustinContext aCtx, String fieldName,
                                        String currentDbValue)
    {
        // The single label is localized per call, and its option value is "ProfLook".
        SelectInputCtrl dropDown =
            new SelectInputCtrl(aCtx, fieldName, LookEnum.getStrValues(aCtx),
                                LookEnum.getDbNames());

        // This must be the dbName "ProfLook" to match the only option.
        if (currentDbValue != null)
            dropDown.setValue(currentDbValue);

        return dropDown;
    }

    /**
     * There is only one entry, so every parallel array must have exactly one element, at index
     * PROF_LOOK, which is 0.
     */
    public static final String[] dbNames = {
                            /* PROF_LOOK */               "ProfLook"                                };

    public static final int[] strIndices = {
                            /* PROF_LOOK */               ResourceList.LOOKENUM_ENUM_STR_PROF_LOOK          };

    public static final int[] intValues = {
                            /* PROF_LOOK */               0                                                 };

    /**
     * This must stay above PROF_LOOK_ENUM and the static blocks, or they would see null.
     */
    private static final LookEnum[] enums = {
                new LookEnum(dbNames[LookEnum.PROF_LOOK],
                                           strIndices[LookEnum.PROF_LOOK],
                                           intValues[LookEnum.PROF_LOOK])                                                                   };

    /**
     * getEnums: get a list containing each of the enums
     *
     * @exception none
     *
     * @return LookEnum[] an array containing each of the emums
     *                      in the dbName list.
     */
    public static final LookEnum[] getEnums()
    {
        // The shared one-element array is returned.
        return enums;
    }

    /**
     * getDbNames: get the dbName values of each of the enums
     *
     * @return String[] the dbName values in the same order as the enums array.
     */
    public static final String[] getDbNames()
    {
        return dbNames;
    }

    /**
     * getIntValues: get the int values of each of the enums
     *
     * @return int[] the int values in the same order as the enums array.
     */
    public static final int[] getIntValues()
    {
        return intValues;
    }

    /* ========================================================================
                     Hard Coded Index for the possible values
      dbname                                               string                intValue
      PROF_LOOK =                                          "ProfLook"; 0
       ======================================================================== */

    public static final int PROF_LOOK = 0;

    /**
     * This is the same instance returned by every lookup for this value.
     */
    public static final LookEnum PROF_LOOK_ENUM =
                                    enums[PROF_LOOK];

     /**
     This map holds <dbName, enum> pairs for fast lookup in the getEnumFromDbName
     method.  It is initialized in a static initializer.
     */
    private static Map dbNameToEnum;
    static {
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
            // The only key stored is "0".
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    
     /**
      getEnumFromDbName(dbName): get the enum for the specified dbName value.
      @param dbName the dbName value of the enum being retrieved.
      @exception None
      @return the enum with that dbName value or null if none exists.
      */
    public static final LookEnum getEnumFromDbName(String dbName) {
        // Anything other than "ProfLook", including null, returns null.
        return (LookEnum) dbNameToEnum.get(dbName);
    }

    /**
      getEnumFromIntValue(anIntValue): get the enum for the specified int value.
      @param anIntValue the intValue being retrieved.
      @exception None
      @return the enum with that intValue or null if none exists.
      */
    public static final LookEnum getEnumFromIntValue(int anIntValue) {
        // Only 0 finds an entry, and every other value returns null.
        return (LookEnum) intValueToEnum.get("" + anIntValue);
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
        // A new array is built per call and localized for this context.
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
    public static final LookEnum getEnumFromStrValue(AustinContext aCtx, String strName)
                                throws AustinException
    {
        // The label is compared in the context's locale, so text from another locale does not
        // match.
        for (int i = 0; i < strIndices.length; i++) {
            String enumStrValue = aCtx.getMessage(strIndices[i], null);
            if (enumStrValue.equals(strName))
                return enums[i];
        }

        // A miss throws rather than returning null, unlike the other lookups.
        throw new AustinException(
                        aCtx.getMessage(
                            ResourceList.ENUM_ERROR_NO_STRING_FOUND,
                            new Object[]{strName}));
    }

}
