/*
 * Script operation that takes one operand, evaluates it to an Excel cell, and returns that cell's
 * encoding. The interpreter calls _init once to store the operand and then _invoke for each run.
 * _invoke evaluates the operand against the context map and hands the cell to the static execute.
 * getJava instead emits source text that calls the same execute, so interpreted and generated code
 * share one implementation.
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
public class GenGetExcelCellEncodingOperation extends COperation
{
    private static Logger logger = Logger.getLogger( GenGetExcelCellEncodingOperation.class.getName() );

    // Operand whose result must be an IExcelCell. It stays null until _init runs; while it is
    // null, _invoke passes a null cell to execute.
    protected IOperation m_iopCell = null;

    /**
     * _init
     * @param operands ArrayList
     * @throws AustinException
     */
    protected void _init( ArrayList operands ) throws AustinException
    {
        // The operand list needs at least one element, or ArrayList.get throws
        // IndexOutOfBoundsException. Any later elements are ignored.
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
        // A result that is not an IExcelCell fails here with ClassCastException, before execute is
        // reached.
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

        // A null cell throws NullPointerException here, so the operand must always yield a cell.
        return cell.getExcelCellEncoding();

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
        // With an operand whose Java is c, this gives
        // "GenGetExcelCellEncodingOperation.execute(hmContext ,
        // (com.ibm.ccd.common.excel.interfaces.IExcelCell) c)", which needs a variable named
        // hmContext in scope wherever it is placed.
        sb.append( new StringBuffer( "GenGetExcelCellEncodingOperation.execute(hmContext" ).append( " , (com.ibm.ccd.common.excel.interfaces.IExcelCell) " ).append(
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
