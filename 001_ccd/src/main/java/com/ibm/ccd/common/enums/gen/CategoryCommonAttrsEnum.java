package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Two category attributes. Each one is a database name, a resource string index and an int value,
 * linked by array position. Only these instances exist, because the constructor is private.
 */
public final class CategoryCommonAttrsEnum extends com.ibm.ccd.common.enums.Enum
{
    private CategoryCommonAttrsEnum( String dbName, int strName, int intValue )
    {
        super( dbName, strName, intValue );
    }

    public static final SelectInputCtrl newDropDown( AustinContext theContext, String theName )
    {
        return newDropDown( theContext, theName, null );
    }

    public static final SelectInputCtrl newDropDown( AustinContext theContext, String theName, String theValue )
    {
        // The labels and the database names are paired by index in the control.
        SelectInputCtrl ctrl = new SelectInputCtrl( theContext, theName, getStrValues( theContext ), getDbNames() );
        // With a null value, the control has no preselected entry.
        if( theValue != null )
            ctrl.setValue( theValue );
        return ctrl;
    }

    /**
     * The arrays are parallel. A new entry has to be appended to every one of them, and to the int
     * constants.
     */
    public static final String[] dbNames = { "PARENT_PATH", "LEVEL" };
    public static final int[] strIndices = { ResourceList.CATEGORYCOMMONATTRSENUM_ENUM_STR_PARENT_PATH, ResourceList.CATEGORYCOMMONATTRSENUM_ENUM_STR_LEVEL };
    /**
     * Each int value equals its index, 0 or 1.
     */
    public static final int[] intValues = { 0, 1 };


    /**
     * The array is declared after the source arrays so that it reads initialized values.
     */
    private static final CategoryCommonAttrsEnum enums[] =
    {
        new CategoryCommonAttrsEnum( dbNames[0], strIndices[0], intValues[0] ),
        new CategoryCommonAttrsEnum( dbNames[1], strIndices[1], intValues[1] )
    };

    public static final int PARENT_PATH = 0;
    public static final int LEVEL = 1;

    /**
     * These aliases have to follow the array in declaration order.
     */
    public static final CategoryCommonAttrsEnum PARENT_PATH_ENUM = enums[0];
    public static final CategoryCommonAttrsEnum LEVEL_ENUM = enums[1];

    /*****************************************************************************
    ** this is used to do a quick lookup on the db name. since they have been already initialized.
    *****************************************************************************/
    private static Map dbNameToEnum = new HashMap();

    /*****************************************************************************
    ** this is used to do a quick lookup on the int Value. since they have been already initialized.
    *****************************************************************************/
    private static Map intValueToEnum = new HashMap();

    /*****************************************************************************
    ** the static initializer is run every time the class is loaded by the system so it
    ** is a perfect method to simply put the enums into the utility maps.
    *****************************************************************************/
    static
    {
        // dbNames sets the loop bound, so the other arrays must not be shorter.
        for( int i = 0 ; i < dbNames.length; i++ )
        {
            dbNameToEnum.put( dbNames[i], enums[i] );
            // The key is the int written as a string, for example 1 becomes "1". The lookup builds
            // the same key.
            intValueToEnum.put( "" + intValues[i], enums[i] );
        }

    }

    /*****************************************************************************
    ** get all of the enums.
    *****************************************************************************/
    public static final CategoryCommonAttrsEnum[] getEnums()
    {
        // Returns the internal array, so a caller's changes are visible to every other caller.
        return enums;
    }

    /*****************************************************************************
    ** get all of the dbNames.
    *****************************************************************************/
    public static final String[] getDbNames()
    {
        return dbNames;
    }

    /*****************************************************************************
    ** get all of the intValues.
    *****************************************************************************/
    public static final int[] getIntValues()
    {
        return intValues;
    }

    /*****************************************************************************
    ** get an enum from the dbName using the utility map.
    *****************************************************************************/
    public static final CategoryCommonAttrsEnum getEnumFromDbName( String dbName )
    {
        // Returns null for an unknown or null name.
        return (CategoryCommonAttrsEnum) dbNameToEnum.get( dbName );
    }

    /*****************************************************************************
    ** get the enum from the intValue using the intVaue map.
    *****************************************************************************/
    public static final CategoryCommonAttrsEnum getEnumFromIntValue( int intValue )
    {
        // Returns null for any value other than 0 or 1.
        return (CategoryCommonAttrsEnum) intValueToEnum.get( "" + intValue );
    }


    /*****************************************************************************
    ** get all of the String values listed in the resources.
    *****************************************************************************/
    public static final String[] getStrValues( AustinContext theContext )
    {
        String[] strValues = new String[strIndices.length];
        for( int i = 0 ; i < strIndices.length; i++ )
        {
            strValues[i] = theContext.getMessage( strIndices[i], null );
        }
        return strValues;
    }

    /*****************************************************************************
    ** get an enum from the String value.
    *****************************************************************************/
    public static final CategoryCommonAttrsEnum getEnumFromStrValue( AustinContext theContext, String strName ) throws AustinException
    {
        for( int i = 0 ; i < strIndices.length; i++ )
        {
            // Matches the label in the context's locale exactly. The first match is returned.
            if( theContext.getMessage( strIndices[i], null ).equals( strName ) )
            {
                return enums[i];
            }
        }
        // An unmatched label raises an exception instead of returning null.
        throw new AustinException( theContext.getMessage( ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{ strName } ) );
    }
}
