/*
 * Shows which hierarchy nodes one entry is mapped to. For an item these are its parent categories;
 * for a category they are the destination categories of every tree its own tree maps to.
 * _setProperty stores the entry. _render needs both that entry and the inherited work-entry
 * holder, writes the category-picker script includes, then calls renderSelectedCategories, which
 * collects the ids and has displayCategory turn them into escaped display paths inside a table.
 * _init makes the window close after a post.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.TableBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.CategoryTree;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.rendering.interfaces.IWidget;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * HierarchyMappingsWidget:
 * This widget displays the hierarchy nodes a given entry is mapped to
 **/
public class HierarchyMappingsWidget extends AbstractHighlightEntryNodeWidget
{
	public final static String copyright = "Licensed Material - Property of IBM , 5724-I68. © Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static Logger logger = Logger.getLogger(HierarchyMappingsWidget.class.getName());

	// properties
	public static final IPropertyName PROPERTY_ENTRY_SHOW_MAPPED_NODES_ICON = new PropertyName("entry_show_mapped_nodes_icon");

	/**
	 * Suffix for the id of the span around the mapped-node list; the full id is this widget's
	 * absolute path for this name.
	 */
	private static final String SELECTED_CATEGORIES_SPAN = "selected_categories_span";
	

	// member vars
	private IEntry m_entry;

	/////////////////////////////////////////////////
	protected void _init() throws AustinException
	{
		super._init();
		
		// The after-post script is set to close the window.
		setProperty(PROPERTY_JS_AFTER_POST, "window.close()");
	}
	
	/////////////////////////////////////////////////
	protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception
	{
		// The entry is consumed here and not forwarded to the parent's _setProperty; every other
		// property is.
		if (pn.equals(PROPERTY_ENTRY)) m_entry = (IEntry) oValue;
		else super._setProperty(pn, oValue, f);
	}
	
	/////////////////////////////////////////////////
	protected void _render(Writer out) throws Exception
	{
		// Without either the holder or the entry, nothing is written, not even the scripts or the
		// empty span.
		if(m_wWorkEntryHolder==null || m_entry ==null)
			return; // cannot do anything without this info
		
		IContainer container = m_wWorkEntryHolder.getWorkListHolder().getContainer();
		ArrayList alCtrs = new ArrayList();
		if(container instanceof ICatalog){
			alCtrs = ((ICatalog)container).getCategoryTreeList();
		}else if(container instanceof ICategoryTree){
			alCtrs.add(container);
			alCtrs.addAll( ((ICategoryTree)container).getMappedCategoryTreeList());
		}
		
		// The script includes are written before the mapped-node span.
		_renderForType(out); // this loads necessary scripts

		//render the mapped categories
		renderSelectedCategories(out);
		
	}
	
	//////////////////////////////////////////////////
	protected void _renderForType(Writer out) throws Exception
	{
		out.write("<span refresh=true>");
		out.write("<script src=\"/js/includefiles/ccd_content/categorypicker_js_include.jsp\"></script>");
		out.write("<script src=\"/js/includefiles/js/catalogExplorer_jsp_include.jsp\"></script>");
		out.write("<script src=\"/js/tree.js\"></script>");
		out.write("<script src=\"/ccd_content/categorypicker.js\"></script>");
		out.write("</span>");
	}

	
	
	private void renderSelectedCategories(Writer out) throws Exception{
		
		out.write("<span id='"+computeAbsolutePath(SELECTED_CATEGORIES_SPAN)+"'>");
		List alEntryIds = new ArrayList();
		
		// Only items and categories yield ids; any other entry type leaves the list empty, so only
		// the empty span is written.
		if(m_entry instanceof IItem){
			alEntryIds = ((IItem) m_entry).getParentCategoryIds();
			
		}else if(m_entry instanceof ICategory){
			ICategory cat = (ICategory) m_entry;
			alEntryIds.clear();
			ICategoryTree ctr = cat.getCategoryTree();			
			//loop thru its mapped categories and get their Ids
			ArrayList dstTrees = ctr.getMappedCategoryTreeList();
			if (dstTrees != null){
				for (int i=0; i<dstTrees.size();i++){
					ICategoryTree dstCtr = (ICategoryTree) dstTrees.get(i);
					// Each destination tree contributes the ids that this tree's map to it assigns
					// to the category, so a category mapped into two trees collects ids from both.
					alEntryIds.addAll(ctr.getCategoryTreeMap(dstCtr).getDstCategoryIdList(cat.getId()));					
				}
			}
			
		}
		
		
		// The heading and table appear only when at least one id was found; the two column widths
		// are 95% and 5%, but each row supplies just one cell.
		if (alEntryIds.size() > 0)
	    {
			
			String[] columnSizes = new String[2];
			columnSizes[0] = "95%";
			columnSizes[1] = "5%";
			TableBean tblSelectedCategories = new TableBean(null, m_ctx, m_rend.getSubMenu(), null, 
					 0, null, columnSizes, "width=100%");
			// All paths come back as one string, so the table gets at most one row; an empty
			// string adds no row, but the heading is still written.
			String sCategoryPath= displayCategory(alEntryIds);
			if(!"".equals(sCategoryPath))
				tblSelectedCategories.addRow( new String[]{sCategoryPath});
		
			
			
			out.write(m_ctx.getGUIContext().getLook().startParagraph(m_rend.getSubMenu(), m_ctx.getMessage(ResourceList.HIERARCHY_INFO_MAPPED_HIERARCHY_NODES), -1));
			out.write("<div class=\"expandable_info_div\" style='overflow=auto'>");
			out.write(tblSelectedCategories.displayTable());
		    out.write("</div>");
		    out.write(m_ctx.getGUIContext().getLook().endParagraph());
			
	    }
		
		out.write("</span>");

	}	
	
	private String displayCategory(List alEntryIds) throws AustinException
	{
		
		
		// Each result is a pair of display path and raw path, built with the context's display
		// delimiter and "/" separators.
		List fullPaths = CategoryTree.getDisplayPathsForCategories(m_ctx, alEntryIds, 
				m_entry.getVersionId(), m_ctx.getCategoryDisplayPathDelimiter(), "/", "/");
		
		StringBuffer fullpath = new StringBuffer();
		for (Iterator iterator = fullPaths.iterator(); iterator.hasNext();) {
			String[] tuple = (String[]) iterator.next();
			String displayPath= tuple[0];
			String rawPath = tuple[1];
			// Both paths are HTML-escaped: the raw path becomes the hover title and the display
			// path the visible text, with a line break after each entry so the paths stack in the
			// single cell.
			fullpath.append("<map title='").append(StringUtils.escapeForHTMLNoPreserve(rawPath)).append("'>").append(StringUtils.escapeForHTMLNoPreserve(displayPath)).append("</map> </br>");
		}

		
		return fullpath.toString();
		
	}		
	
}
