/*
 * Validates a date pattern and, if it passes, stores it as the DATETIMEINPUTFORMAT user setting
 * through the security context held in the script's AustinContext. The single format operand is
 * fetched by _init, evaluated by _invoke against the context map, and passed to the static
 * execute. getJava emits a call to that same execute. As a result, the check and the store behave
 * the same whether the script is interpreted or run from emitted source.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * WARNING - THIS CODE WAS MACHINE GENERATED - DO NOT HAND EDIT THIS CODE
 */
public class GenSetDateInputFormatOperation extends COperation
{
  private static Logger logger = Logger
      .getLogger(GenSetDateInputFormatOperation.class.getName());

  protected IOperation m_iopFormat = null;

  /**
   * Only index 0 is read; the list must not be empty.
   */
  protected void _init(ArrayList al) throws AustinException
  {
    // operands stored in member variable for access in invoke
    m_iopFormat = (IOperation) al.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    String format = null;
    if (null != m_iopFormat)
    {
      format = (String)m_iopFormat.invoke(hmContext);
    }
    return execute(hmContext,format);
  }

  /**
   * The context map must hold an AustinContext under the CTX_ENUM key, because ctx is dereferenced
   * with no check. An accepted pattern is saved under the instance name DEFAULT_INSTANCE and null
   * is returned. A pattern that checkDatePattern rejects stores nothing: a message goes to
   * standard output and AustinException is thrown.
   */
  public static Object execute(HashMap hmContext, String format)
      throws AustinException
  {
    AustinContext ctx = (AustinContext) hmContext
        .get(ScriptContextEnum.CTX_ENUM.db);
    if (ctx.getDateContext().checkDatePattern(format))
    {
      ctx.getSecurityContext().setUserSettingValue(UserSettingEnum.DATETIMEINPUTFORMAT_ENUM.db,"DEFAULT_INSTANCE",format);
      return null;
    }
    else
    {
      System.out.println("incorrect pattern. Please try again");
      throw new AustinException("incorrect pattern");
    }
  }

  public String getReturnType()
  {
    return null;
  }

  public String getJava()
  {
    // get java representations of operands
    String format = m_iopFormat == null ? "null" : m_iopFormat.getJava();

    StringBuffer sb = new StringBuffer();
    sb.append("GenSetDateInputFormatOperation.execute(hmContext ");
    sb.append(", (String) " 
    + format);
    sb.append(")");
    return sb.toString();
  }

  /**
   * Three package wildcards are added to the import names collected by the base class, for use
   * alongside the emitted call text.
   */
  public HashSet getImports()
    {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.common.util.*");
        hs.add("com.ibm.ccd.common.enums.gen.*");
        hs.add("com.ibm.ccd.common.gendb.*");
        return hs;
    }
}
