/*
 * Filters items by their category membership in a named category tree, and expresses the filter
 * only as SQL. The constructor looks up the tree by name and turns each text path into a category
 * id. getSql chooses the item-category mapping table for category filters or the category table
 * for location filters. It then builds one bracketed condition from three parts, in order: the
 * membership test from getSubTreeSql, an optional level subquery and an optional unassigned
 * alternative.
 */
package com.ibm.ccd.serialized.parser;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgCtrCategoryTreeTable;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.SQLConstJava;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.common.DbContainer;
import com.ibm.ccd.serialized.interfaces.IPosPathPredicate;
import com.ibm.ccd.serialized.interfaces.ISimplePredicate;
import com.ibm.ccd.serialized.interfaces.IValueTree;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PosPathLocCatPredicate implements IPosPathPredicate {

  public static final String copyright = "Licensed Material - Property of Examplesoft "
      + ", 5724-I68. Copyright Examplesoft Corp. 2000, 2007 - "
      + "All Rights Reserved. US Government Users Restricted Rights - "
      + "Use, duplication or disclosure restricted by GSA ADP Schedule "
      + "Contract with Examplesoft Corp.";

  SimpleLocCatPredicate m_simplePredicate;
  /**
   * Id of the named tree; getSql uses it in the tree or container filter of every query it builds.
   */
  int m_iCtrId;
  /**
   * One id per text path, or a single id when no paths were given, so it always has at least one
   * element.
   */
  int [] m_aCategoryIds;
  
  public boolean evaluate(IValueTree vt) {
     return false;
  }

  public int getType() {
    // Any filter type other than FILTER_CAT is handled as a location filter.
    return ((sym.FILTER_CAT == m_simplePredicate.m_iFilterType)
            ? IPosPathPredicate.TYPE_CATEGORY_FILTER : IPosPathPredicate.TYPE_LOCATION_FILTER);
  }
  
  public boolean nothingToProcess() {
	  return false;
  }

  public PosPathLocCatPredicate(AustinContext ctx, SimpleLocCatPredicate simpleLocCatPredicate) {
    
    m_simplePredicate = simpleLocCatPredicate;
    
    DbContainer dbCtr 
      = GenCtgCtrCategoryTreeTable.getByName(ctx, ctx.getCompanyId(), m_simplePredicate.m_sCtrName);
    // A tree that cannot be found fails construction, so m_iCtrId always comes from a container
    // that was found.
    if (null == dbCtr)
      throw new AustinException("category tree '" + m_simplePredicate.m_sCtrName + "' not found");

    m_iCtrId = dbCtr.getId(); 

    int iLength = m_simplePredicate.m_alPaths.size();
    
    if (0 == iLength) {
      m_aCategoryIds = new int[1];
      // With no paths, the id comes from a null path, so the IN lists built later are never empty.
      m_aCategoryIds[0] = TextPath.getCategoryId(ctx, m_simplePredicate.m_sCtrName, null);
    } else {
      m_aCategoryIds = new int[iLength];
      for (int i = 0; i < iLength; i++) {
        TextPath textPath = (TextPath) m_simplePredicate.m_alPaths.get(i);
        m_aCategoryIds[i] = TextPath.getCategoryId(ctx, m_simplePredicate.m_sCtrName, textPath.m_alPath);
      }
    }
    
  }
  
  public String getSql(AustinContext ctx, int iCtgId) {
    
    StringBuffer sb = new StringBuffer(1000);
    
    String sCategoryIdColumnName;

    // Type TYPE_CATEGORY_FILTER queries item-to-category mappings directly; type
    // TYPE_LOCATION_FILTER lists matching category ids from the category table.
    if (IPosPathPredicate.TYPE_CATEGORY_FILTER == getType()) {
      
      sCategoryIdColumnName = "icm_category_id";

      sb.append("select icm_item_id itm_id from icm\n"
          + " where icm_company_id = " + ctx.getCompanyId()
          + "\n   and icm_catalog_id = " + iCtgId
          + "\n   and icm_cat_tree_id = " + m_iCtrId
          + "\n   and icm_version_id <= " + Const.MAX_VERSION
          + "\n   and icm_next_version_id >= " + Const.MAX_VERSION);
      
    } else {
      
      sCategoryIdColumnName = "cat_id";
 
      sb.append("select cat_id from cat\n"
          + " where cat_company_id = " + ctx.getCompanyId()
          + "\n   and cat_container_id = " + m_iCtrId
          + "\n   and cat_version_id <= " + Const.MAX_VERSION
          + "\n   and cat_next_version_id >= " + Const.MAX_VERSION);
    
    }

    // The subtree test has no leading connector, the level part starts with 'and' and the
    // unassigned part with 'or'. With all three, SQL reads (A and L or U), which AND binding
    // tightest makes (A and L) or U.
    sb.append("\nand (");
    sb.append(getSubTreeSql(ctx, iCtgId, sCategoryIdColumnName));
    sb.append(getLevelQuery(sCategoryIdColumnName));
    sb.append(getUnassignedQuery(sCategoryIdColumnName));
    sb.append(")");
    
    return sb.toString();
  }
  
  /**
   * returns sql for level subquery or empty string if not needed.
   * 
   * @param sCategoryIdColumnName column holding the category id
   * @return the level condition or an empty string
   */
  private String getLevelQuery(String sCategoryIdColumnName) {
    List levels = new ArrayList();

    // put into level
    Iterator itfilterOptions = m_simplePredicate.m_alFilterOptions.iterator();
    while (itfilterOptions.hasNext()) {
      Integer filterOption = (Integer) itfilterOptions.next();
      // LEVEL_ALL anywhere in the options cancels the whole level filter, even if specific levels
      // were listed before it.
      if (ISimplePredicate.LEVEL_ALL == filterOption) {
        // once level all is set, do not need to search for levels
        return "";
      }
      // negative options are not levels
      if (filterOption.intValue() >= 0) {
        levels.add(filterOption);
      }
    }

    if (0 == levels.size()) {
      // no level filter requested
      return "";
    }

    // Options 1 and 2 keep only categories whose LEVEL attribute is 1 or 2 within the current
    // version range.
    String csaValues = DelimitedStringTools.fixInStatementMaxExpression("csa_value in", levels, false, true);

    return 
    "\n and " + sCategoryIdColumnName + " in ("
    + "\n     select csa_category_id from csa"
    + "\n      where csa_name = 'LEVEL'"
    + "\n        and csa_version_id <= " + Const.MAX_VERSION
    + "\n        and csa_next_version_id >= " + Const.MAX_VERSION
    + "\n        and " + csaValues
    + ")";
  }  
  
  private String getSubTreeSql(AustinContext ctx, int iCtgId, String sCategoryIdColumnName) {
    StringBuffer sb = new StringBuffer(1000); 

    // top clause
    boolean bIncludeSubTree = m_simplePredicate.m_alFilterOptions.contains(ISimplePredicate.SUBTREE);
    // The direct list and the descendant subquery are bracketed together so that their 'or' stays
    // inside when the level part is joined with 'and'.
    sb.append(bIncludeSubTree ? "(" : "");
    
    // normal tops
    sb.append(
        DelimitedStringTools.fixInStatementMaxExpression(sCategoryIdColumnName + " in", m_aCategoryIds, false));
    
    if (bIncludeSubTree) {
      sb.append("\n or " + sCategoryIdColumnName + " in (");

      // subquery

      String sDelimitedCatIds = StringUtils.getCommaSeperatedList(m_aCategoryIds);
      
      sb.append(SQLConstJava.getIcmItemCatMapQryWithTopClause("CH_PARENT",
                ctx.getCompanyId(),
                iCtgId, m_iCtrId,
                Const.MAX_VERSION,
                ""
                , sDelimitedCatIds
                ));

      sb.append(" )");
    }

    // top clause
    sb.append(bIncludeSubTree ? ")" : "");
    return sb.toString();   
  }
  
  /**
   * returns sql for unassigned items (category id -3) or empty string if not needed.
   * @param sCategoryIdColumnName column holding the category id
   * @return the unassigned condition or an empty string
   */
  private String getUnassignedQuery(String sCategoryIdColumnName) {
    if (m_simplePredicate.m_alFilterOptions.contains(ISimplePredicate.UNASSIGNED)) {
      // Joined with 'or', so unassigned items match in addition to the selected categories.
      return "\n or " + sCategoryIdColumnName + " = " + -3;
    } else {
      return "";
    }
  }
  
  public String toString() {
    
    StringBuffer sb = new StringBuffer(1000);
    
    for (int i = 0; i < m_aCategoryIds.length; i++) {
      if (0 != i) {
        sb.append(" + ");
      }
      // Ids are joined with ' + ', so ids 5 and 9 print as 5 + 9.
      sb.append(m_aCategoryIds[i]);
    }
    
    String pathsStr = m_simplePredicate.getPathsString();
    
    return
      m_simplePredicate.getFilterTypeString() + "("
      +  "{" + m_simplePredicate.m_sCtrName + " : " + m_iCtrId + "}"
      + ", " + m_simplePredicate.getFilterOptionsString()
      +  (null != pathsStr ? (", " + pathsStr) : "")
      + " : " + sb.toString()
      + ")";
  }  
}
