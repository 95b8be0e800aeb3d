package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Fixed set of two values whose DB names are "YES" and "NO". Every per-value array below is
 * parallel: position i in dbNames, strIndices and intValues describes the same constant, and
 * enums[i] is built from exactly those three entries.
 */
public final class BidiSwapEnum extends com.ibm.ccd.common.enums.Enum {
    /**
     * This constructor is used to create a new enum with the given values. Users should NOT call this constructor
     * as the only instances of this enum are all ready created in this enum class.
     * @param dbName           The value this enum has in the database
     * @param strIndex         The message resource index that corresponds to the string value for this enum
     * @param intValue         The value of this entry in the enum as an integer
     */
    private BidiSwapEnum(String dbName, int strIndex, int intValue) {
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
        // Passing null means no initial selection is set on the control, because the
        // three-argument form skips setValue for null.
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
        // The labels come from getStrValues and the option values from getDbNames. Both follow
        // strIndices/dbNames order, so label i pairs with DB name i.
        SelectInputCtrl scCtrl =
            new SelectInputCtrl(context, name, BidiSwapEnum.getStrValues(context), BidiSwapEnum.getDbNames());
        // The initial value is a DB name such as "NO", not a localized label or an int value. Null
        // leaves the control at its default selection.
        if (initialValue != null) {
            scCtrl.setValue(initialValue);
        }
        return scCtrl;
    }

    //==================================================================================================================
    // DATA

    public static final String[] dbNames = { "YES", "NO" };
    /**
     * These must stay in the same order as dbNames, because getStrValues and getEnumFromStrValue
     * index both arrays by the same position.
     */
    public static final int[] strIndices = { ResourceList.BIDISWAPENUM_ENUM_STR_YES,
                                                  ResourceList.BIDISWAPENUM_ENUM_STR_NO };
    /**
     * These must match the YES/NO int constants below, since both are positions into enums.
     */
    public static final int[] intValues = { 0, 1 };

    //==================================================================================================================
    // DECLARATIONS OF ENUMS
    // Note: enums must all be static so the switch statements will work

    // The actual definition of the enums themselves, using canonical format
    private static final BidiSwapEnum[] enums = { new BidiSwapEnum(dbNames[0], strIndices[0], intValues[0]),
                                                  new BidiSwapEnum(dbNames[1], strIndices[1], intValues[1]) };

    // Fast access to each enum directly by name
    public static final int YES = 0;
    /**
     * The int constant equals both the array index and the int value. For example, NO = 1 selects
     * enums[1], whose intValues entry is also 1.
     */
    public static final int NO = 1;

    // If you want to be able to access these by variable name
    public static final BidiSwapEnum YES_ENUM = enums[0];
    public static final BidiSwapEnum NO_ENUM = enums[1];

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
        // This block runs after the arrays and the enums array, because static initializers run in
        // textual order. If it is moved above them, the lookups read unset arrays.
        for(int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // The int value is turned into a String key, so 1 is stored as "1".
            // getEnumFromIntValue must build the key the same way.
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    //==================================================================================================================
    // METHODS

    /**
     * Returns the array of enums managed by this class.
     * @return the list of enumerations this enum class uses for real enum values
     */
    public static final BidiSwapEnum[] getEnums() {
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
    public static final BidiSwapEnum getEnumFromDbName(String dbName) {
        // Returns null for an unknown or null DB name rather than throwing. The match is exact and
        // case-sensitive, so "yes" finds nothing.
        return (BidiSwapEnum)dbNameToEnum.get(dbName);
    }

    /**
     * Gets the enum associated with an integer code
     * @param   intValue        The integer for which an enum is required
     * @return                  The enum instance associated with the given integer
     */
    public static final BidiSwapEnum getEnumFromIntValue(int intValue) {
        // Builds the same String key used when filling the map, so 0 looks up "0". Any value
        // outside 0..1 returns null.
        return (BidiSwapEnum)intValueToEnum.get(intValue + "");
    }

    /**
     * Returns the array of localizable strings for this enum's values
     * Note: this array MUST be parallel to the array returned by getEnums
     * @return  The list of strings used by this enum (the labels of the drop down)
     */
    public static final String[] getStrValues(AustinContext context) {
        // This array is rebuilt on every call, so the labels follow the context's current locale.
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
    public static final BidiSwapEnum getEnumFromStrValue(AustinContext context, String strName)
        throws AustinException {
        for(int i = 0; i < strIndices.length; i++) {
            // Compares against the label in the context's locale with exact, case-sensitive
            // equals, and returns the first match.
            if(context.getMessage(strIndices[i], null).equals(strName)) {
                return enums[i];
            }
        }
        // Reached only when no label matches, including when strName is null. The unmatched text
        // is passed as the message argument.
        throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] {strName}));
    }
}
