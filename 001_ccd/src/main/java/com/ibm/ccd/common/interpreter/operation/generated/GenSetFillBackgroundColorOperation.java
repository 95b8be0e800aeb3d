/*
 * Sets the fill background color of a spreadsheet cell style from a script. _invoke evaluates the
 * style and color child operations stored by _init, casts them, and hands them to the static
 * execute. execute throws AustinException if either argument is null, and otherwise calls
 * setFillBackgroundColor with the color string unchanged and returns null. getJava builds the same
 * execute call as Java source text from each child's own rendered source.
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

public class GenSetFillBackgroundColorOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenSetFillBackgroundColorOperation.class.getName());
    protected IOperation m_iopCellStyle = null;
    protected IOperation m_iopColor = null;
    protected void _init(final ArrayList al) throws AustinException {
        m_iopCellStyle = (IOperation)al.get(0);
        m_iopColor = (IOperation)al.get(1);
    }
    protected Object _invoke(final HashMap hmContext) throws AustinException {
        final IExcelCellStyle cellStyle = (IExcelCellStyle)(m_iopCellStyle!= null ? m_iopCellStyle.invoke(hmContext) : null);
        // A result that is not a String fails this cast with a ClassCastException before execute's
        // null checks are reached.
        final String color = (String)(m_iopColor!= null ? m_iopColor.invoke(hmContext) : null);
        return execute(hmContext, cellStyle, color);
    }
    public static Object execute(final HashMap hmContext, final IExcelCellStyle cellStyle, final String color) throws AustinException {
        if (null == cellStyle) {
            throw(new AustinException("cellStyle::setFillBackgroundColor was called on a null ExcelCellStyle object"));
        }
        if (null == color) {
            throw(new AustinException("cellStyle::setFillBackgroundColor was called with a null color String "));
        }
        cellStyle.setFillBackgroundColor(
    color);
        return(null);
    }
    public String getReturnType()  {
return (null);
    }
    public String getJava() {
        final String cellStylejava = m_iopCellStyle == null ? "null" : m_iopCellStyle.getJava();
        final String colorjava = m_iopColor == null ? "null" : m_iopColor.getJava();
        final StringBuffer sb = new StringBuffer();
// With a style child rendering as s and a color child rendering as c, the text is
// GenSetFillBackgroundColorOperation.execute(hmContext ,
// (com.ibm.ccd.common.excel.interfaces.IExcelCellStyle) s, (java.lang.String) c).
sb.append("GenSetFillBackgroundColorOperation.execute(hmContext , "
+"(com.ibm.ccd.common.excel.interfaces.IExcelCellStyle) " + cellStylejava
+", (java.lang.String) " + colorjava+")");
        return(sb.toString());
    }
    public HashSet getImports() {
        final HashSet hs = super.getImports();
        return(hs);
    }
}
