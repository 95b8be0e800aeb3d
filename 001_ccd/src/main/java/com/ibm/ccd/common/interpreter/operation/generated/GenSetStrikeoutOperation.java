/*
 * Turns strikeout on or off on an Excel cell font. _invoke evaluates a font child and a Boolean
 * child from the context map and hands them to the static execute. execute rejects a null font or
 * a null flag with AustinException, then calls setStrikeout. getJava renders the same call as
 * source text, using fully qualified type names in its casts, and getImports adds nothing to the
 * superclass set.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCellFont;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetStrikeoutOperation extends COperation {

    /**
    * Logger for this class
    */
    private static Logger logger = Logger.getLogger(GenSetStrikeoutOperation.class.getName()) ;

    protected  IOperation m_iopCellFont = null ;
    protected  IOperation m_iopFlag = null ;

    protected void _init(ArrayList al) throws AustinException {
        // Entry 0 is the font source and entry 1 the flag source. Both are required positions.
        m_iopCellFont = (IOperation)al.get(0) ;
        m_iopFlag = (IOperation)al.get(1) ;
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        IExcelCellFont cellFont = (m_iopCellFont != null ? (IExcelCellFont)m_iopCellFont.invoke(hmContext) : null) ;
        Boolean flag = (m_iopFlag != null ? (Boolean)m_iopFlag.invoke(hmContext) : null) ;

        return execute(hmContext, cellFont, flag) ;
    }    

    public static Object execute(HashMap hmContext, IExcelCellFont cellFont, Boolean flag) throws AustinException { 
        // Both checks run before setStrikeout, so a call that fails leaves the font unchanged.
        if(null==cellFont){
         throw new AustinException("ExcelCellFont::setStrikeout was called on a null ExcelCellStyle object");
     }
     if(null==flag){
         throw new AustinException("ExcelCellFont::setStrikeout was called with a null boolean flag ");
     }
     cellFont.setStrikeout(flag);

     // The result is null whatever the flag, which agrees with getReturnType returning null.
     return null;}

    public String getReturnType() {
        return null ;
    }

    public String getJava() {
        String cellFont = (m_iopCellFont == null ? "null" : m_iopCellFont.getJava()) ;
        String flag = (m_iopFlag == null ? "null" : m_iopFlag.getJava()) ;


        StringBuffer sb = new StringBuffer() ;

        // Example: a font child rendering as f and a flag child rendering as false give
        // GenSetStrikeoutOperation.execute(hmContext ,
        // (com.ibm.ccd.common.excel.interfaces.IExcelCellFont) f, (java.lang.Boolean) false).
        sb.append("GenSetStrikeoutOperation.execute(hmContext , (com.ibm.ccd.common.excel.interfaces.IExcelCellFont) " + cellFont + ", (" + "java.lang.Boolean" + ") " + flag + ")") ;


        return sb.toString() ;
    } ;

    public HashSet getImports() {
        HashSet hs = super.getImports() ;


        return hs ;
    }

} /* end class */
