/*
 * Provides a search bar that drives a SearchEntryHolder through a search button, a clear button
 * and, where the holder supports it, a run-in-background checkbox. _init builds the three child
 * widgets and registers this widget as their listener. _onchange handles clear clicks and checkbox
 * toggles itself and passes everything else, including search clicks, to the inherited
 * WorkListActionWidget handling. The remaining protected methods override hooks of that base
 * class: an ordered chain of validation checks that yields the first error text, a staged
 * confirmation prompt, and applyAction. applyAction runs the search and leaves a success or error
 * text in fields that the next _render writes once and then clears.
 */
package com.ibm.ccd.search.widgets;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgSelSelection;
import com.ibm.ccd.common.gendb.GenCtgSelSelectionTable;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.CategoryTree;
import com.ibm.ccd.content.common.Selection;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.widgets.WorkListActionWidget;
import com.ibm.ccd.content.widgets.WorkListHolder;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ButtonWidget;
import com.ibm.ccd.rendering.widgets.CheckBoxWidget;
import com.ibm.ccd.search.widgets.criteria.AbstractEntrySearchCriteria;
import com.ibm.ccd.search.widgets.criteria.CategoryLevelSearchCriteria;
import com.ibm.ccd.search.widgets.criteria.CategoryPathSearchCriteria;
import com.ibm.ccd.search.widgets.criteria.CategoryRestrictionSearchCriteria;

import java.io.Writer;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A widget that runs a search according to a search entry holder,
 * with search and clear buttons and an option to run the search
 * in the background.
 *
 * PROPERTY_WORKLIST_HOLDER is pulled from the work list holder
 * of the search entry holder.
 */ 

public class SearchWidget extends WorkListActionWidget { 

  public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  private static Logger logger = Logger.getLogger(SearchWidget.class.getName());
  /**
   * Property under which the holder is stored; _setProperty mirrors every assignment of it into
   * m_wSearchEntryHolder.
   */
  public static final IWidget.IPropertyName PROPERTY_SEARCHENTRY_HOLDER = new IWidget.PropertyName("searchEntryHolder"); 
  public static final IWidget.IPropertyName PROPERTY_DUMMY_SEARCH_ENTRY = new IWidget.PropertyName("dummySearchEntry");

  public static final IWidget.IWidgetName WIDGET_WSEARCHBUTTON = new IWidget.WidgetName("wSearchButton", "RBT", "rendering/ButtonWidget");
  public static final IWidget.IWidgetName WIDGET_WCLEARBUTTON = new IWidget.WidgetName("wClearButton", "CLB", "rendering/ButtonWidget");
  public static final IWidget.IWidgetName WIDGET_WBACKGROUNDSEARCH = new IWidget.WidgetName("wBackgroundSearch", "BGS", "rendering/CheckBoxWidget");

  /**
   * Holder that every check and action reads, set by the second constructor or by _setProperty.
   * Only _onchange, applyAction and getExtraMessages test it for null; _render, summarizeCounts
   * and all the checks dereference it directly.
   */
  private SearchEntryHolder m_wSearchEntryHolder;

  private ButtonWidget wSearchButton;
  private ButtonWidget wClearButton;
  private CheckBoxWidget wBackgroundSearch;

  /**
   * One-shot messages: applyAction sets one of them and calls invalidate, and _render writes it
   * and resets it to null so it appears on a single render only.
   */
  private String m_sSuccess = null;
  private String m_sError = null;

  /**
   * Confirmation stages used by buildConfirmMsg; stage 0 means no question has been asked yet.
   */
  private static final int STAGE_ASKING_WHETHER_TO_LOSE_UNSAVED_ENTRIES = 1;
  private static final int STAGE_ASKING_WHETHER_TO_OVERWRITE_EXISTING_SELECTION = 2;

  public SearchWidget() {
  }

  public SearchWidget(SearchEntryHolder wSearchEntryHolder) {
    m_wSearchEntryHolder = wSearchEntryHolder;
  }

