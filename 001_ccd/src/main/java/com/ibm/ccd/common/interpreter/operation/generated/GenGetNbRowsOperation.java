/*
 * Script operation that returns the physical row count of an IExcelsheet. _init keeps the sheet
 * argument operation, and _invoke evaluates it against the context and calls the static execute,
 * which reads the count straight off the sheet. getJava emits a call to that execute with the
 * sheet expression inlined. Because the cast there is fully qualified, getImports adds nothing
 * beyond the superclass set.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetNbRowsOperation extends COperation
{

    private static Logger logger = Logger.getLogger(GenGetNbRowsOperation.class.getName());

    protected IOperation m_iopSheet = null;
    

    protected void _init(ArrayList p_hmParameters) throws AustinException
    {
        m_iopSheet = (IOperation) p_hmParameters.get(0);
    }

    /**
     * 
     * @see com.ibm.ccd.common.interpreter.interfaces.IOperation#invoke(java.util.HashMap)
     */
    protected Object _invoke(final HashMap p_hmContext) throws AustinException
    {

        com.ibm.ccd.common.excel.interfaces.IExcelsheet lSheet = null;
        if (m_iopSheet != null) lSheet = (com.ibm.ccd.common.excel.interfaces.IExcelsheet) m_iopSheet.invoke(p_hmContext);

        return execute(p_hmContext, lSheet);
    }

    /**
     * A non-null sheet is a precondition: lSheet is dereferenced without a check, so a null sheet,
     * whether from the argument operation or from emitted code, ends in a NullPointerException.
     */
    public static java.lang.Object execute( java.util.HashMap p_hmContext, com.ibm.ccd.common.excel.interfaces.IExcelsheet lSheet) throws com.ibm.ccd.common.error.AustinException
    {
        return lSheet.getPhysicalNumberOfRowsInSheet();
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
        String lSheet = "null";
        if (m_iopSheet != null) lSheet = m_iopSheet.getJava();
        
        StringBuffer sb = new StringBuffer();
        // With m_iopSheet absent this emits "GenGetNbRowsOperation.execute(hmContext ,
        // (com.ibm.ccd.common.excel.interfaces.IExcelsheet) null)".
        sb.append("GenGetNbRowsOperation.execute(hmContext , (com.ibm.ccd.common.excel.interfaces.IExcelsheet) "+lSheet+")");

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
        return lImports;
    }

}
