package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

/**
 * This enum has a single entry. Index 0 of each parallel array defines it, and any new entry must
 * be appended to every array at the same position.
 */
public final class ObjectGroupEnum extends com.ibm.ccd.common.enums.Enum
{
    /**
     * Constructor
     * @param enumName The enumeration name.
     * @param strName The resource index of the display string.
     * @param intValue The enumeration value
     */
    private ObjectGroupEnum( String enumName, int strName, int intValue )
    {
        super( enumName, strName, intValue );
    }

    /**
     * Creates a select input control and populates it with the enumerations values
     * @param enumName The control name.
     * @return The populated select input control.
     */

    public static final SelectInputCtrl newDropDown( AustinContext ac, String enumName )
    {
        return newDropDown( ac, enumName, null );
    }

    /**
     * Creates a select input control and populates it with the enumerations values
     * and sets the default value
     * @param enumName The control name.
     * @param value  The default option to set the value to
     * @return The populated select input control.
     */

    public static final SelectInputCtrl newDropDown( AustinContext ac, String enumName, String value )
    {
        // With a single option the control always lists exactly one label, and its submitted value
        // is "Default".
        SelectInputCtrl ctrl = new SelectInputCtrl( ac, enumName, getStrValues( ac ), getDbNames() );
        if ( value != null ) ctrl.setValue( value );
        return ctrl;
    }
    /** The enum names */
    public static final String[] dbNames =
    {
    	"Default"
	};


    /* The string resource indices */
    public static final int[] strIndices =
    {
	ResourceList.OBJECTGROUPENUM_ENUM_STR_DEFAULT
	};

    /** The integer values */
    public static final int[] intValues = { 0 };

    /** The enum instances */
    private static final ObjectGroupEnum[] enums =
    {
    	new ObjectGroupEnum( dbNames[0], strIndices[0], intValues[0] )
    };

    /**
     * Must equal intValues[0], so that getEnumFromIntValue(DEFAULT) returns DEFAULT_ENUM.
     */
    public static final int DEFAULT = 0;
    

    /** The corresponding enum for DEFAULT */
    public static final ObjectGroupEnum DEFAULT_ENUM = enums[0];
    

    /**
     * These maps are filled by the static block after the arrays have been initialised in source
     * order.
     */
    private static java.util.Map dbNameToEnum = new java.util.HashMap();
    private static java.util.Map intValueToEnum = new java.util.HashMap();

    /* initialize static maps */
    static
    {
        for ( int i = 0; i < dbNames.length; i++ )
        {
            dbNameToEnum.put( dbNames[i], enums[i] );
            // The only key stored is "0", because the value is converted to a string.
            intValueToEnum.put( intValues[i] + "", enums[i] );
        }
    }

    /**
     * A public method for use when code is need to obtain a list
     * of enums.
     * @return The enums list
     */
    public static final ObjectGroupEnum[] getEnums()
    {
        // The shared array is returned, not a copy.
        return enums;
    }

    /**
     * A public method for use when code is need to obtain a list of database names
     */
    public static final String[] getDbNames()
    {
        return dbNames;
    }

    /**
     * A public method for use when code is need to obtain a list of integer values
     */
    public static final int[] getIntValues()
    {
        return intValues;
    }

    /**
     * Static method for converting from database name to enumeration
     */
    public static final ObjectGroupEnum getEnumFromDbName( String dbName )
    {
        // Matching is case-sensitive: "Default" matches, but "DEFAULT" returns null.
        return ( ObjectGroupEnum ) dbNameToEnum.get( dbName );
    }

    /**
     * Static method for converting from integer value to enumeration
     */
    public static final ObjectGroupEnum getEnumFromIntValue( int intValue )
    {
        // Any value other than 0 returns null.
        return ( ObjectGroupEnum ) intValueToEnum.get( intValue + "" );
    }

    /**
     * Static method for obtaining a list of string values
     */
    public static final String[] getStrValues( AustinContext ac )
    {
        String[] strValues = new String[strIndices.length];
        for ( int i = 0; i < strIndices.length; i++)
        {
            strValues[i] = ac.getMessage( strIndices[i], null );
        }

        return strValues;
    }

    /**
     * Static method for converting from String name to enumeration
     * @throws AustinException if no enumeration has the given string value
     */
    public static final ObjectGroupEnum getEnumFromStrValue( AustinContext ac, String strName ) throws AustinException
    {
        for ( int i = 0; i < strIndices.length; i++ )
        {
            // Only the localized label of the single entry can match; any other string falls
            // through to the exception.
            if ( ac.getMessage( strIndices[i], null ).equals( strName ) )
            {
                return enums[i];
            }
        }
        throw new AustinException( ac.getMessage( ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strName } ) );
    }
}
