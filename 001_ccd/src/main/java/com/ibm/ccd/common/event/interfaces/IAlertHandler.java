/*
 * Declares a callback contract that takes a context, an alert description and the event that
 * raised it, and returns a String. Implementations report failure by throwing the declared
 * exception.
 */
package com.ibm.ccd.common.event.interfaces;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.event.Event;
import com.ibm.ccd.common.gendb.GenEvtAldAlertDescription;

public interface IAlertHandler {
    public final static String copyright="Licensed Material - Property of IBM "
                                                     + ", 5724-I68. "
                                                     + "Copyright IBM Corp. "
                                                     + "2000, 2007 - All Rights Reserved. "
                                                     + "US Government Users Restricted Rights - "
                                                     + "Use, duplication or disclosure restricted by "
                                                     + "GSA ADP Schedule Contract with IBM Corp.";
    /**
     * The interface fixes only the inputs and the exception. What the returned String holds, and
     * whether it may be null, is left to implementations.
     */
    public String handleAlert(AustinContext ctx, GenEvtAldAlertDescription alertDescription, Event evt)
                                                    throws AustinException;

}
