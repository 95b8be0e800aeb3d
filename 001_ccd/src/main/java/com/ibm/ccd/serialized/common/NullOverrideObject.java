/*
 * Shared marker objects that stand for an explicitly null value of one data type. Six instances
 * exist, one per type, each holding its null-override type byte and the byte size it takes when
 * written, counting one extra byte for the type character. Callers pick an instance either from a
 * basic type, through its database type, or from a stored type byte, where a plain type and its
 * null-override type map to the same instance. The constructor is private, so these constants are
 * the only instances.
 */
package com.ibm.ccd.serialized.common;

import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.DbTypeEnum;
import com.ibm.ccd.element.common.DBTypeUtility;

public class NullOverrideObject
{
	public final static String copyright="Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	////////////////////////////
	////////////////////////////   NULL OVERRIDE OBJECT
	////////////////////////////
	
	public static final NullOverrideObject NULL_OVERRIDE_BOOLEAN = new NullOverrideObject(SerializedTree.TYPE_NULL_OVERRIDE_BOOLEAN, 1);

	public static final NullOverrideObject NULL_OVERRIDE_INTEGER = new NullOverrideObject(SerializedTree.TYPE_NULL_OVERRIDE_INTEGER, SerializedTree.LENGTH_OF_INTEGER);
	
	public static final NullOverrideObject NULL_OVERRIDE_LONG = new NullOverrideObject(SerializedTree.TYPE_NULL_OVERRIDE_LONG, SerializedTree.LENGTH_OF_LONG);
	
	public static final NullOverrideObject NULL_OVERRIDE_DOUBLE = new NullOverrideObject(SerializedTree.TYPE_NULL_OVERRIDE_DOUBLE, SerializedTree.LENGTH_OF_DOUBLE);
	
	public static final NullOverrideObject NULL_OVERRIDE_STRING = new NullOverrideObject(SerializedTree.TYPE_NULL_OVERRIDE_STRING, SerializedTree.LENGTH_OF_EMPTY_STRING);
	
	public static final NullOverrideObject NULL_OVERRIDE_DATE = new NullOverrideObject(SerializedTree.TYPE_NULL_OVERRIDE_DATE, SerializedTree.LENGTH_OF_DATE);
	
	private byte m_dataType;
	
	private int m_emptyDataSizeIncludingTypeChar;
	
	private final static boolean DEBUG_MODE=false;

	private NullOverrideObject(byte nullDataType, int lengthOfDataTypeWithoutTypeChar) {
		m_dataType=nullDataType;
		// Adds one byte for the type character; the boolean marker passes 1, so its written size
		// is 2.
		m_emptyDataSizeIncludingTypeChar = 1 + lengthOfDataTypeWithoutTypeChar;
	}
	
	public byte getDataType() {
		return m_dataType;
	}

	/**
	 * Flags map to boolean before the database type is checked; database types other than NUMBER,
	 * INTEGER, VARCHAR2 and DATE throw.
	 */
	public static NullOverrideObject getNullObjectForBasicType(BasicTypeEnum type) 
	{
		// Flags are checked first, so they never reach the database-type lookup.
		if (type== BasicTypeEnum.FLAG_ENUM)
		{
			return NULL_OVERRIDE_BOOLEAN;
		}
		DbTypeEnum dbType = DBTypeUtility.getDbTypeForBasicType(type);
		switch (dbType.num) {
			case DbTypeEnum.NUMBER:
				return NULL_OVERRIDE_DOUBLE;
			case DbTypeEnum.INTEGER:
				return NULL_OVERRIDE_INTEGER;
			case DbTypeEnum.VARCHAR2:
				return NULL_OVERRIDE_STRING;
			case DbTypeEnum.DATE:
				return NULL_OVERRIDE_DATE;
			default:
				// NULL_OVERRIDE_LONG is never returned from this method; it is reachable only
				// through getNullOverrideObjectForDataType.
				throw new InvalidSerializationDataTypeException("Invalid type: "+dbType);	
		}
	}
	
	/**
	 * A plain type byte and its null-override byte give the same instance, e.g. TYPE_INTEGER and
	 * TYPE_NULL_OVERRIDE_INTEGER both return NULL_OVERRIDE_INTEGER.
	 */
	static NullOverrideObject getNullOverrideObjectForDataType(byte dataType) throws InvalidSerializationDataTypeException {
		switch (dataType) {
			case SerializedTree.TYPE_NULL_OVERRIDE_BOOLEAN:
			case SerializedTree.TYPE_BOOLEAN:
				return NULL_OVERRIDE_BOOLEAN;
			case SerializedTree.TYPE_NULL_OVERRIDE_DATE:
			case SerializedTree.TYPE_DATE:
				return NULL_OVERRIDE_DATE;
			case SerializedTree.TYPE_NULL_OVERRIDE_DOUBLE:
			case SerializedTree.TYPE_DOUBLE:
				return NULL_OVERRIDE_DOUBLE;
			case SerializedTree.TYPE_NULL_OVERRIDE_INTEGER:
			case SerializedTree.TYPE_INTEGER:
				return NULL_OVERRIDE_INTEGER;
			case SerializedTree.TYPE_NULL_OVERRIDE_LONG:
			case SerializedTree.TYPE_LONG:
				return NULL_OVERRIDE_LONG;
			case SerializedTree.TYPE_NULL_OVERRIDE_STRING:
			case SerializedTree.TYPE_STRING:
				return NULL_OVERRIDE_STRING;
		}
		// Reached only when no case matched, since every case returns.
		throw new InvalidSerializationDataTypeException("Invalid data type '"+dataType);
	}
	
	int getEmptyDataSizeIncludingTypeChar() {
		return m_emptyDataSizeIncludingTypeChar;
	}

	public String toString()
	{
		// Prints as an empty string, so concatenating the marker into text adds nothing;
		// getDebugString shows the type instead.
		return "";
	}
	
	public String getDebugString()
	{
		return "[NullOverrideObject: type = "+m_dataType+" ]";
	}
	
}
