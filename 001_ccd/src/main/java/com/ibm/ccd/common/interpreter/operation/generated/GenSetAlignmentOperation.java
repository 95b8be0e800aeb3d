/*
 * Wraps the script call that sets an Excel cell style's alignment as an interpreter operation.
 * _init stores two operand operations. _invoke evaluates them against the context map and passes
 * the results to the static execute, which checks both for null and then calls setAlignment on the
 * style. getJava emits source text for the same execute call, so interpreted and generated code
 * reach one method.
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

public class GenSetAlignmentOperation extends COperation
{
	private static Logger logger = Logger.getLogger(GenSetAlignmentOperation.class.getName());
    
    // Members.
    protected IOperation m_iopCellStyle = null;
    protected IOperation m_iopAlignment = null;
    

    // Constructor.
    protected void _init(ArrayList operands) throws AustinException
    {
        // Operands are positional: index 0 gives the style and index 1 the alignment. A list
        // shorter than two makes get throw IndexOutOfBoundsException.
        m_iopCellStyle = (IOperation) operands.get(0);
        m_iopAlignment = (IOperation) operands.get(1);
    }


    // Generated function .
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // The style operand is evaluated first, then the alignment. A null operand becomes a null
        // argument, which execute rejects, and a cast fails with ClassCastException if an operand
        // yields another type.
        IExcelCellStyle cellStyle =  (m_iopCellStyle != null) ? (IExcelCellStyle) m_iopCellStyle.invoke(hmContext) : null;
        String alignment =  (m_iopAlignment != null) ? (String) m_iopAlignment.invoke(hmContext) : null;
        return execute(hmContext, cellStyle, alignment);
    }


    // Generated execute function.
    public static Object execute(HashMap hmContext, IExcelCellStyle cellStyle, String alignment) throws AustinException
    {
        // Null checks run before the call, so a missing style or alignment surfaces as an
        // AustinException with a script-level message instead of a NullPointerException.
        if (null == cellStyle) 
		{
			throw new AustinException("ExcelCellStyle::setAlignment was called on a null ExcelCellStyle object");
		}
		if (null == alignment)
		{
			throw new AustinException("ExcelCellStyle::setAlignment was called with a null alignment String ");
		}
		cellStyle.setAlignment(alignment);
		// The operation produces no value, so callers always get null.
		return null;
    }


    // Get this operation's return type (generator's utility).
    public String getReturnType()
    {
        return null;
    }

    
    // Generate execution code for this operation (generator's utility).
    public String getJava()
    {
        // A missing operand becomes the literal text null, so the generated call keeps its shape
        // and fails in execute just as the interpreted path does.
        String cellStyle = (m_iopCellStyle == null) ? "null" : m_iopCellStyle.getJava();
        String alignment = (m_iopAlignment == null) ? "null" : m_iopAlignment.getJava();

        StringBuffer sb = new StringBuffer();
        sb.append("GenSetAlignmentOperation.execute(hmContext , " +
        		"(com.ibm.ccd.common.excel.interfaces.IExcelCellStyle) " + cellStyle + ", " +
        		"(java.lang.String) " + alignment + ")");
        return sb.toString();
    }
    

    // Get the list of imports required by this operation (generator's utility).
    public HashSet getImports()
    {
        // No imports are added, because both emitted casts use fully qualified type names.
        HashSet hs = super.getImports();
        return hs;
    }
}
