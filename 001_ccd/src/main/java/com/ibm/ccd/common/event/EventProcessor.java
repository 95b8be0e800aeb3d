package com.ibm.ccd.common.event;

import com.ibm.ccd.admin.common.AbstractJobRunnerRemoteSvc;
import com.ibm.ccd.admin.interfaces.IRemoteEvtProc;
import com.ibm.ccd.admin.util.RMIUtils;
import com.ibm.ccd.admin.util.SvcUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.AdminSvcTypeEnum;
import com.ibm.ccd.common.enums.gen.AlertEnum;
import com.ibm.ccd.common.event.common.GenericAlertHandler;
import com.ibm.ccd.common.event.common.GenericAuditor;
import com.ibm.ccd.common.event.interfaces.IAlertHandler;
import com.ibm.ccd.common.event.interfaces.IAuditor;
import com.ibm.ccd.common.event.queue.DeQueue;
import com.ibm.ccd.common.gendb.GenEvtAldAlertDescription;
import com.ibm.ccd.common.gendb.GenEvtAldAlertDescriptionTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.perf.common.AustinTimer;

import java.rmi.RemoteException;

public class EventProcessor extends AbstractJobRunnerRemoteSvc implements IRemoteEvtProc {
    /** 
     * Copyright notice declaration
     */
    public static final String copyright = "Licensed Material - Property of ExampleSoft , 5724-I68. " +
    "\u00a9 Copyright ExampleSoft Inc. 2000, 2007 - " +
    "All Rights Reserved. US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by GSA ADP Schedule Contract " +
    "with ExampleSoft Inc.";

    // property specifying how often this event processor wakes up
    private static final int m_epPollTime = Integer.parseInt(Configuration.getValue("evp_poll_time","5000"));
    
    //flag representing whether the event processor should continue running
    private boolean m_running = true;    

    // logger
    protected static Logger m_logger = Logger.getLogger(EventProcessor.class.getName()); 
    
        
    protected EventProcessor() throws Exception {
    	super(SvcUtils.getCurrentRmiPort(), AdminSvcTypeEnum.EVENTPROCESSOR_ENUM);
    }

    public static void main(String[] args) throws Exception {
        RMIUtils.setSvcTypeAndName(AdminSvcTypeEnum.EVENTPROCESSOR_ENUM);
        FuzaoThread.registerThreadWithPool("evt_root","system",true);
        try {
            EventProcessor svc = new EventProcessor();
            System.out.println("Network Listener started! \n");            

		    // The JVM registration is checked before the service is bound and registered.
		    svc.validateExistsJVMRegistration();
            
            RMIUtils.bindLocalSvc(null, svc);
            svc.registerJVM();
            svc.scheduleHeartBeat();

            // run() blocks until stopSystem clears m_running. Only then do the stop, unregister
            // and unbind steps run.
            svc.run();
            
            svc.stop();
            svc.unregisterJVM();

            System.out.println("Unbinding");
            RMIUtils.unbindSvc(svc);                
        
		    System.out.println("Event Processor is now exiting safely");        
        
            System.exit(0);
            
        } catch (Exception e) {
            System.out.println(e);
            e.printStackTrace();
            System.out.println("exiting");
            // A failure during startup or shutdown still exits with status 0.
            System.exit(0);
        }

    }
    
    /*
     * This is the main loop. Continuously checks for and processes events from queue
     */

    private void run() {
        AustinTimer at = new AustinTimer();

        while (m_running) {
            int eid = -1;
            // Each loop pass opens its own transaction. The catch block rolls back whichever
            // transaction is open when an exception occurs.
            m_ctx.getDBContext().useTransaction();
            try {              
                // getting the oldest event from queue (by id)
                Event evt = null;

                evt = DeQueue.getTop(m_ctx);

                if (evt == null) {
                    // wait if event queue is empty
                    Thread.sleep(m_epPollTime);
                    continue;
                } 
//              remove the event from queue
                DeQueue.deleteById(m_ctx,evt);

                m_ctx.getDBContext().commit();
                at.start();
                // Auditing and alerting run in separate transactions. A failing alert leaves the
                // audit already committed.
                m_ctx.getDBContext().useTransaction();
                // Set here so the error log names the event. It stays -1 if the failure came
                // before the event was read.
                eid = evt.id;
                // perform the auditing
                performAudit(m_ctx,evt);
                m_ctx.getDBContext().commit();
                
                // do not perform alerts if not needed
                if (EventXML.eventAlertable[eid]) {
                    // process the event for alerts
                    m_ctx.getDBContext().useTransaction();
                    processEvent(m_ctx,evt);
                    m_ctx.getDBContext().commit();
                }
                
            } catch (Exception e) {
                e.printStackTrace();
                m_ctx.getDBContext().rollback();
                System.out.println("ERROR " + e);
                m_logger.debug("Could not complete auditing of event " + eid + ".",e);
            }
        }
        
    }

