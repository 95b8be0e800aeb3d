/*
 * Assigns a font to an Excel cell style within the script interpreter. _init stores the style
 * operand at index 0 and the font operand at index 1. _invoke evaluates them in that order against
 * the context map and calls the static execute. execute throws AustinException when either value
 * is null, so setFont is reached only with both present. getJava renders the same call as Java
 * text for generated scripts.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCellFont;
import com.ibm.ccd.common.excel.interfaces.IExcelCellStyle;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetFontOperation extends COperation
{
    private static Logger logger = Logger.getLogger(GenSetFontOperation.class.getName());
    /**
     * Taken from index 0; a null entry reaches execute as a null style and raises AustinException.
     */
    protected IOperation m_iopCellStyle = null;
    protected IOperation m_iopFont = null;
    /**
     * Fewer than two entries makes ArrayList.get throw IndexOutOfBoundsException before any field
     * is set past the failing index.
     */
    protected void _init(ArrayList al) throws AustinException
    {
        m_iopCellStyle = (IOperation) al.get(0);
        m_iopFont = (IOperation) al.get(1);
    }
    protected Object _invoke(HashMap hmContext) throws AustinException 
    {
        // The style is evaluated before the font; a child result of the wrong interface type fails
        // the cast here rather than in execute.
        IExcelCellStyle cellStyle =  (m_iopCellStyle != null ? (IExcelCellStyle) m_iopCellStyle.invoke( hmContext ) : null );
        IExcelCellFont font =  (m_iopFont != null ? (IExcelCellFont) m_iopFont.invoke( hmContext ) : null );
        return   execute( hmContext , cellStyle, font);
    }
    /**
     * The style check runs first, so when both values are null the message names the style; on
     * success it returns null.
     */
    public static Object execute(HashMap hmContext , IExcelCellStyle cellStyle, IExcelCellFont font) throws AustinException
    {
        if ( null == cellStyle )
        {
            throw new AustinException( "ExcelCellStyle::setFont was called on a null ExcelCellStyle object" );
        }
        if ( null == font )
        {
            throw new AustinException( "ExcelCellStyle::setFont was called with a null font. " );
        }
        cellStyle.setFont( font );
        return null;
    }
    public String getReturnType()
    {
        return null;
    }

    public String getJava()
    {
        // Missing operands become the text null, which keeps the generated call valid Java and
        // leaves the null check to execute.
        String cellStyle = ( m_iopCellStyle == null ) ? "null" : m_iopCellStyle.getJava();
        String font = ( m_iopFont == null ) ? "null" : m_iopFont.getJava();
        StringBuffer sb = new StringBuffer();
        // With operands rendering as s and f this yields GenSetFontOperation.execute(hmContext ,
        // (com.ibm.ccd.common.excel.interfaces.IExcelCellStyle) s,
        // (com.ibm.ccd.common.excel.interfaces.IExcelCellFont) f).
        sb.append( "GenSetFontOperation.execute(hmContext , (com.ibm.ccd.common.excel.interfaces.IExcelCellStyle) " + cellStyle + ", (com.ibm.ccd.common.excel.interfaces.IExcelCellFont) " + font + ")" );
        return sb.toString();
    }

    public HashSet getImports()
    {
        // The base import set is returned as is, because the emitted text uses fully qualified
        // casts.
        HashSet hs = super.getImports();
        return hs;
    }
}
