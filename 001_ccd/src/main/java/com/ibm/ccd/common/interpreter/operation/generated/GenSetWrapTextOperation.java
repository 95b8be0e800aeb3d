/*
 * Turns word wrapping on or off for a spreadsheet cell style from a script. Unlike the operations
 * that delegate to a script helper, the static execute does the work itself: it rejects a null
 * style or flag with an AustinException, then sets wrapping on the style and returns null. _invoke
 * evaluates the two child operations from _init with the shared context map and casts them before
 * calling execute. getJava emits the same call with fully qualified cast types, which is why
 * getImports adds nothing to the base set.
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

public class GenSetWrapTextOperation 

extends COperation

{

    private static Logger logger = Logger.getLogger(GenSetWrapTextOperation.class.getName());


protected IOperation m_iopCellStyle = null;    
protected IOperation m_iopFlag = null;    

/**
 * Expects the cell style at index 0 and the flag at index 1.
 */
protected void _init(ArrayList al) throws AustinException
{
   
    
    m_iopCellStyle = (IOperation) al.get(0);  
    
    
    m_iopFlag = (IOperation) al.get(1);  
    
}

protected Object _invoke(HashMap hmContext) throws AustinException
{
    // A child result that is not an IExcelCellStyle fails here with ClassCastException, before the
    // null checks in execute run.
    IExcelCellStyle cellStyle = (m_iopCellStyle != null) ? (IExcelCellStyle) m_iopCellStyle.invoke(hmContext) : null;    
    Boolean flag = (m_iopFlag != null) ? (Boolean) m_iopFlag.invoke(hmContext) : null;    
    return (execute(hmContext, cellStyle, flag));
} 

/**
 * Example: a null flag with a valid style throws the second AustinException and leaves the style
 * untouched, since the check comes before setWrapText.
 */
public static Object execute(HashMap hmContext, IExcelCellStyle cellStyle, Boolean flag) throws AustinException
{
    if (null == cellStyle) {
        throw new AustinException("ExcelCellStyle::setWrapText was called on a null ExcelCellStyle object");
    }
    
    if (null == flag) {
        throw new AustinException("ExcelCellStyle::setWrapText was called with a null boolean flag ");
    }
    cellStyle.setWrapText(flag);
    // Always returns null on success; failures reach the caller only as AustinException or an
    // exception from setWrapText.
    return null;
}

public String getReturnType() {
    return null; 
}
 
public String getJava()
{
    //--------------------------------------------------------------------------------------------
    String cellStyle = (m_iopCellStyle == null) ? "null" : m_iopCellStyle.getJava(); 
    String flag = (m_iopFlag == null) ? "null" : m_iopFlag.getJava(); 
    //--------------------------------------------------------------------------------------------
    StringBuffer sb = new StringBuffer();
    // Fully qualified names such as java.lang.Boolean in the casts let the emitted call compile
    // with no extra imports.
    sb.append("GenSetWrapTextOperation.execute(hmContext"+
        " , "+
        "("+"com.ibm.ccd.common.excel.interfaces.IExcelCellStyle"+") "+cellStyle+
        ", "+
        "("+"java.lang.Boolean"+") "+flag+
        ")")
;
    //--------------------------------------------------------------------------------------------
    return sb.toString();
}

public HashSet getImports() {
    HashSet hs = super.getImports();
    return hs;
}


}
