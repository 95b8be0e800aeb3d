/*
 * Answers whether an entry is reserved in a collaboration area, as a Boolean script operation. Two
 * child operations are stored in argument order and evaluated against the shared context map. The
 * results go to the static execute, which takes the database context from that map and delegates
 * to ScriptOperationsCol_area. getJava renders the same execute call as source text for generated
 * code.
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

public class GenIsEntryReservedOperation extends COperation {
   private static Logger logger = Logger.getLogger(GenIsEntryReservedOperation.class.getName());



   protected IOperation m_iopColArea  =  null;
   protected IOperation m_iopEntry  =  null;

   protected void _init( ArrayList args) throws AustinException {
      // Index 0 must produce the collaboration area and index 1 the entry. A list with fewer than
      // two elements throws IndexOutOfBoundsException.
      m_iopColArea  =  (IOperation) args.get(0);
      m_iopEntry  =  (IOperation) args.get(1);
   }

   protected Object _invoke( HashMap hmContext) throws AustinException {
      ICollaborationArea colArea  =  null;
      // A missing child yields null instead of an error; a wrong result type throws
      // ClassCastException at the cast.
      if (m_iopColArea != null) {
         colArea  =  (ICollaborationArea) m_iopColArea.invoke(hmContext);
      }

      IEntry entry  =  null;
      if (m_iopEntry != null) {
         entry  =  (IEntry) m_iopEntry.invoke(hmContext);
      }

      return GenIsEntryReservedOperation.execute(hmContext,colArea,entry);
   }

    public static Object execute(HashMap hmContext, ICollaborationArea colArea, IEntry entry) throws AustinException {
        // A missing db entry in the map makes ctx null, and it is handed on unchanged.
        AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        return ScriptOperationsCol_area.isEntryReserved(hmContext,colArea,entry,ctx);
    }

   public String getReturnType() {
      return "java.lang.Boolean";
   }

   public String getJava() {
      String sColArea =  null;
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

      StringBuffer sb  =  new StringBuffer();
         // For children rendering as area and e, the output is
         // GenIsEntryReservedOperation.execute(hmContext ,
         // (com.ibm.ccd.workflow.interfaces.ICollaborationArea) area, (IEntry) e).
         sb.append("GenIsEntryReservedOperation.execute(hmContext ");
         sb.append(", (com.ibm.ccd.workflow.interfaces.ICollaborationArea) " + sColArea);
         sb.append(", (IEntry) " + sEntry);
         sb.append(")");

      return sb.toString();

   }
   public HashSet getImports() {
         HashSet hs = super.getImports();

      // IEntry appears by simple name in the emitted cast, so it needs an import; the area cast is
      // already fully qualified.
      hs.add("com.ibm.ccd.workflow.interfaces.ICollaborationArea");
      hs.add("com.ibm.ccd.element.interfaces.IEntry");
      return hs;
   }

}
