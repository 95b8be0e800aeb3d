package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.common.gendb.GenCtgEprEntryProcessorRun;
import com.ibm.ccd.common.util.IFuzaoRunnable;
import com.ibm.ccd.common.util.IProgress;
import com.ibm.ccd.element.common.EntryProcessingLogger;

/**
 * This is the abstraction for processors selecting entries and running logic on them.
 * 
 */
public interface IEntryProcessor extends IProgress, IFuzaoRunnable {
	/**
	 * Select and process the entries for this processor
	 * 
	 * @param useTransaction whether the entries are processed with transactions
	 * @param synchronous whether the processing runs synchronously
	 * @return true, when successful
	 */
	boolean processEntries(EntryProcessingLogger logger, GenCtgEprEntryProcessorRun crawlInformation, boolean useTransaction, boolean synchronous);

	/**
	 * getType names the kind of processor, while countMarked counts the entries waiting to be
	 * processed.
	 */
	String getType();

	/**
	 * The listener is called for each entry that fails during processing.
	 */
	void setListener(IEntryProcessorListener listener);

	IEntryProcessorListener getListener();

	public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. Copyright Acme Software 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

	/**
	 * @return the number of entries marked for processing
	 * 
	 */
	int countMarked();
}
