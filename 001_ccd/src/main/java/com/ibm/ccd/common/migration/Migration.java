/*
 * Rebuilds scheduler jobs for existing syndications and feeds. For each owning row it creates a
 * new job and writes the new job id back onto that row. It then points any existing schedules of
 * the matching executable at the new job and deletes the old job with its parameters. A final pass
 * deletes jobs whose parameter names a syndication, feed, order import or order export id that no
 * longer exists, together with their schedules and completed-schedule rows. Each public step runs
 * in its own transaction. updateInfo and deleteJobs only issue statements inside the caller's
 * transaction.
 */
package com.ibm.ccd.common.migration;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgSynSyndication;
import com.ibm.ccd.common.gendb.GenCtgSynSyndicationTable;
import com.ibm.ccd.common.util.DBConst;
import com.ibm.ccd.connectivity.common.Feed;
import com.ibm.ccd.connectivity.common.Syndication;
import com.ibm.ccd.scheduler.common.Job;

public class Migration {
    public static final String copyright =
        "Licensed Material - Property of Acme , 5724-I68. "
            + "Copyright Acme Corp. 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted "
            + "by GSA ADP Schedule Contract with Acme Corp.";

    /**
    * @param ctx AustinContext
    * @param userId int
    * @return boolean
    * @throws AustinException
    */
   public static boolean createSyndicationDesc(AustinContext ctx, int userId) throws AustinException{
       System.out.println("========Updating SYNDICATIONS=============");
       try {
           // The transaction is opened before any query so that every update below is committed or
           // rolled back together.
           ctx.getDBContext().useTransaction();
           String stmt = "select syn_company_id, syn_syndication_id from tctg_syn_syndication";
           // Each row holds the company id and then the syndication id, both as strings; a null
           // result skips the loop and only commits.
           String[][] synIds = ctx.getDBContext().executeQuery(stmt);
           if(synIds != null){
               Syndication syn = null;
               for (int i = 0; i < synIds.length; i++){
                   // A non-numeric cell throws NumberFormatException, which reaches the catch and
                   // rolls back the work already done for earlier rows.
                   int cmpId = Integer.parseInt(synIds[i][0]);
                   int syn_id = Integer.parseInt(synIds[i][1]);
                   System.out.println("+++ SyndicationId  " + syn_id + "   CompanyId " + cmpId);
                   
                    // User data is loaded for this company before the syndication row is read
                    // under it; the returned value is not used here.
                    ctx.getSecurityContext().getUserData(userId, cmpId);
                   GenCtgSynSyndication synDb = GenCtgSynSyndicationTable.getById(ctx, cmpId, syn_id);
                   Syndication new_syn = new Syndication(ctx, synDb); 
                   //Sync the IDs
                   new_syn.getGenSyn().setSyndicationId(syn_id);
                   // The new job is inserted before its id is used, because that id is written
                   // onto the syndication row and used to repoint the old schedules.
                   Job j = new_syn.setupJob(ctx);
                   j.insertToDb();
                   stmt = "UPDATE tctg_syn_syndication SET syn_job_id = "+ j.getJobId() + 
                          " where syn_syndication_id = " + syn_id;
                   ctx.getDBContext().executeUpdate(stmt);
                   
                   System.out.println(" Job Id  : "+ j.getJobId()); 
                   
             
                   
                   // This finds schedules whose job runs DBTOMKT with a syn_id parameter equal to
                   // this syndication. The id is matched as quoted text, so syn_id 42 matches
                   // scp_param_value '42'.
                   stmt = "SELECT sch_schedule_id, scj_job_id FROM tsch_sch_schedule, tsch_scj_job, " +
                           "tsch_scp_params WHERE sch_job_id = scj_job_id AND scj_executable = 'DBTOMKT' "+
                            " AND scp_job_id = scj_job_id AND scp_param_name='syn_id' AND scp_param_value = '"+syn_id+"'";
                   String[][] schjob = ctx.getDBContext().executeQuery(stmt);
                   // Each matched schedule keeps its row, but its old job and parameters are
                   // deleted and its sch_job_id becomes the new job id.
                   updateInfo(ctx, schjob, j.getJobId());
               }
           }  
           // The commit happens only after every syndication has been processed, so one bad row
           // undoes the whole pass.
           ctx.getDBContext().commit();
       }catch(Exception e){
           //ignore errors
           ctx.getDBContext().rollback();
           e.printStackTrace();
           System.out.println("ERROR -> " + e);
       }
       return true;
   }
   
