/*
 * Renders the two-row bottom toolbar of the item data entry page as HTML tables and decides which
 * of its buttons are enabled. _init builds each button sub-widget into fields and into
 * m_alButtons, sets default properties, and registers with pullPropertyFromWidget which of this
 * bar's properties follow the work list holder and the active entry holder. Whenever the pane,
 * entry state, list size, container or active index changes, _setProperty recomputes every
 * button's enabled flag through the shouldEnable predicates, which read those properties and check
 * container privileges through the security context. _render then writes a grey first row and a
 * blue second row, with separator cells between button groups. The relations button is built,
 * updated and rendered only when the enable_location_data setting is not "false".
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.enums.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.rendering.common.WidgetsManager;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;

import java.io.Writer;
import java.util.ArrayList;

/**
 * This class is responsible for rendering the ItemDataEntry page bottom bar.
 * 
 */
public class ItemDataEntryBottomBar extends AbstractWidget {
  private static Logger logger = Logger
      .getLogger(ItemDataEntryBottomBar.class.getName());

  /**
   * The widget name of the BulkAddWidget placed on the DataEntry Bottom Bar.
   */
  protected IWidgetName getBulkAddWN() {
    // _init builds the bulk add button from this name rather than from the constant, so an
    // override here changes which widget is built; the clone and delete getters below work the
    // same way.
    return WIDGET_WBULKADD;
  }

  /**
   * The widget name of the CloneWidget placed on the DataEntry Bottom Bar.
   */
  protected IWidgetName getCloneWN() {
    return WIDGET_WCLONE;
  }

  /**
   * The widget name of the DeleteWidget placed on the DataEntry Bottom Bar.
   */
  protected IWidgetName getDeleteWN() {
    return WIDGET_WDELETE;
  }

  /*** Reference to the DataEntry WorkListHolder for this bottom bar. */
  public static final IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName(
      "workListHolder");

  /**
   * Size of the work list.
   */
  public static final IPropertyName PROPERTY_WORKLIST_SIZE = new PropertyName(
      "workListSize");

  /** Reference to a IContainer. */
  public static final IPropertyName PROPERTY_CONTAINER = new PropertyName(
      "container");

  /**
   * The currently active pane: 0 for rich search, 1 for single edit, -1 for none.
   */
  public static final IPropertyName PROPERTY_ACTIVE_PANE = new PropertyName(
      "activePane");

  /**
   * Whether the buttons of this bottom bar are enabled; passed on to all buttons.
   */
  public static final IPropertyName PROPERTY_ENABLED = new PropertyName(
      "enabled");

  /** State of the active work entry. */
  public static final IPropertyName PROPERTY_WORKENTRY_STATE = new PropertyName(
      "workEntryState");

  /**
   * The active work entry holder.
   */
  public static final IPropertyName PROPERTY_ACTIVE_HOLDER = new PropertyName(
      "activeHolder");

  /**
   * The index that represents the active holder at the current time.
   */
  public static final IPropertyName PROPERTY_ACTIVE_INDEX = new PropertyName(
      "activeIndex");

  /*** The property representing the flag for if we are in multi mode or single item editing mode. */
  public static final IPropertyName PROPERTY_MULTI_MODE = new PropertyName(
      "bMultiMode");

  /*** Widget representing the Exit button. */
  public static final IWidgetName WIDGET_WEXIT = new WidgetName("wExit", "EXT",
      "content/ExitWidget");

  /*** Widget representing the version summary popup. */
  public static final IWidgetName WIDGET_WVERSIONSUMMARY = new WidgetName(
      "wVersionSummary", "VSM", "content/VersionSummaryWidget");

  /*** Widget representing the save button. */
  public static final IWidgetName WIDGET_WSAVE = new WidgetName("wSave", "SAV",
      "content/SaveWidget");

  /*** Widget representing the spell check button. */
  public static final IWidgetName WIDGET_WSPELL = new WidgetName("wSpell",
      "SPL", "content/SpellWidget");

  /*** Widget representing the revert button. */
  public static final IWidgetName WIDGET_WREVERT = new WidgetName("wRevert",
      "RVT", "content/RevertWidget");

  /*** Widget representing the drop button. */
  public static final IWidgetName WIDGET_WDROP = new WidgetName("wDrop", "DRP",
      "content/DropWidget");

  /*** Widget representing the delete button. */
  public static final IWidgetName WIDGET_WDELETE = new WidgetName("wDelete",
      "DEL", "content/DeleteWidget");

