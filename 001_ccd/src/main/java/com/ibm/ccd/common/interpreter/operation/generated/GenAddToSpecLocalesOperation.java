/*
 * Exposes adding locales to a spec as a script operation. _init records two child operations, one
 * for the spec and one yielding a HashMap of locales. _invoke evaluates both against the context
 * map and calls the static execute, which takes the database context from the map and delegates to
 * ScriptOperationsSpec. getJava renders that execute call as source text, and getImports adds the
 * util package.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsSpec;
import com.ibm.ccd.element.interfaces.IMutableSpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * @Operation
 */
public class GenAddToSpecLocalesOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenAddToSpecLocalesOperation.class.getName());

protected IOperation m_iopSpec = null;
protected IOperation m_iopArgLocales = null;

protected void _init(ArrayList args) throws AustinException {
// Both arguments are required; a list shorter than two throws IndexOutOfBoundsException.
m_iopSpec = (IOperation)args.get(0);
m_iopArgLocales = (IOperation)args.get(1);
}

protected Object _invoke(HashMap hmContext) throws AustinException {
IMutableSpec spec = m_iopSpec!=null ? (IMutableSpec)m_iopSpec.invoke(hmContext):null;
// The spec child is evaluated before the locales child, and each result is cast, so a wrong type
// fails with ClassCastException.
HashMap argLocales = m_iopArgLocales!=null ? (HashMap)m_iopArgLocales.invoke(hmContext):null;
return execute(hmContext,spec,argLocales);
}

public static Object execute(HashMap hmContext, IMutableSpec spec, HashMap argLocales) throws AustinException
{
AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
return ScriptOperationsSpec.addToSpecLocales(hmContext,spec,argLocales,ctx);
}

public String getReturnType()
{
return null;
}

public String getJava()
{
String spec = m_iopSpec==null?"null":m_iopSpec.getJava();
String argLocales = m_iopArgLocales==null?"null":m_iopArgLocales.getJava();
StringBuffer sb = new StringBuffer();
// For spec child s and locales child m the output is
// "GenAddToSpecLocalesOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.IMutableSpec)
// s, (HashMap) m)".
sb.append(new StringBuffer()
    .append("GenAddToSpecLocalesOperation.execute(hmContext ")
    .append(", (com.ibm.ccd.element.interfaces.IMutableSpec) ")
    .append(spec)
    .append(", (HashMap) ")
    .append(argLocales)
    .append(")")
    .toString());
return sb.toString();
}

public HashSet getImports()
{
    HashSet hs = super.getImports();
    hs.add("com.ibm.ccd.common.util.*");
    return hs;
}

}
