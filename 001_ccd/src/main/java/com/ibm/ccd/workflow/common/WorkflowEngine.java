/*
 * Runs a standalone service process that polls the workflow-event table for events in NEW status.
 * It claims each event by switching it to PROCESSING inside a transaction, then hands it to a
 * bounded pool of WorkflowProcessorThread workers. main drives startup in a fixed order: refuse to
 * start if another engine is registered, bind for RMI, move leftover PROCESSING events to ERROR,
 * register the JVM and its heartbeat, start the deadline thread, then block in run until
 * stopSystem clears the shared running flag. After the loop exits, shutdownThreads waits for pool
 * threads to drain before the JVM is unregistered and unbound. Static helpers let other code post,
 * or run synchronously, begin-step events for collaboration-area entries.
 */
package com.ibm.ccd.workflow.common;

import EDU.oswego.cs.dl.util.concurrent.PooledExecutor;
import EDU.oswego.cs.dl.util.concurrent.Slot;
import EDU.oswego.cs.dl.util.concurrent.ThreadFactory;

import com.ibm.ccd.admin.common.AbstractJobRunnerRemoteSvc;
import com.ibm.ccd.admin.interfaces.IRemoteWorkFlowEngine;
import com.ibm.ccd.admin.util.RMIUtils;
import com.ibm.ccd.admin.util.SvcUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.AdminSvcTypeEnum;
import com.ibm.ccd.common.enums.gen.ColAreaEventTypeEnum;
import com.ibm.ccd.common.enums.gen.WorkflowEventStatusEnum;
import com.ibm.ccd.common.enums.gen.WorkflowStepTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntArrayList;
import com.ibm.ccd.common.gendb.GenWflCoaCollaborationArea;
import com.ibm.ccd.common.gendb.GenWflCoaCollaborationAreaTable;
import com.ibm.ccd.common.gendb.GenWflWfeWorkflowEvent;
import com.ibm.ccd.common.gendb.GenWflWfeWorkflowEventTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.workflow.common.events.BeginStepEvent;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

/**
 *  This is the workflow event processing service. It polls the database
 *  for new workflow events and processes them.
 */
public class WorkflowEngine extends AbstractJobRunnerRemoteSvc implements IRemoteWorkFlowEngine {
	public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	/**
	 * Milliseconds the main loop sleeps when no NEW event is found, read once at class load from
	 * wfe_db_event_poll_time with a default of 500. A non-numeric setting makes parseLong throw
	 * during class initialization.
	 */
	private static final long m_wfeDbEventPollTime = Long
			.parseLong(Configuration.getValue("wfe_db_event_poll_time", "500"));

	/**
	 * Upper bound on pool worker threads, read from wfe_num_threads with a default of 8. The same
	 * value is reported as the total thread count in getStatusMessage.
	 */
	private static final int m_numThreads = Integer.parseInt(Configuration.getValue("wfe_num_threads", "8"));

	private WorkflowDeadlineThread m_workflowDeadlineThread;

	/**
	 * Stays null until run creates it. Until then the status methods fail on it and report the
	 * caught exception as text.
	 */
	private PooledExecutor m_workflowProcessorThreadPool;

	private static boolean m_totallySynchronous = false;

	/**
	 *  Constructor
	 */
	protected WorkflowEngine() throws Exception {
		// Registers on the current RMI port as the workflow engine service type. The logger goes
		// into the inherited static m_logger, which main and the static helpers also use.
		super(SvcUtils.getCurrentRmiPort(), AdminSvcTypeEnum.WORKFLOWENGINE_ENUM);
		m_logger = Logger.getLogger(WorkflowEngine.class.getName());
	}

