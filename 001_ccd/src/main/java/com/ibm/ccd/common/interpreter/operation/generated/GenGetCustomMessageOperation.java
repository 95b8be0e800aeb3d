/*
 * Resolves a custom message for a message id and an optional locale through
 * ScriptOperationsLocale, using the AustinContext stored in the script context map. When
 * interpreted, _init stores the operand operations, and _invoke evaluates them against the context
 * map, casts the results and calls the static execute. When compiled, getJava emits source that
 * calls the same execute with each operand's own generated expression. Both paths therefore share
 * one implementation.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsLocale;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

public class GenGetCustomMessageOperation extends COperation {
private static Logger logger = Logger.getLogger(GenGetCustomMessageOperation.class.getName());

protected IOperation m_iopId = null;
protected IOperation m_iopLoc = null;

protected void _init(ArrayList al) throws AustinException
{
    // The first list entry always supplies the message id, so the argument list must hold at least
    // one element.
    m_iopId = (IOperation)al.get(0);
    // The locale operand is optional; with a single argument m_iopLoc stays null and execute
    // receives a null Locale.
    if ( al.size() > 1 ) {
        m_iopLoc = (IOperation)al.get(1);
    }
}

protected Object _invoke(HashMap hmContext) throws AustinException
{
    String id = (m_iopId != null) ? (String)m_iopId.invoke(hmContext) : null;
    Locale loc = (m_iopLoc != null) ? (Locale)m_iopLoc.invoke(hmContext) : null;
    return execute(hmContext, id, loc);
}

public static Object execute(HashMap hmContext, String id, Locale loc) throws AustinException
{
    // The AustinContext is looked up under the enum's db value, so whoever builds the context map
    // has to store it under that exact key.
    AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
    return ScriptOperationsLocale.getCustomMessage(id, loc, ctx);
}

public String getReturnType()
{
    return null;
}

public String getJava()
{
    String id = (m_iopId == null) ? "null" : m_iopId.getJava();
    String loc = (m_iopLoc == null) ? "null" : m_iopLoc.getJava();
    StringBuffer sb = new StringBuffer();
    // For an id operand that generates msgId and no locale operand, this yields
    // GenGetCustomMessageOperation.execute(hmContext , (String) msgId, (java.util.Locale) null).
    sb.append("GenGetCustomMessageOperation.execute(hmContext , (String) ").append(id).append(", (java.util.Locale) ").append(loc).append(")");
    return sb.toString();
}

public HashSet getImports()
{
    HashSet hs = super.getImports();
    hs.add("com.ibm.ccd.common.locale.*");
    hs.add("com.ibm.ccd.common.util.*");
    return hs;
}

}
