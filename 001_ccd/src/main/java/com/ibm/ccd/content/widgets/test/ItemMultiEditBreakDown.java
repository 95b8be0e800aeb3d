/*
 * Test page widget that builds one work list holder and gives that same instance to a grid column
 * header, a select-all widget, a multi-edit grid, an edit top bar and a data entry bottom bar,
 * each paired with an introspector. _render writes the back button and the list viewer directly,
 * but reaches the five content widgets only through their introspectors. setSuggestions runs last
 * in _init and loads two sample scripts. One builds a three-entry work list from a catalog, and
 * the other reads the column header's properties and prints one value per entry.
 */
package com.ibm.ccd.content.widgets.test;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.widgets.EditTopBar;
import com.ibm.ccd.content.widgets.GridColHeaderTop;
import com.ibm.ccd.content.widgets.ItemDataEntryBottomBar;
import com.ibm.ccd.content.widgets.ItemMultiEditGrid;
import com.ibm.ccd.content.widgets.SelectAll;
import com.ibm.ccd.content.widgets.WorkListHolder;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.BackButtonWidget;
import com.ibm.ccd.rendering.widgets.WidgetIntrospector;

import java.io.Writer;

public class ItemMultiEditBreakDown extends AbstractWidget {

	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	
	private static Logger logger = Logger.getLogger(ItemMultiEditBreakDown.class.getName());
	

	public static final IWidget.IWidgetName WIDGET_WBACKBUTTON = new IWidget.WidgetName("wBackButton", "BKB", "rendering/BackButtonWidget");	
	public static final IWidget.IWidgetName WIDGET_WWORKLISTHOLDER = new IWidget.WidgetName("m_wWorkListHolder", "WLH", "content/WorkListHolder");
	public static final IWidget.IWidgetName WIDGET_WWORKLISTHOLDERINTROSPECTOR = new IWidget.WidgetName("wWorkListHolderIntrospector", "WHI", "rendering/WidgetIntrospector");
	public static final IWidget.IWidgetName WIDGET_WWORKLISTHOLDERVIEWER = new IWidget.WidgetName("wWorkListHolderViewer", "WHV", "content/test/WorkListHolderViewer");

	public static final IWidget.IWidgetName WIDGET_WEDITTOPBAR = new IWidget.WidgetName("wEditTopBar", "ETB", "content/EditTopBar");
	public static final IWidget.IWidgetName WIDGET_WEDITTOPBARINTROSPECTOR = new IWidget.WidgetName("wEditTopBarIntrospector", "ETI", "rendering/WidgetIntrospector");

	public static final IWidget.IWidgetName WIDGET_WDATAENTRYBOTTOMBAR = new IWidget.WidgetName("wDataEntryBottomBar", "DBB", "content/ItemDataEntryBottomBar");
	public static final IWidget.IWidgetName WIDGET_WDATAENTRYBOTTOMBARINTROSPECTOR = new IWidget.WidgetName("wDataEntryBottomBarIntrospector", "DBI", "rendering/WidgetIntrospector");
	
	public static final IWidget.IWidgetName WIDGET_WGRIDCOLHEADERTOP = new IWidget.WidgetName("wGridColHeader", "GCH", "content/GridColHeaderTop");
	public static final IWidget.IWidgetName WIDGET_WGRIDCOLHEADERINTROSPECTOR = new IWidget.WidgetName("wGridColHeaderIntrospector", "GCI", "rendering/WidgetIntrospector");

	public static final IWidget.IWidgetName WIDGET_WSELECTALL = new IWidget.WidgetName("wSelectAll", "SAL", "content/SelectAll");
	public static final IWidget.IWidgetName WIDGET_WSELECTALLINTROSPECTOR = new IWidget.WidgetName("wSelectAllIntrospector", "SAI", "rendering/WidgetIntrospector");

