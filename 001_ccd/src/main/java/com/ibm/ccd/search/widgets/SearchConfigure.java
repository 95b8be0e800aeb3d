/*
 * Builds and renders the search-options panel: a dropdown of selections to search within, a sort
 * attribute with a descending checkbox, a result-pane dropdown, and an optional row for saving
 * results as a named selection. Each child widget is built in _init and registered so that its
 * changes come back to _onchange, which copies the new value into the shared SearchEntryHolder.
 * The holder, the search view, the dummy entry and the selections stack arrive as properties
 * pulled from the holder. Setting those properties through _setProperty rebuilds the
 * sort-attribute and selection dropdown options. _renderBody then writes an HTML table that embeds
 * each child widget.
 */
package com.ibm.ccd.search.widgets;

import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySelection;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.CheckBoxWidget;
import com.ibm.ccd.rendering.widgets.DropDownWidget;
import com.ibm.ccd.rendering.widgets.ExpandableInfoWidget;
import com.ibm.ccd.rendering.widgets.TextBoxWidget;

import java.io.Writer;
import java.util.HashMap;
import java.util.Stack;

/**
 * Renders an expandable box with the search options: the selection to search
 * within, the sort attribute and direction, how to show the results and
 * whether to save the results as a selection.
 */
public class SearchConfigure extends ExpandableInfoWidget
{
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static Logger logger = Logger.getLogger(SearchConfigure.class.getName());

	// Property Names
	public static final IWidget.IPropertyName PROPERTY_SEARCHENTRY_HOLDER = new IWidget.PropertyName("searchEntryHolder");
  public static final IWidget.IPropertyName PROPERTY_DUMMY_SEARCH_ENTRY = new IWidget.PropertyName("dummySearchEntry");
  public static final IWidget.IPropertyName PROPERTY_SEARCH_VIEW = new IWidget.PropertyName("searchView");
  public static final IWidget.IPropertyName PROPERTY_SELECTIONS_STACK = new IWidget.PropertyName("selectionsStack");
	public static final IWidget.IPropertyName PROPERTY_CRITERIA_CLEARED = new IWidget.PropertyName("criteriaCleared");

	public static final IWidget.IWidgetName WIDGET_WSORTATTRIB = new IWidget.WidgetName("m_wSortAttrib", "SAT", "rendering/DropDownWidget");
	public static final IWidget.IWidgetName WIDGET_WSORTDIRECTION = new IWidget.WidgetName("wSortDirection", "SDR", "rendering/CheckBoxWidget");
	public static final IWidget.IWidgetName WIDGET_WSHOWRESULTS = new IWidget.WidgetName("wShowResults", "SRS", "rendering/DropDownWidget");
	public static final IWidget.IWidgetName WIDGET_WSAVERESULTS = new IWidget.WidgetName("wSaveResults", "SVR", "rendering/DropDownWidget");
	public static final IWidget.IWidgetName WIDGET_WSELECTIONS = new IWidget.WidgetName("wSelections", "SLC", "rendering/DropDownWidget");
	public static final IWidget.IWidgetName WIDGET_WSELECTIONNAME = new IWidget.WidgetName("wSelectionName", "SNA", "rendering/TextBoxWidget");

	/**
	 * Set only through _setProperty when PROPERTY_SEARCHENTRY_HOLDER changes. It stays null until
	 * a holder is assigned, and while it is null _onchange ignores every child edit.
	 */
	private SearchEntryHolder m_wSearchEntryHolder;

	private CheckBoxWidget m_wSortDirection;
	private DropDownWidget m_wSortAttrib;
	private DropDownWidget m_wShowResults;
	private DropDownWidget m_wSaveResults;
	private DropDownWidget m_wSelections;

  /**
   * Not read or written by any method in this class.
   */
  private String m_sSearchResult = null;
	private TextBoxWidget m_wSelectionName;


	/**
	 * Child widgets are built before super._init() and before any property of this widget is set.
	 * This order matters because _setProperty and the option builders dereference those children,
	 * so every child field must be non-null before the holder or the stack arrives.
	 */
	protected void _init() throws Exception
	{
		// CheckBox widget - Sort direction.
		m_wSortDirection = (CheckBoxWidget)buildWidget(WIDGET_WSORTDIRECTION);
    m_wSortDirection.setProperty(CheckBoxWidget.PROPERTY_ACCESSKEY, "D");
    m_wSortDirection.setProperty(CheckBoxWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.WIDGETS_INFO_RESULTS_DESCENDING_ORDER).toString());
    m_wSortDirection.addSyncListenerForProperty(this, CheckBoxWidget.PROPERTY_CHECKED);

