/*
 * Renders an expandable panel listing the hierarchy nodes that the current entry is mapped to, or
 * a message when there are none. `_init` chains `PROPERTY_ENTRY` to the work entry holder's entry,
 * and that holder to the work list holder's active holder. Each time `PROPERTY_ENTRY` is set,
 * `_setProperty` rebuilds the list of container category ids, recomputes the expanded state with
 * `spanExpanded` and invalidates the widget. `_renderBody` then turns those ids into display
 * paths, one table per path. Paths that are not roots get an edit link from `getIconForCategory`.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.CategoryTree;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ExpandableInfoWidget;

import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class CategoryMappingsList extends ExpandableInfoWidget
{
  public static final String  copyright       = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    

  private static Logger                   logger  =
                                                       Logger.getLogger(CategoryMappingsList.class
                                                           .getName());

  public static final IPropertyName        PROPERTY_WORKLIST_HOLDER       = new PropertyName("workListHolder");
  public static final IPropertyName        PROPERTY_WORKENTRY_HOLDER      = new PropertyName("workEntryHolder");
  public static final IPropertyName       PROPERTY_ENTRY                  = new IWidget.PropertyName("entry");
  public static final IPropertyName        PROPERTY_TITLE                 = new PropertyName("title");
  public static final IPropertyName        PROPERTY_EMPTY_MESSAGE         =  new PropertyName("emptyMessage");



  /**
   * Ids of the categories shown in the body: the parent category ids for an item, or the mapped
   * destination category ids for a category. It is empty when there is no entry.
   */
  private List                            m_alContainerEntryIds           = new ArrayList();
  private IEntry                          m_entry                         = null;

  /**
   * Last expanded state received through `PROPERTY_EXPANDED`, so that `spanExpanded` can keep it
   * while a save, revert or refresh runs.
   */
  private boolean                         m_expanded;
  
	protected WorkListHolder                m_wWorkListHolder;

  protected void _init() throws Exception
  {
    super._init();
    setProperty(PROPERTY_WORKLIST_HOLDER, null);
    setProperty(PROPERTY_WORKENTRY_HOLDER, null);
    setProperty(PROPERTY_ENTRY, null);
    setProperty(PROPERTY_TITLE, m_ctx.getMessage(ResourceList.HIERARCHY_INFO_MAPPED_HIERARCHY_NODES));
    setProperty(PROPERTY_EMPTY_MESSAGE, m_ctx.getMessage(ResourceList.HIERARCHY_INFO_NO_HIERARCHY_NODE_MAPPINGS));

    // The order of these two pulls sets up a chain: the work list holder's active holder becomes
    // the work entry holder, whose entry becomes this widget's entry.
    pullPropertyFromWidget(PROPERTY_WORKENTRY_HOLDER, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_HOLDER);
    pullPropertyFromWidget(PROPERTY_ENTRY, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_ENTRY);
  }

  protected void _setProperty(IPropertyName propertyName, Object value, ISetPropertyFlag flag) throws Exception
  {      
 	  if (propertyName.equals(PROPERTY_ENTRY))
	  {
			m_entry = (IEntry)value;
			if (m_entry==null)
			{
				m_alContainerEntryIds = new ArrayList();
			}
			else
			{
				if (m_entry instanceof IItem)
				{
					// For an item, the parent category ids are used directly as the list.
					m_alContainerEntryIds = ((IItem)m_entry).getParentCategoryIds();
				}
				else if (m_entry instanceof ICategory)
				{
					ICategory cat = (ICategory)m_entry;
					// For a category, the list is refilled with the destination ids for that
					// category in each tree its own tree is mapped to. For example, two mapped
					// trees that give ids {5} and {8, 9} produce [5, 8, 9].
					m_alContainerEntryIds.clear();
					ICategoryTree ctr = cat.getCategoryTree();
					ArrayList dstTrees = ctr.getMappedCategoryTreeList();

					// A null tree list leaves the ids empty, so the body shows the empty message.
					if (dstTrees!=null)
					{
						for (int i=0;i<dstTrees.size();i++)
						{
							ICategoryTree dstCtr = (ICategoryTree)dstTrees.get(i);
							m_alContainerEntryIds.addAll(ctr.getCategoryTreeMap(dstCtr).getDstCategoryIdList(cat.getId()));
						}
					}
				}
			}
			// A null entry always collapses the panel; otherwise `spanExpanded` decides.
			boolean mappedHierarchyNodesExpanded = (null != m_entry && spanExpanded(m_entry));
			setProperty(PROPERTY_EXPANDED, mappedHierarchyNodesExpanded);
			invalidate();
	  }
      else if (propertyName.equals(PROPERTY_WORKLIST_HOLDER))
		  m_wWorkListHolder = (WorkListHolder)value;
	  else if (propertyName.equals(PROPERTY_EXPANDED))
	  {
		  // Only the exact string "true" sets the flag; any other value, including null, leaves it
		  // false.
		  m_expanded = "true".equals(value) ? true : false;
		  
	      super._setProperty(propertyName, value, flag);		  
	  }
	  else
		  super._setProperty(propertyName, value, flag);
  }  

	private boolean spanExpanded(IEntry entry) throws AustinException
	{
		// An entry whose id is -1 is expanded unless the user setting reads COLLAPSED, with
		// EXPANDED as the fallback given to `checkString`. So an unknown setting value counts as
		// expanded here but as collapsed in the final check below.
		if (entry.getId()==-1)
		  return !"COLLAPSED".equals(StringUtils.checkString(m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.SINGLE_EDIT_MAPPED_HIERARCHY_NODES_DEFAULT_PRESENTATION_ENUM.db, "DEFAULT_INSTANCE"), "EXPANDED"));
		
		WorkListHolder wlh = (WorkListHolder)getProperty(PROPERTY_WORKLIST_HOLDER);

		// During save, revert and refresh operations the current expanded state is kept
		if ((null != wlh) && (wlh.getPropertyAsBoolean(WorkListHolder.PROPERTY_SAVE_BEING_PROCESSED) || 
				wlh.getPropertyAsBoolean(WorkListHolder.PROPERTY_REVERT_BEING_PROCESSED) ||
				wlh.getPropertyAsBoolean(WorkListHolder.PROPERTY_REFRESH_BEING_PROCESSED)))
			return m_expanded;

		// Otherwise the panel is expanded only when the user setting, with EXPANDED as its
		// fallback, is exactly EXPANDED.
		return "EXPANDED".equals(StringUtils.checkString(m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.SINGLE_EDIT_MAPPED_HIERARCHY_NODES_DEFAULT_PRESENTATION_ENUM.db, "DEFAULT_INSTANCE"), "EXPANDED"));
	}

  protected String getTitle()
  {
	  return getPropertyAsString(PROPERTY_TITLE);
  }
 
    
  protected void _renderBody(Writer out)
    throws Exception
  {
  	// Both an absent entry and an empty id list lead to the empty message.
  	if(m_entry!=null && m_alContainerEntryIds.size()!=0)
  	{
  			List paths = CategoryTree.getDisplayPathsForCategories(
                m_ctx,
  				m_alContainerEntryIds,
  				m_entry.getVersionId(),
                m_ctx.getCategoryDisplayPathDelimiter(),
  				"/",
  				"/");

    		
    		for (int j = 0; j < paths.size(); j++)
    		{
				// Each path is a four-string tuple: display path, raw path, category id and
				// category tree id.
				String tuple[] = (String[])paths.get(j);
    			String displayPath = tuple[0];
    			String rawPath = tuple[1];
    			String categoryId = tuple[2];
    			String categoryTreeId = tuple[3];
    			// A raw path with no "/" separator is treated as a root node and gets no edit
    			// link.
    			boolean isRootCategory = rawPath.indexOf("/") == -1;
    			
    			out.write("<table border='0' cellspacing='1' cellpadding='1' width='100%'>");
    			out.write("<tr>");
    			// Rows alternate shades by index: j = 0, 2, … use #e4e4e4 and odd rows use
    			// #f4f4f4.
    			String sBgColor = (j % 2) == 0 ? "#e4e4e4" : "#f4f4f4";
    			out.write("<td bgcolor='" + sBgColor + "' width='100%'>");
    			out.write("<map style='word-break:break-all;word-wrap:break-word;' title='" + StringUtils.escapeForHTMLNoPreserve(rawPath) + "'>" + StringUtils.escapeForHTMLNoPreserve(displayPath) + "</map>");
    			out.write("</td>");
    			
    			// The edit link is left out for workflow work list holders as well as for root
    			// nodes.
    			if (!(m_wWorkListHolder instanceof WorkflowWorkListHolder) && !isRootCategory) 
    			{
	    			out.write("<td bgcolor='" + sBgColor + "' align='right'>");
	    			out.write(getIconForCategory(categoryId, categoryTreeId));
	    			out.write("</td>");
    			}
    			out.write("</tr>");
    			out.write("</table>");
    		}
 	}
  	else
  	{
  		out.write("&nbsp;<b>" + getPropertyAsString(PROPERTY_EMPTY_MESSAGE) + "</b>"); 
  		// A spacer one pixel wide and 20 high keeps the row height in the empty state.
  		out.write(m_ctx.getImageString(ResourceList.DATA_ENTRY_IMAGE_SPACER, "", 1, 20, "absmiddle", 0));
  	}
  }
  
  private String getIconForCategory(String categoryId, String categoryTreeId)
  {
	  // Returns an anchor that, on click or key press, opens the category data entry page in view
	  // mode for the given category and tree. It passes 768 and 1024 as the window size arguments,
	  // and the anchor's image is the edit button with the localized edit-node label.
	  MessageBundle.Image icon = m_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON);

	    // The popup name is built from the top widget path minus its first character; version_id
	    // is passed as the fixed value MAX_VERSION.
	    return "<a tabindex=0 onkeydown='keyboardClick(this)' onclick='openTrigoWin(\"" +
			Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_CATEGORY_DATA_ENTRY) + 
			"?name=popup_" + 
			getTopWidget().getWidgetPath().substring(1) + 
			"&bStandAlone=true" + 
			"&doit=view_category" +
			"&category_id=" + categoryId +
			"&version_id=" + Const.MAX_VERSION +
			"&ctr_id=" + categoryTreeId + 
			"&" + "bCloseOnExit" + "=true" + 
		  "\", 768, 1024, 0, 0)' >" +
				icon.toString(m_ctx.getMessage(ResourceList.HIERARCHY_INFO_EDIT_HIERARCHY_NODE), -1, -1, "absmiddle") +
		"</a>";
  }
}
