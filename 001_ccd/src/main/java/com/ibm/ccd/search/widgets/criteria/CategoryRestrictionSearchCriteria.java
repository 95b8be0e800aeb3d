package com.ibm.ccd.search.widgets.criteria;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.CategoryTree;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.IContainer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * <p>
 * A search criterion to filter the returned results by categories assigned.
 * </p>
 **/
public class CategoryRestrictionSearchCriteria extends AbstractEntrySearchCriteria {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    // --------------------------------------------------
    //       Public constants
    // --------------------------------------------------

    /**
     * <p>
     * Category level specification indicator for "Any".
     * </p>
     **/
    public static final int LEVEL_ANY = -1;

    // --------------------------------------------------
    //       Private variables
    // --------------------------------------------------

    private AustinContext m_ctx;
    private int m_ctrId;
    private String m_ctrName;
    private ICategoryTree m_ctr;

    private String m_sSelectedCategoriesIds;
    private List m_listSelectedCategoriesPaths;

    private boolean m_bIncludeSubTree;
    private int m_iLevel;
    private boolean m_bIncludeUnassigned;
    private boolean m_bIsLocationTree = false;

    /**
     * <p>
     * Creates a new instance of <code>com.ibm.ccd.search.widgets.criteria.CategoryRestrictionSearchCriteria</code>.
     * </p>
     * <p>
     * Creates a new search criteria element for the specified category tree.
     * </p>
     * @param container the container holding this search criteria.
     * @param ctrId  the ID of the tree for which restrictions are applied.
     * @param ctrName the name of the tree for which restrictions are applied.
     * @param ctx the AustinContext
     * @param bIsLocationTree true if the type of tree is location.
     **/
    public CategoryRestrictionSearchCriteria(IContainer container, int ctrId, String ctrName, AustinContext ctx, boolean bIsLocationTree) {
        // Without a context the label falls back to a fixed English text instead of a localized
        // message.
        super(container, ctx == null ? "category restriction" : ctx
            .getMessage(ResourceList.WIDGETS_INFO_CATEGORY_RESTRICTION));

        m_ctx = ctx;
        m_ctrId = ctrId;
        m_ctrName = ctrName;

        m_bIsLocationTree = bIsLocationTree;

        setDefaultValues();
    }

    /**
     * <p>
     * Creates a new instance of <code>com.ibm.ccd.search.widgets.criteria.CategoryRestrictionSearchCriteria</code>.
     * </p>
     * <p>
     * Creates a new search criteria element for the specified category tree.
     * </p>
     * @param container the container holding this search criteria.
     * @param ctr  the category tree to apply the restriction to. If null, the tree ID and name are left unset.
     * @param ctx the AustinContext
     * @param bIsLocationTree true if the type of tree is location.
     **/
    public CategoryRestrictionSearchCriteria(IContainer container, ICategoryTree ctr, AustinContext ctx, boolean bIsLocationTree) {
        super(container, ctx == null ? "category restriction" : ctx
            .getMessage(ResourceList.WIDGETS_INFO_CATEGORY_RESTRICTION));

        m_ctx = ctx;
        m_ctr = ctr;

        // With a null tree, ID 0 and a null name stay; a later lookup by ID then uses 0.
        if (ctr != null) {
            m_ctrId = ctr.getId();
            m_ctrName = ctr.getName();
        }

        m_bIsLocationTree = bIsLocationTree;

        setDefaultValues();
    }

    /**
     * <p>
     * Sets this category search criteria to search on all categories.
     * </p>
     **/
    public void setDefaultValues() {
        // Called from both constructors after the fields are set, because setting the IDs may look
        // up the tree through m_ctx and m_ctrId.
        setSelectedCategoriesIds("");
        setIncludeSubTree(true);
        setLevel(LEVEL_ANY);
        setIncludeUnassigned(true);

    }

