package com.ibm.ccd.admin.util;

import com.ibm.ccd.admin.interfaces.IRemoteSvc;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.AdminCheckEnum;
import com.ibm.ccd.common.enums.gen.AdminSvcTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.LoginLogoutListener;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.common.util.XMLUtils;

import java.io.ByteArrayInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class RMIUtils {

	public static final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";

	/**
	 * Read once when the class loads, so configuration changes need a restart to show up here.
	 */
	private static final String USER_NAME = Configuration.getValue("db_userName");

	private static final String RMI_PORT = Configuration.getValue("rmi_port");

	private static final String APPSVR_PORT = Configuration.getValue("appsvr_port");

	public static final String LOCALHOST = "localhost";

	public static String resolveRMIName(String sSvcShortName, AdminSvcTypeEnum svcType) throws AustinException {
		return resolveRMIName(LOCALHOST, sSvcShortName, svcType);
	}

	public static String resolveRMIName(String sHost, String sSvcShortName, AdminSvcTypeEnum svcType) throws AustinException {
		StringBuffer sb = new StringBuffer();
		sb.append(resolveRMIHost(sHost));
		sb.append("/").append(USER_NAME).append("/").append(svcType.str).append("/").append(sSvcShortName);
		return sb.toString();
	}

	public static String resolveRMIHost(String sHost) throws AustinException {
		StringBuffer sb = new StringBuffer();
		sb.append("rmi://");
		// Throws unless the host is one of the cluster hosts in admin_properties.xml.
		sb.append(checkValidHostName(sHost));
		sb.append(":").append(RMI_PORT);
		return sb.toString();
	}

	public static String bindLocalSvc(AustinContext ctx, IRemoteSvc svc) throws RemoteException, MalformedURLException {
		String sSvcShortName = SvcUtils.getCurrentSvcShortName();
		// Any host in the cluster already holding this short name blocks the bind, so short names
		// stay unique across the cluster.
		String sOldSvc = findSvcFullName(sSvcShortName);
		if (null != sOldSvc) {
			throw new AustinException("service '" + sSvcShortName + "' already bound to '" + sOldSvc + "'");
		}
		String sSvcType = SvcUtils.getCurrentSvcType();
		if ("default".equals(sSvcType)) {
			throw new AustinException("unknown service type '" + sSvcType + "'");
		}
		String sSvcFullName = RMIUtils.resolveRMIName(sSvcShortName, AdminSvcTypeEnum.getEnumFromStrValue(sSvcType));
		// rebind replaces whatever is bound to the same full name, which the check above has ruled
		// out for this short name.
		Naming.rebind(sSvcFullName, svc);
		AustinContext.serviceBindString = sSvcFullName;
		int iSvcRmiPort = SvcUtils.getCurrentRmiPort();
		// A port of 0 means RMI picked an anonymous port.
		String sRmiMsg = (0 != iSvcRmiPort) ? "(using rmi port " + iSvcRmiPort + ")" : "(using anonymous rmi port)";
		System.out.println("Service bound to '" + sSvcFullName + "' " + sRmiMsg + " on " + new Date());

		// if we are starting up the application server, we must set the logout times
		// in the user table for any logged in user...normal rules about the agency
		// or user global logout time do NOT apply here (This is a "force logout")
		if (AdminSvcTypeEnum.APPSVR_ENUM.db.equals(sSvcType)) {
			LoginLogoutListener.setLogoutTimesOnServerRestart(ctx, sSvcFullName);
		}

		return sSvcFullName;
	}

	public static void unbindSvc(IRemoteSvc svc) {
		if (null != svc) {
			try {
				// Errors are swallowed so a dead or already unbound service does not stop
				// shutdown.
				Naming.unbind(svc.getSvcFullName());
			} catch (Exception e) {
				// ignore
			}
		}
	}

	/**
	 * Unbind the local service bound to the simple name, for every service type
	 *
	 * @param sSvcShortName
	 */
	public static void unbindLocalSvc(String sSvcShortName) {
		// The type is not known here, so every type is tried and most unbinds are expected to
		// fail.
		AdminSvcTypeEnum[] aTypes = AdminSvcTypeEnum.getEnums();
		for (int i = 0; i < aTypes.length; i++) {
			try {
				// if nothing is bound (for a specific hostname and svc type) we
				// will get an exception, we want to swallow this.
				String sSvcFullName = RMIUtils.resolveRMIName(sSvcShortName, aTypes[i]);
				Naming.unbind(sSvcFullName);
			} catch (Exception e) {
				// swallow this exception
			}
		}
	}

	public static IRemoteSvc getSvc(String sSvcFullName) {
		if (null == sSvcFullName) {
			return null;
		}

		IRemoteSvc obj = null;
		try {
			// Any lookup failure, including a bound object of another type, yields null.
			obj = (IRemoteSvc) Naming.lookup(sSvcFullName);
		} catch (Exception e) {
			// obj will be null
		}
		return obj;
	}

	public static IRemoteSvc getSvc(String sHost, String sSvcShortName, AdminSvcTypeEnum svcType) throws AustinException {
		return getSvc(resolveRMIName(sHost, sSvcShortName, svcType));
	}

	public static AdminCheckEnum checkSvc(IRemoteSvc svc) {
		if (null == svc) {
			return AdminCheckEnum.NOT_FOUND_ENUM;
		}
		try {
			// A service that is bound but throws on heartBeat counts as found but not responding.
			svc.heartBeat();
			return AdminCheckEnum.RUNNING_ENUM;
		} catch (Exception e) {
			// found but not answering the heartbeat
		}
		return AdminCheckEnum.FOUND_NOT_RESPONDING_ENUM;
	}

	/**
	 * We want to get every service (on every host), return as an arraylist
	 */
	public static ArrayList findSvcFullNames() {
		// Null means the host list could not be read; it is returned as is.
		String[] aHosts = getListOfHosts();
		if (null == aHosts) {
			return null;
		}
		ArrayList alSvcFullNames = new ArrayList(50);
		for (int i = 0; i < aHosts.length; i++) {
			String sHost = aHosts[i];
			try {
				String[] aNames = Naming.list(RMIUtils.resolveRMIHost(sHost));
				if (null != aNames) {
					for (int j = 0; j < aNames.length; j++) {
						alSvcFullNames.add(aNames[j]);
					}
				}
			} catch (Exception e) {
				// ignore, we could find a host with no service - here we'll
				// get an exception, ignore it and move on with the next host
			}
		}
		// An empty result is reported as null, not as an empty list, so callers must check for
		// null.
		if (alSvcFullNames.size() == 0) {
			return null;
		}
		return alSvcFullNames;
	}

	public static String findSvcFullName(String sSvcShortName) {
		if (null == sSvcShortName) {
			return null;
		}

		// first, we need to know how many servers we have...
		String[] aHosts = getListOfHosts();
		if (null == aHosts) {
			return null;
		}
		for (int i = 0; i < aHosts.length; i++) {
			String sHost = aHosts[i];
			try {
				String[] aNames = Naming.list(resolveRMIHost(sHost));
				if (null != aNames) {
					for (int j = 0; j < aNames.length; j++) {
						String sName = aNames[j];
						// Only the text after the last slash is compared, so the first match wins
						// whatever the service type.
						int iIndex = sName.lastIndexOf("/");
						if (-1 != iIndex) {
							if (sSvcShortName.equals(sName.substring(iIndex + 1))) {
								return sName;
							}
						}
					}
				}
			} catch (Exception e) {
				// ignore, we could find a host with no service - here we'll
				// get an exception, ignore it and move on with the next host
			}
		}
		return null;
	}

	public static String[] getListOfHosts() {
		try {
			// Any failure reading or parsing the file makes this return null instead of throwing.
			AustinNode anRoot = new AustinNode(XMLUtils.read(new FileReader(SvcUtils.findFileInEtc("admin_properties.xml")), false));
			ArrayList alHost = new ArrayList();

			// since there can be more than one host for a machine (one for admin and
			// one for a service), we may get duplicares in allHost (each dupicate
			// represents a different service, not a different host). So, remove the
			// duplicates since this arraylist must represents only hosts.
			AustinNode[] ans = anRoot.getNodes("cluster/host", false);
			if (ans != null) {
				for (int i = 0; i < ans.length; i++) {
					String sHost = ans[i].getValue("@name");
					if (LOCALHOST.equals(sHost)) {
						// "localhost" is replaced by the short local host name so it matches names
						// used elsewhere.
						sHost = resolveLocalHost();
					}
					if (!alHost.contains(sHost)) {
						alHost.add(sHost);
					}
				}
			}
			return (String[]) alHost.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
		} catch (Exception e) {
			// eat it
		}
		return null;
	}

	public static String resolveLongLocalHost() throws AustinException {
		String sHost = null;
		try {
			InetAddress address = InetAddress.getLocalHost();
			sHost = address.getHostName(); // returns the fully qualified host name
			return sHost;
		} catch (Exception e) {
			throw new AustinException("Can not resolve localhost name");
		}
	}

	/**
	 * Keeps only the part before the first dot, so "h1.example" becomes "h1".
	 */
	private static String resolveLocalHost() throws AustinException {
		String sHost = null;
		try {
			InetAddress address = InetAddress.getLocalHost();
			sHost = address.getHostName(); // returns the fully qualified host name
			int iIndex = sHost.indexOf(".");
			if (iIndex != -1) {
				sHost = sHost.substring(0, iIndex);
			}
			return sHost;
		} catch (Exception e) {
			throw new AustinException("Can not resolve localhost name");
		}
	}

	/**
	 * Checks the host name against the cluster hosts, keeping its case
	 */
	public static String checkValidHostName(String sHost) throws AustinException {
		return checkValidHostName(sHost, false);
	}

	/**
	 * Checks the host name against the cluster hosts, optionally returning it in upper-case
	 */
	public static String checkValidHostName(String sHost, boolean bUpper) throws AustinException {
		String[] allHosts = getListOfHosts();
		boolean bFound = false;

		// resolve localhost
		if (LOCALHOST.equalsIgnoreCase(sHost)) {
			sHost = resolveLocalHost();
		}
		if ((null != allHosts) && (null != sHost)) {
			for (int i = 0; i < allHosts.length; i++) {
				if (sHost.equalsIgnoreCase(allHosts[i])) {
					bFound = true;
					break;
				}
			}
		}
		// A null host or an unreadable host list also ends here with an exception.
		if (!bFound) {
			throw new AustinException("Invalid hostname. '" + sHost + "' not found in cluster");
		}
		if (null == sHost) {
			return null;
		}
		// The returned name keeps the caller's spelling, not the spelling in the cluster file.
		return (bUpper ? sHost.toUpperCase() : sHost);
	}

	public static void setSvcTypeAndName(AdminSvcTypeEnum svcType) {
		if (null == svcType) {
			System.err.println("Invalid service type. Exiting");
			// Exits with status 0 even though this is an error.
			System.exit(0);
		}

		String sSvcType = svcType.str;
		System.setProperty("svc_type", sSvcType);
		// Type ADMIN gets the name admin_<HOST>, overriding any svc_name already set.
		if (AdminSvcTypeEnum.ADMIN == svcType.num) {
			System.setProperty("svc_name", RMIUtils.getAdminShortNameOnHost(LOCALHOST));
		}

		String sSvcShortName = System.getProperty("svc_name");
		// An unset or empty svc_name falls back to "default", which bindLocalSvc rejects only when
		// it is the type.
		if ((null == sSvcShortName) || "".equals(sSvcShortName)) {
			sSvcShortName = "default";
			System.setProperty("svc_name", sSvcShortName);
		}
		System.err.println("Acme service set to: " + sSvcShortName + " (type: " + sSvcType + ")");

		// Logging is set up only after svc_type and svc_name are set.
		Logger.configureSystem();

		// print runtime information
		RMIUtils.doRuntimeChecks(sSvcType);
	}

	private static void doRuntimeChecks(String module) {
		// test/establish the current encoding / decoding scheme
		InputStream is = new ByteArrayInputStream(new byte[0]);
		InputStreamReader reader = new InputStreamReader(is);
		String encoding = reader.getEncoding();
		System.out.println("JVM using default encoding [" + encoding + "].");
	}

	public static String getAdminShortNameOnHost(String sHost) throws AustinException {
		// The host is upper-cased, so "h1" gives "admin_H1".
		return "admin_" + checkValidHostName(sHost, true);
	}

	public static String getHostAndPort() throws AustinException {
		return checkValidHostName(LOCALHOST) + ":" + APPSVR_PORT;
	}

	public static void main(String[] argv) throws AustinException {
		HashMap hmParameters = TestUtils.parseInputParameters(argv);
		String sHost = StringUtils.checkString((String) hmParameters.get("host"), "localhost");
		System.out.println("localhost: " + RMIUtils.resolveLocalHost());
		System.out.println("long localhost: " + RMIUtils.resolveLongLocalHost());
		System.out.println("shortname: " + RMIUtils.checkValidHostName(sHost));
		System.out.println("localhost and port: " + RMIUtils.getHostAndPort());
	}
}
