/*
 * Keeps a registry of object action ids. Each public static int field names an action and holds a
 * default id. The static initializer reads action rows from the database, writes each row's id
 * into the field whose name matches, and caches a GenSecOacObjectAction for that row under the id.
 * Fields are read and written by reflection using the row name, so a row is bound only when its
 * name exactly equals a declared field. The lookup methods then answer from that cache: an action
 * by id, its name, the sorted id list, or all actions in id order. If the query fails, the fields
 * keep their defaults and the cache stays empty.
 */
package com.ibm.ccd.common.security;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.gendb.GenSecOacObjectAction;
import com.ibm.ccd.common.util.Checks;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Set;

/**
 * All state is static and is filled during class initialization, so the first use of any member
 * triggers the database read in the static block.
 */
public class ObjectActionInfo {
	/**
	 * Default ids run consecutively from 0 in declaration order. Each field name is matched
	 * literally against the name column of a database row, so renaming a field unbinds it from its
	 * row. The fields are not final, so other classes read the current value at run time,
	 * including any database override, rather than a value inlined when they were compiled.
	 */
	public static int Catalog__list = 0;
	public static int Catalog__edit_catalog_views = 1;
	public static int Catalog__view_items = 2;
	public static int Catalog__add_items = 3;
	public static int Catalog__clone_items = 4;
	public static int Catalog__modify_items = 5;
	public static int Catalog__delete_items = 6;
	public static int Catalog__recategorize_items = 7;
	public static int Catalog__summary_items = 8;
	public static int Catalog__export = 9;
	public static int Catalog__attributes = 10;
	public static int Catalog__differences = 11;
	public static int Catalog__rollback = 12;
	public static int Catalog__search = 13;
	public static int Catalog__delete = 14;
	public static int Catalog__run_preview_script = 15;
	public static int Hierarchy__list = 16;
	public static int Hierarchy__edit_hierarchy_views = 17;
	public static int Hierarchy__view_hierarchy_nodes = 18;
	public static int Hierarchy__add_hierarchy_nodes = 19;
	public static int Hierarchy__clone_hierarchy_nodes = 20;
	public static int Hierarchy__modify_hierarchy_node_attributes = 21;
	public static int Hierarchy__delete_hierarchy_nodes = 22;
	public static int Hierarchy__recategorize_hierarchy_nodes = 23;
	public static int Hierarchy__summary_hierarchy_nodes = 24;
	public static int Hierarchy__specmap_hierarchy_nodes = 25;
	public static int Hierarchy__attributes = 26;
	public static int Hierarchy__rollback = 27;
	public static int Hierarchy__delete = 28;
	public static int Selection__list = 29;
	public static int Selection__edit_rule = 30;
	public static int Selection__delete = 31;
	public static int Spec__modify_spec = 32;
	public static int Spec__modify_spec_map = 33;
	public static int Import__list = 34;
	public static int Import__perform_import = 35;
	public static int Import__delete = 36;
	public static int SelectionMembers__view_items = 37;
	public static int SelectionMembers__add_items = 38;
	public static int SelectionMembers__clone_items = 39;
	public static int SelectionMembers__modify_items = 40;
	public static int SelectionMembers__delete_items = 41;
	public static int SelectionMembers__recategorize_items = 42;
	public static int SelectionMembers__view_hierarchy_nodes = 43;
	public static int SelectionMembers__add_hierarchy_nodes = 44;
	public static int SelectionMembers__clone_hierarchy_nodes = 45;
	public static int SelectionMembers__modify_hierarchy_node_attributes = 46;
	public static int SelectionMembers__delete_hierarchy_nodes = 47;
	public static int SelectionMembers__recategorize_hierarchy_nodes = 48;
	public static int SelectionMembers__specmap_hierarchy_nodes = 49;
	public static int Screen__view = 50;
	public static int DocStore__view_files = 51;
	public static int DocStore__delete_files = 52;
	public static int Script__create_modify_scripts = 53;
	public static int Scheduler__view_company_jobs = 54;
	public static int PAGE_OBJ_DEFAULT_LAYOUT_HOME_TAB__view = 55;
	public static int PAGE_OBJ_MY_HOME__view = 56;
	public static int PAGE_OBJ_MY_TASKLIST__view = 57;
	public static int PAGE_OBJ_CUSTOMIZE__view = 58;
	public static int PAGE_OBJ_SAVE_CUSTOMIZE__view = 59;
	public static int PAGE_OBJ_EDIT_PARAMS__view = 60;
	public static int PAGE_OBJ_SAVE_PARAMS__view = 61;
	public static int PAGE_OBJ_REQUEST_DETAIL__view = 62;
	public static int PAGE_OBJ_ALERT_ACTIONABLES__view = 63;
	public static int PAGE_OBJ_CUSTOM_PAGE__view = 64;
	public static int PAGE_OBJ_USER_SETTINGS__view = 65;
	public static int PAGE_OBJ_ADM_USER_VIEW__view = 66;
	public static int PAGE_OBJ_CONFIGURE_TABLE__view = 67;
	public static int PAGE_OBJ_SIGN_OUT__view = 68;
	public static int PAGE_OBJ_HELP_INTRO__view = 69;
	public static int PAGE_OBJ_DEFAULT_LAYOUT_CONTENT_MGMT__view = 70;
	public static int PAGE_OBJ_CATALOG_PARENT__view = 71;
	public static int PAGE_OBJ_CTG_CONSOLE__view = 72;
	public static int PAGE_OBJ_CAT_CREATE__view = 73;
	public static int PAGE_OBJ_ITEM_LOCATION_ATTRIBUTES__view = 74;
	public static int PAGE_OBJ_RELATION_CTG_CREATE__view = 75;
	public static int PAGE_OBJ_CTG_TAB_VIEW__view = 76;
	public static int PAGE_OBJ_ITEM_ROLLBACK__view = 77;
	public static int PAGE_OBJ_CAT_ITEM_LIST__view = 78;
	public static int PAGE_OBJ_ITEM_LIST_POPUP__view = 79;
	public static int PAGE_OBJ_CAT_ADD_MOD_ITEM__view = 80;
	public static int PAGE_OBJ_ITEM_DATA_ENTRY__view = 81;
	public static int PAGE_OBJ_DATA_ENTRY_VIEW_SEARCH__view = 82;
	public static int PAGE_OBJ_DATA_ENTRY_VALIDATION__view = 83;
	public static int PAGE_OBJ_CATEGORY_DATA_ENTRY__view = 84;
	public static int PAGE_OBJ_CAT_BULK_EDIT__view = 85;
	public static int PAGE_OBJ_IMAGE_UPLOADER__view = 86;
	public static int PAGE_OBJ_ENTRY_PREVIEW__view = 87;
	public static int PAGE_OBJ_SHOW_INHERITANCE_PATHS__view = 88;
	public static int PAGE_OBJ_SHOW_INHERITANCE_ENTRIES__view = 89;
	public static int PAGE_OBJ_CAT_ROLLBACK__view = 90;
	public static int PAGE_OBJ_CTG_VIEW__view = 91;
	public static int PAGE_OBJ_CTR_VIEW__view = 92;
	public static int PAGE_OBJ_CATALOG_DETAIL__view = 93;
	public static int PAGE_OBJ_CONTAINER_PREVIEW__view = 94;
	public static int PAGE_OBJ_CATALOG_VERSION_STATISTICS__view = 95;
	public static int PAGE_OBJ_LOC_INH_SETUP__view = 96;
	public static int PAGE_OBJ_CAT_DIFFERENCES__view = 97;
	public static int PAGE_OBJ_CAT_ITEM_DIFFERENCES__view = 98;
	public static int PAGE_OBJ_SELECT_DIFF_CAT_ITEMS__view = 99;
	public static int PAGE_OBJ_SELECT_DIFF_TYPE__view = 100;
	public static int PAGE_OBJ_CAT_DELETE__view = 101;
	public static int PAGE_OBJ_CAT_USER_DEFINED_LOGS__view = 102;
	public static int PAGE_OBJ_CAT_RUN_PREVIEW_SCRIPT__view = 103;
	public static int PAGE_OBJ_CATALOG_TO_CATALOG_EXPORT_MAIN__view = 104;
	public static int PAGE_OBJ_CATALOG_TO_CATALOG_EXPORT_CONSOLE__view = 105;
	public static int PAGE_OBJ_NEW_CATALOG_TO_CATALOG_EXPORT__view = 106;
	public static int PAGE_OBJ_CAT_CONTENT__view = 107;
	public static int PAGE_OBJ_CATEGORY_TREE_CONSOLE__view = 108;
	public static int PAGE_OBJ_CTR_CREATE__view = 109;
	public static int PAGE_OBJ_CTR_ROLLBACK__view = 110;
	public static int PAGE_OBJ_CTR_DELETE__view = 111;
	public static int PAGE_OBJ_CATEGORY_TREE_DETAIL__view = 112;
	public static int PAGE_OBJ_SELECT_MKT_CATEGORY__view = 113;
	public static int PAGE_OBJ_SELECT_SPEC_ATTRIB__view = 114;
	public static int PAGE_OBJ_CATEGORY_TREE_MAP_PARENT__view = 115;
	public static int PAGE_OBJ_CATEGORY_TREE_MAP_CONSOLE__view = 116;
	public static int PAGE_OBJ_CAT_MAP_CAT_GENERIC__view = 117;
	public static int PAGE_OBJ_LOAD_CCM_MAP__view = 118;
	public static int PAGE_OBJ_SELECTIONS_PARENT__view = 119;
	public static int PAGE_OBJ_SELECTIONS_CONSOLE__view = 120;
	public static int PAGE_OBJ_CAT_PREVIEW_SELECT__view = 121;
	public static int PAGE_OBJ_CAT_BROWSE_SELECT__view = 122;
	public static int PAGE_OBJ_CAT_ITEM_LIST_POPUP__view = 123;
	public static int PAGE_OBJ_CAT_BROWSE_SELECT_POPUP__view = 124;
	public static int PAGE_OBJ_CAT_ITEM_SEL_DYNAMIC__view = 125;
	public static int PAGE_OBJ_EXPRESSION_EDITOR__view = 126;
	public static int PAGE_OBJ_VALIDATION_RULE_EDITOR__view = 127;
	public static int PAGE_OBJ_REPORTS__view = 128;
	public static int PAGE_OBJ_REPORT_CONSOLE__view = 129;
	public static int PAGE_OBJ_REPORT_DEF__view = 130;
	public static int PAGE_OBJ_REPORT_VIEW__view = 131;
	public static int PAGE_OBJ_USER_DEFINED_LOGS_CONSOLE__view = 132;
	public static int PAGE_OBJ_USER_DEFINED_LOGS_DETAIL__view = 133;
	public static int PAGE_OBJ_USER_DEFINED_LOGS_FOR_ENTRY__view = 134;
	public static int PAGE_OBJ_SUPPLIER_HISTORY__view = 135;
	public static int PAGE_OBJ_LKP_PARENT__view = 136;
	public static int PAGE_OBJ_LKP_MAIN__view = 137;
	public static int PAGE_OBJ_LKP_ADD__view = 138;
	public static int PAGE_OBJ_LKP_TABLE_POPUP__view = 139;
	public static int PAGE_OBJ_LKP_IMPORT_RES__view = 140;
	public static int PAGE_OBJ_DEFAULT_LAYOUT_CONNECTIVITY__view = 141;
	public static int PAGE_OBJ_FEEDS_MAIN__view = 142;
	public static int PAGE_OBJ_IMPORT_CENTER__view = 143;
	public static int PAGE_OBJ_ADD_NEW_FEED__view = 144;
	public static int PAGE_OBJ_FEED_FETCH_HANDLER__view = 145;
	public static int PAGE_OBJ_FETCH_PROCESS_PUSH_WWW__view = 146;
	public static int PAGE_OBJ_LOAD_PROCESS__view = 147;
	public static int PAGE_OBJ_SYNDICATION_MAIN__view = 148;
	public static int PAGE_OBJ_EXPORT_CENTER__view = 149;
	public static int PAGE_OBJ_CAT_CTG_TO_MKT_UPLOAD__view = 150;
	public static int PAGE_OBJ_COLLABORATION_TOP__view = 151;
	public static int PAGE_OBJ_COLLABORATION_CONSOLE__view = 152;
	public static int PAGE_OBJ_COL_AREA_ITEM_DIFFERENCES__view = 153;
	public static int PAGE_OBJ_COL_AREA_INFO__view = 154;
	public static int PAGE_OBJ_COLLABORATION_AREA_SETUP__view = 155;
	public static int PAGE_OBJ_VIEW_COLLABORATION_AREA_SETUP__view = 156;
	public static int PAGE_OBJ_QUEUE_TOP__view = 157;
	public static int PAGE_OBJ_QUEUE_CONSOLE__view = 158;
	public static int PAGE_OBJ_MESSAGE_CONSOLE__view = 159;
	public static int PAGE_OBJ_QUEUE_DETAIL__view = 160;
	public static int PAGE_OBJ_QUEUE_MSG_LIST__view = 161;
	public static int PAGE_OBJ_QUEUE_MSG_TYPE_DETAIL__view = 162;
	public static int PAGE_OBJ_INVOKE_QUEUE__view = 163;
	public static int PAGE_OBJ_WBS_TOP__view = 164;
	public static int PAGE_OBJ_WBS_CONSOLE__view = 165;
	public static int PAGE_OBJ_TRANSACTION_CONSOLE__view = 166;
	public static int PAGE_OBJ_WBS_DETAIL__view = 167;
	public static int PAGE_OBJ_ADM_BROWSE_DOCSTORE__view = 168;
	public static int PAGE_OBJ_EDIT_SCRIPT__view = 169;
	public static int PAGE_OBJ_EDIT_INPUT_PARAMS__view = 170;
	public static int PAGE_OBJ_EDIT_DOC_ACCESS__view = 171;
	public static int PAGE_OBJ_ADM_VIEW_DOCUMENT__view = 172;
	public static int PAGE_OBJ_ADM_VIEW_DOCUMENT_CONTENT__view = 173;
	public static int PAGE_OBJ_ADM_INVALIDATE_SCRIPT__view = 174;
	public static int PAGE_OBJ_INVOKER__view = 175;
	public static int PAGE_OBJ_SECURE_INVOKER__view = 176;
	public static int PAGE_OBJ_DATA_SRC_PARENT__view = 177;
	public static int PAGE_OBJ_DATA_SRC_CONSOLE__view = 178;
	public static int PAGE_OBJ_DATA_SOURCE_CREATE__view = 179;
	public static int PAGE_OBJ_DISTRIBUTION_PARENT__view = 180;
	public static int PAGE_OBJ_DISTRIBUTION_TABLE__view = 181;
	public static int PAGE_OBJ_DISTRIBUTION__view = 182;
	public static int PAGE_OBJ_SELECT_DISTRIBUTION__view = 183;
	public static int PAGE_OBJ_DISTRIBUTION_GROUP__view = 184;
	public static int PAGE_OBJ_GENERATED_FILES__view = 185;
	public static int PAGE_OBJ_DEFAULT_LAYOUT_SETUP__view = 186;
	public static int PAGE_OBJ_SCHEDULE_MAIN_PAGE__view = 187;
	public static int PAGE_OBJ_JOB_CONSOLE__view = 188;
	public static int PAGE_OBJ_JOB_DETAILS__view = 189;
	public static int PAGE_OBJ_SCH_SCHEDULE_MAIN__view = 190;
	public static int PAGE_OBJ_SCHEDULE_POPUP__view = 191;
	public static int PAGE_OBJ_COMPLETE_STATUS__view = 192;
	public static int PAGE_OBJ_UPDATE_SCHEDULE__view = 193;
	public static int PAGE_OBJ_ENTRY_PROCESSOR_RUNS__view = 194;
	public static int PAGE_OBJ_SCH_SCHEDULE_STATUS__view = 195;
	public static int PAGE_OBJ_SCHEDULE_RUN_INFO__view = 196;
	public static int PAGE_OBJ_SCHEDULE_RUN_PERF_INFO__view = 197;
	public static int PAGE_OBJ_SCHEDULE_RUN_DEBUG_INFO__view = 198;
	public static int PAGE_OBJ_SCHEDULE_RUN_PROGRESS_INFO__view = 199;
	public static int PAGE_OBJ_SCHEDULE_RUN_PROGRESS_COMPARE__view = 200;
	public static int PAGE_OBJ_SCHEDULE_STOP__view = 201;
	public static int PAGE_OBJ_CAT_SPEC__view = 202;
	public static int PAGE_OBJ_SPECS_CONSOLE__view = 203;
	public static int PAGE_OBJ_SPEC_TREE__view = 204;
	public static int PAGE_OBJ_ENTER_SPEC_TO_DB__view = 205;
	public static int PAGE_OBJ_SPEC_ENUM_POPUP__view = 206;
	public static int PAGE_OBJ_SUB_SPEC_POPUP__view = 207;
	public static int PAGE_OBJ_SUBNODE_SPEC_ASSOCIATIONS__view = 208;
	public static int PAGE_OBJ_NODE_GROUP_ASSOCIATIONS__view = 209;
	public static int PAGE_OBJ_NODE_TAB_TABULAR_ASSOCIATIONS__view = 210;
	public static int PAGE_OBJ_IMPORT_SPEC__view = 211;
	public static int PAGE_OBJ_IMPEXP_SPEC__view = 212;
	public static int PAGE_OBJ_SPEC_MAP_PARENT__view = 213;
	public static int PAGE_OBJ_MAPPING_CONSOLE__view = 214;
	public static int PAGE_OBJ_SPEC_MAP__view = 215;
	public static int PAGE_OBJ_ATTRIBUTE_GROUPS_PARENT__view = 216;
	public static int PAGE_OBJ_ATTRIBUTE_GROUP_CONSOLE__view = 217;
	public static int PAGE_OBJ_EDIT_ATTRIBUTE_GROUP__view = 218;
	public static int PAGE_OBJ_SCRIPTS_PAGES__view = 219;
	public static int PAGE_OBJ_SCRIPTS_CONSOLE__view = 220;
	public static int PAGE_OBJ_ADM_SCRIPT_SANDBOX__view = 221;
	public static int PAGE_OBJ_ADM_ORG_USER__view = 222;
	public static int PAGE_OBJ_ADM_DISPLAY_USERS__view = 223;
	public static int PAGE_OBJ_ADM_SEC_USER_ROLE_MAP__view = 224;
	public static int PAGE_OBJ_ADM_USR_PROFILE__view = 225;
	public static int PAGE_OBJ_USER_BRIEF_VIEW__view = 226;
	public static int PAGE_OBJ_ADM_SEC_ROLES__view = 227;
	public static int PAGE_OBJ_ADM_DISPLAY_USERS_FOR_ROLE__view = 228;
	public static int PAGE_OBJ_ROLE_SECURITY_ACCESS__view = 229;
	public static int PAGE_OBJ_EDIT_SCREEN_ACCESS_POPUP__view = 230;
	public static int PAGE_OBJ_ADM_ROLE_CONTROLLER__view = 231;
	public static int PAGE_OBJ_ROLE_TO_SCRIPT_MAP__view = 232;
	public static int PAGE_OBJ_MAP_CONTAINER_TO_LOCALES__view = 233;
	public static int PAGE_OBJ_ADM_COMPANY_ATTRIBUTES__view = 234;
	public static int PAGE_OBJ_ACG_PARENT__view = 235;
	public static int PAGE_OBJ_MAP_OBJECT_TO_ACCESS_CONTROL_GROUP__view = 236;
	public static int PAGE_OBJ_ACCESS_CONTROL_GROUP_CONSOLE__view = 237;
	public static int PAGE_OBJ_EDIT_ACCESS_CONTROL_GROUP__view = 238;
	public static int PAGE_OBJ_EDIT_SYSTEM_WIDE_ACCESS__view = 239;
	public static int PAGE_OBJ_ACCESS_PARENT__view = 240;
	public static int PAGE_OBJ_CTG_ACCESS_CONSOLE__view = 241;
	public static int PAGE_OBJ_CTG_ACCESS_PRV__view = 242;
	public static int PAGE_OBJ_CTR_ACCESS_CONSOLE__view = 243;
	public static int PAGE_OBJ_CTR_ACCESS_PRV__view = 244;
	public static int PAGE_OBJ_ADM_ALG_PARENT__view = 245;
	public static int PAGE_OBJ_ADM_ALG_MAIN__view = 246;
	public static int PAGE_OBJ_ADM_ALG_VIEWLOG__view = 247;
	public static int PAGE_OBJ_ADM_LOGIN_HISTORY_VIEW__view = 248;
	public static int PAGE_OBJ_CAL_COMPANY_PREFERENCE__view = 249;
	public static int PAGE_OBJ_EVENT_DETAILS__view = 250;
	public static int PAGE_OBJ_SITE_MAP__view = 251;
	public static int PAGE_OBJ_NO_PRIVILEGE__view = 252;
	public static int PAGE_OBJ_RENDERER__view = 253;
	public static int PAGE_OBJ_SEARCH_TEMPLATE__view = 254;
	public static int PAGE_OBJ_TEST_WIDGETS__view = 255;
	public static int PAGE_OBJ_CONSOLES__view = 256;
	public static int PAGE_OBJ_CHANGE_LOOK__view = 257;
	public static int PAGE_OBJ_ALERTS__view = 258;
	public static int PAGE_OBJ_SHOW_ALERT_SUBS__view = 259;
	public static int PAGE_OBJ_ALERT_SUB_DETAIL__view = 260;
	public static int PAGE_OBJ_SUBSCRIBE_ALERTS__view = 261;
	public static int PAGE_OBJ_SELECT_USER_IDS__view = 262;
	public static int PAGE_OBJ_ALERTS_DISPLAY__view = 263;
	public static int PAGE_OBJ_ALERT_DETAIL__view = 264;
	public static int PAGE_OBJ_STAGING_AREA_PARENT__view = 265;
	public static int PAGE_OBJ_STAGING_AREA_CONSOLE__view = 266;
	public static int PAGE_OBJ_STAGING_AREA_CREATE__view = 267;
	public static int PAGE_OBJ_WFL_TOP__view = 268;
	public static int PAGE_OBJ_WORKFLOW_CONSOLE__view = 269;
	public static int PAGE_OBJ_WORKFLOW_STEP_SETUP__view = 270;
	public static int PAGE_OBJ_SELECT_PERFORMERS__view = 271;
	public static int PAGE_OBJ_SELECT_ATTR_GROUPS_FOR_WFL_STEP__view = 272;
	public static int PAGE_OBJ_WFL_STEP_VIEW__view = 273;
	public static int PAGE_OBJ_DISPLAY_WFL_NODES__view = 274;
	public static int PAGE_OBJ_ADD_NEXT_STEPS_FOR_WFL_EXIT_VALUES__view = 275;
	public static int PAGE_OBJ_WORKFLOW_EDIT_GUI__view = 276;
	public static int PAGE_OBJ_WORKFLOW_VIEW_GUI__view = 277;
	public static int PAGE_OBJ_WORKFLOW_SETUP__view = 278;
	public static int PAGE_OBJ_ITEM_WORKFLOW_STEP__view = 279;
	public static int PAGE_OBJ_DEFAULT_LAYOUT_ADMIN_TAB__view = 280;
	public static int PAGE_OBJ_AUD_SEARCH__view = 281;
	public static int PAGE_OBJ_ADM_DB_QUERY_DETAIL__view = 282;
	public static int PAGE_OBJ_ANALYZE_DB__view = 283;
	public static int PAGE_OBJ_ADM_PERF_MAIN__view = 284;
	public static int PAGE_OBJ_ADM_PERF_PROFILE__view = 285;
	public static int PAGE_OBJ_ADM_PERF_PROFILE_ANALYSIS__view = 286;
	public static int PAGE_OBJ_ADM_PERF_INFO__view = 287;
	public static int PAGE_OBJ_ADM_DB_PERF_INFO__view = 288;
	public static int PAGE_OBJ_SPEC_CACHE__view = 289;
	public static int PAGE_OBJ_ADM_CFG_PROPERTIES__view = 290;
	public static int PAGE_OBJ_TAIL_LOG__view = 291;
	public static int PAGE_OBJ_PROC_TAIL__view = 292;
	public static int PAGE_OBJ_ADM_SYSTEM_STATUS__view = 293;
	public static int PAGE_OBJ_IMPORT_ENV_MAIN__view = 294;
	public static int PAGE_OBJ_SELECTIVE_EXPORT__view = 295;
	public static int PAGE_OBJ_SELECTIVE_IMPORT__view = 296;
	public static int PAGE_OBJ_FETCH_EXECUTE__view = 297;
	public static int PAGE_OBJ_ADM_BLOB_SIZE_DIST__view = 298;
	public static int PAGE_OBJ_ADM_EFF_COMPANY__view = 299;
	public static int PAGE_OBJ_WIDGETS_UNIT_TESTS__view = 300;
	public static int PAGE_OBJ_SPELL_RENDERER__view = 301;
	public static int PAGE_OBJ_ATTR_GROUP_CREATE__view = 302;
	public static int PAGE_OBJ_SHOPPING_CART__view = 303;
	public static int PAGE_OBJ_BARE_RENDERER__view = 304;
	public static int PAGE_OBJ_CTM_DETAIL__view = 305;
	public static int PAGE_OBJ_UST_MKT_ATTRIB__view = 306;
	public static int PAGE_OBJ_CAT_UP_RESPONSE__view = 307;
	public static int PAGE_OBJ_CATEGORY_ATTR__view = 308;
	public static int PAGE_OBJ_DISTRIBUTION_TOP__view = 309;
	public static int PAGE_OBJ_HELP_FOOTER__view = 310;
	public static int PAGE_OBJ_USAGE_REPORT__view = 311;
	public static int PAGE_OBJ_CAT_VERSIONS_SUMMARY__view = 312;
	public static int PAGE_OBJ_ALERTS_SERVER__view = 313;
	public static int PAGE_OBJ_CHANGE_SUP_CMP_CODE__view = 314;
	public static int PAGE_OBJ_ADM_SEC_USERS__view = 315;
	public static int PAGE_OBJ_LOOKUP_RENDERER__view = 316;
	public static int PAGE_OBJ_CTM_CONSOLE__view = 317;
	public static int PAGE_OBJ_DATA_ENTRY_ERROR__view = 318;
	public static int PAGE_OBJ_ENTER_LOGIN__view = 319;
	public static int PAGE_OBJ_CATEGORY_TREE_PARENT__view = 320;
	public static int PAGE_OBJ_ADM_USER_DETAILS__view = 321;
	public static int PAGE_OBJ_STATIC_ERROR__view = 322;
	public static int PAGE_OBJ_CTM_RULE_DETAIL__view = 323;
	public static int PAGE_OBJ_USAGE__view = 324;
	public static int PAGE_OBJ_CAT_UP_CTG_RESPONSE__view = 325;
	public static int PAGE_OBJ_HELP_HEADER__view = 326;
	public static int PAGE_OBJ_DISTRIBUTE_MGR__view = 327;
	public static int PAGE_OBJ_TRIGO_APPLICATION__view = 328;
	public static int PAGE_OBJ_SUPPLIERS__view = 329;
	public static int PAGE_OBJ_SUPPLIER_DETAIL__view = 330;
	public static int PAGE_OBJ_ACTIONABLE_ENTRY_PREVIEW__view = 331;
	public static int PAGE_OBJ_CAT_ATTRIBS__view = 332;
	public static int PAGE_OBJ_USG_DTLS__view = 333;
	public static int PAGE_OBJ_ADMIN_TOP__view = 334;
	public static int PAGE_OBJ_TRIGO_ENTERPRISE__view = 335;
	public static int PAGE_OBJ_LOAD_MGR__view = 336;
	public static int PAGE_OBJ_BOOKMARK_SERVER__view = 337;
	public static int PAGE_OBJ_TRIGO_MAIN__view = 338;
	public static int PAGE_OBJ_CTG_LEFT_NAV_PANE__view = 339;
	public static int PAGE_OBJ_LKP_DETAIL__view = 340;
	public static int PAGE_OBJ_MENU_RIGHT_PANE__view = 341;
	public static int PAGE_OBJ_ADM_RUN_EXEC__view = 342;
	public static int PAGE_OBJ_IFRAME_RENDERER__view = 343;
	public static int PAGE_OBJ_SELECTION_SERVER__view = 344;
	public static int PAGE_OBJ_CTM_LKP_TABLE__view = 345;
	public static int PAGE_OBJ_ADM_LOG_INFO__view = 346;
	public static int PAGE_OBJ_DATA_SOURCE_HANDLER__view = 347;
	public static int PAGE_OBJ_LKP_IMPORT__view = 348;
	public static int PAGE_OBJ_VIEW_SPEC__view = 349;
	public static int PAGE_OBJ_CREATE_INHERITANCE_RULE__view = 350;
	public static int PAGE_OBJ_ATTRIBUTE_SELECTION_SERVER__view = 351;
	public static int PAGE_OBJ_MODULE_STATE_SERVER__view = 352;
	public static int PAGE_OBJ_ERROR_DISPLAY__view = 353;
	public static int PAGE_OBJ_PRODUCT_HELP_POPUP__view = 354;
	public static int PAGE_OBJ_IMPEXP_WIDGETS__view = 355;
	public static int PAGE_OBJ_CATALOG_EXPLORER_SERVER__view = 356;
	public static int PAGE_OBJ_ADM_AUSTIN_ONLY__view = 357;
	public static int PAGE_OBJ_SC_SELECT_ITEMS__view = 358;
	public static int PAGE_OBJ_GATEWAY_MGR__view = 359;
	/**
	 * The closing group continues the same id sequence after the page entries. max_oac_id below is
	 * written out as the last default and is not computed from these fields.
	 */
	public static int Security__modify_users = 360;
	public static int Security__modify_roles_access = 361;
	public static int Admin__access = 362;
	public static int Workflow__list = 363;
	public static int Workflow__edit = 364;
	public static int Workflow__delete = 365;
	public static int CollaborationArea__list = 366;
	public static int CollaborationArea__checkout_entries = 367;

