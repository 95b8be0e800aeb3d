/*
 * Lists the items linked to the current entry inside an expandable panel. The entry arrives
 * through a chain of pulled properties, and setting it fetches the items that link to it. The
 * catalog id-to-name map is built lazily, only once a container is set and the panel is expanded,
 * and is queried at most once per container. When rendering, each linked item is shown as its
 * catalog name and primary key, with an edit icon that opens the item in a popup.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.DbEntry;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ExpandableInfoWidget;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Expandable panel listing the items linked to the current item.
 */
public class LinkedItemsList extends ExpandableInfoWidget 
{
	public static final String copyright =
		"Licensed Material - Property of IBM " +
		", 5724-I68. " +
		"Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static Logger logger = Logger.getLogger(LinkedItemsList.class.getName());

	public static final IWidget.IPropertyName PROPERTY_WORKLIST_HOLDER	= new IWidget.PropertyName("workListHolder");
	public static final IWidget.IPropertyName PROPERTY_WORKENTRY_HOLDER	= new IWidget.PropertyName("workEntryHolder");
	public static final IWidget.IPropertyName PROPERTY_ENTRY			= new IWidget.PropertyName("entry");
	public static final IWidget.IPropertyName PROPERTY_CONTAINER		= new IWidget.PropertyName("container");
	
	/**
	 * Maps catalog id, as a String, to catalog name. Keys are strings because rendering looks
	 * items up with Integer.toString of their container id.
	 */
	private HashMap		m_hmCtgIdName		= new HashMap();
	private ArrayList	m_alLinkedGenItm	= new ArrayList();
	private IEntry		m_entry				= null;
	/**
	 * Guards getLinkedItems so the catalog query runs once per container; setting a new container
	 * clears it.
	 */
	private boolean		m_bLinkedItemsQueried = false;
		
	protected void _init() throws Exception
	{		
		super._init();
		
		setProperty(PROPERTY_WORKLIST_HOLDER, null);
		setProperty(PROPERTY_WORKENTRY_HOLDER, null);
		setProperty(PROPERTY_ENTRY, null);	
		setProperty(PROPERTY_EXPANDED, false);
		
		// Each pull feeds the next: the container and active entry holder come from the work-list
		// holder, and the entry comes from that entry holder.
		pullPropertyFromWidget(PROPERTY_CONTAINER, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_CONTAINER);
		pullPropertyFromWidget(PROPERTY_WORKENTRY_HOLDER, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_HOLDER);
		pullPropertyFromWidget(PROPERTY_ENTRY, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_ENTRY);
	}

	/**
	 * Property set method
	 */
	protected void _setProperty(IWidget.IPropertyName propertyName, Object value, IWidget.ISetPropertyFlag flag) throws Exception
	{
		if (propertyName.equals(PROPERTY_ENTRY)) {			
			// A null entry or a category yields an empty list. An entry of any other non-item type
			// leaves the previous list in place.
			m_entry = (IEntry)value;
			if (m_entry == null) {
				m_alLinkedGenItm = new ArrayList();
			}
			else if(m_entry instanceof IItem) {
			
				m_alLinkedGenItm = ((IItem)m_entry).getItemsLinkedToThisItem();			
			} else if(m_entry instanceof ICategory) {
				// categories have no linked items
				m_alLinkedGenItm = new ArrayList();
			}
			
			invalidate();
		} else if (propertyName.equals(PROPERTY_CONTAINER)) {			
			// A new container needs a fresh catalog lookup, but the query runs now only if the
			// panel is already expanded. Otherwise it waits for expansion.
			m_bLinkedItemsQueried = false;
			if (getPropertyAsBoolean(PROPERTY_EXPANDED)) {
				getLinkedItems();
			}									
		} else if (propertyName.equals(PROPERTY_EXPANDED) && getProperty(PROPERTY_CONTAINER) != null) {
			getLinkedItems();			
		}
		
		super._setProperty(propertyName, value, flag);
	}
	