  /*** Widget representing the clone button. */
  public static final IWidgetName WIDGET_WCLONE = new WidgetName("wClone",
      "CLO", "content/CloneWidget");

  /*** Widget representing the refresh button. */
  public static final IWidgetName WIDGET_WREFRESH = new WidgetName("wRefresh",
      "RFR", "content/RefreshWidget");

  /*** Widget representing the bulk add button. */
  public static final IWidgetName WIDGET_WBULKADD = new WidgetName("wBulkAdd",
      "BAD", "content/BulkAddWidget");

  /*** Widget representing the macro button. */
  public static final IWidgetName WIDGET_WMACRO = new WidgetName("wMacro",
      "MAC", "content/MacroButton");

  /*** Widget representing the checkout button. */
  public static final IWidgetName WIDGET_WCHECKOUT = new WidgetName(
      "wCheckout", "CKO", "content/CheckoutWidget");

  /*** Widget representing the re-categorize button. */
  public static final IWidgetName WIDGET_WCATEGORYPICKERBUTTON = new WidgetName(
      "wCategoryPickerButton", "CPB", "content/CategoryPickerButton");

  /*** Widget representing the data synchronization button. */
  public static final IWidgetName WIDGET_WSYNCHRONIZEBUTTON = new WidgetName(
      "wSynchronizeButton", "SYB", "content/SynchronizeWidget");

  /*** Widget representing the preview button. */
  public static final IWidgetName WIDGET_WPREVIEW = new WidgetName("wPreview",
      "PRV", "content/PreviewButton");

  /*** Widget representing the Activities & Versions popup button. */
  public static final IWidgetName WIDGET_WUSERLOGS = new WidgetName("wUserLogs",
      "ULG", "content/UserLogsWidget");

  /*** Widget representing the Relationships popup button. */
  public static final IWidgetName WIDGET_WRELATIONSBUTTON = new WidgetName(
      "wRelationsButton", "LOC", "content/RelationsButtonWidget");

  /*** Widget representing the report button. */
  public static final IWidgetName WIDGET_WREPORT = new WidgetName("wExport",
      "EXP", "content/ReportSearchResultButton");

  /**
   * Holds every button built in _init, in build order, so the work list holder and the enabled
   * flag can be sent to all of them in one call; the relations button is added only when location
   * data is enabled.
   */
  protected ArrayList m_alButtons = new ArrayList();
  /*** Reference to the active WorkListHolder which is this toolbar owner if present. */
  protected WorkListHolder m_wWorkListHolder;
  /** Sub-widgets. */
  protected BulkAddWidget wBulkAdd;
  protected CloneWidget wClone;
  protected DropWidget wDrop;
  protected DeleteWidget wDelete;
  protected SaveWidget wSave;
  protected SpellWidget wSpell;
  protected RefreshWidget wRefresh;
  protected RevertWidget wRevert;
  protected ExitWidget wExit;
  protected MacroButton wMacro;
  protected CheckoutWidget wCheckout;
  protected CategoryPickerButton wCategoryPickerButton;
  protected VersionSummaryWidget wVersionSummary;
  protected PreviewButton wPreview;
  protected UserLogsWidget wUserLogs;
  protected RelationsButtonWidget wRelationsButton;
  protected ReportSearchResultButton wReportButton;
  /**
   * Set once in _init and checked before each use of wRelationsButton, which stays null when this
   * is false.
   */
  protected boolean bEnableLocationData;

