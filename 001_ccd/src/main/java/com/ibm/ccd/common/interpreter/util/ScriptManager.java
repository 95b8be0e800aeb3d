/*
 * Maps each script type to the document-store directory that holds its scripts, maps a directory
 * back to its script type, and lists the scripts in a type's directory. The two static lookups are
 * plain switches over the numeric enum codes. The listing methods need an instance because they
 * ask the stored context's document store manager for the directory's subtree; they then rewrite
 * each returned path in place into a shorter name. getScriptPath builds a script's full store path
 * from the same forward lookup, so listing, path building and reverse lookup agree only while the
 * two switches stay in step.
 */
package com.ibm.ccd.common.interpreter.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.enums.gen.ScriptTypeEnum;
import com.ibm.ccd.common.error.Assertion;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;

public class ScriptManager {
  public static final String copyright = "Licensed Material - Property of Examplesoft "
      + ", 5724-I68. Copyright Examplesoft Inc. 2000, 2007 - All Rights Reserved. "
      + "US Government Users Restricted Rights - Use, duplication or disclosure "
      + "restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
  /**
   * Supplies the document store manager to the instance listing methods; the static methods do not
   * use it.
   */
  private AustinContext _ctx;

  public ScriptManager(AustinContext ctx) {
    _ctx = ctx;
  }

  /**
   * @return script names in the repository of <code>scriptType</code>
   */
  public String[] getScriptNames(ScriptTypeEnum scriptType) throws AustinException {
    // The array returned by the store is changed in place and then returned, so each element ends
    // up as whatever StringUtils.getNameFromPath makes of the full path.
    String[] paths = _ctx.getDocStoreMgr().getSubTree(getScriptDirectoryByType(scriptType));
    if (paths != null) {
      for (int i = 0; i < paths.length; i++) {
        paths[i] = StringUtils.getNameFromPath(paths[i]);
      }
      return paths;
    }
    // A null subtree becomes the empty-array constant, so callers can loop over the result without
    // a null check.
    return Const.JAVA_LANG_STRING_EMPTY_ARRAY;
  }

  /**
   * @return script names and ids the repository of <code>scriptType</code>
   */
  public String[][] getScriptNamesAndIds(ScriptTypeEnum scriptType) throws AustinException {
    // Each row holds a path in column 0 and further columns that pass through unchanged; only
    // column 0 is shortened.
    String[][] pathsAndIds = _ctx.getDocStoreMgr().getSubTreePathsAndIds(getScriptDirectoryByType(scriptType));
    if (pathsAndIds != null) {
      for (int i = 0; i < pathsAndIds.length; i++) {
        pathsAndIds[i][0] = StringUtils.getNameFromPath(pathsAndIds[i][0]);
      }
      return pathsAndIds;
    }
    // As in getScriptNames, a null result from the store becomes an empty two-dimensional constant
    // instead of null.
    return Const.JAVA_LANG_STRING_EMPTY_ARRAY_2D;
  }

  public String[][] getScriptNamesWithAttrib(ScriptTypeEnum scriptType,
                                          DocAttrsEnum attribEnum)
    throws AustinException {
    // Kept in a local because its length is used below to cut the prefix off each returned path.
    String scriptDirByType = getScriptDirectoryByType(scriptType);
    String[][] paths = _ctx.getDocStoreMgr().getSubTreeWithAttribute(scriptDirByType,
        attribEnum);
    if (paths != null) {
      for (int i = 0; i < paths.length; i++) {
        // Keeps everything after the directory string and the one character that follows it,
        // instead of calling getNameFromPath. Example: with a directory string of length 10 and a
        // returned path of length 18, substring(11) leaves the last 7 characters.
        paths[i][0] = paths[i][0].substring(scriptDirByType.length() + 1);
      }
      return paths;
    }
    return Const.JAVA_LANG_STRING_EMPTY_ARRAY_2D;
  }

  /**
   * @return <code>getScriptDirectoryByType(scriptType)</code> + <code>scriptName</code>
   */
  public static String getScriptPath(ScriptTypeEnum scriptType,
                                     String scriptName) throws AustinException {
    // No separator is inserted: for a directory string D and a name n, the result is D followed
    // directly by n.
    return new StringBuffer()
        .append(getScriptDirectoryByType(scriptType))
        .append(scriptName).toString();
  }

