/*
 * Holds the constants shared across the application, plus some values fixed once at class load
 * from JVM system properties and Configuration lookups. Static fields and static blocks initialize
 * from top to bottom. A field built from another, such as JS_GEN_DIR from TOP, must therefore stay
 * below it. A failure in any initializer makes the whole class fail to load; examples are an unset
 * TOP property or a non-numeric configured count. getIntegerConstForint hands back shared Integer
 * objects for -1 through 30, and getNumberFormatDoubleNoScientific gives each caller its own clone
 * of one pre-configured formatter.
 */
package com.ibm.ccd.common.util;

import java.io.PrintWriter;
import java.text.NumberFormat;

/**
 * Every member is static, so the values are shared JVM-wide once the class loads. Fields
 * initialized with constant expressions are compile-time constants, which Java copies into calling
 * classes, so changing one requires recompiling its users. Fields computed from system properties
 * or Configuration are instead read when this class initializes.
 */
public class Const
{
	public final static String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor Ltd. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.";

	/**
	 * Both version strings end with a space, so an equals check against a bare version such as the
	 * DB_SCHEMA_VERSION value fails unless the string is trimmed first.
	 */
	public final static String TRIGO_VERSION = "5.3.2 ";
	public final static String TRIGO_VERSION_FULL = "5.3.2-FP007#09 ";
	public final static String EXIT_IF_CONFIG_FILE_NOT_FOUND = "exit_if_config_file_not_found";

	/**
	 * These document store paths are relative with no leading slash, unlike
	 * DOCSTORE_LDAP_EXPORT_PATH further down, which starts with one.
	 */
	public static final String DOCSTORE_LOGINSCRIPT_PATH = "scripts/login/Login.wpcs";
	public static final String DOCSTORE_LOGOUTSCRIPT_PATH = "scripts/logout/Logout.wpcs";
	public static final String DOCSTORE_LDAP_USR_FETCH_PATH = "scripts/ldap_usr_fetch/LDAPUserDataFetch.wpcs";

	public static final String PROP_SVC_TYPE = "svc_type";
	public static final String PROP_SVC_NAME = "svc_name";
	public static final String EXPORT_IMPORT = "exp_imp";

	public static final String DEFAULT_SVC_NAME = "default";
	public static final String DEFAULT_SVC_TYPE = "default";

	// Top level dir
	public static final String TOP = System.getProperty("TOP").replace(
			'\\', '/');

	// Customization directory
	public static final String CCD_ETC_DIR = System.getProperty("CCD_ETC_DIR");

	/**
	 * TOP, above, turns every backslash in the TOP system property into a forward slash, so
	 * C:\app\home becomes C:/app/home and paths built from it use one separator. If the property
	 * is unset, getProperty returns null and the replace call throws during class initialization;
	 * CCD_ETC_DIR is simply null in that case. PLUGIN_ROOT_DIR ends with a slash so a name can be
	 * appended directly.
	 */
	public static final String PLUGIN_ROOT_DIR = "plugins/";
	public static final String WINTER_PLUGIN_VENDOR_NAME = "wintertree";
	
	///////////////////////////////////////////////////////////////////////////
	//JAVA USEFUL CONSTANTS
	//Avoid create empty new java objects for methods when null is not supported.
	///////////////////////////////////////////////////////////////////////////
	public static final String[] JAVA_LANG_STRING_EMPTY_ARRAY = new String[0];
	/**
	 * Zero-length arrays hold no elements, so one shared instance can be handed to any number of
	 * callers where null is not accepted; the [0][0] forms have no rows at all.
	 */
	public static final String[][] JAVA_LANG_STRING_EMPTY_ARRAY_2D = new String[0][0];
	public static final int[] JAVA_LANG_INT_EMPTY_ARRAY = new int[0];
	public static final int[][] JAVA_LANG_INT_EMPTY_ARRAY_2D = new int[0][0];
	public static final Object[] JAVA_LANG_OBJECT_EMPTY_ARRAY = new Object[0];
	public static final Object[][] JAVA_LANG_OBJECT_EMPTY_ARRAY_2D = new Object[0][0];
	
	//Use the same auto-flushing print writer on System.err.
	public static final PrintWriter SYSTEM_ERR_PW = new PrintWriter(System.err, true); 
	public final static String ARIBA_DTD = "http://xml.cXML.org/schemas/cXML/1.2.004/cXML.dtd";

	// misc constants
	public final static String BLUE = "#0D284C";
	public final static String GREEN = "#054F40";
	public final static String LTGREEN = "#C8DDD9";
	public final static String BEIGE = "#DFD8C0";

	/**
	 * Each of the 21 colors is already wrapped in single quotes, so the strings can be emitted as
	 * quoted literals without adding quotes.
	 */
	public final static String[] colors = { "'#CCCCDD'", "'#CCFFFF'",
			"'#CCCCFF'", "'#FFCCCC'", "'#FFFFCC'", "'#CCFFCC'", "'#66CCCC'",
			"'#CCCC99'", "'#FFCC99'", "'#FF9999'", "'#66FF00'", "'#FF6633'",
			"'#669900'", "'#FF00CC'", "'#9933FF'", "'#3399FF'", "'#009999'",
			"'#999900'", "'#CCCC00'", "'#CCCC66'", "'#993333'" };

	/**
	 * These three ids share the value -2, and ALL_OBJECT_ID_STRING holds the same number as text,
	 * so it must be changed together with ALL_OBJECT_ID.
	 */
	public final static int ALL_OBJECT_ID = -2;
	public final static int ALL_COMPANY_ID = -2;
	public final static String ALL_CATEGORY_TREE_NAME = "**All Hierarchies**";
	public final static String ALL_CATALOG_NAME = "**All Catalogs**";
	public final static String ALL_COMPANY_NAME = "**All Companies**";
	public final static int ALL_CONTAINER_ID = -2;
	public final static String ALL_OBJECT_NAME = "**All Objects**";
	public final static String ALL_OBJECT_ID_STRING = "-2";

