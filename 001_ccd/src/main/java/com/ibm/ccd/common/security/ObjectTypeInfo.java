/*
 * Keeps the numeric ids of the security object types and the permission action names that belong
 * to each type. Each type is a public static int field; its initial value is the key under which
 * its action names are stored in object_types_actions_map. Class initialization builds those name
 * lists first. It then reads the object-type rows from the database, and for each row whose name
 * equals one of the int fields, it overwrites that field with the database id by reflection. The
 * same pass stores the row as a GenSecObtObjectType, and stores the type's actions as action ids,
 * both keyed by that database id. The lookup methods read only these tables, so a failed query
 * leaves the class unusable.
 */
package com.ibm.ccd.common.security;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.gendb.GenSecObtObjectType;
import com.ibm.ccd.common.util.Checks;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Set;

/**
 * All state is static and shared by every caller in the class loader. The three tables are filled
 * in one pass during static initialization, and the int fields change value during that pass, so
 * the same field reads differently before and after it.
 */
public class ObjectTypeInfo {

	/**
	 * The initial value 0 is the key for the Catalog action names. After loading, this field holds
	 * the database id of a row named exactly "Catalog"; with no such row it keeps 0. These fields
	 * must stay non-final. Reflection rewrites them, and a final field would make setInt fail
	 * without any sign. A final field would also let javac inline the initial number into callers.
	 */
	public static int Catalog = 0;

	/**
	 * Stores the thirteen Hierarchy action names under key 1. Database rows are matched to fields
	 * by exact, case-sensitive field name, so renaming a field stops its row from being
	 * recognised.
	 */
	public static int Hierarchy = 1;

	/**
	 * Key 2 holds three Selection action names.
	 */
	public static int Selection = 2;

	/**
	 * Key 3 holds only two Spec actions, and both of them modify something; there is no list or
	 * delete action for this type.
	 */
	public static int Spec = 3;

	/**
	 * Key 4 holds three Import action names.
	 */
	public static int Import = 4;

	/**
	 * Key 5 holds thirteen names that mix item actions and hierarchy-node actions under the
	 * SelectionMembers prefix.
	 */
	public static int SelectionMembers = 5;

	/**
	 * Key 6 has a single Screen__view action.
	 */
	public static int Screen = 6;

	/**
	 * Key 7 holds two DocStore action names.
	 */
	public static int DocStore = 7;
	
	/**
	 * Key 8 has one Script action.
	 */
	public static int Script = 8;

	/**
	 * Key 9 has one Scheduler action. It is the last of the ten non-page types that precede the
	 * page ids.
	 */
	public static int Scheduler = 9;

	/**
	 * From this field up to PAGE_OBJ_GATEWAY_MGR the initial values run consecutively from 10 to
	 * 314. Each of these fields gets exactly one action, named after the field with "__view"
	 * appended. All initial values must stay distinct: two fields sharing a value would make the
	 * later put replace the earlier action list.
	 */
	public static int PAGE_OBJ_DEFAULT_LAYOUT_HOME_TAB = 10;

	public static int PAGE_OBJ_MY_HOME = 11;

	public static int PAGE_OBJ_MY_TASKLIST = 12;

	public static int PAGE_OBJ_CUSTOMIZE = 13;

	public static int PAGE_OBJ_SAVE_CUSTOMIZE = 14;

	public static int PAGE_OBJ_EDIT_PARAMS = 15;

	public static int PAGE_OBJ_SAVE_PARAMS = 16;

	public static int PAGE_OBJ_REQUEST_DETAIL = 17;

	public static int PAGE_OBJ_ALERT_ACTIONABLES = 18;

	public static int PAGE_OBJ_CUSTOM_PAGE = 19;

	public static int PAGE_OBJ_USER_SETTINGS = 20;

	public static int PAGE_OBJ_ADM_USER_VIEW = 21;

	public static int PAGE_OBJ_CONFIGURE_TABLE = 22;

	public static int PAGE_OBJ_SIGN_OUT = 23;

	public static int PAGE_OBJ_HELP_INTRO = 24;

	public static int PAGE_OBJ_DEFAULT_LAYOUT_CONTENT_MGMT = 25;

	public static int PAGE_OBJ_CATALOG_PARENT = 26;

	public static int PAGE_OBJ_CTG_CONSOLE = 27;

	public static int PAGE_OBJ_CAT_CREATE = 28;

	public static int PAGE_OBJ_ITEM_LOCATION_ATTRIBUTES = 29;

	public static int PAGE_OBJ_RELATION_CTG_CREATE = 30;

	public static int PAGE_OBJ_CTG_TAB_VIEW = 31;

	public static int PAGE_OBJ_ITEM_ROLLBACK = 32;

	public static int PAGE_OBJ_CAT_ITEM_LIST = 33;

	public static int PAGE_OBJ_ITEM_LIST_POPUP = 34;

	public static int PAGE_OBJ_CAT_ADD_MOD_ITEM = 35;

	public static int PAGE_OBJ_ITEM_DATA_ENTRY = 36;

	public static int PAGE_OBJ_DATA_ENTRY_VIEW_SEARCH = 37;

	public static int PAGE_OBJ_DATA_ENTRY_VALIDATION = 38;

	public static int PAGE_OBJ_CATEGORY_DATA_ENTRY = 39;

	public static int PAGE_OBJ_CAT_BULK_EDIT = 40;

	public static int PAGE_OBJ_IMAGE_UPLOADER = 41;

	public static int PAGE_OBJ_ENTRY_PREVIEW = 42;

	public static int PAGE_OBJ_SHOW_INHERITANCE_PATHS = 43;

	public static int PAGE_OBJ_SHOW_INHERITANCE_ENTRIES = 44;

	public static int PAGE_OBJ_CAT_ROLLBACK = 45;

	public static int PAGE_OBJ_CTG_VIEW = 46;

	public static int PAGE_OBJ_CTR_VIEW = 47;

	public static int PAGE_OBJ_CATALOG_DETAIL = 48;

	public static int PAGE_OBJ_CONTAINER_PREVIEW = 49;

	public static int PAGE_OBJ_CATALOG_VERSION_STATISTICS = 50;

	public static int PAGE_OBJ_LOC_INH_SETUP = 51;

	public static int PAGE_OBJ_CAT_DIFFERENCES = 52;

	public static int PAGE_OBJ_CAT_ITEM_DIFFERENCES = 53;

	public static int PAGE_OBJ_SELECT_DIFF_CAT_ITEMS = 54;

	public static int PAGE_OBJ_SELECT_DIFF_TYPE = 55;

	public static int PAGE_OBJ_CAT_DELETE = 56;

	public static int PAGE_OBJ_CAT_USER_DEFINED_LOGS = 57;

	public static int PAGE_OBJ_CAT_RUN_PREVIEW_SCRIPT = 58;

	public static int PAGE_OBJ_CATALOG_TO_CATALOG_EXPORT_MAIN = 59;

	public static int PAGE_OBJ_CATALOG_TO_CATALOG_EXPORT_CONSOLE = 60;

	public static int PAGE_OBJ_NEW_CATALOG_TO_CATALOG_EXPORT = 61;

	public static int PAGE_OBJ_CAT_CONTENT = 62;

	public static int PAGE_OBJ_CATEGORY_TREE_CONSOLE = 63;

	public static int PAGE_OBJ_CTR_CREATE = 64;

	public static int PAGE_OBJ_CTR_ROLLBACK = 65;

	public static int PAGE_OBJ_CTR_DELETE = 66;

	public static int PAGE_OBJ_CATEGORY_TREE_DETAIL = 67;

	public static int PAGE_OBJ_SELECT_MKT_CATEGORY = 68;

	public static int PAGE_OBJ_SELECT_SPEC_ATTRIB = 69;

	/**
	 * Page ids from here up to PAGE_OBJ_SELECTIONS_CONSOLE (75) keep their numbers only until the
	 * database pass. A database row named like one of them gets that row's id instead.
	 */
	public static int PAGE_OBJ_CATEGORY_TREE_MAP_PARENT = 70;

	public static int PAGE_OBJ_CATEGORY_TREE_MAP_CONSOLE = 71;

	public static int PAGE_OBJ_CAT_MAP_CAT_GENERIC = 72;

	public static int PAGE_OBJ_LOAD_CCM_MAP = 73;

	public static int PAGE_OBJ_SELECTIONS_PARENT = 74;

	public static int PAGE_OBJ_SELECTIONS_CONSOLE = 75;

	public static int PAGE_OBJ_CAT_PREVIEW_SELECT = 76;

	public static int PAGE_OBJ_CAT_BROWSE_SELECT = 77;

	public static int PAGE_OBJ_CAT_ITEM_LIST_POPUP = 78;

	public static int PAGE_OBJ_CAT_BROWSE_SELECT_POPUP = 79;

	public static int PAGE_OBJ_CAT_ITEM_SEL_DYNAMIC = 80;

	public static int PAGE_OBJ_EXPRESSION_EDITOR = 81;

	public static int PAGE_OBJ_VALIDATION_RULE_EDITOR = 82;

	public static int PAGE_OBJ_REPORTS = 83;

	public static int PAGE_OBJ_REPORT_CONSOLE = 84;

	public static int PAGE_OBJ_REPORT_DEF = 85;

	public static int PAGE_OBJ_REPORT_VIEW = 86;

	public static int PAGE_OBJ_USER_DEFINED_LOGS_CONSOLE = 87;

	public static int PAGE_OBJ_USER_DEFINED_LOGS_DETAIL = 88;

	public static int PAGE_OBJ_USER_DEFINED_LOGS_FOR_ENTRY = 89;

	public static int PAGE_OBJ_SUPPLIER_HISTORY = 90;

	public static int PAGE_OBJ_LKP_PARENT = 91;

	public static int PAGE_OBJ_LKP_MAIN = 92;

	public static int PAGE_OBJ_LKP_ADD = 93;

	public static int PAGE_OBJ_LKP_TABLE_POPUP = 94;

	public static int PAGE_OBJ_LKP_IMPORT_RES = 95;

	public static int PAGE_OBJ_DEFAULT_LAYOUT_CONNECTIVITY = 96;

	public static int PAGE_OBJ_FEEDS_MAIN = 97;

	public static int PAGE_OBJ_IMPORT_CENTER = 98;

	public static int PAGE_OBJ_ADD_NEW_FEED = 99;

	public static int PAGE_OBJ_FEED_FETCH_HANDLER = 100;

