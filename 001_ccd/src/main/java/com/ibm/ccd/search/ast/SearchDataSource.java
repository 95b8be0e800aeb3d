package com.ibm.ccd.search.ast;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgCatCategoryTable;
import com.ibm.ccd.common.gendb.GenCtgItmItemTable;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.element.common.DbEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.search.query.SearchQuery;
import com.ibm.ccd.search.query.SearchResultSet;
import com.ibm.ccd.serialized.common.CategoryIterator;
import com.ibm.ccd.serialized.common.ItemIterator;
import com.ibm.ccd.serialized.common.LightCategoryTree;
import com.ibm.ccd.serialized.interfaces.IEntryIterator;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

/**
 * Search data source.
 * I provide the necessary functionality to decompose a search query, etc.
 * <p>
 * <em><b>Note</b>: if you need companyId or sessionId, I recommend you use -<br>
 *  <code>getContext().getCompanyId();</code> or 
 *  <code>getContext().getSessionId();</code>.
 *  </em>
 */
@SuppressWarnings({ "deprecation", "nls" })
public class SearchDataSource implements ISearchDataSource
{
  /** The copyright notice. */
  public static final String copyright = ""; //$NON-NLS-1$
  
  /** My context */
  protected AustinContext m_ctx;

  /** Construct with no args. */
  protected SearchDataSource()
  {
  }

  /**
   * Construct. 
   * @param ctx my context.
   */
  public SearchDataSource(AustinContext ctx)
  {
    m_ctx = ctx;
  }
   
  /** {@inheritDoc} */
  public AustinContext getContext()
  {
    return m_ctx;
  }

  /** {@inheritDoc} */
  public IQuery getQuery(String sqlQueryString)
  {
    return m_ctx.getDBContext().newQuery(sqlQueryString);
  }

  /** {@inheritDoc} */
  public int getCount(IQuery sqlQuery)
  {
    // Runs the query's count form and takes the single value in the first slot of the returned int
    // array, so the count query is expected to yield exactly one row.
    return ((int[]) sqlQuery.getCountQuery().execute(Int1DProcessor.inst()))[0];
  }

  /** {@inheritDoc} */
  public SearchResultSet getQueryResultSetForSqlOnly(SearchQuery searchQuery)
  {
    return new SearchResultSet(searchQuery);
  }

  /** {@inheritDoc} */
  public ISpec getSpec(int specId)
  {
    return m_ctx.getCatalogMgr().getSpecById(specId);
  }
  
  /** {@inheritDoc} */
  public ISpec getSpec(String specName)
  {
    ISpec spec =
      m_ctx.getCatalogMgr().getSpecByName(specName, m_ctx.getCompanyId());
    return spec;
  }

  /** {@inheritDoc} */
  public INode getNode(String specName, String attrPath)
  {
    // get the spec
    ISpec spec = getSpec(specName);
    // An unknown spec name is raised here rather than being left to fail as a null dereference on
    // the next lookup.
    if (spec == null)
      throw new AustinException("invalid spec name: " + specName);

    // strip away '#' indexes from the spec path
    String pathWithoutIndexes = removePoundIndexesFromSpecPath(attrPath);
    
    // get the node
    INode node = spec.getINode(pathWithoutIndexes);
    // A path that is well formed but names no attribute in the spec is raised here with the path
    // as given, indexes included.
    if (node == null)
      throw new AustinException("invalid attribute path: " + attrPath);
    
    return node;
  }
  
  /** {@inheritDoc} */
  public ICategoryTree getCategoryTree(String name)
  {
    return m_ctx.getCatalogMgr().getCategoryTreeByName(name);
  }
  
  /** {@inheritDoc} */
  public ICategoryTree getCategoryTree(int categoryTreeId)
  {
    return m_ctx.getCatalogMgr().getCategoryTreeById(categoryTreeId);
  }
  
  /** {@inheritDoc} */
  public LightCategoryTree getLightCategoryTree(int ctrId)
  {
    return new LightCategoryTree(m_ctx, ctrId);
  }

