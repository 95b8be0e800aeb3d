package com.ibm.ccd.search.sql;

import com.ibm.ccd.search.parser.sym;

/**
 * SQL column type.
 * It basically fits into currently supported types in the AST
 * 
 */
public class SqlColumnType {
	
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * Default search result set column type if the true one is unknown. 
	 */
	public final static SqlColumnType UNKNOWN = new SqlColumnType("unknown");
	/**
	 * Search result set number column type. 
	 */
	public final static SqlColumnType NUMBER = new SqlColumnType("number");
	/**
	 * Search result set date column type.
	 */
	public final static SqlColumnType DATE = new SqlColumnType("date");
	/**
	 * Search result set string column type. 
	 */
	public final static SqlColumnType STRING = new SqlColumnType("string");
	/**
	 * Search result set boolean column type. 
	 */
	public final static SqlColumnType BOOL = new SqlColumnType("bool");
	/**
	 * Search result set item column type. 
	 */
	public final static SqlColumnType ITEM = new SqlColumnType("item");
	/**
	 * Search result set category column type.
	 */
	public final static SqlColumnType CATEGORY = new SqlColumnType("category");
	/**
	 * Search result set spec column type.
	 */
	public final static SqlColumnType SPEC = new SqlColumnType("spec");
	/**
	 * Search result set workflow step column type.
	 */
	public final static SqlColumnType STEP = new SqlColumnType("step");
	/**
	 * Search result set catalog column type.
	 */
	public final static SqlColumnType CATALOG = new SqlColumnType("catalog");
	/**
	 * Search result set hierarchy column type.
	 */
	public final static SqlColumnType HIERARCHY = new SqlColumnType("hierarchy");
	/**
	 * Search result set primary key column type.
	 */
	public final static SqlColumnType PK = new SqlColumnType("pk");
	/**
	 * Search result set name column type.
	 */
	public final static SqlColumnType NAME = new SqlColumnType("name");
	/**
	 * Search result set column type for some columns that needs special calculation.
	 */
	public final static SqlColumnType JAVA = new SqlColumnType("java");
	/**
	 * Search result set path column type.
	 */
	public final static SqlColumnType PATH = new SqlColumnType("path");
	/**
	 * Search result set type column type (e.g. item type).
	 */
	public final static SqlColumnType TYPE = new SqlColumnType("type");
	/**
	 * Search result set level column type.
	 */
	public final static SqlColumnType LEVEL = new SqlColumnType("level");
	/**
	 * Search result set reserved by column type.
	 */
	public final static SqlColumnType RESERVED_BY = new SqlColumnType("reserved_by");
	/**
	 * Search result set lookup table column type.
	 * This is column representing value of string for lookup table.
	 */
	public final static SqlColumnType LOOKUP_TABLE = new SqlColumnType("lookup_table");
	/**
	 * Search result set relationship column type.
	 */
	public final static SqlColumnType RELATIONSHIP = new SqlColumnType("relationship");
	/**
	 * Search result set item attribute path column type.
	 */
	public final static SqlColumnType ATTRIBUTE_PATH = new SqlColumnType("attribute_path");
	/**
	 * Search result set username column type.
	 */
	public final static SqlColumnType USERNAME = new SqlColumnType("username");
	/**
	 * String key item used in many/many link tables or lookup tables.
	 */
	public final static SqlColumnType LINK_STR_ITEM = new SqlColumnType("linked_str_item");
	/**
	 * Int key item used in many/many link tables or lookup tables.
	 */
	public final static SqlColumnType LINK_INT_ITEM = new SqlColumnType("linked_int_item");
	
	/**
	 * SqlColumnType type description.
	 */
	public final String type;

	/**
	 * SqlColumnType constructor. 
	 * @param type string type identifier
	 */
	public SqlColumnType(String type) {
		// Type strings should be unique, because equals compares only this string. Two instances
		// with the same string count as equal even where == checks elsewhere tell them apart.
		super();
		this.type = type;
	}

	public String toString() {
		return "SqlColumnType{" +
				"type='" + type + "'" +
				"}";
	}