	public final static int AUSTIN_ID = 1;
	public final static String AUSTIN_NAME = "Trigo";
	public final static String AUSTIN_DUNS = "000000000";	
	public final static String ARIBA_NETWORKID= "<ariba-network-id>";

	public final static String AUSTIN_SHARED_SECRET = "<shared-secret>";
	public final static int AUSTIN_SYSTEM_USER_ID = -100001;
	public final static int AUSTIN_SYSTEM_COMPANY_ID = 1;
	public final static String AUSTIN_SYSTEM_USER_NAME = "trigo_root";
	public final static String AUSTIN_SYSTEM_COMPANY_CODE = "trigo";

	// Different image/label redarding tables
	public final static String REQUIRED = "<img src='/images/newlook/node_attrib_required.gif' alt='Required' width=16 height=16 align='absmiddle' border='0'>";
	/**
	 * ADMIN_USER and ADMIN_ROLE use the same image and differ only in their alt text.
	 */
	public final static String ADMIN_USER = "<img src='/images/newlook/user_admin_icon.gif' alt='Admin User' width=16 height=16 align='absmiddle' border='0'>";
	public final static String ADMIN_ROLE = "<img src='/images/newlook/user_admin_icon.gif' alt='Admin Role' width=16 height=16 align='absmiddle' border='0'>";
	public final static String UNIQUE = "<img src='/images/newlook/node_attrib_unique.gif' width=16 height=16 align='absmiddle' border='0'>";
	public final static String VALIDATION = "<img src='/images/newlook/node_attrib_validation.gif' width=16 height=16 align='absmiddle' border='0'>";

	// Internal default values
	public final static String LOW_DATE = "01-01-2000";
	public final static String HIGH_DATE = "01-01-2020";

	// Default text box sizes
	public final static int TEXTAREA_COLS = 60;
	public final static int TEXTFIELD_COLS = 15;

	public final static int MAX_INHERITANCE_TREE_DEPTH = 100;
	

	// User Personalization Constants
	public final static int MAX_NUMBER_OF_USER_PERSONALIZATION_PAGES = 10;
	public final static int MAX_NUMBER_OF_USER_MODULES_PER_PAGE = 5;

	// Sett User Constants
	public final static String USER_SETTING_DEFAULT_INSTANCE = "DEFAULT_INSTANCE";
	public final static String USER_SETTING_SORT_ITEM_LIST_BY_DEFAULT = "no_sorting";

	public final static int USER_SETTING_DEFAULT_TEXTAREA_THRESHHOLD = 80;
	public final static int USER_SETTING_DEFAULT_TEXTAREA_ROWS = 3;
	public final static int USER_SETTING_DEFAULT_TEXTAREA_COLS = 60;
	public final static int USER_SETTING_DEFAULT_MULTIEDIT_DROPDOWN_THRESHHOLD = 100;
	public final static int USER_SETTING_DEFAULT_SEARCH_RESULT_REPORT_THRESHHOLD = 1000;
	/** Tiny font size */
	public final static int USER_SETTING_TINY_FONT_SIZE = 7;
	/** Base font size */
	public final static int USER_SETTING_DEFAULT_BASE_FONT_SIZE = 8;
	/** Medium font size */
	public final static int USER_SETTING_MEDIUM_FONT_SIZE = 9;
	/** Large font size */
	public final static int USER_SETTING_LARGE_FONT_SIZE = 10;
	/** Very Large font size */
	public final static int USER_SETTING_VERY_LARGE_FONT_SIZE = 11;
	public final static String USER_SETTING_DEFAULT_TOOLBAR_POS = "top";

	/**
	 * These defaults reuse option values declared near the end of the class: "All" matches
	 * USER_SETTING_MULTIVALUE_ALL and "Collapsed" matches USER_SETTING_GROUPATTR_COLLAPSED.
	 * USER_SETTING_SPAN_ALWAYS_COLLAPSED below is the upper-case "COLLAPSED" and does not equal it
	 * under a case-sensitive comparison.
	 */
	public final static String USER_SETTING_DEFAULT_MULTIVALUED_ATTRIBUTE_DISPLAY = "All";
	public final static String USER_SETTING_DEFAULT_GROUPED_ATTRIBUTE_DISPLAY = "Collapsed";
	public final static int USER_SETTING_DEFAULT_DATAENTRY_SYNC_THRESHOLD = 1;
	public final static int USER_SETTING_DEFAULT_DATAENTRY_SAVE_THRESHOLD = 100;

	public final static boolean USER_SETTING_DEFAULT_SHOW_LOCK_ICON_ON_CONSOLES = false;
	public final static boolean USER_SETTING_DEFAULT_SHOW_LOADING = false;
	public final static boolean USER_SETTING_DEFAULT_SHOW_UOM_BROWSER = false;
	public final static boolean USER_SETTING_DEFAULT_HIDE_LEFT_NAV_PANE = false;
	public final static boolean USER_SETTING_DEFAULT_SHOW_CATEGORY_SPECS_MULTI_EDIT = false;
	public final static boolean USER_SETTING_DEFAULT_SHOW_HIERARCHY_MAPPINGS_MULTI_EDIT = false;
	public final static boolean USER_SETTING_DEFAULT_SINGLEEDIT_RENDER_ATTR_OPTIONS_BUTTONS = true;

	public final static String USER_SETTING_SPAN_ALWAYS_EXPANDED = "EXPANDED";
	public final static String USER_SETTING_SPAN_ALWAYS_COLLAPSED = "COLLAPSED";
	public final static String USER_SETTING_SPAN_EXPANDED_ON_ADD = "EXPANDED_ON_ADD";

	public final static String USER_SETTING_SHOW_DISPLAY_ATTRIBUTE_NO = "NO";
	public final static String USER_SETTING_SHOW_DISPLAY_ATTRIBUTE_LEFT_TRUNCATE = "LEFT_TRUNCATE";
	public final static String USER_SETTING_SHOW_DISPLAY_ATTRIBUTE_RIGHT_TRUNCATE = "RIGHT_TRUNCATE";

