package com.ibm.ccd.concurrency.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.db.String2DProcessor;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenUtlJhbJvmHeartbeat;
import com.ibm.ccd.common.gendb.GenUtlJhbJvmHeartbeatTable;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;

import java.rmi.Naming;
import java.rmi.Remote;
import java.util.Date;

/**
 * Keeps the JVM heartbeat table up to date: it registers, refreshes and removes JVM rows, and
 * clears out JVMs whose heartbeat has gone stale.
 */
public class ResourceRegistrar {
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public static final String DEFAULT_JVM_RUNTIME_ID = "default_javaruntime";

	// this is to keep track of the jvmId that is used to register this jvm. Needed to use at deregistration
	public static String m_jvmId = DEFAULT_JVM_RUNTIME_ID ;


	public static Logger logger = Logger.getLogger(ResourceRegistrar.class.getName());

	// pulse update interval is in seconds
	public static final int pulseUpdateInterval = Integer.parseInt(Configuration.getValue("pulse_update_interval", "60000"))/1000;

	//jvmMonitorInterval is in seconds
	private static final int jvmMonitorInterval = Integer.parseInt(Configuration.getValue("inactive_jvm_monitor_interval", "300000"))/1000;

	/**
	 * Returns true only if at least one registered JVM of this type still answers an RMI lookup.
	 * Rows for JVMs that do not answer are deleted as a side effect, even when a live one is also
	 * found.
	 */
	public static boolean existsJVMType(AustinContext ctx, String jvmType) throws AustinException {
		boolean exists = false;

		GenUtlJhbJvmHeartbeat res[] = GenUtlJhbJvmHeartbeatTable.getByJVMType(ctx, jvmType);
		if (res != null && res.length > 0) {
			for (int i = 0; i <res.length; i++) {
				String jvmId = res[i].getJvmId();
				boolean isActive = isJVMActive(ctx, jvmId);
				if (!isActive) {
					// found an aborted JVM, remove the registration
					logger.error("The JVM is not active. Remove the aborted JVM: jvmId = " + jvmId);
					deregisterJVM(ctx, jvmId);
				} else {
					logger.error("The JVM is still active: jvmId = " + jvmId);
					exists = true;
				}
			}
		}

		return exists;
	}

	/**
	 * A jvmId is expected to be an RMI service name followed by "_" and a suffix. An id with no
	 * underscore makes lastIndexOf return -1, and substring then throws
	 * StringIndexOutOfBoundsException, which the try below does not catch.
	 */
	private static boolean isJVMActive(AustinContext ctx, String jvmId) {
		if (jvmId != null) {
			// get the fully qualified service name
			String fullSvcName = jvmId.substring(0, jvmId.lastIndexOf('_'));

			try {
			   // Any lookup failure, whether the name is not bound or the registry cannot be
			   // reached, counts as inactive.
			   Remote serverRef = Naming.lookup(fullSvcName);
			   if (serverRef == null) {
			   	// not active any more
			   	return false;
			   }
			} catch (Exception e) {
			 // any lookup failure is considered an inactive jvm
				logger.error("The JVM is not active and can not be found by Naming.lookup");
				return false;
			}

			return true;
		} else {
			return false;
	   }
	}

	public static int registerJVM(AustinContext ctx, String jvmId, String jvmType)
	throws AustinException {
		// insert the record
    	GenUtlJhbJvmHeartbeat toRegJVM = new GenUtlJhbJvmHeartbeat(jvmId, new java.util.Date(), jvmType);
		// The returned count is passed back unchecked. If the insert throws, m_jvmId keeps its
		// previous value.
		int retVal = GenUtlJhbJvmHeartbeatTable.insert(ctx, toRegJVM);

		// update the jvmId value that is used for registration. Needed at the time of deregistration
		m_jvmId = jvmId;
		return retVal;
    }

    public static int deregisterJVM(AustinContext ctx, String jvmId)
	throws AustinException {
        return GenUtlJhbJvmHeartbeatTable.delByJVMId(ctx, jvmId);
    }

	public static int updateHeartBeat(AustinContext ctx, String jvmId, String jvmType)
	throws AustinException {
		int retVal = -1;

		GenUtlJhbJvmHeartbeat toUpdHeartBeat = new GenUtlJhbJvmHeartbeat(jvmId, new java.util.Date(), jvmType);
		retVal = GenUtlJhbJvmHeartbeatTable.updByJVMId(ctx, toUpdHeartBeat);

		return retVal;
	}

	/**
	 * Treats a JVM as inactive when its last pulse is older than jvmMonitorInterval seconds before
	 * now, with the default of 300000 ms giving 300 seconds. For each such JVM, its locks are
	 * released and then its row is deleted.
	 */
	public static void performMaintenanceForInactiveJVMs(AustinContext ctx) throws AustinException {
		// get the current date time stamp
		String currentTimeStamp = ctx.getDateContext().formatJava4DBDateTime(new java.util.Date());
		// get the jvm_ids and pulse time stamps for all the jvms with time stamps older than the interval check
		IQuery query = QueryExec.getIdsForInactiveJvmsQ(ctx, currentTimeStamp, jvmMonitorInterval);
		// Each row is expected to hold the jvmId at index 0 and the pulse timestamp at index 1.
		String jvmIds[][] = (String [][]) query.execute(String2DProcessor.inst());

		if (jvmIds.length > 0) {
			// found at least 1 inactive jvm. cleanup for that
			logger.error("Found " + jvmIds.length +" inactive jvms to cleanup");

			for (int i = 0; i < jvmIds.length; i++) {
				// cleanup for each jvm
				String jvmId = jvmIds[i][0];
				String timestamp = jvmIds[i][1];

				logger.error("Cleaning up for jvmId=[" + jvmId + "]," +
						" timestamp=[" + timestamp + "]," +
						" currentTimeStamp=[" + currentTimeStamp + "]," +
						" pulseUpdateInterval=[" + pulseUpdateInterval + "]," +
						" inactiveJvmMonitorInterval=[" + jvmMonitorInterval + "]");

					// release all locks for this jvm and unregister this jvm
					ctx.getLockMgr().releaseLocksForJVM(jvmId);
					// Locks are released before the row is deleted. If the release throws, the row
					// stays and the next maintenance run tries again.
					deregisterJVM(ctx, jvmId);
			}
		}
	}

}