    /**
     * <p>
     * Sets the IDs of the categories to be searched for.
     * </p>
     * @param sSelectedCategoriesIds
     * the IDs of the selected categories, separated by '|'. Empty for any category.
     **/
    public void setSelectedCategoriesIds(String sSelectedCategoriesIds) {
        // The raw ID string is kept as given, so areAllCategoriesSelected compares it with "" and
        // a null here fails there.
        m_sSelectedCategoriesIds = sSelectedCategoriesIds;
        List paths = new ArrayList();
        List listCatIds = StringUtils.deserialize(sSelectedCategoriesIds, "|");

        // The tree is looked up only when there is at least one ID to resolve, so an empty
        // selection never touches the category tree.
        if (listCatIds.size() > 0 && getCategoryTree() == null) {
            m_ctr = CategoryTree.getById(m_ctx, m_ctrId);
        }

        for (int i = 0; i < listCatIds.size(); i++) {
            // An ID that is not a number becomes -1 and is still passed to the tree lookup.
            int catId = StringUtils.checkInt((String) listCatIds.get(i), -1);
            List displayPathsForCategory = m_ctr.getDisplayPathsForCategory(catId, m_ctr.getVersionId(),
                "\uf8ff", "\uf8ff",
                "/");
            String rawPath = ((String[]) displayPathsForCategory.get(0))[1];
            String displayPathWithoutCtrName = rawPath.substring(rawPath.indexOf("\uf8ff") + 1);
            paths.add(displayPathWithoutCtrName);
        }

        setSelectedCategoriesPaths(paths);

    }

    /**
     * <p>
     * Flag to specify if the search should be applied only to the selected categories or to their children nodes, if any.
     * </p>
     * @param bIncludeSubTree
     * <i>true</i> for searching on children nodes too, <i>false</i> for searching just on the selected category nodes.
     **/
    public void setIncludeSubTree(boolean bIncludeSubTree) {
        m_bIncludeSubTree = bIncludeSubTree;
    }

    /**
     * <p>
     * Level specification: restricts the search to the entries belonging to categories of the specified level.
     * </p>
     * @param iLevel
     * The level of the category to filter by, or <code>LEVEL_ANY</code> for filtering on any level.
     **/
    public void setLevel(int iLevel) {
        m_iLevel = iLevel;
    }

    /**
     * <p>
     * Flag to specify if the uncategorized elements should be included in the search result.
     * </p>
     * <p>
     * <i>true</i> to include non-categorized elements, <i>false</i> otherwise.
     * </p>
     **/
    public void setIncludeUnassigned(boolean bIncludeUnassigned) {
        m_bIncludeUnassigned = bIncludeUnassigned;
    }

    /**
     * <p>
     * Flag specifying if all the categories should be searched for (<i>true</i>) or just the selected ones (<i>false</i>).
     * </p>
     * @return Returns boolean : Returns true when no category is selected and the flags are on default values.
     **/
    public boolean areAllCategoriesSelected() {
        // True only when nothing is selected and every flag is at its default from
        // setDefaultValues; changing any one of them makes isIncluded return true.
        return (m_listSelectedCategoriesPaths.size() == 0 && m_sSelectedCategoriesIds.equals("") && m_bIncludeSubTree
            && m_iLevel == LEVEL_ANY && m_bIncludeUnassigned);
    }

    /**
     * <p>
     * Gets the IDs of the categories to be searched for.
     * </p>
     * @return Returns String : The IDs of the selected categories, separated by '|'. Empty for any category.
     **/
    public String getSelectedCategoriesIds() {
        return m_sSelectedCategoriesIds;
    }

    /**
     * <p>
     * Retrieves the boolean flag specifying if the search should be applied only to the selected categories or to their children nodes, if any.
     * </p>
     * @return Returns boolean : <i>true</i> if including children nodes, <i>false</i> otherwise.
     **/
    public boolean includeSubTree() {
        return m_bIncludeSubTree;
    }

