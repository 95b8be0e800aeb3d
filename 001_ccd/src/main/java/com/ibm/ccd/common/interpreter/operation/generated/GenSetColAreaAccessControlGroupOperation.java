/*
 * Binds a script call that sets the access control group of a collaboration area. `_init` stores
 * the area and group-name operations, and `_invoke` evaluates them against the context map.
 * `_invoke` passes them to the static `execute`, which forwards them with the map to
 * `ScriptOperationsCol_area` and fetches no `AustinContext`. `getJava` emits the matching source
 * call, and `getImports` adds the package needed to resolve its short type name.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCol_area;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetColAreaAccessControlGroupOperation extends COperation {
   private static Logger logger  = Logger.getLogger((GenSetColAreaAccessControlGroupOperation.classCache==null?GenSetColAreaAccessControlGroupOperation.classCache=GenSetColAreaAccessControlGroupOperation.classForName("com.ibm.ccd.common.interpreter.operation.generated.GenSetColAreaAccessControlGroupOperation"):GenSetColAreaAccessControlGroupOperation.classCache).getName());
   protected IOperation m_iopColArea = null;
   protected IOperation m_iopAcgName = null;

   protected void _init(ArrayList al) throws AustinException {
   m_iopColArea = (IOperation)al.get(0);
   // Index 0 is the area and index 1 the group name; a list shorter than two throws
   // `IndexOutOfBoundsException`.
   m_iopAcgName = (IOperation)al.get(1);
   }

   protected Object _invoke(HashMap hmContext) throws AustinException {
      ICollaborationArea colArea = m_iopColArea!=null?(ICollaborationArea)m_iopColArea.invoke(hmContext):null;
      // The area is evaluated before the name. A missing operation gives null, and a value of the
      // wrong type throws `ClassCastException`.
      String acgName = m_iopAcgName!=null?(String)m_iopAcgName.invoke(hmContext):null;
      return execute(hmContext , colArea, acgName);
   }

   public static Object execute( HashMap hmContext , ICollaborationArea colArea, String acgName) throws AustinException {
      return ScriptOperationsCol_area.setColAreaAccessControlGroup( hmContext , colArea, acgName );
   }

   public String getReturnType(){
      return null;
    }
   public String getJava(){
      String colArea = m_iopColArea==null?"null":m_iopColArea.getJava();
      String acgName = m_iopAcgName==null?"null":m_iopAcgName.getJava();
      StringBuffer sb = new StringBuffer();
      // `ICollaborationArea` is written unqualified here, so the emitted text relies on the
      // workflow interfaces wildcard added in `getImports`.
      sb.append(new StringBuffer().append("GenSetColAreaAccessControlGroupOperation.execute(hmContext , (ICollaborationArea) ").append(colArea).append(", (java.lang.String) ").append(acgName).append(")").toString());
      return sb.toString();
   }

   public java.util.HashSet getImports() {
      java.util.HashSet hs = super.getImports();
      hs.add("com.ibm.ccd.workflow.interfaces.*");
      return hs;
   }

    static Class classForName(String className) {
     try {
        return Class.forName(className);
     } catch(ClassNotFoundException e) {
        // Turns the checked `ClassNotFoundException` into `NoClassDefFoundError`, so the logger's
        // static initializer can call this method.
        throw new NoClassDefFoundError(e.getMessage());
     }
   } 
	static Class classCache;
}
