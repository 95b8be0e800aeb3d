/*
 * Marks an object type for export in an EnvObjectContainer by delegating to
 * ScriptOperationsExport.setTypeToExport. _init stores the container source and the type-name
 * source. _invoke evaluates both against the context map and hands them to the static execute,
 * which returns the delegate's result rather than a fixed null. getJava emits the same execute
 * call as source text, and getImports adds the container class name to the superclass set.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsExport;
import com.ibm.ccd.envexpimp.common.EnvObjectContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetTypeToExportOperation extends COperation {

    /**
    * Logger for this class
    */
    private static Logger logger = Logger.getLogger(GenSetTypeToExportOperation.class.getName()) ;

    protected  IOperation m_iopEnvObjectList = null ;
    protected  IOperation m_iopSObjectType = null ;

    protected void _init(ArrayList al) throws AustinException {
        // Entry 0 supplies the container and entry 1 the type name. Swapping them fails the casts
        // in _invoke.
        m_iopEnvObjectList = (IOperation)al.get(0) ;
        m_iopSObjectType = (IOperation)al.get(1) ;
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        // The container child runs first. A missing child yields null, which is passed on without
        // checking.
        EnvObjectContainer envObjectList = (m_iopEnvObjectList != null ? (EnvObjectContainer)m_iopEnvObjectList.invoke(hmContext) : null) ;
        String sObjectType = (m_iopSObjectType != null ? (String)m_iopSObjectType.invoke(hmContext) : null) ;

        return execute(hmContext, envObjectList, sObjectType) ;
    }    

    public static Object execute(HashMap hmContext, EnvObjectContainer envObjectList, String sObjectType) throws AustinException { 
        // No null checks happen here, so null arguments reach setTypeToExport as they are.
        return ScriptOperationsExport.setTypeToExport(hmContext, envObjectList, sObjectType);
    }

    public String getReturnType() {
        return null ;
    }

    public String getJava() {
        String envObjectList = (m_iopEnvObjectList == null ? "null" : m_iopEnvObjectList.getJava()) ;
        String sObjectType = (m_iopSObjectType == null ? "null" : m_iopSObjectType.getJava()) ;


        StringBuffer sb = new StringBuffer() ;

        // Example: a container child rendering as env and a type child rendering as t give
        // GenSetTypeToExportOperation.execute(hmContext ,
        // (com.ibm.ccd.envexpimp.common.EnvObjectContainer) env, (java.lang.String) t).
        sb.append("GenSetTypeToExportOperation.execute(hmContext , (com.ibm.ccd.envexpimp.common.EnvObjectContainer) " + envObjectList + ", (" + "java.lang.String" + ") " + sObjectType + ")") ;


        return sb.toString() ;
    } ;

    public HashSet getImports() {
        HashSet hs = super.getImports() ;
        // This import is added even though the cast in getJava is already fully qualified.
        hs.add("com.ibm.ccd.envexpimp.common.EnvObjectContainer") ;
        return hs ;
    }

} /* end class */
