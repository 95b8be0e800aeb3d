/*
 * Calls getStringCellValue on an Excel cell as a one-argument script operation. _invoke evaluates
 * the child that yields the cell against the context map. The static execute calls the cell
 * directly, with no ScriptOperations helper in between. getJava emits source that calls the same
 * execute.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCell;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetStringCellValueOperation extends COperation
{
    // Object for logging.
    private static Logger logger = Logger.getLogger( GenGetStringCellValueOperation.class.getName() );

    /**
     * Child operation that yields the Excel cell; a null child leaves the cell argument null.
     */
    protected IOperation m_iopCell = null;

    protected void _init (ArrayList al) throws AustinException
    {
        m_iopCell = (IOperation) al.get(0);
    }

    protected Object _invoke ( HashMap hmContext ) throws AustinException
    {
        IExcelCell cell = null;
        if (null != m_iopCell)
        {
            cell = (IExcelCell)m_iopCell.invoke(hmContext);
        }
        Object temp;
        temp = GenGetStringCellValueOperation.execute( hmContext , cell );
        return temp;
    }

    /**
     * The context map is accepted but not read here.
     */
    public static Object execute ( HashMap hmContext, IExcelCell cell  )
           throws AustinException
    {

return cell.getStringCellValue();
    }

    public String getReturnType ()
    {
      return null;
    }

    public String getJava ()
    {
        String temp_cell = (null == m_iopCell) ? "null" : m_iopCell.getJava();

        StringBuffer rc = new StringBuffer();

        // The cast names IExcelCell by its full name, so getImports adds nothing beyond the base
        // set.
        rc.append("GenGetStringCellValueOperation.execute(hmContext , (com.ibm.ccd.common.excel.interfaces.IExcelCell) "
          + temp_cell
          + ")"
        );

        return rc.toString();
    }

    public HashSet getImports ()
    {
        HashSet hs = super.getImports();
        return hs;
    }

}
