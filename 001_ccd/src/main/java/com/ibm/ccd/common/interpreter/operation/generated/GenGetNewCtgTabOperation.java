/*
 * Script operation that obtains a new CtgTab through ScriptOperationsCtgview.getNewCtgTab from an
 * ICtgView, a name and a HashMap of rows. _init binds the three argument operations by fixed
 * position (view, name, rows), and _invoke evaluates each against the runtime context in that
 * order. The static execute then adds the database context taken from the same map before
 * delegating. getJava emits a call to that execute with each argument inlined, and getImports adds
 * the util, content and element packages for the emitted text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCtgview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetNewCtgTabOperation extends COperation
{

    private static Logger logger = Logger.getLogger(GenGetNewCtgTabOperation.class.getName());

    protected IOperation m_iopCtgView = null;
    protected IOperation m_iopName = null;
    protected IOperation m_iopRows = null;
    

    protected void _init(ArrayList p_hmParameters) throws AustinException
    {
        // All three positions are read, so the list needs at least three entries; fewer makes
        // ArrayList.get throw IndexOutOfBoundsException.
        m_iopCtgView = (IOperation) p_hmParameters.get(0);
        m_iopName = (IOperation) p_hmParameters.get(1);
        m_iopRows = (IOperation) p_hmParameters.get(2);
    }

    /**
     * 
     * @see com.ibm.ccd.common.interpreter.interfaces.IOperation#invoke(java.util.HashMap)
     */
    protected Object _invoke(final HashMap p_hmContext) throws AustinException
    {

        com.ibm.ccd.content.interfaces.ICtgView lCtgView = null;
        if (m_iopCtgView != null) lCtgView = (com.ibm.ccd.content.interfaces.ICtgView) m_iopCtgView.invoke(p_hmContext);
        java.lang.String lName = null;
        if (m_iopName != null) lName = (java.lang.String) m_iopName.invoke(p_hmContext);
        java.util.HashMap lRows = null;
        // Each child is evaluated only if present; a null child operation leaves its argument
        // null, and execute receives it as null.
        if (m_iopRows != null) lRows = (java.util.HashMap) m_iopRows.invoke(p_hmContext);

        return execute(p_hmContext, lCtgView, lName, lRows);
    }

    public static java.lang.Object execute( java.util.HashMap p_hmContext, com.ibm.ccd.content.interfaces.ICtgView lCtgView, java.lang.String lName, java.util.HashMap lRows) throws com.ibm.ccd.common.error.AustinException
    {
    	// The db entry is read from the context map under ScriptContextEnum.CTX_ENUM.db at call
    	// time. A missing entry passes null on to getNewCtgTab, while a value of another type
    	// throws ClassCastException here.
    	AustinContext lDb = (AustinContext) p_hmContext.get(ScriptContextEnum.CTX_ENUM.db);

    	return ScriptOperationsCtgview.getNewCtgTab(p_hmContext, lCtgView, lName, lRows, lDb);
    }
    

    /**
     * 
     * @see com.ibm.ccd.common.interpreter.interfaces.IOperation#getReturnType()
     */
    public String getReturnType()
    {
        return null;
    }

    /**
     * 
     * @see com.ibm.ccd.common.interpreter.interfaces.IOperation#getJava()
     */
    public String getJava()
    {
        String lCtgView = "null";
        if (m_iopCtgView != null) lCtgView = m_iopCtgView.getJava();
        String lName = "null";
        if (m_iopName != null) lName = m_iopName.getJava();
        String lRows = "null";
        if (m_iopRows != null) lRows = m_iopRows.getJava();
        
        StringBuffer sb = new StringBuffer();
        // "(ICtgView)" resolves through com.ibm.ccd.content.interfaces.*, which getImports adds.
        // Absent children appear as the literal null, for example "(String) null" for a missing
        // name.
        sb.append("GenGetNewCtgTabOperation.execute(hmContext , (ICtgView) "+lCtgView+", (String) "+lName+", (HashMap) "+lRows+")");

        return sb.toString();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ccd.common.interpreter.operation.COperation#getImports()
     */
    public HashSet getImports()
    {
        HashSet lImports = super.getImports();
        lImports.add("com.ibm.ccd.common.util.*");
        lImports.add("com.ibm.ccd.content.interfaces.*");
        lImports.add("com.ibm.ccd.content.common.*");
        lImports.add("com.ibm.ccd.element.interfaces.*");
        lImports.add("com.ibm.ccd.element.common.*");
        return lImports;
    }

}
