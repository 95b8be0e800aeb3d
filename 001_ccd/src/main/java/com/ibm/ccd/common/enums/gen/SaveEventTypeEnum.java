package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.NonLocalizedEnum;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Save event types
 */
public final class SaveEventTypeEnum extends NonLocalizedEnum
{
    //**************************************************************************
    // Constructors
    //**************************************************************************

    private SaveEventTypeEnum( String sDbName, String sStrValue, 
                           int nIntValue )
    {
        // The display string is stored exactly as given.
        super( sDbName, sStrValue, nIntValue );
    }

    //**************************************************************************
    // newDropDown methods.
    //**************************************************************************

    // The drop down shows the string values and uses the database
    // names as the option values.
    public static final SelectInputCtrl newDropDown( AustinContext ctx, 
                                                     String sName ) 
    {
        // A null default leaves the control's initial selection as SelectInputCtrl sets it.
        return newDropDown( ctx, sName, null );
    }

    public static final SelectInputCtrl newDropDown( AustinContext ctx,
                                                     String sName, 
                                                     String sDefaultValue )
    {
        // The option labels are the resource-style key strings themselves, shown without any
        // lookup.
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, sName, 
                                                   getStrValues(), 
                                                   getDbNames() );
        // The default must be a database name such as "IMPORT", not the label.
        if( sDefaultValue != null )
        {
            ctrl.setValue( sDefaultValue );
        }