  /** {@inheritDoc} */
  public ICatalog getCatalog(int catalogId)
  {
    return m_ctx.getCatalogMgr().getCatalogById(catalogId);
  }
  
  /** {@inheritDoc} */
  public ICatalog getCatalog(String name)
  {
    return m_ctx.getCatalogMgr().getCatalogByName(name);
  }

  /** {@inheritDoc} */
  public ILookupTable getLookupTable(int iLkpid) 
  {
    return m_ctx.getLkpMgr().getById(iLkpid);
  }

  /** {@inheritDoc} */
  public ILookupTable getLookupTable(String lkpName) 
  {
    return m_ctx.getLkpMgr().getByName(lkpName);
  }

  /** {@inheritDoc} */
  public ICollaborationArea getCollaborationArea(String containerName)
  {
    return m_ctx.getWorkflowMgr().getCollaborationAreaByName(containerName);
  }

  /** {@inheritDoc} */
  public ICategory getCategory(int categoryId)
  {
    // The two MAX_VERSION arguments pass the same version bound used for items below; the row found
    // only supplies the owning category tree id.
    DbEntry dbItem = GenCtgCatCategoryTable.getByCatIdVersion(
         m_ctx,
         m_ctx.getCompanyId(),
         categoryId,
         Const.MAX_VERSION,
         Const.MAX_VERSION);

    int ctrId = dbItem.getContainerId();
    ICategoryTree ctr = m_ctx.getCatalogMgr().getCategoryTreeById(ctrId);
    
    // The category is loaded through its tree, so a stale or missing database row fails here or on
    // the line above rather than returning null.
    return ctr.getCategory(categoryId);
  }

  /** {@inheritDoc} */
  public IItem getItem(int itemId)
  {
    DbEntry dbItem = GenCtgItmItemTable.getByIdVersion(
         m_ctx,
         m_ctx.getCompanyId(),
         itemId,
         Const.MAX_VERSION,
         Const.MAX_VERSION);

    // The item's catalog id comes from the row, so no catalog has to be known in advance; a
    // missing row makes dbItem null and fails here.
    int ctgId = dbItem.getContainerId();
    ICatalog ctg = m_ctx.getCatalogMgr().getCatalogById(ctgId); 
    
    return ctg.getItemById(itemId);
  }

  /** {@inheritDoc} */
  public IEntryIterator getEntityIterator(String idsDynSql, int entityType)
  {
    // Entity type 1 yields items and 2 yields categories; any other code raises rather than
    // returning null.
    switch (entityType)
    {
      case 1: // item
        ItemIterator itemIter = new ItemIterator(m_ctx, idsDynSql); 
        return itemIter;
        
      case 2: // category
        CategoryIterator ctgIter = new CategoryIterator(m_ctx, idsDynSql);
        return ctgIter;
        
      default:
        throw new AustinException("Unsupported entity type in data source");
    } 
  }
  
//------------------------------------------------------------------------------
  /**
   * Strip all '#' indexes from the spec path.
   * @param attrPath attr path.
   * @return attr path sans indexes, i.e. no pound signs at pathelement level.
   */
  private String removePoundIndexesFromSpecPath(String attrPath)
  {
    StringBuffer sb = new StringBuffer(attrPath.length());
    
    int strLength = attrPath.length();
    boolean inIndex = false;
    // Copies characters until a '#' and then drops everything up to the next '/', which is kept.
    // For example "S/a#1/b#x" becomes "S/a/b".
    for (int i=0; i<strLength; ++i)
    {
      char c = attrPath.charAt(i);
      // This is always '/', the separator between path elements.
      char specDelimChar = "/".charAt(0);
      if (inIndex && c == specDelimChar)
      {
        inIndex = false;
        sb.append(c);
      }
      else if (!inIndex)
      {
        if (c == '#')
          inIndex = true;
        else
          sb.append(c);  
      }
    }
    
    return sb.toString();

  }
  
  
}