		// Dropdown widget - Sort Attrib.
		m_wSortAttrib = (DropDownWidget)buildWidget(WIDGET_WSORTATTRIB);
    m_wSortAttrib.setProperty(DropDownWidget.PROPERTY_ACCESSKEY, "O");
    m_wSortAttrib.addSyncListenerForProperty(this, DropDownWidget.PROPERTY_SELECTED_VALUE);
    
    // Dropdown widget - Show Results.
		m_wShowResults = (DropDownWidget)buildWidget(WIDGET_WSHOWRESULTS);
    // Option keys are the result-pane codes; a key is parsed with getPropertyAsInt and passed to
    // setResultPane. The initial selection is the "based on matches" entry.
    HashMap showOptions = new HashMap();
    showOptions.put("-1", m_ctx.getMessage(ResourceList.WIDGETS_INFO_BASED_ON_MATCHES).toString());
    showOptions.put("1", m_ctx.getMessage(ResourceList.WIDGETS_INFO_SINGLE_EDIT).toString());
    showOptions.put("2", m_ctx.getMessage(ResourceList.WIDGETS_INFO_MULTI_EDIT).toString());
    m_wShowResults.setProperty(DropDownWidget.PROPERTY_OPTIONS, showOptions);
    m_wShowResults.setProperty(DropDownWidget.PROPERTY_ACCESSKEY, "W");
    m_wShowResults.setProperty(DropDownWidget.PROPERTY_SELECTED_VALUE, -1);
    m_wShowResults.addSyncListenerForProperty(this, DropDownWidget.PROPERTY_SELECTED_VALUE);
    
    // Dropdown widget - Save Results.
		m_wSaveResults = (DropDownWidget)buildWidget(WIDGET_WSAVERESULTS);
    // The keys 0, 1 and 2 are passed as ints to setSaveMode. The default "0" keeps the results
    // unsaved.
    HashMap saveOptions = new HashMap();
    saveOptions.put("0", m_ctx.getMessage(ResourceList.SEARCH_INFO_DO_NOT_SAVE).toString());
    saveOptions.put("1", m_ctx.getMessage(ResourceList.SEARCH_INFO_SAVE_AS_STATIC_SELECTION).toString());
    saveOptions.put("2", m_ctx.getMessage(ResourceList.SEARCH_INFO_SAVE_AS_DYNAMIC_SELECTION).toString());
    m_wSaveResults.setProperty(DropDownWidget.PROPERTY_OPTIONS, saveOptions);
    m_wSaveResults.setProperty(DropDownWidget.PROPERTY_SELECTED_VALUE, "0");
    m_wSaveResults.addSyncListenerForProperty(this, DropDownWidget.PROPERTY_SELECTED_VALUE);
    
    // Textbox widget - Selection Name.
    m_wSelectionName = (TextBoxWidget)buildWidget(WIDGET_WSELECTIONNAME);
    m_wSelectionName.setProperty(TextBoxWidget.PROPERTY_SIZE, "32");
    m_wSelectionName.setProperty(TextBoxWidget.PROPERTY_MAXLENGTH, "128");
    m_wSelectionName.setProperty(TextBoxWidget.PROPERTY_TEXTBOX_OR_TEXTAREA, -1);
    m_wSelectionName.addSyncListenerForProperty(this,TextBoxWidget.PROPERTY_VALUE);
    
    // Dropdown widget - Selections.
		m_wSelections = (DropDownWidget)buildWidget(WIDGET_WSELECTIONS);
    m_wSelections.setProperty(DropDownWidget.PROPERTY_ACCESSKEY, "N");
    m_wSelections.addSyncListenerForProperty(this, DropDownWidget.PROPERTY_SELECTED_VALUE);

    // The holder, selections stack and view are set to null before the pulls are wired. With a
    // null holder, _setProperty only stores the value and skips the copy of child values.
    super._init();
    
    // Init some of the properties.
    setProperty(PROPERTY_SEARCHENTRY_HOLDER, null);
    setProperty(PROPERTY_SELECTIONS_STACK, null);
    setProperty(PROPERTY_SEARCH_VIEW, null);

