/*
 * Rolls back a JDBC connection from a script. _invoke evaluates the single child operation to get
 * the Connection, execute calls rollback on it and returns null, and getJava writes the same
 * execute call as source text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenRollbackOperation extends COperation
{
  private static Logger logger = Logger.getLogger(GenRollbackOperation.class.getName());

  protected IOperation m_iopConn = null;

  protected void _init(ArrayList al) throws AustinException
  {
    m_iopConn = (IOperation) al.get(0);
  }
  
  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    Connection conn = (Connection) (m_iopConn==null?null:m_iopConn.invoke(hmContext));
      return (java.lang.Object) execute(hmContext, conn);
  }

  public static Object execute(HashMap hmContext, Connection conn) throws AustinException
  {
      // A SQLException from rollback is rethrown as an AustinException with the original as its
      // cause, so callers see the interpreter's exception type instead of the checked SQL one.
      try { conn.rollback(); return null; } catch (SQLException e) { throw new AustinException("Could not rollback", e); }
  }

  public String getReturnType()
  {
    // No return type name is reported, matching the null that execute returns.
    return null;
  }

  public String getJava()
  {
    String conn = (m_iopConn==null?"null":m_iopConn.getJava());
    StringBuffer sb = new StringBuffer();
    sb.append("GenRollbackOperation.execute(hmContext , (java.sql.Connection) " + conn + ")");
    return sb.toString();
  }

  public HashSet getImports()
  {
    HashSet hs = super.getImports();
    return hs;
  }
}
