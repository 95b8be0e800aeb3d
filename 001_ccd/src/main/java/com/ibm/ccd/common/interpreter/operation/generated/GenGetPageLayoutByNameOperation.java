/*
 * Looks up a page layout by a name computed by a child script operation. _invoke evaluates the
 * child to a String and calls the static execute, which takes the AustinContext out of the context
 * map and asks its page manager for the layout. getJava emits Java text that makes the same
 * execute call.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetPageLayoutByNameOperation extends COperation {

    private static Logger            logger      = Logger.getLogger(GenGetPageLayoutByNameOperation.class.getName());

    protected    IOperation m_iopSPageLayoutName = null;

    protected void _init(ArrayList args) throws AustinException {
        // An empty argument list throws IndexOutOfBoundsException here.
        m_iopSPageLayoutName  = (IOperation) args.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        // A null child gives a null name, which is passed to the lookup as is; a non-String result
        // fails the cast.
        String sPageLayoutName  = (m_iopSPageLayoutName != null)  ? (String) m_iopSPageLayoutName.invoke(hmContext)  : null;
        return execute( hmContext , sPageLayoutName );
    }

    /** 
     * implement the operation
     * @param hmContext the context
     * @param sPageLayoutName the name of the page layout
     * @return the page layout with that name
     * @throws AustinException 
     */
    public static Object execute( java.util.HashMap hmContext , String sPageLayoutName ) throws AustinException {
        // The map must hold an AustinContext under the db key; if it holds nothing, ctx is null
        // and the next line throws NullPointerException.
        AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        return ctx.getPageMgr().getPageLayoutByName(sPageLayoutName);
    }
    
    public String getReturnType(){
        return null;
    }

    public String getJava(){
        String sPageLayoutName  = ( m_iopSPageLayoutName == null )  ? "null" : m_iopSPageLayoutName.getJava();
        StringBuffer sb = new StringBuffer();
        // For a child whose Java is n this yields
        // GenGetPageLayoutByNameOperation.execute(hmContext , (String) n).
        sb.append("GenGetPageLayoutByNameOperation.execute(hmContext , (String) "+sPageLayoutName+")");
        return sb.toString();
    }

    public HashSet getImports(){
        HashSet hs = super.getImports();
        // The superclass import set is returned unchanged.
        return hs;
    }


}
