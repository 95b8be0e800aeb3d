package com.ibm.ccd.search.widgets.criteria;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.element.interfaces.IContainer;

/**
 * Search criteria for a category with any spec.
 */
public class AnySpecSearchCriteria extends AbstractEntrySearchCriteria {

	public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";

	/* Logging stuff **********************************************************/
	/**
	 * Logger for this class.
	 */
	private static Logger logger = Logger.getLogger(AnySpecSearchCriteria.class.getName());

	public AnySpecSearchCriteria(IContainer container, AustinContext ctx) {
		// Without a context the display name falls back to the literal "any spec" instead of a
		// localized message.
		super(container, (null == ctx) ? "any spec" : ctx.getMessage(ResourceList.WIDGETS_INFO_ANY_SPEC));
	}/* AnySpecSearchCriteria(). */

	/**
	 * Return fixed placeholder search data, since this criteria needs no input.
	 * 
	 * @return placeholder search data.
	 */
	public String getSearchData() {
		// A non-empty constant, so the inherited isSearchDataSpecified check returns 1 and the
		// criterion is never rejected for missing input.
		return "xyz";
	}/* getSearchData(). */

	/**
	 * Return the query string for this criteria.
	 * 
	 * @return the query string for this criteria.
	 */
	public String getQuery() {
		StringBuffer sb = new StringBuffer();
		// Negation is expressed by a "not " prefix, giving "not exists category.spec".
		sb.append(this.isNegated() ? "not " : "");
		sb.append("exists category.spec");
		return sb.toString();
	}/* getQuery(). */
}/* AnySpecSearchCriteria. */
