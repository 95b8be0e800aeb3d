/*
 * Lists item selections as a five-column console: name, type, catalog version, access control
 * group and option buttons. initialize reads the user's page access and, on a "del_sel" request,
 * deletes one selection in a transaction and prints the outcome. getBasicSearchCriterions limits
 * non-admins to their permitted object groups, and getSearchCriterion and getSortCriteria build
 * criteria for the chosen column. processTrigoObject turns each raw row into HTML cells, checking
 * permissions per row. initialize must run before processTrigoObject, because the object group
 * link depends on the flag it sets.
 */
package com.ibm.ccd.console.item;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ConsoleSearchCriteriaEnum;
import com.ibm.ccd.common.enums.gen.ConsoleSortingCriteriaEnum;
import com.ibm.ccd.common.enums.gen.SearchPredicateEnum;
import com.ibm.ccd.common.enums.gen.SelectionTypeEnum;
import com.ibm.ccd.common.enums.gen.SortingOrderEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroupTable;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webactions.gen.EditObjectGroupWA;
import com.ibm.ccd.common.web.webactions.gen.EditSelectionItemsWA;
import com.ibm.ccd.console.common.AbstractConsole;
import com.ibm.ccd.console.interfaces.ISearchCriteria;
import com.ibm.ccd.console.interfaces.ISortCriteria;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.element.interfaces.ITrigoObjectSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

public class ItemSelectionConsole extends AbstractConsole {
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    private static Logger logger = Logger.getLogger(ItemSelectionConsole.class.getName());
    
    
    /**
     * Set only in initialize; decides whether the access control group cell is an edit link or
     * plain escaped text, and stays false until initialize runs.
     */
    private boolean m_bViewObjectGroup;
    /**
     * Rebuilt from localized messages on every getColumnHearders call, including the call
     * processTrigoObject makes for each row to size its array.
     */
    private String[] ms_aColumnHeaders = null;
    /**
     * One entry per column in header order; only the fifth, the options column, gets "nowrap".
     */
    private final static String[] ms_aRowArguments = {"", "", "", "", "nowrap"}; // style="nowrap"	
    /**
     * Indexes match the five headers: name, catalog version and group columns carry search enums,
     * while the type and options columns hold 0.
     */
    private final static int[] ms_aSearchColumnEnumInts = {ConsoleSearchCriteriaEnum.SELECTION_NAME, 0, ConsoleSearchCriteriaEnum.CATALOG_NAME, ConsoleSearchCriteriaEnum.ACG_NAME, 0};
    /**
     * Only the name column carries a sort enum, matching getDefaultSortColumn.
     */
    private final static int[] ms_aSortingColumnEnumInts = {ConsoleSortingCriteriaEnum.SELECTION_NAME, 0, 0, 0, 0};
    public ItemSelectionConsole (AustinContext ctx, HttpServletRequest request, JspWriter out, int iSubMenu) {
        super(ctx, request, out, iSubMenu);
    }
    public void initialize() throws AustinException {
        super.initialize();
        
        // view pages
        m_bViewObjectGroup = m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_EDIT_ACCESS_CONTROL_GROUP__view);
        
