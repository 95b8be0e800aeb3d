/*
 * Supplies the SQL used to sort item selections. Each visible selection ID of the effective
 * company is paired with its name, which serves as the sort value. The parent receives the sort
 * type, the order and the VARCHAR2 value type.
 */
package com.ibm.ccd.console.item;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ConsoleSortingCriteriaEnum;
import com.ibm.ccd.common.enums.gen.DbTypeEnum;
import com.ibm.ccd.common.enums.gen.SelectionTypeEnum;
import com.ibm.ccd.common.enums.gen.SortingOrderEnum;
import com.ibm.ccd.console.common.AbstractSortCriteria;

public class ItemSelectionSortCriteria extends AbstractSortCriteria {
  public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  /**
   * Used only for the effective company ID in the generated query.
   */
  protected AustinContext m_ctx;

  public ItemSelectionSortCriteria(AustinContext ctx, ConsoleSortingCriteriaEnum enSortType, SortingOrderEnum enSortOrder) {
    super(enSortType, enSortOrder, DbTypeEnum.VARCHAR2_ENUM);
    m_ctx = ctx;
  }

  public String getSortQuery() {
    String sQuery = null;

    // only sorting by selection name is supported
    switch (getSortType().num) {
      case ConsoleSortingCriteriaEnum.SELECTION_NAME:
        sQuery = getSortQueryForSelectionName();
        break;
      // Every other sort type leaves sQuery null, so getSortQuery returns null for it.
      default:
    }

    return sQuery;
  }

  /**
   * Returns the ID and VALUE column pairs that the sort works on; the text itself contains no
   * ORDER BY.
   */
  private String getSortQueryForSelectionName() {
    String sQuery = "\n SELECT SEL_SELECTION_ID AS ID, SEL_SELECTION_NAME AS VALUE\n "
        + "  FROM TCTG_SEL_SELECTION \n " + " WHERE SEL_COMPANY_ID = " + m_ctx.getSecurityContext().getEffCmpId() + "\n"
        + "    AND SEL_HIDDEN_FLAG = '" + SelectionTypeEnum.VISIBLESELECTION_ENUM.db + "'";

    return sQuery;
  }
}
