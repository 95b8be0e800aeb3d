/*
 * Reads a named property from a widget. _init takes two argument operations by position, and
 * _invoke evaluates them. The static execute then passes the context, widget and property name to
 * ScriptOperationsWidget. getJava emits a call to that same execute, and getImports adds two
 * rendering packages to the import set for the emitted code.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetWidgetPropertyOperation extends COperation
{
   
  
   
   private static Logger logger = Logger.getLogger(GenGetWidgetPropertyOperation.class.getName());
   /**
    * Widget argument at position 0; it is kept as a plain Object, so no cast checks its type here.
    */
   protected IOperation m_iopOWidget = null;
   /**
    * Property name argument at position 1; _init needs at least two entries or al.get(1) throws
    * IndexOutOfBoundsException.
    */
   protected IOperation m_iopSPropertyName = null;
   
   protected void _init(ArrayList al) throws AustinException
   {
      
      
      // mandatory parameter
      m_iopOWidget = (IOperation) al.get(0);
      
      // mandatory parameter
      m_iopSPropertyName = (IOperation) al.get(1);
      
   }
   
   protected Object _invoke(HashMap  hmContext)
      throws AustinException
   {
   
      
      Object oWidget = m_iopOWidget != null ? m_iopOWidget.invoke(hmContext) : null;
      // Only the name is cast, so a non-String result fails here with ClassCastException before
      // execute runs.
      String sPropertyName = m_iopSPropertyName != null ? (String)m_iopSPropertyName.invoke(hmContext) : null;
   
      return  execute(hmContext , oWidget, sPropertyName);
   }
   
   public static Object execute(
      HashMap  hmContext ,
      Object oWidget,
      String sPropertyName)
      throws AustinException
   {
      return ScriptOperationsWidget.getWidgetProperty(hmContext , oWidget, sPropertyName);
   }
   
   public String getReturnType()
   {
      return null;
   }
   
   public String getJava()
   {
      String oWidget = m_iopOWidget == null ? "null" : m_iopOWidget.getJava();
      String sPropertyName = m_iopSPropertyName == null ? "null" : m_iopSPropertyName.getJava();
      StringBuffer sb = new StringBuffer();
      // Operand sources w and n give execute(hmContext , (Object) w, (String) n); a missing
      // operand becomes the literal null.
      sb.append(("GenGetWidgetPropertyOperation.execute(hmContext , (Object) " + oWidget + ", (String) " + sPropertyName + ")"));
      return sb.toString();
   }
   
   public HashSet getImports()
   {
      HashSet hs = super.getImports();
      hs.add("com.ibm.ccd.rendering.interfaces.*");
      hs.add("com.ibm.ccd.rendering.widgets.*");
      return hs;
   }
   
}