	public final static String USER_SETTING_SEARCH_PK = "PK";
	public final static String USER_SETTING_SEARCH_PATH = "PATH";
	public final static String USER_SETTING_SEARCH_DISPLAY = "DISPLAY";
	public final static String USER_SETTING_DISP_PK = "DISP_OR_PK";
	public final static String USER_SETTING_DISP_PATH_PK = "DISP_OR_PATH_OR_PK";
	
	public final static boolean USER_SETTING_DEFAULT_NUMERIC_GROUPING = false;
	public final static int USER_SETTING_DEFAULT_NUMERIC_PRECISION = 2;

	/**
	 * The row counts are Strings rather than ints, so numeric use needs parsing;
	 * MULTI_EDIT_MAX_NUMBER_COLS beside them is already an int.
	 */
	public final static String TABLE_ROWS_PER_PAGE_DEFAULT = "20";
	public final static String TABLE_ROWS_PER_PAGE_MULTI_EDIT_DEFAULT = "20";
	public final static int MULTI_EDIT_MAX_NUMBER_COLS = 12;

	/**
	 * The lookup passes en_US as its default argument. The result is captured once at class load,
	 * so later configuration changes never reach this final field.
	 */
	public final static String DEFAULT_LOCALE = Configuration.getValue("default_locale", "en_US");

	public final static int CAT_NAME_LENGTH = 80;
	public final static int TEXTAREA_ITEM_LENGTH = 50;

	public final static int MAX_VERSION = 999999999;
	/**
	 * The negative markers overlap across kinds: DEL_VERSION and ID_DEFAULT_VALUE are both -1, the
	 * same number as INT_NEG_1. VERSIONID_SAVEINPROGRESS is -2, equal to ALL_OBJECT_ID. A
	 * comparison therefore has to know which kind of value it holds.
	 */
	public final static int DEL_VERSION = -1;

	public final static int VERSIONID_SAVEINPROGRESS = -2;

	public final static int ID_DEFAULT_VALUE = -1;
	// internal constants

	public final static String _TIMESTR = "__CURRENT_DATE__";
	public static final String _GET_LATEST_FTF = "_GET_LATEST_FTF";

	public final static String CATALOG_EXPLORER_LEFT_PANE_PREFIX = "CatalogExplorer";
	public final static String ORGANIZATION_EXPLORER_LEFT_PANE_PREFIX = "OrganizationExplorer";
	public final static String CATEGORY_TREE_EXPLORER_LEFT_PANE_PREFIX = "CategoryTreeExplorer";
	public final static String COL_AREA_EXPLORER_LEFT_PANE_PREFIX = "ColAreaExplorer";


	public final static String SUPPORT_EMAIL_ADDRESS = Configuration.getValue("support_email_address", "support@vendor.example");

	/**
	 * These use the one-argument lookup with no fallback, unlike the upload and download defaults
	 * below.
	 */
	public final static String CHARSET_VALUE = Configuration.getValue("charset_value");
	public final static String CHARSET_NAME = Configuration.getValue("charset_name");
	/**
	 * These four are assigned in the static block that follows rather than in their declarations,
	 * and both branches there set all four.
	 */
	public static String FILE_UPLOAD_DEFAULT_CHARSET_VALUE;
	public static String FILE_UPLOAD_DEFAULT_CHARSET_NAME;
	public static String FILE_DOWNLOAD_DEFAULT_CHARSET_VALUE;
	public static String FILE_DOWNLOAD_DEFAULT_CHARSET_NAME;
	/**
	 * The configured pair is used only when both value and name are present. If either is missing,
	 * all four fall back to the Cp1252 pair, so a configured value is never shown with the
	 * fallback name. Upload and download always end up with the same value and name.
	 */
	static
	{
		String sValue = Configuration.getValue("default_charset_value");
		String sName = Configuration.getValue("default_charset_name");
		if (null != sValue && null != sName)
		{
			FILE_UPLOAD_DEFAULT_CHARSET_VALUE = sValue;
			FILE_UPLOAD_DEFAULT_CHARSET_NAME = sName;
			FILE_DOWNLOAD_DEFAULT_CHARSET_VALUE = sValue;
			FILE_DOWNLOAD_DEFAULT_CHARSET_NAME = sName;
		}
		else // fall back to Cp1252 when the properties are not set
		{
			FILE_UPLOAD_DEFAULT_CHARSET_VALUE = "Cp1252";
			FILE_UPLOAD_DEFAULT_CHARSET_NAME = "Default (Cp1252 - ANSI Latin 1)";
			FILE_DOWNLOAD_DEFAULT_CHARSET_VALUE = "Cp1252";
			FILE_DOWNLOAD_DEFAULT_CHARSET_NAME = "Default (Cp1252 - ANSI Latin 1)";
		}
	}
	
	public final static String UTF_8_CHARSET_VALUE = "UTF-8";
	public final static String LOOKUP_TABLE_RANGE_KEY_SEPARATOR = ":";
	
	// Content-Type values
	public static final String TEXT_PLAIN = "text/plain";
	/**
	 * Standard MIME type strings in the form used in Content-Type headers.
	 */
	public static final String APPLICATION_EXCEL = "application/vnd.ms-excel";
	public static final String TEXT_XML = "text/xml";
	public static final String APPLICATION_OCTET_STREAM = "application/octet-stream";
	
	public static final String APPLICATION_X_WWW_FORM_URLENCODED = "application/x-www-form-urlencoded";

	public static final String APPLICATION_X_TAR = "application/x-tar";
	public static final String APPLICATION_MACBINARY = "application/x-macbinary";
	/**
	 * INVALID_CATEGORY_CONST and HIERARCHAL_CTGDST_CATEGORY_CONST are both -3, so a value of -3
	 * matches either one in a comparison.
	 */
	public final static int INVALID_CATEGORY_CONST = -3;
	public final static int ORGANIZATION_TREE_ID = -99;
	public final static int HIERARCHAL_CTGDST_CATEGORY_CONST = -3;
	
	//Result constants
	public static final int RESULT_SUCCESS = 1;
	/**
	 * The numeric codes are separate from RESULT_SUCCESS_STR and RESULT_ERROR_STR further down,
	 * and nothing here converts between the two forms.
	 */
	public static final int RESULT_ERROR = -1;

