package com.ibm.ccd.admin.interfaces;

import com.ibm.ccd.common.error.AustinException;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IRemoteSvc extends Remote {

    public static final String copyright =
            "Licensed Material - Property of Example Vendor. All Rights Reserved.";

    /**
     * STOP_SVC and INVALID_THREAD are negative so they cannot clash with a valid thread number.
     */
    public static final int STOP_SVC = -1;
    public static final int INVALID_THREAD = -2;

    /**
     * Fetch the current service's full name.
     *
     * @return the full name, in the form
     *         rmi://&lt;host&gt;:&lt;rmi_port&gt;/&lt;db_userName&gt;/&lt;svc_type&gt;/&lt;svc_name&gt;
     * @throws RemoteException
     */
    public String getSvcFullName() throws RemoteException;

    /**
     * The method returns a status corresponding to the service status.
     *
     * @return a service status string
     */
    public String getSvcStatus() throws RemoteException;

    public String getStatusForCommandLine() throws RemoteException;

    /**
     * Numeric service type, as kept by the service itself.
     */
    public int getSvcType() throws RemoteException;

    /**
     * Stop the service with the given stop mode.
     *
     * @return a status message
     */
    public String stopSvc(int iStopMode) throws RemoteException;

    /**
     * We check in this way if the service is alive.
     *
     * @throws RemoteException
     * @throws AustinException if not alive
     */
    public void heartBeat() throws RemoteException, AustinException;

}
