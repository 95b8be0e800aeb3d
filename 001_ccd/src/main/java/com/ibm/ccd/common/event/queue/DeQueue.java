package com.ibm.ccd.common.event.queue;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.event.Event;
import com.ibm.ccd.common.event.EventXML;
import com.ibm.ccd.common.gendb.GenEvtQueQueueTable;
import com.ibm.ccd.common.util.Checks;

import java.util.Date;
import java.util.StringTokenizer;

public class DeQueue {
    public final static String copyright="Licensed Material - Property of IBM "
                                                     + ", 5724-I68. "
                                                     + "Copyright IBM Corp. "
                                                     + "2000, 2007 - All Rights Reserved. "
                                                     + "US Government Users Restricted Rights - "
                                                     + "Use, duplication or disclosure restricted by "
                                                     + "GSA ADP Schedule Contract with IBM Corp.";
    private final static String cvsHeader="$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/event/queue/DeQueue.java#1 $";
    private final static String cvsTagName="$Name:  $";

    /**
     * Reads one queued row and builds an Event from it; returns null when the queue query yields
     * no row, and does not remove the row.
     */
    public static Event getTop(AustinContext ctx) throws AustinException {
        String[][] dbRow = QueryExec.evtGetSingleRow(ctx); // Get the top event from database

        /*
         * if database query returned nothing,
         * return null (no event)
         */
        if (dbRow == null || dbRow.length==0) {
            return null;
        }

        /*
         * pick the individual columns from the result, and start forming the
         * corresponding Java bean - the Event object (along with many smaller objects for the
         * components of the Event object).
         *
         * Column order: id, user id, company id, event name, timestamp,
         * message, params.
         */
        int id = Integer.parseInt(dbRow[0][0]);

        // User id goes through Checks.checkUserId rather than Integer.parseInt, unlike the id and
        // company id columns.
        int userId = Checks.checkUserId(dbRow[0][1]);
        int cmpId = Integer.parseInt(dbRow[0][2]);
        String eventName = dbRow[0][3];

        Date timeStamp = ctx.getDateContext().dateFromDB(dbRow[0][4]);

        String mesg = dbRow[0][5];
        // A null params column becomes an empty string so the tokenizer below yields no tokens.
        String params = (dbRow[0][6]==null?"":dbRow[0][6]);

        // Construct an event now
        int eventId = EventXML.getEventId(eventName);
        Event evt=new Event(id,eventId,mesg,userId,cmpId,timeStamp);

        // Add the params to the event
        StringTokenizer st=new StringTokenizer(params,"|");
        // Each value token consumes three metadata tokens from the event's name/type list, in the
        // order name, type, then a fourth argument; a value "5|x" with metadata
        // "cmpid|int|false|sku|string|true" pairs 5 with cmpid and x with sku.
        StringTokenizer info=new StringTokenizer(EventXML.eventParamNameType[eventId],"|");
        // Any exception, including running out of metadata tokens when there are more values than
        // declared parameters, ends parameter loading silently; parameters already added are kept.
        try {
            while(st.hasMoreTokens())
            {
                evt.addParam(info.nextToken(),info.nextToken(),st.nextToken(),info.nextToken());
            }
        }
        catch (Exception e)
        {
        }
        // Guarantees every returned event carries a cmpid parameter, taken from the company id
        // column when the stored params lack it.
        if(!evt.containsName("cmpid")) {
            evt.addParam("cmpid","int",cmpId+"","false");
        }
        return evt;
    }

    /**
     * A null event is ignored, so getTop's null result can be passed straight through.
     */
    public static void deleteById(AustinContext ctx, Event evt) throws AustinException
	{
        if (evt != null) {
            GenEvtQueQueueTable.delById(ctx, evt._db_id);
        }
	}

    public static class UnitTest01 {
        public static void main(String[] args) {
        }
    }
}
