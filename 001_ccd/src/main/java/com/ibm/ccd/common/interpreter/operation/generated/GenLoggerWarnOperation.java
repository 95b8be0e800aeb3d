/*
 * Wraps a script-level warning call as an interpreter operation: _init stores the two argument
 * operations, _invoke evaluates them against the context map and hands the results to the static
 * execute, and getJava emits source text that calls that same execute, so interpreted and
 * generated code run one shared body. Argument order is fixed: logger first, message second.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenLoggerWarnOperation extends COperation {
   private static Logger logger = Logger.getLogger(GenLoggerWarnOperation.class.getName());

   // operation data members and methods
   protected IOperation m_iopLogger = null;
   protected IOperation m_iopS = null;
   /**
    * Needs at least two entries; a shorter list makes ArrayList.get throw, and an entry that is
    * not an IOperation fails the cast.
    */
   protected void _init(ArrayList al) throws AustinException{
      m_iopLogger = (IOperation)al.get(0);
      m_iopS = (IOperation)al.get(1);
   }

   protected Object _invoke(HashMap hmContext) throws AustinException {
      // process this object
      Logger logger = (m_iopLogger != null ? (Logger)m_iopLogger.invoke(hmContext) : null);
      String s = (m_iopS != null ? (String)m_iopS.invoke(hmContext) : null);
      Object o = execute(hmContext, logger, s);
      return o;
   }

   public static Object execute(HashMap hmContext, Logger logger, String s) throws AustinException {
                // A null logger makes this a no-op rather than an error, and the result is null
                // either way.
                if (null != logger)
                   logger.warn(s);
                return null;
          }

   public String getReturnType(){
      String retVal = null;
      return retVal;
   }

   public String getJava(){
      String loggerJ = (m_iopLogger == null ? "null" : m_iopLogger.getJava());
      String sJ = (m_iopS == null ? "null" : m_iopS.getJava());
      StringBuffer  sb = new StringBuffer();
      sb.append("GenLoggerWarnOperation.execute(hmContext , (com.ibm.ccd.common.logger.Logger) "+ loggerJ +", (String) "+ sJ +")");
      return sb.toString();
   }

   public HashSet getImports() {
      HashSet hs = super.getImports();
      return hs;
   }
}
