/*
 * Supplies a feed listing console: the column layout, the search and sort criteria for each
 * column, and the rendering of each GenCtgFeeFeed as an HTML row. getBasicSearchCriterions reads
 * the chosen catalog or hierarchy from the request and stores both in fields. getConsoleParameters
 * returns those fields as fee_ctg_id and fee_ctr_id, the first parameter names
 * getBasicSearchCriterions tries. It must therefore run after getBasicSearchCriterions for the
 * values to be set. Non-admin users are limited to the object groups in which they may list
 * imports.
 */
package com.ibm.ccd.console.feed;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ConsoleSearchCriteriaEnum;
import com.ibm.ccd.common.enums.gen.ConsoleSortingCriteriaEnum;
import com.ibm.ccd.common.enums.gen.FeedTypeEnum;
import com.ibm.ccd.common.enums.gen.SearchPredicateEnum;
import com.ibm.ccd.common.enums.gen.SortingOrderEnum;
import com.ibm.ccd.common.gendb.GenCtgFeeFeed;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.console.common.AbstractConsole;
import com.ibm.ccd.console.interfaces.ISearchCriteria;
import com.ibm.ccd.console.interfaces.ISortCriteria;
import com.ibm.ccd.element.interfaces.ITrigoObjectSet;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

/**
 * Console listing the feeds (imports) of the company: a selection checkbox, the feed type and the
 * feed name. An admin sees every feed, other users the feeds of the access control groups they may
 * list imports in, plus the feeds of lookup tables. The list can be narrowed to the feeds of one
 * catalog (ctg_id) or hierarchy (ctr_id).
 */
public class FeedConsole extends AbstractConsole {

    private static Logger logger = Logger.getLogger(FeedConsole.class.getName());

    /**
     * Set only by getBasicSearchCriterions. Until then both keep the int default 0, which
     * getConsoleParameters would report.
     */
    private int m_iChosenCatalogId, m_iChosenCategoryTreeId;

    /**
     * Built on the first call to getColumnHearders and reused by later calls on the same console.
     */
    private String[] ms_aColumnHeaders = null;

    /**
     * One argument per column: none for the checkbox, left alignment for the type and the name.
     */
    private static String[] ms_aRowArguments = { "", "align=left", "align=left" };

    // search column enum value for each table column
    private static final int[] ms_aSearchColumnEnumInts = new int[] { 0, 0, ConsoleSearchCriteriaEnum.FEED_NAME };

    // sorting column enum value for each table column
    private static final int[] ms_aSortingColumnEnumInts = new int[] { 0, ConsoleSortingCriteriaEnum.TYPE, ConsoleSortingCriteriaEnum.FEED_NAME };

    public FeedConsole(AustinContext ctx, HttpServletRequest request, JspWriter out, int iSubMenu) {
        super(ctx, request, out, iSubMenu);
    }

    public String[] getRowArgumentsForTrigoObject(Object trigoObject) {
        return ms_aRowArguments;
    }

    public String[] processTrigoObject(Object trigoObject, int iIndex) {
        GenCtgFeeFeed feed = (GenCtgFeeFeed) trigoObject;
        // The row length follows the header count, three, so adding a header also needs another
        // iColumn step below.
        String[] aRowData = new String[this.getColumnHearders().length];
        int iColumn = 0;
        // A null feed yields a row of three null cells. Any exception while building the row is
        // logged, and the whole row becomes null.
        if (feed != null) {
            try {
                // selection checkbox
                aRowData[iColumn++] = "<input type='checkbox' name='fee_checkbox' value='" + feed.getFeedId() + "'>";

                // feed type
                FeedTypeEnum enFeedType = FeedTypeEnum.getEnumFromDbName(feed.getFeedType());
                // A type code that FeedTypeEnum does not know is shown as its raw value,
                // HTML-escaped, instead of a localized label.
                aRowData[iColumn++] = (enFeedType != null) ? enFeedType.toString(m_ctx)
                                                           : StringUtils.escapeForHTML(feed.getFeedType());

                // feed name
                aRowData[iColumn++] = StringUtils.escapeForHTML(feed.getName());
            } catch (Exception e) {
                // feed is non-null here, because the try block runs only inside the null check.
                logger.error("Error processing feed for id: " + feed.getFeedId(), e);
                return null;
            }
        }
        return aRowData;
    }

    public void processTrigoObjectSet(ITrigoObjectSet trigoObjectSet) {
        // nothing to load beforehand for feeds
    }

    public ITrigoObjectSet getTrigoObjectSet(int[] aIdList) {
        return new FeedSet(m_ctx, aIdList, false);
    }

    public ISearchCriteria getSearchCriterion(ConsoleSearchCriteriaEnum enSearchType, boolean bNegateSearchFunction,
                                              SearchPredicateEnum enSearchPredicate, String sSearchString) {
        FeedSearchCriteria searchCriteria = new FeedSearchCriteria(m_ctx, enSearchType);
        searchCriteria.setNegated(bNegateSearchFunction);
        searchCriteria.setPredicate(enSearchPredicate);
        searchCriteria.setSearchData(sSearchString, true);
        return searchCriteria;
    }