	/**
	 * DOCSTORE_PATH_DELIMITER, CATEGORY_RAW_PATH_DELIM and SPEC_NODE_PATH_DELIM are all "/".
	 * CATEGORY_PATH_DELIMITER near the end is a private-use character instead, so the two category
	 * delimiters split paths differently.
	 */
	public final static String DOCSTORE_PATH_DELIMITER = "/";
	public final static int MAX_FILESYSTEM_NAME_LENGTH = 250;

	// Configuration file names
	public final static String FILE_AUSTIN_PROPERTIES = "common.properties";
	public final static String FILE_ADMIN_PROPERTIES = "admin_properties.xml";
	public final static String FILE_MOUNT_PROPERTIES = "docstore_mount.xml";

	// Generated resource file names

	public final static String FILE_SCRIPT_OPERATIONS = "gen/script_operations.xml";
	public final static String FILE_OBJECT_TYPES = "gen/object_types.xml";
	public final static String FILE_GDS_OBJECT_TYPES = "gen/object_gds_types.xml";
	public final static String FILE_LAYOUT_DEFAULT = "layout.xml";
	public final static String FILE_DATA_ENTRY_PROPERTIES = "data_entry_properties.xml";
	public final static String FILE_TOMCAT_SERVER_XML = "tomcat/server.xml";
	public final static String FILE_UCCNET_PROPERTIES = "uccnet.properties";
	public final static String FILE_SPEC_PRELOAD = "initial_spec_load.xml";

	// Generated resource directory/file names
	public final static String DIR_WEB_CTRL_JS = "web_ctrl_js/";
	public final static String DIR_LEXICONS = "lexicons/";

	/**
	 * These build paths begin with a slash, unlike the relative gen/ resource names above.
	 */
	public final static String TMP_SCRIPT_OPERATIONS_FILES_LIST = "/build/tmp/script_operations_files_list.txt";
	public final static String TMP_SCHEMA_FILES_LIST = "/build/tmp/schema_files_list.txt";

	public final static String TMP_QUERY_XML = "/build/tmp/query.xml";
	public final static String TMP_PROC_XML = "/build/tmp/proc.xml";
	public final static String TMP_MESSAGE_XML = "/build/tmp/messages.xml";
	public final static String TMP_WEBACTION_XML = "/build/tmp/webactions.xml";

	public final static String FILE_QUERYXML = "/src/java/com/ibm/ccd/common/db/QueryXML.java";

	public final static String FILE_PROCXML = "/src/java/com/ibm/ccd/common/db/ProcXML.java";

	public final static String FILE_QUERYEXEC = "/src/java/com/ibm/ccd/common/db/QueryExec.java";

	public final static String FILE_RPC_CONF = "/etc/default/rpc.conf.xml";

	public final static String FILE_LEFT_PANE_CONF = "/etc/default/leftPane.conf.xml";

	public static final int AGGREGATION_DEFAULT_BATCH_SIZE = 10000;
	public static final int AGGREGATION_DEFAULT_QUEUE_SIZE = 20000;
	public static final int BATCH_UDL_DEFAULT_BATCH_SIZE = 10000;

	// Configuration property names
	public final static String CONFIGURATION_USE_TABLESPACES_STRING = "db_tablespaces";
	/**
	 * These are only property key names. The tablespace defaults below look up the same keys as
	 * repeated literals rather than through these fields, so renaming a key here does not change
	 * those lookups.
	 */
	public final static String CONFIGURATION_DEFAULT_TABLE_TABLESPACE_STRING = "user_tablespace_name";
	public final static String CONFIGURATION_DEFAULT_INDEX_TABLESPACE_STRING = "index_tablespace_name";
	public final static String CONFIGURATION_RELEASE_LOCKS_EARLY_STRING = "release_locks_early";

	/**
	 * Passes the configured table tablespace and the fallback "users" to StringUtils.checkString.
	 * The index tablespace below does the same with "indx".
	 */
	public final static String DEFAULT_TABLE_TABLESPACE = StringUtils.checkString(
			Configuration.getValue("user_tablespace_name"), "users");
	public final static String DEFAULT_INDEX_TABLESPACE = StringUtils.checkString(
			Configuration.getValue("index_tablespace_name"), "indx");

	public final static int DELETE_ROLLBACK_DEFAULT_BATCH_SIZE = 100;

	/**
	 * Index and constraint names are capped at 18 characters, while table, synonym and sequence
	 * names are capped at 30.
	 */
	public final static int TABLE_IDENTIFIER_MAX_LENGTH = 30;
	public final static int INDEX_IDENTIFIER_MAX_LENGTH = 18;
	public final static int CONSTRAINT_IDENTIFIER_MAX_LENGTH = 18;
	public final static int SYNONYM_IDENTIFIER_MAX_LENGTH = 30;
	public final static int SEQUENCE_IDENTIFIER_MAX_LENGTH = 30;

	/**
	 * The value begins with a space, so it can follow a preceding token without adding a
	 * separator.
	 */
	public final static String NOT_NULL_STR = " not null";

	public final static String TABLE_OBJ = "TABLE";
	public final static String INDEX_OBJ = "INDEX";
	
	public final static String STR_TRUE = "TRUE";

	public final static String STR_FALSE = "FALSE";

	public final static String RESULT_SUCCESS_STR = "SUCCESS";
	public final static String RESULT_ERROR_STR = "ERROR";
	
	public static String GZIP_BLOBS = "gzip_blobs";
	
	public static final String REMOTE_MESSAGE_DELIVERY = "remote_message_delivery";
	
