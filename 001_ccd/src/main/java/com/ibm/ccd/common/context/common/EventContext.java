package com.ibm.ccd.common.context.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.IEventContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenEvtQueQueue;
import com.ibm.ccd.common.gendb.GenEvtQueQueueTable;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * Collects events and inserts them into the event queue table on flush.
 */
public class EventContext implements IEventContext{

    static final public String copyright = "Licensed Material - Property of IBM , 5724-I68. " +
            "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
            "US Government Users Restricted Rights - Use, duplication or " +
            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/context/common/EventContext.java#1 $";

    private static final String cvsTagName = "$Name$";

    /*
     * Read from the fire_event_processor_events setting, defaulting to true.
     * When false, no events are queued or inserted.
     */
    private static final boolean FIRE_EVENT_PROCESSOR_EVENTS = "true".equals(
            StringUtils.checkString(Configuration.getValue("fire_event_processor_events"), "true"));

    private static Logger logger = Logger.getLogger(EventContext.class.getName());
    
    /**
     * The Austin Context
     */
    AustinContext ctx;
    
    /** Events waiting to be flushed */
    private ArrayList stack;

    /**
     * Initiate the Austin context into the composite component
     * @param ctx the base context
     */
    public void initContext(AustinContext ctx) {
        this.ctx = ctx;
        // Also resets any events that were queued before.
        stack = new ArrayList();
    }

    public void insertEvent(String message, String eventName, String[] params)
            throws AustinException {
    
        if (FIRE_EVENT_PROCESSOR_EVENTS) {
            int cmpId = ctx.getCompanyId();
            int userId = ctx.getSecurityContext().getUserId();
    
            StringBuffer sb = new StringBuffer(1000);
    
            // Each parameter is followed by '|', e.g. {"a","b"} gives "a|b|". A null array throws,
            // and a null element is written as "null".
            for (int i = 0; i < params.length; i++) {
                sb.append((params[i] + "|"));
            }
    
            // -1: event id not assigned yet
            GenEvtQueQueue evt = new GenEvtQueQueue(-1, userId, cmpId, eventName, new Date(),
                    message, sb.toString());
            stack.add(evt);
    
            logger.debug(sb.toString());
        }
    
    }
        /**
        * Inserts all pending events into the event queue and clears them.
        */
    public void flush() {
        
        if (FIRE_EVENT_PROCESSOR_EVENTS) {
            try {
        
                // If one insert fails, the earlier events stay inserted but the list is not
                // cleared, so the next flush inserts them again.
                for (int i = 0; i < stack.size(); i++) {
                    GenEvtQueQueue evt = (GenEvtQueQueue) stack.get(i);
                    GenEvtQueQueueTable.insert(ctx, evt);
                }
                
                stack.clear();
        
            } catch (Exception e) {
                // The failure is only logged as a warning, and the exception itself is not logged.
                logger.warn("Could not enter event into the queue");
            }
        }
    }
        
    
    /** Discards all pending events without inserting them. */
    public void dump() {
        stack.clear();
    }
}
