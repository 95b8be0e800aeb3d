package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.SelectionTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgSelSelection;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.content.view.TrigoTreeView;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IIdSource;

/**
 * Represents all the items in a catalog, as an in-memory selection
 * whose selection type is ENTIRECATALOG_ENUM.
 */
public class EntireCatalogSelection implements ISelection {
    
  public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. " +
    "Copyright Acme Software 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or " +
    "disclosure restricted by GSA ADP Schedule Contract with Acme Software.";  

  AustinContext m_ctx;
  /** The catalog this selection is on */
  ICatalog m_ctg;
  /** The DB Object where the details on this selection are stored */
  GenCtgSelSelection m_db_sel;
  
  /**
   * Constructor - creates an object to represent an entire catalog
   * selection (in memory only)
   */
  public EntireCatalogSelection(AustinContext ctx, ICatalog ctg)
      throws AustinException
    {
      /* create an in-memory GenCtgSelSelection object */
      GenCtgSelSelection sel = new GenCtgSelSelection(
          ctx.getCompanyId(),
          ctg.getId(),
          ctg.getVersionId(),
          ctx.getMessage(ResourceList.CATALOG_INFO_ENTIRE_CATALOG, null),
          Checks.checkSelectionId(null),
          SelectionTypeEnum.ENTIRECATALOG_ENUM.db,
          ctg.getPrimaryCategoryTreeId(),
          SelectionTypeEnum.VISIBLESELECTION_ENUM.db,
          ctg.getObjectGroupId());
      
      // Nothing is written to the database; the selection exists only as this in-memory record,
      // which toDB and delete refuse to persist.
      m_db_sel = sel;
      m_ctg = ctg;
      m_ctx = ctx;
    }
  
  /**
   * Get the SQL statement that retrieves the ids of all the items in this catalog version,
   * restricted to the accessible items when the user may not view all of them.
   */
  public String toSql() throws AustinException {
    // Attention with OBJECT GROUPS!
    //we need to take care of object security
    boolean restrictWithSelectionACGs = false;
    //no security if the catalog is a lookup table
    if (true == ((ICatalog)getContainer()).isLookupTable()) {
      // Lookup tables skip the object-group check entirely, so every item in the version is
      // returned.
      restrictWithSelectionACGs = false;
    }
    else {
      //no security if the user has access to view ALL objects for the catalog
      if (true == m_ctx.getSecurityContext().hasAccessToObjectActionForUser(m_ctx.getSecurityContext().getUserId(), 
        m_ctx.getCompanyId(), ObjectActionInfo.Catalog__view_items, getContainer().getObjectGroupId())) {
        
        //the user has access, so no restriction is needed
        restrictWithSelectionACGs = false;
        
      }
      else {
        //the user has no access, so restrict the selections to the accessible objects (using the OG)
        restrictWithSelectionACGs = true;
      }
    }
    
    // Items are versioned; a row belongs to this catalog version when ITM_VERSION_ID <= v <=
    // ITM_NEXT_VERSION_ID, so for version 7 a row valid from 5 to 9 is included.
    String sql = 
        "\n SELECT ITM_ID \n" + 
        "   FROM TCTG_ITM_ITEM \n" + 
        "   WHERE ITM_COMPANY_ID = " + m_ctx.getCompanyId() +   "\n" +
        "   AND ITM_CONTAINER_ID = " + m_ctg.getId()    + "\n" +
            "   AND ITM_VERSION_ID <= " + m_ctg.getVersionId() + "\n" +
            "   AND ITM_NEXT_VERSION_ID >= " + m_ctg.getVersionId() + 
            (restrictWithSelectionACGs == false ? "" : "               AND itm_id in ( " + TrigoTreeView.getSecuritySubQueryForItems(m_ctx, m_ctg.getId(), Checks.CATEGORY_TREE_ID_DEFAULT_VALUE, m_ctg.getVersionId()) + " ) "); 

    return sql;
  }
   
  public IItemSet getItemSet(boolean readOnly) throws AustinException
  {
    // Builds a fresh item set on each call, each with its own new id source.
    return new ItemSet(m_ctx, m_ctg, getIdSource(), readOnly);
  }
   
  public String getType()
  {
    return m_db_sel.getSelectionType();
  }
   
  public int getId() {return m_db_sel.getSelectionId();}
   
  public String getName() {return m_db_sel.getSelectionName();}
   
  public String getHiddenFlag() {return m_db_sel.getHiddenFlag();}
   
  public IContainer getContainer()
  {
    return m_ctg;
  }
   
  public ISelection getSelection()
  {
    return this;
  }
   
  /**
   * The id and name come from the in-memory record built in the constructor and cannot be changed.
   */
  public void setId(int newId) {/* Nothing */;}
   
  public void setName(String name) {/* Nothing */;}
  
  /**
   * A value of -1 leaves the current object group unchanged, so callers can pass -1 to mean "keep
   * as is".
   */
  public void setObjectGroupId(int obgId) {
    if ( -1 != obgId ) {
      m_db_sel.setObjectGroupId(obgId);
    }
  }  
  
  public int getObjectGroupId() throws AustinException
  {
    return m_db_sel.getObjectGroupId();
  }
   
  public void toDB() throws AustinException
  {
    // This selection has no database row, so storing it is rejected with an unchecked exception
    // instead of an AustinException.
    throw new RuntimeException("Selection not stored in DB");
  }
   
  public int delete(boolean checkRef) throws AustinException
  {
    throw new RuntimeException("Selection not stored in DB");
  }

  public int size()
  {
    // Size is computed by building a new id source each time, so repeated calls repeat that work.
    return getIdSource().size();
  }

  public IIdSource getIdSource()
  {
    return new ItemIdSource(m_ctx, this);
  }
}