	// To decrease number of "Integer" object creation for frequently used numbers, create constant Integer objects below.  
	public static final Integer INT_NEG_1 = new Integer(-1);
	public static final Integer INT_0 = new Integer(0);
	public static final Integer INT_1 = new Integer(1);
	public static final Integer INT_2 = new Integer(2);
	public static final Integer INT_3 = new Integer(3);
	public static final Integer INT_4 = new Integer(4);
	public static final Integer INT_5 = new Integer(5);
	public static final Integer INT_6 = new Integer(6);
	public static final Integer INT_7 = new Integer(7);
	public static final Integer INT_8 = new Integer(8);
	public static final Integer INT_9 = new Integer(9);
	public static final Integer INT_10 = new Integer(10);
	public static final Integer INT_11 = new Integer(11);
	public static final Integer INT_12 = new Integer(12);
	public static final Integer INT_13 = new Integer(13);
	public static final Integer INT_14 = new Integer(14);
	public static final Integer INT_15 = new Integer(15);
	public static final Integer INT_16 = new Integer(16);
	public static final Integer INT_17 = new Integer(17);
	public static final Integer INT_18 = new Integer(18);
	public static final Integer INT_19 = new Integer(19);
	public static final Integer INT_20 = new Integer(20);
	public static final Integer INT_21 = new Integer(21);
	public static final Integer INT_22 = new Integer(22);
	public static final Integer INT_23 = new Integer(23);
	public static final Integer INT_24 = new Integer(24);
	public static final Integer INT_25 = new Integer(25);
	public static final Integer INT_26 = new Integer(26);
	public static final Integer INT_27 = new Integer(27);
	public static final Integer INT_28 = new Integer(28);
	public static final Integer INT_29 = new Integer(29);
	public static final Integer INT_30 = new Integer(30);
	/**
	 * Returns the shared constant for -1 through 30 and a freshly allocated Integer for anything
	 * else. For example, two calls with 5 both return INT_5, so the results are the same object
	 * and compare equal under ==. Two calls with 31 return two distinct objects that are equal
	 * only under equals.
	 */
	public static Integer getIntegerConstForint(int value){
		switch (value){
		case -1:
			return INT_NEG_1;
		case 0:
			return INT_0;
		case 1:
			return INT_1;
		case 2:
			return INT_2;
		case 3:
			return INT_3;
		case 4:
			return INT_4;
		case 5:
			return INT_5;
		case 6:
			return INT_6;
		case 7:
			return INT_7;
		case 8:
			return INT_8;
		case 9:
			return INT_9;
		case 10:
			return INT_10;
		case 11:
			return INT_11;
		case 12:
			return INT_12;
		case 13:
			return INT_13;
		case 14:
			return INT_14;
		case 15:
			return INT_15;
		case 16:
			return INT_16;
		case 17:
			return INT_17;
		case 18:
			return INT_18;
		case 19:
			return INT_19;
		case 20:
			return INT_20;
		case 21:
			return INT_21;
		case 22:
			return INT_22;
		case 23:
			return INT_23;
		case 24:
			return INT_24;
		case 25:
			return INT_25;
		case 26:
			return INT_26;
		case 27:
			return INT_27;
		case 28:
			return INT_28;
		case 29:
			return INT_29;
		case 30:
			return INT_30;
		default:
			// new Integer always allocates, so values outside -1..30 share nothing between calls.
			return new Integer(value);
		}
	}
	//hand out a copy of the NumberFormat with the non-scientific, non-grouping attribute for heavily used
	//Double to String conversion
	public static NumberFormat getNumberFormatDoubleNoScientific(){return (NumberFormat) NUMBER_FORMAT_DOUBLE_NO_SCIENTIFIC.clone();}

	public static final int RULE_MAX_LENGTH = 3000;
	/**
	 * The doubled escape puts a backslash into the string twice, so the set reads [ ] { } : \ \ /
	 * " ' # @ < > , * |, and a membership test treats the repeat as one character.
	 * EXCLUDE_CHARS_FOR_WORKFLOW_STEP_EXIT_NAME is the same list with & and . added.
	 */
	public static final String DEFAULT_EXCLUDE_CHARS = "[]{}:\\\\/\"\'#@<>,*|";
	public static final String SIMPLE_EXCLUDE_CHARS = "\'\"<>/";
	public static final String EXCLUDE_CHARS_FOR_WORKFLOW_STEP_EXIT_NAME = "[]{}:\\\\/\"\'#@<>,*|&.";
	/**
	 * Holds only ASCII letters, digits and underscore, with no accented letters. NUMBER_CHARS has
	 * only digits and the dot, with no minus sign, comma or exponent letter, so a
	 * character-by-character check against it rejects "-1" and "1e5".
	 */
	public static final String IDENTIFIER_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789_";
	public static final String NUMBER_CHARS = "0123456789.";

	public static final String FILENAME_EXCLUDE_CHARS = "!@$%^&()=+";
	public static final String GEN_DURING_FEED_TXT_MSG_INDEX = "WBS_INFO_GENERATED_DURING_FEED";

	public static final String DIRTY_RULE_TRICK = "#s";
	/**
	 * getNumberFormatDoubleNoScientific hands out a copy of this shared formatter.
	 * java.text.NumberFormat is not thread-safe, so callers on several threads must not format
	 * through it at the same time.
	 */
	public static final NumberFormat NUMBER_FORMAT_DOUBLE_NO_SCIENTIFIC;
	static {
		// getNumberInstance uses the JVM default locale at class-load time, not DEFAULT_LOCALE, so
		// the decimal separator follows that locale. With grouping off, no integer-digit cap and
		// at least one fraction digit, an English default locale formats 1.0E10 as 10000000000.0,
		// 5 as 5.0 and 1234.5 as 1234.5. A number instance never switches to scientific notation.
		NUMBER_FORMAT_DOUBLE_NO_SCIENTIFIC = NumberFormat.getNumberInstance();
		NUMBER_FORMAT_DOUBLE_NO_SCIENTIFIC.setGroupingUsed(false);
		NUMBER_FORMAT_DOUBLE_NO_SCIENTIFIC.setMaximumIntegerDigits(Integer.MAX_VALUE);
		NUMBER_FORMAT_DOUBLE_NO_SCIENTIFIC.setMinimumFractionDigits(1);
		// A default English number instance keeps at most three fraction digits. Raising the
		// maximum lets 0.123456 print in full instead of rounding to 0.123.
		NUMBER_FORMAT_DOUBLE_NO_SCIENTIFIC.setMaximumFractionDigits(Integer.MAX_VALUE);
	}

