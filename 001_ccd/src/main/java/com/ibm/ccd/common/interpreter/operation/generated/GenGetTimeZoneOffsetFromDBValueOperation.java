package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enums.gen.TimezoneEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/** This is a generated script operation. <br>
 * Get the timezone offset in minutes<br>
 */
public class GenGetTimeZoneOffsetFromDBValueOperation extends COperation
{

   private static Logger logger = Logger.getLogger(GenGetTimeZoneOffsetFromDBValueOperation.class.getName());

   // parameters
   protected IOperation m_iopDbValue = null;

   /* (non-Javadoc)
    * @see com.ibm.ccd.common.interpreter.operation.COperation#_init(java.util.ArrayList)
    */
   protected void _init(ArrayList al) throws AustinException
   {
     m_iopDbValue = (IOperation)al.get(0);
   }

   /* (non-Javadoc)
    * @see com.ibm.ccd.common.interpreter.operation.COperation#_invoke(java.util.HashMap)
    */
   protected Object _invoke(HashMap hmContext) throws AustinException
   {
     // evaluate parameters
     String dbValue = m_iopDbValue != null ? (String)m_iopDbValue.invoke(hmContext) : null;

      // do call
      return execute(hmContext,dbValue);
   }

   public static Object execute(HashMap hmContext, String dbValue) throws AustinException
   {
    // Null or blank input, as judged by checkString, returns null rather than looking up an enum.
    if (StringUtils.checkString(dbValue, null) == null) {
      return null;
    } 

    // A value that matches no enum makes the following getOffset call fail if the lookup returns
    // null.
    TimezoneEnum timezone = TimezoneEnum.getEnumFromDbName(dbValue);
    // The offset is in minutes, matching the raw offset used by the description operation.
    return timezone.getOffset();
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
      String dbValue = m_iopDbValue == null ? "null" : m_iopDbValue.getJava();

      StringBuffer sb = new StringBuffer();
      // The String cast keeps the generated call matching execute's second parameter.
      sb.append("GenGetTimeZoneOffsetFromDBValueOperation.execute(hmContext"
         + " , (String) " + dbValue + ")"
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

     hs.add("com.ibm.ccd.common.enums.gen.TimezoneEnum");
     hs.add("com.ibm.ccd.common.util.StringUtils");

     return hs;
   }

}
