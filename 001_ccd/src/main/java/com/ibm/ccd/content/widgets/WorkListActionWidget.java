package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.error.LocalizedException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;

import java.io.Writer;

/**
 * This class implements the common logic for a button that performs an 
 * action on the selected worklist entries.  Properly speaking, a button, not a widget.
 */
public abstract class WorkListActionWidget extends AbstractWidget {

  public static final String       copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";   //$NON-NLS-1$

  // ============================================================================================
  // C A T E G O R Y :: S T A T I C ( C O N S T A N T S )
  // ============================================================================================

  private static Logger logger = Logger.getLogger(WorkListActionWidget.class.getName());

  // ----------------------------------------------------------------------
  // property names
  // ----------------------------------------------------------------------

  public final static IWidget.IPropertyName PROPERTY_WORKLIST_HOLDER = new IWidget.PropertyName("workListHolder");
  /**
   * PROPERTY_WORKLIST and PROPERTY_ACTIVE_PANE are not set directly. They are pulled from the
   * holder in _init.
   */
  public final static IWidget.IPropertyName PROPERTY_WORKLIST        = new IWidget.PropertyName("workList");

  public final static IWidget.IPropertyName PROPERTY_ACTIVE_PANE     = new IWidget.PropertyName("activePane");
  public final static IWidget.IPropertyName PROPERTY_ENABLED         = new IWidget.PropertyName("enabled");
  public final static IWidget.IPropertyName PROPERTY_VISIBLE         = new IWidget.PropertyName("visible");

  /**
   * The confirm stage goes -1 (not started), then 0 (validated), then 1 once a confirmation
   * message has been requested. Each click reads it back from the button.
   */
  protected final static int BEFORE_FIRST_CONFIRMATION = -1;
  protected final static int FIRST_CONFIRMATION        = 0;
  
  // ============================================================================================
  // C A T E G O R Y :: I N T E R N A L   S T A T E 
  // ============================================================================================
  
  // Button that is pushed in order to complete this action
  private IActionWidget   m_wButton           = null;
  
  private WorkListHolder  m_wWorkListHolder   = null;
  
  /**
   * Confirm stage of the current operation.
   * It is set to correspond to the confirm stage of the button every time the button
   * is pushed.  This allows the button logic to "remember" the stage
   * of the confirmation at which the current operation is.
   */
  private int             m_confirmStage      = BEFORE_FIRST_CONFIRMATION;
  

  // ============================================================================================
  // C A T E G O R Y :: W I D G E T B E H A V I O R
  // ============================================================================================

  protected void _init() throws Exception {

    // Setting the holder to null here passes through _setProperty, which stores null in
    // m_wWorkListHolder.
    setProperty(PROPERTY_WORKLIST_HOLDER, null);
    setProperty(PROPERTY_WORKLIST,        null);
    // ENABLED and VISIBLE are forwarded to m_wButton in _setProperty. This means a subclass must
    // register the button with setWorkListActionWidget before this point, or these calls throw a
    // NullPointerException.
    setProperty(PROPERTY_ENABLED, false);
    setProperty(PROPERTY_VISIBLE, true);

    // These properties are pulled from the WorkListHolder.  Whenever the WorkListHolder changes
    // these changes are automatically copied over.
    pullPropertyFromWidget(PROPERTY_WORKLIST,    PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_WORKLIST );
    pullPropertyFromWidget(PROPERTY_ACTIVE_PANE, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_PANE );
    
  }

  /**
   * Intercepted properties are only mirrored here. Any other property name is ignored by this
   * method.
   */
  protected void _setProperty(IWidget.IPropertyName pn,
                              Object                oValue,
                              IWidget.ISetPropertyFlag f) throws Exception {
    // intercept set of the worklist holder; save local copy
    if (pn.equals(PROPERTY_WORKLIST_HOLDER)) {
      m_wWorkListHolder = (WorkListHolder) oValue;
    } 
    // We intercept the ENABLED property so that we can copy the value over to the wButton.
    else if (pn.equals(PROPERTY_ENABLED)) {
      m_wButton.setProperty(PROPERTY_ENABLED, oValue);
    }
    // We intercept the VISIBLE property so that we can copy the value over to the wButton.
    else if (pn.equals(PROPERTY_VISIBLE)) {
      m_wButton.setProperty(PROPERTY_VISIBLE, oValue);
    }
  }

