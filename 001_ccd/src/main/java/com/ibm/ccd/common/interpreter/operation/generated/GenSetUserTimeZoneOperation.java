/*
 * Script operation that saves a time-zone user setting from an offset in minutes. The single
 * operand is evaluated, a null offset is rejected, and the offset is turned into text. That text
 * is normalized by TimezoneGlobalizationHelper and written through the context's security context
 * as the timezone setting; no user object is passed in.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.globalization.TimezoneGlobalizationHelper;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetUserTimeZoneOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenSetUserTimeZoneOperation.class.getName());

	/**
	 * Operand whose value may be any Number subtype.
	 */
	protected IOperation m_iopOffsetInMinutes = null;

	protected void _init(ArrayList al) throws AustinException {
		this.m_iopOffsetInMinutes = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		Object passedOffsetInMinutes = null;
		if (null != m_iopOffsetInMinutes) {
			passedOffsetInMinutes = m_iopOffsetInMinutes.invoke(hmContext);
		}
		// A value that is not a Number fails this cast with ClassCastException.
		Number offsetInMinutes = (Number) passedOffsetInMinutes;
		return execute(hmContext, offsetInMinutes);
	}

	public static Object execute(HashMap hmContext, Number offsetInMinutes) throws AustinException {

		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);

		// A missing offset throws AustinException to the caller before any setting is written.
		if (offsetInMinutes == null) {
			throw new AustinException("The offsetInMinutes can't be null.");
		}

		// String.valueOf keeps the Number's own form: Integer 330 gives "330" and Double 330.0
		// gives "330.0", and that text is what the helper parses.
		String dbValue = TimezoneGlobalizationHelper.parseTimeZoneValue(String.valueOf(offsetInMinutes));

		// The value is stored under the DEFAULT_INSTANCE key of the timezone setting.
		ctx.getSecurityContext().setUserSettingValue(UserSettingEnum.TIMEZONE_ENUM.db, "DEFAULT_INSTANCE",
				dbValue);

		return null;
	}

	public String getReturnType() {
		return null;
	}

	/**
	 * A null operand emits the literal null, which execute then rejects at run time.
	 */
	public String getJava() {
		String str__offsetInMinutes = (null == this.m_iopOffsetInMinutes) ? "null" : this.m_iopOffsetInMinutes.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenSetUserTimeZoneOperation.execute(hmContext ");
		sb.append(", (Number) " + str__offsetInMinutes);

		sb.append(")");

		return sb.toString();
	}

	/**
	 * Adds the imports that generated script source needs for time-zone handling.
	 */
	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.common.enums.gen.TimezoneEnum");
		hs.add("com.ibm.ccd.common.globalization.TimezoneGlobalizationHelper");

		return hs;
	}

}
