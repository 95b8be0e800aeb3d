/*
 * Script operation that takes one operand, evaluates it to an Excel cell, and returns the cell's
 * type as reported by IExcelCell.getExcelCellType. _init keeps the operand. _invoke evaluates it
 * with the current context map and delegates to the static execute, which holds the only real
 * logic. getJava renders a source call to that execute for compiled scripts.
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
public class GenGetExcelCellTypeOperation extends COperation
{
    private static Logger logger = Logger.getLogger( GenGetExcelCellTypeOperation.class.getName() );

    // Set only by _init. While it is null, _invoke skips evaluation and execute receives a null
    // cell.
    protected IOperation m_iopCell = null;

    /**
     * _init
     * @param operands ArrayList
     * @throws AustinException
     */
    protected void _init( ArrayList operands ) throws AustinException
    {
        // The first list element becomes the cell operand. An empty list throws
        // IndexOutOfBoundsException.
        m_iopCell = (IOperation) operands.get( 0 );
    }

    /**
     * _invoke
     * @param hmContext HashMap
     * @return Object
     * @throws AustinException
     */
    protected Object _invoke( HashMap hmContext ) throws AustinException
    {
        // Evaluation uses the same context map that is later passed to execute. A non-cell result
        // throws ClassCastException.
        com.ibm.ccd.common.excel.interfaces.IExcelCell cell = (
                        ( ( m_iopCell != null ) ? (com.ibm.ccd.common.excel.interfaces.IExcelCell) m_iopCell.invoke( hmContext ) : null ) );
        return execute( hmContext, cell );
    }

    /**
     * execute
     * @param hmContext HashMap
     * @param cell IExcelCell
     * @return Object
     * @throws AustinException
     */
    public static Object execute( HashMap hmContext, com.ibm.ccd.common.excel.interfaces.IExcelCell cell ) throws AustinException
    {

        // The result depends entirely on the cell implementation. A null cell throws
        // NullPointerException.
        return cell.getExcelCellType();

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
        String cell = (m_iopCell == null ? "null" : m_iopCell.getJava());
        StringBuffer sb = new StringBuffer();
        // For an operand rendered as x, the text is
        // "GenGetExcelCellTypeOperation.execute(hmContext ,
        // (com.ibm.ccd.common.excel.interfaces.IExcelCell) x)". The cast keeps the generated call
        // type-correct.
        sb.append(
                        new StringBuffer( "GenGetExcelCellTypeOperation.execute(hmContext" ).append( " , (com.ibm.ccd.common.excel.interfaces.IExcelCell) " ).append(
                                        cell ).append( ")" ).toString() );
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
