// This is a generated file (via GenLocale)
// Any changes made here will be lost

package com.ibm.ccd.common.enums.gen;
import com.ibm.ccd.common.enums.*;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.web.webobjects.controls.*;
import java.util.*;
import java.io.*;

/**
 * Holds 107 entries, numbered 0 to 106, each with a lowercase db name and an identical fixed
 * display string; maps give lookup by db name, int value or string.
 */
public final class ScriptContextEnum extends NonLocalizedEnum {

    private ScriptContextEnum(String dbName, String str, int intValue){
        super(dbName, str, intValue);
    }

public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
    return  newDropDown(ctx, name, null);
}

  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        // The labels come from nonLocalizedStrValues, so they are the same lowercase names in
        // every locale.
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,  getStrValues(), getDbNames());
        if(value != null) {
            ctrl.setValue(value);
        }
   return ctrl;
   }

    /**
     * Lookups match these strings exactly and case-sensitively; adding an entry means adding it at
     * the same position in nonLocalizedStrValues, intValues and enums, with matching int and _ENUM
     * constants.
     */
    public static final String[] dbNames = new String[] {
        "action",
        "all_itemset_fetch_linked_item",
        "all_itemset_readonly",
        "bypass_approval_workflow",
        "cat_delimiter",
        "charset",
        "ctg",
        "ctg_view_name",
        "ctr",
        "ctx",
        "current_catalog",
        "current_category",
        "current_category_tree",
        "current_colarea",
        "current_collaboration_area",
        "current_container",
        "current_entry",
        "current_entry_node",
        "current_entry_set",
        "current_item",
        "current_job",
        "current_location_entry_node",
        "current_location",
        "current_location_tree",
        "current_message",
        "current_node",
        "current_page_layout",
        "current_role",
        "current_sequence",
        "current_spec",
        "current_user",
        "current_workflow",
        "current_workflow_steppath",
        "current_workflow_step",
        "destination_attribute",
        "destination_catalog",
        "diff_status",
        "docs",
        "doc",
        "doc_name",
        "end_ver",
        "err",
        "err_lines",
        "excel_docs",
        "exit_values",
        "file_row_number",
        "http_request",
        "http_response",
        "inputs",
        "in",
        "in_read",
        "in_size",
        "items",
        "item_merge_set",
        "ldap_user",
        "line",
        "lkptable",
        "logger",
        "login_company_code",
        "login_password_encoded",
        "login_password",
        "login_user_ctx",
        "login_user",
        "login_user_name",
        "login_validated",
        "msg_attachments",
        "multi_request",
        "operation_stack_frames_map",
        "original_doc_folder",
        "outs",
        "out",
        "progress",
        "renderer",
        "request",
        "rule_rerun_for_each_occurrence",
        "rule_result",
        "rule_value",
        "runtime_exception",
        "save_event",
        "script_execution_mode",
        "script_stats",
        "soap_fault_code",
        "soap_fault_msg",
        "soap_incoming_attachments",
        "soap_message",
        "soap_operation_name",
        "soap_outgoing_attachments",
        "soap_params",
        "source_catalog",
        "special_outs",
        "specmap",
        "specmap_script_dest_attrib",
        "specmap_script",
        "stack_frames",
        "stack_frame_key",
        "start_ver",
        "this",
        "top",
        "udl_db_queues",
        "unknown",
        "user_ldapctx",
        "validation_errors",
        "work_entry_index",
        "work_entry_list",
        "wrn",
        "xml_root",
        "xml_root_stack"
    };

    /**
     * Equal to dbNames at each position, so getEnumFromDbName and getEnumFromStrValue return the
     * same entry for the same text; if the two arrays ever differed, each map would follow its own
     * array.
     */
    public static final String[] nonLocalizedStrValues = new String[] {
        "action",
        "all_itemset_fetch_linked_item",
        "all_itemset_readonly",
        "bypass_approval_workflow",
        "cat_delimiter",
        "charset",
        "ctg",
        "ctg_view_name",
        "ctr",
        "ctx",
        "current_catalog",
        "current_category",
        "current_category_tree",
        "current_colarea",
        "current_collaboration_area",
        "current_container",
        "current_entry",
        "current_entry_node",
        "current_entry_set",
        "current_item",
        "current_job",
        "current_location_entry_node",
        "current_location",
        "current_location_tree",
        "current_message",
        "current_node",
        "current_page_layout",
        "current_role",
        "current_sequence",
        "current_spec",
        "current_user",
        "current_workflow",
        "current_workflow_steppath",
        "current_workflow_step",
        "destination_attribute",
        "destination_catalog",
        "diff_status",
        "docs",
        "doc",
        "doc_name",
        "end_ver",
        "err",
        "err_lines",
        "excel_docs",
        "exit_values",
        "file_row_number",
        "http_request",
        "http_response",
        "inputs",
        "in",
        "in_read",
        "in_size",
        "items",
        "item_merge_set",
        "ldap_user",
        "line",
        "lkptable",
        "logger",
        "login_company_code",
        "login_password_encoded",
        "login_password",
        "login_user_ctx",
        "login_user",
        "login_user_name",
        "login_validated",
        "msg_attachments",
        "multi_request",
        "operation_stack_frames_map",
        "original_doc_folder",
        "outs",
        "out",
        "progress",
        "renderer",
        "request",
        "rule_rerun_for_each_occurrence",
        "rule_result",
        "rule_value",
        "runtime_exception",
        "save_event",
        "script_execution_mode",
        "script_stats",
        "soap_fault_code",
        "soap_fault_msg",
        "soap_incoming_attachments",
        "soap_message",
        "soap_operation_name",
        "soap_outgoing_attachments",
        "soap_params",
        "source_catalog",
        "special_outs",
        "specmap",
        "specmap_script_dest_attrib",
        "specmap_script",
        "stack_frames",
        "stack_frame_key",
        "start_ver",
        "this",
        "top",
        "udl_db_queues",
        "unknown",
        "user_ldapctx",
        "validation_errors",
        "work_entry_index",
        "work_entry_list",
        "wrn",
        "xml_root",
        "xml_root_stack"
    };

    /**
     * Runs 0 to 106, each value equal to its position, so getEnumFromIntValue(i) returns enums[i]
     * for i in that range and null for anything else, such as -1 or 107.
     */
    public static final int[] intValues = new int[] {
        0,
        1,
        2,
        3,
        4,
        5,
        6,
        7,
        8,
        9,
        10,
        11,
        12,
        13,
        14,
        15,
        16,
        17,
        18,
        19,
        20,
        21,
        22,
        23,
        24,
        25,
        26,
        27,
        28,
        29,
        30,
        31,
        32,
        33,
        34,
        35,
        36,
        37,
        38,
        39,
        40,
        41,
        42,
        43,
        44,
        45,
        46,
        47,
        48,
        49,
        50,
        51,
        52,
        53,
        54,
        55,
        56,
        57,
        58,
        59,
        60,
        61,
        62,
        63,
        64,
        65,
        66,
        67,
        68,
        69,
        70,
        71,
        72,
        73,
        74,
        75,
        76,
        77,
        78,
        79,
        80,
        81,
        82,
        83,
        84,
        85,
        86,
        87,
        88,
        89,
        90,
        91,
        92,
        93,
        94,
        95,
        96,
        97,
        98,
        99,
        100,
        101,
        102,
        103,
        104,
        105,
        106
    };

