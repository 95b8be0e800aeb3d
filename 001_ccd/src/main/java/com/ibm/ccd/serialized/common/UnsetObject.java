/*
 * Describes the placeholder for a field with no value in a serialized tree, with one shared
 * instance per leaf type. Each instance pairs the uppercase unset type code with the number of
 * bytes an empty value takes, counting its leading type byte. Callers get an instance in one of
 * two ways: from a basic type, through its database type, or from any of the three codes (value,
 * unset, null override) of one base type. A parallel lookup gives the tree's magic index for the
 * same grouping of codes. Unknown types throw InvalidSerializationDataTypeException.
 */
package com.ibm.ccd.serialized.common;

import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.DbTypeEnum;
import com.ibm.ccd.element.common.DBTypeUtility;

public class UnsetObject {
	public final static String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";

	private static final boolean DEBUG_MODE = false;

	/**
	 * Type code written for the empty value; each shared instance is given one of the TYPE_UNSET_*
	 * codes.
	 */
	private byte m_dataType;
	/**
	 * Byte count of an empty value of this type. UNSET_BOOLEAN passes 1, so it holds 2.
	 */
	private int m_emptyDataSizeIncludingTypeChar;

	/**
	 * Private, so the six constants below are the only instances.
	 */
	private UnsetObject(byte nullDataType, int lengthOfDataTypeWithoutTypeChar) {
		m_dataType = nullDataType;
		m_emptyDataSizeIncludingTypeChar = lengthOfDataTypeWithoutTypeChar + 1; // +1
																				// is
																				// for
																				// the
																				// type
																				// char
	}

	public byte getDataType() {
		return m_dataType;
	}
	
	/**
	 * Flag types return UNSET_BOOLEAN without a database type lookup. Every other basic type is
	 * resolved through DBTypeUtility, and the result is switched on its number.
	 */
	public static UnsetObject getUnsetObjectForBasicType(BasicTypeEnum type){
		if (type == BasicTypeEnum.FLAG_ENUM) {
			return UNSET_BOOLEAN;
		}
		DbTypeEnum dbType = DBTypeUtility.getDbTypeForBasicType(type);
		// Only db types NUMBER, INTEGER, VARCHAR2 and DATE are handled here; long has no entry, and
		// any other number throws.
		switch (dbType.num) {
		case DbTypeEnum.NUMBER:
			return UNSET_DOUBLE;
		case DbTypeEnum.INTEGER:
			return UNSET_INTEGER;
		case DbTypeEnum.VARCHAR2:
			return UNSET_STRING;
		case DbTypeEnum.DATE:
			return UNSET_DATE;
		default:
			throw new InvalidSerializationDataTypeException("Invalid type: "+dbType);
		}
	}

	/**
	 * The value, unset and null-override codes of one base type all map to the same instance; for
	 * example 'i', 'I' and 'j' all give UNSET_INTEGER. The exception message shows the byte as a
	 * decimal number, not as a character.
	 */
	public static UnsetObject getUnsetObjectForDataType(byte dataType) {
		switch (dataType) {
		case SerializedTree.TYPE_UNSET_INTEGER:
		case SerializedTree.TYPE_NULL_OVERRIDE_INTEGER:
		case SerializedTree.TYPE_INTEGER:
			return UNSET_INTEGER;

		case SerializedTree.TYPE_UNSET_LONG:
		case SerializedTree.TYPE_NULL_OVERRIDE_LONG:
		case SerializedTree.TYPE_LONG:
			return UNSET_LONG;

		case SerializedTree.TYPE_UNSET_DOUBLE:
		case SerializedTree.TYPE_NULL_OVERRIDE_DOUBLE:
		case SerializedTree.TYPE_DOUBLE:
			return UNSET_DOUBLE;

		case SerializedTree.TYPE_UNSET_STRING:
		case SerializedTree.TYPE_NULL_OVERRIDE_STRING:
		case SerializedTree.TYPE_STRING:
			return UNSET_STRING;

		case SerializedTree.TYPE_UNSET_DATE:
		case SerializedTree.TYPE_NULL_OVERRIDE_DATE:
		case SerializedTree.TYPE_DATE:
			return UNSET_DATE;

		case SerializedTree.TYPE_UNSET_BOOLEAN:
		case SerializedTree.TYPE_NULL_OVERRIDE_BOOLEAN:
		case SerializedTree.TYPE_BOOLEAN:
			return UNSET_BOOLEAN;
		default:
			throw new InvalidSerializationDataTypeException("Invalid data type '"
					+ dataType);
		}
	}

