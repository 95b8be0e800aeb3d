/*
 * Static lookup tables translate XML Schema built-in type names and facet names into internal type
 * and facet codes, translate them back, and list the facets each main W3C type allows. Each table
 * is a flat array of key/value pairs that the static initializer copies into a HashMap when the
 * class loads, so each lookup is one map get. Several translations are many-to-one: "int", "long"
 * and "byte" all become INTEGER_ENUM.db, but the reverse map turns INTEGER_ENUM.db back into
 * "integer" only, so a round trip does not keep the original type. No method writes to the maps
 * after initialization, so every method is a read-only static lookup.
 */
package com.ibm.ccd.content.impexp.xml_schema.impl.ccd;

import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.content.impexp.xml_schema.XSDQualifiedName;

import java.util.HashMap;
import java.util.Map;

/**
 * Translates between W3C XML Schema data types and facets and the internal
 * basic types and schema facets.
 */
public class Translator {
	
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/*** Facet Map constants *********************************/
	/** 
	 * W3C type name / internal type pairs.
	 */
	private static String[] m_w3cTypeToTrigoType = {
		"string", BasicTypeEnum.STRING_ENUM.db,
		"boolean", BasicTypeEnum.FLAG_ENUM.db,
		"decimal", BasicTypeEnum.NUMBER_ENUM.db,
		"float", BasicTypeEnum.NUMBER_ENUM.db,
		"double", BasicTypeEnum.NUMBER_ENUM.db,
		"time", BasicTypeEnum.DATE_ENUM.db,
		"dateTime", BasicTypeEnum.DATE_ENUM.db,
		"date", BasicTypeEnum.DATE_ENUM.db,
		"hexBinary", BasicTypeEnum.BINARY_ENUM.db,
		"base64Binary", BasicTypeEnum.BINARY_ENUM.db,
		"anyURI", BasicTypeEnum.URL_ENUM.db,
		"QName", BasicTypeEnum.STRING_ENUM.db,
		"NOTATION", BasicTypeEnum.STRING_ENUM.db,
		"normalizedString", BasicTypeEnum.STRING_ENUM.db,
		"token", BasicTypeEnum.STRING_ENUM.db,
		"language", BasicTypeEnum.STRING_ENUM.db,
		"IDREFS", BasicTypeEnum.STRING_ENUM.db,
		"ENTITIES", BasicTypeEnum.STRING_ENUM.db,
		"NMTOKEN", BasicTypeEnum.STRING_ENUM.db,
		"NMTOKENS", BasicTypeEnum.STRING_ENUM.db,
		"Name", BasicTypeEnum.STRING_ENUM.db,
		"NCName", BasicTypeEnum.STRING_ENUM.db,
		"ID", BasicTypeEnum.STRING_ENUM.db,
		"IDREF", BasicTypeEnum.STRING_ENUM.db,
		"ENTITY", BasicTypeEnum.STRING_ENUM.db,
		"integer", BasicTypeEnum.INTEGER_ENUM.db,
		"nonPositiveInteger", BasicTypeEnum.INTEGER_ENUM.db,
		"negativeInteger", BasicTypeEnum.INTEGER_ENUM.db,
		"long", BasicTypeEnum.INTEGER_ENUM.db,
		"int", BasicTypeEnum.INTEGER_ENUM.db,
		"short", BasicTypeEnum.INTEGER_ENUM.db,
		"byte", BasicTypeEnum.INTEGER_ENUM.db,
		"nonNegativeInteger", BasicTypeEnum.INTEGER_ENUM.db,
		"unsignedLong", BasicTypeEnum.INTEGER_ENUM.db,
		"unsignedInt", BasicTypeEnum.INTEGER_ENUM.db,
		"unsignedShort", BasicTypeEnum.INTEGER_ENUM.db,
		"unsignedByte", BasicTypeEnum.INTEGER_ENUM.db,
		"positiveInteger", BasicTypeEnum.INTEGER_ENUM.db
	};

	/** 
	 * Xerces facet name / internal schema facet pairs.
	 */
	private static String[] m_xercesFacetToTrigoFacet = {
		"length", null,								// no corresponding facet
		"minLength", SchemaFacetEnum.MINLENGTH_ENUM.db,
		"maxLength", SchemaFacetEnum.MAXLENGTH_ENUM.db,
		"whitespace", SchemaFacetEnum.WHITESPACE_ENUM.db,
		"maxInclusive", SchemaFacetEnum.MAX_INCLUSIVE_ENUM.db,
		"maxExclusive", SchemaFacetEnum.MAX_EXCLUSIVE_ENUM.db,
		"minInclusive", SchemaFacetEnum.MIN_INCLUSIVE_ENUM.db,
		"minExclusive", SchemaFacetEnum.MIN_EXCLUSIVE_ENUM.db,
		"totalDigits", SchemaFacetEnum.MAXLENGTH_ENUM.db,
		"fractionDigits", SchemaFacetEnum.PRECISION_ENUM.db
	};
	
