package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Nine fixed values with int values 0..8. All per-value arrays are parallel by position, and
 * enums[i] is built from entry i of dbNames, strIndices and intValues.
 */
public final class BridgeTypeEnum extends com.ibm.ccd.common.enums.Enum {
    /**
     * This constructor is used to create a new enum with the given values. Users should NOT call this constructor
     * as the only instances of this enum are all ready created in this enum class.
     * @param dbName           The value this enum has in the database
     * @param strIndex         The message resource index that corresponds to the string value for this enum
     * @param intValue         The value of this entry in the enum as an integer
     */
    private BridgeTypeEnum(String dbName, int strIndex, int intValue) {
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
        // Delegates with null, so the control starts without a selection being set.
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
        // Labels come from getStrValues and option values from getDbNames, which share one order.
        // Option 3 therefore shows the FILE_SPEC_CATALOG_MAP label with the value
        // "FILE_CATALOG_MAP".
        SelectInputCtrl scCtrl =
            new SelectInputCtrl(context, name, BridgeTypeEnum.getStrValues(context), BridgeTypeEnum.getDbNames());
        // initialValue is matched as a DB name, such as "CAT_MKT_MAP". The Java constant name is
        // not used here. Null skips setValue.
        if (initialValue != null) {
            scCtrl.setValue(initialValue);
        }
        return scCtrl;
    }

    //==================================================================================================================
    // DATA

    public static final String[] dbNames = { "SPEC", "CAT_MKT_MAP", "FILE_CAT_MAP", "FILE_CATALOG_MAP", "CATALOG_MKT_MAP", "CATALOG_CATALOG_MAP", "OLD_FILE_SPEC", "OLD_CAT_SPEC", "OLD_MKT_SPEC" };
    /**
     * The order must match dbNames position by position. Entries 3 and 4 use resource keys named
     * differently from their DB names, and this is why order, not name, ties them together.
     */
    public static final int[] strIndices = { ResourceList.BRIDGETYPEENUM_ENUM_STR_SPEC,
                                                  ResourceList.BRIDGETYPEENUM_ENUM_STR_CAT_MKT_MAP,
                                                  ResourceList.BRIDGETYPEENUM_ENUM_STR_FILE_CAT_MAP,
                                                  ResourceList.BRIDGETYPEENUM_ENUM_STR_FILE_SPEC_CATALOG_MAP,
                                                  ResourceList.BRIDGETYPEENUM_ENUM_STR_CATALOG_MARKET_SPEC_MAP,
                                                  ResourceList.BRIDGETYPEENUM_ENUM_STR_CATALOG_CATALOG_MAP,
                                                  ResourceList.BRIDGETYPEENUM_ENUM_STR_OLD_FILE_SPEC,
                                                  ResourceList.BRIDGETYPEENUM_ENUM_STR_OLD_CAT_SPEC,
                                                  ResourceList.BRIDGETYPEENUM_ENUM_STR_OLD_MKT_SPEC };
    /**
     * Each value equals its index, so the int constants below can be used both as codes and as
     * positions in enums.
     */
    public static final int[] intValues = { 0, 1, 2, 3, 4 , 5, 6, 7, 8};

    //==================================================================================================================
    // DECLARATIONS OF ENUMS
    // Note: enums must all be static so the switch statements will work

    // The actual definition of the enums themselves, using canonical format
    private static final BridgeTypeEnum[] enums = { new BridgeTypeEnum(dbNames[0], strIndices[0], intValues[0]),
                                                  new BridgeTypeEnum(dbNames[1], strIndices[1], intValues[1]),
                                                  new BridgeTypeEnum(dbNames[2], strIndices[2], intValues[2]),
                                                  new BridgeTypeEnum(dbNames[3], strIndices[3], intValues[3]),
                                                  new BridgeTypeEnum(dbNames[4], strIndices[4], intValues[4]),
                                                  new BridgeTypeEnum(dbNames[5], strIndices[5], intValues[5]),
                                                  new BridgeTypeEnum(dbNames[6], strIndices[6], intValues[6]),
                                                  new BridgeTypeEnum(dbNames[7], strIndices[7], intValues[7]),
                                                  new BridgeTypeEnum(dbNames[8], strIndices[8], intValues[8])};

