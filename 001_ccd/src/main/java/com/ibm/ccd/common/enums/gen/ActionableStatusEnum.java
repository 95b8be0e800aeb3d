package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Enum type : ActionableStatusEnum
 *
 * This is a helper class used to instantiate the actual public final Enum constants.
 */
public final class ActionableStatusEnum extends com.ibm.ccd.common.enums.Enum
{

    /**
     * Construct an enumeration for ActionableStatusEnum.
     *
     * @param dbName The name of the enum.
     * @param strIndex The index of the string value of the enum.
     * @param intValue The integer value of the enum.
     */
    private ActionableStatusEnum( String dbName, int strIndex, int intValue )
    {
        super( dbName, strIndex, intValue );
    }

    /**
     * Create a new drop down containing <code>ActionableStatusEnums</code> represented by their string values.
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
     * Create a new drop down containing <code>ActionableStatusEnums</code> represented by their string values.
     * The strings are determined based on the current context.
     * @param ctx the <code>AustinContext</code> context
     * @param name the drop down name
     * @param value the default value or <code>null</code>
     * @return the <code>SelectInputCtrl</code> newly created
     */
     public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value)
     {
        // Labels are localized while the submitted values are the db names UNREAD through DELETED.
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(ctx), getDbNames());

        if( value != null )
            ctrl.setValue(value);

        return ctrl;
     }

    // The full names for each actionable status enum.
    public final static String[] dbNames = {
            "UNREAD",
            "READ",
            "ACKNOWLEDGED",
            "PROCESSED",
            "DELETED"
    };

    // Their string values
    public final static int[] strIndices = {
            ResourceList.ACTIONABLESTATUSENUM_ENUM_STR_UNREAD,
            ResourceList.ACTIONABLESTATUSENUM_ENUM_STR_READ,
            ResourceList.ACTIONABLESTATUSENUM_ENUM_STR_ACKNOWLEDGED,
            ResourceList.ACTIONABLESTATUSENUM_ENUM_STR_PROCESSED,
            ResourceList.ACTIONABLESTATUSENUM_ENUM_STR_DELETED
    };

    // Their int values
    public final static int[] intValues = {
            0, // UNREAD
            1, // READ
            2, // ACKNOWLEDGED
            3, // PROCESSED
            4 // DELETED
    };

    // Just keep a private collection of all the enums
    private final static ActionableStatusEnum[] enums = {
            new ActionableStatusEnum(dbNames[0], strIndices[0], intValues[0]),
            new ActionableStatusEnum(dbNames[1], strIndices[1], intValues[1]),
            new ActionableStatusEnum(dbNames[2], strIndices[2], intValues[2]),
            new ActionableStatusEnum(dbNames[3], strIndices[3], intValues[3]),
            new ActionableStatusEnum(dbNames[4], strIndices[4], intValues[4])
    };

    /**
     * Each int constant doubles as the index into enums, so it must stay equal to the matching
     * intValues entry.
     */
    public final static int UNREAD = 0;
    public final static ActionableStatusEnum UNREAD_ENUM = enums[UNREAD];

    public final static int READ = 1;
    public final static ActionableStatusEnum READ_ENUM = enums[READ];

    public final static int ACKNOWLEDGED = 2;
    public final static ActionableStatusEnum ACKNOWLEDGED_ENUM = enums[ACKNOWLEDGED];

    public final static int PROCESSED = 3;
    public final static ActionableStatusEnum PROCESSED_ENUM = enums[PROCESSED];

    public final static int DELETED = 4;
    public final static ActionableStatusEnum DELETED_ENUM = enums[DELETED];


    // Just keep maps that enable retrieving an enum based on its db/intValue
    private static Map dbNameToEnum = new HashMap();
    /**
     * Keys are strings built with +"", so 2 is stored as "2"; getEnumFromIntValue must use the
     * same form.
     */
    private static Map intValueToEnum = new HashMap();

    // Add the enums to the maps
    static {
        // Relies on dbNames, strIndices and intValues being parallel and of equal length.
        for( int i = 0; i < dbNames.length; i++ ) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put(intValues[i]+"", enums[i]);
        }
    }

    /**
     * Return the list of possible enums for this enum type.
     *
     * @return ActionableStatusEnum[] The enum list.
     */
    public static final ActionableStatusEnum[] getEnums()
    {
        // The shared array is returned as is; writing into it affects every caller.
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
     * @return ActionableStatusEnum
     */
    public static final ActionableStatusEnum getEnumFromDbName( String dbName )
    {
        // Yields null for names not listed, such as lower-case variants.
        return (ActionableStatusEnum) dbNameToEnum.get( dbName );
    }

    /**
     * Return the enum associated with the integer value (possibly a stored DB value).
     *
     * @param intValue The integer value.
     * @return ActionableStatusEnum
     */
    public static final ActionableStatusEnum getEnumFromIntValue( int intValue )
    {
        // Yields null for any value other than 0 to 4.
        return (ActionableStatusEnum) intValueToEnum.get( intValue+"" );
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
     * @return ActionableStatusEnum object for given value.
     * @throws AustinException if the string is invalid.
     */
    public static final ActionableStatusEnum getEnumFromStrValue( AustinContext ctx, String strName ) throws AustinException
    {
        for( int i=0; i<strIndices.length; i++ )
        {
            // Matches only text from the current locale; the first equal label wins.
            if( ctx.getMessage(strIndices[i], null).equals(strName) )
                return enums[i];
        }
        // Also reached when strName is null, since equals(null) is false.
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] {strName} ));
    }

} // End of ActionableStatusEnum class
