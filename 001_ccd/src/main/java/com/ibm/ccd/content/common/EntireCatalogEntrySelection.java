/*
 * Selects every item of one catalog at the catalog's current version. The constructor builds a
 * selection record in memory whose name is a localized message, with a default id, the
 * entire-catalog type code, the primary category tree, the visible flag and the catalog's object
 * group, and stores it along with the container and context. toSql builds the SQL text that lists
 * the item ids, optionally wrapped in a count. getIdSource hands this selection to an
 * ItemSelectionIdSource.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.SelectFromWhere;
import com.ibm.ccd.common.enums.gen.SelectionTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgSelSelection;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.view.TrigoTreeView;
import com.ibm.ccd.element.common.EntireContainerSelection;
import com.ibm.ccd.element.interfaces.IIdSource;

/**
 * Selection for all Catalog entries for a catalog
 * 
 */
public class EntireCatalogEntrySelection extends EntireContainerSelection
{
    public final static String copyright =
            "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";  //$NON-NLS-1$

    /**
     * This alias names the item id column in the generated SQL so that readers of the results can
     * find it.
     */
    public static final String COLUMN_NAME_FOR_ENTRYITERATOR = "itm_id";  //$NON-NLS-1$

    /**
     * Constructor for EntireCatalogEntrySelection Objects
     * @param ctg - the catalog to select all catalog entries for
     * @throws AustinException 
     */
    public EntireCatalogEntrySelection( AustinContext ctx, ICatalog ctg ) throws AustinException
    {
        // The id comes from Checks.checkSelectionId(null), and the record is only built here, not
        // read from a table.
        GenCtgSelSelection sel = new GenCtgSelSelection(ctx.getCompanyId(), ctg.getId(), ctg.getVersionId(), ctx
                .getMessage( ResourceList.CATALOG_INFO_ENTIRE_CATALOG, null ), Checks.checkSelectionId( null ),
                SelectionTypeEnum.ENTIRECATALOG_ENUM.db, ctg.getPrimaryCategoryTreeId(),
                SelectionTypeEnum.VISIBLESELECTION_ENUM.db, ctg.getObjectGroupId());
        
        this.setDBObj( sel );
        this.setContainer( ctg );   
        // toSql and getIdSource use this context, so it must be set before either one is called.
        this.m_ctx = ctx;
    }

    public String toSql( boolean getCount ) throws AustinException
    {
        boolean restrictWithSelectionACGs = false;
        // Results are filtered through the security subquery only for catalogs that are not lookup
        // tables and only when the current user lacks the view-items permission on the catalog's
        // object group.
        if ( !this.getContainer().isLookupTable() &&
                !this.m_ctx.getSecurityContext().hasAccessToObjectActionForUser(
                        this.m_ctx.getSecurityContext().getUserId(),
                        this.m_ctx.getCompanyId(),
                        ObjectActionInfo.Catalog__view_items,
                        this.getContainer().getObjectGroupId() ) )
        {
            restrictWithSelectionACGs = true;
        }
        // An item row belongs to container version v when ITM_VERSION_ID <= v <=
        // ITM_NEXT_VERSION_ID. With v = 5, a row with versions 3 and 7 is picked, but a row with
        // next version 4 is not. With getCount, the whole query becomes a derived table counted by
        // COUNT(1).
        return (
                "" +  //$NON-NLS-1$

                (getCount ? "\n SELECT COUNT(1) FROM ( " :"") + //$NON-NLS-1$ //$NON-NLS-2$

                "\n" + //$NON-NLS-1$
                "SELECT ITM_ID " + COLUMN_NAME_FOR_ENTRYITERATOR + "\n" +  //$NON-NLS-1$ //$NON-NLS-2$
                "   FROM TCTG_ITM_ITEM " +  //$NON-NLS-1$
                "\n" +  //$NON-NLS-1$
                "   WHERE ITM_COMPANY_ID = " + this.m_ctx.getCompanyId() +   //$NON-NLS-1$
                "\n" +  //$NON-NLS-1$
                "   AND ITM_CONTAINER_ID = " + this.getContainer().getId() +   //$NON-NLS-1$
                "\n" +  //$NON-NLS-1$
                "   AND ITM_VERSION_ID <= " + this.getContainer().getVersionId() +   //$NON-NLS-1$
                "\n" +  //$NON-NLS-1$
                "   AND ITM_NEXT_VERSION_ID >= " + this.getContainer().getVersionId() +  //$NON-NLS-1$
                (restrictWithSelectionACGs ?
                        "               AND itm_id in ( " +    //$NON-NLS-1$
                        TrigoTreeView.getSecuritySubQueryForItems( this.m_ctx, this.getContainer().getId(), Checks.CATEGORY_TREE_ID_DEFAULT_VALUE, this.getContainer().getVersionId() ) +
                        " ) " :  //$NON-NLS-1$
                        "") +
                (getCount ? "\n ) " :"" ));
    }

    public SelectFromWhere toSqlQuery() throws AustinException
    {
        return null;
    }
    
    /**
     * Each call builds a new id source that wraps this selection.
     */
    public IIdSource getIdSource()
    {
        return new ItemSelectionIdSource(m_ctx, this);
    }
}
