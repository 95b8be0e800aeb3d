/*
 * Binds a script call that sets the type of a spreadsheet cell. `_init` stores the cell and type
 * operations, and `_invoke` evaluates them and calls the static `execute`. Unlike its siblings,
 * `execute` does the work itself: it rejects null input and then calls `setCellType` on the cell.
 * `getJava` emits the same call as source text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCell;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetCellTypeOperation extends COperation {
   private static Logger logger  = Logger.getLogger((GenSetCellTypeOperation.classCache==null?GenSetCellTypeOperation.classCache=GenSetCellTypeOperation.classForName("com.ibm.ccd.common.interpreter.operation.generated.GenSetCellTypeOperation"):GenSetCellTypeOperation.classCache).getName());
   protected IOperation m_iopCell = null;
   protected IOperation m_iopType = null;

   protected void _init(ArrayList al) throws AustinException {
   m_iopCell = (IOperation)al.get(0);
   // Index 0 is the cell and index 1 the type name; a shorter list throws
   // `IndexOutOfBoundsException`.
   m_iopType = (IOperation)al.get(1);
   }

   protected Object _invoke(HashMap hmContext) throws AustinException {
      IExcelCell cell = m_iopCell!=null?(IExcelCell)m_iopCell.invoke(hmContext):null;
      // A missing operation gives null here, which `execute` then rejects with an
      // `AustinException`, not a `NullPointerException`.
      String type = m_iopType!=null?(String)m_iopType.invoke(hmContext):null;
      return execute(hmContext , cell, type);
   }

   public static Object execute( HashMap hmContext , IExcelCell cell, String type) throws AustinException {
              // The cell is checked first, so when both arguments are null the error names the
              // cell.
              if(  null ==  cell )  
    {
        throw new AustinException( "ExcelCell::setCellType was called on a null ExcelCell object" );
    }
              if(  null ==  type )  
    {
        throw new AustinException( "ExcelCell::setCellType was called with a null type String" );
    }
              // Runs only after both checks pass; the call always yields null to the script.
              cell.setCellType( type );
      return null;
   }

   public String getReturnType(){
      return null;
    }
   public String getJava(){
      String cell = m_iopCell==null?"null":m_iopCell.getJava();
      String type = m_iopType==null?"null":m_iopType.getJava();
      StringBuffer sb = new StringBuffer();
      // Example: texts c and t give "GenSetCellTypeOperation.execute(hmContext ,
      // (com.ibm.ccd.common.excel.interfaces.IExcelCell) c, (java.lang.String) t)".
      sb.append(new StringBuffer().append("GenSetCellTypeOperation.execute(hmContext , (com.ibm.ccd.common.excel.interfaces.IExcelCell) ").append(cell).append(", (java.lang.String) ").append(type).append(")").toString());
      return sb.toString();
   }

   public java.util.HashSet getImports() {
      java.util.HashSet hs = super.getImports();
      return hs;
   }

    static Class classForName(String className) {
     try {
        return Class.forName(className);
     } catch(ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
     }
   } 
	static Class classCache;
}
