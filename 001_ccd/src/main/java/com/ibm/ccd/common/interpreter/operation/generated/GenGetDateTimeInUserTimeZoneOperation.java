/*
 * Returns the current moment as produced by the user's date context. execute takes the
 * AustinContext from the script context map and passes a new Date to its date context's
 * addDateForDisplay. There are no operands. getJava emits a call with only hmContext, and
 * getImports adds java.util and java.text wildcard imports.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetDateTimeInUserTimeZoneOperation extends COperation {
private static Logger logger = Logger.getLogger(GenGetDateTimeInUserTimeZoneOperation.class.getName());

/**
 * With no arguments there is nothing to store, so the list is ignored.
 */
protected void _init(ArrayList al) throws AustinException
{
}

protected Object _invoke(HashMap hmContext) throws AustinException
{
    return execute(hmContext);
}

public static Object execute(HashMap hmContext) throws AustinException
{
	AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);	
	// A new Date is built on every call, so two invocations in one script can return different
	// times.
	return ctx.getDateContext().addDateForDisplay(new Date());
}

public String getReturnType()
{
    return null;
}

public String getJava()
{
    StringBuffer sb = new StringBuffer();
    sb.append("GenGetDateTimeInUserTimeZoneOperation.execute(hmContext )");
    return sb.toString();
}

public HashSet getImports()
{
    HashSet hs = super.getImports();
    hs.add("java.util.*");
    hs.add("java.text.*");
    return hs;
}

}
