/*
 * Starts this process as the remote admin service for a WebLogic application server and later
 * shuts that server down on request. The constructor binds the service into RMI, registers the JVM
 * and schedules the heartbeat and inactive-JVM maintenance tasks; main only sets the service type
 * and name and builds one instance. A remote stopSvc call returns a message at once and hands this
 * object to a TimerThread. callBack then stops the service, drops the JVM registration, unbinds
 * from RMI and sends a SHUTDOWN command through weblogic.Admin.
 */
package com.ibm.ccd.common.appsvr.current.admin;

import com.ibm.ccd.admin.common.AbstractJobRunnerRemoteSvc;
import com.ibm.ccd.admin.interfaces.IRemoteAppSvr;
import com.ibm.ccd.admin.interfaces.IRemoteSvc;
import com.ibm.ccd.admin.util.RMIUtils;
import com.ibm.ccd.admin.util.SvcUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.AdminSvcTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Debug;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.common.util.TimerThread;
import com.ibm.ccd.common.util.interfaces.ICallBack;

import java.rmi.RemoteException;

import weblogic.Admin;

/**
 * Remote admin service for the WebLogic application server.
 */
public class RemoteWeblogic extends AbstractJobRunnerRemoteSvc implements IRemoteAppSvr, IRemoteSvc, ICallBack {
  
  public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/main/src/java/com/ibm/ccd/common/appsvr/weblogic700/admin/RemoteWeblogic.java#3 $";
  private static final String cvsTagName = "$Name:  $";
  
  public RemoteWeblogic() throws Exception {
    // The port and service type go to the superclass outside the try below, so a failure there
    // escapes to main instead of reaching this constructor's exit path.
    super(SvcUtils.getCurrentRmiPort(), AdminSvcTypeEnum.APPSVR_ENUM);
    // Get the logger for this class
    m_logger = Logger.getLogger(RemoteWeblogic.class.getName());
    
    try {
      String sThreadName = Thread.currentThread().getName();
      // The current thread is registered with FuzaoThread's pool under "system" only while startup
      // runs; it is unregistered at the end of the try, which is reached only when every earlier
      // step succeeded.
      FuzaoThread.registerThreadWithPool(sThreadName, "system", false);

      // Validation runs before the RMI bind, the JVM registration and the scheduled tasks, so if
      // it throws, none of them happen and the process exits.
      validateExistsJVMRegistration();
      
      RMIUtils.bindLocalSvc( m_ctx, this );
      
      // register JVM
      registerJVM();
      
      // start heart beat
      scheduleHeartBeat();
      scheduleInactiveJVMMaintenance();
      FuzaoThread.unregisterThread( sThreadName );
    } catch (Exception e){
      System.out.println(e);
      e.printStackTrace();
      System.out.println("exiting");
      // Any startup failure prints the exception and ends the process with status 0.
      System.exit(0);
    }
  }
  
  /**
   * unbind
   */
  public void unbind(){
    System.out.println("unbinding");
    RMIUtils.unbindSvc( this );
  }
  
  /**
   * stopSvc
   */
  public String stopSvc(int stopCode) throws RemoteException{
    // start timer thread
    new TimerThread( this, "weblogic_timer", 5000).start();

    // The TimerThread gets this object as its ICallBack and 5000, and the localized message is
    // returned straight away, so the remote caller gets its reply while callBack does the shutdown
    // on another thread.
    return m_ctx.getMessage( ResourceList.GENERAL_INFO_WEBLOGIC_WILL_STOP ).toString();
  }

  public String getStatusForCommandLine() throws RemoteException{
    return getSvcStatus();
  }

  /**
   * callBack
   */
  public void callBack(){
    // If stop, unregisterJVM or unbind throws, the outer catch prints the exception and the
    // WebLogic SHUTDOWN command below is never sent.
    try {
      // shut down this service
      stop();
      
      // unregister j2ee server
      unregisterJVM();
      
      unbind();
      
      System.out.println("stopping weblogic");
      
      try {
        String[] args = {
            "-url", RMIUtils.getHostAndPort(),  
            "SHUTDOWN",  
            "-username", "system",
            "-password", System.getProperty("wpc_wl_pw")
        };        
        // keep the password out of the debug output
        String[] loggedArgs = args.clone();
        // The password is the last element of args, so masking the final entry of the clone hides
        // it; args must keep the password last for this to hold.
        loggedArgs[loggedArgs.length - 1] = "****";
        Debug.print("args ["+Debug.toStr(loggedArgs)+"]");
        // Sends SHUTDOWN to this host and port as "system", with the password taken from the
        // wpc_wl_pw system property; any exception while building args or running the command ends
        // the process with status 0.
        Admin.main(args);      
      } catch (Exception e){
        System.exit(0);
      }
    } catch (Exception e){
      System.out.println(e);
      e.printStackTrace();
    }
  }

  

  // This main just instantiates an instance of itself.
  public static void main(String[] args){
    String svcName="";
    try {
      RMIUtils.setSvcTypeAndName(AdminSvcTypeEnum.APPSVR_ENUM);
      RemoteWeblogic svc = new RemoteWeblogic();
      svcName = svc.getSvcFullName();
    } catch (Exception e){
      // svcName is still empty here when construction failed, because it is assigned only after
      // the constructor returns.
      System.out.println("could not bind service to '"+svcName+"'");
      System.out.println(e);
      e.printStackTrace();
      System.out.println("exiting");
      System.exit(0);
    }
  } // main
  
  public String getStatusMessage() {
    return AustinContext.getStatus();
  }
  
  /**
   * stop the system
   */
  public void stopSystem() {
    throw new AustinException( "not implemented" );
  }

  /**
   *  kill svc
   */
  public String _kill(int num) {
    throw new AustinException( "not implemented" );
  }
  
}