	protected void getLinkedItems() throws AustinException {
		if (!m_bLinkedItemsQueried) {			
			Object container = getProperty(PROPERTY_CONTAINER);			
			// The flag is set even when the container is null or not a catalog, so no lookup is
			// retried until the container changes.
			if(container != null && container instanceof ICatalog)
			{
				ICatalog ctg = (ICatalog) container;				
				String[][] res = QueryExec.getAllCatalogsLinkedToThisCatalog(m_ctx, ctg.getId(), ctg.getVersionId(), ctg.getVersionId());
				// A null or empty result keeps the earlier map rather than clearing it.
				if (null != res && res.length > 0) {
					m_hmCtgIdName = new HashMap();
					for (int i=0; i<res.length; i++)	{
						// Column 0 of each row is the catalog id and column 1 its name.
						m_hmCtgIdName.put(res[i][0], res[i][1]);
					}
				}
			}
			
			m_bLinkedItemsQueried = true;
		}
	}
	/**
	 * Get title of this panel
	 * @return String - title of this info panel
	 */
	protected String getTitle()
	{
		return m_ctx.getMessage(ResourceList.ITEM_INFO_LINKED_ITEMS).toString();
	}


	/**
	 * Render  Body
	 */
	protected void _renderBody(Writer out) throws Exception
	{
		// Without an entry or linked items, the "no linked items" message is written instead of
		// rows.
		if(m_entry != null && m_alLinkedGenItm != null && m_alLinkedGenItm.size() != 0)
		{
			for(int i = 0; i < m_alLinkedGenItm.size(); i++ )
			{
				// Shading follows the item's list position, not the count of rows written. Items 0
				// and 2 are dark and item 1 is light, even if item 1 is skipped.
				String sBgColor = ((i % 2) == 0) ? "#e4e4e4" : "#f4f4f4";
				
				DbEntry genItem = (DbEntry)m_alLinkedGenItm.get(i);
				String sLinkedCtgName = (String) m_hmCtgIdName.get(Integer.toString(genItem.getContainerId()));
				// Items whose catalog is missing from the map are skipped, including every item
				// when the panel was never expanded.
				if (null != sLinkedCtgName) {					
					out.write("<table border=0 cellspacing=1 cellpadding=1 width=\"100%\">");
					out.write("<tr>");
						out.write("<td bgcolor=\"" + sBgColor + "\" width=\"100%\" nowrap>");
							out.write(escapeHtml(sLinkedCtgName) + " : " + escapeHtml(String.valueOf(genItem.getPrimaryKey())));
						out.write("</td>");
						out.write("<td bgcolor=\"" + sBgColor + "\" align=right>");
							out.write(getIconForItem(genItem));
						out.write("</td>");			
					out.write("</tr>");			
					out.write("</table>");
				}									
			}
		}
		else
		{
			out.write("&nbsp;<b>" + m_ctx.getMessage(ResourceList.GENERAL_INFO_NO_LINKED_ITEMS_FOUND).toString() + ".</b>");
			out.write(m_ctx.getImageString(ResourceList.DATA_ENTRY_IMAGE_SPACER, "", 1, 20, "absmiddle", 0));
		}
	}
	
	/**
	 * Replaces the five HTML-special characters with entities, so "a<b" becomes "a&lt;b". s must
	 * be non-null, because s.length() is read first.
	 */
	private static String escapeHtml(String s)
	{
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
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

	private String getIconForItem(DbEntry genItem)
	{				
		MessageBundle.Image icon = m_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON);
		
		// The popup opens the item's latest version in its own catalog. The window name is the top
		// widget path without its first character, so "/main" gives "popup_main".
		String s = "<a tabindex=0 onkeydown='keyboardClick(this)' onclick='openTrigoWin(\""     +
			Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_ITEM_DATA_ENTRY)    + 
			"?name=popup_" + getTopWidget().getWidgetPath().substring(1) +
			"&bStandAlone=true" +
			"&doit=modify_item_in_data_entry" +
			"&item_id=" + genItem.getId() +
			"&version_id=" + Const.MAX_VERSION +
			"&catalog_id=" + genItem.getContainerId() + 
			"&bCloseOnExit=true\", 768, 1024, 0, 0)' >";
				
		s += icon.toString(m_ctx.getMessage(ResourceList.ITEM_INFO_EDIT_ITEM).toString(), -1, -1, "absmiddle");
		s += "</a>";

		return s;
	}	
}
