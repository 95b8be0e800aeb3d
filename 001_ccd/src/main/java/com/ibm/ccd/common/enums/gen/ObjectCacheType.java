package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

/**
 * The entries are parallel across the arrays here too: the same index in dbNames, strIndices and
 * intValues defines one cache type, so all of them and the int constants must change together.
 */
public final class ObjectCacheType extends com.ibm.ccd.common.enums.Enum
{
    /**
     * Constructor
     * @param enumName The enumeration name.
     * @param strName The resource index of the display string.
     * @param intValue The enumeration value
     */
    private ObjectCacheType( String enumName, int strName, int intValue )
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
        // Options show the localized labels but submit the db names, for example "LOOKUP_TABLE",
        // so the default passed in must be a db name.
        SelectInputCtrl ctrl = new SelectInputCtrl( ac, enumName, getStrValues( ac ), getDbNames() );
        if ( value != null ) ctrl.setValue( value );
        return ctrl;
    }
    /** The enum names */
    public static final String[] dbNames =
    {
    	"SPEC",
		"LOOKUP_TABLE",
		"ROLE",
		"ACCESS",
		"ATTRGROUP",
		"WSDL",
		"WORKFLOW_DEFINITION",
		"SCRIPT"
	};


    /* The string resource indices */
    public static final int[] strIndices =
    {
	ResourceList.OBJECTCACHETYPE_ENUM_STR_SPEC,
	ResourceList.OBJECTCACHETYPE_ENUM_STR_LOOKUP_TABLE,
	ResourceList.OBJECTCACHETYPE_ENUM_STR_ROLE,
	ResourceList.OBJECTCACHETYPE_ENUM_STR_ACCESS,
	ResourceList.OBJECTCACHETYPE_ENUM_STR_ATTRGROUP,
	ResourceList.OBJECTCACHETYPE_ENUM_STR_WSDL,
	ResourceList.OBJECTCACHETYPE_ENUM_STR_WORKFLOW_DEFINITION,
	ResourceList.OBJECTCACHETYPE_ENUM_STR_SCRIPT
	};

    /** The integer values */
    public static final int[] intValues = { 0, 1, 2, 3, 4, 5, 6, 7 };

    /** The enum instances */
    private static final ObjectCacheType[] enums =
    {
    	new ObjectCacheType( dbNames[0], strIndices[0], intValues[0] ),
		new ObjectCacheType( dbNames[1], strIndices[1], intValues[1] ),
		new ObjectCacheType( dbNames[2], strIndices[2], intValues[2] ),
		new ObjectCacheType( dbNames[3], strIndices[3], intValues[3] ),
		new ObjectCacheType( dbNames[4], strIndices[4], intValues[4] ),
		new ObjectCacheType( dbNames[5], strIndices[5], intValues[5] ),
		new ObjectCacheType( dbNames[6], strIndices[6], intValues[6] ),
        new ObjectCacheType( dbNames[7], strIndices[7], intValues[7] )
    };

    /**
     * These constants must match intValues position for position, for example SCRIPT is 7 and
     * intValues[7] is 7, so that getEnumFromIntValue agrees with the _ENUM fields.
     */
    public static final int SPEC = 0;
    
    public static final int LOOKUP_TABLE = 1;
    
    public static final int ROLE = 2;
    
    public static final int ACCESS = 3;
    
    public static final int ATTRGROUP = 4;
    
    public static final int WSDL = 5;
    
    public static final int WORKFLOW_DEFINITION = 6;
    
    public static final int SCRIPT = 7;
    

    /** The corresponding enum for SPEC */
    public static final ObjectCacheType SPEC_ENUM = enums[0];
    
    /** The corresponding enum for LOOKUP_TABLE */
    public static final ObjectCacheType LOOKUP_TABLE_ENUM = enums[1];
    
    /** The corresponding enum for ROLE */
    public static final ObjectCacheType ROLE_ENUM = enums[2];
    
    /** The corresponding enum for ACCESS */
    public static final ObjectCacheType ACCESS_ENUM = enums[3];
    
    /** The corresponding enum for ATTRGROUP */
    public static final ObjectCacheType ATTRGROUP_ENUM = enums[4];
    
    /** The corresponding enum for WSDL */
    public static final ObjectCacheType WSDL_ENUM = enums[5];
    
    /** The corresponding enum for WORKFLOW_DEFINITION */
    public static final ObjectCacheType WORKFLOW_DEFINITION_ENUM = enums[6];
    
    /** The corresponding enum for SCRIPT */
    public static final ObjectCacheType SCRIPT_ENUM = enums[7];
    

    /**
     * These maps are filled by the static block, which relies on the arrays above being
     * initialised first in source order.
     */
    private static java.util.Map dbNameToEnum = new java.util.HashMap();
    private static java.util.Map intValueToEnum = new java.util.HashMap();

    /* initialize static maps */
    static
    {
        for ( int i = 0; i < dbNames.length; i++ )
        {
            dbNameToEnum.put( dbNames[i], enums[i] );
            // The value is stored under its string form, for example 7 becomes "7", and
            // getEnumFromIntValue builds the same key.
            intValueToEnum.put( intValues[i] + "", enums[i] );
        }
    }

    /**
     * A public method for use when code is need to obtain a list
     * of enums.
     * @return The enums list
     */
    public static final ObjectCacheType[] getEnums()
    {
        // The internal array is returned as is, so writes to it are seen by every caller.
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
    public static final ObjectCacheType getEnumFromDbName( String dbName )
    {
        // Returns null when the name is unknown; the match is case-sensitive.
        return ( ObjectCacheType ) dbNameToEnum.get( dbName );
    }

    /**
     * Static method for converting from integer value to enumeration
     */
    public static final ObjectCacheType getEnumFromIntValue( int intValue )
    {
        // Returns null for any value outside 0 to 7.
        return ( ObjectCacheType ) intValueToEnum.get( intValue + "" );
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
    public static final ObjectCacheType getEnumFromStrValue( AustinContext ac, String strName ) throws AustinException
    {
        for ( int i = 0; i < strIndices.length; i++ )
        {
            // Matching is done against the label in the context's locale. On duplicate labels the
            // first index wins.
            if ( ac.getMessage( strIndices[i], null ).equals( strName ) )
            {
                return enums[i];
            }
        }
        throw new AustinException( ac.getMessage( ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strName } ) );
    }
}