	/**
	 * Keyed by the internal type's db code. GROUPING_ENUM maps to null, so looking it up gives the
	 * same null as an unknown code. DATE_ENUM always comes back as "dateTime", even though "time",
	 * "date" and "dateTime" all map into it.
	 */
	private static String[] m_trigoTypeToW3cType = {
		BasicTypeEnum.BINARY_ENUM.db, "hexBinary",
		BasicTypeEnum.CATEGORY_ENUM.db, "string",
		BasicTypeEnum.CURRENCY_ENUM.db, "decimal",
		BasicTypeEnum.DATE_ENUM.db, "dateTime",
		BasicTypeEnum.FLAG_ENUM.db, "boolean",
		BasicTypeEnum.GROUPING_ENUM.db, null,
		BasicTypeEnum.IMAGE_ENUM.db, "hexBinary",
		BasicTypeEnum.IMAGE_URL_ENUM.db, "anyURI",
		BasicTypeEnum.INTEGER_ENUM.db, "integer",
		BasicTypeEnum.LOOKUP_TABLE_ENUM.db, "string",
		BasicTypeEnum.NUMBER_ENUM.db, "decimal",
		BasicTypeEnum.NUMBER_ENUMERATION_ENUM.db, "decimal",
		BasicTypeEnum.PASSWORD_ENUM.db, "string",
		BasicTypeEnum.RELATIONSHIP_ENUM.db, "string",
		BasicTypeEnum.SEQUENCE_ENUM.db, "integer",
		BasicTypeEnum.STRING_ENUM.db, "string",
		BasicTypeEnum.STRING_ENUMERATION_ENUM.db, "string",
		BasicTypeEnum.THUMBNAIL_IMAGE_ENUM.db, "hexBinary",
		BasicTypeEnum.THUMBNAIL_IMAGE_URL_ENUM.db, "anyURI",
		BasicTypeEnum.URL_ENUM.db, "anyURI",
		BasicTypeEnum.LONG_TEXT_ENUM.db, "string",
		BasicTypeEnum.TIMEZONE_ENUM.db, "string"
	};

	/**
	 * Keys here are literal strings, not SchemaFacetEnum db values, so callers must pass these
	 * exact spellings. PRECISION and SCALE both yield "fractionDigits", and both enumeration kinds
	 * yield "enumeration".
	 */
	private static String[] m_trigoFacetToW3cFacet = {
		"MAXLENGTH", "maxLength",
		"MAX_EXCLUSIVE", "maxExclusive",
		"MAX_INCLUSIVE", "maxInclusive",
		"MINLENGTH", "minLength",
		"MIN_EXCLUSIVE", "minExclusive",
		"MIN_INCLUSIVE", "minInclusive",
		"NUMBER_ENUMERATION", "enumeration",
		"STRING_ENUMERATION", "enumeration",
		"WHITESPACE", "whiteSpace",
		"PRECISION", "fractionDigits",
		"SCALE", "fractionDigits",
		"PATTERN", "pattern",
		"MAXLENGTH_DECIMAL", "totalDigits"
	};

	
	/**** Maps built from the above tables *******************************************/
	private static Map m_w3cTypeToTrigoTypeMap = new HashMap();
	private static Map m_xercesFacetToTrigoFacetMap = new HashMap();
	private static Map m_trigoTypeToW3cTypeMap = new HashMap();
	private static Map m_trigoFacetToW3cFacetMap = new HashMap();

	// for document validation
	private static Map m_w3cTypeValidRestrictions = new HashMap();

