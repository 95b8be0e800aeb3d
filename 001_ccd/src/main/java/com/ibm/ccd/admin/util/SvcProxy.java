package com.ibm.ccd.admin.util;

import com.ibm.ccd.admin.interfaces.IRemoteSvc;
import com.ibm.ccd.common.util.Separator;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;

import java.util.HashMap;

/**
 * Keeps the full service name around and brings its pieces forward for easy use.
 */
public class SvcProxy {

	public static final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/admin/util/SvcProxy.java#1 $";

	private static final String cvsTagName = "$Name:  $";

	private String m_sHost = null;
	private String m_sShortName = null;
	/**
	 * -1 is the fallback passed to checkInt when the port text is parsed.
	 */
	private int m_iPort = -1;
	private String m_sType = null;
	private String m_sUser = null;
	private String m_sSvcFullName = null;

	public SvcProxy(String sSvcFullName) {
		m_sSvcFullName = sSvcFullName;

		// Format:   rmi://host1.example:9100/svcuser/queue_manager/queue_manager
		// where    host1.example              is the machine name
		//          9100                       is the port number
		//          svcuser                    is the user id
		//          queue_manager              is the service type
		//                        queue_manager is the short name of service

		// separate:
		Separator sep1 = new Separator(sSvcFullName, "//");
		// For the format example above, the text after "//" splits here into "host1.example:9100"
		// and "svcuser/queue_manager/queue_manager".
		sep1 = new Separator(sep1.sAfter, "/");
		// Yields user "svcuser", leaving "queue_manager/queue_manager" for the type and short
		// name.
		Separator sep2 = new Separator(sep1.sAfter, "/");
		m_sUser = sep2.sBefore;
		// Splits the remainder into type "queue_manager" and short name "queue_manager".
		Separator sep4 = new Separator(sep2.sAfter, "/");
		m_sShortName = sep4.sAfter;
		m_sType = sep4.sBefore;
		// Host and port come from the first segment after the scheme, which was set aside above:
		// "host1.example" and 9100.
		Separator sep3 = new Separator(sep1.sBefore, ":");
		m_sHost = sep3.sBefore;
		m_iPort = StringUtils.checkInt(sep3.sAfter, -1);
	}

	/**
	 * Looks the service up again on every call; returns null when the lookup fails, because
	 * RMIUtils.getSvc swallows lookup errors.
	 */
	public IRemoteSvc getSvc() {
		return RMIUtils.getSvc(m_sSvcFullName);
	}

	public String getHost() {
		return m_sHost;
	}

	public int getPort() {
		return m_iPort;
	}

	public String getUser() {
		return m_sUser;
	}

	public String getType() {
		return m_sType;
	}

	public String getShortName() {
		return m_sShortName;
	}

	public String getFullName() {
		return m_sSvcFullName;
	}

	public static void main(String[] argv) {
		HashMap hmParameters = TestUtils.parseInputParameters(argv);
		// Uses a sample scheduler service name when no name parameter is given.
		String sName = StringUtils.checkString((String) hmParameters.get("name"), "rmi://host1.example:9100/svcuser/scheduler/sc1");

		SvcProxy svcProxy = new SvcProxy(sName);
		// Reads the private fields directly, which is allowed because main is in the same class.
		System.out.println("m_sHost [" + svcProxy.m_sHost + "]");
		System.out.println("m_sShortName [" + svcProxy.m_sShortName + "]");
		System.out.println("m_iPort [" + svcProxy.m_iPort + "]");
		System.out.println("m_sType [" + svcProxy.m_sType + "]");
		System.out.println("m_sUser [" + svcProxy.m_sUser + "]");
		System.exit(0);
	}
}
