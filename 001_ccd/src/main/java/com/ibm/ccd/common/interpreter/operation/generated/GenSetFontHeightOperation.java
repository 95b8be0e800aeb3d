/*
 * Sets a spreadsheet font's height from a script. _invoke evaluates the font and height child
 * operations captured by _init, casting the height to Integer. The static execute rejects a null
 * font or height with an AustinException, narrows the height to a short, boxes it and passes it to
 * setFontHeight, returning null. getJava renders the execute call as source text with the height
 * cast to Integer.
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

public class GenSetFontHeightOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenSetFontHeightOperation.class.getName());
    protected IOperation m_iopCellFont = null;
    protected IOperation m_iopIheight = null;
    protected void _init(final ArrayList al) throws AustinException {
        m_iopCellFont = (IOperation)al.get(0);
        m_iopIheight = (IOperation)al.get(1);
    }
    protected Object _invoke(final HashMap hmContext) throws AustinException {
        final IExcelCellFont cellFont = (IExcelCellFont)(m_iopCellFont!= null ? m_iopCellFont.invoke(hmContext) : null);
        // The child must yield an Integer. Another numeric type, such as a Long, fails this cast.
        final Integer iheight = (Integer)(m_iopIheight!= null ? m_iopIheight.invoke(hmContext) : null);
        return execute(hmContext, cellFont, iheight);
    }
    public static Object execute(final HashMap hmContext, final IExcelCellFont cellFont, final Integer iheight) throws AustinException {
        if (null == cellFont) {
            throw(new AustinException("ExcelCellFont::setFontHeight was called on a null ExcelCellFont object"));
        }
        if (null == iheight) {
            throw(new AustinException("ExcelCellFont::setFontHeight was called with a null height."));
        }
        // Narrowing keeps only the low 16 bits and does no range check. For example, 240 stays
        // 240, but 70000 becomes 4464 and 40000 becomes -25536.
        final short height = iheight.shortValue();
        final Short s = new Short(height);
        cellFont.setFontHeight(
    s);
        return(null);
    }
    public String getReturnType()  {
return (null);
    }
    public String getJava() {
        final String cellFontjava = m_iopCellFont == null ? "null" : m_iopCellFont.getJava();
        final String iheightjava = m_iopIheight == null ? "null" : m_iopIheight.getJava();
        final StringBuffer sb = new StringBuffer();
sb.append("GenSetFontHeightOperation.execute(hmContext , "
+"(com.ibm.ccd.common.excel.interfaces.IExcelCellFont) " + cellFontjava
+", (java.lang.Integer) " + iheightjava+")");
        return(sb.toString());
    }
    public HashSet getImports() {
        final HashSet hs = super.getImports();
        return(hs);
    }
}
