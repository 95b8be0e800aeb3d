/*
 * Selects the items mapped to one category of one category tree in a catalog, and expresses that
 * selection as SQL over the item-category map table. The constructors store the catalog as the
 * container and create the backing selection record from the catalog's company, id, version and
 * object group. They also keep the tree and category ids, which toSql later writes into its WHERE
 * clause. getIdSource hands this selection to an id source, and getEntrytSet builds an item set on
 * such an id source.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.SelectFromWhere;
import com.ibm.ccd.common.enums.gen.SelectionTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgSelSelection;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.view.TrigoTreeView;
import com.ibm.ccd.element.common.StaticEntrySelection;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.IIdSource;
import com.ibm.ccd.element.interfaces.ITrigoObjectSet;

/**
 * 
 * This is a <code>IEntrySelection</code> representing a static selection of
 * Items from a single Category.
 * 
 */
public class ItemsInCategorySelection extends StaticEntrySelection {

    public static final String copyright = "Licensed Material - Property of Acme Works , 5724-I68. Copyright Acme Works 2000, 2007"
            + " - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
            + "GSA ADP Schedule Contract with Acme Works.";

    /**
     * Set once by the constructor and written into the query as the category filter.
     */
    private int _catId;

    /**
     * Set once by the constructor and written into the query as the category tree filter.
     */
    private int _ctrId;
    
    private static Logger logger = Logger
    .getLogger(com.ibm.ccd.common.util.SQLConstJava.class.getName());
    
    public String _topWithClause = "\n ";

    /**
     * @param ctx the austin context
     * @param ctg the catalog
     * @param cat the category whose items are selected
     * @throws AustinException
     */
    public ItemsInCategorySelection(AustinContext ctx, ICatalog ctg, ICategory cat) throws AustinException {
        // Takes the tree id and category id from the category itself and gives the selection an
        // empty name.
        this(ctx, ctg, cat.getCategoryTree().getId(), cat.getId(), "");
    }

    /**
     * @param ctx the austin context
     * @param ctg the catalog
     * @param categoryTreeId the id of the category tree
     * @param categoryId the id of the category whose items are selected
     * @param name the selection name
     * @throws AustinException
     */
    public ItemsInCategorySelection(AustinContext ctx, ICatalog ctg, int categoryTreeId, int categoryId, String name)
            throws AustinException {
        this.m_ctx = ctx;
        this.m_container = ctg;
        // The record gets the default selection id and is typed as a static, visible selection.
        // The catalog id fills two of its positions.
        this.setDBObj(new GenCtgSelSelection(m_ctx.getCompanyId(), getContainer().getId(), getContainer().getVersionId(),
                name, Checks.SELECTION_ID_DEFAULT_VALUE, SelectionTypeEnum.STATICSELECTION_ENUM.db,
                getContainer().getId(), SelectionTypeEnum.VISIBLESELECTION_ENUM.db, ctg.getObjectGroupId()));
        this._ctrId = categoryTreeId;
        this._catId = categoryId;
    }

    public ICatalog getCatalog() {
        return (ICatalog) getContainer();
    }

    public int[] getItemList() throws AustinException {
        throw new RuntimeException("not yet implemented");
    }

    public ITrigoObjectSet getTrigoObjectSet() throws AustinException {
        throw new RuntimeException("Not Imeplemented.");
    }

    public IIdSource getIdSource() {
        return new ItemSelectionIdSource(m_ctx, this);
    }

    /**
     * Returns the public field as it stands, so any caller that assigns _topWithClause changes
     * what this returns.
     */
    public String getTopWithClause() throws AustinException {
        return ItemsInCategorySelection.this._topWithClause;
    }

    public String toSql(boolean getCount) throws AustinException {
        boolean restrictWithSelectionACGs = false;
        // If the current user lacks the view-items action on the catalog's object group, the query
        // is further limited to the item ids that the security subquery returns.
        if (!m_ctx.getSecurityContext().hasAccessToObjectActionForUser(m_ctx.getSecurityContext().getUserId(),
                m_ctx.getCompanyId(), ObjectActionInfo.Catalog__view_items, getCatalog().getObjectGroupId())) {
            restrictWithSelectionACGs = true;
        }

        // The version bounds keep only map rows live at the catalog's version. For example, a row
        // with version 3 and next version 7 matches at catalog version 5, because 3 <= 5 and 7 >=
        // 5. At version 8 it does not match.
        SelectFromWhere sfw = new SelectFromWhere("icm_item_id AS itm_id", "tctg_icm_item_category_map",
                "icm_company_id = "
                + m_ctx.getCompanyId()
                + "\n"
                + "   AND icm_catalog_id = "
                + getContainer().getId()
                + "\n"
                + "   AND icm_cat_tree_id = "
                + _ctrId
                + "\n"
                + "   AND icm_category_id = "
                + _catId
                + "\n"
                + "   AND icm_version_id <= "
                + getContainer().getVersionId()
                + "\n"
                + "   AND icm_next_version_id >= "
                + getContainer().getVersionId()
                + (restrictWithSelectionACGs ? ("" + "               AND icm_item_id in ( " + TrigoTreeView
                        .getSecuritySubQueryForItems(m_ctx, getContainer().getId(), _ctrId, getContainer()
                                .getVersionId())) + " ) " : ""));
        // getCount chooses the count form of the same query instead of the id list.
        if (getCount) {
            return sfw.getCountQuery();
        }
        return sfw.getQuery();
    }

    /**
     * Each call builds the set on a new id source from getIdSource and passes readOnly through.
     */
    public IEntrySet getEntrytSet(boolean readOnly) throws AustinException {
        return new ItemSet(m_ctx, (ICatalog) getContainer(), getIdSource(), readOnly);
    }

}
