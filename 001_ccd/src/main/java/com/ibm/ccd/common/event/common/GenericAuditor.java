/*
 * Records events in the audit log, one row per event, skipping events whose company id is 1.
 */
package com.ibm.ccd.common.event.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.event.Event;
import com.ibm.ccd.common.event.EventXML;
import com.ibm.ccd.common.event.interfaces.IAuditor;
import com.ibm.ccd.common.gendb.GenAudAloAuditLog;
import com.ibm.ccd.common.gendb.GenAudAloAuditLogTable;

/**
 * Auditor that writes each event into the audit log. A custom auditor can be
 * created by implementing the IAuditor interface.
 */
public class GenericAuditor implements IAuditor {
    public static final String copyright = "Licensed Material - Property of IBM "
            + ", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights "
            + "Reserved. US Government Users Restricted Rights - Use, "
            + "duplication or disclosure restricted by GSA ADP Schedule "
            + "Contract with IBM Corp.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/event/common/GenericAuditor.java#1 $";
    private static final String cvsTagName = "$Name$";

    /**
     * Events from company 1 are ignored. For all others, the event id indexes EventXML.eventName
     * to get the name stored in the row, so the id must be a valid index into that array. The row
     * also stores the event's company, timestamp, user and message.
     */
    public void audit(AustinContext ctx, Event evt) throws AustinException {
        if (evt.cmpId != 1) {
            int id = evt.id;
            GenAudAloAuditLog gaaal = new GenAudAloAuditLog(-1, evt.cmpId,
                    EventXML.eventName[id], evt.timeStamp, evt.userId,
                    evt.message);
            // A new row object is built on each call and inserted right away; nothing is batched
            // or kept between events.
            GenAudAloAuditLogTable.insert(ctx, gaaal);
        }
    }
}
