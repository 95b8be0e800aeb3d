/*
 * Reports the state of a work entry as a string. _invoke evaluates the entry operation. The static
 * execute takes the AustinContext from the context map under ScriptContextEnum.CTX_ENUM.db and
 * passes the map, the entry and that context to ScriptOperationsWorklist. Because execute reads
 * the context itself, the call that getJava emits needs only hmContext and the entry.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWorklist;
import com.ibm.ccd.element.interfaces.IWorkEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetWorkEntryStateOperation extends COperation
{
   
  
   
   private static Logger logger = Logger.getLogger(GenGetWorkEntryStateOperation.class.getName());
   /**
    * Work entry argument at position 0; _init reads it unconditionally.
    */
   protected IOperation m_iopWorkEntry = null;
   
   protected void _init(ArrayList al) throws AustinException
   {
      
      
      // mandatory parameter
      m_iopWorkEntry = (IOperation) al.get(0);
      
   }
   
   protected Object _invoke(HashMap  hmContext)
      throws AustinException
   {
   
      
      // A null operation passes a null entry on; a result that is not an IWorkEntry fails here
      // with ClassCastException.
      IWorkEntry workEntry = m_iopWorkEntry != null ? (IWorkEntry)m_iopWorkEntry.invoke(hmContext) : null;
   
      return  execute(hmContext , workEntry);
   }
   
   public static Object execute(
      HashMap  hmContext ,
      IWorkEntry workEntry)
      throws AustinException
   {
      // With no value under this key, ctx is null; a value of another type throws
      // ClassCastException.
      AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
      return ScriptOperationsWorklist.getWorkEntryState(hmContext , workEntry, ctx);
   }
   
   public String getReturnType()
   {
      return "java.lang.String";
   }
   
   public String getJava()
   {
      String workEntry = m_iopWorkEntry == null ? "null" : m_iopWorkEntry.getJava();
      StringBuffer sb = new StringBuffer();
      // The AustinContext is not written into the emitted call because execute looks it up in
      // hmContext at run time.
      sb.append(("GenGetWorkEntryStateOperation.execute(hmContext , (IWorkEntry) " + workEntry + ")"));
      return sb.toString();
   }
   
   public HashSet getImports()
   {
      HashSet hs = super.getImports();
      hs.add("com.ibm.ccd.element.interfaces.*");
      return hs;
   }
   
}
