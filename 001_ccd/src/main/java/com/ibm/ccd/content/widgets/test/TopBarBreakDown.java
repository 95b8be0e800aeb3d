/*
 * Builds a test page around one work list holder, which is shared by a list viewer and by three
 * widgets that act on it (a pager, a sort-by-state widget and a select view), plus a back button.
 * _init must run before _render, because it creates every child and wires them together. Each of
 * those widgets gets the same holder instance through its own worklist-holder property. Each of
 * the holder, pager, sort and select widgets is paired with a WidgetIntrospector that points at
 * it. _render then writes the back button, the viewer and the four introspectors in a fixed order.
 */
package com.ibm.ccd.content.widgets.test;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.widgets.SelectView;
import com.ibm.ccd.content.widgets.SortByState;
import com.ibm.ccd.content.widgets.WorkListHolder;
import com.ibm.ccd.content.widgets.WorkListPager;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.BackButtonWidget;
import com.ibm.ccd.rendering.widgets.WidgetIntrospector;

import java.io.Writer;

public class TopBarBreakDown extends AbstractWidget {

	private static Logger logger = Logger.getLogger(TopBarBreakDown.class.getName());

	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/* ***** Widget Names ***** */
	static public final IWidget.IWidgetName WIDGET_WBACKBUTTON = new IWidget.WidgetName(
			"wBackButton", "BKB", "rendering/BackButtonWidget");

	/**
	 * Each WidgetName gives a child name, a short code and a widget type path. buildWidget in
	 * _init uses it to create the child, and the cast there must match that type, for example
	 * content/WorkListHolder for WorkListHolder.
	 */
	static public final IWidget.IWidgetName WIDGET_WWORKLISTHOLDER = new IWidget.WidgetName(
			"m_wWorkListHolder", "WLH", "content/WorkListHolder");

	/**
	 * All four introspector names share the rendering/WidgetIntrospector type and differ only in
	 * child name and short code, so each pairing gets its own child instance.
	 */
	static public final IWidget.IWidgetName WIDGET_WWORKLISTHOLDERINTROSPECTOR = new IWidget.WidgetName(
			"wWorkListHolderIntrospector", "WHI",
			"rendering/WidgetIntrospector");

	static public final IWidget.IWidgetName WIDGET_WWORKLISTHOLDERVIEWER = new IWidget.WidgetName(
			"wWorkListHolderViewer", "WHV",
			"content/test/WorkListHolderViewer");

	static public final IWidget.IWidgetName WIDGET_WWORKLISTPAGER = new IWidget.WidgetName(
			"wWorkListPager", "WLP", "content/WorkListPager");

	static public final IWidget.IWidgetName WIDGET_WWORKLISTPAGERINTROSPECTOR = new IWidget.WidgetName(
			"wWorkListPagerIntrospector", "WPI",
			"rendering/WidgetIntrospector");

	static public final IWidget.IWidgetName WIDGET_WSORTBYSTATE = new IWidget.WidgetName(
	"wSortByState", "SST", "content/SortByState");

	static public final IWidget.IWidgetName WIDGET_WSORTBYSTATEINTROSPECTOR = new IWidget.WidgetName(
	"wSortByStateIntrospector", "BSI",
	"rendering/WidgetIntrospector");

	static public final IWidget.IWidgetName WIDGET_WSELECTVIEW = new IWidget.WidgetName(
	"wSelectView", "SVW", "content/SelectView");

	static public final IWidget.IWidgetName WIDGET_WSELECTVIEWINTROSPECTOR = new IWidget.WidgetName(
	"wSelectViewIntrospector", "LVI",
	"rendering/WidgetIntrospector");

	/* ***** Members ***** */

	private BackButtonWidget wBackButton;
	/**
	 * Protected, unlike most children, so subclasses can reach the holder. The holder is the
	 * single model that every other content widget here is bound to.
	 */
	protected WorkListHolder wWorkListHolder;
	private WidgetIntrospector wWorkListHolderIntrospector;
	private WorkListHolderViewer wWorkListHolderViewer;

	/**
	 * Protected like the holder, so subclasses can reach the pager as well.
	 */
	protected WorkListPager wWorkListPager;
	private WidgetIntrospector wWorkListPagerIntrospector;

	private SortByState wSortByState;
	private WidgetIntrospector wSortByStateIntrospector;

	private SelectView wSelectView;
	private WidgetIntrospector wSelectViewIntrospector;

