package com.ibm.ccd.search.widgets.criteria;

import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;

/**
 * <p>
 * A search criterion for locations.
 * </p>
 * 
 **/
public class LocationNodeSearchCriteria extends NodeSearchCriteria {

    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    // --------------------------------------------------
    // Private variables
    // --------------------------------------------------

    private String m_sLocationTreeName;
    private boolean m_bOverride;

    /**
     * <p>
     * Creates a new LocationNodeSearchCriteria, specifying a search on the entry location(s) addressed by the specified location node, inside the specified tree.
     * </p>
     * 
     * @param container
     *            : the container holding this search criteria.
     * @param node
     *            : the location node.
     * @param sLocationTreeName
     *            : the name of the tree this location belongs to.
     **/
	public LocationNodeSearchCriteria(IContainer container,
			INode node, String sLocationTreeName) {

		super(container, node);
		m_sLocationTreeName = sLocationTreeName;
		// Override is off by default and can be changed only through setOverride.
		m_bOverride = false;
	}

	public void setOverride(boolean bOverride) {
		m_bOverride = bOverride;
	}

	public boolean isOverride() {
		return m_bOverride;
	}
   
    /**
	 * <p>
	 * Returns the query expression for this location search criteria.
	 *          
	 * @return Returns <b>String</b> : the query expression.
	 * @see com.ibm.ccd.search.widgets.criteria.NodeSearchCriteria#getQuery()
	 */
	public String getQuery() {
	    // Passing null hands query building to the inherited overload, which uses getLeftOperand
	    // and getExtraPredicate of this class.
	    return getQuery(null);
	}

	/**
	 * <p>
	 * Builds the left operand addressing the location tag, optionally the override one, for the node path.
	 * </p>
	 * @return Returns <b>String</b> : the left operand.
	 *         
	 * @see com.ibm.ccd.search.widgets.criteria.NodeSearchCriteria#getLeftOperand()
	 */
	protected String getLeftOperand() {
		StringBuffer sbLocationObjectBaseOperand = new StringBuffer();
		sbLocationObjectBaseOperand.append(getObjectForQueryString());
		sbLocationObjectBaseOperand.append("['");
		
		sbLocationObjectBaseOperand.append("location");
		// With override set, the tag addressed is "location.override" instead of "location", as in
		// "['location.override:<path>']".
		sbLocationObjectBaseOperand.append(isOverride()?".override":"");
		sbLocationObjectBaseOperand.append(":");
		// The node path is inserted unescaped inside the quoted tag.
		sbLocationObjectBaseOperand.append(getPath());
		
		sbLocationObjectBaseOperand.append("']");
		return sbLocationObjectBaseOperand.toString();
	}
    

    /**
     * <p>
     * Restricts the search to the location tree with the given name.
     * </p>
     * @return <b>String</b> Returns the search expression on the name of the location tree, followed by an "and".
     **/
    protected String getExtraPredicate() {
        // The text ends in " and " so it must come before another predicate.
        return new StringBuffer().append(getObjectForQueryString()).append(
            ".location.hierarchy").append(
            ".name").append(" = '").append(
            StringUtils.escapeSqlExact(m_sLocationTreeName)).append("'").append(" ")
            .append("and").append(" ").toString();
    }

    public boolean isLocationSearchCriteria() {
        return true;
    }
}
