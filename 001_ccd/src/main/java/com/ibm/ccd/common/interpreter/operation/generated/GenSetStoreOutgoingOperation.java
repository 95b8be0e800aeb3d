/*
 * Passes a WebService and a Boolean to ScriptOperationsWebservices.setStoreOutgoing and returns
 * what that call returns. _init stores two child operations. _invoke evaluates them against the
 * shared context map, and getJava renders them as arguments to the static execute. Both paths
 * therefore reach the same call.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWebservices;
import com.ibm.ccd.connectivity.common.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetStoreOutgoingOperation extends COperation {

    /**
    * Logger for this class
    */
    private static Logger logger = Logger.getLogger(GenSetStoreOutgoingOperation.class.getName()) ;

    protected  IOperation m_iopWbs = null ;
    protected  IOperation m_iopStoreOutgoing = null ;

    protected void _init(ArrayList al) throws AustinException {
        // Position 0 must hold the WebService source and position 1 the flag source. If the order
        // is swapped, the casts in _invoke fail.
        m_iopWbs = (IOperation)al.get(0) ;
        m_iopStoreOutgoing = (IOperation)al.get(1) ;
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        // An absent child yields null rather than an error, so execute can receive a null
        // WebService or a null flag.
        WebService wbs = (m_iopWbs != null ? (WebService)m_iopWbs.invoke(hmContext) : null) ;
        Boolean storeOutgoing = (m_iopStoreOutgoing != null ? (Boolean)m_iopStoreOutgoing.invoke(hmContext) : null) ;

        return execute(hmContext, wbs, storeOutgoing) ;
    }    

    public static Object execute(HashMap hmContext, WebService wbs, Boolean storeOutgoing) throws AustinException { 
        return ScriptOperationsWebservices.setStoreOutgoing(hmContext, wbs, storeOutgoing);
    }

    public String getReturnType() {
        return null ;
    }

    public String getJava() {
        String wbs = (m_iopWbs == null ? "null" : m_iopWbs.getJava()) ;
        String storeOutgoing = (m_iopStoreOutgoing == null ? "null" : m_iopStoreOutgoing.getJava()) ;


        StringBuffer sb = new StringBuffer() ;

        // A missing child is written as the literal null. For example, a WebService child
        // rendering as w with no flag child gives GenSetStoreOutgoingOperation.execute(hmContext ,
        // (WebService) w, (Boolean) null).
        sb.append("GenSetStoreOutgoingOperation.execute(hmContext , (WebService) " + wbs + ", (" + "Boolean" + ") " + storeOutgoing + ")") ;


        return sb.toString() ;
    } ;

    public HashSet getImports() {
        HashSet hs = super.getImports() ;
        // The unqualified WebService cast in getJava relies on this package-wide import.
        hs.add("com.ibm.ccd.connectivity.common.*") ;

        return hs ;
    }

} /* end class */