    /**
     * <p>
     * Level specification: restricts the search to the entries belonging to categories of the specified level.
     * </p>
     * @return Returns int : The level of the category to filter by, or <code>LEVEL_ANY</code> for filtering on any level.
     **/
    public int getLevel() {
        return m_iLevel;
    }

    /**
     * <p>
     * Flag to specify if the uncategorized elements should be included in the search result.
     * </p>
     * @return Returns boolean : <i>true</i> to include non-categorized elements, <i>false</i> otherwise.
     **/
    public boolean includeUnassigned() {
        return m_bIncludeUnassigned;
    }

    /**
     * <p>
     * Returns the ID of the category tree for which the restrictions are applied.
     * </p>
     * @return Returns int : the category tree ID.
     **/
    public int getCategoryTreeId() {
        return m_ctrId;
    }

    /**
     * <p>
     * Returns the name of the category tree for which the restrictions are applied.
     * </p>
     * @return Returns String : the category tree name.
     **/
    public String getCategoryTreeName() {
        return m_ctrName;
    }

    /**
     * <p>
     * Returns the tree object
     * </p>
     * @return Returns ICategoryTree : the category tree object.
     **/
    public ICategoryTree getCategoryTree() {
        return m_ctr;
    }

    /**
     * <p>
     * Returns whether the tree is of type location or not
     * </p>
     * @return Returns true if type of tree is location, false otherwise.
     **/
    public boolean isLocationTree() {
        return m_bIsLocationTree;
    }

    /**
     * <p>
     * States whether this search criterion must be included in the generated search or not.
     * </p>
     * @return Returns <code>true</code> unless all categories are selected.
     **/
    public boolean isIncluded() {
        return !areAllCategoriesSelected();
    }

    /**
     * <p>
     * Retrieves the query expression element. A query is the expression that can be used on a search operation.
     * </p>
     * @return Returns expression element
     **/
    public String getQuery() {
        // generate the category query
        /* 1. Calculate the entry object. */
        String categoryObjectForQueryString = new StringBuffer().append(getObjectForQueryString()).append(
            (isLocationTree()) ? ".location"
                : ".category").toString();

        /* 2. Build the relevant section for restricting on selected categories. */
        String queryForSelectedCategories = getQueryForSelectedCategories(categoryObjectForQueryString);
        StringBuffer sb = new StringBuffer();

        /* 3. Build the mandatory predicates: specify the working category tree. */

        if (getCategoryTree() == null) {
            // The tree may still be unset if the criterion was built from an ID and no category
            // was ever selected; the name is read from it on the next line.
            m_ctr = CategoryTree.getById(m_ctx, m_ctrId);
        }

        // The " and " before the category fragment is added only when that fragment is not
        // empty; with no paths it adds nothing.
        sb.append(new StringBuffer().append(categoryObjectForQueryString).append(
            ".hierarchy.name = '").append(StringUtils.escapeSqlExact(getCategoryTree().getName())).append(
            "'").toString());

        /* 4. Add the restriction on categories. */
        if (queryForSelectedCategories.length() > 0) {
            sb.append(" and ").append(queryForSelectedCategories);
        }

        /* 5. Add the search predicate specifying the restriction on the category level. */
        buildClauseForLevelSpecification(sb);

        return sb.toString();
    }

    /**
     * <p>
     * Builds the clause for level specification.
     * </p>
     * @param sb the buffer the clause is appended to.
     **/
    private void buildClauseForLevelSpecification(StringBuffer sb) {
        // The level predicate always uses ".category", even for a location tree.
        if (getLevel() != LEVEL_ANY) {
            sb.append(" ");
            sb.append("and");
            sb.append(" ");
            sb.append(getObjectForQueryString());
            sb
                .append(new StringBuffer().append(".category").append(
                    ".level").append(
                    " = '").append(getLevel()).append(
                    "'").toString());
        }
    }

    // -------------------------------------------------------
    //              PRIVATE  OPERATIONS
    // -------------------------------------------------------

