/*
 * Adds search-restriction controls to a category picker: a subtree checkbox, a level drop-down
 * and, for trees that are not location trees, an unassigned checkbox. A
 * CategoryRestrictionSearchCriteria object is the shared state. The constructor reads its selected
 * IDs and _init seeds the controls from it. setPropertySelectedCategoriesIds keeps its IDs in step
 * with the picker, and runDone writes the control values back into it. _render writes the options
 * box ahead of the picker's own output, so the sub-widgets built in _init must exist before
 * rendering or runDone.
 */
package com.ibm.ccd.search.widgets;

import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.widgets.CategoryPickerWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.CheckBoxWidget;
import com.ibm.ccd.rendering.widgets.DropDownWidget;
import com.ibm.ccd.search.widgets.criteria.CategoryRestrictionSearchCriteria;

import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

public class CategoryRestrictionsWidget
  extends CategoryPickerWidget
{
  public static final String copyright = "Licensed Material - Property of Example Corp. - All Rights Reserved.";
  private static Logger logger = Logger.getLogger(CategoryRestrictionsWidget.class.getName());
  public static final IWidget.IPropertyName PROPERTY_SEARCH_ENTRY_HOLDER = new IWidget.PropertyName("searchEntryHolder");
  public static final IWidget.IWidgetName WIDGET_WCHECKSUBTREE = new IWidget.WidgetName("wSubTreeCheck", "SUB", "rendering/CheckBoxWidget");
  public static final IWidget.IWidgetName WIDGET_WDROPDOWNLEVEL = new IWidget.WidgetName("wLevelDropDown", "DDL", "rendering/DropDownWidget");
  public static final IWidget.IWidgetName WIDGET_WCHECKUNASSIGNED = new IWidget.WidgetName("wUnassignedCheck", "UNA", "rendering/CheckBoxWidget");
  protected CheckBoxWidget wSubTreeCheck;
  protected DropDownWidget wLevelDropDown;
  /**
   * Only built when the criteria are not for a location tree; in every other case this field stays
   * null.
   */
  protected CheckBoxWidget wUnassignedCheck;
  protected CategoryRestrictionSearchCriteria m_categoryRestrictionSearchCriteria;
  /**
   * Copied from the criteria at construction and handed to the picker in _init; later selections
   * update the criteria directly rather than this field.
   */
  private String sSelectedCategoriesIds = "";
  private static final String SEARCH_OPTIONS_SPAN = "search_options_span";
  
  public CategoryRestrictionsWidget(int ctrId, CategoryRestrictionSearchCriteria categoryRestrictionSearchCriteria)
  {
    this.m_ctrId = ctrId;
    this.m_categoryRestrictionSearchCriteria = categoryRestrictionSearchCriteria;
    this.sSelectedCategoriesIds = categoryRestrictionSearchCriteria.getSelectedCategoriesIds();
  }
  
  protected void _init()
    throws Exception
  {
    super._init();
    // Empty selection is allowed so a search can run with no category restriction, and runDone
    // then resets the criteria; selecting the root is refused.
    setProperty(PROPERTY_ALLOW_EMPTY_SELECTION, true);
    setProperty(PROPERTY_ALLOW_ROOT_SELECTION, false);
    
    setProperty(PROPERTY_SELECTEDCATEGORIESIDS_STRING, this.sSelectedCategoriesIds);
    
    // The subtree checkbox starts in whatever state the criteria currently hold.
    boolean bSubTreeCheck = this.m_categoryRestrictionSearchCriteria.includeSubTree();
    this.wSubTreeCheck = ((CheckBoxWidget)addSubWidget(WIDGET_WCHECKSUBTREE, new CheckBoxWidget(bSubTreeCheck)));
    
    this.wLevelDropDown = ((DropDownWidget)buildWidget(WIDGET_WDROPDOWNLEVEL));
    
    // Pre-selects the stored level; a stored -1 matches the "any" option added just below.
    this.wLevelDropDown.setProperty(DropDownWidget.PROPERTY_SELECTED_VALUE, this.m_categoryRestrictionSearchCriteria.getLevel());
    
    Map hmOptions = new HashMap();
    hmOptions.put("-1", this.m_ctx.getMessage(ResourceList.WIDGETS_INFO_ANY));
    // Adds the keys "1" through "7", since i stops before 8, each labelled with its level number,
    // giving eight options in total together with "-1".
    for (int i = 1; i < 8; i++) {
      hmOptions.put("" + i, this.m_ctx.getMessage(ResourceList.WIDGETS_INFO_LEVEL1, new Object[] { "" + i }));
    }
    this.wLevelDropDown.setProperty(DropDownWidget.PROPERTY_OPTIONS, hmOptions);
    // The unassigned checkbox is created only for non-location trees; runDone and
    // renderSearchOptionsBox repeat this same test because the field is null otherwise.
    if (!this.m_categoryRestrictionSearchCriteria.isLocationTree())
    {
      boolean bUnassignedCheck = this.m_categoryRestrictionSearchCriteria.includeUnassigned();
      this.wUnassignedCheck = ((CheckBoxWidget)addSubWidget(WIDGET_WCHECKUNASSIGNED, new CheckBoxWidget(bUnassignedCheck)));
    }
  }
  
  /**
   * Keeps the criteria's selected IDs in step with the picker.
   */
  protected void setPropertySelectedCategoriesIds(Object oValue)
  {
    // Updating the criteria first means runDone sees the latest selection when it decides whether
    // to keep the options or reset them.
    this.m_categoryRestrictionSearchCriteria.setSelectedCategoriesIds((String)oValue);
    super.setPropertySelectedCategoriesIds(oValue);
  }
  
  /**
   * The empty body means a category tree set as a property is ignored and is never passed on to
   * the picker base class.
   */
  protected void setPropertyCategoryTree(Object oValue) {}
  
  protected void runDone()
  {
    String selectedCategoryIds = this.m_categoryRestrictionSearchCriteria.getSelectedCategoriesIds();
    // Null or whitespace-only IDs, for example " ", count as no selection, so the control values
    // are dropped in favour of the criteria defaults.
    if ((selectedCategoryIds != null) && (selectedCategoryIds.trim().length() > 0))
    {
      this.m_categoryRestrictionSearchCriteria.setIncludeSubTree(this.wSubTreeCheck.getPropertyAsBoolean(CheckBoxWidget.PROPERTY_CHECKED));
      // getPropertyAsInt turns the selected key, such as "3" or "-1", back into the level number
      // stored in the criteria.
      this.m_categoryRestrictionSearchCriteria.setLevel(this.wLevelDropDown.getPropertyAsInt(DropDownWidget.PROPERTY_SELECTED_VALUE));
      if (!this.m_categoryRestrictionSearchCriteria.isLocationTree()) {
        this.m_categoryRestrictionSearchCriteria.setIncludeUnassigned(this.wUnassignedCheck.getPropertyAsBoolean(CheckBoxWidget.PROPERTY_CHECKED));
      }
    }
    else
    {
      this.m_categoryRestrictionSearchCriteria.setDefaultValues();
    }
    // The base completion runs only after the criteria hold their final values.
    super.runDone();
  }
  
  private void renderSearchOptionsBox(Writer out)
    throws Exception
  {
    // The span id is derived from this widget's absolute path, so each instance on a page gets its
    // own id.
    out.write("<span id='" + computeAbsolutePath("search_options_span") + "'>");
    out.write(this.m_ctx.getGUIContext().getLook().startParagraph(this.m_rend.getSubMenu(), this.m_ctx.getMessage(ResourceList.SEARCH_INFO_OPTIONS), -1));
    
    out.write("<table cellspacing=0 cellpadding=0 border=0>");
    
    out.write("<tr>");
    out.write("<td nowrap>");
    out.write("&nbsp;" + this.m_ctx.getMessage(ResourceList.SEARCH_INFO_OPTIONS_SUB_TREE) + "&nbsp;");
    out.write("</td>");
    out.write("<td>");
    this.wSubTreeCheck.render(out, this);
    
    out.write("</td>");
    
    // Fixed-width empty cells act as spacers between the label and control pairs.
    out.write("<td width='100px'></td>");
    
    out.write("<td nowrap>");
    out.write("&nbsp;" + this.m_ctx.getMessage(ResourceList.SEARCH_INFO_OPTIONS_LEVEL) + "&nbsp;");
    out.write("</td>");
    
    out.write("<td>");
    this.wLevelDropDown.render(out, this);
    
    out.write("</td>");
    if (!this.m_categoryRestrictionSearchCriteria.isLocationTree())
    {
      out.write("<td width='100px'></td>");
      
      out.write("<td nowrap>");
      out.write("&nbsp;" + this.m_ctx.getMessage(ResourceList.SEARCH_INFO_UNASSIGNED) + "&nbsp;");
      out.write("</td>");
      
      out.write("<td>");
      this.wUnassignedCheck.render(out, this);
      
      out.write("</td>");
    }
    // A trailing 10px spacer closes the row whether or not the unassigned pair was written.
    out.write("<td width='10px'></td>");
    
    out.write("</tr>");
    
    out.write("</table>");
    
    out.write(this.m_ctx.getGUIContext().getLook().endParagraph());
    out.write("</span>");
  }
  
  protected void _render(Writer out)
    throws Exception
  {
    // The options box is written before the picker, so it appears above the category tree.
    renderSearchOptionsBox(out);
    super._render(out);
  }
}
