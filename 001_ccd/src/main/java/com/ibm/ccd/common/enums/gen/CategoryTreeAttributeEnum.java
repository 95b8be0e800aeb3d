package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Three category tree attributes. Each one has a database name, a resource string index and an int
 * value, kept at matching positions in the parallel arrays below. The private constructor limits
 * the set to these instances.
 */
public final class CategoryTreeAttributeEnum extends com.ibm.ccd.common.enums.Enum
{
    private CategoryTreeAttributeEnum( String dbName, int strName, int intValue )
    {
        super( dbName, strName, intValue );
    }

    public static final SelectInputCtrl newDropDown( AustinContext theContext, String theName )
    {
        return newDropDown( theContext, theName, null );
    }

    public static final SelectInputCtrl newDropDown( AustinContext theContext, String theName, String theValue )
    {
        // The shown labels and the submitted database names come from arrays that are paired by
        // index.
        SelectInputCtrl ctrl = new SelectInputCtrl( theContext, theName, getStrValues( theContext ), getDbNames() );
        // A null value leaves nothing preselected.
        if( theValue != null )
            ctrl.setValue( theValue );
        return ctrl;
    }

    /**
     * These parallel arrays must keep the same order and length.
     */
    public static final String[] dbNames = { "ROOT_CATEGORY_ID", "ITEMS_ONLY_ON_LEAVES", "PATH_ATTRIBUTE" };
    public static final int[] strIndices = { ResourceList.CATEGORYTREEATTRIBUTEENUM_ENUM_STR_ROOT_CATEGORY_ID, ResourceList.CATEGORYTREEATTRIBUTEENUM_ENUM_STR_ITEMS_ONLY_ON_LEAVES, ResourceList.CATEGORYTREEATTRIBUTEENUM_ENUM_STR_PATH_ATTRIBUTE };
    /**
     * Each int value equals its index, from 0 to 2.
     */
    public static final int[] intValues = { 0, 1, 2 };


    /**
     * Declared after the arrays so that construction does not see nulls or zeros.
     */
    private static final CategoryTreeAttributeEnum enums[] =
    {
        new CategoryTreeAttributeEnum( dbNames[0], strIndices[0], intValues[0] ),
        new CategoryTreeAttributeEnum( dbNames[1], strIndices[1], intValues[1] ),
        new CategoryTreeAttributeEnum( dbNames[2], strIndices[2], intValues[2] )
    };

    public static final int ROOT_CATEGORY_ID = 0;
    public static final int ITEMS_ONLY_ON_LEAVES = 1;
    public static final int PATH_ATTRIBUTE = 2;

    /**
     * These aliases read the array and so must follow it.
     */
    public static final CategoryTreeAttributeEnum ROOT_CATEGORY_ID_ENUM = enums[0];
    public static final CategoryTreeAttributeEnum ITEMS_ONLY_ON_LEAVES_ENUM = enums[1];
    public static final CategoryTreeAttributeEnum PATH_ATTRIBUTE_ENUM = enums[2];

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
        // The loop bound is dbNames.length, and the same index is used for intValues and enums.
        for( int i = 0 ; i < dbNames.length; i++ )
        {
            dbNameToEnum.put( dbNames[i], enums[i] );
            // The key is the decimal string of the int, for example "0". The lookup must build it
            // the same way.
            intValueToEnum.put( "" + intValues[i], enums[i] );
        }

    }

    /*****************************************************************************
    ** get all of the enums.
    *****************************************************************************/
    public static final CategoryTreeAttributeEnum[] getEnums()
    {
        // The internal array is shared and not copied.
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
    public static final CategoryTreeAttributeEnum getEnumFromDbName( String dbName )
    {
        // Returns null for an unknown or null name.
        return (CategoryTreeAttributeEnum) dbNameToEnum.get( dbName );
    }

    /*****************************************************************************
    ** get the enum from the intValue using the intVaue map.
    *****************************************************************************/
    public static final CategoryTreeAttributeEnum getEnumFromIntValue( int intValue )
    {
        // Returns null outside the range 0 to 2.
        return (CategoryTreeAttributeEnum) intValueToEnum.get( "" + intValue );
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
    public static final CategoryTreeAttributeEnum getEnumFromStrValue( AustinContext theContext, String strName ) throws AustinException
    {
        for( int i = 0 ; i < strIndices.length; i++ )
        {
            // The comparison is exact and uses the label in the context's locale.
            if( theContext.getMessage( strIndices[i], null ).equals( strName ) )
            {
                return enums[i];
            }
        }
        // Throws instead of returning null when no label matches.
        throw new AustinException( theContext.getMessage( ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{ strName } ) );
    }
}
