/*
 * Wraps the check of whether an entry is reserved in a workflow step as a script operation that
 * yields a Boolean. _init stores three child operations in argument order. _invoke evaluates them
 * against the same context map to get the collaboration area, entry and step path, then passes
 * them to the static execute. execute pulls the database context from the map and delegates to
 * ScriptOperationsCol_area. getJava emits the same execute call as Java source, so both the
 * interpreted and the generated paths end in execute.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCol_area;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenIsEntryReservedInStepOperation extends COperation {
   private static Logger logger = Logger.getLogger(GenIsEntryReservedInStepOperation.class.getName());



   protected IOperation m_iopColArea  =  null;
   protected IOperation m_iopEntry  =  null;
   protected IOperation m_iopStepPath  =  null;

   /**
    * Arguments are positional: index 0 gives the collaboration area, 1 the entry and 2 the step
    * path. A list shorter than three throws IndexOutOfBoundsException from ArrayList.get.
    */
   protected void _init( ArrayList args) throws AustinException {
      m_iopColArea  =  (IOperation) args.get(0);
      m_iopEntry  =  (IOperation) args.get(1);
      m_iopStepPath  =  (IOperation) args.get(2);
   }

   protected Object _invoke( HashMap hmContext) throws AustinException {
      ICollaborationArea colArea  =  null;
      // An absent child leaves its value null instead of failing, so execute may receive null for
      // any of the three values. A child that returns another type throws ClassCastException here.
      if (m_iopColArea != null) {
         colArea  =  (ICollaborationArea) m_iopColArea.invoke(hmContext);
      }

      IEntry entry  =  null;
      if (m_iopEntry != null) {
         entry  =  (IEntry) m_iopEntry.invoke(hmContext);
      }

      String stepPath  =  null;
      if (m_iopStepPath != null) {
         stepPath  =  (String) m_iopStepPath.invoke(hmContext);
      }

      return GenIsEntryReservedInStepOperation.execute(hmContext,colArea,entry,stepPath);
   }

    public static Object execute(HashMap hmContext, ICollaborationArea colArea, IEntry entry, String stepPath) throws AustinException {
        // The context is looked up under the db key of the script context enum; if the map holds
        // nothing there, null is passed to the delegate.
        AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        return ScriptOperationsCol_area.isEntryReservedInStep(hmContext,colArea,entry,stepPath,ctx);
    }

   public String getReturnType() {
      return "java.lang.Boolean";
   }

   public String getJava() {
      String sColArea =  null;
      // Absent children are rendered as the literal text null, so the emitted call keeps all three
      // argument slots.
      if (m_iopColArea == null) {
         sColArea = "null";
      } else {
         sColArea =  m_iopColArea.getJava();
      }
      String sEntry =  null;
      if (m_iopEntry == null) {
         sEntry = "null";
      } else {
         sEntry =  m_iopEntry.getJava();
      }
      String sStepPath =  null;
      if (m_iopStepPath == null) {
         sStepPath = "null";
      } else {
         sStepPath =  m_iopStepPath.getJava();
      }

      StringBuffer sb  =  new StringBuffer();
         // With children rendering as area and e and no step operation, the text is
         // GenIsEntryReservedInStepOperation.execute(hmContext ,
         // (com.ibm.ccd.workflow.interfaces.ICollaborationArea) area, (IEntry) e, (String) null).
         sb.append("GenIsEntryReservedInStepOperation.execute(hmContext ");
         sb.append(", (com.ibm.ccd.workflow.interfaces.ICollaborationArea) " + sColArea);
         sb.append(", (IEntry) " + sEntry);
         sb.append(", (String) " + sStepPath);
         sb.append(")");

      return sb.toString();

   }
   public HashSet getImports() {
         HashSet hs = super.getImports();

      // Entries are added to the set returned by the superclass. IEntry is cast by its simple name
      // in the emitted text, so its import must be present.
      hs.add("com.ibm.ccd.workflow.interfaces.ICollaborationArea");
      hs.add("com.ibm.ccd.workflow.interfaces.IStepAtPath");
      hs.add("com.ibm.ccd.workflow.common.steps.StepAtPath");
      hs.add("com.ibm.ccd.element.interfaces.IEntry");
      return hs;
   }

}