    // Pull some properties from the search entry holder.
		pullPropertyFromWidget(PROPERTY_DUMMY_SEARCH_ENTRY, PROPERTY_SEARCHENTRY_HOLDER, SearchEntryHolder.PROPERTY_ENTRY);
    pullPropertyFromWidget(PROPERTY_SEARCH_VIEW, PROPERTY_SEARCHENTRY_HOLDER, SearchEntryHolder.PROPERTY_SEARCH_VIEW);
    pullPropertyFromWidget(PROPERTY_SELECTIONS_STACK, PROPERTY_SEARCHENTRY_HOLDER, SearchEntryHolder.PROPERTY_SELECTIONS_STACK);
    pullPropertyFromWidget(PROPERTY_CRITERIA_CLEARED, PROPERTY_SEARCHENTRY_HOLDER, SearchEntryHolder.PROPERTY_CRITERIA_CLEARED);
	}

	// propagates properties from this Widget down to the next
	protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f) throws Exception
	{
		// The base setter runs first so that getProperty inside the option builders already sees
		// the new value.
		super._setProperty(pn, oValue, f);   // this is the parent, and the default code to set a property
		if (pn.equals(PROPERTY_SEARCHENTRY_HOLDER))
		{
			m_wSearchEntryHolder = (SearchEntryHolder)oValue;
			// Assigning a holder copies the current sort path, direction, result pane and
			// intersect-with index into it. Save mode and selection name reach the holder only
			// later, through _onchange.
			if (m_wSearchEntryHolder != null)
			{
				// Set the search entry holder with values from the order-by row (sort attrib, asc/desc).
				m_wSearchEntryHolder.setSortNodePath(m_wSortAttrib.getPropertyAsString(DropDownWidget.PROPERTY_SELECTED_VALUE));
				m_wSearchEntryHolder.setDirection(m_wSortDirection.getPropertyAsBoolean(CheckBoxWidget.PROPERTY_CHECKED));
				m_wSearchEntryHolder.setResultPane(m_wShowResults.getPropertyAsInt(DropDownWidget.PROPERTY_SELECTED_VALUE));
				m_wSearchEntryHolder.setIntersectWith(m_wSelections.getPropertyAsInt(DropDownWidget.PROPERTY_SELECTED_VALUE));
			}
		}
    else if (pn.equals(PROPERTY_DUMMY_SEARCH_ENTRY))
    {
		  // The dummy entry and the search view are both needed for sort options.
		  // buildSortAttribOptions returns without change until both are present, so whichever
		  // arrives second triggers the real build.
		  buildSortAttribOptions();
    }
    else if (pn.equals(PROPERTY_SEARCH_VIEW))
    {
		  buildSortAttribOptions();
    }
    else if (pn.equals(PROPERTY_SELECTIONS_STACK))
    {
      buildSelectionsOptions();
    }
    else if (pn.equals(PROPERTY_CRITERIA_CLEARED))
    {
    }
	}

	/**
	 * Each child is tested in a fixed order: sort attribute, direction, show results, save
	 * results, selections, then selection name. The first child whose relative path equals its
	 * watched property gets its value pushed to the holder, so one change updates at most one
	 * holder field.
	 */
	protected void _onchange(String modifiedPath) throws Exception
	{
		// Propagate changes of the child widgets to the search entry holder
		if (m_wSearchEntryHolder != null)
		{
			IWidget.IPropertyName sSortAttribRelative = m_wSortAttrib.computeRelativePath(modifiedPath);
			if (sSortAttribRelative.equals(DropDownWidget.PROPERTY_SELECTED_VALUE))
				m_wSearchEntryHolder.setSortNodePath(m_wSortAttrib.getPropertyAsString(DropDownWidget.PROPERTY_SELECTED_VALUE));
			else
			{
				IWidget.IPropertyName sSortDirectionRelative = m_wSortDirection.computeRelativePath(modifiedPath);
				if (sSortDirectionRelative.equals(CheckBoxWidget.PROPERTY_CHECKED))
					m_wSearchEntryHolder.setDirection(m_wSortDirection.getPropertyAsBoolean(CheckBoxWidget.PROPERTY_CHECKED));
				else
				{
					IWidget.IPropertyName sShowResultsRelative = m_wShowResults.computeRelativePath(modifiedPath);
					if (sShowResultsRelative.equals(DropDownWidget.PROPERTY_SELECTED_VALUE))
						m_wSearchEntryHolder.setResultPane(m_wShowResults.getPropertyAsInt(DropDownWidget.PROPERTY_SELECTED_VALUE));
					else
          {
            IWidget.IPropertyName sSaveResultsRelative = m_wSaveResults.computeRelativePath(modifiedPath);
            if (sSaveResultsRelative.equals(DropDownWidget.PROPERTY_SELECTED_VALUE))
              m_wSearchEntryHolder.setSaveMode(m_wSaveResults.getPropertyAsInt(DropDownWidget.PROPERTY_SELECTED_VALUE));
            else
            {
    					IWidget.IPropertyName sSelectionsRelative = m_wSelections.computeRelativePath(modifiedPath);
              if (sSelectionsRelative.equals(DropDownWidget.PROPERTY_SELECTED_VALUE))
                m_wSearchEntryHolder.setIntersectWith(m_wSelections.getPropertyAsInt(DropDownWidget.PROPERTY_SELECTED_VALUE));
              else
              {
                IWidget.IPropertyName sSelectionNameRelative = m_wSelectionName.computeRelativePath(modifiedPath);
                if (sSelectionNameRelative.equals(TextBoxWidget.PROPERTY_VALUE))
                  m_wSearchEntryHolder.setSelectionName(m_wSelectionName.getPropertyAsString(TextBoxWidget.PROPERTY_VALUE));
              }
            }
          }
				}
			}
		}
	}


  /**
   * The localized "search options" message is used as the heading of the expandable box.
   */
  protected String getTitle()
  {
    return m_ctx.getMessage(ResourceList.SEARCH_INFO_SEARCH_OPTIONS).toString();
  }

  /**
   * The table has four columns. The label column is 150 wide, and most widget cells span the other
   * three with colspan=3. Only the sort row uses all four cells, for the dropdown, the "desc"
   * label and the checkbox. Row backgrounds alternate between two grays.
   */
  protected void _renderBody(Writer out) throws Exception
  {
    out.write("<table cellspacing=0 cellpadding=1 width='100%' style='border-top=1 solid #a4a4a4; border-left=1 solid #a4a4a4'>");
    // Within
    out.write("<tr bgcolor='#e4e4e4'>");
    out.write("<td width=150 nowrap>");
    out.write(m_ctx.getMessage(ResourceList.SEARCH_INFO_SEARCH_WITHIN).toString() + "&nbsp;");
    out.write("</td>");
    out.write("<td colspan=3>");
    m_wSelections.render(out, this);
    out.write("</td>");
    out.write("</tr>");

    // Order by,
    out.write("<tr bgcolor='#f4f4f4'>");
    out.write("<td width=150 nowrap>");
    out.write(m_ctx.getMessage(ResourceList.WIDGETS_INFO_SORT_BY).toString() + "&nbsp;");
    out.write("</td>");
    out.write("<td >");
    m_wSortAttrib.render(out, this);
    out.write("</td>");
    out.write("<td nowrap>");
    out.write("&nbsp;&nbsp;" + m_ctx.getMessage(ResourceList.WIDGETS_INFO_DESC).toString());
    out.write("</td>");
    out.write("<td align=left width='100%'>");
    m_wSortDirection.render(out, this);
    out.write("</td>");
    out.write("</tr>");

    // Show results in,
    out.write("<tr bgcolor='#e4e4e4'>");
    out.write("<td width=150 nowrap>");
    out.write(m_ctx.getMessage(ResourceList.WIDGETS_INFO_SHOW_RESULTS).toString() + "&nbsp;");
    out.write("</td>");
    out.write("<td colspan=3>");
    m_wShowResults.render(out, this);
    out.write("</td>");
    out.write("</tr>");

    // The save row, with the save-mode dropdown and the selection-name box, is written only when
    // the holder reports that saving to a selection is supported.
    if(m_wSearchEntryHolder.isSaveOnSelectionSupported())
    {
      // Save search as.
      out.write("<tr bgcolor='#f4f4f4'>");
      out.write("<td width=150 nowrap>");
      out.write(m_ctx.getMessage(ResourceList.SEARCH_INFO_SAVE_SEARCH_AS).toString() + "&nbsp;");
      out.write("</td>");
      out.write("<td colspan=3>");

      m_wSaveResults.render(out, this);
      out.write("&nbsp;&nbsp;" + m_ctx.getMessage(ResourceList.SEARCH_INFO_SELECTION_NAME).toString());
      out.write("&nbsp;&nbsp;");
      m_wSelectionName.render(out, this);

      out.write("</td>");
      out.write("</tr>");
    }

    out.write("</table>");
  }
  
  
  /**
   * The dropdown receives two maps. hmOptions maps an option value to its label, and
   * hmOrderedOptions maps a position string to that value to fix the display order. For a category
   * with two qualifying attributes "a/x" and "a/y", the positions are "0"→_NoSort,
   * "1"→_SortByLevel, "2"→_SortByPath, "3"→a/x and "4"→a/y. For a non-category entry, attribute
   * positions start at "1".
   */
  private void buildSortAttribOptions() throws AustinException
  {
    int j;
    IEntry dummySearchEntry = (IEntry)getProperty(PROPERTY_DUMMY_SEARCH_ENTRY);
    SearchEntryHolder wrapper = m_wSearchEntryHolder;
    ICtgView ctgView = (ICtgView)getProperty(SearchEntryHolder.PROPERTY_SEARCH_VIEW);
    if (ctgView == null || dummySearchEntry == null)
    {
      return;
    }
    HashMap hmOptions = new HashMap();
    HashMap hmOrderedOptions = new HashMap();
    j = 0;
    
    // Add the default value:
    hmOptions.put("_NoSort", m_ctx.getMessage(ResourceList.WIDGETS_INFO_NO_SORT_ATTRIBUTE).toString());
    hmOrderedOptions.put(j + "", "_NoSort");
    j++;
    
    if (dummySearchEntry instanceof ICategory)
    {
      // Categories in addition allow sort by level name and sort by path as special cases:
      hmOptions.put("_SortByLevel", m_ctx.getMessage(ResourceList.HIERARCHY_INFO_HIERARCHY_LEVEL).toString());
      hmOrderedOptions.put(j + "", "_SortByLevel");
      j++;
      hmOptions.put("_SortByPath", m_ctx.getMessage(ResourceList.HIERARCHY_INFO_HIERARCHY_PATH).toString());
      hmOrderedOptions.put(j + "", "_SortByPath");
      j++;
    }
    // Offer every indexed, permitted, single-valued, non-grouping attribute
    // of the view as a sort option
    String[] aPaths = ctgView.getAttribPaths();
    // The first filter is getNode returning non-null, which skips paths the dummy entry does not
    // contain. After that, an attribute must be indexed, have permission available in the view,
    // not be a grouping type, and have a maximum occurrence of exactly 1.
    for (int i=0; i<aPaths.length; i++)
    {
      INode node = dummySearchEntry.getNode(aPaths[i]);
      if (node != null && node.isIndexed() && ctgView.isPermissionAvailable(node.getId()) &&
          node.getBasicType() != BasicTypeEnum.GROUPING_ENUM && node.getMaxOccurrence() == 1)
      {
        Object path = node.getPath();
        // Attribute paths serve as both value and label. A repeated path would overwrite its
        // hmOptions entry but still take a second ordered position.
        hmOptions.put(path, path);
        hmOrderedOptions.put(j + "", path);
        j++;
      }
    }
    m_wSortAttrib.setProperty(DropDownWidget.PROPERTY_OPTIONS, hmOptions);
    m_wSortAttrib.setProperty(DropDownWidget.PROPERTY_ORDERED_OPTIONS, hmOrderedOptions);
  }
  
  /**
   * Option values are positions in the stack as strings, in Vector order from the bottom element
   * upward. For a stack holding selections S0 and S1, the options are "0"→S0's name and "1"→S1's
   * name. An empty stack yields empty maps.
   */
  private void buildSelectionsOptions() throws AustinException
  {
    Stack stackSelections = (Stack)getProperty(PROPERTY_SELECTIONS_STACK);
    if(null == stackSelections) return;
    
    // Create the map for the options for this widget.
    HashMap hmOptions = new HashMap();
    HashMap hmOrderedOptions = new HashMap();

    // toArray with a typed zero-length array returns a new array of that type. This cast requires
    // every stack element to be an IEntrySelection, or an ArrayStoreException is thrown.
    IEntrySelection[] aSelections = (IEntrySelection[])stackSelections.toArray(new IEntrySelection[0]);
    for (int i = 0; i < aSelections.length; i++)
    {
      // Display the name of the selection.
      String sDisplayName = aSelections[i].getName();
      hmOptions.put(i + "", sDisplayName);
      hmOrderedOptions.put(i + "", i + "");
    }
    m_wSelections.setProperty(DropDownWidget.PROPERTY_OPTIONS, hmOptions);
    m_wSelections.setProperty(DropDownWidget.PROPERTY_ORDERED_OPTIONS, hmOrderedOptions);
    // Every rebuild resets the choice to the first entry, index "0", whatever was selected before.
    m_wSelections.setProperty(DropDownWidget.PROPERTY_SELECTED_VALUE, "0");
  }

}
