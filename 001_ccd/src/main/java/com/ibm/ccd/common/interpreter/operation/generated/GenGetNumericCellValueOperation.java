/*
 * Reads the numeric value of a spreadsheet cell produced by a child script operation. _init keeps
 * that child, _invoke evaluates it with the context map and calls the static execute, and getJava
 * writes a call to the same execute with the child's Java text cast to IExcelCell.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCell;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetNumericCellValueOperation extends COperation {

    private static Logger            logger      = Logger.getLogger(GenGetNumericCellValueOperation.class.getName());

    protected    IOperation m_iopCell = null;

    protected void _init(ArrayList args) throws AustinException {
        // The first list element must be an IOperation; an empty list throws
        // IndexOutOfBoundsException.
        m_iopCell  = (IOperation) args.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        // An absent child gives a null cell rather than an error at this point.
        com.ibm.ccd.common.excel.interfaces.IExcelCell cell  = (m_iopCell != null)  ? (com.ibm.ccd.common.excel.interfaces.IExcelCell) m_iopCell.invoke(hmContext)  : null;
        return execute( hmContext , cell );
    }

    /** 
     * implement the operation
     * @param hmContext the context
     * @param cell the excel cell to read
     * @return the numeric value of the cell
     * @throws AustinException 
     */
    public static Object execute( java.util.HashMap hmContext , com.ibm.ccd.common.excel.interfaces.IExcelCell cell ) throws AustinException {
        // A null cell throws NullPointerException here; the context map is not used.
        return cell.getNumericCellValue();
    }
    
    public String getReturnType(){
        return null;
    }

    public String getJava(){
        String cell  = ( m_iopCell == null )  ? "null" : m_iopCell.getJava();
        StringBuffer sb = new StringBuffer();
        // For a child whose Java is c this produces
        // GenGetNumericCellValueOperation.execute(hmContext ,
        // (com.ibm.ccd.common.excel.interfaces.IExcelCell) c).
        sb.append("GenGetNumericCellValueOperation.execute(hmContext , (com.ibm.ccd.common.excel.interfaces.IExcelCell) "+cell+")");
        return sb.toString();
    }

    public HashSet getImports(){
        HashSet hs = super.getImports();
        // No imports are added beyond those of the superclass.
        return hs;
    }


}
