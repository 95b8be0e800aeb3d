package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Six fixed values, from NOMINAL through ISOLATED. Every per-value array is parallel by position,
 * and enums[i] is built from entry i of dbNames, strIndices and intValues.
 */
public final class BidiTextShapesEnum extends com.ibm.ccd.common.enums.Enum {
    /**
     * This constructor is used to create a new enum with the given values. Users should NOT call this constructor
     * as the only instances of this enum are all ready created in this enum class.
     * @param dbName           The value this enum has in the database
     * @param strIndex         The message resource index that corresponds to the string value for this enum
     * @param intValue         The value of this entry in the enum as an integer
     */
    private BidiTextShapesEnum(String dbName, int strIndex, int intValue) {
        super(dbName, strIndex, intValue);
    }

    /**
     * Returns a drop down control for this enum, with the selection currently set to null.
     *
     * @param   context             AustinContext to pass in
     * @param   name                name of the drop down
     * @return                      A select input control initialized with all enums from this
     *                              enum type, named with the given name, but nothing is
     *                              selected yet.
     */
    public static final SelectInputCtrl newDropDown(AustinContext context, String name) {
        // Delegates with a null initial value, so no selection is set on the new control.
        return newDropDown(context, name, null);
    }


    /**
     * Creates a dropdown for the choices in this enum. The name of the drop down can be chosen by
     * the user.
     * @param    context       AustinContext to pass in
     * @param    name          name of the attribute.  This can be any non-null string.
     * @param    initialValue  The DB name of the enum to be selected.
     * @return                 A select input control initialized with the enums of this type.
     */
    public static final SelectInputCtrl newDropDown(AustinContext context, String name, String initialValue) {
        // Labels come from getStrValues and option values from getDbNames. Both are ordered
        // NOMINAL..ISOLATED, so the label at position 3 belongs to "MIDDLE".
        SelectInputCtrl scCtrl =
            new SelectInputCtrl(context, name, BidiTextShapesEnum.getStrValues(context), BidiTextShapesEnum.getDbNames());
        // initialValue must be a DB name such as "SHAPED", not a label or an int. Null skips
        // setValue.
        if (initialValue != null) {
            scCtrl.setValue(initialValue);
        }
        return scCtrl;
    }

    //==================================================================================================================
    // DATA

    public static final String[] dbNames = { "NOMINAL", "SHAPED", "INITIAL", "MIDDLE", "FINAL", "ISOLATED" };
    /**
     * The order must match dbNames exactly. Label lookup and reverse lookup both index this array
     * and the enums array by the same position.
     */
    public static final int[] strIndices = { ResourceList.BIDITEXTSHAPESENUM_ENUM_STR_NOMINAL,
                                                  ResourceList.BIDITEXTSHAPESENUM_ENUM_STR_SHAPED,
                                                  ResourceList.BIDITEXTSHAPESENUM_ENUM_STR_INITIAL,
                                                  ResourceList.BIDITEXTSHAPESENUM_ENUM_STR_MIDDLE,
                                                  ResourceList.BIDITEXTSHAPESENUM_ENUM_STR_FINAL,
                                                  ResourceList.BIDITEXTSHAPESENUM_ENUM_STR_ISOLATED };
    /**
     * Each int value equals its array index, which lets the int constants below double as indexes
     * into enums.
     */
    public static final int[] intValues = { 0, 1, 2, 3, 4, 5 };

    //==================================================================================================================
    // DECLARATIONS OF ENUMS
    // Note: enums must all be static so the switch statements will work

    // The actual definition of the enums themselves, using canonical format
    private static final BidiTextShapesEnum[] enums = { new BidiTextShapesEnum(dbNames[0], strIndices[0], intValues[0]),
                                                  new BidiTextShapesEnum(dbNames[1], strIndices[1], intValues[1]),
                                                  new BidiTextShapesEnum(dbNames[2], strIndices[2], intValues[2]),
                                                  new BidiTextShapesEnum(dbNames[3], strIndices[3], intValues[3]),
                                                  new BidiTextShapesEnum(dbNames[4], strIndices[4], intValues[4]),
                                                  new BidiTextShapesEnum(dbNames[5], strIndices[5], intValues[5]) };

    // Fast access to each enum directly by name
    public static final int NOMINAL = 0;
    /**
     * Each int constant equals the value's position. SHAPED = 1 means enums[1], whose int value is
     * 1 and whose DB name is "SHAPED".
     */
    public static final int SHAPED = 1;
    public static final int INITIAL = 2;
    public static final int MIDDLE = 3;
    public static final int FINAL = 4;
    public static final int ISOLATED = 5;

