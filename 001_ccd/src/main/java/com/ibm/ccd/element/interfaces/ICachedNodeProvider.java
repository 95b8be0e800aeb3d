package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.common.error.AustinException;

/**
 * <p>Description: Serves cached nodes</p>
 *
 */
public interface ICachedNodeProvider {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Looks a node up by path; the int overload looks it up by id.
     */
    public INode getNode(String attrPath) throws AustinException;

    /**
     * Get the specified node.
     */
    public INode getNode(int id) throws AustinException;

    /**
     * Refreshes the cached nodes for an attribute, given by path or by id.
     */
    public void updateNode(String attrPath);

    public void updateNode(int attrId);
}