  /**
   * Builds the buttons, then sets defaults and property links; the buttons must exist before the
   * defaults are set because _setProperty calls setProperty on each of them by field.
   */
  protected void _init() throws Exception {

    wBulkAdd = (BulkAddWidget) buildWidget(getBulkAddWN());
    m_alButtons.add(wBulkAdd);
    wClone = (CloneWidget) buildWidget(getCloneWN());
    m_alButtons.add(wClone);
    wDelete = (DeleteWidget) buildWidget(getDeleteWN());
    m_alButtons.add(wDelete);
    wDrop = (DropWidget) buildWidget(WIDGET_WDROP);
    m_alButtons.add(wDrop);
    wSave = (SaveWidget) buildWidget(WIDGET_WSAVE);
    m_alButtons.add(wSave);
    wSpell = (SpellWidget) buildWidget(WIDGET_WSPELL);
    m_alButtons.add(wSpell);
    wRefresh = (RefreshWidget) buildWidget(WIDGET_WREFRESH);
    m_alButtons.add(wRefresh);
    wRevert = (RevertWidget) buildWidget(WIDGET_WREVERT);
    m_alButtons.add(wRevert);
    wExit = (ExitWidget) buildWidget(WIDGET_WEXIT);
    m_alButtons.add(wExit);
    wVersionSummary = (VersionSummaryWidget) buildWidget(WIDGET_WVERSIONSUMMARY);
    m_alButtons.add(wVersionSummary);
    wMacro = (MacroButton) buildWidget(WIDGET_WMACRO);
    m_alButtons.add(wMacro);
    wCheckout = (CheckoutWidget) buildWidget(WIDGET_WCHECKOUT);
    m_alButtons.add(wCheckout);
    wCategoryPickerButton = (CategoryPickerButton) buildWidget(WIDGET_WCATEGORYPICKERBUTTON);
    m_alButtons.add(wCategoryPickerButton);
    wUserLogs = (UserLogsWidget) buildWidget(WIDGET_WUSERLOGS);
    m_alButtons.add(wUserLogs);
    // Any value other than "false" (ignoring case) enables location data, and "true" is the
    // fallback passed to Configuration.getValue.
    bEnableLocationData = !"false".equalsIgnoreCase(Configuration.getValue(
        "enable_location_data", "true"));
    if (bEnableLocationData) {
      wRelationsButton = (RelationsButtonWidget) buildWidget(WIDGET_WRELATIONSBUTTON);
      m_alButtons.add(wRelationsButton);
    }
    wPreview = (PreviewButton) buildWidget(WIDGET_WPREVIEW);
    m_alButtons.add(wPreview);
    wReportButton = (ReportSearchResultButton) buildWidget(WIDGET_WREPORT);
    m_alButtons.add(wReportButton);
    // A null holder is stored in m_wWorkListHolder without being sent to the buttons, so every
    // null check on the holder in the predicates starts out false.
    setProperty(PROPERTY_WORKLIST_HOLDER, null);
    setProperty(PROPERTY_ENABLED, true);
    // no pane active yet
    setProperty(PROPERTY_ACTIVE_PANE, -1);
    // Size -1 makes isWorkListSizeLargerThan(0) and isWorkListSizeLargerThan(-1) both false, which
    // keeps add, clone and every size-dependent button disabled until a real size arrives.
    setProperty(PROPERTY_WORKLIST_SIZE, -1);
    setProperty(PROPERTY_MULTI_MODE, true);
    pullPropertyFromWidget(PROPERTY_CONTAINER, PROPERTY_WORKLIST_HOLDER,
        WorkListHolder.PROPERTY_CONTAINER);
    pullPropertyFromWidget(PROPERTY_WORKLIST_SIZE, PROPERTY_WORKLIST_HOLDER,
        WorkListHolder.PROPERTY_WORKLIST_SIZE);
    pullPropertyFromWidget(PROPERTY_ACTIVE_PANE, PROPERTY_WORKLIST_HOLDER,
        WorkListHolder.PROPERTY_ACTIVE_PANE);
    pullPropertyFromWidget(PROPERTY_ACTIVE_HOLDER, PROPERTY_WORKLIST_HOLDER,
        WorkListHolder.PROPERTY_ACTIVE_HOLDER);
    // This link is chained: PROPERTY_ACTIVE_HOLDER is itself taken from the work list holder, so
    // the entry state follows whichever entry holder is active.
    pullPropertyFromWidget(PROPERTY_WORKENTRY_STATE, PROPERTY_ACTIVE_HOLDER,
        WorkEntryHolder.PROPERTY_WORKENTRY_STATE);
    pullPropertyFromWidget(PROPERTY_ACTIVE_INDEX, PROPERTY_WORKLIST_HOLDER,
        WorkListHolder.PROPERTY_ACTIVE_INDEX);
  }

