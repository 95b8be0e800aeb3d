/*
 * Builds SQL text that returns the IDs of visible item selections for the current effective
 * company, with the query's shape picked by a console search type. The constructor passes a
 * bracketed label of the search type to the parent and keeps the context and type. getQuery then
 * switches on the type's number and calls exactly one private builder. Every builder except the
 * default one ends with the condition fragment that the parent's getSQLForCondition supplies. The
 * default builder returns all visible selections of the company with no condition.
 */
package com.ibm.ccd.console.item;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ConsoleSearchCriteriaEnum;
import com.ibm.ccd.common.enums.gen.SelectionTypeEnum;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.SQLConstJava;
import com.ibm.ccd.console.common.AbstractSearchCriteria;

public class ItemSelectionSearchCriteria extends AbstractSearchCriteria {

  public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  private static Logger logger = Logger.getLogger(ItemSelectionSearchCriteria.class.getName());

  /**
   * Read each time a query is built, for the effective company ID taken from its security context.
   */
  protected AustinContext m_ctx = null;

  /**
   * Starts as DEFAULT_ALL but is always replaced by the constructor's argument.
   */
  protected ConsoleSearchCriteriaEnum m_enSearchType = ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM;

  public ItemSelectionSearchCriteria(AustinContext ctx, ConsoleSearchCriteriaEnum enSearchType) {

    // The parent's label is the type's context-dependent string wrapped in brackets, which is why
    // the context must be passed to the enum here.
    super("[" + enSearchType.toString(ctx) + "]");
    m_ctx = ctx;
    m_enSearchType = enSearchType;
  }

  public String toString() {
    // Adds the search type's db value to the parent's description, closing the entry with a
    // newline.
    return super.toString() + "SEARCH_TYPE=[" + m_enSearchType.db + "]\n";
  }

  public String getQuery() {

    String sQuery = null;

    // dispatch on the numeric value of the search type enum
    switch (m_enSearchType.num) {
      case ConsoleSearchCriteriaEnum.SELECTION_NAME:
        sQuery = getSearchQueryBySelectionName();
        break;

      case ConsoleSearchCriteriaEnum.CATALOG_NAME:
        sQuery = getSearchQueryByCatalogName();
        break;

      case ConsoleSearchCriteriaEnum.ACG_NAME:
        sQuery = getSearchQueryByACGName();
        break;

      case ConsoleSearchCriteriaEnum.USER_ACCESSIBLE:
        sQuery = getSearchQueryByUserACG();
        break;

      // Any type number not matched above, DEFAULT_ALL included, falls back to listing all visible
      // selections with no condition.
      default:
        sQuery = getSearchQueryDefaultAll();
    }

    return sQuery;
  }

  /**
   * Applies the condition directly to the object group ID column, with no upper-casing, so the
   * condition is compared against group IDs rather than names.
   */
  private String getSearchQueryByUserACG() {

    String sQuery = "\n SELECT DISTINCT SEL_SELECTION_ID AS ID \n " + "  FROM TCTG_SEL_SELECTION \n "
        + " WHERE SEL_COMPANY_ID = " + m_ctx.getSecurityContext().getEffCmpId() + "\n" + "    AND SEL_HIDDEN_FLAG = '"
        + SelectionTypeEnum.VISIBLESELECTION_ENUM.db + "'" + "\n" + "    AND SEL_OBJECT_GROUP_ID " + getSQLForCondition();

    return sQuery;
  }

  /**
   * The stored name is upper-cased before the condition is applied, so the column side of the
   * comparison ignores case.
   */
  private String getSearchQueryBySelectionName() {

    String sQuery = "\n SELECT DISTINCT SEL_SELECTION_ID AS ID \n " + "  FROM TCTG_SEL_SELECTION \n "
        + " WHERE SEL_COMPANY_ID = " + m_ctx.getSecurityContext().getEffCmpId() + "\n" + "    AND SEL_HIDDEN_FLAG = '"
        + SelectionTypeEnum.VISIBLESELECTION_ENUM.db + "'" + "\n" + "    AND UPPER(SEL_SELECTION_NAME) " + getSQLForCondition();

    return sQuery;
  }

  /**
   * Joins each selection to its object group through SEL_OBJECT_GROUP_ID = OBG_ID and filters on
   * the upper-cased group name; DISTINCT returns each selection ID once even if the join yields
   * more than one row.
   */
  private String getSearchQueryByACGName() {

    String sQuery = "\n SELECT DISTINCT SEL_SELECTION_ID AS ID \n "
        + "  FROM TCTG_SEL_SELECTION, TSEC_OBG_OBJECT_GROUP \n " + " WHERE SEL_COMPANY_ID = "
        + m_ctx.getSecurityContext().getEffCmpId() + "\n" + "    AND SEL_HIDDEN_FLAG = '"
        + SelectionTypeEnum.VISIBLESELECTION_ENUM.db + "'" + "\n" + "    AND SEL_OBJECT_GROUP_ID = OBG_ID " + "\n"
        + "    AND UPPER(OBG_NAME) " + getSQLForCondition();
    return sQuery;
  }

  /**
   * The SQL text comes from SQLConstJava, which receives the company ID and the condition
   * fragment.
   */
  private String getSearchQueryByCatalogName() {

    String sQuery = SQLConstJava.itemSelectionGetSearchQueryByCatalogName(m_ctx.getSecurityContext().getEffCmpId(),
        getSQLForCondition());

    return sQuery;
  }

  /**
   * Unlike the other builders there is no DISTINCT and no condition, so every visible selection of
   * the company is returned.
   */
  private String getSearchQueryDefaultAll() {

    String sQuery = "\n SELECT SEL_SELECTION_ID AS ID \n " + "  FROM TCTG_SEL_SELECTION \n "
        + " WHERE SEL_COMPANY_ID = " + m_ctx.getSecurityContext().getEffCmpId() + "\n" + "    AND SEL_HIDDEN_FLAG = '"
        + SelectionTypeEnum.VISIBLESELECTION_ENUM.db + "'";

    return sQuery;
  }
}
