/*
 * Writes and reads history rows for events on entries of a collaboration area. Each row holds the
 * company, a sequence id, a time, the entry key, the area and workflow names, the user, the step
 * path, the event type and a flattened attribute string. The single-event overload derives the
 * step path and attributes from the event and hands them to the per-entry overload, which writes
 * one row for each entry primary key. Another overload writes one row from explicit values. The
 * query methods scope each lookup by the context's company id and turn the result arrays into maps
 * through ScriptUtils.
 */
package com.ibm.ccd.workflow.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.QueryXML;
import com.ibm.ccd.common.enums.gen.ColAreaEventTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.gendb.GenWflCehCollEntryHistory;
import com.ibm.ccd.common.gendb.GenWflCehCollEntryHistoryTable;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;

import java.util.Date;
import java.util.HashMap;

public class ColAreaHistory {
	
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	private static Logger logger = Logger.getLogger(ColAreaHistory.class.getName());

    public static void logColAreaEntryEvent(IWorkflowEvent wflEvt) throws AustinException {

      // Get the StepAtPath
      IStepAtPath sourceStepAtPath = wflEvt.getSourceStepAtPath();
      // With no source step, the literal text "null" is stored as the path.
      String stepPath = (null != sourceStepAtPath 
                          ? sourceStepAtPath.getPathAsText() 
                          : "null");
      HashMap hmHistoryRowDataCol = wflEvt.getAttributesForLogging();
      // The event may adjust the attribute map in place and return a replacement path; a null
      // return keeps the source step's path.
      String newStepPath = wflEvt.tweakAttributesForLogging(hmHistoryRowDataCol);
      if (null != newStepPath) {
          stepPath = newStepPath;
      }

      logColAreaEntryEvent(wflEvt, 
                           stepPath, 
                           hmHistoryRowDataCol);
    }

    public static void logColAreaEntryEvent(AustinContext ctx,
                                            ColAreaEventTypeEnum evtType,
                                            String entryKey,
                                            String caName,
                                            String wflName,
                                            String stepPath,
                                            HashMap hmAttributes) 
    throws AustinException {
      // Any AustinException from reading the sequence or inserting is printed, logged and
      // swallowed here, so the caller carries on even though the throws clause is declared and no
      // row was written.
      try {
      int companyId = ctx.getCompanyId();
      Date date = new java.util.Date(System.currentTimeMillis());
      String sUsername = ctx.getSecurityContext().getUsername();
      IAttributes attributes = new Attributes();

      attributes.setAll(hmAttributes);
      // The attribute map is copied into an Attributes object only to produce the flattened string
      // stored with the row.
      String flattened = attributes.flatten();

      // The row id is a fresh sequence value drawn from the table, and evtType.db supplies the
      // stored event-type code.
      GenWflCehCollEntryHistory ceh = 
          new GenWflCehCollEntryHistory(companyId,
                                        GenWflCehCollEntryHistoryTable.getSequence(ctx),
                                        date,
                                        entryKey,
                                        caName,
                                        wflName,
                                        sUsername,
                                        stepPath,
                                        evtType.db,
                                        flattened);
      
        GenWflCehCollEntryHistoryTable.insertAll(ctx, ceh);
      
      } catch(AustinException e) {
          e.printStackTrace();
          logger.error(e);
      }
    }    
 