   /**
    *  Deletes the scheduler jobs whose syndication, feed, order import
    *  or order export no longer exists.
    * @param ctx AustinContext
    * @return boolean
    * @throws AustinException
    */
   public static boolean deleteVoidJobs(AustinContext ctx)  throws AustinException{
       
       try {
           String[][] voidJobs = null;
           ctx.getDBContext().useTransaction();
           String stmt = "";
           System.out.println("========DELETING OLD SYNDICATIONS=============");
           // This selects jobs whose syn_id parameter matches no current syndication. The id
           // column goes through DBConst.getIntToChar before the NOT IN test against the text
           // column scp_param_value.
           stmt = "select scp_job_id from tsch_scp_params where scp_param_name='syn_id' " +
                   "and scp_param_value NOT IN (select " + DBConst.getIntToChar("syn_syndication_id") 
                   + " from tctg_syn_syndication)";
           voidJobs = ctx.getDBContext().executeQuery(stmt);
           // The four passes share one pattern and differ only in the parameter name and the owner
           // table; deleteJobs accepts a null result.
           deleteJobs(ctx, voidJobs);
           
           System.out.println("========DELETING OLD FEEDS=============");
           stmt = "select scp_job_id from tsch_scp_params where scp_param_name='feed_id' " +
                   "and scp_param_value NOT IN (select " + DBConst.getIntToChar("fee_feed_id") 
                   + " from tctg_fee_feed)";
           voidJobs = ctx.getDBContext().executeQuery(stmt);
           deleteJobs(ctx, voidJobs);
           
           System.out.println("========DELETING OLD ORDER IMPORTS=============");
           stmt = "select scp_job_id from tsch_scp_params where scp_param_name='order_import_id' " +
                   "and scp_param_value NOT IN (select " + DBConst.getIntToChar("oic_id") 
                   + " from tpor_oic_order_imp_console)";
           voidJobs = ctx.getDBContext().executeQuery(stmt);
           deleteJobs(ctx, voidJobs);
           
           System.out.println("========DELETING OLD ORDER EXPORT=============");
           stmt = "select scp_job_id from tsch_scp_params where scp_param_name='po_export_id' " +
                   "and scp_param_value NOT IN (select " + DBConst.getIntToChar("pex_po_export_id") 
                   + " from tpor_pex_po_export)";
           voidJobs = ctx.getDBContext().executeQuery(stmt);
           deleteJobs(ctx, voidJobs);
           
           
           // All four deletion passes commit together, or all are rolled back by the catch below.
           ctx.getDBContext().commit();
       }catch(Exception e){
           //ignore this errors
           ctx.getDBContext().rollback();
           e.printStackTrace();
           System.out.println("ERROR -> " + e);
       }
       return true;
   }
   
