/*
 * Test page widget that builds a chain of widgets in _init and then writes them as HTML in
 * _render. A work list holder is given to its viewer and to a search entry holder, and the search
 * entry holder is given to its own viewer and to an item data entry widget. Introspectors are
 * attached to the work list holder, the search entry holder and the data entry widget. _render
 * dereferences every field _init fills, so _init must run first or rendering throws
 * NullPointerException.
 */
package com.ibm.ccd.content.widgets.test;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.widgets.ItemDataEntryWidget;
import com.ibm.ccd.content.widgets.WorkListHolder;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.BackButtonWidget;
import com.ibm.ccd.rendering.widgets.WidgetIntrospector;
import com.ibm.ccd.search.widgets.SearchEntryHolder;

import java.io.Writer;

public class ItemDataEntryWidgetTest extends AbstractWidget
{

	/**
	 * Nothing in this class reads this constant.
	 */
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	
	private static Logger logger = Logger.getLogger(ItemDataEntryWidgetTest.class
			.getName());	


	/**
	 * Each name goes to buildWidget in _init, and the result is cast to the matching field's type,
	 * so a name that builds a widget of another type makes _init throw ClassCastException.
	 */
	public static final IWidget.IWidgetName WIDGET_WBACKBUTTON = new IWidget.WidgetName("wBackButton", "BKB", "rendering/BackButtonWidget");
	public static final IWidget.IWidgetName WIDGET_WWORKLISTHOLDER = new IWidget.WidgetName("m_wWorkListHolder", "WLH", "content/WorkListHolder");
	public static final IWidget.IWidgetName WIDGET_WWORKLISTHOLDERINTROSPECTOR = new IWidget.WidgetName("wWorkListHolderIntrospector", "WHI", "rendering/WidgetIntrospector");
	public static final IWidget.IWidgetName WIDGET_WWORKLISTHOLDERVIEWER = new IWidget.WidgetName("wWorkListHolderViewer", "WHV", "content/test/WorkListHolderViewer");

	public static final IWidget.IWidgetName WIDGET_WSEARCHENTRYHOLDER = new IWidget.WidgetName("m_wSearchEntryHolder", "SHE", "search/SearchItemHolder");
	public static final IWidget.IWidgetName WIDGET_WSEARCHENTRYHOLDERINTROSPECTOR = new IWidget.WidgetName("wSearchEntryHolderIntrospector", "SEI", "rendering/WidgetIntrospector");
	public static final IWidget.IWidgetName WIDGET_WSEARCHENTRYHOLDERVIEWER = new IWidget.WidgetName("wSearchEntryHolderViewer", "SEV", "content/test/WorkEntryHolderViewer");

	public static final IWidget.IWidgetName WIDGET_WDATAENTRYWIDGET = new IWidget.WidgetName("wDataEntryWidget", "DEW", "content/ItemDataEntryWidget");
	public static final IWidget.IWidgetName WIDGET_WDATAENTRYWIDGETINTROSPECTOR = new IWidget.WidgetName("wDataEntryWidgetIntrospector", "DEI", "rendering/WidgetIntrospector");

	private BackButtonWidget wBackButton;
	private WorkListHolder wWorkListHolder;
	private WidgetIntrospector wWorkListHolderIntrospector;
	private WorkListHolderViewer wWorkListHolderViewer;
	
	private SearchEntryHolder wSearchEntryHolder;
	private WidgetIntrospector wSearchEntryHolderIntrospector;
	private WorkEntryHolderViewer wSearchEntryHolderViewer;
	
	private ItemDataEntryWidget wDataEntryWidget;
	private WidgetIntrospector wDataEntryWidgetIntrospector;
	
	
	/**
	 * Widgets are built in dependency order: the work list holder comes before the viewer and
	 * search entry holder that take it, and the search entry holder comes before the data entry
	 * widget that takes it.
	 */
	protected void _init() throws Exception
	{
		// Back button
		wBackButton = (BackButtonWidget)buildWidget(WIDGET_WBACKBUTTON);

		// WorkList Holder
		wWorkListHolder = (WorkListHolder)buildWidget(WIDGET_WWORKLISTHOLDER);

		// WorkListHolder Introspector
		wWorkListHolderIntrospector = (WidgetIntrospector)buildWidget(WIDGET_WWORKLISTHOLDERINTROSPECTOR);
		wWorkListHolderIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wWorkListHolder);

