/*
 * Builds SQL text that selects the ids of collaboration areas, always returned in a column named
 * ID and limited to the context's company. getQuery switches on the search type's number and hands
 * off to one private builder. The name, description, type, workflow, access control group and
 * source container searches add the condition text from the inherited getSQLForCondition. The
 * step-based searches combine performer, admin and entry-count subqueries with UNION. The
 * performer-with-items search that hides empty areas runs a query itself and keeps the resulting
 * id array in the session under a per-user key, which flushCachedCaIdsForUser clears.
 */
package com.ibm.ccd.console.collaboration_area;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.Query;
import com.ibm.ccd.common.enums.gen.ConsoleSearchCriteriaEnum;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.SQLConstJava;
import com.ibm.ccd.console.common.AbstractSearchCriteria;

public class CollaborationAreaSearchCriteria extends AbstractSearchCriteria 
{
  public static final String copyright = "Licensed Material - Property of Acme , "
    + "5724-I68. "
    + "Copyright Acme 2000, 2007 - All Rights Reserved. "
    + "US Government Users Restricted Rights - Use, duplication "
    + "or disclosure restricted by GSA ADP Schedule Contract with Acme.";
  
  private static Logger logger = Logger.getLogger(CollaborationAreaSearchCriteria.class.getName());
  
  /**
   * Supplies the company id, user id and session to every builder; each builder dereferences it,
   * so a null context makes getQuery fail.
   */
  protected AustinContext m_ctx = null;
  protected boolean m_bCatalogContainer = true;
  
  /**
   * Its num picks the builder in getQuery and its db value is printed by toString; the constructor
   * always overwrites the default.
   */
  protected ConsoleSearchCriteriaEnum m_enSearchType = ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM;
  
  /**
   * The cache key is this prefix followed by the decimal user id, e.g. user 42 gives
   * "COLAREAUSERID::42", so two users sharing one session store keep separate slots.
   */
  private static final String CACHE_KEY_PREFIX = "COLAREAUSERID::";
  
  /**
   * The label handed to the superclass is the search type's context-dependent string wrapped in
   * square brackets.
   */
  public CollaborationAreaSearchCriteria(AustinContext ctx, ConsoleSearchCriteriaEnum enSearchType, boolean bCatalogContainer)
  {
    super("[" + enSearchType.toString(ctx) + "]");
    m_ctx = ctx;
    m_enSearchType = enSearchType;
    m_bCatalogContainer = bCatalogContainer;
  }
  
  /**
   * Delegates with bCatalogContainer set to true.
   */
  public CollaborationAreaSearchCriteria(AustinContext ctx, ConsoleSearchCriteriaEnum enSearchType)
  {
    this(ctx,
         enSearchType,
         true);
  }
  
  /**
   * Appends "SEARCH_TYPE=[<db value>]" and a newline to the superclass text, so the type stays
   * visible when criteria are logged or compared as text.
   */
  public String toString()
  {
    StringBuffer sbBuf = new StringBuffer(super.toString())
      .append("SEARCH_TYPE=[").append(m_enSearchType.db).append("]\n");
    
    return sbBuf.toString();
  }
  