  /**
   * Forward mapping from script type to directory string; each case returns the .str of the
   * matching DirectoriesEnum constant. A null scriptType fails at the .num read with a
   * NullPointerException.
   */
  public static String getScriptDirectoryByType(ScriptTypeEnum scriptType) throws AustinException {
    String res = null;
    // The switch runs on the int code because case labels must be compile-time constants, which
    // the int fields of ScriptTypeEnum are and the enum objects are not.
    int intScriptType = scriptType.num;

    switch(intScriptType)
    {
    case ScriptTypeEnum.CTG_IMPORT:
    {
      res = DirectoriesEnum.CTG_IMPORT_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case ScriptTypeEnum.CTG_EXPORT:
    {
      res = DirectoriesEnum.CTG_EXPORT_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case ScriptTypeEnum.CTG_DIFF_EXPORT:
    {
      res = DirectoriesEnum.CTG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case ScriptTypeEnum.CATALOG:
    {
      res = DirectoriesEnum.CTG_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case ScriptTypeEnum.CATEGORY_TREE:
    {
      res = DirectoriesEnum.CTR_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case ScriptTypeEnum.ENTRY_PREVIEW:
    {
      res = DirectoriesEnum.ENTRY_PREVIEW_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case ScriptTypeEnum.CATALOG_PREVIEW:
    {
      res = DirectoriesEnum.CATALOG_PREVIEW_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case ScriptTypeEnum.ENTRY_BUILD:
    {
      res = DirectoriesEnum.ENTRY_BUILD_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case ScriptTypeEnum.ENTRY_MACRO:
    {
      res = DirectoriesEnum.ENTRY_MACRO_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case ScriptTypeEnum.PO_IMPORT:
    {
      res = DirectoriesEnum.PO_IMPORT_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case ScriptTypeEnum.PO_EXPORT:
    {
      res = DirectoriesEnum.PO_EXPORT_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case ScriptTypeEnum.PO_STATUS_UPDATE_IMPORT:
    {
      res = DirectoriesEnum.PO_STATUS_UPDATE_IMPORT_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case ScriptTypeEnum.IMG_EXPORT:
    {
      res = DirectoriesEnum.IMG_EXPORT_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case ScriptTypeEnum.IMG_DIFF_EXPORT:
    {
      res = DirectoriesEnum.IMG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case ScriptTypeEnum.CTR_IMPORT:
    {
      res = DirectoriesEnum.CTR_IMPORT_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case ScriptTypeEnum.LKP_IMPORT:
    {
      res = DirectoriesEnum.LKP_IMPORT_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case ScriptTypeEnum.DISTRIBUTION:
    {
      res = DirectoriesEnum.DISTRIBUTION_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case ScriptTypeEnum.REPORT:
    {
      res = DirectoriesEnum.REPORT_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case ScriptTypeEnum.WBS:
    {
      res = DirectoriesEnum.WBS_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case ScriptTypeEnum.TRIGGER:
    {
      res = DirectoriesEnum.TRIGGER_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case ScriptTypeEnum.SECURE_TRIGGER:
    {
      res = DirectoriesEnum.SECURE_TRIGGER_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case ScriptTypeEnum.WORKFLOW_STEP:
    {
      res = DirectoriesEnum.WORKFLOW_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case ScriptTypeEnum.QMSG_PROCESSOR:
    {
      res = DirectoriesEnum.QMSG_PROCESSOR_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case ScriptTypeEnum.CTLG_CTLG_EXPORT:
    {
      res = DirectoriesEnum.CTLG_CTLG_EXPORT_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case ScriptTypeEnum.TRIGO_APP:
    {
      res = DirectoriesEnum.TRIGO_APP_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case ScriptTypeEnum.LOGIN:
    {
      res = DirectoriesEnum.LOGIN_DIR_ENUM.str;
    }
    break;
    case ScriptTypeEnum.LOGOUT:
    {
      res = DirectoriesEnum.LOGOUT_DIR_ENUM.str;
    }
    break;
    // This type has a directory here but no case in getScriptTypeByDirectory, so the reverse
    // lookup of this directory returns null.
    case ScriptTypeEnum.LDAP_USR_FETCH:
    {
      res = DirectoriesEnum.LDAP_USR_FETCH_DIR_ENUM.str;
    }
    break;
    case ScriptTypeEnum.SEARCH_RESULT_REPORT:
    {
      res = DirectoriesEnum.SEARCH_RESULT_REPORT_SCRIPTS_DIR_ENUM.str;
    }
    break;
    default:
      // For a type number with no case, the assertion helper is called with that number; if it
      // returns, res is still null, and null is returned.
      Assertion.fellThroughSwitch(intScriptType);
    }

    return res;
  }

  /**
   * Reverse of getScriptDirectoryByType: it resolves the string to a DirectoriesEnum and then
   * switches on that enum's number to pick the matching ScriptTypeEnum constant.
   */
  public static ScriptTypeEnum getScriptTypeByDirectory(String sDir) throws AustinException {

    ScriptTypeEnum res = null;

    DirectoriesEnum dir = DirectoriesEnum.getEnumFromStrValue(sDir);
    // A string that resolves to no directory gives a null enum, which is replaced by -1 so that
    // reading dir.num cannot throw a NullPointerException.
    int dirNum = (dir==null) ? -1 : dir.num;

    switch(dirNum) {
    case DirectoriesEnum.CTG_SCRIPTS_DIR: {
      res = ScriptTypeEnum.CATALOG_ENUM;
      break;
    }
    case DirectoriesEnum.CATALOG_PREVIEW_SCRIPTS_DIR: {
      res = ScriptTypeEnum.CATALOG_PREVIEW_ENUM;
      break;
    }
    case DirectoriesEnum.CTR_SCRIPTS_DIR: {
      res = ScriptTypeEnum.CATEGORY_TREE_ENUM;
      break;
    }
    case DirectoriesEnum.CTG_DIFF_EXPORT_SCRIPTS_DIR: {
      res = ScriptTypeEnum.CTG_DIFF_EXPORT_ENUM;
      break;
    }
    case DirectoriesEnum.CTG_EXPORT_SCRIPTS_DIR: {
      res = ScriptTypeEnum.CTG_EXPORT_ENUM;
      break;
    }
    case DirectoriesEnum.CTG_IMPORT_SCRIPTS_DIR: {
      res = ScriptTypeEnum.CTG_IMPORT_ENUM;
      break;
    }
    case DirectoriesEnum.CTR_IMPORT_SCRIPTS_DIR: {
      res = ScriptTypeEnum.CTR_IMPORT_ENUM;
      break;
    }
    case DirectoriesEnum.DISTRIBUTION_SCRIPTS_DIR: {
      res = ScriptTypeEnum.DISTRIBUTION_ENUM;
      break;
    }
    case DirectoriesEnum.ENTRY_BUILD_SCRIPTS_DIR: {
      res = ScriptTypeEnum.ENTRY_BUILD_ENUM;
      break;
    }
    case DirectoriesEnum.ENTRY_MACRO_SCRIPTS_DIR: {
      res = ScriptTypeEnum.ENTRY_MACRO_ENUM;
      break;
    }
    case DirectoriesEnum.ENTRY_PREVIEW_SCRIPTS_DIR: {
      res = ScriptTypeEnum.ENTRY_PREVIEW_ENUM;
      break;
    }
    case DirectoriesEnum.IMG_DIFF_EXPORT_SCRIPTS_DIR: {
      res = ScriptTypeEnum.IMG_DIFF_EXPORT_ENUM;
      break;
    }
    case DirectoriesEnum.IMG_EXPORT_SCRIPTS_DIR: {
      res = ScriptTypeEnum.IMG_EXPORT_ENUM;
      break;
    }
    case DirectoriesEnum.LKP_IMPORT_SCRIPTS_DIR: {
      res = ScriptTypeEnum.LKP_IMPORT_ENUM;
      break;
    }
    case DirectoriesEnum.PO_EXPORT_SCRIPTS_DIR: {
      res = ScriptTypeEnum.PO_EXPORT_ENUM;
      break;
    }
    case DirectoriesEnum.PO_IMPORT_SCRIPTS_DIR: {
      res = ScriptTypeEnum.PO_IMPORT_ENUM;
      break;
    }
    case DirectoriesEnum.PO_STATUS_UPDATE_IMPORT_SCRIPTS_DIR: {
      res = ScriptTypeEnum.PO_STATUS_UPDATE_IMPORT_ENUM;
      break;
    }
    case DirectoriesEnum.REPORT_SCRIPTS_DIR: {
      res = ScriptTypeEnum.REPORT_ENUM;
      break;
    }
    case DirectoriesEnum.SEARCH_RESULT_REPORT_SCRIPTS_DIR: {
      res = ScriptTypeEnum.SEARCH_RESULT_REPORT_ENUM;
      break;
    }
    case DirectoriesEnum.SECURE_TRIGGER_SCRIPTS_DIR: {
      res = ScriptTypeEnum.SECURE_TRIGGER_ENUM;
      break;
    }
    case DirectoriesEnum.TRIGGER_SCRIPTS_DIR: {
      res = ScriptTypeEnum.TRIGGER_ENUM;
      break;
    }
    case DirectoriesEnum.WBS_SCRIPTS_DIR: {
      res = ScriptTypeEnum.WBS_ENUM;
      break;
    }
    case DirectoriesEnum.WORKFLOW_SCRIPTS_DIR: {
      res = ScriptTypeEnum.WORKFLOW_STEP_ENUM;
      break;
    }
    case DirectoriesEnum.TRIGO_APP_SCRIPTS_DIR: {
      res = ScriptTypeEnum.TRIGO_APP_ENUM;
      break;
    }
    case DirectoriesEnum.QMSG_PROCESSOR_SCRIPTS_DIR: {
      res = ScriptTypeEnum.QMSG_PROCESSOR_ENUM;
      break;
    }
    case DirectoriesEnum.CTLG_CTLG_EXPORT_SCRIPTS_DIR: {
      res = ScriptTypeEnum.CTLG_CTLG_EXPORT_ENUM;
      break;
    }
    case DirectoriesEnum.LOGIN_DIR: {
      res = ScriptTypeEnum.LOGIN_ENUM;
      break;
    }
    case DirectoriesEnum.LOGOUT_DIR: {
      res = ScriptTypeEnum.LOGOUT_ENUM;
      break;
    }
    // A directory with no case here returns null instead of throwing, so callers must check the
    // result for null.
    default: {
      res = null;
    }
    }
    return res;
  }
}
