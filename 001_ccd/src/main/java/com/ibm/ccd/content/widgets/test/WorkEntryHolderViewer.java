/*
 * Shows the single work entry held by a WorkEntryHolder as an HTML table with columns for marked
 * flag, state and entry text, followed by a refresh button. _init builds the button, listens
 * asynchronously for its clicks and clears the holder property. A holder set later through
 * _setProperty is stored, and this widget registers as its sync listener. _onchange invalidates
 * the widget either on a button click or when the changed path is the holder's own, so the next
 * render redraws the current entry.
 */
package com.ibm.ccd.content.widgets.test;

import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.widgets.WorkEntryHolder;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IWorkEntry;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.TextButtonWidget;

import java.io.Writer;

/**
 * This view shows the state of the work entry in a work entry holder.
 */
public class WorkEntryHolderViewer extends AbstractWidget {

	private static Logger logger = Logger.getLogger(WorkEntryHolderViewer.class
			.getName());

	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	public static final IWidget.IPropertyName PROPERTY_WORKENTRY_HOLDER = new IWidget.PropertyName(
	"workEntryHolder");

	/**
	 * Both fields are package-visible. The button is created in _init, and the holder is assigned
	 * only through _setProperty.
	 */
	TextButtonWidget wRefreshButton = null;
	WorkEntryHolder m_wWorkEntryHolder = null;

	static public final IWidget.IWidgetName WIDGET_REFRESHBUTTON = new IWidget.WidgetName(
	"wRefreshButton", "RFB", "rendering/TextButtonWidget");

	protected void _init() throws Exception {
		wRefreshButton = (TextButtonWidget)buildWidget(WIDGET_REFRESHBUTTON);
		wRefreshButton.setProperty(TextButtonWidget.PROPERTY_LABEL, m_ctx
				.getMessage(ResourceList.WIDGETS_INFO_REFRESH).toString());
		wRefreshButton.addAsyncListenerForProperty(this,
				IActionWidget.PROPERTY_CLICKED);


		// Starting with no holder means _render writes nothing until a caller supplies one.
		setProperty(PROPERTY_WORKENTRY_HOLDER, null);
	}

	protected void _setProperty(IWidget.IPropertyName pn, Object oValue,
			IWidget.ISetPropertyFlag f) throws Exception {

		// Property names other than the holder are passed over without effect.
		if (pn.equals(PROPERTY_WORKENTRY_HOLDER)) {
			m_wWorkEntryHolder = (WorkEntryHolder)oValue;
			if (m_wWorkEntryHolder != null)
				m_wWorkEntryHolder.addSyncListener(this);
		}
	}

	protected void _onchange(String sModifiedPath) {

		// The changed path is resolved relative to the refresh button and compared with
		// PROPERTY_CLICKED to tell a click apart from other changes.
		IWidget.IPropertyName pn = wRefreshButton.computeRelativePath(sModifiedPath);

		if (pn.equals(IActionWidget.PROPERTY_CLICKED)) {
			invalidate();
		}
		else if (m_wWorkEntryHolder.getWidgetPath().equals(sModifiedPath)) {
			// A changed path equal to the holder's widget path means the holder itself reported a
			// change.
			invalidate();
		}
	}

	/**
	 * @see com.ibm.ccd.rendering.interfaces.IWidget#render(java.io.Writer, com.ibm.ccd.rendering.interfaces.IWidget)
	 */
	protected void _render(Writer out) throws Exception {

		// Without a holder no markup is written at all, not even the empty table.
		if (m_wWorkEntryHolder == null)
			return;

		/*
		 * draw the table structure
		 */
		out.write("<table cellpadding=1 cellspacing=1 bgcolor=\"#000000\">");

		/*
		 * draw the heading
		 */
		out.write("<tr bgcolor=\"#bbbbbb\">");
		out.write("<td width=60>"
				+ "<b>" + m_ctx.getMessage(ResourceList.WIDGETS_INFO_MARKED).toString() + "</b>"
				+ "</td>");
		out.write("<td width=60>"
				+ "<b>" + m_ctx.getMessage(ResourceList.WIDGETS_INFO_STATE).toString() + "</b>"
				+ "</td>");
		out.write("<td width=400>"
				+ "<b>" + m_ctx.getMessage(ResourceList.WIDGETS_INFO_ENTRY).toString() + "</b>"
				+ "</td>");

		out.write("</tr>");

		/*
		 * Draw the single item
		 */
		IWorkEntry workEntry = (IWorkEntry) m_wWorkEntryHolder.getProperty(WorkEntryHolder.PROPERTY_WORKENTRY);
		// The data row is written only when there is an entry. Otherwise the table holds just the
		// heading and the button row.
		if(null!=workEntry&&workEntry.getEntry()!=null)
		{
			IEntry entry = workEntry.getEntry();	
			// Newlines in the entry's text become <br>, so multi-line text keeps its line breaks
			// in HTML.
			String sEntry = StringUtils.replaceString(entry.toString(), "\n", "<br>");	
			out.write("<tr bgcolor=\"#dddddd\">");
			out.write("<td width=60>");out.write(""+workEntry.isMarked());out.write("</td>");
			// The state column prints the state's db field.
			out.write("<td width=60>");out.write(workEntry.getState().db);out.write("</td>");
			out.write("<td width=800>");
			out.write("<div style='height=100; overflow:auto'>");
			out.write(sEntry);    	
			out.write("</div>");
			out.write("</td>");
			out.write("</tr>");
		}

		/*
		 * Draw the buttons
		 */
		out.write("<tr bgcolor=\"#bbbbbb\">");
		// colspan=3 spans the three heading columns, so the button row stretches across the whole
		// table.
		out.write("<td colspan=3 align=center>");
		wRefreshButton.render(out, this);
		out.write("</td>");
		out.write("</tr>");

		/*
		 * complete the table
		 */
		out.write("</table>");
	}
}