  /**
   * Every branch returns a SELECT whose only or first output column is the area id under the alias
   * ID (or lower-case coa_id as ID), so a caller can run any result the same way.
   */
  public String getQuery()
  {
    String sQuery = null;
    
    // The search type number picks the query builder. Cases USER_ACCESSIBLE and ROLE_ACCESSIBLE
    // share one builder, paired cases pass true when empty collaboration areas are hidden, and any
    // unlisted number falls back to returning all areas of the company.
    switch(m_enSearchType.num)
    {
      case ConsoleSearchCriteriaEnum.USER_ACCESSIBLE:
        sQuery = getSearchQueryByUserACG();
        break;
      
      case ConsoleSearchCriteriaEnum.ROLE_ACCESSIBLE:
        sQuery = getSearchQueryByUserACG();
        break;
        
      case ConsoleSearchCriteriaEnum.ACG_NAME:
        sQuery = getSearchQueryByACGName();
        break;
        
      case ConsoleSearchCriteriaEnum.WORKFLOW_NAME:
        sQuery = getSearchQueryByWorkflowName();
        break;
        
      case ConsoleSearchCriteriaEnum.SOURCE_CONTAINER_NAME:
        sQuery = getSearchQueryBySourceContainerName();
        break;
        
      case ConsoleSearchCriteriaEnum.COLLABORATION_AREA_NAME:
        sQuery = getSearchQueryByCollaborationAreaName();
        break;
        
      case ConsoleSearchCriteriaEnum.COLLABORATION_AREA_DESC:
        sQuery = getSearchQueryByCollaborationAreaDesc();
        break;
        
      case ConsoleSearchCriteriaEnum.COLLABORATION_AREA_TYPE:
        sQuery = getSearchQueryByCollaborationAreaType();
        break;
        
      case ConsoleSearchCriteriaEnum.ALL_STEPS:
        sQuery = getSearchQueryByAllSteps(false);
        break;
      
      case ConsoleSearchCriteriaEnum.ALL_STEPS_HIDE_EMTPY_CA:
        sQuery = getSearchQueryByAllSteps(true);
        break;
        
      case ConsoleSearchCriteriaEnum.STEPS_WITH_ITEMS:
        sQuery = getSearchQueryByStepsWithItems(false);
        break;
        
      case ConsoleSearchCriteriaEnum.STEPS_WITH_ITEMS_HIDE_EMTPY_CA:
        sQuery = getSearchQueryByStepsWithItems(true);
        break;
        
      case ConsoleSearchCriteriaEnum.STEPS_WITH_ME_AS_PERFORMER:
        sQuery = getSearchQueryByStepsWithMeAsPerformer(false);
        break;
        
      case ConsoleSearchCriteriaEnum.STEPS_WITH_ME_AS_PERFORMER_HIDE_EMTPY_CA:
        sQuery = getSearchQueryByStepsWithMeAsPerformer(true);
        break;
        
      case ConsoleSearchCriteriaEnum.STEPS_WITH_ITEMS_AND_ME_AS_PERFORMER:
        sQuery = getSearchQueryByStepsWithItemsAndMeAsPerformer(false);
        break;
        
      case ConsoleSearchCriteriaEnum.STEPS_WITH_ITEMS_AND_ME_AS_PERFORMER_HIDE_EMTPY_CA:
        sQuery = getSearchQueryByStepsWithItemsAndMeAsPerformer(true);
        break;
        
      // The search data is read as a role id here; data that does not parse as a long throws
      // NumberFormatException from getSearchRoleId before any SQL is built.
      case ConsoleSearchCriteriaEnum.STEPS_WITH_ROLE_AS_PERFORMER:
        sQuery = getIsRolePerformerQuery();
        break;
      
      default:
        sQuery = getSearchQueryDefaultAll();
        break;
    }
    
    return sQuery;
  }
  
  /**
   * No filter beyond the company, so every collaboration area of the company is returned;
   * ALL_STEPS without hiding and unlisted search numbers end up here too.
   */
  private String getSearchQueryDefaultAll()
  {
    String sQuery = 
      new StringBuffer()
        .append("\n SELECT DISTINCT COA_ID AS ID")
        .append(" \n   FROM TWFL_COA_COLLABORATION_AREA")
        .append(" \n WHERE COA_CMP_ID = ").append(m_ctx.getCompanyId())
        .toString();
        
    return sQuery;
  }
  
  /**
   * Hiding empty areas means the result is the same as STEPS_WITH_ITEMS_HIDE_EMTPY_CA; without
   * hiding, every area qualifies, so the default query is reused.
   */
  private String getSearchQueryByAllSteps(boolean bHideEmptyCA)
  {
    if (bHideEmptyCA)
    {
      return getSearchQueryByStepsWithItems(true);
    }
    
    return getSearchQueryDefaultAll();
  }
  
  /**
   * Wraps the count query as a derived table and keeps only distinct area ids. With false, the
   * inner query lists every qualifying step path even with zero entries, so any area whose
   * workflow has such a path appears. With true, only areas with at least one entry on such a path
   * appear.
   */
  private String getSearchQueryByStepsWithItems(boolean bHideEmptyCA)
  {    
    String sQuery = 
      new StringBuffer()
        .append("\n SELECT DISTINCT COA_ID AS ID")
        .append(" \n   FROM ")
        .append("\n ( ")
        .append(getHasStepsWithItemsCountQuery(bHideEmptyCA))
        .append(" ) ")
        .append(" ")
        .toString();
        
    return sQuery;    
  }
  