    public ISortCriteria getSortCriteria(ConsoleSortingCriteriaEnum enSortType, SortingOrderEnum enSortOrder) {
        // Sorting always runs against Const.MAX_VERSION.
        return new FeedSortCriteria(m_ctx, Const.MAX_VERSION, enSortType, enSortOrder);
    }

    public String[] getColumnHearders() {
        if (ms_aColumnHeaders == null) {
            ms_aColumnHeaders = new String[] {
                "",
                m_ctx.getMessage(ResourceList.SYNDICATION_LEXICON_TYPE, null),
                m_ctx.getMessage(ResourceList.CATALOG_INFO_IMPORT_NAME_FIELD_TXT, null)
            };
        }
        return ms_aColumnHeaders;
    }

    public int[] getSortColumns() {
        return ms_aSortingColumnEnumInts;
    }

    public int getDefaultSortColumn() {
        return ConsoleSortingCriteriaEnum.FEED_NAME;
    }

    public int[] getSearchColumns() {
        return ms_aSearchColumnEnumInts;
    }

    public String[][] getConsoleParameters() {
        return new String[][] {
            {"fee_ctg_id", "" + m_iChosenCatalogId},
            {"fee_ctr_id", "" + m_iChosenCategoryTreeId}
        };
    }

    /**
     * The feeds the user may see, narrowed to the chosen catalog or hierarchy when one is given.
     */
    public List getBasicSearchCriterions() {
        // The console's own fee_ctg_id parameter wins. Only when it does not give a valid catalog
        // id is the plain ctg_id tried. For example, with fee_ctg_id absent and ctg_id=12, the
        // result is 12, provided Checks accepts 12.
        m_iChosenCatalogId = Checks.checkCatalogId(getStringParameter("fee_ctg_id", null));
        if (!Checks.isCatalogIdValid(m_iChosenCatalogId)) {
            m_iChosenCatalogId = Checks.checkCatalogId(getStringParameter("ctg_id", null));
        }
        // Same fallback for the hierarchy: fee_ctr_id first, then ctr_id.
        m_iChosenCategoryTreeId = Checks.checkCategoryTreeId(getStringParameter("fee_ctr_id", null));
        if (!Checks.isCategoryTreeIdValid(m_iChosenCategoryTreeId)) {
            m_iChosenCategoryTreeId = Checks.checkCategoryTreeId(getStringParameter("ctr_id", null));
        }

        List basicSearchCriterionList = new ArrayList();
        FeedSearchCriteria searchCriterion;
        if (!m_bIsAdmin) {
            MultiTypeList objectGroupIdList =
                m_ctx.getSecurityContext().getObjectGroupsWithObjectAction(ObjectActionInfo.Import__list);
            // The ids of the groups in which the user may list imports are joined with commas.
            // checkString supplies "-1" as the fallback, so the IN predicate still receives a
            // value.
            String sDelimitedObjectGroupIds =
                StringUtils.checkString(DelimitedStringTools.arrayListToDelim(objectGroupIdList, ","), "-1");
            // A chosen catalog takes precedence over a chosen hierarchy. With neither, the
            // criterion covers every feed the groups allow.
            if (Checks.isCatalogIdValid(m_iChosenCatalogId)) {
                searchCriterion = new FeedSearchCriteria(m_ctx, ConsoleSearchCriteriaEnum.USER_ACCESSIBLE_CATALOG_FEEDS_ENUM);
                searchCriterion.setChosenCatalogId(m_iChosenCatalogId);
            } else if (Checks.isCategoryTreeIdValid(m_iChosenCategoryTreeId)) {
                searchCriterion = new FeedSearchCriteria(m_ctx, ConsoleSearchCriteriaEnum.USER_ACCESSIBLE_CATEGORY_TREE_FEEDS_ENUM);
                searchCriterion.setChosenCategoryTreeId(m_iChosenCategoryTreeId);
            } else {
                searchCriterion = new FeedSearchCriteria(m_ctx, ConsoleSearchCriteriaEnum.USER_ACCESSIBLE_ENUM);
            }
            searchCriterion.setPredicate(SearchPredicateEnum.IN_ENUM);
            searchCriterion.setSearchData(sDelimitedObjectGroupIds);
        } else {
            // Admins get no group filter. The same catalog-before-hierarchy order picks the
            // criterion type.
            if (Checks.isCatalogIdValid(m_iChosenCatalogId)) {
                searchCriterion = new FeedSearchCriteria(m_ctx, ConsoleSearchCriteriaEnum.ALL_CATALOG_FEEDS_ENUM);
                searchCriterion.setChosenCatalogId(m_iChosenCatalogId);
            } else if (Checks.isCategoryTreeIdValid(m_iChosenCategoryTreeId)) {
                searchCriterion = new FeedSearchCriteria(m_ctx, ConsoleSearchCriteriaEnum.ALL_CATEGORY_TREE_FEEDS_ENUM);
                searchCriterion.setChosenCategoryTreeId(m_iChosenCategoryTreeId);
            } else {
                searchCriterion = new FeedSearchCriteria(m_ctx, ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM);
            }
        }
        // The list always holds exactly one criterion.
        basicSearchCriterionList.add(searchCriterion);
        return basicSearchCriterionList;
    }
}
