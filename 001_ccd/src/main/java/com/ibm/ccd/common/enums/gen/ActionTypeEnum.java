package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Enum type : ActionTypeEnum
 *
 * This is a helper class used to instantiate the actual public final Enum constants.
 */
public final class ActionTypeEnum extends com.ibm.ccd.common.enums.Enum
{

    /**
     * Construct an enumeration for ActionTypeEnum.
     *
     * @param dbName The name of the enum.
     * @param strIndex The index of the string value of the enum.
     * @param intValue The integer value of the enum.
     */
    private ActionTypeEnum( String dbName, int strIndex, int intValue )
    {
        super( dbName, strIndex, intValue );
    }

    /**
     * Create a new drop down containing <code>ActionTypeEnums</code> represented by their string values.
     * The strings are determined based on the current context.
     * @param ctx the <code>AustinContext</code> context
     * @param name the drop down name
     * @return the <code>SelectInputCtrl</code> newly created
     */
     public static final SelectInputCtrl newDropDown(AustinContext ctx, String name)
     {
        return newDropDown(ctx, name, null);
     }

    /**
     * Create a new drop down containing <code>ActionTypeEnums</code> represented by their string values.
     * The strings are determined based on the current context.
     * @param ctx the <code>AustinContext</code> context
     * @param name the drop down name
     * @param value the default value or <code>null</code>
     * @return the <code>SelectInputCtrl</code> newly created
     */
     public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value)
     {
        // Labels come from the context's locale while the values stay locale-independent db names.
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(ctx), getDbNames());

        if( value != null )
            ctrl.setValue(value);

        return ctrl;
     }

    // The full names for each action type enum.
    public final static String[] dbNames = {
            "CREATION",
            "CHECKOUT",
            "AGGREGATION",
            "ADD",
            "DELETION",
            "CHECKIN",
            "DROP"
    };

    // Their string values
    public final static int[] strIndices = {
            ResourceList.ACTIONTYPEENUM_ENUM_STR_CREATION,
            ResourceList.ACTIONTYPEENUM_ENUM_STR_CHECKOUT,
            ResourceList.ACTIONTYPEENUM_ENUM_STR_AGGREGATION,
            ResourceList.ACTIONTYPEENUM_ENUM_STR_ADD,
            ResourceList.ACTIONTYPEENUM_ENUM_STR_DELETION,
            ResourceList.ACTIONTYPEENUM_ENUM_STR_CHECKIN,
            ResourceList.ACTIONTYPEENUM_ENUM_STR_DROP
    };

    // Their int values
    public final static int[] intValues = {
            0, // CREATION
            1, // CHECKOUT
            2, // AGGREGATION
            3, // ADD
            4, // DELETION
            5, // CHECKIN
            6 // DROP
    };

    // Just keep a private collection of all the enums
    private final static ActionTypeEnum[] enums = {
            new ActionTypeEnum(dbNames[0], strIndices[0], intValues[0]),
            new ActionTypeEnum(dbNames[1], strIndices[1], intValues[1]),
            new ActionTypeEnum(dbNames[2], strIndices[2], intValues[2]),
            new ActionTypeEnum(dbNames[3], strIndices[3], intValues[3]),
            new ActionTypeEnum(dbNames[4], strIndices[4], intValues[4]),
            new ActionTypeEnum(dbNames[5], strIndices[5], intValues[5]),
            new ActionTypeEnum(dbNames[6], strIndices[6], intValues[6])
    };

    /**
     * Each constant must equal the position of its entry in the arrays above; reordering the
     * arrays changes which enum every _ENUM field refers to.
     */
    public final static int CREATION = 0;
    public final static ActionTypeEnum CREATION_ENUM = enums[CREATION];

    public final static int CHECKOUT = 1;
    public final static ActionTypeEnum CHECKOUT_ENUM = enums[CHECKOUT];

    public final static int AGGREGATION = 2;
    public final static ActionTypeEnum AGGREGATION_ENUM = enums[AGGREGATION];

    public final static int ADD = 3;
    public final static ActionTypeEnum ADD_ENUM = enums[ADD];

    public final static int DELETION = 4;
    public final static ActionTypeEnum DELETION_ENUM = enums[DELETION];

    public final static int CHECKIN = 5;
    public final static ActionTypeEnum CHECKIN_ENUM = enums[CHECKIN];

    public final static int DROP = 6;
    public final static ActionTypeEnum DROP_ENUM = enums[DROP];


    // Just keep maps that enable retrieving an enum based on its db/intValue
    private static Map dbNameToEnum = new HashMap();
    /**
     * Keyed by the decimal string of the int value, so 3 is stored under "3"; lookups must build
     * the key the same way.
     */
    private static Map intValueToEnum = new HashMap();

    // Add the enums to the maps
    static {
        // The three parallel arrays must have the same length and order; a shorter strIndices or
        // intValues array makes class loading fail with an index error.
        for( int i = 0; i < dbNames.length; i++ ) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // A duplicate int value would make the later enum replace the earlier one in this map.
            intValueToEnum.put(intValues[i]+"", enums[i]);
        }
    }

    /**
     * Return the list of possible enums for this enum type.
     *
     * @return ActionTypeEnum[] The enum list.
     */
    public static final ActionTypeEnum[] getEnums()
    {
        // Returns the internal array itself, so a caller that writes into it changes what every
        // later caller sees.
        return enums;
    }

    /**
     * Return the db names (for this enum type).
     *
     * @return String[] The dbnames list.
     */
    public static final String[] getDbNames()
    {
        return dbNames;
    }

    /**
     * Return the int values (for this enum type).
     *
     * @return int[] The int values list.
     */
    public static final int[] getIntValues()
    {
        return intValues;
    }

    /**
     * Return the enum associated with the DB name.
     *
     * @param dbName The DB name to map.
     * @return ActionTypeEnum
     */
    public static final ActionTypeEnum getEnumFromDbName( String dbName )
    {
        // Returns null for an unknown or null name rather than throwing; the match is exact and
        // case-sensitive.
        return (ActionTypeEnum) dbNameToEnum.get( dbName );
    }

    /**
     * Return the enum associated with the integer value (possibly a stored DB value).
     *
     * @param intValue The integer value.
     * @return ActionTypeEnum
     */
    public static final ActionTypeEnum getEnumFromIntValue( int intValue )
    {
        // Returns null for any value outside 0 to 6.
        return (ActionTypeEnum) intValueToEnum.get( intValue+"" );
    }

    /**
     * Retrieves the locale-specific string for all the enums.
     *
     * @param ctx The AustinContext.
     * @return String[] of all the enums localized strings.
     */
    public static final String[] getStrValues( AustinContext ctx )
    {
        String[] strs = new String[strIndices.length];
        for( int i=0; i<strIndices.length; i++)
        {
            // Resolved anew on every call, so the strings follow the context's current locale.
            strs[i] = ctx.getMessage(strIndices[i], null);
        }
        return strs;
    }

    /**
     * Retrieves the associated enum for a locale-specific string.
     * The enum belongs to <code>getStrValues(AustinContext ctx)</code>
     *
     * @param ctx The AustinContext.
     * @param strName The name of the enum in the current locale.
     * @return ActionTypeEnum object for given value.
     * @throws AustinException if the string is invalid.
     */
    public static final ActionTypeEnum getEnumFromStrValue( AustinContext ctx, String strName ) throws AustinException
    {
        for( int i=0; i<strIndices.length; i++ )
        {
            // Compares against localized text, so a string from one locale fails to match under
            // another; when two labels are equal, the first index wins.
            if( ctx.getMessage(strIndices[i], null).equals(strName) )
                return enums[i];
        }
        // Thrown once no label matches, including when strName is null.
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] {strName} ));
    }

} // End of ActionTypeEnum class
