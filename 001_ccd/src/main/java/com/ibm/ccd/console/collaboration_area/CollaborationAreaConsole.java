/*
 * Renders a console that lists collaboration areas. Each row has a selection radio, a container
 * type icon, name, description, source container, workflow, access control group, and a table of
 * workflow steps. The constructor folds three request checkboxes into the single code
 * m_iStepsChoice, which selects one basic search criterion and then filters the steps shown in
 * each row. initialize can delete one collaboration area on request and resets the id-to-name
 * maps. processTrigoObjectSet fills those maps for the current page, and processTrigoObject reads
 * them while building each row, so the set method must run before the rows are built. Each row
 * also appends JavaScript assignments to a buffer that getExtraJavaScript returns.
 */
package com.ibm.ccd.console.collaboration_area;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.HmIntStrProcessor;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Query;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.ConsoleSearchCriteriaEnum;
import com.ibm.ccd.common.enums.gen.ConsoleSortingCriteriaEnum;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.SearchPredicateEnum;
import com.ibm.ccd.common.enums.gen.SortingOrderEnum;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.enums.gen.WorkflowStepTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.gendb.GenWflCoaCollaborationArea;
import com.ibm.ccd.common.gendb.GenWflWfdWorkflowDef;
import com.ibm.ccd.common.gendb.GenWflWfdWorkflowDefTable;
import com.ibm.ccd.common.globalization.SortingHelper;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.security.ObjectTypeInfo;
import com.ibm.ccd.common.selectBeans.BackLink;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webactions.gen.EditColAreaWA;
import com.ibm.ccd.common.web.webactions.gen.EditObjectGroupWA;
import com.ibm.ccd.common.web.webactions.gen.EditWorkflowWA;
import com.ibm.ccd.console.common.AbstractConsole;
import com.ibm.ccd.console.interfaces.ISearchCriteria;
import com.ibm.ccd.console.interfaces.ISortCriteria;
import com.ibm.ccd.element.interfaces.ITrigoObjectSet;
import com.ibm.ccd.workflow.common.CollaborationArea;
import com.ibm.ccd.workflow.common.steps.AbstractStep;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.view.ColAreaStepsTable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

/**
 * Console for list of Coll Area entries
 */
public class CollaborationAreaConsole extends AbstractConsole
{

  public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  /**
   * Class member storing <code>CollaborationAreaConsole</code>'s logger.
   */
  private static Logger logger = Logger.getLogger(CollaborationAreaConsole.class.getName());
  
  /**
   * Maps a collaboration area id to a HashSet of object actions; processTrigoObjectSet adds an
   * entry for every area on each page it processes, and nothing here ever removes entries.
   */
  private FastIntObjectHashMap m_colAreaPrivilegesMap = null;
  
  /**
   * JavaScript text that starts with the srcCatalogs and srcCtrs object declarations;
   * processTrigoObject appends two assignments per row to it, so it is complete only after every
   * row is built.
   */
  private StringBuffer m_sExtraJavaScript;
  
  /**
   * Class member specifying whether the console should show the "lock" icon standing for catalog privileges controlled by the access control groups.
   */
  private boolean m_bShowLockIcon = false;
  
  /**
   * Set in initialize from the view access to the access control group edit page; when true the
   * access control group cell renders a link, otherwise the escaped plain name.
   */
  private boolean m_bIsObjectViewable = false;
  /*
   * Class member storing the user's choice regarding the steps displayed in the console:<BR>
   * 1 - all steps<BR>
   * 2 - steps with items<BR>
   * 3 - steps where user is performer<BR>
   * 4 - steps where user is performer and have items<BR>
   * 5 - all steps if collaboration area has items<BR>
   * 6 - steps with items when collaboration area has items<BR>
   * 7 - steps where user is performer when collaboration area has items<BR>
   * 8 - steps where user is performer and have items where collaboration area has items<BR>
   */
  private int m_iStepsChoice = 1;
  /*
   * Class member storing the user's choice regarding the empty collaboration areas to be hidden in the console
   */
  private boolean m_bHideEmptyCA = false;
  /*
   * Class member storing the user's choice regarding the empty steps to be hidden in the console
   */
  private boolean m_bHideEmptySteps = false;
  /*
   * Class member storing the user's choice regarding the inaccessible steps to be hidden in the console
   */
  private boolean m_bHideInaccessibleSteps = false;

  /**
   * Holds the last row built whose id equals the col_area_id request parameter; it stays null when
   * no row on the page matches.
   */
  private GenWflCoaCollaborationArea m_selectedColArea = null;

  /**
   * Class member stores the header of the items table
   */
  private String itemsTableHeader = null;

  /**
   * Class member stores the headers of the table columns
   */
  private String [] ms_aColumnHeaders = null;

  /**
   * Passed to every ColAreaStepsTable built for a row, so it must be set through setBackLink
   * before rows are processed to take effect.
   */
  private BackLink m_backLink = null;

  /**
   * Source catalog id to catalog name for the current page, loaded from the ctg table by
   * processTrigoObjectSet.
   */
  private FastIntObjectHashMap m_ctgIdName = null;

  /**
   * Source container id to container name for the current page, loaded from the ctr table by
   * processTrigoObjectSet.
   */
  private FastIntObjectHashMap m_ctrIdName = null;

  /**
   * Workflow definition id to its full GenWflWfdWorkflowDef record, used for the workflow cell's
   * name and description.
   */
  private FastIntObjectHashMap m_wfdIdObject = null;
 
  /**
   * Access control group id to group name, loaded from the obg table by processTrigoObjectSet.
   */
  private FastIntObjectHashMap m_obgIdName = null;

