/*
 * Draws a row of clickable tabs as nested HTML tables, followed by hidden form inputs and, at most
 * once per render, an alert or confirm script. _init stores default properties. _setProperty
 * copies the five colour properties into fields and invalidates the widget. _render writes a
 * spacer, then the tab row through writeTableForTabs, then the hidden inputs. writeTableForTabs
 * asks three helpers for the cells of each tab, and the helpers read the colour fields, which stay
 * null until the matching properties have been set. Clicking an unselected tab writes its index
 * into the hidden selected-index input and submits the form, so the new selection comes back on
 * the next request.
 */
package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;

import java.io.Writer;
import java.util.HashMap;

public class TabbedPaneWidget extends AbstractWidget implements IActionWidget {

	// class metadata
	public static final java.lang.String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	private static Logger logger = Logger.getLogger(TabbedPaneWidget.class.getName());

	// used as property names
	public static final IWidget.IPropertyName PROPERTY_SELECTED_PANE_INDEX = new IWidget.PropertyName("selectedPaneIndex");
	/**
	 * Pane index that the confirm script writes into the selected-index input when the user
	 * accepts the dialog.
	 */
	public static final IWidget.IPropertyName PROPERTY_ONCONFIRM_PANE_INDEX = new IWidget.PropertyName("onConfirmPaneIndex");
	public static final IWidget.IPropertyName PROPERTY_WIDTH = new IWidget.PropertyName("width");
	public static final IWidget.IPropertyName PROPERTY_HEIGHT = new IWidget.PropertyName("height");
	/**
	 * Expected to be a HashMap keyed by the decimal string of each tab index ("0", "1", ...). The
	 * tab count is the map's size, so keys must run from 0 without gaps, or a title lookup returns
	 * null.
	 */
	public static final IWidget.IPropertyName PROPERTY_PANES_TITLES = new IWidget.PropertyName("panesTitles");
	/**
	 * Keyed the same way as the titles. A missing entry just means that tab gets no keyboard
	 * shortcut.
	 */
	public static final IWidget.IPropertyName PROPERTY_PANES_ACCESSKEYS = new IWidget.PropertyName("panesAccessKeys");
	public static final IWidget.IPropertyName PROPERTY_UNSELECTEDPANECOLOR = new IWidget.PropertyName("unselectedPaneColor");
	public static final IWidget.IPropertyName PROPERTY_SELECTEDPANECOLOR = new IWidget.PropertyName("selectedPaneColor");
	public static final IWidget.IPropertyName PROPERTY_UNSELECTEDSECONDARYCOLOR = new IWidget.PropertyName("unselectedSecondaryColor");
	public static final IWidget.IPropertyName PROPERTY_SELECTEDSECONDARYCOLOR = new IWidget.PropertyName("selectedSecondaryColor");
	public static final IWidget.IPropertyName PROPERTY_BORDERCOLOR = new IWidget.PropertyName("borderColor");

	/**
	 * Height of the tab strip. For the selected first cap it is the 5px corner image plus an 18px
	 * spacer; for an unselected cap it is 5 + 17 + a 1px border row.
	 */
	private static final int TABHEIGHT = 23;
	/**
	 * Colour of the 1px highlight line drawn just inside the border of a selected tab.
	 */
	private static final String WHITE = "#ffffff";

	// instance variables
	private int m_selectedIndex = -1;
	/**
	 * Cached by _setProperty so the drawing helpers can read the colours directly instead of doing
	 * a property lookup for each cell.
	 */
	private String m_sUnselectedPaneColor;
	private String m_sSelectedPaneColor;
	private String m_sUnselectedSecondaryColor;
	private String m_sSelectedSecondaryColor;
	private String m_sBorderColor;

	public int getOnConfirmPaneIndex() {
		return super.getPropertyAsInt(PROPERTY_ONCONFIRM_PANE_INDEX);
	} // end getOnConfirmPaneIndex method

	public int getSelectedIndex() {
		return super.getPropertyAsInt(PROPERTY_SELECTED_PANE_INDEX);
	} // end getSelectedIndex method