	public static final IWidget.IWidgetName WIDGET_WMULTIEDITGRID = new IWidget.WidgetName("wMultiEditGrid", "MEG", "content/ItemMultiEditGrid");
	public static final IWidget.IWidgetName WIDGET_WMULTIEDITGRIDINTROSPECTOR = new IWidget.WidgetName("wMultiEditGridIntrospector", "MEI", "rendering/WidgetIntrospector");

	private BackButtonWidget wBackButton;
	/**
	 * This is protected, unlike the other widget fields, so subclasses and classes in this package
	 * can reach the shared holder.
	 */
	protected WorkListHolder wWorkListHolder;
	private WidgetIntrospector wWorkListHolderIntrospector;
	private WorkListHolderViewer wWorkListHolderViewer;

	private GridColHeaderTop wGridColHeader;
	private WidgetIntrospector wGridColHeaderIntrospector;

	private SelectAll wSelectAll;
	private WidgetIntrospector wSelectAllIntrospector;

	private ItemMultiEditGrid wMultiEditGrid;
	private WidgetIntrospector wMultiEditGridIntrospector;

	private EditTopBar wEditTopBar;
	private WidgetIntrospector wEditTopBarIntrospector;

	private ItemDataEntryBottomBar wDataEntryBottomBar;
	private WidgetIntrospector wDataEntryBottomBarIntrospector;	

	
	
	/**
	 * The holder is built first because the viewer and all five content widgets take it as a
	 * property; each introspector is built right after the widget it points at.
	 */
	protected void _init() throws Exception {

		// Back button
		wBackButton = (BackButtonWidget)buildWidget(WIDGET_WBACKBUTTON);

		// WorkList Holder
		wWorkListHolder = (WorkListHolder)buildWidget(WIDGET_WWORKLISTHOLDER);
		// Unlike the data entry test page, this page sets ACTIVE_PANE on the holder, passing 2 as
		// an autoboxed Integer before any other widget is given the holder.
		wWorkListHolder.setProperty( WorkListHolder.PROPERTY_ACTIVE_PANE, 2 );

		// WorkListHolder Introspector
		wWorkListHolderIntrospector = (WidgetIntrospector)buildWidget(WIDGET_WWORKLISTHOLDERINTROSPECTOR);
		wWorkListHolderIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wWorkListHolder);

		// WorkListHolder Viewer
		wWorkListHolderViewer = (WorkListHolderViewer)buildWidget(WIDGET_WWORKLISTHOLDERVIEWER);
		wWorkListHolderViewer.setProperty(WorkListHolderViewer.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);

		// Grid Col Header
		wGridColHeader = (GridColHeaderTop)buildWidget(WIDGET_WGRIDCOLHEADERTOP);
		// The column header, select-all widget, grid, top bar and bottom bar all receive this one
		// holder instance, so a change made through one is seen by the others.
		wGridColHeader.setProperty(GridColHeaderTop.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);
		
