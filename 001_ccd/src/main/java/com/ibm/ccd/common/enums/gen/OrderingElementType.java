package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

/**
 * The db names "CC" and "CI" pair by index with the CATEGORY_CATEGORY and CATEGORY_ITEM labels and
 * with the values 0 and 1, so the arrays must stay aligned.
 */
public final class OrderingElementType extends com.ibm.ccd.common.enums.Enum
{
    /**
     * Constructor
     * @param enumName The enumeration name.
     * @param strName The resource index of the display string.
     * @param intValue The enumeration value
     */
    private OrderingElementType( String enumName, int strName, int intValue )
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
        // The submitted option values are the short db names "CC" and "CI", not the constant
        // names, so a default must be given in that form.
        SelectInputCtrl ctrl = new SelectInputCtrl( ac, enumName, getStrValues( ac ), getDbNames() );
        if ( value != null ) ctrl.setValue( value );
        return ctrl;
    }
    /** The enum names */
    public static final String[] dbNames =
    {
    	"CC",
		"CI"
	};


    /* The string resource indices */
    public static final int[] strIndices =
    {
	ResourceList.ORDERINGELEMENTTYPE_ENUM_STR_CATEGORY_CATEGORY,
	ResourceList.ORDERINGELEMENTTYPE_ENUM_STR_CATEGORY_ITEM
	};

    /** The integer values */
    public static final int[] intValues = { 0, 1 };

    /** The enum instances */
    private static final OrderingElementType[] enums =
    {
    	new OrderingElementType( dbNames[0], strIndices[0], intValues[0] ),
		new OrderingElementType( dbNames[1], strIndices[1], intValues[1] )
    };

    /**
     * CATEGORY_CATEGORY is 0 and CATEGORY_ITEM is 1, matching intValues by position.
     */
    public static final int CATEGORY_CATEGORY = 0;
    
    public static final int CATEGORY_ITEM = 1;
    

    /** The corresponding enum for CATEGORY_CATEGORY */
    public static final OrderingElementType CATEGORY_CATEGORY_ENUM = enums[0];
    
    /** The corresponding enum for CATEGORY_ITEM */
    public static final OrderingElementType CATEGORY_ITEM_ENUM = enums[1];
    

    /**
     * These maps are filled by the static block below, which depends on the arrays above being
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
            // Keys are the strings "0" and "1".
            intValueToEnum.put( intValues[i] + "", enums[i] );
        }
    }

    /**
     * A public method for use when code is need to obtain a list
     * of enums.
     * @return The enums list
     */
    public static final OrderingElementType[] getEnums()
    {
        // The shared array is returned, so any change to it is visible to all callers.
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
    public static final OrderingElementType getEnumFromDbName( String dbName )
    {
        // Only "CC" or "CI" resolve, with case-sensitive matching. A constant name such as
        // "CATEGORY_ITEM" returns null.
        return ( OrderingElementType ) dbNameToEnum.get( dbName );
    }

    /**
     * Static method for converting from integer value to enumeration
     */
    public static final OrderingElementType getEnumFromIntValue( int intValue )
    {
        // Any value other than 0 or 1 returns null.
        return ( OrderingElementType ) intValueToEnum.get( intValue + "" );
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
    public static final OrderingElementType getEnumFromStrValue( AustinContext ac, String strName ) throws AustinException
    {
        for ( int i = 0; i < strIndices.length; i++ )
        {
            // The comparison uses the localized label, not the db name, so passing "CC" here
            // throws unless a label happens to equal it.
            if ( ac.getMessage( strIndices[i], null ).equals( strName ) )
            {
                return enums[i];
            }
        }
        throw new AustinException( ac.getMessage( ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strName } ) );
    }
}
