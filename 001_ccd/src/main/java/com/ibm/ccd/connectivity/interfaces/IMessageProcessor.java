/*
 * Declares the handler that processes one sync message within a given AustinContext;
 * IMsgQueue.getMessageProcessor returns one, and failures surface as AustinException.
 */
package com.ibm.ccd.connectivity.interfaces;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

/**
 * IMessageProcessor
 */
public interface IMessageProcessor {
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * process a sync message
	 * 
	 * @param context
	 * @param message
	 * @throws AustinException
	 */
	public void processSync(AustinContext context, IMessage message) throws AustinException;
}
