/*
 * Script operation that takes a workbook operand and returns the collection of its sheets from
 * IExcelBook.getExcelSheets. _init keeps the single operand. _invoke evaluates it against the
 * context map and calls the static execute. getJava emits the same call as Java source. Unlike its
 * sibling Excel operations, getImports adds extra import names for generated code.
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
public class GenGetExcelSheetsOperation extends COperation
{
    private static Logger logger = Logger.getLogger( GenGetExcelSheetsOperation.class.getName() );

    // The workbook operand. It is null until _init, and in that state execute receives a null
    // book.
    protected IOperation m_iopBook = null;

    /**
     * _init
     * @param operands ArrayList
     * @throws AustinException
     */
    protected void _init( ArrayList operands ) throws AustinException
    {
        // Only the first operand is read. An empty list throws IndexOutOfBoundsException.
        m_iopBook = (IOperation) operands.get( 0 );
    }

    /**
     * _invoke
     * @param hmContext HashMap
     * @return Object
     * @throws AustinException
     */
    protected Object _invoke( HashMap hmContext ) throws AustinException
    {
        // A result that is not an IExcelBook throws ClassCastException before execute runs.
        com.ibm.ccd.common.excel.interfaces.IExcelBook book = (
                        ( ( m_iopBook != null ) ? (com.ibm.ccd.common.excel.interfaces.IExcelBook) m_iopBook.invoke( hmContext ) : null ) );
        return execute( hmContext, book );
    }

    /**
     * execute
     * @param hmContext HashMap
     * @param book IExcelBook
     * @return Object
     * @throws AustinException
     */
    public static Object execute( HashMap hmContext, com.ibm.ccd.common.excel.interfaces.IExcelBook book ) throws AustinException
    {

        // A null book throws NullPointerException. The returned object comes straight from the
        // book implementation.
        return book.getExcelSheets();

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
        String book = (m_iopBook == null ? "null" : m_iopBook.getJava());
        StringBuffer sb = new StringBuffer();
        // An operand rendered as b gives "GenGetExcelSheetsOperation.execute(hmContext ,
        // (com.ibm.ccd.common.excel.interfaces.IExcelBook) b)".
        sb.append(
                        new StringBuffer( "GenGetExcelSheetsOperation.execute(hmContext" ).append( " , (com.ibm.ccd.common.excel.interfaces.IExcelBook) " ).append(
                                        book ).append( ")" ).toString() );
        return sb.toString();
    }

    /**
     * getImports
     * return HashSet
     */
    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        // These two import names go into the HashSet returned by COperation.getImports. Because it
        // is a set, a name added again by another source is kept only once.
        hs.add( "com.ibm.ccd.common.excel.factory.ExcelBookFactory" );
        hs.add( "java.util.*" );
        return hs;
    }


}
