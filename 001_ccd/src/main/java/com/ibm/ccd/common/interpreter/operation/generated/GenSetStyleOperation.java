/*
 * Assigns a style string to a WebService. _init takes the WebService source and the style source
 * from the first two list entries. _invoke evaluates them against the context map in that order
 * and calls the static execute, which passes the style straight to setStyle. getJava writes that
 * execute call as source text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.connectivity.common.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetStyleOperation extends COperation {

    /**
    * Logger for this class
    */
    private static Logger logger = Logger.getLogger(GenSetStyleOperation.class.getName()) ;

    protected  IOperation m_iopWbs = null ;
    protected  IOperation m_iopStyle = null ;

    protected void _init(ArrayList al) throws AustinException {
        // Entry 0 must yield a WebService and entry 1 a String, or the casts in _invoke fail.
        m_iopWbs = (IOperation)al.get(0) ;
        m_iopStyle = (IOperation)al.get(1) ;
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        WebService wbs = (m_iopWbs != null ? (WebService)m_iopWbs.invoke(hmContext) : null) ;
        // An absent style child gives null, which execute passes on to setStyle unchanged.
        String style = (m_iopStyle != null ? (String)m_iopStyle.invoke(hmContext) : null) ;

        return execute(hmContext, wbs, style) ;
    }    

    public static Object execute(HashMap hmContext, WebService wbs, String style) throws AustinException {

        wbs.setStyle(style); 

        // The result is null, consistent with getReturnType.
        return null;}

    public String getReturnType() {
        return null ;
    }

    public String getJava() {
        String wbs = (m_iopWbs == null ? "null" : m_iopWbs.getJava()) ;
        String style = (m_iopStyle == null ? "null" : m_iopStyle.getJava()) ;


        StringBuffer sb = new StringBuffer() ;

        // Example: a WebService child rendering as w and a style child rendering as s give
        // GenSetStyleOperation.execute(hmContext , (WebService) w, (String) s).
        sb.append("GenSetStyleOperation.execute(hmContext , (WebService) " + wbs + ", (" + "String" + ") " + style + ")") ;


        return sb.toString() ;
    } ;

    public HashSet getImports() {
        HashSet hs = super.getImports() ;
        // The wildcard import covers the unqualified WebService cast in the emitted text.
        hs.add("com.ibm.ccd.connectivity.common.*") ;
        return hs ;
    }

} /* end class */
