package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.element.common.EntryValidationErrors;

/**
 * This is the state listener interface for entries
 * 
 */
public interface IEntryStateListener {
	public void onEntryValidated(EntryValidationErrors errors);

	public void onEntrySaved(boolean successful);

	/**
	 * The second flag tells the listener whether the last event id should be reset.
	 */
	public void onEntrySaved(boolean successful, boolean flushEventId);

	public void onEntryQueued();

	public void onEntryDoneProcessing();

	public void onEntryIsLocked(boolean isLocked);

	/**
	 * The listener is told the id of the most recent event.
	 */
	public void onLastEventIdSet(int nLastEventId);

	public void onEntryFailedLeaveStep();

	public void onEntryEnteredStep();

	public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. Copyright Acme Software 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";
}
