/*
 * Search panel that filters by category tree, offering a level choice and a full-path choice below
 * the primary-key and display rows. _init builds the child widgets and binds properties to the
 * work list, work entry and search entry holders. The two criteria objects are created lazily,
 * once both a search entry holder and a category tree (object or id) are known, and each is
 * registered with the holder once. Setting the holder, active pane, tree or tree id retries this
 * creation. A criteria-cleared signal pushes the existing criteria back into both child widgets.
 */
package com.ibm.ccd.search.widgets;

import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.common.CategoryTree;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.widgets.CategoryCommonAttributes;
import com.ibm.ccd.content.widgets.EntryNodeWidget;
import com.ibm.ccd.content.widgets.WorkEntryHolder;
import com.ibm.ccd.content.widgets.WorkListHolder;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.search.widgets.criteria.CategoryLevelSearchCriteria;
import com.ibm.ccd.search.widgets.criteria.CategoryPathSearchCriteria;
import com.ibm.ccd.serialized.common.EntryNode;

import java.io.Writer;
import java.util.HashMap;

public class SearchByCategoryMapping extends CategoryCommonAttributes {

  public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  /**
   * Cache for the Class object of this type, filled on first use by the logger initializer below.
   */
  static Class searchByCategoryMappingClass;
  /**
   * The logger is named after this class; loadClass resolves the Class object once and caches it in
   * the static field.
   */
  private static Logger logger = Logger.getLogger((searchByCategoryMappingClass == null ? (searchByCategoryMappingClass = loadClass("com.ibm.ccd.search.widgets.SearchByCategoryMapping")) : searchByCategoryMappingClass).getName());

  public static final IWidget.IPropertyName PROPERTY_LABEL=new IWidget.PropertyName("label");
  public static final IWidget.IPropertyName PROPERTY_CATEGORYTREE=new IWidget.PropertyName("categoryTree");
  public static final IWidget.IPropertyName PROPERTY_CATEGORYTREEID=new IWidget.PropertyName("categoryTreeId");
  public static final IWidget.IPropertyName PROPERTY_WORKLIST_HOLDER=new IWidget.PropertyName("workListHolder");
  public static final IWidget.IPropertyName PROPERTY_SEARCHENTRY_HOLDER=new IWidget.PropertyName("searchEntryHolder");
  public static final IWidget.IPropertyName PROPERTY_ACTIVE_PANE=new IWidget.PropertyName("activePane");
  /**
   * Private flag bound in _init to the search entry holder's criteria-cleared property; setting it
   * re-pushes the current criteria into the child widgets.
   */
  private static final IWidget.IPropertyName PROPERTY_CRITERIA_CLEARED=new IWidget.PropertyName("criteriaCleared");

  public static final IWidget.IWidgetName WIDGET_WCATEGORYFULLPATH_CRITERIA=new IWidget.WidgetName("wCategoryFullPath","CNP","search/SearchCriteriaWidget");
  public static final IWidget.IWidgetName WIDGET_WCATEGORYLEVEL_CRITERIA=new IWidget.WidgetName("wCategoryLevel","CLV","search/SearchCriteriaWidget");
  public static final IWidget.IWidgetName WIDGET_WSEARCHPATHNODEWIDGET=new IWidget.WidgetName("wPathNodeWidget","PNW","search/SearchEntryNodeWidget");
  public static final IWidget.IWidgetName WIDGET_WSEARCHPKNODEWIDGET=new IWidget.WidgetName("wPkNodeWidget","PKNW","search/SearchEntryNodeWidget");
  public static final IWidget.IWidgetName WIDGET_WSEARCHDISPLAYNODEWIDGET=new IWidget.WidgetName("wDisplayNodeWidget","DNW","search/SearchEntryNodeWidget");

