package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelRow;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation that evaluates a row and a column index and returns the cell object of that
 * row.
 */
public class GenGetCellObjOperation extends COperation
{
	/** I am a static log variable **/
    private static Logger logger = Logger.getLogger(GenGetCellObjOperation.class.getName());

    /** Contains operation for IExcelRow row **/
    protected IOperation m_iopRow = null ;

    /** Contains operation for Integer columnIndex **/
    protected IOperation m_iopColumnIndex = null ;

    /**
     * I'm initiate method
     **/
    protected void _init( ArrayList args) throws AustinException
    {
        // Both arguments are required; fewer than two throws IndexOutOfBoundsException.
        m_iopRow = ( IOperation )args.get( 0 );
        m_iopColumnIndex = ( IOperation )args.get( 1 );
    }

    /**
     * I'm invoking getCellObj when requested
     **/
    protected Object _invoke( HashMap hmContext) throws AustinException 
    {
        IExcelRow row = (m_iopRow != null ? ( (IExcelRow) m_iopRow.invoke(hmContext)) : (IExcelRow)null) ;
        // A missing index operation gives a null Integer, passed straight to getCellObj.
        Integer columnIndex = (m_iopColumnIndex != null ? ( (Integer) m_iopColumnIndex.invoke(hmContext)) : (Integer)null) ;

    	return execute ( hmContext, row, columnIndex) ;
    }

    /**
     * I'm actual implementation of getCellObj and other methods for operation calls
     **/
    public static Object execute( HashMap hmContext , IExcelRow row, Integer columnIndex) throws AustinException
    {
    	// No null check: a null row throws NullPointerException here, both when interpreted and in
    	// generated code.
    	return (row.getCellObj(columnIndex));
    }

    /**
     * Returns return type of the operation
     * @return return type of the operation, returns null if unknown
     **/
    public String getReturnType()
    {
        return( null );
    }

    /**
     * Returns java code for this operation
     * @return java code for the operation
     **/
    public String getJava()
    {
        String row = ((m_iopRow == null )? ((String)"null") : m_iopRow.getJava()) ;
        String columnIndex = ((m_iopColumnIndex == null )? ((String)"null") : m_iopColumnIndex.getJava()) ;
        StringBuffer sb = new StringBuffer();
        // The emitted call must match the execute signature, with casts in the same order as the
        // arguments, row first, then column index.
        sb.append( "GenGetCellObjOperation.execute(hmContext , (com.ibm.ccd.common.excel.interfaces.IExcelRow) " + row +", (java.lang.Integer) " + columnIndex + ")" );
        return( sb.toString() );
    }

    /**
     * Returns import list for this operation (for Java code compilation)
     * @return java code imports as String(s)
     **/
    public HashSet getImports()
    {
        HashSet imports = super.getImports();
        return( imports );
    }
}