	/* (non-Javadoc)
	 * @see com.ibm.ccd.rendering.widgets.AbstractWidget#_init()
	 */
	protected void _init() throws Exception {

		// Selects the first tab by default; the index is stored as a string and read back with
		// getPropertyAsInt.
		this.setProperty(PROPERTY_SELECTED_PANE_INDEX, "0");
		this.setProperty(PROPERTY_HEIGHT, "100%");
		this.setProperty(PROPERTY_WIDTH, "100%");
		// Each instance gets its own empty maps for the caller to fill. While they stay empty, the
		// tab row is an empty table row.
		this.setProperty(PROPERTY_PANES_TITLES, new HashMap());
		this.setProperty(PROPERTY_PANES_ACCESSKEYS, new HashMap());
		setProperty(PROPERTY_UNSELECTEDPANECOLOR, "#a4a4a4");
		setProperty(PROPERTY_SELECTEDPANECOLOR, "#c4c4c4");
		setProperty(PROPERTY_UNSELECTEDSECONDARYCOLOR, "#747474");
		setProperty(PROPERTY_SELECTEDSECONDARYCOLOR, "#949494");
		setProperty(PROPERTY_BORDERCOLOR, "#444444");
		this.setProperty(IActionWidget.PROPERTY_ALERT, "");
		this.setProperty(IActionWidget.PROPERTY_CONFIRM, "");
		// No confirmation pending: confirmed is false and the stage is -1, the same value the
		// rejected-confirm script writes back.
		this.setProperty(IActionWidget.PROPERTY_CONFIRMED, false);
		this.setProperty(IActionWidget.PROPERTY_CONFIRM_STAGE, -1);
		this.setProperty(PROPERTY_ONCONFIRM_PANE_INDEX, "0");

	} //end _init method