        return ctrl;
    }

    //**************************************************************************
    // Static Members, and Enumerations 
    //**************************************************************************

    // Entries are matched by position; only add entries, dont change order.
    public static final String[] dbNames = {
        "DATA_ENTRY",      // constant: DATA_ENTRY, object: DATA_ENTRY_ENUM
        "IMPORT",          // constant: IMPORT, object: IMPORT_ENUM
        "IMPORT_EXPORT_TOOL", // constant: IMPORT_EXPORT_TOOL, object: IMPORT_EXPORT_TOOL_ENUM
        "RECATEGORIZE", // constant: RECATEGORIZE, object: RECATEGORIZE_ENUM
        "LEFT_PANE_COPY", // constant: LEFT_PANE_COPY, object: LEFT_PANE_COPY_ENUM
        "SCRIPT_SAVE_ITEM", // constant: SCRIPT_SAVE_ITEM, object: SCRIPT_SAVE_ITEM_ENUM
        "SCRIPT_SAVE_CTR", // constant: SCRIPT_SAVE_CTR, object: SCRIPT_SAVE_CTR_ENUM
        "SCRIPT_DELETE_ITEM", // constant: SCRIPT_DELETE_ITEM, object: SCRIPT_DELETE_ITEM_ENUM
        "CA_WORKFLOW", // constant: CA_WORKFLOW, object: CA_WORKFLOW_ENUM
        "LOOKUP_TABLE", // constant: LOOKUP_TABLE, object: LOOKUP_TABLE_ENUM
        "OTHER",           // constant: OTHER, object: OTHER_ENUM
        "DELETE"           // constant: DELETE, object: DELETE_ENUM
    };    

    /**
     * These are plain strings held by index, not resource lookups, so a new entry needs a matching
     * string here at the same position.
     */
    public static final String[] nonLocalizedStrValues = {
        "SAVEEVENTTYPEENUM_ENUM_STR_DATA_ENTRY",      // constant: DATA_ENTRY, object: DATA_ENTRY_ENUM
        "SAVEEVENTTYPEENUM_ENUM_STR_IMPORT",          // constant: IMPORT, object: IMPORT_ENUM
        "SAVEEVENTTYPEENUM_ENUM_STR_IMPORT_EXPORT_TOOL", // constant: IMPORT_EXPORT_TOOL, object: IMPORT_EXPORT_TOOL_ENUM
        "SAVEEVENTTYPEENUM_ENUM_STR_RECATEGORIZE", // constant: RECATEGORIZE, object: RECATEGORIZE_ENUM
        "SAVEEVENTTYPEENUM_ENUM_STR_LEFT_PANE_COPY", // constant: LEFT_PANE_COPY, object: LEFT_PANE_COPY_ENUM
        "SAVEEVENTTYPEENUM_ENUM_STR_SCRIPT_SAVE_ITEM", // constant: SCRIPT_SAVE_ITEM, object: SCRIPT_SAVE_ITEM_ENUM
        "SAVEEVENTTYPEENUM_ENUM_STR_SCRIPT_SAVE_CTR", // constant: SCRIPT_SAVE_CTR, object: SCRIPT_SAVE_CTR_ENUM
        "SAVEEVENTTYPEENUM_ENUM_STR_SCRIPT_DELETE_ITEM", // constant: SCRIPT_DELETE_ITEM, object: SCRIPT_DELETE_ITEM_ENUM
        "SAVEEVENTTYPEENUM_ENUM_STR_CA_WORKFLOW", // constant: CA_WORKFLOW, object: CA_WORKFLOW_ENUM
        "SAVEEVENTTYPEENUM_ENUM_STR_LOOKUP_TABLE", // constant: LOOKUP_TABLE, object: LOOKUP_TABLE_ENUM
        "SAVEEVENTTYPEENUM_ENUM_STR_OTHER",           // constant: OTHER, object: OTHER_ENUM
        "SAVEEVENTTYPEENUM_ENUM_STR_DELETE"           // constant: DELETE, object: DELETE_ENUM
    };    

    // this is to be assured of correspondence to the above strings, 
    // as the const below should be used wherever we need an integer
    public static final int intValues[] = {
        0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11   };


    /**
     * Must stay below dbNames, nonLocalizedStrValues and intValues, because static fields are
     * initialized in textual order.
     */
    private static final SaveEventTypeEnum[] enums = 
    {
        new SaveEventTypeEnum( dbNames[0], nonLocalizedStrValues[0], 
                           intValues[0]), // DATA
        new SaveEventTypeEnum( dbNames[1], nonLocalizedStrValues[1], 
                           intValues[1]), // IMP
        new SaveEventTypeEnum( dbNames[2], nonLocalizedStrValues[2], 
                           intValues[2]), // IEX
        new SaveEventTypeEnum( dbNames[3], nonLocalizedStrValues[3], 
                           intValues[3]), // RE
        new SaveEventTypeEnum( dbNames[4], nonLocalizedStrValues[4], 
                           intValues[4]), // LP
        new SaveEventTypeEnum( dbNames[5], nonLocalizedStrValues[5], 
                           intValues[5]), // ScriptI
        new SaveEventTypeEnum( dbNames[6], nonLocalizedStrValues[6], 
                           intValues[6]), // ScriptC
        new SaveEventTypeEnum( dbNames[7], nonLocalizedStrValues[7], 
                           intValues[7]), // ScriptD
        new SaveEventTypeEnum( dbNames[8], nonLocalizedStrValues[8], 
                           intValues[8]), // CA
        new SaveEventTypeEnum( dbNames[9], nonLocalizedStrValues[9], 
                           intValues[9]), // LU
        new SaveEventTypeEnum( dbNames[10], nonLocalizedStrValues[10], 
                           intValues[10]), // OTH
        new SaveEventTypeEnum( dbNames[11], nonLocalizedStrValues[11], 
                           intValues[11])  // DEL

 }; 

 /**
  * Each constant is both the index into enums and the matching intValues entry; OTHER is 10 and
  * gives "OTHER" at position 10.
  */
 public static final int DATA_ENTRY  = 0;
 public static final int IMPORT  = 1;
 /**
  * Constants follow array position, not alphabetical order, so new entries go after DELETE as 12.
  */
 public static final int IMPORT_EXPORT_TOOL = 2;
 public static final int RECATEGORIZE = 3;
 public static final int LEFT_PANE_COPY = 4;
 public static final int SCRIPT_SAVE_ITEM = 5;
 public static final int SCRIPT_SAVE_CTR = 6;
 public static final int SCRIPT_DELETE_ITEM = 7;
 public static final int CA_WORKFLOW = 8;
 public static final int LOOKUP_TABLE = 9;
 public static final int OTHER = 10;
 public static final int DELETE = 11;