   /**
    * Each job id in column 0 is removed child-first: completed schedules, then schedules, then
    * parameters, then the job row itself. Completed schedules are found through the schedule
    * table, so they must be deleted while their schedules still exist.
    */
   private static void deleteJobs(AustinContext ctx, String[][] voidJobs)  throws AustinException{
       String stmt = "";
       
       if(voidJobs != null) {
           for (int jtd = 0; jtd < voidJobs.length; jtd++){

               stmt = "DELETE FROM tsch_scc_completedschedules WHERE scc_schedule_id IN " +
                           "(SELECT sch_schedule_id FROM tsch_sch_schedule WHERE sch_job_id = "+voidJobs[jtd][0]+")";
               ctx.getDBContext().executeUpdate(stmt);
               
               // The subquery reads the same table and picks every schedule of this job.
               stmt = "DELETE FROM tsch_sch_schedule WHERE sch_schedule_id IN " +
                           "(SELECT sch_schedule_id FROM tsch_sch_schedule WHERE sch_job_id = "+voidJobs[jtd][0]+")";
               ctx.getDBContext().executeUpdate(stmt);
               
               stmt = "DELETE FROM tsch_scp_params WHERE scp_job_id = " + voidJobs[jtd][0];
               ctx.getDBContext().executeUpdate(stmt);
               
               stmt = "DELETE FROM tsch_scj_job WHERE scj_job_id = " + voidJobs[jtd][0];
               ctx.getDBContext().executeUpdate(stmt);
           }
           // The count is the number of job ids passed in, not the number of rows the deletes
           // removed.
           System.out.println("Deleted " + voidJobs.length +  " jobs ");
       }
       
       
   }
   
    
    /**
     * Creates fetch and load jobs for feeds
     * that already exist.
     * @param ctx AustinContext
     * @param userId int
     * @return boolean
     * @throws AustinException
     */
    public static boolean createFeedJobs(AustinContext ctx, int userId) throws AustinException {
        System.out.println("========Updating Feeds=============");
        try {
            ctx.getDBContext().useTransaction();
            String stmt = "select fee_company_id, fee_feed_id from tctg_fee_feed";
            String[][] feedsIds = ctx.getDBContext().executeQuery(stmt);
            // An empty or null result skips the loop, and the transaction commits with no changes.
            if (feedsIds != null && feedsIds.length > 0) {
                Feed fee = null;
                for (int i = 0; i < feedsIds.length; i++) {
                    int cmpId = Integer.parseInt(feedsIds[i][0]);
                    int feed_id = Integer.parseInt(feedsIds[i][1]);
                    // User data is loaded for the feed's company before the feed is read; the
                    // returned value is not used.
                    ctx.getSecurityContext().getUserData(userId, cmpId);
                    System.out.print("+++ Feed ID : " + feed_id + " Company Id: " + cmpId);
                    // The feed is looked up by feed id alone, without the company id read above.
                    fee = Feed.getById(ctx, feed_id);
                    // The returned fetch job id is stored in fee_fetch_job_id and later receives
                    // the FETCHDOCSTORE schedules.
                    int fetchId = fee.saveFetchJobInfo(ctx); // --- creates the jobs
                    
                    stmt = "UPDATE tctg_fee_feed SET fee_fetch_job_id = " + fetchId + 
                           " where fee_feed_id = " + feed_id;
                    ctx.getDBContext().executeUpdate(stmt);
                    
                    // The load job id is stored in fee_load_job_id and receives the CTGTODB and
                    // IMGTOFS schedules below.
                    int loadId = fee.saveLoadJobInfo(ctx); // --- creates the jobs
                    
                    
                    stmt = "UPDATE tctg_fee_feed SET fee_load_job_id = " + loadId + 
                           " where fee_feed_id = " + feed_id;
                    ctx.getDBContext().executeUpdate(stmt);
                    
                    System.out.println(" FetchJobId : " + fetchId + " LoadJobId  " + loadId); 
                    
                    // Schedules of either load-side executable for this feed move to the new load
                    // job; the feed id is compared as quoted text.
                    stmt = "SELECT sch_schedule_id, scj_job_id FROM tsch_sch_schedule, tsch_scj_job, " +
                            "tsch_scp_params WHERE sch_job_id = scj_job_id AND (scj_executable = 'CTGTODB' "+
                            "OR scj_executable = 'IMGTOFS') " +
                            " AND scp_job_id = scj_job_id AND scp_param_name='feed_id' AND scp_param_value = '"+feed_id+"'";
                    
                    String[][] schjob = ctx.getDBContext().executeQuery(stmt);
                    updateInfo(ctx, schjob, loadId);
                    
                    
                    // FETCHDOCSTORE schedules for the same feed move to the new fetch job instead.
                    stmt = "SELECT sch_schedule_id, scj_job_id FROM tsch_sch_schedule, tsch_scj_job, " +
                            "tsch_scp_params WHERE sch_job_id = scj_job_id AND scj_executable = 'FETCHDOCSTORE' "+
                            " AND scp_job_id = scj_job_id AND scp_param_name='feed_id' AND scp_param_value = '"+feed_id+"'";
                    schjob = ctx.getDBContext().executeQuery(stmt);
                    updateInfo(ctx, schjob, fetchId);
                }
            }
            // The commit runs once, after every feed has been processed.
            ctx.getDBContext().commit();
        } catch (Exception e) {
            //ignore this errors
            ctx.getDBContext().rollback();
            e.printStackTrace();
            System.out.println("ERROR -> " + e);

        }
        return true;
    }

    /**
     * Each row of schjob holds a schedule id and then its current job id. For every row the old
     * job's parameters and job row are deleted, and the schedule is repointed to jid, so the
     * schedule itself survives. A null array does nothing.
     */
    private static void updateInfo(AustinContext ctx, String[][] schjob, int jid) throws AustinException{
        String stmt  = "";
        if(schjob != null){
            // The count printed is the number of matched rows and is printed before any update
            // runs.
            System.out.println("     -----" + schjob.length + " entries have been fixed.");
            for(int x = 0; x < schjob.length; x++){
                //drop the old job and its params, then point the schedule at the new job
                stmt = "delete from tsch_scp_params where scp_job_id = " + schjob[x][1];
                int ret = ctx.getDBContext().executeUpdate(stmt);
                stmt = "delete from tsch_scj_job where scj_job_id = " + schjob[x][1];
                ret = ctx.getDBContext().executeUpdate(stmt);
                
                stmt = "update tsch_sch_schedule set sch_job_id = "+ jid + " WHERE sch_schedule_id = " +
                        schjob[x][0];
                ret = ctx.getDBContext().executeUpdate(stmt);
            }
        }
    }
    
   /**
    * Recreates the feed and syndication jobs and removes jobs
    * whose owners no longer exist.

    * @param args String[]
    * @throws AustinException
    */
   public static void main(String[] args) throws AustinException {
       // Without a creator id argument, the usage line is printed and the process exits with
       // status 0.
       if (args.length < 1) {
           System.err.println("\nUsage: java com.ibm.ccd.common.setup.Migration creatorId\n");
           System.exit(0);
       }
       // The argument must be an integer user id; parseInt throws otherwise.
       int userId = Integer.parseInt(args[0]);
       AustinContext ctx = new AustinContext();
       // The steps share one context and run in this order: feeds, then syndications, then
       // orphan-job cleanup.
       createFeedJobs(ctx, userId);
       createSyndicationDesc(ctx, userId);
       deleteVoidJobs(ctx);
       System.exit(0);       
   }    
    
    
    

}
