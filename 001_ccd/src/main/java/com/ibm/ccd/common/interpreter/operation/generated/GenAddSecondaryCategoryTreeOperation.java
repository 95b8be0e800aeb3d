/*
 * Wraps adding a secondary category tree to a catalog as a script interpreter operation. _init
 * stores two child operations, which must be set before _invoke evaluates them against the context
 * map. _invoke hands the catalog and tree to the static execute, which pulls the database context
 * out of the map and delegates to ScriptOperationsCatalog. getJava emits source text that calls
 * the same execute, so interpreted and generated code take one path. getImports adds the packages
 * that source needs to the parent's set.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * @Operation
 */
public class GenAddSecondaryCategoryTreeOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenAddSecondaryCategoryTreeOperation.class.getName());

protected IOperation m_iopCatalog = null;
protected IOperation m_iopCategoryTree = null;

/**
 * Expects at least two arguments; a shorter list makes ArrayList.get throw
 * IndexOutOfBoundsException. A null entry is kept as is and later becomes a null argument to
 * execute.
 */
protected void _init(ArrayList args) throws AustinException {
m_iopCatalog = (IOperation)args.get(0);
m_iopCategoryTree = (IOperation)args.get(1);
}

protected Object _invoke(HashMap hmContext) throws AustinException {
// A child whose result is not an ICatalog fails here with ClassCastException, before the category
// tree child is evaluated.
ICatalog catalog = m_iopCatalog!=null ? (ICatalog)m_iopCatalog.invoke(hmContext):null;
ICategoryTree categoryTree = m_iopCategoryTree!=null ? (ICategoryTree)m_iopCategoryTree.invoke(hmContext):null;
return execute(hmContext,catalog,categoryTree);
}

public static Object execute(HashMap hmContext, ICatalog catalog, ICategoryTree categoryTree) throws AustinException
{
AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
return ScriptOperationsCatalog.addSecondaryCategoryTree(hmContext,catalog,categoryTree,ctx);
}

public String getReturnType()
{
return null;
}

public String getJava()
{
String catalog = m_iopCatalog==null?"null":m_iopCatalog.getJava();
String categoryTree = m_iopCategoryTree==null?"null":m_iopCategoryTree.getJava();
StringBuffer sb = new StringBuffer();
// For a catalog child rendering as c and a tree child rendering as t, the text is
// "GenAddSecondaryCategoryTreeOperation.execute(hmContext , (ICatalog) c, (ICategoryTree) t)". The
// generated code therefore needs a variable named hmContext in scope.
sb.append(new StringBuffer()
    .append("GenAddSecondaryCategoryTreeOperation.execute(hmContext ")
    .append(", (ICatalog) ")
    .append(catalog)
    .append(", (ICategoryTree) ")
    .append(categoryTree)
    .append(")")
    .toString());
return sb.toString();
}

public HashSet getImports()
{
    HashSet hs = super.getImports();
    hs.add("com.ibm.ccd.element.interfaces.*");
    hs.add("com.ibm.ccd.element.common.*");
    hs.add("com.ibm.ccd.content.interfaces.*");
    hs.add("com.ibm.ccd.content.common.*");
    return hs;
}

}
