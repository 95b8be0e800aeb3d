package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.element.interfaces.IWorkEntry;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ButtonWidget;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

/**
 * A "Reserve" button that when clicked applies to checked entries in the worklist.
 */
public class ReserveWidget extends WorkListActionWidget {
	public static final String copyright = "Licensed Material - Property of Sample Vendor , 5724-I68. Copyright Sample Vendor Co. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Co.";
	/** the logger */
	private static Logger logger = Logger.getLogger(ReserveWidget.class.getName());

	/** Reserve button */
	public static final IWidget.IWidgetName WIDGET_WRESERVE = new IWidget.WidgetName("wReserve", "RSV", "rendering/ButtonWidget");

	/** The optional comment property. */
	public static final IWidget.IPropertyName PROPERTY_COMMENT = new IWidget.PropertyName("comment");

	/** Cached reference to Reserve button sub-widget */
	private ButtonWidget wReserve;

	/**
	 * Order matters here: the button is built, configured, listened to and registered as the work
	 * list action widget before super._init() runs, so the superclass setup finds it in place.
	 */
	protected void _init() throws Exception {
		//  Activate the subwidget
		wReserve = (ButtonWidget) buildWidget(WIDGET_WRESERVE);
		//  Set its inert properties
		wReserve.setProperty(ButtonWidget.PROPERTY_LABEL,
				m_ctx.getMessage(ResourceList.WORKFLOW_INFO_RESERVE_ENTRIES_LABEL));
		wReserve.setProperty(ButtonWidget.PROPERTY_TOOLTIP,
				m_ctx.getMessage(ResourceList.WORKFLOW_INFO_RESERVE_ENTRIES_TOOLTIP));
		wReserve.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "V");
		wReserve.setProperty(ButtonWidget.PROPERTY_FONTSIZE, "8pt");
		//  Listen to it
		wReserve.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

		//  Set as the WorkListActionWidget in the superclass
		this.setWorkListActionWidget(wReserve);

