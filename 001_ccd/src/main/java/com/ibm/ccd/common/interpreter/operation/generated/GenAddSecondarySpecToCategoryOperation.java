/*
 * Exposes adding a secondary spec to a category as a script operation with an optional flag. _init
 * captures two or three child operations. _invoke evaluates each one that is present against the
 * context map and passes the category, spec name and flag to the static execute. execute fetches
 * the database context from the map and delegates to ScriptOperationsCategory. getJava renders the
 * same call as source with fully qualified casts, and getImports adds one package for that source.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCategory;
import com.ibm.ccd.content.interfaces.ICategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * @Operation
 */
public class GenAddSecondarySpecToCategoryOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenAddSecondarySpecToCategoryOperation.class.getName());

protected IOperation m_iopCategory = null;
protected IOperation m_iopSSpecName = null;
protected IOperation m_iopBAddToPicture = null;

protected void _init(ArrayList args) throws AustinException {
m_iopCategory = (IOperation)args.get(0);
m_iopSSpecName = (IOperation)args.get(1);
// The third argument is optional. With only two arguments, m_iopBAddToPicture stays null and
// execute receives a null Boolean, whose handling is left to the delegate.
if (args.size()>2){
m_iopBAddToPicture = (IOperation)args.get(2);
}
}

protected Object _invoke(HashMap hmContext) throws AustinException {
ICategory category = m_iopCategory!=null ? (ICategory)m_iopCategory.invoke(hmContext):null;
String sSpecName = m_iopSSpecName!=null ? (String)m_iopSSpecName.invoke(hmContext):null;
Boolean bAddToPicture = m_iopBAddToPicture!=null ? (Boolean)m_iopBAddToPicture.invoke(hmContext):null;
return execute(hmContext,category,sSpecName,bAddToPicture);
}

public static Object execute(HashMap hmContext, ICategory category, String sSpecName, Boolean bAddToPicture) throws AustinException
{
// The context is read under the key ScriptContextEnum.CTX_ENUM.db; if the map lacks it, ctx is
// null and is passed on unchanged.
AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
return ScriptOperationsCategory.addSecondarySpecToCategory(hmContext,category,sSpecName,bAddToPicture,ctx);
}

public String getReturnType()
{
return null;
}

public String getJava()
{
String category = m_iopCategory==null?"null":m_iopCategory.getJava();
String sSpecName = m_iopSSpecName==null?"null":m_iopSSpecName.getJava();
// An absent flag operation renders as the literal null. For a category child c and a name child n
// the output is "...execute(hmContext , (com.ibm.ccd.content.interfaces.ICategory) c, (String) n,
// (Boolean) null)".
String bAddToPicture = m_iopBAddToPicture==null?"null":m_iopBAddToPicture.getJava();
StringBuffer sb = new StringBuffer();
sb.append(new StringBuffer()
    .append("GenAddSecondarySpecToCategoryOperation.execute(hmContext ")
    .append(", (com.ibm.ccd.content.interfaces.ICategory) ")
    .append(category)
    .append(", (String) ")
    .append(sSpecName)
    .append(", (Boolean) ")
    .append(bAddToPicture)
    .append(")")
    .toString());
return sb.toString();
}

public HashSet getImports()
{
    HashSet hs = super.getImports();
    hs.add("com.ibm.ccd.element.common.*");
    return hs;
}

}
