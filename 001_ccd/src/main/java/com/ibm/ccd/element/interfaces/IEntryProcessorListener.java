/*
 * Callback with one method that receives the IEntry whose processing failed, so a listener needs
 * no other state to act on it.
 */
package com.ibm.ccd.element.interfaces;

public interface IEntryProcessorListener {
	public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. Copyright Acme Software 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

	public void onEntryProcessingFailed(IEntry entry);
}
