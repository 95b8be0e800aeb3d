package com.ibm.ccd.workflow.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.ScheduleStatusEnum;
import com.ibm.ccd.common.enums.gen.WorkflowStepExitValueEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntArrayList;
import com.ibm.ccd.common.gendb.GenWflCaeCollAreaEntry;
import com.ibm.ccd.common.gendb.GenWflCaeCollAreaEntryTable;
import com.ibm.ccd.common.gendb.GenWflCemCollEntryMapping;
import com.ibm.ccd.common.gendb.GenWflCemCollEntryMappingTable;
import com.ibm.ccd.common.gendb.GenWflCsjCollAreaStepJob;
import com.ibm.ccd.common.gendb.GenWflCsjCollAreaStepJobTable;
import com.ibm.ccd.common.gendb.GenWflSptStepPath;
import com.ibm.ccd.common.gendb.GenWflSptStepPathTable;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.scheduler.common.Schedule;
import com.ibm.ccd.workflow.common.events.EndStepEvent;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * This thread serves two purposes:
 * a) Polls the database periodically to
 * find collaboration area entries that
 * have crossed their deadlines and creates
 * timeout EndStepEvents for them.
 * b) Polls for completed schedules whose
 * step jobs belong to a collaboration area. For those, it
 * posts an EndStepEvent on the collaboration area
 * for the entries still in it.
 */
public class WorkflowDeadlineThread extends FuzaoThread {

   public static final String copyright =
         "Licensed Material - Property of IBM , 5724-I68. "
               + "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
               + "US Government Users Restricted Rights - Use, duplication or disclosure "
               + "restricted by GSA ADP Schedule Contract with IBM Corp.";

   private static Logger logger = Logger.getLogger(WorkflowDeadlineThread.class.getName());

   // Set once the polling loop has ended.
   private boolean m_done = false;
   private boolean m_keepRunning = true;
   
   public static final String JOB_SUCCESSFUL_EXIT_VALUE =
      "JOB_SUCCESSFUL";
   public static final String JOB_FAILED_EXIT_VALUE =
      "JOB_FAILED";
   
   // Seperator used for the composite key used in the hashmap which stores the timedout entries
   public static final String KEY_SEPARATOR = "::";
   
   /** Thread sleeps this long between polls */
   public static final int wePollTime = Integer.parseInt(Configuration.getValue("wfl_engine_poll_time","5000"));
   
   /**
    * Set a flag so this thread will stop ASAP.
    */
   public void pleaseStop() {
      synchronized (this) {
         m_keepRunning = false;
      }
   }

   /**
    * Return a flag indicating whether this thread is currently running or not.
    */
   public boolean isRunning() {
      // Returns true before fuzaoRun has started, because m_done starts false.
      return !m_done;
   }

   /**
    * Constructor which sets up the fuzao thread.
    */
   public WorkflowDeadlineThread() {
      super("wfl_completion", "system", true);
   }
   
   AustinContext m_ctx = new AustinContext();
   
   /**
    * FuzaoRun runs continuously in the background.
    */
   public void fuzaoRun() {
      logger.debug("WorkflowDeadlineThread fuzaoRun");
      
      // This local shadows the m_ctx field, so the transaction begun and committed here is on a
      // different context than the one processCompletedJobs and processTimeoutEntries use.
      AustinContext m_ctx = new AustinContext();
      // m_keepRunning is written under a lock in pleaseStop but read here without one, so a stop
      // request may be seen late; a pending sleep also delays it by up to wePollTime.
      while (m_keepRunning) {
    	 // Each poll runs as one transaction: timeout events, completed-job events and CSJ
    	 // deletions commit together or roll back together.
    	 m_ctx.getDBContext().useTransaction();
         try {
            GenWflCaeCollAreaEntry[] cae =
               GenWflCaeCollAreaEntryTable.getByDeadline(m_ctx, new Date(System.currentTimeMillis()));
            if (cae != null && cae.length > 0) { // If it is time to fixup some timedout jobs, get to work.
               processTimeoutEntries(cae);
            }
            
            // Process any completed jobs
            processCompletedJobs();
            
            m_ctx.getDBContext().commit();            
         } catch (Exception e) {
            logger.error(e);
			
            // On rollback the deadlines and CSJ rows stay, so the same work is retried on the next
            // poll.
            m_ctx.getDBContext().rollback();
         }

         // Wait before polling for more entries.  
         try {
            // wePollTime is in milliseconds; default 5000 gives one poll every 5 seconds plus
            // processing time.
            Thread.sleep(wePollTime);
         } catch (InterruptedException e) {
            // An interrupt is only logged; the loop keeps running until pleaseStop is called.
            logger.error(e);
         }
      }
      // Set only after the loop exits, so isRunning stays true through the last poll.
      m_done = true;
   }