  /**
   * Constant enum ints used for getting search columns.
   */
  private static final int [] ms_aSearchColumnEnumInts = new int []
  {
      0,
      0,
      ConsoleSearchCriteriaEnum.COLLABORATION_AREA_NAME,
      ConsoleSearchCriteriaEnum.COLLABORATION_AREA_DESC,
      ConsoleSearchCriteriaEnum.SOURCE_CONTAINER_NAME,
      ConsoleSearchCriteriaEnum.WORKFLOW_NAME,
      ConsoleSearchCriteriaEnum.ACG_NAME,
      0
  };

  /**
   * Constant enum ints used for getting sort columns.
   */
  private static final int [] ms_aSortingColumnEnumInts = new int []
  {
      0,
      ConsoleSortingCriteriaEnum.COLLABORATION_AREA_TYPE,
      ConsoleSortingCriteriaEnum.COLLABORATION_AREA_NAME,
      ConsoleSortingCriteriaEnum.COLLABORATION_AREA_DESC,
      ConsoleSortingCriteriaEnum.SOURCE_CONTAINER_NAME,
      ConsoleSortingCriteriaEnum.WORKFLOW_NAME,
      ConsoleSortingCriteriaEnum.ACCESS_CONTROL_GROUP_NAME,
      0
  };

  /**
   * Orders step rows (String arrays from the step count query) by element 1 upper-cased, using the
   * collator of the context's locale; a null row, or any exception while comparing, yields -1.
   */
  Comparator resultsComparator = new Comparator() {
    // This two-argument equals is an overload, not Comparator.equals(Object); it reports equality
    // exactly when compare returns 0.
    public boolean equals(Object ob1, Object ob2) {
     return compare(ob1, ob2) == 0;
   }

   public int compare(Object ob1, Object ob2) {
     int iReturnVal = -1;
     try {
       String[] res_obj1 = (String[])ob1;
       String[] res_obj2 = (String[])ob2;
       if (null == res_obj1) return -1;
       if (null == res_obj2) return -1;
       String  sArr1 = res_obj1[1].toUpperCase();
       String  sArr2 = res_obj2[1].toUpperCase();
       // The collator is fetched on every comparison from the current locale, so sorting follows
       // the user's language rules rather than raw character codes.
       iReturnVal = SortingHelper.getCollator(m_ctx.getLocaleContext().getLocale()).compare(sArr1, sArr2);
     } catch(Exception ae) {
         logger.error("Unexpected exception occurs when sorting in collaboration area console", ae);
     }
     return iReturnVal;
   }
 };
  /**
   * Constructs an instance of <code>CollaborationAreaConsole</code>, initializing:<BR>
   * 1. base console class<BR>
   * 2. steps choice variable<BR>
   * 3. display choice flags
   * @param ctx
   *        austin context
   * @param request
   *        http servlet request
   * @param out
   *        jsp writer
   * @param iSubMenu
   *        sub menu number
   */
   public CollaborationAreaConsole(AustinContext ctx,
                                   HttpServletRequest request,
                                   JspWriter out,
                                   int iSubMenu) {
     super(ctx, request, out, iSubMenu);
     // A missing steps_choice parameter gives the fallback 1, the all-steps code.
     m_iStepsChoice = StringUtils.checkInt(m_request.getParameter("steps_choice"), 1); // fetch the user's choice regarding the steps displayed
     String colAreaDisplayChoice1 = StringUtils.checkString(m_request.getParameter("display_choice1"), ""); // fetch the user's choice regarding the empty steps to be hidden
     String colAreaDisplayChoice2 = StringUtils.checkString(m_request.getParameter("display_choice2"), ""); // fetch the user's choice regarding the inaccessible steps to be hidden
     String colAreaDisplayChoice3 = StringUtils.checkString(m_request.getParameter("display_choice3"), ""); // fetch the user's choice regarding the empty col areas to be hidden
     // The declarations come first so that the per-row srcCatalogs[id] and srcCtrs[id] assignments
     // have objects to write into.
     m_sExtraJavaScript = new StringBuffer("srcCatalogs = new Object(); srcCtrs = new Object();");
     // Each flag is true only when its parameter equals the checkbox value exactly; an absent
     // parameter becomes "" and leaves the flag false.
     m_bHideEmptySteps = colAreaDisplayChoice1.equals("cb_hide_empty_steps");
     m_bHideInaccessibleSteps = colAreaDisplayChoice2.equals("cb_hide_inaccessible_steps");
     m_bHideEmptyCA = colAreaDisplayChoice3.equals("cb_hide_empty_ca");
     // Derives the steps code from the three flags just read; for example, hide-empty-steps plus
     // hide-empty-CA gives 6.
     recomputeStepsChoice();
     // Created here so getColAreaPrivileges returns a non-null map even before any page has been
     // processed.
     m_colAreaPrivilegesMap = new FastIntObjectHashMap();
   }

