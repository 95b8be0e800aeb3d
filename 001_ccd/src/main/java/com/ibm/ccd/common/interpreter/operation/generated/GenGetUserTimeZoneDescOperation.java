package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.ISecurityContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.enums.gen.TimezoneEnum;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

//WARNING: This is an auto-generated file! DO NOT edit it manually!
public  class GenGetUserTimeZoneDescOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenGetUserTimeZoneDescOperation.class.getName());

	////////////////////////////////////////////////////////
	//
	// Init function
	//
	////////////////////////////////////////////////////////
	protected void _init(ArrayList al) throws AustinException {
	}

	////////////////////////////////////////////////////////
	//
	// Invoke function
	// This just converts the AL passed in to variables and
	// calls the static execute method. My reason for this
	// is that is allows the static execute to be called
	// directly in certain cases
	//
	////////////////////////////////////////////////////////
	protected Object _invoke(HashMap hmContext) throws AustinException {
		return execute(hmContext);
	}

	////////////////////////////////////////////////////////
	//
	// Static Execute function
	//
	////////////////////////////////////////////////////////
	public static Object execute(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		ISecurityContext securityContext = ctx.getSecurityContext();
		String defaultTimeZone = StringUtils.checkString(securityContext.getUserSettingValue(UserSettingEnum.TIMEZONE_ENUM.db, "DEFAULT_INSTANCE"), null);
		if (defaultTimeZone != null) {
			return TimezoneEnum.getEnumFromDbName(defaultTimeZone).toString(ctx);
		}
		return "";
	}

	////////////////////////////////////////////////////////
	//
	// Other methods
	//
	////////////////////////////////////////////////////////

	public String getReturnType() {
		return null;
	}

	public String getJava() {
		StringBuffer sb = new StringBuffer();
		sb.append("GenGetUserTimeZoneDescOperation.execute(hmContext )");
		return sb.toString();
	}

	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.common.enums.gen.TimezoneEnum");
		hs.add("com.ibm.ccd.common.util.StringUtils");
		hs.add("com.ibm.ccd.common.context.interfaces.ISecurityContext");
		return hs;
	}
}
