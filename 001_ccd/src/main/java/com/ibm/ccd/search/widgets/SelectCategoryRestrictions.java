package com.ibm.ccd.search.widgets;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.common.Catalog;
import com.ibm.ccd.content.common.RelationContainer;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ExpandableInfoWidget;
import com.ibm.ccd.search.widgets.criteria.CategoryRestrictionSearchCriteria;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Builds a category restriction search criteria and a restrictions bar for each category tree of a catalog and for
 * each location tree used by its relation containers, and registers the criteria with the parent search item holder.
 */
public class SelectCategoryRestrictions extends ExpandableInfoWidget
{
    public final static String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    private static Logger logger = Logger.getLogger( SelectCategoryRestrictions.class.getName() );
    public static final IWidget.IWidgetName WIDGET_WCATEGORYRESTRICTIONS = new IWidget.WidgetName( "wCategoryRestrictionsBar", "CRW", "search/CategoryRestrictionsBar");
    private ArrayList           m_listCategoryRestrictionsBar;
    private IContainer              m_container;
    private SearchItemHolder        m_wSearchItemHolder;

    public SelectCategoryRestrictions(IContainer container, SearchItemHolder wSearchItemHolder)
    {
        super();
        m_container = container;
        m_wSearchItemHolder = wSearchItemHolder;
    }

    protected void _init() throws Exception
    {
        super._init();
        m_listCategoryRestrictionsBar = new ArrayList();

        // The cast assumes the container passed to the constructor is an ICatalog.
        List listCrsc = buildCategoryRestrictionSearchCriteria(m_ctx, (ICatalog) m_container);
        for (int i = 0; i < listCrsc.size(); i++) 
        {
            CategoryRestrictionSearchCriteria csrc = (CategoryRestrictionSearchCriteria)listCrsc.get(i);
            // Each criterion is registered with the search item holder before its bar is created,
            // so the search uses every criterion that gets displayed.
            m_wSearchItemHolder.addCriteria(csrc);
            
            int iCtrId;
            // A criterion built from an id and a name may have no tree object, so the id is read
            // from the criterion itself in that case.
            if (csrc.getCategoryTree() == null)
            {
                iCtrId = csrc.getCategoryTreeId();
            }
            else
            {
                iCtrId = csrc.getCategoryTree().getId();
            }
            
            // The suffix keeps sub-widget names unique when a location tree and a category tree
            // share an id. For example, tree 7 gives "7_1" as a location tree and "7_2" as a
            // category tree.
            int suffix = (csrc.isLocationTree()) ? 1 : 2;

            IWidget wCategoryRestrictionsBar = addSubWidget(new IWidget.WidgetName(WIDGET_WCATEGORYRESTRICTIONS, 
                                                           "" + iCtrId + "_" + suffix), 
                                                           new CategoryRestrictionsBar(csrc));
            m_listCategoryRestrictionsBar.add(wCategoryRestrictionsBar);
            
        }
    }
    
    protected static List buildCategoryRestrictionSearchCriteria(AustinContext ctx, ICatalog ctg)
    {
        List listCategoryRestrictionSearchCriteria = new ArrayList();

        RelationContainer[] aRelationContainers = ctg.getRelationContainers();
        
        //Hash set used to contain all the potential location trees. These will be catalog
        //specific, based on the location hierarchies that are used in the related collections.
        HashSet hsLocationTreeIds = new HashSet();
        
        //Each relation container is mapped to the location hierarchy containing its collections.
        //By taking the hashing on the location tree, we will only add unique location trees.
        for (int i=0; i<aRelationContainers.length; i++)
        {
            // The set holds tree objects, not ids, so duplicates are removed only when the
            // hierarchy objects are equal under their own equals method.
            hsLocationTreeIds.add(aRelationContainers[i].getHierarchy());
        }

        String[][] categoryTreeIdsAndNames = ( ( Catalog ) ctg ).getCategoryTreeListIdsAndNamesOrderedByName();
        // When the catalog has no category tree list, the method returns early, and location trees
        // are then skipped as well.
        if (categoryTreeIdsAndNames == null) return listCategoryRestrictionSearchCriteria;
        
        // Category trees come first, in name order, with the id parsed from column 0 and the name
        // taken from column 1.
        for (int i=0; i<categoryTreeIdsAndNames.length; i++)
        {        
            CategoryRestrictionSearchCriteria crsc = new CategoryRestrictionSearchCriteria(ctg, 
                            Integer.parseInt(categoryTreeIdsAndNames[i][0]), 
                            categoryTreeIdsAndNames[i][1], ctx, false);

            listCategoryRestrictionSearchCriteria.add(crsc);
        }
        
        // Location trees are added after the category trees, in HashSet iteration order, which has
        // no defined order.
        Iterator csrc = hsLocationTreeIds.iterator();
        
        //Go through each location tree and create a CategoryRestrictionSearchCriteria
        //whose constructor accepts an ICategoryTree object to set up this location tree
        while(csrc.hasNext())
        {
            ICategoryTree ctr = (ICategoryTree) csrc.next();
            CategoryRestrictionSearchCriteria locCsrc = new CategoryRestrictionSearchCriteria(ctg, ctr, ctx, true);
            listCategoryRestrictionSearchCriteria.add(locCsrc);
        }

        return listCategoryRestrictionSearchCriteria;
    }
    
    protected String getTitle()
    {
        return m_ctx.getMessage(ResourceList.SEARCH_INFO_SEARCH_CATEGORY_RESTRICTIONS).toString();
    }

    protected void _renderBody( Writer out ) throws Exception
    {
        Iterator i = m_listCategoryRestrictionsBar.iterator();
        while (i.hasNext())
        {
            // Every entry in the list was created as a CategoryRestrictionsBar in _init, so this
            // cast holds.
            CategoryRestrictionsBar wCategoryRestrictionsBar = (CategoryRestrictionsBar)i.next();
            wCategoryRestrictionsBar.render(out, this);
        }
    }

    protected ArrayList getCategoryTreeList(IContainer container) throws AustinException
    {
        return ( ( ICatalog ) container ).getCategoryTreeList();
    }    
}
