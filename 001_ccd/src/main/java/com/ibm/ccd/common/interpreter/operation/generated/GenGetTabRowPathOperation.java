package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCtgview;
import com.ibm.ccd.content.common.CtgTabRow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/** This is a generated script operation. <br>
 * Returns the path for the specified CtgTabRow object. <br>
 */
public class GenGetTabRowPathOperation extends COperation
{

   private static Logger logger = Logger.getLogger(GenGetTabRowPathOperation.class.getName());

   // parameters
   protected IOperation m_iopTabRow = null;

   /* (non-Javadoc)
    * @see com.ibm.ccd.common.interpreter.operation.COperation#_init(java.util.ArrayList)
    */
   protected void _init(ArrayList al) throws AustinException
   {
     // The tab row argument is required; an empty argument list makes get(0) throw.
     m_iopTabRow = (IOperation)al.get(0);
   }

   /* (non-Javadoc)
    * @see com.ibm.ccd.common.interpreter.operation.COperation#_invoke(java.util.HashMap)
    */
   protected Object _invoke(HashMap hmContext) throws AustinException
   {
     // evaluate parameters
     CtgTabRow tabRow = m_iopTabRow != null ? (CtgTabRow)m_iopTabRow.invoke(hmContext) : null;

      // do call
      return execute(hmContext,tabRow);
   }

   public static Object execute(HashMap hmContext, CtgTabRow tabRow) throws AustinException
   {
   // The context is read from the db entry of the map and passed alongside the whole map, so both
   // must be populated.
   AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
     // A null tab row, including an unset argument, is passed through as null.
     return ScriptOperationsCtgview.getTabRowPath(hmContext,tabRow,ctx);
   }

   /* (non-Javadoc)
    * @see com.ibm.ccd.common.interpreter.operation.COperation#getReturnType()
    */
   public String getReturnType()
   {
      return "java.lang.String";
   }

   /* (non-Javadoc)
    * @see com.ibm.ccd.common.interpreter.operation.COperation#getJava()
    */
   public String getJava()
   {
      String tabRow = m_iopTabRow == null ? "null" : m_iopTabRow.getJava();

      StringBuffer sb = new StringBuffer();
      // The CtgTabRow cast needs the content.common package import added in getImports.
      sb.append("GenGetTabRowPathOperation.execute(hmContext"
         + " , (CtgTabRow) " + tabRow + ")"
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

     // The generated source depends on these packages; removing one can make compilation of the
     // script fail.
     hs.add("com.ibm.ccd.element.interfaces.*");
     hs.add("com.ibm.ccd.content.interfaces.*");
     hs.add("com.ibm.ccd.content.common.*");

     return hs;
   }

}
