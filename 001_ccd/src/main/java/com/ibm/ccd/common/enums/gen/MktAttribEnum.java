/*
 * Names three marketing attributes (image width, image height, maximum image size) as a closed set
 * of MktAttribEnum instances. Each is made from the entries at one position in the parallel arrays
 * dbNames, strIndices and intValues, a position given by the int constant of the same name. Two
 * maps filled at class initialization resolve an instance from its database name or from its
 * integer value, while lookup by display text scans the messages the context supplies. newDropDown
 * presents the set as a select control with message text as labels and database names as values.
 */
package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class MktAttribEnum extends com.ibm.ccd.common.enums.Enum
{
    /**
     * Private: the three entries of enums are the only instances.
     */
    private MktAttribEnum( String dbName, int strIndex, int intValue ) { super( dbName, strIndex, intValue ); };

    public static final SelectInputCtrl newDropDown( AustinContext context, String controlId ) { return newDropDown( context, controlId, null ); };
    public static final SelectInputCtrl newDropDown( AustinContext context, String controlId, String defaultValue )
        {
        // Example: option 2 shows the MKTATTRIBENUM_ENUM_STR_MAX_IMAGE_SIZE message and submits
        // "MAX_IMAGE_SIZE".
        SelectInputCtrl selectInputCtrl =   new SelectInputCtrl( context, controlId, getStrValues(context), getDbNames() );
        if (defaultValue != null) selectInputCtrl.setValue( defaultValue );
        return selectInputCtrl;
        }

    public static final String[] dbNames             =  { "IMAGE_WIDTH", "IMAGE_HEIGHT", "MAX_IMAGE_SIZE" };
    public static final int[]    strIndices          =  { ResourceList.MKTATTRIBENUM_ENUM_STR_IMAGE_WIDTH, ResourceList.MKTATTRIBENUM_ENUM_STR_IMAGE_HEIGHT, ResourceList.MKTATTRIBENUM_ENUM_STR_MAX_IMAGE_SIZE };
    /**
     * The int values 0 to 2 equal the array positions, so IMAGE_HEIGHT, intValues[1] and the index
     * of IMAGE_HEIGHT_ENUM are all 1.
     */
    public static final int[]    intValues           =  { 0, 1, 2 };

    public static final int IMAGE_WIDTH = 0;
    public static final int IMAGE_HEIGHT = 1;
    public static final int MAX_IMAGE_SIZE = 2;

    /**
     * Must stay below the three arrays; a static initializer above them would read null arrays.
     */
    private static final MktAttribEnum[] enums =
        {
        new MktAttribEnum(dbNames[ IMAGE_WIDTH ], strIndices[ IMAGE_WIDTH ], intValues[ IMAGE_WIDTH ]),
        new MktAttribEnum(dbNames[ IMAGE_HEIGHT ], strIndices[ IMAGE_HEIGHT ], intValues[ IMAGE_HEIGHT ]),
        new MktAttribEnum(dbNames[ MAX_IMAGE_SIZE ], strIndices[ MAX_IMAGE_SIZE ], intValues[ MAX_IMAGE_SIZE ]),
        };

    public static final MktAttribEnum IMAGE_WIDTH_ENUM = enums[ IMAGE_WIDTH ];
    public static final MktAttribEnum IMAGE_HEIGHT_ENUM = enums[ IMAGE_HEIGHT ];
    public static final MktAttribEnum MAX_IMAGE_SIZE_ENUM = enums[ MAX_IMAGE_SIZE ];


    /**
     * Initialized before the static block runs, as field initializers and static blocks execute in
     * source order.
     */
    private static Map dbNameToEnum  = new HashMap();
    private static Map intValueToEnum  = new HashMap();
    static { /* static map creation */
    // Loops use dbNames.length to index strIndices, intValues and enums, so all four arrays must
    // have the same length.
    for (int e = 0; e < dbNames.length; e++) dbNameToEnum.put( dbNames[ e ], enums[ e ] );
    // Example: intValues[2] is 2, so MAX_IMAGE_SIZE_ENUM is stored under "2".
    for (int e = 0; e < dbNames.length; e++) intValueToEnum.put( (intValues[ e ]+""), enums[ e ] );
    } /* end static map creation */


    /**
     * Returns the shared array itself; the maps were built from its contents once, at class
     * initialization.
     */
    public static final MktAttribEnum[] getEnums()           { return enums; };
    public static final String[]          getDbNames()         { return dbNames; };
    public static final int[]             getIntValues()       { return intValues; };
    public static final MktAttribEnum getEnumFromDbName( String dbname ) { return (MktAttribEnum) dbNameToEnum.get( dbname ); };
    /**
     * Example: 0 becomes "0" and yields IMAGE_WIDTH_ENUM; 3 has no key and yields null.
     */
    public static final MktAttribEnum getEnumFromIntValue(    int   intvalue ) { return (MktAttribEnum) intValueToEnum.get( intvalue+"" ); };
    /**
     * Asks the context once per index on each call, so the labels follow whatever message text the
     * context returns at that moment.
     */
    public static final String[] getStrValues( AustinContext context )
        {
        String[] strValues = new String[ strIndices.length ];
        for (int i=0; i<strIndices.length; i++)
            strValues[i] = context.getMessage( strIndices[i], null );
        return strValues;
        };
    public static final MktAttribEnum getEnumFromStrValue( AustinContext context, String strValue )
            throws AustinException
        {
        // Linear scan in index order; the first entry whose message equals strValue is returned.
        for (int e = 0; e < strIndices.length; e++)
            if (context.getMessage( strIndices[ e ], null ).equals( strValue ))
                return enums[ e ];
        // Reached when nothing matched, including for null; the missing value is passed into the
        // error message.
        throw new AustinException( context.getMessage( ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strValue }));
        }

}
