/*
 * Command-line tool that finds, and optionally rewrites, text in every script stored under a
 * document-store path. main reads -name=value options, sets the company on a new context and calls
 * replaceString, which walks the subtree and passes each path to replaceStringInScript. Each
 * script is handled in its own transaction: it is committed when the search text is present and
 * rolled back when the text is absent or an error occurs, so one failing script does not stop the
 * rest.
 */
package com.ibm.ccd.common.interpreter.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.util.HashMap;

import org.apache.regexp.RE;

public class ScriptReplaceString {
  public static final String copyright = "Licensed Material - Property of Examplesoft "
      + ", 5724-I68. Copyright Examplesoft Inc. 2000, 2007 - All Rights Reserved. "
      + "US Government Users Restricted Rights - Use, duplication or disclosure "
      + "restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
  private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/util/ScriptReplaceString.java#1 $";
  private static final String cvsTagName = "$Name$";

  /**
   * Shorthand for a real replacement, with bFindOnly set to false.
   */
  public static void replaceStringInScript(AustinContext ctx, String scriptPath, String searchString,
                                           String replaceString, boolean bFromStringIsRE) throws AustinException {

    replaceStringInScript(ctx, scriptPath, searchString, replaceString, bFromStringIsRE, false);
  }

  public static void replaceStringInScript(AustinContext ctx, String scriptPath, String searchString,
                                           String replaceString,
                                           boolean bFromStringIsRE, boolean bFindOnly) throws AustinException {
    try {
      ctx.getDBContext().useTransaction();

      IDoc doc = ctx.getDocStoreMgr().get(scriptPath);
      // A missing path is reported on standard error and skipped without throwing.
      if (doc == null) {
        System.err.println("Error: Document NOT found: " + scriptPath);
        return;
      }
      boolean bJspLike = "true".equals(doc.getAttribute(DocAttrsEnum.ATTR_JSPLIKE_ENUM.toString(ctx)));

      String sScript = doc.getContent();
      boolean bScriptModified = false;

      String sNewScript = "";
      // In regex mode, match() first checks for a hit so that only scripts containing the pattern
      // are changed, and subst then puts replaceString in place of the matches. In literal mode,
      // indexOf does the same check before StringUtils.replaceString runs.
      if (bFromStringIsRE) {
        RE re = new RE(searchString);
        boolean bMatched = re.match(sScript);
        if (bMatched) {
          sNewScript = re.subst(sScript, replaceString);
          bScriptModified = true;
        } else {
          bScriptModified = false;
        }
      } else {
        int startIndex = sScript.indexOf(searchString);
        if (startIndex != -1) {
          sNewScript = StringUtils.replaceString(sScript, searchString, replaceString);
          bScriptModified = true;
        } else {
          bScriptModified = false;
        }
      }
      if (bScriptModified) {
        // In find-only mode the content is left unchanged and only the path is printed, but the
        // transaction is still committed below.
        if (!bFindOnly){
          doc.setContent(sNewScript);
          System.out.println("Modified:"+scriptPath);
        } else {
          System.out.println("Found:"+scriptPath);
        }
        ctx.getDBContext().commit();
      } else {
        ctx.getDBContext().rollback();
      }
    } catch (Exception e) {
      // Failures are caught here and not rethrown: the transaction is rolled back and the stack
      // trace is printed, so replaceString goes on to the next path.
      ctx.getDBContext().rollback();
      e.printStackTrace();
    }
  }

  public static void replaceString(AustinContext ctx, String scriptsPath, String searchString,
                                   String replaceString, boolean bFromStringIsRE,
                                   boolean bFindOnly)
      throws AustinException {

    String[] asScriptPaths = ctx.getDocStoreMgr().getSubTree(scriptsPath);
    // Each path is processed on its own, in the order the store returned them.
    for (int i = 0; i < asScriptPaths.length; i++) {
      replaceStringInScript(ctx, asScriptPaths[i], searchString,
                            replaceString, bFromStringIsRE, bFindOnly);
    }
  }

  public static void main(String[] argv) {
    // printUsage exits the JVM, so with no arguments or with --help nothing below runs.
    if (argv.length < 1 || "--help".equals(argv[0])) {
      printUsage(0);
    }
    HashMap hmParameters = TestUtils.parseInputParameters(argv);

    boolean bFindOnly = false;
    String scriptsDirPath = (String) hmParameters.get("scriptsDirPath");
    String searchString = (String) hmParameters.get("searchString");
    String replaceString = (String) hmParameters.get("replaceString");
    // Find-only mode sets the replacement to the search text; that replacement is never written,
    // because setContent is skipped in this mode.
    if ("true".equalsIgnoreCase((String) hmParameters.get("bFindOnly"))) {
      bFindOnly = true;
      replaceString = searchString;
    }

    AustinContext ctx = new AustinContext();
    // Company id 1 is set first, and then the effective company is chosen from the company_code
    // option.
    ctx.getSecurityContext().setCompanyId(1);
    try {
      String company_code = (String) hmParameters.get("company_code");
      ctx.getSecurityContext().setEffCmpUsingCode(company_code);
      // The bFromStringIsRE option in the usage text selects regular expression matching.
      replaceString(ctx, scriptsDirPath, searchString,
                    replaceString, "true".equalsIgnoreCase((String) hmParameters.get("bFromStringIsRE")), bFindOnly);
    } catch (Exception e) {
      ctx.getDBContext().rollback();
      e.printStackTrace();
      return;
    } finally {
      // This also runs after the return in the catch, so cleanup always happens and the process
      // exits with status 0 whether the run succeeded or failed.
      ctx.getDBContext().cleanUp();
      System.exit(0);
    }
  }

  /**
   * Prints the option list to standard output and exits the process with nReturnCode.
   */
  public static void printUsage(int nReturnCode) {
    System.out.println("Usage:\n-company_code=company_code -scriptsDirPath=scriptsDirectory -searchString=string_to_be_replace -replaceString=replace_with_string -bFromStringIsRE=true/false -bFindOnly=true/false\n--help");
    System.exit(nReturnCode);
  }
}