	public static int PAGE_OBJ_FETCH_PROCESS_PUSH_WWW = 101;

	public static int PAGE_OBJ_LOAD_PROCESS = 102;

	public static int PAGE_OBJ_SYNDICATION_MAIN = 103;

	public static int PAGE_OBJ_EXPORT_CENTER = 104;

	public static int PAGE_OBJ_CAT_CTG_TO_MKT_UPLOAD = 105;

	public static int PAGE_OBJ_COLLABORATION_TOP = 106;

	public static int PAGE_OBJ_COLLABORATION_CONSOLE = 107;

	public static int PAGE_OBJ_COL_AREA_ITEM_DIFFERENCES = 108;

	public static int PAGE_OBJ_COL_AREA_INFO = 109;

	public static int PAGE_OBJ_COLLABORATION_AREA_SETUP = 110;

	public static int PAGE_OBJ_VIEW_COLLABORATION_AREA_SETUP = 111;

	public static int PAGE_OBJ_QUEUE_TOP = 112;

	public static int PAGE_OBJ_QUEUE_CONSOLE = 113;

	public static int PAGE_OBJ_MESSAGE_CONSOLE = 114;

	public static int PAGE_OBJ_QUEUE_DETAIL = 115;

	/**
	 * Like every page constant, this one is only a map key until its database row is read. Code
	 * that compares a stored database id against the field must run after class initialization, or
	 * it sees 112 here.
	 */
	public static int PAGE_OBJ_QUEUE_MSG_LIST = 116;

	public static int PAGE_OBJ_QUEUE_MSG_TYPE_DETAIL = 117;

	public static int PAGE_OBJ_INVOKE_QUEUE = 118;

	public static int PAGE_OBJ_WBS_TOP = 119;

	public static int PAGE_OBJ_WBS_CONSOLE = 120;

	public static int PAGE_OBJ_TRANSACTION_CONSOLE = 121;

	public static int PAGE_OBJ_WBS_DETAIL = 122;

	public static int PAGE_OBJ_ADM_BROWSE_DOCSTORE = 123;

	public static int PAGE_OBJ_EDIT_SCRIPT = 124;

	public static int PAGE_OBJ_EDIT_INPUT_PARAMS = 125;

	public static int PAGE_OBJ_EDIT_DOC_ACCESS = 126;

	public static int PAGE_OBJ_ADM_VIEW_DOCUMENT = 127;

	public static int PAGE_OBJ_ADM_VIEW_DOCUMENT_CONTENT = 128;

	public static int PAGE_OBJ_ADM_INVALIDATE_SCRIPT = 129;

	public static int PAGE_OBJ_INVOKER = 130;

	public static int PAGE_OBJ_SECURE_INVOKER = 131;

	public static int PAGE_OBJ_DATA_SRC_PARENT = 132;

	public static int PAGE_OBJ_DATA_SRC_CONSOLE = 133;

	public static int PAGE_OBJ_DATA_SOURCE_CREATE = 134;

	public static int PAGE_OBJ_DISTRIBUTION_PARENT = 135;

	public static int PAGE_OBJ_DISTRIBUTION_TABLE = 136;

	public static int PAGE_OBJ_DISTRIBUTION = 137;

	public static int PAGE_OBJ_SELECT_DISTRIBUTION = 138;

	public static int PAGE_OBJ_DISTRIBUTION_GROUP = 139;

	public static int PAGE_OBJ_GENERATED_FILES = 140;

	public static int PAGE_OBJ_DEFAULT_LAYOUT_SETUP = 141;

	public static int PAGE_OBJ_SCHEDULE_MAIN_PAGE = 142;

	public static int PAGE_OBJ_JOB_CONSOLE = 143;

	public static int PAGE_OBJ_JOB_DETAILS = 144;

	public static int PAGE_OBJ_SCH_SCHEDULE_MAIN = 145;

	public static int PAGE_OBJ_SCHEDULE_POPUP = 146;

	public static int PAGE_OBJ_COMPLETE_STATUS = 147;

	public static int PAGE_OBJ_UPDATE_SCHEDULE = 148;

	public static int PAGE_OBJ_ENTRY_PROCESSOR_RUNS = 149;

	public static int PAGE_OBJ_SCH_SCHEDULE_STATUS = 150;

	public static int PAGE_OBJ_SCHEDULE_RUN_INFO = 151;

	public static int PAGE_OBJ_SCHEDULE_RUN_PERF_INFO = 152;

	public static int PAGE_OBJ_SCHEDULE_RUN_DEBUG_INFO = 153;

	public static int PAGE_OBJ_SCHEDULE_RUN_PROGRESS_INFO = 154;

	public static int PAGE_OBJ_SCHEDULE_RUN_PROGRESS_COMPARE = 155;

	public static int PAGE_OBJ_SCHEDULE_STOP = 156;

	public static int PAGE_OBJ_CAT_SPEC = 157;

	public static int PAGE_OBJ_SPECS_CONSOLE = 158;

	public static int PAGE_OBJ_SPEC_TREE = 159;

	public static int PAGE_OBJ_ENTER_SPEC_TO_DB = 160;

	public static int PAGE_OBJ_SPEC_ENUM_POPUP = 161;

	public static int PAGE_OBJ_SUB_SPEC_POPUP = 162;

	public static int PAGE_OBJ_SUBNODE_SPEC_ASSOCIATIONS = 163;

	public static int PAGE_OBJ_NODE_GROUP_ASSOCIATIONS = 164;

	public static int PAGE_OBJ_NODE_TAB_TABULAR_ASSOCIATIONS = 165;

	public static int PAGE_OBJ_IMPORT_SPEC = 166;

	public static int PAGE_OBJ_IMPEXP_SPEC = 167;

	public static int PAGE_OBJ_SPEC_MAP_PARENT = 168;

	public static int PAGE_OBJ_MAPPING_CONSOLE = 169;

	public static int PAGE_OBJ_SPEC_MAP = 170;

	public static int PAGE_OBJ_ATTRIBUTE_GROUPS_PARENT = 171;

	public static int PAGE_OBJ_ATTRIBUTE_GROUP_CONSOLE = 172;

	public static int PAGE_OBJ_EDIT_ATTRIBUTE_GROUP = 173;

	public static int PAGE_OBJ_SCRIPTS_PAGES = 174;

	public static int PAGE_OBJ_SCRIPTS_CONSOLE = 175;

	public static int PAGE_OBJ_ADM_SCRIPT_SANDBOX = 176;

	public static int PAGE_OBJ_ADM_ORG_USER = 177;

	public static int PAGE_OBJ_ADM_DISPLAY_USERS = 178;

	/**
	 * Initial value 179. Its single action name is "PAGE_OBJ_ADM_SEC_USER_ROLE_MAP__view", built
	 * from the field name and not from the number.
	 */
	public static int PAGE_OBJ_ADM_SEC_USER_ROLE_MAP = 179;

	public static int PAGE_OBJ_ADM_USR_PROFILE = 180;

	public static int PAGE_OBJ_USER_BRIEF_VIEW = 181;

	public static int PAGE_OBJ_ADM_SEC_ROLES = 182;

	public static int PAGE_OBJ_ADM_DISPLAY_USERS_FOR_ROLE = 183;

	public static int PAGE_OBJ_ROLE_SECURITY_ACCESS = 184;

	public static int PAGE_OBJ_EDIT_SCREEN_ACCESS_POPUP = 185;

	public static int PAGE_OBJ_ADM_ROLE_CONTROLLER = 186;

	public static int PAGE_OBJ_ROLE_TO_SCRIPT_MAP = 187;

	public static int PAGE_OBJ_MAP_CONTAINER_TO_LOCALES = 188;

	public static int PAGE_OBJ_ADM_COMPANY_ATTRIBUTES = 189;

	public static int PAGE_OBJ_ACG_PARENT = 190;

	public static int PAGE_OBJ_MAP_OBJECT_TO_ACCESS_CONTROL_GROUP = 191;

	public static int PAGE_OBJ_ACCESS_CONTROL_GROUP_CONSOLE = 192;

	public static int PAGE_OBJ_EDIT_ACCESS_CONTROL_GROUP = 193;

	public static int PAGE_OBJ_EDIT_SYSTEM_WIDE_ACCESS = 194;

	public static int PAGE_OBJ_ACCESS_PARENT = 195;

	public static int PAGE_OBJ_CTG_ACCESS_CONSOLE = 196;

	public static int PAGE_OBJ_CTG_ACCESS_PRV = 197;

	public static int PAGE_OBJ_CTR_ACCESS_CONSOLE = 198;

	public static int PAGE_OBJ_CTR_ACCESS_PRV = 199;

	public static int PAGE_OBJ_ADM_ALG_PARENT = 200;

	public static int PAGE_OBJ_ADM_ALG_MAIN = 201;

	public static int PAGE_OBJ_ADM_ALG_VIEWLOG = 202;

	public static int PAGE_OBJ_ADM_LOGIN_HISTORY_VIEW = 203;

	public static int PAGE_OBJ_CAL_COMPANY_PREFERENCE = 204;

	public static int PAGE_OBJ_EVENT_DETAILS = 205;

	public static int PAGE_OBJ_SITE_MAP = 206;

	public static int PAGE_OBJ_NO_PRIVILEGE = 207;

	public static int PAGE_OBJ_RENDERER = 208;

	public static int PAGE_OBJ_SEARCH_TEMPLATE = 209;

	public static int PAGE_OBJ_TEST_WIDGETS = 210;

	public static int PAGE_OBJ_CONSOLES = 211;

	public static int PAGE_OBJ_CHANGE_LOOK = 212;

	public static int PAGE_OBJ_ALERTS = 213;

	public static int PAGE_OBJ_SHOW_ALERT_SUBS = 214;

	public static int PAGE_OBJ_ALERT_SUB_DETAIL = 215;

	public static int PAGE_OBJ_SUBSCRIBE_ALERTS = 216;

	public static int PAGE_OBJ_SELECT_USER_IDS = 217;

	public static int PAGE_OBJ_ALERTS_DISPLAY = 218;

	public static int PAGE_OBJ_ALERT_DETAIL = 219;

	public static int PAGE_OBJ_STAGING_AREA_PARENT = 220;

	public static int PAGE_OBJ_STAGING_AREA_CONSOLE = 221;

	public static int PAGE_OBJ_STAGING_AREA_CREATE = 222;

	public static int PAGE_OBJ_WFL_TOP = 223;

