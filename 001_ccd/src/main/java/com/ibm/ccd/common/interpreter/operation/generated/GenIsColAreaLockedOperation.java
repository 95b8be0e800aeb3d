/*
 * Checks whether a collaboration area is locked. One argument operation is evaluated to an
 * ICollaborationArea, and the call is delegated with the context to
 * ScriptOperationsCol_area.isColAreaLocked. getJava emits a call to the same static execute, so
 * interpreted and generated code share the same logic.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * GenIsColAreaLockedOperation
 */
public class GenIsColAreaLockedOperation extends COperation
{
    private static final Logger logger = Logger.getLogger(GenIsColAreaLockedOperation.class.getName());
    /**
     * Bound from position 0 in _init, so the argument list must have at least one entry or ops.get
     * throws.
     */
    protected IOperation m_iopColArea = null;
    protected void _init(ArrayList ops) throws AustinException 
    {
        m_iopColArea = (IOperation)ops.get(0);
    }
    protected Object _invoke(HashMap hmContext) throws AustinException 
    {
    // An absent argument operation passes a null area to execute instead of failing here.
    com.ibm.ccd.workflow.interfaces.ICollaborationArea colArea = (m_iopColArea!= null)? (com.ibm.ccd.workflow.interfaces.ICollaborationArea)m_iopColArea.invoke(hmContext):null;
    return execute(hmContext,colArea);
    }

public static Object
execute ( java.util.HashMap  hmContext , com.ibm.ccd.workflow.interfaces.ICollaborationArea colArea )
    throws AustinException
{
    return com.ibm.ccd.common.script.ScriptOperationsCol_area.isColAreaLocked(hmContext,colArea);
}
public java.lang.String getReturnType()
{
    // The result is declared as a Boolean.
    return "java.lang.Boolean";
}

public java.lang.String getJava()
{
    String colArea = (m_iopColArea == null)?"null":m_iopColArea.getJava();
    StringBuffer sb = new StringBuffer();
    sb.append("GenIsColAreaLockedOperation.execute("+"hmContext , (com.ibm.ccd.workflow.interfaces.ICollaborationArea) "+colArea+")");
    return sb.toString();
}
public HashSet getImports()
{
    HashSet hs = super.getImports();
    // The import lets emitted code name ICollaborationArea, although the emitted cast is already
    // fully qualified.
    hs.add("com.ibm.ccd.workflow.interfaces.ICollaborationArea");


    return hs;
}

}
