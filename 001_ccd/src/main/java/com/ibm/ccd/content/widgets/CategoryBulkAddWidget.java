/*
 * A bulk-add variant in which new entries are created under parent categories chosen in a picker
 * shown inside a popup. Clicking add clears the picker and runs the parent's click handling. The
 * popup is then allowed to open only if the button's confirm stage is -1. When the picker signals
 * done, the selected ids are resolved against the category tree and the requested number of
 * entries is added under those parents. The tree arrives as the container property, pulled from
 * the work list holder, and is shared with the picker. applyAction is empty, so entries are added
 * only through the picker's done event.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IClosableWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.PopupWidget;
import com.ibm.ccd.rendering.widgets.TextBoxWidget;

import java.io.Writer;
import java.util.ArrayList;

/**
 * class CategoryBulkAddWidget
 * 
 */
public class CategoryBulkAddWidget extends BulkAddWidget {

	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private static Logger logger = Logger.getLogger(CategoryBulkAddWidget.class
			.getName());

	// ---- Properties
	/** container (category tree) */
	public final static IWidget.IPropertyName PROPERTY_CONTAINER = new IWidget.PropertyName(
			"container");
	public final static IWidget.IPropertyName PROPERTY_ENABLED = new IWidget.PropertyName(
			"enabled");
	/** container worklist holder */
	public final static IWidget.IPropertyName PROPERTY_WORKLIST_HOLDER = new IWidget.PropertyName(
			"workListHolder");

	// ---- Widget names
	public final static IWidget.IWidgetName WIDGET_WPOPUP = new IWidget.WidgetName(
			"wPopup", "POP", "rendering/PopupWidget");
	public final static IWidget.IWidgetName WIDGET_WCATEGORYPICKER = new IWidget.WidgetName(
			"wCategoryPicker",
			"CPK",
			"content/CategoryPickerWidget");

	// ---- State Variables
	private ICategoryTree m_ctr;
	private CategoryPickerWidget wCategoryPicker;
	private PopupWidget wPopup;
	private String m_sError = null;

	/**
	 * _init Inizialization function
	 * 
	 * @exception Exception
	 */
	protected void _init() throws Exception {

		wCategoryPicker = (CategoryPickerWidget) buildWidget(WIDGET_WCATEGORYPICKER);
		wCategoryPicker.addAsyncListenerForProperty(this,
				IClosableWidget.PROPERTY_DONE);
		// The picker cannot finish with nothing selected, but the root of the tree may itself be
		// chosen.
		wCategoryPicker.setProperty(
				CategoryPickerWidget.PROPERTY_ALLOW_EMPTY_SELECTION,
				Boolean.FALSE);
		wCategoryPicker.setProperty(
				CategoryPickerWidget.PROPERTY_ALLOW_ROOT_SELECTION,
				Boolean.TRUE);

		// The parent must initialize before the popup is built, because the popup content uses
		// getWorkListActionWidget(), the add button that the parent's initialization registers.
		super._init();
		wPopup = (PopupWidget) buildWidget(WIDGET_WPOPUP);
		// The popup is tied to the add button and to the picker's done button, and it shows the
		// pick-parent-category message.
		wPopup
				.setContent(
						m_ctx
								.getMessage(
										ResourceList.CATEGORY_INFO_PICK_PARENT_CATEGORY)
								.toString(), wCategoryPicker,
						getWorkListActionWidget(), (IActionWidget) wCategoryPicker
								.getSubWidget(CategoryPickerWidget.WIDGET_WDONE));
		wPopup.setProperty(PopupWidget.PROPERTY_HEIGHT, "400");
		wPopup.setProperty(PopupWidget.PROPERTY_WIDTH, "600");

		// take the container from the work list holder
		pullPropertyFromWidget(PROPERTY_CONTAINER,
				PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_CONTAINER);
	}

