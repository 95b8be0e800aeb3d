/*
 * Builds a data entry screen that switches among three sub screens (rich search, single edit and
 * multi edit) through a tabbed pane, with a bottom bar below them. Two holder properties drive it:
 * pushes hand the search entry holder and the work list holder down to the sub widgets, and pulls
 * take the work list holder from the search entry holder and the active pane number from the work
 * list holder. Setting the work list holder computes search access, which decides whether the pane
 * shows three tabs or two; tab indexes and pane numbers 0 to 2 differ by one when search is
 * hidden. Tab clicks arrive in _onchange, may be held back for an alert or a confirmation, and are
 * then written to the holder's active pane, which rendering reads.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.TabbedPaneWidget;
import com.ibm.ccd.search.widgets.AbstractRichSearch;
import com.ibm.ccd.search.widgets.SearchEntryHolder;

public abstract class DataEntryWidget extends AbstractWidget {
	private static Logger logger = Logger.getLogger(DataEntryWidget.class
			.getName());

	public static final IWidget.IPropertyName PROPERTY_WORKLIST_HOLDER = new IWidget.PropertyName(
			"workListHolder");

	public static final IWidget.IPropertyName PROPERTY_SEARCHENTRY_HOLDER = new IWidget.PropertyName(
			"searchEntryHolder");

	public static final IWidget.IPropertyName PROPERTY_ACTIVE_PANE = new IWidget.PropertyName(
			"activePane");

	/* layout constants */

	// label widths per font size
	public static final int LABEL_WIDTH_FOR_TINY_FONT=303;
	public static final int LABEL_WIDTH = 300;
	public static final int LABEL_WIDTH_FOR_MEDIUM_FONT=294;
	public static final int LABEL_WIDTH_FOR_LARGE_FONT=291;
	public static final int LABEL_WIDTH_FOR_VERY_LARGE_FONT=288;

	// override offsets per font size
	public static final int OVERRIDE_OFFSET_FOR_TINY_FONT=59;
	public static final int OVERRIDE_OFFSET = 65;
	public static final int OVERRIDE_OFFSET_FOR_MEDIUM_FONT=69;
	public static final int OVERRIDE_OFFSET_FOR_LARGE_FONT=71;
	public static final int OVERRIDE_OFFSET_FOR_VERY_LARGE_FONT=80;

	public static final int SEARCH_LABEL_WIDTH = 350;

	public static final int ATTRIB_WIDTH = 200;

	public static final IWidgetName WIDGET_WTABBEDPANE = new WidgetName(
			"wTabbedPane", "TPN", "rendering/TabbedPaneWidget");

	/**
	 * Set only in _setProperty; changePane writes the active pane into it and renderActivePane
	 * reads it back.
	 */
	protected WorkListHolder m_wWorkListHolder;

	protected SearchEntryHolder m_wSearchEntryHolder;

	/* subwidgets */
	protected AbstractRichSearch wRichSearch;

	protected ItemSingleEdit wSingleEdit;

	protected ItemMultiEdit wMultiEdit;

	protected ItemDataEntryBottomBar wDataEntryBottomBar;

	protected TabbedPaneWidget wTabbedPane;

	/**
	 * Changed only by computeSearchAccess and only for catalogs, so for any other container or a
	 * null holder it keeps its previous value.
	 */
	private boolean m_bHasAccessToSearch = false;

	/**
	 * True until the first tab change handled while saving before switching is required; on that
	 * first change no confirmation message is built.
	 */
	private boolean isFirstIteration = true;

	protected abstract IWidgetName getSingleEditWN();

	protected abstract IWidgetName getMultiEditWN();

	protected abstract IWidgetName getRichSearchWN();

	protected abstract IWidgetName getDataEntryBottomBarWN();

	/*
	 * Subscreens initialization: these methods may be overridden by
	 * subclasses
	 */
	protected void initRichSearch() {
		// The height expression is a client-side script string (see
		// getHeightBelowTopBarForSearch), not a pixel number.
		wRichSearch = (AbstractRichSearch) buildWidget(getRichSearchWN());
		wRichSearch.setProperty(
				AbstractRichSearch.PROPERTY_SEARCH_HEIGHT_EXPRESSION,
				getHeightBelowTopBarForSearch());
	}

	protected void initSingleEdit() {
		wSingleEdit= (ItemSingleEdit) buildWidget(
				getSingleEditWN());
		wSingleEdit.setProperty(
				ItemSingleEdit.PROPERTY_EDIT_HEIGHT_EXPRESSION,
				getHeightBelowTopBarForSingleEdit());
	}

	protected void initMultiEdit() {
		wMultiEdit= (ItemMultiEdit) buildWidget(getMultiEditWN());
		wMultiEdit.setProperty(
				ItemMultiEdit.PROPERTY_EDIT_HEIGHT_EXPRESSION,
				getHeightBelowTopBarForMultiEdit());
	}

	protected void initTabbedPane() {

		// Each title is an anchor with a tabindex and a keydown handler so the tab can be reached
		// by keyboard; the title attribute carries the shortcut hint message.
		String titleRichSearch = "<a tabindex=0 onkeydown='keyboardClick(this)' title=\""
				+ m_ctx.getMessage(ResourceList.WIDGETS_INFO_CTRL_ALT_0)
				+"\" style=\"font-size:10pt; color:#000000\">" + m_ctx.getMessage(ResourceList.WIDGETS_INFO_RICH_SEARCH) + "</a>";

		String titleSingleEdit = "<a tabindex=0 onkeydown='keyboardClick(this)' title=\""
				+ m_ctx.getMessage(ResourceList.WIDGETS_INFO_CTRL_ALT_1)
				+ "\" style=\"font-size:10pt; color:#000000\">" + m_ctx.getMessage(ResourceList.WIDGETS_INFO_SINGLE_EDIT) + "</a>";

		String titleMultiEdit = "<a tabindex=0 onkeydown='keyboardClick(this)' title=\""
				+ m_ctx.getMessage(ResourceList.WIDGETS_INFO_CTRL_ALT_2)
				+ "\" style=\"font-size:10pt; color:#000000\">" + m_ctx.getMessage(ResourceList.WIDGETS_INFO_MULTIPLE_EDIT) + "</a>";

	

		// The pane is built once, and again when a work list holder changes the search access, so
		// tab count and titles follow the search access in force.
		if (wTabbedPane == null) {

			wTabbedPane = (TabbedPaneWidget) buildWidget(
					WIDGET_WTABBEDPANE);
			wTabbedPane.setProperty(
					TabbedPaneWidget.PROPERTY_WIDTH, "100%");

			// Position in these arrays is the tab index: with search, tabs 0, 1, 2 match panes 0,
			// 1, 2; without it, tabs 0, 1 show single and multi edit (panes 1 and 2).
			String[] aPanesTitles = new String[0];
			String[] aPanesAccessKeys = new String[0];

			if (isbHasAccessToSearch()) {
				aPanesTitles = new String[] { titleRichSearch, titleSingleEdit,
						titleMultiEdit };

				aPanesAccessKeys = new String[] { "0", "1", "2" };
			} else {

				aPanesTitles = new String[] { titleSingleEdit, titleMultiEdit };

				aPanesAccessKeys = new String[] { "1", "2" };
			}

			wTabbedPane.setProperty(
					TabbedPaneWidget.PROPERTY_PANES_ACCESSKEYS,
					ScriptUtils.buildHashMapFromArray(aPanesAccessKeys));
			wTabbedPane.setProperty(
					TabbedPaneWidget.PROPERTY_PANES_TITLES,
					ScriptUtils.buildHashMapFromArray(aPanesTitles));

			// Tab clicks reach this widget through _onchange.
			wTabbedPane
					.addAsyncListenerForProperty(
							this,
							TabbedPaneWidget.PROPERTY_SELECTED_PANE_INDEX);
		}
	}

	protected void initBottomBar() {
		wDataEntryBottomBar = (ItemDataEntryBottomBar) buildWidget(
				getDataEntryBottomBarWN());
	}

	/**
	 * Sub screens must exist before initPushes, which passes them as push targets.
	 */
	protected void _init() throws Exception {
		initSubScreens();
		initProperties();
		initPulls();
		initPushes();
	}

	/*
	 * Sets the following subwidgets properties: <br> PROPERTY_SEARCHENTRY_HOLDER
	 * <br> PROPERTY_WORKLIST_HOLDER <br>
	 */
	protected void initPushes() {

		this.pushPropertyToWidget(PROPERTY_SEARCHENTRY_HOLDER,
				wRichSearch, AbstractRichSearch.PROPERTY_SEARCHENTRY_HOLDER);
		this.pushPropertyToWidget(PROPERTY_WORKLIST_HOLDER,
				wSingleEdit, ItemSingleEdit.PROPERTY_WORKLIST_HOLDER);
		this
				.pushPropertyToWidget(PROPERTY_WORKLIST_HOLDER,
						wMultiEdit,
						ItemMultiEdit.PROPERTY_WORKLIST_HOLDER);
		this.pushPropertyToWidget(PROPERTY_WORKLIST_HOLDER,
				wDataEntryBottomBar,
				ItemDataEntryBottomBar.PROPERTY_WORKLIST_HOLDER);
	}

	/*
	 * Gets the following subwidgets properties: <br> SearchEntryHolder.PROPERTY_
	 * WORKLIST_HOLDER <br> WorkListHolder.PROPERTY_ACTIVE_PANE <br>
	 */
	protected void initPulls() {

		// The first pull makes this widget's work list holder follow the one held by the search
		// entry holder; the second makes the active pane follow the work list holder.
		pullPropertyFromWidget(PROPERTY_WORKLIST_HOLDER,
				PROPERTY_SEARCHENTRY_HOLDER,
				SearchEntryHolder.PROPERTY_WORKLIST_HOLDER);
		pullPropertyFromWidget(PROPERTY_ACTIVE_PANE,
				PROPERTY_WORKLIST_HOLDER,
				WorkListHolder.PROPERTY_ACTIVE_PANE);
	}

	/*
	 * Sets the following properties: <br> PROPERTY_SEARCHENTRY_HOLDER <br>
	 * PROPERTY_WORKLIST_HOLDER <br> PROPERTY_ACTIVE_PANE
	 */
	protected void initProperties() {

		// Start with no holders and pane 0 (rich search).
		setProperty(PROPERTY_SEARCHENTRY_HOLDER, null);
		setProperty(PROPERTY_WORKLIST_HOLDER, null);
		setProperty(PROPERTY_ACTIVE_PANE, 0);
	}

	/*
	 * This methods build all the sub screen components
	 */
	private void initSubScreens() {
		this.initRichSearch();
		this.initSingleEdit();
		this.initMultiEdit();
		this.initBottomBar();

	}

	/*
	 * Client-side height expressions of the sub screens
	 */
	protected String getHeightBelowTopBarForSearch() {
		// Each expression subtracts a fixed offset from the browser body height, leaving room for
		// the bars above each sub screen.
		return "document.body.clientHeight-118";
	}

	protected String getHeightBelowTopBarForSingleEdit() {
		return "document.body.clientHeight-123";
	}

	protected String getHeightBelowTopBarForMultiEdit() {
		return "document.body.clientHeight-153";
	}

	/**
	 * * Sets the following host properties: * SEARCHENTRY_HOLDER *
	 * WORKLIST_HOLDER * ACTIVE_PANE
	 * 
	 * @param pn
	 *            - property name to set
	 * 
	 * @param oValue
	 *            - property value
	 * 
	 */
	protected void _setProperty(IPropertyName pn, Object oValue,
			ISetPropertyFlag flag) throws Exception {

		if (pn.equals(PROPERTY_SEARCHENTRY_HOLDER)) {
			m_wSearchEntryHolder = (SearchEntryHolder) oValue;
			// Rendering depends on this holder, so the widget is marked for redraw.
			this.invalidate();
		} else if (pn.equals(PROPERTY_WORKLIST_HOLDER)) {
			m_wWorkListHolder = (WorkListHolder) oValue;
			// Kept to detect whether the new holder flips search access, which changes the tab
			// count.
			boolean bHadAccessToSearch = isbHasAccessToSearch();
			// Search access must be computed before the tabbed pane is built, since it decides how
			// many tabs there are; a pane built for the other access is built again, on the tab of
			// the active pane.
			computeSearchAccess();
			// Example: the old holder's catalog allowed search (three tabs), the new one's does
			// not; the pane is rebuilt with two tabs, and active pane 1 (single edit) is selected
			// as tab 0.
			if ((null != wTabbedPane) && (bHadAccessToSearch != isbHasAccessToSearch())) {
				wTabbedPane = null;
				initTabbedPane();
				wTabbedPane.setProperty(
						TabbedPaneWidget.PROPERTY_SELECTED_PANE_INDEX,
						getIndexFromPane(getPropertyAsInt(PROPERTY_ACTIVE_PANE)), CANCEL);
			}
			// Does nothing once a pane exists, so on the first holder it builds the pane with the
			// access just computed.
			initTabbedPane();

		} else if (pn.equals(PROPERTY_ACTIVE_PANE) && (null != wTabbedPane)) {

			// Reached when the active pane is pulled from the work list holder; the pane number is
			// turned into a tab index, passed with the CANCEL flag, and then written back through
			// changePane.
			wTabbedPane.setProperty(
					TabbedPaneWidget.PROPERTY_SELECTED_PANE_INDEX,
					getIndexFromPane(extractInt(oValue)), CANCEL);
			this.changePane();

		}

	}

	/**
	 * Determines whether or not the user has access to the search panel for the
	 * current container
	 */
	protected void computeSearchAccess() {
		IContainer container = null;

		if (null != m_wWorkListHolder) {
			container = m_wWorkListHolder.getContainer();
		}

		// Only catalogs change the flag: collaboration areas and lookup tables always get search,
		// other catalogs need the search right on their object group.
		if (container instanceof ICatalog) {
			if ((container.isCollaborationArea()) || container.isLookupTable()) {
				setbHasAccessToSearch(true);
			} else {
				int obgId = container.getObjectGroupId();
				setbHasAccessToSearch(m_ctx.getSecurityContext().hasAccess(
						ObjectActionInfo.Catalog__search, obgId));

			}
		}

	}

	protected void _onchange(String sModifiedPath) throws Exception {

		if (wTabbedPane != null) {

			// Only a change of the selected tab index is handled; other property changes of the
			// pane are ignored.
			IWidget.IPropertyName paneIndex = this.wTabbedPane
					.computeRelativePath(sModifiedPath);

			if (paneIndex
					.equals(TabbedPaneWidget.PROPERTY_SELECTED_PANE_INDEX)) {

				// Without the save-before-switching rule the switch happens at once.
				if (!WorkListHolder.MUST_SAVE_BEFORE_SWITCHING) {
					changePane();
				} else {
					if (!isSwitchForbiddenOrNotYetOkayed(m_wWorkListHolder,
							wTabbedPane, m_ctx, isFirstIteration)) {

						changePane();
					} else {

						// The switch is held: the requested tab is stored as the index to apply on
						// confirmation, and the visible selection is put back to the current
						// active pane.
						wTabbedPane
								.setProperty(
										TabbedPaneWidget.PROPERTY_ONCONFIRM_PANE_INDEX,
										wTabbedPane.getSelectedIndex());
						wTabbedPane
								.setProperty(
										TabbedPaneWidget.PROPERTY_SELECTED_PANE_INDEX,
										getIndexFromPane(this
												.getPropertyAsInt(DataEntryWidget.PROPERTY_ACTIVE_PANE)),
										CANCEL);
					}
					isFirstIteration = false;
				}

			}
		}

	}

	protected void changePane() {

		// The holder stores pane numbers, not tab indexes; renderActivePane reads this value to
		// choose the sub screen.
		m_wWorkListHolder
				.setProperty(WorkListHolder.PROPERTY_ACTIVE_PANE,
						getPaneFromIndex(wTabbedPane.getSelectedIndex()));
		this.invalidate();
	}

	public static boolean isSwitchForbiddenOrNotYetOkayed(
			WorkListHolder workListHolder, IActionWidget wAction,
			AustinContext ctx) throws Exception {

		return isSwitchForbiddenOrNotYetOkayed(
				workListHolder, wAction,
				ctx, false);
	}

	/**
	 * Returns true when the switch must wait. Example: no entry processing and not confirmed; on
	 * the first iteration no confirm text is built, so the confirmed flag is cleared and false is
	 * returned. Later, a non-null summary sets PROPERTY_CONFIRM and returns true; once the user
	 * confirms, the next call sees the flag, clears it and returns false. An alert while
	 * unconfirmed sets PROPERTY_ALERT and returns true.
	 */
	public static boolean isSwitchForbiddenOrNotYetOkayed(
			WorkListHolder workListHolder, IActionWidget wAction,
			AustinContext ctx, boolean isFirstIteration) throws Exception {

		boolean bRet = true;

		String sAlert = buildAlertMsgForInvalidWorkList(workListHolder, ctx);
		boolean bConfirmed = wAction
				.getPropertyAsBoolean(IActionWidget.PROPERTY_CONFIRMED);

		if (bConfirmed || (null == sAlert)) {
			String sConfirm = null;

			if (!isFirstIteration) {
				sConfirm = buildConfirmMsg(workListHolder, ctx);
			}

			if (bConfirmed || (null == sConfirm)) {
				wAction.setProperty(IActionWidget.PROPERTY_CONFIRMED, false);
				bRet = false;
			} else {
				wAction.setProperty(IActionWidget.PROPERTY_CONFIRM, sConfirm);
			}
		} else {
			wAction.setProperty(IActionWidget.PROPERTY_ALERT, sAlert);
		}
		return bRet;
	}

	protected static String buildAlertMsgForInvalidWorkList(
			WorkListHolder workListHolder, AustinContext ctx) throws Exception {

		IWorkEntryList workList = workListHolder.getWorkList();

		// Any entry still in the processing state blocks the switch with a wait message; a null
		// work list raises no alert.
		if (workList != null
				&& workList
						.countHavingState(WorkEntryStateEnum.PROCESSING_ENUM) > 0) {

			return ctx
					.getMessage(ResourceList.WIDGETS_INFO_WAIT_FOR_ENTRY_PROCESSING);
		}

		return null;
	}

	protected static String buildConfirmMsg(WorkListHolder workListHolder,
			AustinContext ctx) {

		// The window covers the whole work list, from index 0 up to its size.
		int[] aActionWindow = new int[] { 0, workListHolder.getWorkListSize() };

		String sConfirm = workListHolder.summarizeCounts(aActionWindow, ctx);

		// A null summary means nothing to confirm, so no message is built.
		sConfirm = (null != sConfirm) ? sConfirm
				+ ctx.getMessage(ResourceList.WIDGETS_INFO_SURE_CHANGE_PANE)
				: null;

		return sConfirm;
	}

	protected int getPaneFromIndex(int index) {
		// Example without search: tab 0 gives pane 1 and tab 1 gives pane 2; with search the index
		// is the pane number.
		return (isbHasAccessToSearch() ? 0 : 1) + index;
	}

	protected int getIndexFromPane(int pane) {
		return (pane - (isbHasAccessToSearch() ? 0 : 1));
	}

	// ** rendering *//
	protected void renderActivePane(java.io.Writer out) throws Exception {
		if (m_wWorkListHolder != null) {
			int activePane = m_wWorkListHolder
					.getPropertyAsInt(WorkListHolder.PROPERTY_ACTIVE_PANE);
			// A pane number outside 0 to 2 renders no sub screen.
			switch (activePane) {

				case 0 : // rich search
					if (wRichSearch != null) {
						wRichSearch.render(out, this);
					}
					break;
				case 1 : // single edit
					if (wSingleEdit != null) {
						wSingleEdit.render(out, this);
					}
					break;
				case 2 : // multi edit
					if (wMultiEdit != null) {
						wMultiEdit.render(out, this);
					}
					break;
			}
		}
	}

	protected void renderActiveBottomBar(java.io.Writer out) throws Exception {
		wDataEntryBottomBar.render(out, this);
	}

	protected void _render(java.io.Writer out) throws Exception {

		// Nothing is drawn until a search entry holder is set; the tabbed pane is built only once
		// a work list holder property has been set.
		if (null == m_wSearchEntryHolder) {
			return;
		} else {
			wTabbedPane.render(out, this);
			this.renderActivePane(out);
			this.renderActiveBottomBar(out);
		}

	}

	protected boolean isbHasAccessToSearch() {
		return m_bHasAccessToSearch;
	}

	protected void setbHasAccessToSearch(boolean hasAccessToSearchPanel) {
		m_bHasAccessToSearch = hasAccessToSearchPanel;
	}

}
