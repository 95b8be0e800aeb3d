/*
 * Holds a prebuilt SQL predicate string and returns it verbatim from toSQL, so
 * CompoundSqlPredicate can join it with other predicates.
 */
package com.ibm.ccd.search.sql;

/**
 * SQL predicate given as a ready sql statement. 
 * 
 */
public class AtomicSqlPredicate implements ISqlPredicate {
	
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	String m_sqlStr;
	
	public AtomicSqlPredicate(String sqlStr) {
		m_sqlStr = sqlStr;
	}
	
	public String toSQL() {
		// No parentheses are added here; only the OR join in CompoundSqlPredicate wraps each side.
		return m_sqlStr;
	}
	
}
