/*
 * Holds an ordered list of job ids and loads the matching Job objects for any requested range of
 * them. fetchTrigoObjects takes the range's ids from the ArrayIdSource, joins them into a comma
 * list, and runs one query through populateGenScjMap. The result map is keyed by id string and is
 * then read back in id order into m_trigoObjectArray, so each array position lines up with its id.
 */
package com.ibm.ccd.console.job;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Query;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.element.common.AbstractTrigoObjectSet;
import com.ibm.ccd.element.common.ArrayIdSource;
import com.ibm.ccd.scheduler.common.Job;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class JobSet extends AbstractTrigoObjectSet{
	public static final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";
	
	private static Logger logger = Logger.getLogger(JobSet.class.getName());

	private Set m_jobIdSet = null;
	
	// Constructors
	public JobSet(AustinContext ctx, int[] aJobIds, boolean bReadOnly) throws AustinException{
		m_ctx = ctx;
		setReadOnly(bReadOnly);
		m_idSource = new ArrayIdSource(aJobIds);
	}
	
	/**
	 * Rows are limited to the current company, so an id from another company or one with no row
	 * produces no map entry.
	 */
	private Map populateGenScjMap(String sDelimitedJobIds) throws AustinException{
		String sQuery =
				"\n  SELECT tsch_scj_job.* "+
						"\n  FROM tsch_scj_job"+
						"\n  WHERE " + DelimitedStringTools.fixInStatementMaxExpression("scj_job_id in", sDelimitedJobIds, false) +"\n"+
						"  AND scj_company_id = " + m_ctx.getCompanyId();

		IQuery query = new Query(m_ctx, sQuery, null);
		return (Map)query.execute(new GetGenScjByIdProcessor());
	}
	
	/**
	 * Fetches the job objects for the job list.
	 * 
	 * @throws AustinException
	 */
	protected void fetchTrigoObjects(int iStart, int iEnd) throws AustinException{
		int[] aIds = m_idSource.getIds(iStart, iEnd);
		String sDelimitedJobIds = DelimitedStringTools.arrayToDelim(aIds, ",");
		
		Map jobIdToJobMap = populateGenScjMap(sDelimitedJobIds);
		
		// The array has one slot per requested id; slot i belongs to aIds[i], and an id missing
		// from the map leaves that slot null.
		m_trigoObjectArray = new Job[ aIds.length ];
		
		for (int i = 0; i < aIds.length; i++){
			// The lookup key is the id's decimal string, for example 57 gives "57", so it must
			// match how GetGenScjByIdProcessor keys the map.
			String sId = aIds[i]+"";
			
			Job job = (Job)jobIdToJobMap.get(sId);
			m_trigoObjectArray[i] = job;
		}
	}

	/**
	 * Lists the size and then each job; if iteration throws, the stack trace is printed and the
	 * text built so far is returned.
	 */
	public String toString(){
		StringBuffer sbBuffer = new StringBuffer("");

		try{
				sbBuffer.append("JobSet: size[" + getSize());
				Iterator it = getIterator();
				while (it.hasNext()){
					Job job = (Job)it.next();
					sbBuffer.append("\n"+job);
				}
				sbBuffer.append("]");
		}
		catch (Exception e){
			e.printStackTrace();
		}

		return sbBuffer.toString();
	}
}
