/*
 * Builds the category search page from three kinds of widget: a mapping search widget for the
 * tree's common attributes, one more mapping widget for each tree mapped to this one, and a spec
 * search widget. The search entry holder and the container arrive as properties. Each setter
 * forwards what it receives to the sub-widgets that already exist, so the holder reaches the
 * mapped-category widgets whichever of the two is set first. renderBelowTopBar then writes, in
 * order, the template buttons, the main mapping, the global attributes, each mapped mapping and
 * the spec widget.
 */
package com.ibm.ccd.search.widgets;

import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.serialized.common.EntryNode;

import java.io.Writer;
import java.util.List;

public class CategoryRichSearch
  extends AbstractRichSearch
{
  public static final String copyright = "Licensed Material - Property of Example Corp. - All Rights Reserved.";
  public static final IWidget.IWidgetName WIDGET_WMAINSEARCHBYCATEGORY = new IWidget.WidgetName("m_wMainSearchByCategory", "MSC", "search/SearchByCategoryMapping");
  
  public static final IWidget.IWidgetName WIDGET_WSEARCHBYCATEGORY = new IWidget.WidgetName("wSearchByCategory", "SBC", "search/SearchByCategoryMapping");
  
  public static final IWidget.IWidgetName WIDGET_WSEARCHBYSPEC = new IWidget.WidgetName("m_wSearchBySpec", "SBS", "search/SearchBySpec");
  
  protected SearchByCategoryMapping m_wMainSearchByCategory;
  /**
   * Holds one entry per mapped category tree, in list order; it stays null until
   * setPropertyContainer runs.
   */
  protected SearchByCategoryMapping[] m_awSearchByMappedCategory;
  protected SearchBySpec m_wSearchBySpec;
  
  protected void _init()
    throws Exception
  {
    super._init();
    
    this.m_wMainSearchByCategory = ((SearchByCategoryMapping)buildWidget(WIDGET_WMAINSEARCHBYCATEGORY));
    // Labels the main mapping widget with the localized "common attributes" message.
    this.m_wMainSearchByCategory.setProperty(SearchByCategoryMapping.PROPERTY_LABEL, this.m_ctx.getMessage(ResourceList.HIERARCHY_INFO_NODE_COMMON_ATTRIBUTES).toString());
    
    // Passes the worklist holder property on to the main mapping widget under that widget's own
    // property name.
    pushPropertyToWidget(PROPERTY_WORKLIST_HOLDER, this.m_wMainSearchByCategory, SearchByCategoryMapping.PROPERTY_WORKLIST_HOLDER);
    this.m_wSearchBySpec = ((SearchBySpec)buildWidget(WIDGET_WSEARCHBYSPEC));
  }
  
  protected void setPropertySearchEntryHolder(Object oValue, IWidget.ISetPropertyFlag f)
  {
    super.setPropertySearchEntryHolder(oValue, f);
    if (null != this.m_wSearchEntryHolder)
    {
      // The main mapping receives the raw value with the caller's flag as its work entry holder,
      // and the resolved m_wSearchEntryHolder as its search entry holder.
      this.m_wMainSearchByCategory.setProperty(SearchByCategoryMapping.PROPERTY_WORKENTRY_HOLDER, oValue, f);
      this.m_wMainSearchByCategory.setProperty(SearchByCategoryMapping.PROPERTY_SEARCHENTRY_HOLDER, this.m_wSearchEntryHolder);
      
      this.m_wSearchBySpec.setProperty(SearchBySpec.PROPERTY_SEARCHENTRY_HOLDER, this.m_wSearchEntryHolder);
      
      // Mapped widgets exist only after the container has been set; until then
      // setPropertyContainer gives them the holder itself.
      if (null != this.m_awSearchByMappedCategory) {
        for (int i = 0; i < this.m_awSearchByMappedCategory.length; i++) {
          this.m_awSearchByMappedCategory[i].setProperty(SearchByCategoryMapping.PROPERTY_SEARCHENTRY_HOLDER, this.m_wSearchEntryHolder);
        }
      }
    }
  }
  
  protected void setPropertyContainer(Object oValue)
  {
    super.setPropertyContainer(oValue);
    if (null != getContainer())
    {
      this.m_wMainSearchByCategory.setProperty(SearchByCategoryMapping.PROPERTY_CATEGORYTREE, getContainer());
      // The container is cast to ICategoryTree, so any other container type throws a
      // ClassCastException here.
      List listCategoryTrees = ((ICategoryTree)getContainer()).getMappedCategoryTreeList();
      
      // Every call replaces the array with a new one sized to the mapped list; an empty list
      // yields a zero-length array, and no extra mapping is rendered.
      this.m_awSearchByMappedCategory = new SearchByCategoryMapping[listCategoryTrees.size()];
      for (int i = 0; i < listCategoryTrees.size(); i++)
      {
        ICategoryTree ctr = (ICategoryTree)listCategoryTrees.get(i);
        // Suffixing the widget name with the tree id keeps each name distinct; for example, trees
        // with ids 12 and 40 give two separately named widgets.
        SearchByCategoryMapping wSearchByCategory = (SearchByCategoryMapping)buildWidget(new IWidget.WidgetName(WIDGET_WSEARCHBYCATEGORY, "" + ctr.getId()));
        
        // The label is the localized "mapping in" message filled with the mapped tree's name.
        wSearchByCategory.setProperty(SearchByCategoryMapping.PROPERTY_LABEL, this.m_ctx.getMessage(ResourceList.WIDGETS_INFO_MAPPING_IN, new Object[] { ctr.getName() }).toString());
        
        wSearchByCategory.setProperty(SearchByCategoryMapping.PROPERTY_CATEGORYTREE, ctr);
        // Uses whatever search entry holder is set now; if the container is set first this may
        // still be null until setPropertySearchEntryHolder passes the holder on.
        wSearchByCategory.setProperty(SearchByCategoryMapping.PROPERTY_SEARCHENTRY_HOLDER, this.m_wSearchEntryHolder);
        
        this.m_awSearchByMappedCategory[i] = wSearchByCategory;
      }
    }
  }
  
  /**
   * Excludes the category's path attribute from the root node widget. The path of the tree's path
   * attribute is used to find its node under the search entry's master node, and that node is
   * registered to be skipped.
   */
  protected void initEntryNodeWidgets()
  {
    super.initEntryNodeWidgets();
    ICategory category = (ICategory)this.m_searchEntry;
    ICategoryTree ctr = category.getCategoryTree();
    String pathAttributePath = ctr.getPathAttribute().getPath();
    EntryNode rootEntryNode = this.m_searchEntry.getMasterNode();
    EntryNode pathEntryNode = rootEntryNode.getEntryNode(pathAttributePath);
    
    this.m_wRootNodeWidget.addEntryNodeToSkip(pathEntryNode);
  }
  
  protected void renderBelowTopBar(Writer out)
    throws Exception
  {
    this.m_wSelectTemplate.render(out, this);
    
    this.m_wMainSearchByCategory.render(out, this);
    
    renderGlobalAttributes(out, false);
    
    // This loop needs setPropertyContainer to have run first, since the array is only created
    // there.
    for (int i = 0; i < this.m_awSearchByMappedCategory.length; i++) {
      this.m_awSearchByMappedCategory[i].render(out, this);
    }
    this.m_wSearchBySpec.render(out, this);
  }
}
