/*
 * Wraps a caller-supplied SQL query as an entry selection. toSql returns the query unchanged, or
 * wraps it in a SELECT COUNT(1) subquery when a count is requested. getIdSource picks an item id
 * source when the container is a catalog, and a category id source otherwise.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.common.AbstractEntrySelection;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IIdSource;

/**
 * Entry selection defined by a SQL query.
 * 
 * For a catalog the selection yields item ids, otherwise it yields category ids.
 */

public class SQLEntrySelection extends AbstractEntrySelection {

  public static final String copyright =
    "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  private String m_sSQL = null;

// ------------------------ Constructor ---------------------
  
  public SQLEntrySelection(AustinContext ctx,
    IContainer container,
    String sSQL) {

    m_ctx = ctx;
    m_container = container;
    m_sSQL = sSQL;
    
  }
  
// ------------------------ public methods -------------------
  
  public String toSql(boolean getCount) throws AustinException {

    // Example: for a query Q with getCount true, the result is SELECT COUNT(1) FROM ( Q ) with
    // newlines added, so Q has to be a complete query that can stand as a subquery.
    return
      "" +
      (getCount ? "\n SELECT COUNT(1) FROM ( " : "") + m_sSQL
      + (getCount ? "\n ) " : "");

  }

  public IIdSource getIdSource() {
    
    if(m_container instanceof ICatalog) {
      // we need (and have) entry ids
      return new ItemSelectionIdSource(m_ctx, this);
    } else {
      return new CategorySelectionIdSource(m_ctx,
        this);
    }
    
  }

  public String getTopWithClause() throws AustinException {
    return "";
  }
  
}
