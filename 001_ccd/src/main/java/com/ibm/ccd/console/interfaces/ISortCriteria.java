package com.ibm.ccd.console.interfaces;

import com.ibm.ccd.common.enums.gen.ConsoleSortingCriteriaEnum;
import com.ibm.ccd.common.enums.gen.DbTypeEnum;
import com.ibm.ccd.common.enums.gen.SortingOrderEnum;

public interface ISortCriteria {
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    /**
     * Returns the sort text built from the sort type and sort order.
     */
    public String getSortQuery();
    
    
    /**
     * Sets the sort order (ascending or descending).
     */
    public void setSortOrder(SortingOrderEnum enSortOrder);
    public SortingOrderEnum getSortOrder();
    
    public void setSortType(ConsoleSortingCriteriaEnum enSortType);
    public ConsoleSortingCriteriaEnum getSortType();
    
    /**
     * Set this to the db type of the database element for this
     * order by.
     */

    public void setSortExpressionType(DbTypeEnum enSortExpressionType);
    public DbTypeEnum getSortExpressionType();
}
