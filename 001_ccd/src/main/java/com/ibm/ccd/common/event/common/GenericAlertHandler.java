/*
 * Evaluates an alert description's condition against an event and, when it holds, turns the alert
 * into actionables and an outbound message. handleAlert parses the condition and compares event
 * parameters through Oper.check, then calls fireAlert. The sequence number fireAlert returns
 * becomes handleAlert's result as text. fireAlert reads the alert's subscription for both the
 * recipient user list and the distribution lists the message is sent to. logActionable is a
 * separate entry point that records an actionable for a connectivity message.
 */
package com.ibm.ccd.common.event.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ActionableStatusEnum;
import com.ibm.ccd.common.enums.gen.ActionableTypeEnum;
import com.ibm.ccd.common.enums.gen.RecipientTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.event.Event;
import com.ibm.ccd.common.event.EventXML;
import com.ibm.ccd.common.event.interfaces.IAlertHandler;
import com.ibm.ccd.common.gendb.GenEvtActActionables;
import com.ibm.ccd.common.gendb.GenEvtActActionablesTable;
import com.ibm.ccd.common.gendb.GenEvtAdsAlertSubscription;
import com.ibm.ccd.common.gendb.GenEvtAdsAlertSubscriptionTable;
import com.ibm.ccd.common.gendb.GenEvtAldAlertDescription;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.connectivity.common.QueueManager;
import com.ibm.ccd.connectivity.interfaces.IMessage;

import java.util.Date;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * Defines the basic alert handler that just takes the contents of the given
 * alerts and generates actionable. The alert handlers may be extended to
 * provide customized alert actions
 */
public class GenericAlertHandler implements IAlertHandler {

    public static final String copyright = "Licensed Material - "
            + "Property of IBM "
            + ", 5724-I68. Copyright IBM Corp. 2000, 2007 " + "- All Rights "
            + "Reserved. US Government Users Restricted Rights - Use, "
            + "duplication or disclosure restricted by GSA "
            + "ADP Schedule Contract with IBM Corp.";

    /**
     * This method evaluates the alert condition against the event and fires
     * the alert when it holds
     */
    public String handleAlert(AustinContext ctx, GenEvtAldAlertDescription ald,
            Event evt) throws AustinException {
        // Starts true so the terms are ANDed together; a condition with no terms leaves it true
        // and fires the alert.
        boolean ret = true;
        Oper operator = new Oper();
        // The condition is a list of terms separated by '&', each one 'parameter|operator|value'.
        // For example, 'qty|0|5' requires the event's qty parameter to be greater than 5.
        StringTokenizer st = new StringTokenizer(ald.getCondition(), "&");

        try {
            while (st.hasMoreTokens()) {
                StringTokenizer trp = new StringTokenizer(st.nextToken(), "|");

                String input = evt.getParamValue(trp.nextToken());
                // The operator is one of the numeric codes 0 to 5 that Oper.check understands.
                int oper = Integer.parseInt(trp.nextToken());
                String value = trp.nextToken();

                boolean res = operator.check(input, oper, value);

                ret = res && ret;
            }
        } catch (Exception e) { // a malformed condition stops the evaluation
        }

        // Stays empty when the condition fails, so callers get either an empty string or the
        // actionable sequence number as text.
        String seq = "";
        if (ret) {
            seq = Integer.toString(fireAlert(ctx, ald, evt));
        }

        return seq;
    }

    /**
     * This method writes the actionables for the alert into
     * gen_evt_act_actionables and sends the alert message
     */
    private static int fireAlert(AustinContext ctx,
            GenEvtAldAlertDescription alert, Event evt) throws AustinException {

        int eid = evt.id;
        // The subscription is looked up by the alert's description id and company. Its
        // '|'-separated user id list drives one actionable per user in the loop below.
        GenEvtAdsAlertSubscription subs = GenEvtAdsAlertSubscriptionTable
                .getById(ctx, alert.getArlDescId(), alert.getCmpId());

        // need to iterate through users to generate actionables
        StringTokenizer userTokens = new StringTokenizer(subs.getUserIdList(),
                "|");
        while (userTokens.hasMoreTokens()) { // spooling through all userIdList
            GenEvtActActionablesTable
                    .insert(ctx, new GenEvtActActionables(Checks
                            .checkActionableId(null), alert.getCmpId(),
                            ActionableTypeEnum.TRIGO_EVENT_ALERT_ENUM.db, alert
                                    .getArlDescId(),
                            RecipientTypeEnum.USER_ENUM.db, Checks
                                    .checkUserId(userTokens.nextToken()),
                            EventXML.eventLevel[eid], EventXML.eventGroup[eid],
                            EventXML.eventName[eid], evt.getNameValueString(),
                            evt.timeStamp, evt.message,
                            ActionableStatusEnum.UNREAD_ENUM.db));
        } // not selective.unicasts to intended/Seperate users

        // After the per-user rows, one more actionable is built for the alert's own user. It
        // carries the number from GenEvtActActionablesTable.getSequence, which is also what this
        // method returns.
        int seq = GenEvtActActionablesTable.getSequence(ctx);
        GenEvtActActionables act = new GenEvtActActionables(seq, alert
                .getCmpId(), ActionableTypeEnum.TRIGO_EVENT_ALERT_ENUM.db,
                alert.getArlDescId(), RecipientTypeEnum.USER_ENUM.db, alert
                        .getUserId(), EventXML.eventLevel[eid],
                EventXML.eventGroup[eid], EventXML.eventName[eid], evt
                        .getNameValueString(), evt.timeStamp, evt.message,
                ActionableStatusEnum.UNREAD_ENUM.db);
        GenEvtActActionablesTable.insertAll(ctx, act);

        HashMap hmReplacements = new HashMap();

        ctx.getSecurityContext().getUserData(alert.getUserId(), alert
                .getCmpId());

        // Generate the alert information
        String messageToSend = "";
        // The message is the alert description on its own line, when present, followed by the
        // event message. For example, 'Alert Description: Low stock' plus a newline, then the
        // event text.
        if (alert != null && alert.getAlertDescription() != null) {
            messageToSend = "Alert Description: "
                    + alert.getAlertDescription() + "\n";
        }
        messageToSend = messageToSend + evt.message;

        // Sends the composed text to the subscription's distributions and distribution groups.
        QueueManager.handleOutBound(ctx, null, subs.getDists(), subs
                .getDistGrps(), messageToSend);
        return seq;
    }

    /**
     * This method logs an actionable message for the given message
     */
    public static int logActionable(AustinContext ctx, String type,
            String action, String entityIdentifier, IMessage msg, String state)
            throws AustinException {

        // Wraps the message as an unread actionable addressed to all recipients and stamped with
        // the current time. The id returned is the one the message reports after log().
        ActionableMessage am = new ActionableMessage(ctx, msg, action,
                state, type, RecipientTypeEnum.ALL_ENUM,
                ActionableStatusEnum.UNREAD_ENUM, new Date(), entityIdentifier);
        am.log();
        return am.getId();
    }
}
