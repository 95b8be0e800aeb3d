package com.ibm.ccd.search.sql;

import com.ibm.ccd.search.parser.sym;

/**
 * SQL predicate that represents logically connected pair of predicates.
 * 
 */
public class CompoundSqlPredicate implements ISqlPredicate {
	
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	ISqlPredicate m_lhs;
	int op;
	ISqlPredicate m_rhs;
	
	public CompoundSqlPredicate(
		ISqlPredicate lhs, int op, ISqlPredicate rhs) {
		super();
		m_lhs = lhs;
		this.op = op;
		m_rhs = rhs;
	}
	
	public String toSQL() {		
		// OP_AND is the logical AND operator id; anything else is joined with OR
		if (sym.OP_AND == op) {
			return m_lhs.toSQL() + "\n     and " + m_rhs.toSQL();
		}
		// Both operands and the whole OR are parenthesized, so it stays intact when it sits inside
		// an AND.
		return "((" + m_lhs.toSQL() + ")\n      or (" + m_rhs.toSQL() + "))";
	}
	
}