    /**
     * <p>
     * Builds the query expression fragment specifying the selected categories.
     * </p>
     * @param categoryObjectForQueryString
     * @return Returns String : The query expression fragment.
     **/
    private String getQueryForSelectedCategories(String categoryObjectForQueryString) {
        StringBuffer sb = new StringBuffer();

        /* 1. obtain the list of selected categories */
        List categoriesPaths = getSelectedCategoriesPaths();

        /* 2. check if subtrees should be considered and act accordingly */
        int numberPaths = categoriesPaths.size();
        // Each selected path gives an exact match on the node itself or a prefix match on its
        // descendants, all joined by "or" in one parenthesised group.
        if (includeSubTree()) { // include subtrees: each category is an expression
            sb.append(numberPaths > 0 ? "(" : "");
            for (int i = 0; i < numberPaths; i++) {
                if (i > 0) {
                    sb.append(" ").append("or").append(" ");
                }
                String sPath = (String) categoriesPaths.get(i);
                boolean pathContainsNodeWithForwardSlash = (sPath.indexOf("/") > -1);
                boolean pathContainsNodeWithBackslash = (sPath.indexOf("\\") > -1);
                boolean pathContainsNodeWithUnderscoreOrPercentSign = (sPath.indexOf("_") > -1 || sPath.indexOf("%") > -1);

                if (!pathContainsNodeWithForwardSlash) { // path contains no node with a forward slash
                    sPath = sPath.replace('\uf8ff', "/".charAt(0));
                }
                // the paths will be enclosed in single quotes, so we have to escape them
                String tmpPath = StringUtils.escapeSqlExact(sPath);
                // we will need to look into the path for a specific node
                tmpPath = new StringBuffer().append("'").append(tmpPath).append("'").toString();
                // Applied after quoting, so the path(...) call wraps the quoted literal.
                if (pathContainsNodeWithForwardSlash) {
                    tmpPath = convertSearchStringToPathFunction(tmpPath);
                }
                sb.append(categoryObjectForQueryString);
                sb.append(".path");
                sb.append(" ");
                sb.append("=");
                sb.append(" ");
                sb.append(tmpPath);
                sb.append(" ").append("or").append(" ");

                // the paths will be enclosed in single quotes, so we have to escape them
                // only escaping for sql "like" here: order is important!
                tmpPath = StringUtils.escapeSqlLike(sPath);
                // we will need to look into the path for a specific node
                tmpPath = new StringBuffer().append("'").append(tmpPath).append(
                    pathContainsNodeWithForwardSlash ? "\uf8ff" : "/").append("%'").toString();
                if (pathContainsNodeWithForwardSlash) {
                    tmpPath = convertSearchStringToPathFunction(tmpPath);
                }
                sb.append(categoryObjectForQueryString);
                sb.append(".path");
                sb.append(" ");
                sb.append("like");
                sb.append(" ");
                sb.append(tmpPath);
                // The ESCAPE clause is added only when the path holds a backslash, '_' or '%', the
                // characters that the like escaping may have prefixed with a backslash.
                if (pathContainsNodeWithBackslash || pathContainsNodeWithUnderscoreOrPercentSign) {
                    // we have to tell db we're using a backslash
                    sb.append(" ").append("ESCAPE").append(" ").append(
                        "'\\'");
                }
            }
            sb.append(numberPaths > 0 ? ")" : "");
        } else { // do not include subtrees
            // A single category uses "=" and several use "in (...)" with the same per-path
            // conversion; with no paths nothing is added.
            if (numberPaths == 1) { // special handling for only one selected category

                String sPath = (String) categoriesPaths.get(0);
                boolean pathContainsNodeWithForwardSlash = (sPath.indexOf("/") > -1);
                if (!pathContainsNodeWithForwardSlash) { // path contains no node with a forward slash
                    sPath = sPath.replace('\uf8ff', "/".charAt(0));
                }
                // the paths will be enclosed in single quotes, so we have to escape them
                String tmpPath = StringUtils.escapeSqlExact(sPath);
                tmpPath = new StringBuffer().append("'").append(tmpPath).append("'").toString();
                if (pathContainsNodeWithForwardSlash) {
                    tmpPath = convertSearchStringToPathFunction(tmpPath);
                }
                sb.append(categoryObjectForQueryString);
                sb.append(".path");
                sb.append(" ");
                sb.append("=");
                sb.append(" ");
                sb.append(tmpPath);
            } else if (numberPaths > 1) { // more than one category
                List tmpCategoryPaths = new LinkedList();
                for (int i = 0; i < numberPaths; i++) {
                    String sPath = (String) categoriesPaths.get(i);
                    boolean pathContainsNodeWithForwardSlash = (sPath.indexOf("/") > -1);
                    if (!pathContainsNodeWithForwardSlash) { // path contains no node with a forward slash
                        sPath = sPath.replace('\uf8ff', "/".charAt(0));
                    }
                    String tmpPath = StringUtils.escapeSqlExact(sPath);
                    tmpPath = new StringBuffer().append("'").append(tmpPath).append("'").toString();
                    if (pathContainsNodeWithForwardSlash) {
                        tmpPath = convertSearchStringToPathFunction(tmpPath);
                    }
                    tmpCategoryPaths.add(tmpPath);
                }
                String selectedCategoriesPaths = StringUtils.serialize(tmpCategoryPaths,
                    ", ");
                sb.append(categoryObjectForQueryString);
                sb.append(".path");
                sb.append(" ");
                sb.append("in");
                sb.append(" ");
                sb.append("(");
                sb.append(selectedCategoriesPaths);
                sb.append(")");
            }
        }

        return sb.toString();
    }