    // If you want to be able to access these by variable name
    public static final BidiTextShapesEnum NOMINAL_ENUM = enums[0];
    /**
     * Each of these handles is the same instance that the lookup methods return, so comparing with
     * == against them works.
     */
    public static final BidiTextShapesEnum SHAPED_ENUM = enums[1];
    public static final BidiTextShapesEnum INITIAL_ENUM = enums[2];
    public static final BidiTextShapesEnum MIDDLE_ENUM = enums[3];
    public static final BidiTextShapesEnum FINAL_ENUM = enums[4];
    public static final BidiTextShapesEnum ISOLATED_ENUM = enums[5];

    /**
     * Contains a map of DB names to the enums, to avoid graphing through list every time
     * That they want a single value.
     * In effect, acts as a Hashtable to get the enum with the given name
     */
    private static Map dbNameToEnum = new HashMap();

    /**
     * Contains a map of int values to the enums.
     * In effect, acts as a Hashtable to get the enum with a given integer value
     */
    private static Map intValueToEnum = new HashMap();

    /**
     * Used to populate the maps that allow fast access to the enums.
     */
    static {
        // This must follow the array declarations in the source, because static initializers run
        // top to bottom. Placed earlier, it would read arrays that are not yet assigned.
        for(int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // Keys are Strings of the int value, for example 4 becomes "4". The lookup by int
            // builds its key in the same way.
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    //==================================================================================================================
    // METHODS

    /**
     * Returns the array of enums managed by this class.
     * @return the list of enumerations this enum class uses for real enum values
     */
    public static final BidiTextShapesEnum[] getEnums() {
        return enums;
    }

    /**
     * Returns the array of names in the database this enum uses.
     * Note: this array MUST be parallel to the array returned by getStrValues and getEnums
     * @return  The list of names we expect this enum to use in the database
     */
    public static final String[] getDbNames() {
        return dbNames;
    }

    /**
     * Returns the array of int values this enum uses.
     * Note: this array MUST be parallel to the array returned by getEnums
     * @return  The list of integers the enum list returns
     */
    public static final int[] getIntValues(){
        return intValues;
    }

    /**
     * Gets the enum associated with a database name
     * @param   dbName          The database name for which an enum is required
     * @return                  The enum instance associated with the database name
     */
    public static final BidiTextShapesEnum getEnumFromDbName(String dbName) {
        // Returns null when the name is unknown or null. The match is exact and case-sensitive, so
        // "Final" does not find FINAL.
        return (BidiTextShapesEnum)dbNameToEnum.get(dbName);
    }

    /**
     * Gets the enum associated with an integer code
     * @param   intValue        The integer for which an enum is required
     * @return                  The enum instance associated with the given integer
     */
    public static final BidiTextShapesEnum getEnumFromIntValue(int intValue) {
        // Converts the int to the same String key form used at load time. Values outside 0..5
        // return null.
        return (BidiTextShapesEnum)intValueToEnum.get(intValue + "");
    }

    /**
     * Returns the array of localizable strings for this enum's values
     * Note: this array MUST be parallel to the array returned by getEnums
     * @return  The list of strings used by this enum (the labels of the drop down)
     */
    public static final String[] getStrValues(AustinContext context) {
        // Labels are fetched fresh on each call, so they follow the context's current locale
        // rather than any cached one.
        String[] strValues = new String[strIndices.length];
        for(int i = 0; i < strIndices.length; i++) {
            strValues[i] = context.getMessage(strIndices[i], null);
        }
        return strValues;
    }

    /**
     * Gets the enum associated with a string value
     * @param   context         The AustinContext to use
     * @param   strName         The string you want to search on for the enum
     * @return                  The enum instance that has the given string
                                with the same locale as the current locale of the context
     * @throw                   AustinException if we can't find an enum that maps to
     *                          the given string
     */
    public static final BidiTextShapesEnum getEnumFromStrValue(AustinContext context, String strName)
        throws AustinException {
        for(int i = 0; i < strIndices.length; i++) {
            // Returns the first value whose label in the context's locale equals strName exactly.
            // Case and whitespace must match.
            if(context.getMessage(strIndices[i], null).equals(strName)) {
                return enums[i];
            }
        }
        // Reached when none of the six labels match, including for a null strName. The unmatched
        // text is placed into the error message.
        throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] {strName}));
    }
}