	public static void main(String[] args) {
		WorkflowEngine svc = null;
		try {

			RMIUtils.setSvcTypeAndName(AdminSvcTypeEnum.WORKFLOWENGINE_ENUM);
			FuzaoThread.registerThreadWithPool("wfl_root", "system", true);
			svc = new WorkflowEngine();
			// Only one engine may run against a repository. If a JVM registration already exists,
			// the process exits with status 0 before binding or touching any event.
			if (svc.validateExistsJVMRegistration()) {
				m_logger.error("There is already one workflow engine running against the repository.");
				System.out.println("exiting");
				System.exit(0);
			}
			RMIUtils.bindLocalSvc(null, svc);
			// Reset all events in PROCESSING to ERROR.
			svc.updateWorkflowEventStatus(WorkflowEventStatusEnum.PROCESSING_ENUM, WorkflowEventStatusEnum.ERROR_ENUM);

			// Events left in PROCESSING by an earlier process have no worker in this JVM. They
			// have just been moved to ERROR before this JVM registers and the deadline thread
			// starts.
			svc.registerJVM();
			svc.scheduleHeartBeat();
			svc.scheduleInactiveJVMMaintenance();
			svc.startWorkflowDeadlineThread();

			// run blocks until stopSystem clears the running flag and the pool has drained. Only
			// then are the JVM registration and the RMI binding removed.
			svc.run(args);
			svc.stop();
			svc.unregisterJVM();
			System.out.println("Unbinding");
			RMIUtils.unbindSvc(svc);
			System.out.println(svc.getClass().getName() + " is now exiting safely");
			System.exit(0);
		} catch (Exception e) {
			// Any exception from startup or the run loop is logged and exits with status 0, the
			// same code as a normal shutdown. In that case unregisterJVM and the RMI unbind are
			// not reached.
			m_logger.error("ERROR: Workflow engine is aborted with exception", e);
			System.out.println(e);
			e.printStackTrace();
			System.out.println("exiting");
			System.exit(0);
		}
	}

	/**
	 *  This method resets the status of wfe_workflowevent db rows and logs 
	 *  a list of wfe_workflowevent records whoose status has been changed to ERROR. 
	 */
	private void updateWorkflowEventStatus(WorkflowEventStatusEnum oldStatus, WorkflowEventStatusEnum newStatus) {
		// Find all of the workflow events with status = oldStatus
		GenWflWfeWorkflowEvent[] res = GenWflWfeWorkflowEventTable.getByStatus(m_ctx, oldStatus.db);

		// When no row has oldStatus, nothing is logged and nothing is committed. Otherwise each
		// row is updated one at a time, and all updates are committed together after the loop.
		if ((res != null) && (res.length > 0)) {

			m_logger
					.info("FOLLOWING EVENTS HAVE BEEN CHANGED FROM PROCESSING TO ERROR STATUS ON WORKFLOWENGINE STARTUP\n");
			m_logger
					.info("============================================================================================\n");

			for (int i = 0; i < res.length; i++) {
				GenWflWfeWorkflowEvent evt = res[i];

				evt.setEventStatus(newStatus.db);
				GenWflWfeWorkflowEventTable.updateEventStatus(m_ctx, evt);

				StringBuffer buf = new StringBuffer();
				buf.append("\tEvent Id = " + evt.getId());
				buf.append(", Event type = " + evt.getEventType());
				buf.append(", Start time = " + evt.getStartTime());
				buf.append(", Source StepAtPath Id = " + evt.getSourceStepAtPathId());

				// The collaboration area is looked up only for the log line. If it is not found,
				// the raw area id is printed in place of the name.
				GenWflCoaCollaborationArea coa = GenWflCoaCollaborationAreaTable.getById(m_ctx, evt.getCmpId(), evt
						.getCollaborationAreaId());

				buf.append(", Col Area = " + (coa != null ? coa.getName() : "" + evt.getCollaborationAreaId()));

				buf.append(", Error Msg = " + evt.getErrorMessage());

				m_logger.info(buf.toString() + "\n");
			}
			m_logger
					.info("============================================================================================\n");

			commitAndResetTransaction();
		}
	}

