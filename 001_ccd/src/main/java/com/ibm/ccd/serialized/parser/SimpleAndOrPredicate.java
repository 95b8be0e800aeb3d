/*
 * Joins two simple predicates under a logical operator; the class only stores the two operands and
 * the operator, and prints them as a parenthesised && or || expression.
 */
package com.ibm.ccd.serialized.parser;

import com.ibm.ccd.serialized.interfaces.ISimplePredicate;

public class SimpleAndOrPredicate implements ISimplePredicate {
    public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";

    ISimplePredicate m_p1;

    ISimplePredicate m_p2;

    int m_iOp;

    public SimpleAndOrPredicate(ISimplePredicate p1, int iOp, ISimplePredicate p2) {
        m_p1 = p1;
        m_iOp = iOp;
        m_p2 = p2;
    }

    public String toString() {
        // operator OP_AND is "and", anything else is "or"
        if (sym.OP_AND == m_iOp) {
            return "(" + m_p1 + ") && (" + m_p2 + ")";
        } else {
            return "(" + m_p1 + ") || (" + m_p2 + ")";
        }
    }
}
