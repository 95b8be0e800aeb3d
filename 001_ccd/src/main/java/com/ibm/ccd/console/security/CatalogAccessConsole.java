/*
 * Lists the role-to-container access mappings of a catalog or a hierarchy as a console table, and
 * handles deleting one of them. The constructor fixes the container type from the sub-menu. That
 * type is then passed into every CatalogAccessSearchCriteria, CatalogAccessSortCriteria and
 * CatalogAccessSet the console creates, so all queries and rows refer to the same kind of
 * container. initialize runs a pending delete inside a database transaction and prints a result or
 * an error message. processTrigoObject turns each row fetched by CatalogAccessSet into escaped
 * name and role cells plus edit and delete buttons.
 */
package com.ibm.ccd.console.security;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ConsoleSearchCriteriaEnum;
import com.ibm.ccd.common.enums.gen.ConsoleSortingCriteriaEnum;
import com.ibm.ccd.common.enums.gen.SearchPredicateEnum;
import com.ibm.ccd.common.enums.gen.SessionBeanEnum;
import com.ibm.ccd.common.enums.gen.SortingOrderEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecCapCtgAccessPrvTable;
import com.ibm.ccd.common.gendb.GenSecCmaCapRoleObjectMap;
import com.ibm.ccd.common.gendb.GenSecCmaCapRoleObjectMapTable;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webactions.WebAction;
import com.ibm.ccd.common.web.webactions.gen.DeleteCtgAccessPrvWA;
import com.ibm.ccd.common.web.webactions.gen.DeleteCtrAccessPrvWA;
import com.ibm.ccd.common.web.webactions.gen.EditCtgAccessPrvWA;
import com.ibm.ccd.common.web.webactions.gen.EditCtrAccessPrvWA;
import com.ibm.ccd.console.common.AbstractConsole;
import com.ibm.ccd.console.interfaces.ISearchCriteria;
import com.ibm.ccd.console.interfaces.ISortCriteria;
import com.ibm.ccd.element.interfaces.ITrigoObjectSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

/**
 * Catalog Access Console
 */
public class CatalogAccessConsole extends AbstractConsole {

    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    private static Logger logger = Logger.getLogger(CatalogAccessConsole.class.getName());

    //Search criteria enum values offered in the search table
    private static final int[] ms_aSearchColumnEnumInts = {ConsoleSearchCriteriaEnum.CATALOG_NAME, ConsoleSearchCriteriaEnum.ROLE_NAME, 0};

    //Sorting criteria enum values offered in the table
    private static final int[] ms_aSortingColumnEnumInts = {ConsoleSortingCriteriaEnum.CATALOG_NAME, ConsoleSortingCriteriaEnum.ROLE_NAME, 0};

    //Container type: CTG = catalog, CATTREE = hierarchy (category tree)
    private int m_iContainerType;

    /**
     * Constructor
     * @param ctxAc a parameter of type AustinContext
     * @param requestAc a parameter of type HttpServletRequest
     * @param outAc a parameter of type JspWriter
     * @param iSubMenuAc a parameter of type int
     */
    public CatalogAccessConsole(AustinContext ctxAc, HttpServletRequest requestAc, JspWriter outAc, int iSubMenuAc) {
        super(ctxAc, requestAc, outAc, iSubMenuAc);
        // The sub-menu alone fixes the container type; any page other than the catalog access page
        // is treated as a hierarchy, and every later branch keys off this value.
        if (m_iSubMenu == ResourceList.PAGE_OBJ_CTG_ACCESS_CONSOLE)
            m_iContainerType = SessionBeanEnum.CTG;
        else
            m_iContainerType = SessionBeanEnum.CATTREE;
    }

