/*
 * Returns, as an XML string, the workflow steps reachable from a collaboration area, either for
 * the current user or for a named role. _init stores the argument operations by position, and
 * _invoke evaluates them against the context map and passes the results to the static execute.
 * getJava emits Java source that calls that same execute, so interpreted and generated code take
 * one path. getImports adds the package needed for the emitted cast.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetWflStepsXMLOperation extends COperation
{
   
  
   
   private static Logger logger = Logger.getLogger(GenGetWflStepsXMLOperation.class.getName());

   /**
    * First argument, which evaluates to the collaboration area; _init always sets it, and
    * al.get(0) throws IndexOutOfBoundsException on an empty list.
    */
   protected IOperation m_iopColArea = null;

   /**
    * Optional second argument; it stays null when only one argument is given, which selects the
    * per-user step list.
    */
   protected IOperation m_iopRoleName = null;

   
   protected void _init(ArrayList al) throws AustinException
   {
      
      
      // mandatory parameter
      m_iopColArea = (IOperation) al.get(0);
      // optional parameter
      if (al.size() > 1) { m_iopRoleName = (IOperation) al.get(1); }
   }
   
   /**
    * Evaluates the collaboration area first and the role name second.
    */
   protected Object _invoke(HashMap hmContext) throws AustinException
   {
   
      
      // An absent operation yields a null argument here rather than an exception.
      ICollaborationArea colArea = m_iopColArea != null ? (ICollaborationArea)m_iopColArea.invoke(hmContext) : null;
      String roleName = m_iopRoleName != null ? (String)m_iopRoleName.invoke(hmContext) : null;
   
      return  execute(hmContext , colArea, roleName);
   }
   
   public static Object execute(
      HashMap  hmContext ,
      ICollaborationArea colArea,
      String roleName)
      throws AustinException
   {
      AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
      try {
         ArrayList alStepsAndCnt = null;
         
         // Null and empty role names are treated alike: "" goes to getWflStepsForUser, while any
         // non-empty name such as "Editor" goes to getWflStepsForRole.
         if (roleName == null || roleName.equals("")){
            alStepsAndCnt = colArea.getWflStepsForUser();
         } else {
            alStepsAndCnt = colArea.getWflStepsForRole(roleName);
         }
         
         // The same collaboration area turns the list from either branch into XML, so colArea must
         // be non-null on every path.
         String sStepXML = colArea.getAccessibleStepsInfoInXML(alStepsAndCnt);
         
         
         return sStepXML;
      } catch (AustinException e) {
         return null;
      }
   }
   
   public String getReturnType()
   {
      return null;
   }
   
   public String getJava()
   {
      String
      colArea =
      m_iopColArea == null ? "null" : m_iopColArea.getJava();
      String
      roleName =
      m_iopRoleName == null ? "null" : m_iopRoleName.getJava();
      StringBuffer
      sb =
      new StringBuffer();
      // A missing role is emitted as the literal null; for example, an area operand emitting x
      // gives execute(hmContext , (ICollaborationArea) x, (String) null).
      sb.append(
         (
            "GenGetWflStepsXMLOperation.execute(hmContext , (ICollaborationArea) " +
            colArea +
            ", (String) " +
            roleName +
            ")"));
      return sb.toString();
   }
   
   public HashSet getImports()
   {
      HashSet
      hs =
      super.getImports();
      // The emitted expression casts to ICollaborationArea, so that type must be importable.
      hs.add("com.ibm.ccd.workflow.interfaces.ICollaborationArea");
      return hs;
   }
   
}