/**
 * Builds entry i from position i of the three arrays; it must stay below them because static
 * fields initialize in textual order, and since it reads index 106 each array needs at least 107
 * entries.
 */
private  static final ScriptContextEnum[] enums =  new ScriptContextEnum[] {
 new ScriptContextEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
 new ScriptContextEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
 new ScriptContextEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
 new ScriptContextEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
 new ScriptContextEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]),
 new ScriptContextEnum(dbNames[5], nonLocalizedStrValues[5], intValues[5]),
 new ScriptContextEnum(dbNames[6], nonLocalizedStrValues[6], intValues[6]),
 new ScriptContextEnum(dbNames[7], nonLocalizedStrValues[7], intValues[7]),
 new ScriptContextEnum(dbNames[8], nonLocalizedStrValues[8], intValues[8]),
 new ScriptContextEnum(dbNames[9], nonLocalizedStrValues[9], intValues[9]),
 new ScriptContextEnum(dbNames[10], nonLocalizedStrValues[10], intValues[10]),
 new ScriptContextEnum(dbNames[11], nonLocalizedStrValues[11], intValues[11]),
 new ScriptContextEnum(dbNames[12], nonLocalizedStrValues[12], intValues[12]),
 new ScriptContextEnum(dbNames[13], nonLocalizedStrValues[13], intValues[13]),
 new ScriptContextEnum(dbNames[14], nonLocalizedStrValues[14], intValues[14]),
 new ScriptContextEnum(dbNames[15], nonLocalizedStrValues[15], intValues[15]),
 new ScriptContextEnum(dbNames[16], nonLocalizedStrValues[16], intValues[16]),
 new ScriptContextEnum(dbNames[17], nonLocalizedStrValues[17], intValues[17]),
 new ScriptContextEnum(dbNames[18], nonLocalizedStrValues[18], intValues[18]),
 new ScriptContextEnum(dbNames[19], nonLocalizedStrValues[19], intValues[19]),
 new ScriptContextEnum(dbNames[20], nonLocalizedStrValues[20], intValues[20]),
 new ScriptContextEnum(dbNames[21], nonLocalizedStrValues[21], intValues[21]),
 new ScriptContextEnum(dbNames[22], nonLocalizedStrValues[22], intValues[22]),
 new ScriptContextEnum(dbNames[23], nonLocalizedStrValues[23], intValues[23]),
 new ScriptContextEnum(dbNames[24], nonLocalizedStrValues[24], intValues[24]),
 new ScriptContextEnum(dbNames[25], nonLocalizedStrValues[25], intValues[25]),
 new ScriptContextEnum(dbNames[26], nonLocalizedStrValues[26], intValues[26]),
 new ScriptContextEnum(dbNames[27], nonLocalizedStrValues[27], intValues[27]),
 new ScriptContextEnum(dbNames[28], nonLocalizedStrValues[28], intValues[28]),
 new ScriptContextEnum(dbNames[29], nonLocalizedStrValues[29], intValues[29]),
 new ScriptContextEnum(dbNames[30], nonLocalizedStrValues[30], intValues[30]),
 new ScriptContextEnum(dbNames[31], nonLocalizedStrValues[31], intValues[31]),
 new ScriptContextEnum(dbNames[32], nonLocalizedStrValues[32], intValues[32]),
 new ScriptContextEnum(dbNames[33], nonLocalizedStrValues[33], intValues[33]),
 new ScriptContextEnum(dbNames[34], nonLocalizedStrValues[34], intValues[34]),
 new ScriptContextEnum(dbNames[35], nonLocalizedStrValues[35], intValues[35]),
 new ScriptContextEnum(dbNames[36], nonLocalizedStrValues[36], intValues[36]),
 new ScriptContextEnum(dbNames[37], nonLocalizedStrValues[37], intValues[37]),
 new ScriptContextEnum(dbNames[38], nonLocalizedStrValues[38], intValues[38]),
 new ScriptContextEnum(dbNames[39], nonLocalizedStrValues[39], intValues[39]),
 new ScriptContextEnum(dbNames[40], nonLocalizedStrValues[40], intValues[40]),
 new ScriptContextEnum(dbNames[41], nonLocalizedStrValues[41], intValues[41]),
 new ScriptContextEnum(dbNames[42], nonLocalizedStrValues[42], intValues[42]),
 new ScriptContextEnum(dbNames[43], nonLocalizedStrValues[43], intValues[43]),
 new ScriptContextEnum(dbNames[44], nonLocalizedStrValues[44], intValues[44]),
 new ScriptContextEnum(dbNames[45], nonLocalizedStrValues[45], intValues[45]),
 new ScriptContextEnum(dbNames[46], nonLocalizedStrValues[46], intValues[46]),
 new ScriptContextEnum(dbNames[47], nonLocalizedStrValues[47], intValues[47]),
 new ScriptContextEnum(dbNames[48], nonLocalizedStrValues[48], intValues[48]),
 new ScriptContextEnum(dbNames[49], nonLocalizedStrValues[49], intValues[49]),
 new ScriptContextEnum(dbNames[50], nonLocalizedStrValues[50], intValues[50]),
 new ScriptContextEnum(dbNames[51], nonLocalizedStrValues[51], intValues[51]),
 new ScriptContextEnum(dbNames[52], nonLocalizedStrValues[52], intValues[52]),
 new ScriptContextEnum(dbNames[53], nonLocalizedStrValues[53], intValues[53]),
 new ScriptContextEnum(dbNames[54], nonLocalizedStrValues[54], intValues[54]),
 new ScriptContextEnum(dbNames[55], nonLocalizedStrValues[55], intValues[55]),
 new ScriptContextEnum(dbNames[56], nonLocalizedStrValues[56], intValues[56]),
 new ScriptContextEnum(dbNames[57], nonLocalizedStrValues[57], intValues[57]),
 new ScriptContextEnum(dbNames[58], nonLocalizedStrValues[58], intValues[58]),
 new ScriptContextEnum(dbNames[59], nonLocalizedStrValues[59], intValues[59]),
 new ScriptContextEnum(dbNames[60], nonLocalizedStrValues[60], intValues[60]),
 new ScriptContextEnum(dbNames[61], nonLocalizedStrValues[61], intValues[61]),
 new ScriptContextEnum(dbNames[62], nonLocalizedStrValues[62], intValues[62]),
 new ScriptContextEnum(dbNames[63], nonLocalizedStrValues[63], intValues[63]),
 new ScriptContextEnum(dbNames[64], nonLocalizedStrValues[64], intValues[64]),
 new ScriptContextEnum(dbNames[65], nonLocalizedStrValues[65], intValues[65]),
 new ScriptContextEnum(dbNames[66], nonLocalizedStrValues[66], intValues[66]),
 new ScriptContextEnum(dbNames[67], nonLocalizedStrValues[67], intValues[67]),
 new ScriptContextEnum(dbNames[68], nonLocalizedStrValues[68], intValues[68]),
 new ScriptContextEnum(dbNames[69], nonLocalizedStrValues[69], intValues[69]),
 new ScriptContextEnum(dbNames[70], nonLocalizedStrValues[70], intValues[70]),
 new ScriptContextEnum(dbNames[71], nonLocalizedStrValues[71], intValues[71]),
 new ScriptContextEnum(dbNames[72], nonLocalizedStrValues[72], intValues[72]),
 new ScriptContextEnum(dbNames[73], nonLocalizedStrValues[73], intValues[73]),
 new ScriptContextEnum(dbNames[74], nonLocalizedStrValues[74], intValues[74]),
 new ScriptContextEnum(dbNames[75], nonLocalizedStrValues[75], intValues[75]),
 new ScriptContextEnum(dbNames[76], nonLocalizedStrValues[76], intValues[76]),
 new ScriptContextEnum(dbNames[77], nonLocalizedStrValues[77], intValues[77]),
 new ScriptContextEnum(dbNames[78], nonLocalizedStrValues[78], intValues[78]),
 new ScriptContextEnum(dbNames[79], nonLocalizedStrValues[79], intValues[79]),
 new ScriptContextEnum(dbNames[80], nonLocalizedStrValues[80], intValues[80]),
 new ScriptContextEnum(dbNames[81], nonLocalizedStrValues[81], intValues[81]),
 new ScriptContextEnum(dbNames[82], nonLocalizedStrValues[82], intValues[82]),
 new ScriptContextEnum(dbNames[83], nonLocalizedStrValues[83], intValues[83]),
 new ScriptContextEnum(dbNames[84], nonLocalizedStrValues[84], intValues[84]),
 new ScriptContextEnum(dbNames[85], nonLocalizedStrValues[85], intValues[85]),
 new ScriptContextEnum(dbNames[86], nonLocalizedStrValues[86], intValues[86]),
 new ScriptContextEnum(dbNames[87], nonLocalizedStrValues[87], intValues[87]),
 new ScriptContextEnum(dbNames[88], nonLocalizedStrValues[88], intValues[88]),
 new ScriptContextEnum(dbNames[89], nonLocalizedStrValues[89], intValues[89]),
 new ScriptContextEnum(dbNames[90], nonLocalizedStrValues[90], intValues[90]),
 new ScriptContextEnum(dbNames[91], nonLocalizedStrValues[91], intValues[91]),
 new ScriptContextEnum(dbNames[92], nonLocalizedStrValues[92], intValues[92]),
 new ScriptContextEnum(dbNames[93], nonLocalizedStrValues[93], intValues[93]),
 new ScriptContextEnum(dbNames[94], nonLocalizedStrValues[94], intValues[94]),
 new ScriptContextEnum(dbNames[95], nonLocalizedStrValues[95], intValues[95]),
 new ScriptContextEnum(dbNames[96], nonLocalizedStrValues[96], intValues[96]),
 new ScriptContextEnum(dbNames[97], nonLocalizedStrValues[97], intValues[97]),
 new ScriptContextEnum(dbNames[98], nonLocalizedStrValues[98], intValues[98]),
 new ScriptContextEnum(dbNames[99], nonLocalizedStrValues[99], intValues[99]),
 new ScriptContextEnum(dbNames[100], nonLocalizedStrValues[100], intValues[100]),
 new ScriptContextEnum(dbNames[101], nonLocalizedStrValues[101], intValues[101]),
 new ScriptContextEnum(dbNames[102], nonLocalizedStrValues[102], intValues[102]),
 new ScriptContextEnum(dbNames[103], nonLocalizedStrValues[103], intValues[103]),
 new ScriptContextEnum(dbNames[104], nonLocalizedStrValues[104], intValues[104]),
 new ScriptContextEnum(dbNames[105], nonLocalizedStrValues[105], intValues[105]),
 new ScriptContextEnum(dbNames[106], nonLocalizedStrValues[106], intValues[106])
};

    /**
     * Each int constant equals the position of its entry: ACTION is 0, matching dbNames[0]
     * "action" and enums[0].
     */
    public static final int ACTION = 0;
    public static final int ALL_ITEMSET_FETCH_LINKED_ITEM = 1;
    public static final int ALL_ITEMSET_READONLY = 2;
    public static final int BYPASS_APPROVAL_WORKFLOW = 3;
    public static final int CAT_DELIMITER = 4;
    public static final int CHARSET = 5;
    public static final int CTG = 6;
    public static final int CTG_VIEW_NAME = 7;
    public static final int CTR = 8;
    /**
     * CTX is 9, so dbNames[9] is "ctx" and getEnumFromDbName("ctx") returns CTX_ENUM.
     */
    public static final int CTX = 9;
    public static final int CURRENT_CATALOG = 10;
    public static final int CURRENT_CATEGORY = 11;
    public static final int CURRENT_CATEGORY_TREE = 12;
    public static final int CURRENT_COLAREA = 13;
    public static final int CURRENT_COLLABORATION_AREA = 14;
    public static final int CURRENT_CONTAINER = 15;
    public static final int CURRENT_ENTRY = 16;
    public static final int CURRENT_ENTRY_NODE = 17;
    public static final int CURRENT_ENTRY_SET = 18;
    public static final int CURRENT_ITEM = 19;
    public static final int CURRENT_JOB = 20;
    /**
     * Numbering follows array order, not name order: "current_location_entry_node" is 21 and
     * "current_location" comes after it at 22.
     */
    public static final int CURRENT_LOCATION_ENTRY_NODE = 21;
    public static final int CURRENT_LOCATION = 22;
    public static final int CURRENT_LOCATION_TREE = 23;
    public static final int CURRENT_MESSAGE = 24;
    public static final int CURRENT_NODE = 25;
    public static final int CURRENT_PAGE_LAYOUT = 26;
    public static final int CURRENT_ROLE = 27;
    public static final int CURRENT_SEQUENCE = 28;
    public static final int CURRENT_SPEC = 29;
    public static final int CURRENT_USER = 30;
    public static final int CURRENT_WORKFLOW = 31;
    /**
     * CURRENT_WORKFLOW_STEPPATH takes 32 and CURRENT_WORKFLOW_STEP 33, again matching their
     * positions in dbNames.
     */
    public static final int CURRENT_WORKFLOW_STEPPATH = 32;
    public static final int CURRENT_WORKFLOW_STEP = 33;
    public static final int DESTINATION_ATTRIBUTE = 34;
    public static final int DESTINATION_CATALOG = 35;
    public static final int DIFF_STATUS = 36;
    /**
     * DOCS is 37 and DOC is 38; inserting an entry here would shift every later position, so all
     * later int constants, intValues entries and _ENUM indices would need the same shift.
     */
    public static final int DOCS = 37;
    public static final int DOC = 38;
    public static final int DOC_NAME = 39;
    public static final int END_VER = 40;
    public static final int ERR = 41;
    public static final int ERR_LINES = 42;
    public static final int EXCEL_DOCS = 43;
    public static final int EXIT_VALUES = 44;
    public static final int FILE_ROW_NUMBER = 45;
    public static final int HTTP_REQUEST = 46;
    public static final int HTTP_RESPONSE = 47;
    /**
     * INPUTS is 48 and IN is 49, followed by IN_READ at 50 and IN_SIZE at 51.
     */
    public static final int INPUTS = 48;
    public static final int IN = 49;
    public static final int IN_READ = 50;
    public static final int IN_SIZE = 51;
    public static final int ITEMS = 52;
    public static final int ITEM_MERGE_SET = 53;
    public static final int LDAP_USER = 54;
    public static final int LINE = 55;
    public static final int LKPTABLE = 56;
    public static final int LOGGER = 57;
    public static final int LOGIN_COMPANY_CODE = 58;
    /**
     * LOGIN_PASSWORD_ENCODED is 59 and LOGIN_PASSWORD is 60, matching "login_password_encoded" and
     * "login_password" at those positions.
     */
    public static final int LOGIN_PASSWORD_ENCODED = 59;
    public static final int LOGIN_PASSWORD = 60;
    public static final int LOGIN_USER_CTX = 61;
    public static final int LOGIN_USER = 62;
    public static final int LOGIN_USER_NAME = 63;
    public static final int LOGIN_VALIDATED = 64;
    public static final int MSG_ATTACHMENTS = 65;
    public static final int MULTI_REQUEST = 66;
    public static final int OPERATION_STACK_FRAMES_MAP = 67;
    public static final int ORIGINAL_DOC_FOLDER = 68;
    /**
     * OUTS is 69 and OUT is 70, matching "outs" and "out" at those positions.
     */
    public static final int OUTS = 69;
    public static final int OUT = 70;
    public static final int PROGRESS = 71;
    public static final int RENDERER = 72;
    public static final int REQUEST = 73;
    public static final int RULE_RERUN_FOR_EACH_OCCURRENCE = 74;
    public static final int RULE_RESULT = 75;
    public static final int RULE_VALUE = 76;
    public static final int RUNTIME_EXCEPTION = 77;
    public static final int SAVE_EVENT = 78;
    public static final int SCRIPT_EXECUTION_MODE = 79;
    public static final int SCRIPT_STATS = 80;
    public static final int SOAP_FAULT_CODE = 81;
    public static final int SOAP_FAULT_MSG = 82;
    public static final int SOAP_INCOMING_ATTACHMENTS = 83;
    public static final int SOAP_MESSAGE = 84;
    public static final int SOAP_OPERATION_NAME = 85;
    public static final int SOAP_OUTGOING_ATTACHMENTS = 86;
    public static final int SOAP_PARAMS = 87;
    public static final int SOURCE_CATALOG = 88;
    public static final int SPECIAL_OUTS = 89;
    public static final int SPECMAP = 90;
    /**
     * SPECMAP is 90, SPECMAP_SCRIPT_DEST_ATTRIB is 91 and SPECMAP_SCRIPT is 92, so the longer name
     * sits before the shorter one.
     */
    public static final int SPECMAP_SCRIPT_DEST_ATTRIB = 91;
    public static final int SPECMAP_SCRIPT = 92;
    /**
     * STACK_FRAMES is 93 and STACK_FRAME_KEY is 94.
     */
    public static final int STACK_FRAMES = 93;
    public static final int STACK_FRAME_KEY = 94;
    public static final int START_VER = 95;
    public static final int THIS = 96;
    public static final int TOP = 97;
    public static final int UDL_DB_QUEUES = 98;
    /**
     * UNKNOWN is an ordinary entry with db name "unknown"; lookups of text not in the list return
     * null, not this entry.
     */
    public static final int UNKNOWN = 99;
    public static final int USER_LDAPCTX = 100;
    public static final int VALIDATION_ERRORS = 101;
    public static final int WORK_ENTRY_INDEX = 102;
    public static final int WORK_ENTRY_LIST = 103;
    public static final int WRN = 104;
    public static final int XML_ROOT = 105;
    /**
     * The highest code; a new entry appended after it would take 107 in every array and constant.
     */
    public static final int XML_ROOT_STACK = 106;
    /**
     * These read enums, so they must stay below its declaration; ACTION_ENUM is enums[0].
     */
    public static final ScriptContextEnum ACTION_ENUM = enums[0];
    public static final ScriptContextEnum ALL_ITEMSET_FETCH_LINKED_ITEM_ENUM = enums[1];
    public static final ScriptContextEnum ALL_ITEMSET_READONLY_ENUM = enums[2];
    public static final ScriptContextEnum BYPASS_APPROVAL_WORKFLOW_ENUM = enums[3];
    public static final ScriptContextEnum CAT_DELIMITER_ENUM = enums[4];
    public static final ScriptContextEnum CHARSET_ENUM = enums[5];
    public static final ScriptContextEnum CTG_ENUM = enums[6];
    public static final ScriptContextEnum CTG_VIEW_NAME_ENUM = enums[7];
    public static final ScriptContextEnum CTR_ENUM = enums[8];
    /**
     * getEnumFromIntValue(CTX) returns this same object, because the map holds enums[9] itself.
     */
    public static final ScriptContextEnum CTX_ENUM = enums[9];
    public static final ScriptContextEnum CURRENT_CATALOG_ENUM = enums[10];
    public static final ScriptContextEnum CURRENT_CATEGORY_ENUM = enums[11];
    public static final ScriptContextEnum CURRENT_CATEGORY_TREE_ENUM = enums[12];
    public static final ScriptContextEnum CURRENT_COLAREA_ENUM = enums[13];
    public static final ScriptContextEnum CURRENT_COLLABORATION_AREA_ENUM = enums[14];
    public static final ScriptContextEnum CURRENT_CONTAINER_ENUM = enums[15];
    public static final ScriptContextEnum CURRENT_ENTRY_ENUM = enums[16];
    public static final ScriptContextEnum CURRENT_ENTRY_NODE_ENUM = enums[17];
    public static final ScriptContextEnum CURRENT_ENTRY_SET_ENUM = enums[18];
    public static final ScriptContextEnum CURRENT_ITEM_ENUM = enums[19];
    public static final ScriptContextEnum CURRENT_JOB_ENUM = enums[20];
    public static final ScriptContextEnum CURRENT_LOCATION_ENTRY_NODE_ENUM = enums[21];
    public static final ScriptContextEnum CURRENT_LOCATION_ENUM = enums[22];
    public static final ScriptContextEnum CURRENT_LOCATION_TREE_ENUM = enums[23];
    public static final ScriptContextEnum CURRENT_MESSAGE_ENUM = enums[24];
    public static final ScriptContextEnum CURRENT_NODE_ENUM = enums[25];
    public static final ScriptContextEnum CURRENT_PAGE_LAYOUT_ENUM = enums[26];
    public static final ScriptContextEnum CURRENT_ROLE_ENUM = enums[27];
    public static final ScriptContextEnum CURRENT_SEQUENCE_ENUM = enums[28];
    public static final ScriptContextEnum CURRENT_SPEC_ENUM = enums[29];
    public static final ScriptContextEnum CURRENT_USER_ENUM = enums[30];
    public static final ScriptContextEnum CURRENT_WORKFLOW_ENUM = enums[31];
    public static final ScriptContextEnum CURRENT_WORKFLOW_STEPPATH_ENUM = enums[32];
    public static final ScriptContextEnum CURRENT_WORKFLOW_STEP_ENUM = enums[33];
    public static final ScriptContextEnum DESTINATION_ATTRIBUTE_ENUM = enums[34];
    public static final ScriptContextEnum DESTINATION_CATALOG_ENUM = enums[35];
    public static final ScriptContextEnum DIFF_STATUS_ENUM = enums[36];
    public static final ScriptContextEnum DOCS_ENUM = enums[37];
    public static final ScriptContextEnum DOC_ENUM = enums[38];
    public static final ScriptContextEnum DOC_NAME_ENUM = enums[39];
    public static final ScriptContextEnum END_VER_ENUM = enums[40];
    public static final ScriptContextEnum ERR_ENUM = enums[41];
    public static final ScriptContextEnum ERR_LINES_ENUM = enums[42];
    public static final ScriptContextEnum EXCEL_DOCS_ENUM = enums[43];
    public static final ScriptContextEnum EXIT_VALUES_ENUM = enums[44];
    public static final ScriptContextEnum FILE_ROW_NUMBER_ENUM = enums[45];
    public static final ScriptContextEnum HTTP_REQUEST_ENUM = enums[46];
    public static final ScriptContextEnum HTTP_RESPONSE_ENUM = enums[47];
    public static final ScriptContextEnum INPUTS_ENUM = enums[48];
    public static final ScriptContextEnum IN_ENUM = enums[49];
    public static final ScriptContextEnum IN_READ_ENUM = enums[50];
    public static final ScriptContextEnum IN_SIZE_ENUM = enums[51];
    public static final ScriptContextEnum ITEMS_ENUM = enums[52];
    public static final ScriptContextEnum ITEM_MERGE_SET_ENUM = enums[53];
    public static final ScriptContextEnum LDAP_USER_ENUM = enums[54];
    public static final ScriptContextEnum LINE_ENUM = enums[55];
    public static final ScriptContextEnum LKPTABLE_ENUM = enums[56];
    public static final ScriptContextEnum LOGGER_ENUM = enums[57];
    public static final ScriptContextEnum LOGIN_COMPANY_CODE_ENUM = enums[58];
    public static final ScriptContextEnum LOGIN_PASSWORD_ENCODED_ENUM = enums[59];
    public static final ScriptContextEnum LOGIN_PASSWORD_ENUM = enums[60];
    public static final ScriptContextEnum LOGIN_USER_CTX_ENUM = enums[61];
    public static final ScriptContextEnum LOGIN_USER_ENUM = enums[62];
    public static final ScriptContextEnum LOGIN_USER_NAME_ENUM = enums[63];
    public static final ScriptContextEnum LOGIN_VALIDATED_ENUM = enums[64];
    public static final ScriptContextEnum MSG_ATTACHMENTS_ENUM = enums[65];
    public static final ScriptContextEnum MULTI_REQUEST_ENUM = enums[66];
    public static final ScriptContextEnum OPERATION_STACK_FRAMES_MAP_ENUM = enums[67];
    public static final ScriptContextEnum ORIGINAL_DOC_FOLDER_ENUM = enums[68];
    public static final ScriptContextEnum OUTS_ENUM = enums[69];
    public static final ScriptContextEnum OUT_ENUM = enums[70];
    public static final ScriptContextEnum PROGRESS_ENUM = enums[71];
    public static final ScriptContextEnum RENDERER_ENUM = enums[72];
    public static final ScriptContextEnum REQUEST_ENUM = enums[73];
    public static final ScriptContextEnum RULE_RERUN_FOR_EACH_OCCURRENCE_ENUM = enums[74];
    public static final ScriptContextEnum RULE_RESULT_ENUM = enums[75];
    public static final ScriptContextEnum RULE_VALUE_ENUM = enums[76];
    public static final ScriptContextEnum RUNTIME_EXCEPTION_ENUM = enums[77];
    public static final ScriptContextEnum SAVE_EVENT_ENUM = enums[78];
    public static final ScriptContextEnum SCRIPT_EXECUTION_MODE_ENUM = enums[79];
    public static final ScriptContextEnum SCRIPT_STATS_ENUM = enums[80];
    public static final ScriptContextEnum SOAP_FAULT_CODE_ENUM = enums[81];
    public static final ScriptContextEnum SOAP_FAULT_MSG_ENUM = enums[82];
    public static final ScriptContextEnum SOAP_INCOMING_ATTACHMENTS_ENUM = enums[83];
    public static final ScriptContextEnum SOAP_MESSAGE_ENUM = enums[84];
    public static final ScriptContextEnum SOAP_OPERATION_NAME_ENUM = enums[85];
    public static final ScriptContextEnum SOAP_OUTGOING_ATTACHMENTS_ENUM = enums[86];
    public static final ScriptContextEnum SOAP_PARAMS_ENUM = enums[87];
    public static final ScriptContextEnum SOURCE_CATALOG_ENUM = enums[88];
    public static final ScriptContextEnum SPECIAL_OUTS_ENUM = enums[89];
    public static final ScriptContextEnum SPECMAP_ENUM = enums[90];
    public static final ScriptContextEnum SPECMAP_SCRIPT_DEST_ATTRIB_ENUM = enums[91];
    public static final ScriptContextEnum SPECMAP_SCRIPT_ENUM = enums[92];
    public static final ScriptContextEnum STACK_FRAMES_ENUM = enums[93];
    public static final ScriptContextEnum STACK_FRAME_KEY_ENUM = enums[94];
    public static final ScriptContextEnum START_VER_ENUM = enums[95];
    public static final ScriptContextEnum THIS_ENUM = enums[96];
    public static final ScriptContextEnum TOP_ENUM = enums[97];
    public static final ScriptContextEnum UDL_DB_QUEUES_ENUM = enums[98];
    /**
     * Same instance as getEnumFromDbName("unknown") and getEnumFromIntValue(99).
     */
    public static final ScriptContextEnum UNKNOWN_ENUM = enums[99];
    public static final ScriptContextEnum USER_LDAPCTX_ENUM = enums[100];
    public static final ScriptContextEnum VALIDATION_ERRORS_ENUM = enums[101];
    public static final ScriptContextEnum WORK_ENTRY_INDEX_ENUM = enums[102];
    public static final ScriptContextEnum WORK_ENTRY_LIST_ENUM = enums[103];
    public static final ScriptContextEnum WRN_ENUM = enums[104];
    public static final ScriptContextEnum XML_ROOT_ENUM = enums[105];
    /**
     * The last entry, at index 106, with db name "xml_root_stack".
     */
    public static final ScriptContextEnum XML_ROOT_STACK_ENUM = enums[106];
    /**
     * Both maps are raw HashMaps filled in the static block below; each lookup casts the result
     * back to ScriptContextEnum.
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        // The bound is dbNames.length, so intValues and enums must be at least that long or the
        // loop fails during class initialization.
        for(int i = 0; i < dbNames.length; i++) {
            // If two positions held the same db name, the later put would replace the earlier,
            // leaving only the higher index reachable by name.
            dbNameToEnum.put(dbNames[i], enums[i]);
            // Keys are decimal strings, for example "106" for XML_ROOT_STACK_ENUM.
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    public final static ScriptContextEnum[] getEnums() {
        // Returns the internal array, not a copy.
        return enums;
    }

    public final static String[] getDbNames() {
        return dbNames;
    }

    public final static int[] getIntValues() {
        return intValues;
    }

    public static final ScriptContextEnum  getEnumFromDbName(String dbName) {
        // Case-sensitive: "ctx" returns CTX_ENUM, while "CTX", null or any text not in dbNames
        // returns null.
        return (ScriptContextEnum) dbNameToEnum.get(dbName);
    }

    public static final ScriptContextEnum getEnumFromIntValue(int intValue) {
        // Builds the same string key as the static block, so 105 becomes "105" and returns
        // XML_ROOT_ENUM.
        return (ScriptContextEnum) intValueToEnum.get("" + intValue);
    }

    /**
     * Filled by the second static block, which runs after this assignment because static
     * initializers run in textual order.
     */
    private static Map strValueToEnum = new HashMap();

    static {
        for(int i = 0; i < dbNames.length; i++) {
            // Reads nonLocalizedStrValues by dbNames.length, so the two arrays must have the same
            // length.
            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
        }
    }
    public final static String[] getStrValues() {
        // Returns the shared array, not a copy.
        return nonLocalizedStrValues;
    }

    public static final ScriptContextEnum getEnumFromStrValue(String strName) {
        // Exact match only: "xml_root" returns XML_ROOT_ENUM, while "xml" or "XML_ROOT" returns
        // null; no exception is thrown.
        return (ScriptContextEnum) strValueToEnum.get(strName);
    }

}
