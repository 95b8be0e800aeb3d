/*
 * Manages the per-run CSV logs that a script writes: an errors file, a warnings file and an
 * error-lines file. addErrAndWrn asks ScriptFileTools for all three files under fixed context-map
 * keys and stamps the errors and warnings files with the current date and time. writeError,
 * writeWarning and writeErrorLine then append to writers that the caller passes in, and they bump
 * counters on a ScriptStats when one is given. saveErrAndWrn reads writers from the map under the
 * same keys and stores each one present in the document store, so it saves nothing for a map that
 * addErrAndWrn never prepared.
 */
package com.ibm.ccd.common.interpreter.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TmpFileWriter;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

public class ScriptLog {
  public static final String copyright = "Licensed Material - Property of Examplesoft "
      + ", 5724-I68. Copyright Examplesoft Inc. 2000, 2007 - All Rights Reserved. "
      + "US Government Users Restricted Rights - Use, duplication or disclosure "
      + "restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
  /**
   * These names go both to newScriptFile when the logs are created and to saveFileToDocStore when
   * they are saved, so each name is shared by the two steps and must stay the same in both for a
   * log to be saved.
   */
  public static final String m_sERRORS_FILENAME = "errors.csv";
  public static final String m_sERROR_LINES_FILENAME = "error_lines.csv";
  public static final String m_sWARNINGS_FILENAME = "warnings.csv";

  public static final String m_sCATALOG_FILENAME = "catalog.out";
  public static final String m_sCATALOG_EXCEL_FILENAME = "catalog.xls";
  public static final String m_sPOS_FILENAME = "pos.out";
  public static final String m_sREPORT_FILENAME = "report.out";

  private static Logger logger = Logger.getLogger(ScriptLog.class.getName());

  /** adds error and warning files to a hashMap
   */
  public static void addErrAndWrn(AustinContext ctx, HashMap hmContext) throws AustinException {
    // Kept so that the finally block can put the caller's charset back; if the key was absent this
    // is null, and null is put back.
    String oldCharset = (String) hmContext.get(ScriptContextEnum.CHARSET_ENUM.db);
    // log files are always written in UTF-8
    hmContext.put(ScriptContextEnum.CHARSET_ENUM.db, "UTF-8");

    try {
      Writer err = ScriptFileTools.newScriptFile(hmContext,
                                                 ScriptContextEnum.ERR_ENUM.db,
                                                 m_sERRORS_FILENAME,
                                                 "text/plain");

      Writer wrn = ScriptFileTools.newScriptFile(hmContext,
                                                 ScriptContextEnum.WRN_ENUM.db,
                                                 m_sWARNINGS_FILENAME,
                                                 "text/plain");

      // The returned writer is not kept here; saveErrAndWrn later looks up the error-lines writer
      // in the map under ERR_LINES_ENUM.
      ScriptFileTools.newScriptFile(hmContext,
                                    ScriptContextEnum.ERR_LINES_ENUM.db,
                                    m_sERROR_LINES_FILENAME,
                                    "text/plain");

      // Only the errors and warnings files get the timestamp header; the error-lines file gets
      // none.
      writeErrorsAndWarningsHeaders(ctx, err, wrn);
    } catch (Exception e) {
      // A failure while creating any file or writing a header is wrapped here, and the finally
      // block still restores the charset.
      throw new AustinException(e);
    } finally {
      // restore context
      hmContext.put(ScriptContextEnum.CHARSET_ENUM.db, oldCharset);
    }
  }

  /**
   * Same as the four-argument form, but it uses the security context's default object group id for
   * the stored documents.
   */
  public static ArrayList saveErrAndWrn(AustinContext ctx,
                                        HashMap hmContext, String sPath)
      throws AustinException {
    int default_obg_id = ctx.getSecurityContext().getDefaultObjectGroupId();
    return saveErrAndWrn(ctx, hmContext, sPath, default_obg_id);
  }

