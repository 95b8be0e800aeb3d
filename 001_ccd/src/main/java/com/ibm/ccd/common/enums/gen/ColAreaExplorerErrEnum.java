package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.NonLocalizedEnum;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Generated a non-localized Enum.
 */
public final class ColAreaExplorerErrEnum extends NonLocalizedEnum {
    /**
     * Private so that the entries of the enums array are the only instances; callers obtain them
     * through the constants or the lookup methods.
     */
    private ColAreaExplorerErrEnum(String dbName, String nonLocalizedStrValue, int intValue) {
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
        // Labels come from the non-localized strings and option values from the database names,
        // paired by position, so both arrays must keep the same order and length.
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, ColAreaExplorerErrEnum.getStrValues(),
                getDbNames());
        // The value is matched against the option values, which are database names, not display
        // strings.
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
    public static final String[] dbNames = {"E_NO_SUCH_COL_AREA",
                                                              "E_NO_SUCH_COL_STEP",
                                                              "E_RESERVE_RELEASE_FAILED"};

    /**
     * The enum non-localized string values.
     */
    public static final String[] nonLocalizedStrValues = {"E_NO_SUCH_COL_AREA",
                                                          "E_NO_SUCH_COL_STEP",
                                                          "E_RESERVE_RELEASE_FAILED"};

    /**
     * The enum values.
     */
    public static final int[] intValues = {0, 1, 2};

    /**
     * The enum objects.
     */
    private static final ColAreaExplorerErrEnum[] enums = {new ColAreaExplorerErrEnum(dbNames[0],
            nonLocalizedStrValues[0], intValues[0]), new ColAreaExplorerErrEnum(dbNames[1],
            nonLocalizedStrValues[1], intValues[1]), new ColAreaExplorerErrEnum(dbNames[2],
            nonLocalizedStrValues[2], intValues[2])};

    /**
     * Constants declaring the enum state names.
     */
    public static final int E_NO_SUCH_COL_AREA = 0;
    /**
     * Constants declaring the enum state names.
     */
    public static final int E_NO_SUCH_COL_STEP = 1;
    /**
     * Constants declaring the enum state names.
     */
    public static final int E_RESERVE_RELEASE_FAILED = 2;

    /**
     * Constants declaring each of the enum objects.
     */
    public static final ColAreaExplorerErrEnum E_NO_SUCH_COL_AREA_ENUM = enums[0];
    /**
     * Constants declaring each of the enum objects.
     */
    public static final ColAreaExplorerErrEnum E_NO_SUCH_COL_STEP_ENUM = enums[1];
    /**
     * Constants declaring each of the enum objects.
     */
    public static final ColAreaExplorerErrEnum E_RESERVE_RELEASE_FAILED_ENUM = enums[2];

    /**
     * Keys are the database names; a name that is not listed maps to null rather than raising an
     * error.
     */
    private static Map dbNameToEnum = new HashMap();
    /**
     * Keys are the int values turned into strings, so a lookup has to build the same string form,
     * for example 2 becomes "2".
     */
    private static Map intValueToEnum = new HashMap();
    private static Map strValueToEnum;

    static {
        // The loop is bounded by dbNames, so intValues, nonLocalizedStrValues and enums must each
        // have at least as many entries, or the class fails to initialise.
        for (int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }

        // Created here, after the other two maps are filled, and before any lookup can run, since
        // static initialisation finishes first.
        ColAreaExplorerErrEnum.strValueToEnum = new HashMap();
        // Here the string values and the database names are the same text, so both maps hold the
        // same keys.
        for (int i = 0; i < dbNames.length; i++) {
            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
        }
    }

    /**
     * Returns an array containing all the possible states for the enum.
     * 
     * @return ColAreaExplorerErrEnum[]
     */
    public final static ColAreaExplorerErrEnum[] getEnums() {
        // The internal array itself is returned; writing to it changes the shared state seen by
        // every caller.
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
    public final static ColAreaExplorerErrEnum getEnumFromDbName(String dbName) {
        // Returns null for an unknown or null name.
        return (ColAreaExplorerErrEnum) dbNameToEnum.get(dbName);
    }

    /**
     * Maps the enum's internal integer value to the corresponding enum type.
     */
    public final static ColAreaExplorerErrEnum getEnumFromIntValue(int intValue) {
        // Returns null for any value outside 0 to 2.
        return (ColAreaExplorerErrEnum) intValueToEnum.get("" + intValue);
    }

    /**
     * Returns an array of strings containing the the non-localized string value of all the states
     * for the enum.
     * 
     * @return String[]
     */
    public final static String[] getStrValues() {
        return nonLocalizedStrValues;
    }

    /**
     * Maps the enum's non-localized string value to the corresponding enum type.
     */
    public final static ColAreaExplorerErrEnum getEnumFromStrValue(String strName) {
        // Matching is exact and case-sensitive; a miss returns null.
        return (ColAreaExplorerErrEnum) strValueToEnum.get(strName);
    }
}
