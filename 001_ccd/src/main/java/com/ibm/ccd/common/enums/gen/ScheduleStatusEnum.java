/*
 * Defines five schedule statuses as a class-based enumeration. Each status pairs a one-letter
 * database code with a resource index for its localized label and an integer value, all read from
 * the same position of parallel arrays. Class loading builds the instances, exposes them through
 * int and instance constants, and fills maps keyed by database code and by integer; lookups
 * through these maps return null when nothing matches. Labels are resolved through the context on
 * each call, both to fill a drop-down whose option values are the codes and to map a displayed
 * label back to a status, which throws when no label matches.
 */
package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class ScheduleStatusEnum extends com.ibm.ccd.common.enums.Enum
{
    //**************************************************************************
    // Constructors
    //**************************************************************************

    private ScheduleStatusEnum( String sDbName, int nStrIndex, int nIntValue )
    {
        // Passes the code, label index and integer to the base class; the private constructor
        // limits instances to the five in enums.
        super( sDbName, nStrIndex, nIntValue );
    }

    //**************************************************************************
    // newDropDown methods.
    //**************************************************************************

    // The drop down shows the localized strings and uses the database
    // names as the option values.
    public static final SelectInputCtrl newDropDown( AustinContext ctx, 
                                                     String sName ) 
    {
        // Equivalent to the three-argument form with no default.
        return newDropDown( ctx, sName, null );
    }

    public static final SelectInputCtrl newDropDown( AustinContext ctx,
                                                     String sName, 
                                                     String sDefaultValue )
    {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, sName, 
                                                   getStrValues( ctx ), 
                                                   getDbNames() );
        // Applies a default only when one is given; it should be a code such as "R", because the
        // codes are the option values.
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
        "C",      // constant: COMPLETED, object: COMPLETED_ENUM
        "R",      // constant: RUNNING, object: RUNNING_ENUM
        "S",      // constant: SYSTEM, object: SYSTEM_ENUM
        "E",      // constant: ERROR, object: ERROR_ENUM
        "N"       // constant: NOTSTARTED, object: NOTSTARTED_ENUM          
     };    

    /**
     * Label resource indices in dbNames order; index 3 is the ERROR label, matching code "E".
     */
    public static final int[] strIndices = {
        ResourceList.SCHEDULESTATUSENUM_ENUM_STR_COMPLETED,      
        ResourceList.SCHEDULESTATUSENUM_ENUM_STR_RUNNING,        
        ResourceList.SCHEDULESTATUSENUM_ENUM_STR_SYSTEM,  
        ResourceList.SCHEDULESTATUSENUM_ENUM_STR_ERROR,   
        ResourceList.SCHEDULESTATUSENUM_ENUM_STR_NOTSTARTED   
    };    

    // this is to be assured of correspondence to the above strings, 
    // as the const below should be used wherever we need an integer
    public static final int intValues[] = {
        0, 1, 2, 3, 4 };


    /**
     * Placed after the arrays it reads, because static fields are initialized in source order.
     */
    private static final ScheduleStatusEnum[] enums = 
    {
        new ScheduleStatusEnum( dbNames[0], strIndices[0], 
                           intValues[0]), // COMPLETED
        new ScheduleStatusEnum( dbNames[1], strIndices[1], 
                           intValues[1]), // RUNNING
        new ScheduleStatusEnum( dbNames[2], strIndices[2], 
                           intValues[2]), // SYSTEM
        new ScheduleStatusEnum( dbNames[3], strIndices[3], 
                           intValues[3]), // ERROR
        new ScheduleStatusEnum( dbNames[4], strIndices[4], 
                           intValues[4])  // NOTSTARTED
    }; 

    /**
     * These integers are both the values and the positions in enums, so ERROR is 3, ERROR_ENUM is
     * enums[3], and it was built with code "E".
     */
    public static final int COMPLETED  = 0;
    public static final int RUNNING  = 1;
    public static final int SYSTEM  = 2;
    public static final int ERROR  = 3;
    public static final int NOTSTARTED  = 4;

    public static final ScheduleStatusEnum COMPLETED_ENUM 
        = enums[ COMPLETED ];
    public static final ScheduleStatusEnum RUNNING_ENUM 
    = enums[ RUNNING ];
    public static final ScheduleStatusEnum SYSTEM_ENUM 
    = enums[ SYSTEM ];
    public static final ScheduleStatusEnum ERROR_ENUM 
    = enums[ ERROR ];
    public static final ScheduleStatusEnum NOTSTARTED_ENUM 
        = enums[ NOTSTARTED ];

    //**************************************************************************
    // Enum Maps
    //**************************************************************************
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    /**
     * Registers every position once enums exists; integer keys become strings, so NOTSTARTED is
     * stored under "4".
     */
    static 
    {
        for( int i = 0; i < dbNames.length; i++) 
        {
            dbNameToEnum.put( dbNames[i], enums[ i ] );
            intValueToEnum.put( "" + intValues[i], enums[ i ] );
        }
    }
    //**************************************************************************
    // Static getter methods to get values of the enum.
    //**************************************************************************
    public static final ScheduleStatusEnum[] getEnums()  { return enums;  }
    public static final String[] getDbNames()       { return dbNames;  }
    public static final int[]  getIntValues()      { return intValues; }


    public static final ScheduleStatusEnum getEnumFromDbName( String sValue ) 
    {  
        // Exact, case-sensitive lookup: "E" yields ERROR_ENUM, while "e" or an unknown code yields
        // null.
        return ( (ScheduleStatusEnum)dbNameToEnum.get( sValue ) ); 
    }

    public static final ScheduleStatusEnum getEnumFromIntValue( int nValue )   
    { 
        // Uses the same string key form, so 1 finds RUNNING_ENUM and values outside 0..4 give
        // null.
        return ( (ScheduleStatusEnum)intValueToEnum.get( ""+nValue ) ); 
    }

    public static final String[] 
        getStrValues( AustinContext ctx )
    {
        // Creates a fresh array on each call, sized from strIndices; entry i is the label for
        // dbNames[i] in the context's locale.
        String[] sRtnVal = new String[  strIndices.length  ];
        for( int i = 0; i <  strIndices.length ; i++)
        {
            sRtnVal[ i ] = ctx.getMessage(  strIndices[ i ], null );
        }
        return sRtnVal;
    }


    public static final ScheduleStatusEnum 
        getEnumFromStrValue( AustinContext ctx, String sValue )
        throws AustinException
    {
        for( int i = 0; i <  strIndices.length ; i++ )
        {
            // Resolves each label again and compares exactly, so sValue must come from the same
            // locale; the first match wins, so the RUNNING label returns RUNNING_ENUM from
            // position 1.
            if( ctx.getMessage(  strIndices[ i ], null ).equals( sValue )  )
            {
                return enums[ i ];
            }
        }
        // Thrown for any unmatched value, including null, with the value passed as the argument of
        // the not-found message.
        throw new AustinException( ctx.getMessage(
                    ResourceList.ENUM_ERROR_NO_STRING_FOUND,
                    new Object[]{ sValue } ) );
    }
}