    public static void logColAreaEntryEvent(IWorkflowEvent wflEvt, 
                                            String givenStepPath, 
                                            HashMap hmHistoryRowDataCol) 
    throws AustinException {
        

      AustinContext ctx = wflEvt.getContext();
      ICollaborationArea ca = wflEvt.getCollaborationArea();

      ColAreaEventTypeEnum eventType = wflEvt.getEventType();

      // Prepare the data for insert
      int companyId = ctx.getCompanyId();
      // Every row written for this event shares this one timestamp, as well as the same user, area
      // name and workflow name.
      Date date = new java.util.Date(System.currentTimeMillis());
      String caName = ca.getName();
      String wflName = ca.getWorkflow().getName();
      String sUsername = ctx.getSecurityContext().getUsername();
      String stepPath = null;

      // The keys of this map are never read; only its values, the entry primary keys, are used,
      // one row for each.
      FastIntObjectHashMap hmIdToPk = wflEvt.getPrimaryKeysForEntries();
      
      // Reserve an ID for each entry to be added.
      int entryIdSize = hmIdToPk.size();
      // Ids are reserved for all entries before any insert, so an empty map reserves none and
      // writes nothing.
      int[] cehIds = new int[entryIdSize];
      for(int i=0; i<cehIds.length; i++) {
          cehIds[i] = GenWflCehCollEntryHistoryTable.getSequence(ctx);
      }
	      
      // i walks cehIds in step with j, so the n-th primary key gets the n-th reserved id.
      int i = 0;
      Object [] pks = hmIdToPk.getValues();
      for (int j=0; j<pks.length; j++) {
          Object obj = pks[j];
	  
		  // Each value is cast to String; a value of another type raises ClassCastException and
		  // stops the remaining inserts.
		  String pk = (String)obj;

		  stepPath = null;
		  // Every row gets the same given step path and, below, the same flattened attributes.
		  stepPath = givenStepPath;


		  IAttributes attributes = new Attributes();
		  attributes.setAll(hmHistoryRowDataCol);
		  String flattened = attributes.flatten();

		  // construct object
		  GenWflCehCollEntryHistory ceh = 
		      new GenWflCehCollEntryHistory(companyId,
		                                    cehIds[i],
		                                    date,
		                                    pk,
		                                    caName,
		                                    wflName,
		                                    sUsername,
		                                    stepPath,
		                                    eventType.db,
		                                    flattened);
		  // insert object
		  try {     
            // A failed insert is logged together with the row and the loop goes on, so one bad
            // entry does not block the rest; the id reserved for it is not written.
            GenWflCehCollEntryHistoryTable.insertAll(ctx, ceh);
		  } catch (AustinException e) {
                logger.error("GenWflCehCollEntryHistoryTable.insertAll exception, obj=" + ceh 
                                + "\n    AustinException=" + e );
		  }
		  i++;
      }
    }

    public static HashMap getColAreaEntryHistory(AustinContext ctx, 
                                                 String caName,
                                                 String wflName,
                                                 String primaryKey) 
    throws AustinException {
        // Rows are matched on company, area, workflow and the entry's primary key.
        GenWflCehCollEntryHistory[] ceh = GenWflCehCollEntryHistoryTable.getByCaEntry(ctx,
                                                                            ctx.getCompanyId(),
                                                                            caName,
                                                                            wflName,
                                                                            primaryKey);
        return ScriptUtils.buildHashMapFromArray(ceh);
    }

    public static HashMap getColAreaStepHistory(AustinContext ctx, 
                                                String caName,
                                                String wflName,
                                                String stepAtPath) 
    throws AustinException {
        // Works like the entry lookup, but matches on the step path text instead of the primary
        // key.
        GenWflCehCollEntryHistory[] ceh = GenWflCehCollEntryHistoryTable.getByCaStep(ctx,
                                                                            ctx.getCompanyId(),
                                                                            caName,
                                                                            wflName,
                                                                            stepAtPath);
        return ScriptUtils.buildHashMapFromArray(ceh);
    }

    public static HashMap getColAreaHistoryByDates(AustinContext ctx, 
                                                String caName,
                                                Date beginDate,
                                                Date endDate) 
    throws AustinException {
        GenWflCehCollEntryHistoryTable table = new GenWflCehCollEntryHistoryTable();
        // The company id is the query's only integer parameter. The area name and both dates are
        // its string parameters, with the dates formatted for the database by the context's date
        // settings.
        int[] aiParams = {ctx.getCompanyId()};
        String[] asParams = {caName, 
                             ctx.getDateContext().formatJava4DBDateTime(beginDate),
                             ctx.getDateContext().formatJava4DBDateTime(endDate)};
        String error = "Failed to execute 'getByCaDates' on 'GenWflCehCollEntryHistory'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GET_CA_HISTORY_BY_DATES, aiParams, asParams);
        // The message is attached to the query so that a failure names this lookup.
        q.setErrMsg( error );
        // The table instance is passed so the query can build GenWflCehCollEntryHistory objects
        // from the rows, and the result is cast to that array type.
        GenWflCehCollEntryHistory[] res = (GenWflCehCollEntryHistory[])q.execute(table);

        return ScriptUtils.buildHashMapFromArray(res);
    }

    public static GenWflCehCollEntryHistory getById(AustinContext ctx, int id) 
    throws AustinException {
        // The lookup by row id also passes the context's company id.
        GenWflCehCollEntryHistory ceh = GenWflCehCollEntryHistoryTable.getById(ctx,
                                                                               ctx.getCompanyId(),
                                                                               id);
        return ceh;
    }

    public static Date getColAreaHistoryTimestamp(GenWflCehCollEntryHistory ceh) {
        // The stored date is the timestamp taken when the row was logged.
        return ceh.getDate();
    }

}
