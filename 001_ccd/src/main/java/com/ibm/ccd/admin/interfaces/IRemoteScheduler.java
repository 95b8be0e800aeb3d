/*
 * RMI remote interface for querying a scheduler: one call returns an array of RunningInfo, the
 * other extended info for a single job id.
 */
package com.ibm.ccd.admin.interfaces;

import com.ibm.ccd.scheduler.common.RunningInfo;
import com.ibm.ccd.scheduler.common.RunningInfoPlus;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IRemoteScheduler extends Remote {

    public static final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";

    public RunningInfo[] getRunningInfo() throws RemoteException;

    public RunningInfoPlus getRunningInfoPlusByJobId(int iJobId)
            throws RemoteException;

}
