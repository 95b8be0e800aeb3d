package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Enum type : ActionableTypeEnum
 *
 * This is a helper class used to instantiate the actual public final Enum constants.
 */
public final class ActionableTypeEnum extends com.ibm.ccd.common.enums.Enum
{

    /**
     * Construct an enumeration for ActionableTypeEnum.
     *
     * @param dbName The name of the enum.
     * @param strIndex The index of the string value of the enum.
     * @param intValue The integer value of the enum.
     */
    private ActionableTypeEnum( String dbName, int strIndex, int intValue )
    {
        super( dbName, strIndex, intValue );
    }

    /**
     * Create a new drop down containing <code>ActionableTypeEnums</code> represented by their string values.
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
     * Create a new drop down containing <code>ActionableTypeEnums</code> represented by their string values.
     * The strings are determined based on the current context.
     * @param ctx the <code>AustinContext</code> context
     * @param name the drop down name
     * @param value the default value or <code>null</code>
     * @return the <code>SelectInputCtrl</code> newly created
     */
     public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value)
     {
        // The values passed on are the db names, so a default given to setValue must be a db name.
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(ctx), getDbNames());

        if( value != null )
            ctrl.setValue(value);

        return ctrl;
     }

    // The full names for each actionable type enum.
    public final static String[] dbNames = {
            "TRIGO_EVENT_ALERT",
            "SYNC_FROM_EXTERNAL"
    };

    // Their string values
    public final static int[] strIndices = {
            ResourceList.ACTIONABLETYPEENUM_ENUM_STR_TRIGO_EVENT_ALERT,
            ResourceList.ACTIONABLETYPEENUM_ENUM_STR_SYNC_FROM_EXTERNAL
    };

    // Their int values
    public final static int[] intValues = {
            0, // TRIGO_EVENT_ALERT
            1 // SYNC_FROM_EXTERNAL
    };

    // Just keep a private collection of all the enums
    private final static ActionableTypeEnum[] enums = {
            new ActionableTypeEnum(dbNames[0], strIndices[0], intValues[0]),
            new ActionableTypeEnum(dbNames[1], strIndices[1], intValues[1])
    };

    /**
     * Must equal the index of TRIGO_EVENT_ALERT in the arrays above, since it selects the enum
     * from enums.
     */
    public final static int TRIGO_EVENT_ALERT = 0;
    public final static ActionableTypeEnum TRIGO_EVENT_ALERT_ENUM = enums[TRIGO_EVENT_ALERT];

    public final static int SYNC_FROM_EXTERNAL = 1;
    public final static ActionableTypeEnum SYNC_FROM_EXTERNAL_ENUM = enums[SYNC_FROM_EXTERNAL];


    // Just keep maps that enable retrieving an enum based on its db/intValue
    private static Map dbNameToEnum = new HashMap();
    /**
     * The int values are stored as decimal strings, for example 1 becomes "1".
     */
    private static Map intValueToEnum = new HashMap();

    // Add the enums to the maps
    static {
        // The loop length comes from dbNames, so the other arrays must be at least as long.
        for( int i = 0; i < dbNames.length; i++ ) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put(intValues[i]+"", enums[i]);
        }
    }

    /**
     * Return the list of possible enums for this enum type.
     *
     * @return ActionableTypeEnum[] The enum list.
     */
    public static final ActionableTypeEnum[] getEnums()
    {
        // Exposes the internal array itself, not a copy.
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
     * @return ActionableTypeEnum
     */
    public static final ActionableTypeEnum getEnumFromDbName( String dbName )
    {
        // Null for any name other than the two listed.
        return (ActionableTypeEnum) dbNameToEnum.get( dbName );
    }

    /**
     * Return the enum associated with the integer value (possibly a stored DB value).
     *
     * @param intValue The integer value.
     * @return ActionableTypeEnum
     */
    public static final ActionableTypeEnum getEnumFromIntValue( int intValue )
    {
        // Null for any value other than 0 or 1.
        return (ActionableTypeEnum) intValueToEnum.get( intValue+"" );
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
     * @return ActionableTypeEnum object for given value.
     * @throws AustinException if the string is invalid.
     */
    public static final ActionableTypeEnum getEnumFromStrValue( AustinContext ctx, String strName ) throws AustinException
    {
        for( int i=0; i<strIndices.length; i++ )
        {
            // Compares against the label in the context's locale; a label from another locale will
            // not match.
            if( ctx.getMessage(strIndices[i], null).equals(strName) )
                return enums[i];
        }
        // Reached for any unmatched or null string.
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] {strName} ));
    }

} // End of ActionableTypeEnum class