/**
 * These must stay below enums, because its elements are read during class initialization.
 */
public static final SaveEventTypeEnum DATA_ENTRY_ENUM 
     = enums[ DATA_ENTRY ];
public static final SaveEventTypeEnum IMPORT_ENUM 
     = enums[ IMPORT ];
public static final SaveEventTypeEnum IMPORT_EXPORT_TOOL_ENUM 
     = enums[ IMPORT_EXPORT_TOOL ];
public static final SaveEventTypeEnum RECATEGORIZE_ENUM 
= enums[ RECATEGORIZE ];
public static final SaveEventTypeEnum LEFT_PANE_COPY_ENUM 
= enums[ LEFT_PANE_COPY ];
public static final SaveEventTypeEnum SCRIPT_SAVE_ITEM_ENUM 
= enums[ SCRIPT_SAVE_ITEM ];
public static final SaveEventTypeEnum SCRIPT_SAVE_CTR_ENUM 
= enums[ SCRIPT_SAVE_CTR ];
public static final SaveEventTypeEnum SCRIPT_DELETE_ITEM_ENUM 
= enums[ SCRIPT_DELETE_ITEM ];
public static final SaveEventTypeEnum CA_WORKFLOW_ENUM 
= enums[ CA_WORKFLOW ];
public static final SaveEventTypeEnum LOOKUP_TABLE_ENUM 
= enums[ LOOKUP_TABLE ];
public static final SaveEventTypeEnum OTHER_ENUM 
 = enums[ OTHER ];
public static final SaveEventTypeEnum DELETE_ENUM 
 = enums[ DELETE ];

    //**************************************************************************
    // Enum Maps
    //**************************************************************************
    private static Map dbNameToEnum = new HashMap();
    /**
     * Keys are the decimal text of the int value, for example 11 is stored as "11".
     */
    private static Map intValueToEnum = new HashMap();

    static 
    {
        // Duplicate database names or int values would overwrite earlier entries in these maps.
        for( int i = 0; i < dbNames.length; i++) 
        {
            dbNameToEnum.put( dbNames[i], enums[ i ] );
            intValueToEnum.put( "" + intValues[i], enums[ i ] );
        }
    }

    /**
     * This is filled by the static block below, which runs after the enums array exists.
     */
    private static Map strValueToEnum;

    static
    {
        strValueToEnum = new HashMap();

        // The loop is bounded by dbNames.length, so the label array must be at least as long.
        for( int i = 0; i < dbNames.length; i++ )
            strValueToEnum.put( nonLocalizedStrValues[ i ], enums[i] );
    }

    //**************************************************************************
    // Static getter methods to get values of the enum.
    //**************************************************************************
    public static final SaveEventTypeEnum[] getEnums()  { return enums;  }
    /**
     * The shared array itself is returned, not a copy.
     */
    public static final String[] getDbNames()       { return dbNames;  }
    public static final int[]  getIntValues()      { return intValues; }


    /**
     * Returns null for an unknown or null name.
     */
    public static final SaveEventTypeEnum getEnumFromDbName( String sValue ) 
    {  
        return ( (SaveEventTypeEnum)dbNameToEnum.get( sValue ) ); 
    }

    public static final SaveEventTypeEnum getEnumFromIntValue( int nValue )   
    { 
        // Returns null for any value outside 0 to 11.
        return ( (SaveEventTypeEnum)intValueToEnum.get( ""+nValue ) ); 
    }

    public static final String[] 
        getStrValues()
    {
        // Returns the shared array, not a copy.
        return nonLocalizedStrValues;
    }


    public static final SaveEventTypeEnum 
        getEnumFromStrValue( String sValue )
    {
        // Lookup uses the key-style label, for example "SAVEEVENTTYPEENUM_ENUM_STR_DELETE"; the
        // database name "DELETE" returns null here.
        return (SaveEventTypeEnum)strValueToEnum.get( sValue );
    }

}
