/*
 * Abstract test page that builds and wires widgets around one work list holder and one search
 * entry holder, then renders viewers and introspectors for them. _init creates the work list
 * holder first, asks the subclass for the search entry holder, links both holders to the search
 * widget and links the entry holder to the top bar. The subclass then supplies suggestion text for
 * the work list introspector. _render writes a back button, the two viewers separated by rules,
 * the introspectors and finally a script that sets the top window's title.
 */
package com.ibm.ccd.search.widgets.test;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.widgets.WorkListHolder;
import com.ibm.ccd.content.widgets.WorkListPager;
import com.ibm.ccd.content.widgets.test.WorkEntryHolderViewer;
import com.ibm.ccd.content.widgets.test.WorkListHolderViewer;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.BackButtonWidget;
import com.ibm.ccd.rendering.widgets.WidgetIntrospector;
import com.ibm.ccd.search.widgets.SearchTopBar;
import com.ibm.ccd.search.widgets.SearchWidget;

import java.io.Writer;

public abstract class SearchEntryTest  extends AbstractWidget
{
  public static final String copyright = "Licensed Material - Property of Example Corp. - All Rights Reserved.";

  private static Logger logger = Logger.getLogger(SearchEntryTest.class.getName());
  
  /**
   * Each name triple is handed to buildWidget in _init to create the matching widget instance.
   */
  public static final IWidget.IWidgetName WIDGET_WBACKBUTTON                 = new IWidget.WidgetName("wBackButton", "BKB", "rendering/BackButtonWidget");
  public static final IWidget.IWidgetName WIDGET_WWORKLISTHOLDER             = new IWidget.WidgetName("m_wWorkListHolder", "WLH", "content/WorkListHolder");
  public static final IWidget.IWidgetName WIDGET_WWORKLISTHOLDERINTROSPECTOR = new IWidget.WidgetName("wWorkListHolderIntrospector", "WHI", "rendering/WidgetIntrospector");
  public static final IWidget.IWidgetName WIDGET_WWORKLISTHOLDERVIEWER       = new IWidget.WidgetName("wWorkListHolderViewer", "WHV", "content/test/WorkListHolderViewer");

  /**
   * Subclasses build their own holder in buildSearchEntryHolder, so the base _init does not pass
   * this name to buildWidget.
   */
  public static final IWidget.IWidgetName WIDGET_WSEARCHENTRYHOLDER             = new IWidget.WidgetName("m_wSearchEntryHolder", "SHE", "search/SearchItemHolder");
  public static final IWidget.IWidgetName WIDGET_WSEARCHENTRYHOLDERINTROSPECTOR = new IWidget.WidgetName("wSearchEntryHolderIntrospector", "SEI", "rendering/WidgetIntrospector");
  public static final IWidget.IWidgetName WIDGET_WSEARCHENTRYHOLDERVIEWER       = new IWidget.WidgetName("wSearchEntryHolderViewer", "SEV", "content/test/WorkEntryHolderViewer");

  public static final IWidget.IWidgetName WIDGET_WSEARCH                = new IWidget.WidgetName("wSearch"         , "SRC", "search/SearchWidget");
  public static final IWidget.IWidgetName WIDGET_WSEARCHINTROSPECTOR    = new IWidget.WidgetName("wSearchIntrospector"             , "SRI", "rendering/WidgetIntrospector");

  public static final IWidget.IWidgetName WIDGET_WSEARCHTOPBAR                 = new IWidget.WidgetName("wSearchTopBar"         , "STB", "search/SearchTopBar");
  public static final IWidget.IWidgetName WIDGET_WSEARCHTOPBARINTROSPECTOR    = new IWidget.WidgetName("wSearchTopBarIntrospector"             , "STI", "rendering/WidgetIntrospector");

  
  private com.ibm.ccd.rendering.widgets.BackButtonWidget wBackButton;
  private WorkListHolder wWorkListHolder;
  private WidgetIntrospector wWorkListHolderIntrospector;
  private WorkListHolderViewer wWorkListHolderViewer;

  /**
   * Set in _init from buildSearchEntryHolder; subclasses read it through getSearchEntryHolder.
   */
  private com.ibm.ccd.search.widgets.SearchEntryHolder wSearchEntryHolder;
  private WidgetIntrospector wSearchEntryHolderIntrospector;
  private WorkEntryHolderViewer wSearchEntryHolderViewer;
  
  private WorkListPager wWorkListPager;
  private WidgetIntrospector wWorkListPagerIntrospector;

