package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Two values stored in the database as single letters, "C" for CATEGORIES and "I" for ITEMS. All
 * per-value arrays are parallel, and enums[i] is built from entry i of each one.
 */
public final class CatDifferenceEnum extends com.ibm.ccd.common.enums.Enum {
    /**
     * This constructor is used to create a new enum with the given values. Users should NOT call this constructor
     * as the only instances of this enum are all ready created in this enum class.
     * @param dbName           The value this enum has in the database
     * @param strIndex         The message resource index that corresponds to the string value for this enum
     * @param intValue         The value of this entry in the enum as an integer
     */
    private CatDifferenceEnum(String dbName, int strIndex, int intValue) {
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
        // Delegates with null, so no selection is set on the control.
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
        // Labels come from getStrValues and option values from getDbNames. A chosen option
        // therefore submits "C" or "I", not the label text.
        SelectInputCtrl scCtrl =
            new SelectInputCtrl(context, name, CatDifferenceEnum.getStrValues(context), CatDifferenceEnum.getDbNames());
        // initialValue must be the one-letter DB name, "C" or "I". Passing "CATEGORIES" does not
        // match it. Null skips setValue.
        if (initialValue != null) {
            scCtrl.setValue(initialValue);
        }
        return scCtrl;
    }

    //==================================================================================================================
    // DATA

    public static final String[] dbNames = { "C", "I" };
    /**
     * Must stay in the same order as dbNames. The CATEGORIES label belongs to "C" only because
     * both sit at position 0.
     */
    public static final int[] strIndices = { ResourceList.CATDIFFERENCEENUM_ENUM_STR_CATEGORIES,
                                                  ResourceList.CATDIFFERENCEENUM_ENUM_STR_ITEMS };
    /**
     * Each value equals its index, which keeps CATEGORIES and ITEMS usable as indexes into enums.
     */
    public static final int[] intValues = { 0, 1 };

    //==================================================================================================================
    // DECLARATIONS OF ENUMS
    // Note: enums must all be static so the switch statements will work

    // The actual definition of the enums themselves, using canonical format
    private static final CatDifferenceEnum[] enums = { new CatDifferenceEnum(dbNames[0], strIndices[0], intValues[0]),
                                                  new CatDifferenceEnum(dbNames[1], strIndices[1], intValues[1]) };

    // Fast access to each enum directly by name
    public static final int CATEGORIES = 0;
    /**
     * ITEMS = 1 refers to enums[1], whose DB name is "I".
     */
    public static final int ITEMS = 1;

    // If you want to be able to access these by variable name
    public static final CatDifferenceEnum CATEGORIES_ENUM = enums[0];
    /**
     * Each handle is the same instance the lookup methods return, so == comparison against these
     * works.
     */
    public static final CatDifferenceEnum ITEMS_ENUM = enums[1];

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
        // This must stay below the arrays and the enums array, because static initializers run in
        // textual order. Placed earlier, it would read unassigned arrays.
        for(int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // The key is the int's String form, so 0 is stored as "0" for CATEGORIES.
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    //==================================================================================================================
    // METHODS

    /**
     * Returns the array of enums managed by this class.
     * @return the list of enumerations this enum class uses for real enum values
     */
    public static final CatDifferenceEnum[] getEnums() {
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
    public static final CatDifferenceEnum getEnumFromDbName(String dbName) {
        // Returns null for anything except exactly "C" or "I", including null and lowercase
        // letters.
        return (CatDifferenceEnum)dbNameToEnum.get(dbName);
    }

    /**
     * Gets the enum associated with an integer code
     * @param   intValue        The integer for which an enum is required
     * @return                  The enum instance associated with the given integer
     */
    public static final CatDifferenceEnum getEnumFromIntValue(int intValue) {
        // Builds the same String key as the loader. Values other than 0 or 1 return null.
        return (CatDifferenceEnum)intValueToEnum.get(intValue + "");
    }

    /**
     * Returns the array of localizable strings for this enum's values
     * Note: this array MUST be parallel to the array returned by getEnums
     * @return  The list of strings used by this enum (the labels of the drop down)
     */
    public static final String[] getStrValues(AustinContext context) {
        // Labels are fetched on each call, so they reflect the given context's locale.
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
    public static final CatDifferenceEnum getEnumFromStrValue(AustinContext context, String strName)
        throws AustinException {
        for(int i = 0; i < strIndices.length; i++) {
            // Exact, case-sensitive match on the localized label, not on the one-letter DB name.
            // The first match wins.
            if(context.getMessage(strIndices[i], null).equals(strName)) {
                return enums[i];
            }
        }
        // Reached when neither label matches, including for a null strName or a DB name such as
        // "C". The unmatched text goes into the error message.
        throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] {strName}));
    }
}
