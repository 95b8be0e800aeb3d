/*
 * Builds the HTML bottom bar shown while a user works on the entries of one workflow step in a
 * collaboration area, on top of the item data entry bottom bar it extends. When a worklist holder
 * is assigned, the collaboration area and step are stored, the admin flag is computed, and the
 * step-specific widgets are rebuilt: reserve and release buttons, one button per exit value, and
 * the step path label. Property changes from the holder pass through _setProperty into the refresh
 * methods, which set each button's enabled flag, with disableExcessButtons applied last so its
 * step rules win. A click on an exit-value button reaches _onchange, which maps the button label
 * back to an exit value and hands it to buttonAction to check the worklist and leave the step.
 * Rendering writes three stacked rows: step label, comment and step buttons; general buttons;
 * editing buttons.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.enums.gen.WorkflowStepExitValueEnum;
import com.ibm.ccd.common.enums.gen.WorkflowStepTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.event.Enqueue;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.element.interfaces.IWorkEntry;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.rendering.common.WidgetsManager;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ButtonWidget;
import com.ibm.ccd.rendering.widgets.LabelWidget;
import com.ibm.ccd.rendering.widgets.TextBoxWidget;
import com.ibm.ccd.workflow.common.steps.AbstractStep;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class WorkflowStepBottomBar extends ItemDataEntryBottomBar {
  public static final String copyright = "Licensed Material - Property of Example Vendor. Copyright Example Vendor - All Rights " +
      "Reserved.";

  private static Logger logger = Logger.getLogger(WorkflowStepBottomBar.class.getName());

  /**
   * Mirrors the worklist holder's active index; _init pulls it from the holder, and setting it
   * triggers a full button refresh in _setProperty.
   */
  public static final IWidget.IPropertyName PROPERTY_ACTIVE_INDEX = new IWidget.PropertyName("activeIndex");

  /**
   * Each name carries a widget name, a short code and a script path; getBulkAddWN returns this one
   * so _init swaps it in for the inherited bulk add widget.
   */
  public static final IWidget.IWidgetName WIDGET_WWORKFLOWSTEPBULKADD = new IWidget.WidgetName("wBulkAdd", "BAD", "content/WorkflowStepBulkAddWidget");
  public static final IWidget.IWidgetName WIDGET_WCOMMENT = new IWidget.WidgetName("wComment", "CMT", "rendering/TextBoxWidget");
  public static final IWidget.IWidgetName WIDGET_WLABELSTEPTYPE = new IWidget.WidgetName("wLabelStepTextPath", "LSP", "rendering/LabelWidget");
  public static final IWidget.IWidgetName WIDGET_WLABELCOMMENT = new IWidget.WidgetName("wLabelComment", "LCM", "rendering/LabelWidget");
  /**
   * Base name for the per-exit-value buttons; _init_StepButtons appends the exit value as a
   * suffix, and buttonAction recognises approve and reject buttons by widget paths ending in this
   * code plus the exit value.
   */
  public static final IWidget.IWidgetName WIDGET_WEXITVALUEBUTTON = new IWidget.WidgetName("wExitValueButton", "EVB", "rendering/ButtonWidget");
  public static final IWidget.IWidgetName WIDGET_WRESERVE = new IWidget.WidgetName("wReserve", "RSV", "content/ReserveWidget");
  public static final IWidget.IWidgetName WIDGET_WRELEASE = new IWidget.WidgetName("wRelease", "RLV", "content/ReleaseWidget");

  /**
   * Set from the worklist holder in _setProperty; buttonAction passes it to leaveStep.
   */
  private ICollaborationArea m_collaborationArea = null;
  /**
   * Null until a worklist holder is assigned; most step logic returns early or throws while it is
   * null.
   */
  private IStepAtPath m_workflowStepAtPath = null;
  /**
   * Only read and written through getEditOption and setEditOption.
   */
  private String m_editOption = "";

  /**
   * Comment text box; its value is pulled by the save, reserve and release widgets and sent with
   * leaveStep.
   */
  protected TextBoxWidget wComment;
  protected String m_comment = "";
  /**
   * Deleted and rebuilt by setWorkflowStepAtPath each time the step changes.
   */
  protected LabelWidget wLabelStepTextPath = null; //set when a new workflow step is assigned
  protected LabelWidget wLabelComment;
  /**
   * Built only for steps whose reserve-entries flag is set; stays null otherwise, and every use
   * checks for null.
   */
  protected ReserveWidget wReserve;
  protected ReleaseWidget wRelease;

  /**
   * Holds one ButtonWidget per exit value, in the order getStepExitValues returns them; empty
   * until a step is assigned, so the loops over it do nothing before then.
   */
  protected ArrayList wLeaveStepButtons = new ArrayList();
  /**
   * A value of 0 routes _setProperty to the blanket refreshAllButtons(false) path instead of a
   * full recompute.
   */
  private int m_iActivePane = 0; // see WorkListHolder.PROPERTY_ACTIVE_PANE for codes
  /**
   * Null until setWorkflowStepAtPath runs; the render and enable/disable loops for step buttons
   * skip their work while it is null.
   */
  protected WorkflowStepTypeEnum m_stepType = null;
  /**
   * Computed in setCollaborationArea from the area's admin performers and used to add the fixit
   * exit value for admins.
   */
  protected boolean m_userIsAdminForCA = false;

  protected IWidget.IWidgetName getBulkAddWN() {return WIDGET_WWORKFLOWSTEPBULKADD;}

  /**
   * Runs after the superclass has built its widgets, then swaps in the workflow bulk add widget
   * and adds the report button and comment widgets. AustinException is thrown when the inherited
   * bulk add widget is missing from the button list.
   */
  protected void _init() throws Exception {
    super._init();
    // replace the inherited bulk add widget with the workflow step one
    int i = 0;
    i = m_alButtons.indexOf(wBulkAdd);
    if (i < 0) {
      throw new AustinException("wBulkAdd not found in button list");
    }
    // The old widget is removed before its replacement is added so the button list never holds
    // both.
    m_alButtons.remove(i);

    wBulkAdd = (BulkAddWidget) buildWidget(getBulkAddWN());
    m_alButtons.add(wBulkAdd);

    wReportButton = (ReportSearchResultButton) buildWidget(WIDGET_WREPORT);
    m_alButtons.add(wReportButton);

    wComment = (TextBoxWidget) buildWidget(WIDGET_WCOMMENT);
    // Text box shows 30 characters and accepts at most 5000.
    wComment.setProperty(TextBoxWidget.PROPERTY_SIZE, 30);
    wComment.setProperty(TextBoxWidget.PROPERTY_MAXLENGTH, 5000);


    // m_comment is empty by default, so the box starts blank.
    wComment.setProperty(TextBoxWidget.PROPERTY_VALUE, m_comment);
    wComment.setProperty(TextBoxWidget.PROPERTY_TEXTBOX_OR_TEXTAREA, -1);
    wLabelComment = (LabelWidget) buildWidget(WIDGET_WLABELCOMMENT);
    wLabelComment.setProperty(LabelWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WORKFLOW_INFO_COMMENT));
    setProperty(PROPERTY_WORKLIST_HOLDER, null);
    setProperty(PROPERTY_ENABLED, true);
    // Pane changes on the worklist holder flow into this bar's PROPERTY_ACTIVE_PANE and so into
    // _setProperty.
    pullPropertyFromWidget(PROPERTY_ACTIVE_PANE, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_PANE);
    // The save widget reads the comment text directly from the text box each time it needs it.
    wSave.pullPropertyFromWidget(SaveWidget.PROPERTY_COMMENT, wComment, TextBoxWidget.PROPERTY_VALUE);
    pullPropertyFromWidget(PROPERTY_ACTIVE_INDEX, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_INDEX);
    wReportButton.setProperty(ReportSearchResultButton.PROPERTY_ENABLED, shouldEnableReportBtn());
  }
  /**
   * Builds a fresh label showing the step's path text; setWorkflowStepAtPath deletes the previous
   * label before calling this.
   */
  protected void _init_StepTypeLabel(
      IStepAtPath wflStep)
      throws AustinException {
    wLabelStepTextPath = (LabelWidget) buildWidget(WIDGET_WLABELSTEPTYPE);
    wLabelStepTextPath.setProperty(LabelWidget.PROPERTY_LABEL, wflStep.getPathAsText());
  }

  // todo move
  protected boolean caAdminUserButNotInFixitStep()
      throws AustinException {
    if (getWorkflowStepAtPath() == null) {
      throw new AustinException("null StepAtPath data member");
    }
    IWorkflowStep wflStep = getWorkflowStepAtPath().getStep();
    return caAdminUserButNotInFixitStep(wflStep, m_userIsAdminForCA);
  }

  // todo move
  public static boolean caAdminUserButNotInFixitStep(
      IWorkflowStep wflStep, boolean isAdminUserForCA) {
    return isAdminUserForCA && wflStep.getWorkflow().getFixitStep().getId() != wflStep.getId();
  }

  /**
   * Mirror of caAdminUserButNotInFixitStep: true only for an admin who is inside the fixit step
   * itself. Throws AustinException when no step is set.
   */
  protected boolean caAdminUserAndInFixitStep()
      throws AustinException {
    if (getWorkflowStepAtPath() == null) {
      throw new AustinException("null StepAtPath data member");
    }
    IWorkflowStep wflStep = getWorkflowStepAtPath().getStep();
    return m_userIsAdminForCA && wflStep.getWorkflow().getFixitStep().getId() == wflStep.getId();
  }

  // todo move
  public static String[] getStepExitValues(
      AustinContext ctx,
      IWorkflowStep step,
      boolean isCaAdmin) {
    // collaboration area admins outside the fixit step also get the "fixit" exit value
    Set exitValues = step.getExitValues();
    if (caAdminUserButNotInFixitStep(step, isCaAdmin)) {
      exitValues.add(WorkflowStepTypeEnum.FIXIT_ENUM.db);
    }

    // the timeout exit value is not shown on the UI
    exitValues.remove(WorkflowStepExitValueEnum.TIMEOUT_ENUM.db);
    // Passing the empty String array makes toArray return a String[] so the cast holds.
    return (String[]) exitValues.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
  }
  /**
   * Rebuilds the step-specific buttons; throws AustinException when no step is set.
   * setWorkflowStepAtPath frees the old widgets before calling it.
   */
  protected void _init_StepButtons()
      throws AustinException {
    if (getWorkflowStepAtPath() == null) {
      throw new AustinException("null StepAtPath data member");
    }
    IWorkflowStep wflStep = getWorkflowStepAtPath().getStep();

    // activelock buttons
    if (wflStep.getReserveEntriesFlag()) {
      // Reserve and release both pull the comment, so a note typed in the text box travels with
      // those actions too.
      wReserve = (ReserveWidget) buildWidget(WIDGET_WRESERVE);
      wReserve.pullPropertyFromWidget(ReserveWidget.PROPERTY_COMMENT, wComment, TextBoxWidget.PROPERTY_VALUE);
      wRelease = (ReleaseWidget) buildWidget(WIDGET_WRELEASE);
      wRelease.pullPropertyFromWidget(ReleaseWidget.PROPERTY_COMMENT, wComment, TextBoxWidget.PROPERTY_VALUE);
    }

    //this list determines the buttons that will be rendered and hence displayed
    wLeaveStepButtons = new ArrayList();
    // Must run after setCollaborationArea has set m_userIsAdminForCA, or admins lose the fixit
    // exit value.
    String[] exitValues = getStepExitValues(m_ctx, wflStep, m_userIsAdminForCA);

    for (int i = 0; i < exitValues.length; i++) {
      String exitValue = exitValues[i];
      // the exit value is used as the widget name suffix; the label is localized
      IWidget.IWidgetName exitValueWidgetName = new IWidget.WidgetName(WIDGET_WEXITVALUEBUTTON, exitValue);
      // The tooltip shows the raw exit value while the label is localised; a custom exit value
      // such as Escalate that matches no predefined value gets Escalate as both label and tooltip
      // argument.
      wLeaveStepButtons.add(_initButton(
              exitValueWidgetName,
              dropLabelFromExitValue(exitValue),
              m_ctx.getMessage(ResourceList.WORKFLOW_INFO_SET_EXITVALUE, new Object[] { exitValue })));
    }
  }

  /**
   * exit value will be displayed as pre-defined label like Approved etc for pre-defined exit values,
   * but raw exit value for a custom exit value.
   */
  private String dropLabelFromExitValue(
      String exitValue) {
    // The drop value is checked first and case-insensitively, so it gets the remove label instead
    // of its enum label.
    if (exitValue.equalsIgnoreCase(WorkflowStepExitValueEnum.DROP_ENUM.db)) {
      return m_ctx.getMessage(ResourceList.WORKFLOW_INFO_REMOVE).toString();
    }
    WorkflowStepExitValueEnum exitValueEnum = WorkflowStepExitValueEnum.getEnumFromDbName(exitValue);
    if (exitValueEnum != null) {
      return exitValueEnum.toString(m_ctx);
    } else {
      return exitValue;
    }
  }

  /**
   * Inverse of dropLabelFromExitValue, needed because a button only keeps its label: the remove
   * label maps back to the drop value, a localised predefined label maps to its enum db name, and
   * any other label is returned unchanged as a custom exit value.
   */
  private String dropExitValueFromLabel(
      String label) {
    if (label.equalsIgnoreCase(m_ctx.getMessage(ResourceList.WORKFLOW_INFO_REMOVE).toString())) {
      return WorkflowStepExitValueEnum.DROP_ENUM.db;
    }
    // Relies on strIndices and getEnums() sharing the same order, so index i of one names the
    // message for index i of the other; unlike the drop check, this match is case-sensitive.
    for (int i = 0; i < WorkflowStepExitValueEnum.strIndices.length; i++) {
      if (m_ctx.getMessage(WorkflowStepExitValueEnum.strIndices[i], null).equals(label)) {
        return WorkflowStepExitValueEnum.getEnums()[i].db;
      }
    }
    return label;
  }

  /**
   * Builds an 8pt button with the given label and tooltip. Registering this bar as an async
   * listener on the clicked property is what routes clicks to _onchange.
   */
  protected ButtonWidget _initButton(
      IWidget.IWidgetName widgetName,
      String label,
      String toolTip) {
    ButtonWidget wButton = (ButtonWidget) buildWidget(widgetName);
    wButton.setProperty(ButtonWidget.PROPERTY_LABEL, label);
    wButton.setProperty(ButtonWidget.PROPERTY_TOOLTIP, toolTip);
    wButton.setProperty(ButtonWidget.PROPERTY_FONTSIZE, "8pt");
    wButton.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
    return wButton;
  }

  /**
   * Dispatches incoming property changes to the matching refresh path. AustinException is not
   * declared by the refresh methods that reach throwing calls, so it must be unchecked.
   */
  protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f)
      throws Exception {
    if (pn.equals(PROPERTY_ACTIVE_PANE)) {
      // Pane 0 switches to the blanket enable or disable path; any other pane recomputes each
      // button from the worklist state. This branch does not pass the value on to the superclass.
      m_iActivePane = extractInt(oValue);
      if (m_iActivePane == 0) {
        refreshAllButtons(false);
      } else {
        refreshAllButtons();
      }
    } else if (pn.equals(PROPERTY_WORKENTRY_STATE) ||
        pn.equals(PROPERTY_WORKLIST_SIZE) ||
        pn.equals(PROPERTY_CONTAINER) ||
        pn.equals(PROPERTY_ACTIVE_INDEX)) {
      // The superclass stores the new state first so the refresh that follows reads it.
      super._setProperty(pn, oValue, f);
      refreshAllButtons();
    } else if (pn.equals(PROPERTY_WORKLIST_HOLDER)) {
      // The value must be a WorkflowWorkListHolder, or the cast fails.
      WorkflowWorkListHolder wflListHolder = (WorkflowWorkListHolder) oValue;
      // The collaboration area is set before the step because _init_StepButtons, reached from
      // setWorkflowStepAtPath, reads the admin flag that setCollaborationArea computes.
      setCollaborationArea(wflListHolder.getCollaborationArea());
      setWorkflowStepAtPath(wflListHolder.getWorkflowStep());
      //propagate worklist holder to embedded active lock buttons
      if (wReserve != null && wRelease != null) {
        wReserve.setProperty(PROPERTY_WORKLIST_HOLDER, oValue);
        wRelease.setProperty(PROPERTY_WORKLIST_HOLDER, oValue);
      }
      refreshAllButtons();
      super._setProperty(pn, oValue, f);
    } else if (pn.equals(PROPERTY_ACTIVE_HOLDER)) {
      refreshAllButtons();
      super._setProperty(pn, oValue, f);
    } else {
      super._setProperty(pn, oValue, f);
    }
  }

  /**
   * Recomputes every button from the current state; disableExcessButtons runs last so its step and
   * rich-search rules override what the earlier refreshes set.
   */
  private void refreshAllButtons() {
    refreshReserveReleaseButtons();
    refreshStepButtons();
    refreshButtons();
    disableExcessButtons();
  }

  /**
   * Blanket variant used when the active pane is 0; the exit-value buttons are set to bEnabled
   * through refreshButtons(boolean), and step rules still run last.
   */
  private void refreshAllButtons(
      boolean bEnabled) {
    refreshReserveReleaseButtons(bEnabled);
    refreshButtons(bEnabled);
    disableExcessButtons();
  }

  private void refreshReserveReleaseButtons(
      boolean bEnabled) {
    refreshReserveButton(bEnabled);
    refreshReleaseButton(bEnabled);
  }

  private void refreshReserveButton(
      boolean bEnabled) {
    if (null != wReserve) {
      wReserve.setProperty(IActionWidget.PROPERTY_ENABLED, bEnabled);
    }
  }

  private void refreshReleaseButton(
      boolean bEnabled) {
    if (null != wRelease) {
      wRelease.setProperty(IActionWidget.PROPERTY_ENABLED, bEnabled);
    }
  }

  /**
   * Reserve and release are decided separately by the worklist holder, so one can be on while the
   * other is off.
   */
  private void refreshReserveReleaseButtons() {
    refreshReserveButton(shouldEnableReserveButton());
    refreshReleaseButton(shouldEnableReleaseButton());
  }
  /**
   * Sets each exit-value button from the holder's step-button rule; returns early with no step, no
   * holder or no buttons.
   */
  private void refreshStepButtons() {
    if (null == getWorkflowStepAtPath() || null == m_wWorkListHolder || wLeaveStepButtons.size() <= 0) {
      return;
    }
    // Computed once before the loop and reused for each button; approve and reject buttons on
    // steps whose type number is 5 or 4 set it to true.
    boolean bEnabled = shouldEnableStepButtons();
    for (int i = 0; i < wLeaveStepButtons.size(); i++) {
      ButtonWidget wButton = (ButtonWidget) wLeaveStepButtons.get(i);
      IWorkflowStep currentStep = getWorkflowStepAtPath().getStep();
      if (null != currentStep) {
        String label = wButton.getPropertyAsString(ButtonWidget.PROPERTY_LABEL);
        // Buttons keep only their label, so the exit value is recovered through
        // dropExitValueFromLabel.
        String exitValue = dropExitValueFromLabel(label);
        if (exitValue.equals(WorkflowStepExitValueEnum.APPROVED_ENUM.db) ||
            exitValue.equals(WorkflowStepExitValueEnum.REJECTED_ENUM.db)) {
          int iStepType = currentStep.getStepType().num;
          if (iStepType == 5 || iStepType == 4) {
            bEnabled = true;
          }
        }
      }
      wButton.setProperty(IActionWidget.PROPERTY_ENABLED, bEnabled);
    }
  }

  /**
   * Looks up the step type in the map and returns its Boolean value, or false when the key is
   * absent.
   */
  public boolean checkConditionForStepTypeInMap(Map hm_original, String wflStepType) {
    if (hm_original.containsKey(wflStepType)) {
      return ((Boolean) hm_original.get(wflStepType)).booleanValue();
    } else {
      return false;
    }
  }

  /**
   * Applies the step's own restrictions after the general refresh; does nothing without a step. In
   * rich search every action button is turned off; otherwise save, revert, refresh, bulk add,
   * clone, macro and category picker follow the step's flags and reservation state.
   */
  protected void disableExcessButtons()
      throws AustinException {
    if (null == getWorkflowStepAtPath()) {
      return;
    }
    if (isInRichSearch()) {
      /* ------------------------------------------------------------------------- */
      /* Disabling the buttons as we don't want the user to perform an action      */
      /* workflow artifacts and categories  during rich search                     */
      /* ------------------------------------------------------------------------- */
      wRevert.setProperty(RevertWidget.PROPERTY_ENABLED, false);
      wRefresh.setProperty(RefreshWidget.PROPERTY_ENABLED, false);
      wBulkAdd.setProperty(BulkAddWidget.PROPERTY_ENABLED, false);
      wClone.setProperty(CloneWidget.PROPERTY_ENABLED, false);
      wDrop.setProperty(DropWidget.PROPERTY_ENABLED, false);
      wDelete.setProperty(DeleteWidget.PROPERTY_ENABLED, false);
      wCategoryPickerButton.setProperty(CategoryPickerButton.PROPERTY_ENABLED, false);
      wVersionSummary.setProperty(VersionSummaryWidget.PROPERTY_ENABLED, false);
      wMacro.setProperty(MacroButton.PROPERTY_ENABLED, false);
      wSave.setProperty(SaveWidget.PROPERTY_ENABLED, false);
      wCheckout.setProperty(CheckoutWidget.PROPERTY_ENABLED, false);
      wPreview.setProperty(PreviewButton.PROPERTY_ENABLED, false);
      wUserLogs.setProperty(UserLogsWidget.PROPERTY_ENABLED, false);
      if (null != wLeaveStepButtons) {
        for (int i = 0; i < wLeaveStepButtons.size(); i++) {
          IWidget wButton = (IWidget) wLeaveStepButtons.get(i);
          wButton.setProperty(IActionWidget.PROPERTY_ENABLED, false);
        }
      }
      if (null != wReserve) {
        wReserve.setProperty(IActionWidget.PROPERTY_ENABLED, false);
      }
      if (null != wRelease) {
        wRelease.setProperty(IActionWidget.PROPERTY_ENABLED, false);
      }


    } else {
      /* ------------------------------------------------------------------------- */
      /* Outside rich search, enable buttons based on the step and its state       */
      /* ------------------------------------------------------------------------- */

      // for an activelock step that is not yet reserved, macro and category picker stay disabled

      AbstractStep step = (AbstractStep)getWorkflowStepAtPath().getStep();

      // True only for a step that reserves entries while the release button is off, which here
      // stands for entries not yet reserved; steps without the flag never count as unreserved.
      boolean bStepNotYetReserved = step.getReserveEntriesFlag() ?
          !shouldEnableReleaseButton()
          : false;

      // Save and revert share one flag, so revert is only available when there is something to
      // save.
      boolean saveEnabled = shouldEnableSaveButton();
      wSave.setProperty(PROPERTY_ENABLED, saveEnabled);
      wRevert.setProperty(PROPERTY_ENABLED, saveEnabled);
      wRefresh.setProperty(PROPERTY_ENABLED, shouldEnableRefresh());

      // The step's add-entries flag governs both bulk add and clone.
      boolean bDisableAdd = !step.getAddEntriesFlag();
      wBulkAdd.setProperty(PROPERTY_ENABLED, !bDisableAdd);
      boolean isClone = shouldEnableCloneButton();
      // Clone needs the holder's clone rule and container privilege as well as the add flag.
      wClone.setProperty(PROPERTY_ENABLED, isClone && !bDisableAdd);


      // macro only for modify and general steps
      boolean bDisableMacro = isInRichSearch() || (
          m_stepType != WorkflowStepTypeEnum.MODIFY_ENUM &&
          m_stepType != WorkflowStepTypeEnum.GENERAL_ENUM)
          || bStepNotYetReserved;
      wMacro.setProperty(PROPERTY_ENABLED, !bDisableMacro);

      // Recategorize needs the step flag, at least one entry in the worklist, and reserved entries
      // on activelock steps.
      boolean bDisablePicker =
          !step.getRecategorizeFlag() ||
          !isWorkListSizeLargerThan(0) ||
          bStepNotYetReserved;
      wCategoryPickerButton.setProperty(PROPERTY_ENABLED, !bDisablePicker);

      // User logs stay off for workflow steps in both branches.
      wUserLogs.setProperty(PROPERTY_ENABLED, false);
    }
  }

  /**
   * Reapplies step restrictions on every change, then checks whether the change was a click on an
   * exit-value button.
   */
  protected void _onchange(String sModifiedPath)
      throws Exception {
    disableExcessButtons();
    if (null == getWorkflowStepAtPath() || null == m_wWorkListHolder || wLeaveStepButtons.size() <= 0) {
      return;
    }
    for (int i = 0; i < wLeaveStepButtons.size(); i++) {
      ButtonWidget widget = (ButtonWidget) wLeaveStepButtons.get(i);
      String label = widget.getPropertyAsString(ButtonWidget.PROPERTY_LABEL);
      String exitValue = dropExitValueFromLabel(label);
      // computeRelativePath gives the changed property relative to this button, so only the button
      // that was clicked reports PROPERTY_CLICKED; the first match is handled and the method
      // returns.
      IWidget.IPropertyName name = ((ButtonWidget) wLeaveStepButtons.get(i)).computeRelativePath(sModifiedPath);
      if (name.equals(IActionWidget.PROPERTY_CLICKED)) {
        buttonAction((ButtonWidget) wLeaveStepButtons.get(i), exitValue);
        return;
      }
    }
  }

  /**
   * Runs in stages across clicks: an unconfirmed click first gets an alert when the worklist is
   * invalid or has processing entries, then a confirm message if one is built; a confirmed click,
   * or one with neither message, leaves the step with the exit value and comment for marked
   * entries only.
   */
  protected void buttonAction(
      ButtonWidget button,
      String exitValue)
      throws Exception {
    boolean bConfirmed = button.getPropertyAsBoolean(IActionWidget.PROPERTY_CONFIRMED);

    boolean bMarkedOnly = true; // for WorkListHolder.leaveStep()
    String sAlert = buildAlertMsgForInvalidWorkList(bMarkedOnly);
    if (!bConfirmed && null != sAlert) {
      button.setProperty(IActionWidget.PROPERTY_ALERT, sAlert);
    } else {
      String sConfirm = buildConfirmMsg();
      if (!bConfirmed && null != sConfirm) {
        button.setProperty(IActionWidget.PROPERTY_CONFIRM, sConfirm);
      } else {


        // Local cast of the inherited holder field; leaveStep exists only on
        // WorkflowWorkListHolder.
        WorkflowWorkListHolder m_wWorkListHolder = (WorkflowWorkListHolder) this.m_wWorkListHolder;
        m_wWorkListHolder.leaveStep(this.getCollaborationArea(), this.getWorkflowStepAtPath(), exitValue, this.wComment.getPropertyAsString(TextBoxWidget.PROPERTY_VALUE), bMarkedOnly);

        // notify on approved or rejected exit values
        if((button.getWidgetPath()!=null)&&(button.getWidgetPath().endsWith("EVBAPPROVED")))
        {
          // The approve event carries the company ID and user ID as strings.
          Enqueue.enQueueRequestApproved(m_ctx, m_ctx.getMessage(ResourceList.EVENT_DESC_INFO_REQUEST_APPROVED).toString(), Integer.toString( m_ctx.getCompanyId()), Integer.toString(m_ctx.getSecurityContext().getUserId()) );
        }
        else if(button.getWidgetPath()!=null&&button.getWidgetPath().endsWith("EVBREJECTED"))
        {
          Enqueue.enQueueRequestRejected(m_ctx, m_ctx.getMessage(ResourceList.EVENT_DESC_INFO_REQUEST_REJECTED).toString(), Integer.toString( m_ctx.getCompanyId()), Integer.toString(m_ctx.getSecurityContext().getUserId()) );
        }

        // Clearing the confirmed flag makes the next click go through the alert and confirm stages
        // again.
        button.setProperty(IActionWidget.PROPERTY_CONFIRMED, false);
      }
    }

  }

  /**
   * Returns the first problem found: with a holder, an empty worklist gives the no-entries
   * message, and a non-empty one with nothing marked (when markedOnly) gives the select-one
   * message. For example, 3 entries with none marked and markedOnly true returns the select-one
   * message; otherwise the result is the processing-count message or null.
   */
  protected String buildAlertMsgForInvalidWorkList(boolean markedOnly)
      throws Exception {

    if (m_wWorkListHolder != null) {
      if (m_wWorkListHolder.getWorkListSize() == 0) {
        return m_ctx.getMessage(ResourceList.WIDGETS_INFO_NO_ENTRIES_AVAILABLE).toString();
      } else if (m_wWorkListHolder.countMarked() == 0 && markedOnly) {
        return m_ctx.getMessage(ResourceList.WIDGETS_INFO_SELECT_ONE_ENTRY).toString();
      }
    }

    // report entries still processing in the workflow set
    String sConfirm = reportProcessingCounts();
    return sConfirm;
  }

  /**
   * Returns null, so buttonAction's confirm stage is skipped unless a subclass overrides this.
   */
  protected String buildConfirmMsg()
      throws Exception {
    return null;
  }


  /**
   * Builds one message from the activelock failures among marked entries in the holder's action
   * window, or null when there is no holder, no list or no failure.
   */
  protected String summarizeActiveLockErrors() {
    WorkListHolder wWorkListHolder = m_wWorkListHolder;
    if (wWorkListHolder == null) {
      return null;
    }
    IWorkEntryList workList = wWorkListHolder.getWorkList();
    if (null == workList) {
      return null;
    }

    // todo support deciding between Save report button and Submit report button.

    // activelock summary
    int cReserveFailed = 0;
    int cReleaseFailed = 0;
    int cAlreadyReserved = 0;

    int[] aActionWindow = wWorkListHolder.computeActionStartEnd();
    int nActionStart = aActionWindow[0];
    int nActionEnd = aActionWindow[1];
    // The window is half-open, start inclusive and end exclusive, and also clipped to the list
    // size so a stale end index cannot overrun.
    for (int i = nActionStart; i < nActionEnd && i < workList.size(); i++) {

      IWorkEntry workEntry = workList.shallowGet(i);
      if (workEntry.isMarked()) {

        // Both the plain and the due-to-dependant failure states count toward the same reserve or
        // release total.
        int state = workEntry.getState().num;
        if (state == WorkEntryStateEnum.RESERVE_FAILED_ENUM.num ||
            state == WorkEntryStateEnum.RESERVE_FAILED_DUE_TO_DEPENDANT_ENUM.num) {
          cReserveFailed++;
        } else if (state == WorkEntryStateEnum.RELEASE_FAILED_ENUM.num ||
            state == WorkEntryStateEnum.RELEASE_FAILED_DUE_TO_DEPENDANT_ENUM.num) {
          cReleaseFailed++;
        } else if (state == WorkEntryStateEnum.ALREADY_RESERVED_ENUM.num) {
          cAlreadyReserved++;
        }
      }
    }

    // summary of any errors
    if (cReserveFailed + cReleaseFailed + cAlreadyReserved == 0) {
      return null;
    }
    String sConfirm = "";
    if (cReserveFailed + cReleaseFailed + cAlreadyReserved > 0) {
      String reserveFailedMsg = "";
      // Singular and plural use different messages; for example 2 reserve failures and 1
      // already-reserved entry give the plural reserve message with "2" followed directly by the
      // singular already-reserved message.
      if (cReserveFailed > 1) {
        reserveFailedMsg = m_ctx.getMessage(ResourceList.WIDGETS_INFO_CANNOT_RESERVE_ENTRIES, new Object[] { cReserveFailed + "" });
      } else if (cReserveFailed == 1) {
        reserveFailedMsg = m_ctx.getMessage(ResourceList.WIDGETS_INFO_CANNOT_RESERVE_ENTRY) + "";
      }

      String releaseFailedMsg = "";
      if (cReleaseFailed > 1) {
        releaseFailedMsg = m_ctx.getMessage(ResourceList.WIDGETS_INFO_CANNOT_RELEASE_ENTRIES, new Object[] { cReleaseFailed + "" });
      } else if (cReleaseFailed == 1) {
        releaseFailedMsg = m_ctx.getMessage(ResourceList.WIDGETS_INFO_CANNOT_RELEASE_ENTRY) + "";
      }

      String alreadyReservedMsg = "";
      if (cAlreadyReserved > 1) {
        alreadyReservedMsg = m_ctx.getMessage(ResourceList.WIDGETS_INFO_ENTRIES_RESERVED, new Object[] { cAlreadyReserved + "" });
      } else if (cAlreadyReserved == 1) {
        alreadyReservedMsg = m_ctx.getMessage(ResourceList.WIDGETS_INFO_ENTRY_RESERVED) + "";
      }

      sConfirm = reserveFailedMsg + releaseFailedMsg + alreadyReservedMsg;
    }
    return sConfirm;
  }

  /**
   * Returns a message with the number of entries in the processing state across the worklist, or
   * null when there is no holder, no stats or no such entry.
   */
  public String reportProcessingCounts() {
    WorkListHolder wWorkListHolder = m_wWorkListHolder;
    if (wWorkListHolder == null) {
      return null;
    }
    HashMap workListStats = m_wWorkListHolder.getWorklistStateCounts(true);

    if (workListStats == null) {
      return null;
    }
    // The counts map is keyed by the state enum object, not its number or db name.
    Integer processingEntriesCount = (Integer) workListStats.get(WorkEntryStateEnum.PROCESSING_ENUM);
    if (null != processingEntriesCount && 0 < processingEntriesCount.intValue()) {
      return m_ctx.getMessage(ResourceList.WIDGETS_INFO_PROCESSING_ENTRIES_IN_SET, new Object[] { processingEntriesCount + "" });
    } else {
      return null;
    }
  }

  /**
   * Writes two cells that share a tooltip naming the step type: an icon cell and a bold cell with
   * the step path label, or "unknown" when no step is set.
   */
  protected void _renderLabel(Writer out)
      throws Exception {


    // tooltip
    String sTooltip = "";
    if (null != m_stepType) {
      WorkflowStepTypeEnum stepTypeEnum =
          WorkflowStepTypeEnum.getEnumFromDbName(m_stepType.db);
      String stepType = stepTypeEnum.toString(m_ctx);
      sTooltip = sTooltip + m_ctx.getMessage(ResourceList.WORKFLOW_INFO_STEP_TYPE_VALUE, new Object[] { stepType });
    } else {
      sTooltip = sTooltip + m_ctx.getMessage(ResourceList.WORKFLOW_INFO_STEP_TYPE_UNSET);
    }

    // icon
    String sIcon = "";
    if (null != m_stepType) {
      String stepIcon = m_stepType.db;
      // The icon path embeds the step type's db name; a type with db name X gives
      // /images/dev/wfl/wfl_type_X_rendering.gif.
      sIcon = sIcon + "/images/dev/wfl/wfl_type_" + stepIcon + "_rendering.gif";
    } else {
      sIcon = sIcon + m_ctx.getImageString(ResourceList.RENDER_IMAGE_NEWLOOK_SPACER);
    }

    // icon
    out.write("<td nowrap>\n");
    out.write("<map title=\"" + sTooltip + "\">");
    out.write("<img src='" + sIcon + "' height='26' width='37' border='0'>");
    out.write("</map>");
    out.write("</td>\n");

    // label
    out.write("<td nowrap>\n");
    out.write("<map title=\"" + sTooltip + "\">");
    out.write("<b>");
    if (null != getWorkflowStepAtPath()) {
      wLabelStepTextPath.render(out, this);
    } else {
      out.write("unknown");
    }
    out.write("</b>");
    out.write("</map>");
    out.write("</td>\n");
  }

  /**
   * Refreshes the enabled state of the standard bottom bar buttons; exit is always enabled.
   */
  private void refreshButtons() {
    wExit.setProperty(ExitWidget.PROPERTY_ENABLED, true);
    wRevert.setProperty(RevertWidget.PROPERTY_ENABLED, shouldEnableModify());
    wRefresh.setProperty(RefreshWidget.PROPERTY_ENABLED, shouldEnableRefresh());
    wBulkAdd.setProperty(BulkAddWidget.PROPERTY_ENABLED, shouldEnableAdd());
    wClone.setProperty(CloneWidget.PROPERTY_ENABLED, shouldEnableClone());
    wDrop.setProperty(DropWidget.PROPERTY_ENABLED, shouldEnableDrop());
    wDelete.setProperty(DeleteWidget.PROPERTY_ENABLED, shouldEnableDelete());
    wCategoryPickerButton.setProperty(CategoryPickerButton.PROPERTY_ENABLED, shouldEnableRecategorize());
    wVersionSummary.setProperty(VersionSummaryWidget.PROPERTY_ENABLED, shouldEnableSummary());
    wMacro.setProperty(MacroButton.PROPERTY_ENABLED, shouldEnableModify());
    wSave.setProperty(SaveWidget.PROPERTY_ENABLED, shouldEnableSave());
    wCheckout.setProperty(CheckoutWidget.PROPERTY_ENABLED, shouldEnableButtons());
    wPreview.setProperty(PreviewButton.PROPERTY_ENABLED, shouldEnablePreview());
    wUserLogs.setProperty(UserLogsWidget.PROPERTY_ENABLED, shouldEnableLogs());
    // The relations button is touched only when location data is enabled, matching renderFirstRow,
    // which renders it only then.
    if (bEnableLocationData) {
      wRelationsButton.setProperty(RelationsButtonWidget.PROPERTY_ENABLED, shouldEnableRelations());
    }
    wReportButton.setProperty(ReportSearchResultButton.PROPERTY_ENABLED, shouldEnableReportBtn());
  }

  /*
   * @return whether or not relations button should be enabled; used as an added filter on top of original relationships permission.
   * Only enabled when the current step has location hierarchy availabilities.
   */
  protected boolean shouldEnableRelations() {
    // Needs both the inherited permission and a current step; with no step the result is false.
    if(super.shouldEnableRelations() && getWorkflowStepAtPath() != null){
      IWorkflowStep step = getWorkflowStepAtPath().getStep();
      return step.getLocationHierarchyAvailabilities().size()>0;
    }
    return false;
  }

  /**
   * Blanket switch for the exit-value buttons, used when the active pane is 0.
   */
  private void refreshButtons (boolean bEnable){
    if (bEnable) {
      enableButtons();
    } else {
      disableButtons();
    }
  }

  /**
   * Skipped while no step type is set, as in enableButtons and the render methods.
   */
  protected void disableButtons() {
    if (null != m_stepType) {
      for (int i = 0; i < wLeaveStepButtons.size(); i++) {
        ((ButtonWidget) wLeaveStepButtons.get(i)).setProperty(PROPERTY_ENABLED, false);
      }
    }
  }

  protected void enableButtons() {
    if (null != m_stepType) {
      for (int i = 0; i < wLeaveStepButtons.size(); i++) {
        ((ButtonWidget) wLeaveStepButtons.get(i)).setProperty(PROPERTY_ENABLED, true);
      }
    }
  }

  /**
   * Writes each exit-value button in its own table cell, in list order.
   */
  protected void _renderButtons(Writer out)
      throws Exception {
    if (null != m_stepType) {
      for (int i = 0; i < wLeaveStepButtons.size(); i++) {
        out.write("<td nowrap>\n");
        ((ButtonWidget) wLeaveStepButtons.get(i)).render(out, this);
        out.write("</td>\n");
      }
    }
  }

  /**
   * Writes whichever of reserve and release exist, followed by a separator only when at least one
   * was written.
   */
  protected void _renderActiveLockButtons(
      Writer out)
      throws Exception {
    if (null != m_stepType) {
      if (null != wReserve) {
        out.write("<td nowrap>\n");
        wReserve.render(out, this);
        out.write("</td>\n");
      }
      if (null != wRelease) {
        out.write("<td nowrap>\n");
        wRelease.render(out, this);
        out.write("</td>\n");
      }

      if (null != wReserve || null != wRelease) {
        renderBlueSeparator(out);
      }
    }
  }

  /**
   * Wraps the three rows in a full-width table whose dark cell padding draws a 1-pixel border; the
   * last row has no top padding so it joins the row above without a doubled line.
   */
  protected void _render(
      Writer out)
      throws Exception {
    out.write("<table width=\"100%\" border=0 cellspacing=0 cellpadding=0>");
    out.write("<tr>");
    out.write("<td bgcolor=\"#646464\" style=\"padding-left:1; padding-right:1; padding-top:1; padding-bottom:1\">");
    renderWFRow(out);
    out.write("</td>");
    out.write("</tr>");
    out.write("<tr>");
    out.write("<td bgcolor=\"#646464\" style=\"padding-left:1; padding-right:1; padding-top:1; padding-bottom:1\">");
    renderFirstRow(out);
    out.write("</td>");
    out.write("</tr>");
    out.write("<tr>");
    out.write("<td bgcolor=\"#646464\" style=\"padding-left:1; padding-right:1; padding-top:0; padding-bottom:1\">");
    renderSecondRow(out);
    out.write("</td>");
    out.write("</tr>");
    out.write("</table>");
  }

  /**
   * First row: step label cells, spacer cells drawing a divider, comment label and box, then
   * activelock and exit-value buttons; the final 100% cell pushes all content to the left.
   */
  protected void renderWFRow(
      Writer out)
      throws Exception {
    out.write("<table width=\"100%\" border=0 cellspacing=0 cellpadding=2>");
    out.write("<tr bgcolor=\"#b1bbcc\" valign=\"center\">");
    _renderLabel(out);
    out.write("<td align=\"right\" nowrap>");
    out.write("&nbsp;");
    out.write("</td>");
    out.write("<td width=1 bgcolor='#7C899F' style=\"padding:0\">");
    out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_RENDERING_SPACER, 1, 0, 0).toString());
    out.write("</td>");
    out.write("<td width=1 bgcolor='#DBE2EE' style=\"padding:0\">");
    out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_RENDERING_SPACER, 1, 0, 0).toString());
    out.write("</td>");
    out.write("<td align=\"right\" nowrap bgcolor='#9BA4B3'>");
    out.write("&nbsp;");
    out.write("</td>");
    out.write("<td nowrap bgcolor='#9BA4B3'>");
    wLabelComment.render(out, this);
    out.write("</td>");
    out.write("<td nowrap bgcolor='#9BA4B3'>");
    wComment.render(out, this);
    out.write("</td>");
    out.write("<td align=\"right\" nowrap bgcolor='#9BA4B3'>");
    out.write("&nbsp;");
    out.write("</td>");
    out.write("<td width=1 bgcolor='#7C899F' style=\"padding:0\">");
    out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_RENDERING_SPACER, 1, 0, 0).toString());
    out.write("</td>");
    out.write("<td width=1 bgcolor='#DBE2EE' style=\"padding:0\">");
    out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_RENDERING_SPACER, 1, 0, 0).toString());
    out.write("</td>");
    out.write("<td align=\"right\" nowrap>");
    out.write("&nbsp;");
    out.write("</td>");
    _renderActiveLockButtons(out);// active lock buttons precede the exit value buttons
    _renderButtons(out);
    out.write("<td width=\"100%\" nowrap>&nbsp;</td>");
    out.write("</tr>");
    out.write("</table>");
  }

  /**
   * Second row: exit and macro, a separator, then preview, user logs, relations when enabled, and
   * the report button.
   */
  protected void renderFirstRow(
      Writer out)
      throws Exception {
    out.write("<table height=26 border=0 width=\"100%\" cellspacing=0 cellpadding=0>");
    out.write("<tr bgcolor=\"#cccccc\" valign=\"center\">");
    // exit, macro | preview userlogs relations |
    out.write("<td nowrap>");
    wExit.render(out, this);
    out.write("</td>");
    out.write("<td nowrap>");
    wMacro.render(out, this);
    out.write("</td>");
    renderGreySeparator(out);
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
    renderReportButton(out);
    out.write("<td width=\"100%\" nowrap>&nbsp;</td>");
    out.write("</tr>");
    out.write("</table>");
  }

  /**
   * Separate method so a subclass can change how the report button is placed.
   */
  protected void renderReportButton(
      Writer out)
      throws Exception {
    out.write("<td>");
    wReportButton.render(out, this);
    out.write("</td>");
  }

  /**
   * Third row: revert and refresh, bulk add, clone, drop and save, category picker and spell,
   * grouped by separators.
   */
  protected void renderSecondRow(
      Writer out)
      throws Exception {
    out.write("<table width=\"100%\" border=0 cellspacing=0 cellpadding=2>");
    out.write("<tr bgcolor=\"#b1bbcc\" valign=\"center\">");
    out.write("<td nowrap>");
    wRevert.render(out, this);
    out.write("</td>");
    out.write("<td nowrap>");
    wRefresh.render(out, this);
    out.write("</td>");
    renderBlueSeparator(out);
    out.write("<td nowrap>");
    wBulkAdd.render(out, this);
    out.write("</td>");
    renderBlueSeparator(out);
    out.write("<td nowrap>");
    wClone.render(out, this);
    out.write("</td>");
    out.write("<td nowrap>");    // drop
    wDrop.render(out, this);
    out.write("</td>");

    out.write("<td nowrap>");    // save
    wSave.render(out, this);
    out.write("</td>");
    renderBlueSeparator(out);
    out.write("<td nowrap>");
    wCategoryPickerButton.render(out, this);// recategorize
    out.write("</td>");
    renderBlueSeparator(out);
    out.write("<td nowrap>");    // spell
    wSpell.render(out, this);
    out.write("</td>");
    out.write("<td width=\"100%\" nowrap>&nbsp;</td>");
    out.write("</tr>");
    out.write("</table>");
  }

  // todo move
  protected boolean shouldEnableReserveButton()
      throws AustinException {
    return shouldEnableActiveLockButton(true);
  }

  // todo move
  protected boolean shouldEnableReleaseButton()
      throws AustinException {
    return shouldEnableActiveLockButton(false);
  }

  /**
   * Only a WorkflowWorkListHolder can answer; any other holder or none gives false.
   */
  protected boolean shouldEnableActiveLockButton(boolean bReserve)
      throws AustinException {
    boolean bEnable = false;
    if (m_wWorkListHolder instanceof WorkflowWorkListHolder) {
      bEnable = ((WorkflowWorkListHolder) m_wWorkListHolder).shouldEnableActiveLockButton(bReserve);
    }
    return bEnable;
  }
  protected boolean shouldEnableSaveButton()
      throws AustinException {
    boolean bEnable = false;
    if (m_wWorkListHolder instanceof WorkflowWorkListHolder) {
      bEnable = ((WorkflowWorkListHolder) m_wWorkListHolder).shouldEnableSaveButton();
    }
    return bEnable;
  }

  /**
   * Checked against the inherited container privilege first, since hasContainerPrivilege here
   * grants everything.
   */
  protected boolean shouldEnableCloneButton()
      throws AustinException {
    if (!origHasContainerPrivilege(ObjectActionInfo.Catalog__clone_items)) {
      return false;
    }
    boolean bEnable = false;
    if (m_wWorkListHolder instanceof WorkflowWorkListHolder) {
      bEnable = ((WorkflowWorkListHolder) m_wWorkListHolder).shouldEnableCloneButton();
    }
    return bEnable;
  }
  protected boolean shouldEnableStepButtons()
      throws AustinException {
    boolean bEnable = false;
    if (m_wWorkListHolder instanceof WorkflowWorkListHolder) {
      bEnable = ((WorkflowWorkListHolder) m_wWorkListHolder).shouldEnableStepButtons();
    }
    return bEnable;
  }

  protected ICollaborationArea getCollaborationArea() {
    return m_collaborationArea;
  }

  /**
   * Must run after _init, since it writes to wBulkAdd. It also sets m_userIsAdminForCA from the
   * area's admin performers for the current user and company.
   */
  protected void setCollaborationArea(ICollaborationArea collaborationArea) {
    this.m_collaborationArea = collaborationArea;

    //special for add button: propagate wfl info to add
    wBulkAdd.setProperty(BulkAddWidget.PROPERTY_COLLABORATION_AREA, getCollaborationArea());
    m_userIsAdminForCA = m_ctx.getWorkflowMgr().isUserPermissioned
        (
        m_ctx.getSecurityContext().getUserId(), m_ctx.getCompanyId(), getCollaborationArea().getAdminPerformers());
  }

  protected IStepAtPath getWorkflowStepAtPath() {
    return m_workflowStepAtPath;
  }

  /**
   * Replaces everything tied to the old step: step type, reserve and release widgets, exit-value
   * buttons and path label are deleted and rebuilt, then the bar is invalidated for re-render. The
   * argument must not be null, since its step is read at once.
   */
  protected void setWorkflowStepAtPath(IStepAtPath workflowStepAtPath) {
    this.m_workflowStepAtPath = workflowStepAtPath;
    AbstractStep step = (AbstractStep)getWorkflowStepAtPath().getStep();
    m_stepType = step.getStepTypeFromClass();

    // activelock buttons
    if (wReserve != null) {
      wReserve.delete();
      wReserve = null;
    }
    if (wRelease != null) {
      wRelease.delete();
      wRelease = null;
    }

    // Old exit-value buttons are freed before _init_StepButtons replaces the list, so they are not
    // left behind.
    WidgetsManager.freeWidgetsInCollection(wLeaveStepButtons);
    _init_StepButtons();

    if (wLabelStepTextPath != null) {
      wLabelStepTextPath.delete();
    }
    _init_StepTypeLabel(getWorkflowStepAtPath());

    invalidate();
    // The bulk add widget gets the new step so it adds entries there.
    wBulkAdd.setProperty(BulkAddWidget.PROPERTY_WORKFLOW_STEP, getWorkflowStepAtPath());
    disableExcessButtons();
  }

  protected String getEditOption() {
    return m_editOption;
  }

  protected void setEditOption(String editOption) {
    this.m_editOption = editOption;
  }

  /**
   * Overrides the inherited check, so inherited enablement logic that consults it never blocks on
   * container privileges.
   */
  protected boolean hasContainerPrivilege(int priv)
      throws AustinException {
    // always granted here; origHasContainerPrivilege gives the inherited check
    return true;
  }
  /**
   * Goes straight to the superclass check that hasContainerPrivilege overrides;
   * shouldEnableCloneButton uses it for the clone privilege.
   */
  protected boolean origHasContainerPrivilege(
      int priv)
      throws AustinException {
    return super.hasContainerPrivilege(priv);
  }


}