    // Fast access to each enum directly by name
    public static final int SPEC = 0;
    /**
     * The int constant equals the position. CAT_MKT_MAP = 1 means enums[1] with DB name
     * "CAT_MKT_MAP".
     */
    public static final int CAT_MKT_MAP = 1;
    public static final int FILE_CAT_MAP = 2;
    /**
     * The constant name differs from the stored DB name. This value persists as
     * "FILE_CATALOG_MAP", and getEnumFromDbName must be given that string.
     */
    public static final int FILE_SPEC_CATALOG_MAP = 3;
    /**
     * This value persists as "CATALOG_MKT_MAP", not as the constant's own name.
     */
    public static final int CATALOG_MARKET_SPEC_MAP = 4;
    public static final int CATALOG_CATALOG_MAP = 5;
    public static final int OLD_FILE_SPEC = 6;
    public static final int OLD_CAT_SPEC = 7;
    public static final int OLD_MKT_SPEC = 8;

    // If you want to be able to access these by variable name
    public static final BridgeTypeEnum SPEC_ENUM = enums[0];
    /**
     * Each handle is the same instance that the lookup methods return, so == comparison against
     * these works.
     */
    public static final BridgeTypeEnum CAT_MKT_MAP_ENUM = enums[1];
    public static final BridgeTypeEnum FILE_CAT_MAP_ENUM = enums[2];
    public static final BridgeTypeEnum FILE_SPEC_CATALOG_MAP_ENUM = enums[3];
    public static final BridgeTypeEnum CATALOG_MARKET_SPEC_MAP_ENUM = enums[4];
    public static final BridgeTypeEnum CATALOG_CATALOG_MAP_ENUM = enums[5];
    public static final BridgeTypeEnum OLD_FILE_SPEC_ENUM = enums[6];
    public static final BridgeTypeEnum OLD_CAT_SPEC_ENUM = enums[7];
    public static final BridgeTypeEnum OLD_MKT_SPEC_ENUM = enums[8];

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
        // This must come after the arrays and the enums array, because static initializers run in
        // textual order. Moved earlier, it would read unassigned arrays.
        for(int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // The key is the int's String form. For example, 8 is stored as "8" for OLD_MKT_SPEC.
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    //==================================================================================================================
    // METHODS

    /**
     * Returns the array of enums managed by this class.
     * @return the list of enumerations this enum class uses for real enum values
     */
    public static final BridgeTypeEnum[] getEnums() {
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
    public static final BridgeTypeEnum getEnumFromDbName(String dbName) {
        // Returns null for unknown or null input. It expects stored names such as
        // "CATALOG_MKT_MAP"; passing "CATALOG_MARKET_SPEC_MAP" returns null.
        return (BridgeTypeEnum)dbNameToEnum.get(dbName);
    }

    /**
     * Gets the enum associated with an integer code
     * @param   intValue        The integer for which an enum is required
     * @return                  The enum instance associated with the given integer
     */
    public static final BridgeTypeEnum getEnumFromIntValue(int intValue) {
        // Builds the same String key as the loader. Values outside 0..8 return null.
        return (BridgeTypeEnum)intValueToEnum.get(intValue + "");
    }

    /**
     * Returns the array of localizable strings for this enum's values
     * Note: this array MUST be parallel to the array returned by getEnums
     * @return  The list of strings used by this enum (the labels of the drop down)
     */
    public static final String[] getStrValues(AustinContext context) {
        // Labels are rebuilt on every call, so they follow the given context's locale.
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
    public static final BridgeTypeEnum getEnumFromStrValue(AustinContext context, String strName)
        throws AustinException {
        for(int i = 0; i < strIndices.length; i++) {
            // Exact, case-sensitive match on the localized label. The first of the nine positions
            // that matches wins.
            if(context.getMessage(strIndices[i], null).equals(strName)) {
                return enums[i];
            }
        }
        // Reached when no label matches, including for a null strName. The unmatched text is
        // placed into the error message.
        throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] {strName}));
    }
}
