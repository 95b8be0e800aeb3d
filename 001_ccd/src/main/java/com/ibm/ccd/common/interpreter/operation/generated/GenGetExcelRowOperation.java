/*
 * Script operation that fetches one row of an Excel sheet by index. _init records two operands, a
 * sheet and a row index, by list position. _invoke evaluates both against the context map and
 * calls the static execute, which delegates to IExcelsheet.getRowInSheet. getJava writes the same
 * execute call as Java source so that generated scripts skip operand evaluation through this
 * object.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({
    "autoboxing", 
    "cast", 
    "rawtypes", 
    "unchecked", 
    "unqualified-field-access"
})
public class GenGetExcelRowOperation extends COperation
{
    private static Logger logger = Logger.getLogger( GenGetExcelRowOperation.class.getName() );

    // Both operands stay null until _init runs. A null operand becomes a null argument to execute
    // rather than an error in _invoke.
    protected IOperation m_iopSheet = null;
    protected IOperation m_iopRowIndex = null;

    /**
     * _init
     * @param operands ArrayList
     * @throws AustinException
     */
    protected void _init( ArrayList operands ) throws AustinException
    {
        // The operand list must hold the sheet at index 0 and the row index at index 1. A shorter
        // list throws IndexOutOfBoundsException.
        m_iopSheet = (IOperation) operands.get( 0 );
        m_iopRowIndex = (IOperation) operands.get( 1 );
    }

    /**
     * _invoke
     * @param hmContext HashMap
     * @return Object
     * @throws AustinException
     */
    protected Object _invoke( HashMap hmContext ) throws AustinException
    {
        com.ibm.ccd.common.excel.interfaces.IExcelsheet sheet = (
                        ( ( m_iopSheet != null ) ? (com.ibm.ccd.common.excel.interfaces.IExcelsheet) m_iopSheet.invoke( hmContext ) : null ) );
        // The row operand must yield an Integer or null. For example, a Long result such as 5L
        // throws ClassCastException, because no numeric conversion is attempted.
        java.lang.Integer rowIndex = (
                        ( ( m_iopRowIndex != null ) ? (java.lang.Integer) m_iopRowIndex.invoke( hmContext ) : null ) );
        // The sheet is evaluated before the row index, so a failure in the sheet operand stops the
        // row operand from running.
        return execute( hmContext, sheet, rowIndex );
    }

    /**
     * execute
     * @param hmContext HashMap
     * @param sheet IExcelsheet
     * @param rowIndex Integer
     * @return Object
     * @throws AustinException
     */
    public static Object execute( HashMap hmContext, com.ibm.ccd.common.excel.interfaces.IExcelsheet sheet, java.lang.Integer rowIndex ) throws AustinException
    {

        // A null sheet throws NullPointerException. How a null or out-of-range index is handled is
        // up to the sheet implementation.
        return sheet.getRowInSheet( rowIndex );

    }

    /**
     * getReturnType
     * @return String
     */
    public String getReturnType()
    {

        return null;

    }

    /**
     * getJava
     * @return String
     */
    public String getJava()
    {
        String sheet = (m_iopSheet == null ? "null" : m_iopSheet.getJava());
        String rowIndex = (m_iopRowIndex == null ? "null" : m_iopRowIndex.getJava());
        StringBuffer sb = new StringBuffer();
        // Operands rendered as s and 2 produce "GenGetExcelRowOperation.execute(hmContext ,
        // (com.ibm.ccd.common.excel.interfaces.IExcelsheet) s, (java.lang.Integer) 2)".
        sb.append(
                        new StringBuffer( "GenGetExcelRowOperation.execute(hmContext" ).append( " , (com.ibm.ccd.common.excel.interfaces.IExcelsheet) " ).append(
                                        sheet ).append( ", (java.lang.Integer) " ).append( rowIndex ).append( ")" ).toString() );
        return sb.toString();
    }

    /**
     * getImports
     * return HashSet
     */
    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        return hs;
    }


}