	/**
	 * Starts at the highest default id and is raised by the static initializer to the largest id
	 * found in the database, including ids of rows whose names match no field. It is never
	 * lowered; for example, a row with id 400 lifts it from 367 to 400.
	 */
	public static int max_oac_id = 367;

	/**
	 * The capacity is 368, taken from max_oac_id before the static block can raise it, because
	 * static initializers run in textual order.
	 */
	public static Hashtable object_actions = new Hashtable(max_oac_id + 1);

	//Keep a hashtable with key=action id, value=GenSecOacObjectAction
	public static Hashtable object_actions_db = new Hashtable(max_oac_id + 1);

	static {
		//Populate the hashtable with info from the database
		AustinContext ctx = new AustinContext();
		// Each row is read by index as six string columns: id, name, description, object type id,
		// company type and default obg. The action id and the object type id both go through
		// Checks.checkObjectTypeId.
		String[][] res = null;

		// Any failure from the query is caught and treated like an empty result, so a database
		// problem does not abort class loading. In that case every field keeps its default and
		// object_actions_db stays empty.
		try {
			res = QueryExec.getObjectActions(ctx);
		} catch (Exception ignored) {
			res = null;
		}

		if (res != null) {
			for (int j = 0; j < res.length; j++) {
				int oac_id = Checks.checkObjectTypeId(res[j][0]);
				String oac_name = res[j][1];
				String oac_desc = res[j][2];
				int oac_object_type_id = Checks.checkObjectTypeId(res[j][3]);
				String oac_company_type = res[j][4];
				String default_obg = res[j][5];

				// An object is built for every row, but it is kept only when the row binds to a
				// field below.
				GenSecOacObjectAction oac_db =
					new GenSecOacObjectAction();
				oac_db.setId(oac_id);
				oac_db.setName(oac_name);
				oac_db.setDesc(oac_desc);
				oac_db.setObjectTypeId(oac_object_type_id);
				oac_db.setCompanyType(oac_company_type);
				oac_db.setDefaultObg(default_obg);
				// A name counts as known when getObjectActionId finds a declared int field for it.
				// For example, a row named Catalog__list with id 500 sets Catalog__list to 500 and
				// stores the action under key 500, so later readers of Catalog__list get 500, not
				// 0. If two rows share a name, the later row's id wins in the field and both ids
				// are stored. If two rows share an id, the later row replaces the earlier one in
				// the table.
				if (getObjectActionId(oac_name) != -1) {
					//only set the value if the Id is defined in the static list
					setObjectActionId(oac_name, oac_id);
					//don't support any off-list definitions as long as we have static list
					object_actions_db.put(
						new Integer(oac_id),
						oac_db);
				}
				// This runs for every row, matched or not, so max_oac_id can exceed every id
				// actually stored in object_actions_db.
				if (max_oac_id < oac_id)
					max_oac_id = oac_id;
			}
		}
	}

