/*
 * Declares one search condition for a console query: a predicate, a negation flag, an inclusion
 * flag, search data and a display name. The condition can give its query text on its own, with a
 * context, or by appending it to a caller's buffer. Validity of the search data is checked against
 * a context, and clear resets the condition.
 */
package com.ibm.ccd.console.interfaces;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.SearchPredicateEnum;
import com.ibm.ccd.common.error.AustinException;

public interface ISearchCriteria {
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    public String getQuery();
    public String getQuery(AustinContext ctx);
    public void setNegated(boolean bNegated);
    public boolean isNegated();
    public void setIncluded(boolean bIncluded);
    public boolean isIncluded();
    public void setPredicate(SearchPredicateEnum enPredicateType);
    public SearchPredicateEnum getPredicate();
    public void setSearchData(Object searchData);
    /**
     * The boolean asks for case-insensitive matching; the console's getSearchCriterion always
     * passes true here.
     */
    public void setSearchData(Object searchData, boolean bCaseInsensitive);
    public String getSearchData();
    
    public void setDisplayName(String sDisplayName);
    public String getDisplayName();
    
    public boolean isSearchDataValid(AustinContext ctx) throws AustinException;
    
    public void appendToQuery(StringBuffer sbQuery, AustinContext ctx);
    public void clear();
    
    
}
