package com.ibm.ccd.common.context.interfaces;

import com.ibm.ccd.common.error.AustinException;

/**
 * Collects events for writing. insertEvent adds one event, and flush writes the pending events
 * out.
 */
public interface IEventContext extends IManager {

    public static final String copyright =
            "Licensed Material - Property of Example , 5724-I68. "
                    + "Copyright Example Corp. 2000, 2007 - All Rights Reserved. "
                    + "US Government Users Restricted Rights - Use, duplication or disclosure "
                    + "restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * props holds the event's property values as strings. The message is stored with the event.
     */
    public void insertEvent(String message,
            String eventTypeName, String[] props) throws AustinException;

    /**
     * Writes the accumulated events and may fail with AustinException.
     */
    public void flush() throws AustinException;

    /**
     * Outputs the current event state for diagnosis; it does not throw.
     */
    public void dump();
}
