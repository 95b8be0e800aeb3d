/*
 * Renders the top header of one grid column as an HTML table. The first row holds two links that
 * call the client-side g_grid.autofitCol, an ascending and a descending sort image button, and an
 * optional column icon; the second row holds a read-only box showing the label. _init builds the
 * two image buttons and subscribes this widget to their clicked property, so _onchange receives
 * each click and passes the column id to the WorkListHolder's sort. _setProperty caches the column
 * number and holder and invalidates this widget or the grid so the next render reflects the
 * change. A click does nothing until a WorkListHolder has been set.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.globalization.DateGlobalizationHelper;
import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IColWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.ClickableImageWidget;

import java.io.Writer;

public class GridColHeaderTop extends AbstractWidget implements IColWidget {
	public final static String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static Logger logger = Logger.getLogger(GridColHeaderTop.class.getName());

	//properties
	public final static IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName("workListHolder");
	/**
	 * Grid widget that is invalidated when this column's width changes; _init sets it to null, so
	 * width changes touch no grid until a caller supplies one.
	 */
	public static final IPropertyName PROPERTY_GRID_WIDGET = new PropertyName("grid");
	/**
	 * Markup written unescaped into the icon cell, and only when the user's display-type setting
	 * is "true".
	 */
	public static final IPropertyName PROPERTY_COLICON = new PropertyName("colIcon");
	/**
	 * When this holds an INode whose basic type is DATE, the tooltip also shows the expected date
	 * input format.
	 */
	public static final IPropertyName PROPERTY_NODE = new PropertyName("entryNode");

	//widgets 
	public final static IWidgetName WIDGET_WASC = new WidgetName("wAsc","ASC","rendering/ClickableImageWidget");
	/**
	 * Built in _init, so _init must run before _onchange or _render, which both dereference these
	 * buttons.
	 */
	private ClickableImageWidget wAsc;
	public final static IWidgetName WIDGET_WDESC = new WidgetName("wDesc","DSC","rendering/ClickableImageWidget");
	private ClickableImageWidget wDesc;

	//member vars
	private WorkListHolder m_wWorkListHolder;
	/**
	 * Parsed from PROPERTY_COLNUMBER and written into both autofitCol calls; _init's default "-1"
	 * makes it -1 until a caller assigns a column.
	 */
	private int m_nColNumber;

	//////////////////////////////////////////////////
	protected void _init() throws Exception {
		// Both buttons get border 0 and a 13x11 size; only the image source and tooltip differ,
		// and these come from the message bundle.
		MessageBundle.Image imgAsc = m_ctx.getImage(ResourceList.DATA_ENTRY_IMAGE_SORT_ASCENDING);
		wAsc = (ClickableImageWidget) buildWidget(WIDGET_WASC);
		wAsc.setProperty(ClickableImageWidget.PROPERTY_SRC, imgAsc.getSrc());
		wAsc.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP, imgAsc.getAlt());
		wAsc.setProperty(ClickableImageWidget.PROPERTY_BORDER, "0");
		wAsc.setProperty(ClickableImageWidget.PROPERTY_WIDTH, "13");
		wAsc.setProperty(ClickableImageWidget.PROPERTY_HEIGHT, "11");
		// This subscription makes a click on the button reach _onchange as a modified path.
		wAsc.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

		MessageBundle.Image imgDesc = m_ctx.getImage(ResourceList.DATA_ENTRY_IMAGE_SORT_DESCENDING);
		wDesc = (ClickableImageWidget) buildWidget(WIDGET_WDESC);
		wDesc.setProperty(ClickableImageWidget.PROPERTY_SRC, imgDesc.getSrc());
		wDesc.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP, imgDesc.getAlt());
		wDesc.setProperty(ClickableImageWidget.PROPERTY_BORDER, "0");
		wDesc.setProperty(ClickableImageWidget.PROPERTY_WIDTH, "13");
		wDesc.setProperty(ClickableImageWidget.PROPERTY_HEIGHT, "11");
		wDesc.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

		// properties
		setProperty(PROPERTY_GRID_WIDGET, null);
		setProperty(PROPERTY_COLICON, "");

		setProperty(PROPERTY_WIDTH, "");
		setProperty(PROPERTY_MAXLENGTH, "300");
		// These defaults pass through _setProperty, so label, column number and max length also
		// invalidate this widget during init.
		setProperty(PROPERTY_COLNUMBER, "-1");
		setProperty(PROPERTY_COLID, "");
		setProperty(PROPERTY_LABEL, "");
		setProperty(PROPERTY_VISIBLE, true);
	}
	/////////////////////////////////////////////////
	protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception {
		// Label, column number and max length invalidate this widget so it is re-rendered; the
		// holder is only stored; width invalidates the grid instead; any other property gets no
		// extra action here.
		if (pn.equals(IColWidget.PROPERTY_LABEL )) {
			invalidate();
		}
		else if (pn.equals(PROPERTY_COLNUMBER)) {
			m_nColNumber = extractInt(oValue);
			invalidate();
		}
		else if (pn.equals(PROPERTY_MAXLENGTH)) {
			invalidate();
		}
		else if (pn.equals(PROPERTY_WORKLIST_HOLDER)) {
			m_wWorkListHolder = (WorkListHolder) oValue;
		}
		else if (pn.equals(PROPERTY_WIDTH)) {
			IWidget wGrid = (IWidget)getProperty(PROPERTY_GRID_WIDGET);
			if (null != wGrid) wGrid.invalidate();
		}
	}
	/////////////////////////////////////////////////
	protected void _onchange(String sModifiedPath) throws Exception {
		// computeRelativePath yields the clicked property name only when the modified path points
		// at that button, so the ascending button sorts with true and the descending one with
		// false; with no holder set, the click is dropped.
		if (wAsc.computeRelativePath(sModifiedPath).equals(IActionWidget.PROPERTY_CLICKED)) {
			if (null != m_wWorkListHolder) m_wWorkListHolder.sort(getPropertyAsString(PROPERTY_COLID), true);
		}
		else if (wDesc.computeRelativePath(sModifiedPath).equals(IActionWidget.PROPERTY_CLICKED)) {
			if (null != m_wWorkListHolder) m_wWorkListHolder.sort(getPropertyAsString(PROPERTY_COLID), false);
		}
	}
	//////////////////////////////////////////////////
	protected void _render(Writer out) throws Exception {
		if (!getPropertyAsBoolean(PROPERTY_VISIBLE)) return;
		// The id is derived from this object's hashCode and names the hidden input written at the
		// end, so the autofit links can address this header's width field.
		String sHiddenWidthId = "hiddenWidth_" + hashCode();
		out.write("\n<!-- start of GridColHeaderTop -->\n");
		out.write("<table width=\"100%\" height=\"100%\" cellpadding=0 cellspacing=0 style=\"border-collapse=collapse;border-width=1px\">\n");
		out.write("<tr bgcolor=a4a4a4>\n");
		out.write("<td nowrap height=14 align='left'> ");
		out.write("<map title='"+m_ctx.getMessage(ResourceList.WIDGETS_INFO_AUTOSIZE_COLUMN_WIDTH)+"'>");
		out.write("<a tabindex=0 onkeydown='keyboardClick(this)' onclick=\"g_grid.autofitCol('"+sHiddenWidthId+"', "+m_nColNumber+");\" style=\"cursor:hand\">");
		out.write(m_ctx.getImageString(ResourceList.DATA_ENTRY_IMAGE_AUTO_FIT_COL_MAX, "absmiddle", 0));
		out.write("</a>");
		out.write("</map>");
		out.write("</td>\n");
		out.write("<td nowrap height=14 align='left'> ");
		out.write("<map title='"+m_ctx.getMessage(ResourceList.WIDGETS_INFO_REDUCE_COLUMN_WIDTH)+"'>");
		// This link passes the same id and column number as the first one, plus a third argument
		// of 8.
		out.write("<a tabindex=0 onkeydown='keyboardClick(this)' onclick=\"g_grid.autofitCol('"+sHiddenWidthId+"', "+m_nColNumber+", 8);\" style=\"cursor:hand\">");
		out.write(m_ctx.getImageString(ResourceList.DATA_ENTRY_IMAGE_AUTO_FIT_COL_MIN, "absmiddle", 0));
		out.write("</a>");
		out.write("</map>");

		out.write("</td>\n");
		out.write("<td nowrap height=14 align='left'> ");
		wAsc.render(out, this);
		out.write("</td>\n");
		out.write("<td nowrap height=14 align='left'> ");
		wDesc.render(out, this);
		out.write("</td>\n");

		//colicon
		out.write("<td nowrap height=24 width='100%' align='left'>");
		out.write("&nbsp;&nbsp;");
		// The user setting goes through StringUtils.checkString with an empty default, and the
		// icon is written only when the result equals "true"; otherwise the cell holds just the
		// spaces.
		if (StringUtils.checkString(
			m_ctx
				.getSecurityContext()
				.getUserSettingValue(UserSettingEnum.ATTRIB_DISPLAY_TYPE_ENUM.db, "DEFAULT_INSTANCE"),
			"")
			.equals("true")) {
			out.write(getPropertyAsString(PROPERTY_COLICON));
		}

		out.write("&nbsp;");
		out.write("</td>\n");

		out.write("</tr>\n");
		out.write("<tr>\n");

		//colname with tooltip
		String propertyLabel = getPropertyAsString(PROPERTY_COLID);
		Object node = this.getProperty(PROPERTY_NODE);
		if(node instanceof INode){
			INode schemaNode = (INode) node;
			// basic type DATE is a date: show the expected input format
			if(schemaNode.getBasicType().num==BasicTypeEnum.DATE){
				propertyLabel += " ("+m_ctx.getMessage(ResourceList.CATALOG_INFO_INPUT_DATE_FORMAT ,new String[]{DateGlobalizationHelper.getDateInputPattern(m_ctx.getLocaleContext().getLocale())})+")";
			}
		}
		
		out.write("<td colspan=5>");
		out.write("<input title='"+StringUtils.escapeForHTMLNoPreserve(propertyLabel)+"' ");
		// A GB18030 font name is set only when the configuration value GB18030_enabled is "on";
		// otherwise font-family is left empty.
		out.write(" type=text readonly tabindex=-1 style=\"font-family=" + (Configuration.getValue("GB18030_enabled", "off").equals("on") ? "宋体-18030" : "")+";border-style=none;width=100%\" ");
		out.write(" value='" + StringUtils.escapeForHTMLNoPreserve(getPropertyAsString(PROPERTY_LABEL)) + "' >");
		out.write("</td>\n");

		out.write("</tr>\n");
		out.write("</table>\n");
		// The hidden input is named by this widget's absolute "width" path, so a submitted form
		// carries the width under that path; String.valueOf turns a null width into the text
		// "null".
		out.write("<input id='"+sHiddenWidthId+"' type=hidden name='"+computeAbsolutePath("width")+"' value='"+StringUtils.escapeForHTMLNoPreserve(String.valueOf(getProperty(PROPERTY_WIDTH)))+"'>");
		out.write("<!-- end of GridColHeaderTop -->\n");

	}

	/**
	 * No client-side editor function is supplied for this column.
	 */
	public String getEditorJSFct() {
		return null;
	}
}
