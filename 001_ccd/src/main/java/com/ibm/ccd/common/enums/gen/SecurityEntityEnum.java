/*
 * Defines three security entity values. Each value is tied to a db name, a label resource key and
 * an int value through a shared index across parallel arrays. Static initialization creates the
 * instances from those arrays and then indexes them by db name and by int value. Lookup by label
 * text scans the messages from an AustinContext, and newDropDown uses the same index order for its
 * labels and names.
 */
package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class
SecurityEntityEnum
extends com.ibm.ccd.common.enums.Enum
{
	//
	//	instantiated values must be exactly the same as intValues[]
	//
	private SecurityEntityEnum( String dbName, int strIndex, int intValue )
	{
		// Since instance i is built from intValues[i] = i, OBJECT_ACTION_ENUM at enums[2] has the
		// int value 2, matching the OBJECT_ACTION constant.
		super( dbName, strIndex, intValue );
	}

	public static final SelectInputCtrl newDropDown( AustinContext austinContext, String controlKey )
	{
		return newDropDown( austinContext, controlKey, null );
	}

	public static final SelectInputCtrl newDropDown( AustinContext austinContext, String controlKey, String defaultValue )
	{
		// getStrValues and getDbNames both return three entries in enums order, so the control
		// lists object type, object group and object action in that sequence.
		SelectInputCtrl control = new SelectInputCtrl( austinContext, controlKey, getStrValues( austinContext ), getDbNames() );
		if ( defaultValue != null ) { control.setValue( defaultValue ); }
		return control;
	}

	public static final String[] dbNames = { "object_type", "object_group", "object_action" };
	public static final int[] strIndices = { ResourceList.SECURITYENTITYENUM_ENUM_STR_OBJECT_TYPE,ResourceList.SECURITYENTITYENUM_ENUM_STR_OBJECT_GROUP,ResourceList.SECURITYENTITYENUM_ENUM_STR_OBJECT_ACTION };
	/**
	 * The three arrays must keep the same length and order, because the enums initializer and the
	 * static block index them all with one shared i.
	 */
	public static final int[] intValues = { 0,1,2 };

	//
	//	none of the following must be changed without considering it very carefully
	//
	private static final SecurityEntityEnum[] enums = new SecurityEntityEnum[] {
		new SecurityEntityEnum( dbNames[ 0 ], strIndices[ 0 ], intValues[ 0 ] ),
		new SecurityEntityEnum( dbNames[ 1 ], strIndices[ 1 ], intValues[ 1 ] ),
		new SecurityEntityEnum( dbNames[ 2 ], strIndices[ 2 ], intValues[ 2 ] )
	};

	//	int constants for each value
	public static final int OBJECT_TYPE = 0;
	public static final int OBJECT_GROUP = 1;
	public static final int OBJECT_ACTION = 2;


	//  Enum instances for each value
	public static final SecurityEntityEnum OBJECT_TYPE_ENUM = enums[ 0 ];
	public static final SecurityEntityEnum OBJECT_GROUP_ENUM = enums[ 1 ];
	public static final SecurityEntityEnum OBJECT_ACTION_ENUM = enums[ 2 ];


	private static Map dbNameToEnum = new HashMap();
	private static Map intValueToEnum = new HashMap();
	static
	{
		// Runs once, when the class is initialized, after enums has been built. It registers each
		// instance under its db name and under its int value as a string, e.g. "1" for
		// object_group.
		for ( int i = 0; i < dbNames.length; i++ ) { dbNameToEnum.put( dbNames[ i ], enums[ i ] ); intValueToEnum.put( intValues[ i ] + "", enums[ i ] ); }
	}

	public static final SecurityEntityEnum[] getEnums() { return enums; }
	public static final String[] getDbNames() { return dbNames; }
	public static final int[] getIntValues() { return intValues; }
	/**
	 * Both lookups return null for a key that was never registered, such as "object" or the int 3,
	 * so callers must check the result.
	 */
	public static final SecurityEntityEnum getEnumFromDbName( String dbName ) { return (SecurityEntityEnum) dbNameToEnum.get( dbName ); }
	public static final SecurityEntityEnum getEnumFromIntValue( int intValue ) { return (SecurityEntityEnum) intValueToEnum.get( intValue + "" ); }

	public static final String[] getStrValues( AustinContext austinContext )
	{
		String[] strValues = new String[ strIndices.length ];
		// Entry i is the label for enums[i], fetched with no message arguments.
		for ( int i = 0; i < strIndices.length; i++ ) { strValues[ i ] = austinContext.getMessage( strIndices[ i ], null ); }
		return strValues;
	}

	public static final SecurityEntityEnum getEnumFromStrValue( AustinContext austinContext, String strValue ) throws AustinException
	{
		// Returns the first instance whose label equals strValue exactly. Otherwise it throws an
		// AustinException whose message carries strValue.
		for ( int i = 0; i < strIndices.length; i++ ) { if ( austinContext.getMessage( strIndices[ i ], null ).equals( strValue ) ) { return enums[ i ]; } }
		throw new AustinException( austinContext.getMessage( ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strValue } ) );
	}
}
