/*
 * Test page for item search that plugs an item holder into the base search page and suggests a
 * script that loads a test catalog into a work entry list.
 */
package com.ibm.ccd.search.widgets.test;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.WidgetIntrospector;

public class SearchItemTest extends SearchEntryTest
{
  public static final String copyright = "Licensed Material - Property of Example Corp. - All Rights Reserved.";

  private static Logger logger = Logger.getLogger(SearchItemTest.class.getName());
  
  public static final IWidget.IWidgetName WIDGET_WSEARCHITEMHOLDER           = new IWidget.WidgetName("wSearchItemHolder", "SIH", "search/SearchItemHolder");

  public SearchItemTest()
  {
    super();
  }

  protected com.ibm.ccd.search.widgets.SearchEntryHolder buildSearchEntryHolder()
  {
    // Becomes the search entry holder shared by the base class's search widget and top bar.
    return (com.ibm.ccd.search.widgets.SearchEntryHolder) buildWidget(WIDGET_WSEARCHITEMHOLDER);
  }
  
  protected void setSuggestions(WidgetIntrospector wWorkListHolderIntrospector)
  {
    // The br tags make the suggestion show one statement per line.
    wWorkListHolderIntrospector.setSuggestions("ctg = getCtgByName(\"testCatalog001\");\n<br>"
                  + "list = new WorkEntryList(ctg);\n<br>"
                  + "return list;\n\n<br><br>");
  }
}