  /**
   * Hiding empty areas goes to the cached performer-with-items path. Otherwise the result is every
   * area where the user performs a leaf step directly or through a mapped role, or is an admin
   * directly or through a role.
   */
  private String getSearchQueryByStepsWithMeAsPerformer(boolean bHideEmptyCA)
  { 
    if (bHideEmptyCA)
    {
      return getSearchQueryByStepsWithItemsAndMeAsPerformer(true);
    }
    
    String sQuery = 
      new StringBuffer()
        .append("\n SELECT DISTINCT COA_ID AS ID")
        .append(" \n   FROM ")
        .append("\n ( ")
        .append(getIsPerformerQuery(bHideEmptyCA))
        .append(" ) ")
        .append(" ")
        .toString();
        
    return sQuery;
  }
  
  /**
   * One key per user id, so the cache follows whoever is signed in on the context.
   */
  private static String cacheKeyForUser(AustinContext ctx)
  {
    return CACHE_KEY_PREFIX + ctx.getSecurityContext().getUserId();
  }
  
  /**
   * Stores null under the user's key, so the next hide-empty performer search runs the id lookup
   * again. Until this is called, changed performer or admin assignments are not seen by that
   * search within the same session.
   */
  public static void flushCachedCaIdsForUser(AustinContext ctx)
  {
    cacheCaIdsForUser(ctx, null);
  }
  
  /**
   * Returns null when nothing is stored. The cast relies on cacheCaIdsForUser being the only
   * writer of this key in the shown code, and it always writes an int array or null.
   */
  private static int[] getCachedCaIdsForUser(AustinContext ctx)
  {
    return (int[])(ctx.getSessionContext().getFromSession(cacheKeyForUser(ctx)));
  }
    
  /**
   * Overwrites the session entry. An empty array counts as cached, so an empty result is not
   * looked up again, while a null result leaves the key unset and the lookup reruns on the next
   * call.
   */
  private static void cacheCaIdsForUser(
    AustinContext ctx,
    int[] caIdsForUser)
  {
    ctx.getSessionContext().saveIntoSession(cacheKeyForUser(ctx), 
                                            caIdsForUser);
  }
  