	public static final int DEFAULT_WORKLIST_INITIAL_SIZE_LIMIT = 5000;
	public static final int DEFAULT_WORKLIST_INITIAL_SIZE_LIMIT_WITH_SORT_ALL_ENALBED = 500;

	public static final String DB_CONST ="DBConst";
	public static final String ORACLE = "oracle";
	public static final String DB2 = "db2";

	public static final int DEFAULT_MAX_INVALID_ENTRIES_IN_MEMORY = 50;

	public static final int MESSAGE_TYPE_TEXT = 0;
	public static final int MESSAGE_TYPE_HTML = 1;

	public static final String EXPORT_COMPANY_ATTENTION = "// ATTENTION: ";
	
	public static final String CATEGORY_RAW_PATH_DELIM = "/";
	public static final String SPEC_NODE_PATH_DELIM = "/";
	public final static String DEFAULT_HIERARCHY_SPEC_NAME_INDEX = "CREATE_COMPANY_INFO_DEFAULT_HIERARCHY_SPEC_NAME";
	public final static String DEFAULT_HIERARCHY_SPEC_PRIMARY_KEY_FIELD_NAME_INDEX = "CREATE_COMPANY_INFO_DEFAULT_HIERARCHY_SPEC_PRIMARY_KEY_FIELD_NAME";
	public final static String DEFAULT_HIERARCHY_SPEC_DISPLAY_NAME_FIELD_NAME_INDEX = "CREATE_COMPANY_INFO_DEFAULT_HIERARCHY_SPEC_DISPLAY_NAME_FIELD_NAME";
	public final static String DEFAULT_HIERARCHY_SPEC_PATH_FIELD_NAME_INDEX = "CREATE_COMPANY_INFO_DEFAULT_HIERARCHY_SPEC_PATH_FIELD_NAME";
	public final static String DEFAULT_ORGANIZATION_HIERARCHY_NAME_INDEX = "CREATE_COMPANY_INFO_DEFAULT_ORGANIZATION_HIERARCHY_NAME";
	public final static String DEFAULT_LOOKUP_TABLE_HIERARCHY_NAME_INDEX = "CREATE_COMPANY_INFO_DEFAULT_LOOKUP_TABLE_HIERARCHY_NAME";
	public static final String LDAP_PROPERTIES_LOOKUP_TABLE_NAME_INDEX = "CREATE_COMPANY_INFO_LDAP_PROPERTIES_LOOKUP_TABLE_NAME";
	public static final String LDAP_PROPERTIES_SPEC_NAME_INDEX = "CREATE_COMPANY_INFO_LDAP_PROPERTIES_SPEC_NAME";
	public static final String LDAP_URL_INDEX = "CREATE_COMPANY_INFO_LDAP_URL";
	public static final String LDAP_USER_NAMING_ATTRIBUTE = "CREATE_COMPANY_INFO_LDAP_USER_NAMING_ATTRIBUTE";
	public static final String LDAP_GROUP_NAMING_ATTRIBUTE = "CREATE_COMPANY_INFO_LDAP_GROUP_NAMING_ATTRIBUTE";
	public static final String LDAP_USER_PARENT_DN_INDEX = "CREATE_COMPANY_INFO_LDAP_USER_PARENT_DN";
	public static final String LDAP_GROUP_PARENT_DN_INDEX = "CREATE_COMPANY_INFO_LDAP_GROUP_PARENT_DN";
	public static final String LDAP_ROOT_DN_INDEX = "CREATE_COMPANY_INFO_LDAP_ROOT_DN";
	public static final String LDAP_ROOT_PASSWORD_INDEX = "CREATE_COMPANY_INFO_LDAP_ROOT_PASSWORD";
	public static final String LDAP_BIND_TYPE_INDEX = "CREATE_COMPANY_INFO_LDAP_BIND_TYPE";
	public static final String LDAP_SSL_BIND_TYPE_INDEX = "CREATE_COMPANY_INFO_LDAP_SSL_BIND_TYPE";
	public static final String LDAP_PERSONCLASSNAME_INDEX = "CREATE_COMPANY_INFO_LDAP_PERSONCLASSNAME";
	public static final String LDAP_GROUPCLASSNAME_INDEX = "CREATE_COMPANY_INFO_LDAP_GROUPCLASSNAME";
	public static final String LDAP_KEYSTORE_INDEX = "CREATE_COMPANY_INFO_LDAP_KEYSTORE";
	public static final String LDAP_SUPPORTED_SASL_MECHANISMS_INDEX = "CREATE_COMPANY_INFO_LDAP_SUPPORTED_SASL_MECHANISMS";
	public static final String LDAP_FIRSTNAME_ATTR_INDEX = "CREATE_COMPANY_INFO_LDAP_FIRSTNAME_ATTR";
	public static final String LDAP_LASTNAME_ATTR_INDEX = "CREATE_COMPANY_INFO_LDAP_LASTNAME_ATTR";
	public static final String LDAP_FULLNAME_ATTR_INDEX = "CREATE_COMPANY_INFO_LDAP_FULLNAME_ATTR";
	public static final String LDAP_MAILID_ATTR_INDEX = "CREATE_COMPANY_INFO_LDAP_MAILID_ATTR";
	public static final String LDAP_TELEPHONE_NUMBER_ATTR_INDEX = "CREATE_COMPANY_INFO_LDAP_TELEPHONE_NUMBER_ATTR";
	public static final String LDAP_FAX_NUMBER_ATTR_INDEX = "CREATE_COMPANY_INFO_LDAP_FAX_NUMBER_ATTR";
	public static final String LDAP_POSTAL_ADDRESS_ATTR_INDEX = "CREATE_COMPANY_INFO_LDAP_POSTAL_ADDRESS_ATTR";
	public static final String LDAP_TITLE_ATTR_INDEX = "CREATE_COMPANY_INFO_LDAP_TITLE_ATTR";
	public static final String DEFAULT_ORGANIZATION_NAME_INDEX = "CREATE_COMPANY_INFO_DEFAULT_ORGANIZATION_NAME";

	public final static String DEFAULT_ACG_NAME_INDEX = "OBJECTGROUPENUM_ENUM_STR_DEFAULT";

