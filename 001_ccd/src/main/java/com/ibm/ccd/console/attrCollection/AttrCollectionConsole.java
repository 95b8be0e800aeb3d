package com.ibm.ccd.console.attrCollection;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ConsoleSearchCriteriaEnum;
import com.ibm.ccd.common.enums.gen.ConsoleSortingCriteriaEnum;
import com.ibm.ccd.common.enums.gen.SearchPredicateEnum;
import com.ibm.ccd.common.enums.gen.SortingOrderEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webactions.gen.EditAttributeGroupWA;
import com.ibm.ccd.console.common.AbstractConsole;
import com.ibm.ccd.console.interfaces.ISearchCriteria;
import com.ibm.ccd.console.interfaces.ISortCriteria;
import com.ibm.ccd.element.common.AttrGroupDataGatherer;
import com.ibm.ccd.element.interfaces.ITrigoObjectSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

/**
 * Console listing the company's general attribute collections, with search, sort and a
 * delete-by-checkbox action driven by the "doit" request parameter.
 */
public class AttrCollectionConsole extends AbstractConsole {
    public static final String copyright = "Licensed Material - Property of Acme " +
            ", 5724-I68. Copyright Acme Corp. 2000, 2007" +
            " - All Rights Reserved. US Government Users Restricted Rights" +
            " - Use, duplication or disclosure restricted by GSA ADP Schedule" +
            " Contract with Acme Corp.";
    private static Logger logger = Logger.getLogger(AttrCollectionConsole.class.getName());
    private String[] ms_aColumnHeaders;
    /**
     * One entry per column. The first header is a checkbox that toggles every row's del_grp_ids
     * box, so the row checkbox name must stay "del_grp_ids".
     */
    private static final String[] ms_aColumnHeadersExtraData = {
            "<input type=checkbox onclick='set_all_checkboxes(document.table_bean_form.del_grp_ids, this.checked)'>",
            "",
            "",
            ""};
    /**
     * The nonzero values must match the cases in AttrCollectionSearchCriteria.getQuery. Any other
     * value falls through to the unfiltered query there.
     */
    private static final int[] ms_aSearchColumnEnumInts = {
            0,
            ConsoleSearchCriteriaEnum.ATTRIBUTE_COLLECTION_NAME,
            ConsoleSearchCriteriaEnum.ATTRIBUTE_COLLECTION_DESCRIPTION};
    /**
     * The nonzero values must match the cases in AttrCollectionSortCriteria.getSortQuery. Any
     * other value yields a null sort query.
     */
    private static final int[] ms_aSortingColumnEnumInts = {
            0,
            ConsoleSortingCriteriaEnum.ATTRIBUTE_COLLECTION_NAME,
            ConsoleSortingCriteriaEnum.DESCRIPTION};

    public AttrCollectionConsole(AustinContext ctx, HttpServletRequest request, JspWriter out, int iSubMenu) {
        super(ctx, request, out, iSubMenu);
    }

    /**
     * Handles a delete request before the table is drawn. Every selected id is deleted inside one
     * transaction, so either all go or none do.
     */
    public void initialize() throws AustinException {
        super.initialize();
        String doit = this.getStringParameter("doit", "");
        if ((doit != null) && doit.equals("del")) {
            // Comes from the row checkboxes. Disabled boxes are not submitted, so collections
            // marked "[*]" never reach this list.
            String[] ids = this.m_request.getParameterValues("del_grp_ids");
            if (ids == null) {
                return;
            }
            this.m_ctx.getDBContext().useTransaction();
            try {
                try {
                    // Ids are parsed with Integer.parseInt, so a non-numeric value throws
                    // NumberFormatException. That exception is not an AustinException, so neither
                    // catch below handles it.
                    for (int i = 0; i < ids.length; ++i) {
                        String id = ids[i];
                        boolean success = (new AttrGroupDataGatherer(this.m_ctx)).delete(Integer.parseInt(id));
                        // A false result means the collection is still referenced. Throwing here
                        // abandons the remaining ids and sends control to the rollback below.
                        if (!success) {
                            throw new AustinException("Attribute collection still in use");
                        }
                    }
                    // The commit runs only after every delete has succeeded. The success message
                    // is printed only after the commit.
                    this.m_ctx.getDBContext().commit();
                    this.m_out.println(UtilBean.showResult(this.m_ctx, this.m_ctx.getMessage(ResourceList.ATTRIBUTE_INFO_DELETED_ATTRIBUTE_COLLECTIONS).toString()));
                } catch (AustinException e) {
                    this.m_ctx.getDBContext().rollback();
                    this.m_out.println(UtilBean.showResult(this.m_ctx, this.m_ctx.getMessage(ResourceList.ATTRIBUTE_INFO_FAILED_DELETE_ATTRIBUTE_COLLECTIONS).toString()));
                }
            } catch (IOException ioException) {
                // Write failures on the page output are wrapped so callers see a single exception
                // type.
                throw new AustinException(ioException);
            }
        }
    }

