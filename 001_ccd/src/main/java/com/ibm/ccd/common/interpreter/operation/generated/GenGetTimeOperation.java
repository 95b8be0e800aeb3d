package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

/** This is a generated script operation. <br>
 * Translate a Date to an Integer number of seconds since 'Jan. 1, 1970'<br>
 */
public class GenGetTimeOperation extends COperation
{

   private static Logger logger = Logger.getLogger(GenGetTimeOperation.class.getName());

   // parameters
   protected IOperation m_iopDDate = null;

   /* (non-Javadoc)
    * @see com.ibm.ccd.common.interpreter.operation.COperation#_init(java.util.ArrayList)
    */
   protected void _init(ArrayList al) throws AustinException
   {
     m_iopDDate = (IOperation)al.get(0);
   }

   /* (non-Javadoc)
    * @see com.ibm.ccd.common.interpreter.operation.COperation#_invoke(java.util.HashMap)
    */
   protected Object _invoke(HashMap hmContext) throws AustinException
   {
     // evaluate parameters
     Date dDate = m_iopDDate != null ? (Date)m_iopDDate.invoke(hmContext) : null;

      // do call
      return execute(hmContext,dDate);
   }

   public static Object execute(HashMap hmContext, Date dDate) throws AustinException
   {
     // Milliseconds are divided by 1000, then narrowed to int, so dates past early 2038 overflow
     // into negative values. Example: 1500000000000 ms gives 1500000000.
     return new Integer((int)(dDate.getTime() / 1000));
   }

   /* (non-Javadoc)
    * @see com.ibm.ccd.common.interpreter.operation.COperation#getReturnType()
    */
   public String getReturnType()
   {
      return "java.lang.Integer";
   }

   /* (non-Javadoc)
    * @see com.ibm.ccd.common.interpreter.operation.COperation#getJava()
    */
   public String getJava()
   {
      String dDate = m_iopDDate == null ? "null" : m_iopDDate.getJava();

      StringBuffer sb = new StringBuffer();
      sb.append("GenGetTimeOperation.execute(hmContext"
         + " , (java.util.Date) " + dDate + ")"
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
     // No extra packages are added since the generated call uses the fully qualified
     // java.util.Date.
     HashSet hs = super.getImports();

     return hs;
   }

}