	/**
	 * These fields are final yet assigned in the static block below. Java allows this because each
	 * is assigned exactly once before class initialization finishes.
	 */
	public final static boolean SCRIPT_CHECK_VARIABLES;

	public final static String SCRIPT_EXECUTION_MODE;
	static {
		// "true".equals is null-safe and case-sensitive, so a missing key, "TRUE" or "yes" all
		// leave checking off; only the exact text true turns it on.
		SCRIPT_CHECK_VARIABLES = "true".equals(Configuration.getValue("script_check_variables"));
		// Passes the configured mode and the fallback compiled_if_available to
		// StringUtils.checkString.
		SCRIPT_EXECUTION_MODE = StringUtils.checkString(Configuration.getValue("script_execution_mode"), "compiled_if_available");
	}

	public static final String DEFAULT_CATEGORY_DELIMITER_FOR_MIGRATION = "~~~~~";
	public static final String ITEM_LOAD_SCRIPT_FOR_MIGRATION = "migration_catalog_content_import.script";
	public static final String CATEGORY_LOAD_SCRIPT_FOR_MIGRATION = "migration_category_tree_content_import.script";
	public static final String ITEM_LOAD_SCRIPT_FOR_ENVIRONMENT_IMPORT = "environment_catalog_content_import.script";
	public static final String CATEGORY_LOAD_SCRIPT_FOR_ENVIRONMENT_IMPORT = "environment_category_tree_content_import.script";
	public static final String RELATIONSHIP_LOAD_SCRIPT_FOR_MIGRATION = "migration_catalog_content_relationship_import.script";
	public static final String RELATIONSHIP_LOAD_SCRIPT_FOR_CATEGORY_TREE_MIGRATION = "migration_category_tree_content_relationship_import.script";

	public static final char ENTRY_EXPORT_BEGIN_LOC_ATTR_STRUCTURE_CHAR = '\uF8F1';
	public static final String ENTRY_EXPORT_BEGIN_LOC_ATTR_STRUCTURE = "\uF8F1";
	public static final char ENTRY_EXPORT_END_LOC_ATTR_STRUCTURE_CHAR = '\uF8F2';
	public static final String ENTRY_EXPORT_END_LOC_ATTR_STRUCTURE = "\uF8F2";
	public static final char ENTRY_EXPORT_SECONDARY_NAME_VALUE_SEPARATOR_CHAR = '\uF8F3';
	public static final String ENTRY_EXPORT_SECONDARY_NAME_VALUE_SEPARATOR = "\uF8F3";
	public static final char ENTRY_EXPORT_SECONDARY_VALUE_LIST_SEPARATOR_CHAR = '\uF8F4';
	public static final String ENTRY_EXPORT_SECONDARY_VALUE_LIST_SEPARATOR = "\uF8F4";
	public static final char ENTRY_EXPORT_BEGIN_PREFIX_CHAR = '\uF8F5';
	public static final String ENTRY_EXPORT_BEGIN_PREFIX = "\uF8F5";
	public static final char ENTRY_EXPORT_END_PREFIX_CHAR = '\uF8F6';
	public static final String ENTRY_EXPORT_END_PREFIX = "\uF8F6";
	public static final char ENTRY_EXPORT_BEGIN_STRUCTURE_CHAR = '\uF8F7';
	public static final String ENTRY_EXPORT_BEGIN_STRUCTURE = "\uF8F7";
	public static final char ENTRY_EXPORT_END_STRUCTURE_CHAR = '\uF8F8';
	public static final String ENTRY_EXPORT_END_STRUCTURE = "\uF8F8";
	public static final char ENTRY_EXPORT_BEGIN_ASSOCIATIONS_CHAR = '\uF8F9';
	public static final String ENTRY_EXPORT_BEGIN_ASSOCIATIONS = "\uF8F9";
	public static final char ENTRY_EXPORT_END_ASSOCIATIONS_CHAR = '\uF8FA';
	public static final String ENTRY_EXPORT_END_ASSOCIATIONS = "\uF8FA";
	public static final char ENTRY_EXPORT_NAME_VALUE_SEPARATOR_CHAR = '\uF8FB';
	public static final String ENTRY_EXPORT_NAME_VALUE_SEPARATOR = "\uF8FB";
	public static final char ENTRY_EXPORT_VALUE_LIST_SEPARATOR_CHAR = '\uF8FC';
	public static final String ENTRY_EXPORT_VALUE_LIST_SEPARATOR = "\uF8FC";
	public static final char ENTRY_EXPORT_BEGIN_GROUPING_CHAR = '\uF8FD';
	public static final String ENTRY_EXPORT_BEGIN_GROUPING = "\uF8FD";
	public static final char ENTRY_EXPORT_END_GROUPING_CHAR = '\uF8FE';
	public static final String ENTRY_EXPORT_END_GROUPING = "\uF8FE";

	/**
	 * This is one code point above ENTRY_EXPORT_END_GROUPING, so it collides with none of the
	 * export markers.
	 */
	public static final char CATEGORY_PATH_DELIMITER_CHAR = '\uF8FF';
	public static final String CATEGORY_PATH_DELIMITER = "\uF8FF";

	/**
	 * parseInt runs at class load. A configured value that is not a plain integer, such as "500 "
	 * with a trailing space, throws NumberFormatException and the class fails to initialize. When
	 * the key is unset, the lookup default "500" is passed instead.
	 * SERIALIZED_TREE_GARBAGE_COLLECTION_THRESHOLD below is parsed the same way, with default "0".
	 */
	public static final int MAX_NUMBER_ENTRIES_FOR_LEFT_NAV_SEARCH = Integer.parseInt(Configuration.getValue("leftnav_max_search_results", "500"));

	// Error Messages
	public static final String INVALID_RELATIONSHIP_IDENTIFIER = "INVALID RELATIONSHIP SPECIFIED";

	public static final int IOP_IMPORT = 1;
	public static final int IOP_EXPORT = 2;

