package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.SelectFromWhere;
import com.ibm.ccd.common.enums.gen.SelectionTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgSelSelection;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.view.TrigoTreeView;
import com.ibm.ccd.element.common.EntireContainerSelection;
import com.ibm.ccd.element.interfaces.IIdSource;

/**
 * Represents all the entries in a category tree, as an in-memory selection
 * whose selection type is ENTIRECATEGORYTREE_ENUM. Note that the entries in an entire tree
 * selection are hierarchy nodes (rather than items)
 */
public class EntireCategoryTreeEntrySelection extends EntireContainerSelection {
    
  public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. " +
    "Copyright Acme Software 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or " +
    "disclosure restricted by GSA ADP Schedule Contract with Acme Software.";  

  /**
   * Constructor - creates an object to represent an entire tree
   * selection (in memory only)
   */
  public EntireCategoryTreeEntrySelection(AustinContext ctx, ICategoryTree ctr)
      throws AustinException
    {
      
      /* create an in-memory GenCtgSelSelection object */
      GenCtgSelSelection sel = new GenCtgSelSelection(
          ctx.getCompanyId(),
          ctr.getId(),
          ctr.getVersionId(),
          ctx.getMessage(ResourceList.CATALOG_INFO_ENTIRE_CATEGORY_TREE, null),
          Checks.checkSelectionId(null),
          SelectionTypeEnum.ENTIRECATEGORYTREE_ENUM.db,
          ctr.getId(),
          SelectionTypeEnum.VISIBLESELECTION_ENUM.db,
          ctr.getObjectGroupId());
      
      // The selection record and container are kept by the superclass; only the context is set
      // here.
      setDBObj(sel);     
      setContainer(ctr);
      m_ctx = ctx;
    }
  
  public String toSql(boolean returnCountOnly)
    throws AustinException
  {
    // Attention with OBJECT GROUPS!
    //we need to take care of object security
    boolean restrictWithSelectionACGs = false;
    //no security if the user has access to view ALL objects for the category tree
    if (true == m_ctx.getSecurityContext().hasAccessToObjectActionForUser(m_ctx.getSecurityContext().getUserId(), 
      m_ctx.getCompanyId(), ObjectActionInfo.Hierarchy__view_hierarchy_nodes, getContainer().getObjectGroupId())) {
      
      //the user has access, so look into categories table
      restrictWithSelectionACGs = false;
      
    }
    else {
      //the user has no access, so restrict the selections to the accessible objects (using the OG)
      restrictWithSelectionACGs = true;
    }
    
    // With returnCountOnly the id query is wrapped as SELECT COUNT(1) FROM ( ... ), and the
    // closing parenthesis is added at the end; both parts must change together.
    String sql =
      "\n" +
      (returnCountOnly ? "\n SELECT COUNT(1) FROM ( " : "") + 
      "\n" +
      "SELECT CAT_ID \n"+
      "   FROM TCTG_CAT_CATEGORY \n" +
      "   WHERE CAT_COMPANY_ID = " + m_ctx.getCompanyId() +   "\n" +
      "   AND CAT_CONTAINER_ID = " + getContainer().getId()    + "\n" +
          "   AND CAT_VERSION_ID <= " + getContainer().getVersionId() + "\n" +
          "   AND CAT_NEXT_VERSION_ID >= " + getContainer().getVersionId() + 
          (restrictWithSelectionACGs == false ? "" : "               AND cat_id in ( " + TrigoTreeView.getSecuritySubQueryForCategories(m_ctx, Checks.CATALOG_ID_DEFAULT_VALUE, getContainer().getId(), getId(), getContainer().getVersionId(), false) + " ) ") + "\n" +
          (returnCountOnly ? "\n ) " : ""); 
    return sql;
  }  
  
  public SelectFromWhere toSqlQuery()
    throws AustinException
  {
    // No query object is built; callers must use toSql for this selection.
    return null;
  }
  
  public IIdSource getIdSource()
  {
    return new CategorySelectionIdSource(m_ctx, this);
  }
}
