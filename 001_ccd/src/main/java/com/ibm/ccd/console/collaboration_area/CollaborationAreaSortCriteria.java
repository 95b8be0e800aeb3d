/*
 * Turns a console sort type into an SQL text that lists each collaboration area id of the company
 * together with the value to sort on. getSortQuery chooses a builder by the sort type number.
 * Name, description and container type are read straight from the area table through one shared
 * builder, while source container, workflow and access control group names come from joins. The
 * company id is read from the context each time a query is built.
 */
package com.ibm.ccd.console.collaboration_area;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ConsoleSortingCriteriaEnum;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.DbTypeEnum;
import com.ibm.ccd.common.enums.gen.SortingOrderEnum;
import com.ibm.ccd.console.common.AbstractSortCriteria;

/**
 * Builds the id/value queries the collaboration area console sorts on, for the collaboration
 * areas of the company. Values are compared as VARCHAR2 text.
 */
public class CollaborationAreaSortCriteria extends AbstractSortCriteria
{
  protected AustinContext m_ctx;
  protected boolean m_bCatalogContainer = true;

  public CollaborationAreaSortCriteria(AustinContext ctx, boolean bCatalogContainer,
                                       ConsoleSortingCriteriaEnum enSortType, SortingOrderEnum enSortOrder)
  {
    // The value type is fixed at VARCHAR2 for every sort type here, since each builder's VALUE
    // column is a name, a description or a container type string.
    super(enSortType, enSortOrder, DbTypeEnum.VARCHAR2_ENUM);
    m_ctx = ctx;
    m_bCatalogContainer = bCatalogContainer;
  }

  public String getSortQuery()
  {
    String sQuery = null;
    // The sort types are the console's sortable columns; any other type returns null.
    switch (getSortType().num)
    {
      // These three are plain columns of TWFL_COA_COLLABORATION_AREA, so they share
      // getSortQueryForColumn.
      case ConsoleSortingCriteriaEnum.COLLABORATION_AREA_NAME:
        sQuery = getSortQueryForColumn("COA_NAME");
        break;

      case ConsoleSortingCriteriaEnum.COLLABORATION_AREA_DESC:
        sQuery = getSortQueryForColumn("COA_DESC");
        break;

      case ConsoleSortingCriteriaEnum.COLLABORATION_AREA_TYPE:
        sQuery = getSortQueryForColumn("COA_CONTAINER_TYPE");
        break;

      case ConsoleSortingCriteriaEnum.SOURCE_CONTAINER_NAME:
        // The source container lives in one of two tables, chosen by the area's container type, so
        // this query needs a UNION of two joins.
        sQuery = getSortQueryForSourceContainerName();
        break;

      case ConsoleSortingCriteriaEnum.WORKFLOW_NAME:
        sQuery = getSortQueryForWorkflowName();
        break;

      case ConsoleSortingCriteriaEnum.ACCESS_CONTROL_GROUP_NAME:
        sQuery = getSortQueryForACGName();
        break;

      default:
        break;
    }
    return sQuery;
  }

  /**
   * IMPORTANT NOTE: Each sort query MUST have as select columns, the
   * ID and the VALUE columns based on which the sort is going to be done.
   */
  private String getSortQueryForColumn(String sColumn)
  {
    // sColumn is pasted into the SQL text unquoted, and each caller in this class passes a literal
    // column name of TWFL_COA_COLLABORATION_AREA.
    return new StringBuffer()
      .append("\n SELECT COA_ID AS ID, ").append(sColumn).append(" AS VALUE")
      .append(" \n   FROM TWFL_COA_COLLABORATION_AREA")
      .append(" \n  WHERE COA_CMP_ID = ").append(m_ctx.getCompanyId())
      .toString();
  }

  /**
   * The source container is a catalog or a hierarchy, after the container type of the area.
   */
  private String getSortQueryForSourceContainerName()
  {
    // Each half of the UNION keeps only the areas whose container type matches its table, and
    // holds both the area and the container to the company. An area whose type matches neither
    // enum value gets no row.
    return new StringBuffer()
      .append("\n SELECT COA_ID AS ID, CTG_NAME AS VALUE")
      .append(" \n   FROM TWFL_COA_COLLABORATION_AREA, TCTG_CTG_CATALOG")
      .append(" \n  WHERE COA_CMP_ID = ").append(m_ctx.getCompanyId())
      .append("\n    AND CTG_COMPANY_ID = ").append(m_ctx.getCompanyId())
      .append("\n    AND COA_SRC_CONTAINER_ID = CTG_ID")
      .append("\n    AND COA_CONTAINER_TYPE = '").append(ContainerTypeEnum.CATALOG_ENUM.db).append("'")
      .append("\n UNION")
      .append("\n SELECT COA_ID AS ID, CTR_NAME AS VALUE")
      .append(" \n   FROM TWFL_COA_COLLABORATION_AREA, TCTG_CTR_CATEGORY_TREE")
      .append(" \n  WHERE COA_CMP_ID = ").append(m_ctx.getCompanyId())
      .append("\n    AND CTR_COMPANY_ID = ").append(m_ctx.getCompanyId())
      .append("\n    AND COA_SRC_CONTAINER_ID = CTR_ID")
      .append("\n    AND COA_CONTAINER_TYPE = '").append(ContainerTypeEnum.CATEGORY_TREE_ENUM.db).append("'")
      .toString();
  }

  private String getSortQueryForWorkflowName()
  {
    // Inner join on COA_WFL_ID, so an area with no matching workflow definition row drops out of
    // the result. Only the area table is filtered by company.
    return new StringBuffer()
      .append("\n SELECT COA_ID AS ID, WFD_NAME AS VALUE")
      .append(" \n   FROM TWFL_COA_COLLABORATION_AREA, TWFL_WFD_WORKFLOW_DEF")
      .append(" \n  WHERE COA_CMP_ID = ").append(m_ctx.getCompanyId())
      .append("\n    AND WFD_ID = COA_WFL_ID")
      .toString();
  }

  private String getSortQueryForACGName()
  {
    // Inner join on COA_OBJECT_GROUP_ID, with both tables held to the company, so an area without
    // a matching group in the company gets no row.
    return new StringBuffer()
      .append("\n SELECT COA_ID AS ID, OBG_NAME AS VALUE")
      .append(" \n   FROM TWFL_COA_COLLABORATION_AREA, TSEC_OBG_OBJECT_GROUP")
      .append(" \n  WHERE COA_CMP_ID = ").append(m_ctx.getCompanyId())
      .append("\n    AND COA_OBJECT_GROUP_ID = OBG_ID")
      .append("\n    AND OBG_COMPANY_ID = ").append(m_ctx.getCompanyId())
      .toString();
  }
}
