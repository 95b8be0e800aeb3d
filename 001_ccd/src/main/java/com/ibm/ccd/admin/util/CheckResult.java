/*
 * Pairs an admin check outcome with an arbitrary object; the constructor stores both and the
 * getters return them as stored.
 */
package com.ibm.ccd.admin.util;

import com.ibm.ccd.common.enums.gen.AdminCheckEnum;

public class CheckResult {

	public static final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/admin/util/CheckResult.java#1 $";

	private static final String cvsTagName = "$Name:  $";

	/**
	 * Package-private, so classes in this package can read or overwrite these directly, bypassing
	 * the getters.
	 */
	AdminCheckEnum m_adminCheck;
	Object m_o;

	public CheckResult(AdminCheckEnum admincheck, Object o) {
		m_adminCheck = admincheck;
		m_o = o;
	}

	public AdminCheckEnum getAdminCheck() {
		return m_adminCheck;
	}

	public Object getObject() {
		return m_o;
	}

}