   public void initialize() throws AustinException {

     // The base initialization runs before the name maps are reset and any delete is handled.
     super.initialize();

     // Fresh empty maps mean that rows built before processTrigoObjectSet find no names and fall
     // back to the empty, none or no-access texts.
     m_ctgIdName = new FastIntObjectHashMap();
     m_ctrIdName = new FastIntObjectHashMap();
     m_wfdIdObject = new FastIntObjectHashMap();
     m_obgIdName = new FastIntObjectHashMap();

     String sDoit = getStringParameter("doit","");

     // Deletion runs only when the doit parameter equals delete_col_area; any other value skips
     // straight to reading the lock icon and view settings.
     if (sDoit.equals("delete_col_area")) {
        // The id comes from the radio_coa_id radio button rendered in the first cell of each row;
        // it is -1 when none was chosen.
        int iColAreaId = StringUtils.checkInt(m_request.getParameter("radio_coa_id"), -1);

        // Only an id accepted by Checks.isCatalogIdValid is handled; otherwise nothing is deleted
        // and no message is written.
        if(Checks.isCatalogIdValid(iColAreaId)) {
           ICollaborationArea cur_col_area = this.m_ctx.getWorkflowMgr().getCollaborationAreaById(iColAreaId);

           boolean bIsUserAdmin = cur_col_area.isUserAdmin(this.m_ctx.getSecurityContext().getUsername());
           boolean bHasItems    = cur_col_area.hasEntries();
           String sRes = "";
           // Deletion needs both admin rights and an empty area. An area with entries always gets
           // the could-not-be-deleted message, even for an admin; an empty area whose user is not
           // admin gets the not-an-admin message.
           if (bIsUserAdmin && !bHasItems) {
              // The delete runs in its own transaction: commit on success, rollback and an error
              // message on any exception, and cleanUp in every case.
              m_ctx.getDBContext().useTransaction();
              try {
                 cur_col_area.toDB(1); // delete
                 m_ctx.getDBContext().commit();
                 sRes = m_ctx.getMessage(ResourceList.CONSOLE_INFO_COLLABORATION_AREA_DELETED_SUCCESSFULLY);
              } catch (Exception e) {
                 m_ctx.getDBContext().rollback();
                 sRes = m_ctx.getMessage(ResourceList.CONSOLE_INFO_ERROR_DELETING_COLLABORATION_AREA);
                 e.printStackTrace();
              } finally {
                 m_ctx.getDBContext().cleanUp();
              }
           } else if (bHasItems) {
              sRes = m_ctx.getMessage(ResourceList.CONSOLE_INFO_COLLABORATION_AREA_COUND_NOT_BE_DELETED);
           } else {
              sRes = m_ctx.getMessage(ResourceList.CONSOLE_INFO_USER_NOT_AN_ADMIN_FOR_THE_OBJECT);
           }
           try {
              // The result message is printed straight to the JSP writer during initialize, ahead
              // of anything the console writes afterwards; an IOException is rethrown as
              // AustinException.
              m_out.println(UtilBean.showResult(m_ctx, sRes));
           } catch (IOException e) {
              throw new AustinException(e);
           }
        }
     }

    // The lock icon preference is read from the DEFAULT_INSTANCE user setting and is false when
    // the value is not a boolean.
    m_bShowLockIcon = StringUtils.checkBoolean(m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.SHOW_LOCK_ICON_ON_CONSOLES_ENUM.db, "DEFAULT_INSTANCE"), false);
    m_bIsObjectViewable = m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_EDIT_ACCESS_CONTROL_GROUP__view);

   }

   /**
    * Sets the "m_iStepsChoice" class member, recomputing it using values of
    * the other class members, storing the user's choices regarding the steps
    * and the collaboration areas to be displayed;<BR>
    * m_iStepsChoice values: <BR>
    * checkbox1 selected, checkbox2 unselected, checkbox3 unselected  - 2<BR>
    * checkbox1 selected, checkbox2 selected,   checkbox3 unselected  - 4<BR>
    * checkbox1 selected, checkbox2 unselected, checkbox3 selected    - 6<BR>
    * checkbox1 selected, checkbox2 selected,   checkbox3 selected    - 8<BR>
    * checkbox1 unselected, checkbox2 selected,    checkbox3 unselected - 3<BR>
    * checkbox1 unselected, checkbox2 unselected,  checkbox3 unselected - 1<BR>
    * checkbox1 unselected, checkbox2 selected,    checkbox3 selected   - 7<BR>
    * checkbox1 unselected, checkbox2 unselected,  checkbox3 selected   - 5<BR>
    */
   private void recomputeStepsChoice() {

     // The code works as 1 plus 1 for hide-empty-steps, plus 2 for hide-inaccessible-steps, plus 4
     // for hide-empty-CA; for example, all three give 1+1+2+4 = 8, and only hide-inaccessible
     // gives 3.
     if(m_bHideEmptySteps) {
       if(m_bHideInaccessibleSteps) {
         if(m_bHideEmptyCA)
           m_iStepsChoice = 8;
         else
           m_iStepsChoice = 4;
       } else {
         if(m_bHideEmptyCA)
           m_iStepsChoice = 6;
         else
           m_iStepsChoice = 2;
       }
     } else {
       if(m_bHideInaccessibleSteps) {
         if(m_bHideEmptyCA)
           m_iStepsChoice = 7;
         else
           m_iStepsChoice = 3;
       } else {
         if(m_bHideEmptyCA)
           m_iStepsChoice = 5;
         else
           m_iStepsChoice = 1;
       }
     }
   }

  /**
   *
   * @return header column's row for items table
   */
  public String[] getColumnHearders() {
    // The steps column title is built first because it becomes the last element of the header
    // array.
    if (null == itemsTableHeader) {
      itemsTableHeader = new StringBuffer().
                          append("").
                          append(m_ctx.getMessage(ResourceList.WORKFLOW_INFO_HEADER_STEP_DETAILS)).
                          toString();
    }
    // Built once per instance and cached. Its eight entries fix the row array size in
    // processTrigoObject and line up position for position with the sort, search and row-argument
    // arrays.
    if (null == ms_aColumnHeaders) {
      ms_aColumnHeaders = new String[] {
          new StringBuffer().
          append("").
          append(m_ctx.getMessage(ResourceList.WORKFLOW_INFO_HEADER_SELECT)).
          toString(),
          new StringBuffer().
          append("").
          append(m_ctx.getMessage(ResourceList.WORKFLOW_INFO_HEADER_TYPE)).
          toString(),
          new StringBuffer().
          append("").
          append(m_ctx.getMessage(ResourceList.WORKFLOW_INFO_HEADER_NAME)).
          toString(),
          new StringBuffer().
          append("").
          append(m_ctx.getMessage(ResourceList.WORKFLOW_INFO_HEADER_DESCRIPTION)).
          toString(),
          new StringBuffer().
          append("").
          append(m_ctx.getMessage(ResourceList.WORKFLOW_INFO_HEADER_SOURCE)).
          toString(),
          new StringBuffer().
          append("").
          append(m_ctx.getMessage(ResourceList.WORKFLOW_INFO_HEADER_WORKFLOW)).
          toString(),
          new StringBuffer().
          append("").
          append(m_ctx.getMessage(ResourceList.WORKFLOW_INFO_HEADER_ACG)).
          toString(),
          itemsTableHeader};
    }
    return ms_aColumnHeaders;
  }

  /**
   *
   * @return sort columns
   */
  public int[] getSortColumns() {
      // Index i corresponds to header i; the select and steps positions hold 0.
      return ms_aSortingColumnEnumInts;
  }

  /**
   *
   * @return default sort column
   */
  public int getDefaultSortColumn() {
         // Rows are sorted by collaboration area name unless another sort is chosen.
         return ConsoleSortingCriteriaEnum.COLLABORATION_AREA_NAME;
  }

  /**
   *
   * @return search columns
   */
  public int[] getSearchColumns() {
       // Index i corresponds to header i; the select, type and steps positions hold 0.
       return ms_aSearchColumnEnumInts;
  }

  /**
   *
   * @return basic search criterions
   */
  public List getBasicSearchCriterions() {
    List basicSearchCriterionList = new ArrayList();
    // add search criterion to display only col areas which are user accessible
    if(!m_bIsAdmin) {
      int iObjectActionId = ObjectActionInfo.CollaborationArea__list;
      MultiTypeList objectGroupIdList = m_ctx.getSecurityContext().getObjectGroupsWithObjectAction(iObjectActionId);
      // The group ids are joined with commas, and "-1" is the fallback when the join gives
      // nothing, so the IN list is never empty.
      String sDelimitedObjectGroupIds = StringUtils.checkString(DelimitedStringTools.arrayListToDelim(
                                                                   objectGroupIdList, ","), "-1");
      CollaborationAreaSearchCriteria searchCriterion = new CollaborationAreaSearchCriteria(m_ctx,
                                                                                            ConsoleSearchCriteriaEnum.USER_ACCESSIBLE_ENUM,
                                                                                            true);
      searchCriterion.setPredicate(SearchPredicateEnum.IN_ENUM);
      searchCriterion.setSearchData(sDelimitedObjectGroupIds);
      basicSearchCriterionList.add(searchCriterion);
    }

    // search criterion using user's choices regarding the steps displayed
    CollaborationAreaSearchCriteria searchCriterion = new CollaborationAreaSearchCriteria(m_ctx, ConsoleSearchCriteriaEnum.ALL_STEPS_ENUM, true);
    // Exactly one step criterion is added. Codes 2 to 8 replace the all-steps criterion built
    // above, and the default branch falls into case 1, so any code outside 1 to 8 lists all steps.
    switch(m_iStepsChoice) {
      default:
      case 1:
        basicSearchCriterionList.add(searchCriterion);
        break;
      case 2:
        searchCriterion = new CollaborationAreaSearchCriteria(m_ctx, ConsoleSearchCriteriaEnum.STEPS_WITH_ITEMS_ENUM, true);
        basicSearchCriterionList.add(searchCriterion);
        break;
      case 3:
        searchCriterion = new CollaborationAreaSearchCriteria(m_ctx, ConsoleSearchCriteriaEnum.STEPS_WITH_ME_AS_PERFORMER_ENUM, true);
        basicSearchCriterionList.add(searchCriterion);
        break;
      case 4:
        searchCriterion = new CollaborationAreaSearchCriteria(m_ctx, ConsoleSearchCriteriaEnum.STEPS_WITH_ITEMS_AND_ME_AS_PERFORMER_ENUM, true);
        basicSearchCriterionList.add(searchCriterion);
        break;
      case 5:
        searchCriterion = new CollaborationAreaSearchCriteria(m_ctx, ConsoleSearchCriteriaEnum.ALL_STEPS_HIDE_EMTPY_CA_ENUM, true);
        basicSearchCriterionList.add(searchCriterion);
        break;
      case 6:
        searchCriterion = new CollaborationAreaSearchCriteria(m_ctx, ConsoleSearchCriteriaEnum.STEPS_WITH_ITEMS_HIDE_EMTPY_CA_ENUM, true);
        basicSearchCriterionList.add(searchCriterion);
        break;
      case 7:
        searchCriterion = new CollaborationAreaSearchCriteria(m_ctx, ConsoleSearchCriteriaEnum.STEPS_WITH_ME_AS_PERFORMER_HIDE_EMTPY_CA_ENUM, true);
        basicSearchCriterionList.add(searchCriterion);
        break;
      case 8:
        searchCriterion = new CollaborationAreaSearchCriteria(m_ctx, ConsoleSearchCriteriaEnum.STEPS_WITH_ITEMS_AND_ME_AS_PERFORMER_HIDE_EMTPY_CA_ENUM, true);
        basicSearchCriterionList.add(searchCriterion);
        break;
    }
    return basicSearchCriterionList;
  }

   /**
    * Returns the search criterion for the given column
    *
    * @param enSearchType  the column to be searched
    * @param bNegateSearchFunction specifies if search function should be negated
    * @param enSearchPredicate   the search operator to be used during the search
    * @param sSearchString search string (string to be searched)
    * @return  search criterion matching given parameters
    */
   public ISearchCriteria getSearchCriterion(ConsoleSearchCriteriaEnum enSearchType,
                                             boolean bNegateSearchFunction,
                                             SearchPredicateEnum enSearchPredicate,
                                             String sSearchString) {
     // Each call builds a new criteria object from the column, the negation flag, the predicate
     // and the search text; nothing is cached.
     CollaborationAreaSearchCriteria searchCriteria = new CollaborationAreaSearchCriteria(m_ctx, enSearchType);
     searchCriteria.setNegated(bNegateSearchFunction);
     searchCriteria.setPredicate(enSearchPredicate);
     searchCriteria.setSearchData(sSearchString , true);

     return searchCriteria;
   }

   /**
    *
    * @param enSortType the sort type
    * @param enSortOrder the sort order to be used during the sort
    * @return   sort criteria for collaboration areas, matching given parameters
    */
   public ISortCriteria getSortCriteria(ConsoleSortingCriteriaEnum enSortType, SortingOrderEnum enSortOrder) {
     // Each call returns a new sort criteria object for the chosen column and order.
     return new CollaborationAreaSortCriteria(m_ctx, true, enSortType, enSortOrder);
   }

  /**
   *
   * @param aIdList list of collaboration area ids
   * @return  trigo object set of collaboration areas
   */
  public ITrigoObjectSet getTrigoObjectSet(int[] aIdList) {
    // Wraps the page's id array in a CollaborationAreaSet for this context.
    return new CollaborationAreaSet(m_ctx, aIdList, false);
  }

  /**
   * Loads the privileges and the source container, workflow and access control group
   * names for the collaboration areas of the current page
   * @param trigoObjectSet collection containing current page list of collaboration areas
   * @throws AustinException
   */
  public void processTrigoObjectSet(ITrigoObjectSet trigoObjectSet)
   throws AustinException {

     // The set's iterator is copied into a list so that the privilege pass and the id-gathering
     // pass can each start a fresh iterator.
     ArrayList l = new ArrayList();
     Iterator colAreaIterator = trigoObjectSet.getIterator();
     while(colAreaIterator.hasNext()) {
       GenWflCoaCollaborationArea colArea = (GenWflCoaCollaborationArea)colAreaIterator.next();
       l.add(colArea);
     }
     colAreaIterator = l.iterator();
     while(colAreaIterator.hasNext()) {
       GenWflCoaCollaborationArea colArea = (GenWflCoaCollaborationArea)colAreaIterator.next();
       // Every area gets its own independent set holding all object actions of the Catalog object
       // type; no per-user filtering happens here.
       ArrayList allObjectActionsForColAreas = (ArrayList)ObjectTypeInfo.getObjectActionsForObjectType(ObjectTypeInfo.Catalog).clone();
       HashSet objectActionSet = new HashSet();
       objectActionSet.addAll(allObjectActionsForColAreas);
       this.m_colAreaPrivilegesMap.put(colArea.getId(), objectActionSet);
     }
     
     ArrayList alCtgIds = new ArrayList();
     ArrayList alCtrIds = new ArrayList();
     ArrayList alWfdIds = new ArrayList();
     ArrayList alObgIds = new ArrayList();
     colAreaIterator = l.iterator();
     while(colAreaIterator.hasNext()) {
       GenWflCoaCollaborationArea colArea = (GenWflCoaCollaborationArea)colAreaIterator.next();
       int iSrcContainerId   = colArea.getSrcContainerId();
       // Catalog-type areas send their source id to the catalog list and all other areas to the
       // container list. Workflow and access control group ids are collected for every area, so a
       // shared id appears once per area that uses it.
       boolean bIsContainerTypeCatalog = colArea.getContainerType().equals(ContainerTypeEnum.CATALOG_ENUM.db);
       if(bIsContainerTypeCatalog)
         alCtgIds.add(new StringBuffer().append("").append(iSrcContainerId).toString());
       else
         alCtrIds.add(new StringBuffer().append("").append(iSrcContainerId).toString());
       alWfdIds.add(new StringBuffer().append("").append(colArea.getWflId()).toString());
       alObgIds.add(new StringBuffer().append("").append(colArea.getObjectGroupId()).toString());
     }
     // Each lookup runs only when its id list is non-empty, otherwise the map is replaced with an
     // empty one. The company id restricts the rows, and the IN predicate is built from the
     // collected ids.
     if(alCtgIds.size()>0) {
       String queryString = new StringBuffer().append(" select ctg_id, ctg_name from ctg\n")
          .append(" where ctg_company_id = ").append(m_ctx.getCompanyId()).append("\n")
          .append(" AND ")
          .append(DelimitedStringTools.fixInStatementMaxExpression("ctg_id in",alCtgIds,false))
          .toString();
       IQuery q = new Query(m_ctx,queryString,null);
       // The processor turns the two selected columns into an id-to-name map, which
       // processTrigoObject reads as Strings.
       m_ctgIdName = (FastIntObjectHashMap)q.execute(HmIntStrProcessor.inst());
     } else
       m_ctgIdName = new FastIntObjectHashMap();

     if(alCtrIds.size()>0) {
       String queryString = new StringBuffer().append(" select ctr_id, ctr_name from ctr\n")
          .append(" where ctr_company_id = ").append(m_ctx.getCompanyId()).append("\n")
          .append(" AND ")
          .append(DelimitedStringTools.fixInStatementMaxExpression("ctr_id in",alCtrIds,false))
          .toString();
       IQuery q = new Query(m_ctx,queryString,null);
       m_ctrIdName = (FastIntObjectHashMap)q.execute(HmIntStrProcessor.inst());
     } else
       m_ctrIdName = new FastIntObjectHashMap();

     if(alObgIds.size()>0) {
       String queryString = new StringBuffer().append(" select obg_id, obg_name from obg\n")
          .append(" where obg_company_id = ").append(m_ctx.getCompanyId()).append("\n")
          .append(" AND ")
          .append(DelimitedStringTools.fixInStatementMaxExpression("obg_id in",alObgIds,false))
          .toString();
       IQuery q = new Query(m_ctx,queryString,null);
       m_obgIdName = (FastIntObjectHashMap)q.execute(HmIntStrProcessor.inst());
     } else
       m_obgIdName = new FastIntObjectHashMap();

     // Workflow definitions are loaded as full records. Unlike the other three maps, m_wfdIdObject
     // is added to rather than replaced, so definitions from an earlier page stay in it.
     if(alWfdIds.size()>0) {
       String queryString = new StringBuffer().append(" select * from wfd\n")
          .append(" where wfd_cmp_id = ").append(m_ctx.getCompanyId()).append("\n")
          .append(" AND ")
          .append(DelimitedStringTools.fixInStatementMaxExpression("wfd_id in",alWfdIds,false))
          .toString();

       IQuery q = new Query(m_ctx,queryString,null);
       GenWflWfdWorkflowDef[] wfd = (GenWflWfdWorkflowDef[])q.execute(GenWflWfdWorkflowDefTable.inst());
       for (int x = 0; x < wfd.length; x++) {
         m_wfdIdObject.put(wfd[x].getId(), wfd[x]);
       }
     } else
       m_wfdIdObject = new FastIntObjectHashMap();
     }

  /**
   * Builds the eight HTML cells for one collaboration area, in header order; a null object returns
   * an array of eight nulls.
   */
  public String[] processTrigoObject(Object trigoObject, int iIndex)
      throws AustinException {

    GenWflCoaCollaborationArea colArea = (GenWflCoaCollaborationArea) trigoObject;
    String [] aRowData = new String[getColumnHearders().length];
    int iColumn = 0;
    if (colArea != null) {
      int iColAreaId        = colArea.getId();
      // Checked once per row, this flag both marks every step as performable in the performer
      // filters and is handed to the steps table.
      boolean bIsUserPerformerForColArea = CollaborationArea.isUserPerformer(m_ctx,
          m_ctx.getSecurityContext().getUsername(), iColAreaId);
      boolean bIsContainerTypeCatalog = colArea.getContainerType().equals(ContainerTypeEnum.CATALOG_ENUM.db);
      // The destination container id is recorded under srcCatalogs for catalog-type areas and
      // under srcCtrs otherwise, with -1 in the other object; for example, area 12 over catalog 40
      // appends srcCatalogs[12] = 40; srcCtrs[12] = -1;.
      int iContainerId      = colArea.getDstContainerId();
      if(bIsContainerTypeCatalog) {
        m_sExtraJavaScript.append(new StringBuffer()
                                      .append("\nsrcCatalogs[")
                                      .append(iColAreaId)
                                      .append("] = ")
                                      .append(iContainerId)
                                      .append(";")
                                      .toString());
        m_sExtraJavaScript.append(new StringBuffer()
                                      .append("\nsrcCtrs[")
                                      .append(iColAreaId)
                                      .append("] = -1;")
                                      .toString());
      }
      else {
        m_sExtraJavaScript.append(new StringBuffer()
                                      .append("\nsrcCatalogs[")
                                      .append(iColAreaId)
                                      .append("] = -1;")
                                      .toString());
        m_sExtraJavaScript.append(new StringBuffer()
                                      .append("\nsrcCtrs[")
                                      .append(iColAreaId)
                                      .append("] = ")
                                      .append(iContainerId)
                                      .append(";")
                                      .toString());
      }
      boolean bIsChecked = false;
      // The radio is pre-checked when the row id equals the col_area_id parameter, and that area
      // becomes the selected one.
      if(iColAreaId == getIntParameter("col_area_id", -1)) {
        bIsChecked = true;
        m_selectedColArea = colArea;
      }
      // 1. radio cell
      aRowData[iColumn++] = new StringBuffer()
                            .append("<input type=radio name=radio_coa_id value='")
                            .append(iColAreaId).append("'")
                            .append(bIsChecked ? " checked" : "" )
                            .append(">")
                            .toString();
      // 2. container type image
      if (bIsContainerTypeCatalog)
           aRowData[iColumn++] = m_ctx.getImageString(ResourceList.WORKFLOW_IMAGE_CA_CATALOG_CONTAINER, -1, -1, "absmiddle");
      else
           aRowData[iColumn++] = m_ctx.getImageString(ResourceList.WORKFLOW_IMAGE_CA_HIERARCHY_CONTAINER, -1, -1, "absmiddle");
      // 3. name - description in map area, with view GUI button
      String sLockStatus = "";
      // The name cell holds the edit link wrapped in a map whose title is the escaped description,
      // or the escaped name when the description is empty. sLockStatus stays empty, so its cell
      // shows nothing.
      EditColAreaWA editColAreaWA = new EditColAreaWA(m_ctx, iColAreaId);
      String sDesc = StringUtils.checkString(StringUtils.escapeForHTML(colArea.getDesc()), StringUtils.escapeForHTML(colArea.getName()));
      String sDisplayStr = editColAreaWA.getSubmit(colArea.getName());
      // The view GUI button calls view_ca_gui with this area's id and returns false from the click
      // handler.
      String sViewGUIButton = UtilBean.getSubmitButtonJS(m_ctx, m_ctx.getImage(ResourceList.CATALOG_IMAGE_BROWSE), 
    		                                             m_ctx.getMessage(ResourceList.CONSOLE_INFO_VIEW_GUI), 
    		                                             new StringBuffer().append("onclick='view_ca_gui(").append(iColAreaId)
    		                                                               .append("); return false'").toString(), 
    		                                                               true, null);
      sDisplayStr  = new StringBuffer()
                         .append("<map title=\"")
                         .append(sDesc)
                         .append("\">")
                         .append(sDisplayStr)
                         .append("</map>")
                         .toString();
      aRowData[iColumn++] = new StringBuffer()
      .append("<table cellpadding=0 cellspacing=0 width='100%'><tr><td width=100% align=left>")
      .append(sDisplayStr)
      .append("</td>")
      .append("<td>&nbsp;</td>")
      .append("<td>")
      .append(sLockStatus)
      .append("</td>")
      .append("<td align=right>")
      .append(sViewGUIButton)
      .append("</td>")
      .append("</table>")
      .toString();
      // 4. description
      aRowData[iColumn++] = StringUtils.escapeForHTML(colArea.getDesc());
      // 5. source
      int iSrcContainerId   = colArea.getSrcContainerId();
      // The source name comes from the catalog map or the container map, matching how
      // processTrigoObjectSet split the ids; a missing or empty name gives an empty cell.
      String sSrcContainerName;
      if(bIsContainerTypeCatalog)
       sSrcContainerName = (String)m_ctgIdName.get(iSrcContainerId);
      else
       sSrcContainerName = (String)m_ctrIdName.get(iSrcContainerId);

      if (null != sSrcContainerName && !sSrcContainerName.equals("")) {
        aRowData[iColumn++] = StringUtils.escapeForHTML(sSrcContainerName);
      } else {
        aRowData[iColumn++] = "";
      }
      // 6. workflow
      int iWflInstId =  colArea.getWflId();
      // A workflow id missing from the map leaves the name "-" for the edit action, and the cell
      // shows the none message instead of a link.
      GenWflWfdWorkflowDef wfd = ((GenWflWfdWorkflowDef) m_wfdIdObject.get(iWflInstId));
      String sWflInstName   = "-";
      if (null != wfd)
          sWflInstName   = wfd.getName();
      EditWorkflowWA editWflWA = new EditWorkflowWA(m_ctx, iWflInstId, sWflInstName);
      if (null != wfd) {
        sDesc = StringUtils.checkString(StringUtils.escapeForHTML(wfd.getDesc()), sWflInstName);
        sDisplayStr = new StringBuffer()
              .append("<map title=\"")
              .append(sDesc)
              .append("\">")
              .append(editWflWA.getSubmit(sWflInstName))
              .append("</map>")
              .toString();
        } else {
          sDisplayStr   = m_ctx.getMessage(ResourceList.WORKFLOW_INFO_NONE);
        }
       aRowData[iColumn++] = sDisplayStr;
      // 7. Access control group
      EditObjectGroupWA editObjectGroup = new EditObjectGroupWA(m_ctx, colArea.getObjectGroupId());
      // This branch assigns aRowData[iColumn] without advancing, so the index is advanced once
      // afterwards for all three outcomes.
      String sObgName = (String) m_obgIdName.get(colArea.getObjectGroupId());
      if (sObgName != null) {
        if(m_bIsObjectViewable)
             aRowData[iColumn] = editObjectGroup.getSubmit(sObgName);
        else
            aRowData[iColumn] = StringUtils.escapeForHTML(sObgName);
      }
      else
        aRowData[iColumn] = m_ctx.getMessage(ResourceList.CONSOLE_INFO_NO_ACCESS_CONTROL_AVAILABLE);
      iColumn++;

      // 8. Steps
      String[][] res = QueryExec.getColAreaEntriesCountInSteps(m_ctx, m_ctx.getCompanyId(), iColAreaId, m_ctx.getCompanyId(), iWflInstId);
      // Each step row is a String array: index 0 is read as the step path id, 3 as the step type,
      // and 6 as the item count, which becomes 0 when it is not an integer. No rows give "-".
      if (null != res && res.length > 0) {
        ArrayList al_res = new ArrayList(res.length);
        // filtering results
        switch(m_iStepsChoice) {
          // These codes ignore who performs a step. Codes 2 and 6 drop every step with zero items;
          // codes 1 and 5 drop zero-item steps only of the initial, success, failure, nested
          // workflow and fixit types. The hide-empty-CA codes filter steps exactly like their
          // counterparts.
          case 1: // all_steps
          case 2: // steps with items
          case 5: // all steps, hide empty collaboration areas
          case 6: // steps with items, hide empty collaboration areas
            for(int j=0; j<res.length; j++) {
              String sStepType    = res[j][3];
              int iItemCount      = StringUtils.checkInt(res[j][6], 0);
              if((m_iStepsChoice == 2 || m_iStepsChoice == 6) && iItemCount == 0)
                continue;
              else if((m_iStepsChoice == 1 || m_iStepsChoice == 5) && iItemCount == 0 &&
                      (sStepType.equals(WorkflowStepTypeEnum.INITIAL_ENUM.db) ||
                       sStepType.equals(WorkflowStepTypeEnum.SUCCESS_ENUM.db) || 
                       sStepType.equals(WorkflowStepTypeEnum.FAILURE_ENUM.db) ||
                       sStepType.equals(WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db) ||
                       sStepType.equals(WorkflowStepTypeEnum.FIXIT_ENUM.db)))
                continue;
              al_res.add(res[j]);
            }
            // toArray is given a zero-length array only for its type, so Java allocates a new
            // array sized to the filtered list; the inner size 3 has no effect.
            Collections.sort(al_res, resultsComparator);
            res = (String[][]) al_res.toArray(new String[0][3]);
            // Filtering that removes every step leaves "-" in the cell and skips the steps table
            // below.
            if (res.length == 0)
              aRowData[iColumn] = "-";
            break;
          // A step is kept only when the user performs it. Codes 4 and 8 drop zero-item steps, and
          // codes 3 and 7 drop zero-item steps of the types listed in displayStepOnlyIfHasItems.
          case 3: // steps with me as performer
          case 4: // steps with items and me as a performer
          case 7: // steps with me as performer, hide empty collaboration areas
          case 8: // steps with items and me as a performer, hide empty collaboration areas
            for(int j=0; j<res.length; j++) {
              String sStepPathId = res[j][0];
              int iStepPathId = Checks.checkStepId(sStepPathId);
              String sStepType = res[j][3];
              int iItemCount = StringUtils.checkInt(res[j][6], 0);
              // When the user performs the whole area, the short-circuit skips the per-step check
              // and every step counts as performed.
              boolean bIsUserPerformer = bIsUserPerformerForColArea  || 
                                         AbstractStep.isUserPerformer(m_ctx, m_ctx.getSecurityContext().getUsername(), iStepPathId);
              if((m_iStepsChoice == 4 || m_iStepsChoice == 8) && iItemCount == 0)
                continue;
              else if((m_iStepsChoice == 3 || m_iStepsChoice == 7) &&
                      iItemCount == 0 &&
                      displayStepOnlyIfHasItems(sStepType))
                continue;
              // Automated steps are never kept, even for an area-level performer; for example, an
              // automated step with 5 items is still excluded.
              if(sStepType.equals(WorkflowStepTypeEnum.AUTOMATED_ENUM.db))
                bIsUserPerformer = false;
              if(bIsUserPerformer)
                al_res.add(res[j]);
            }
            Collections.sort(al_res, resultsComparator);
            res = (String[][]) al_res.toArray(new String[0][3]);
            if (res.length == 0)
              aRowData[iColumn] = "-";
            break;
        }
        //display steps if any remain after filtering
        if (res.length > 0) {
          // The steps table receives the filtered, sorted rows, the area-level performer flag and
          // the back link, and its HTML replaces the cell content.
          ColAreaStepsTable colAreaStepsTable = new ColAreaStepsTable(m_ctx, iColAreaId, bIsUserPerformerForColArea, m_backLink);
          aRowData[iColumn] = colAreaStepsTable.getView(res);
        }
      } else
        aRowData[iColumn] = "-";
    }

    return aRowData;

  }

  /**
   * Returns true for the initial, success, failure, nested workflow and fixit step types, which
   * performer codes 3 and 7 show only when they hold items; codes 1 and 5 apply the same list
   * written inline.
   */
  public static boolean displayStepOnlyIfHasItems(String sStepType){
    return (sStepType.equals(WorkflowStepTypeEnum.INITIAL_ENUM.db) ||
            sStepType.equals(WorkflowStepTypeEnum.SUCCESS_ENUM.db) ||
            sStepType.equals(WorkflowStepTypeEnum.FAILURE_ENUM.db) || 
            sStepType.equals(WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db) ||
            sStepType.equals(WorkflowStepTypeEnum.FIXIT_ENUM.db));
  }

  /**
   * Return argument strings for collaboration area row. The string array is passed as args to addRow method of data table.
   * @param trigoObject - trigo object
   * @return argument strings for row
   */
  public String[] getRowArgumentsForTrigoObject(Object trigoObject) {
    // One argument string per column: the second cell, the container type icon, opens the context
    // menu for this area's id, and the type and workflow cells are nowrap.
    return  new String[]{"",
                         new StringBuffer()
                             .append("nowrap oncontextmenu='showContextMenu(")
                             .append(((GenWflCoaCollaborationArea)trigoObject).getId())
                             .append(")'")
                             .toString(),
                             "nowrap",
                             "",
                             "",
                             "nowrap",
                             "",
                             ""};
  }

  /**
   * Meaningful only after the rows have been built, since processTrigoObject sets it.
   */
  public GenWflCoaCollaborationArea getSelectedColArea() {
    return m_selectedColArea;
  }
  /**
   * Returns the live map, which keeps entries from every page processed by this instance.
   */
  public FastIntObjectHashMap getColAreaPrivileges(){
    return m_colAreaPrivilegesMap;
  }
  /**
   * Each hide setter re-derives m_iStepsChoice, so it must be called before
   * getBasicSearchCriterions and processTrigoObject for the change to affect the search and the
   * step filtering.
   */
  public void setHideEmptyStepsFlag(boolean bHideEmptySteps) {
    m_bHideEmptySteps = bHideEmptySteps;
    recomputeStepsChoice();
  }
  public void setHideInaccessibleStepsFlag(boolean bHideInaccessibleSteps) {
    m_bHideInaccessibleSteps = bHideInaccessibleSteps;
    recomputeStepsChoice();
  }
  public void setbHideEmptyCAFlag(boolean bHideEmptyCA) {
    m_bHideEmptyCA = bHideEmptyCA;
    recomputeStepsChoice();
  }
  /**
   * Each steps table takes the back link when it is built, so rows built before this call use the
   * earlier value.
   */
  public void setBackLink(BackLink back_link) {
    m_backLink = back_link;
  }

  public String [][] getConsoleParameters() {
    // doit is listed with an empty value and the three display choices echo the current request;
    // col_area_id and catalog_id carry the @COL_AREA_ID@ and @CTG_ID@ placeholders.
    return new String[][]{
                          {"doit",""},
                          {"display_choice1",   getStringParameter("display_choice1", "")},
                          {"display_choice2",   getStringParameter("display_choice2", "")},
                          {"display_choice3",   getStringParameter("display_choice3", "")},
                          {"col_area_id","@COL_AREA_ID@"},
                          {"catalog_id", "@CTG_ID@"}
                         };
  }

  /**
   * Returns the live buffer, which keeps growing as rows are built, rather than a snapshot.
   */
  public StringBuffer getExtraJavaScript(){
    return m_sExtraJavaScript;
  }

}