  /**
   * Handles three groups of property names: a new work list holder, the enabled flag, and five
   * state properties that trigger a full recomputation of the buttons. Any other name, such as
   * PROPERTY_ACTIVE_HOLDER or PROPERTY_MULTI_MODE, gets no extra handling here.
   */
  protected void _setProperty(IPropertyName pn, Object oValue,
      ISetPropertyFlag f) throws Exception {
    if (pn.equals(PROPERTY_WORKLIST_HOLDER)) {
      m_wWorkListHolder = (WorkListHolder) oValue;
      // A null holder is still stored, but the buttons keep whatever holder they were given
      // before.
      if (null != m_wWorkListHolder) {
        WidgetsManager.setPropertyOfWidgetsInCollection(m_alButtons,
            PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder);
      }
    }

    else if (pn.equals(PROPERTY_ENABLED)) {
      // The value is forwarded unchanged to every button in m_alButtons, without going through the
      // shouldEnable predicates.
      WidgetsManager.setPropertyOfWidgetsInCollection(m_alButtons,
          PROPERTY_ENABLED, oValue);
    } else if (pn.equals(PROPERTY_ACTIVE_PANE)
        || pn.equals(PROPERTY_WORKENTRY_STATE)
        || pn.equals(PROPERTY_WORKLIST_SIZE)
        || pn.equals(PROPERTY_CONTAINER)
        || pn.equals(PROPERTY_ACTIVE_INDEX)) {

      // Exit is enabled in every state.
      wExit.setProperty(wExit.PROPERTY_ENABLED, true);

      // Revert uses the modify rule directly, and Save below extends the same rule, so both depend
      // on edit privileges.
      wRevert.setProperty(wRevert.PROPERTY_ENABLED, shouldEnableModify());
      wRefresh.setProperty(wRefresh.PROPERTY_ENABLED, shouldEnableRefresh());

      wBulkAdd.setProperty(wBulkAdd.PROPERTY_ENABLED, shouldEnableAdd());

      wClone.setProperty(wClone.PROPERTY_ENABLED, shouldEnableClone());

      wDrop.setProperty(wDrop.PROPERTY_ENABLED, shouldEnableDrop());

      wDelete.setProperty(wDelete.PROPERTY_ENABLED, shouldEnableDelete());

      wCategoryPickerButton.setProperty(wCategoryPickerButton.PROPERTY_ENABLED,
          shouldEnableRecategorize());

      wVersionSummary.setProperty(wVersionSummary.PROPERTY_ENABLED,
          shouldEnableSummary());

      wMacro.setProperty(wMacro.PROPERTY_ENABLED, shouldEnableMacro());

      wSave.setProperty(wSave.PROPERTY_ENABLED, shouldEnableSave());

      wSpell.setProperty(wSpell.PROPERTY_ENABLED, shouldEnableSpell());

      wCheckout.setProperty(wCheckout.PROPERTY_ENABLED, shouldEnableCheckout());

      wPreview.setProperty(wPreview.PROPERTY_ENABLED, shouldEnablePreview());

      wUserLogs.setProperty(wUserLogs.PROPERTY_ENABLED, shouldEnableLogs());

      // Guarded because wRelationsButton is built only when location data is enabled and is null
      // otherwise.
      if (bEnableLocationData) {
        wRelationsButton.setProperty(wRelationsButton.PROPERTY_ENABLED,
            shouldEnableRelations());
      }
      wReportButton.setProperty(wReportButton.PROPERTY_ENABLED,
          shouldEnableReportBtn());
    }

  }

  /**
   * Wraps the two rows in a full-width outer table; each row sits in a dark grey cell with 1px
   * padding that acts as a frame, and the second cell has no top padding so the two frames share
   * one line.
   */
  protected void _render(Writer out) throws Exception {

    out
        .write("<table width=\"100%\" border=0 cellspacing=0 cellpadding=0>");
    {
      out.write("<tr>");
      {

        out
            .write("  <td bgcolor=\"#646464\" style=\"padding-left:1; padding-right:1; padding-top:1; padding-bottom:1\">");
        renderFirstRow(out);
        out.write("  </td>");
      }
      out.write("</tr>");
      out.write("<tr>");
      {

        out
            .write("  <td bgcolor=\"#646464\" style=\"padding-left:1; padding-right:1; padding-top:0; padding-bottom:1\">");
        renderSecondRow(out);
        out.write("  </td>");

      }
      out.write("</tr>");
    }
    out.write("</table>");
  }

