package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.NonLocalizedEnum;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Generated a non-localized Enum.
 */
public final class ComparisonOperatorEnum extends NonLocalizedEnum {
    /**
     * Private so that the six entries in enums are the only instances.
     */
    private ComparisonOperatorEnum(String dbName, String nonLocalizedStrValue, int intValue) {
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
        // Labels and option values are the same codes here, paired by position.
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, ComparisonOperatorEnum.getStrValues(),
                getDbNames());
        // The preset value must be one of the six codes.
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
    public static final String[] dbNames = {"LT",
                                                              "LE",
                                                              "GT",
                                                              "GE",
                                                              "EQ",
                                                              "NE"};

    /**
     * The enum non-localized string values.
     */
    public static final String[] nonLocalizedStrValues = {"LT",
                                                          "LE",
                                                          "GT",
                                                          "GE",
                                                          "EQ",
                                                          "NE"};

    /**
     * The enum values.
     */
    public static final int[] intValues = {0, 1, 2, 3, 4, 5};

    /**
     * The enum objects.
     */
    private static final ComparisonOperatorEnum[] enums = {new ComparisonOperatorEnum(dbNames[0],
            nonLocalizedStrValues[0], intValues[0]), new ComparisonOperatorEnum(dbNames[1],
            nonLocalizedStrValues[1], intValues[1]), new ComparisonOperatorEnum(dbNames[2],
            nonLocalizedStrValues[2], intValues[2]), new ComparisonOperatorEnum(dbNames[3],
            nonLocalizedStrValues[3], intValues[3]), new ComparisonOperatorEnum(dbNames[4],
            nonLocalizedStrValues[4], intValues[4]), new ComparisonOperatorEnum(dbNames[5],
            nonLocalizedStrValues[5], intValues[5])};

    /**
     * Constants declaring the enum state names.
     */
    public static final int LT = 0;
    /**
     * Constants declaring the enum state names.
     */
    public static final int LE = 1;
    /**
     * Constants declaring the enum state names.
     */
    public static final int GT = 2;
    /**
     * Constants declaring the enum state names.
     */
    public static final int GE = 3;
    /**
     * Constants declaring the enum state names.
     */
    public static final int EQ = 4;
    /**
     * Constants declaring the enum state names.
     */
    public static final int NE = 5;

    /**
     * Constants declaring each of the enum objects.
     */
    public static final ComparisonOperatorEnum LT_ENUM = enums[0];
    /**
     * Constants declaring each of the enum objects.
     */
    public static final ComparisonOperatorEnum LE_ENUM = enums[1];
    /**
     * Constants declaring each of the enum objects.
     */
    public static final ComparisonOperatorEnum GT_ENUM = enums[2];
    /**
     * Constants declaring each of the enum objects.
     */
    public static final ComparisonOperatorEnum GE_ENUM = enums[3];
    /**
     * Constants declaring each of the enum objects.
     */
    public static final ComparisonOperatorEnum EQ_ENUM = enums[4];
    /**
     * Constants declaring each of the enum objects.
     */
    public static final ComparisonOperatorEnum NE_ENUM = enums[5];

    /**
     * Keys are the database names; a miss returns null.
     */
    private static Map dbNameToEnum = new HashMap();
    /**
     * The string key of 5, for example, is "5".
     */
    private static Map intValueToEnum = new HashMap();
    private static Map strValueToEnum;

    static {
        // The loop is bounded by dbNames, so all six parallel arrays must keep the same length and
        // order.
        for (int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }

        // This map is built after the other two, and all three are complete before any lookup
        // runs.
        ComparisonOperatorEnum.strValueToEnum = new HashMap();
        for (int i = 0; i < dbNames.length; i++) {
            // The string values equal the database names, so this map and dbNameToEnum resolve the
            // same keys.
            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
        }
    }

    /**
     * Returns an array containing all the possible states for the enum.
     * 
     * @return ComparisonOperatorEnum[]
     */
    public final static ComparisonOperatorEnum[] getEnums() {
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
    public final static ComparisonOperatorEnum getEnumFromDbName(String dbName) {
        // Returns null for an unknown name.
        return (ComparisonOperatorEnum) dbNameToEnum.get(dbName);
    }

    /**
     * Maps the enum's internal integer value to the corresponding enum type.
     */
    public final static ComparisonOperatorEnum getEnumFromIntValue(int intValue) {
        // Values outside 0 to 5 return null.
        return (ComparisonOperatorEnum) intValueToEnum.get("" + intValue);
    }

    /**
     * Returns an array of strings containing the the non-localized string value of all the states
     * for the enum.
     * 
     * @return String[]
     */
    public final static String[] getStrValues() {
        // Returns the shared array, not a copy.
        return nonLocalizedStrValues;
    }

    /**
     * Maps the enum's non-localized string value to the corresponding enum type.
     */
    public final static ComparisonOperatorEnum getEnumFromStrValue(String strName) {
        // Exact, case-sensitive match; for example "eq" returns null.
        return (ComparisonOperatorEnum) strValueToEnum.get(strName);
    }
}
