/*
 * Script operation that reads one Excel cell's value as a string, addressed by sheet, row index
 * and column index. _init stores three operands by position. _invoke evaluates them against the
 * shared context map and forwards the results to the static execute, which asks the sheet for the
 * cell text. getJava produces the equivalent source-code call to execute, with each operand's own
 * Java text in its argument slot.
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
public class GenGetExcelCellOperation extends COperation
{
    private static Logger logger = Logger.getLogger( GenGetExcelCellOperation.class.getName() );

    // The three operands are filled only by _init, in the order sheet, row, column. Any that is
    // still null is passed to execute as a null argument.
    protected IOperation m_iopSheet = null;
    protected IOperation m_iopIRow = null;
    protected IOperation m_iopICol = null;

    /**
     * _init
     * @param operands ArrayList
     * @throws AustinException
     */
    protected void _init( ArrayList operands ) throws AustinException
    {
        // The positions are fixed: index 0 is the sheet, 1 is the row and 2 is the column. A list
        // shorter than three elements makes ArrayList.get throw IndexOutOfBoundsException.
        m_iopSheet = (IOperation) operands.get( 0 );
        m_iopIRow = (IOperation) operands.get( 1 );
        m_iopICol = (IOperation) operands.get( 2 );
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
        // Each index operand must evaluate to an Integer. For example, a result of "3" as a String
        // throws ClassCastException here.
        Integer iRow = ( ( ( m_iopIRow != null ) ? (Integer) m_iopIRow.invoke( hmContext ) : null ) );
        Integer iCol = ( ( ( m_iopICol != null ) ? (Integer) m_iopICol.invoke( hmContext ) : null ) );
        // The operands are evaluated left to right (sheet, row, column), so any side effects they
        // have happen in that order.
        return execute( hmContext, sheet, iRow, iCol );
    }

    /**
     * execute
     * @param hmContext HashMap
     * @param sheet IExcelsheet
     * @param iRow Integer
     * @param iCol Integer
     * @return Object
     * @throws AustinException
     */
    public static Object execute( HashMap hmContext, com.ibm.ccd.common.excel.interfaces.IExcelsheet sheet, Integer iRow, Integer iCol ) throws AustinException
    {

        // A null sheet throws NullPointerException. The meaning of the indexes and their valid
        // range belong to IExcelsheet.
        return sheet.getExcelCellValueAsStringAtIndex( iRow, iCol );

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
        String iRow = (m_iopIRow == null ? "null" : m_iopIRow.getJava());
        String iCol = (m_iopICol == null ? "null" : m_iopICol.getJava());
        StringBuffer sb = new StringBuffer();
        // For operands with Java s, r and c, this gives
        // "GenGetExcelCellOperation.execute(hmContext ,
        // (com.ibm.ccd.common.excel.interfaces.IExcelsheet) s, (Integer) r, (Integer) c)". A
        // missing operand appears as the literal null.
        sb.append(
                        new StringBuffer( "GenGetExcelCellOperation.execute(hmContext" ).append( " , (com.ibm.ccd.common.excel.interfaces.IExcelsheet) " ).append(
                                        sheet ).append( ", (Integer) " ).append( iRow ).append( ", (Integer) " ).append( iCol ).append( ")" ).toString() );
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
