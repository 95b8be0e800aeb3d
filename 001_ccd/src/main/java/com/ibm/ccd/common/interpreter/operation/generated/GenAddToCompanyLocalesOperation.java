/*
 * Script operation that adds locales to the company's locale set, taking one child operation that
 * yields a HashMap. _init stores that child and _invoke evaluates it against the context map. The
 * static execute fetches the database context and delegates to ScriptOperationsLocale. getJava
 * emits the matching execute call as source, and getImports adds the util package.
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

/**
 * @Operation
 */
public class GenAddToCompanyLocalesOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenAddToCompanyLocalesOperation.class.getName());

protected IOperation m_iopCompanyLocales = null;

protected void _init(ArrayList args) throws AustinException {
// Expects at least one argument; an empty list throws IndexOutOfBoundsException.
m_iopCompanyLocales = (IOperation)args.get(0);
}

protected Object _invoke(HashMap hmContext) throws AustinException {
// A child result that is not a HashMap throws ClassCastException. A missing child passes null
// through.
HashMap companyLocales = m_iopCompanyLocales!=null ? (HashMap)m_iopCompanyLocales.invoke(hmContext):null;
return execute(hmContext,companyLocales);
}

public static Object execute(HashMap hmContext, HashMap companyLocales) throws AustinException
{
AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
return ScriptOperationsLocale.addToCompanyLocales(hmContext,companyLocales,ctx);
}

public String getReturnType()
{
return null;
}

public String getJava()
{
// For child text m the output is "GenAddToCompanyLocalesOperation.execute(hmContext , (HashMap)
// m)".
String companyLocales = m_iopCompanyLocales==null?"null":m_iopCompanyLocales.getJava();
StringBuffer sb = new StringBuffer();
sb.append(new StringBuffer()
    .append("GenAddToCompanyLocalesOperation.execute(hmContext ")
    .append(", (HashMap) ")
    .append(companyLocales)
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
