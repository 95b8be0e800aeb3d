package com.ibm.ccd.console.lookupTable;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.CatalogAttributeEnum;
import com.ibm.ccd.common.enums.gen.ConsoleSearchCriteriaEnum;
import com.ibm.ccd.common.enums.gen.ConsoleSortingCriteriaEnum;
import com.ibm.ccd.common.enums.gen.ExecutableEnum;
import com.ibm.ccd.common.enums.gen.ScheduleTypeEnum;
import com.ibm.ccd.common.enums.gen.SearchPredicateEnum;
import com.ibm.ccd.common.enums.gen.SortingOrderEnum;
import com.ibm.ccd.common.enums.gen.SpecTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.common.web.webactions.Exp;
import com.ibm.ccd.common.web.webactions.gen.BrowseLookupTableWA;
import com.ibm.ccd.common.web.webactions.gen.ViewSpecWA;
import com.ibm.ccd.common.web.webobjects.Form;
import com.ibm.ccd.common.web.webobjects.controls.SelectIdCtrl;
import com.ibm.ccd.console.catalog.CatalogSet;
import com.ibm.ccd.console.common.AbstractConsole;
import com.ibm.ccd.console.interfaces.ISearchCriteria;
import com.ibm.ccd.console.interfaces.ISortCriteria;
import com.ibm.ccd.content.controls.CatalogCtrls;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.element.interfaces.ITrigoObjectSet;
import com.ibm.ccd.scheduler.common.Job;
import com.ibm.ccd.scheduler.common.Schedule;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

/**
 * The class which implements the LookupTableTable and provides all the necessary
 * functionality to browse and configure columns on a list of lookup table, including
 * being able to search the list, sort it, and add or remove columns on it.
 * It also handles scheduling the deletion of a lookup table.
 */
public class LookupTableConsole extends AbstractConsole {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
// -----------------------------------------------------------------------------
    // --------------- Variables section ------------------------------------------
    // -----------------------------------------------------------------------------
    
    private static Logger logger = Logger.getLogger(LookupTableConsole.class.getName());
    
    private String[] ms_aColumnHeaders = null;
    
    // search criteria per column: none, lookup table name, none, spec name, none, none
    private static final int[] ms_aSearchColumnEnumInts = { 0, 
        ConsoleSearchCriteriaEnum.LOOKUP_TABLE_NAME,
        0,
        ConsoleSearchCriteriaEnum.LOOKUP_TABLE_SPEC,
        0,
        0 };
    
    // sort criteria per column: none, lookup table name, lookup table type, spec name, none, none
    private static final int[] ms_aSortingColumnEnumInts = { 0,
        ConsoleSortingCriteriaEnum.LOOKUP_TABLE_NAME,
        ConsoleSortingCriteriaEnum.TYPE,
        ConsoleSortingCriteriaEnum.SPEC_NAME,
        0,
        0 };

    /**
     * Must stay index-aligned with the six headers in getColumnHearders; SELECT and VERSION are
     * always shown because the radio button and the version drop-down feed the ACTION link.
     */
    private static final boolean[] ms_aRequiredColumns = { true, // SELECT
        false, // NAME
        false, // TYPE
        false, // SPEC
        true, // VERSION
        false // ACTION
    };
    
    /** reference to the selected lookup table row */
    private ICatalog m_selectedLookupTable = null;
    
    // -----------------------------------------------------------------------------
    // --------------- Constructors section ---------------------------------------
    // -----------------------------------------------------------------------------
    
    /**
     * The LookupTableConsole constructor
     * @param ctx the variable which containes information such as out, user, etc.
     * @param request - HttpServletRequest
     * @param out - JspWriter
     * @param iSubMenu  
     */
    public LookupTableConsole(AustinContext ctx, HttpServletRequest request, JspWriter out, int iSubMenu) {
        super(ctx, request, out, iSubMenu);
    }

