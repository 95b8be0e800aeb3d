/*
 * Returns the current user's date-time input format setting. execute takes the AustinContext from
 * the script context map and reads the DATETIMEINPUTFORMAT user setting for "DEFAULT_INSTANCE"
 * from its security context. It then passes that value through StringUtils.checkString with "" as
 * the second argument. The operation takes no operands.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetDateInputFormatOperation extends COperation {
private static Logger logger = Logger.getLogger(GenGetDateInputFormatOperation.class.getName());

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
    // The AustinContext must already be in the map under the CTX_ENUM key; the setting is looked
    // up for the "DEFAULT_INSTANCE" name.
    return StringUtils.checkString(ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.DATETIMEINPUTFORMAT_ENUM.db,"DEFAULT_INSTANCE"),"");
}

public String getReturnType()
{
    return null;
}

public String getJava()
{
    StringBuffer sb = new StringBuffer();
    // With no operands, the generated call passes only hmContext.
    sb.append("GenGetDateInputFormatOperation.execute(hmContext )");
    return sb.toString();
}

public HashSet getImports()
{
    HashSet hs = super.getImports();
    hs.add("com.ibm.ccd.common.util.*");
    hs.add("com.ibm.ccd.common.enums.gen.*");
    hs.add("com.ibm.ccd.common.gendb.*");
    return hs;
}

}
