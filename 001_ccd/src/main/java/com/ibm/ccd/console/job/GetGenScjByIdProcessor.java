/*
 * Result-set processor that turns each row of a scheduled-job query into a Job, keyed by the job's
 * ID as a string. Reading the rows is bracketed by perf-log begin and end iteration calls under a
 * single label.
 */
package com.ibm.ccd.console.job;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSchScjJob;
import com.ibm.ccd.common.gendb.GenSchScjJobTable;
import com.ibm.ccd.scheduler.common.Job;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

class GetGenScjByIdProcessor implements IRsProcessor {
  public Object process(AustinContext ctx, ResultSet resultSet) throws AustinException, SQLException {
    String this_function = "JobSet::GetGenScjByIdProcessor::ReadingResultSet";
    ctx.getPerfLog().beginIteration(this_function);

    Map jobIdToJobMap = new HashMap();

    while (resultSet.next()) {
      GenSchScjJobTable table = (GenSchScjJobTable) GenSchScjJobTable.inst();

      // Reads the current row into a GenSchScjJob. The Job is built from that record, and the
      // record's job ID is then copied onto the Job explicitly.
      GenSchScjJob scj = GenSchScjJobTable.processRecord(ctx, resultSet);
      Job job = new Job(ctx, scj);
      job.setJobId(scj.getJobId());
      // The key is the decimal string of the ID; a repeated ID overwrites the earlier Job in the
      // map.
      String sJobId = job.getId() + "";
      System.out.println("JobSet::GetGenScjByIdProcessor Adding job " + sJobId);

      jobIdToJobMap.put(sJobId, job);
    }

    // Reached only when the loop finishes normally; an exception thrown inside the loop leaves the
    // method without this call.
    ctx.getPerfLog().endIteration(this_function);

    // An empty result set yields an empty map.
    return jobIdToJobMap;
  }
}
