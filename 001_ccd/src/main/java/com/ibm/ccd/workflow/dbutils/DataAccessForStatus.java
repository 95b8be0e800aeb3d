/*
 * Reads and prunes workflow event status rows. One method maps each entry of an event to its entry
 * state. Another returns the event's own status. A third deletes other NEW events that have no
 * entries. The two read methods put the event id into SQL, run it through a Query carrying an
 * error message, and turn the stored strings into enums.
 */
package com.ibm.ccd.workflow.dbutils;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.HmIntStrProcessor;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Query;
import com.ibm.ccd.common.db.String1DProcessor;
import com.ibm.ccd.common.enums.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.enums.gen.WorkflowEventStatusEnum;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.fastcollections.FastIntObjectIterator;

public class DataAccessForStatus {

	public static FastIntObjectHashMap getEventEntryStatusMapFromWEE(int eventId, AustinContext ctx){
		
		StringBuffer sbQuery = new StringBuffer();
		
		sbQuery
		.append("\nSELECT wee_entry_id,wee_event_entry_status \nFROM twfl_wee_workflow_event_entry \nWHERE wee_event_id =")
		.append(eventId)
		.append("\n");

		String query = sbQuery.toString();

		IQuery qry = new Query(ctx, query, null);
		qry.setErrMsg("Failed to get status for entryIds in wee.");

		// The result is read as int keys to String values, as the helper below casts each value to
		// String.
		FastIntObjectHashMap hmRes = (FastIntObjectHashMap) qry.execute(HmIntStrProcessor
				.inst());

		// convert string status to enum WorkEntryStateEnum
		FastIntObjectHashMap hmResContainingStatus = convertIntStringToIntWorkEntryStatusEnumMap(hmRes);

		return hmResContainingStatus;

	}
	public static WorkflowEventStatusEnum getEventStatus(int eventId, AustinContext ctx){

		StringBuffer sbQuery = new StringBuffer();

		sbQuery.append("\nSELECT wfe_event_status\n")
		.append("FROM twfl_wfe_workflow_event \n")
		.append("WHERE wfe_id =")
		.append(eventId)
		.append("\n");

		String query = sbQuery.toString();

		IQuery qry = new Query(ctx, query, null);
		qry.setErrMsg("Failed to get status for event in wfe.");

		String[] strArrayRes = (String[]) qry.execute(String1DProcessor.inst());

		// Stays null when the query yields no array or an empty one, so callers must handle a
		// missing event.
		WorkflowEventStatusEnum value = null;
		if(strArrayRes != null && strArrayRes.length > 0)
		{
			// Only the first returned row is converted; any further rows are ignored.
			value = WorkflowEventStatusEnum.getEnumFromDbName(strArrayRes[0]);  
		}
		return value;
	}

	public static void deleteNewEventsWithoutEntries(int eventId, AustinContext ctx){
		StringBuffer sbQuery = new StringBuffer();
		
		sbQuery
		.append("\nDELETE FROM TWFL_WFE_WORKFLOW_EVENT \n")
		.append( " WHERE wfe_event_status = 'NEW'\n and wfe_id != ")
		.append(eventId)
		.append("\n")
		.append(" and not exists (select * from TWFL_WEE_WORKFLOW_EVENT_ENTRY where wee_event_id = wfe_id)");

		String query = sbQuery.toString();

		// Runs directly on the DB context, so no Query error message applies here.
		ctx.getDBContext().executeUpdate(query);
	}
	
	private static FastIntObjectHashMap convertIntStringToIntWorkEntryStatusEnumMap(FastIntObjectHashMap hmRes) {
		FastIntObjectHashMap hmResContainingStatus = new FastIntObjectHashMap();
		String strValue= null;
		int key = -1;
		WorkEntryStateEnum value = null;
		// Null or empty input yields an empty map, never null.
		if (null != hmRes && hmRes.size() > 0) {
			FastIntObjectIterator it = hmRes.getIterator();
			while (it.hasNext()) {
				strValue = (String) it.next();
				// The key is read after next(), so it pairs with the status just taken.
				key = it.key();
				value = WorkEntryStateEnum.getEnumFromStrValue(strValue);
				hmResContainingStatus.put(key, value);
			}
		}
		return hmResContainingStatus;
	}

}
