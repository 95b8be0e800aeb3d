/*
 * Lists every entry in a WorkListHolder's work list as table rows of index, marked flag and state,
 * with a refresh button underneath. Setup follows the same pattern as the single-entry viewer.
 * _init builds the button, listens for its clicks and clears the holder, and _setProperty stores a
 * holder and registers this widget as its sync listener. On each render the holder's
 * PROPERTY_WINDOW map is read, and rows whose index falls inside that window are tinted
 * differently. Clicks on the button, and changes reported at the holder's path, invalidate the
 * widget so the table is redrawn.
 */
package com.ibm.ccd.content.widgets.test;

import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.widgets.WorkListHolder;
import com.ibm.ccd.element.interfaces.IWorkEntry;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.TextButtonWidget;

import java.io.Writer;
import java.util.HashMap;

/**
 * Show what is in the work list
 * 
 */
public class WorkListHolderViewer extends AbstractWidget {

	private static Logger logger = Logger.getLogger(WorkListHolderViewer.class.getName());

	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	public static final IWidget.IPropertyName PROPERTY_WORKLIST_HOLDER = 
		new IWidget.PropertyName("workListHolder");

	TextButtonWidget wRefreshButton = null;
	WorkListHolder m_wWorkListHolder = null;

	static public final IWidget.IWidgetName WIDGET_REFRESHBUTTON = 
		new IWidget.WidgetName("wRefreshButton", "RFB", "rendering/TextButtonWidget");

	protected void _init() throws Exception {
		wRefreshButton = (TextButtonWidget)buildWidget(WIDGET_REFRESHBUTTON);
		wRefreshButton.setProperty(TextButtonWidget.PROPERTY_LABEL, m_ctx
				.getMessage(ResourceList.WIDGETS_INFO_REFRESH).toString());
		wRefreshButton.addAsyncListenerForProperty(this,
				IActionWidget.PROPERTY_CLICKED);

		// Clearing the holder first makes _render write nothing until a holder is set.
		setProperty(PROPERTY_WORKLIST_HOLDER, null);
	}

	protected void _setProperty(IWidget.IPropertyName pn, Object oValue,
			IWidget.ISetPropertyFlag f) throws Exception {

		// Any other property name is passed over without effect.
		if (pn.equals(PROPERTY_WORKLIST_HOLDER)) {
			m_wWorkListHolder = (WorkListHolder)oValue;
			if (m_wWorkListHolder != null)
				m_wWorkListHolder.addSyncListener(this);
		}
	}

	protected void _onchange(String sModifiedPath) {

		// The path is resolved relative to the refresh button to detect its clicked property.
		IWidget.IPropertyName pn = wRefreshButton.computeRelativePath(sModifiedPath);

		if (pn.equals(IActionWidget.PROPERTY_CLICKED)) {
			invalidate();
		}
		else if (m_wWorkListHolder.getWidgetPath().equals(sModifiedPath)) {
			// A changed path equal to the holder's widget path means the holder itself changed.
			invalidate();
		}
	}

	/**
	 * @see com.ibm.ccd.rendering.interfaces.IWidget#render(java.io.Writer, com.ibm.ccd.rendering.interfaces.IWidget)
	 */
	protected void _render(Writer out) throws Exception {

		// Without a holder no markup is written at all.
		if (m_wWorkListHolder == null)
			return;

		// The list is fetched once per render. A null or empty list produces only the heading and
		// button rows.
		IWorkEntryList workList = m_wWorkListHolder.getWorkList();

		//------------------------------------------------------------------
		// draw the table structure
		//------------------------------------------------------------------
		out.write("<table cellpadding=1 cellspacing=1 bgcolor=\"#000000\">");

		//------------------------------------------------------------------
		// draw the heading
		//------------------------------------------------------------------
		out.write("<tr bgcolor=\"#bbbbbb\">");
		out.write("<td width=60>"
				+ "<b>" + m_ctx.getMessage(ResourceList.WIDGETS_INFO_INDEX).toString() + "</b>"
				+ "</td>");
		out.write("<td width=60>"
				+ "<b>" + m_ctx.getMessage(ResourceList.WIDGETS_INFO_MARKED).toString() + "</b>"
				+ "</td>");
		out.write("<td width=60>"
				+ "<b>" + m_ctx.getMessage(ResourceList.WIDGETS_INFO_STATE).toString() + "</b>"
				+ "</td>");
		out.write("</tr>");


		//------------------------------------------------------------------
		// draw the entries
		//------------------------------------------------------------------
		if(null!=workList&&workList.size()>0)
		{
			// The window map is read only when the list has entries. Key "0" holds the start and
			// key "1" the end, each converted with extractInt.
			HashMap hm = (HashMap)m_wWorkListHolder.getProperty(WorkListHolder.PROPERTY_WINDOW);
			int iStart = extractInt(hm.get("0"));
			int iEnd   = extractInt(hm.get("1"));

			for(int i = 0; i<workList.size(); i++)
			{
				IWorkEntry workEntry = workList.get(i);
				// The window is half-open. For example, with start 0 and end 2 on a three-entry
				// list, rows 0 and 1 are tinted and row 2 is not.
				boolean bInWindow = (i>=iStart && i<iEnd);

				// start the table row, highlighting entries inside the window
				out.write("<tr bgColor=\"" + (bInWindow?"#ddddf2":"#dddddd") + "\">");

				// The index column shows the position i in the list, counted from 0.
				out.write("<td width=60>");out.write(""+i);out.write("</td>");
				out.write("<td width=60>");out.write(""+workEntry.isMarked());out.write("</td>");
				// The state column prints the state's db field.
				out.write("<td width=60>");out.write(workEntry.getState().db);out.write("</td>");

				// complete the row
				out.write("</tr>");
			}
		}
		//------------------------------------------------------------------
		// draw the buttons
		// ------------------------------------------------------------------
		out.write("</td>");
		out.write("</tr>");
		out.write("<tr bgcolor=\"#bbbbbb\">");
		// colspan=3 matches the three heading columns, so the button is centred across the table.
		out.write("<td colspan=3 align=center>");
		wRefreshButton.render(out, this);
		out.write("</td>");
		out.write("</tr>");

		//------------------------------------------------------------------
		// complete the table
		//------------------------------------------------------------------
		out.write("</table>");
	}
}
