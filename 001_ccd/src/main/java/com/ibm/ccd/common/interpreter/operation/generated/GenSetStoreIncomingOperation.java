/*
 * Forwards a WebService and a Boolean to ScriptOperationsWebservices.setStoreIncoming. _init must
 * run first so that _invoke and getJava can see both child operations. _invoke evaluates those
 * children against the context map and calls the static execute. getJava writes source text that
 * calls the same execute, so run-time interpretation and emitted code take one path.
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

public class GenSetStoreIncomingOperation extends COperation {

    /**
    * Logger for this class
    */
    private static Logger logger = Logger.getLogger(GenSetStoreIncomingOperation.class.getName()) ;

    protected  IOperation m_iopWbs = null ;
    protected  IOperation m_iopStoreIncoming = null ;

    protected void _init(ArrayList al) throws AustinException {
        // Only the first two list entries are read: the WebService source, then the flag source. A
        // list shorter than two makes get throw IndexOutOfBoundsException.
        m_iopWbs = (IOperation)al.get(0) ;
        m_iopStoreIncoming = (IOperation)al.get(1) ;
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        // The WebService child runs before the flag child. A missing child gives null, and a
        // result of another type fails the cast with ClassCastException.
        WebService wbs = (m_iopWbs != null ? (WebService)m_iopWbs.invoke(hmContext) : null) ;
        Boolean storeIncoming = (m_iopStoreIncoming != null ? (Boolean)m_iopStoreIncoming.invoke(hmContext) : null) ;

        return execute(hmContext, wbs, storeIncoming) ;
    }    

    public static Object execute(HashMap hmContext, WebService wbs, Boolean storeIncoming) throws AustinException { 
        return ScriptOperationsWebservices.setStoreIncoming(hmContext, wbs, storeIncoming);
    }

    public String getReturnType() {
        return null ;
    }

    public String getJava() {
        String wbs = (m_iopWbs == null ? "null" : m_iopWbs.getJava()) ;
        String storeIncoming = (m_iopStoreIncoming == null ? "null" : m_iopStoreIncoming.getJava()) ;


        StringBuffer sb = new StringBuffer() ;

        // Example: with no WebService child and a flag child whose text is true, this gives
        // GenSetStoreIncomingOperation.execute(hmContext , (WebService) null, (Boolean) true).
        sb.append("GenSetStoreIncomingOperation.execute(hmContext , (WebService) " + wbs + ", (" + "Boolean" + ") " + storeIncoming + ")") ;


        return sb.toString() ;
    } ;

    public HashSet getImports() {
        HashSet hs = super.getImports() ;
        // The cast in the emitted text names WebService without its package, and this wildcard
        // import covers it.
        hs.add("com.ibm.ccd.connectivity.common.*") ;

        return hs ;
    }

} /* end class */
