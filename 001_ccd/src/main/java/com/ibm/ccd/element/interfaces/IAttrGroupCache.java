package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.common.context.AustinContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Cache of attribute groups that answers spec node lookups by group name.
 */
public interface IAttrGroupCache extends ICache {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Get a set of spec node identifiers for the given AttrGroup Name
     * @param context the context
     * @param attrGroupName  The name of the attribute group
     * @return A Set of SpecNodeId objects (namely specId/specNodeId pairs) for the given attribute group name.
     */
    public Set getSpecNodeIdSet(AustinContext context, String attrGroupName);

    /**
     * Like getSpecNodeIdSet but keeps an order, as a List.
     */
    public List getOrderedSpecNodeIdList(AustinContext context, String attrGroupName);

    public Map getSpecNodeIdHashMap(AustinContext context, String attrGroupName);

    public ArrayList fetchAttrGroup(AustinContext context, ArrayList ids);

    /**
     * Drops one group from the cache by id.
     */
    public void removeAttrGroup(int id);
}