  /**
   * Writes the grey row: exit, checkout and macro, a grey separator, then preview, user logs,
   * relations when enabled, and report. The last cell takes 100% of the width so that the buttons
   * are pushed to the left.
   */
  protected void renderFirstRow(Writer out) throws Exception {
    out
        .write("<table height='26' border='0' width='100%' cellspacing='0' cellpadding='1'>");
    out.write("<tr bgcolor=\"#cccccc\" valign=\"center\">");
    out.write("<td nowrap>");
    wExit.render(out, this);
    out.write("</td>");
    out.write("<td nowrap>");
    wCheckout.render(out, this);
    out.write("</td>");
    out.write("<td nowrap>");
    wMacro.render(out, this);
    out.write("</td>");
    renderGreySeparator(out);
    {
      out.write("<td>");
      wPreview.render(out, this);
      out.write("</td>");
      out.write("<td>");
      wUserLogs.render(out, this);
      out.write("</td>");
      if (bEnableLocationData) {
        out.write("<td>");
        wRelationsButton.render(out, this);
        out.write("</td>");
      }
      out.write("<td>");
      wReportButton.render(out, this);
      out.write("</td>");

      out.write("<td width=\"100%\" nowrap>&nbsp;</td>");
    }
    out.write("</tr>");
    out.write("</table>");
  }

  /**
   * Writes the blue row: revert and refresh, then bulk add, then clone, drop and save, then
   * recategorize, then delete and spell, with a blue separator between each of these groups and a
   * 100% wide filler cell at the end.
   */
  protected void renderSecondRow(Writer out) throws Exception {
    out
        .write("<table height='26' border='0' width='100%' cellspacing='0' cellpadding='1'>");
    out.write("<tr bgcolor=\"#b1bbcc\" valign=\"center\">");
    {

      out.write("<td nowrap>");
      wRevert.render(out, this);
      out.write("</td>");

      out.write("<td nowrap>");
      wRefresh.render(out, this);
      out.write("</td>");

      renderBlueSeparator(out);
      {
        out.write("<td nowrap>");
        wBulkAdd.render(out, this);
        out.write("</td>");
      }
      renderBlueSeparator(out);
      {
        out.write("<td nowrap>");
        wClone.render(out, this);
        out.write("</td>");
      }
      out.write("<td nowrap>");
      wDrop.render(out, this);
      out.write("</td>");
      out.write("<td nowrap>");
      wSave.render(out, this);
      out.write("</td>");
      renderBlueSeparator(out);
      {
        out.write("<td nowrap>");
        wCategoryPickerButton.render(out, this);
        out.write("</td>");
      }
      renderBlueSeparator(out);
      {
        out.write("<td nowrap>");
        wDelete.render(out, this);
        out.write("</td>");
      }
      out.write("<td nowrap>");
      wSpell.render(out, this);
      out.write("</td>");

      out.write("<td width=\"100%\" nowrap>&nbsp;</td>");

    }
    out.write("</tr>");
    out.write("</table>");
  }

  /**
   * Writes four 1px cells, each holding the spacer image: an outer spacer, a dark blue line, a
   * light blue line and a second spacer, which together draw a two-tone groove between button
   * groups.
   */
  protected void renderBlueSeparator(Writer out) throws Exception {
    {

      out.write("<td align=\"right\" width='1' nowrap>");
      out.write(m_ctx.getImageString(
          ResourceList.DATA_ENTRY_IMAGE_SPACER, 1, -1, -1));
      out.write("</td>");

      out
          .write("<td width=1 bgcolor=#7C899F style=\"padding-left:0;padding-right:0;padding-top:0;padding-bottom:0\">");
      out.write(m_ctx.getImageString(
          ResourceList.DATA_ENTRY_IMAGE_SPACER, 1, -1, -1));
      out.write("</td>");

      out
          .write("<td width=1 bgcolor=#DBE2EE style=\"padding-left:0;padding-right:0;padding-top:0;padding-bottom:0\">");
      out.write(m_ctx.getImageString(
          ResourceList.DATA_ENTRY_IMAGE_SPACER, 1, -1, -1));
      out.write("</td>");

      out.write("<td align=\"right\" width='1' nowrap>");
      out.write(m_ctx.getImageString(
          ResourceList.DATA_ENTRY_IMAGE_SPACER, 1, -1, -1));
      out.write("</td>");
    }
  }

