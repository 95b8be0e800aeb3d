/*
 * Marker RMI remote interface with no methods; its only other member links it to the queue manager
 * service type.
 */
package com.ibm.ccd.admin.interfaces;

import com.ibm.ccd.common.enums.gen.AdminSvcTypeEnum;

import java.rmi.Remote;

public interface IRemoteQueueManager extends Remote {

	public static final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";

	public static final AdminSvcTypeEnum SVC_ENUM = AdminSvcTypeEnum.QUEUEMANAGER_ENUM;

}