  /**
   * With bHideEmptyCA the result is a two-stage search: first the ids of areas where the user is a
   * step performer or admin (cached), then those of them that hold at least one entry. Without it,
   * every area of the company is returned inside parentheses.
   */
  private String getSearchQueryByStepsWithItemsAndMeAsPerformer(boolean bHideEmptyCA)
  { 
    String sQuery = null;
    
    if (bHideEmptyCA)
    {
      // Used both as the direct performer id and as the key into the user-role map.
      int userId = m_ctx.getSecurityContext().getUserId();
     
      // the collaboration area ids for this user are cached in the session,
      // so the join below only runs when nothing is cached yet
      
      // first, see if we got a cached set of ids
      int[] caIdsForUser = getCachedCaIdsForUser(m_ctx);
      
      // Stays null on a cache hit; the SQL is built and run only on a miss.
      String sCaIdsQuery = null;
     
      if (caIdsForUser == null)
      {
        //     --------------------------------------------------
        //     SPT.SPT_LEAF_STEP IN SUBQUERY 1 (USER IS PERFORMER)
        //     --------------------------------------------------
        sCaIdsQuery =
          new StringBuffer()
            .append("\n (")
            .append("\n SELECT DISTINCT coa_id ")
            .append("\n   FROM TWFL_COA_COLLABORATION_AREA, ")
            .append("\n        TWFL_SPT_STEP_PATH, ")
            .append("\n        TWFL_STP_STEP_PERFORMER ")
            .append("\n  WHERE spt_cmp_id =  ").append(m_ctx.getCompanyId())
            .append("\n")
            .append("    AND stp_step_id = spt_leaf_step_id ")
            .append("\n")
            .append("    AND spt_root_wfl_id = coa_wfl_id ")
            .append("\n")
            .append("    AND ( ")
            .append("\n")
            .append("             stp_user_id = ").append(userId)
            .append("\n")
            .append("         OR (stp_role_id in ( ")
            .append("\n")
            .append("                SELECT urm_role_id ")
            .append("\n")
            .append("                  FROM TSEC_URM_USER_ROLE_MAP ")
            .append("\n")
            .append("                 WHERE urm_user_id =  ").append(userId)
            .append(" )")
            .append("\n")
            .append("            )")
            .append("\n")
            .append("        )")
            .append("\n")
            .append("    AND COA_CMP_ID = ").append(m_ctx.getCompanyId())
            .append("\n")
            .append(" )")
            
            //     --------------------------------------------------
            //     COA IS IN SUBQUERY 2 (USER IS COLLABORATION AREA ADMIN)
            //     --------------------------------------------------
            .append("\n").append(" UNION ")

            .append("\n").append(" (").append(getIsColAreaPerformerQuery(bHideEmptyCA)).append(")")
            .toString();
        
        // Runs at once, inside query building, so getQuery can touch the database on a cache miss.
        // The result of the single-column processor is cast to int[].
        IQuery query_obj = new Query(m_ctx, sCaIdsQuery, null);
        
        caIdsForUser = (int[]) query_obj.execute(Int1DProcessor.inst());
        
        // Cached even when the lookup returned nothing, so the same-session repeat of this search
        // skips the join.
        cacheCaIdsForUser(m_ctx, caIdsForUser);
      }
      
      // Only areas from the cached id set that also have at least one entry on a step path of
      // their workflow survive. Unlike getHasStepsWithItemsCountQuery, no step types are excluded
      // here.
      if (caIdsForUser != null &&
          (caIdsForUser.length > 0))
      {
        // The id array becomes the coa_id IN predicate. Grouping by area and step path with
        // COUNT(1) > 0 keeps pairs that have entries, and DISTINCT reduces them to one row per
        // area.
        sQuery = 
          new StringBuffer()
            .append("\nSELECT DISTINCT coa_id as ID")
            .append(" \n  FROM TWFL_COA_COLLABORATION_AREA, ")
            .append("\n       TWFL_CAE_COLL_AREA_ENTRY, ")
            .append("\n       TWFL_SPT_STEP_PATH ")
            .append("\nWHERE spt_root_wfl_id = coa_wfl_id")
            .append("\n  AND cae_ca_id = coa_id")
            .append("\n AND COA_CMP_ID = ")
            .append(m_ctx.getCompanyId())
            .append("\n")
            .append("  AND cae_step_path_id = spt_id")
            .append("\n")
            .append("  AND ")
            .append(DelimitedStringTools.fixInStatementMaxExpression("coa_id in ", caIdsForUser, false))
            .append("\n")
            .append("GROUP BY coa_id, spt_id HAVING COUNT( 1 ) > 0")
            .toString();
      }
      else
      {
        // No ids means no area can qualify. The condition 1 > 2 is never true, so this returns
        // zero rows while keeping the ID column, and it avoids emitting an empty IN list, which
        // SQL rejects.
        sQuery = 
          new StringBuffer()
            .append("\nSELECT 1 as ID")
            .append(" \n  FROM DUAL ")
            .append("\n WHERE 1 > 2 ")
            .toString();      
      }
    }
    else
    {
      // Without hiding, performer membership is not checked here and every area of the company is
      // returned.
      sQuery = new StringBuffer()
        .append("\n (")
        .append("\n SELECT DISTINCT coa_id as ID")
        .append(" \n   FROM TWFL_COA_COLLABORATION_AREA")
        .append(" \n  WHERE COA_CMP_ID = ").append(m_ctx.getCompanyId())
        .append(" )")
        .toString();
    }
        
    return sQuery;
  }
  
