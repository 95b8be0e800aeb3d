/*
 * Defines a closed set of LookupTableEnum instances, here a single entry, built from three
 * parallel arrays (database name, message index, integer value) that share a position. Class
 * initialization creates the instance from those arrays, then files it in two maps, one keyed by
 * database name and one by integer value. Lookups by either key are map reads, while lookup by
 * display text compares against the message the context returns for each index. newDropDown turns
 * the set into a select control that shows message text and submits database names.
 */
package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class LookupTableEnum extends com.ibm.ccd.common.enums.Enum
{
    /**
     * Private, so the entries of enums are the only instances; all three values are passed
     * unchanged to the superclass.
     */
    private LookupTableEnum( String dbName, int strIndex, int intValue ) { super( dbName, strIndex, intValue ); };

    /**
     * Passes a null default, which leaves the control's value unset.
     */
    public static final SelectInputCtrl newDropDown( AustinContext context, String controlId ) { return newDropDown( context, controlId, null ); };
    public static final SelectInputCtrl newDropDown( AustinContext context, String controlId, String defaultValue )
        {
        // Labels and values line up by position: the option at index 0 shows the message for
        // strIndices[0] and submits dbNames[0], "R".
        SelectInputCtrl selectInputCtrl =   new SelectInputCtrl( context, controlId, getStrValues(context), getDbNames() );
        if (defaultValue != null) selectInputCtrl.setValue( defaultValue );
        return selectInputCtrl;
        }

    public static final String[] dbNames             =  { "R" };
    public static final int[]    strIndices          =  { ResourceList.LOOKUPTABLEENUM_ENUM_STR_SINGLE_STRING_KEY };
    public static final int[]    intValues           =  { 0 };

    public static final int SINGLE_STRING_KEY = 0;

    /**
     * Must come after the three arrays, because static initializers run in text order and the
     * arrays would still be null if this were placed earlier.
     */
    private static final LookupTableEnum[] enums =
        {
        new LookupTableEnum(dbNames[ SINGLE_STRING_KEY ], strIndices[ SINGLE_STRING_KEY ], intValues[ SINGLE_STRING_KEY ]),
        };

    public static final LookupTableEnum SINGLE_STRING_KEY_ENUM = enums[ SINGLE_STRING_KEY ];


    private static Map dbNameToEnum  = new HashMap();
    private static Map intValueToEnum  = new HashMap();
    static { /* static map creation */
    for (int e = 0; e < dbNames.length; e++) dbNameToEnum.put( dbNames[ e ], enums[ e ] );
    // Keys are the decimal text of the int, so 0 is stored as "0"; getEnumFromIntValue converts
    // its argument the same way, so the keys match.
    for (int e = 0; e < dbNames.length; e++) intValueToEnum.put( (intValues[ e ]+""), enums[ e ] );
    } /* end static map creation */


    public static final LookupTableEnum[] getEnums()           { return enums; };
    public static final String[]          getDbNames()         { return dbNames; };
    public static final int[]             getIntValues()       { return intValues; };
    /**
     * HashMap.get gives null for an unknown name, including null.
     */
    public static final LookupTableEnum getEnumFromDbName( String dbname ) { return (LookupTableEnum) dbNameToEnum.get( dbname ); };
    public static final LookupTableEnum getEnumFromIntValue(    int   intvalue ) { return (LookupTableEnum) intValueToEnum.get( intvalue+"" ); };
    public static final String[] getStrValues( AustinContext context )
        {
        String[] strValues = new String[ strIndices.length ];
        for (int i=0; i<strIndices.length; i++)
            strValues[i] = context.getMessage( strIndices[i], null );
        return strValues;
        };
    public static final LookupTableEnum getEnumFromStrValue( AustinContext context, String strValue )
            throws AustinException
        {
        for (int e = 0; e < strIndices.length; e++)
            if (context.getMessage( strIndices[ e ], null ).equals( strValue ))
                return enums[ e ];
        // Reached only when no message equals strValue, a null strValue included; the unmatched
        // value becomes the error message's argument.
        throw new AustinException( context.getMessage( ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strValue }));
        }

}
