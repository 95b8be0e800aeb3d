/*
 * Root of a search query tree. It holds the select and from clauses, plus optional where and order
 * by clauses. accept visits the clauses in select, from, where, order-by order, skipping null
 * ones, and finally visits the root. isOnlySqlBased tells whether the whole query avoids
 * attributes that are not SQL based.
 */
package com.ibm.ccd.search.ast;

/**
 * Holds all clauses for search. The Select, From are always present.
 * Either Where or Order By may be null.
 */
public class SearchAST implements ISearchNode
{
    static public final String copyright =
    "Licensed Material - Property of ExampleCo , 5724-I68. "
    + "Copyright ExampleCo 2000, 2007 - All Rights Reserved. "
    + "US Government Users Restricted Rights - Use, duplication or disclosure restricted "
    + "by GSA ADP Schedule Contract with ExampleCo";

    private SelectClause m_selectClause;
    private FromClause m_fromClause;
    private OrderByClause m_orderByClause;
    private WhereClause m_whereClause;

    public SearchAST(SelectClause selectClause,
                     FromClause fromClause) {
        // The shorter constructors pass null for whichever clauses they omit.
        this(selectClause, fromClause, null, null);
    }

    public SearchAST(SelectClause selectClause,
                     FromClause fromClause,
                     WhereClause whereClause) {
        this(selectClause, fromClause, whereClause, null);
    }

    public SearchAST(SelectClause selectClause,
       FromClause fromClause,  
       OrderByClause orderByClause) {
        this(selectClause, fromClause, null, orderByClause);
    }

    public SearchAST(SelectClause selectClause,
                 FromClause fromClause,
                 WhereClause whereClause,
                 OrderByClause orderByClause) {
        m_selectClause = selectClause;
        m_fromClause = fromClause;
        m_whereClause = whereClause;
        m_orderByClause = orderByClause;
    }    

    /**
     * Omits the where or order by section entirely when that clause is null.
     */
    public String toString() {
        return new StringBuffer().append("{select ")
                 .append(m_selectClause)
                 .append("\n")
                 .append("from ").append(m_fromClause)
                 .append(m_whereClause != null ? "\n where " + m_whereClause : "")
                 .append(m_orderByClause != null ? "\n order by " + m_orderByClause : "")
              .append("}").toString();
    }

    public FromClause getFromClause()
    {
        return m_fromClause;
    }

    public OrderByClause getOrderByClause()
    {
        return m_orderByClause;
    }

    public SelectClause getSelectClause()
    {
        return m_selectClause;
    }

    public WhereClause getWhereClause()
    {
        return m_whereClause;
    }

    /**
     * Select and from are dereferenced without a check, so the constructors must receive non-null
     * values for them.
     */
    public void accept(ISearchNodeVisitor searchNodeVisitor)
    {
        m_selectClause.accept(searchNodeVisitor);
        m_fromClause.accept(searchNodeVisitor);
        if (m_whereClause != null) {
            m_whereClause.accept(searchNodeVisitor);
        }
        if (m_orderByClause != null) {
            m_orderByClause.accept(searchNodeVisitor);
        }
        searchNodeVisitor.visit(this);
    }


    /**
     * True only if no present clause reports Java attributes, and a null clause counts as clean.
     * For example, a select without Java attributes, no where clause and order by item.location
     * gives false, because location is not SQL based.
     */
    public boolean isOnlySqlBased() {
        return !m_selectClause.hasJavaAttributes()
            && ((m_whereClause == null)
                    || (m_whereClause != null && !m_whereClause.hasJavaAttributes()))
            && ((m_orderByClause == null)
                    || (m_orderByClause != null && !m_orderByClause.hasJavaAttributes()));
    }


  
}
