package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Generated localized Enum.
 */
public final class ColAreaItemsEditOptionsEnum extends
        com.ibm.ccd.common.enums.Enum {
    /**
     * Holds an index into the resource messages instead of a fixed string, so display text depends
     * on the context locale.
     */
    private ColAreaItemsEditOptionsEnum ( String dbName,
                                          int strIndex,
                                          int intValue ) {
        super ( dbName, strIndex, intValue );
    }
    /**
     * Return a dropdown control of this enumeration.
     * 
     * @return a <code>SelectInputCtrl</code> for use in editing the enum type.
     */
    public static final SelectInputCtrl newDropDown ( AustinContext ctx,
                                                      String name ) {

        // A null value leaves the control with no preset selection.
        return newDropDown ( ctx, name, null );

    }
    /**
     * Return a dropdown control of this enumeration.
     * 
     * @return a <code>SelectInputCtrl</code> for use in editing the enum type.
     */
    public static final SelectInputCtrl newDropDown ( AustinContext ctx,
                                                      String name,
                                                      String value ) {

        // Labels are looked up in the caller's locale, and option values stay the database names,
        // so the stored value does not change with language.
        SelectInputCtrl ctrl = new SelectInputCtrl ( ctx, name, getStrValues(ctx),
                getDbNames () );
        // The preset value must be a database name, not a translated label.
        if ( value != null ) ctrl.setValue ( value );
        return ctrl;
    }
    /**
     * The enum database names
     * 
     * <p>
     * These values are the unique symbolic representations of the enum state for given enum. Atomic
     * data types would be internally stored as ints, and logically stored as their database name
     * and ultimately as their display value.
     * 
     */
    public static final String          dbNames                          [] = new String             [] {
                                                                             "VIEW_ALL_RECORDS_IN_STEP",
                                                                             "VIEW_ALL_MY_RECORDS",
                                                                             "VIEW_ALL_RECORDS_NOT_YET_RESERVED",
                                                                             "VIEW_ALL_RECORDS_RESERVED_BY_OTHERS" };
    /**
     * The enum string values
     */
    public static final int             strIndices                       [] = new int                [] {
            ResourceList.COLAREAITEMSEDITOPTIONSENUM_ENUM_STR_VIEW_ALL_RECORDS_IN_STEP,
            ResourceList.COLAREAITEMSEDITOPTIONSENUM_ENUM_STR_VIEW_ALL_MY_RECORDS,
            ResourceList.COLAREAITEMSEDITOPTIONSENUM_ENUM_STR_VIEW_ALL_RECORDS_NOT_YET_RESERVED,
            ResourceList.COLAREAITEMSEDITOPTIONSENUM_ENUM_STR_VIEW_ALL_RECORDS_RESERVED_BY_OTHERS };

    
    /**
     * The enum values
     */
    public static final int             intValues                        [] = new int                [] {
                                                                             0, 1, 2, 3 };
    /**
     * The enum objects
     */
    private static final ColAreaItemsEditOptionsEnum enums                          [] = new ColAreaItemsEditOptionsEnum [] {
            new ColAreaItemsEditOptionsEnum ( dbNames[0], strIndices[0],
                    intValues[0] ),
            new ColAreaItemsEditOptionsEnum ( dbNames[1], strIndices[1],
                    intValues[1] ),
            new ColAreaItemsEditOptionsEnum ( dbNames[2], strIndices[2],
                    intValues[2] ),
            new ColAreaItemsEditOptionsEnum ( dbNames[3], strIndices[3],
                    intValues[3] )                            };
    /**
     * Constants declaring the enum state names.
     */
    public static final int             VIEW_ALL_RECORDS_IN_STEP         = 0;
    /**
     * Constants declaring the enum state names.
     */
    public static final int             VIEW_ALL_MY_RECORDS              = 1;
    /**
     * Constants declaring the enum state names.
     */
    public static final int             VIEW_ALL_RECORDS_NOT_YET_RESERVED = 2;
    /**
     * Constants declaring the enum state names.
     */
    public static final int             VIEW_ALL_RECORDS_RESERVED_BY_OTHERS = 3;

    /**
     * Constants declaring each of the enum objects.
     */
    public static final ColAreaItemsEditOptionsEnum VIEW_ALL_RECORDS_IN_STEP_ENUM = 
        enums[VIEW_ALL_RECORDS_IN_STEP];
    /**
     * Constants declaring each of the enum objects.
     */
    public static final ColAreaItemsEditOptionsEnum VIEW_ALL_MY_RECORDS_ENUM = 
        enums[VIEW_ALL_MY_RECORDS];
    /**
     * Constants declaring each of the enum objects.
     */
    public static final ColAreaItemsEditOptionsEnum VIEW_ALL_RECORDS_NOT_YET_RESERVED_ENUM = 
        enums[VIEW_ALL_RECORDS_NOT_YET_RESERVED];
    /**
     * Constants declaring each of the enum objects.
     */
    public static final ColAreaItemsEditOptionsEnum VIEW_ALL_RECORDS_RESERVED_BY_OTHERS_ENUM = 
        enums[VIEW_ALL_RECORDS_RESERVED_BY_OTHERS];

    /**
     * Both maps are filled once in the static block and only read afterwards.
     */
    private static Map                  dbNameToEnum = new HashMap ();
    private static Map                  intValueToEnum = new HashMap ();

    static {
        // All four parallel arrays share one index, so entry i of dbNames, strIndices, intValues
        // and enums describe the same state; adding a state means extending each array in the same
        // position.
        for ( int i = 0; i < dbNames.length; i++ ) {
            ColAreaItemsEditOptionsEnum.dbNameToEnum.put ( dbNames[i], enums[i] );
            // The int key is stored as its decimal string, for example 3 becomes "3", and lookups
            // build the same form.
            ColAreaItemsEditOptionsEnum.intValueToEnum.put ( "" + intValues[i], enums[i] );
        }

    }
    /**
     * Returns an array containing all the possible states for the enum.
     * 
     * @return ColAreaItemsEditOptionsEnum[]
     */
    public static final ColAreaItemsEditOptionsEnum[] getEnums() {
        // The internal array itself is returned, so a caller writing into it alters the shared
        // state.
        return ColAreaItemsEditOptionsEnum.enums;
    }
    /**
     * Returns an array of strings containing the names of all the states for the enum.
     * 
     * @return String[]
     */
    public final static String[] getDbNames() {
        return ColAreaItemsEditOptionsEnum.dbNames;
    }
    /**
     * Returns an array of ints containing the values of all the states for the enum.
     * 
     * @return int[]
     */
    public final static int[] getIntValues() {
        return ColAreaItemsEditOptionsEnum.intValues;
    }
    /**
     * Maps the enum's database name to the corresponding enum type.
     */
    public final static ColAreaItemsEditOptionsEnum getEnumFromDbName ( String dbName ) {
        // Returns null for a name that is not listed.
        return (ColAreaItemsEditOptionsEnum) ColAreaItemsEditOptionsEnum.dbNameToEnum.get ( dbName );
    }
    /**
     * Maps the enum's internal integer value to the corresponding enum type.
     */
    public final static ColAreaItemsEditOptionsEnum getEnumFromIntValue ( int intValue ) {
        // Any value outside 0 to 3 yields null.
        return (ColAreaItemsEditOptionsEnum) ColAreaItemsEditOptionsEnum.intValueToEnum.get ( ""
                + intValue );
    }
    /**
     * Returns an array of strings containing the the localized string value of all the states for
     * the enum.
     * 
     * @return String[]
     */
    public final static String[] getStrValues(AustinContext ctx) {
        // A new array is built on every call, so callers may change it freely, and each call
        // fetches the messages again.
        String[] strs = new String[strIndices.length];
        for (int i = 0; i < strIndices .length; ++i) {
            strs[i] = ctx.getMessage(strIndices[i], null);
        }
        return strs;
    }
    /**
     * Maps the enum's localized string value to the corresponding enum type.
     */
    public final static ColAreaItemsEditOptionsEnum getEnumFromStrValue (AustinContext ctx,  String strName ) throws AustinException {
        // This is a linear scan that resolves each message in the given locale, so a label from
        // another locale will not match.
        for (int i = 0; i < strIndices.length; ++ i) {
            // A null message from the context would throw a NullPointerException here; a null
            // strName simply never matches.
            if (ctx.getMessage(strIndices[i], null).equals(strName)) {
                return enums[i];
            }   
        }
        // Unlike the other lookups, a miss throws instead of returning null, with the unmatched
        // text passed in as the message argument.
        throw new AustinException( ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] {strName}));
    }
}