  /**
   * Uses the same four-cell layout as renderBlueSeparator, with grey and white inner lines to
   * match the grey row.
   */
  protected void renderGreySeparator(Writer out) throws Exception {
    {

      out.write("<td align=\"right\" width='1' nowrap>");
      out.write(m_ctx.getImageString(
          ResourceList.DATA_ENTRY_IMAGE_SPACER, 1, -1, -1));
      out.write("</td>");

      out
          .write("<td width=1 bgcolor=#949494 style=\"padding-left:0;padding-right:0;padding-top:0;padding-bottom:0\">");
      out.write(m_ctx.getImageString(
          ResourceList.DATA_ENTRY_IMAGE_SPACER, 1, -1, -1));
      out.write("</td>");

      out
          .write("<td width=1 bgcolor=#ffffff style=\"padding-left:0;padding-right:0;padding-top:0;padding-bottom:0\">");
      out.write(m_ctx.getImageString(
          ResourceList.DATA_ENTRY_IMAGE_SPACER, 1, -1, -1));
      out.write("</td>");

      out.write("<td align=\"right\" width='1' nowrap>");
      out.write(m_ctx.getImageString(
          ResourceList.DATA_ENTRY_IMAGE_SPACER, 1, -1, -1));
      out.write("</td>");
    }
  }

  /**
   * Base rule shared by checkout, delete, recategorize, summary and modify: not in rich search, at
   * least one item, the latest container version, and in single edit an entry that is not
   * processing. For example, pane 1 with size 3 on the latest version and state PROCESSING gives
   * false.
   */
  protected boolean shouldEnableButtons() {
    boolean bShouldEnable = !isInRichSearch() && isWorkListSizeLargerThan(0)
        && isLatestVersion()
        && (!isInSingleEdit() || !isActiveEntryProcessing());

    // The per-entry checks apply only in single edit with a holder present: a workflow holder can
    // veto the step buttons, and a locked entry or one reserved by another user disables the
    // buttons.
    if (bShouldEnable && isInSingleEdit() && m_wWorkListHolder != null) {
      // Looked up by the holder's own active index; the result may be null, which skips the lock
      // and reservation checks below.
      WorkEntryHolder weh = m_wWorkListHolder.getWorkEntryHolder(m_wWorkListHolder
          .getActiveIndex());
      if (m_wWorkListHolder instanceof WorkflowWorkListHolder) {
        bShouldEnable = bShouldEnable
            && ((WorkflowWorkListHolder) m_wWorkListHolder).shouldEnableStepButtons();
      }
      if (weh != null) {
        bShouldEnable = bShouldEnable && !weh.isEntryLocked()
            && !weh.isEntryReservedByAnotherUser();
      }
    }

    return bShouldEnable;
  }

  /**
   * Lookup tables never offer checkout.
   */
  protected boolean shouldEnableCheckout() {
    return !isLookupTable() && shouldEnableButtons();
  }

  /**
   * Outside single edit, preview needs no privilege; in single edit the container must grant the
   * run preview script privilege. Pane -1 with two items on the latest non-lookup container
   * therefore enables preview.
   */
  protected boolean shouldEnablePreview() {
    return !isInRichSearch()
        && isLatestVersion()
        && isWorkListSizeLargerThan(0)
        && !isLookupTable()
        && ((isInSingleEdit() && hasContainerPrivilege(ObjectActionInfo.Catalog__run_preview_script)) || (!isInSingleEdit()));
  }

  /**
   * Enabled only for a non-lookup catalog in single edit with at least one item, whose active
   * entry is not new and which has at least one relation container. bNew starts true, so a missing
   * holder or entry keeps the button disabled.
   */
  protected boolean shouldEnableRelations() {
    IContainer container = (IContainer) getProperty(PROPERTY_CONTAINER);
    if (container instanceof ICatalog) {
      if (!isLookupTable()) {
        boolean bNew = true;
        boolean bSingleEditAndSomeItems = isWorkListSizeLargerThan(0)
            && isInSingleEdit();
        if (bSingleEditAndSomeItems) {
          WorkEntryHolder weh = (WorkEntryHolder) getProperty(PROPERTY_ACTIVE_HOLDER);
          if (null != weh) {
            IEntry entry = (IEntry) weh.getProperty(WorkEntryHolder.PROPERTY_ENTRY);
            if (null != entry) {
              // The code treats an entry id of -1 as a new entry.
              bNew = entry.getId() == -1;
            }
          }
        }

        return (bSingleEditAndSomeItems && !bNew
            && container.getRelationContainers() != null && container.getRelationContainers().length > 0);
      }
    }

    return false;
  }

  /**
   * Needs single edit on a non-lookup container with at least one item; the container version and
   * privileges are not checked.
   */
  protected boolean shouldEnableLogs() {
    return isInSingleEdit() && !isLookupTable() && isWorkListSizeLargerThan(0);
  }

