/*
 * Empty RMI remote interface that adds no remote methods.
 */
package com.ibm.ccd.admin.interfaces;

import java.rmi.Remote;

public interface IRemoteWorkFlowEngine extends Remote {
	public static final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";
}
