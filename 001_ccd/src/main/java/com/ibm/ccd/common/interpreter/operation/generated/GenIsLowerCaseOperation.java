/*
 * Tests whether a string is lower case and returns the answer as a Boolean. The string comes from
 * the single child operation, evaluated against the context map. The static execute delegates the
 * test to StringUtils.isLowerCase and ignores the map. getJava renders the equivalent execute
 * call.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenIsLowerCaseOperation extends COperation {
   private static Logger logger = Logger.getLogger(GenIsLowerCaseOperation.class.getName());



   protected IOperation m_iopS  =  null;

   protected void _init( ArrayList args) throws AustinException {
      // Only index 0 is used; an empty list throws IndexOutOfBoundsException.
      m_iopS  =  (IOperation) args.get(0);
   }

   protected Object _invoke( HashMap hmContext) throws AustinException {
      String s  =  null;
      // A missing child leaves s null, and null is handed to StringUtils as is. A non-String
      // result throws ClassCastException.
      if (m_iopS != null) {
         s  =  (String) m_iopS.invoke(hmContext);
      }

      return GenIsLowerCaseOperation.execute(hmContext,s);
   }

    public static Object execute(HashMap hmContext, String s) throws AustinException {
        // The primitive result is boxed into a new Boolean object on each call instead of a shared
        // constant.
        return new Boolean(StringUtils.isLowerCase(s));
    }

   public String getReturnType() {
      return "java.lang.Boolean";
   }

   public String getJava() {
      String sS =  null;
      if (m_iopS == null) {
         sS = "null";
      } else {
         sS =  m_iopS.getJava();
      }

      StringBuffer sb  =  new StringBuffer();
         sb.append("GenIsLowerCaseOperation.execute(hmContext ");
         // A missing child renders as (String) null. A child rendering as t gives
         // GenIsLowerCaseOperation.execute(hmContext , (String) t).
         sb.append(", (String) " + sS);
         sb.append(")");

      return sb.toString();

   }
   public HashSet getImports() {
         HashSet hs = super.getImports();

      return hs;
   }

}