	// initialize maps here; each table holds key/value pairs
	static {
		// Each pass reads the key at i and the value at ++i, so i advances by two. An odd-length
		// table would throw ArrayIndexOutOfBoundsException during class initialization and leave
		// the class unusable. If a key appears twice, the later pair overwrites the earlier one.
		for( int i = 0; i < m_w3cTypeToTrigoType.length; ++i )
			m_w3cTypeToTrigoTypeMap.put(m_w3cTypeToTrigoType[i], m_w3cTypeToTrigoType[++i]);
		for( int i = 0; i < m_xercesFacetToTrigoFacet.length; ++i )
			m_xercesFacetToTrigoFacetMap.put(m_xercesFacetToTrigoFacet[i], m_xercesFacetToTrigoFacet[++i]);
		for( int i = 0; i < m_trigoTypeToW3cType.length; ++i )
			m_trigoTypeToW3cTypeMap.put(m_trigoTypeToW3cType[i], m_trigoTypeToW3cType[++i]);
		for( int i = 0; i < m_trigoFacetToW3cFacet.length; ++i )
			m_trigoFacetToW3cFacetMap.put(m_trigoFacetToW3cFacet[i], m_trigoFacetToW3cFacet[++i]);

		// Allowed facets per W3C type name, read by isRestrictionValidForW3cDataType. Only seven
		// names are keyed: string, dateTime, decimal, integer, hexBinary, anyURI and boolean.
		// These are exactly the targets of m_trigoTypeToW3cType.
		String[] stringRestrictions = {"enumeration", "length", "maxLength", 
					"minLength", "pattern", "whiteSpace"};
		m_w3cTypeValidRestrictions.put("string", stringRestrictions);
		String[] dateTimeRestrictions = {"enumeration", "maxExclusive", "minExclusive",
					"minInclusive", "maxInclusive", "pattern", "whiteSpace"};
		m_w3cTypeValidRestrictions.put("dateTime", dateTimeRestrictions);
		String[] decimalRestrictions = {"enumeration", "fractionDigits", "maxExclusive",
					"minExclusive", "minInclusive", "maxInclusive", "pattern", "totalDigits", "whiteSpace"};
		m_w3cTypeValidRestrictions.put("decimal", decimalRestrictions);
		String[] integerRestrictions = {"enumeration", 
				"maxExclusive", "minExclusive", "minInclusive", "maxInclusive", 
				"pattern", "totalDigits", "whiteSpace"};
		m_w3cTypeValidRestrictions.put("integer", integerRestrictions);
		String[] hexBinaryRestrictions = {"enumeration",
				"maxExclusive", "minExclusive", "minInclusive", "maxInclusive", 
				"pattern", "whiteSpace"};
		m_w3cTypeValidRestrictions.put("hexBinary", hexBinaryRestrictions);
		String[] anyUriRestrictions = {"enumeration",
				"maxExclusive", "minExclusive", "minInclusive", "maxInclusive", 
				"pattern", "whiteSpace"};
		m_w3cTypeValidRestrictions.put("anyURI", anyUriRestrictions);
		// Boolean allows only pattern and whiteSpace, so enumeration or any range facet on a
		// boolean is reported invalid.
		String[] booleanRestrictions = {
				"pattern", "whiteSpace"};
		m_w3cTypeValidRestrictions.put("boolean", booleanRestrictions);
	}

	/****************************************
	 * Methods for translation lookups
	 ****************************************/

	/**
	 * applies to W3C types only
	 * NOTE: types outside the W3C schema namespaces are returned as null.
	 */
	public static String w3cTypeToTrigoType(XSDQualifiedName w3cType) {
		// A null qualified name defaults to STRING_ENUM.db rather than null. Example: namespace
		// XMLSchema with name "unsignedShort" gives INTEGER_ENUM.db. Name "gYear" in that
		// namespace gives null because it is not in the table. Any name in another namespace gives
		// null.
		if( w3cType == null )
			return BasicTypeEnum.STRING_ENUM.db;
		else if(( "http://www.w3.org/2001/XMLSchema".equals(w3cType.namespace) )
				|| ( "http://www.w3.org/2001/XMLSchema-datatypes".equals(w3cType.namespace) ))
			return (String) m_w3cTypeToTrigoTypeMap.get(w3cType.name);
		else
			return null;
	}

	/** 
	 * Maps a Xerces facet name to the internal schema facet.
	 */
	public static String xercesFacetToTrigoFacet(String trigoType) {
		// Returns null both for unknown names and for "length", which is present with a null
		// value, so a caller cannot tell the two apart. Keys are matched exactly and are
		// case-sensitive.
		return (String) m_xercesFacetToTrigoFacetMap.get(trigoType);
	}

	/**
	 * applies to internal types only
	 * Used to find w3c types
	 */
	public static String trigoTypeToW3cType(String trigoType) {
		// Example: CURRENCY_ENUM.db gives "decimal", while GROUPING_ENUM.db gives null, the same
		// result as an unmapped code.
		return (String) m_trigoTypeToW3cTypeMap.get(trigoType);
	}
	
	public static String trigoFacetToW3cFacet(String trigoFacet) {
		// Example: "SCALE" gives "fractionDigits"; any string that is not a key gives null.
		String w3cFacet = (String) m_trigoFacetToW3cFacetMap.get(trigoFacet);
		
		return w3cFacet;
	}
	
	
	/**
	 * Scans the type's allowed list from start to end. Example: ("decimal", "totalDigits") is
	 * true, ("integer", "fractionDigits") is false, and ("date", anything) is false because "date"
	 * has no entry. A null type finds no entry in the HashMap.
	 */
	public static boolean isRestrictionValidForW3cDataType(String w3cDataType, String restriction) {
		String[] w3cTypeRestrictions = (String[]) m_w3cTypeValidRestrictions.get(w3cDataType);

		// A null restriction never matches, since equals(null) is false for every listed string.
		if(( w3cTypeRestrictions != null ) && ( w3cTypeRestrictions.length > 0 ))
			for( int i = 0; i < w3cTypeRestrictions.length; ++i )
				if( w3cTypeRestrictions[i].equals(restriction) )
					return true;

		// Reached when the type has no entry or the facet is not in its list.
		return false;
	}

}