	/**
	 * Uses the same grouping of codes as getUnsetObjectForDataType, so the two switches must be
	 * changed together when a type is added.
	 */
	public static int getUnsetMagicIndexForDataType(byte dataType) {
		switch (dataType) {
		case SerializedTree.TYPE_UNSET_INTEGER:
		case SerializedTree.TYPE_NULL_OVERRIDE_INTEGER:
		case SerializedTree.TYPE_INTEGER:
			return SerializedTree.MAGIC_INDEX_UNSET_INTEGER;

		case SerializedTree.TYPE_UNSET_LONG:
		case SerializedTree.TYPE_NULL_OVERRIDE_LONG:
		case SerializedTree.TYPE_LONG:
			return SerializedTree.MAGIC_INDEX_UNSET_LONG;

		case SerializedTree.TYPE_UNSET_DOUBLE:
		case SerializedTree.TYPE_NULL_OVERRIDE_DOUBLE:
		case SerializedTree.TYPE_DOUBLE:
			return SerializedTree.MAGIC_INDEX_UNSET_DOUBLE;

		case SerializedTree.TYPE_UNSET_STRING:
		case SerializedTree.TYPE_NULL_OVERRIDE_STRING:
		case SerializedTree.TYPE_STRING:
			return SerializedTree.MAGIC_INDEX_UNSET_STRING;

		case SerializedTree.TYPE_UNSET_DATE:
		case SerializedTree.TYPE_NULL_OVERRIDE_DATE:
		case SerializedTree.TYPE_DATE:
			return SerializedTree.MAGIC_INDEX_UNSET_DATE;

		case SerializedTree.TYPE_UNSET_BOOLEAN:
		case SerializedTree.TYPE_NULL_OVERRIDE_BOOLEAN:
		case SerializedTree.TYPE_BOOLEAN:
			return SerializedTree.MAGIC_INDEX_UNSET_BOOLEAN;
		default:
			throw new InvalidSerializationDataTypeException("Invalid data type '"
					+ dataType);
		}
	}

	/**
	 * These constants are declared after the lookup methods but are set during class
	 * initialization, before any of those methods can be called from outside this class.
	 */
	public static final UnsetObject UNSET_BOOLEAN = new UnsetObject(
			SerializedTree.TYPE_UNSET_BOOLEAN, 1);
	public static final UnsetObject UNSET_INTEGER = new UnsetObject(
			SerializedTree.TYPE_UNSET_INTEGER, SerializedTree.LENGTH_OF_INTEGER);
	public static final UnsetObject UNSET_LONG = new UnsetObject(
			SerializedTree.TYPE_UNSET_LONG, SerializedTree.LENGTH_OF_LONG);
	public static final UnsetObject UNSET_DOUBLE = new UnsetObject(
			SerializedTree.TYPE_UNSET_DOUBLE, SerializedTree.LENGTH_OF_DOUBLE);
	public static final UnsetObject UNSET_STRING = new UnsetObject(
			SerializedTree.TYPE_UNSET_STRING, SerializedTree.LENGTH_OF_EMPTY_STRING);
	public static final UnsetObject UNSET_DATE = new UnsetObject(
			SerializedTree.TYPE_UNSET_DATE, SerializedTree.LENGTH_OF_DATE);

	public int getEmptyDataSizeIncludingTypeChar() {
		return m_emptyDataSizeIncludingTypeChar;
	}

	/**
	 * Returns an empty string, so an unset value joined into a string adds nothing; getDebugString
	 * shows the type code instead.
	 */
	public String toString() {
		return "";
	}

	public String getDebugString() {
		return "[UnsetObject: type = " + m_dataType + " ]";
	}

}
