/*
 * RMI remote interface for the admin service: callers abort or start a service by its full name,
 * start also passing a command line, and each call returns a RemoteValue.
 */
package com.ibm.ccd.admin.interfaces;

import com.ibm.ccd.admin.util.RemoteValue;
import com.ibm.ccd.common.enums.gen.AdminSvcTypeEnum;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IRemoteAdmin extends Remote {

	public static final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";

	/**
	 * Ties this interface to the admin entry of the service type enumeration.
	 */
	public static final AdminSvcTypeEnum SVC_ENUM = AdminSvcTypeEnum.ADMIN_ENUM;

	public RemoteValue abortSvc(final String sSvcFullName) throws RemoteException;

	public RemoteValue startSvc(String sSvcFullName, String sCmdLine) throws RemoteException;

}