	protected void _onchange(String sModifiedPath) throws Exception {
		// The changed path is first resolved relative to the picker. If it is not the picker's
		// done property, it is then checked against the add button's clicked property.
		IWidget.IPropertyName prop = wCategoryPicker
				.computeRelativePath(sModifiedPath);
		if (prop.equals(IClosableWidget.PROPERTY_DONE)) {
			WorkListHolder wWorkListHolder = getWorkListHolder();
			// Both the holder and the category tree must be set; otherwise a done event adds
			// nothing.
			if (wWorkListHolder != null && m_ctr != null) {
				ArrayList alSelectedCategoriesIds = wCategoryPicker
						.getSelectedCategoriesIds();
				ArrayList alParentEntries = new ArrayList();
				// Each selected id is validated and looked up in the tree, so two selected ids
				// give two parent categories, kept in selection order.
				for (int j = 0; j < alSelectedCategoriesIds.size(); j++) {
					ICategory parentCategory = m_ctr
							.getCategory(Checks
									.checkCategoryId((String) alSelectedCategoriesIds
											.get(j)));
					alParentEntries.add(parentCategory);
				}

				// on active pane 2 the marks are cleared before adding
				if ((getPropertyAsInt(PROPERTY_ACTIVE_PANE)) == 2) {
					WorkListHolder wlh = getWorkListHolder();
					if (wlh != null) {
						IWorkEntryList workEntryList = wlh.getWorkList();
						// clear all marks of the work list
						int cSizeBefore = (workEntryList != null ? workEntryList
								.size()
								: 0);
						if (workEntryList != null)
							workEntryList.clearMarked(0, cSizeBefore);
					}
				}
				// The count falls back to 0 if it cannot be read, and the chosen parents are
				// passed along with it.
				wWorkListHolder.addNewEntries(wNbToAdd.getPropertyAsInt(
										TextBoxWidget.PROPERTY_VALUE, 0), alParentEntries);
				
			}
		} else {
			prop = wAdd.computeRelativePath(sModifiedPath);
			if (prop.equals(IActionWidget.PROPERTY_CLICKED)) {
				// Clearing before the parent's click handling keeps an earlier selection from
				// carrying over into this add.
				wCategoryPicker.clear();

				super._onchange(sModifiedPath);
				// The parent's handling sets the confirm stage. A stage of -1 lets the popup open;
				// any other stage, for example 1, suppresses it. Together the two branches cover
				// every value.
				if (wAdd
						.getPropertyAsInt(IActionWidget.PROPERTY_CONFIRM_STAGE) == -1)
					wPopup.setProperty(PopupWidget.PROPERTY_DONOT_POPUP,
							Boolean.FALSE);
				else if (wAdd
						.getPropertyAsInt(IActionWidget.PROPERTY_CONFIRM_STAGE) != -1)
					wPopup.setProperty(PopupWidget.PROPERTY_DONOT_POPUP,
							Boolean.TRUE);
			}

		}
	}

	protected void _setProperty(final IWidget.IPropertyName pn,
			final Object oValue, final IWidget.ISetPropertyFlag f)
			throws Exception {
		super._setProperty(pn, oValue, f);
		// The parent handles the property first. The container is then given to the picker and
		// kept in m_ctr, which is used to resolve the selected ids.
		if (pn.equals(PROPERTY_CONTAINER)) {
			wCategoryPicker.setProperty(
					CategoryPickerWidget.PROPERTY_CATEGORYTREE, oValue);
			m_ctr = (ICategoryTree) oValue;
		}
	}

	/**
	 * The popup is rendered in the cell where the parent draws the add button.
	 */
	protected void _render(Writer out) throws Exception {
		out.write("<table border=0 cellspacing=0 cellpadding=0>");
		out.write("<tr>");
		out.write("<td>");
		wNbToAdd.render(out, this);
		out.write("</td>");
		out.write("<td>");
		out.write("&nbsp;");
		out.write("</td>");
		out.write("<td>");
		wPopup.render(out, this);
		out.write("</td>");
		out.write("</tr>");
		out.write("</table>");

		if (m_sError != null) {
			out.write("<span refresh=true>");
			out.write(UtilBean.showError(m_ctx, m_sError));
			out.write("</span>");
			m_sError = null;
		}

	}

	protected String buildAlertMsgForInvalidWorkList() throws Exception {
		final String sRet = super.buildAlertMsgForInvalidWorkList();

		// A rejected count or missing privilege also cancels the popup, so the picker does not
		// open after an alert.
		if (sRet != null)
			wPopup.setProperty(PopupWidget.PROPERTY_CANCEL_POPUP, Boolean.TRUE);

		return sRet;
	}

	/** No action in the current widget **/
	protected void applyAction() throws Exception {
	}
}