    /**
     * Gets an array containing the strings to be used in the column headers for the table.
     * <p/>
     * The first column header will always be blank.  All subsequent column header will
     * be labeled according to the string at the appropriate index in the array.
     *
     * @return <code>String[]</code> containing column headers for console.
     */
    public String[] getColumnHearders() {
        // Built lazily because the labels come from the context's localized messages. They are
        // cached per instance. The first label is blank because that column holds the checkbox.
        if (this.ms_aColumnHeaders == null) {
            this.ms_aColumnHeaders = new String[] {
                    "",
                    this.m_ctx.getMessage(ResourceList.GENERAL_INFO_NAME).toString(),
                    this.m_ctx.getMessage(ResourceList.GENERAL_INFO_DESCRIPTION).toString()};
        }
        return this.ms_aColumnHeaders;
    }

    public String[] getColumnHeadersExtraData() {
        return ms_aColumnHeadersExtraData;
    }

    /**
     * Gets an array containing the integer representations of the ColumnEnums
     * of the column by which console can be sorted.
     *
     * @return <code>int[]</code> containing console sortable column enum integers.
     */
    public int[] getSortColumns() {
        return ms_aSortingColumnEnumInts;
    }

    /**
     * Gets the integer representation of the name of the column to be used as
     * the default sort.
     *
     * @return <code>int</code> containing the integer tag of the default sort column.
     */
    public int getDefaultSortColumn() {
        // Must be one of the values in ms_aSortingColumnEnumInts.
        return ConsoleSortingCriteriaEnum.ATTRIBUTE_COLLECTION_NAME;
    }

    /**
     * Gets an array containing the integer representations of the ColumnEnums
     * of the column by which console can be searched.
     *
     * @return <code>int[]</code> containing console searchable column enum integers.
     */
    public int[] getSearchColumns() {
        return ms_aSearchColumnEnumInts;
    }

    /**
     * Gets a list of the <code>ISearchCriteria</code> implementors to be used
     * as a default search for console.
     * <p/>
     * The default search must always return the entire set of data.
     *
     * @return <code>List</code> containing the default <code>ISearchCriteria</code> instances.
     */
    public List getBasicSearchCriterions() {
        List basicSearchCriterionList = new ArrayList();
        AttrCollectionSearchCriteria searchCriterion;
        searchCriterion = new AttrCollectionSearchCriteria(this.m_ctx, ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM);
        basicSearchCriterionList.add(searchCriterion);
        return basicSearchCriterionList;
    }

    /**
     * Gets an <code>ISearchCriteria</code> via a function of its parameters.
     *
     * @param enSearchType       <code>ConsoleSearchCriteriaEnum</code> representing the type of the search.
     * @param bNegateSearchFunction <code>boolean</code> indicating whether or not the search function shall
     *                           be negated.
     * @param enSearchPredicate   <code>SearchPredicateEnum</code> representing the logical predicate
     *                           connecting this search with other searches on columns other than
     *                           this one.
     * @param sSearchString      <code>String</code> containing the search criterion to be used for the search.
     * @return <code>ISearchCriteria</code> representing the search to be performed based on the parameters passed.
     */
    public ISearchCriteria getSearchCriterion(ConsoleSearchCriteriaEnum enSearchType, boolean bNegateSearchFunction, SearchPredicateEnum enSearchPredicate, String sSearchString) {
        AttrCollectionSearchCriteria searchCriteria;
        searchCriteria = new AttrCollectionSearchCriteria(this.m_ctx, enSearchType);
        searchCriteria.setNegated(bNegateSearchFunction);
        searchCriteria.setPredicate(enSearchPredicate);
        // The second argument is passed as true. Both the name and description queries compare
        // against UPPER(column), so the condition is expected to be upper-cased to match.
        searchCriteria.setSearchData(sSearchString, true);
        return searchCriteria;
    }

