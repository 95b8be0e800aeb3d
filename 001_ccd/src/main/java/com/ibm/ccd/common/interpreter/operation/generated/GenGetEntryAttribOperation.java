/*
 * Reads a named attribute path from an entry as an interpreter operation. _init keeps the entry
 * and path operands, and _invoke evaluates them against the context map. execute passes both, with
 * the AustinContext from the map, to ScriptOperationsEntry.getEntryAttrib. getJava renders the
 * call as Java source, and getImports adds the wildcard import of the element common package.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetEntryAttribOperation extends COperation
{
   private static Logger logger=Logger.getLogger(GenGetEntryAttribOperation.class.getName());

   // instance variables
   protected IOperation m_iopEntry=null;
   protected IOperation m_iopSEntryAttribPath=null;

   protected void _init(ArrayList al) throws AustinException
   {
      m_iopEntry=(IOperation) al.get(0);
      // Both operands must be present, so a one-element list throws IndexOutOfBoundsException.
      m_iopSEntryAttribPath=(IOperation) al.get(1);
   }

   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      IEntry entry=null;
      if (m_iopEntry!=null) entry=(IEntry) m_iopEntry.invoke(hmContext);
      String sEntryAttribPath=null;
      // A path operand that evaluates to something other than a String throws ClassCastException
      // before execute is reached.
      if (m_iopSEntryAttribPath!=null) sEntryAttribPath=(String) m_iopSEntryAttribPath.invoke(hmContext);

      return execute(hmContext,entry,sEntryAttribPath);
   }

   public static Object execute(HashMap hmContext,IEntry entry,String sEntryAttribPath) throws AustinException
   {
      Object __retObj=null;

       AustinContext ctx =(AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
      __retObj=com.ibm.ccd.common.script.ScriptOperationsEntry.getEntryAttrib(hmContext,entry,sEntryAttribPath,ctx);

      return __retObj;
   }

   public String getReturnType()
   {
      return null;
   }

   public String getJava()
   {
      String _iopEntry=((m_iopEntry==null)?"null":m_iopEntry.getJava());
      String _iopSEntryAttribPath=((m_iopSEntryAttribPath==null)?"null":m_iopSEntryAttribPath.getJava());

      StringBuffer sb=new StringBuffer();
      // IEntry is written fully qualified in the emitted cast, so that text needs no import of the
      // interfaces package; getImports adds only the element common package.
      sb.append("GenGetEntryAttribOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.IEntry) "+_iopEntry+", (String) "+_iopSEntryAttribPath+")");
      return sb.toString();
   }

   public HashSet getImports()
   {
      HashSet returnSet=super.getImports();
      returnSet.add("com.ibm.ccd.element.common.*");
      return returnSet;
   }
}
