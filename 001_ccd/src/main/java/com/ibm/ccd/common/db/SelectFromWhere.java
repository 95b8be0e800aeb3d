package com.ibm.ccd.common.db;

import com.ibm.ccd.common.util.StringUtils;

/**
 * Holds the separate pieces of a database query, specifically the "SELECT" result fields/values, the source "FROM", and "WHERE" conditions; and
 * generates the complete SELECT statement and a corresponding SELECT COUNT(1) statement. Note that pieces such as the sort order are not handled
 * in this class; it's assumed they will be generated as part of the FROM condition or other methods may be specified elsewhere.
 * 
 */
public class SelectFromWhere {
	public static final String copyright =
		"Licensed Material - Property of Sample Vendor , 5724-I68. Copyright Sample Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	private String _select;
	private String _from;
	private String _where;

	/**
	 * Creates a new object with the given select/from/where strings.
	 * 
	 * @param select The fields/values to be selected, which would be placed after the "SELECT" in the query.
	 * @param from The "FROM" condition in the query.
	 * @param where The "WHERE" condition in the query, which can be null for no condition.
	 */
	public SelectFromWhere(String select, String from, String where) {
		_select = select;
		_from = from;
		_where = where;
	}

	/**
	 * @return The select value.
	 */
	public String getSelect() {
		return _select;
	}

	/**
	 * @return The from value.
	 */
	public String getFrom() {
		return _from;
	}

	/**
	 * @return The where value.
	 */
	public String getWhere() {
		return _where;
	}

	/**
	 * @return a SQL query precisely counting the rows returned from getQuery()
	 */
	public String getCountQuery() {
		// The full query is wrapped as a derived table, so the count matches whatever FROM and
		// WHERE would return, joins included.
		return "\n" +
			" SELECT COUNT(1) \n" +
			"   FROM ( SELECT * \n" +
			((!StringUtils.isEmpty(_from)) ? ("   FROM " + _from) : null) + "\n" +
			((!StringUtils.isEmpty(_where)) ? ("  WHERE " + _where) : "") + "\n" +
			"        ) " + // end of the derived table
			" ";
	}	
	
	/**
	 * @return The complete SQL query generated from the components specified in the query.
	 */
	public String getQuery() {
		// An empty SELECT or FROM part puts the text "null" into the query, while an empty WHERE
		// just leaves the clause out.
		return "\n" +
			((!StringUtils.isEmpty(_select)) ? (" SELECT " + _select) : null) + "\n" +
			((!StringUtils.isEmpty(_from)) ? ("   FROM " + _from) : null) + "\n" +
			((!StringUtils.isEmpty(_where)) ? ("  WHERE " + _where) : "");
	}
}