		// Grid Col Header Introspector		
		wGridColHeaderIntrospector = (WidgetIntrospector)buildWidget(WIDGET_WGRIDCOLHEADERINTROSPECTOR);
		wGridColHeaderIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wGridColHeader);

		// Select All entries widget
		wSelectAll = (SelectAll)buildWidget(WIDGET_WSELECTALL);
		wSelectAll.setProperty(SelectAll.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);

		// SelectAll Introspector		
		wSelectAllIntrospector = (WidgetIntrospector)buildWidget(WIDGET_WSELECTALLINTROSPECTOR);
		wSelectAllIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wSelectAll);
		
		// MultiEdit Grid 
		wMultiEditGrid = (ItemMultiEditGrid)buildWidget(WIDGET_WMULTIEDITGRID);
		wMultiEditGrid.setProperty(ItemMultiEditGrid.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);

		// MultiEdit Grid Introspector		
		wMultiEditGridIntrospector = (WidgetIntrospector)buildWidget(WIDGET_WMULTIEDITGRIDINTROSPECTOR);
		wMultiEditGridIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wMultiEditGrid);
		
		//Edit Bar Widget
        wEditTopBar = (EditTopBar)buildWidget(WIDGET_WEDITTOPBAR);
        wEditTopBar.setProperty(EditTopBar.PROPERTY_WORKLIST_HOLDER, wWorkListHolder); 

		// Edit Top Bar Introspector		
		wEditTopBarIntrospector = (WidgetIntrospector)buildWidget(WIDGET_WEDITTOPBARINTROSPECTOR);
		wEditTopBarIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wEditTopBar);

		//Data Entry Bottom Bar Widget
		wDataEntryBottomBar = (ItemDataEntryBottomBar)buildWidget(WIDGET_WDATAENTRYBOTTOMBAR);
		wDataEntryBottomBar.setProperty(ItemDataEntryBottomBar.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);

		// Data Entry Bottom Bar Introspector		
		wDataEntryBottomBarIntrospector = (WidgetIntrospector)buildWidget(WIDGET_WDATAENTRYBOTTOMBARINTROSPECTOR);
		wDataEntryBottomBarIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wDataEntryBottomBar);

		// This call must stay after every introspector is built, because setSuggestions
		// dereferences the work list and column header introspectors.
		setSuggestions();			
	}
	
	
	/**
	 * None of the five content widgets has RENDER_INTROSPECTED changed, unlike on the data entry
	 * page, and each one appears only through its introspector.
	 */
	protected void _render(Writer out) throws Exception {
		
		wBackButton.render(out, this);
		out.write("<hr>");
		wWorkListHolderViewer.render(out, this);
		out.write("<hr>");

		// The introspectors are written top bar, select-all, column header, grid, then bottom bar;
		// reordering these calls reorders the page.
		wEditTopBarIntrospector.render(out, this);

		wSelectAllIntrospector.render(out, this);

		wGridColHeaderIntrospector.render(out, this);

		wMultiEditGridIntrospector.render(out, this);

		wDataEntryBottomBarIntrospector.render(out, this);

		// The fully qualified class name has no quote characters, so it sits safely inside the
		// single-quoted script string.
		out.write("<script>top.document.title='" + getClass().getName() + "';</script>\n");
	}
	
	/**
	 * Only the work list and column header introspectors get suggestions; the other four
	 * introspectors are left without any.
	 */
	private void setSuggestions() 
	{
		// The script adds item_0, item_1 and item_2 at positions 0, 1 and 2, giving a three-entry
		// list. Run with the column header script below, its loop over getWorkEntryListSize prints
		// three lines, 0->, 1-> and 2->, each followed by that item's value. Every line ends in
		// \n<br> so it breaks in plain text and in HTML.
		wWorkListHolderIntrospector.setSuggestions(	"ctg = getCtgByName(\"testCatalog001\");\n<br>" + 
													"list = new WorkEntryList(ctg);\n<br>" +
													"list.addWorkEntry(0, new WorkEntry(ctg.getCtgItemByPrimaryKey(\"item_0\")));\n<br>" +
													"list.addWorkEntry(1, new WorkEntry(ctg.getCtgItemByPrimaryKey(\"item_1\")));\n<br>" +
													"list.addWorkEntry(2, new WorkEntry(ctg.getCtgItemByPrimaryKey(\"item_2\")));\n<br>" +
													"return list;\n\n<br><br>");

		// The first line reads as a property assignment, colId set to a spec path, and the loop
		// prints one value per work entry. The less-than sign is written as &lt; because the text
		// is rendered as HTML and a bare one would open a tag.
		wGridColHeaderIntrospector.setSuggestions(  "colId <- testCatalog001Spec/PK\n\n<br><br>" +
													"sColId = widget.getWidgetProperty(\"colId\");  \n<br>" +
													"workList = widget.getWidgetProperty(\"workListHolder\").getWidgetProperty(\"workList\");\n<br>" +
													"for (i=0; i&lt;workList.getWorkEntryListSize(); i++) \n<br>" +
													"{ \n<br>" +
													"    out.println(i + \"->\" + workList.getWorkEntryAt(i).getEntryFromWorkEntry().getCtgItemAttrib(sColId)); \n<br>" + 
													"}\n<br>");

	}


}
