/*
 * Defines two security access type values, each formed from one index across three parallel
 * arrays: a db name, a label resource key and an int value. Static initialization builds the
 * instances from those arrays and then maps them by db name and by int value. Callers can also
 * turn a label back into an instance, or build a select control whose entries follow the same
 * index order.
 */
package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class
SecurityAccessTypeEnum
extends com.ibm.ccd.common.enums.Enum
{
	//
	//	instantiated values must be exactly the same as intValues[]
	//
	private SecurityAccessTypeEnum( String dbName, int strIndex, int intValue )
	{
		// Each instance gets index-aligned values from the three arrays, so the instance at
		// enums[1] carries the db name "privileges" and the int value 1.
		super( dbName, strIndex, intValue );
	}

	public static final SelectInputCtrl newDropDown( AustinContext austinContext, String controlKey )
	{
		return newDropDown( austinContext, controlKey, null );
	}

	public static final SelectInputCtrl newDropDown( AustinContext austinContext, String controlKey, String defaultValue )
	{
		// Label i and db name i go into the control together, so changing the order of one array
		// without the other would pair the wrong texts.
		SelectInputCtrl control = new SelectInputCtrl( austinContext, controlKey, getStrValues( austinContext ), getDbNames() );
		if ( defaultValue != null ) { control.setValue( defaultValue ); }
		return control;
	}

	public static final String[] dbNames = { "object_types", "privileges" };
	public static final int[] strIndices = { ResourceList.SECURITYACCESSTYPEENUM_ENUM_STR_OBJECT_TYPES,ResourceList.SECURITYACCESSTYPEENUM_ENUM_STR_PRIVILEGES };
	/**
	 * These arrays must stay declared before enums, because its initializer indexes them. A new
	 * value needs an entry in all three arrays, an instance, and matching int and enum constants.
	 */
	public static final int[] intValues = { 0,1 };

	//
	//	none of the following must be changed without considering it very carefully
	//
	private static final SecurityAccessTypeEnum[] enums = new SecurityAccessTypeEnum[] {
		new SecurityAccessTypeEnum( dbNames[ 0 ], strIndices[ 0 ], intValues[ 0 ] ),
		new SecurityAccessTypeEnum( dbNames[ 1 ], strIndices[ 1 ], intValues[ 1 ] )
	};

	//	int constants for each value
	public static final int OBJECT_TYPES = 0;
	public static final int PRIVILEGES = 1;


	//  Enum instances for each value
	public static final SecurityAccessTypeEnum OBJECT_TYPES_ENUM = enums[ 0 ];
	public static final SecurityAccessTypeEnum PRIVILEGES_ENUM = enums[ 1 ];


	private static Map dbNameToEnum = new HashMap();
	private static Map intValueToEnum = new HashMap();
	static
	{
		// Keys of intValueToEnum are strings, so 0 is stored as "0"; any lookup must convert its
		// int the same way.
		for ( int i = 0; i < dbNames.length; i++ ) { dbNameToEnum.put( dbNames[ i ], enums[ i ] ); intValueToEnum.put( intValues[ i ] + "", enums[ i ] ); }
	}

	public static final SecurityAccessTypeEnum[] getEnums() { return enums; }
	public static final String[] getDbNames() { return dbNames; }
	public static final int[] getIntValues() { return intValues; }
	/**
	 * The db name match is exact and case-sensitive, as with any String key in a HashMap, so
	 * "Privileges" is not found and null is returned.
	 */
	public static final SecurityAccessTypeEnum getEnumFromDbName( String dbName ) { return (SecurityAccessTypeEnum) dbNameToEnum.get( dbName ); }
	public static final SecurityAccessTypeEnum getEnumFromIntValue( int intValue ) { return (SecurityAccessTypeEnum) intValueToEnum.get( intValue + "" ); }

	public static final String[] getStrValues( AustinContext austinContext )
	{
		String[] strValues = new String[ strIndices.length ];
		// With two values, the result always has length 2, with the label for object_types first.
		for ( int i = 0; i < strIndices.length; i++ ) { strValues[ i ] = austinContext.getMessage( strIndices[ i ], null ); }
		return strValues;
	}

	public static final SecurityAccessTypeEnum getEnumFromStrValue( AustinContext austinContext, String strValue ) throws AustinException
	{
		// Each label is requested from the context again on every iteration. If neither label
		// equals strValue, an AustinException is thrown.
		for ( int i = 0; i < strIndices.length; i++ ) { if ( austinContext.getMessage( strIndices[ i ], null ).equals( strValue ) ) { return enums[ i ]; } }
		throw new AustinException( austinContext.getMessage( ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strValue } ) );
	}
}