  private SearchWidget wSearch;
  private WidgetIntrospector wSearchIntrospector;
  
  private SearchTopBar wSearchTopBar;
  private WidgetIntrospector wSearchTopBarIntrospector;


  public SearchEntryTest()
  {
    super();
  }

  protected void _init() throws Exception
  {
    wBackButton = (BackButtonWidget) buildWidget(WIDGET_WBACKBUTTON);  
    
    // Built before the search entry holder, because that holder, the viewer and the search widget
    // all receive this same instance.
    wWorkListHolder = (WorkListHolder) buildWidget(WIDGET_WWORKLISTHOLDER);
    wWorkListHolderIntrospector  = (WidgetIntrospector) buildWidget(WIDGET_WWORKLISTHOLDERINTROSPECTOR);
    wWorkListHolderIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wWorkListHolder);
    wWorkListHolderViewer     = (WorkListHolderViewer) buildWidget(WIDGET_WWORKLISTHOLDERVIEWER);
    wWorkListHolderViewer.setProperty(WorkListHolderViewer.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);
    
    // Subclass hook that runs during this _init, so an override cannot rely on fields the subclass
    // sets in its own _init after calling super.
    wSearchEntryHolder = buildSearchEntryHolder();
    // The property key comes from SearchWidget but is set on the entry holder, giving it the same
    // work list holder that the search widget gets.
    wSearchEntryHolder.setProperty(SearchWidget.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);
    wSearchEntryHolderIntrospector  = (WidgetIntrospector) buildWidget(WIDGET_WSEARCHENTRYHOLDERINTROSPECTOR);
    wSearchEntryHolderIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wSearchEntryHolder);
    wSearchEntryHolderViewer      = (WorkEntryHolderViewer) buildWidget(WIDGET_WSEARCHENTRYHOLDERVIEWER);
    wSearchEntryHolderViewer.setProperty(WorkEntryHolderViewer.PROPERTY_WORKENTRY_HOLDER, wSearchEntryHolder);
    
    wSearch  = (SearchWidget) buildWidget(WIDGET_WSEARCH);
    // The search widget is the only widget here given both holders.
    wSearch.setProperty(SearchWidget.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);
    wSearch.setProperty(SearchWidget.PROPERTY_SEARCHENTRY_HOLDER, wSearchEntryHolder);
    wSearchIntrospector  = (WidgetIntrospector) buildWidget(WIDGET_WSEARCHINTROSPECTOR);
    wSearchIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wSearch);

    wSearchTopBar  = (SearchTopBar) buildWidget(WIDGET_WSEARCHTOPBAR);
    wSearchTopBar.setProperty(SearchTopBar.PROPERTY_SEARCHENTRY_HOLDER, wSearchEntryHolder );
    wSearchTopBarIntrospector  = (WidgetIntrospector) buildWidget(WIDGET_WSEARCHTOPBARINTROSPECTOR);
    wSearchTopBarIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wSearchTopBar);



    // Called last, once the work list holder introspector exists.
    setSuggestions(wWorkListHolderIntrospector);
    
  }
  
  protected void _render(Writer out) throws Exception
  {
    wBackButton.render(out, this);
    // Horizontal rules separate the back button and each viewer.
    out.write("<hr>");

    wWorkListHolderViewer.render(out, this);
    out.write("<hr>");
    
    wSearchEntryHolderViewer.render(out, this);
    out.write("<hr>");
    
    wWorkListHolderIntrospector.render(out, this);
    wSearchEntryHolderIntrospector.render(out, this);

    wSearchIntrospector.render(out, this);
    wSearchTopBarIntrospector.render(out, this); 
    // Sets the browser's top-level document title to the runtime class name, such as
    // com.ibm.ccd.search.widgets.test.SearchItemTest for that subclass.
    out.write("<script>top.document.title='"+this.getClass().getName()+"';</script>\n");

  }
  
  protected com.ibm.ccd.search.widgets.SearchEntryHolder getSearchEntryHolder()
  {
    // Returns null until _init has run.
    return wSearchEntryHolder;
  }
  
  /**
   * Called once from _init to create the holder that the search widgets share.
   */
  protected abstract com.ibm.ccd.search.widgets.SearchEntryHolder buildSearchEntryHolder();
  /**
   * Called at the end of _init with the work list holder introspector.
   */
  protected abstract void setSuggestions(WidgetIntrospector wWorkListHolderIntrospector);
    
}
