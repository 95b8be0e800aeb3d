/*
 * Defines four RPC module entries as a class-based enumeration whose labels are fixed strings
 * rather than resource lookups. Each instance is built from the same position of dbNames,
 * nonLocalizedStrValues and intValues. Each one is published as an int constant with a matching
 * instance constant, and is indexed in three maps: by database name, by integer and by label. All
 * three lookups return null instead of throwing when nothing matches. The drop-down needs no
 * locale work because it shows the fixed labels directly.
 */
package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.NonLocalizedEnum;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class RpcModuleEnum extends NonLocalizedEnum
{
    //**************************************************************************
    // Constructors
    //**************************************************************************

    private RpcModuleEnum( String sDbName, String sStrValue, 
                           int nIntValue )
    {
        // Hands the database name, fixed label and integer to the base class unchanged; because it
        // is private, only the four entries in enums are ever created.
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
        // Same as the three-argument form, with no preselected value.
        return newDropDown( ctx, sName, null );
    }

    public static final SelectInputCtrl newDropDown( AustinContext ctx,
                                                     String sName, 
                                                     String sDefaultValue )
    {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, sName, 
                                                   getStrValues(), 
                                                   getDbNames() );
        // A null default leaves the control's own initial selection; a non-null default should be
        // a database name such as "LeftPane", since those are the option values.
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
        "ColAreaExplorer", "LeftPane", "CatalogExplorer", "EntryExplorer"


    };    

    /**
     * Labels shown in the drop-down; each one equals the database name at the same position, so
     * the label and the submitted value read the same.
     */
    public static final String[] nonLocalizedStrValues = {
        "ColAreaExplorer", "LeftPane", "CatalogExplorer", "EntryExplorer"


    };    

    // this is to be assured of correspondence to the above strings, 
    // as the const below should be used wherever we need an integer
    public static final int intValues[] = {
        0, 1, 2, 3  };


    /**
     * Must follow the three parallel arrays in the source, because static initializers run in
     * textual order and would otherwise read null arrays.
     */
    private static final RpcModuleEnum[] enums = 
    { new RpcModuleEnum( dbNames[0], nonLocalizedStrValues[0], 
                           intValues[0]), 
     new RpcModuleEnum( dbNames[1], nonLocalizedStrValues[1], 
                           intValues[1]), 
     new RpcModuleEnum( dbNames[2], nonLocalizedStrValues[2], 
                           intValues[2]), 
     new RpcModuleEnum( dbNames[3], nonLocalizedStrValues[3], 
                           intValues[3])

 }; 

 /**
  * Each constant doubles as the index into enums; for example CATALOGEXPLORER is 2, so
  * CATALOGEXPLORER_ENUM is enums[2], built from dbNames[2].
  */
 public static final int COLAREAEXPLORER  = 0;
 public static final int LEFTPANE  = 1;
 public static final int CATALOGEXPLORER  = 2;
 public static final int ENTRYEXPLORER  = 3;

 public static final RpcModuleEnum COLAREAEXPLORER_ENUM 
     = enums[ COLAREAEXPLORER ];
 public static final RpcModuleEnum LEFTPANE_ENUM 
 = enums[ LEFTPANE ];
 public static final RpcModuleEnum CATALOGEXPLORER_ENUM 
 = enums[ CATALOGEXPLORER ];
 public static final RpcModuleEnum ENTRYEXPLORER_ENUM 
 = enums[ ENTRYEXPLORER ];

    //**************************************************************************
    // Enum Maps
    //**************************************************************************
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    /**
     * Registers every entry once enums exists; the integer map uses decimal-string keys, so 3 is
     * stored under "3".
     */
    static 
    {
        for( int i = 0; i < dbNames.length; i++) 
        {
            dbNameToEnum.put( dbNames[i], enums[ i ] );
            intValueToEnum.put( "" + intValues[i], enums[ i ] );
        }
    }

    /**
     * Declared without an initializer, so the following static block, which runs after this
     * declaration, is the only place it receives its map.
     */
    private static Map strValueToEnum;

    static
    {
        strValueToEnum = new HashMap();

        // The loop is bounded by dbNames.length while indexing nonLocalizedStrValues, which relies
        // on both arrays having the same length.
        for( int i = 0; i < dbNames.length; i++ )
            strValueToEnum.put( nonLocalizedStrValues[ i ], enums[i] );
    }

    //**************************************************************************
    // Static getter methods to get values of the enum.
    //**************************************************************************
    public static final RpcModuleEnum[] getEnums()  { return enums;  }
    public static final String[] getDbNames()       { return dbNames;  }
    public static final int[]  getIntValues()      { return intValues; }


    public static final RpcModuleEnum getEnumFromDbName( String sValue ) 
    {  
        return ( (RpcModuleEnum)dbNameToEnum.get( sValue ) ); 
    }

    public static final RpcModuleEnum getEnumFromIntValue( int nValue )   
    { 
        // Turns the int into the key string used when the map was filled; 0 returns
        // COLAREAEXPLORER_ENUM, while 4 or a negative value returns null.
        return ( (RpcModuleEnum)intValueToEnum.get( ""+nValue ) ); 
    }

    public static final String[] 
        getStrValues()
    {
        return nonLocalizedStrValues;
    }


    public static final RpcModuleEnum 
        getEnumFromStrValue( String sValue )
    {
        // Matches the fixed label exactly, so no context is needed; an unknown or differently
        // cased label gives null.
        return (RpcModuleEnum)strValueToEnum.get( sValue );
    }

}
