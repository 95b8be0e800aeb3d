/*
 * Resolves the default catalog view name for a catalog given as the single operand. _init keeps
 * the operand, _invoke evaluates it to an ICatalog, and the static execute adds the AustinContext
 * read from the context map before delegating to ScriptOperationsCtgview. getJava emits a call to
 * that execute with the operand's Java text, so both paths meet there. This operation declares
 * java.lang.String as its return type, where the no-operand operations return null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCtgview;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetDefaultCtgViewNameOperation extends COperation {

    private static Logger logger = Logger.getLogger(GenGetDefaultCtgViewNameOperation.class.getName());


    // --------------- Variables -----------------------------------------------------------------
    
    protected IOperation m_iopCtg = null;


    // --------------- Init methods --------------------------------------------------------------

    @Override
    protected void _init(ArrayList p_alArgs) throws AustinException {
        // Needs at least one argument: an empty list makes ArrayList.get(0) throw
        // IndexOutOfBoundsException, and a non-IOperation element fails the cast.
        m_iopCtg = (IOperation)p_alArgs.get(0); 
    }


    // --------------- invoke methods ------------------------------------------------------------

    @Override
    protected Object _invoke(HashMap p_hmctx) throws AustinException {
        // The operand is evaluated on each call; with no operand, null is passed as the catalog,
        // and a result that is not an ICatalog fails the cast.
        ICatalog ctg = (ICatalog)(m_iopCtg==null?null:m_iopCtg.invoke(p_hmctx));

        return GenGetDefaultCtgViewNameOperation.execute(p_hmctx , ctg);
    }

    /**
     * Static entry point, used by _invoke and by the generated Java code.
     */
    public static Object execute(HashMap p_hmctx ,ICatalog p_ctg) throws AustinException {
        // The key is the db field of ScriptContextEnum.CTX_ENUM; if it is absent, a null context
        // is passed on.
        AustinContext ctx = (AustinContext)p_hmctx.get(ScriptContextEnum.CTX_ENUM.db);
        return ScriptOperationsCtgview.getDefaultCtgViewName(p_hmctx, p_ctg, ctx);
    }

    public String getReturnType() {
        // Reports the result type as a fully qualified class name.
        return "java.lang.String";
    }
    /**
     * This method should return the java code needed.
     */
    public String getJava() {
        // A missing operand emits the literal "null". For operand text "c", the output is
        // "GenGetDefaultCtgViewNameOperation.execute(hmContext ,
        // (com.ibm.ccd.content.interfaces.ICatalog) c)"; the fully qualified cast does not need an
        // import.
        String ctg = (m_iopCtg==null?"null":m_iopCtg.getJava());
        StringBuffer l_sbBuf = new StringBuffer();
        l_sbBuf.append(new StringBuffer()
            .append("GenGetDefaultCtgViewNameOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.ICatalog) ")
            .append(ctg)
            .append(")")
            .toString());
        return l_sbBuf.toString();
    }

    public HashSet getImports() {
        // Adds six names to the superclass's import set, two of them package wildcards.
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
