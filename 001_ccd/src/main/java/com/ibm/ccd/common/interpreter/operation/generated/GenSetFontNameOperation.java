/*
 * Sets the font name on an Excel cell font object from within the script interpreter. _init keeps
 * two child operations, font first and name second. _invoke evaluates both against the shared
 * context map and passes the results to the static execute. execute rejects a null font or a null
 * name with AustinException before it calls setFontName. getJava emits Java source that calls the
 * same execute, so interpreted and generated code run one path.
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

public class GenSetFontNameOperation extends COperation
{
    private static Logger logger = Logger.getLogger(GenSetFontNameOperation.class.getName());
    /**
     * Set from index 0 of the argument list; if that entry is null, _invoke passes a null font and
     * execute throws.
     */
    protected IOperation m_iopCellFont = null;
    protected IOperation m_iopFontName = null;
    /**
     * The list needs at least two entries, or ArrayList.get throws IndexOutOfBoundsException; an
     * entry that is not an IOperation fails the cast.
     */
    protected void _init(ArrayList al) throws AustinException
    {
        m_iopCellFont = (IOperation) al.get(0);
        m_iopFontName = (IOperation) al.get(1);
    }
    protected Object _invoke(HashMap hmContext) throws AustinException 
    {
        // The font operand is evaluated before the name, so side effects in child operations
        // happen in that order; a result of another type fails with ClassCastException.
        IExcelCellFont cellFont =  (m_iopCellFont != null ? (IExcelCellFont) m_iopCellFont.invoke( hmContext ) : null );
        String fontName =  (m_iopFontName != null ? (String) m_iopFontName.invoke( hmContext ) : null );
        return   execute( hmContext , cellFont, fontName);
    }
    /**
     * Public and static so the text built by getJava can call it without an operation instance; it
     * returns null once the font is updated.
     */
    public static Object execute(HashMap hmContext , IExcelCellFont cellFont, String fontName) throws AustinException
    {
        if ( null == cellFont )
        {
            throw new AustinException( "ExcelCellFont::setFontName was called on a null ExcelCellFont object" );
        }
        if ( null == fontName )
        {
            throw new AustinException( "ExcelCellFont::setFontName was called with a null font name String ");
        }
        cellFont.setFontName( fontName );
        return null;
    }
    public String getReturnType()
    {
        return null;
    }

    public String getJava()
    {
        // An absent operand is written as the literal null, so the emitted call still compiles and
        // execute reports it at run time.
        String cellFont = ( m_iopCellFont == null ) ? "null" : m_iopCellFont.getJava();
        String fontName = ( m_iopFontName == null ) ? "null" : m_iopFontName.getJava();
        StringBuffer sb = new StringBuffer();
        // Operands rendering as f and "Arial" give GenSetFontNameOperation.execute(hmContext ,
        // (com.ibm.ccd.common.excel.interfaces.IExcelCellFont) f, (java.lang.String) "Arial").
        sb.append( "GenSetFontNameOperation.execute(hmContext , (com.ibm.ccd.common.excel.interfaces.IExcelCellFont) " + cellFont + ", (java.lang.String) " + fontName + ")" );
        return sb.toString();
    }

    public HashSet getImports()
    {
        // Nothing is added, since the emitted call names its types in full.
        HashSet hs = super.getImports();
        return hs;
    }
}