  protected void _init() throws Exception {
	// Child widgets are built and wired before super._init runs.
	wSearchButton = ( (ButtonWidget) buildWidget(WIDGET_WSEARCHBUTTON));
	wSearchButton.setProperty(ButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_SEARCH));
    wSearchButton.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "H");
	wSearchButton.setProperty(ButtonWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.WIDGETS_INFO_SEARCHIT));
    wSearchButton.setProperty(ButtonWidget.PROPERTY_FONTSIZE, "8pt");
	wSearchButton.addAsyncListenerForProperty( this, IActionWidget.PROPERTY_CLICKED );
    // The search button becomes the work-list action widget, so its clicks match neither test in
    // _onchange and reach super._onchange.
    setWorkListActionWidget(wSearchButton);
	wClearButton = ( (ButtonWidget) buildWidget(WIDGET_WCLEARBUTTON));
	wClearButton.setProperty(ButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_CLEAR));
    wClearButton.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "R");
	wClearButton.setProperty(ButtonWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.WIDGETS_INFO_CLEARIT));
    wClearButton.setProperty(ButtonWidget.PROPERTY_FONTSIZE, "8pt");
    wClearButton.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED );
	wBackgroundSearch = ( (CheckBoxWidget) buildWidget(WIDGET_WBACKGROUNDSEARCH));
	wBackgroundSearch.setProperty(CheckBoxWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.WIDGETS_INFO_SEARCH_IN_BACKGROUND));
	// The checkbox uses a sync listener, unlike the async listeners on the two buttons.
	wBackgroundSearch.addSyncListenerForProperty( this, CheckBoxWidget.PROPERTY_CHECKED );
	super._init();

    // Starts the holder property at null, after the base initialisation.
    setProperty(PROPERTY_SEARCHENTRY_HOLDER, null);
	setProperty(PROPERTY_ENABLED, true);
	// Ties the inherited work-list holder property to the holder's own PROPERTY_WORKLIST_HOLDER.
	pullPropertyFromWidget( PROPERTY_WORKLIST_HOLDER, PROPERTY_SEARCHENTRY_HOLDER, SearchEntryHolder.PROPERTY_WORKLIST_HOLDER );	
  }
  protected void _setProperty( IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f) throws Exception {
    // The base class stores the value first; the cast below throws ClassCastException if the value
    // is not a SearchEntryHolder.
    super._setProperty(pn, oValue, f);
    if(pn.equals(PROPERTY_SEARCHENTRY_HOLDER)) {
      m_wSearchEntryHolder = (SearchEntryHolder) oValue;
    }
  }
  protected void _onchange(String sModifiedPath) throws Exception {
	// The modified path is resolved relative to the clear button, so it equals PROPERTY_CLICKED
	// only for that button's click.
	IWidget.IPropertyName pn = wClearButton.computeRelativePath( sModifiedPath );
	if( pn.equals( IActionWidget.PROPERTY_CLICKED ) ){
	  // With no holder yet, clear clicks and checkbox toggles are ignored.
	  if(m_wSearchEntryHolder != null) {
	    m_wSearchEntryHolder.clearSearch();
	  }
	}else{
	  // Not a clear click, so the same path is resolved against the checkbox, and its checked
	  // state is copied into the holder.
	  pn = wBackgroundSearch.computeRelativePath( sModifiedPath );  
	  if( pn.equals( CheckBoxWidget.PROPERTY_CHECKED) ){
 	    if(m_wSearchEntryHolder != null) {
		  m_wSearchEntryHolder.setRunInBackground(wBackgroundSearch.getPropertyAsBoolean(CheckBoxWidget.PROPERTY_CHECKED));
		}
	  }else{
	    // Any other change, the search button's click included, is left to the base class.
	    super._onchange(sModifiedPath);
	  }
	}
  }
  protected void _render(Writer out) throws Exception {
	out.write("<table border=0 cellspacing=0 cellpadding=0>");
	out.write("<tr>");
	out.write("<td nowrap>");
	wSearchButton.render(out,this);
	out.write("</td>");
	out.write("<td nowrap>");
	wClearButton.render(out,this);
	out.write("</td>");
	// The checkbox and its bold label are rendered only when the holder supports background
	// search; this line needs a non-null holder.
	if(m_wSearchEntryHolder.isBackgroundSearchSupported()) {
      out.write("<td nowrap>");
      wBackgroundSearch.render(out, this);
      out.write("</td>");
      out.write("<td nowrap>");
      out.write("<b>" + m_ctx.getMessage(ResourceList.WIDGETS_INFO_BACKGROUND) + "</b>");
      out.write("</td>");
	}
	out.write("</tr>");
    out.write("</table>");

	// A success text is shown as a script alert and cleared so it fires once.
	if (m_sSuccess != null) {
      out.write("<span refresh=true>");
      out.write("<script>alert(\"" + m_sSuccess + "\");</script>");
      out.write("</span>");
      m_sSuccess = null;
    }
    // An error text is rendered through UtilBean.showError and then cleared.
    if (m_sError != null) {
      out.write("<span refresh=true>");
      out.write(UtilBean.showError( m_ctx, m_sError ));
      out.write("</span>");
      m_sError = null;
    }
  }
  /**
   * Returns null when the holder has no work-list holder, which lets buildConfirmMsg skip the
   * unsaved-entries question.
   */
  protected String summarizeCounts(AustinContext ctx){
    WorkListHolder wlh = m_wSearchEntryHolder.getWorkListHolder();
    if (wlh == null) return null;
    return wlh.summarizeCounts(ctx);
  } 

  /**
   * Runs the checks in a fixed order and returns the first non-null message, or null when all
   * pass. For example, with no criteria at all the must-specify text is returned and the later
   * checks are never evaluated.
   */
  protected String buildAlertMsgForInvalidWorkList() throws Exception {
    String sError = null;
    sError = checkSomeCriteriaSpecified();
    if(sError != null) {
      return sError;
    }
    sError = checkDataInCriteria();
    if(sError != null) {
      return sError;
    }
    sError = checkMappedCategoryTreeCriteria();
    if(sError != null) {
      return sError;
    }
    sError = checkLocationTreeCriteria();
    if(sError != null) {
      return sError;
    }
    sError = checkAuthorityToCreateSelection();
    if(sError != null) {
      return sError;
    }
    sError = checkOptionsForNonSQLSearch();
    if(sError != null) {
      return sError;
    }
    sError = checkSelectionNameValidity();
    if(sError != null) {
      return sError;
    }
    return null;
  } 	

  /**
   * Zero criteria are accepted only when the holder is a SearchLkpItemHolder.
   */
  private String checkSomeCriteriaSpecified() {
    if( m_wSearchEntryHolder.countCriteria() == 0 ){
      if(m_wSearchEntryHolder instanceof SearchLkpItemHolder) {
        return null;
      }
      return m_ctx.getMessage(ResourceList.WIDGETS_INFO_MUST_SPECIFY_CRITERIA);
    }
    return null;
  }

  /**
   * Unlike the other checks, this one gathers one newline-terminated line per problem across all
   * included criteria. isSearchDataSpecified returning 0 means no data and -1 means only one date;
   * any other value passes. Validity is checked separately, so one criterion can add two lines.
   */
  private String checkDataInCriteria() {
    String sError = "";
    Set setCriteria = m_wSearchEntryHolder.getIncludedCriteria();
    Iterator it = setCriteria.iterator();
    while(it.hasNext()) {
      AbstractEntrySearchCriteria criteria = (AbstractEntrySearchCriteria) it.next();
      int specified = criteria.isSearchDataSpecified();
      if(specified == 0) {
        sError = sError + m_ctx.getMessage(ResourceList.WIDGETS_INFO_SEARCH_DATA_NOT_SPECIFIED, 
                                           new Object[] {criteria.getDisplayName()}) + "\n";
      } else if(specified == -1) {
        sError = sError + m_ctx.getMessage(ResourceList.WIDGETS_INFO_ONLY_ONE_DATE_SPECIFIED, 
                                           new Object[] {criteria.getDisplayName()}) + "\n";
      }
      // An AustinException from the validity test counts the same as invalid data.
      try {
        if(!criteria.isSearchDataValid(m_ctx)) {
          sError = sError + 
                   m_ctx.getMessage(ResourceList.WIDGETS_INFO_VALID_SEARCH_DATA_NOT_SPECIFIED, 
                                    new Object[] {criteria.getDisplayName()}) + "\n";
        }
      }catch(AustinException e) {
        sError = sError + 
                 m_ctx.getMessage(ResourceList.WIDGETS_INFO_VALID_SEARCH_DATA_NOT_SPECIFIED, 
                                  new Object[] {criteria.getDisplayName()}) + "\n";
      } 
    }
    // An empty accumulator means every criterion passed, reported as null.
    return sError.equals("") ? null : sError;
  }

  /**
   * Collects the category trees referenced by criteria that are not the searched container. Only a
   * SearchCategoryHolder fails when more than one is found. For example, path criteria on trees A
   * and B while searching tree C add two entries, giving size 2 and the error.
   */
  private String checkMappedCategoryTreeCriteria() {
    String sError = null;
    Set setCriteria = m_wSearchEntryHolder.getIncludedCriteria();
    Set setMappedContainers = new LinkedHashSet();

    IContainer container = m_wSearchEntryHolder.getContainer();
    Iterator it = setCriteria.iterator();
    while(it.hasNext()) {
      AbstractEntrySearchCriteria criteria = (AbstractEntrySearchCriteria) it.next();
      // the container itself is a category tree
      if(container.getContainerType().num == ContainerTypeEnum.CATEGORY_TREE) {
        if(criteria instanceof CategoryPathSearchCriteria) {
          ICategoryTree mappedContainer = null;
          mappedContainer = ((CategoryPathSearchCriteria)criteria).getCtr();
          if(mappedContainer == null) {
            // A path criterion may carry only a tree id, so the tree is loaded by that id.
            mappedContainer = CategoryTree.getById(m_ctx, ((CategoryPathSearchCriteria)criteria).getCtrId());
          }
          if(mappedContainer.getId() != container.getId()) {
            setMappedContainers.add(mappedContainer);
          }
        } else if(criteria instanceof CategoryLevelSearchCriteria) {
          ICategoryTree mappedContainer = ((CategoryLevelSearchCriteria) criteria).getCtr();
          if(mappedContainer.getId() != container.getId()) {
            setMappedContainers.add(mappedContainer);
          }
        }
      } else {
        // For other containers, restriction criteria count unless they are location criteria,
        // which checkLocationTreeCriteria handles.
        if((criteria instanceof CategoryRestrictionSearchCriteria) && 
           (!criteria.isLocationSearchCriteria())) {
          ICategoryTree mappedContainer = ((CategoryRestrictionSearchCriteria)criteria).getCategoryTree();
          setMappedContainers.add(mappedContainer);
        }
      }
    }
    if((setMappedContainers.size() > 1) && (m_wSearchEntryHolder instanceof SearchCategoryHolder)) {
      sError = m_ctx.getMessage(ResourceList.WIDGETS_ERROR_SEARCH_CRITERIA_ON_AT_MOST_ONE_MAPPED_HIERARCHY_CAN_BE_USED);
    }
    return sError;
  }
  
  /**
   * Location restrictions may span at most one tree for any holder type; the LinkedHashSet
   * collapses repeats of the same tree.
   */
  private String checkLocationTreeCriteria() {
    String sError = null;
    Set setCriteria = m_wSearchEntryHolder.getIncludedCriteria();
    Set setLocationTrees = new LinkedHashSet();

    Iterator it = setCriteria.iterator();
    while(it.hasNext()) {
      AbstractEntrySearchCriteria criteria = (AbstractEntrySearchCriteria) it.next();
      if((criteria instanceof CategoryRestrictionSearchCriteria) && 
         (criteria.isLocationSearchCriteria())) {
            ICategoryTree locationTree = 
              ((CategoryRestrictionSearchCriteria)criteria).getCategoryTree();
            setLocationTrees.add(locationTree);
      }
    }
    if(setLocationTrees.size() > 1) {
      sError = m_ctx.getMessage(ResourceList.WIDGETS_ERROR_AT_MOST_ONE_LOC_TREE_RESTRICTION);
    }
    return sError;
  }

  /**
   * Non-SQL searches cannot use the dynamic save mode; no other option is checked.
   */
  private String checkOptionsForNonSQLSearch() {
    boolean bNonSQLSearch = isNonSQLSearch();
    String sError = "";
    if(bNonSQLSearch) {
      if(m_wSearchEntryHolder.isSaveModeDynamic()) {
        sError = sError + 
          m_ctx.getMessage(ResourceList.WIDGETS_ERROR_DYNAMIC_NOT_SUPPORTED_FOR_NON_SQL_SEARCH) + 
                            "\n";
      }
    }
    return sError.equals("") ? null : sError;
  }

  /**
   * Only applies when the search will be saved; it requires Selection__edit_rule on the
   * container's object group.
   */
  private String checkAuthorityToCreateSelection() {
    if(!m_wSearchEntryHolder.isSaveModeDoNotSave()) {
      boolean bAuthorizedToCreateSelection = 
        m_ctx.getSecurityContext().hasAccess( ObjectActionInfo.Selection__edit_rule, 
                                              m_wSearchEntryHolder.getContainer().getObjectGroupId() );
      if(!bAuthorizedToCreateSelection) {
        return m_ctx.getMessage(ResourceList.WIDGETS_ERROR_USER_NOT_AUTHORIZED_TO_SAVE_SEARCHES);
      }
    }
    return null;
  }

  /**
   * Only applies when saving. The name must be non-empty and must pass checkValidChars against the
   * characters ' " < > /. If a selection with that name already exists for the company, the user
   * needs delete rights on it to overwrite it.
   */
  private String checkSelectionNameValidity() {
    if(!m_wSearchEntryHolder.isSaveModeDoNotSave()) {
      String selectionName = m_wSearchEntryHolder.getSelectionName();
      if(StringUtils.checkString(selectionName, "").length() == 0) {
          return m_ctx.getMessage(ResourceList.WIDGETS_ERROR_INVALID_SELECTION_NAME);
      }
      if(!StringUtils.checkValidChars(selectionName, "'\"<>/")) {
          return m_ctx.getMessage(ResourceList.WIDGETS_ERROR_SELECTION_NAME_CONTAINS_INVALID_CHARS, 
                                  new Object[] {selectionName, "'\"<>/"});
      }
      GenCtgSelSelection sel = GenCtgSelSelectionTable.getByName(m_ctx, m_ctx.getCompanyId(), selectionName);
      if((sel != null) && 
         !m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.Selection__delete, sel.getObjectGroupId())) {
        return m_ctx.getMessage(ResourceList.WIDGETS_ERROR_CANNOT_OVERWRITE_EXISTING_SELECTION, 
                                new Object [] {selectionName});
      }
    }
    return null;
  }

  private boolean isNonSQLSearch() {
    return(m_wSearchEntryHolder.isNonSQLSearch());
  }

  /**
   * Each call advances the stage and returns the next question, or null when nothing remains. From
   * stage 0 it moves to stage 1 and asks about losing unsaved entries only if summarizeCounts
   * gives text. Otherwise the same call falls through to stage 1, moves to stage 2 and asks about
   * overwriting if a saved selection with that name exists. At stage 2 it returns null.
   */
  protected String buildConfirmMsg() throws Exception {
    if(getConfirmStage() == 0) {
      setConfirmStage(STAGE_ASKING_WHETHER_TO_LOSE_UNSAVED_ENTRIES);
      String sSummary = summarizeCounts(m_ctx);
      if(sSummary != null) {
        return sSummary + "\n" + 
               m_ctx.getMessage(ResourceList.WIDGETS_INFO_WANT_TO_RUN_SEARCH);
      }
    } 
    if(getConfirmStage() == STAGE_ASKING_WHETHER_TO_LOSE_UNSAVED_ENTRIES) {
      setConfirmStage(STAGE_ASKING_WHETHER_TO_OVERWRITE_EXISTING_SELECTION);
      if(!m_wSearchEntryHolder.isSaveModeDoNotSave()) {
        String selectionName = m_wSearchEntryHolder.getSelectionName();
        if(Selection.hasSelectionWithName(m_ctx, selectionName)) {
          return m_ctx.getMessage(ResourceList.WIDGETS_INFO_CONFIRM_OVERWRITE_EXISTING_SELECTION, 
                                  new Object [] {selectionName});
        }
      } 
    } 
    return null;
  }
  protected void applyAction() throws Exception {
    // Without a holder the action does nothing.
    if (null == m_wSearchEntryHolder) return;
    
    // Criteria are reset before the branches below run.
    m_wSearchEntryHolder.resetCriterionWithIncludeUnassigned();

    // A background request is refused in the do-not-save mode and otherwise queued with a success
    // notice. Each outcome calls invalidate so _render shows the message.
    if(m_wSearchEntryHolder.isSearchInBackgroundSelected()) {
      if(m_wSearchEntryHolder.isSaveModeDoNotSave()) {
        m_sError = m_ctx.getMessage(ResourceList.WIDGETS_ERROR_BACKGROUND_SEARCH_NOT_SUPPORT_DO_NOT_SAVE_TYPE);
        invalidate();
      } else {
        m_wSearchEntryHolder.runSearchInBackground();
        // give feedback to user
        m_sSuccess = m_ctx.getMessage(ResourceList.WIDGETS_INFO_SEARCH_SENT_IN_BACKGROUND);
        invalidate();
      } 
    } else if(m_wSearchEntryHolder.isSearchTooLargeForForeground()) {
      if(!m_wSearchEntryHolder.isBackgroundSearchSupported()) {
        m_sError = m_ctx.getMessage(ResourceList.WIDGETS_ERROR_BACKGROUND_SEARCH_NOT_SUPPORTED);
        invalidate();
      } else {
        m_sError = m_ctx.getMessage(ResourceList.WIDGETS_ERROR_BACKGROUND_SEARCH_REQUIRED);
        invalidate();
      }
    } else {
      // A foreground search reporting zero matches produces a no-entries message; any other count
      // leaves no message.
      int cMatches = m_wSearchEntryHolder.runSearchInForeground();
      if (cMatches == 0){
        m_sError = m_ctx.getMessage(ResourceList.WIDGETS_INFO_NO_ENTRIES_MATCHED);
        invalidate();
      }
    }
  } 

  /**
   * Returns null while no holder is set.
   */
  protected Object[] getExtraMessages() {
	  if(m_wSearchEntryHolder != null) {
	    return m_wSearchEntryHolder.getExtraMessages();
	  }
	  return null;
  }
}
