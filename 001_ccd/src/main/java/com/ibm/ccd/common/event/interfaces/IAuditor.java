/*
 * Declares a one-method contract for recording an event against a context. Nothing is returned, so
 * failure can only be reported by throwing the declared exception.
 */
package com.ibm.ccd.common.event.interfaces;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.event.Event;

public interface IAuditor {
    public static final String copyright="Licensed Material - Property of IBM "
								        + ", 5724-I68. "
								        + "Copyright IBM Corp. "
								        + "2000, 2007 - All Rights Reserved. "
								        + "US Government Users Restricted Rights - "
								        + "Use, duplication or disclosure restricted by "
								        + "GSA ADP Schedule Contract with IBM Corp.";
	/**
	 * The context and the event arrive together, so callers learn that an audit failed only
	 * through the thrown exception.
	 */
	public void audit(AustinContext ctx, Event evt)
							throws AustinException;
}