	/**
	 *  This method is called to start the service. It runs until a controlled 
	 *  shutdown is initiated.
	 */
	private void run(String[] args) {
		// The Slot channel holds one task at a time and waitWhenBlocked makes execute wait. So up
		// to m_numThreads events run at once, one more can sit in the slot, and the polling loop
		// stops claiming rows from the database while workers are saturated.
		Slot slotChannel = new Slot();
		m_logger.debug("WorkflowEngine.run creating PooledExecutor");
		m_workflowProcessorThreadPool = new PooledExecutor(slotChannel, m_numThreads);
		// Every pool thread is created as a WorkflowProcessorThread around the executor's worker
		// runnable.
		ThreadFactory threadFactory = new ThreadFactory() {
			public Thread newThread(Runnable command) {
				if (m_logger.isDebugEnabled()) {
					m_logger.debug("WorkflowEngine.newThread");
				}

				return new WorkflowProcessorThread(command);
			}
		};

		m_workflowProcessorThreadPool.setThreadFactory(threadFactory);
		// The caller waits when all pool threads are busy.
		m_workflowProcessorThreadPool.waitWhenBlocked();

		// Main loop polling the database for new events to insert into the slot
		while (m_workflowEventProcessorServiceRunning) {
			// Claiming marks the row PROCESSING before a worker sees it, so the same row is not
			// returned by the NEW query on the next iteration.
			GenWflWfeWorkflowEvent genWorkflowEventDb = getNextWorkflowEventAndMarkEventHandled(m_ctx);
			if (genWorkflowEventDb != null) {
				Runnable workflowRunnable = new WorkflowRunnable(genWorkflowEventDb);
				try {
					if (m_logger.isDebugEnabled()) {
						m_logger.debug("Putting event in slot.");
					}
					m_workflowProcessorThreadPool.execute(workflowRunnable);
					if (m_logger.isDebugEnabled()) {
						m_logger.debug("Done putting event in slot.");
					}
				} catch (InterruptedException e) {
					// The event is already marked PROCESSING and is not resubmitted here, so it
					// stays in that status until a later startup moves it to ERROR.
					m_logger.error("Could not put message in slot", e);
				}
			} else {
				try {
					// The loop sleeps only when no NEW event was found, so a backlog is drained
					// back to back without the poll delay between events.
					Thread.sleep(m_wfeDbEventPollTime);
				} catch (InterruptedException e) {
					m_logger.error("Interrupted while sleeping before polling the DB again", e);
				}
			}
		}

		// Reached once the running flag is false. The flag is checked only at the top of each
		// iteration, so an event claimed in the current pass is still submitted first.
		shutdownThreads();
	}

	/**
	 *  Fetches the next new workflow event and marks it as processing.
	 *  Returns null if there is no event or the update failed.
	 *  @param ctx - context associated with the calling thread.
	 */
	public static GenWflWfeWorkflowEvent getNextWorkflowEventAndMarkEventHandled(AustinContext ctx) {

		IDBContext dbContext = ctx.getDBContext();
		GenWflWfeWorkflowEvent genWorkflowEvent = null;
		int eventId = -1;

		try {
			// The query receives NEW status for both of its parameters and must yield at most one
			// row. Zero rows returns null without opening a transaction. More than one row is
			// thrown, rolled back by the outer catch and also returns null.
			IQuery query = QueryExec.getNextWorkflowEventQ(ctx, WorkflowEventStatusEnum.NEW_ENUM.db,
					WorkflowEventStatusEnum.NEW_ENUM.db);

			GenWflWfeWorkflowEvent[] genWorkflowEvents = (GenWflWfeWorkflowEvent[]) query
					.execute(GenWflWfeWorkflowEventTable.inst());

			int eventCnt = genWorkflowEvents.length;
			if (eventCnt == 1) {
				dbContext.useTransaction();

				AustinContext evtCtx = null;

				try {
					genWorkflowEvent = genWorkflowEvents[0];
					eventId = genWorkflowEvent.getId();

					evtCtx = new AustinContext();

					int companyId = genWorkflowEvent.getCmpId();
					int userId = genWorkflowEvent.getUserId();

					evtCtx.getSecurityContext().setEffCmpId(companyId);
					evtCtx.getSecurityContext().setUserId(userId);

					if (Checks.isUserIdValid(userId)) {
						evtCtx.getSecurityContext().getUserData(userId, companyId);
					}

					// The status change and commit go through the caller's ctx. Any failure in
					// this block, including building the per-event context or loading user data,
					// rolls back and returns null, so the caller treats it as no event.
					genWorkflowEvent.setEventStatus(WorkflowEventStatusEnum.PROCESSING_ENUM.db);
					GenWflWfeWorkflowEventTable.updateEventStatus(ctx, genWorkflowEvent);

					dbContext.commit();
				} catch (Exception e) {
					m_logger.error("Failed to update event: " + genWorkflowEvent.getId(), e);
					dbContext.rollback();
					genWorkflowEvent = null;
				} finally {
					if (evtCtx != null) {
						evtCtx.cleanUp();
					}
				}

				if (genWorkflowEvent != null && m_logger.isDebugEnabled()) {
					m_logger.debug("getNextWorkflowEventAndMarkEventHandled, found event: "
							+ genWorkflowEvent.getId());
					m_logger.debug("Workflow event status updated to to PROCESSING [workflow event id: "
							+ genWorkflowEvent.getId() + " ]");
				}
			} else if (eventCnt > 1) {
				throw new AustinException("INTERNAL ERROR: got [" + eventCnt
						+ "] rows when executing getWorkflowEventEntryQ query. Expected at most one row.");
			}
		} catch (Exception e) {
			// Covers query failures and the multi-row case. A rollback on a context with no open
			// transaction is still attempted here.
			dbContext.rollback();
			m_logger.error("Error in getting next workflow event", e);
		}
		return genWorkflowEvent;
	}