  /**
   * Unlike shouldEnableButtons, ignores processing state, locks, reservations and privileges.
   */
  protected boolean shouldEnableRefresh() throws AustinException {
    return !isInRichSearch() && isLatestVersion() && isWorkListSizeLargerThan(0);
  }

  /**
   * Enabled only outside both rich search and single edit, for example with pane -1; the container
   * and list size are not checked.
   */
  protected boolean shouldEnableReportBtn() {
    return !isInRichSearch() && !isInSingleEdit();
  }

  /**
   * Size > -1 admits an empty list of size 0, unlike most buttons, which need more than 0; only
   * the initial -1 blocks it. In single edit, either the container add privilege or the holder
   * allowing add on its actionable entries is enough; otherwise only the container privilege
   * counts.
   */
  protected boolean shouldEnableAdd() throws AustinException {
    // Return whether containers's privilege is Catalog$$Bulk Add Entries or not
    boolean isActionAllowedForActionableEntries = (null != m_wWorkListHolder)
        && (m_wWorkListHolder.isActionAllowedForActionableEntries(ObjectActionInfo.SelectionMembers__add_items));

    return !isInRichSearch()
        && isLatestVersion()
        && isWorkListSizeLargerThan(-1)
        && ((isInSingleEdit() && (hasContainerPrivilege(ObjectActionInfo.Catalog__add_items) || ((m_wWorkListHolder != null) && isActionAllowedForActionableEntries))) || (!isInSingleEdit() && hasContainerPrivilege(ObjectActionInfo.Catalog__add_items)));
  }

  /**
   * Same structure as shouldEnableAdd with the clone privileges, so it is also enabled for an
   * empty list once a size of 0 or more is known.
   */
  protected boolean shouldEnableClone() throws AustinException {
    // Return whether selectionmember's privilege is SelectionMember$$Clone Items or Catalog's
    // privilege is Catalog$$Clone Entries or not
    boolean isActionAllowedForActionableEntries = (null != m_wWorkListHolder)
        && (m_wWorkListHolder.isActionAllowedForActionableEntries(ObjectActionInfo.SelectionMembers__clone_items));

    return !isInRichSearch()
        && isLatestVersion()
        && isWorkListSizeLargerThan(-1)
        && ((isInSingleEdit() && (hasContainerPrivilege(ObjectActionInfo.Catalog__clone_items) || ((m_wWorkListHolder != null) && isActionAllowedForActionableEntries))) || (!isInSingleEdit() && hasContainerPrivilege(ObjectActionInfo.Catalog__clone_items)));
  }

  /**
   * Adds to shouldEnableButtons: in single edit a lookup table needs no privilege, otherwise the
   * container delete privilege or the holder's allowance is needed; outside single edit only the
   * container privilege counts.
   */
  protected boolean shouldEnableDelete() throws AustinException {

    return shouldEnableButtons()
        && ((isInSingleEdit() && (isLookupTable()
            || hasContainerPrivilege(ObjectActionInfo.Catalog__delete_items) || ((m_wWorkListHolder != null) && (m_wWorkListHolder.isActionAllowedForActionableEntries(ObjectActionInfo.SelectionMembers__delete_items))))) || (!isInSingleEdit() && hasContainerPrivilege(ObjectActionInfo.Catalog__delete_items)));
  }

  /**
   * Same base conditions as shouldEnableButtons, but without the workflow, lock, reservation and
   * privilege checks.
   */
  protected boolean shouldEnableDrop() throws AustinException {
    return !isInRichSearch() && isWorkListSizeLargerThan(0) && isLatestVersion()
        && (!isInSingleEdit() || !isActiveEntryProcessing());
  }

  /**
   * Builds on the base rule and excludes lookup tables, then applies the same single edit versus
   * multi-item privilege split as delete, using the recategorize privileges.
   */
  protected boolean shouldEnableRecategorize() throws AustinException {
    return shouldEnableButtons()
        && !isLookupTable()
        && ((isInSingleEdit() && (hasContainerPrivilege(ObjectActionInfo.Catalog__recategorize_items) || ((m_wWorkListHolder != null) && m_wWorkListHolder.isActionAllowedForActionableEntries(ObjectActionInfo.SelectionMembers__recategorize_items)))) || (!isInSingleEdit() && hasContainerPrivilege(ObjectActionInfo.Catalog__recategorize_items)));
  }