  /**
   * Yields (coa_id, spt_id, count) for step paths whose leaf step type is none of INITIAL,
   * SUCCESS, FAILURE or NESTED_WORKFLOW. With bHideEmptyCA, entries are inner-joined and grouped,
   * so only pairs with entries appear. Otherwise a correlated count runs per pair, so empty pairs
   * appear with 0. Example: area 7 with path 3 holding two entries and path 4 holding none gives
   * (7,3,2) in the first form and (7,3,2), (7,4,0) in the second.
   */
  private String getHasStepsWithItemsCountQuery(boolean bHideEmptyCA)
  {
    String sQuery =
      new StringBuffer()
        .append("")
        .append(bHideEmptyCA ?
               new StringBuffer()
                 .append("\nSELECT  coa_id, spt_id, count( 1 )")
                 .append("\n  FROM TWFL_SPT_STEP_PATH,")
                 .append("\n        TWFL_STD_STEP_DEF,")
                 .append("\n        TWFL_COA_COLLABORATION_AREA,")
                 .append("\n        TWFL_CAE_COLL_AREA_ENTRY")
                 .append("\n WHERE spt_cmp_id = ").append(m_ctx.getCompanyId())
                 .append("\n")
                 .append("   AND spt_root_wfl_id = coa_wfl_id")
                 .append("\n")
                 .append("   AND spt_leaf_step_id = std_id")
                 .append("\n")
                 
                  // note - we'll have to correct for this exception list
                  // if more step types are added in the future ...
                 
                 .append("   AND std_type != 'INITIAL'")
                 .append("\n")
                 .append("   AND std_type != 'SUCCESS'")
                 .append("\n")
                 .append("   AND std_type != 'FAILURE'")
                 .append("\n")
                 .append("   AND std_type != 'NESTED_WORKFLOW'")
                 .append("\n")
                 .append("   AND cae_step_path_id = spt_id")
                 .append("\n")
                 .append("   AND cae_cmp_id = ").append(m_ctx.getCompanyId())
                 .append("\n")
                 .append("   AND cae_ca_id = coa_id")
                 .append("\n AND COA_CMP_ID = ")
                 .append(m_ctx.getCompanyId())
                 .append("\n")
                 .append(" GROUP BY coa_id, spt_id HAVING COUNT( 1 ) > 0")
                 .toString()
               :
               
               // counts the entries of every step path
               new StringBuffer()
                 .append("\nSELECT  coa_id, spt_id, ")
                 .append("\n(select count(*) from cae where cae_step_path_id = spt_id and cae_cmp_id = ").append(m_ctx.getCompanyId())
                 .append(" and cae_ca_id = coa_id)").append("\n")
                 .append("  FROM TWFL_SPT_STEP_PATH,")
                 .append("\n")
                 .append("        TWFL_STD_STEP_DEF,")
                 .append("\n")
                 .append("        TWFL_COA_COLLABORATION_AREA")
                 .append("\n")
                 .append(" WHERE spt_cmp_id = ").append(m_ctx.getCompanyId())
                 .append("\n")
                 .append("   AND spt_root_wfl_id = coa_wfl_id")
                 .append("\n")
                 .append("   AND spt_leaf_step_id = std_id")
                 .append("\n")
                 
                  // note - we'll have to correct for this exception list
                  // if more step types are added in the future ...
                 
                 .append("   AND std_type != 'INITIAL'")
                 .append("\n")
                 .append("   AND std_type != 'SUCCESS'")
                 .append("\n")
                 .append("   AND std_type != 'FAILURE'")
                 .append("\n")
                 .append("   AND std_type != 'NESTED_WORKFLOW'")
                 .append("\n AND COA_CMP_ID = ")
                 .append(m_ctx.getCompanyId())
                 .append("\n")
                 .toString())
        .toString();
        
    return sQuery;
  }
  
  /**
   * Produces a bare UNION of the step-performer and admin queries. The caller wraps it in
   * parentheses and an outer DISTINCT select, since the union's column is coa_id rather than ID.
   */
  private String getIsPerformerQuery(boolean bHideEmptyCA)
  {
    String sQuery =
      new StringBuffer()
        
        //     --------------------------------------------------
        //     SPT.SPT_LEAF_STEP IN SUBQUERY 1 (USER IS PERFORMER)
        //     --------------------------------------------------
        .append("\n").append(getIsStepPerformerQuery(bHideEmptyCA)).append("\n")

        //     --------------------------------------------------
        //     UNION
        //     --------------------------------------------------       
        .append("UNION").append("\n")
        
        //   --------------------------------------------------
        //   COA IS IN SUBQUERY 2 (USER IS COLLABORATION AREA ADMIN)
        //   --------------------------------------------------
        .append(getIsColAreaPerformerQuery(bHideEmptyCA))
        .toString();
        
    return sQuery;
  }
  
  /**
   * Same shape as the user performer search, but keyed on the role id taken from the search data.
   * Areas qualify when that role performs a leaf step of the workflow or appears in the area's
   * admin role list.
   */
  private String getIsRolePerformerQuery()
  {
    String sQuery =
      new StringBuffer()
        .append("\n SELECT DISTINCT COA_ID AS ID")
        .append(" \n   FROM ")
        .append("\n (")
        
        //     --------------------------------------------------
        //     SPT.SPT_LEAF_STEP IN SUBQUERY 1 (ROLE IS PERFORMER)
        //     --------------------------------------------------
        .append(getIsRoleStepPerformerQuery()).append("\n")

        //     --------------------------------------------------
        //     UNION
        //     --------------------------------------------------       
        .append("UNION").append("\n")
        
        //   --------------------------------------------------
        //   COA IS IN SUBQUERY 2 (ROLE IS COLLABORATION AREA ADMIN)
        //   --------------------------------------------------
        .append(getIsRoleColAreaPerformerQuery())
        .append("\n )")
        .append(" ")
        .toString();
        
    return sQuery;    
  }
  
