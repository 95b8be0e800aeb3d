/*
 * Models six map types (IIM, IOM, ICM, CCM, COM, UOM) as a closed set of MapTypeEnum instances.
 * Each instance is assembled from the entries at one position in dbNames, strIndices and
 * intValues, and the int constant of the same name is that position. A static block then fills one
 * map keyed by database name and one keyed by the integer value as text. These maps serve the
 * lookups by name and by number, while lookup by display text walks the messages from the context.
 * newDropDown offers the set as a select control.
 */
package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class MapTypeEnum extends com.ibm.ccd.common.enums.Enum
{
    /**
     * Private, so the six array entries are the only MapTypeEnum objects and can be compared by
     * reference.
     */
    private MapTypeEnum( String dbName, int strIndex, int intValue ) { super( dbName, strIndex, intValue ); };

    public static final SelectInputCtrl newDropDown( AustinContext context, String controlId ) { return newDropDown( context, controlId, null ); };
    public static final SelectInputCtrl newDropDown( AustinContext context, String controlId, String defaultValue )
        {
        // Example: the option at index 3 shows the message for MAPTYPEENUM_ENUM_STR_CCM and
        // submits "CCM".
        SelectInputCtrl selectInputCtrl =   new SelectInputCtrl( context, controlId, getStrValues(context), getDbNames() );
        if (defaultValue != null) selectInputCtrl.setValue( defaultValue );
        return selectInputCtrl;
        }

    public static final String[] dbNames             =  { "IIM", "IOM", "ICM", "CCM", "COM" , "UOM"};
    public static final int[]    strIndices          =  { ResourceList.MAPTYPEENUM_ENUM_STR_IIM, ResourceList.MAPTYPEENUM_ENUM_STR_IOM, ResourceList.MAPTYPEENUM_ENUM_STR_ICM, ResourceList.MAPTYPEENUM_ENUM_STR_CCM, ResourceList.MAPTYPEENUM_ENUM_STR_COM , ResourceList.MAPTYPEENUM_ENUM_STR_UOM};
    /**
     * The values equal their positions, so index, int value and constant coincide. A new entry
     * must be added at the same position in all three arrays, because the static loops use
     * dbNames.length to index the other two.
     */
    public static final int[]    intValues           =  { 0, 1, 2, 3, 4, 5 };

    public static final int IIM = 0;
    public static final int IOM = 1;
    public static final int ICM = 2;
    public static final int CCM = 3;
    public static final int COM = 4;
    public static final int UOM = 5;

    /**
     * Declared after the arrays it reads and before the maps' static block, since static
     * initialization runs top to bottom.
     */
    private static final MapTypeEnum[] enums =
        {
        new MapTypeEnum(dbNames[ IIM ], strIndices[ IIM ], intValues[ IIM ]),
        new MapTypeEnum(dbNames[ IOM ], strIndices[ IOM ], intValues[ IOM ]),
        new MapTypeEnum(dbNames[ ICM ], strIndices[ ICM ], intValues[ ICM ]),
        new MapTypeEnum(dbNames[ CCM ], strIndices[ CCM ], intValues[ CCM ]),
        new MapTypeEnum(dbNames[COM ], strIndices[  COM ], intValues[ COM ]),
        new MapTypeEnum(dbNames[UOM ], strIndices[  UOM ], intValues[ UOM ]),
        };

    public static final MapTypeEnum IIM_ENUM = enums[ IIM ];
    public static final MapTypeEnum IOM_ENUM = enums[ IOM ];
    public static final MapTypeEnum ICM_ENUM = enums[ ICM ];
    public static final MapTypeEnum CCM_ENUM = enums[ CCM ];
    public static final MapTypeEnum COM_ENUM = enums[ COM ];
    public static final MapTypeEnum UOM_ENUM = enums[ UOM ];


    /**
     * Created in their initializers, which run before the static block below, so the block can
     * fill them.
     */
    private static Map dbNameToEnum  = new HashMap();
    private static Map intValueToEnum  = new HashMap();
    static { /* static map creation */
    for (int e = 0; e < dbNames.length; e++) dbNameToEnum.put( dbNames[ e ], enums[ e ] );
    // Example: intValues[3] is 3, so CCM_ENUM is stored under the key "3".
    for (int e = 0; e < dbNames.length; e++) intValueToEnum.put( (intValues[ e ]+""), enums[ e ] );
    } /* end static map creation */


    public static final MapTypeEnum[] getEnums()           { return enums; };
    public static final String[]          getDbNames()         { return dbNames; };
    public static final int[]             getIntValues()       { return intValues; };
    public static final MapTypeEnum getEnumFromDbName( String dbname ) { return (MapTypeEnum) dbNameToEnum.get( dbname ); };
    /**
     * Traces: getEnumFromIntValue(3) looks up "3" and returns CCM_ENUM; 6 or -1 find no key and
     * return null.
     */
    public static final MapTypeEnum getEnumFromIntValue(    int   intvalue ) { return (MapTypeEnum) intValueToEnum.get( intvalue+"" ); };
    public static final String[] getStrValues( AustinContext context )
        {
        String[] strValues = new String[ strIndices.length ];
        for (int i=0; i<strIndices.length; i++)
            strValues[i] = context.getMessage( strIndices[i], null );
        return strValues;
        };
    public static final MapTypeEnum getEnumFromStrValue( AustinContext context, String strValue )
            throws AustinException
        {
        // Calls getMessage once per entry on every call; if two messages were equal, the lower
        // index would win.
        for (int e = 0; e < strIndices.length; e++)
            if (context.getMessage( strIndices[ e ], null ).equals( strValue ))
                return enums[ e ];
        throw new AustinException( context.getMessage( ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strValue }));
        }

}