  protected void _onchange(String propertyPath) throws Exception {
    IWidget.IPropertyName name = m_wButton.computeRelativePath(propertyPath);
    if (name.equals(IActionWidget.PROPERTY_CLICKED)) {
      handleButtonClick();
    }
  }

  /**
   * Called whenever the button is pushed.
   * Validates the worklist, asks for any needed confirmations, then runs the subclass action.
   * AustinExceptions thrown by the action are shown to the user as an alert.
   */
  protected void handleButtonClick() throws Exception {
    // grab copy of current confirm stage property of this button.
    setConfirmStage(m_wButton.getPropertyAsInt(IActionWidget.PROPERTY_CONFIRM_STAGE));
    
    // go through the usual validation logic
    if (getConfirmStage() == BEFORE_FIRST_CONFIRMATION) {
      // first time in from clicking on the button in order to initiate an operation.
      
      // is the worklist valid?
      String sAlert = buildAlertMsgForInvalidWorkList();
      if (null != sAlert) {
        // if user can't possibly proceed
        // show the alert, reset the confirmation flags,
        // and return immediately
        m_wButton.setProperty(IActionWidget.PROPERTY_ALERT, sAlert);
        // Resetting clears the button's confirm state so that the next click starts again at
        // validation.
        resetConfirmStage();
        return;
      }
      
      // user is allowed to proceed. Advance to the first confirmation stage.
      setConfirmStage(FIRST_CONFIRMATION);
    }

    // Either this is the first confirmation stage, or the user must have accepted
    // the last confirmation in order to move on.
    boolean bLastConfirmationOkayedByUser = (getConfirmStage() == FIRST_CONFIRMATION || isButtonConfirmed());
    
    // Past stage 0, the operation continues only if the user accepted the browser confirmation
    // dialog.
    if (!bLastConfirmationOkayedByUser) {
      // The last confirmation was rejected, so terminate the operation
      // and clean up by resetting the confirmation business.
      resetConfirmStage();
    }
    
    else {
      // user is allowed to proceed.
      // also, either no confirmation necessary, or the previous confirmation was accepted by the user
      String sConfirm = buildConfirmMsg();
      // buildConfirmMsg has already advanced the stage to 1, and that value is stored on the
      // button, so the next click skips validation and goes on to check isButtonConfirmed.
      if (null != sConfirm) {
        // We need a confirmation from the user to proceed.
        // Setting the confirm message onto the IActionWidget will cause a dialog to pop up
        // in the browser and the user will get to decide if he wants to proceed.
        m_wButton.setProperty (IActionWidget.PROPERTY_CONFIRM,       sConfirm);
        m_wButton.setProperty (IActionWidget.PROPERTY_CONFIRM_STAGE, m_confirmStage);
      }
  
      // user is allowed to proceed. Perform the actual worklist action...
      else {
        // Confirm message was null so no user confirmation required. 
        // Safe to proceed with the action.
        
        try {
          // Exceptions from the action other than AustinException are not turned into alerts. They
          // still reset the stage in finally and then propagate.
          applyAction();
        }
        
        catch (AustinException e) {
          // A LocalizedException is rendered in the user's locale. Any other AustinException shows
          // its raw message.
          String errorMsgs = (e instanceof LocalizedException ? ((LocalizedException) e).toString(m_ctx) : e.getMessage());
          Object[] extraMessages = getExtraMessages();
          if (extraMessages != null) {
            StringBuffer buf = new StringBuffer(errorMsgs);
            for (int i = 0; i < extraMessages.length; i++) {
              // A literal backslash-n is appended, not a newline, so the break is read as an
              // escape when the alert text is placed into browser script.
              buf.append("\\n");
              buf.append((String) extraMessages[i]);
            }
            errorMsgs = buf.toString();
          }
          m_wButton.setProperty(IActionWidget.PROPERTY_ALERT, errorMsgs);
        }
        
        finally {
          // regardless of whether action was completed successfully or with errors,
          // we need to reset the confirmation stage.
          resetConfirmStage();
        }
      }
    }
  }
      
