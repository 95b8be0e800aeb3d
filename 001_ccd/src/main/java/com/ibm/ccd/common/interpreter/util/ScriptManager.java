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
  private AustinContext _ctx;

  public ScriptManager(AustinContext ctx) {
    _ctx = ctx;
  }

  /**
   * @return script names in the repository of <code>scriptType</code>
   */
  public String[] getScriptNames(ScriptTypeEnum scriptType) throws AustinException {
    // Entries are replaced in place by their bare names, so the array from the doc store is
    // changed; a null result gives a shared empty array.
    String[] paths = _ctx.getDocStoreMgr().getSubTree(getScriptDirectoryByType(scriptType));
    if (paths != null) {
      for (int i = 0; i < paths.length; i++) {
        paths[i] = StringUtils.getNameFromPath(paths[i]);
      }
      return paths;
    }
    return Const.JAVA_LANG_STRING_EMPTY_ARRAY;
  }

  /**
   * @return script names and ids the repository of <code>scriptType</code>
   */
  public String[][] getScriptNamesAndIds(ScriptTypeEnum scriptType) throws AustinException {
    // Only column 0 of each row is reduced to a name; the id column is left as returned.
    String[][] pathsAndIds = _ctx.getDocStoreMgr().getSubTreePathsAndIds(getScriptDirectoryByType(scriptType));
    if (pathsAndIds != null) {
      for (int i = 0; i < pathsAndIds.length; i++) {
        pathsAndIds[i][0] = StringUtils.getNameFromPath(pathsAndIds[i][0]);
      }
      return pathsAndIds;
    }
    return Const.JAVA_LANG_STRING_EMPTY_ARRAY_2D;
  }

  public String[][] getScriptNamesWithAttrib(ScriptTypeEnum scriptType,
                                          DocAttrsEnum attribEnum)
    throws AustinException {
    String scriptDirByType = getScriptDirectoryByType(scriptType);
    String[][] paths = _ctx.getDocStoreMgr().getSubTreeWithAttribute(scriptDirByType,
        attribEnum);
    if (paths != null) {
      for (int i = 0; i < paths.length; i++) {
        // Strips the directory prefix plus one separator character, so "dir/sub/x" under "dir"
        // becomes "sub/x" and subfolders are kept, unlike getNameFromPath above.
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
    // Plain concatenation with no separator, so this relies on the directory string ending in its
    // own separator.
    return new StringBuffer()
        .append(getScriptDirectoryByType(scriptType))
        .append(scriptName).toString();
  }

  /**
   * Maps ScriptTypeEnum.num to a directory; the case numbers must follow that enum's numbering.
   * Other values go to Assertion.fellThroughSwitch, and res stays null if that returns.
   */
  public static String getScriptDirectoryByType(ScriptTypeEnum scriptType) throws AustinException {
    String res = null;
    int intScriptType = scriptType.num;

    switch(intScriptType)
    {
    case 0:
    {
      res = DirectoriesEnum.CTG_IMPORT_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case 1:
    {
      res = DirectoriesEnum.CTG_EXPORT_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case 2:
    {
      res = DirectoriesEnum.CTG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case 3:
    {
      res = DirectoriesEnum.CTG_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case 4:
    {
      res = DirectoriesEnum.CTR_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case 5:
    {
      res = DirectoriesEnum.ENTRY_PREVIEW_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case 6:
    {
      res = DirectoriesEnum.CATALOG_PREVIEW_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case 7:
    {
      res = DirectoriesEnum.ENTRY_BUILD_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case 8:
    {
      res = DirectoriesEnum.ENTRY_MACRO_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case 9:
    {
      res = DirectoriesEnum.PO_IMPORT_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case 10:
    {
      res = DirectoriesEnum.PO_EXPORT_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case 11:
    {
      res = DirectoriesEnum.PO_STATUS_UPDATE_IMPORT_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case 12:
    {
      res = DirectoriesEnum.IMG_EXPORT_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case 13:
    {
      res = DirectoriesEnum.IMG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case 14:
    {
      res = DirectoriesEnum.CTR_IMPORT_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case 15:
    {
      res = DirectoriesEnum.LKP_IMPORT_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case 16:
    {
      res = DirectoriesEnum.DISTRIBUTION_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case 17:
    {
      res = DirectoriesEnum.REPORT_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case 18:
    {
      res = DirectoriesEnum.WBS_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case 19:
    {
      res = DirectoriesEnum.TRIGGER_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case 20:
    {
      res = DirectoriesEnum.SECURE_TRIGGER_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case 21:
    {
      res = DirectoriesEnum.WORKFLOW_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case 22:
    {
      res = DirectoriesEnum.QMSG_PROCESSOR_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case 23:
    {
      res = DirectoriesEnum.CTLG_CTLG_EXPORT_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case 24:
    {
      res = DirectoriesEnum.TRIGO_APP_SCRIPTS_DIR_ENUM.str;
    }
    break;
    case 25:
    {
      res = DirectoriesEnum.LOGIN_DIR_ENUM.str;
    }
    break;
    case 26:
    {
      res = DirectoriesEnum.LOGOUT_DIR_ENUM.str;
    }
    break;
    case 27:
    {
      res = DirectoriesEnum.LDAP_USR_FETCH_DIR_ENUM.str;
    }
    break;
    case 28:
    {
      res = DirectoriesEnum.SEARCH_RESULT_REPORT_SCRIPTS_DIR_ENUM.str;
    }
    break;
    default:
      Assertion.fellThroughSwitch(intScriptType);
    }

    return res;
  }

  /**
   * Reverse of getScriptDirectoryByType, keyed on DirectoriesEnum.num, which is numbered
   * differently from ScriptTypeEnum. Returns null for an unknown directory and for directories
   * with no case here.
   */
  public static ScriptTypeEnum getScriptTypeByDirectory(String sDir) throws AustinException {

    ScriptTypeEnum res = null;

    DirectoriesEnum dir = DirectoriesEnum.getEnumFromStrValue(sDir);
    int dirNum = (dir==null) ? -1 : dir.num;

    switch(dirNum) {
    case 12: {
      res = ScriptTypeEnum.CATALOG_ENUM;
      break;
    }
    case 15: {
      res = ScriptTypeEnum.CATALOG_PREVIEW_ENUM;
      break;
    }
    case 16: {
      res = ScriptTypeEnum.CATEGORY_TREE_ENUM;
      break;
    }
    case 7: {
      res = ScriptTypeEnum.CTG_DIFF_EXPORT_ENUM;
      break;
    }
    case 8: {
      res = ScriptTypeEnum.CTG_EXPORT_ENUM;
      break;
    }
    case 10: {
      res = ScriptTypeEnum.CTG_IMPORT_ENUM;
      break;
    }
    case 19: {
      res = ScriptTypeEnum.CTR_IMPORT_ENUM;
      break;
    }
    case 21: {
      res = ScriptTypeEnum.DISTRIBUTION_ENUM;
      break;
    }
    case 23: {
      res = ScriptTypeEnum.ENTRY_BUILD_ENUM;
      break;
    }
    case 11: {
      res = ScriptTypeEnum.ENTRY_MACRO_ENUM;
      break;
    }
    case 14: {
      res = ScriptTypeEnum.ENTRY_PREVIEW_ENUM;
      break;
    }
    case 26: {
      res = ScriptTypeEnum.IMG_DIFF_EXPORT_ENUM;
      break;
    }
    case 27: {
      res = ScriptTypeEnum.IMG_EXPORT_ENUM;
      break;
    }
    case 30: {
      res = ScriptTypeEnum.LKP_IMPORT_ENUM;
      break;
    }
    case 36: {
      res = ScriptTypeEnum.PO_EXPORT_ENUM;
      break;
    }
    case 37: {
      res = ScriptTypeEnum.PO_IMPORT_ENUM;
      break;
    }
    case 44: {
      res = ScriptTypeEnum.PO_STATUS_UPDATE_IMPORT_ENUM;
      break;
    }
    case 49: {
      res = ScriptTypeEnum.REPORT_ENUM;
      break;
    }
    case 28: {
      res = ScriptTypeEnum.SEARCH_RESULT_REPORT_ENUM;
      break;
    }
    case 50: {
      res = ScriptTypeEnum.SECURE_TRIGGER_ENUM;
      break;
    }
    case 56: {
      res = ScriptTypeEnum.TRIGGER_ENUM;
      break;
    }
    case 65: {
      res = ScriptTypeEnum.WBS_ENUM;
      break;
    }
    case 59: {
      res = ScriptTypeEnum.WORKFLOW_STEP_ENUM;
      break;
    }
    case 60: {
      res = ScriptTypeEnum.TRIGO_APP_ENUM;
      break;
    }
    case 61: {
      res = ScriptTypeEnum.QMSG_PROCESSOR_ENUM;
      break;
    }
    case 18: {
      res = ScriptTypeEnum.CTLG_CTLG_EXPORT_ENUM;
      break;
    }
    case 69: {
      res = ScriptTypeEnum.LOGIN_ENUM;
      break;
    }
    case 70: {
      res = ScriptTypeEnum.LOGOUT_ENUM;
      break;
    }
    default: {
      res = null;
    }
    }
    return res;
  }
}