  /**
   * Needs the base rule, a non-lookup container and the container summary privilege, in any pane.
   */
  protected boolean shouldEnableSummary() throws AustinException {

    return shouldEnableButtons() && !isLookupTable()
        && hasContainerPrivilege(ObjectActionInfo.Catalog__summary_items);
  }

  /**
   * Adds no condition to shouldEnableButtons.
   */
  protected boolean shouldEnableSynchronize() throws AustinException {
    return shouldEnableButtons();
  }

  /**
   * A new work entry enables Save even when the modify rule fails; for example, a new entry on a
   * container without the modify privilege still gets Save.
   */
  protected boolean shouldEnableSave() throws AustinException {
    boolean bNew = false;
    if (null != m_wWorkListHolder) {
      // The entry is found by the holder's active index; a missing holder, entry holder or work
      // entry leaves bNew false, so only the modify rule decides.
      WorkEntryHolder workEntryHolder = m_wWorkListHolder.getWorkEntryHolder(m_wWorkListHolder.getActiveIndex());
      if(null != workEntryHolder && null != workEntryHolder.getWorkEntry()) {
        bNew = workEntryHolder.getWorkEntry().isMarkedNew();
      }
    }
    
    return shouldEnableModify() || bNew;
  }

  /**
   * Macro follows the modify rule but is never offered on lookup tables.
   */
  protected boolean shouldEnableMacro() throws AustinException {
    return !isLookupTable() && shouldEnableModify();
  }

  /**
   * Spell is enabled in every state, whatever the pane, container or list size.
   */
  protected boolean shouldEnableSpell() throws AustinException {
    return true;
  }

  /**
   * Outside single edit only the base rule applies; in single edit, lookup tables pass without any
   * privilege, and other containers need the container modify privilege or the holder's allowance
   * for its actionable entries.
   */
  protected boolean shouldEnableModify() throws AustinException {
    //privilege check: single edit with edit entry or multiedit
    return (shouldEnableButtons() 
        && ((isInSingleEdit() && (isLookupTable() 
            || hasContainerPrivilege(ObjectActionInfo.Catalog__modify_items)
            || ((m_wWorkListHolder!=null) 
                && m_wWorkListHolder.isActionAllowedForActionableEntries(ObjectActionInfo.SelectionMembers__modify_items))))
            || (!isInSingleEdit())));
  }

  // pane 0 is the rich search pane
  protected boolean isInRichSearch() {
    return getPropertyAsInt(PROPERTY_ACTIVE_PANE) == 0;
  }

  // pane 1 is the single edit pane
  protected boolean isInSingleEdit() {
    return getPropertyAsInt(PROPERTY_ACTIVE_PANE) == 1;
  }

  /**
   * Compares the entry state, read as a string, with the database code of the PROCESSING enum
   * value.
   */
  protected boolean isActiveEntryProcessing() {
    return WorkEntryStateEnum.PROCESSING_ENUM.db
        .equals(getPropertyAsString(PROPERTY_WORKENTRY_STATE));
  }

  /**
   * Strict comparison: with the default size -1, both n = 0 and n = -1 give false, while size 0
   * passes only n = -1.
   */
  protected boolean isWorkListSizeLargerThan(int n) {
    return getPropertyAsInt(PROPERTY_WORKLIST_SIZE) > n;
  }

  /**
   * A missing container counts as not latest, which keeps most buttons disabled until a container
   * is set.
   */
  protected boolean isLatestVersion() {
    boolean rc = false;
    IContainer container = (IContainer) getProperty(PROPERTY_CONTAINER);
    if (container != null) {
      rc = container.isLatest();
    }
    return rc;
  }

  /**
   * Checks priv against the container's object group through the security context; without a
   * container the result is false.
   */
  protected boolean hasContainerPrivilege(int priv) throws AustinException {
    boolean rc = false;
    IContainer container = (IContainer) getProperty(PROPERTY_CONTAINER);
    if (container != null) {
      rc = m_ctx.getSecurityContext().hasAccess(priv, container.getObjectGroupId());
    }
    return rc;
  }

  /**
   * Only catalogs can count as lookup tables here; any other container type, or no container,
   * gives false.
   */
  protected boolean isLookupTable() {
    boolean rc = false;
    IContainer container = (IContainer) getProperty(PROPERTY_CONTAINER);
    if (container != null) {
      rc = container instanceof ICatalog && container.isLookupTable();
    }
    return rc;
  }
}
