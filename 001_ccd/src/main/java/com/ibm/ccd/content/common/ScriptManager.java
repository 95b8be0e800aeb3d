package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.enums.gen.ScriptTypeEnum;
import com.ibm.ccd.common.error.Assertion;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;

public class ScriptManager {

	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	//
	// Variable(s)
	//
	private AustinContext _ctx;

	//
	// Constructor(s)
	//

	/** *******************************************************
	* Class Constructor.
	* @param ctx
	********************************************************** */
	public ScriptManager(AustinContext ctx) {
		_ctx = ctx;
	}


	//
	// Method(s)
	//

	/** *******************************************************
	 *  This function returns a list of the script names associated
	 *  with the script type.
	 *  @param type Script type
	 *  @return The resulting string array with the script names.
	 *          If no scripts can be found, the returned string
	 *          array has the length zero.
	 *	@exception AustinException if anything goes wrong
	 ********************************************************** */
	public String[] getScriptNames(ScriptTypeEnum type)
	throws AustinException {
		// Scripts are looked up under the directory mapped from the type, so a type with no
		// mapping never reaches the doc store.
		String scriptDir = getScriptDirectoryByType(type);
		// A null result from the doc store means no scripts, and callers get an empty array
		// instead.
		String[] scriptNames = _ctx.getDocStoreMgr().getSubTree(scriptDir);
		if(null != scriptNames) {
			for(int i = 0; i < scriptNames.length; i++) {
				// Full stored paths are turned into bare names in place, so callers never see the
				// directory prefix.
				scriptNames[i] = StringUtils.getNameFromPath(scriptNames[i]);
			}
			return scriptNames;
		} else {
			// A shared empty array is returned rather than null, so callers can loop over the
			// result without a null check.
			return Const.JAVA_LANG_STRING_EMPTY_ARRAY;
		}
	}


	/** *******************************************************
	 *  This function returns a list of the script names associated
	 *  with the script type.
	 *  @param type Script type
	 *  @param attrib Script attribute
	 *  @return The resulting string array with the script names.
	 *          If no scripts can be found, the returned string
	 *          array has the length zero.
	 *	@exception AustinException if anything goes wrong
	 ********************************************************** */
	public String[][] getScriptNamesWithAttrib(
	                        ScriptTypeEnum type
				 ,DocAttrsEnum attrib)
	throws AustinException {
		String scriptDir = getScriptDirectoryByType(type);
		String[][] scriptNames = _ctx.getDocStoreMgr().getSubTreeWithAttribute(
												scriptDir, attrib);
		if(null != scriptNames) {
			for(int i = 0; i < scriptNames.length; i++) {
				// The prefix is stripped by length, so each path must begin with scriptDir plus
				// one separator character. For example, with a 10-character directory, the name
				// starts at index 11.
				scriptNames[i][0] = scriptNames[i][0].substring(
													scriptDir.length() + 1);
			}
			return scriptNames;
		} else {
			return Const.JAVA_LANG_STRING_EMPTY_ARRAY_2D;
		}
	}

	/** *******************************************************
	 *  This function returns the path of a script of the
	 *  given type.
	 *  @param scriptType Script type.
	 *  @param scriptName Script name.
	 *  @return The path to the script.
	 *	@exception AustinException if anything goes wrong
	 ********************************************************** */
	public static String getScriptPath(
						ScriptTypeEnum scriptType
						, String scriptName)
	throws AustinException {
		// The name is appended with no separator, so the directory string must already end with
		// one for the path to be well formed.
		StringBuffer buffer = new StringBuffer();
		buffer.append(getScriptDirectoryByType(scriptType))
			  .append(  scriptName );
		return buffer.toString();
	}