  /**
   * Two unioned branches. One matches steps performed by the user directly; the other matches
   * steps performed by any role the user holds in the role map. UNION removes areas found by both.
   */
  private String getIsStepPerformerQuery(boolean bHideEmptyCA)
  {    
    int userId = m_ctx.getSecurityContext().getUserId();
    
    String sQuery
      = new StringBuffer()
    
          //     --------------------------------------------------
          //     SPT.SPT_LEAF_STEP IN SUBQUERY 1 (USER IS PERFORMER)
          //     --------------------------------------------------
          .append("\n(")
          .append("\nSELECT  coa_id")
          .append("\n  FROM TWFL_COA_COLLABORATION_AREA,")
          .append("\n       TWFL_SPT_STEP_PATH,")
          .append("\n       TWFL_STP_STEP_PERFORMER")
          .append("\nWHERE spt_cmp_id = ").append(m_ctx.getCompanyId())
          .append("\n")
          .append("    AND stp_step_id = spt_leaf_step_id")
          .append("\n")
          .append("    AND spt_root_wfl_id = coa_wfl_id")
          .append("\n")
          .append("    AND stp_user_id = ").append(userId)
          .append("\n AND COA_CMP_ID = ")
          .append(m_ctx.getCompanyId())
          .append("\n")
          .append(")")
          
          //     --------------------------------------------------
          //     UNION
          //     --------------------------------------------------          
          .append("\n").append(" UNION")
          .append("\n").append("(")
          .append("\n").append("SELECT  coa_id")
          .append("\n").append("  FROM TWFL_COA_COLLABORATION_AREA,")
          .append("\n").append("       TWFL_SPT_STEP_PATH,")
          .append("\n").append("       TWFL_STP_STEP_PERFORMER")
          .append("\n").append("WHERE spt_cmp_id = ").append(m_ctx.getCompanyId())
          .append("\n").append("    AND spt_root_wfl_id = coa_wfl_id")
          .append("\n").append("    AND stp_step_id = spt_leaf_step_id")
          .append("\n AND COA_CMP_ID = ")
          .append(m_ctx.getCompanyId())
          .append("\n")
          .append("    AND stp_role_id in ")
          .append("\n").append("       (SELECT urm_role_id")
          .append("\n").append("          FROM TSEC_URM_USER_ROLE_MAP")
          .append("\n").append("         WHERE urm_user_id = ").append(userId).append(" )")
          .append("\n").append(")")
          .toString();
      
    return sQuery;
  }
  
  /**
   * Matches only steps whose performer is exactly the searched role. Role membership of the
   * current user plays no part, although the user id is read.
   */
  private String getIsRoleStepPerformerQuery()
  {    
    int userId = m_ctx.getSecurityContext().getUserId();
    
    String sQuery
      = new StringBuffer()
    
          //     --------------------------------------------------
          //     SPT.SPT_LEAF_STEP IN SUBQUERY 1 (ROLE IS PERFORMER)
          //     --------------------------------------------------
          .append("\n(")
          .append("\nSELECT  coa_id")
          .append("\n  FROM TWFL_COA_COLLABORATION_AREA,")
          .append("\n       TWFL_SPT_STEP_PATH,")
          .append("\n       TWFL_STP_STEP_PERFORMER")
          .append("\nWHERE spt_cmp_id = ").append(m_ctx.getCompanyId())
          .append("\n")
          .append("    AND stp_step_id = spt_leaf_step_id")
          .append("\n")
          .append("    AND spt_root_wfl_id = coa_wfl_id")
          .append("\n")
          .append("    AND stp_role_id = ").append(getSearchRoleId())
          .append("\n AND COA_CMP_ID = ")
          .append(m_ctx.getCompanyId())
          .append("\n")
          .append(")")
          .toString();
      
    return sQuery;
  }
  
