package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.connectivity.common.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/** This is a generated script operation. <br>
 * Returns the style.<br>
 */
public class GenGetStyleOperation extends COperation
{

   private static Logger logger = Logger.getLogger(GenGetStyleOperation.class.getName());

   // parameters
   protected IOperation m_iopWbs = null;

   /* (non-Javadoc)
    * @see com.ibm.ccd.common.interpreter.operation.COperation#_init(java.util.ArrayList)
    */
   protected void _init(ArrayList al) throws AustinException
   {
     // The first argument is required; an empty argument list makes get(0) throw
     // IndexOutOfBoundsException.
     m_iopWbs = (IOperation)al.get(0);
   }

   /* (non-Javadoc)
    * @see com.ibm.ccd.common.interpreter.operation.COperation#_invoke(java.util.HashMap)
    */
   protected Object _invoke(HashMap hmContext) throws AustinException
   {
     // evaluate parameters
     WebService wbs = m_iopWbs != null ? (WebService)m_iopWbs.invoke(hmContext) : null;

      // do call
      return execute(hmContext,wbs);
   }

   public static Object execute(HashMap hmContext, WebService wbs) throws AustinException
   {
     // A null web service, including one produced when no argument operation was set, raises
     // NullPointerException here.
     return wbs.getStyle();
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
      // The generated source must call execute with the same argument order as _invoke, so the two
      // stay in step when parameters change.
      String wbs = m_iopWbs == null ? "null" : m_iopWbs.getJava();

      StringBuffer sb = new StringBuffer();
      sb.append("GenGetStyleOperation.execute(hmContext"
         + " , (WebService) " + wbs + ")"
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

     // Needed so the generated cast to WebService compiles.
     hs.add("com.ibm.ccd.connectivity.common.*");

     return hs;
   }

}