    // -----------------------------------------------------------------------------
    // --------------- Overridden Methods section ---------------------------------
    // -----------------------------------------------------------------------------
    
    /* 
     * Initialize method which performs the delete functionality; if lkp_id exists
     * in the table, the lookup table is scheduled to be deleted.
     */
    public void initialize() throws AustinException {
        super.initialize();
        
        // DOIT
        String doit = getStringParameter("doit", "");
        // Only doit=delete triggers any work; a missing parameter defaults to an empty string,
        // which leaves the page to render as a plain browse.
        if (doit.equals("delete")) {
            
            // LKP_ID
            int sDelLkpId = Checks.checkCatalogId(m_request.getParameter("lkp_id"));
            try {
                // An AustinException thrown by the lookup or by the job scheduling is shown on the
                // page as an error instead of failing the page; only IOException from writing that
                // output is rethrown as AustinException.
                try {
                    ILookupTable lkp_to_delete = m_ctx.getLkpMgr().getById(sDelLkpId);
                    try {
                        // A scheduling failure gets its own "schedule failed" message; a failed
                        // lookup of the table falls through to the outer "deleted" error message.
                        try {
                            int user_id = m_ctx.getSecurityContext().getUserId();
                            // Deletion reuses the catalog-delete executable, with the lookup table
                            // id passed as the catalog_id attribute.
                            ExecutableEnum exe = ExecutableEnum.CATALOG_DELETE_ENUM;
                            Attributes at = new Attributes();
                            at.addToValues("catalog_id", sDelLkpId);
            
                            // creates the job 
                            Job job = new Job(m_ctx, exe, m_ctx.getMessage(ResourceList.LOOKUP_INFO_DELETING, 
                                            new Object[] { lkp_to_delete.getName() }).toString(),       
                                            user_id,    
                                            m_ctx.getSecurityContext().getEffCmpId(),
                                            at,
                                            'N');
            
                            // The schedule id is -1 here; the id used for the view button is read
                            // back from sch after insertToDb, so the button must be built after
                            // the insert.
                            Schedule sch = new Schedule(m_ctx, -1, m_ctx.getMessage(
                                            ResourceList.LOOKUP_INFO_LOOKUP_TABLE_DELETE).toString(),
                                            ScheduleTypeEnum.IMMEDIATE_ENUM);
                            // The schedule has to be attached before insertToDb so that it is
                            // stored together with the job.
                            job.addSchedule(sch);
                            job.insertToDb();

                            String sch_id = "" + sch.getScheduleId();
                            String schedButton = UtilBean.getSubmitButtonJS(m_ctx, m_ctx.getImage(ResourceList.COMMON_IMAGE_SCHEDULE_VIEW), 
                                                                            "onClick='parent.submit_schedule_information_form(" 
                                                                           + sch_id + "); return false'", true, null);
                            m_out.println(UtilBean.showResult(m_ctx, m_ctx.getMessage(
                                        ResourceList.LOOKUP_INFO_LOOKUP_TABLE_DELETE_SCHEDULED,
                                        new Object[] { schedButton }).toString()));                
                        }
                        catch (AustinException e) {
                            m_out.println(UtilBean.showError(m_ctx, m_ctx.getMessage(
                                          ResourceList.LKP_ERROR_LOOKUP_TABLE_SCHEDULE_FAILED).toString(), e));
                        }
                    }
                    catch (IOException e) {
                        throw new AustinException(e);
                    }
                }
                catch(AustinException e) {
                    m_out.println(UtilBean.showError(m_ctx, m_ctx.getMessage(
                                  ResourceList.LKP_ERROR_LOOKUP_TABLE_DELETED).toString(), e));
                }
            }
            catch(IOException e) {
                throw new AustinException(e);
            }            
        }
    }
    