	public static int PAGE_OBJ_WORKFLOW_CONSOLE = 224;

	public static int PAGE_OBJ_WORKFLOW_STEP_SETUP = 225;

	public static int PAGE_OBJ_SELECT_PERFORMERS = 226;

	public static int PAGE_OBJ_SELECT_ATTR_GROUPS_FOR_WFL_STEP = 227;

	public static int PAGE_OBJ_WFL_STEP_VIEW = 228;

	public static int PAGE_OBJ_DISPLAY_WFL_NODES = 229;

	public static int PAGE_OBJ_ADD_NEXT_STEPS_FOR_WFL_EXIT_VALUES = 230;

	public static int PAGE_OBJ_WORKFLOW_EDIT_GUI = 231;

	public static int PAGE_OBJ_WORKFLOW_VIEW_GUI = 232;

	public static int PAGE_OBJ_WORKFLOW_SETUP = 233;

	public static int PAGE_OBJ_ITEM_WORKFLOW_STEP = 234;

	public static int PAGE_OBJ_DEFAULT_LAYOUT_ADMIN_TAB = 235;

	public static int PAGE_OBJ_AUD_SEARCH = 236;

	public static int PAGE_OBJ_ADM_DB_QUERY_DETAIL = 237;

	public static int PAGE_OBJ_ANALYZE_DB = 238;

	public static int PAGE_OBJ_ADM_PERF_MAIN = 239;

	public static int PAGE_OBJ_ADM_PERF_PROFILE = 240;

	public static int PAGE_OBJ_ADM_PERF_PROFILE_ANALYSIS = 241;

	public static int PAGE_OBJ_ADM_PERF_INFO = 242;

	/**
	 * Any new page field must take the next unused number, both here and in the matching static
	 * block entry. Otherwise its put collides with an existing key.
	 */
	public static int PAGE_OBJ_ADM_DB_PERF_INFO = 243;

	public static int PAGE_OBJ_SPEC_CACHE = 244;

	public static int PAGE_OBJ_ADM_CFG_PROPERTIES = 245;

	public static int PAGE_OBJ_TAIL_LOG = 246;

	public static int PAGE_OBJ_PROC_TAIL = 247;

	public static int PAGE_OBJ_ADM_SYSTEM_STATUS = 248;

	public static int PAGE_OBJ_IMPORT_ENV_MAIN = 249;

	public static int PAGE_OBJ_SELECTIVE_EXPORT = 250;

	public static int PAGE_OBJ_SELECTIVE_IMPORT = 251;

	public static int PAGE_OBJ_FETCH_EXECUTE = 252;

	public static int PAGE_OBJ_ADM_BLOB_SIZE_DIST = 253;

	public static int PAGE_OBJ_ADM_EFF_COMPANY = 254;

	public static int PAGE_OBJ_WIDGETS_UNIT_TESTS = 255;

	public static int PAGE_OBJ_SPELL_RENDERER = 256;

	public static int PAGE_OBJ_ATTR_GROUP_CREATE = 257;

	public static int PAGE_OBJ_SHOPPING_CART = 258;

	public static int PAGE_OBJ_BARE_RENDERER = 259;

	public static int PAGE_OBJ_CTM_DETAIL = 260;

	public static int PAGE_OBJ_UST_MKT_ATTRIB = 261;

	public static int PAGE_OBJ_CAT_UP_RESPONSE = 262;

	public static int PAGE_OBJ_CATEGORY_ATTR = 263;

	public static int PAGE_OBJ_DISTRIBUTION_TOP = 264;

	public static int PAGE_OBJ_HELP_FOOTER = 265;

	public static int PAGE_OBJ_USAGE_REPORT = 266;

	public static int PAGE_OBJ_CAT_VERSIONS_SUMMARY = 267;

	public static int PAGE_OBJ_ALERTS_SERVER = 268;

	public static int PAGE_OBJ_CHANGE_SUP_CMP_CODE = 269;

	public static int PAGE_OBJ_ADM_SEC_USERS = 270;

	public static int PAGE_OBJ_LOOKUP_RENDERER = 271;

	public static int PAGE_OBJ_CTM_CONSOLE = 272;

	public static int PAGE_OBJ_DATA_ENTRY_ERROR = 273;

	public static int PAGE_OBJ_ENTER_LOGIN = 274;

	public static int PAGE_OBJ_CATEGORY_TREE_PARENT = 275;

	public static int PAGE_OBJ_ADM_USER_DETAILS = 276;

	public static int PAGE_OBJ_STATIC_ERROR = 277;

	public static int PAGE_OBJ_CTM_RULE_DETAIL = 278;

	public static int PAGE_OBJ_USAGE = 279;

	public static int PAGE_OBJ_CAT_UP_CTG_RESPONSE = 280;

	public static int PAGE_OBJ_HELP_HEADER = 281;

	public static int PAGE_OBJ_DISTRIBUTE_MGR = 282;

	public static int PAGE_OBJ_TRIGO_APPLICATION = 283;

	public static int PAGE_OBJ_SUPPLIERS = 284;

	public static int PAGE_OBJ_SUPPLIER_DETAIL = 285;

	public static int PAGE_OBJ_ACTIONABLE_ENTRY_PREVIEW = 286;

	public static int PAGE_OBJ_CAT_ATTRIBS = 287;

	public static int PAGE_OBJ_USG_DTLS = 288;

	public static int PAGE_OBJ_ADMIN_TOP = 289;

	public static int PAGE_OBJ_TRIGO_ENTERPRISE = 290;

	public static int PAGE_OBJ_LOAD_MGR = 291;

	public static int PAGE_OBJ_BOOKMARK_SERVER = 292;

	public static int PAGE_OBJ_TRIGO_MAIN = 293;

	public static int PAGE_OBJ_CTG_LEFT_NAV_PANE = 294;

	public static int PAGE_OBJ_LKP_DETAIL = 295;

	public static int PAGE_OBJ_MENU_RIGHT_PANE = 296;

	public static int PAGE_OBJ_ADM_RUN_EXEC = 297;

	public static int PAGE_OBJ_IFRAME_RENDERER = 298;

	public static int PAGE_OBJ_SELECTION_SERVER = 299;

	public static int PAGE_OBJ_CTM_LKP_TABLE = 300;

	public static int PAGE_OBJ_ADM_LOG_INFO = 301;

	public static int PAGE_OBJ_DATA_SOURCE_HANDLER = 302;

	public static int PAGE_OBJ_LKP_IMPORT = 303;

	public static int PAGE_OBJ_VIEW_SPEC = 304;

	public static int PAGE_OBJ_CREATE_INHERITANCE_RULE = 305;

	public static int PAGE_OBJ_ATTRIBUTE_SELECTION_SERVER = 306;

	public static int PAGE_OBJ_MODULE_STATE_SERVER = 307;

	public static int PAGE_OBJ_ERROR_DISPLAY = 308;

	public static int PAGE_OBJ_PRODUCT_HELP_POPUP = 309;

	public static int PAGE_OBJ_IMPEXP_WIDGETS = 310;

	public static int PAGE_OBJ_CATALOG_EXPLORER_SERVER = 311;

	public static int PAGE_OBJ_ADM_AUSTIN_ONLY = 312;

	public static int PAGE_OBJ_SC_SELECT_ITEMS = 313;

	/**
	 * Highest page id, 314. Its action list is the last one built in the page section of the
	 * static block.
	 */
	public static int PAGE_OBJ_GATEWAY_MGR = 314;

	/**
	 * Security through CollaborationArea continue after the page ids up to 319. That makes 320
	 * distinct initial values, matching the capacity given to the three Hashtables below. Security
	 * has two actions.
	 */
	public static int Security = 315;

	/**
	 * Key 316 holds a single Admin__access action.
	 */
	public static int Admin = 316;
	
	/**
	 * Key 317 gets an empty list. A database row named ObjectType is still registered, but its
	 * action-id list is empty.
	 */
	public static int ObjectType = 317;
	
	/**
	 * Key 318 holds the three Workflow actions: list, edit and delete.
	 */
	public static int Workflow = 318;
	
	/**
	 * Key 319 holds two CollaborationArea actions.
	 */
	public static int CollaborationArea = 319;
	
	/**
	 * Maps each database id (Integer) to the GenSecObtObjectType built from that row. Only rows
	 * whose name matched an int field are stored here. A second row with the same id replaces the
	 * first.
	 */
	public static Hashtable object_types_db = new Hashtable(320);

	/**
	 * Keyed by the initial int values, not by database ids, and holds action name strings. After
	 * loading, a field's current value indexes this map only if the database id happens to equal
	 * the field's initial value.
	 */
	public static Hashtable object_types_actions_map = new Hashtable(320);

	/**
	 * Keyed by database id. Each value is a list of Integer action ids, in the same order as the
	 * names in object_types_actions_map, as resolved through ObjectActionInfo.
	 */
	public static Hashtable object_types_actions_map_db = new Hashtable(320);
	
	/**
	 * Class object cached for the reflective getter and setter. It stays null until the first
	 * reflective call, which happens during the database pass of static initialization.
	 */
	static Class objectTypeInfoClass;
	