  /**
   * Set only through the PROPERTY_SEARCHENTRY_HOLDER branch of _setProperty; while null, neither
   * criteria init method does anything.
   */
  private SearchEntryHolder m_wSearchEntryHolder=null;
  private ICategoryTree m_ctr=null;
  /**
   * -1 means no tree id is known; _setProperty, initCriteriaUsingCtrId and getCtr all test for it.
   */
  private int m_ctrId=-1;
  /**
   * Built in _init and dereferenced without null checks by both criteria init methods, _renderBody
   * and the criteria-cleared branch, so _init must run first.
   */
  private SearchCriteriaWidget wCategoryFullPathCriteria, wCategoryLevelCriteria;
  /**
   * Both criteria stay null until a tree and a holder are both known, and then each is created at
   * most once per widget instance, so the holder never gets a duplicate.
   */
  private CategoryPathSearchCriteria m_fullPathCriteria;
  private CategoryLevelSearchCriteria m_levelCriteria;
  /**
   * Criteria are created only while this is 0, which matches getPaneWhereShown.
   */
  private int m_iActivePane=0;

  /**
   * Builds the child widgets before any property is set, because the property branches below use
   * them.
   */
  protected void _init()
    throws Exception {

    m_wPkNodeWidget = (EntryNodeWidget) buildWidget(WIDGET_WSEARCHPKNODEWIDGET);
    initExpandButton();

    wCategoryLevelCriteria = (SearchCriteriaWidget) buildWidget(WIDGET_WCATEGORYLEVEL_CRITERIA);
    wCategoryLevelCriteria.setProperty(SearchCriteriaWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_LEVEL));
    // level choices: "any" plus levels 1 through 7
    HashMap hmOptions = new HashMap();
    hmOptions.put("-1",m_ctx.getMessage(ResourceList.WIDGETS_INFO_ANY));
    // Keys are the strings "1" to "7" next to "-1" for any level; for i=3 the key is "3" and the
    // label is the level message formatted with "3".
    for(int i=1; i<8; i++){
      hmOptions.put(new StringBuffer().append("").append(i).toString(), m_ctx.getMessage(ResourceList.WIDGETS_INFO_LEVEL1,new Object[]{new StringBuffer().append("").append(i).toString()}));
    }
    wCategoryLevelCriteria.setProperty(SearchCriteriaWidget.PROPERTY_CRITERIA_POSSIBLE_VALUES, hmOptions);
    wCategoryFullPathCriteria = (SearchCriteriaWidget) buildWidget(WIDGET_WCATEGORYFULLPATH_CRITERIA);
    wCategoryFullPathCriteria.setProperty(SearchCriteriaWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_PATH));
    wCategoryFullPathCriteria.setProperty(SearchCriteriaWidget.PROPERTY_SHOW_NOT, true);

    // Goes through _setProperty with null, so the holder field stays null and no criteria are
    // created yet.
    setProperty(PROPERTY_SEARCHENTRY_HOLDER, null);
    setProperty(PROPERTY_ACTIVE_PANE,m_iActivePane);
    // Binds activePane to the work list holder's active pane and criteriaCleared to the search
    // entry holder's flag; the rest of the calls do the same for container, work entry and edit
    // state.
    pullPropertyFromWidget(PROPERTY_ACTIVE_PANE,PROPERTY_WORKLIST_HOLDER,WorkListHolder.PROPERTY_ACTIVE_PANE);
    pullPropertyFromWidget(PROPERTY_CRITERIA_CLEARED,PROPERTY_SEARCHENTRY_HOLDER,SearchEntryHolder.PROPERTY_CRITERIA_CLEARED);
    setProperty(PROPERTY_WORKLIST_HOLDER, null);
    setProperty(PROPERTY_WORKENTRY_HOLDER, null);
    setProperty(PROPERTY_ENTRY, null);
    pullPropertyFromWidget(PROPERTY_CONTAINER, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_CONTAINER);
    pullPropertyFromWidget(PROPERTY_WORKENTRY, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_WORKENTRY);
    pullPropertyFromWidget(PROPERTY_ENTRY, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_ENTRY);
    pullPropertyFromWidget(PROPERTY_HTML_ELT_SINGLE_EDIT_STATE, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_HTML_ELT_SINGLE_EDIT_STATE);
    pullPropertyFromWidget(PROPERTY_COLLABORATION_AREA, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_COLLABORATION_AREA);

  }

  protected IWidget.IWidgetName getPathNodeWidgetName() {

    return WIDGET_WSEARCHPATHNODEWIDGET;
  }

  protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f)
    throws Exception {

    // The property is stored before the field is cached; the tree object is preferred over the id
    // when both are known.
    if (pn.equals(PROPERTY_SEARCHENTRY_HOLDER)) {
      super._setProperty(pn, oValue, f);
      m_wSearchEntryHolder=(SearchEntryHolder)oValue;
      if (m_iActivePane==0){
        if (m_ctr!=null){
          initCriteria();
        }else if (m_ctrId!=-1){
          initCriteriaUsingCtrId();
        }
      }
    }
    else if (pn.equals(PROPERTY_ACTIVE_PANE)) {
      // Unlike the other branches, the pane is stored and criteria are tried before the superclass
      // sees the value.
      m_iActivePane=extractInt(oValue);
      if (m_iActivePane==0){
        if (m_ctr!=null){
          initCriteria();
        }else if (m_ctrId!=-1){
          initCriteriaUsingCtrId();
        }
      }
      super._setProperty(pn, oValue, f);
    }
    else if (pn.equals(PROPERTY_LABEL)) {
      super._setProperty(pn, oValue, f);
      invalidate();
    }
    else if (pn.equals(PROPERTY_CATEGORYTREE)) {
      super._setProperty(pn, oValue, f);
      // A null tree leaves m_ctrId at its previous value, so getCtr can still load a tree by that
      // id.
      m_ctr=(ICategoryTree)oValue;
      if (m_ctr!=null) {
        m_ctrId=m_ctr.getId();
      }
      initCriteria();
      invalidate();
    }
    else if (pn.equals(PROPERTY_CATEGORYTREEID)) {
      super._setProperty(pn, oValue, f);
      // The value must be an Integer; any other type fails the cast and null fails on unboxing.
      m_ctrId=((Integer)oValue).intValue();
      initCriteriaUsingCtrId();
      invalidate();
    }
    else if (pn.equals(PROPERTY_CRITERIA_CLEARED)) {
      super._setProperty(pn, oValue, f);
      // Sends the same criteria instances again with IWidget.FORCE, so the widgets take them
      // although the references have not changed.
      wCategoryFullPathCriteria.setProperty(SearchCriteriaWidget.PROPERTY_CRITERIA, m_fullPathCriteria,IWidget.FORCE);
      wCategoryLevelCriteria.setProperty(SearchCriteriaWidget.PROPERTY_CRITERIA, m_levelCriteria,IWidget.FORCE);
    }
    else {
      super._setProperty(pn, oValue, f);
    }
  }

  protected String getTitle()
    {

    return getPropertyAsString(PROPERTY_LABEL);
  }

  /**
   * Does nothing until getCtr returns a tree and a holder is set. The first successful call
   * creates and registers both criteria; later calls only pass the existing ones to the child
   * widgets again.
   */
  protected void initCriteria()
    throws Exception {

    if (getCtr()==null||m_wSearchEntryHolder==null){
    }else{
      IContainer container=m_wSearchEntryHolder.getContainer();
      if (null==m_fullPathCriteria){
        m_fullPathCriteria=new CategoryPathSearchCriteria(container, getCtr(), m_ctx);
        m_wSearchEntryHolder.addCriteria(m_fullPathCriteria);
      }

      if (null==m_levelCriteria){
        m_levelCriteria=new CategoryLevelSearchCriteria(container, getCtr(), m_ctx);
        m_wSearchEntryHolder.addCriteria(m_levelCriteria);
      }

      // Show-not is only ever turned on here; it was already set true in _init.
      if (getCtr()!=null&&container.getId()==getCtr().getId()){
        wCategoryFullPathCriteria.setProperty(SearchCriteriaWidget.PROPERTY_SHOW_NOT, true);
      }

      wCategoryFullPathCriteria.setProperty(SearchCriteriaWidget.PROPERTY_CRITERIA, m_fullPathCriteria);
      wCategoryLevelCriteria.setProperty(SearchCriteriaWidget.PROPERTY_CRITERIA, m_levelCriteria);
    }
  }

  /**
   * Same steps as initCriteria, but the criteria are built from the tree id, so no tree needs to
   * be loaded.
   */
  protected void initCriteriaUsingCtrId()
    throws Exception {

    if (m_ctrId == -1 || m_wSearchEntryHolder == null) {
    }
    else {
      IContainer container=m_wSearchEntryHolder.getContainer();
      if (null==m_fullPathCriteria){
        m_fullPathCriteria=new CategoryPathSearchCriteria(container, m_ctrId, m_ctx);
        m_wSearchEntryHolder.addCriteria(m_fullPathCriteria);
      }

      if (null==m_levelCriteria){
        m_levelCriteria=new CategoryLevelSearchCriteria(container, m_ctrId, m_ctx);
        m_wSearchEntryHolder.addCriteria(m_levelCriteria);
      }
      if (m_ctrId!=-1&&container.getId()==m_ctrId){
        wCategoryFullPathCriteria.setProperty(SearchCriteriaWidget.PROPERTY_SHOW_NOT, true);
      }

      wCategoryFullPathCriteria.setProperty(SearchCriteriaWidget.PROPERTY_CRITERIA, m_fullPathCriteria);
      wCategoryLevelCriteria.setProperty(SearchCriteriaWidget.PROPERTY_CRITERIA, m_levelCriteria);
    }
  }

  protected void _renderBody(Writer out)
    throws Exception {
    // Opens the outer table, lets the inherited code write the key and display rows, then nests a
    // two-row table with the level widget above the path widget.
    out.write("<table cellspacing='0' cellpadding='0' border='0' width='100%'>");
    renderPkAndDisplayRows(out);
    out.write("<table border=0 cellspacing=0 cellpadding=0 width=\"100%\">");
    out.write("<tr>");
    out.write("<td bgcolor=\"#e4e4e4\">");
    wCategoryLevelCriteria.render(out, this);
    out.write("</td>");
    out.write("</tr>");
    out.write("<tr>");
    out.write("<td bgcolor=\"#f4f4f4\">");
    wCategoryFullPathCriteria.render(out, this);
    out.write("</td>");
    out.write("</tr>");
    out.write("</table>");
  }

  protected boolean usedForSearch() {

    return true;
  }

  protected IWidget.IWidgetName getDisplayNodeWidgetName(int i) {

    // The display widget name takes the index as suffix; for i=2 the suffix is "2".
    return new IWidget.WidgetName(WIDGET_WSEARCHDISPLAYNODEWIDGET, new StringBuffer().append(i).append("").toString());
  }

  protected int getPaneWhereShown(){

    return 0;
  }

  protected void initializeDisplayWidgets(INode displayNode, EntryNode rootEntryNode, IWidget.ISetPropertyFlag f) {

    // Finds the entry node under the root at the display node's path; when none exists the display
    // widget reference is dropped.
    String displayPath=displayNode.getPath();
    EntryNode displayEntryNode=rootEntryNode.getEntryNode(displayPath);
    if (displayEntryNode!=null){
      // The display widget is built once and reused on later calls, receiving the new entry node
      // and holder each time.
      if (m_wDisplayEntryNodeWidget==null) {
        m_wDisplayEntryNodeWidget=(EntryNodeWidget) buildWidget(WIDGET_WSEARCHDISPLAYNODEWIDGET);
      }
      m_wDisplayEntryNodeWidget.setProperty(EntryNodeWidget.PROPERTY_ENTRY_NODE, displayEntryNode, f);
      m_wDisplayEntryNodeWidget.setProperty(EntryNodeWidget.PROPERTY_WORKENTRY_HOLDER, m_wWorkEntryHolder, f);
      m_wDisplayEntryNodeWidget.setProperty(EntryNodeWidget.PROPERTY_ENABLED, m_workEntryState);
      m_wDisplayEntryNodeWidget.setProperty(EntryNodeWidget.PROPERTY_WORKENTRY_HOLDER, m_wWorkEntryHolder, f);

    }
    else {
      m_wDisplayEntryNodeWidget=null;
    }
  }

  /**
   * Returns the tree object if set, null when no id is known, and otherwise loads the tree by id
   * on each call; for example m_ctr null and m_ctrId 12 gives CategoryTree.getById(m_ctx, 12), and
   * the result is not stored in m_ctr.
   */
  private ICategoryTree getCtr(){

    if (m_ctr!=null){

      return m_ctr;
    }else if (m_ctrId==-1){

      return null;
    }else{

      return CategoryTree.getById(m_ctx,m_ctrId);
    }
  }
  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the static logger
   * initializer can call this without a try block.
   */
  static Class loadClass(String className) {
    try
    {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
