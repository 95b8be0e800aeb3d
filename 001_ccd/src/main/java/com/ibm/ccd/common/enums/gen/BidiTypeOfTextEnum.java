package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Two fixed values whose DB names are "IMPLICIT" and "VISUAL". All per-value arrays are parallel
 * by position, and enums[i] is built from entry i of each one.
 */
public final class BidiTypeOfTextEnum extends com.ibm.ccd.common.enums.Enum {
    /**
     * This constructor is used to create a new enum with the given values. Users should NOT call this constructor
     * as the only instances of this enum are all ready created in this enum class.
     * @param dbName           The value this enum has in the database
     * @param strIndex         The message resource index that corresponds to the string value for this enum
     * @param intValue         The value of this entry in the enum as an integer
     */
    private BidiTypeOfTextEnum(String dbName, int strIndex, int intValue) {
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
        // Delegates with null, which means no selection is applied to the control.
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
        // Labels are taken from getStrValues and option values from getDbNames. Both follow the
        // same order, so label i pairs with DB name i.
        SelectInputCtrl scCtrl =
            new SelectInputCtrl(context, name, BidiTypeOfTextEnum.getStrValues(context), BidiTypeOfTextEnum.getDbNames());
        // The initial value is a DB name such as "VISUAL", not a label or int value. Null skips
        // setValue.
        if (initialValue != null) {
            scCtrl.setValue(initialValue);
        }
        return scCtrl;
    }

    //==================================================================================================================
    // DATA

    public static final String[] dbNames = { "IMPLICIT", "VISUAL" };
    /**
     * Must stay in the same order as dbNames, because labels are resolved by position in both
     * directions.
     */
    public static final int[] strIndices = { ResourceList.BIDITYPEOFTEXTENUM_ENUM_STR_IMPLICIT,
                                                  ResourceList.BIDITYPEOFTEXTENUM_ENUM_STR_VISUAL };
    /**
     * Must equal the IMPLICIT and VISUAL constants below, because each of those is also an index
     * into enums.
     */
    public static final int[] intValues = { 0, 1 };

    //==================================================================================================================
    // DECLARATIONS OF ENUMS
    // Note: enums must all be static so the switch statements will work

    // The actual definition of the enums themselves, using canonical format
    private static final BidiTypeOfTextEnum[] enums = { new BidiTypeOfTextEnum(dbNames[0], strIndices[0], intValues[0]),
                                                  new BidiTypeOfTextEnum(dbNames[1], strIndices[1], intValues[1]) };

    // Fast access to each enum directly by name
    public static final int IMPLICIT = 0;
    /**
     * VISUAL = 1 refers to enums[1], whose int value is 1 and whose DB name is "VISUAL".
     */
    public static final int VISUAL = 1;

    // If you want to be able to access these by variable name
    public static final BidiTypeOfTextEnum IMPLICIT_ENUM = enums[0];
    public static final BidiTypeOfTextEnum VISUAL_ENUM = enums[1];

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
        // Placed after the arrays and the enums array on purpose, because static initializers run
        // in source order. Moving it earlier would read unassigned arrays.
        for(int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // The int value is stored as its String form, so 0 becomes "0". getEnumFromIntValue
            // must use the same conversion.
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    //==================================================================================================================
    // METHODS

    /**
     * Returns the array of enums managed by this class.
     * @return the list of enumerations this enum class uses for real enum values
     */
    public static final BidiTypeOfTextEnum[] getEnums() {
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
    public static final BidiTypeOfTextEnum getEnumFromDbName(String dbName) {
        // Returns null for an unknown or null name. The match is exact and case-sensitive.
        return (BidiTypeOfTextEnum)dbNameToEnum.get(dbName);
    }

    /**
     * Gets the enum associated with an integer code
     * @param   intValue        The integer for which an enum is required
     * @return                  The enum instance associated with the given integer
     */
    public static final BidiTypeOfTextEnum getEnumFromIntValue(int intValue) {
        // Builds the same String key form as the loader. Values other than 0 or 1 return null.
        return (BidiTypeOfTextEnum)intValueToEnum.get(intValue + "");
    }

    /**
     * Returns the array of localizable strings for this enum's values
     * Note: this array MUST be parallel to the array returned by getEnums
     * @return  The list of strings used by this enum (the labels of the drop down)
     */
    public static final String[] getStrValues(AustinContext context) {
        // Labels are resolved on every call, so they reflect the locale of the given context.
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
    public static final BidiTypeOfTextEnum getEnumFromStrValue(AustinContext context, String strName)
        throws AustinException {
        for(int i = 0; i < strIndices.length; i++) {
            // Exact, case-sensitive comparison with the label in the context's locale. The first
            // match wins.
            if(context.getMessage(strIndices[i], null).equals(strName)) {
                return enums[i];
            }
        }
        // Reached when neither label matches, including for a null strName. The unmatched text
        // goes into the error message.
        throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] {strName}));
    }
}