        // Only the exact value "del_sel" triggers a delete; a missing or different value leaves
        // initialize with nothing else to do.
        String sDoit = getStringParameter("doit", "");
        if ("del_sel".equals(sDoit)) {
            String sResutText = "";
            // The transaction starts before the lookup so that the delete is either committed or
            // rolled back as a whole.
            m_ctx.getDBContext().useTransaction();
            try {
                // A missing selection_id yields -1. If no selection is found, nothing is deleted,
                // yet the commit still runs and an empty result is printed.
                int iSelectionId = getIntParameter("selection_id", -1);
                ISelection selection = m_ctx.getCatalogMgr().getSelectionById(iSelectionId);
                if(null != selection) {
                    // A result of zero or more counts as success and a negative one as failure;
                    // both messages name the selection with HTML escaping.
                    int iUpdateResult = selection.delete(true);
                    if(iUpdateResult >= 0) {
                        sResutText += m_ctx.getMessage(ResourceList.CONSOLE_INFO_SELECTION_DELETED, new Object[] {StringUtils.escapeForHTML(selection.getName())}).toString();
                    }
                    else {
                        sResutText += m_ctx.getMessage(ResourceList.CONSOLE_INFO_SELECTION_COULD_NOT_DELETED, new Object[] {StringUtils.escapeForHTML(selection.getName())}).toString();
                    }
                }
                m_ctx.getDBContext().commit();
                m_out.println(UtilBean.showResult(m_ctx, sResutText));
                
            } catch (Exception e) {
                m_ctx.getDBContext().rollback();
                try {
                    m_out.println(UtilBean.showError(m_ctx, m_ctx.getMessage(ResourceList.ITEM_ERROR_DELETING_SELECTION_FROM_DATABASE).toString(), e));
                } catch (IOException ex) {
                    throw new AustinException(ex);
                }
                
            } finally {
                // Runs on both the success and the failure path, after the commit or the rollback.
                m_ctx.getDBContext().cleanUp();
            }
        }
        
    }
    
    // header info for the columns and data translation
    public String[] getColumnHearders() {
        ms_aColumnHeaders = new String[] {
            m_ctx.getMessage(ResourceList.CONSOLE_INFO_SELECTION_NAME).toString(),
            m_ctx.getMessage(ResourceList.CONSOLE_INFO_SELECTION_TYPE).toString(),
            m_ctx.getMessage(ResourceList.CONSOLE_INFO_CATALOG_VERSION).toString(),
            m_ctx.getMessage(ResourceList.CONSOLE_INFO_ACG).toString(),
            m_ctx.getMessage(ResourceList.CONSOLE_INFO_OPTIONS).toString()
        };
        
        return ms_aColumnHeaders;
    }
    
    
    
    public int[] getSortColumns() {
        return ItemSelectionConsole.ms_aSortingColumnEnumInts;
    }
    
    public int getDefaultSortColumn() {
        return ConsoleSortingCriteriaEnum.SELECTION_NAME;
    }
    
    public int[] getSearchColumns() {
        return ItemSelectionConsole.ms_aSearchColumnEnumInts;
    }
    
    
 
    public List getBasicSearchCriterions() {
        ItemSelectionSearchCriteria searchCriterion;
        List basicSearchCriterionList = new ArrayList();
        
        // non-admin users only see selections of their accessible object groups
        if (!m_bIsAdmin) {
            int iObjectActionId = ObjectActionInfo.Selection__list;
            MultiTypeList objectGroupIdList = m_ctx.getSecurityContext().getObjectGroupsWithObjectAction(iObjectActionId);
            // get the acg list
            String sDelimitedObjectGroupIds = StringUtils.checkString(DelimitedStringTools.arrayListToDelim(objectGroupIdList, ","), "-1");
            
            searchCriterion = new ItemSelectionSearchCriteria(m_ctx, ConsoleSearchCriteriaEnum.USER_ACCESSIBLE_ENUM);
            
            searchCriterion.setPredicate(SearchPredicateEnum.IN_ENUM);
            searchCriterion.setSearchData(sDelimitedObjectGroupIds);
            basicSearchCriterionList.add(searchCriterion);
            
        }
        else {
            // administrators see all selections
            searchCriterion = new ItemSelectionSearchCriteria(m_ctx, ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM);
            basicSearchCriterionList.add(searchCriterion);
        }
        
        
        
        return basicSearchCriterionList;
    }
    
    /**
     * Builds a fresh criterion for the requested column: negation and predicate come from the
     * caller, and the search string is always set as case-insensitive.
     */
    public ISearchCriteria getSearchCriterion(ConsoleSearchCriteriaEnum enSearchType, boolean bNegateSearchFunction, SearchPredicateEnum enSearchPredicate, String sSearchString) {
        ItemSelectionSearchCriteria searchCriteria;
        
        searchCriteria = new ItemSelectionSearchCriteria(m_ctx, enSearchType);
        searchCriteria.setNegated(bNegateSearchFunction);
        searchCriteria.setPredicate(enSearchPredicate);
        searchCriteria.setSearchData(sSearchString, true);
        return searchCriteria;
    }
    
    public ISortCriteria getSortCriteria(ConsoleSortingCriteriaEnum enSortType, SortingOrderEnum enSortOrder) {
        return new ItemSelectionSortCriteria(m_ctx, enSortType, enSortOrder);
    }
    
    public ITrigoObjectSet getTrigoObjectSet(int[] aIdList) {
        return new ItemSelectionSet(m_ctx, aIdList, false);
    }
    
    public void processTrigoObjectSet(ITrigoObjectSet trigoObjectSet) {
        // nothing to do for set.
    }
    
    public String[] getRowArgumentsForTrigoObject(Object trigoObject) {
        return ms_aRowArguments;
    }
    
    /**
     * Expects a String[] row where 0 is the selection id, 1 the name, 2 the type's database name,
     * 3 the catalog name, 4 the version (null means latest), 5 the selection's object group id, 6
     * a value passed to the edit script, 7 the catalog id and 8 the catalog's object group id. A
     * null row gives five null cells, and any exception gives null for the whole row.
     */
    public String[] processTrigoObject(Object trigoObject, int iIndex) {
        String[] selection = (String[])trigoObject;
        String[] aRowData = new String[getColumnHearders().length];
        int iColumn = 0;
        if (selection != null) {
            
            try {
                // Group ids are parsed with -1 as the default, and that value then goes into the
                // access checks below.
                int iObjectGroupId = StringUtils.checkInt(selection[5], -1);
                int iCatalogObjectGroupId = StringUtils.checkInt(selection[8], -1);
                String sSelName = selection[1];
                String sTxt = StringUtils.escapeForHTML(sSelName);
                // The name becomes an edit link only if the user may view catalog items in the
                // catalog's group or selection members in the selection's group, and both the
                // catalog id and the selection id parsed to something other than -1; otherwise it
                // stays escaped text.
                if (m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__view_items, iCatalogObjectGroupId)
                || m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.SelectionMembers__view_items, iObjectGroupId)) {
                    int iCtgId = StringUtils.checkInt(selection[7], -1);
                    int iSelId = StringUtils.checkInt(selection[0], -1);
                    if (-1 != iCtgId && -1 != iSelId) {
                        EditSelectionItemsWA editSelectionWA = new EditSelectionItemsWA(m_ctx, iCtgId, iSelId);
                        sTxt = editSelectionWA.getSubmit(sSelName);
                    }
                }
                
                aRowData[iColumn] = sTxt;
                iColumn++;
                // The type's database name is mapped to the enum and shown in its localized form.
                SelectionTypeEnum selEnum = SelectionTypeEnum.getEnumFromDbName(selection[2]);
                aRowData[iColumn] = selEnum.toString(m_ctx);
                iColumn++;
                
                // catalog version
                aRowData[iColumn] = (StringUtils.escapeForHTML(selection[3]) + " (" + (selection[4] != null ?  StringUtils.escapeForHTML(selection[4]) : m_ctx.getMessage(ResourceList.CONSOLE_INFO_SELECTION_LATEST_VERSION ).toString() ) + ")");
                iColumn++;
                
                // The group is read through the id the web action holds. A missing group or any
                // read error leaves the name null, and the cell then shows the no-access message.
                EditObjectGroupWA editObjectGroup = new EditObjectGroupWA(m_ctx, iObjectGroupId);
                String sObjectGroupName = null;
                try {
                    GenSecObgObjectGroup objectGroup = GenSecObgObjectGroupTable.getById(m_ctx, editObjectGroup.getObgId());
                    if (null != objectGroup) sObjectGroupName = objectGroup.getName();
                } catch (Exception e) {
                    // name stays null if the group cannot be read
                }
                if (sObjectGroupName != null) {
                    
                    if (m_bViewObjectGroup) {
                        aRowData[iColumn] = editObjectGroup.getSubmit(sObjectGroupName);
                    }
                    else {
                        aRowData[iColumn] = StringUtils.escapeForHTML(sObjectGroupName);
                    }
                    
                }
                else {
                    aRowData[iColumn] = m_ctx.getMessage(ResourceList.CONSOLE_INFO_NO_ACCESS_CONTROL_AVAILABLE).toString(); // ACG does not exist or user has no permission to view
                }
                
                iColumn++;
                
                String sEditButton = "";
                String sPreviewButton = "";
                String sDeleteButton = "";    
                String sEditAllButton = "";  
                // Edit rights are checked against the selection's own group; without them a 27 by
                // 1 spacer image takes the button's place.
                if (m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.Selection__edit_rule, iObjectGroupId)) {
                    sEditButton = UtilBean.getSubmitButtonJS(m_ctx, m_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON), m_ctx.getMessage(ResourceList.CONSOLE_INFO_EDIT_THIS_SELECTION).toString(), "onclick=\"submitSelectionsForm('edit', '"+selection[2]+"', '"+selection[0]+"', '"+selection[7]+"', '"+selection[6]+"'); return false\"", true, null);                    
                } else {
                    sEditButton = m_ctx.getImageString(ResourceList.RENDER_IMAGE_SPACER, 27,1,0);
                }
                
                // Same permission test as the name link, so the preview button appears exactly
                // when the name is a link, apart from the id check.
                if(m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__view_items, iCatalogObjectGroupId) 
                        || m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.SelectionMembers__view_items, iObjectGroupId)) {
                    sPreviewButton = UtilBean.getSubmitButtonJS(m_ctx, m_ctx.getImage(ResourceList.COMMON_IMAGE_PREVIEW_BUTTON), m_ctx.getMessage(ResourceList.CONSOLE_INFO_PREVIEW_THIS_SELECTION).toString(), "onclick=\"catPreviewForm('"+selection[0]+"'); return false;\"", true, null);
                }
                    
                // The name is HTML-escaped before it is placed into the confirmation message, and
                // the whole message is then escaped for JavaScript. Confirming submits the
                // selection id.
                if (m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.Selection__delete, iObjectGroupId)) {
                    String selectionNameEscapedForHtml = StringUtils.escapeForHTML(selection[1]);
                    sDeleteButton = UtilBean.getSubmitButtonJS(m_ctx, m_ctx.getImage(ResourceList.COMMON_IMAGE_DELETE_BUTTON), m_ctx.getMessage(ResourceList.CONSOLE_INFO_DELETE_THIS_SELECTION).toString(), 
                            "onclick=\"bDelete = window.confirm('" + StringUtils.escapeForJS(m_ctx.getMessage(ResourceList.ITEM_INFO_DELETE_CONFIRM, new Object[]{selectionNameEscapedForHtml})) + "'); " +
                            "if (bDelete != false) { submitSelectionDelete('"+selection[0]+"'); return false; } else {}\"", true, null);
                    }
                    // Cells are in the order preview, edit, delete; a button the user may not use
                    // is an empty string, except edit, which falls back to the spacer.
                    aRowData[iColumn] = "<table border=0 cellspacing=0 cellpading=0><tr><td>"+sPreviewButton+"</td>"+"<td>"+sEditButton+"</td><td>"+sDeleteButton+"</td></tr></table>";
                    
            } catch (Exception ex) {
                // Logs the failing selection id and drops the row by returning null rather than a
                // partly filled array.
                logger.error("Error processing item selection for selection id: " + selection[0], ex);
                return null;
            }
        }
        
        return aRowData;
    }
}