  /**
   * The user id is matched against coa_admin_users as a comma-separated list using four patterns:
   * the whole value, a middle item, the first item and the last item. For user 12, "12",
   * "5,12,30", "12,5" and "5,12" all match, while "112" or "5,120" do not, because each partial
   * pattern is bounded by a comma. The list must hold no spaces around the commas. The second
   * union branch joins the user's role map rows and takes its remaining condition from
   * SQLConstJava.
   */
  private String getIsColAreaPerformerQuery(boolean bHideEmptyCA)
  {
    // Concatenated to a String because it is placed inside quoted LIKE patterns as well as
    // compared as a number.
    String userId = m_ctx.getSecurityContext().getUserId() + "";   
    
    String sQuery =
    
         //   --------------------------------------------------
         //   COA IS IN SUBQUERY 2 (USER IS COLLABORATION AREA ADMIN)
         //   --------------------------------------------------       
             new StringBuffer()
             .append("\n(")
             .append("\nSELECT  coa_id")
             .append("\n  FROM TWFL_COA_COLLABORATION_AREA")
             .append("\n WHERE (coa_admin_users = '").append(userId).append("'")
             .append("\n").append("    OR coa_admin_users LIKE '%,").append(userId).append(",%'")
             .append("\n").append("    OR coa_admin_users LIKE '").append(userId).append(",%'")
             .append("\n").append("    OR coa_admin_users LIKE '%,").append(userId).append("') ")
             .append("\n AND COA_CMP_ID = ")
             .append(m_ctx.getCompanyId())
             .append("\n").append(")")
             
             //     --------------------------------------------------
             //     UNION
             //     --------------------------------------------------          
             .append("\n").append("UNION")
             .append("\n").append("(")
             .append("\n").append("SELECT  coa_id")
             .append("\n").append("  FROM TWFL_COA_COLLABORATION_AREA,")
             .append("\n").append("       TSEC_URM_USER_ROLE_MAP")
             .append("\n").append(" WHERE urm_user_id = ").append(userId)
             .append("\n AND COA_CMP_ID = ")
             .append(m_ctx.getCompanyId())
             .append(SQLConstJava.colAreaSearchCriteriaGetIsColAreaPerformerSubQuery())
             .append("\n").append(")")
             .toString();
        
    return sQuery;
  }
  
  /**
   * Parsing to long and printing back normalises the search data, e.g. " 0042 " becomes "42". Null
   * data becomes the text "null" through String.valueOf and, like any non-numeric text, throws
   * NumberFormatException. The result is the plain decimal form of a long.
   */
  private String getSearchRoleId()
  {
    return String.valueOf(Long.parseLong(String.valueOf(getSearchData()).trim()));
  }
  
  /**
   * Applies the same four comma-bounded patterns as the user admin check, but to coa_admin_roles,
   * so role 9 matches "9", "3,9,4", "9,3" and "3,9" but not "19".
   */
  private String getIsRoleColAreaPerformerQuery()
  {
    String roleId = getSearchRoleId();
    
    String sQuery =
        
         //   --------------------------------------------------
         //   COA IS IN SUBQUERY 2 (ROLE IS COLLABORATION AREA ADMIN)
         //   --------------------------------------------------       
             new StringBuffer()
             .append("\n(")
             .append("\nSELECT  coa_id")
             .append("\n  FROM TWFL_COA_COLLABORATION_AREA")
             .append("\n WHERE (coa_admin_roles = '").append(roleId).append("'")
             .append("\n").append("    OR coa_admin_roles LIKE '%,").append(roleId).append(",%'")
             .append("\n").append("    OR coa_admin_roles LIKE '").append(roleId).append(",%'")
             .append("\n").append("    OR coa_admin_roles LIKE '%,").append(roleId).append("') ")
             .append("\n AND COA_CMP_ID = ")
             .append(m_ctx.getCompanyId())
             .append("\n").append(")")
             .toString();
        
    return sQuery;
  }
  
  /**
   * Compares the raw object group id column with the inherited condition text, with no UPPER.
   * USER_ACCESSIBLE and ROLE_ACCESSIBLE differ only in what getSQLForCondition produces.
   */
  private String getSearchQueryByUserACG()
  {
    String sQuery = new StringBuffer()
       .append("\n SELECT DISTINCT COA_ID AS ID")
       .append(" \n   FROM TWFL_COA_COLLABORATION_AREA")
       .append(" \n  WHERE COA_CMP_ID = ")
       .append(m_ctx.getCompanyId())
       .append("\n")
       .append("    AND COA_OBJECT_GROUP_ID ")
       .append(getSQLForCondition())
       .toString();
       
    return sQuery;
  }
  
  /**
   * Joins each area to its object group and applies the inherited condition to the upper-cased
   * group name; only the column side is upper-cased here.
   */
  private String getSearchQueryByACGName()
  {
    String sQuery = new StringBuffer()
       .append("\n SELECT DISTINCT COA_ID AS ID")
       .append(" \n   FROM TWFL_COA_COLLABORATION_AREA, TSEC_OBG_OBJECT_GROUP")
       .append(" \n  WHERE COA_CMP_ID = ")
       .append(m_ctx.getCompanyId())
       .append("\n")
       .append("    AND COA_OBJECT_GROUP_ID = OBG_ID ")
       .append("\n")
       .append("    AND UPPER(OBG_NAME) ")
       .append(getSQLForCondition())
       .toString();
       
    return sQuery;  
  }
  
