package com.ibm.ccd.console.common;

import com.ibm.ccd.common.enums.gen.ConsoleSortingCriteriaEnum;
import com.ibm.ccd.common.enums.gen.DbTypeEnum;
import com.ibm.ccd.common.enums.gen.SortingOrderEnum;
import com.ibm.ccd.console.interfaces.ISortCriteria;

/**
 * This class is an abstract class that can be extended to implement particular
 * sort criterion. 
 */
public abstract class AbstractSortCriteria implements ISortCriteria {

    /**
     * Holds one sort column and direction. UNDEFINED for either means no sort was requested.
     */
    public static final String copyright =
            "Licensed Material - Property of Acme Software , 5724-I68. " + "Copyright Acme Software 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with Acme Software.";

    protected ConsoleSortingCriteriaEnum m_enSortType = ConsoleSortingCriteriaEnum.UNDEFINED_ENUM;
    protected SortingOrderEnum m_enSortOrder = SortingOrderEnum.UNDEFINED_ENUM;
    /**
     * INVALID_TYPE marks an expression type that has not been set.
     */
    protected DbTypeEnum m_enSortExpressionType = DbTypeEnum.INVALID_TYPE_ENUM;

    /**
     * Constructor 
     * 
     * @param enSortType            the column to sort on
     * @param enSortOrder           the sort order
     * @param enSortExpressionType  the database type of the sort expression
     */
    public AbstractSortCriteria(ConsoleSortingCriteriaEnum enSortType, SortingOrderEnum enSortOrder,
            DbTypeEnum enSortExpressionType) {
        m_enSortExpressionType = enSortExpressionType;
        m_enSortOrder = enSortOrder;
        m_enSortType = enSortType;
    }

    /**
     * @return whether the sort order is defined
     */
    public boolean isSortOrderDefined() {
        // Subclasses should check this before adding an order direction to the query.
        return m_enSortOrder != SortingOrderEnum.UNDEFINED_ENUM;
    }

    /**
     * @return whether the sort type is defined
     */
    public boolean isSortTypeDefined() {
        return m_enSortType != ConsoleSortingCriteriaEnum.UNDEFINED_ENUM;
    }

    /**
     * @param enSortOrder  the sort order
     */
    public void setSortOrder(SortingOrderEnum enSortOrder) {
        m_enSortOrder = enSortOrder;
    }

    /**
     * @return the sort order
     */
    public SortingOrderEnum getSortOrder() {
        return m_enSortOrder;
    }

    /**
     * @param enSortType  the sort type
     */
    public void setSortType(ConsoleSortingCriteriaEnum enSortType) {
        m_enSortType = enSortType;
    }

    /**
     * @return the sort type
     */
    public ConsoleSortingCriteriaEnum getSortType() {
        return m_enSortType;
    }

    /**
     * @param enSortExpressionType  the database type of the sort expression
     */
    public void setSortExpressionType(DbTypeEnum enSortExpressionType) {
        m_enSortExpressionType = enSortExpressionType;
    }

    /**
     * @return the database type of the sort expression
     */
    public DbTypeEnum getSortExpressionType() {
        return m_enSortExpressionType;
    }

    /**
     * @see com.ibm.ccd.console.interfaces.ISortCriteria#getSortQuery()
     */
    public abstract String getSortQuery();

}