    public String getStatusMessage() {
        String ret;
        if (m_running) {
            ret = m_ctx.getMessage(ResourceList.EVENTS_INFO_RUNNING, null);
        } else {
            ret = m_ctx.getMessage(ResourceList.EVENTS_INFO_STOPPING, null);
        }
        return ret + "\n" + AustinContext.getStatus();
    }

    public String getStatusForCommandLine() throws RemoteException {
        return getSvcStatus();
    }

    public void stopSystem() {
        // Takes effect only when the loop next checks m_running. An event already in progress
        // finishes first, and a sleeping loop wakes after up to one poll interval.
        m_running = false;
    }
    
    public String _kill(int n) {
        return m_ctx.getMessage(ResourceList.EVENTS_INFO_NOTHING_TO_KILL, null);
    }

    
    /////////////////////
    // private methods //
    /////////////////////
    
    /*
     * check all enabled alert descriptions for the type of the given event, and fire
     * the handler for each description
     * @param ctx AustinContext to pass around
     * @param givenEvt event object extracted from queue
     * @throws Exception
     */
    private static void processEvent(AustinContext ctx,Event givenEvt) throws Exception {
        int eid = givenEvt.id;
        int companyId = -1;
        // The "cmpid" parameter must be present and numeric, or parseInt throws. The whole alert
        // step is then rolled back. A value of -1 falls back to the event's own cmpId.
        if (companyId == Integer.parseInt(givenEvt.getParamValue("cmpid"))) {
            companyId = givenEvt.cmpId;
        } else {
            companyId = Integer.parseInt(givenEvt.getParamValue("cmpid"));
        }
        
                
        GenEvtAldAlertDescription [] alertDesc = GenEvtAldAlertDescriptionTable.getByEventType(ctx,companyId,AlertEnum.ENABLED_ENUM.db,EventXML.eventName[eid]);
        // the handlers work on a copy of the given event
        Event evt = givenEvt.sixthDay();

        for (int i=0; i<alertDesc.length; i++) {
            // handler for this event type
            IAlertHandler alertHandler;
            
            // An empty handler name selects the generic handler. Any other name is a class in
            // com.ibm.ccd.common.event.common, which needs a public no-argument constructor.
            if (EventXML.eventHandler[eid].equals("")) {
                alertHandler = new GenericAlertHandler();
            } else {
                // A new handler instance is built for each alert description, not once per event.
                Class c = Class.forName("com.ibm.ccd.common.event.common."+EventXML.eventHandler[eid]);
                alertHandler = (IAlertHandler) c.newInstance();
            }
            alertHandler.handleAlert(ctx,alertDesc[i],evt);
        }
    }

    /*
     * audit the given event with the auditor configured for its type,
     * or the generic auditor if none is configured
     * @param ctx AustinContext to pass around
     * @param evt event object extracted from queue
     * @throws Exception
     */

    private static void performAudit(AustinContext ctx, Event evt) throws Exception {
        int eid = evt.id;
        
        // An empty auditor name selects GenericAuditor. Otherwise the class is loaded by name from
        // com.ibm.ccd.common.event.common.
        if (EventXML.eventAuditor[eid].equals("")) {
            IAuditor auditor = new GenericAuditor();
            auditor.audit(ctx, evt);
        } else {
            Class c = Class.forName("com.ibm.ccd.common.event.common." + EventXML.eventAuditor[eid]);
            IAuditor auditor = (IAuditor) c.newInstance();
            auditor.audit(ctx, evt);                
        }    
    }

	public String stopSvc(int i) throws RemoteException {
		// -1 means stop the whole service. Any other number is passed to _kill, which only returns
		// a message here.
		if (-1 == i) {
			stopSystem();
			return "event processor stopped";
		} else {
			return _kill(i);
		}
	}
}
