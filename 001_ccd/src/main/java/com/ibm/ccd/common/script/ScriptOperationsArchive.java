/*
 * Exposes zip-archive and catalog-file operations to scripts as static methods. Each method
 * forwards to the execute method of one generated operation class. Every method takes the context
 * map first and an AustinContext last, but none of them passes the AustinContext on. addCtgFile
 * and closeZipArchive both work on an AustinZipArchive that the script supplies. Results come back
 * as plain Object, unconverted.
 */
package com.ibm.ccd.common.script;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.interpreter.operation.generated.GenAddCtgFileOperation;
import com.ibm.ccd.common.interpreter.operation.generated.GenCloseZipArchiveOperation;
import com.ibm.ccd.common.interpreter.operation.generated.GenGetCtgFileDiffStatusOperation;
import com.ibm.ccd.common.interpreter.operation.generated.GenGetCtgFileExistsOperation;
import com.ibm.ccd.common.interpreter.operation.generated.GenNewZipArchiveOperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AustinZipArchive;

import java.util.HashMap;

public class ScriptOperationsArchive
{
  public static final String copyright =
  "Licensed Material - Property of Acme , "
  + "5724-I68. Copyright Acme Inc. 2000, 2007 - "
  + "All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure "
  + "restricted by GSA ADP Schedule Contract with Acme Inc.";

  private static Logger logger = Logger.getLogger(ScriptOperationsArchive.class.getName());

  public static Object newZipArchive(HashMap hmContext, String sFileName, AustinContext ctx)
  {
    return GenNewZipArchiveOperation.execute(hmContext, sFileName);
  }

  /**
   * Catalog-file queries pass only the map and the file name, and return the generated operation's
   * result unchanged.
   */
  public static Object getCtgFileDiffStatus(HashMap hmContext, String sCtgFileName, AustinContext ctx)
  {
    return GenGetCtgFileDiffStatusOperation.execute(hmContext, sCtgFileName);
  }

  public static Object getCtgFileExists(HashMap hmContext, String sCtgFileName, AustinContext ctx)
  {
    return GenGetCtgFileExistsOperation.execute(hmContext, sCtgFileName);
  }

  /**
   * The Boolean flag is forwarded as an object without a null check here, so its handling rests on
   * the generated operation.
   */
  public static Object addCtgFile(HashMap hmContext, AustinZipArchive ata, String sFileName, Boolean bUpperCaseName, AustinContext ctx)
  {
    return GenAddCtgFileOperation.execute(hmContext, ata, sFileName, bUpperCaseName);
  }
  
  /**
   * bDeleteAfterSend is passed through unchanged, the same way as the flag in addCtgFile.
   */
  public static Object closeZipArchive(HashMap hmContext, AustinZipArchive ata, Boolean bDeleteAfterSend, AustinContext ctx)
  {
    return GenCloseZipArchiveOperation.execute(hmContext, ata, bDeleteAfterSend);
  }
}