  /**
   * Joins the area's workflow id to the workflow definition and applies the condition to the
   * upper-cased workflow name.
   */
  private String getSearchQueryByWorkflowName()
  {
    String sQuery = new StringBuffer()
       .append("\n SELECT DISTINCT COA_ID AS ID")
       .append(" \n   FROM TWFL_COA_COLLABORATION_AREA, TWFL_WFD_WORKFLOW_DEF")
       .append(" \n  WHERE COA_CMP_ID = ")
       .append(m_ctx.getCompanyId())
       .append("\n")
       .append("    AND WFD_ID = COA_WFL_ID ")
       .append("\n")
       .append("    AND UPPER(WFD_NAME) ")
       .append(getSQLForCondition())
       .toString();
    
    return sQuery;  
  }
  
  /**
   * Cross-joins the company's catalogs and category trees, and COA_CONTAINER_TYPE chooses which of
   * the two name checks applies. Because each catalog match repeats once for every category tree
   * row (and the reverse), DISTINCT collapses the copies to one id per area. The condition text is
   * appended twice, once per branch.
   */
  private String getSearchQueryBySourceContainerName()
  {
    String sQuery = new StringBuffer()
       .append("\n SELECT DISTINCT COA_ID AS ID")
       .append(" \n   FROM TWFL_COA_COLLABORATION_AREA, TCTG_CTG_CATALOG, TCTG_CTR_CATEGORY_TREE")
       .append("\n  WHERE COA_CMP_ID = ").append(m_ctx.getCompanyId())
       .append("\n")
       .append("    AND CTG_COMPANY_ID = ").append(m_ctx.getCompanyId())
       .append("\n")
       .append("    AND CTR_COMPANY_ID = ").append(m_ctx.getCompanyId())
       .append("\n").append("    AND (").append("\n")
       .append("         (COA_SRC_CONTAINER_ID = CTG_ID ").append("\n")
       .append("          AND COA_CONTAINER_TYPE = 'CATALOG' ").append("\n")
       .append("          AND UPPER(CTG_NAME) ")
       .append(getSQLForCondition()).append("\n")
       .append("         ) ").append("\n")
       .append("         OR ").append("\n")
       .append("         ( ").append("\n")
       .append("          COA_SRC_CONTAINER_ID = CTR_ID ").append("\n")
       .append("          AND COA_CONTAINER_TYPE = 'CATEGORY_TREE'").append("\n")
       .append("          AND UPPER(CTR_NAME) ")
       .append(getSQLForCondition()).append("\n")
       .append("         )").append("\n")
       .append("        )")
       .toString();
       
    return sQuery;  
  }
  
  /**
   * The condition is applied to the upper-cased container type column, the same column whose
   * values 'CATALOG' and 'CATEGORY_TREE' the source container search compares.
   */
  private String getSearchQueryByCollaborationAreaType()
  {
    String sQuery = new StringBuffer()
       .append("\n SELECT DISTINCT COA_ID AS ID")
       .append(" \n   FROM TWFL_COA_COLLABORATION_AREA")
       .append(" \n  WHERE COA_CMP_ID = ")
       .append(m_ctx.getCompanyId())
       .append("\n")
       .append("    AND UPPER(COA_CONTAINER_TYPE) ")
       .append(getSQLForCondition())
       .toString();
       
    return sQuery;  
  }
  
  /**
   * Filters on the upper-cased area name using the inherited condition text.
   */
  private String getSearchQueryByCollaborationAreaName()
  {
    String sQuery = new StringBuffer()
       .append("\n SELECT DISTINCT COA_ID AS ID")
       .append(" \n   FROM TWFL_COA_COLLABORATION_AREA")
       .append(" \n  WHERE COA_CMP_ID = ")
       .append(m_ctx.getCompanyId())
       .append("\n")
       .append("    AND UPPER(COA_NAME) ")
       .append(getSQLForCondition())
       .toString();
       
    return sQuery;
  }
  
  /**
   * Filters on the upper-cased area description; rows whose description is NULL stay NULL after
   * UPPER and are matched only if the condition itself accepts NULL.
   */
  private String getSearchQueryByCollaborationAreaDesc()
  {
    String sQuery = new StringBuffer()
       .append("\n SELECT DISTINCT COA_ID AS ID")
       .append(" \n   FROM TWFL_COA_COLLABORATION_AREA")
       .append(" \n  WHERE COA_CMP_ID = ")
       .append(m_ctx.getCompanyId())
       .append("\n")
       .append("    AND UPPER(COA_DESC) ")
       .append(getSQLForCondition())
       .toString();
       
    return sQuery;
  }
}
