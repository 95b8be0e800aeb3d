/*
 * Adds a file from the company's catalog directory to a zip archive from a script. _init stores
 * the archive and file-name operands plus an optional flag. _invoke evaluates them and calls the
 * static execute. execute looks up the AustinContext in the context map, builds the directory
 * prefix with FileUtils.getDirOffSupplierBase, and asks the archive to add the prefixed name. The
 * outcome comes back as a Boolean, which matches getReturnType.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AustinZipArchive;
import com.ibm.ccd.common.util.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenAddCtgFileOperation extends COperation {

  private static Logger logger = Logger.getLogger(GenAddCtgFileOperation.class.getName());

  protected IOperation m_iopAta = null;
  protected IOperation m_iopSFileName = null;
  protected IOperation m_iopBUpperCaseName = null;

  protected void _init(ArrayList args) throws AustinException
  {
    m_iopAta = (IOperation)args.get(0);
    m_iopSFileName = (IOperation)args.get(1);
                // The flag is optional. With only two arguments it stays null, and execute treats
                // it as false.
                if(args.size()>2)
    m_iopBUpperCaseName = (IOperation)args.get(2);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    AustinZipArchive param1 = (AustinZipArchive)(m_iopAta != null ? m_iopAta.invoke(hmContext) : null);
        String param2 = (String)(m_iopSFileName != null ? m_iopSFileName.invoke(hmContext) : null);
        Boolean param3 = (Boolean)(m_iopBUpperCaseName != null ? m_iopBUpperCaseName.invoke(hmContext) : null);
    return execute(hmContext,param1,param2,param3);
  }

  public static Object execute(HashMap hmContext,AustinZipArchive param1, java.lang.String param2, java.lang.Boolean param3) throws AustinException
  {
    boolean success = false;
      // hmContext must hold an AustinContext under the db key, and param1 must be non-null,
      // because both are dereferenced without checks.
      AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
      // The prefix and file name are joined by plain concatenation with no separator added, so
      // prefix P and name N give PN.
      String sPrefix = FileUtils.getDirOffSupplierBase(ctx,ctx.getCompanyId(),DirectoriesEnum.CATALOG_DIR_ENUM.str);
      // A null flag becomes false, so only an explicit TRUE passes true to addFileToZipArchive.
      success = param1.addFileToZipArchive(ctx,sPrefix + param2, param3==null?false:param3.booleanValue());
      return new Boolean(success);
  }

  public String getReturnType()
  {
    return "java.lang.Boolean";
  }

  public String getJava()
  {
    String sParam1 = (m_iopAta == null ? "null" : m_iopAta.getJava());
        String sParam2 = (m_iopSFileName == null ? "null" : m_iopSFileName.getJava());
        String sParam3 = (m_iopBUpperCaseName == null ? "null" : m_iopBUpperCaseName.getJava());
    StringBuffer sb = new StringBuffer();
    // AustinZipArchive is written by its short name, so the emitted source relies on the
    // com.ibm.ccd.common.util.* import added in getImports.
    sb.append("GenAddCtgFileOperation.execute(hmContext " +
                          ", (AustinZipArchive) " + sParam1 +
                               ", (String) " + sParam2 +
                               ", (Boolean) " + sParam3 +
                               ")");
    return sb.toString();
  }

  public HashSet getImports()
  {
    HashSet hs = super.getImports();
    hs.add("com.ibm.ccd.common.enums.gen.*");
    hs.add("com.ibm.ccd.common.util.*");
    hs.add("java.util.*");
    return hs;
  }
}