	/**
	 *  Called to tell if an event is an approve leave step event.
	 */
	public static boolean isLeaveStepAndApproval(IWorkflowEvent wfe) {
		// Returns true only for an ENDSTEP event whose source step is an AND_APPROVAL step. For
		// example, ENDSTEP on AND_APPROVAL gives true, ENDSTEP on any other step type gives false,
		// and an event with no source step returns false before the step is read.
		ColAreaEventTypeEnum eventType = wfe.getEventType();
		IStepAtPath step = wfe.getSourceStepAtPath();
		if (step == null) {
			return false;
		}
		IWorkflowStep wfStep = step.getStep();
		WorkflowStepTypeEnum stepType = wfStep.getStepType();

		return eventType == ColAreaEventTypeEnum.ENDSTEP_ENUM
				&& stepType == WorkflowStepTypeEnum.AND_APPROVAL_ENUM;
	}

	/**
	 *  This method is called every time that the workflow engine is initialized.  
	 */
	protected void startWorkflowDeadlineThread() {
		m_logger.info("Starting the Workflow Deadline Thread now.....");
		// The deadline thread runs at maximum priority. shutdownThreads stops it through
		// pleaseStop, while _kill interrupts it.
		m_workflowDeadlineThread = new WorkflowDeadlineThread();
		m_workflowDeadlineThread.setPriority(Thread.MAX_PRIORITY);
		m_workflowDeadlineThread.start();
		m_logger.info(".. DONE");
	}

	/**
	 * Returns the configured maximum, not the number of worker threads that currently exist.
	 */
	public int getNumThreads() {
		return m_numThreads;
	}

	/**
	 *  Called by CLI to get the status of this running service.
	 */
	public String getStatusForCommandLine() {
		StringBuffer ret = new StringBuffer();
		try {

			// Find out if the service is running
			ret
					.append("Workflow-Engine is picking up new Events (True/False) : "
							+ m_workflowEventProcessorServiceRunning);
			// The reported count is the executor's current pool size, meaning the worker threads
			// that exist at this moment.
			ret.append("\n No of busy workflow engine threads :" + m_workflowProcessorThreadPool.getPoolSize());
		} catch (Exception e) {
			ret.append("Error retrieving status " + e);

		}

		return ret.toString();
	}