		//  Let the superclass do its setup in conjunction with the above
		super._init();
	}

	protected String buildAlertMsgForInvalidWorkList() throws Exception {
		String sRet = super.buildAlertMsgForInvalidWorkList();
		if (null != sRet) {
			return sRet;
		}

		//  If there are no pre-reqs that might cause an alert to need to be established,
		//  check to see if there are any unsaved new entries in the current page chunk
		//  which must be saved before they can be reserved.
		WorkListHolder wWorkListHolder = getWorkListHolder();
		IWorkEntryList workList = wWorkListHolder.getWorkList();

		// No work list yet, keep quiet.
		if (null == workList) {
			return null;
		}

		int cNew = 0;
		//  Limit to just the currently displayed action window
		int[] aActionWindow = wWorkListHolder.computeActionStartEnd();
		int nActionStart = aActionWindow[0];
		int nActionEnd = aActionWindow[1];
		// The action window is clipped to the list size, so a window reaching past the last entry
		// reads only existing entries. An empty window counts nothing and yields no alert.
		for (int i = nActionStart; i < nActionEnd && i < workList.size(); ++i) {
			IWorkEntry workEntry = workList.shallowGet(i);
			// An entry counts only if it is both checked and new. For example, three checked
			// entries of which two are new give cNew = 2.
			if (workEntry.isMarked() && (workEntry.isMarkedNew())) {
				++cNew;
			}
		}

		if (cNew > 0) {
			//  If there are any, generate an alert
			sRet = m_ctx.getMessage(ResourceList.WIDGETS_INFO_CANNOT_RELEASE_WHILE_UNSAVED);
			// The count is passed as a string parameter and its message is appended to the
			// unsaved-entries message.
			sRet +=
				m_ctx.getMessage(ResourceList.WIDGETS_INFO_NEW_ENTRIES, new Object[] {
						cNew + ""
					});
		} else {
			//  Otherwise return null to signify all clear for next prereq
			sRet = null;
		}

		return sRet;
	}

	protected String _buildConfirmMsg() throws Exception {
		//  The confirmation message is constructed by checking how many
		//  entries are already reserved.  If none are reserved, no confirmation
		//  is needed.  If all are reserved, say so.  Otherwise present details.

		//  We need a worklist holder to be able to meaningfully check against
		WorkListHolder wWorkListHolder = getWorkListHolder();

		if (!(wWorkListHolder instanceof WorkflowWorkListHolder)) {
			return null;
		}

		IWorkEntryList workList = wWorkListHolder.getWorkList();

		// No work list yet, keep quiet.
		if (null == workList) {
			return null;
		}

		int cAlreadyReserved = 0;
		int cReservedByAnotherUser = 0;
		//  Limit to just the currently displayed action window
		int[] aActionWindow = wWorkListHolder.computeActionStartEnd();
		int nActionStart = aActionWindow[0];
		int nActionEnd = aActionWindow[1];
		// The window is clipped to the list size in the same way as in
		// buildAlertMsgForInvalidWorkList.
		for (int i = nActionStart; i < nActionEnd && i < workList.size(); ++i) {
			IWorkEntry workEntry = workList.shallowGet(i);
			if (workEntry.isMarked()) {
				//  The holder is expected to be a WorkflowWorkListHolder providing
				//  the collaboration area and workflow step for reservation queries.
				ICollaborationArea colArea = ((WorkflowWorkListHolder) wWorkListHolder).getCollaborationArea();
				// The area and step are fetched for each checked entry. If either is null, the
				// entry is not counted as reserved.
				IStepAtPath wflStep = ((WorkflowWorkListHolder) wWorkListHolder).getWorkflowStep();

				//  If we are dealing with a reserved entry, keep tally of
				//  all reserved and reserved by other users
				if (null != colArea && null != wflStep
					&& colArea.isEntryReserved(workEntry.getId(), wflStep)) {
					++cAlreadyReserved;
					// The other-user check runs only for entries already found reserved, so
					// cReservedByAnotherUser can never exceed cAlreadyReserved.
					if (colArea.isEntryReservedByAnotherUser(workEntry.getId(), wflStep,
							m_ctx.getSecurityContext().getUserId())) {
						++cReservedByAnotherUser;
					}
				}
			}
		}

		// A null return means no confirmation is shown before reserving.
		if (cAlreadyReserved == 0) {
			return null;
		}

		String sConfirm = "";

		// This compares against the whole list size, not the window. When they are equal, one
		// summary message replaces the detailed counts and the closing question.
		if (cAlreadyReserved == workList.size()) {
			sConfirm += m_ctx.getMessage(ResourceList.WIDGETS_INFO_ALL_ENTRIES_RESERVED);
		} else {
			// The count picks the singular or plural message. For example, 3 reserved entries uses
			// the plural form with "3" as its parameter, and 1 uses the singular form.
			if (cAlreadyReserved > 1) {
				sConfirm +=
					m_ctx.getMessage(ResourceList.WIDGETS_INFO_ENTRIES_RESERVED, new Object[] {
							cAlreadyReserved + ""
						});
			} else if (cAlreadyReserved == 1) {
				sConfirm += m_ctx.getMessage(ResourceList.WIDGETS_INFO_ENTRY_RESERVED) + "";
			}

			// The other-user line goes on its own line after the reserved count, and only when at
			// least one such entry exists.
			if (cReservedByAnotherUser > 1) {
				sConfirm += "\n" +
					m_ctx.getMessage(ResourceList.WIDGETS_INFO_ENTRIES_RESERVED_BY_ANOTHER_USER, new Object[] {
							cReservedByAnotherUser + ""
						});
			} else if (cReservedByAnotherUser == 1) {
				sConfirm += "\n" +
					m_ctx.getMessage(ResourceList.WIDGETS_INFO_ENTRY_RESERVED_BY_ANOTHER_USER) + "";
			}

			sConfirm += "\n" + m_ctx.getMessage(ResourceList.WIDGETS_INFO_SURE_WANT_TO_RESERVE);
		}
		return sConfirm;
	}

	/**
	 * Only a WorkflowWorkListHolder can reserve. Any other holder, or no holder at all, makes the
	 * click do nothing.
	 */
	protected void applyAction() throws Exception {
		WorkListHolder wWorkListHolder = getWorkListHolder();

		if ((null != wWorkListHolder) && (wWorkListHolder instanceof WorkflowWorkListHolder)) {
			//  Cast over to get access to the reserveLock() method
			WorkflowWorkListHolder wWorkflowWorkListHolder = (WorkflowWorkListHolder) wWorkListHolder;

			//  To take action, needs the collaboration area and workflow step context
			//  in addition to the reserve comment
			wWorkflowWorkListHolder.reserveLock(
					wWorkflowWorkListHolder.getCollaborationArea(),
					wWorkflowWorkListHolder.getWorkflowStep(),
					getPropertyAsString(PROPERTY_COMMENT));
		}
	}
}
