/*
 * Script operation that looks up one sheet of an Excel workbook. It takes a book operand and a
 * sheet identifier operand, stored by _init in that order. _invoke evaluates both with the current
 * context map and passes them to the static execute, which calls IExcelBook.getExcelSheet. getJava
 * emits the matching source call to execute for generated scripts.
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
public class GenGetExcelSheetOperation extends COperation
{
    private static Logger logger = Logger.getLogger( GenGetExcelSheetOperation.class.getName() );

    // Filled by _init from operand positions 0 and 1. A null operand leaves the corresponding
    // execute argument null.
    protected IOperation m_iopBook = null;
    protected IOperation m_iopSheetId = null;

    /**
     * _init
     * @param operands ArrayList
     * @throws AustinException
     */
    protected void _init( ArrayList operands ) throws AustinException
    {
        m_iopBook = (IOperation) operands.get( 0 );
        // A list with fewer than two elements throws IndexOutOfBoundsException on this line.
        m_iopSheetId = (IOperation) operands.get( 1 );
    }

    /**
     * _invoke
     * @param hmContext HashMap
     * @return Object
     * @throws AustinException
     */
    protected Object _invoke( HashMap hmContext ) throws AustinException
    {
        com.ibm.ccd.common.excel.interfaces.IExcelBook book = (
                        ( ( m_iopBook != null ) ? (com.ibm.ccd.common.excel.interfaces.IExcelBook) m_iopBook.invoke( hmContext ) : null ) );
        // The identifier is cast only to Object, so any result, including null, is accepted here.
        // Which kinds of key are valid is decided by getExcelSheet.
        java.lang.Object sheetId = (
                        ( ( m_iopSheetId != null ) ? (java.lang.Object) m_iopSheetId.invoke( hmContext ) : null ) );
        // The book is evaluated before the identifier, so their side effects occur in that order.
        return execute( hmContext, book, sheetId );
    }

    /**
     * execute
     * @param hmContext HashMap
     * @param book IExcelBook
     * @param sheetId Object
     * @return Object
     * @throws AustinException
     */
    public static Object execute( HashMap hmContext, com.ibm.ccd.common.excel.interfaces.IExcelBook book, java.lang.Object sheetId ) throws AustinException
    {

        // A null book throws NullPointerException. Otherwise the identifier is handed over exactly
        // as the operand produced it.
        return book.getExcelSheet( sheetId );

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
        String sheetId = (m_iopSheetId == null ? "null" : m_iopSheetId.getJava());
        StringBuffer sb = new StringBuffer();
        // For operands b and "Sheet1", the output is "GenGetExcelSheetOperation.execute(hmContext
        // , (com.ibm.ccd.common.excel.interfaces.IExcelBook) b, (java.lang.Object) "Sheet1")". The
        // Object cast lets any identifier expression compile.
        sb.append(
                        new StringBuffer( "GenGetExcelSheetOperation.execute(hmContext" ).append( " , (com.ibm.ccd.common.excel.interfaces.IExcelBook) " ).append(
                                        book ).append( ", (java.lang.Object) " ).append( sheetId ).append( ")" ).toString() );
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
