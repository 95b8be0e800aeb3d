/*
 * Performs a multipart post from script through ScriptOperationsDistribution.sendMultipartPost, or
 * emits Java that does the same. _init fixes five operands by position: url, request properties,
 * parameters, request method and documents. _invoke evaluates them in that order against the
 * context map, casts each to String or HashMap, and calls the static execute. execute adds the
 * AustinContext stored in the map before delegating. getJava produces matching source text, and
 * getImports adds the connectivity package for it.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsDistribution;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSendMultipartPostOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenSendMultipartPostOperation.class.getName());

    /**
     * _init sets all five fields, so one is null only if the operand list held a null at that
     * position.
     */
    protected IOperation m_iopSUrl = null;
    protected IOperation m_iopHmRequestProperties = null;
    protected IOperation m_iopHmParameters = null;
    protected IOperation m_iopSRequestMethod = null;
    protected IOperation m_iopHmDocs = null;

    protected void _init ( final ArrayList operands ) throws AustinException {

        // A list with fewer than five entries throws IndexOutOfBoundsException at the first
        // missing index; fields for earlier positions are already set by then.
        m_iopSUrl = (IOperation)operands.get(0);
        m_iopHmRequestProperties = (IOperation)operands.get(1);
        m_iopHmParameters = (IOperation)operands.get(2);
        m_iopSRequestMethod = (IOperation)operands.get(3);
        m_iopHmDocs = (IOperation)operands.get(4);

    }//end method

    protected Object _invoke ( final HashMap hmContext ) throws AustinException {
        String sUrl;
        HashMap hmRequestProperties;
        HashMap hmParameters;
        String sRequestMethod;
        HashMap hmDocs;

        // The three map operands must evaluate to HashMap itself, not just any Map, or the cast
        // throws ClassCastException.
        sUrl = (m_iopSUrl != null) ? (String)m_iopSUrl.invoke(hmContext) : null ;
        hmRequestProperties = (m_iopHmRequestProperties != null) ? (HashMap)m_iopHmRequestProperties.invoke(hmContext) : null ;
        hmParameters = (m_iopHmParameters != null) ? (HashMap)m_iopHmParameters.invoke(hmContext) : null ;
        sRequestMethod = (m_iopSRequestMethod != null) ? (String)m_iopSRequestMethod.invoke(hmContext) : null ;
        hmDocs = (m_iopHmDocs != null) ? (HashMap)m_iopHmDocs.invoke(hmContext) : null ;

        return GenSendMultipartPostOperation.execute( hmContext , sUrl , hmRequestProperties , hmParameters , sRequestMethod , hmDocs);

    }//end method

    //an execution method that can be called by this operation AND by non-source form users without having to create an operation object
    public static Object execute ( final HashMap hmContext , final String sUrl , final HashMap hmRequestProperties , final HashMap hmParameters , final String sRequestMethod , final HashMap hmDocs) throws AustinException {
        // If the map has no entry under CTX_ENUM.db, the delegate receives a null context.
        AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        return ScriptOperationsDistribution.sendMultipartPost(hmContext , sUrl , hmRequestProperties , hmParameters , sRequestMethod , hmDocs , ctx);
    }//end method

    public String getReturnType() {
        return null;
    }//end method

    public String getJava() {

        String sUrl;
        String hmRequestProperties;
        String hmParameters;
        String sRequestMethod;
        String hmDocs;

        sUrl = (m_iopSUrl == null) ? "null" : m_iopSUrl.getJava();
        hmRequestProperties = (m_iopHmRequestProperties == null) ? "null" : m_iopHmRequestProperties.getJava();
        hmParameters = (m_iopHmParameters == null) ? "null" : m_iopHmParameters.getJava();
        sRequestMethod = (m_iopSRequestMethod == null) ? "null" : m_iopSRequestMethod.getJava();
        hmDocs = (m_iopHmDocs == null) ? "null" : m_iopHmDocs.getJava();

        StringBuffer sb = new StringBuffer();


        // With a null request-method operand, the fourth argument reads "(String) null", so the
        // generated call keeps the same argument order as execute.
        sb.append("GenSendMultipartPostOperation.execute(hmContext , (String) " + sUrl + ", (HashMap) " + hmRequestProperties + ", (HashMap) " + hmParameters + ", (String) " + sRequestMethod + ", (HashMap) " + hmDocs + ")");

        return sb.toString();

    }//end method

    public HashSet getImports() {
        HashSet hs = super.getImports();
        hs.add( "com.ibm.ccd.connectivity.common.*");
        return hs;
    }//end method

}//end class declaration
