/*
 * Lists two message type attributes, ROLES and MESSAGE_ACTIONS, as MessageTypeAttrs instances
 * built from parallel arrays of database name, message index and integer value. The int constants
 * give each entry's position, and the matching *_ENUM fields hold the instance at that position.
 * Class initialization indexes the instances by database name and by integer text so lookups by
 * those keys are map reads; lookup by display text resolves each message through the context and
 * compares. newDropDown builds a select control from the same arrays.
 */
package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class MessageTypeAttrs extends com.ibm.ccd.common.enums.Enum
{
    /**
     * Private, so only the two instances in enums exist.
     */
    private MessageTypeAttrs( String dbName, int strIndex, int intValue ) { super( dbName, strIndex, intValue ); };

    public static final SelectInputCtrl newDropDown( AustinContext context, String controlId ) { return newDropDown( context, controlId, null ); };
    public static final SelectInputCtrl newDropDown( AustinContext context, String controlId, String defaultValue )
        {
        // Option 0 shows the ROLES message and submits "ROLES"; option 1 shows the MESSAGE_ACTIONS
        // message and submits "MESSAGE_ACTIONS".
        SelectInputCtrl selectInputCtrl =   new SelectInputCtrl( context, controlId, getStrValues(context), getDbNames() );
        // Only a non-null default is set on the control.
        if (defaultValue != null) selectInputCtrl.setValue( defaultValue );
        return selectInputCtrl;
        }

    public static final String[] dbNames             =  { "ROLES", "MESSAGE_ACTIONS" };
    public static final int[]    strIndices          =  { ResourceList.MESSAGETYPEATTRS_ENUM_STR_ROLES, ResourceList.MESSAGETYPEATTRS_ENUM_STR_MESSAGE_ACTIONS };
    public static final int[]    intValues           =  { 0, 1 };

    public static final int ROLES = 0;
    public static final int MESSAGE_ACTIONS = 1;

    /**
     * Order of fields matters: this reads the arrays above, and the static block below reads this
     * array, in text order.
     */
    private static final MessageTypeAttrs[] enums =
        {
        new MessageTypeAttrs(dbNames[ ROLES ], strIndices[ ROLES ], intValues[ ROLES ]),
        new MessageTypeAttrs(dbNames[ MESSAGE_ACTIONS ], strIndices[ MESSAGE_ACTIONS ], intValues[ MESSAGE_ACTIONS ]),
        };

    public static final MessageTypeAttrs ROLES_ENUM = enums[ ROLES ];
    public static final MessageTypeAttrs MESSAGE_ACTIONS_ENUM = enums[ MESSAGE_ACTIONS ];


    private static Map dbNameToEnum  = new HashMap();
    private static Map intValueToEnum  = new HashMap();
    static { /* static map creation */
    for (int e = 0; e < dbNames.length; e++) dbNameToEnum.put( dbNames[ e ], enums[ e ] );
    // The int is converted to text, e.g. 1 becomes "1", and getEnumFromIntValue builds its key the
    // same way.
    for (int e = 0; e < dbNames.length; e++) intValueToEnum.put( (intValues[ e ]+""), enums[ e ] );
    } /* end static map creation */


    public static final MessageTypeAttrs[] getEnums()           { return enums; };
    public static final String[]          getDbNames()         { return dbNames; };
    public static final int[]             getIntValues()       { return intValues; };
    /**
     * Returns null for any name other than the two in dbNames; names must match exactly, case
     * included.
     */
    public static final MessageTypeAttrs getEnumFromDbName( String dbname ) { return (MessageTypeAttrs) dbNameToEnum.get( dbname ); };
    /**
     * Example: 1 becomes "1" and yields MESSAGE_ACTIONS_ENUM; 2 yields null.
     */
    public static final MessageTypeAttrs getEnumFromIntValue(    int   intvalue ) { return (MessageTypeAttrs) intValueToEnum.get( intvalue+"" ); };
    /**
     * Builds a new array on each call, one message per index, in the same order as dbNames.
     */
    public static final String[] getStrValues( AustinContext context )
        {
        String[] strValues = new String[ strIndices.length ];
        for (int i=0; i<strIndices.length; i++)
            strValues[i] = context.getMessage( strIndices[i], null );
        return strValues;
        };
    /**
     * Unlike the name and number lookups, this throws instead of returning null when nothing
     * matches.
     */
    public static final MessageTypeAttrs getEnumFromStrValue( AustinContext context, String strValue )
            throws AustinException
        {
        for (int e = 0; e < strIndices.length; e++)
            if (context.getMessage( strIndices[ e ], null ).equals( strValue ))
                return enums[ e ];
        throw new AustinException( context.getMessage( ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strValue }));
        }

}
