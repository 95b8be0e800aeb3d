/*
 * Describes every category in one workflow step of a collaboration area as a selection that lives
 * only in memory. The parent constructor stores the context, collaboration area and step that
 * toSql reads. toSql builds a query over the collaboration area entry table, and getIdSource hands
 * this selection to a CategorySelectionIdSource that reads ids through it.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.SelectFromWhere;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.interfaces.IIdSource;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

/**
 * Represents all  categories in a workflow step, as an in-memory selection
 * whose selection type is ENTIREWORKFLOWSTEP_ENUM.
 */
public class EntireWorkflowStepCategorySelection  extends EntireWorkflowStepEntrySelection {
  
  public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. " +
    "Copyright Acme Software 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or " +
    "disclosure restricted by GSA ADP Schedule Contract with Acme Software.";  
  
  /**
   * Constructor - creates an object to represent an entire workflow step
   * selection (in memory only)
   */
  public EntireWorkflowStepCategorySelection(AustinContext ctx, ICollaborationArea collaborationArea, IStepAtPath step)
      throws AustinException
    {
      super(ctx, collaborationArea, step);
    }
  
  public String toSql(boolean returnCountOnly)
    throws AustinException
  {
    // Filters by company, collaboration area and step path id. It returns the entry id under the
    // name CAT_ID and adds no object-group security filter. When returnCountOnly is true, the same
    // query is wrapped as SELECT COUNT(1) FROM ( ... ), which yields one count row instead of the
    // ids.
    String sql =
      "" +
      (returnCountOnly ? "\n SELECT COUNT(1) FROM ( " : "") + 
      "\n" +
      "SELECT CAE_ENTRY_ID AS CAT_ID\n"+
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
    // The id source is built around this selection, so the ids it yields come from the query that
    // toSql above builds.
    return new CategorySelectionIdSource(m_ctx, this);
  }
}
