package com.ibm.ccd.workflow.common.events.callbacks;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.workflow.dbutils.DataAccessForEntries;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowCallback;

/**
 * CheckoutEventCallback is a callback class that issues out db commands for
 * checkout events
 */
public class CheckoutEventCallback implements IWorkflowCallback {

	/**	 CI workflow enabled source entry	 */
	private IEntry m_sourceEntry;

	/**  collaboration area associated with this checkout event  */
	private ICollaborationArea m_ca;

	/**   groups attributed to this checkout event   */
	private IAttributes m_checkedOutGroups;

	/** source catalog id where this checkout entry was fetched  */
	private int m_srcCtgId;

	/**  true if this callback belongs to a catalog container, otherwise false */
	private boolean m_bCatalogContainer;

	/** context for this callback  */
	private AustinContext m_ctx;

	/**  clone entry for this checkout event */
	private IEntry m_clonedEntry;

	/** step at path at which this checkout entry was added   */
	private IStepAtPath m_stepAtPath;

	/**
	 * constructor - use this to initialize all member variables
	 * 
	 * @param isCatalog
	 *            boolean -- true if this callback belongs to a catalog container,
	 *            otherwise false
	 * @param ca
	 *            ICollaborationArea -- collaboration area associated with this
	 *            checkout event
	 * @param checkedOutGroups
	 *            IAttributes -- groups attributed to this checkout event
	 * @param cloneEntry
	 *            IEntry -- clone entry created for this event
	 * @param ctx
	 *            AustinContext -- related context used for this checkout event
	 * @param srcEntry
	 *            IEntry -- source entry for this checkout entry
	 * @param srcCtgId
	 *            int -- entry's source catalog id
	 * @param stepAtPath
	 *            IStepAtPath -- step at path at which this checkoutentry was added
	 */
	public CheckoutEventCallback(boolean isCatalog, ICollaborationArea ca,
			IAttributes checkedOutGroups, IEntry cloneEntry, AustinContext ctx,
			IEntry srcEntry, int srcCtgId, IStepAtPath stepAtPath) {

		m_bCatalogContainer = isCatalog;
		m_ca = ca;
		m_checkedOutGroups = checkedOutGroups;
		m_clonedEntry = cloneEntry;
		m_ctx = ctx;
		m_sourceEntry = srcEntry;
		m_srcCtgId = srcCtgId;
		m_stepAtPath = stepAtPath;
	}

	/**
	 * @see com.ibm.ccd.workflow.interfaces.IWorkflowCallback#updateDB()
	 * processing of a checkout event occurs here for a catalog entries/workflow
	 * entries after the IOM/entry has been checked out
	 */
	public void updateDB() {

		// entry_id is the source entry and entryId is the clone; the CEM row maps one to the
		// other, so mixing them up links the wrong entries.
		int entry_id = m_sourceEntry.getId();
		int entryId = m_clonedEntry.getId();

		// now collaborative - need to insert the entry to the CEM table, with the
		// ctg id and enid...
		m_ca.insertIntoCem(m_ca.getId(), entryId, m_srcCtgId, entry_id);

		// need to attribute the entry back to a group within this collab
		m_ca.addColAreaInfoGroups(m_checkedOutGroups);

		// ALSO - need to flatten the groups into a string and persist that
		String flattenedGroups = m_checkedOutGroups.flatten(true);
		// The flattened string is set on the in-memory source entry and also written to ITMCAT
		// below, so both carry the same group list.
		m_sourceEntry.setColAreaInfoString(flattenedGroups);

		// save to ITMCAT
		DataAccessForEntries.updateCollabInfoInITMCAT(m_srcCtgId, m_bCatalogContainer,
				entry_id, flattenedGroups, m_ctx);

		// The entry is placed into the step last, after the mapping and group info are written.
		DataAccessForEntries.insertEntryIntoCAE(entryId, m_stepAtPath, m_ctx, m_ca);
	}
}