	/**
	 * The I-prefixed families below overlap in value: 1 is INUMERALS_NOMINAL, IORIENTATION_LTR,
	 * ISWAP_YES, ITEXT_NOMINAL and ITYPE_IMPLICIT alike. A value only makes sense together with
	 * its family.
	 */
	public static final int INUMERALS_ANY = 0;
	public static final int INUMERALS_NOMINAL = 1;
	public static final int INUMERALS_NATIONAL = 2;
	public static final int INUMERALS_CONTEXTUAL = 3;

	public static final int IORIENTATION_LTR = 1;
	public static final int IORIENTATION_RTL = 2;
	public static final int IORIENTATION_CONTEXT_LTR = 3;
	public static final int IORIENTATION_CONTEXT_RTL = 4;

	public static final int ISWAP_NO = 0;
	public static final int ISWAP_YES = 1;

	public static final int ITEXT_NOMINAL = 1;
	public static final int ITEXT_SHAPED = 2;

	/**
	 * These continue the numbering after ITEXT_SHAPED, so all six ITEXT values stay distinct.
	 */
	public static final int ITEXT_INITIAL = 3;
	public static final int ITEXT_MIDDLE = 4;
	public static final int ITEXT_FINAL = 5;
	public static final int ITEXT_ISOLATED = 6;

	public static final int ITYPE_IMPLICIT = 1;
	public static final int ITYPE_VISUAL = 2;

	public static final String LDAP_CONFIG_FILE = "ldap_config.xml";
	public static final String XML_CONNECTION_INFO = "connectionInfo";
	public static final String XML_CONNECTION_PARAM = "connectionParam";
	public static final String XML_PARAM_NAME = "name";
	/**
	 * These two are the standard JNDI environment property names, the same strings as
	 * javax.naming.Context.SECURITY_PRINCIPAL and SECURITY_CREDENTIALS.
	 */
	public static final String XML_PARAM_USER_NAME = "java.naming.security.principal";
	public static final String XML_PARAM_USER_PASSWD = "java.naming.security.credentials";
	public static final String XML_PARAM_OBJECTCLASS = "ObjectClass";
	public static final String XML_WPC_ROLE = "Role";
	public static final String XML_PARAM_WPCUSER_CREDENTIAL_MAPS = "WPCUserCredentialMappings";
	public static final String XML_PARAM_WPCUSER = "WPCUserParam";
	public static final String XML_PARAM_PARENTDN_FOR_USERS = "ParentDNForUsers";
	public static final String XML_PARAM_PARENTDN_FOR_GROUPS = "ParentDNForGroups";
	public static final String XML_NAMING_ATTR_FOR_USERS = "NamingAttrForUsers";
	public static final String XML_NAMING_ATTR_FOR_GROUPS = "NamingAttrForGroups";
	public static final String XML_WPC_PASS = "Password";
	public static final String XML_WPC_FIRST_NAME = "FirstName";
	public static final String XML_WPC_LAST_NAME = "LastName";
	public static final String XML_WPC_EMAIL = "Email";
	public static final String XML_WPC_PHONE = "Phone";
	public static final String XML_WPC_FAX = "Fax";
	public static final String XML_WPC_ADDRESS = "Address";
	public static final String XML_WPC_USER_NAME = "UserName";
	public static final String XML_WPC_LOGIN_STRING = "LoginString";
	public static final String XML_WPC_LDAP_ENTRY_DN = "LDAPEntryDN";
	public static final String XML_WPC_LDAP_SERVER_URL = "LDAPSvrURL";
	public static final String XML_WPC_ROLE_CN = "cn";
	public static final String XML_WPC_ROLE_MEMBER = "member";

	public static final String DOCSTORE_LDAP_EXPORT_PATH = "/ldap/ldapUser";

	public final static String NO_WINTERTREE_LICENSE = "0000";


	public static final String TYPE_ALL = "All";
	public static final String TYPE_CATALOG = "Catalog";
	public static final String TYPE_HIERARCHY = "Hierarchy";
	public static final String USER_SETTING_MULTIVALUE_FIRST = "First";
	public static final String USER_SETTING_MULTIVALUE_LAST = "Last";
	public static final String USER_SETTING_MULTIVALUE_ALL = "All";
	public static final String USER_SETTING_GROUPATTR_EXPANDED = "Expanded";
	public static final String USER_SETTING_GROUPATTR_COLLAPSED = "Collapsed";
	
	/** Threshold for serialized tree in memory, above which we should start to garbage collect elements 
	 * which were not used for a while.
	 */
	public static final int SERIALIZED_TREE_GARBAGE_COLLECTION_THRESHOLD = Integer.parseInt(Configuration.getValue("serialized_tree_garbage_collection_threshold", "0"));
	
	//RPC Constants
	public static final String RPC_SERVLET_URL = "/modules/rpcServlet";
	/**
	 * Built by string concatenation at class load, so it relies on TOP being initialized earlier
	 * in the class. With TOP set to /srv/app it becomes /srv/app/public_html/js/gen, and the two
	 * directories below append /rpc and /leftpane to that.
	 */
	public static final String JS_GEN_DIR = TOP+"/public_html/js/gen";
	public static final String JS_RPC_GEN_DIR = JS_GEN_DIR+"/rpc";
	public static final String JS_LEFTPANE_GEN_DIR = JS_GEN_DIR+"/leftpane";
	public static final String DB_SCHEMA_VERSION = "5.3.2";
	public static final String DEFAULT_LOGIN_TOP_RIGHT_GRAPHIC = "../images/login/login_top_right.gif";
	public static final String CUSTOM_TOP_RIGHT_GRAPHIC_PATH = "../images/menu/";

	/**
	 * Each minimum popup dimension is below its maximum: 800 to 1680 wide and 400 to 1050 high.
	 */
	public static final int LOOKUP_TABLE_ENTRY_INPUT_POPUP_MIN_WIDTH = 800;
	public static final int LOOKUP_TABLE_ENTRY_INPUT_POPUP_MAX_WIDTH = 1680;
	public static final int LOOKUP_TABLE_ENTRY_INPUT_POPUP_MIN_HEIGHT = 400;
	public static final int LOOKUP_TABLE_ENTRY_INPUT_POPUP_MAX_HEIGHT = 1050;
}
