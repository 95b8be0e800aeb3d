/*
 * Lists the item specs mapped to the category that is the current entry of the active work entry.
 * The properties form a chain: the work list holder supplies its active work entry holder, and
 * that holder supplies its entry. Each new entry replaces the spec list and invalidates the
 * widget. The body renders one table per spec, holding the escaped spec name, the catalogs the
 * mapping is limited to, and an icon that opens a popup viewing the spec. A null entry or one that
 * is not a category produces an empty list and the empty-list message.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.enums.gen.SpecTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.rendering.widgets.ExpandableInfoWidget;

import java.io.Writer;
import java.util.ArrayList;

/**
 * Shows a list of the item specs mapped to a category.
 */
public class ItemCategorySpecsList extends ExpandableInfoWidget
{
	public static final String copyright = 	"Licensed Material - Property of Example Vendor " +
											", 5724-I68. " +
											"Copyright Example Vendor 2000, 2007 - All Rights Reserved. " +
											"US Government Users Restricted Rights - " +
											"Use, duplication or disclosure restricted by " +
											"GSA ADP Schedule Contract with Example Vendor.";
	private static Logger logger = Logger.getLogger(ItemCategorySpecsList.class.getName());

	public static final IPropertyName PROPERTY_WORKLIST_HOLDER					= new PropertyName("workListHolder");
	public static final IPropertyName PROPERTY_WORKENTRY_HOLDER				= new PropertyName("workEntryHolder");
	public static final IPropertyName PROPERTY_ENTRY							= new PropertyName("entry");

	private ArrayList m_alSpecs = new ArrayList();
	private IEntry m_entry = null;

	protected void _init() throws Exception
	{
		super._init();

		setProperty(PROPERTY_WORKLIST_HOLDER, null);
		setProperty(PROPERTY_WORKENTRY_HOLDER, null);
		setProperty(PROPERTY_ENTRY, null);

		// With these two pulls, PROPERTY_ENTRY follows the active holder of the work list, so
		// every entry change reaches _setProperty below.
		pullPropertyFromWidget(PROPERTY_WORKENTRY_HOLDER, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_HOLDER);
		pullPropertyFromWidget(PROPERTY_ENTRY, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_ENTRY);
	}

	protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception {
		if (pn.equals(PROPERTY_ENTRY)) {
			// A null entry and a non-category entry both end with an empty list: the first here,
			// the second through getSpecs.
			m_entry = (IEntry)oValue;
			if (m_entry == null)
				m_alSpecs = new ArrayList();
			else
				m_alSpecs = getSpecs(m_entry);
			invalidate();
		}
		else
		   super._setProperty(pn, oValue, f);
	}


	protected String getTitle() {
		return m_ctx.getMessage(ResourceList.WIDGETS_INFO_MAPPED_ITEM_SECONDARY_SPECS).toString();
	}

	protected String getEmptyListMessage() {
		return m_ctx.getMessage(ResourceList.WIDGETS_INFO_NO_ITEM_SECONDARY_SPECS).toString();
	}

	/**
	 * Obtains the item specs tied to the specified category.
	 * Returns an empty list for entries that are not categories.
	 */
	protected ArrayList getSpecs(IEntry entry)
	throws AustinException
	{
		if (entry instanceof ICategory)
			return ((ICategory) entry).getItemSpecs();
		else
			return new ArrayList();
	}

	protected void _renderBody(Writer out)
	throws Exception
	{
		// The empty case writes the message followed by a spacer image 1 pixel wide and 20 high.
		if (m_entry == null || m_alSpecs.size() == 0)
		{
			out.write("&nbsp;<b>" + getEmptyListMessage() + "</b>");
			out.write(m_ctx.getImageString(ResourceList.DATA_ENTRY_IMAGE_SPACER, "", 1, 20, "absmiddle", 0));
		}
		else
		{
			for (int i = 0; i < m_alSpecs.size(); i++)
			{
				// Row shades alternate by index: rows 0 and 2 get #e4e4e4, row 1 gets #f4f4f4.
				String sBgColor = i % 2 == 0 ? "#e4e4e4" : "#f4f4f4";
				ISpec spec = (ISpec) m_alSpecs.get(i);
				out.write("<table border=0 cellspacing=1 cellpadding=1 width=100%>");
				out.write("<tr>");
				out.write("<td bgcolor=\"" +sBgColor+ "\" nowrap>");
				out.write(escapeHtml(spec.getName()));
				out.write("</td>");
	
				out.write("<td bgcolor=\"" +sBgColor+ "\" width=\"100%\" nowrap>");		
				out.write(getContainerList(spec.getId()));
				out.write("</td>");

				out.write("<td bgcolor=\"" +sBgColor+ "\" align=right>");
				out.write(getIconForSpec(spec.getId()));
				out.write("</td>");
	
				out.write("</tr>");
				out.write("</table>");
			}
		}
	}
	
	protected String getContainerList(int iSpecId)
	throws AustinException
	{
		String s = "";
		// An empty id list from the category is shown as the all-catalogs message; otherwise the
		// escaped catalog names are joined as [A, B].
		if (m_entry != null && m_entry instanceof ICategory)
		{
			ArrayList alContainerList = ((ICategory)m_entry).getCtgIdsForItemSpecId(iSpecId);
			if (alContainerList.size() == 0)
			{
				s = m_ctx.getMessage(ResourceList.WIDGETS_INFO_ALL_CATALOGS).toString();
			}
			else
			{
				s = "[";
				for (int i=0; i<alContainerList.size(); i++)
				{
					// Each id is turned into text and parsed with StringUtils.checkInt, falling
					// back to the default catalog id if parsing fails, then resolved to a catalog
					// name and escaped.
					s += "" +(i>0?", ":"")+ escapeHtml(m_ctx.getCatalogMgr().getCatalogNameById(StringUtils.checkInt(""+alContainerList.get(i), Checks.CATALOG_ID_DEFAULT_VALUE)));
				}
				s += "]";
			}
		}
		return s;
	}

	/**
	 * Replaces the five HTML-special characters with entities and keeps every other character,
	 * e.g. Tom's <A&B> becomes Tom&#39;s &lt;A&amp;B&gt;; null is returned unchanged.
	 */
	private static String escapeHtml(String s)
	{
		if (s == null)
			return s;
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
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

	protected String getIconForSpec(int iSpecId)
	{
		MessageBundle.Image icon = m_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON);
		// The link opens an 800 by 600 popup on the spec tree page in view mode for this spec id,
		// with the spec type set to secondary spec.
		return "<a tabindex=0 onkeydown='keyboardClick(this)' onclick='openTrigoPopupWin(\"" +
					Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_SPEC_TREE) +"?doit=view"+
					"&specid=" +iSpecId+
					"&spec_type=" +SpecTypeEnum.SECONDARY_SPEC_ENUM.db+
					"\", 800, 600, 0, 0)' >" +
					icon.toString(SpecTypeEnum.SECONDARY_SPEC_ENUM.toString(m_ctx), -1,-1,"absmiddle")+
					"</a>";
	}
}
