/*
 * Enumerates five module server error codes (E_OK, E_UNKNOWN_METHOD, E_GENERIC, E_TIMEOUT,
 * E_OPERATION_FAILED) as ModuleServerErrEnum instances. Unlike the other enums, the display text
 * is a fixed string held in nonLocalizedStrValues rather than a message index, so nothing here
 * needs a context except building the control. Each instance comes from one position across
 * dbNames, nonLocalizedStrValues and intValues. Class initialization builds three maps, keyed by
 * database name, integer value as text and display text, and every lookup is a read from one of
 * them that returns null on a miss.
 */
package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.NonLocalizedEnum;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class ModuleServerErrEnum extends NonLocalizedEnum
{
    /**
     * Private, so only the five instances in enums exist; the plain text string goes to the
     * superclass in place of a message index.
     */
    private ModuleServerErrEnum( String dbName, String str, int intValue ) { super( dbName, str, intValue ); };

    public static final SelectInputCtrl newDropDown( AustinContext context, String controlId ) { return newDropDown( context, controlId, null ); };
    public static final SelectInputCtrl newDropDown( AustinContext context, String controlId, String defaultValue )
        {
        // The context still goes to the control, but labels come from the fixed strings, so
        // options show text such as "E_TIMEOUT" as is.
        SelectInputCtrl selectInputCtrl =   new SelectInputCtrl( context, controlId, getStrValues(), getDbNames() );
        if (defaultValue != null) selectInputCtrl.setValue( defaultValue );
        return selectInputCtrl;
        }

    public static final String[] dbNames             =  { "E_OK", "E_UNKNOWN_METHOD", "E_GENERIC", "E_TIMEOUT", "E_OPERATION_FAILED" };
    /**
     * Identical to dbNames entry for entry, so the label and the submitted value of each option
     * are the same text.
     */
    public static final String[] nonLocalizedStrValues             =  { "E_OK", "E_UNKNOWN_METHOD", "E_GENERIC", "E_TIMEOUT", "E_OPERATION_FAILED" };
    public static final int[]    intValues           =  { 0, 1, 2, 3, 4 };

    public static final int E_OK = 0;
    public static final int E_UNKNOWN_METHOD = 1;
    public static final int E_GENERIC = 2;
    public static final int E_TIMEOUT = 3;
    public static final int E_OPERATION_FAILED = 4;

    /**
     * Built after the arrays because it reads them during static initialization, which runs in
     * text order.
     */
    private static final ModuleServerErrEnum[] enums =
        {
        new ModuleServerErrEnum(dbNames[ E_OK ], nonLocalizedStrValues[ E_OK ], intValues[ E_OK ]),
        new ModuleServerErrEnum(dbNames[ E_UNKNOWN_METHOD ], nonLocalizedStrValues[ E_UNKNOWN_METHOD ], intValues[ E_UNKNOWN_METHOD ]),
        new ModuleServerErrEnum(dbNames[ E_GENERIC ], nonLocalizedStrValues[ E_GENERIC ], intValues[ E_GENERIC ]),
        new ModuleServerErrEnum(dbNames[ E_TIMEOUT ], nonLocalizedStrValues[ E_TIMEOUT ], intValues[ E_TIMEOUT ]),
        new ModuleServerErrEnum(dbNames[ E_OPERATION_FAILED ], nonLocalizedStrValues[ E_OPERATION_FAILED ], intValues[ E_OPERATION_FAILED ]),
        };

    public static final ModuleServerErrEnum E_OK_ENUM = enums[ E_OK ];
    public static final ModuleServerErrEnum E_UNKNOWN_METHOD_ENUM = enums[ E_UNKNOWN_METHOD ];
    public static final ModuleServerErrEnum E_GENERIC_ENUM = enums[ E_GENERIC ];
    public static final ModuleServerErrEnum E_TIMEOUT_ENUM = enums[ E_TIMEOUT ];
    public static final ModuleServerErrEnum E_OPERATION_FAILED_ENUM = enums[ E_OPERATION_FAILED ];


    private static Map dbNameToEnum  = new HashMap();
    private static Map intValueToEnum  = new HashMap();
    /**
     * No initializer: the static block creates it just before filling it, so it stays null only
     * until class initialization ends.
     */
    private static Map strValueToEnum;
    static { /* static map creation */
    for (int e = 0; e < dbNames.length; e++) dbNameToEnum.put( dbNames[ e ], enums[ e ] );
    // Example: intValues[3] is 3, so E_TIMEOUT_ENUM is stored under "3".
    for (int e = 0; e < dbNames.length; e++) intValueToEnum.put( (intValues[ e ]+""), enums[ e ] );
    strValueToEnum = new HashMap();
    // Since the text equals the database name, this map holds the same keys as dbNameToEnum.
    for (int e = 0; e < dbNames.length; e++) strValueToEnum.put( nonLocalizedStrValues[ e ], enums[ e ] );
    } /* end static map creation */


    public static final ModuleServerErrEnum[] getEnums()           { return enums; };
    public static final String[]          getDbNames()         { return dbNames; };
    public static final int[]             getIntValues()       { return intValues; };
    public static final ModuleServerErrEnum getEnumFromDbName( String dbname ) { return (ModuleServerErrEnum) dbNameToEnum.get( dbname ); };
    /**
     * Example: 4 becomes "4" and yields E_OPERATION_FAILED_ENUM; 5 yields null.
     */
    public static final ModuleServerErrEnum getEnumFromIntValue(    int   intvalue ) { return (ModuleServerErrEnum) intValueToEnum.get( intvalue+"" ); };
    /**
     * Returns the shared array itself rather than building a new one.
     */
    public static final String[] getStrValues()
        {
        return nonLocalizedStrValues;
        };
    /**
     * Unlike the message-based enums, a miss returns null and throws nothing; "E_TIMEOUT" yields
     * E_TIMEOUT_ENUM, while "e_timeout" yields null because keys are case-sensitive.
     */
    public static final ModuleServerErrEnum getEnumFromStrValue( String strValue )
        {
        return (ModuleServerErrEnum) strValueToEnum.get( strValue );
        }

}