  /**
   * Builds the list in a fixed order (errors, then warnings, then error lines) and skips any key
   * whose writer is absent from the map, so the list is empty when none of the three was set up.
   */
  public static ArrayList saveErrAndWrn(AustinContext ctx,
                                        HashMap hmContext, String sPath,
                                        int object_group_id)
      throws AustinException {
    try {
      // The casts require the map values to be TmpFileWriter; a value of another type fails here,
      // and the catch below wraps that failure as an AustinException.
      TmpFileWriter err = (TmpFileWriter) hmContext.get(ScriptContextEnum.ERR_ENUM.db);
      TmpFileWriter wrn = (TmpFileWriter) hmContext.get(ScriptContextEnum.WRN_ENUM.db);
      TmpFileWriter errLines = (TmpFileWriter) hmContext.get(ScriptContextEnum.ERR_LINES_ENUM.db);

      ArrayList alDocs = new ArrayList();
      if (err != null) {
        alDocs.add(ScriptFileTools.saveFileToDocStore(ctx, hmContext, sPath,
                                                      m_sERRORS_FILENAME,
                                                      object_group_id));
      }
      if (wrn != null) {
        alDocs.add(ScriptFileTools.saveFileToDocStore(ctx, hmContext, sPath,
                                                      m_sWARNINGS_FILENAME,
                                                      object_group_id));
      }
      if (errLines != null) {
        alDocs.add(ScriptFileTools.saveFileToDocStore(ctx, hmContext, sPath,
                                                      m_sERROR_LINES_FILENAME,
                                                      object_group_id));
      }
      return alDocs;
    } catch (Exception e) {
      throw new AustinException(e);
    }
  }

  /**
   * header = current date and time
   */
  protected static void writeErrorsAndWarningsHeaders(AustinContext ctx,
                                                      Writer err, Writer wrn)
      throws AustinException {
    try {
      // The stamp is read once from the date context, to the second, and ends with a newline, so
      // both files get the same first line.
      String sGeneratedOnStamp = new StringBuffer()
          .append(ctx.getDateContext().getCurrentDateTimeWithSeconds())
          .append("\n").toString();
      err.write(sGeneratedOnStamp);
      wrn.write(sGeneratedOnStamp);
    } catch (Exception e) {
      throw new AustinException(e);
    }
  }

  /**
   * Appends one CSV row: the id passed through escapeForCSV, a comma, the message passed through
   * escapeForCSV, and a newline. The error counter is bumped before the write, so it counts the
   * call even when the write then fails.
   */
  public static void writeError(ScriptStats stats, Writer err, String sId, String sMsg)
  throws AustinException {
    try {
      if (null != stats) {
        stats.incrErrorCnt();
      }
      Writer wri = err;
      // A null writer means the log was not set up for this run; the method logs a warning, dumps
      // the stack, and writes the row to Const.SYSTEM_ERR_PW instead.
      if (null == wri) {
        logger.warn(ScriptContextEnum.ERR_ENUM.db + " has not been initialized:: MISSING LOG FILE SETUP");
        Thread.dumpStack();
        wri = Const.SYSTEM_ERR_PW;
      }
      wri.write(StringUtils.escapeForCSV(sId));
      wri.write(",");
      wri.write(StringUtils.escapeForCSV(sMsg));
      wri.write("\n");
    }catch(Exception e) {
      throw new AustinException(e);
    }
  }

  /**
   * Uses the same row format as writeError but bumps the warning counter instead.
   */
  public static void writeWarning(ScriptStats stats, Writer wrn, String sId, String sMsg)
  throws AustinException {
    try {
      if (null != stats) {
        stats.incrWarningCnt();
      }
      Writer wri = wrn;
      if (null == wri) {
        logger.warn(ScriptContextEnum.WRN_ENUM.db + " has not been initialized:: MISSING LOG FILE SETUP");
        Thread.dumpStack();
        wri = Const.SYSTEM_ERR_PW;
      }
      // The row is written only when the writer passed in is non-null.
      if(null != wrn) {
        wri.write(StringUtils.escapeForCSV(sId));
        wri.write(",");
        wri.write(StringUtils.escapeForCSV(sMsg));
        wri.write("\n");
      }
    }catch(Exception e) {
      throw new AustinException(e);
    }
  }

  /**
   *  Write original line to the error lines file
   */
  public static void writeErrorLine(ScriptStats stats, Writer errLines, String sOriginalLine)
  throws AustinException {
    try {
      // A null line writes nothing and leaves the error-line counter unchanged; otherwise the line
      // is counted first and then copied as it is, with a newline appended.
      if(null != sOriginalLine) {
        if (null != stats) {
          stats.incrErrorLineCnt();
        }
        errLines.write(new StringBuffer().append(sOriginalLine).append("\n").toString());
      }
    }catch(Exception e) {
      throw new AustinException(e);
    }
  }
}