	/**
	 * Returns the current int value of the declared field with the given name. It returns -1 when
	 * no such field exists or the field cannot be read as an int, for example one of the Hashtable
	 * fields. A null name also gives -1, because getDeclaredField throws NullPointerException and
	 * every Exception is absorbed here. After class initialization the value includes any database
	 * override.
	 */
	public static int getObjectActionId(String objectActionName) {
		int retVal = -1;

		try {
			// The Class object is looked up once and cached in objectActionInfoClass. That field
			// is declared after the static block without an initializer, so the value cached
			// during the block is not reset afterwards. During initialization, Class.forName
			// resolves the class the same thread is already initializing, which returns without
			// waiting.
			Class c =
				objectActionInfoClass != null
					? objectActionInfoClass
					: (objectActionInfoClass =
						classForName("com.ibm.ccd.common.security.ObjectActionInfo"));
			// getDeclaredField sees only fields declared in this class, so a name is never matched
			// against any other class.
			Field f = c.getDeclaredField(objectActionName);
			// Reflection ignores the object argument for static fields, so passing the Class has
			// no effect on which value is read.
			retVal = f.getInt(c);
		} catch (Exception ignored) {//no such action field: keep -1
		}

		// Stays -1 whenever the lookup or the read threw.
		return retVal;
	}