   /**
    * 1) Find out all completed jobs
    * 	--> Find out if there are any GenWflCsjCollAreaStepJob rows
    * 	that belong to this schId.
    * 	--> If we have GenWflCsjCollAreaStepJob rows, post
    * 	EndStepEvents if needed.
    * 	--> Delete the CSJ rows of the schedule.
    * 	
    * @throws AustinException
    */
   private void processCompletedJobs() throws AustinException  {
	   String res[][] = new String[0][0];
	   
	   // 1) Find out all completed jobs and return by companyId and scheduleId
	   res = QueryExec.getCaCompletedStepJobs(m_ctx);
	   
	   // We have some completed jobs at this point
	   if (null != res && res.length > 0) {
		   try {
			   for (int j=0; j < res.length; j++) {
				   // Unparseable ids become -1, which then finds no schedule or CSJ rows.
				   int companyId = StringUtils.checkInt(res[j][0],-1);
				   int schId = StringUtils.checkInt(res[j][1],-1);
				   
				   Schedule m_sch = Schedule.getById(m_ctx,schId);
				   
				   // Find out schedule status and its return value
				   char status = res[j][2].charAt(0);
				   String returnValue = res[j][3];
				   
				   logger.debug("processCompletedJobs, j=" + j + ", companyId=" + companyId + ", schId=" + schId + 
						   	", status=" + status + ", returnValue=" + returnValue);
		
				   // 2) Find out if there are any GenWflCsjCollAreaStepJob rows
				   // that belong to this schId.
				   m_ctx.getSecurityContext().setEffCmpId(companyId);
				   
				   // Find data from GenWflCsjCollAreaStepJob table
				   GenWflCsjCollAreaStepJob[] csjEntries = GenWflCsjCollAreaStepJobTable.getByScheduleId(m_ctx,companyId,schId);
				   
				   // 3) If we have GenWflCsjCollAreaStepJob rows,
				   // post EndStepEvents if needed.
				   if (csjEntries.length > 0) {
					   logger.debug("processCompletedJobs, found " + csjEntries.length + " CSJ rows for schedule=" + m_sch);
					   
					   // Find out status 
					   String exitValue = null;
					   // Any status other than COMPLETED is reported as JOB_FAILED, including
					   // statuses that are neither success nor failure.
					   if (status != ScheduleStatusEnum.COMPLETED_ENUM.db.charAt(0))
						   exitValue = JOB_FAILED_EXIT_VALUE;
					   else
						   exitValue = JOB_SUCCESSFUL_EXIT_VALUE;
					   
					   logger.debug("processCompletedJobs, found status=" + status + 
							   	", returnValue=" + returnValue + ", exitValue=" + exitValue);
					   
					   // Find CA for this schedule

					   int caId = csjEntries[0].getCaId();
					   ICollaborationArea ca = m_ctx.getWorkflowMgr().getCollaborationAreaById(caId); 
						   
					   // Find steppath
					   int iStepAtPathId = csjEntries[0].getStepPathId();
					   GenWflSptStepPath stepAtPathDb = GenWflSptStepPathTable.getById(
								m_ctx,companyId,iStepAtPathId);
					   
					   IStepAtPath stepAtPath = null;
					   
					   // Make sure this is a good stepAtPath object
					   if (stepAtPathDb != null) {
						   
						   stepAtPath = new StepAtPath(m_ctx, stepAtPathDb);
					   
						   // Now we will determine which GenWflCsjCollAreaStepJob rows
						   // still have matching CE rows.
						   FastIntArrayList alEntryIds = new FastIntArrayList();
						   
						   for (int i=0; i < csjEntries.length; i++) {
							   GenWflCsjCollAreaStepJob csj = csjEntries[i];
							   
							   int  entryId = csj.getEntryId();
							   
							   GenWflCemCollEntryMapping cem =
								   GenWflCemCollEntryMappingTable.getByCaEntryId(m_ctx, companyId, caId, entryId); 
							   
							   // Entries that left the collaboration area since the job was
							   // scheduled get no event, but their CSJ rows are still deleted
							   // below with the rest of the schedule.
							   boolean stillInCa = (cem != null);
							   if (stillInCa) {
								   alEntryIds.add(entryId);
							   } else {
								   logger.debug("processCompletedJobs, ignoring csj for Entry that is no longer in the "+
									"collaboration area, csj=" + csj);
							   }
						   }
						   
						   logger.debug("processCompletedJobs, Entry ids still in collaboration area are =" + alEntryIds );
						   
						   // There may be no CE rows left in this CA
						   int numEntries = alEntryIds.size();
						   if (numEntries > 0) {
							   // Post the EndStepEvent for this completed step job.
								// If there are no entries, skip the event and just remove the CSJ rows.
	
								try {
									// This check cannot pass, since numEntries > 0 was just
									// tested; the empty case is handled by the deletion after this
									// block.
									if (alEntryIds == null || alEntryIds.size() == 0) {
										logger.debug("processCompletedJobs, got null or empty entrySet for stepPath id=" + 
			                                   	iStepAtPathId + " for caId=" + caId + ", schId=" + schId + ", skipping and deleting " +
												csjEntries.length + " corresponding CSJ rows");
										GenWflCsjCollAreaStepJobTable.delByScheduleId(m_ctx,companyId,schId);		
										continue;
									}
	
									String pathAsText = stepAtPath.getPathAsText();
	
									logger.debug("processCompletedJobs, entrySet[0].exitValue(" + pathAsText +
										")=" + exitValue);
	
									// Now create an EndStepEvent for the ca, with the entries we just found
									String comment = "Schedule status=" + status + ", return value=" + returnValue;
									
									// Convert entry ids to int array
									int entryIds[] = alEntryIds.toNativeArray();
									
									EndStepEvent endEvt =
							            new EndStepEvent(ca, entryIds, comment, stepAtPath, stepAtPath, null);
					    		   
									// Post the EndStepEvent
									m_ctx.getWorkflowMgr().postEvent(endEvt);
									logger.debug("processCompletedJobs generates EndStepEvent=" + endEvt);
								} catch (Throwable t) {
									// Errors are only logged; the CSJ rows are still deleted below.
									logger.debug("processCompletedJobs gets Throwable=" + t);
								} //catch (Throwable t)
						   }

						   // 5) Delete the CSJ rows of this schedule
						   GenWflCsjCollAreaStepJobTable.delByScheduleId(m_ctx,companyId,schId);		
					   } else { // if
						   logger.debug("processCompletedJobs, got nonexistent stepPath id=" + 
								   	iStepAtPathId + " for caId=" + caId + ", schId=" + schId + ", skipping and deleting " +
								   	csjEntries.length + " corresponding CSJ rows");
						   
						   GenWflCsjCollAreaStepJobTable.delByScheduleId(m_ctx,companyId,schId);
					   }
				   }//if
			   }//for
			   
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
   }
   
   /**
    * Attach a timeout event to each of these entries.
    * @param cae array of timedout entries
    */
   private void processTimeoutEntries(GenWflCaeCollAreaEntry [] cae) {
      // Create a hashmap to store the entries so we can fire
      // one event for multiple entries which share the same
      // company, collaboration area, timed out step path and deadline step path.
      HashMap hmCaEntries = new HashMap();
      
      for (int i=0; i < cae.length; i++) {
    	  int entryId = cae[i].getEntryId(); 
    	  int iTimedOutStepAtPathId = cae[i].getStepPathId(); 
    	  int iDeadlineStepAtPathId = cae[i].getDeadlineStepPathId(); 

          int companyId = cae[i].getCmpId();
          int caId = cae[i].getCaId();
          
          // Key is cmpId::caId::timedOutPathId::deadlinePathId, e.g. "3::17::42::-1"; entries with
          // the same four values share one event.
          String key = companyId + KEY_SEPARATOR + caId + KEY_SEPARATOR +
			  iTimedOutStepAtPathId + KEY_SEPARATOR + iDeadlineStepAtPathId;
          
          FastIntArrayList alEntryIds = null;
          if (hmCaEntries.containsKey(key))
        	 alEntryIds = (FastIntArrayList)hmCaEntries.get(key);
          else
        	 alEntryIds = new FastIntArrayList();
          
          alEntryIds.add(entryId);
          hmCaEntries.put(key,alEntryIds);
          
      }

      // Create EndStepEvents
      Iterator i = hmCaEntries.entrySet().iterator();
      while (i.hasNext()) {
    	  try {
	          Map.Entry mapEntry = (Map.Entry) i.next();
	          
	          String key = (String)mapEntry.getKey();
	          FastIntArrayList alEntryIds = (FastIntArrayList)mapEntry.getValue();
	          
		      // StringTokenizer treats "::" as a set of delimiter characters, not a string, so
		      // each ':' splits; the ids must therefore contain no ':' for the four tokens to come
		      // back in order.
		      StringTokenizer st = new StringTokenizer(key,KEY_SEPARATOR);
	          
		      int companyId = Checks.checkCompanyId(st.nextToken());
		      int caId = Checks.checkCatalogId(st.nextToken());
		      int iTimedOutStepAtPathId = Checks.checkStepId(st.nextToken());
		      int iDeadlineStepAtPathId = Checks.checkStepId(st.nextToken());
		      
		      // reallySetEffCmpId is used here while processCompletedJobs uses setEffCmpId.
		      m_ctx.getSecurityContext().reallySetEffCmpId(companyId);
		      
		      ICollaborationArea ca = m_ctx.getWorkflowMgr().getCollaborationAreaById(caId);
		      
		   // We do have entries to process
		      if (alEntryIds != null && alEntryIds.size() != 0) {
		    	  GenWflSptStepPath timedOutStepAtPathDb = GenWflSptStepPathTable.getById(
												m_ctx, companyId, iTimedOutStepAtPathId);
						
		    	  // This should never happen
		    	  if (timedOutStepAtPathDb == null) {
		    		  logger.debug("WorkflowEngine.processTimeoutEntries sees bad iTimedOutStepAtPathId=" +
		               iTimedOutStepAtPathId);
		    		  continue;
		          }
		    		
		    	  IStepAtPath timedOutStepAtPath = new StepAtPath(m_ctx, timedOutStepAtPathDb);
		    		
		    	  // This should never happen
		    	  if (timedOutStepAtPath == null) {
		    		  logger.debug("WorkflowEngine.processTimeoutEntries sees bad timedOutStepAtPathDb=" +
		          	timedOutStepAtPathDb);
		    		  continue;
		          }
	
		    	  IWorkflowStep timedOutStep = timedOutStepAtPath.getStep();
		    	  IWorkflow wfl = ca.getWorkflow();
		    	  int iFixitStepId = wfl.getFixitStep().getId();
		    		
		    	  // A timed-out fixit step is not timed out again, so entries parked there stay
		    	  // until handled.
		    	  if (iFixitStepId == timedOutStep.getId()) {
		    		  // If the timed out step is the fixit step of the workflow,
		    		  // do not generate timeout EndStepEvent.
		    		  continue;
		    	  }

		    	  // No deadline step path when the id is the default value
		    	  IStepAtPath deadlineStepAtPath = null;
		    	  GenWflSptStepPath deadlineStepAtPathDb = null;
		    	  // PATH_ID_DEFAULT_VALUE means no deadline path; the event is then built with a
		    	  // null deadline step path, as it also is when the lookup finds no row.
		    	  if (Checks.PATH_ID_DEFAULT_VALUE != iDeadlineStepAtPathId) {
		    		  deadlineStepAtPathDb = GenWflSptStepPathTable.getById(
							m_ctx,
							companyId,
		                  iDeadlineStepAtPathId);
	
		    	  }  // if (Checks.PATH_ID_DEFAULT_VALUE != iDeadlineStepAtPathId)		    	
		    	  
		    	  deadlineStepAtPath = (null != deadlineStepAtPathDb)
		    			  ? new StepAtPath(m_ctx, deadlineStepAtPathDb) : null;
		    		
		    	  // Convert entry ids to int array
				  int entryIds[] = alEntryIds.toNativeArray();
					
				  IWorkflowEvent	evt = 
					  new EndStepEvent(ca, entryIds,
							  		"", timedOutStepAtPath,
                   			deadlineStepAtPath, null,
                   			WorkflowStepExitValueEnum.TIMEOUT_ENUM.db);
				  
				((EndStepEvent) evt).setDeadlineStepAtPathId(
											iDeadlineStepAtPathId);
	
				logger.debug("WorkflowEngine.processTimeoutEntries, evt=" + evt +
						",iDeadlineStepAtPathId=" + iDeadlineStepAtPathId);							
				m_ctx.getWorkflowMgr().postEvent(evt);
		      } else {
		    	  logger.debug("processTimeoutEntries, got null or empty entrySet for stepPath id=" + 
		                   	iTimedOutStepAtPathId + " for caId=" + caId + ", no EndStepEvent will be generated");
		      }
		      
    	  } catch (AustinException e) {
  			e.printStackTrace();
  		}                
         
         
      }
   }
   
}
