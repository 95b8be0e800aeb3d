package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * A fixed set of four category attributes. Each one has a database name, a resource string index
 * and an int value, stored at the same position in the parallel arrays below. The private
 * constructor keeps these the only instances.
 */
public final class CategoryAttributeEnum extends com.ibm.ccd.common.enums.Enum
{
    private CategoryAttributeEnum( String dbName, int strName, int intValue )
    {
        super( dbName, strName, intValue );
    }

    public static final SelectInputCtrl newDropDown( AustinContext theContext, String theName )
    {
        return newDropDown( theContext, theName, null );
    }

    public static final SelectInputCtrl newDropDown( AustinContext theContext, String theName, String theValue )
    {
        // Labels are shown and database names are submitted. The two arrays are paired by index.
        SelectInputCtrl ctrl = new SelectInputCtrl( theContext, theName, getStrValues( theContext ), getDbNames() );
        // A null value means nothing is preselected.
        if( theValue != null )
            ctrl.setValue( theValue );
        return ctrl;
    }

    /**
     * These parallel arrays must stay in step by index. LEVEL here is its own instance, separate
     * from any LEVEL in other enums.
     */
    public static final String[] dbNames = { "ITEM_SPEC_ID", "CATEGORY_SPEC_ID", "PATH_FULL_PATH", "LEVEL" };
    public static final int[] strIndices = { ResourceList.CATEGORYATTRIBUTEENUM_ENUM_STR_ITEM_SPEC_ID, ResourceList.CATEGORYATTRIBUTEENUM_ENUM_STR_CATEGORY_SPEC_ID, ResourceList.CATEGORYATTRIBUTEENUM_ENUM_STR_PATH_FULL_PATH, ResourceList.CATEGORYATTRIBUTEENUM_ENUM_STR_LEVEL };
    /**
     * Each int value equals its index, from 0 to 3, and the named int constants depend on this.
     */
    public static final int[] intValues = { 0, 1, 2, 3 };


    /**
     * The array must follow the arrays it reads from, or it would be built from uninitialized
     * fields.
     */
    private static final CategoryAttributeEnum enums[] =
    {
        new CategoryAttributeEnum( dbNames[0], strIndices[0], intValues[0] ),
        new CategoryAttributeEnum( dbNames[1], strIndices[1], intValues[1] ),
        new CategoryAttributeEnum( dbNames[2], strIndices[2], intValues[2] ),
        new CategoryAttributeEnum( dbNames[3], strIndices[3], intValues[3] )
    };

    public static final int ITEM_SPEC_ID = 0;
    public static final int CATEGORY_SPEC_ID = 1;
    public static final int PATH_FULL_PATH = 2;
    public static final int LEVEL = 3;

    /**
     * These aliases must come after the array they read from.
     */
    public static final CategoryAttributeEnum ITEM_SPEC_ID_ENUM = enums[0];
    public static final CategoryAttributeEnum CATEGORY_SPEC_ID_ENUM = enums[1];
    public static final CategoryAttributeEnum PATH_FULL_PATH_ENUM = enums[2];
    public static final CategoryAttributeEnum LEVEL_ENUM = enums[3];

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
        // The loop bound comes from dbNames, so intValues and enums must be at least that long.
        for( int i = 0 ; i < dbNames.length; i++ )
        {
            dbNameToEnum.put( dbNames[i], enums[i] );
            // The key is the decimal string of the int, for example "2".
            intValueToEnum.put( "" + intValues[i], enums[i] );
        }

    }

    /*****************************************************************************
    ** get all of the enums.
    *****************************************************************************/
    public static final CategoryAttributeEnum[] getEnums()
    {
        // The shared internal array is returned, not a copy.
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
    public static final CategoryAttributeEnum getEnumFromDbName( String dbName )
    {
        // Returns null when nothing matches or the name is null.
        return (CategoryAttributeEnum) dbNameToEnum.get( dbName );
    }

    /*****************************************************************************
    ** get the enum from the intValue using the intVaue map.
    *****************************************************************************/
    public static final CategoryAttributeEnum getEnumFromIntValue( int intValue )
    {
        // Returns null for values other than 0 to 3.
        return (CategoryAttributeEnum) intValueToEnum.get( "" + intValue );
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
    public static final CategoryAttributeEnum getEnumFromStrValue( AustinContext theContext, String strName ) throws AustinException
    {
        for( int i = 0 ; i < strIndices.length; i++ )
        {
            // The comparison uses the label in the current locale. An unmatched or null name falls
            // through to the exception.
            if( theContext.getMessage( strIndices[i], null ).equals( strName ) )
            {
                return enums[i];
            }
        }
        // Throws on an unknown label instead of returning null.
        throw new AustinException( theContext.getMessage( ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{ strName } ) );
    }
}