    /**
     * Initializes the console and processes a pending delete request
     */
    public void initialize() throws AustinException {
        // The base initialization runs first. The delete check then reads the "doit" request
        // parameter, which defaults to empty, so a plain page load skips the whole block.
        super.initialize();
        String sDoit = getStringParameter("doit", "");
        // A delete is recognised by either action's DOIT value, but the action class that reads
        // the ids below depends only on the container type, not on which value matched.
        if (DeleteCtgAccessPrvWA.DOIT.equals(sDoit) || DeleteCtrAccessPrvWA.DOIT.equals(sDoit)) {
            try {
                int iContainerId;
                int iRoleId;

                if (m_iContainerType == SessionBeanEnum.CTG) {
                    DeleteCtgAccessPrvWA wa = new DeleteCtgAccessPrvWA(m_ctx, m_request);
                    iContainerId = wa.getCtgId();
                    iRoleId = wa.getRoleId();
                }
                else {
                    DeleteCtrAccessPrvWA wa = new DeleteCtrAccessPrvWA(m_ctx, m_request);
                    iContainerId = wa.getCtrId();
                    iRoleId = wa.getRoleId();
                }

                boolean success = false;
                try {
                    //null is ok - it means no rows exist
                    m_ctx.getDBContext().useTransaction();

                    // The mapping row is read before anything is deleted because its cap id is
                    // needed afterwards to remove the privilege rows. When no row exists, nothing
                    // is deleted and the commit still counts as success.
                    GenSecCmaCapRoleObjectMap catalogAccess = GenSecCmaCapRoleObjectMapTable.getByObjectRole(m_ctx, iContainerId, SessionBeanEnum.getEnumFromIntValue(m_iContainerType).db, iRoleId);

                    if (catalogAccess != null) {
                        GenSecCmaCapRoleObjectMapTable.delByObjectRole(m_ctx, iContainerId, SessionBeanEnum.getEnumFromIntValue(m_iContainerType).db, iRoleId);
                        GenSecCapCtgAccessPrvTable.delByCapId(m_ctx, catalogAccess.getCapId());
                    }

                    // success turns true only after the commit. An AustinException from any step
                    // leaves it false, so the finally block rolls the transaction back and the
                    // failure message is printed instead.
                    m_ctx.getDBContext().commit();
                    success = true;
                } catch (AustinException ignored) {
                } finally {
                    if (!success)
                        m_ctx.getDBContext().rollback();
                }

                // Output happens after the transaction has ended. An IOException from the writer
                // is rethrown wrapped in an AustinException.
                if (success)
                    m_out.println(UtilBean.showResult(m_ctx, m_ctx.getMessage(ResourceList.ACG_INFO_ACG_SUCCESSFULLY_DELETED).toString()));
                else
                    m_out.println(UtilBean.showError(m_ctx, m_ctx.getMessage(ResourceList.CATALOG_ERROR_FAILED_DELETE_ACG).toString()));

            } catch (IOException e) {
                throw new AustinException(e);
            }
        }
    }

    /**
     * Returns an array of column headers to be displayed
     * @return String[]
     */
    public String[] getColumnHearders() {
        String[] aHeaders = null;
        // The branch tests the sub-menu directly, which matches the container type chosen in the
        // constructor. Both variants give three headers, and processTrigoObject sizes each row
        // from this length.
        if (m_iSubMenu == ResourceList.PAGE_OBJ_CTG_ACCESS_CONSOLE)
            aHeaders = new String[]{m_ctx.getMessage(ResourceList.CATALOG_INFO_CATALOG_NAME1).toString(), m_ctx.getMessage(ResourceList.GENERAL_INFO_ROLE).toString(), m_ctx.getMessage(ResourceList.CONSOLE_INFO_ACTION).toString()};
        else
            aHeaders = new String[]{m_ctx.getMessage(ResourceList.CATEGORY_INFO_HIERARCHY_NAME).toString(), m_ctx.getMessage(ResourceList.GENERAL_INFO_ROLE).toString(), m_ctx.getMessage(ResourceList.CONSOLE_INFO_ACTION).toString()};

        return aHeaders;
    }


    /**
     * Returns an array of sorting criteria enum values for the columns
     * @return int[]
     */
    public int[] getSortColumns() {
        // The static array is returned as is, so every console instance hands out the same array
        // object; getSearchColumns does the same with its array.
        return ms_aSortingColumnEnumInts;
    }

    /**
     * Returns the default sorting value
     * @return int
     */
    public int getDefaultSortColumn() {
        // The value CATALOG_NAME is also the first entry of the sorting column array.
        return ConsoleSortingCriteriaEnum.CATALOG_NAME;
    }

    /**
     * Returns an array of search criteria enum values for searching
     * @return int[]
     */
    public int[] getSearchColumns() {
        return ms_aSearchColumnEnumInts;
    }

    /**
     * Method getBasicSearchCriterions.
     * @return List
     * @see com.ibm.ccd.console.common.AbstractConsole#getBasicSearchCriterions()
     */
    public List getBasicSearchCriterions() {
        List basicSearchCriterionList = new ArrayList();
        // Non-admin users see only mappings whose container's object group is among those the
        // security context grants the list action for, using the catalog or hierarchy action by
        // container type. Admins get a single criterion of the default-all type.
        if (!m_bIsAdmin) {
            int iObjectActionId;
            if (m_iContainerType == SessionBeanEnum.CTG)
                iObjectActionId = ObjectActionInfo.Catalog__list;
            else
                iObjectActionId = ObjectActionInfo.Hierarchy__list;
            MultiTypeList objectGroupIdList = m_ctx.getSecurityContext().getObjectGroupsWithObjectAction(iObjectActionId);
            // The group ids are joined with commas, so groups 3 and 7 become "3,7", and "-1" is
            // the default given to checkString. The resulting text becomes the search data of the
            // IN predicate that getSearchQueryByUserACG applies to the object group column.
            String sDelimitedObjectGroupIds = StringUtils.checkString(DelimitedStringTools.arrayListToDelim(objectGroupIdList, ","), "-1");
            CatalogAccessSearchCriteria searchCriterion = new CatalogAccessSearchCriteria(m_ctx, ConsoleSearchCriteriaEnum.USER_ACCESSIBLE_ENUM, m_iContainerType);
            searchCriterion.setPredicate(SearchPredicateEnum.IN_ENUM);
            searchCriterion.setSearchData(sDelimitedObjectGroupIds);
            basicSearchCriterionList.add(searchCriterion);
        } else {
            CatalogAccessSearchCriteria searchCriterion = new CatalogAccessSearchCriteria(m_ctx, ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM, m_iContainerType);
            basicSearchCriterionList.add(searchCriterion);
        }
        return basicSearchCriterionList;
    }

