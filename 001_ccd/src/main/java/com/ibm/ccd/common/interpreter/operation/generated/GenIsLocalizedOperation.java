/*
 * Reports whether a spec is localized, as a Boolean script operation. One child operation is
 * evaluated against the context map into an ISpec. The static execute then passes that spec, the
 * map and the database context taken from the map to ScriptOperationsSpec.isLocalized. getJava
 * emits the same execute call so generated code follows the identical path.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsSpec;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenIsLocalizedOperation extends COperation {
   private static Logger logger = Logger.getLogger(GenIsLocalizedOperation.class.getName());



   protected IOperation m_iopSpec  =  null;

   protected void _init( ArrayList args) throws AustinException {
      // Only index 0 is read; an empty argument list throws IndexOutOfBoundsException.
      m_iopSpec  =  (IOperation) args.get(0);
   }

   protected Object _invoke( HashMap hmContext) throws AustinException {
      ISpec spec  =  null;
      // With no child the spec stays null, and null reaches the delegate.
      if (m_iopSpec != null) {
         spec  =  (ISpec) m_iopSpec.invoke(hmContext);
      }

      return GenIsLocalizedOperation.execute(hmContext,spec);
   }

    public static Object execute(HashMap hmContext, ISpec spec) throws AustinException {
        // The context comes from the map under the db key and is null if that key is absent.
        AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        return ScriptOperationsSpec.isLocalized(hmContext,spec,ctx);
    }

   public String getReturnType() {
      return "java.lang.Boolean";
   }

   public String getJava() {
      String sSpec =  null;
      if (m_iopSpec == null) {
         sSpec = "null";
      } else {
         sSpec =  m_iopSpec.getJava();
      }

      StringBuffer sb  =  new StringBuffer();
         sb.append("GenIsLocalizedOperation.execute(hmContext ");
         // The cast is fully qualified, so getImports adds nothing. With a child rendering as sp,
         // the output is GenIsLocalizedOperation.execute(hmContext ,
         // (com.ibm.ccd.element.interfaces.ISpec) sp).
         sb.append(", (com.ibm.ccd.element.interfaces.ISpec) " + sSpec);
         sb.append(")");

      return sb.toString();

   }
   public HashSet getImports() {
         HashSet hs = super.getImports();

      return hs;
   }

}