    /**
     * LookupTableConsole must know the list of column headers, this method provides this information
     * to TrigoTable object.
     */
    public String[] getColumnHearders() {
        // Rebuilt on every call; processTrigoObject calls this once per row just to size the row
        // array.
        ms_aColumnHeaders = new String[] { 
                        m_ctx.getMessage(ResourceList.LOOKUP_INFO_SELECT).toString(),
                        m_ctx.getMessage(ResourceList.LOOKUP_INFO_NAME).toString(),
                        m_ctx.getMessage(ResourceList.LOOKUP_INFO_TYPE).toString(),
                        m_ctx.getMessage(ResourceList.LOOKUP_INFO_SPEC).toString(),
                        m_ctx.getMessage(ResourceList.LOOKUP_INFO_VERSION).toString(),
                        m_ctx.getMessage(ResourceList.LOOKUP_INFO_ACTION).toString() };
        return ms_aColumnHeaders;
    }
    
    /**
     * LookupTableConsole must know the list of column numbers that are sortable, this method 
     * provides this information to AbstractConsole object.
     * 
     * @return int[] the list of column numbers that are sortable.
     * 
     * This is a required method for all consoles.
     */
    public int[] getSortColumns() {
        return ms_aSortingColumnEnumInts;
    }


    /**
     * LookupTableConsole must know the column that is sorted on by default 
     * the initial request (before requests from user), this method provides this information
     * to AbstractConsole object.
     * @return int the default sort column (lookup table name).
     * 
     * This is a required method for all consoles.
     */
    public int getDefaultSortColumn() {
        // LOOKUP_TABLE_NAME is the lookup-table-name sort and must appear in
        // ms_aSortingColumnEnumInts.
        return ConsoleSortingCriteriaEnum.LOOKUP_TABLE_NAME;
    }


    /**
     * LookupTableConsole must know the list of column numbers that are searchable, this method 
     * provides this information to TrigoTable object.
     * @return int[] the list of column numbers that are searchable.
     * 
     * This is a required method for all consoles.
     */
    public int[] getSearchColumns() {
        return ms_aSearchColumnEnumInts;
    }
    
    /**
     * LookupTableConsole must know which columns do not appear in the Columns menu. 
     * If these columns are not required, the user won't be able to select
     * them in the Columns menu. If they are required, they will be shown in
     * the table whether or not they are selected.
     * 
     * @return boolean[]
     */
    public boolean[] getRequiredColumns() {
        return ms_aRequiredColumns;
    }
    
    public List getBasicSearchCriterions() {

        List basicSearchCriterionList = new ArrayList();
        LookupTableSearchCriteria searchCriterion;

        // The basic search is a single criterion of type DEFAULT_ALL, which matches every lookup
        // table of the company.
        searchCriterion = new LookupTableSearchCriteria(m_ctx, ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM);
        basicSearchCriterionList.add(searchCriterion);

        return basicSearchCriterionList;
    }


    /**
     * LookupTableConsole must be told how to transform a search string into a 
     * search criterion, this method provides this functionality to TrigoTable object.
     * @param sSearchString a search string acquired by the user.
     * @return ISearchCriterion search criterion
     */
    public ISearchCriteria getSearchCriterion(
                            ConsoleSearchCriteriaEnum enSearchType,
                            boolean bNegateSearchFunction,
                            SearchPredicateEnum enSearchPredicate,
                            String sSearchString) {

        LookupTableSearchCriteria searchCriteria = 
                        new LookupTableSearchCriteria(m_ctx, enSearchType);
        searchCriteria.setNegated(bNegateSearchFunction);
        searchCriteria.setPredicate(enSearchPredicate);
        searchCriteria.setSearchData(sSearchString, true);

        return searchCriteria;
    }
    
    public ISortCriteria getSortCriteria(ConsoleSortingCriteriaEnum enSortType, SortingOrderEnum enSortOrder) {
        return new LookupTableSortCriteria(m_ctx, enSortType, enSortOrder);
    }
    
    public ITrigoObjectSet getTrigoObjectSet (int[] aIdList) {
        return new CatalogSet(m_ctx, aIdList, false);
    }
    