	/**************************************
	 ** ADD YOUR NEW SCRIPT TYPES HERE !!
	 **
	 * Return the directory name (string) that matches the
	 * script type (enumeration).
	 * @param type Script type
	 * @return Directory in which scripts are stored
	 * @throws AustinException
	 *************************************************** */
	public static String getScriptDirectoryByType(ScriptTypeEnum type)
	throws AustinException {
		// This stays null if the default branch returns without throwing, and callers then build
		// paths from a null directory.
		String res = null;
		switch(type.num){

			// CATALOG

			case ScriptTypeEnum.CTG_IMPORT:
				res = DirectoriesEnum.CTG_IMPORT_SCRIPTS_DIR_ENUM.str;
				break;
			case ScriptTypeEnum.CTG_EXPORT:
				res = DirectoriesEnum.CTG_EXPORT_SCRIPTS_DIR_ENUM.str;
				break;
			case ScriptTypeEnum.CTG_DIFF_EXPORT:
				res = DirectoriesEnum.CTG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str;
				break;
			case ScriptTypeEnum.CATALOG:
				res = DirectoriesEnum.CTG_SCRIPTS_DIR_ENUM.str;
				break;
			case ScriptTypeEnum.CATEGORY_TREE:
				res = DirectoriesEnum.CTR_SCRIPTS_DIR_ENUM.str;
				break;
			case ScriptTypeEnum.ENTRY_PREVIEW:
				res = DirectoriesEnum.ENTRY_PREVIEW_SCRIPTS_DIR_ENUM.str;
				break;
			case ScriptTypeEnum.CATALOG_PREVIEW:
				res = DirectoriesEnum.CATALOG_PREVIEW_SCRIPTS_DIR_ENUM.str;
				break;
			case ScriptTypeEnum.ENTRY_BUILD:
				res = DirectoriesEnum.ENTRY_BUILD_SCRIPTS_DIR_ENUM.str;
				break;
			case ScriptTypeEnum.ENTRY_MACRO:
				res = DirectoriesEnum.ENTRY_MACRO_SCRIPTS_DIR_ENUM.str;
				break;


			// PO
			case ScriptTypeEnum.PO_IMPORT:
				res = DirectoriesEnum.PO_IMPORT_SCRIPTS_DIR_ENUM.str;
				break;
			case ScriptTypeEnum.PO_EXPORT:
				res = DirectoriesEnum.PO_EXPORT_SCRIPTS_DIR_ENUM.str;
				break;
			case ScriptTypeEnum.PO_STATUS_UPDATE_IMPORT:
				res = DirectoriesEnum.PO_STATUS_UPDATE_IMPORT_SCRIPTS_DIR_ENUM.str;
				break;

			// IMAGE CONNECTOR
			case ScriptTypeEnum.IMG_EXPORT:
				res = DirectoriesEnum.IMG_EXPORT_SCRIPTS_DIR_ENUM.str;
				break;
			case ScriptTypeEnum.IMG_DIFF_EXPORT:
				res = DirectoriesEnum.IMG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str;
				break;

			// OTHER
			case ScriptTypeEnum.CTR_IMPORT:
				res = DirectoriesEnum.CTR_IMPORT_SCRIPTS_DIR_ENUM.str;
				break;
			case ScriptTypeEnum.LKP_IMPORT:
				res = DirectoriesEnum.LKP_IMPORT_SCRIPTS_DIR_ENUM.str;
				break;
			case ScriptTypeEnum.DISTRIBUTION:
				res = DirectoriesEnum.DISTRIBUTION_SCRIPTS_DIR_ENUM.str;
				break;
			case ScriptTypeEnum.REPORT:
				res = DirectoriesEnum.REPORT_SCRIPTS_DIR_ENUM.str;
				break;
			case ScriptTypeEnum.WBS:
				res = DirectoriesEnum.WBS_SCRIPTS_DIR_ENUM.str;
				break;
			case ScriptTypeEnum.TRIGGER:
				res = DirectoriesEnum.TRIGGER_SCRIPTS_DIR_ENUM.str;
				break;
			case ScriptTypeEnum.SECURE_TRIGGER:
			    res = DirectoriesEnum.SECURE_TRIGGER_SCRIPTS_DIR_ENUM.str;
			    break;
			case ScriptTypeEnum.WORKFLOW_STEP:
				res = DirectoriesEnum.WORKFLOW_SCRIPTS_DIR_ENUM.str;
				break;
			case ScriptTypeEnum.QMSG_PROCESSOR:
				res = DirectoriesEnum.QMSG_PROCESSOR_SCRIPTS_DIR_ENUM.str;
				break;

			//-----------------------------------------------------------
			case ScriptTypeEnum.CTLG_CTLG_EXPORT:
			    res = DirectoriesEnum.CTLG_CTLG_EXPORT_SCRIPTS_DIR_ENUM.str;
			    break;

			// Cases 24 to 28 also map login, logout and LDAP fetch hooks, so these directories
			// hold more than catalog scripts.
			case ScriptTypeEnum.TRIGO_APP:
				res = DirectoriesEnum.TRIGO_APP_SCRIPTS_DIR_ENUM.str;
			    break; 
			case ScriptTypeEnum.LOGIN:
				res = DirectoriesEnum.LOGIN_DIR_ENUM.str;
				break;	
			case ScriptTypeEnum.LOGOUT:
				res = DirectoriesEnum.LOGOUT_DIR_ENUM.str;
				break;
			case ScriptTypeEnum.LDAP_USR_FETCH:
				res = DirectoriesEnum.LDAP_USR_FETCH_DIR_ENUM.str;
				break;	
			case ScriptTypeEnum.SEARCH_RESULT_REPORT:
				res = DirectoriesEnum.SEARCH_RESULT_REPORT_SCRIPTS_DIR_ENUM.str;
				break;

		
			//-----------------------------------------------------------
			default:
				// This should never happen!
				Assertion.fellThroughSwitch(type.num);
				break;
		}

		return res;
	}
}