	/**
	 *  Called by AdminGUI to get the status of this running service.
	 */
	public String getStatusMessage() {
		// Builds an HTML fragment of nested lists from localized messages: thread counts, whether
		// polling is on, the poll interval and deadline-thread state. AustinContext.getStatus() is
		// appended even when an exception cut the fragment short.
		StringBuffer ret = new StringBuffer();
		try {

			ret.append("<ul>\n");

			ret.append(m_ctx.getMessage(ResourceList.WORKFLOW_INFO_NUMBER_OF_THREADS).toString());

			ret.append("<ul>");
			ret.append(m_ctx.getMessage(ResourceList.WORKFLOW_INFO_TOTAL_THREADS,
					new Object[] { Integer.toString(getNumThreads()) }).toString());

			ret.append(m_ctx.getMessage(ResourceList.WORKFLOW_INFO_BUSY_THREADS,
					new Object[] { Integer.toString(m_workflowProcessorThreadPool.getPoolSize()) }).toString());
			ret.append("</ul>");

			ret.append("</li><br>");

			ret.append(m_ctx.getMessage(ResourceList.WORKFLOW_INFO_WORKFLOW_ENGINE).toString());

			ret.append("<ul>\n");

			ret.append(m_ctx.getMessage(ResourceList.WORKFLOW_INFO_RUNNING_PROCESSOR_SERVICE,
					new Object[] { Boolean.valueOf(m_workflowEventProcessorServiceRunning).toString() }).toString());

			ret.append(m_ctx.getMessage(ResourceList.WORKFLOW_INFO_DB_POLL_TIME,
					new Object[] { Long.toString(m_wfeDbEventPollTime) }).toString());

			ret.append("</ul>\n");

			ret.append("</li><br>\n");

			ret.append(m_ctx.getMessage(ResourceList.WORKFLOW_INFO_WORKFLOW_DEADLINE_THREAD).toString());

			ret.append("<ul>\n");

			// The deadline thread is null until main calls startWorkflowDeadlineThread, and a
			// not-alive message is shown in that case.
			if (null != m_workflowDeadlineThread) {
				ret.append(m_ctx.getMessage(ResourceList.WORKFLOW_INFO_ALIVE_THREAD,
						new Object[] { Boolean.valueOf(m_workflowDeadlineThread.isAlive()).toString() }).toString());

				ret.append(m_ctx.getMessage(ResourceList.WORKFLOW_INFO_RUNNING_THREAD,
						new Object[] { Boolean.valueOf(m_workflowDeadlineThread.isRunning()).toString() }).toString());
			} else {
				ret.append(m_ctx.getMessage(ResourceList.WORKFLOW_INFO_NOT_ALIVE).toString());
			}

			ret.append("</ul>\n");

			ret.append("</li><br>\n");

			ret.append("</ul>\n");

		} catch (Exception e) {
			e.printStackTrace();
			ret.append("<pre>Error retrieving status " + e + "</pre>");

		}

		return ret.toString() + AustinContext.getStatus();
	}

	/**
	 *  Stops the main loop from picking up new events.
	 */
	public void stopSystem() {
		// Only clears the flag. run sees it after its current poll sleep or blocked execute
		// returns, then calls shutdownThreads itself.
		m_workflowEventProcessorServiceRunning = false;
	}

	public String _kill(int num) {
		// Interrupts the deadline thread and every pool worker and returns at once. Unlike
		// stopSystem, it leaves the polling flag unchanged.
		m_workflowDeadlineThread.interrupt();

		m_workflowProcessorThreadPool.interruptAll();

		return "Workflow Engine stopped.";
	}