    /**
     * Builds a user-entered criterion for this console's container type. Negation, predicate and
     * search string are stored on the criteria object, whose getQuery picks the SQL by the search
     * type.
     */
    public ISearchCriteria getSearchCriterion(ConsoleSearchCriteriaEnum enSearchType, boolean bNegateSearchFunction, SearchPredicateEnum enSearchPredicate, String sSearchString) {
        CatalogAccessSearchCriteria searchCriteria = new CatalogAccessSearchCriteria(m_ctx, enSearchType, m_iContainerType);
        searchCriteria.setNegated(bNegateSearchFunction);
        searchCriteria.setPredicate(enSearchPredicate);
        searchCriteria.setSearchData(sSearchString, true);
        return searchCriteria;
    }

    public ISortCriteria getSortCriteria(ConsoleSortingCriteriaEnum enSortType, SortingOrderEnum enSortOrder) {
        return new CatalogAccessSortCriteria(m_ctx, enSortType, enSortOrder, m_iContainerType);
    }

    /**
     * The set is created with read-only false and loads rows only for the given mapping ids when
     * it is fetched.
     */
    public ITrigoObjectSet getTrigoObjectSet(int[] aIdList) {
        return new CatalogAccessSet(m_ctx, aIdList, false, m_iContainerType);
    }

    public void processTrigoObjectSet(ITrigoObjectSet trigoObjectSet) {
    }

    public String[] getRowArgumentsForTrigoObject(Object trigoObject) {
        return null;
    }

    /**
     * Formats the data into the row to be displayed.
     * 0 == cmaCapId
     * 1 == containerId
     * 2 == containerName
     * 3 == rolRoleId
     * 4 == rolRoleName
     *
     * @param trigoObject - object to process.
     * @param iIndex      - index of current object
     * @return String[] formatted row data
     */
    public String[] processTrigoObject(Object trigoObject, int iIndex) {
        // Each object is a row array from CatalogAccessSet, indexed by its column constants. A
        // null object yields a row of three nulls, since the size comes from getColumnHearders.
        String[] containerAccess = (String[]) trigoObject;
        String[] aRowData = new String[getColumnHearders().length];
        int iColumn = 0;

        if (containerAccess != null) {
            try {

                String sContainerName = containerAccess[CatalogAccessSet.CONTAINER_NAME];
                // An id that checkInt cannot read as a number falls back to -1.
                int iContainerId = StringUtils.checkInt(containerAccess[CatalogAccessSet.CONTAINER_ID], -1);
                String sRoleName = containerAccess[CatalogAccessSet.ROL_ROLE_NAME];
                int iRoleId = StringUtils.checkInt(containerAccess[CatalogAccessSet.ROL_ROLE_ID], -1);

                // 0 - name
                aRowData[iColumn] = StringUtils.escapeForHTML(sContainerName);
                iColumn++;

                // 1 - role
                aRowData[iColumn] = StringUtils.escapeForHTML(sRoleName);
                iColumn++;

                // 2 - edit, delete
                WebAction editAction;
                WebAction deleteAction;
                // The edit and delete buttons are built for catalogs or hierarchies by container
                // type. The delete button sends the request that initialize later handles.
                if (m_iContainerType == SessionBeanEnum.CTG) {
                    editAction = new EditCtgAccessPrvWA(m_ctx, iContainerId, iRoleId, sRoleName);
                    deleteAction = new DeleteCtgAccessPrvWA(m_ctx, iContainerId, iRoleId);
                }
                else {
                    editAction = new EditCtrAccessPrvWA(m_ctx, iContainerId, iRoleId, sRoleName);
                    deleteAction = new DeleteCtrAccessPrvWA(m_ctx, iContainerId, iRoleId);
                }

                aRowData[iColumn] = "<table cellpadding=0 cellspacing=0><tr><td>" +
                        editAction.getSubmit(true) + "</td>" +
                        "<td>" + deleteAction.getSubmit(true) +
                        "</td></tr></table>";
            } catch (Exception e) {
                // Any failure while building the row is logged with the cap id from column 0, and
                // the method returns null instead of a partly filled row.
                logger.error("Error processing catalog access privilege for id: " + containerAccess[0], e);
                return null;
            }
        }

        return aRowData;
    }
}
