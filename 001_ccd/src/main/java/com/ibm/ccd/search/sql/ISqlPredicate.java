package com.ibm.ccd.search.sql;

/**
 * Generic interface for anything that can be included in WHERE clause as predicate.
 * 
 */
public interface ISqlPredicate {
	
	String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * Get sql statement for this part of where clause.
	 * @return sql predicate statement
	 */
	public String toSQL();
	
}