	/**
	 * Writes value into the named static int field. Failures such as an unknown name or a non-int
	 * field are silently ignored and leave the field unchanged. The static initializer calls it
	 * only after getObjectActionId has confirmed the name.
	 */
	private static void setObjectActionId(
		String objectActionName,
		int value) {

		try {
			Class c =
				objectActionInfoClass != null
					? objectActionInfoClass
					: (objectActionInfoClass =
						classForName("com.ibm.ccd.common.security.ObjectActionInfo"));
			Field f = c.getDeclaredField(objectActionName);
			// This succeeds because the fields are not final. If they were final, every database
			// override would fail inside the catch and the defaults would remain.
			f.setInt(c, value);
		} catch (Exception ignored) {//Exception: couldn't set the right value
		}
	}

	/**
	 * Gives the highest id seen, 367 unless the database supplied a larger one. That id may belong
	 * to a row not stored in object_actions_db, so not every id up to it resolves to an action.
	 */
	public static int getMaxObjectActionId() {
		return max_oac_id;
	}

	/**
	 * Returns the name recorded from the database, or an empty string when the id was not stored,
	 * for example because it matched no field or the query failed. The id must be a database id,
	 * which is what the fields hold after loading.
	 */
	public static String getObjectActionName(int oacId) {
		GenSecOacObjectAction oac = getObjectAction(oacId);
		if (null != oac) {
			return getObjectAction(oacId).getName();
		} else {
			return "";
		}
	}

