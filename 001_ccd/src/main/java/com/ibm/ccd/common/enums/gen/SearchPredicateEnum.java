/*
 * Defines thirteen fixed search predicate values. Each one is built from three parallel arrays
 * that hold a db name, a resource key for a label and an int value. The static fields run in
 * textual order: the arrays first, then the enums array that reads them, then a static block that
 * indexes the instances by db name and by int value. Lookups use those maps, or scan the labels
 * that an AustinContext returns. newDropDown turns the same arrays into a select control, so label
 * i and db name i describe one value.
 */
package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class
SearchPredicateEnum
extends com.ibm.ccd.common.enums.Enum
{
	//
	//	instantiated values must be exactly the same as intValues[]
	//
	private SearchPredicateEnum( String dbName, int strIndex, int intValue )
	{
		// The enums array passes element i of each parallel array, so every int value here equals
		// its position in enums.
		super( dbName, strIndex, intValue );
	}

	public static final SelectInputCtrl newDropDown( AustinContext austinContext, String controlKey )
	{
		return newDropDown( austinContext, controlKey, null );
	}

	public static final SelectInputCtrl newDropDown( AustinContext austinContext, String controlKey, String defaultValue )
	{
		// Labels come from getStrValues and the second array from getDbNames, both in enums order,
		// so position i in the control pairs the text of a value with its db name.
		SelectInputCtrl control = new SelectInputCtrl( austinContext, controlKey, getStrValues( austinContext ), getDbNames() );
		if ( defaultValue != null ) { control.setValue( defaultValue ); }
		return control;
	}

	/**
	 * Entry i of dbNames, strIndices and intValues together describe enums[i]; for example, GE is
	 * index 5 in all three. Reordering one array without the others would mismatch names, labels
	 * and numbers.
	 */
	public static final String[] dbNames = { "EXACT_MATCH", "CONTAINS", "BEGINS_WITH", "ENDS_WITH", "EMPTY", "GE", "LE", "GT", "LT", "EQ", "NEQ", "IN", "BETWEEN" };
	public static final int[] strIndices = { ResourceList.SEARCHPREDICATEENUM_ENUM_STR_EXACT_MATCH,ResourceList.SEARCHPREDICATEENUM_ENUM_STR_CONTAINS,ResourceList.SEARCHPREDICATEENUM_ENUM_STR_BEGINS_WITH,ResourceList.SEARCHPREDICATEENUM_ENUM_STR_ENDS_WITH,ResourceList.SEARCHPREDICATEENUM_ENUM_STR_EMPTY,ResourceList.SEARCHPREDICATEENUM_ENUM_STR_GE,ResourceList.SEARCHPREDICATEENUM_ENUM_STR_LE,ResourceList.SEARCHPREDICATEENUM_ENUM_STR_GT,ResourceList.SEARCHPREDICATEENUM_ENUM_STR_LT,ResourceList.SEARCHPREDICATEENUM_ENUM_STR_EQ,ResourceList.SEARCHPREDICATEENUM_ENUM_STR_NEQ,ResourceList.SEARCHPREDICATEENUM_ENUM_STR_IN,ResourceList.SEARCHPREDICATEENUM_ENUM_STR_BETWEEN };
	/**
	 * These arrays must stay declared above enums, whose initializer reads them; if they were
	 * moved below it, they would still be null while enums is built.
	 */
	public static final int[] intValues = { 0,1,2,3,4,5,6,7,8,9,10,11,12 };

	//
	//	none of the following must be changed without considering it very carefully
	//
	private static final SearchPredicateEnum[] enums = new SearchPredicateEnum[] {
		new SearchPredicateEnum( dbNames[ 0 ], strIndices[ 0 ], intValues[ 0 ] ),
		new SearchPredicateEnum( dbNames[ 1 ], strIndices[ 1 ], intValues[ 1 ] ),
		new SearchPredicateEnum( dbNames[ 2 ], strIndices[ 2 ], intValues[ 2 ] ),
		new SearchPredicateEnum( dbNames[ 3 ], strIndices[ 3 ], intValues[ 3 ] ),
		new SearchPredicateEnum( dbNames[ 4 ], strIndices[ 4 ], intValues[ 4 ] ),
		new SearchPredicateEnum( dbNames[ 5 ], strIndices[ 5 ], intValues[ 5 ] ),
		new SearchPredicateEnum( dbNames[ 6 ], strIndices[ 6 ], intValues[ 6 ] ),
		new SearchPredicateEnum( dbNames[ 7 ], strIndices[ 7 ], intValues[ 7 ] ),
		new SearchPredicateEnum( dbNames[ 8 ], strIndices[ 8 ], intValues[ 8 ] ),
		new SearchPredicateEnum( dbNames[ 9 ], strIndices[ 9 ], intValues[ 9 ] ),
		new SearchPredicateEnum( dbNames[ 10 ], strIndices[ 10 ], intValues[ 10 ] ),
		new SearchPredicateEnum( dbNames[ 11 ], strIndices[ 11 ], intValues[ 11 ] ),
		new SearchPredicateEnum( dbNames[ 12 ], strIndices[ 12 ], intValues[ 12 ] )
	};

	//	int constants for each value
	public static final int EXACT_MATCH = 0;
	public static final int CONTAINS = 1;
	public static final int BEGINS_WITH = 2;
	public static final int ENDS_WITH = 3;
	public static final int EMPTY = 4;
	public static final int GE = 5;
	public static final int LE = 6;
	public static final int GT = 7;
	public static final int LT = 8;
	public static final int EQ = 9;
	public static final int NEQ = 10;
	public static final int IN = 11;
	public static final int BETWEEN = 12;


	//  Enum instances for each value
	public static final SearchPredicateEnum EXACT_MATCH_ENUM = enums[ 0 ];
	public static final SearchPredicateEnum CONTAINS_ENUM = enums[ 1 ];
	public static final SearchPredicateEnum BEGINS_WITH_ENUM = enums[ 2 ];
	public static final SearchPredicateEnum ENDS_WITH_ENUM = enums[ 3 ];
	public static final SearchPredicateEnum EMPTY_ENUM = enums[ 4 ];
	public static final SearchPredicateEnum GE_ENUM = enums[ 5 ];
	public static final SearchPredicateEnum LE_ENUM = enums[ 6 ];
	public static final SearchPredicateEnum GT_ENUM = enums[ 7 ];
	public static final SearchPredicateEnum LT_ENUM = enums[ 8 ];
	public static final SearchPredicateEnum EQ_ENUM = enums[ 9 ];
	public static final SearchPredicateEnum NEQ_ENUM = enums[ 10 ];
	public static final SearchPredicateEnum IN_ENUM = enums[ 11 ];
	public static final SearchPredicateEnum BETWEEN_ENUM = enums[ 12 ];


	/**
	 * Both maps are filled only by the static block below, which must come after these
	 * declarations so it does not run against uninitialized fields.
	 */
	private static Map dbNameToEnum = new HashMap();
	private static Map intValueToEnum = new HashMap();
	static
	{
		// Int keys are stored as decimal strings, so 5 becomes "5"; getEnumFromIntValue converts
		// its argument the same way before the lookup.
		for ( int i = 0; i < dbNames.length; i++ ) { dbNameToEnum.put( dbNames[ i ], enums[ i ] ); intValueToEnum.put( intValues[ i ] + "", enums[ i ] ); }
	}

	public static final SearchPredicateEnum[] getEnums() { return enums; }
	public static final String[] getDbNames() { return dbNames; }
	public static final int[] getIntValues() { return intValues; }
	/**
	 * Returns null for an unknown name instead of throwing, and getEnumFromIntValue does the same
	 * for an int outside 0 to 12, such as 13.
	 */
	public static final SearchPredicateEnum getEnumFromDbName( String dbName ) { return (SearchPredicateEnum) dbNameToEnum.get( dbName ); }
	public static final SearchPredicateEnum getEnumFromIntValue( int intValue ) { return (SearchPredicateEnum) intValueToEnum.get( intValue + "" ); }

	public static final String[] getStrValues( AustinContext austinContext )
	{
		String[] strValues = new String[ strIndices.length ];
		// Labels are fetched again on every call, with no message arguments.
		for ( int i = 0; i < strIndices.length; i++ ) { strValues[ i ] = austinContext.getMessage( strIndices[ i ], null ); }
		return strValues;
	}

	public static final SearchPredicateEnum getEnumFromStrValue( AustinContext austinContext, String strValue ) throws AustinException
	{
		// Compares the exact text of each label in order, and the first equal label wins. If none
		// matches, an AustinException is thrown, with a message built from
		// ENUM_ERROR_NO_STRING_FOUND and strValue as its argument.
		for ( int i = 0; i < strIndices.length; i++ ) { if ( austinContext.getMessage( strIndices[ i ], null ).equals( strValue ) ) { return enums[ i ]; } }
		throw new AustinException( austinContext.getMessage( ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strValue } ) );
	}
}