  /**
   * Gets any additional messages resulting from a WorkList action operation.  These could include warnings regarding
   * the operation that took place.
   * @return An Object[] array of strings containing the additional messages.  Null if there are no messages.
   */
  protected Object[] getExtraMessages() {
    return null;
  }
  

  private void resetConfirmStage() {
    setConfirmStage(BEFORE_FIRST_CONFIRMATION);
    m_wButton.setProperty(IActionWidget.PROPERTY_CONFIRMED, false);
    m_wButton.setProperty(IActionWidget.PROPERTY_CONFIRM_STAGE, BEFORE_FIRST_CONFIRMATION);
    m_wButton.setProperty(IActionWidget.PROPERTY_CONFIRM, "");
  }
  
  protected boolean isButtonConfirmed() {
    return m_wButton.getPropertyAsBoolean(IActionWidget.PROPERTY_CONFIRMED );
  }

  protected void _render(Writer out) throws Exception {
    m_wButton.render(out, this);
  }

  // ============================================================================================
  // M E M B E R :: A C C E S S O R S
  // ============================================================================================
  /**
   * Registers the IActionWidget whose clicks trigger this action.
   * @param wButton the IActionWidget to register
   */
  protected void setWorkListActionWidget(IActionWidget wButton) {
    m_wButton = wButton;
  }

  protected IActionWidget getWorkListActionWidget() {
    return m_wButton;
  }

  protected WorkListHolder getWorkListHolder() {
      return m_wWorkListHolder;
  }
 
  // ============================================================================================
  // C A T E G O R Y :: S U B C L A S S P R O V I D E R  S T U B S
  // ============================================================================================

  protected String summarizeCounts(AustinContext ctx) {

    return getWorkListHolder().summarizeCounts(ctx);

  }
  
  /**
   * Returns alert string indicating worklist data is invalid for performing this action; null if it is okay to proceed.
   */
  protected String buildAlertMsgForInvalidWorkList() throws Exception {

    WorkListHolder wWorkListHolder = getWorkListHolder();
    
    // With no holder set, validation always passes.
    if (wWorkListHolder != null ) {
    
      // currently the worklist should contain at least SOME entries
      if (wWorkListHolder.getWorkListSize() == 0) {
        return m_ctx.getMessage(ResourceList.WIDGETS_INFO_NO_ENTRIES_AVAILABLE).toString();
      }
      
      // currently the user needs to have marked at least one worklist entry
      if (wWorkListHolder.countMarked() == 0) {
        return m_ctx.getMessage(ResourceList.WIDGETS_INFO_SELECT_ONE_ENTRY).toString();
      }
    }
    return null;    
  }

  /**
   * Returns explanation for users regarding action that is about to take place.
   * If not null, then there must be a user confirmation before this action takes place.
   * Advances the confirm stage when called at the first confirmation stage.
   */
  protected String buildConfirmMsg() throws Exception {
    // A message is offered only once, at stage 0. Once the stage reaches 1, this returns null and
    // the action runs. For example: click, stage 0, message shown, stage 1; user accepts; next
    // click, null, applyAction.
    if (getConfirmStage() == FIRST_CONFIRMATION) {
      setConfirmStage(getConfirmStage() + 1);
      return _buildConfirmMsg();
    }
    else
      return null;
  }
  
  /**
   * Called to produce the message.
   * If non null, the confirmation dialog will be triggered.
   */
  protected String _buildConfirmMsg() throws Exception {
    // The default of null means no confirmation, so the action runs on the first valid click.
    return null; 
  }
  
  
  /**
   * Stub intended to be overridden by subclasses.
   * Does the work required after successful verification that it is okay to proceed with the action.
   * The applyAction() method should throw an AustinException if an error is detected.
   * @throws Exception
   */
  protected abstract void applyAction() throws Exception;

  protected int getConfirmStage() {
    return m_confirmStage;
  }

  protected void setConfirmStage(int confirmStage) {
    m_confirmStage = confirmStage;
  }

} // End of file