	static {
		
		//initialize object_types_actions_map
		//actions mapping to objects
		//Catalogs
		ArrayList actions = new ArrayList();
		// Each list is put into the map before it is filled. This works because the map holds the
		// list reference, so the later adds are visible through it. The key comes from the field's
		// current value, which is still the initial value here, because the field initializers
		// above run before this block.
		object_types_actions_map.put(new Integer(Catalog),actions);
		// Action names follow "<field name>__<action>". Their order here becomes the order of the
		// resolved ids stored in object_types_actions_map_db for this type.
		actions.add("Catalog__list");
		actions.add("Catalog__edit_catalog_views");
		actions.add("Catalog__view_items");
		actions.add("Catalog__add_items");
		actions.add("Catalog__clone_items");
		actions.add("Catalog__modify_items");
		actions.add("Catalog__delete_items");
		actions.add("Catalog__recategorize_items");
		actions.add("Catalog__summary_items");
		actions.add("Catalog__export");
		actions.add("Catalog__attributes");
		actions.add("Catalog__differences");
		actions.add("Catalog__rollback");
		actions.add("Catalog__search");
		actions.add("Catalog__delete");
		// This is the last of the sixteen Catalog names, so a Catalog row in the database yields a
		// sixteen-element id list.
		actions.add("Catalog__run_preview_script");
		
		//Hierarchies
		actions = new ArrayList();
		// Assigning a fresh list for each type keeps the lists apart. Adding to the previous list
		// instead would give the earlier type this type's actions as well.
		object_types_actions_map.put(new Integer(Hierarchy),actions);
		actions.add("Hierarchy__list");
		actions.add("Hierarchy__edit_hierarchy_views");
		actions.add("Hierarchy__view_hierarchy_nodes");
		actions.add("Hierarchy__add_hierarchy_nodes");
		actions.add("Hierarchy__clone_hierarchy_nodes");
		actions.add("Hierarchy__modify_hierarchy_node_attributes");
		actions.add("Hierarchy__delete_hierarchy_nodes");
		actions.add("Hierarchy__recategorize_hierarchy_nodes");
		actions.add("Hierarchy__summary_hierarchy_nodes");
		actions.add("Hierarchy__specmap_hierarchy_nodes");
		actions.add("Hierarchy__attributes");
		actions.add("Hierarchy__rollback");
		actions.add("Hierarchy__delete");
		
		//Selections
		actions = new ArrayList();
		// Selection keeps list, edit_rule and delete, in that order.
		object_types_actions_map.put(new Integer(Selection),actions);
		actions.add("Selection__list");
		actions.add("Selection__edit_rule");
		actions.add("Selection__delete");
		
		//Specs
		actions = new ArrayList();
		// Only the two modify actions are stored for Spec.
		object_types_actions_map.put(new Integer(Spec),actions);
		actions.add("Spec__modify_spec");
		actions.add("Spec__modify_spec_map");
		
		//Imports
		actions = new ArrayList();
		// Import actions are list, perform_import and delete.
		object_types_actions_map.put(new Integer(Import),actions);
		actions.add("Import__list");
		actions.add("Import__perform_import");
		actions.add("Import__delete");
		
		//SelectionMembers
		actions = new ArrayList();
		// These thirteen names repeat the item and hierarchy-node actions under the
		// SelectionMembers prefix rather than reusing the Catalog or Hierarchy names.
		object_types_actions_map.put(new Integer(SelectionMembers),actions);
		actions.add("SelectionMembers__view_items");
		actions.add("SelectionMembers__add_items");
		actions.add("SelectionMembers__clone_items");
		actions.add("SelectionMembers__modify_items");
		actions.add("SelectionMembers__delete_items");
		actions.add("SelectionMembers__recategorize_items");
		actions.add("SelectionMembers__view_hierarchy_nodes");
		actions.add("SelectionMembers__add_hierarchy_nodes");
		actions.add("SelectionMembers__clone_hierarchy_nodes");
		actions.add("SelectionMembers__modify_hierarchy_node_attributes");
		actions.add("SelectionMembers__delete_hierarchy_nodes");
		actions.add("SelectionMembers__recategorize_hierarchy_nodes");
		actions.add("SelectionMembers__specmap_hierarchy_nodes");
		
		//Screen
		actions = new ArrayList();
		// Screen has a single view action.
		object_types_actions_map.put(new Integer(Screen),actions);
		actions.add("Screen__view");
		
		//Doc Store
		actions = new ArrayList();
		// DocStore has view and delete actions for files.
		object_types_actions_map.put(new Integer(DocStore),actions);
		actions.add("DocStore__view_files");
		actions.add("DocStore__delete_files");
		
		//Script
		actions = new ArrayList();
		// Script has a single action.
		object_types_actions_map.put(new Integer(Script),actions);
		actions.add("Script__create_modify_scripts");
		
		//Scheduler
		actions = new ArrayList();
		// Scheduler has a single action.
		object_types_actions_map.put(new Integer(Scheduler),actions);
		actions.add("Scheduler__view_company_jobs");
		
		//screen id objects
		actions = new ArrayList();
		// Every page id gets a one-element list holding its own view action. A new PAGE_OBJ field
		// needs both the int field and a block like this. Without the block, its database row
		// resolves to an empty action-id list instead of failing.
		object_types_actions_map.put(new Integer(PAGE_OBJ_DEFAULT_LAYOUT_HOME_TAB),actions);
		actions.add("PAGE_OBJ_DEFAULT_LAYOUT_HOME_TAB__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_MY_HOME),actions);
		actions.add("PAGE_OBJ_MY_HOME__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_MY_TASKLIST),actions);
		actions.add("PAGE_OBJ_MY_TASKLIST__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CUSTOMIZE),actions);
		actions.add("PAGE_OBJ_CUSTOMIZE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SAVE_CUSTOMIZE),actions);
		actions.add("PAGE_OBJ_SAVE_CUSTOMIZE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_EDIT_PARAMS),actions);
		actions.add("PAGE_OBJ_EDIT_PARAMS__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SAVE_PARAMS),actions);
		actions.add("PAGE_OBJ_SAVE_PARAMS__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_REQUEST_DETAIL),actions);
		actions.add("PAGE_OBJ_REQUEST_DETAIL__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ALERT_ACTIONABLES),actions);
		actions.add("PAGE_OBJ_ALERT_ACTIONABLES__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CUSTOM_PAGE),actions);
		actions.add("PAGE_OBJ_CUSTOM_PAGE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_USER_SETTINGS),actions);
		actions.add("PAGE_OBJ_USER_SETTINGS__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ADM_USER_VIEW),actions);
		actions.add("PAGE_OBJ_ADM_USER_VIEW__view");
				
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CONFIGURE_TABLE),actions);
		actions.add("PAGE_OBJ_CONFIGURE_TABLE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SIGN_OUT),actions);
		actions.add("PAGE_OBJ_SIGN_OUT__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_HELP_INTRO),actions);
		actions.add("PAGE_OBJ_HELP_INTRO__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_DEFAULT_LAYOUT_CONTENT_MGMT),actions);
		actions.add("PAGE_OBJ_DEFAULT_LAYOUT_CONTENT_MGMT__view");
		
		// As with every page block, the key here is the field's initial value (26 for this one),
		// not an id read from the database.
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CATALOG_PARENT),actions);
		actions.add("PAGE_OBJ_CATALOG_PARENT__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CTG_CONSOLE),actions);
		actions.add("PAGE_OBJ_CTG_CONSOLE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CAT_CREATE),actions);
		actions.add("PAGE_OBJ_CAT_CREATE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ITEM_LOCATION_ATTRIBUTES),actions);
		actions.add("PAGE_OBJ_ITEM_LOCATION_ATTRIBUTES__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_RELATION_CTG_CREATE),actions);
		actions.add("PAGE_OBJ_RELATION_CTG_CREATE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CTG_TAB_VIEW),actions);
		actions.add("PAGE_OBJ_CTG_TAB_VIEW__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ITEM_ROLLBACK),actions);
		actions.add("PAGE_OBJ_ITEM_ROLLBACK__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CAT_ITEM_LIST),actions);
		actions.add("PAGE_OBJ_CAT_ITEM_LIST__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ITEM_LIST_POPUP),actions);
		actions.add("PAGE_OBJ_ITEM_LIST_POPUP__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CAT_ADD_MOD_ITEM),actions);
		actions.add("PAGE_OBJ_CAT_ADD_MOD_ITEM__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ITEM_DATA_ENTRY),actions);
		actions.add("PAGE_OBJ_ITEM_DATA_ENTRY__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_DATA_ENTRY_VIEW_SEARCH),actions);
		actions.add("PAGE_OBJ_DATA_ENTRY_VIEW_SEARCH__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_DATA_ENTRY_VALIDATION),actions);
		actions.add("PAGE_OBJ_DATA_ENTRY_VALIDATION__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CATEGORY_DATA_ENTRY),actions);
		actions.add("PAGE_OBJ_CATEGORY_DATA_ENTRY__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CAT_BULK_EDIT),actions);
		actions.add("PAGE_OBJ_CAT_BULK_EDIT__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_IMAGE_UPLOADER),actions);
		actions.add("PAGE_OBJ_IMAGE_UPLOADER__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ENTRY_PREVIEW),actions);
		actions.add("PAGE_OBJ_ENTRY_PREVIEW__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SHOW_INHERITANCE_PATHS),actions);
		actions.add("PAGE_OBJ_SHOW_INHERITANCE_PATHS__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SHOW_INHERITANCE_ENTRIES),actions);
		actions.add("PAGE_OBJ_SHOW_INHERITANCE_ENTRIES__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CAT_ROLLBACK),actions);
		actions.add("PAGE_OBJ_CAT_ROLLBACK__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CTG_VIEW),actions);
		actions.add("PAGE_OBJ_CTG_VIEW__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CTR_VIEW),actions);
		actions.add("PAGE_OBJ_CTR_VIEW__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CATALOG_DETAIL),actions);
		actions.add("PAGE_OBJ_CATALOG_DETAIL__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CONTAINER_PREVIEW),actions);
		actions.add("PAGE_OBJ_CONTAINER_PREVIEW__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CATALOG_VERSION_STATISTICS),actions);
		actions.add("PAGE_OBJ_CATALOG_VERSION_STATISTICS__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_LOC_INH_SETUP),actions);
		actions.add("PAGE_OBJ_LOC_INH_SETUP__view");
				
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CAT_DIFFERENCES),actions);
		actions.add("PAGE_OBJ_CAT_DIFFERENCES__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CAT_ITEM_DIFFERENCES),actions);
		actions.add("PAGE_OBJ_CAT_ITEM_DIFFERENCES__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SELECT_DIFF_CAT_ITEMS),actions);
		actions.add("PAGE_OBJ_SELECT_DIFF_CAT_ITEMS__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SELECT_DIFF_TYPE),actions);
		actions.add("PAGE_OBJ_SELECT_DIFF_TYPE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CAT_DELETE),actions);
		actions.add("PAGE_OBJ_CAT_DELETE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CAT_USER_DEFINED_LOGS),actions);
		actions.add("PAGE_OBJ_CAT_USER_DEFINED_LOGS__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CAT_RUN_PREVIEW_SCRIPT),actions);
		actions.add("PAGE_OBJ_CAT_RUN_PREVIEW_SCRIPT__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CATALOG_TO_CATALOG_EXPORT_MAIN),actions);
		actions.add("PAGE_OBJ_CATALOG_TO_CATALOG_EXPORT_MAIN__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CATALOG_TO_CATALOG_EXPORT_CONSOLE),actions);
		actions.add("PAGE_OBJ_CATALOG_TO_CATALOG_EXPORT_CONSOLE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_NEW_CATALOG_TO_CATALOG_EXPORT),actions);
		actions.add("PAGE_OBJ_NEW_CATALOG_TO_CATALOG_EXPORT__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CAT_CONTENT),actions);
		actions.add("PAGE_OBJ_CAT_CONTENT__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CATEGORY_TREE_CONSOLE),actions);
		actions.add("PAGE_OBJ_CATEGORY_TREE_CONSOLE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CTR_CREATE),actions);
		actions.add("PAGE_OBJ_CTR_CREATE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CTR_ROLLBACK),actions);
		actions.add("PAGE_OBJ_CTR_ROLLBACK__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CTR_DELETE),actions);
		actions.add("PAGE_OBJ_CTR_DELETE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CATEGORY_TREE_DETAIL),actions);
		actions.add("PAGE_OBJ_CATEGORY_TREE_DETAIL__view");

		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SELECT_MKT_CATEGORY),actions);
		actions.add("PAGE_OBJ_SELECT_MKT_CATEGORY__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SELECT_SPEC_ATTRIB),actions);
		actions.add("PAGE_OBJ_SELECT_SPEC_ATTRIB__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CATEGORY_TREE_MAP_PARENT),actions);
		actions.add("PAGE_OBJ_CATEGORY_TREE_MAP_PARENT__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CATEGORY_TREE_MAP_CONSOLE),actions);
		actions.add("PAGE_OBJ_CATEGORY_TREE_MAP_CONSOLE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CAT_MAP_CAT_GENERIC),actions);
		actions.add("PAGE_OBJ_CAT_MAP_CAT_GENERIC__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_LOAD_CCM_MAP),actions);
		actions.add("PAGE_OBJ_LOAD_CCM_MAP__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SELECTIONS_PARENT),actions);
		actions.add("PAGE_OBJ_SELECTIONS_PARENT__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SELECTIONS_CONSOLE),actions);
		actions.add("PAGE_OBJ_SELECTIONS_CONSOLE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CAT_PREVIEW_SELECT),actions);
		actions.add("PAGE_OBJ_CAT_PREVIEW_SELECT__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CAT_BROWSE_SELECT),actions);
		actions.add("PAGE_OBJ_CAT_BROWSE_SELECT__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CAT_ITEM_LIST_POPUP),actions);
		actions.add("PAGE_OBJ_CAT_ITEM_LIST_POPUP__view");
				
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CAT_BROWSE_SELECT_POPUP),actions);
		actions.add("PAGE_OBJ_CAT_BROWSE_SELECT_POPUP__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CAT_ITEM_SEL_DYNAMIC),actions);
		actions.add("PAGE_OBJ_CAT_ITEM_SEL_DYNAMIC__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_EXPRESSION_EDITOR),actions);
		actions.add("PAGE_OBJ_EXPRESSION_EDITOR__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_VALIDATION_RULE_EDITOR),actions);
		actions.add("PAGE_OBJ_VALIDATION_RULE_EDITOR__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_REPORTS),actions);
		actions.add("PAGE_OBJ_REPORTS__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_REPORT_CONSOLE),actions);
		actions.add("PAGE_OBJ_REPORT_CONSOLE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_REPORT_DEF),actions);
		actions.add("PAGE_OBJ_REPORT_DEF__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_REPORT_VIEW),actions);
		actions.add("PAGE_OBJ_REPORT_VIEW__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_USER_DEFINED_LOGS_CONSOLE),actions);
		actions.add("PAGE_OBJ_USER_DEFINED_LOGS_CONSOLE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_USER_DEFINED_LOGS_DETAIL),actions);
		actions.add("PAGE_OBJ_USER_DEFINED_LOGS_DETAIL__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_USER_DEFINED_LOGS_FOR_ENTRY),actions);
		actions.add("PAGE_OBJ_USER_DEFINED_LOGS_FOR_ENTRY__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SUPPLIER_HISTORY),actions);
		actions.add("PAGE_OBJ_SUPPLIER_HISTORY__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_LKP_PARENT),actions);
		actions.add("PAGE_OBJ_LKP_PARENT__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_LKP_MAIN),actions);
		actions.add("PAGE_OBJ_LKP_MAIN__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_LKP_ADD),actions);
		actions.add("PAGE_OBJ_LKP_ADD__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_LKP_TABLE_POPUP),actions);
		actions.add("PAGE_OBJ_LKP_TABLE_POPUP__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_LKP_IMPORT_RES),actions);
		actions.add("PAGE_OBJ_LKP_IMPORT_RES__view");
		
		// The default-layout page fields are not special-cased. They get the same single view
		// action as every other page.
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_DEFAULT_LAYOUT_CONNECTIVITY),actions);
		actions.add("PAGE_OBJ_DEFAULT_LAYOUT_CONNECTIVITY__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_FEEDS_MAIN),actions);
		actions.add("PAGE_OBJ_FEEDS_MAIN__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_IMPORT_CENTER),actions);
		actions.add("PAGE_OBJ_IMPORT_CENTER__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ADD_NEW_FEED),actions);
		actions.add("PAGE_OBJ_ADD_NEW_FEED__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_FEED_FETCH_HANDLER),actions);
		actions.add("PAGE_OBJ_FEED_FETCH_HANDLER__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_FETCH_PROCESS_PUSH_WWW),actions);
		actions.add("PAGE_OBJ_FETCH_PROCESS_PUSH_WWW__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_LOAD_PROCESS),actions);
		actions.add("PAGE_OBJ_LOAD_PROCESS__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SYNDICATION_MAIN),actions);
		actions.add("PAGE_OBJ_SYNDICATION_MAIN__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_EXPORT_CENTER),actions);
		actions.add("PAGE_OBJ_EXPORT_CENTER__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CAT_CTG_TO_MKT_UPLOAD),actions);
		actions.add("PAGE_OBJ_CAT_CTG_TO_MKT_UPLOAD__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_COLLABORATION_TOP),actions);
		actions.add("PAGE_OBJ_COLLABORATION_TOP__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_COLLABORATION_CONSOLE),actions);
		actions.add("PAGE_OBJ_COLLABORATION_CONSOLE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_COL_AREA_ITEM_DIFFERENCES),actions);
		actions.add("PAGE_OBJ_COL_AREA_ITEM_DIFFERENCES__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_COL_AREA_INFO),actions);
		actions.add("PAGE_OBJ_COL_AREA_INFO__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_COLLABORATION_AREA_SETUP),actions);
		actions.add("PAGE_OBJ_COLLABORATION_AREA_SETUP__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_VIEW_COLLABORATION_AREA_SETUP),actions);
		actions.add("PAGE_OBJ_VIEW_COLLABORATION_AREA_SETUP__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_QUEUE_TOP),actions);
		actions.add("PAGE_OBJ_QUEUE_TOP__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_QUEUE_CONSOLE),actions);
		actions.add("PAGE_OBJ_QUEUE_CONSOLE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_MESSAGE_CONSOLE),actions);
		actions.add("PAGE_OBJ_MESSAGE_CONSOLE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_QUEUE_DETAIL),actions);
		actions.add("PAGE_OBJ_QUEUE_DETAIL__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_QUEUE_MSG_LIST),actions);
		actions.add("PAGE_OBJ_QUEUE_MSG_LIST__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_QUEUE_MSG_TYPE_DETAIL),actions);
		actions.add("PAGE_OBJ_QUEUE_MSG_TYPE_DETAIL__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_INVOKE_QUEUE),actions);
		actions.add("PAGE_OBJ_INVOKE_QUEUE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_WBS_TOP),actions);
		actions.add("PAGE_OBJ_WBS_TOP__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_WBS_CONSOLE),actions);
		actions.add("PAGE_OBJ_WBS_CONSOLE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_TRANSACTION_CONSOLE),actions);
		actions.add("PAGE_OBJ_TRANSACTION_CONSOLE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_WBS_DETAIL),actions);
		actions.add("PAGE_OBJ_WBS_DETAIL__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ADM_BROWSE_DOCSTORE),actions);
		actions.add("PAGE_OBJ_ADM_BROWSE_DOCSTORE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_EDIT_SCRIPT),actions);
		actions.add("PAGE_OBJ_EDIT_SCRIPT__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_EDIT_INPUT_PARAMS),actions);
		actions.add("PAGE_OBJ_EDIT_INPUT_PARAMS__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_EDIT_DOC_ACCESS),actions);
		actions.add("PAGE_OBJ_EDIT_DOC_ACCESS__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ADM_VIEW_DOCUMENT),actions);
		actions.add("PAGE_OBJ_ADM_VIEW_DOCUMENT__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ADM_VIEW_DOCUMENT_CONTENT),actions);
		actions.add("PAGE_OBJ_ADM_VIEW_DOCUMENT_CONTENT__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ADM_INVALIDATE_SCRIPT),actions);
		actions.add("PAGE_OBJ_ADM_INVALIDATE_SCRIPT__view");
		
		// PAGE_OBJ_INVOKER and PAGE_OBJ_SECURE_INVOKER are separate keys, 130 and 131, each with
		// its own view action.
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_INVOKER),actions);
		actions.add("PAGE_OBJ_INVOKER__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SECURE_INVOKER),actions);
		actions.add("PAGE_OBJ_SECURE_INVOKER__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_DATA_SRC_PARENT),actions);
		actions.add("PAGE_OBJ_DATA_SRC_PARENT__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_DATA_SRC_CONSOLE),actions);
		actions.add("PAGE_OBJ_DATA_SRC_CONSOLE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_DATA_SOURCE_CREATE),actions);
		actions.add("PAGE_OBJ_DATA_SOURCE_CREATE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_DISTRIBUTION_PARENT),actions);
		actions.add("PAGE_OBJ_DISTRIBUTION_PARENT__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_DISTRIBUTION_TABLE),actions);
		actions.add("PAGE_OBJ_DISTRIBUTION_TABLE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_DISTRIBUTION),actions);
		actions.add("PAGE_OBJ_DISTRIBUTION__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SELECT_DISTRIBUTION),actions);
		actions.add("PAGE_OBJ_SELECT_DISTRIBUTION__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_DISTRIBUTION_GROUP),actions);
		actions.add("PAGE_OBJ_DISTRIBUTION_GROUP__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_GENERATED_FILES),actions);
		actions.add("PAGE_OBJ_GENERATED_FILES__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_DEFAULT_LAYOUT_SETUP),actions);
		actions.add("PAGE_OBJ_DEFAULT_LAYOUT_SETUP__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SCHEDULE_MAIN_PAGE),actions);
		actions.add("PAGE_OBJ_SCHEDULE_MAIN_PAGE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_JOB_CONSOLE),actions);
		actions.add("PAGE_OBJ_JOB_CONSOLE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_JOB_DETAILS),actions);
		actions.add("PAGE_OBJ_JOB_DETAILS__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SCH_SCHEDULE_MAIN),actions);
		actions.add("PAGE_OBJ_SCH_SCHEDULE_MAIN__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SCHEDULE_POPUP),actions);
		actions.add("PAGE_OBJ_SCHEDULE_POPUP__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_COMPLETE_STATUS),actions);
		actions.add("PAGE_OBJ_COMPLETE_STATUS__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_UPDATE_SCHEDULE),actions);
		actions.add("PAGE_OBJ_UPDATE_SCHEDULE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ENTRY_PROCESSOR_RUNS),actions);
		actions.add("PAGE_OBJ_ENTRY_PROCESSOR_RUNS__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SCH_SCHEDULE_STATUS),actions);
		actions.add("PAGE_OBJ_SCH_SCHEDULE_STATUS__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SCHEDULE_RUN_INFO),actions);
		actions.add("PAGE_OBJ_SCHEDULE_RUN_INFO__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SCHEDULE_RUN_PERF_INFO),actions);
		actions.add("PAGE_OBJ_SCHEDULE_RUN_PERF_INFO__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SCHEDULE_RUN_DEBUG_INFO),actions);
		actions.add("PAGE_OBJ_SCHEDULE_RUN_DEBUG_INFO__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SCHEDULE_RUN_PROGRESS_INFO),actions);
		actions.add("PAGE_OBJ_SCHEDULE_RUN_PROGRESS_INFO__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SCHEDULE_RUN_PROGRESS_COMPARE),actions);
		actions.add("PAGE_OBJ_SCHEDULE_RUN_PROGRESS_COMPARE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SCHEDULE_STOP),actions);
		actions.add("PAGE_OBJ_SCHEDULE_STOP__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CAT_SPEC),actions);
		actions.add("PAGE_OBJ_CAT_SPEC__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SPECS_CONSOLE),actions);
		actions.add("PAGE_OBJ_SPECS_CONSOLE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SPEC_TREE),actions);
		actions.add("PAGE_OBJ_SPEC_TREE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ENTER_SPEC_TO_DB),actions);
		actions.add("PAGE_OBJ_ENTER_SPEC_TO_DB__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SPEC_ENUM_POPUP),actions);
		actions.add("PAGE_OBJ_SPEC_ENUM_POPUP__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SUB_SPEC_POPUP),actions);
		actions.add("PAGE_OBJ_SUB_SPEC_POPUP__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SUBNODE_SPEC_ASSOCIATIONS),actions);
		actions.add("PAGE_OBJ_SUBNODE_SPEC_ASSOCIATIONS__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_NODE_GROUP_ASSOCIATIONS),actions);
		actions.add("PAGE_OBJ_NODE_GROUP_ASSOCIATIONS__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_NODE_TAB_TABULAR_ASSOCIATIONS),actions);
		actions.add("PAGE_OBJ_NODE_TAB_TABULAR_ASSOCIATIONS__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_IMPORT_SPEC),actions);
		actions.add("PAGE_OBJ_IMPORT_SPEC__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_IMPEXP_SPEC),actions);
		actions.add("PAGE_OBJ_IMPEXP_SPEC__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SPEC_MAP_PARENT),actions);
		actions.add("PAGE_OBJ_SPEC_MAP_PARENT__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_MAPPING_CONSOLE),actions);
		actions.add("PAGE_OBJ_MAPPING_CONSOLE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SPEC_MAP),actions);
		actions.add("PAGE_OBJ_SPEC_MAP__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ATTRIBUTE_GROUPS_PARENT),actions);
		actions.add("PAGE_OBJ_ATTRIBUTE_GROUPS_PARENT__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ATTRIBUTE_GROUP_CONSOLE),actions);
		actions.add("PAGE_OBJ_ATTRIBUTE_GROUP_CONSOLE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_EDIT_ATTRIBUTE_GROUP),actions);
		actions.add("PAGE_OBJ_EDIT_ATTRIBUTE_GROUP__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SCRIPTS_PAGES),actions);
		actions.add("PAGE_OBJ_SCRIPTS_PAGES__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SCRIPTS_CONSOLE),actions);
		actions.add("PAGE_OBJ_SCRIPTS_CONSOLE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ADM_SCRIPT_SANDBOX),actions);
		actions.add("PAGE_OBJ_ADM_SCRIPT_SANDBOX__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ADM_ORG_USER),actions);
		actions.add("PAGE_OBJ_ADM_ORG_USER__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ADM_DISPLAY_USERS),actions);
		actions.add("PAGE_OBJ_ADM_DISPLAY_USERS__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ADM_SEC_USER_ROLE_MAP),actions);
		actions.add("PAGE_OBJ_ADM_SEC_USER_ROLE_MAP__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ADM_USR_PROFILE),actions);
		actions.add("PAGE_OBJ_ADM_USR_PROFILE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_USER_BRIEF_VIEW),actions);
		actions.add("PAGE_OBJ_USER_BRIEF_VIEW__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ADM_SEC_ROLES),actions);
		actions.add("PAGE_OBJ_ADM_SEC_ROLES__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ADM_DISPLAY_USERS_FOR_ROLE),actions);
		actions.add("PAGE_OBJ_ADM_DISPLAY_USERS_FOR_ROLE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ROLE_SECURITY_ACCESS),actions);
		actions.add("PAGE_OBJ_ROLE_SECURITY_ACCESS__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_EDIT_SCREEN_ACCESS_POPUP),actions);
		actions.add("PAGE_OBJ_EDIT_SCREEN_ACCESS_POPUP__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ADM_ROLE_CONTROLLER),actions);
		actions.add("PAGE_OBJ_ADM_ROLE_CONTROLLER__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ROLE_TO_SCRIPT_MAP),actions);
		actions.add("PAGE_OBJ_ROLE_TO_SCRIPT_MAP__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_MAP_CONTAINER_TO_LOCALES),actions);
		actions.add("PAGE_OBJ_MAP_CONTAINER_TO_LOCALES__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ADM_COMPANY_ATTRIBUTES),actions);
		actions.add("PAGE_OBJ_ADM_COMPANY_ATTRIBUTES__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ACG_PARENT),actions);
		actions.add("PAGE_OBJ_ACG_PARENT__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_MAP_OBJECT_TO_ACCESS_CONTROL_GROUP),actions);
		actions.add("PAGE_OBJ_MAP_OBJECT_TO_ACCESS_CONTROL_GROUP__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ACCESS_CONTROL_GROUP_CONSOLE),actions);
		actions.add("PAGE_OBJ_ACCESS_CONTROL_GROUP_CONSOLE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_EDIT_ACCESS_CONTROL_GROUP),actions);
		actions.add("PAGE_OBJ_EDIT_ACCESS_CONTROL_GROUP__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_EDIT_SYSTEM_WIDE_ACCESS),actions);
		actions.add("PAGE_OBJ_EDIT_SYSTEM_WIDE_ACCESS__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ACCESS_PARENT),actions);
		actions.add("PAGE_OBJ_ACCESS_PARENT__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CTG_ACCESS_CONSOLE),actions);
		actions.add("PAGE_OBJ_CTG_ACCESS_CONSOLE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CTG_ACCESS_PRV),actions);
		actions.add("PAGE_OBJ_CTG_ACCESS_PRV__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CTR_ACCESS_CONSOLE),actions);
		actions.add("PAGE_OBJ_CTR_ACCESS_CONSOLE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CTR_ACCESS_PRV),actions);
		actions.add("PAGE_OBJ_CTR_ACCESS_PRV__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ADM_ALG_PARENT),actions);
		actions.add("PAGE_OBJ_ADM_ALG_PARENT__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ADM_ALG_MAIN),actions);
		actions.add("PAGE_OBJ_ADM_ALG_MAIN__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ADM_ALG_VIEWLOG),actions);
		actions.add("PAGE_OBJ_ADM_ALG_VIEWLOG__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ADM_LOGIN_HISTORY_VIEW),actions);
		actions.add("PAGE_OBJ_ADM_LOGIN_HISTORY_VIEW__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CAL_COMPANY_PREFERENCE),actions);
		actions.add("PAGE_OBJ_CAL_COMPANY_PREFERENCE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_EVENT_DETAILS),actions);
		actions.add("PAGE_OBJ_EVENT_DETAILS__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SITE_MAP),actions);
		actions.add("PAGE_OBJ_SITE_MAP__view");
		
		// Key 207 gets the same single view action as any other page; nothing in this class treats
		// it differently.
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_NO_PRIVILEGE),actions);
		actions.add("PAGE_OBJ_NO_PRIVILEGE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_RENDERER),actions);
		actions.add("PAGE_OBJ_RENDERER__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SEARCH_TEMPLATE),actions);
		actions.add("PAGE_OBJ_SEARCH_TEMPLATE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_TEST_WIDGETS),actions);
		actions.add("PAGE_OBJ_TEST_WIDGETS__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CONSOLES),actions);
		actions.add("PAGE_OBJ_CONSOLES__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CHANGE_LOOK),actions);
		actions.add("PAGE_OBJ_CHANGE_LOOK__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ALERTS),actions);
		actions.add("PAGE_OBJ_ALERTS__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SHOW_ALERT_SUBS),actions);
		actions.add("PAGE_OBJ_SHOW_ALERT_SUBS__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ALERT_SUB_DETAIL),actions);
		actions.add("PAGE_OBJ_ALERT_SUB_DETAIL__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SUBSCRIBE_ALERTS),actions);
		actions.add("PAGE_OBJ_SUBSCRIBE_ALERTS__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SELECT_USER_IDS),actions);
		actions.add("PAGE_OBJ_SELECT_USER_IDS__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ALERTS_DISPLAY),actions);
		actions.add("PAGE_OBJ_ALERTS_DISPLAY__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ALERT_DETAIL),actions);
		actions.add("PAGE_OBJ_ALERT_DETAIL__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_STAGING_AREA_PARENT),actions);
		actions.add("PAGE_OBJ_STAGING_AREA_PARENT__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_STAGING_AREA_CONSOLE),actions);
		actions.add("PAGE_OBJ_STAGING_AREA_CONSOLE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_STAGING_AREA_CREATE),actions);
		actions.add("PAGE_OBJ_STAGING_AREA_CREATE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_WFL_TOP),actions);
		actions.add("PAGE_OBJ_WFL_TOP__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_WORKFLOW_CONSOLE),actions);
		actions.add("PAGE_OBJ_WORKFLOW_CONSOLE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_WORKFLOW_STEP_SETUP),actions);
		actions.add("PAGE_OBJ_WORKFLOW_STEP_SETUP__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SELECT_PERFORMERS),actions);
		actions.add("PAGE_OBJ_SELECT_PERFORMERS__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SELECT_ATTR_GROUPS_FOR_WFL_STEP),actions);
		actions.add("PAGE_OBJ_SELECT_ATTR_GROUPS_FOR_WFL_STEP__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_WFL_STEP_VIEW),actions);
		actions.add("PAGE_OBJ_WFL_STEP_VIEW__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_DISPLAY_WFL_NODES),actions);
		actions.add("PAGE_OBJ_DISPLAY_WFL_NODES__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ADD_NEXT_STEPS_FOR_WFL_EXIT_VALUES),actions);
		actions.add("PAGE_OBJ_ADD_NEXT_STEPS_FOR_WFL_EXIT_VALUES__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_WORKFLOW_EDIT_GUI),actions);
		actions.add("PAGE_OBJ_WORKFLOW_EDIT_GUI__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_WORKFLOW_VIEW_GUI),actions);
		actions.add("PAGE_OBJ_WORKFLOW_VIEW_GUI__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_WORKFLOW_SETUP),actions);
		actions.add("PAGE_OBJ_WORKFLOW_SETUP__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ITEM_WORKFLOW_STEP),actions);
		actions.add("PAGE_OBJ_ITEM_WORKFLOW_STEP__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_DEFAULT_LAYOUT_ADMIN_TAB),actions);
		actions.add("PAGE_OBJ_DEFAULT_LAYOUT_ADMIN_TAB__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_AUD_SEARCH),actions);
		actions.add("PAGE_OBJ_AUD_SEARCH__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ADM_DB_QUERY_DETAIL),actions);
		actions.add("PAGE_OBJ_ADM_DB_QUERY_DETAIL__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ANALYZE_DB),actions);
		actions.add("PAGE_OBJ_ANALYZE_DB__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ADM_PERF_MAIN),actions);
		actions.add("PAGE_OBJ_ADM_PERF_MAIN__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ADM_PERF_PROFILE),actions);
		actions.add("PAGE_OBJ_ADM_PERF_PROFILE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ADM_PERF_PROFILE_ANALYSIS),actions);
		actions.add("PAGE_OBJ_ADM_PERF_PROFILE_ANALYSIS__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ADM_PERF_INFO),actions);
		actions.add("PAGE_OBJ_ADM_PERF_INFO__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ADM_DB_PERF_INFO),actions);
		actions.add("PAGE_OBJ_ADM_DB_PERF_INFO__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SPEC_CACHE),actions);
		actions.add("PAGE_OBJ_SPEC_CACHE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ADM_CFG_PROPERTIES),actions);
		actions.add("PAGE_OBJ_ADM_CFG_PROPERTIES__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_TAIL_LOG),actions);
		actions.add("PAGE_OBJ_TAIL_LOG__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_PROC_TAIL),actions);
		actions.add("PAGE_OBJ_PROC_TAIL__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ADM_SYSTEM_STATUS),actions);
		actions.add("PAGE_OBJ_ADM_SYSTEM_STATUS__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_IMPORT_ENV_MAIN),actions);
		actions.add("PAGE_OBJ_IMPORT_ENV_MAIN__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SELECTIVE_EXPORT),actions);
		actions.add("PAGE_OBJ_SELECTIVE_EXPORT__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SELECTIVE_IMPORT),actions);
		actions.add("PAGE_OBJ_SELECTIVE_IMPORT__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_FETCH_EXECUTE),actions);
		actions.add("PAGE_OBJ_FETCH_EXECUTE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ADM_BLOB_SIZE_DIST),actions);
		actions.add("PAGE_OBJ_ADM_BLOB_SIZE_DIST__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ADM_EFF_COMPANY),actions);
		actions.add("PAGE_OBJ_ADM_EFF_COMPANY__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_WIDGETS_UNIT_TESTS),actions);
		actions.add("PAGE_OBJ_WIDGETS_UNIT_TESTS__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SPELL_RENDERER),actions);
		actions.add("PAGE_OBJ_SPELL_RENDERER__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ATTR_GROUP_CREATE),actions);
		actions.add("PAGE_OBJ_ATTR_GROUP_CREATE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SHOPPING_CART),actions);
		actions.add("PAGE_OBJ_SHOPPING_CART__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_BARE_RENDERER),actions);
		actions.add("PAGE_OBJ_BARE_RENDERER__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CTM_DETAIL),actions);
		actions.add("PAGE_OBJ_CTM_DETAIL__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_UST_MKT_ATTRIB),actions);
		actions.add("PAGE_OBJ_UST_MKT_ATTRIB__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CAT_UP_RESPONSE),actions);
		actions.add("PAGE_OBJ_CAT_UP_RESPONSE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CATEGORY_ATTR),actions);
		actions.add("PAGE_OBJ_CATEGORY_ATTR__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_DISTRIBUTION_TOP),actions);
		actions.add("PAGE_OBJ_DISTRIBUTION_TOP__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_HELP_FOOTER),actions);
		actions.add("PAGE_OBJ_HELP_FOOTER__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_USAGE_REPORT),actions);
		actions.add("PAGE_OBJ_USAGE_REPORT__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CAT_VERSIONS_SUMMARY),actions);
		actions.add("PAGE_OBJ_CAT_VERSIONS_SUMMARY__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ALERTS_SERVER),actions);
		actions.add("PAGE_OBJ_ALERTS_SERVER__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CHANGE_SUP_CMP_CODE),actions);
		actions.add("PAGE_OBJ_CHANGE_SUP_CMP_CODE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ADM_SEC_USERS),actions);
		actions.add("PAGE_OBJ_ADM_SEC_USERS__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_LOOKUP_RENDERER),actions);
		actions.add("PAGE_OBJ_LOOKUP_RENDERER__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CTM_CONSOLE),actions);
		actions.add("PAGE_OBJ_CTM_CONSOLE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_DATA_ENTRY_ERROR),actions);
		actions.add("PAGE_OBJ_DATA_ENTRY_ERROR__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ENTER_LOGIN),actions);
		actions.add("PAGE_OBJ_ENTER_LOGIN__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CATEGORY_TREE_PARENT),actions);
		actions.add("PAGE_OBJ_CATEGORY_TREE_PARENT__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ADM_USER_DETAILS),actions);
		actions.add("PAGE_OBJ_ADM_USER_DETAILS__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_STATIC_ERROR),actions);
		actions.add("PAGE_OBJ_STATIC_ERROR__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CTM_RULE_DETAIL),actions);
		actions.add("PAGE_OBJ_CTM_RULE_DETAIL__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_USAGE),actions);
		actions.add("PAGE_OBJ_USAGE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CAT_UP_CTG_RESPONSE),actions);
		actions.add("PAGE_OBJ_CAT_UP_CTG_RESPONSE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_HELP_HEADER),actions);
		actions.add("PAGE_OBJ_HELP_HEADER__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_DISTRIBUTE_MGR),actions);
		actions.add("PAGE_OBJ_DISTRIBUTE_MGR__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_TRIGO_APPLICATION),actions);
		actions.add("PAGE_OBJ_TRIGO_APPLICATION__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SUPPLIERS),actions);
		actions.add("PAGE_OBJ_SUPPLIERS__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SUPPLIER_DETAIL),actions);
		actions.add("PAGE_OBJ_SUPPLIER_DETAIL__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ACTIONABLE_ENTRY_PREVIEW),actions);
		actions.add("PAGE_OBJ_ACTIONABLE_ENTRY_PREVIEW__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CAT_ATTRIBS),actions);
		actions.add("PAGE_OBJ_CAT_ATTRIBS__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_USG_DTLS),actions);
		actions.add("PAGE_OBJ_USG_DTLS__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ADMIN_TOP),actions);
		actions.add("PAGE_OBJ_ADMIN_TOP__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_TRIGO_ENTERPRISE),actions);
		actions.add("PAGE_OBJ_TRIGO_ENTERPRISE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_LOAD_MGR),actions);
		actions.add("PAGE_OBJ_LOAD_MGR__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_BOOKMARK_SERVER),actions);
		actions.add("PAGE_OBJ_BOOKMARK_SERVER__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_TRIGO_MAIN),actions);
		actions.add("PAGE_OBJ_TRIGO_MAIN__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CTG_LEFT_NAV_PANE),actions);
		actions.add("PAGE_OBJ_CTG_LEFT_NAV_PANE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_LKP_DETAIL),actions);
		actions.add("PAGE_OBJ_LKP_DETAIL__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_MENU_RIGHT_PANE),actions);
		actions.add("PAGE_OBJ_MENU_RIGHT_PANE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ADM_RUN_EXEC),actions);
		actions.add("PAGE_OBJ_ADM_RUN_EXEC__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_IFRAME_RENDERER),actions);
		actions.add("PAGE_OBJ_IFRAME_RENDERER__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SELECTION_SERVER),actions);
		actions.add("PAGE_OBJ_SELECTION_SERVER__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CTM_LKP_TABLE),actions);
		actions.add("PAGE_OBJ_CTM_LKP_TABLE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ADM_LOG_INFO),actions);
		actions.add("PAGE_OBJ_ADM_LOG_INFO__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_DATA_SOURCE_HANDLER),actions);
		actions.add("PAGE_OBJ_DATA_SOURCE_HANDLER__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_LKP_IMPORT),actions);
		actions.add("PAGE_OBJ_LKP_IMPORT__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_VIEW_SPEC),actions);
		actions.add("PAGE_OBJ_VIEW_SPEC__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CREATE_INHERITANCE_RULE),actions);
		actions.add("PAGE_OBJ_CREATE_INHERITANCE_RULE__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ATTRIBUTE_SELECTION_SERVER),actions);
		actions.add("PAGE_OBJ_ATTRIBUTE_SELECTION_SERVER__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_MODULE_STATE_SERVER),actions);
		actions.add("PAGE_OBJ_MODULE_STATE_SERVER__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ERROR_DISPLAY),actions);
		actions.add("PAGE_OBJ_ERROR_DISPLAY__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_PRODUCT_HELP_POPUP),actions);
		actions.add("PAGE_OBJ_PRODUCT_HELP_POPUP__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_IMPEXP_WIDGETS),actions);
		actions.add("PAGE_OBJ_IMPEXP_WIDGETS__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_CATALOG_EXPLORER_SERVER),actions);
		actions.add("PAGE_OBJ_CATALOG_EXPLORER_SERVER__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_ADM_AUSTIN_ONLY),actions);
		actions.add("PAGE_OBJ_ADM_AUSTIN_ONLY__view");
		
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_SC_SELECT_ITEMS),actions);
		actions.add("PAGE_OBJ_SC_SELECT_ITEMS__view");
		
		// This is the last page block and uses the highest page key, 314.
		actions = new ArrayList();
		object_types_actions_map.put(new Integer(PAGE_OBJ_GATEWAY_MGR),actions);
		actions.add("PAGE_OBJ_GATEWAY_MGR__view");
		
		//Security Object 
		actions = new ArrayList();
		// Security has two actions: modify_users and modify_roles_access.
		object_types_actions_map.put(new Integer(Security),actions);
		actions.add("Security__modify_users");
		actions.add("Security__modify_roles_access");
		
		//Admin Object 
		actions = new ArrayList();
		// Admin has a single access action.
		object_types_actions_map.put(new Integer(Admin),actions);
		actions.add("Admin__access");
		
		//ObjectType Object
		actions = new ArrayList();
		// The put still creates an entry, so object_types_actions_map.get for key 317 returns an
		// empty list rather than null.
		object_types_actions_map.put(new Integer(ObjectType),actions);
		
		//Workflow Object
		actions = new ArrayList();
		// Workflow actions in order: list, edit, delete.
		object_types_actions_map.put(new Integer(Workflow),actions);
		actions.add("Workflow__list");
		actions.add("Workflow__edit");
		actions.add("Workflow__delete");
		
		//Collaboration Area Object
		actions = new ArrayList();
		// CollaborationArea actions in order: list, then checkout_entries.
		object_types_actions_map.put(new Integer(CollaborationArea),actions);
		actions.add("CollaborationArea__list");
		actions.add("CollaborationArea__checkout_entries");
		
		// The first variable is reused across rows. The second is replaced with a new list on
		// every matching row, so no two stored action-id lists are the same object.
		ArrayList al_object_actions_for_type = null;
		ArrayList al_object_actions_for_type_db = null;
		
		//execute database queries
		AustinContext ctx = new AustinContext();
		// Stays null if the query returns null. The check below then skips the whole database
		// pass.
		String[][] res = null;
		// A failure of the query is rethrown and aborts class loading, so the lookup tables
		// built from the database are never left empty without an error.
		try{
			// Every row is read by index as id, name, description and default obg, so each row
			// needs at least four columns. A shorter row throws ArrayIndexOutOfBoundsException
			// outside this try, which also aborts class initialization.
			res = QueryExec.getObjectTypes(ctx);
		}catch(Exception e){
			// Wrapping in RuntimeException lets any exception leave the static block. The JVM
			// reports it as ExceptionInInitializerError, and every later use of this class in the
			// same loader gets NoClassDefFoundError.
			throw new RuntimeException("Failed to load object types", e);
		}
		
		// A null result counts as no rows. The int fields keep their initial values and both _db
		// tables stay empty, so getObjectType returns null for every id and getObjectTypeIds
		// returns an empty list.
		if (res != null) {
			
			String obt_name = null;
			// The per-row values are declared outside the loop and overwritten on each row.
			// Nothing carries over between rows except through the int fields and the maps.
			int obt_id = 0;
			String obt_desc = null;
			String default_obg = null;
			
			// A new GenSecObtObjectType is created for each row, so stored entries never share an
			// instance.
			GenSecObtObjectType obt_db = null;
			
			
			// Example: a row ("12", "Catalog", ...) whose id converts to 12 finds the Catalog
			// field still at 0. It fetches the sixteen Catalog names from key 0, stores their
			// sixteen action ids under 12, sets the Catalog field to 12 and stores the row object
			// under 12.
			for(int i = 0;i < res.length; i++){
				
				// The id column is converted by Checks.checkObjectTypeId. The int it returns is
				// used as the table key and as the new field value.
				obt_id = Checks.checkObjectTypeId(res[i][0]);
				// The name column must equal a field name exactly. It is the only link between a
				// database row and the action lists built above.
				obt_name = res[i][1];
				obt_desc = res[i][2];
				default_obg = res[i][3];
				
				// The object is built for every row but stored only if the name matches an int
				// field. Rows with unknown names are dropped without any error.
				obt_db = new GenSecObtObjectType();
				obt_db.setId(obt_id);
				obt_db.setName(obt_name);
				obt_db.setDesc(obt_desc);
				obt_db.setDefaultObg(default_obg);
				//set as static's fields if needed
				if(ObjectTypeInfo.getObjectTypeId(obt_name) != -1){
					// getObjectTypeId is called again here and reads the field as it is now. For a
					// name seen twice, the second row therefore uses the id written by the first
					// row as its key, and finds a list only if that id equals some field's initial
					// value.
					al_object_actions_for_type = (ArrayList)object_types_actions_map.get(new Integer(ObjectTypeInfo.getObjectTypeId(obt_name)));
					int a_t_size = 0;
					// A type with no list in the map gets size 0 and so an empty id list rather
					// than null. Every stored type thus has a non-null entry in
					// object_types_actions_map_db.
					if(null != al_object_actions_for_type)
						a_t_size = al_object_actions_for_type.size();
						
					// Presized to the number of names, since exactly one id is added per name.
					al_object_actions_for_type_db = new ArrayList(a_t_size);
					
					String oac_name = null;
					// Holds the result of the most recent name lookup.
					int oac_id = 0;
					for(int j = 0;j < a_t_size;j++){
						//resolve action names to their ids
						oac_name = (String)al_object_actions_for_type.get(j);
						
						// The result is added as returned, so whatever ObjectActionInfo gives back
						// for an unknown name ends up in the list too.
						oac_id = ObjectActionInfo.getObjectActionId(oac_name);
						al_object_actions_for_type_db.add(new Integer(oac_id));
					}
//update object types/actions map
					object_types_actions_map_db.put(new Integer(obt_id),al_object_actions_for_type_db);
					
					// This must come after the lookups above. Once the field holds the database
					// id, getObjectTypeId returns that id instead of the initial key. A later row
					// with the same name overwrites the field again, so the last such row decides
					// the final value.
					setObjectTypeId(obt_name,obt_id);
					// Stored under the database id only after the field was set. A duplicate id
					// replaces both the earlier type object and its action-id list.
					object_types_db.put(new Integer(obt_id),obt_db);
					}
				}
			}
		   
		}
	
	/**
	 * Reads, by reflection, the int field whose name equals objectTypeName and returns its current
	 * value. During the database pass that is the initial key until the name's row has been
	 * processed, and the database id after. Any failure returns -1: no such field, a field that is
	 * not an int, or a null name. Matching is case-sensitive, so "catalog" gives -1 while
	 * "Catalog" gives 0 or its database id.
	 */
	public static int getObjectTypeId(String objectTypeName) {
		try {
			if (objectTypeInfoClass == null)
				objectTypeInfoClass = classForName("com.ibm.ccd.common.security.ObjectTypeInfo");
			Class c = objectTypeInfoClass;
			// getDeclaredField also finds the Hashtable and Class fields. For those, getInt throws
			// IllegalArgumentException, so their names also give -1.
			Field f = c.getDeclaredField(objectTypeName);
			// For a static field the object argument is ignored, so passing the Class object has
			// no effect on the result.
			return f.getInt(c);
		} catch (Exception e) {
			// No initial value is -1, so -1 means "no such type". A database id of -1 would look
			// the same to callers.
			return -1;
		}
	}
	
	/**
	 * Writes value into the static int field named objectTypeName. Every failure is swallowed, so
	 * a missing, final or non-int field keeps its old value with no sign. The database pass calls
	 * it only for names that getObjectTypeId has already resolved.
	 */
	private static void setObjectTypeId(String objectTypeName,int value) {
		try {
			// Uses the same lazy cache as getObjectTypeId, so whichever runs first stores the
			// Class.
			if (objectTypeInfoClass == null)
				objectTypeInfoClass = classForName("com.ibm.ccd.common.security.ObjectTypeInfo"); 
			Class c = objectTypeInfoClass;
			Field f = c.getDeclaredField(objectTypeName);
			// Works only because the fields are public and non-final; the object argument is again
			// ignored for a static field.
			f.setInt(c,value);
		} catch (Exception e) {
		}
	}

	
	/**
	 * Returns null for an id that was not loaded from the database, including the initial field
	 * values of types that were not matched.
	 */
	public static GenSecObtObjectType getObjectType(int obtId){
		// Pass the field's current value or an id read from the database, not a saved initial
		// constant; for example, after Catalog was loaded as 12, asking for 0 returns null.
		return (GenSecObtObjectType)object_types_db.get(new Integer(obtId)); 
	}
	

	
	/**
	 * Returns the stored list itself, not a copy, so a caller that changes it changes the shared
	 * table. The list holds Integer action ids in the order the names were added in the static
	 * block. Returns null for an id that was not loaded from the database.
	 */
	public static ArrayList getObjectActionsForObjectType(int obtId){
		return (ArrayList)object_types_actions_map_db.get(new Integer(obtId));
	}
	
	/**
	 * Returns the loaded database ids in ascending order. For example, keys {12, 3, 40} give [3,
	 * 12, 40]. With no types loaded the result is an empty list, never null.
	 */
	public static ArrayList getObjectTypeIds(){
		ArrayList al_object_type_ids = new ArrayList();
		
		// The key set is a live view of the Hashtable. Copying it into a new list means sorting
		// and later changes by the caller do not touch the table.
		Set keySet = object_types_db.keySet();
		if(null != keySet && keySet.size() > 0)
			al_object_type_ids = new ArrayList(keySet);
		
		// Sorting uses Integer natural order, which works because every key put into
		// object_types_db is an Integer.
		Collections.sort(al_object_type_ids);
		
		return al_object_type_ids;
	}
	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so callers
	 * need no throws clause. Only the message is kept, not the original exception as its cause.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
