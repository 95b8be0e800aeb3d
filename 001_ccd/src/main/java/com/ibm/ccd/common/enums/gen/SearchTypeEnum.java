/*
 * Defines four search type values, each tied to a db name, a label resource key and an int value
 * by sharing one index across parallel arrays. The static arrays build the enums array, and two
 * maps built afterwards resolve an instance from its db name or its int value. newDropDown and
 * getEnumFromStrValue work from the same index order, which keeps the displayed labels and stored
 * names aligned.
 */
package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class
SearchTypeEnum
extends com.ibm.ccd.common.enums.Enum
{
	//
	//	instantiated values must be exactly the same as intValues[]
	//
	private SearchTypeEnum( String dbName, int strIndex, int intValue )
	{
		// Because each instance receives intValues[i] and those values are 0 to 3, the int value
		// of any instance is also its index in enums.
		super( dbName, strIndex, intValue );
	}

	public static final SelectInputCtrl newDropDown( AustinContext austinContext, String controlKey )
	{
		return newDropDown( austinContext, controlKey, null );
	}

	public static final SelectInputCtrl newDropDown( AustinContext austinContext, String controlKey, String defaultValue )
	{
		// A null defaultValue skips setValue, so the control keeps whatever value its constructor
		// gives it.
		SelectInputCtrl control = new SelectInputCtrl( austinContext, controlKey, getStrValues( austinContext ), getDbNames() );
		if ( defaultValue != null ) { control.setValue( defaultValue ); }
		return control;
	}

	/**
	 * AGGREGATE_SEARCH sits at index 2 here, in strIndices and in intValues; the AGGREGATE_SEARCH
	 * constant and AGGREGATE_SEARCH_ENUM both use that same 2.
	 */
	public static final String[] dbNames = { "BASIC_SEARCH", "ADVANCED_SEARCH", "AGGREGATE_SEARCH", "INVALID_SEARCH_TYPE" };
	public static final int[] strIndices = { ResourceList.SEARCHTYPEENUM_ENUM_STR_BASIC_SEARCH,ResourceList.SEARCHTYPEENUM_ENUM_STR_ADVANCED_SEARCH,ResourceList.SEARCHTYPEENUM_ENUM_STR_AGGREGATE_SEARCH,ResourceList.SEARCHTYPEENUM_ENUM_STR_INVALID_SEARCH_TYPE };
	public static final int[] intValues = { 0,1,2,3 };

	//
	//	none of the following must be changed without considering it very carefully
	//
	private static final SearchTypeEnum[] enums = new SearchTypeEnum[] {
		new SearchTypeEnum( dbNames[ 0 ], strIndices[ 0 ], intValues[ 0 ] ),
		new SearchTypeEnum( dbNames[ 1 ], strIndices[ 1 ], intValues[ 1 ] ),
		new SearchTypeEnum( dbNames[ 2 ], strIndices[ 2 ], intValues[ 2 ] ),
		new SearchTypeEnum( dbNames[ 3 ], strIndices[ 3 ], intValues[ 3 ] )
	};

	//	int constants for each value
	public static final int BASIC_SEARCH = 0;
	public static final int ADVANCED_SEARCH = 1;
	public static final int AGGREGATE_SEARCH = 2;
	public static final int INVALID_SEARCH_TYPE = 3;


	//  Enum instances for each value
	public static final SearchTypeEnum BASIC_SEARCH_ENUM = enums[ 0 ];
	public static final SearchTypeEnum ADVANCED_SEARCH_ENUM = enums[ 1 ];
	public static final SearchTypeEnum AGGREGATE_SEARCH_ENUM = enums[ 2 ];
	public static final SearchTypeEnum INVALID_SEARCH_TYPE_ENUM = enums[ 3 ];


	private static Map dbNameToEnum = new HashMap();
	private static Map intValueToEnum = new HashMap();
	static
	{
		// For each index, stores the instance under its db name and under its int value converted
		// to a string, e.g. 3 as "3" for INVALID_SEARCH_TYPE.
		for ( int i = 0; i < dbNames.length; i++ ) { dbNameToEnum.put( dbNames[ i ], enums[ i ] ); intValueToEnum.put( intValues[ i ] + "", enums[ i ] ); }
	}

	public static final SearchTypeEnum[] getEnums() { return enums; }
	public static final String[] getDbNames() { return dbNames; }
	public static final int[] getIntValues() { return intValues; }
	/**
	 * Plain map lookups: a name that is not in dbNames, or an int such as 4 or -1, yields null.
	 */
	public static final SearchTypeEnum getEnumFromDbName( String dbName ) { return (SearchTypeEnum) dbNameToEnum.get( dbName ); }
	public static final SearchTypeEnum getEnumFromIntValue( int intValue ) { return (SearchTypeEnum) intValueToEnum.get( intValue + "" ); }

	public static final String[] getStrValues( AustinContext austinContext )
	{
		String[] strValues = new String[ strIndices.length ];
		for ( int i = 0; i < strIndices.length; i++ ) { strValues[ i ] = austinContext.getMessage( strIndices[ i ], null ); }
		return strValues;
	}

	public static final SearchTypeEnum getEnumFromStrValue( AustinContext austinContext, String strValue ) throws AustinException
	{
		// Searches the labels in order and returns the first exact match. If no label matches, an
		// AustinException is thrown.
		for ( int i = 0; i < strIndices.length; i++ ) { if ( austinContext.getMessage( strIndices[ i ], null ).equals( strValue ) ) { return enums[ i ]; } }
		throw new AustinException( austinContext.getMessage( ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strValue } ) );
	}
}
