/*
 * Exposes adding a spec to an attribute group as a script operation, with an optional dynamic
 * flag. _init stores two or three child operations. _invoke evaluates them against the context map
 * and hands the group, spec and flag to the static execute, which looks up the database context
 * and delegates to ScriptOperationsAttr_group. getJava produces source that calls that same
 * execute with fully qualified casts, and getImports adds the element packages the source relies
 * on.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsAttr_group;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * @Operation
 */
public class GenAddSpecToAttrGroupOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenAddSpecToAttrGroupOperation.class.getName());

protected IOperation m_iopAttrGroup = null;
protected IOperation m_iopSpec = null;
protected IOperation m_iopBDynamic = null;

protected void _init(ArrayList args) throws AustinException {
m_iopAttrGroup = (IOperation)args.get(0);
m_iopSpec = (IOperation)args.get(1);
// The flag argument may be left out; the field then stays null and execute gets a null bDynamic.
if (args.size()>2){
m_iopBDynamic = (IOperation)args.get(2);
}
}

protected Object _invoke(HashMap hmContext) throws AustinException {
// Children are evaluated in argument order: group, spec, then flag. A wrong result type fails with
// ClassCastException before any later child runs.
IAttrGroup attrGroup = m_iopAttrGroup!=null ? (IAttrGroup)m_iopAttrGroup.invoke(hmContext):null;
ISpec spec = m_iopSpec!=null ? (ISpec)m_iopSpec.invoke(hmContext):null;
Boolean bDynamic = m_iopBDynamic!=null ? (Boolean)m_iopBDynamic.invoke(hmContext):null;
return execute(hmContext,attrGroup,spec,bDynamic);
}

public static Object execute(HashMap hmContext, IAttrGroup attrGroup, ISpec spec, Boolean bDynamic) throws AustinException
{
AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
return ScriptOperationsAttr_group.addSpecToAttrGroup(hmContext,attrGroup,spec,bDynamic,ctx);
}

public String getReturnType()
{
return null;
}

public String getJava()
{
String attrGroup = m_iopAttrGroup==null?"null":m_iopAttrGroup.getJava();
String spec = m_iopSpec==null?"null":m_iopSpec.getJava();
// With group child g, spec child s and no flag, the output is
// "GenAddSpecToAttrGroupOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.IAttrGroup)
// g, (com.ibm.ccd.element.interfaces.ISpec) s, (Boolean) null)".
String bDynamic = m_iopBDynamic==null?"null":m_iopBDynamic.getJava();
StringBuffer sb = new StringBuffer();
sb.append(new StringBuffer()
    .append("GenAddSpecToAttrGroupOperation.execute(hmContext ")
    .append(", (com.ibm.ccd.element.interfaces.IAttrGroup) ")
    .append(attrGroup)
    .append(", (com.ibm.ccd.element.interfaces.ISpec) ")
    .append(spec)
    .append(", (Boolean) ")
    .append(bDynamic)
    .append(")")
    .toString());
return sb.toString();
}

public HashSet getImports()
{
    HashSet hs = super.getImports();
    hs.add("com.ibm.ccd.element.common.*");
    hs.add("com.ibm.ccd.element.interfaces.*");
    return hs;
}

}
