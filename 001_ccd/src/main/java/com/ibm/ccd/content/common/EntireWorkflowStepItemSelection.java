/*
 * Describes every item in one workflow step of a collaboration area as a selection that lives only
 * in memory. The parent constructor stores the context, collaboration area and step. toSql turns
 * them into a query on the collaboration area entry table, and getIdSource wraps this selection in
 * an ItemSelectionIdSource that reads the ids through it.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.SelectFromWhere;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.interfaces.IIdSource;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

/**
 * Represents all the items in a workflow step of a collaboration area, as an in-memory
 * selection whose selection type is ENTIREWORKFLOWSTEP_ENUM.
 */
public class EntireWorkflowStepItemSelection extends EntireWorkflowStepEntrySelection {
  
  public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. " +
    "Copyright Acme Software 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or " +
    "disclosure restricted by GSA ADP Schedule Contract with Acme Software.";    
  /**
   * Alias given to the entry id column in toSql, so the result column is named itm_id.
   */
  public static final String COLUMN_NAME_FOR_ENTRYITERATOR = "itm_id";


  /**
   * Constructor - creates an object to represent an entire workflow step
   * selection (in memory only)
   */
  public EntireWorkflowStepItemSelection(AustinContext ctx, ICollaborationArea collaborationArea, IStepAtPath step)
      throws AustinException
    {
      super(ctx, collaborationArea, step);
    }
  
  public String toSql(boolean returnCountOnly)
    throws AustinException
  {
    // Matches rows by company id, collaboration area id and step path id, with no security
    // subquery. With returnCountOnly set, the select is enclosed in SELECT COUNT(1) FROM ( ... ),
    // so the caller gets a single count row instead of the id rows.
    String sql =
      "" +
      (returnCountOnly ? "\n SELECT COUNT(1) FROM ( " : "") + 
      "\n" +
      "SELECT CAE_ENTRY_ID " + COLUMN_NAME_FOR_ENTRYITERATOR + "\n" +
      "  FROM TWFL_CAE_COLL_AREA_ENTRY \n" +
      " WHERE CAE_CMP_ID = " + m_ctx.getCompanyId() +   "\n" +
      "   AND CAE_CA_ID = " + m_collaborationArea.getId()    + "\n" +
      "   AND CAE_STEP_PATH_ID = " + m_step.getId() +
          (returnCountOnly ? "\n ) " : ""); 
    return sql;
  }  
  
  public SelectFromWhere toSqlQuery()
    throws AustinException
  {
    return null;
  }
  
  public IIdSource getIdSource()
  {
    return new ItemSelectionIdSource(m_ctx, this);
  }
}
