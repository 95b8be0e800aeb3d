package com.ibm.ccd.console.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.SearchPredicateEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.console.interfaces.ISearchCriteria;

import java.math.BigDecimal;

/**
 * This class is an abstract class that can be extended to implement particular
 * search criterion. 
 */
public abstract class AbstractSearchCriteria implements ISearchCriteria {

    /**
     * Holds one search condition. Search data is never null once set, and an empty value turns the
     * condition into a null check.
     */
    public static final String copyright =
            "Licensed Material - Property of Acme Software , 5724-I68. " + "Copyright Acme Software 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with Acme Software.";

    /** class logger **/
    private static Logger logger = Logger.getLogger(AbstractSearchCriteria.class.getName());

    /**
     * These defaults must match what clear() restores.
     */
    protected boolean m_bIncluded = false;
    protected boolean m_bNegated = false;
    protected boolean m_bIsNumeric = false;
    protected String m_sSearchData = "";
    protected String m_sDisplayName = "";
    protected SearchPredicateEnum m_enPredicate = SearchPredicateEnum.BEGINS_WITH_ENUM;

    /**
     * Constructor 
     */
    public AbstractSearchCriteria(String sDisplayName) {
        // Only the display name is set; all other fields keep their field defaults.
        m_sDisplayName = sDisplayName;
    }

    /**
     * Returns true if data is valid, otherwise throws an exception.
     */
    public boolean isSearchDataValid(AustinContext ctx) throws AustinException {
        // Returns true for any input. Subclasses override this to reject bad data by throwing an
        // exception.
        return true;
    }

    /**
     * @see com.ibm.ccd.console.interfaces.ISearchCriteria#setNegated(boolean)
     */
    public void setNegated(boolean bNegated) {
        m_bNegated = bNegated;
    }

    /**
     * @see com.ibm.ccd.console.interfaces.ISearchCriteria#setNumeric(boolean)
     */
    public void setNumeric(boolean bNumeric) {
        m_bIsNumeric = bNumeric;
    }

    /**
     * @see com.ibm.ccd.console.interfaces.ISearchCriteria#setIncluded(boolean)
     */
    public void setIncluded(boolean bIncluded) {
        m_bIncluded = bIncluded;
    }

    /**
     * 
     * @see com.ibm.ccd.console.interfaces.ISearchCriteria#setPredicate(SearchPredicateEnum)
     */
    public void setPredicate(SearchPredicateEnum enPredicate) {
        m_enPredicate = enPredicate;
    }

    /**
     * @see com.ibm.ccd.console.interfaces.ISearchCriteria#setSearchData(Object)
     */
    public void setSearchData(Object oSearchData) {
        // A null argument becomes an empty string, which getSQLForCondition later turns into a
        // null check.
        String str = oSearchData == null ? null : oSearchData.toString();
        m_sSearchData = StringUtils.checkString(str, "", true);
    }

    /**
     * @see com.ibm.ccd.console.interfaces.ISearchCriteria#setSearchData(Object, boolean)
     */
    public void setSearchData(Object oSearchData, boolean bCaseInsensitive) {
        String str = oSearchData == null ? null : oSearchData.toString();
        // The value is upper-cased for case-insensitive matching. The flag argument is not read,
        // so the upper-casing always happens.
        m_sSearchData = StringUtils.toSqlUpperCase(StringUtils.checkString(str, "", true));
    }

    /**
     * @see com.ibm.ccd.console.interfaces.ISearchCriteria#clear()
     */
    public void clear() {
        // Resets every field except the display name.
        m_bIncluded = false;
        m_bNegated = false;
        m_bIsNumeric = false;
        m_enPredicate = SearchPredicateEnum.BEGINS_WITH_ENUM;
        m_sSearchData = "";
    }

    /**
     * @see com.ibm.ccd.console.interfaces.ISearchCriteria#isIncluded()
     */
    public boolean isIncluded() {
        return m_bIncluded;
    }

    /**
     * @see com.ibm.ccd.console.interfaces.ISearchCriteria#isNegated()
     */
    public boolean isNegated() {
        return m_bNegated;
    }

    /**
     * @see com.ibm.ccd.console.interfaces.ISearchCriteria#isNumeric()
     */
    public boolean isNumeric() {
        return m_bIsNumeric;
    }

    /**
     * @see com.ibm.ccd.console.interfaces.ISearchCriteria#getPredicate()
     */
    public SearchPredicateEnum getPredicate() {
        return m_enPredicate;
    }

    /**
     * @see com.ibm.ccd.console.interfaces.ISearchCriteria#getSearchData()
     */
    public String getSearchData() {
        return m_sSearchData;
    }