	/* ***** Lifecycle ***** */
	protected void _init() throws Exception {

		// buildWidget creates a child from its widget name. The cast assumes the declared type
		// path yields a BackButtonWidget.
		wBackButton = (BackButtonWidget)buildWidget(WIDGET_WBACKBUTTON);

		// worklistholder
		wWorkListHolder = (WorkListHolder) buildWidget(WIDGET_WWORKLISTHOLDER);
		// The introspector is built after the holder exists, so the next line can point it at that
		// instance.
		wWorkListHolderIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WWORKLISTHOLDERINTROSPECTOR);
		wWorkListHolderIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wWorkListHolder);
		// The viewer's _setProperty stores the holder and registers itself as a sync listener, so
		// changes to the holder invalidate the viewer.
		wWorkListHolderViewer = (WorkListHolderViewer) buildWidget(WIDGET_WWORKLISTHOLDERVIEWER);
		wWorkListHolderViewer.setProperty(WorkListHolderViewer.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);

		// worklistpager
		wWorkListPager = (WorkListPager) buildWidget(WIDGET_WWORKLISTPAGER);
		// The pager receives the same holder instance rather than its own, so it works on the list
		// the viewer shows.
		wWorkListPager.setProperty(WorkListPager.PROPERTY_WORKLIST_HOLDER,wWorkListHolder);

		wWorkListPagerIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WWORKLISTPAGERINTROSPECTOR);
		wWorkListPagerIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET,wWorkListPager);

		// sortstate
		wSortByState = (SortByState) buildWidget(WIDGET_WSORTBYSTATE);
		// The sort widget is bound to the same shared holder.
		wSortByState.setProperty(SortByState.PROPERTY_WORKLIST_HOLDER,wWorkListHolder);

		wSortByStateIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WSORTBYSTATEINTROSPECTOR);
		wSortByStateIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET,wSortByState);

		// selectview
		wSelectView = (SelectView) buildWidget(WIDGET_WSELECTVIEW);
		// The select view is bound to the same shared holder.
		wSelectView.setProperty(SelectView.PROPERTY_WORKLIST_HOLDER,wWorkListHolder);

		wSelectViewIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WSELECTVIEWINTROSPECTOR);
		wSelectViewIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET,wSelectView);

		// Must come last: setSuggestions writes into wWorkListHolderIntrospector, which would
		// still be null if this call ran before that introspector was built.
		setSuggestions();
	}

	//------------------------------------------------------------------
	// rendering
	//------------------------------------------------------------------

	/**
	 * Renders the back button, the work list viewer and the introspectors
	 *
	 * @param out
	 *            is the output stream that will receive the rendered output
	 * @throws Exception
	 *             if errors are encountered during the processing.
	 */
	protected void _render(Writer out) throws Exception {
		// Order fixes the page layout: back button, rule, list viewer, rule, then the
		// introspectors. The pager, sort and select widgets are not rendered directly here, only
		// through their introspectors.
		wBackButton.render(out, this);
		out.write("<hr>");
		wWorkListHolderViewer.render(out, this);
		out.write("<hr>");
		wWorkListHolderIntrospector.render(out, this);
		wWorkListPagerIntrospector.render(out, this);
		wSortByStateIntrospector.render(out, this);
		wSelectViewIntrospector.render(out, this);
	}

	/**
	 * Builds a sample script for the holder's introspector. It fetches a catalog, adds catalog
	 * items item_0, item_1 and item_2 at indexes 0 to 2 of a new list, and returns the list. Lines
	 * are joined with "\n<br>", so the text breaks in both plain text and HTML, and the script
	 * ends with a double break.
	 */
	private void setSuggestions() {
		StringBuffer sb = new StringBuffer();
		sb.append("ctg = getCtgByName(\"testCatalog001\");");
		sb.append("\n<br>");
		sb.append("list = new WorkEntryList(ctg);");
		sb.append("\n<br>");
		sb.append("list.addWorkEntry(0, new WorkEntry(ctg.getCtgItemByPrimaryKey(\"item_0\")));");
		sb.append("\n<br>");
		sb.append("list.addWorkEntry(1, new WorkEntry(ctg.getCtgItemByPrimaryKey(\"item_1\")));");
		sb.append("\n<br>");
		sb.append("list.addWorkEntry(2, new WorkEntry(ctg.getCtgItemByPrimaryKey(\"item_2\")));");
		sb.append("\n<br>");
		sb.append("return list;");
		sb.append("\n\n<br><br>");
		wWorkListHolderIntrospector.setSuggestions(sb.toString());
	}

}
