package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.NonLocalizedEnum;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Generated a non-localized Enum.
 */
public final class CompanyTypeEnum extends NonLocalizedEnum {
    /**
     * Private so that only the three entries in enums exist.
     */
    private CompanyTypeEnum(String dbName, String nonLocalizedStrValue, int intValue) {
        super(dbName, nonLocalizedStrValue, intValue);
    }

    /**
     * Return a dropdown control of this enumeration.
     * 
     * @return a <code>SelectInputCtrl</code> for use in editing the enum type.
     */
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
        // A null value leaves the control with no preset selection.
        return newDropDown(ctx, name, null);
    }

    /**
     * Return a dropdown control of this enumeration.
     * 
     * @return a <code>SelectInputCtrl</code> for use in editing the enum type.
     */
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        // The labels are the one-letter string values and the option values are the database
        // names, paired by position.
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, CompanyTypeEnum.getStrValues(),
                getDbNames());
        // The preset value is compared with database names such as "SUPPLIER", not with the
        // letters.
        if (value != null) {
            ctrl.setValue(value);
        }
        return ctrl;
    }

    /**
     * The enum database names.
     * 
     * <p>
     * These values are the unique symbolic representations of the enum state for given enum. Atomic
     * data types would be internally stored as ints, and logically stored as their database name
     * and ultimately as their display values.
     */
    public static final String[] dbNames = {"TRIGO",
                                                              "MARKETPLACE",
                                                              "SUPPLIER"};

    /**
     * The enum non-localized string values.
     */
    public static final String[] nonLocalizedStrValues = {"T",
                                                          "M",
                                                          "S"};

    /**
     * The enum values.
     */
    public static final int[] intValues = {0, 1, 2};

    /**
     * The enum objects.
     */
    private static final CompanyTypeEnum[] enums = {new CompanyTypeEnum(dbNames[0],
            nonLocalizedStrValues[0], intValues[0]), new CompanyTypeEnum(dbNames[1],
            nonLocalizedStrValues[1], intValues[1]), new CompanyTypeEnum(dbNames[2],
            nonLocalizedStrValues[2], intValues[2])};

    /**
     * Constants declaring the enum state names.
     */
    public static final int TRIGO = 0;
    /**
     * Constants declaring the enum state names.
     */
    public static final int MARKETPLACE = 1;
    /**
     * Constants declaring the enum state names.
     */
    public static final int SUPPLIER = 2;

    /**
     * Constants declaring each of the enum objects.
     */
    public static final CompanyTypeEnum TRIGO_ENUM = enums[0];
    /**
     * Constants declaring each of the enum objects.
     */
    public static final CompanyTypeEnum MARKETPLACE_ENUM = enums[1];
    /**
     * Constants declaring each of the enum objects.
     */
    public static final CompanyTypeEnum SUPPLIER_ENUM = enums[2];

    /**
     * Keys are the database names; a miss returns null.
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    /**
     * The string values differ from the database names, so this map is the only way to look up by
     * the short codes.
     */
    private static Map strValueToEnum;

    static {
        // All of the arrays are indexed by position and bounded by dbNames.length, so they must
        // stay the same length.
        for (int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // Keys are strings, for example 1 becomes "1".
            intValueToEnum.put("" + intValues[i], enums[i]);
        }

        // This map must be filled before the first lookup; the static block guarantees that.
        CompanyTypeEnum.strValueToEnum = new HashMap();
        for (int i = 0; i < dbNames.length; i++) {
            // The short codes must stay unique, or a later entry would silently replace an earlier
            // one.
            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
        }
    }

    /**
     * Returns an array containing all the possible states for the enum.
     * 
     * @return CompanyTypeEnum[]
     */
    public final static CompanyTypeEnum[] getEnums() {
        // The internal array itself is returned, so a caller writing into it alters the shared
        // state.
        return enums;
    }

    /**
     * Returns an array of strings containing the names of all the states for the enum.
     * 
     * @return String[]
     */
    public final static String[] getDbNames() {
        return dbNames;
    }

    /**
     * Returns an array of ints containing the values of all the states for the enum.
     * 
     * @return int[]
     */
    public final static int[] getIntValues() {
        return intValues;
    }

    /**
     * Maps the enum's database name to the corresponding enum type.
     */
    public final static CompanyTypeEnum getEnumFromDbName(String dbName) {
        // Returns null for an unknown name.
        return (CompanyTypeEnum) dbNameToEnum.get(dbName);
    }

    /**
     * Maps the enum's internal integer value to the corresponding enum type.
     */
    public final static CompanyTypeEnum getEnumFromIntValue(int intValue) {
        // Returns null for any value outside 0 to 2.
        return (CompanyTypeEnum) intValueToEnum.get("" + intValue);
    }

    /**
     * Returns an array of strings containing the the non-localized string value of all the states
     * for the enum.
     * 
     * @return String[]
     */
    public final static String[] getStrValues() {
        // Returns the shared array, so changing it changes the labels for every caller.
        return nonLocalizedStrValues;
    }

    /**
     * Maps the enum's non-localized string value to the corresponding enum type.
     */
    public final static CompanyTypeEnum getEnumFromStrValue(String strName) {
        // Case-sensitive; for example "s" does not find SUPPLIER_ENUM.
        return (CompanyTypeEnum) strValueToEnum.get(strName);
    }
}
