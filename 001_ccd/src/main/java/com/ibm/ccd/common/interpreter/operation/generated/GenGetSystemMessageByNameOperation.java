package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsLocale;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

/** This is a generated script operation. <br>
 * This operation takes a SystemMessage name and returns the corresponding system message in the specified Locale.<br>
 */
public class GenGetSystemMessageByNameOperation extends COperation
{

   private static Logger logger = Logger.getLogger(GenGetSystemMessageByNameOperation.class.getName());

   // parameters
   protected IOperation m_iopMsg_name = null;
   protected IOperation m_iopLoc = null;

   /* (non-Javadoc)
    * @see com.ibm.ccd.common.interpreter.operation.COperation#_init(java.util.ArrayList)
    */
   protected void _init(ArrayList al) throws AustinException
   {
     m_iopMsg_name = (IOperation)al.get(0);
     // Only the message name is required; a missing second argument leaves the locale null.
     if (al.size()>1){
       m_iopLoc = (IOperation)al.get(1);
     }
   }

   /* (non-Javadoc)
    * @see com.ibm.ccd.common.interpreter.operation.COperation#_invoke(java.util.HashMap)
    */
   protected Object _invoke(HashMap hmContext) throws AustinException
   {
     // evaluate parameters
     String msg_name = m_iopMsg_name != null ? (String)m_iopMsg_name.invoke(hmContext) : null;
     // A non-Locale result from the argument fails here with ClassCastException before any lookup.
     Locale loc = m_iopLoc != null ? (Locale)m_iopLoc.invoke(hmContext) : null;

      // do call
      return execute(hmContext,msg_name,loc);
   }

   public static Object execute(HashMap hmContext, String msg_name, Locale loc) throws AustinException
   {
   // The context comes from the db entry of the script context map and may be null if the caller
   // never set it.
   AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
     return ScriptOperationsLocale.getSystemMessageByName(msg_name, loc, ctx);
   }

   /* (non-Javadoc)
    * @see com.ibm.ccd.common.interpreter.operation.COperation#getReturnType()
    */
   public String getReturnType()
   {
      return null;
   }

   /* (non-Javadoc)
    * @see com.ibm.ccd.common.interpreter.operation.COperation#getJava()
    */
   public String getJava()
   {
      String msg_name = m_iopMsg_name == null ? "null" : m_iopMsg_name.getJava();
      String loc = m_iopLoc == null ? "null" : m_iopLoc.getJava();

      StringBuffer sb = new StringBuffer();
      // The cast order must match the execute signature: name as String, then locale.
      sb.append("GenGetSystemMessageByNameOperation.execute(hmContext"
         + " , (String) " + msg_name
         + ", (java.util.Locale) " + loc + ")"
         );

      return sb.toString();
    }

    /**
    * Returns the package names that must be imported for this
    * operation at compile time.
    * @return The package names are returned in a HashSet.
    */
   public HashSet getImports()
   {
     HashSet hs = super.getImports();

     // These imports serve the generated source compiled from getJava, not this class.
     hs.add("com.ibm.ccd.common.locale.*");
     hs.add("com.ibm.ccd.common.util.*");

     return hs;
   }

}
