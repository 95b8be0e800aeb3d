/*
 * Builds the pair of queries that a paged id list runs: one returns the ids matching the search
 * criteria, the other counts them. The constructor joins each criterion's SQL fragment into one
 * search statement and derives the count query from it. It then either wraps that search in a sort
 * query with an ORDER BY clause or reuses the search unchanged. The two getters only hand back
 * what the constructor built.
 */
package com.ibm.ccd.console.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.enums.gen.DbTypeEnum;
import com.ibm.ccd.common.enums.gen.SortingOrderEnum;
import com.ibm.ccd.common.util.SQLConstJava;
import com.ibm.ccd.console.interfaces.ISearchCriteria;
import com.ibm.ccd.console.interfaces.ISortCriteria;
import com.ibm.ccd.element.common.AbstractQueryIdSource;

import java.util.List;

public class SortedQueryIdSource extends AbstractQueryIdSource {

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private IQuery m_cntQuery;

    private IQuery m_query;

    public SortedQueryIdSource(AustinContext ctx, List searchCriterionList, ISortCriteria sortCriteria) {
        StringBuffer buf = new StringBuffer();
        // Fragments are appended in list order into one buffer, so each criterion's text must join
        // correctly onto the one before it.
        for (int i = 0; i < searchCriterionList.size(); i++) {
            ISearchCriteria criteria = (ISearchCriteria) searchCriterionList.get(i);
            criteria.appendToQuery(buf, ctx);
        }
        String sSearchQuery = buf.toString();
        IQuery q = ctx.getDBContext().newQuery(sSearchQuery);
        // The count comes from the unsorted search, so choosing a sort never changes the total.
        m_cntQuery = q.getCountQuery();
        if (sortCriteria.getSortOrder() != SortingOrderEnum.UNDEFINED_ENUM) {
            String sSortQuery = sortCriteria.getSortQuery();

            String sOrderBy = " ORDER BY ";
            // VARCHAR2 values are compared upper-cased so that ordering ignores case; a descending
            // VARCHAR2 sort yields " ORDER BY  UPPER(VALUE)  DESC ", and an ascending one adds
            // nothing after the expression.
            sOrderBy += sortCriteria.getSortExpressionType() == DbTypeEnum.VARCHAR2_ENUM ? " UPPER(VALUE) " : " VALUE ";
            sOrderBy += sortCriteria.getSortOrder() == SortingOrderEnum.DESCENDING_ENUM ? " DESC " : "";
            m_query = ctx.getDBContext().newQuery(
                SQLConstJava.getSortedQueryIdSourceQuery(sSearchQuery, sSortQuery, sOrderBy));

        } else {
            // With no sort order, the plain search is used both for the ids and as the source of
            // the count.
            m_query = q;
        }
    }

    public IQuery getQuery() {
        return m_query;
    }

    public IQuery getCountQuery() {
        return m_cntQuery;
    }
}
