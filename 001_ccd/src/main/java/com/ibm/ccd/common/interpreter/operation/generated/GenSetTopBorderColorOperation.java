/*
 * Sets the top border color on an Excel cell style. _invoke evaluates a style child and a color
 * child from the context map and forwards them to the static execute. execute checks both for null
 * before calling setTopBorderColor. getJava produces the equivalent execute call as source text
 * with fully qualified casts, so getImports returns the superclass set unchanged.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCellStyle;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetTopBorderColorOperation extends COperation {

    /**
    * Logger for this class
    */
    private static Logger logger = Logger.getLogger(GenSetTopBorderColorOperation.class.getName()) ;

    protected  IOperation m_iopCellStyle = null ;
    protected  IOperation m_iopColor = null ;

    protected void _init(ArrayList al) throws AustinException {
        // The style source is entry 0 and the color source is entry 1. A list with fewer entries
        // throws IndexOutOfBoundsException.
        m_iopCellStyle = (IOperation)al.get(0) ;
        m_iopColor = (IOperation)al.get(1) ;
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        // The style child is evaluated before the color child. A missing child becomes null here
        // and is then rejected by execute.
        IExcelCellStyle cellStyle = (m_iopCellStyle != null ? (IExcelCellStyle)m_iopCellStyle.invoke(hmContext) : null) ;
        String color = (m_iopColor != null ? (String)m_iopColor.invoke(hmContext) : null) ;

        return execute(hmContext, cellStyle, color) ;
    }    

    public static Object execute(HashMap hmContext, IExcelCellStyle cellStyle, String color) throws AustinException { 
        // Each null check throws AustinException before the style is touched, so a failed call
        // changes nothing.
        if(null==cellStyle){
         throw new AustinException("cellStyle::setTopBorderColor was called on a null ExcelCellStyle object");
     }
     if(null==color){
         throw new AustinException("cellStyle::setTopBorderColor was called with a null color String ");
     }
     cellStyle.setTopBorderColor(color);

     // Always returns null, matching getReturnType.
     return null;}

    public String getReturnType() {
        return null ;
    }

    public String getJava() {
        String cellStyle = (m_iopCellStyle == null ? "null" : m_iopCellStyle.getJava()) ;
        String color = (m_iopColor == null ? "null" : m_iopColor.getJava()) ;


        StringBuffer sb = new StringBuffer() ;

        // Example: a style child rendering as st with no color child gives
        // GenSetTopBorderColorOperation.execute(hmContext ,
        // (com.ibm.ccd.common.excel.interfaces.IExcelCellStyle) st, (java.lang.String) null).
        sb.append("GenSetTopBorderColorOperation.execute(hmContext , (com.ibm.ccd.common.excel.interfaces.IExcelCellStyle) " + cellStyle + ", (" + "java.lang.String" + ") " + color + ")") ;


        return sb.toString() ;
    } ;

    public HashSet getImports() {
        HashSet hs = super.getImports() ;


        return hs ;
    }

} /* end class */