	/**
	 * Get constant value type that corresponds to this sql column type.
	 * @return int constant type, Integer.MIN_VALUE if there is none
	 */
	public int getConstType() {
		// Checks use identity, so only the shared constants map to a const type; a new
		// SqlColumnType("number") returns Integer.MIN_VALUE.
		if (this == NUMBER) {
			return sym.LITERAL_NUMBER;
		}
		if (this == DATE) {
			return sym.DATE;
		}
		// All these text-like column types share the string constant type.
		if ((this == PK) || (this == PATH) || (this == LEVEL) || (this == ATTRIBUTE_PATH) ||
			(this == NAME) || (this == RESERVED_BY) || (this == LOOKUP_TABLE) || 
			(this == STRING)) {
			return sym.LITERAL_STRING;
		}
		if (this == BOOL) {
			return sym.LITERAL_BOOLEAN;
		}
		return Integer.MIN_VALUE;
	}

	/**
	 * Get operator IDs allowed to be applied to columns of the specified type.
	 * @return array of allowed operation IDs
	 */
	public int[] getOperators() {
		// NUMBER and DATE allow the same operator set. The IDs in these arrays are operator
		// identifiers, and OP_ISNULL appears in every non-empty list.
		if ((this == NUMBER) || (this == DATE)) {
			return new int[]{sym.OP_IN, sym.OP_GT, sym.OP_GE, sym.OP_LT, sym.OP_LE, sym.OP_EQ, sym.OP_NE, sym.OP_ISNULL};
		}
		if ((this == PK) || (this == PATH) || (this == ATTRIBUTE_PATH) ||
			(this == NAME)|| (this == TYPE) || (this == RESERVED_BY)) {
			// These types differ from the next group only by also allowing operator OP_EXISTS.
			return new int[]{sym.OP_ISNULL, sym.OP_IN, sym.OP_GT, sym.OP_GE, sym.OP_LT, sym.OP_LE, sym.OP_EQ, sym.OP_NE, sym.OP_LIKE, sym.OP_EXISTS};
		}
		if ((this == STRING) || (this == LEVEL) || (this == LOOKUP_TABLE)) {
			return new int[]{sym.OP_ISNULL, sym.OP_IN, sym.OP_GT, sym.OP_GE, sym.OP_LT, sym.OP_LE, sym.OP_EQ, sym.OP_NE, sym.OP_LIKE};
		}
		if (this == BOOL) {
			return new int[]{sym.OP_IN, sym.OP_EQ, sym.OP_NE, sym.OP_ISNULL};
		}
		if ((this == ITEM) || (this == CATEGORY) || 
			(this == RELATIONSHIP) || (this == LINK_STR_ITEM) || 
			(this == LINK_INT_ITEM) || (this == STEP) || (this == SPEC)) {
			// Object-like types allow only operators OP_ISNULL and OP_EXISTS. CATALOG and HIERARCHY
			// are not listed here and get no operators.
			return new int[]{sym.OP_ISNULL, sym.OP_EXISTS};
		}
		// An empty array, not null, is returned for types with no operators, so callers can
		// iterate it directly.
		return new int[]{};
	}
	
	private boolean isObject(){
		// STEP, LINK_STR_ITEM and LINK_INT_ITEM are not counted as objects, so NUMBER is not
		// accepted for them.
		return ((this == ITEM) || (this == CATEGORY) || (this == CATALOG)
			|| (this == HIERARCHY) || (this == SPEC) || (this == RELATIONSHIP));
			
	}

	/**
	 * Check if this SqlColumnType is compatible to the supplied actual type.
	 * @param actualType type to compare with
	 * @return true if this type is compatible to the actual one
	 */
	public boolean isCompatibleToActual(SqlColumnType actualType){
		if(this == actualType){
			return true;
		}
		 // relationshipItem query is union RI.src_id = item.id UNION RI.trg_id = item.id
		if((ITEM == this) && (RELATIONSHIP == actualType)){
			return true;
		}
		/*
		 * Special case for number and objects (item, category, catalog,
		 * hierarchy, spec, relationship): a number is accepted for them.
		 */
		if((this == NUMBER) && actualType.isObject()){
			return true;
		}
		// Expecting STRING accepts any actual type, so getString never fails the type check for a
		// valid index.
		if(this == STRING){
			return true;
		}
		return false;
	}
	
	/**
	 * hashCode is not overridden, so equal instances may hash differently; these types should not
	 * be used as hash keys by value.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof SqlColumnType) {
			SqlColumnType other = (SqlColumnType)obj;
			if (other.type.equals(this.type)) {
				return true;
			}
		}
		return false;
	}
	
}
