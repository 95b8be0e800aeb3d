/*
 * Test page for category search that reuses the work list, search entry and search widget wiring
 * of its base class and supplies a category holder as the search entry holder. It adds
 * introspectors for a search-by-spec widget and a category mapping widget, both bound to that same
 * holder. Rendering writes the base page first and then the two extra introspectors.
 */
package com.ibm.ccd.search.widgets.test;

import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.WidgetIntrospector;
import com.ibm.ccd.search.widgets.SearchByCategoryMapping;
import com.ibm.ccd.search.widgets.SearchBySpec;

import java.io.Writer;

public class SearchCategoryTest extends SearchEntryTest
{
  public static final String copyright = "Licensed Material - Property of Example Corp. - All Rights Reserved.";

  private static Logger logger = Logger.getLogger(SearchCategoryTest.class.getName());
  
  /**
   * Built by the base class through buildSearchEntryHolder, so it becomes the holder that every
   * search widget on the page shares.
   */
  public static final IWidget.IWidgetName WIDGET_WSEARCHCATEGORYHOLDER = new IWidget.WidgetName("wSearchCategoryHolder", "SCH", "search/SearchCategoryHolder");
  public static final IWidget.IWidgetName WIDGET_WSEARCHBYSPEC         = new IWidget.WidgetName("wSearchBySpec"        , "SBS", "search/SearchBySpec");
  public static final IWidget.IWidgetName WIDGET_WSEARCHBYSPECINTROSPECTOR   = new IWidget.WidgetName("wSearchBySpecIntrospector", "SBI", "rendering/WidgetIntrospector");
  public static final IWidget.IWidgetName WIDGET_WSEARCHBYCATEGORYMAPPING    = new IWidget.WidgetName("wSearchByCategoryMapping", "SCM", "search/SearchByCategoryMapping");
  public static final IWidget.IWidgetName WIDGET_WSEARCHBYCATEGORYMAPPINGINTROSPECTOR  = new IWidget.WidgetName("wSearchByCategoryMappingIntrospector", "SCI", "rendering/WidgetIntrospector");

  
  private SearchBySpec wSearchBySpec;
  private WidgetIntrospector wSearchBySpecIntrospector;
  
  private SearchByCategoryMapping wSearchByCategoryMapping;
  private WidgetIntrospector wSearchByCategoryMappingIntrospector;


  public SearchCategoryTest()
  {
    super();
  }

  protected void _init() throws Exception
  {
    // Must run first: the base initialisation creates the search entry holder, and
    // getSearchEntryHolder returns null before it, which would leave both widgets below unbound.
    super._init();
    
    wSearchBySpec    = (SearchBySpec) buildWidget(WIDGET_WSEARCHBYSPEC);
    wSearchBySpec.setProperty(SearchBySpec.PROPERTY_SEARCHENTRY_HOLDER, getSearchEntryHolder());
    wSearchBySpecIntrospector  = (WidgetIntrospector) buildWidget(WIDGET_WSEARCHBYSPECINTROSPECTOR);
    wSearchBySpecIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wSearchBySpec); 
    
    wSearchByCategoryMapping = (SearchByCategoryMapping) buildWidget(WIDGET_WSEARCHBYCATEGORYMAPPING);
    wSearchByCategoryMapping.setProperty(SearchByCategoryMapping.PROPERTY_SEARCHENTRY_HOLDER, getSearchEntryHolder());
    // The label text comes from the context's message resources rather than from a literal.
    wSearchByCategoryMapping.setProperty(SearchByCategoryMapping.PROPERTY_LABEL, 
      m_ctx.getMessage(ResourceList.WIDGETS_INFO_MAPPED_CATEGORY).toString());
    wSearchByCategoryMappingIntrospector  = (WidgetIntrospector) buildWidget(WIDGET_WSEARCHBYCATEGORYMAPPINGINTROSPECTOR);
    wSearchByCategoryMappingIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wSearchByCategoryMapping); 
  }
  
  protected void _render(Writer out) throws Exception
  {
    super._render(out);
    
    // These follow the base page output, so they appear after the title script that the base class
    // writes.
    wSearchBySpecIntrospector.render(out, this); 
    wSearchByCategoryMappingIntrospector.render(out, this);

  }
  
  protected com.ibm.ccd.search.widgets.SearchEntryHolder buildSearchEntryHolder()
  {
    return (com.ibm.ccd.search.widgets.SearchEntryHolder) buildWidget(WIDGET_WSEARCHCATEGORYHOLDER);
  }
  
  protected void setSuggestions(WidgetIntrospector wWorkListHolderIntrospector)
  {
    // The suggested script is HTML text with br tags so it shows line by line; it names a test
    // category tree and wraps it in a work entry list for the work list holder introspector.
    wWorkListHolderIntrospector.setSuggestions("ctr = getCategoryTreeByName(\"testCategoryTree001\");\n<br>"
                  + "list = new WorkEntryList(ctr);\n<br>"
                  + "return list;\n\n<br><br>");
  }

}
