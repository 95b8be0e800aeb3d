/*
 * Exposes resetting a container's locales for a role as a script operation. _invoke evaluates the
 * container and role child operations against the context map. execute passes them, along with the
 * AustinContext stored under ScriptContextEnum.CTX_ENUM.db, to
 * ScriptOperationsCatalog.resetContainerLocalesForRole. getJava renders the same execute call as
 * source text, and getImports adds the container, catalog and role class names.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.element.interfaces.IContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenResetContainerLocalesForRoleOperation extends COperation
{
  private static Logger logger = Logger.getLogger(GenResetContainerLocalesForRoleOperation.class.getName());

  protected IOperation m_iopContainer = null;
  protected IOperation m_iopRole = null;

  /**
   * Both positions are required; a list with fewer than two entries makes ArrayList.get throw, and
   * extra entries are ignored.
   */
  protected void _init(ArrayList al) throws AustinException
  {
    m_iopContainer = (IOperation) al.get(0);
    m_iopRole = (IOperation) al.get(1);
  }
  
  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    IContainer container = (IContainer) (m_iopContainer==null?null:m_iopContainer.invoke(hmContext));
    GenSecRolRole role = (GenSecRolRole) (m_iopRole==null?null:m_iopRole.invoke(hmContext));
      // Whatever resetContainerLocalesForRole returns is passed straight back as this operation's
      // result.
      return (java.lang.Object) execute(hmContext, container , role);
  }

  public static Object execute(HashMap hmContext, IContainer container, GenSecRolRole role) throws AustinException
  {
      AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db); return ScriptOperationsCatalog.resetContainerLocalesForRole(hmContext, container, role, ctx);
  }

  public String getReturnType()
  {
    // No return type name is reported, unlike operations such as the entry reservation that name a
    // class here.
    return null;
  }

  public String getJava()
  {
    String container = (m_iopContainer==null?"null":m_iopContainer.getJava());
    String role = (m_iopRole==null?"null":m_iopRole.getJava());
    StringBuffer sb = new StringBuffer();
    sb.append("GenResetContainerLocalesForRoleOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.IContainer) " + container + ", (GenSecRolRole) " + role + ")");
    return sb.toString();
  }

  public HashSet getImports()
  {
    HashSet hs = super.getImports();
    hs.add("com.ibm.ccd.element.interfaces.IContainer");
    hs.add("com.ibm.ccd.content.interfaces.ICatalog");
    hs.add("com.ibm.ccd.common.gendb.GenSecRolRole");
    return hs;
  }
}