    private static String convertSearchStringToPathFunction(String path) {
        String retPath = path;
        boolean pathContainsNodeWithVerticalBar = (path.indexOf("|") > -1);
        if (pathContainsNodeWithVerticalBar) {
            // we don't escape path if it contains '|', so we have to manually set the node delimiter to
            // something else.
            retPath = new StringBuffer().append("path").append("(").append(path)
                .append(", '").append('\uf8ff').append("')").toString();
        } else {
            // replace the path delimiter by vertical bar and leave the delimiter as it is by
            // default
            retPath = path.replace('\uf8ff', '|');
            retPath = new StringBuffer().append("path").append("(").append(retPath)
                .append(", '|')").toString();
        }
        return retPath;
    }

    /**
     * <p>
     * Determines if this search criterion specifies enough data for performing an actual search.
     * </p>
     * <p>
     * In the case of the CategoryRestrictionSearchCriteria it's always sufficient.
     * </p>
     * @return Returns int : always 1.
     **/
    public int isSearchDataSpecified() {

        return 1;
    }

    /**
     * <p>
     * Returns the selected category paths, each prefixed with the category tree name.
     * </p>
     * @return Returns List : the selected category paths.
     **/

    private List getSelectedCategoriesPaths() {
        return m_listSelectedCategoriesPaths;
    }

    public void setSelectedCategoriesPaths(List listSelectedCategoriesPaths) {

        // The tree is loaded only when at least one path is given, because each path is prefixed
        // with the tree name.
        if (listSelectedCategoriesPaths.size() > 0 && getCategoryTree() == null) {
            m_ctr = CategoryTree.getById(m_ctx, m_ctrId);
        }
        // A new list is made, so later changes to the argument do not reach the stored paths.
        m_listSelectedCategoriesPaths = new LinkedList();

        for (int i = 0; i < listSelectedCategoriesPaths.size(); i++) {
            String path = new StringBuffer().append(getCategoryTree().getName()).append('\uf8ff')
                .toString();
            path = new StringBuffer().append(path).append((String) listSelectedCategoriesPaths.get(i)).toString();
            m_listSelectedCategoriesPaths.add(path);
        }
    }

    public boolean isLocationSearchCriteria() {
        return isLocationTree();
    }
} // end CategoryRestrictionSearchCriteria
