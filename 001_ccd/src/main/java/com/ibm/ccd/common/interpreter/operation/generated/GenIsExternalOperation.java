/*
 * Evaluates one child operation to an LdapAttribute and reports whether that attribute is
 * external, as a Boolean. _invoke and getJava both route through the static execute, which reads
 * the answer directly from the attribute without using the context map.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.ldap.LdapAttribute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenIsExternalOperation extends COperation {
   private static Logger logger = Logger.getLogger(GenIsExternalOperation.class.getName());



   protected IOperation m_iopAttribute  =  null;

   protected void _init( ArrayList args) throws AustinException {
      // Only index 0 is read; an empty list throws IndexOutOfBoundsException.
      m_iopAttribute  =  (IOperation) args.get(0);
   }

   protected Object _invoke( HashMap hmContext) throws AustinException {
      LdapAttribute attribute  =  null;
      if (m_iopAttribute != null) {
         attribute  =  (LdapAttribute) m_iopAttribute.invoke(hmContext);
      }

      return GenIsExternalOperation.execute(hmContext,attribute);
   }

    public static Object execute(HashMap hmContext, LdapAttribute attribute) throws AustinException {
       // The attribute is dereferenced directly, so a null from an absent or null-returning child
       // throws NullPointerException. The shared Boolean constants are returned instead of new
       // instances.
       return attribute.isExternal() ? Boolean.TRUE : Boolean.FALSE;    
    }

   public String getReturnType() {
      return null;
   }

   public String getJava() {
      String sAttribute =  null;
      if (m_iopAttribute == null) {
         sAttribute = "null";
      } else {
         sAttribute =  m_iopAttribute.getJava();
      }

      StringBuffer sb  =  new StringBuffer();
         sb.append("GenIsExternalOperation.execute(hmContext ");
         // The cast is fully qualified, which is why getImports adds nothing to the superclass
         // set.
         sb.append(", (com.ibm.ccd.ldap.LdapAttribute) " + sAttribute);
         sb.append(")");

      return sb.toString();

   }
   public HashSet getImports() {
         HashSet hs = super.getImports();

      return hs;
   }

}
