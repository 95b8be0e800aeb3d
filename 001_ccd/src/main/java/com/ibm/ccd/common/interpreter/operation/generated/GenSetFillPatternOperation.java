/*
 * Sets the fill pattern of a spreadsheet cell style for a script. _init keeps the style and
 * pattern child operations, and _invoke evaluates them against the context map and casts the
 * results. The static execute refuses a null style or pattern with an AustinException, then passes
 * the pattern string unchanged to setFillPattern and returns null. getJava writes the same execute
 * call as Java source, with each argument cast to its parameter type.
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

public class GenSetFillPatternOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenSetFillPatternOperation.class.getName());
    protected IOperation m_iopCellStyle = null;
    protected IOperation m_iopPattern = null;
    /**
     * Expects at least two operations in the list, the style first and the pattern second. A
     * shorter list makes ArrayList.get throw.
     */
    protected void _init(final ArrayList al) throws AustinException {
        m_iopCellStyle = (IOperation)al.get(0);
        m_iopPattern = (IOperation)al.get(1);
    }
    protected Object _invoke(final HashMap hmContext) throws AustinException {
        final IExcelCellStyle cellStyle = (IExcelCellStyle)(m_iopCellStyle!= null ? m_iopCellStyle.invoke(hmContext) : null);
        final String pattern = (String)(m_iopPattern!= null ? m_iopPattern.invoke(hmContext) : null);
        return execute(hmContext, cellStyle, pattern);
    }
    public static Object execute(final HashMap hmContext, final IExcelCellStyle cellStyle, final String pattern) throws AustinException {
        if (null == cellStyle) {
            throw(new AustinException("ExcelCellStyle::setFillPattern was called on a null ExcelCellStyle object"));
        }
        // Only null is rejected here. Any other string, including an empty one, is passed to
        // setFillPattern as is.
        if (null == pattern) {
            throw(new AustinException("ExcelCellStyle::setFillPattern was called with a null pattern String "));
        }
        cellStyle.setFillPattern(
    pattern);
        return(null);
    }
    public String getReturnType()  {
return (null);
    }
    public String getJava() {
        final String cellStylejava = m_iopCellStyle == null ? "null" : m_iopCellStyle.getJava();
        final String patternjava = m_iopPattern == null ? "null" : m_iopPattern.getJava();
        final StringBuffer sb = new StringBuffer();
sb.append("GenSetFillPatternOperation.execute(hmContext , "
+"(com.ibm.ccd.common.excel.interfaces.IExcelCellStyle) " + cellStylejava
+", (java.lang.String) " + patternjava+")");
        return(sb.toString());
    }
    public HashSet getImports() {
        final HashSet hs = super.getImports();
        return(hs);
    }
}
