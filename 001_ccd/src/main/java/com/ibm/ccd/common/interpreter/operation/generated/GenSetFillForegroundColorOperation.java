/*
 * Sets the fill foreground color of a spreadsheet cell style for a script, following the same
 * steps as the background-color operation. _invoke evaluates the style and color child operations
 * kept by _init against the context, casts them, and passes them to the static execute. execute
 * rejects a null style or a null color with an AustinException, and otherwise forwards the string
 * to setFillForegroundColor and returns null. getJava emits that execute call as source text.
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

public class GenSetFillForegroundColorOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenSetFillForegroundColorOperation.class.getName());
    protected IOperation m_iopCellStyle = null;
    protected IOperation m_iopColor = null;
    protected void _init(final ArrayList al) throws AustinException {
        m_iopCellStyle = (IOperation)al.get(0);
        m_iopColor = (IOperation)al.get(1);
    }
    protected Object _invoke(final HashMap hmContext) throws AustinException {
        final IExcelCellStyle cellStyle = (IExcelCellStyle)(m_iopCellStyle!= null ? m_iopCellStyle.invoke(hmContext) : null);
        final String color = (String)(m_iopColor!= null ? m_iopColor.invoke(hmContext) : null);
        return execute(hmContext, cellStyle, color);
    }
    public static Object execute(final HashMap hmContext, final IExcelCellStyle cellStyle, final String color) throws AustinException {
        // The style is checked before the color, so only the first missing argument is reported,
        // and nothing is set when either check fails.
        if (null == cellStyle) {
            throw(new AustinException("cellStyle::setFillForegroundColor was called on a null ExcelCellStyle object"));
        }
        if (null == color) {
            throw(new AustinException("cellStyle::setFillForegroundColor was called with a null color String "));
        }
        cellStyle.setFillForegroundColor(
    color);
        return(null);
    }
    public String getReturnType()  {
return (null);
    }
    public String getJava() {
        // An absent child operation renders as the literal text null, so the emitted call fails
        // the same null check when it runs.
        final String cellStylejava = m_iopCellStyle == null ? "null" : m_iopCellStyle.getJava();
        final String colorjava = m_iopColor == null ? "null" : m_iopColor.getJava();
        final StringBuffer sb = new StringBuffer();
sb.append("GenSetFillForegroundColorOperation.execute(hmContext , "
+"(com.ibm.ccd.common.excel.interfaces.IExcelCellStyle) " + cellStylejava
+", (java.lang.String) " + colorjava+")");
        return(sb.toString());
    }
    public HashSet getImports() {
        final HashSet hs = super.getImports();
        return(hs);
    }
}
