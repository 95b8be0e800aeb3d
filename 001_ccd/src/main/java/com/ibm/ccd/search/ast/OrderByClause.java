/*
 * Holds the ordering terms of a search. accept visits every term in array order before the clause
 * itself, and hasJavaAttributes reports whether any term is not SQL based.
 */
package com.ibm.ccd.search.ast;

public class OrderByClause implements ISearchNode
{
    static public final String copyright =
    "Licensed Material - Property of ExampleCo , 5724-I68. "
    + "Copyright ExampleCo 2000, 2007 - All Rights Reserved. "
    + "US Government Users Restricted Rights - Use, duplication or disclosure restricted "
    + "by GSA ADP Schedule Contract with ExampleCo";

    private Orderable[] m_orderables;

    public OrderByClause(Orderable[] orderables)
    {
        m_orderables = orderables;
    }

    public Orderable[] getOrderables()
    {
        return m_orderables;
    }

    public void accept(ISearchNodeVisitor searchNodeVisitor)
    {
        // Children are visited first, so a visitor sees every term before visit(OrderByClause).
        for (int i = 0; i < m_orderables.length; i++) {
            m_orderables[i].accept(searchNodeVisitor);
        }
        searchNodeVisitor.visit(this);
    }
    
    /**
     * True as soon as one term is not SQL based. For example, item.location returns true, and an
     * empty array returns false.
     */
    public boolean hasJavaAttributes()
    {
        for (int i = 0; i < m_orderables.length; i++) {
            Orderable orderable = m_orderables[i];
            if (orderable.isSqlBased() == false) {
                return true;
            }
        }
        return false;
    }


}
