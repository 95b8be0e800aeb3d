package com.ibm.ccd.search.widgets.criteria;

import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.SearchPredicateEnum;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.console.common.AbstractSearchCriteria;
import com.ibm.ccd.element.interfaces.IContainer;

/**
 * Entry search criteria.
 */
public abstract class AbstractEntrySearchCriteria extends AbstractSearchCriteria {
	public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";

	/* Logging stuff **********************************************************/
	/**
	 * Logger for this class.
	 */
	private static Logger logger = Logger.getLogger(AbstractEntrySearchCriteria.class.getName());

	private IContainer m_container = null;

	/**
	 * Constructor for 'AbstractEntrySearchCriteria'.
	 * 
	 * @param container
	 *            the container to search in.
	 * @param sDisplayName
	 *            the display name of this criteria.
	 */
	public AbstractEntrySearchCriteria(IContainer container, String sDisplayName) {
		super(sDisplayName);
		setContainer(container);
	}/* AbstractEntrySearchCriteria(). */

	/**
	 * Return string representation of the state of an object of this class.
	 * 
	 * @return string representation of the state of an object of this class.
	 */
	public String toString() {
		if (null == getContainer()) {
			return "";
		}

		// Appends the parent's representation followed by a CONTAINER line carrying the container
		// name; with no container the whole result is empty, including the parent part.
		return new StringBuffer().append("").append(super.toString()).append("CONTAINER=[").append(getContainer().getName()).append("]\n").toString();
	}/* toString(). */

	protected IContainer getContainer() {
		return m_container;
	}

	protected void setContainer(IContainer container) {
		m_container = container;
	}

	/**
	 * Convenient method for subclasses to use during building the query string.
	 * Container type 0 is an item container, anything else a category container.
	 */
	protected String getObjectForQueryString() {
		// Throws NullPointerException when no container is set, since the container is
		// dereferenced without a check.
		return (getContainer().getContainerType().num == ContainerTypeEnum.CATALOG) ? "item" : "category";
	}

	/**
	 * Returns 0 if the predicate needs search data (anything but predicate 4) and none is given, 1 otherwise.
	 */
	public int isSearchDataSpecified() {
		// A null predicate, or predicate EMPTY, counts as specified whatever the data. Otherwise
		// both null and empty search data yield 0.
		if ((getPredicate() == null) || (getPredicate().num == SearchPredicateEnum.EMPTY))
			return 1;
		else if (("".equals(this.getSearchData())) || (this.getSearchData() == null))
			return 0;
		else
			return 1;
	}

	/**
	 * Entry criteria are never location criteria; subclasses may override.
	 */
	public boolean isLocationSearchCriteria() {
		return false;
	}
}/* AbstractEntrySearchCriteria. */
