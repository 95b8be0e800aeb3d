/*
 * Merges a sub-spec's nodes into a spec and reports the outcome as a Boolean. _invoke evaluates
 * the two child operations and passes both specs to the static execute. execute checks the second
 * spec's type, requires the first spec's locales to cover the second's, and then adds the
 * sub-spec's nodes in sorted path order. Unlike the neighbouring operations, it does this work
 * itself rather than delegating to a script helper. getJava renders the same execute call as
 * source.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.enums.gen.SpecTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * @Operation
 */
public class GenAddSubSpecOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenAddSubSpecOperation.class.getName());

protected IOperation m_iopSpec = null;
protected IOperation m_iopSubSpec = null;

protected void _init(ArrayList args) throws AustinException {
m_iopSpec = (IOperation)args.get(0);
m_iopSubSpec = (IOperation)args.get(1);
}

protected Object _invoke(HashMap hmContext) throws AustinException {
IMutableSpec spec = m_iopSpec!=null ? (IMutableSpec)m_iopSpec.invoke(hmContext):null;
IMutableSpec subSpec = m_iopSubSpec!=null ? (IMutableSpec)m_iopSubSpec.invoke(hmContext):null;
return execute(hmContext,spec,subSpec);
}

public static Object execute(HashMap hmContext, IMutableSpec spec, IMutableSpec subSpec) throws AustinException
{
AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);

    // A null subSpec throws NullPointerException here. Its type must equal
    // SpecTypeEnum.SUB_SPEC_ENUM.db; otherwise FALSE is returned and spec is untouched.
    String subSpecType = subSpec.getType();
    if (!SpecTypeEnum.SUB_SPEC_ENUM.db.equals(subSpecType)) {
        //subSpec is not of type "subSpec"
        return Boolean.FALSE;
    } else {
        //subSpec is of type "subSpec"
        if (!spec.getLocales(ctx).containsAll(subSpec.getLocales(ctx))) {
            // Locale coverage is checked before any node is added. For example, spec locales
            // {en_US} against subSpec locales {en_US, fr_FR} fail here with no change made.
            throw new AustinException("Spec ["+spec.getName()+"] does not have locale "+subSpec.getLocales(ctx).toString()+" within subSpec");
        } else {

            boolean ret = true;
            HashMap hmPathMap = subSpec.getPathMap();
            // Sorting is lexicographic, so a key comes before every key that extends it. Keys
            // {"Sub/b","Sub","Sub/a"} sort to Sub, Sub/a, Sub/b, and the loop then adds Sub/a and
            // Sub/b, with parents ahead of children.
            String[] aPaths = (String[])hmPathMap.keySet().toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
            Arrays.sort(aPaths);
            // index 0 is skipped after sorting
            for (int i=1; i<aPaths.length; i++) {
                // A failed add only clears ret, and the loop goes on adding the remaining nodes.
                // FALSE can therefore come back after some nodes were already merged.
                IMutableNode newNode = spec.addSubNode((IMutableNode)hmPathMap.get(aPaths[i]));
                if (newNode==null) {
                    ret = false;
                } else {
                    if (newNode.getPath()==null) {
                        //added node without a path clashes with an existing node of the same relative path
                        if (spec.getINode(spec.getName()+"/"+newNode.getRelativePath())!=null) {
                            // For example, a spec named "Prod" with relative path "a/b" looks up
                            // "Prod/a/b".
                            ret = false;
                        }
                    }
                }
            }
            // A path map with zero or one key adds nothing and yields TRUE.
            return new Boolean(ret);
        }
    }
}

public String getReturnType()
{
return null;
}

public String getJava()
{
String spec = m_iopSpec==null?"null":m_iopSpec.getJava();
String subSpec = m_iopSubSpec==null?"null":m_iopSubSpec.getJava();
StringBuffer sb = new StringBuffer();
sb.append(new StringBuffer()
    .append("GenAddSubSpecOperation.execute(hmContext ")
    .append(", (com.ibm.ccd.element.interfaces.IMutableSpec) ")
    .append(spec)
    .append(", (com.ibm.ccd.element.interfaces.IMutableSpec) ")
    .append(subSpec)
    .append(")")
    .toString());
return sb.toString();
}

public HashSet getImports()
{
    HashSet hs = super.getImports();
    hs.add("com.ibm.ccd.element.interfaces.*");
    return hs;
}

}