	/**
	 * Looks up the cached action by boxed id. The result is null for any id not stored during
	 * initialization.
	 */
	public static GenSecOacObjectAction getObjectAction(int oacId) {
		return (GenSecOacObjectAction) object_actions_db.get(
			new Integer(oacId));
	}

	/**
	 * Copies the Integer keys of object_actions_db into a new list and sorts them in ascending
	 * order. The result is empty, never null, when nothing was loaded, and changing it does not
	 * affect the table.
	 */
	public static ArrayList getObjectActionIds() {
		ArrayList al_object_action_ids = new ArrayList();

		Set keySet = object_actions_db.keySet();
		if (null != keySet && keySet.size() > 0) {
			al_object_action_ids = new ArrayList(keySet);
		}

		// Sorting an empty list does nothing, so the branch above only avoids copying an empty key
		// set.
		Collections.sort(al_object_action_ids);

		return al_object_action_ids;
	}

	/**
	 * Returns the cached actions in ascending id order. For example, ids stored as 7, 0 and 3 come
	 * back as the actions for 0, 3 and 7. The array is empty when nothing was loaded.
	 */
	public static GenSecOacObjectAction[] getObjectActions() {
		ArrayList al_object_action_ids = getObjectActionIds();
		int size = 0;
		if (null != al_object_action_ids) {
			size = al_object_action_ids.size();
		}
		ArrayList al_object_actions = new ArrayList(size);

		for (int i = 0; i < size; i++) {
			int oac_id = ((Integer) al_object_action_ids.get(i)).intValue();
			GenSecOacObjectAction object_action = getObjectAction(oac_id);
			// Null lookups are skipped, so the array never contains null entries.
			if (null != object_action) {
				al_object_actions.add(object_action);
			}
		}

		// Passing a zero-length array lets toArray allocate a new array of the correct length and
		// element type.
		return (GenSecOacObjectAction[]) al_object_actions.toArray(
			new GenSecOacObjectAction[0]);
	}

	//Cached class object used for reflective field access
	static Class objectActionInfoClass;
	/**
	 * Loads a class by name and turns the checked ClassNotFoundException into
	 * NoClassDefFoundError, so callers need no throws clause. That Error is not an Exception, so
	 * it passes through the catch blocks in the reflective accessors instead of becoming a silent
	 * -1.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
