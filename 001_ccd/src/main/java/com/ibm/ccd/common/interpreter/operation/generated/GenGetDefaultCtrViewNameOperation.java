/*
 * Resolves the default view name for a category tree given as the single operand. _init keeps the
 * operand, _invoke evaluates it to an ICategoryTree, and the static execute reads the
 * AustinContext from the context map before calling ScriptOperationsCtgview.getDefaultCtrViewName
 * with the map, the tree and the context. getJava emits a call to that same execute, so
 * interpreted and generated code share one path, and getReturnType names java.lang.String.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCtgview;
import com.ibm.ccd.content.interfaces.ICategoryTree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetDefaultCtrViewNameOperation extends COperation {

    private static Logger logger = Logger.getLogger(GenGetDefaultCtrViewNameOperation.class.getName());


    // --------------- Variables -----------------------------------------------------------------
    
    protected IOperation m_iopCtr = null;


    // --------------- Init methods --------------------------------------------------------------

    @Override
    protected void _init(ArrayList p_alArgs) throws AustinException {
        // Requires at least one argument: an empty list throws IndexOutOfBoundsException, and a
        // first element that is not an IOperation fails the cast.
        m_iopCtr = (IOperation)p_alArgs.get(0); 
    }


    // --------------- invoke methods ------------------------------------------------------------

    @Override
    protected Object _invoke(HashMap p_hmctx) throws AustinException {
        // The operand is evaluated again on every call; with no operand, a null tree reaches
        // execute, and a result of another type fails the cast.
        ICategoryTree ctr = (ICategoryTree)(m_iopCtr==null?null:m_iopCtr.invoke(p_hmctx));

        return GenGetDefaultCtrViewNameOperation.execute(p_hmctx , ctr);
    }

    /**
     * Static entry point, used by _invoke and by the generated Java code.
     */
    public static Object execute(HashMap p_hmctx ,ICategoryTree p_ctr) throws AustinException {
        // Looked up under the db field of ScriptContextEnum.CTX_ENUM; an absent key passes a null
        // context on.
        AustinContext ctx = (AustinContext)p_hmctx.get(ScriptContextEnum.CTX_ENUM.db);
        return ScriptOperationsCtgview.getDefaultCtrViewName(p_hmctx, p_ctr, ctx);
    }

    public String getReturnType() {
        return "java.lang.String";
    }
    /**
     * This method should return the java code needed.
     */
    public String getJava() {
        // A missing operand becomes "null". With operand text "t", the output is
        // "GenGetDefaultCtrViewNameOperation.execute(hmContext ,
        // (com.ibm.ccd.content.interfaces.ICategoryTree) t)", and the cast lines the argument up
        // with execute's parameter type.
        String ctr = (m_iopCtr==null?"null":m_iopCtr.getJava());
        StringBuffer l_sbBuf = new StringBuffer();
        l_sbBuf.append(new StringBuffer()
            .append("GenGetDefaultCtrViewNameOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.ICategoryTree) ")
            .append(ctr)
            .append(")")
            .toString());
        return l_sbBuf.toString();
    }

    public HashSet getImports() {
        // Adds six names, including wildcards for the gendb and enums.gen packages, to the set
        // from the superclass.
        HashSet l_hsRc = super.getImports();
        l_hsRc.add("com.ibm.ccd.content.interfaces.ICatalog");
        l_hsRc.add("com.ibm.ccd.content.interfaces.ICtgView");
        l_hsRc.add("com.ibm.ccd.content.common.CtgView");
        l_hsRc.add("java.util.HashMap");
        l_hsRc.add("com.ibm.ccd.common.gendb.*");
        l_hsRc.add("com.ibm.ccd.common.enums.gen.*");
        return l_hsRc;
    }
}
