/*
 * Wraps ScriptOperationsExport.setItemCategoryMapToExport as an interpreter operation over an
 * environment object container, catalog and hierarchy names, and an optional action mode. _init
 * saves the operand operations from the argument list. _invoke evaluates them with the shared
 * context map and calls the static execute, and getJava writes the matching execute call as Java
 * source. The context map itself is also forwarded to setItemCategoryMapToExport, so that call
 * sees the same map the operands were evaluated with.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsExport;
import com.ibm.ccd.envexpimp.common.EnvObjectContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

//-----------------------------------------------------------
// This file is generated.
//-----------------------------------------------------------

public class GenSetItemCategoryMapToExportOperation
   extends COperation
{
   private static Logger logger = Logger
      .getLogger(GenSetItemCategoryMapToExportOperation.class.getName());

   /**
    * Operand operations are kept in argument order; m_iopSActionMode stays null unless a fourth
    * argument is present.
    */
   protected IOperation m_iopEnvObjectList = null;
   protected IOperation m_iopSCatalog = null;
   protected IOperation m_iopSHierarchy = null;
   protected IOperation m_iopSActionMode = null;

   protected void _init(ArrayList al)
      throws AustinException
   {
      // Three arguments are required, and al.get throws when the list is shorter.
      m_iopEnvObjectList = (IOperation) al.get(0);
      m_iopSCatalog = (IOperation) al.get(1);
      m_iopSHierarchy = (IOperation) al.get(2);
      if (al.size() > 3)
         m_iopSActionMode = (IOperation) al.get(3);
   }

   protected Object _invoke(HashMap hmContext)
      throws AustinException
   {
      EnvObjectContainer envObjectList = null;
      String sCatalog = null;
      String sHierarchy = null;
      String sActionMode = null;
      // Each operand runs once, in declared order, with the same context, and its result is cast
      // to the matching parameter type of execute.
      if (m_iopEnvObjectList != null)
         envObjectList = (EnvObjectContainer) m_iopEnvObjectList
            .invoke(hmContext);
      if (m_iopSCatalog != null)
         sCatalog = (String) m_iopSCatalog.invoke(hmContext);
      if (m_iopSHierarchy != null)
         sHierarchy = (String) m_iopSHierarchy.invoke(hmContext);
      if (m_iopSActionMode != null)
         sActionMode = (String) m_iopSActionMode.invoke(hmContext);

      return execute(hmContext, envObjectList, sCatalog, sHierarchy,
         sActionMode);
   }

   public static Object execute(HashMap hmContext,
      EnvObjectContainer envObjectList, String sCatalog, String sHierarchy,
      String sActionMode)
      throws AustinException
   {
      // The context map is passed through, and the export call's result is returned as is.
      return ScriptOperationsExport.setItemCategoryMapToExport(hmContext,
         envObjectList, sCatalog, sHierarchy, sActionMode);
   }

   public String getReturnType()
   {
      return null;
   }

   public String getJava()
   {
      String envObjectList =
         m_iopEnvObjectList == null ? "null" : m_iopEnvObjectList.getJava();
      String sCatalog = m_iopSCatalog == null ? "null" : m_iopSCatalog
         .getJava();
      String sHierarchy = m_iopSHierarchy == null ? "null" : m_iopSHierarchy
         .getJava();
      String sActionMode = m_iopSActionMode == null ? "null" : m_iopSActionMode
         .getJava();

      StringBuffer sb = new StringBuffer();

      // Parameter types are written fully qualified, as in (java.lang.String) x, and the emitted
      // text refers to hmContext, which must be in scope where it is used.
      sb.append("GenSetItemCategoryMapToExportOperation.execute("
         + "hmContext , "
         + "(com.ibm.ccd.envexpimp.common.EnvObjectContainer) " + envObjectList
         + ", " + "(java.lang.String) " + sCatalog + ", "
         + "(java.lang.String) " + sHierarchy + ", "
         + "(java.lang.String) " + sActionMode + ")");

      return sb.toString();
   }

   public HashSet getImports()
   {
      HashSet hs = super.getImports();
      // Makes the container class importable for the emitted source while keeping the superclass
      // entries.
      hs.add("com.ibm.ccd.envexpimp.common.EnvObjectContainer");
      return hs;
   }
}