	/* (non-Javadoc)
	 * @see com.ibm.ccd.rendering.widgets.AbstractWidget#_setProperty(com.ibm.ccd.rendering.interfaces.IWidget.IPropertyName, java.lang.Object, com.ibm.ccd.rendering.interfaces.IWidget.ISetPropertyFlag)
	 */
	protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f) throws Exception {

		// Only the five colour properties are cached. Any other name only reaches invalidate()
		// below.
		if (pn.equals(PROPERTY_UNSELECTEDPANECOLOR)) {
			m_sUnselectedPaneColor = extractString(oValue);
		} else if (pn.equals(PROPERTY_SELECTEDPANECOLOR)) {
			m_sSelectedPaneColor = extractString(oValue);
		} else if (pn.equals(PROPERTY_UNSELECTEDSECONDARYCOLOR)) {
			m_sUnselectedSecondaryColor = extractString(oValue);
		} else if (pn.equals(PROPERTY_SELECTEDSECONDARYCOLOR)) {
			m_sSelectedSecondaryColor = extractString(oValue);
		} else if (pn.equals(PROPERTY_BORDERCOLOR)) {
			m_sBorderColor = extractString(oValue);
		}

		// Runs for every property, colour or not, so any change marks the widget for re-rendering.
		invalidate();

	} // end _setProperty method

	/* (non-Javadoc)
	 * @see com.ibm.ccd.rendering.widgets.AbstractWidget#_render(java.io.Writer)
	 */
	protected void _render(Writer out) throws Exception {

		// start
		out.write("<table width=\"" + this.getPropertyAsString(PROPERTY_WIDTH) + "\" cellpadding=0 cellspacing=0 border=0>");
		// One 3px-high, 1px-wide transparent cell that puts a gap above the tab row.
		out.write("<tr>");
		writeTDWidthSpacer(out, 3, 1, "", 1, 1);
		out.write("</tr>");
		out.write("</table>");

		// write the TABS as a table
		this.writeTableForTabs(out);

		// extra invisible attributes
		out.write("<input type=hidden name='" + super.computeAbsolutePath(PROPERTY_SELECTED_PANE_INDEX) + "' value='" + this.getPropertyAsInt(PROPERTY_SELECTED_PANE_INDEX) + "'>");
		// Always written as false. Only the confirm script switches it to true, and only when the
		// user accepts.
		out.write("<input type=hidden name='" + super.computeAbsolutePath(IActionWidget.PROPERTY_CONFIRMED) + "' value='false'>");
		out.write("<input type=hidden ");
		// The current confirm stage is echoed back, so it survives the round trip unless the
		// rejected-confirm script resets it to -1.
		out.write(" name='" + super.computeAbsolutePath(IActionWidget.PROPERTY_CONFIRM_STAGE) + "' value='" + this.getPropertyAsInt(IActionWidget.PROPERTY_CONFIRM_STAGE) + "'>");

		// write alert if it's the case
		String sAlert = this.getPropertyAsString(IActionWidget.PROPERTY_ALERT);
		String sConfirm = this.getPropertyAsString(IActionWidget.PROPERTY_CONFIRM);
		// An alert takes priority. A pending confirm is not cleared in that case and is shown on a
		// later render. Each message is cleared right after it is written, so it appears only
		// once.
		if (!sAlert.equals("")) {
			out.write("<script>\n");
			out.write("alert('" + StringUtils.escapeForJS(sAlert) + "');");
			out.write("</script>\n");
			this.setProperty(IActionWidget.PROPERTY_ALERT, "");
		} else if (!sConfirm.equals("")) {
			// write confirmation dialog asynchronously
			out.write("<script>\n");

			// the whole script is escaped again below since it is passed to delayedEval as a JS string
			String sRes = "var res = confirm(\"" + StringUtils.escapeForJS(sConfirm) + "\");\n";
			sRes += "if(res) {\n";
			sRes += "    getElement(\"" + super.computeAbsolutePath(IActionWidget.PROPERTY_CONFIRMED) + "\").value = \"true\" ;\n";
			// On accept, the selected-pane input is changed to the onConfirm index before
			// submitting, so the server switches to that tab.
			sRes += "    getElement(\"" + super.computeAbsolutePath(PROPERTY_SELECTED_PANE_INDEX) + "\").value = \"" + this.getOnConfirmPaneIndex() + "\" ;\n";
			sRes += "    submitForm();\n";
			sRes += "}";
			sRes += "else {\n";
			sRes += "    getElement(\"" + super.computeAbsolutePath(IActionWidget.PROPERTY_CONFIRMED) + "\").value = \"false\" ;\n";
			// On reject, nothing is submitted. The stage input is reset to -1 and confirmed stays
			// false.
			sRes += "    getElement(\"" + super.computeAbsolutePath(IActionWidget.PROPERTY_CONFIRM_STAGE) + "\").value = -1 ;\n";
			sRes += "}\n";
			out.write("delayedEval('" + StringUtils.escapeForJS(sRes) + "');");
			out.write("</script>\n");
			this.setProperty(IActionWidget.PROPERTY_CONFIRM, "");
		}

	} // end _render method

	/**
	 * For each index i from 0 to size-1 it writes a left piece, then the title cell, and after the
	 * last tab the right cap. Example with 3 tabs and index 1 selected: unselected first cap,
	 * title 0, the selected branch of writeTDLeftOfTab(1), title 1, the previous-selected branch
	 * of writeTDLeftOfTab(2), title 2, unselected right cap.
	 */
	private void writeTableForTabs(Writer out) throws Exception {

		HashMap hmPanesTitles = (HashMap) this.getProperty(PROPERTY_PANES_TITLES);
		int iSelectedPane = this.getPropertyAsInt(PROPERTY_SELECTED_PANE_INDEX);

		// one big table for all TABs - its height is 23
		out.write("<table width=\"100%\" cellpadding=0 border=0 cellspacing=0 height=\"" + TabbedPaneWidget.TABHEIGHT + "\">");
		out.write("<tr>");
		for (int i = 0; i < hmPanesTitles.size(); i++) {
			// If the stored index is outside 0..size-1, no tab is drawn as selected.
			boolean bSelected = i == iSelectedPane;
			if (i == 0) {
				this.writeTDLeftOfFirstTab(out, bSelected);
			} else {
				this.writeTDLeftOfTab(out, i);
			}
			this.writeTDForTabTitle(out, i);
			// With a single tab, that tab gets both the first cap and the last cap.
			if (i == hmPanesTitles.size() - 1) {
				this.writeTDRightOfLastTab(out, bSelected);
			}
		}
		out.write("</tr>");
		out.write("</table>");

	} // end writeTableForTabs method

	/**
	 * The selected cap has no bottom border row, so the selected tab runs straight into the pane
	 * below. The unselected cap ends with a 1px border row spanning its three columns.
	 */
	private void writeTDLeftOfFirstTab(Writer out, boolean bSelected) throws Exception {

		if (bSelected) {
			// first selected
			out.write("<td width=5 valign=''>");
			out.write("<table border=0 width=5 cellspacing=0 cellpadding=0 height=" + TabbedPaneWidget.TABHEIGHT + ">");
			out.write("<tr>");
			this.writeTDWidthImg(out, 5, 5, "", 3, 1, "/images/rendering/tab_first_selected_topleft.gif");
			out.write("</tr>");
			out.write("<tr>");
			this.writeTDWidthSpacer(out, 18, 1, m_sBorderColor, 1, 1);
			this.writeTDWidthSpacer(out, 18, 1, WHITE, 1, 1);
			this.writeTDWidthSpacer(out, 18, 3, m_sSelectedPaneColor, 1, 1);
			out.write("</tr>");
			out.write("</table>");
			out.write("</td>");
		} else {
			// first unselected
			out.write("<td width=5 valign=''>");
			out.write("<table border=0 width=5 cellspacing=0 cellpadding=0 height=" + TabbedPaneWidget.TABHEIGHT + ">");
			out.write("<tr>");
			this.writeTDWidthImg(out, 5, 5, "", 3, 1, "/images/rendering/tab_first_unselected_topleft.gif");
			out.write("</tr>");
			out.write("<tr>");
			this.writeTDWidthSpacer(out, 17, 1, m_sBorderColor, 1, 1);
			this.writeTDWidthSpacer(out, 17, 1, WHITE, 1, 1);
			this.writeTDWidthSpacer(out, 17, 3, m_sUnselectedPaneColor, 1, 1);
			out.write("</tr>");
			out.write("<tr>");
			this.writeTDWidthSpacer(out, 1, 5, m_sBorderColor, 3, 1);
			out.write("</tr>");
			out.write("</table>");
			out.write("</td>");
		}

	} // end writeTDLeftOfFirstTab

	/**
	 * Draws the 6px divider between tab i-1 and tab i. The branch depends on whether the tab on
	 * the left, the tab on the right, or neither is selected, because each case needs a different
	 * corner image and colour strips.
	 */
	private void writeTDLeftOfTab(Writer out, int i) throws Exception {

		int iSelectedPane = this.getPropertyAsInt(PROPERTY_SELECTED_PANE_INDEX);
		if (iSelectedPane == i - 1) {
			// previous tab is the selected one
			out.write("<td width=6 valign=''>");
			out.write("<table border=0 width=6 cellspacing=0 cellpadding=0 height=" + TabbedPaneWidget.TABHEIGHT + ">");
			out.write("<tr>");
			this.writeTDWidthImg(out, 5, 6, "", 4, 1, "/images/rendering/tab_selected_unselected.gif");
			out.write("</tr>");
			out.write("<tr>");
			// Rowspan 2 stretches these strips over the bottom row, so no border line appears
			// under the selected neighbour's side.
			this.writeTDWidthSpacer(out, 18, 3, m_sSelectedPaneColor, 1, 2);
			this.writeTDWidthSpacer(out, 18, 1, m_sSelectedSecondaryColor, 1, 2);
			this.writeTDWidthSpacer(out, 18, 1, m_sBorderColor, 1, 2);
			this.writeTDWidthSpacer(out, 17, 1, m_sUnselectedSecondaryColor, 1, 1);
			out.write("</tr>");
			out.write("<tr>");
			this.writeTDWidthSpacer(out, 1, 1, m_sBorderColor, 1, 1);
			out.write("</tr>");
			out.write("</table>");
			out.write("</td>");
		} else if (iSelectedPane == i) {
			// selected tab
			out.write("<td width=6 valign=''>");
			out.write("<table border=0 width=6 cellspacing=0 cellpadding=0 height=" + TabbedPaneWidget.TABHEIGHT + ">");
			out.write("<tr>");
			this.writeTDWidthImg(out, 5, 6, "", 4, 1, "/images/rendering/tab_unselected_selected.gif");
			out.write("</tr>");
			out.write("<tr>");
			this.writeTDWidthSpacer(out, 17, 1, m_sUnselectedPaneColor, 1, 1);
			this.writeTDWidthSpacer(out, 18, 1, m_sBorderColor, 1, 2);
			this.writeTDWidthSpacer(out, 18, 1, WHITE, 1, 2);
			this.writeTDWidthSpacer(out, 18, 3, m_sSelectedPaneColor, 1, 2);
			out.write("</tr>");
			out.write("<tr>");
			this.writeTDWidthSpacer(out, 1, 1, m_sBorderColor, 1, 1);
			out.write("</tr>");
			out.write("</table>");
			out.write("</td>");
		} else {
			// general tab
			out.write("<td width=6 valign=''>");
			out.write("<table border=0 width=6 cellspacing=0 cellpadding=0 height=" + TabbedPaneWidget.TABHEIGHT + ">");
			out.write("<tr>");
			this.writeTDWidthImg(out, 5, 6, "", 4, 1, "/images/rendering/tab_unselected_unselected.gif");
			out.write("</tr>");
			out.write("<tr>");
			this.writeTDWidthSpacer(out, 17, 3, m_sUnselectedPaneColor, 1, 1);
			this.writeTDWidthSpacer(out, 17, 1, m_sBorderColor, 1, 1);
			this.writeTDWidthSpacer(out, 17, 1, WHITE, 1, 1);
			this.writeTDWidthSpacer(out, 17, 1, m_sSelectedPaneColor, 1, 1);
			out.write("</tr>");
			out.write("<tr>");
			this.writeTDWidthSpacer(out, 1, 1, m_sBorderColor, 4, 1);
			out.write("</tr>");
			out.write("</table>");
			out.write("</td>");
		}

	} // end writeTDLeftOfTab method

	/**
	 * Mirror image of the first-tab cap: selected tabs get no bottom border row, and unselected
	 * ones get a 1px border row spanning three columns.
	 */
	private void writeTDRightOfLastTab(Writer out, boolean bSelected) throws Exception {

		if (bSelected) {
			// last selected
			out.write("<td width=5 height=" + TabbedPaneWidget.TABHEIGHT + ">");
			out.write("<table border=0 width=5 cellspacing=0 cellpadding=0 height=\"" + TabbedPaneWidget.TABHEIGHT + "\">");
			out.write("<tr>");
			this.writeTDWidthImg(out, 5, 5, "", 3, 1, "/images/rendering/tab_last_selected_topright.gif");
			out.write("</tr>");
			out.write("<tr>");
			this.writeTDWidthSpacer(out, 18, 3, m_sSelectedPaneColor, 1, 1);
			this.writeTDWidthSpacer(out, 18, 1, m_sUnselectedSecondaryColor, 1, 1);
			this.writeTDWidthSpacer(out, 18, 1, m_sBorderColor, 1, 1);
			out.write("</tr>");
			out.write("</table>");
			out.write("</td>");
		} else {
			// last unselected
			out.write("<td width=5 valign=''>");
			out.write("<table border=0 width=5 cellspacing=0 cellpadding=0 height=\"" + TabbedPaneWidget.TABHEIGHT + "\">");
			out.write("<tr>");
			this.writeTDWidthImg(out, 5, 5, "", 3, 1, "/images/rendering/tab_last_unselected_topright.gif");
			out.write("</tr>");
			out.write("<tr>");
			this.writeTDWidthSpacer(out, 17, 3, m_sUnselectedPaneColor, 1, 1);
			this.writeTDWidthSpacer(out, 17, 1, m_sSelectedSecondaryColor, 1, 1);
			this.writeTDWidthSpacer(out, 17, 1, m_sBorderColor, 1, 1);
			out.write("</tr>");
			out.write("<tr>");
			this.writeTDWidthSpacer(out, 1, 1, m_sBorderColor, 3, 1);
			out.write("</tr>");
			out.write("</table>");
			out.write("</td>");
		}

	} // end writeTDRightOfLastTab method

	private void writeTDForTabTitle(Writer out, int i) throws Exception {

		HashMap hmPanesTitles = (HashMap) this.getProperty(PROPERTY_PANES_TITLES);
		// Integer division splits the width evenly and drops the remainder, e.g. 3 tabs give
		// "33%". This is only reached when the map has at least one entry, since the loop in
		// writeTableForTabs skips an empty map.
		String sTabWidth = (100 / hmPanesTitles.size()) + "%";
		HashMap hmPanesAccessKeys = (HashMap) this.getProperty(PROPERTY_PANES_ACCESSKEYS);
		boolean bSelected = i == this.getPropertyAsInt(PROPERTY_SELECTED_PANE_INDEX);

		out.write("<td style=\"font-size:8pt\" width=\"" + sTabWidth + "\" height=" + TabbedPaneWidget.TABHEIGHT + ">");
		out.write("<table width=100% border=0 cellspacing=0 cellpadding=0 height=" + TabbedPaneWidget.TABHEIGHT + ">");
		// In the top five 1px rows, a selected tab shows border, white, then pane colour. An
		// unselected tab leaves the first two rows blank, so it looks shorter than the selected
		// one.
		out.write("<tr><td bgcolor=\"" + (bSelected ? m_sBorderColor : "") + "\"></td></tr>");
		out.write("<tr><td bgcolor=\"" + (bSelected ? WHITE : "") + "\"></td></tr>");
		out.write("<tr><td bgcolor=\"" + (bSelected ? m_sSelectedPaneColor : m_sBorderColor) + "\"></td></tr>");
		out.write("<tr><td bgcolor=\"" + (bSelected ? m_sSelectedPaneColor : WHITE) + "\"></td></tr>");
		out.write("<tr><td bgcolor=\"" + (bSelected ? m_sSelectedPaneColor : m_sUnselectedPaneColor) + "\"></td></tr>");
		out.write("<tr><td nowrap height=17 bgcolor=\"" + (bSelected ? m_sSelectedPaneColor : m_sUnselectedPaneColor) + "\"");
		if (!bSelected) {
			// Joins the widget's hashCode with the tab index. registerShortcut uses this id to
			// find the element whose onclick it triggers.
			String sId = "tab_" + hashCode() + "_" + i;
			out.write(" id=" + sId);
			out.write(" style=\"cursor:hand;color:rgb(0,0,0)\" ");
			// Writes the clicked index into the hidden selected-index input and submits, so the
			// choice comes back to the server as a request value.
			out.write(" onclick=\"setEltValue('" + super.computeAbsolutePath(PROPERTY_SELECTED_PANE_INDEX) + "', 'value', '" + i + "'); submitForm();\">");
			// Only unselected tabs register a shortcut, because only they have an onclick to
			// trigger.
			String sAccessKey = (String) hmPanesAccessKeys.get("" + i);
			if (null != sAccessKey) {
				out.write("<script>");
				out.write("registerShortcut(\"" + StringUtils.escapeForJS(sAccessKey) + "\", \"" + sId + "\", \"onclick\");");
				out.write("</script>");
			}
		} else {
			out.write(">");
		}
		// The title is looked up with the same string key as the access key.
		String sTitle = (String) hmPanesTitles.get("" + i);
		out.write("<font color='#000000'><b>&nbsp;" + sTitle + "&nbsp;</b></font>");
		out.write("</td>");
		out.write("</tr>");
		out.write("<tr>");
		out.write("<td bgcolor=\"" + (bSelected ? m_sSelectedPaneColor : m_sBorderColor) + "\">");
		out.write("</td>");
		out.write("</tr>");
		out.write("</table>");
		out.write("</td>");

	} // end writeTDForTabTitle method

	// write a TD with a width-transparent gif for a width x height TD
	private void writeTDWidthSpacer(Writer out, int nHeight, int nWidth, String sBgColor, int nColSpan, int nRowSpan) throws Exception {

		// Same as writeTDWidthImg, but with the transparent spacer image, so the cell shows only
		// its background colour.
		writeTDWidthImg(out, nHeight, nWidth, sBgColor, nColSpan, nRowSpan, "/images/rendering/spacer.gif");

	} // end writeTDWidthSpacer method

	private void writeTDWidthImg(Writer out, int nHeight, int nWidth, String sBgColor, int nColSpan, int nRowSpan, String sImgSrc) throws Exception {

		// An empty sBgColor produces bgcolor="", and the cell gets no background colour of its
		// own.
		out.write("<td colspan=" + nColSpan + " rowspan=" + nRowSpan + " width=" + nWidth + " bgcolor=\"" + sBgColor + "\" height=" + nHeight + ">");
		out.write("<img src='" + sImgSrc + "' border=0 width=" + nWidth + " height=" + nHeight + ">");
		out.write("</td>");

	} // end writeTDWidthImg method

	/**
	 * Loads a class by name and rethrows a ClassNotFoundException as a NoClassDefFoundError
	 * carrying the same message.
	 */
	static Class class$(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

} // end class TabbedPaneWidget
