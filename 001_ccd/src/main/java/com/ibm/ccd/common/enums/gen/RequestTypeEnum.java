/*
 * Defines two request types as a class-based enumeration. Each instance ties together a database
 * code, a resource index for its localized label and an integer value, all taken from the same
 * position of parallel arrays. Class loading builds the instances from those arrays, exposes them
 * as constants and fills two lookup maps, one keyed by database code and one by integer. Callers
 * can then convert between these forms, build a drop-down, or turn a label shown in the context's
 * locale back into an instance, which throws when no label matches.
 */
package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Request types
 */
public final class RequestTypeEnum extends com.ibm.ccd.common.enums.Enum
{
    //**************************************************************************
    // Constructors
    //**************************************************************************

    private RequestTypeEnum( String sDbName, int nStrIndex, int nIntValue )
    {
        // Passes all three values to the base class unchanged; because the constructor is private,
        // the only instances are those built in the enums array.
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
        // Delegates with a null default, so this form preselects nothing.
        return newDropDown( ctx, sName, null );
    }

    public static final SelectInputCtrl newDropDown( AustinContext ctx,
                                                     String sName, 
                                                     String sDefaultValue )
    {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, sName, 
                                                   getStrValues( ctx ), 
                                                   getDbNames() );
        // Only a non-null default is applied; since the option values are database names, the
        // default should be a code such as "SYN", not a localized label.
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
        "AGG",          // constant: AGGREGATION, object: AGGREGATION_ENUM
        "SYN"           // constant: SYNDICATION, object: SYNDICATION_ENUM
    };    

    /**
     * Resource indices for the localized labels; this array must keep the same length and order as
     * dbNames, because position i of each array describes the same entry.
     */
    public static final int[] strIndices = {
        ResourceList.REQUESTTYPEENUM_ENUM_STR_AGGREGATION,        
        ResourceList.REQUESTTYPEENUM_ENUM_STR_SYNDICATION
    };    

    // this is to be assured of correspondence to the above strings, 
    // as the const below should be used wherever we need an integer
    public static final int intValues[] = {
        0,              // Aggregation request
        1               // Syndication request
        };


    /**
     * Built during class initialization, so it must stay below dbNames, strIndices and intValues
     * in the source; static initializers run top to bottom, and an earlier placement would read
     * those arrays while they are still null.
     */
    private static final RequestTypeEnum[] enums = 
    {
        new RequestTypeEnum( dbNames[0], strIndices[0], intValues[0]), // AGG
        new RequestTypeEnum( dbNames[1], strIndices[1], intValues[1]) //SYN
    }; 

    /**
     * Each constant is both the integer value and the index into enums, so AGGREGATION_ENUM is
     * enums[0] and carries intValues[0], which is 0.
     */
    public static final int AGGREGATION  = 0;
    public static final int SYNDICATION  = 1;

    public static final RequestTypeEnum AGGREGATION_ENUM = enums[ AGGREGATION ];
    public static final RequestTypeEnum SYNDICATION_ENUM = enums[ SYNDICATION ];



    //**************************************************************************
    // Enum Maps
    //**************************************************************************
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    /**
     * Runs after enums is filled, so every position can be registered; the int map keys are
     * decimal strings, so 1 is stored under "1".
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
    public static final RequestTypeEnum[] getEnums()  { return enums;  }
    public static final String[] getDbNames()       { return dbNames;  }
    public static final int[]  getIntValues()      { return intValues; }


    public static final RequestTypeEnum getEnumFromDbName( String sValue ) 
    {  
        // Matches the database code exactly and case-sensitively; an unknown code such as "agg"
        // returns null rather than throwing.
        return ( (RequestTypeEnum)dbNameToEnum.get( sValue ) ); 
    }

    public static final RequestTypeEnum getEnumFromIntValue( int nValue )   
    { 
        // Converts the int to the same string form used as the key, so 0 finds AGGREGATION_ENUM
        // and any value outside 0..1 yields null.
        return ( (RequestTypeEnum)intValueToEnum.get( ""+nValue ) ); 
    }

    public static final String[] 
        getStrValues( AustinContext ctx )
    {
        String[] sRtnVal = new String[  strIndices.length  ];
        for( int i = 0; i <  strIndices.length ; i++)
        {
            // Fills a new array on each call, resolving each label in the context's locale; slot i
            // is paired with dbNames[i] in the drop-down.
            sRtnVal[ i ] = ctx.getMessage(  strIndices[ i ], null );
        }
        return sRtnVal;
    }


    public static final RequestTypeEnum 
        getEnumFromStrValue( AustinContext ctx, String sValue )
        throws AustinException
    {
        for( int i = 0; i <  strIndices.length ; i++ )
        {
            // Resolves each label again on every pass and compares exactly, so sValue must be in
            // the same locale as ctx; the first matching position wins.
            if( ctx.getMessage(  strIndices[ i ], null ).equals( sValue )  )
            {
                return enums[ i ];
            }
        }
        // Reached when no label matches, including a null value, since equals(null) is false for
        // every label; the value is passed as the message argument.
        throw new AustinException( ctx.getMessage(
                    ResourceList.ENUM_ERROR_NO_STRING_FOUND,
                    new Object[]{ sValue } ) );
    }
}