	protected final void shutdownThreads() {
		// Shutdown deadline thread
		m_workflowDeadlineThread.pleaseStop();

		// Need to stay in this loop till Thread Queue is drained.
		System.out.println("Thread poolsize before loop:" + m_workflowProcessorThreadPool.getPoolSize());
		// Waits, checking every WorkflowDeadlineThread.wePollTime milliseconds, until no worker
		// thread remains in the pool, before the executor is shut down.
		while (m_workflowProcessorThreadPool.getPoolSize() > 0) {
			try {
				Thread.sleep(WorkflowDeadlineThread.wePollTime);
			} catch (InterruptedException ie) {
				System.out.println("Sleep Thread interrupted");
			}
			System.out.println("Thread poolsize in loop:" + m_workflowProcessorThreadPool.getPoolSize());
		}
		System.out.println("Thread poolsize just before shutdown:" + m_workflowProcessorThreadPool.getPoolSize());

		System.out.println("Thread poolsize before loop:" + m_workflowProcessorThreadPool.getPoolSize());
		while (m_workflowProcessorThreadPool.getPoolSize() > 0) {
			try {
				Thread.sleep(WorkflowDeadlineThread.wePollTime);
			} catch (InterruptedException ie) {
				System.out.println("Sleep Thread interrupted");
			}
			System.out.println("Thread poolsize in loop:" + m_workflowProcessorThreadPool.getPoolSize());
		}
		System.out.println("Thread poolsize just before shutdown:" + m_workflowProcessorThreadPool.getPoolSize());

		m_workflowProcessorThreadPool.shutdownAfterProcessingCurrentlyQueuedTasks();
		System.out.println("WorkflowEngine: Shutting down when events finish processing");

		m_workflowProcessorThreadPool.shutdownAfterProcessingCurrentlyQueuedTasks();
		System.out.println("WorkflowEngine: Shutting down when events finish processing");

		m_workflowProcessorThreadPool.shutdownAfterProcessingCurrentlyQueuedTasks();
		System.out.println("WorkflowEngine: Shutting down when events finish processing");

	}

	/**
	 *  Create an asynchronous or synschronous event on moving each of a set of cas entries to
	 *  the initial step of the collaboration area's workflow.
	 */
	public static void postEventOnMoveEntriesToStep(ICollaborationArea ca, FastIntArrayList caEntries,
			boolean synchronously, String sStepPath) throws AustinException {
		// Resolves the workflow's default initial step by text path through the area's own
		// context, then delegates to the step-at-path overload.
		IStepAtPath stepAtPath = StepAtPath.getByTextPath(ca.getContext(), ca.getWorkflow().getId(),
				Workflow.DEFAULT_INITIAL_STEP_NAME);
		postEventOnMoveEntriesToStep(ca, caEntries, stepAtPath, synchronously);
	}

	/**
	 *  Create an asynchronous or synschronous event on moving each of a set of cas entries to
	 *  the initial step of the collaboration area's workflow.
	 */
	public static void postEventOnMoveEntriesToStep(AustinContext ctx, ICollaborationArea ca,
			FastIntArrayList caEntries, boolean synchronously) throws AustinException {
		IStepAtPath stepAtPath = StepAtPath.getByTextPath(ca.getContext(), ca.getWorkflow().getId(),
				Workflow.DEFAULT_INITIAL_STEP_NAME);
		postEventOnMoveEntriesToStep(ca, caEntries, stepAtPath, synchronously);
	}

	/**
	 *  Create an asynchronous or synschronous event on moving each of a set of cas entries to a
	 *  step at path.
	 */
	public static void postEventOnMoveEntriesToStep(ICollaborationArea ca, FastIntArrayList caEntries,
			IStepAtPath stepAtPath, boolean synchronously) throws AustinException {

		// An empty entry list creates and posts nothing. Otherwise one BeginStepEvent carries
		// every entry id; for example, entries {4, 9} yield a single event with ids [4, 9].
		if (caEntries.size() > 0) {
			int[] entryIds = caEntries.toNativeArray();
			BeginStepEvent evt = new BeginStepEvent(ca, entryIds, "", null, stepAtPath, null);

			AustinContext context = ca.getContext();

			// In synchronous mode the event is processed in the caller's thread with the area's
			// context. Otherwise it is handed to the context's workflow manager through postEvent.
			if (synchronously) {
				evt.processSynchronously(context);
			} else {
				context.getWorkflowMgr().postEvent(evt);
			}
		}
	}

	public static void setTotallySynchronous(boolean m_totallySynchronous) {
		WorkflowEngine.m_totallySynchronous = m_totallySynchronous;
	}

}
