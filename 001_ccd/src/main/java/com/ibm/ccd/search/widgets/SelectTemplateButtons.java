/*
 * Shows a row for choosing a search template: a drop-down of saved templates for the holder's
 * container and workflow step, plus load, edit, delete and new buttons, inside an expandable
 * panel. _init reads the container and the current group id from the SearchEntryHolder, builds the
 * child widgets and registers this widget as a listener on the drop-down selection, on each
 * button's click and on its own selected-group property. _onchange routes each change by its path.
 * Edit and new set m_bBringPopup so that the next _renderBody writes a script that opens the
 * template popup. The popup is handed the name of a hidden field bound to
 * PROPERTY_SELECTED_GROUP_ID, and _onchange treats a change to that property as the popup's reply.
 */
package com.ibm.ccd.search.widgets;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgAtgAttrGroupTable;
import com.ibm.ccd.common.gendb.GenRssRsaSearchAttrGroup;
import com.ibm.ccd.common.gendb.GenRssRsaSearchAttrGroupTable;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ButtonWidget;
import com.ibm.ccd.rendering.widgets.DropDownWidget;
import com.ibm.ccd.rendering.widgets.ExpandableInfoWidget;
import com.ibm.ccd.search.common.SearchAttrGroup;

import java.io.Writer;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class SelectTemplateButtons extends ExpandableInfoWidget
{
	static public final String copyright="Licensed Material - Property of IBM "+
	"\u002c 5724-I68. Copyright IBM Corp. 2000\u002c 2007 - All Rights Reserved. US Government Users Restricted Rights - Use\u002c duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private static Logger logger=Logger.getLogger(SelectTemplateButtons.class.getName());


	/**
	 * Round-trips through the hidden input written in _renderBody; _onchange only acts on it while
	 * a new template is pending.
	 */
	public static final IPropertyName PROPERTY_SELECTED_GROUP_ID=new PropertyName("selectedGroupId");
	/**
	 * Handled by _setProperty, which accepts an Integer or a numeric String and then rebuilds the
	 * options.
	 */
	public static final IPropertyName PROPERTY_WORKFLOW_STEP_ID=new PropertyName("workflowStepId");

	/**
	 * Each button and the drop-down are built from these names in _init, and _onchange matches
	 * click paths against them.
	 */
	public static final IWidgetName WIDGET_WCTRDROPDOWN=new WidgetName("wCtrDropDown","CDD","rendering/DropDownWidget");
	public static final IWidgetName WIDGET_WLOADBUTTON=new WidgetName("wLoad","LBT","rendering/ButtonWidget");
	public static final IWidgetName WIDGET_WEDITBUTTON=new WidgetName("wEdit","EBT","rendering/ButtonWidget");
	public static final IWidgetName WIDGET_WDELETEBUTTON=new WidgetName("wDelete","DBT","rendering/ButtonWidget");
	public static final IWidgetName WIDGET_WNEWBUTTON=new WidgetName("wNew","NBT","rendering/ButtonWidget");


	/**
	 * Supplies the container and the starting group id in _init, and receives the id when load is
	 * clicked.
	 */
	private SearchEntryHolder m_wSearchEntryHolder;

	protected String m_sError=null;
	/**
	 * One-shot flag set by edit or new; the next _renderBody uses it and clears it.
	 */
	protected boolean m_bBringPopup=false;
	/**
	 * True from a click on new until the popup's group id comes back; meanwhile
	 * m_selectedSearchAttrGroupId holds a reserved id that is not yet in the options.
	 */
	protected boolean m_bNewTemplate=false;


	/**
	 * When this is null, buildDropDown leaves the drop-down without options.
	 */
	protected IContainer m_container;


	/**
	 * Checks.ATTR_GROUP_ID_DEFAULT_VALUE means nothing is selected; it is also the key of the
	 * placeholder option.
	 */
	protected int m_selectedSearchAttrGroupId;


	protected DropDownWidget wCtrDropDown;
	protected ButtonWidget wLoad;
	protected ButtonWidget wEdit;
	protected ButtonWidget wDelete;
	protected ButtonWidget wNew;

	/**
	 * Narrows the template list; _setProperty can change it later.
	 */
	protected int m_iWorkflowStepId=Checks.STEP_ID_DEFAULT_VALUE;

	/**
	 * Simple constructor
	 */
	public SelectTemplateButtons(SearchEntryHolder wSearchEntryHolder)
	{
		m_wSearchEntryHolder=wSearchEntryHolder;
	}

	/**
	 * Constructor that lets you specify workflow step to constrain the search template list
	 */
	public SelectTemplateButtons(SearchEntryHolder wSearchEntryHolder, int iWorkflowStepId)
	{
		m_wSearchEntryHolder=wSearchEntryHolder;
		m_iWorkflowStepId=iWorkflowStepId;
	}

	protected void _init()
			throws Exception
	{

		super._init();

		// Must be read before buildDropDown, which returns early while the container is null.
		m_container=(IContainer)m_wSearchEntryHolder.getProperty(SearchEntryHolder.PROPERTY_CONTAINER);

		m_selectedSearchAttrGroupId=m_wSearchEntryHolder.getPropertyAsInt(SearchEntryHolder.PROPERTY_SEARCH_ATTR_GROUP_ID);

		// create/synch/sync the widgets
		wCtrDropDown=(DropDownWidget)(buildWidget(WIDGET_WCTRDROPDOWN));
		// wCtrDropDown has to exist first, because buildDropDown sets its options.
		buildDropDown();
		wCtrDropDown.setProperty(DropDownWidget.PROPERTY_SELECTED_VALUE,m_selectedSearchAttrGroupId);
		// Selection changes reach the first branch of _onchange; the buttons below register async
		// listeners instead.
		wCtrDropDown.addSyncListenerForProperty(this,DropDownWidget.PROPERTY_SELECTED_VALUE);

		wLoad=(ButtonWidget)(buildWidget(WIDGET_WLOADBUTTON));
		wLoad.setProperty(ButtonWidget.PROPERTY_LABEL,m_ctx.getMessage(ResourceList.SEARCH_INFO_LOAD_SEARCH_TEMPLATE).toString());
		wLoad.setProperty(ButtonWidget.PROPERTY_TOOLTIP,m_ctx.getMessage(ResourceList.SEARCH_INFO_LOAD_SEARCH_TEMPLATE).toString());
		wLoad.setProperty(ButtonWidget.PROPERTY_FONTSIZE,"8pt");
		wLoad.addAsyncListenerForProperty(this,IActionWidget.PROPERTY_CLICKED);

		wEdit=(ButtonWidget)(buildWidget(WIDGET_WEDITBUTTON));
		wEdit.setProperty(ButtonWidget.PROPERTY_LABEL,m_ctx.getMessage(ResourceList.SEARCH_INFO_EDIT_SEARCH_TEMPLATE).toString());
		wEdit.setProperty(ButtonWidget.PROPERTY_TOOLTIP,m_ctx.getMessage(ResourceList.SEARCH_INFO_EDIT_SEARCH_TEMPLATE).toString());
		wEdit.setProperty(ButtonWidget.PROPERTY_FONTSIZE,"8pt");
		wEdit.addAsyncListenerForProperty(this,IActionWidget.PROPERTY_CLICKED);

		wDelete=(ButtonWidget)(buildWidget(WIDGET_WDELETEBUTTON));
		wDelete.setProperty(ButtonWidget.PROPERTY_LABEL,m_ctx.getMessage(ResourceList.SEARCH_INFO_DELETE_SEARCH_TEMPLATE).toString());
		wDelete.setProperty(ButtonWidget.PROPERTY_TOOLTIP,m_ctx.getMessage(ResourceList.SEARCH_INFO_DELETE_SEARCH_TEMPLATE).toString());
		wDelete.setProperty(ButtonWidget.PROPERTY_FONTSIZE,"8pt");
		wDelete.addAsyncListenerForProperty(this,IActionWidget.PROPERTY_CLICKED);

		wNew=(ButtonWidget)(buildWidget(WIDGET_WNEWBUTTON));
		wNew.setProperty(ButtonWidget.PROPERTY_LABEL,m_ctx.getMessage(ResourceList.SEARCH_INFO_NEW_SEARCH_TEMPLATE).toString());
		wNew.setProperty(ButtonWidget.PROPERTY_TOOLTIP,m_ctx.getMessage(ResourceList.SEARCH_INFO_NEW_SEARCH_TEMPLATE).toString());
		wNew.setProperty(ButtonWidget.PROPERTY_FONTSIZE,"8pt");
		wNew.addAsyncListenerForProperty(this,IActionWidget.PROPERTY_CLICKED);

		// add listener on its own property (set by the popup)
		addAsyncListenerForProperty(this,PROPERTY_SELECTED_GROUP_ID);
	}

	protected void _onchange(String modifiedPath)
			throws AustinException
	{

		IPropertyName subSyncName;
		IPropertyName subAsyncName;

		// Checked in order: the drop-down selection, this widget's own property, then load, edit,
		// delete and new clicks; a path matching none of them is ignored.
		subSyncName=wCtrDropDown.computeRelativePath(modifiedPath);
		if(subSyncName.equals(DropDownWidget.PROPERTY_SELECTED_VALUE)){
			m_selectedSearchAttrGroupId=wCtrDropDown.getPropertyAsInt(DropDownWidget.PROPERTY_SELECTED_VALUE);

		}else if(computeRelativePath(modifiedPath).equals(PROPERTY_SELECTED_GROUP_ID)){
			// the property has been set from the popup
			if(m_bNewTemplate && !m_bBringPopup){
				// this is back for new template
				m_selectedSearchAttrGroupId=getPropertyAsInt(PROPERTY_SELECTED_GROUP_ID);
				buildDropDown();
				wCtrDropDown.setProperty(DropDownWidget.PROPERTY_SELECTED_VALUE,m_selectedSearchAttrGroupId);
				m_bNewTemplate=false;
			}

		}else{

			subAsyncName=wLoad.computeRelativePath(modifiedPath);
			if(subAsyncName.equals(IActionWidget.PROPERTY_CLICKED)){

				// The database lookup only runs for a real id; the default id is passed to the
				// holder unchecked.
				if(m_selectedSearchAttrGroupId!=Checks.ATTR_GROUP_ID_DEFAULT_VALUE){
					// check if it exists
					GenRssRsaSearchAttrGroup searchTemplate=GenRssRsaSearchAttrGroupTable.getById(m_ctx,m_selectedSearchAttrGroupId);
					if(searchTemplate==null){
						// The alert is placed on the edit button even though it comes from a load
						// click.
						wEdit.setProperty(IActionWidget.PROPERTY_ALERT,m_ctx.getMessage(ResourceList.SEARCH_INFO_CANOT_FIND_THE_SEARCH_TEMPLATE));
					}else{
						m_wSearchEntryHolder.setProperty(SearchEntryHolder.PROPERTY_SEARCH_ATTR_GROUP_ID,m_selectedSearchAttrGroupId,FORCE);
					}
				}else{
					m_wSearchEntryHolder.setProperty(SearchEntryHolder.PROPERTY_SEARCH_ATTR_GROUP_ID,m_selectedSearchAttrGroupId,FORCE);
				}

			}else{

				subAsyncName=wEdit.computeRelativePath(modifiedPath);
				if(subAsyncName.equals(IActionWidget.PROPERTY_CLICKED)){
					if(m_selectedSearchAttrGroupId==Checks.ATTR_GROUP_ID_DEFAULT_VALUE){// please select a valid template
						wEdit.setProperty(IActionWidget.PROPERTY_ALERT,m_ctx.getMessage(ResourceList.SEARCH_INFO_INVALID_TEMPLATE));
					}else{

						// check if it exists
						GenRssRsaSearchAttrGroup searchTemplate=GenRssRsaSearchAttrGroupTable.getById(m_ctx,m_selectedSearchAttrGroupId);
						if(searchTemplate==null){
							wEdit.setProperty(IActionWidget.PROPERTY_ALERT,m_ctx.getMessage(ResourceList.SEARCH_INFO_CANOT_FIND_THE_SEARCH_TEMPLATE));
						}else{
							// call popup
							m_bBringPopup=true;
						}
					}
					// Invalidating forces a re-render, so the popup script or alert set above gets
					// written.
					invalidate();

				}else{

					subAsyncName=wDelete.computeRelativePath(modifiedPath);
					if(subAsyncName.equals(IActionWidget.PROPERTY_CLICKED)){
						if(m_selectedSearchAttrGroupId!=Checks.ATTR_GROUP_ID_DEFAULT_VALUE){

							// This is a two-pass delete. Without confirmation, a prompt is set on
							// the button. Once PROPERTY_CONFIRMED reads true, the template is
							// deleted and the flag is cleared, so the next delete asks again.
							if(wDelete.getPropertyAsBoolean(IActionWidget.PROPERTY_CONFIRMED)){

								// check if it exists
								GenRssRsaSearchAttrGroup searchTemplate=GenRssRsaSearchAttrGroupTable.getById(m_ctx,m_selectedSearchAttrGroupId);
								if(searchTemplate==null){
									wEdit.setProperty(IActionWidget.PROPERTY_ALERT,m_ctx.getMessage(ResourceList.SEARCH_INFO_CANOT_FIND_THE_SEARCH_TEMPLATE));
								}else{
									// The option keys are strings, so the id is turned into one
									// before removal; for example, id 42 removes key "42". The
									// selection then falls back to the placeholder.
									SearchAttrGroup.delete(m_ctx,m_selectedSearchAttrGroupId);
									// remove it from the list
									((HashMap)wCtrDropDown.getProperty(DropDownWidget.PROPERTY_OPTIONS)).remove(m_selectedSearchAttrGroupId+"");
									// select -Search Template-
									m_selectedSearchAttrGroupId=Checks.ATTR_GROUP_ID_DEFAULT_VALUE;
									wDelete.setProperty(IActionWidget.PROPERTY_CONFIRMED,false);
								}
							}else{
								wDelete.setProperty(IActionWidget.PROPERTY_CONFIRM,m_ctx.getMessage(ResourceList.WIDGETS_INFO_DELETE_SEARCH_TEMPLATE).toString());
							}

						}else{
							// please select a valid template
							wEdit.setProperty(IActionWidget.PROPERTY_ALERT,m_ctx.getMessage(ResourceList.SEARCH_INFO_INVALID_TEMPLATE).toString());
						}
						invalidate();

					}else{

						subAsyncName=wNew.computeRelativePath(modifiedPath);
						if(subAsyncName.equals(IActionWidget.PROPERTY_CLICKED)){
							// reserve a new id and mark as new
							m_selectedSearchAttrGroupId=GenCtgAtgAttrGroupTable.getSequence(m_ctx);
							m_bBringPopup=true;
							m_bNewTemplate=true;

							invalidate();

						}
					}
				}
			}
		}
	}

	protected String getTitle()
	{

		return m_ctx.getMessage(ResourceList.SEARCH_INFO_SEARCH_TEMPLATE).toString();
	}

	protected void _renderBody(Writer out)
			throws Exception
	{

		out.write("<table border=0 cellspacing=0 cellpadding=1 style='border-top=1 solid #a4a4a4; border-left=1 solid #a4a4a4'>");

		out.write("<tr bgcolor='#e4e4e4'>");

		out.write("<td width=150 nowrap>");
		out.write(m_ctx.getMessage(ResourceList.SEARCH_INFO_SELECT_SEARCH_TEMPLATE).toString()+"&nbsp;");
		out.write("</td>");

		out.write("<td>");
		wCtrDropDown.render(out,this);
		// The field name is the absolute path the popup later writes to. If the property is unset,
		// String.valueOf gives "null", which is escaped and rendered as the literal value.
		out.write("<input type=hidden name='"+computeAbsolutePath(PROPERTY_SELECTED_GROUP_ID)+"' value='"+encodeAttribute(String.valueOf(getProperty(PROPERTY_SELECTED_GROUP_ID)))+"' >");
		out.write("</td>");

		out.write("<td>");
		wLoad.render(out,this);
		out.write("</td>");

		out.write("<td>");
		wEdit.render(out,this);
		out.write("</td>");

		out.write("<td>");
		wDelete.render(out,this);
		out.write("</td>");

		out.write("<td>");
		wNew.render(out,this);
		out.write("</td>");

		out.write("</tr>");

		out.write("</table>");

		// Writes the popup script only on the render right after an edit or new click.
		if(m_bBringPopup){

			// bring another window
			String sTopWidgetType=m_rend.getTopWidgetType();
			String sTopWidgetId=m_rend.getTopWidgetName();

			out.write("<span refresh=true>");
			out.write("<script>");
			// For an edit of group 42 in container 7, the URL carries
			// doit=edit&container_id=7&step_id=<step>&ele=<URL-encoded path>&grp_id=42. The whole
			// openTrigoPopupWin call is escaped so it fits inside delayedEval's single-quoted
			// argument, and it opens an 820 by 650 window.
			out.write("delayedEval('"+StringUtils.escapeForJS("openTrigoPopupWin(\"/ccd_search/search_template.jsp?"+
					"doit="+(m_bNewTemplate?"new":"edit")+
					"&container_id="+m_container.getId()+
					"&step_id="+m_iWorkflowStepId+
					"&ele="+URLEncoder.encode(computeAbsolutePath(PROPERTY_SELECTED_GROUP_ID),Const.CHARSET_VALUE)+
					"&grp_id="+m_selectedSearchAttrGroupId+
					"\", 820, 650, null, null, null, null, null, null, true);")+"');");
			out.write("</script>");
			out.write("</span>");
			// Clearing the flag stops later re-renders from opening the popup again.
			m_bBringPopup=false;
		}

		// Shown once and then cleared, so the message does not repeat on the next render.
		if(m_sError!=null){
			out.write("<span refresh=true>");
			out.write(UtilBean.showError(m_ctx,m_sError));
			out.write("</span>");
			m_sError=null;
		}
	}

	protected void _setProperty(IPropertyName pn,Object oValue,ISetPropertyFlag f) throws Exception {
		// A null value skips this branch and goes to the superclass. A String that is not numeric
		// throws NumberFormatException. Any other type leaves the step id unchanged, but the
		// options are still rebuilt.
		if(pn.equals(PROPERTY_WORKFLOW_STEP_ID) && (oValue!=null)){
			if(oValue instanceof Integer){
				m_iWorkflowStepId=((Integer)oValue).intValue();
			}else if(oValue instanceof String){
				m_iWorkflowStepId=Integer.valueOf((String)oValue).intValue();
			}
			buildDropDown();
		}else{
			super._setProperty(pn,oValue,f);
		}
	}
	
	/**
	 * Escapes the five HTML-significant characters, e.g. a'b&c becomes a&#39;b&amp;c; other
	 * characters pass through unchanged. Throws on a null argument.
	 */
	private static String encodeAttribute(String s){
		StringBuilder sb=new StringBuilder(s.length());
		for(int i=0;i<s.length();i++){
			char c=s.charAt(i);
			switch(c){
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	private void buildDropDown() throws AustinException{
		if(m_container==null){
			return;
		}
		
		// The placeholder is added to the map returned here, so "no selection" is always among the
		// options alongside the container's templates for the current step.
		Map hmOptions=SearchAttrGroup.getSearchAttrGroupNames(m_ctx,m_container.getId(),m_iWorkflowStepId);
		// The placeholder entry is keyed by the attribute-group default used elsewhere to mean no
		// selection.
		hmOptions.put(Checks.ATTR_GROUP_ID_DEFAULT_VALUE+"",m_ctx.getMessage(ResourceList.SEARCH_INFO_SELECT_SAVED_SEARCH));
		// Replaces the whole options map; the delete branch later removes entries from this same
		// map directly.
		wCtrDropDown.setProperty(DropDownWidget.PROPERTY_OPTIONS,hmOptions);
	}

}
