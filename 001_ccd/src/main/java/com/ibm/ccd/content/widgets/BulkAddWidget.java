/*
 * Lets the user add a chosen number of new entries to a work list, using a small text box that
 * holds the count (starting at 1) and an add button. During initialization both subwidgets are
 * built, clicks on the button are routed back to this widget, and the button is handed to the
 * parent worklist-action machinery before the parent initializes. Before acting,
 * buildAlertMsgForInvalidWorkList checks the count and the user's add privileges, and
 * _buildConfirmMsg may ask the user to accept losing unsaved changes. applyAction then passes the
 * count to the work list holder.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ButtonWidget;
import com.ibm.ccd.rendering.widgets.TextBoxWidget;

import java.io.Writer;

public class BulkAddWidget extends WorkListActionWidget {
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private static Logger logger = Logger.getLogger(BulkAddWidget.class
			.getName());

	// ---- Widget names
	public final static IWidget.IWidgetName WIDGET_WNBTOADD = new IWidget.WidgetName(
			"wNbToAdd", "NTA", "rendering/TextBoxWidget");
	public final static IWidget.IWidgetName WIDGET_WADD = new IWidget.WidgetName(
			"wAdd", "ADD", "rendering/ButtonWidget");

	// ---- Properties
	/** collaboration area */
	public final static IWidget.IPropertyName PROPERTY_COLLABORATION_AREA = new IWidget.PropertyName(
			"sourceCatalog");
	public final static IWidget.IPropertyName PROPERTY_WORKFLOW_STEP = new IWidget.PropertyName(
			"workflowStep");

	// ---- State Variables
	protected TextBoxWidget wNbToAdd;
	protected ButtonWidget wAdd;
	/**
	 * This is the starting count placed in the text box during initialization; later counts are
	 * read from the text box, not from this field.
	 */
	protected int m_nbToAdd = 1;

	/**
	 * _init Inizialization function
	 * 
	 * @exception Exception
	 */
	protected void _init() throws Exception {
		wNbToAdd = (TextBoxWidget) buildWidget(WIDGET_WNBTOADD);
		wNbToAdd.setProperty(TextBoxWidget.PROPERTY_SIZE, 4);
		wNbToAdd.setProperty(TextBoxWidget.PROPERTY_TEXTBOX_OR_TEXTAREA,
				-1);
		wNbToAdd.setProperty(TextBoxWidget.PROPERTY_VALUE, m_nbToAdd);

		wAdd = (ButtonWidget) buildWidget(WIDGET_WADD);
		wAdd.setProperty(ButtonWidget.PROPERTY_LABEL, m_ctx
				.getMessage(ResourceList.WIDGETS_INFO_ADD_LABEL));
		wAdd.setProperty(ButtonWidget.PROPERTY_TOOLTIP, m_ctx
				.getMessage(ResourceList.WIDGETS_INFO_ADD_ITEMS));
		wAdd.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "A");
		wAdd.setProperty(ButtonWidget.PROPERTY_FONTSIZE, "8pt");
		// Changes to the button's clicked property are reported to this widget asynchronously.
		wAdd.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

		setWorkListActionWidget(wAdd);

		super._init();
	}

	/**
	 * method setProperty for widget
	 */
	protected void _setProperty(final IWidget.IPropertyName pn,
			final Object oValue, final IWidget.ISetPropertyFlag f)
			throws Exception {
		// Enabling or disabling applies to both the count box and the button; every other property
		// goes to the parent.
		if (pn.equals(PROPERTY_ENABLED)) {
			wAdd.setProperty(PROPERTY_ENABLED, oValue);
			wNbToAdd.setProperty(PROPERTY_ENABLED, oValue);
		} else {
			super._setProperty(pn, oValue, f);
		}
	}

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
		wAdd.render(out, this);
		out.write("</td>");
		out.write("</tr>");
		out.write("</table>");
	}

	protected String buildAlertMsgForInvalidWorkList() throws Exception {
		// Any value below zero, including the -1 fallback, is rejected. Zero passes this check.
		if (wNbToAdd.getPropertyAsInt(TextBoxWidget.PROPERTY_VALUE, -1) < 0)
			return m_ctx
					.getMessage(ResourceList.CATALOG_INFO_SPECIFY_POSITIVE_NUMBER);

		// The upper bound comes from the worklist_initial_size_limit setting, with 5000 as the
		// fallback. A configured value under 1 is also replaced by 5000, so a setting of 0 gives a
		// limit of 5000, and a count of 5001 is then rejected.
		int limit = StringUtils.checkInt(Configuration
				.getValue("worklist_initial_size_limit"), 5000);
		if (limit < 1)
			limit = 5000;
		if (wNbToAdd.getPropertyAsInt(TextBoxWidget.PROPERTY_VALUE, -1) > limit)
			return m_ctx
					.getMessage(ResourceList.CATALOG_INFO_SPECIFY_NUMBER_LESS_THAN, new Object[] { String
							.valueOf(limit) });

		WorkListHolder wWorkListHolder = getWorkListHolder();
		if (wWorkListHolder != null) {
			final IContainer container = wWorkListHolder.getContainer();
			// The privilege error is returned only when the container is neither a collaboration
			// area nor a lookup table, the user lacks catalog add-items access on its object
			// group, and adding is not allowed for the actionable entries. Having either
			// permission is enough.
			if (!container.isCollaborationArea()
					&& !container.isLookupTable()
					&& !m_ctx
							.getSecurityContext()
							.hasAccess(
									ObjectActionInfo.Catalog__add_items,
									container
											.getObjectGroupId())
					&& !wWorkListHolder
							.isActionAllowedForActionableEntries(ObjectActionInfo.SelectionMembers__add_items))
				return m_ctx
						.getMessage(ResourceList.CATALOG_INFO_INSUFFICIENT_PRIVILEGES_TO_ADD_ITEMS);
		}

		// Null means the request is valid and no alert is shown.
		return null;
	}

	protected String _buildConfirmMsg() throws Exception {
		// A confirmation is asked for only when paging requires saving first, and only if
		// summarizeCounts returns text. That summary is followed by the save-or-lose prompt;
		// otherwise null means no confirmation.
		String sConfirm = WorkListHolder.MUST_SAVE_BEFORE_PAGING ? summarizeCounts(m_ctx)
				: null;
		return null != sConfirm ? sConfirm
				+ m_ctx.getMessage(ResourceList.CATALOG_INFO_SAVE_CHANGES_OR_LOSE_THEM_CONTINUE)
				: null;
	}

	/** Adds the requested number of new entries to the worklist **/
	protected void applyAction() throws Exception {
		WorkListHolder wWorkListHolder = getWorkListHolder();
		if (wWorkListHolder != null) {
			// An unreadable count falls back to 0. Without a holder, nothing is added.
			wWorkListHolder.addNewEntries(wNbToAdd.getPropertyAsInt(
					TextBoxWidget.PROPERTY_VALUE, 0));
		}

	}

}
