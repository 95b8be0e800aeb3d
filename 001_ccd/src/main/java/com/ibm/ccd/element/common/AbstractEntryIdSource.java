/*
 * Holds the common state for entry ID sources: the context and container given at construction,
 * and sort settings. The sort order starts as UNDEFINED_ENUM, the node type as INVALID_TYPE_ENUM
 * and the node id as -1. setSortParameters replaces all three together. The no-argument getIds
 * covers the whole source by asking the ranged getIds for the span from 0 to size().
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DbTypeEnum;
import com.ibm.ccd.common.enums.gen.SortingOrderEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntryIdSource;

public abstract class AbstractEntryIdSource implements IEntryIdSource 
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    protected AustinContext _ctx;
    protected IContainer _container;
    protected SortingOrderEnum _sortOrder = SortingOrderEnum.UNDEFINED_ENUM;
    protected DbTypeEnum _nodeType = DbTypeEnum.INVALID_TYPE_ENUM;    
    protected int _nodeId = -1;
    
    public AbstractEntryIdSource(AustinContext ctx, IContainer container)
    {
        _ctx = ctx;
        _container = container;
    }
    
    /**
     * Overwrites all three sort settings at once. None of them is checked, so passing
     * UNDEFINED_ENUM makes the order undefined again.
     */
    public void setSortParameters(int nodeIdToSortOn, DbTypeEnum nodeIdOracleType, SortingOrderEnum order) 
    {
        _nodeType = nodeIdOracleType;
        _nodeId = nodeIdToSortOn;
        _sortOrder = order;
    }
    
    public SortingOrderEnum getSortingOrder()
    {
        return _sortOrder;
    }
    
    public int getSortingNodeId()
    {
        return _nodeId;
    }
    
	public IContainer getContainer()
	{
		return _container;
	}
	
	/**
	 * Looks only at the order. A node id left at -1 still counts as defined once the order is set.
	 */
	public boolean isSortOrderDefined()
	{
		return _sortOrder != SortingOrderEnum.UNDEFINED_ENUM;
	}
	
	/**
	 * Fetches every id as one range. For example, a size() of 40 gives getIds(0, 40).
	 */
	public int[] getIds() throws AustinException
	{
		return getIds(0, size());
	}
}