    /**
     * @see com.ibm.ccd.console.interfaces.ISearchCriteria#setDisplayName(String)
     */
    public void setDisplayName(String sDisplayName) {
        m_sDisplayName = sDisplayName;
    }

    /**
     * @see com.ibm.ccd.console.interfaces.ISearchCriteria#getDisplayName()
     */
    public String getDisplayName() {
        return m_sDisplayName;
    }

    /**
     * @see com.ibm.ccd.console.interfaces.ISearchCriteria#appendToQuery(StringBuffer, AustinContext)
     */
    public void appendToQuery(StringBuffer sbQuery, AustinContext ctx) {
        // if the stringbuilder is not empty, add INTERECT
        if (sbQuery.toString().length() > 0) {
            // Each criterion after the first is joined with INTERSECT, so a row must meet every
            // criterion. An empty buffer means this is the first one.
            sbQuery.append(" INTERSECT");
        }
        // Parentheses keep each subquery separate from the INTERSECT on either side of it.
        sbQuery.append(new StringBuffer(" ( ") // begin parenthesis
                .append(getQuery(ctx)) // criterion query
                .append(" ) ") // end parenthesis
        );
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // For diagnostics only. It calls getQuery() without a context.
        return new StringBuffer().append("QUERY=[").append(getQuery()).append("]\n").append("INCLUDED=[").append(
                m_bIncluded).append("]\n").append("NEGATED=[").append(m_bNegated).append("]\n").append("SEARCH_DATA=[")
                .append(m_sSearchData).append("]\n").append("SEARCH_PREDICATE=[").append(
                        m_enPredicate != null ? m_enPredicate.db : "null").append("]\n").toString();
    }

    /**
     * @see com.ibm.ccd.console.interfaces.ISearchCriteria#getQuery()
     */
    public abstract String getQuery();

    /**
     * @see com.ibm.ccd.console.interfaces.ISearchCriteria#getQuery(AustinContext)
     */
    public String getQuery(AustinContext ctx) {
        // By default the context is ignored; subclasses that need it override this overload.
        return getQuery();
    }

    /*
     * Helper method
     */
    protected String getSQLForCondition() {
        return getSQLForCondition(m_sSearchData, m_bNegated);
    }

    /*
     * Helper method
     */
    protected String getSQLForCondition(String sSearchData) {
        return getSQLForCondition(sSearchData, m_bNegated);
    }

    /*
     * Helper method
     */
    protected String getSQLForCondition(boolean bNegated) {
        return getSQLForCondition(m_sSearchData, bNegated);
    }

    /*
     * Helper method
     */
    protected String getSQLForCondition(String sSearchData, boolean bNegated) {
        // Uses the stored predicate's number, so m_enPredicate must not be null here.
        return getSQLForCondition(m_enPredicate.num, sSearchData, bNegated, m_bIsNumeric);
    }

    /**
     * Builds the SQL condition for a non-numeric search.
     * 
     * @param iPredicate   the predicate number
     * @param sSearchData  the search data
     * @param bNegated     whether the condition is negated
     * @return the SQL condition
     */
    public static String getSQLForCondition(int iPredicate, String sSearchData, boolean bNegated) {
        // Non-numeric, so all values are written as quoted string literals.
        return getSQLForCondition(iPredicate, sSearchData, bNegated, false);
    }