		// WorkListHolder Viewer
		wWorkListHolderViewer = (WorkListHolderViewer)buildWidget(WIDGET_WWORKLISTHOLDERVIEWER);
		wWorkListHolderViewer.setProperty(WorkListHolderViewer.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);

		// SearchEntry Holder
		wSearchEntryHolder = (SearchEntryHolder)buildWidget(WIDGET_WSEARCHENTRYHOLDER);
		// The search entry holder gets the same holder instance already handed to the work list
		// viewer, so both sides work from one object.
		wSearchEntryHolder.setProperty(SearchEntryHolder.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);

		// SearchEntry Introspector		
		wSearchEntryHolderIntrospector = (WidgetIntrospector)buildWidget(WIDGET_WSEARCHENTRYHOLDERINTROSPECTOR);
		wSearchEntryHolderIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wSearchEntryHolder);

		// SearchEntryHolder Viewer
		wSearchEntryHolderViewer = (WorkEntryHolderViewer)buildWidget(WIDGET_WSEARCHENTRYHOLDERVIEWER);
		wSearchEntryHolderViewer.setProperty(WorkEntryHolderViewer.PROPERTY_WORKENTRY_HOLDER, wSearchEntryHolder);
		
		// Data Entry Widget 
		wDataEntryWidget = (ItemDataEntryWidget)buildWidget(WIDGET_WDATAENTRYWIDGET);
		// The data entry widget is linked only to the search entry holder, never to the work list
		// holder directly.
		wDataEntryWidget.setProperty(ItemDataEntryWidget.PROPERTY_SEARCHENTRY_HOLDER, wSearchEntryHolder);

		// DataEntry Widget Introspector		
		wDataEntryWidgetIntrospector = (WidgetIntrospector)buildWidget(WIDGET_WDATAENTRYWIDGETINTROSPECTOR);
		wDataEntryWidgetIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wDataEntryWidget);
		
		// Switch off rendering of the introspected widget
		wDataEntryWidgetIntrospector.setProperty(WidgetIntrospector.PROPERTY_RENDER_INTROSPECTED, false);
		
		// Set Suggestions
		setSuggestions();
	}

	
	/**
	 * Output order is fixed: back button, the two viewers, the three introspectors, then the data
	 * entry widget, with each block separated by an hr rule and each render given this page as its
	 * second argument.
	 */
	protected void _render(Writer out) throws Exception
	{
		wBackButton.render(out, this);
		out.write("<hr>");
		wWorkListHolderViewer.render(out, this);
		out.write("<hr>");
		wSearchEntryHolderViewer.render(out, this);
		out.write("<hr>");
		wWorkListHolderIntrospector.render(out, this);
		wSearchEntryHolderIntrospector.render(out, this);
		wDataEntryWidgetIntrospector.render(out, this);
		out.write("<hr>");
		out.write("<table style='border:1 solid red; width:100%'><tr><td>");
		wDataEntryWidget.render(out, this);
		out.write("</td></tr></table>");
		// The class name is placed inside a single-quoted script string;
		// com.ibm.ccd.content.widgets.test.ItemDataEntryWidgetTest has no quote characters, so the
		// string stays closed.
		out.write("<script>top.document.title='" + getClass().getName() + "';</script>\n");
	}
	
	/**
	 * Must run after the work list introspector is built, which is why _init calls it last. Each
	 * script line ends in <br> so it breaks when the text is shown as HTML.
	 */
	private void setSuggestions()
	{
		wWorkListHolderIntrospector.setSuggestions( "ctg = getCtgByName(\"testCatalog001\");\n<br>" +
													"list = new WorkEntryList(ctg);\n<br>" +
													"return list;\n\n<br><br>");
	}
}
