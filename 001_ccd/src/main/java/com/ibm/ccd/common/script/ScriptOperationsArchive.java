package com.ibm.ccd.common.script;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AustinZipArchive;

import java.util.HashMap;

/**
 * Archive operations exposed to scripts with the same context-map-first signature as the other
 * script operation classes.
 */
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
    return newZipArchive(hmContext, sFileName, ctx);
  }

  public static Object getCtgFileDiffStatus(HashMap hmContext, String sCtgFileName, AustinContext ctx)
  {
    return getCtgFileDiffStatus(hmContext, sCtgFileName, ctx);
  }

  public static Object getCtgFileExists(HashMap hmContext, String sCtgFileName, AustinContext ctx)
  {
    return getCtgFileExists(hmContext, sCtgFileName, ctx);
  }

  public static Object addCtgFile(HashMap hmContext, AustinZipArchive ata, String sFileName, Boolean bUpperCaseName, AustinContext ctx)
  {
    return addCtgFile(hmContext, ata, sFileName, bUpperCaseName, ctx);
  }
  
  public static Object closeZipArchive(HashMap hmContext, AustinZipArchive ata, Boolean bDeleteAfterSend, AustinContext ctx)
  {
    return closeZipArchive(hmContext, ata, bDeleteAfterSend, ctx);
  }
}