    /**
     * Builds the SQL condition for the given predicate number and search data.
     * Empty search data is treated as a null check.
     */
    public static String getSQLForCondition(int iPredicate, String sSearchData, boolean bNegated, boolean bIsNumeric) {
        // The result always starts with a space, so callers can append it straight after a column
        // expression.
        String sqlCondition = " ";
        int predicate;
        if (sSearchData == null || sSearchData.equals("")) {
            // Empty or null data always becomes an IS NULL check, or IS NOT NULL when negated,
            // whatever predicate was asked for.
            predicate = SearchPredicateEnum.EMPTY;
        } else {
            predicate = iPredicate;
        }
        String quote = bIsNumeric ? "" : "'";
        // Null checks and IN lists skip this step: a null check has no value, and an IN list
        // checks each item on its own.
        if (bIsNumeric && predicate != SearchPredicateEnum.EMPTY && predicate != SearchPredicateEnum.IN) {
            // need to make sure it's a number so the comparison doesn't fail. This prevents the
            // SQL exception caused by comparing a bigint to a nonnumeric string
            try {
                Double.parseDouble(sSearchData);
                switch (predicate) {
                case SearchPredicateEnum.EXACT_MATCH:
                case SearchPredicateEnum.CONTAINS:
                case SearchPredicateEnum.BEGINS_WITH:
                case SearchPredicateEnum.ENDS_WITH:
                    // text predicates become an exact numeric comparison
                    predicate = SearchPredicateEnum.EQ;
                    break;
                default:
                // other predicates need no modification
                }
            } catch (Exception e) {
                // since it's not a numeric string basically compare to NULL returns no rows using
                // predicate for null
                predicate = SearchPredicateEnum.EMPTY;
            }
        }
        switch (predicate) {
        case SearchPredicateEnum.EXACT_MATCH: // exact
            // This case always quotes, even for numbers. Numeric text searches were already moved
            // to case EQ above.
            sqlCondition += (bNegated ? "!=" : "=") + " '" + StringUtils.escapeSqlExact(sSearchData) + "' ";
            break;
        case SearchPredicateEnum.CONTAINS: // contains
            // The LIKE data is escaped for wildcards, and the escape character is declared, so %
            // and _ typed by the user match literally.
            sqlCondition += (bNegated ? "not like" : "like") + " '%" + StringUtils.escapeSqlLike(sSearchData) + "%' "
                    + " escape '" + StringUtils.DEFAULT_SQL_ESCAPE_CHAR + "' ";
            break;
        case SearchPredicateEnum.BEGINS_WITH: // begins with
            sqlCondition += (bNegated ? "not like" : "like") + " '" + StringUtils.escapeSqlLike(sSearchData) + "%' "
                    + " escape '" + StringUtils.DEFAULT_SQL_ESCAPE_CHAR + "' ";
            break;
        case SearchPredicateEnum.ENDS_WITH: // ends with
            sqlCondition += (bNegated ? "not like" : "like") + " '%" + StringUtils.escapeSqlLike(sSearchData) + "' "
                    + " escape '" + StringUtils.DEFAULT_SQL_ESCAPE_CHAR + "' ";
            break;
        case SearchPredicateEnum.EMPTY: // null
            sqlCondition += (bNegated ? "is not null" : "is null");
            break;
        case SearchPredicateEnum.GE:
            // Negation flips the comparison to its complement, not to NOT(...). For example,
            // negated >= 5 becomes < 5.
            sqlCondition += (bNegated ? "<" : ">=") + " " + quote + StringUtils.escapeSqlExact(sSearchData) + quote + " ";
            break;
        case SearchPredicateEnum.LE:
            sqlCondition += (bNegated ? ">" : "<=") + " " + quote + StringUtils.escapeSqlExact(sSearchData) + quote + " ";
            break;
        case SearchPredicateEnum.GT:
            sqlCondition += (bNegated ? "<=" : ">") + " " + quote + StringUtils.escapeSqlExact(sSearchData) + quote + " ";
            break;
        case SearchPredicateEnum.LT:
            sqlCondition += (bNegated ? ">=" : "<") + " " + quote + StringUtils.escapeSqlExact(sSearchData) + quote + " ";
            break;
        case SearchPredicateEnum.EQ: // exact numeric
            sqlCondition += (bNegated ? "!=" : "=") + " " + quote + StringUtils.escapeSqlExact(sSearchData) + quote
                    + " ";
            break;
        // Negating not-equal gives equal.
        case SearchPredicateEnum.NEQ: // not equal
            sqlCondition += (bNegated ? "=" : "!=") + " " + quote + StringUtils.escapeSqlExact(sSearchData) + quote
                    + " ";
            break;
        case SearchPredicateEnum.IN: // in list
            // An empty item list yields "IN ()".
            sqlCondition += (bNegated ? "NOT IN (" : "IN (");
            sqlCondition += getSQLForInList(sSearchData);
            sqlCondition += ")";
            break;
        }
        return sqlCondition;
    }

    /*
     * Builds the value list of an IN condition: numeric items are written as they are,
     * all other items are written as quoted string literals.
     */
    private static String getSQLForInList(String sSearchData) {
        StringBuffer sb = new StringBuffer();
        // Items are split on commas only, so a quoted item that contains a comma is split into
        // two.
        String[] items = sSearchData.split(",");
        for (int i = 0; i < items.length; i++) {
            String item = items[i].trim();
            if (i > 0) {
                sb.append(",");
            }
            if (isNumericLiteral(item)) {
                sb.append(item);
            } else {
                // Quotes the user typed around an item are stripped before escaping, so they are
                // not doubled. For example, 'abc' becomes abc and is then written as 'abc'.
                if (item.length() >= 2 && item.startsWith("'") && item.endsWith("'")) {
                    item = item.substring(1, item.length() - 1);
                }
                sb.append("'").append(StringUtils.escapeSqlExact(item)).append("'");
            }
        }
        return sb.toString();
    }

    /*
     * Helper method
     */
    private static boolean isNumericLiteral(String sValue) {
        try {
            // Any BigDecimal-parsable text, such as 1.5 or 2E3, is written unquoted.
            new BigDecimal(sValue);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