    /**
     * Gets an <code>ISortCriteria</code> via a function of its parameters.
     *
     * @param enSortType   <code>ConsoleSortingCriteriaEnum</code> representing the type of the sort.
     * @param enSortOrder <code>SortingOrderEnum</code> indicating whether ascending or descending order should
     *                     be used.
     * @return <code>ISortCriteria</code> representing the sort to be performed based on the parameters passed.
     */
    public ISortCriteria getSortCriteria(ConsoleSortingCriteriaEnum enSortType, SortingOrderEnum enSortOrder) {
        return new AttrCollectionSortCriteria(this.m_ctx, enSortType, enSortOrder);
    }

    /**
     * Gets a writable <code>ITrigoObjectSet</code> over the given set of attribute collection IDs.
     *
     * @param aIdList <code>int[]</code> representing the entire set of IDs associated with table.
     * @return <code>ITrigoObjectSet</code> spanning the specified set of IDs.
     */
    public ITrigoObjectSet getTrigoObjectSet(int[] aIdList) {
        // Passes false, so the set is created writable.
        return new AttrCollectionSet(this.m_ctx, aIdList, false);
    }

    public void processTrigoObjectSet(ITrigoObjectSet trigoObjectSet) {
        // not needed here.
    }

    /**
     * Gets the set of arguments for the row in the table, as an array of strings.
     * <p/>
     * This may be <code>null</code>.
     *
     * @param trigoObject <code>TrigoObject</code> representing a single datum.
     * @return <code>String[]</code> containing the arguments to the row.
     */
    public String[] getRowArgumentsForTrigoObject(Object trigoObject) {
        return null;
    }

    /**
     * Formats one attribute collection row: a delete checkbox, the name as an
     * edit link and the HTML-escaped description.
     *
     * @param trigoObject <code>String[]</code> holding id, name and description.
     * @param iIndex      index of the row.
     * @return <code>String[]</code> containing data formatted for the table, or <code>null</code> on error.
     */
    public String[] processTrigoObject(Object trigoObject, int iIndex) {
        // Rows come from AttrCollectionSet as String[] indexed by ATG_ID, ATG_NAME and
        // ATG_DESCRIPTION. A null row is returned as an array of nulls, not as null.
        String[] objData = (String[]) trigoObject;
        // same as number of columns in the table.
        String[] aRowData = new String[this.getColumnHearders().length];
        int iColumn = 0;
        if (objData != null) {
            try {
                String sAtgName = objData[AttrCollectionSet.ATG_NAME];
                // Falls back to -1 when the id is not numeric, so the checkbox value and edit link
                // then point at -1.
                int iAtgId = StringUtils.checkInt(objData[AttrCollectionSet.ATG_ID], -1);
                String sDisabled = "";
                // A name containing "[*]" gets a disabled checkbox. The browser does not submit
                // disabled boxes, so such rows cannot be selected for deletion.
                if (sAtgName.indexOf("[*]") != -1) {
                    sDisabled = "disabled";
                }
                //column 1 is a checkbox.
                aRowData[iColumn] = new StringBuffer().append(
                        "<input type=checkbox ").append(sDisabled).append(
                        " name='del_grp_ids' value='").append(iAtgId).append(
                        "'>").toString();
                iColumn++;
                //column 2 is the Attribute Collection name.
                EditAttributeGroupWA wa = new EditAttributeGroupWA(m_ctx, iAtgId);
                // The name is passed to the edit web action as its link text. Unlike the
                // description, it is not HTML-escaped here.
                aRowData[iColumn] = wa.getSubmit(sAtgName);
                iColumn++;
                //column 3 is the Attribute Collection description.
                aRowData[iColumn] = StringUtils.escapeForHTML(StringUtils.checkString(objData[AttrCollectionSet.ATG_DESCRIPTION], ""));
            } catch (Exception e) {
                // Any failure in one row is logged and that row becomes null, which leaves the
                // other rows unaffected.
                logger.error(new StringBuffer().append(
                        "Error processing attribute collection for id: ").append(
                        objData[AttrCollectionSet.ATG_ID]).toString(), e);
                return null;
            }
        }
        return aRowData;
    }
}