    /**
     * For optimization purposes, the managers require a list of the unique ids of
     * the objects to be processed when loading data from a trigoObjectSet. If there
     * is information that has to be loaded from an object in the ITrigoObjectSet
     * before processing it, this has to be done before processing. 
     */
    public void processTrigoObjectSet(ITrigoObjectSet trigoObjectSet) {
        // Nothing is preloaded; each row loads its own data in processTrigoObject.
        return;
    }
    
    /* return row arguments for trigoObject. */
    public String[] getRowArgumentsForTrigoObject(Object trigoObject) {
        return null;
    }
    
    public String[] processTrigoObject (Object trigoObject, int iIndex) {
        ICatalog catalog = (ICatalog) trigoObject;
        // The cells must be filled in header order; each block below advances iColumn by exactly
        // one.
        String[] aRowData = new String[getColumnHearders().length];
        int iColumn = 0;

        // A null object yields a row of six null cells, not a null row.
        if (catalog != null) {
            try {                
                String sCatalogName = catalog.getName();
                int iCatalogId =catalog.getId();
                
                boolean bIsChecked = false;
                // The checked row is remembered, so getSelectedLookupTable is only set once that
                // row has been processed; if no row matches, it stays at its previous value.
                if (iCatalogId == getIntParameter("radio_lkp_id", -1)) {
                    bIsChecked = true;
                    m_selectedLookupTable = catalog;
                }
                
                // "SELECT"
                aRowData[iColumn] = "<input type=radio name=radio_lkp_id value='"
                                        + iCatalogId + "'"
                                        + (bIsChecked ? " checked" : "")
                                        + ">";
                iColumn++;
                
                // "NAME"
                aRowData[iColumn] = StringUtils.escapeForHTML(sCatalogName);
                iColumn++;
                
                // "TYPE"
                String lookupTableType = catalog.getAttributeValue(CatalogAttributeEnum.LOOKUP_KEY_TYPE_ENUM.db);
                aRowData[iColumn] = CatalogAttributeEnum.getEnumFromDbName(lookupTableType).toString(m_ctx);
                iColumn++;
                
                // "SPEC"
                int iSpecId = catalog.getSpecId();
                ViewSpecWA viewSpecWA = new ViewSpecWA(m_ctx, iSpecId, SpecTypeEnum.LKP_SPEC_ENUM.toString(m_ctx));
                aRowData[iColumn++] = viewSpecWA.getSubmit(m_ctx.getCatalogMgr()
                                                           .getSpecNameById(iSpecId));
                
                // "VERSION"
            	SelectIdCtrl versions = CatalogCtrls.newDropDownVersions(m_ctx,
                        "version_id_" + iIndex, iCatalogId); 
                Form form = new Form(m_ctx, 
                        m_consoleTable.getTableBeanFormName());
                form.addCtrl(versions);
                // Populating from the request keeps the version the user picked in this row across
                // page submissions.
                form.populateCtrls(m_request);
                aRowData[iColumn] = versions.toString();
                iColumn++;

                // "ACTION"
                BrowseLookupTableWA browseAction = new BrowseLookupTableWA(m_ctx, iCatalogId, -1);
                // The browse action reads the selected version from this row's drop-down in the
                // browser, not from the server side.
                browseAction.setVersionId(new Exp ( versions.getJSHandle() + ".value"));
                aRowData[iColumn] =  browseAction.getSubmit(true);
                iColumn++;

            } catch (Exception e) {
                logger.error("Error processing lookup table for id: " + catalog.getId(), e);
                return null;
            }
        }

        return aRowData;
    }
    
    // -----------------------------------------------------------------------------
    // --------------- Utility Methods section ------------------------------------
    // -----------------------------------------------------------------------------
    
    /**
     * Returns the lookup table the user selected.
     * @return ICatalog selected lookup table
     */
    public ICatalog getSelectedLookupTable() {
        return m_selectedLookupTable;
    }
} // end of LookupTableConsole
