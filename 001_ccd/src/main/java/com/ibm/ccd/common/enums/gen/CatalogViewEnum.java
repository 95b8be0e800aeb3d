/*
 * Defines nine fixed catalog view values, each tied by array position to a database name, a label
 * resource index and an integer code. The static arrays build the instances, and the static block
 * then fills two lookup maps from them. Lookups go by database name or integer through those maps,
 * or by localized label through a scan that asks the context for each label. newDropDown builds a
 * select control that shows the localized labels and uses the database names as option values.
 */
package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class CatalogViewEnum extends com.ibm.ccd.common.enums.Enum
{
    /**
     * Private, so the nine instances built in enums are the only ones of this class.
     */
    private CatalogViewEnum( String dbName, int strName, int intValue )
    {
        super( dbName, strName, intValue );
    }

    /**
     * Passes null, so no option is preselected.
     */
    public static final SelectInputCtrl newDropDown( AustinContext theContext, String theName )
    {
        return newDropDown( theContext, theName, null );
    }

    public static final SelectInputCtrl newDropDown( AustinContext theContext, String theName, String theValue )
    {
        // Labels are fetched through theContext on every call, so they follow that context's
        // messages. They pair with dbNames by index: the label for index 2 goes with "ITEM_LIST".
        SelectInputCtrl ctrl = new SelectInputCtrl( theContext, theName, getStrValues( theContext ), getDbNames() );
        // A null value skips setValue; the option values passed above are the database names.
        if( theValue != null )
            ctrl.setValue( theValue );
        return ctrl;
    }

    /**
     * dbNames, strIndices and intValues are parallel arrays that must keep the same length and
     * order, since every loop below runs to dbNames.length or strIndices.length and indexes the
     * others by the same position.
     */
    public static final String[] dbNames = { "ITEM_EDIT", "BULK_EDIT", "ITEM_LIST", "ITEM_POPUP", "CATEGORY_EDIT", "CATEGORY_BULK_EDIT", "ITEM_RICH_SEARCH", "HIERARCHY_RICH_SEARCH", "ITEM_LOCATION" };
    public static final int[] strIndices = { ResourceList.CATALOGVIEWENUM_ENUM_STR_ITEM_EDIT, ResourceList.CATALOGVIEWENUM_ENUM_STR_BULK_EDIT, ResourceList.CATALOGVIEWENUM_ENUM_STR_ITEM_LIST, ResourceList.CATALOGVIEWENUM_ENUM_STR_ITEM_POPUP, ResourceList.CATALOGVIEWENUM_ENUM_STR_CATEGORY_EDIT, ResourceList.CATALOGVIEWENUM_ENUM_STR_CATEGORY_BULK_EDIT, ResourceList.CATALOGVIEWENUM_ENUM_STR_ITEM_RICH_SEARCH, ResourceList.CATALOGVIEWENUM_ENUM_STR_HIERARCHY_RICH_SEARCH, ResourceList.CATALOGVIEWENUM_ENUM_STR_ITEM_LOCATION };
    /**
     * Each value equals its position, and the int constants below repeat the same numbers.
     */
    public static final int[] intValues = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };


    /**
     * Static fields initialize in textual order, so the three arrays must stay above this one and
     * the maps must exist before the static block fills them.
     */
    private static final CatalogViewEnum enums[] =
    {
        new CatalogViewEnum( dbNames[0], strIndices[0], intValues[0] ),
        new CatalogViewEnum( dbNames[1], strIndices[1], intValues[1] ),
        new CatalogViewEnum( dbNames[2], strIndices[2], intValues[2] ),
        new CatalogViewEnum( dbNames[3], strIndices[3], intValues[3] ),
        new CatalogViewEnum( dbNames[4], strIndices[4], intValues[4] ),
        new CatalogViewEnum( dbNames[5], strIndices[5], intValues[5] ),
        new CatalogViewEnum( dbNames[6], strIndices[6], intValues[6] ),
        new CatalogViewEnum( dbNames[7], strIndices[7], intValues[7] ),
        new CatalogViewEnum( dbNames[8], strIndices[8], intValues[8] )
    };

    /**
     * Each constant equals the index of its instance in enums; ITEM_LOCATION = 8 matches enums[8].
     */
    public static final int ITEM_EDIT = 0;
    public static final int BULK_EDIT = 1;
    public static final int ITEM_LIST = 2;
    public static final int ITEM_POPUP = 3;
    public static final int CATEGORY_EDIT = 4;
    public static final int CATEGORY_BULK_EDIT = 5;
    public static final int ITEM_RICH_SEARCH = 6;
    public static final int HIERARCHY_RICH_SEARCH = 7;
    public static final int ITEM_LOCATION = 8;

    public static final CatalogViewEnum ITEM_EDIT_ENUM = enums[0];
    public static final CatalogViewEnum BULK_EDIT_ENUM = enums[1];
    public static final CatalogViewEnum ITEM_LIST_ENUM = enums[2];
    public static final CatalogViewEnum ITEM_POPUP_ENUM = enums[3];
    public static final CatalogViewEnum CATEGORY_EDIT_ENUM = enums[4];
    public static final CatalogViewEnum CATEGORY_BULK_EDIT_ENUM = enums[5];
    public static final CatalogViewEnum ITEM_RICH_SEARCH_ENUM = enums[6];
    public static final CatalogViewEnum HIERARCHY_RICH_SEARCH_ENUM = enums[7];
    public static final CatalogViewEnum ITEM_LOCATION_ENUM = enums[8];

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
        // A duplicate db name or int value would overwrite an earlier entry, so only the later
        // instance could then be found.
        for( int i = 0 ; i < dbNames.length; i++ )
        {
            dbNameToEnum.put( dbNames[i], enums[i] );
            // The key is the int as a string; 8 is stored under "8".
            intValueToEnum.put( "" + intValues[i], enums[i] );
        }

    }

    /*****************************************************************************
    ** get all of the enums.
    *****************************************************************************/
    public static final CatalogViewEnum[] getEnums()
    {
        // Returns the private array itself, so a caller that writes into it changes what
        // getEnumFromStrValue returns.
        return enums;
    }

    /*****************************************************************************
    ** get all of the dbNames.
    *****************************************************************************/
    public static final String[] getDbNames()
    {
        // Returns the shared array, which is also what newDropDown uses as option values.
        return dbNames;
    }

    /*****************************************************************************
    ** get all of the intValues.
    *****************************************************************************/
    public static final int[] getIntValues()
    {
        // Returns the shared array, not a copy.
        return intValues;
    }

    /*****************************************************************************
    ** get an enum from the dbName using the utility map.
    *****************************************************************************/
    public static final CatalogViewEnum getEnumFromDbName( String dbName )
    {
        // Gives null for any name not among dbNames, including null.
        return (CatalogViewEnum) dbNameToEnum.get( dbName );
    }

    /*****************************************************************************
    ** get the enum from the intValue using the intVaue map.
    *****************************************************************************/
    public static final CatalogViewEnum getEnumFromIntValue( int intValue )
    {
        // Builds the same string key the static block used; an unknown value such as 9 gives null.
        return (CatalogViewEnum) intValueToEnum.get( "" + intValue );
    }


    /*****************************************************************************
    ** get all of the String values listed in the resources.
    *****************************************************************************/
    public static final String[] getStrValues( AustinContext theContext )
    {
        String[] strValues = new String[strIndices.length];
        for( int i = 0 ; i < strIndices.length; i++ )
        {
            // Position i of the result is the label for enums[i].
            strValues[i] = theContext.getMessage( strIndices[i], null );
        }
        return strValues;
    }

    /*****************************************************************************
    ** get an enum from the String value.
    *****************************************************************************/
    public static final CatalogViewEnum getEnumFromStrValue( AustinContext theContext, String strName ) throws AustinException
    {
        // Linear scan that compares the given text with each label in the context's language,
        // using exact, case-sensitive equality; the first match wins.
        for( int i = 0 ; i < strIndices.length; i++ )
        {
            if( theContext.getMessage( strIndices[i], null ).equals( strName ) )
            {
                return enums[i];
            }
        }
        // Reached only when no label matches; the error text comes from a resource message with
        // strName as its argument.
        throw new AustinException( theContext.getMessage( ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{ strName } ) );
    }
}
