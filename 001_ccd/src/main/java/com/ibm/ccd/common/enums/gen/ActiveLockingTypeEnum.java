package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Enum type : ActiveLockingTypeEnum
 *
 * This is a helper class used to instantiate the actual public final Enum constants.
 */
public final class ActiveLockingTypeEnum extends com.ibm.ccd.common.enums.Enum
{

    /**
     * Construct an enumeration for ActiveLockingTypeEnum.
     *
     * @param dbName The name of the enum.
     * @param strIndex The index of the string value of the enum.
     * @param intValue The integer value of the enum.
     */
    private ActiveLockingTypeEnum( String dbName, int strIndex, int intValue )
    {
        super( dbName, strIndex, intValue );
    }

    /**
     * Create a new drop down containing <code>ActiveLockingTypeEnums</code> represented by their string values.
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
     * Create a new drop down containing <code>ActiveLockingTypeEnums</code> represented by their string values.
     * The strings are determined based on the current context.
     * @param ctx the <code>AustinContext</code> context
     * @param name the drop down name
     * @param value the default value or <code>null</code>
     * @return the <code>SelectInputCtrl</code> newly created
     */
     public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value)
     {
        // Two entries, RESERVE and RELEASE, shown by localized label and submitted by db name.
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(ctx), getDbNames());

        if( value != null )
            ctrl.setValue(value);

        return ctrl;
     }

    // The full names for each active locking type enum.
    public final static String[] dbNames = {
            "RESERVE",
            "RELEASE"
    };

    // Their string values
    public final static int[] strIndices = {
            ResourceList.ACTIVELOCKINGTYPEENUM_ENUM_STR_RESERVE,
            ResourceList.ACTIVELOCKINGTYPEENUM_ENUM_STR_RELEASE
    };

    // Their int values
    public final static int[] intValues = {
            0, // RESERVE
            1 // RELEASE
    };

    // Just keep a private collection of all the enums
    private final static ActiveLockingTypeEnum[] enums = {
            new ActiveLockingTypeEnum(dbNames[0], strIndices[0], intValues[0]),
            new ActiveLockingTypeEnum(dbNames[1], strIndices[1], intValues[1])
    };

    /**
     * Indexes enums directly, so it must match the position of RESERVE in dbNames and intValues.
     */
    public final static int RESERVE = 0;
    public final static ActiveLockingTypeEnum RESERVE_ENUM = enums[RESERVE];

    public final static int RELEASE = 1;
    public final static ActiveLockingTypeEnum RELEASE_ENUM = enums[RELEASE];


    // Just keep maps that enable retrieving an enum based on its db/intValue
    private static Map dbNameToEnum = new HashMap();
    /**
     * Stored under the decimal string of the int value, so 0 becomes "0".
     */
    private static Map intValueToEnum = new HashMap();

    // Add the enums to the maps
    static {
        // Fails at class load if strIndices or intValues is shorter than dbNames.
        for( int i = 0; i < dbNames.length; i++ ) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put(intValues[i]+"", enums[i]);
        }
    }

    /**
     * Return the list of possible enums for this enum type.
     *
     * @return ActiveLockingTypeEnum[] The enum list.
     */
    public static final ActiveLockingTypeEnum[] getEnums()
    {
        // Callers receive the shared internal array.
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
     * @return ActiveLockingTypeEnum
     */
    public static final ActiveLockingTypeEnum getEnumFromDbName( String dbName )
    {
        // Null for an unknown or null name.
        return (ActiveLockingTypeEnum) dbNameToEnum.get( dbName );
    }

    /**
     * Return the enum associated with the integer value (possibly a stored DB value).
     *
     * @param intValue The integer value.
     * @return ActiveLockingTypeEnum
     */
    public static final ActiveLockingTypeEnum getEnumFromIntValue( int intValue )
    {
        // Null for any value other than 0 or 1.
        return (ActiveLockingTypeEnum) intValueToEnum.get( intValue+"" );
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
     * @return ActiveLockingTypeEnum object for given value.
     * @throws AustinException if the string is invalid.
     */
    public static final ActiveLockingTypeEnum getEnumFromStrValue( AustinContext ctx, String strName ) throws AustinException
    {
        for( int i=0; i<strIndices.length; i++ )
        {
            // Locale-dependent match; when two labels are identical, the first one is returned.
            if( ctx.getMessage(strIndices[i], null).equals(strName) )
                return enums[i];
        }
        // The message is built with strName as its argument, even when strName is null.
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] {strName} ));
    }

} // End of ActiveLockingTypeEnum class
