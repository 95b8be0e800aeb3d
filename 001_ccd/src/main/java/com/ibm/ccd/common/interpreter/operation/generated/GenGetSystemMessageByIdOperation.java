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
 * This operation takes an identifier and returns the corresponding system message in the specified Locale.<br>
 */
public class GenGetSystemMessageByIdOperation extends COperation
{

   private static Logger logger = Logger.getLogger(GenGetSystemMessageByIdOperation.class.getName());

   // parameters
   protected IOperation m_iopId = null;
   protected IOperation m_iopLoc = null;

   /* (non-Javadoc)
    * @see com.ibm.ccd.common.interpreter.operation.COperation#_init(java.util.ArrayList)
    */
   protected void _init(ArrayList al) throws AustinException
   {
     m_iopId = (IOperation)al.get(0);
     // The locale argument is optional; with one argument it stays null and execute receives a
     // null locale.
     if(al.size() > 1){
       m_iopLoc = (IOperation)al.get(1);
     }
   }

   /* (non-Javadoc)
    * @see com.ibm.ccd.common.interpreter.operation.COperation#_invoke(java.util.HashMap)
    */
   protected Object _invoke(HashMap hmContext) throws AustinException
   {
     // evaluate parameters
     Object id = m_iopId != null ? m_iopId.invoke(hmContext) : null;
     // A non-Locale result from the argument fails here with ClassCastException before any lookup.
     Locale loc = m_iopLoc != null ? (Locale)m_iopLoc.invoke(hmContext) : null;

      // do call
      return execute(hmContext,id,loc);
   }

   public static Object execute(HashMap hmContext, Object id, Locale loc) throws AustinException
   {
   
   // The context is looked up under the db key of the script context map; if absent, ctx is null
   // and is passed on unchanged.
   AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
     return ScriptOperationsLocale.getSystemMessageById(id,loc,ctx);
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
      String id = m_iopId == null ? "null" : m_iopId.getJava();
      String loc = m_iopLoc == null ? "null" : m_iopLoc.getJava();

      StringBuffer sb = new StringBuffer();
      // The id keeps the Object cast so any value type reaches execute, matching the unconverted
      // value passed in _invoke.
      sb.append("GenGetSystemMessageByIdOperation.execute(hmContext"
         + " , (Object) " + id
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
