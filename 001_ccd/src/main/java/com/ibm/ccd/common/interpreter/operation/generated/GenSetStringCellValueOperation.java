/*
 * Writes a string into an Excel cell. _invoke evaluates a cell child and a string child against
 * the context map and passes them to the static execute. execute refuses a null cell or a null
 * string with AustinException, sets the cell encoding and then stores the value. getJava emits the
 * same execute call as source text, and getImports extends the superclass import set with three
 * validator class names.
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

public class GenSetStringCellValueOperation extends COperation {

    /**
    * Logger for this class
    */
    private static Logger logger = Logger.getLogger(GenSetStringCellValueOperation.class.getName()) ;

    protected  IOperation m_iopCell = null ;
    protected  IOperation m_iopString = null ;

    protected void _init(ArrayList al) throws AustinException {
        // The cell source is entry 0 and the text source is entry 1. Fewer than two entries throws
        // IndexOutOfBoundsException.
        m_iopCell = (IOperation)al.get(0) ;
        m_iopString = (IOperation)al.get(1) ;
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        IExcelCell cell = (m_iopCell != null ? (IExcelCell)m_iopCell.invoke(hmContext) : null) ;
        String string = (m_iopString != null ? (String)m_iopString.invoke(hmContext) : null) ;

        return execute(hmContext, cell, string) ;
    }    

    public static Object execute(HashMap hmContext, IExcelCell cell, String string) throws AustinException { 
        // Nothing is changed on the cell unless both arguments are present. An empty string is not
        // null, so it passes through and is stored.
        if(null == cell){
         throw new AustinException("ExcelCell::setStringCellValue was called on a null ExcelCell object");
     }

     if(null==string){
         throw new AustinException("ExcelCell::setStringCellValue was called with a null String.");
     }

     // The encoding is set to UTF_16 on every call, before the value is written.
     cell.setEncoding("UTF_16");
     cell.setCellValue(string);

     // Always returns null, matching getReturnType.
     return null;}

    public String getReturnType() {
        return null ;
    }

    public String getJava() {
        String cell = (m_iopCell == null ? "null" : m_iopCell.getJava()) ;
        String string = (m_iopString == null ? "null" : m_iopString.getJava()) ;


        StringBuffer sb = new StringBuffer() ;

        // Example: a cell child rendering as c and a string child rendering as s give
        // GenSetStringCellValueOperation.execute(hmContext ,
        // (com.ibm.ccd.common.excel.interfaces.IExcelCell) c, (java.lang.String) s).
        sb.append("GenSetStringCellValueOperation.execute(hmContext , (com.ibm.ccd.common.excel.interfaces.IExcelCell) " + cell + ", (" + "java.lang.String" + ") " + string + ")") ;


        return sb.toString() ;
    } ;

    public HashSet getImports() {
        HashSet hs = super.getImports() ;
        // The emitted call names its own types fully qualified. These three entries are added on
        // top of whatever super.getImports returns.
        hs.add("com.ibm.ccd.common.util.interfaces.IStringValidator") ;
        hs.add("com.ibm.ccd.common.util.common.StringValidator") ;
        hs.add("com.ibm.ccd.common.util.common.SingleByteCharValidator") ;
        return hs ;
    }

} /* end class */
