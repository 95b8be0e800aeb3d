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
 * Fifty-five named directories, each pairing a database name with a path fragment, kept as its
 * display string, and an int code. Lookups turn each of the three keys back into the shared
 * instance.
 */
public final class DirectoriesEnum extends NonLocalizedEnum {

    /**
     * The constructor is private, so the fifty-five entries in enums are the only instances.
     */
    private DirectoriesEnum(String dbName, String str, int intValue){
        super(dbName, str, intValue);
    }

public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
    return  newDropDown(ctx, name, null);
}

  /**
   * Both arrays passed here are fixed strings rather than resource lookups, matched by position. A
   * null value leaves nothing preset.
   */
  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,  getStrValues(), getDbNames());
        if(value != null) {
            ctrl.setValue(value);
        }
   return ctrl;
   }

    /**
     * Entries run parallel to nonLocalizedStrValues and intValues by position. Entry 22 breaks the
     * pattern: its database name is the path "archives/aggregated_files/" itself, while its int
     * constant is AGGREGATED_FILES_SUBDIR. So getEnumFromDbName("AGGREGATED_FILES_SUBDIR") returns
     * null, and only the path string finds that instance.
     */
    public static final String[] dbNames = new String[] {
        "TMP_DIR",
        "CATALOG_DIR",
        "AGGREGATED_DIR",
        "PO_DIR",
        "PUBLIC_HTML_DIR",
        "DOCSTORE_DIR",
        "FEED_DIR",
        "CTG_DIFF_EXPORT_SCRIPTS_DIR",
        "CTG_EXPORT_SCRIPTS_DIR",
        "AGGREGATE_UPDATE_SCRIPTS_DIR",
        "CTG_IMPORT_SCRIPTS_DIR",
        "ENTRY_MACRO_SCRIPTS_DIR",
        "CTG_SCRIPTS_DIR",
        "CTG_GENERATED_DIR",
        "ENTRY_PREVIEW_SCRIPTS_DIR",
        "CATALOG_PREVIEW_SCRIPTS_DIR",
        "CTR_SCRIPTS_DIR",
        "CTG_UPLOADED_DIR",
        "CTLG_CTLG_EXPORT_SCRIPTS_DIR",
        "CTR_IMPORT_SCRIPTS_DIR",
        "DISTRIBUTION_REPORTS_DIR",
        "DISTRIBUTION_SCRIPTS_DIR",
        "archives/aggregated_files/",
        "ENTRY_BUILD_SCRIPTS_DIR",
        "INCOMING_MSG_SUBDIR",
        "INPUT_PARAMS_DIR",
        "IMG_DIFF_EXPORT_SCRIPTS_DIR",
        "IMG_EXPORT_SCRIPTS_DIR",
        "SEARCH_RESULT_REPORT_SCRIPTS_DIR",
        "INTERNAL_DIR_NOSYNC",
        "LKP_IMPORT_SCRIPTS_DIR",
        "LKP_UPLOADED_DIR",
        "MULTIPART_DATA_SUBDIR",
        "BASIC_SEARCH_PARAMETERS_DIR",
        "ADVANCED_SEARCH_PARAMETERS_DIR",
        "AGGREGATE_SEARCH_PARAMETERS_DIR",
        "PO_EXPORT_SCRIPTS_DIR",
        "PO_IMPORT_SCRIPTS_DIR",
        "PO_REQUESTS_DIR",
        "PO_RESPONSES_DIR",
        "PO_STATUS_UPDATE_IMPORT_SCRIPTS_DIR",
        "REPORTS_DIR",
        "REPORT_SCRIPTS_DIR",
        "SECURE_TRIGGER_SCRIPTS_DIR",
        "TRIGGER_SCRIPTS_DIR",
        "WORKFLOW_SCRIPTS_DIR",
        "TRIGO_APP_SCRIPTS_DIR",
        "QMSG_PROCESSOR_SCRIPTS_DIR",
        "WORKFLOW_GUI_DIR",
        "WBS_WSDD_DIR",
        "WBS_WSDL_DIR",
        "WBS_SCRIPTS_DIR",
        "LDAP_USR_FETCH_DIR",
        "LOGIN_DIR",
        "LOGOUT_DIR"
    };

    /**
     * Fragments are kept exactly as written, with or without leading and trailing slashes, and
     * DOCSTORE_DIR's fragment is just "/". getEnumFromStrValue compares them character for
     * character, so "/scripts/ctg" does not find the entry for "/scripts/ctg/".
     */
    public static final String[] nonLocalizedStrValues = new String[] {
        "tmp",
        "ctg_files",
        "aggregated",
        "po",
        "public_html/",
        "/",
        "feed_files/",
        "/scripts/ctg_diff_export/",
        "/scripts/ctg_export/",
        "/scripts/aggregate_update/",
        "/scripts/ctg_import/",
        "/scripts/entry_macro/",
        "/scripts/ctg/",
        "archives/ctg/generated/",
        "/scripts/entry_preview/",
        "/scripts/catalog_preview/",
        "/scripts/ctr/",
        "archives/ctg/uploaded/",
        "/scripts/ctlg_ctlg_export/",
        "/scripts/ctr_import/",
        "/archives/distribution_reports/",
        "/scripts/distribution/",
        "archives/aggregated_files/",
        "/scripts/entry_build/",
        "archives/incoming_msg/",
        "/params/",
        "/scripts/img_diff_export/",
        "/scripts/img_export/",
        "/scripts/search_result_report/",
        "internal_nosync",
        "/scripts/lkp_import/",
        "/archives/lkp/uploaded/",
        "archives/multipart_data/",
        "/params/search/basic/",
        "/params/search/advanced/",
        "/params/search/aggregate/",
        "/scripts/po_export/",
        "/scripts/po_import/",
        "/archives/po/requests/",
        "/archives/po/responses/",
        "/scripts/po_status_update_import/",
        "/archives/reports/",
        "/scripts/report/",
        "/scripts/secure_trigger/",
        "/scripts/trigger/",
        "/scripts/workflow/",
        "/scripts/trigo_app/",
        "/scripts/qmsg_processor/",
        "workflow_gui",
        "/archives/wbs/wsdd/",
        "/archives/wbs/wsdl/",
        "/scripts/wbs/",
        "/scripts/ldap_usr_fetch/",
        "/scripts/login/",
        "/scripts/logout/"
    };

    /**
     * Codes equal positions only up to 39. After that they skip: position 40 holds 44, 41 holds
     * 45, 42 holds 49, and so on until position 54 holds 70. A code therefore cannot be used as an
     * index into enums.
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
        44,
        45,
        49,
        50,
        56,
        59,
        60,
        61,
        62,
        63,
        64,
        65,
        66,
        69,
        70
    };

/**
 * Entry i is built from index i of the three arrays above, which must stay declared first because
 * static initializers run in source order.
 */
private  static final DirectoriesEnum[] enums =  new DirectoriesEnum[] {
 new DirectoriesEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
 new DirectoriesEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
 new DirectoriesEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
 new DirectoriesEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
 new DirectoriesEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]),
 new DirectoriesEnum(dbNames[5], nonLocalizedStrValues[5], intValues[5]),
 new DirectoriesEnum(dbNames[6], nonLocalizedStrValues[6], intValues[6]),
 new DirectoriesEnum(dbNames[7], nonLocalizedStrValues[7], intValues[7]),
 new DirectoriesEnum(dbNames[8], nonLocalizedStrValues[8], intValues[8]),
 new DirectoriesEnum(dbNames[9], nonLocalizedStrValues[9], intValues[9]),
 new DirectoriesEnum(dbNames[10], nonLocalizedStrValues[10], intValues[10]),
 new DirectoriesEnum(dbNames[11], nonLocalizedStrValues[11], intValues[11]),
 new DirectoriesEnum(dbNames[12], nonLocalizedStrValues[12], intValues[12]),
 new DirectoriesEnum(dbNames[13], nonLocalizedStrValues[13], intValues[13]),
 new DirectoriesEnum(dbNames[14], nonLocalizedStrValues[14], intValues[14]),
 new DirectoriesEnum(dbNames[15], nonLocalizedStrValues[15], intValues[15]),
 new DirectoriesEnum(dbNames[16], nonLocalizedStrValues[16], intValues[16]),
 new DirectoriesEnum(dbNames[17], nonLocalizedStrValues[17], intValues[17]),
 new DirectoriesEnum(dbNames[18], nonLocalizedStrValues[18], intValues[18]),
 new DirectoriesEnum(dbNames[19], nonLocalizedStrValues[19], intValues[19]),
 new DirectoriesEnum(dbNames[20], nonLocalizedStrValues[20], intValues[20]),
 new DirectoriesEnum(dbNames[21], nonLocalizedStrValues[21], intValues[21]),
 new DirectoriesEnum(dbNames[22], nonLocalizedStrValues[22], intValues[22]),
 new DirectoriesEnum(dbNames[23], nonLocalizedStrValues[23], intValues[23]),
 new DirectoriesEnum(dbNames[24], nonLocalizedStrValues[24], intValues[24]),
 new DirectoriesEnum(dbNames[25], nonLocalizedStrValues[25], intValues[25]),
 new DirectoriesEnum(dbNames[26], nonLocalizedStrValues[26], intValues[26]),
 new DirectoriesEnum(dbNames[27], nonLocalizedStrValues[27], intValues[27]),
 new DirectoriesEnum(dbNames[28], nonLocalizedStrValues[28], intValues[28]),
 new DirectoriesEnum(dbNames[29], nonLocalizedStrValues[29], intValues[29]),
 new DirectoriesEnum(dbNames[30], nonLocalizedStrValues[30], intValues[30]),
 new DirectoriesEnum(dbNames[31], nonLocalizedStrValues[31], intValues[31]),
 new DirectoriesEnum(dbNames[32], nonLocalizedStrValues[32], intValues[32]),
 new DirectoriesEnum(dbNames[33], nonLocalizedStrValues[33], intValues[33]),
 new DirectoriesEnum(dbNames[34], nonLocalizedStrValues[34], intValues[34]),
 new DirectoriesEnum(dbNames[35], nonLocalizedStrValues[35], intValues[35]),
 new DirectoriesEnum(dbNames[36], nonLocalizedStrValues[36], intValues[36]),
 new DirectoriesEnum(dbNames[37], nonLocalizedStrValues[37], intValues[37]),
 new DirectoriesEnum(dbNames[38], nonLocalizedStrValues[38], intValues[38]),
 new DirectoriesEnum(dbNames[39], nonLocalizedStrValues[39], intValues[39]),
 new DirectoriesEnum(dbNames[40], nonLocalizedStrValues[40], intValues[40]),
 new DirectoriesEnum(dbNames[41], nonLocalizedStrValues[41], intValues[41]),
 new DirectoriesEnum(dbNames[42], nonLocalizedStrValues[42], intValues[42]),
 new DirectoriesEnum(dbNames[43], nonLocalizedStrValues[43], intValues[43]),
 new DirectoriesEnum(dbNames[44], nonLocalizedStrValues[44], intValues[44]),
 new DirectoriesEnum(dbNames[45], nonLocalizedStrValues[45], intValues[45]),
 new DirectoriesEnum(dbNames[46], nonLocalizedStrValues[46], intValues[46]),
 new DirectoriesEnum(dbNames[47], nonLocalizedStrValues[47], intValues[47]),
 new DirectoriesEnum(dbNames[48], nonLocalizedStrValues[48], intValues[48]),
 new DirectoriesEnum(dbNames[49], nonLocalizedStrValues[49], intValues[49]),
 new DirectoriesEnum(dbNames[50], nonLocalizedStrValues[50], intValues[50]),
 new DirectoriesEnum(dbNames[51], nonLocalizedStrValues[51], intValues[51]),
 new DirectoriesEnum(dbNames[52], nonLocalizedStrValues[52], intValues[52]),
 new DirectoriesEnum(dbNames[53], nonLocalizedStrValues[53], intValues[53]),
 new DirectoriesEnum(dbNames[54], nonLocalizedStrValues[54], intValues[54])
};

    /**
     * Each int constant equals the intValues entry at its name's position, which is not always
     * that position itself.
     */
    public static final int TMP_DIR = 0;
    public static final int CATALOG_DIR = 1;
    public static final int AGGREGATED_DIR = 2;
    public static final int PO_DIR = 3;
    public static final int PUBLIC_HTML_DIR = 4;
    /**
     * The fragment for this code is the single character "/".
     */
    public static final int DOCSTORE_DIR = 5;
    public static final int FEED_DIR = 6;
    public static final int CTG_DIFF_EXPORT_SCRIPTS_DIR = 7;
    public static final int CTG_EXPORT_SCRIPTS_DIR = 8;
    public static final int AGGREGATE_UPDATE_SCRIPTS_DIR = 9;
    public static final int CTG_IMPORT_SCRIPTS_DIR = 10;
    public static final int ENTRY_MACRO_SCRIPTS_DIR = 11;
    public static final int CTG_SCRIPTS_DIR = 12;
    public static final int CTG_GENERATED_DIR = 13;
    public static final int ENTRY_PREVIEW_SCRIPTS_DIR = 14;
    public static final int CATALOG_PREVIEW_SCRIPTS_DIR = 15;
    public static final int CTR_SCRIPTS_DIR = 16;
    public static final int CTG_UPLOADED_DIR = 17;
    public static final int CTLG_CTLG_EXPORT_SCRIPTS_DIR = 18;
    public static final int CTR_IMPORT_SCRIPTS_DIR = 19;
    public static final int DISTRIBUTION_REPORTS_DIR = 20;
    public static final int DISTRIBUTION_SCRIPTS_DIR = 21;
    public static final int AGGREGATED_FILES_SUBDIR = 22;
    public static final int ENTRY_BUILD_SCRIPTS_DIR = 23;
    public static final int INCOMING_MSG_SUBDIR = 24;
    public static final int INPUT_PARAMS_DIR = 25;
    public static final int IMG_DIFF_EXPORT_SCRIPTS_DIR = 26;
    public static final int IMG_EXPORT_SCRIPTS_DIR = 27;
    public static final int SEARCH_RESULT_REPORT_SCRIPTS_DIR = 28;
    public static final int INTERNAL_DIR_NOSYNC = 29;
    public static final int LKP_IMPORT_SCRIPTS_DIR = 30;
    public static final int LKP_UPLOADED_DIR = 31;
    public static final int MULTIPART_DATA_SUBDIR = 32;
    public static final int BASIC_SEARCH_PARAMETERS_DIR = 33;
    public static final int ADVANCED_SEARCH_PARAMETERS_DIR = 34;
    public static final int AGGREGATE_SEARCH_PARAMETERS_DIR = 35;
    public static final int PO_EXPORT_SCRIPTS_DIR = 36;
    public static final int PO_IMPORT_SCRIPTS_DIR = 37;
    public static final int PO_REQUESTS_DIR = 38;
    public static final int PO_RESPONSES_DIR = 39;
    /**
     * This is the first code after the gap. Its value is 44, while its instance sits at enums[40].
     * Codes 40 to 43 belong to no constant, so getEnumFromIntValue(40) returns null.
     */
    public static final int PO_STATUS_UPDATE_IMPORT_SCRIPTS_DIR = 44;
    public static final int REPORTS_DIR = 45;
    public static final int REPORT_SCRIPTS_DIR = 49;
    public static final int SECURE_TRIGGER_SCRIPTS_DIR = 50;
    /**
     * Worked case: enums[TRIGGER_SCRIPTS_DIR] would be enums[56], past the last index 54, and
     * throw ArrayIndexOutOfBoundsException. This directory is reached through
     * TRIGGER_SCRIPTS_DIR_ENUM or getEnumFromIntValue(56).
     */
    public static final int TRIGGER_SCRIPTS_DIR = 56;
    public static final int WORKFLOW_SCRIPTS_DIR = 59;
    public static final int TRIGO_APP_SCRIPTS_DIR = 60;
    public static final int QMSG_PROCESSOR_SCRIPTS_DIR = 61;
    public static final int WORKFLOW_GUI_DIR = 62;
    public static final int WBS_WSDD_DIR = 63;
    public static final int WBS_WSDL_DIR = 64;
    public static final int WBS_SCRIPTS_DIR = 65;
    public static final int LDAP_USR_FETCH_DIR = 66;
    public static final int LOGIN_DIR = 69;
    /**
     * The highest code is 70, although enums holds only 55 entries.
     */
    public static final int LOGOUT_DIR = 70;
    /**
     * The _ENUM constants read enums by position, which matches the int code only for the first
     * forty.
     */
    public static final DirectoriesEnum TMP_DIR_ENUM = enums[0];
    public static final DirectoriesEnum CATALOG_DIR_ENUM = enums[1];
    public static final DirectoriesEnum AGGREGATED_DIR_ENUM = enums[2];
    public static final DirectoriesEnum PO_DIR_ENUM = enums[3];
    public static final DirectoriesEnum PUBLIC_HTML_DIR_ENUM = enums[4];
    public static final DirectoriesEnum DOCSTORE_DIR_ENUM = enums[5];
    public static final DirectoriesEnum FEED_DIR_ENUM = enums[6];
    public static final DirectoriesEnum CTG_DIFF_EXPORT_SCRIPTS_DIR_ENUM = enums[7];
    public static final DirectoriesEnum CTG_EXPORT_SCRIPTS_DIR_ENUM = enums[8];
    public static final DirectoriesEnum AGGREGATE_UPDATE_SCRIPTS_DIR_ENUM = enums[9];
    public static final DirectoriesEnum CTG_IMPORT_SCRIPTS_DIR_ENUM = enums[10];
    public static final DirectoriesEnum ENTRY_MACRO_SCRIPTS_DIR_ENUM = enums[11];
    public static final DirectoriesEnum CTG_SCRIPTS_DIR_ENUM = enums[12];
    public static final DirectoriesEnum CTG_GENERATED_DIR_ENUM = enums[13];
    public static final DirectoriesEnum ENTRY_PREVIEW_SCRIPTS_DIR_ENUM = enums[14];
    public static final DirectoriesEnum CATALOG_PREVIEW_SCRIPTS_DIR_ENUM = enums[15];
    public static final DirectoriesEnum CTR_SCRIPTS_DIR_ENUM = enums[16];
    public static final DirectoriesEnum CTG_UPLOADED_DIR_ENUM = enums[17];
    public static final DirectoriesEnum CTLG_CTLG_EXPORT_SCRIPTS_DIR_ENUM = enums[18];
    public static final DirectoriesEnum CTR_IMPORT_SCRIPTS_DIR_ENUM = enums[19];
    public static final DirectoriesEnum DISTRIBUTION_REPORTS_DIR_ENUM = enums[20];
    public static final DirectoriesEnum DISTRIBUTION_SCRIPTS_DIR_ENUM = enums[21];
    /**
     * Position 22 is reached by code 22, or by the path string that serves as both its database
     * name and its display string.
     */
    public static final DirectoriesEnum AGGREGATED_FILES_SUBDIR_ENUM = enums[22];
    public static final DirectoriesEnum ENTRY_BUILD_SCRIPTS_DIR_ENUM = enums[23];
    public static final DirectoriesEnum INCOMING_MSG_SUBDIR_ENUM = enums[24];
    public static final DirectoriesEnum INPUT_PARAMS_DIR_ENUM = enums[25];
    public static final DirectoriesEnum IMG_DIFF_EXPORT_SCRIPTS_DIR_ENUM = enums[26];
    public static final DirectoriesEnum IMG_EXPORT_SCRIPTS_DIR_ENUM = enums[27];
    public static final DirectoriesEnum SEARCH_RESULT_REPORT_SCRIPTS_DIR_ENUM = enums[28];
    public static final DirectoriesEnum INTERNAL_DIR_NOSYNC_ENUM = enums[29];
    public static final DirectoriesEnum LKP_IMPORT_SCRIPTS_DIR_ENUM = enums[30];
    public static final DirectoriesEnum LKP_UPLOADED_DIR_ENUM = enums[31];
    public static final DirectoriesEnum MULTIPART_DATA_SUBDIR_ENUM = enums[32];
    public static final DirectoriesEnum BASIC_SEARCH_PARAMETERS_DIR_ENUM = enums[33];
    public static final DirectoriesEnum ADVANCED_SEARCH_PARAMETERS_DIR_ENUM = enums[34];
    public static final DirectoriesEnum AGGREGATE_SEARCH_PARAMETERS_DIR_ENUM = enums[35];
    public static final DirectoriesEnum PO_EXPORT_SCRIPTS_DIR_ENUM = enums[36];
    public static final DirectoriesEnum PO_IMPORT_SCRIPTS_DIR_ENUM = enums[37];
    public static final DirectoriesEnum PO_REQUESTS_DIR_ENUM = enums[38];
    public static final DirectoriesEnum PO_RESPONSES_DIR_ENUM = enums[39];
    /**
     * Position 40 is the instance whose int code is 44, not 40.
     */
    public static final DirectoriesEnum PO_STATUS_UPDATE_IMPORT_SCRIPTS_DIR_ENUM = enums[40];
    public static final DirectoriesEnum REPORTS_DIR_ENUM = enums[41];
    public static final DirectoriesEnum REPORT_SCRIPTS_DIR_ENUM = enums[42];
    public static final DirectoriesEnum SECURE_TRIGGER_SCRIPTS_DIR_ENUM = enums[43];
    public static final DirectoriesEnum TRIGGER_SCRIPTS_DIR_ENUM = enums[44];
    public static final DirectoriesEnum WORKFLOW_SCRIPTS_DIR_ENUM = enums[45];
    public static final DirectoriesEnum TRIGO_APP_SCRIPTS_DIR_ENUM = enums[46];
    public static final DirectoriesEnum QMSG_PROCESSOR_SCRIPTS_DIR_ENUM = enums[47];
    public static final DirectoriesEnum WORKFLOW_GUI_DIR_ENUM = enums[48];
    public static final DirectoriesEnum WBS_WSDD_DIR_ENUM = enums[49];
    public static final DirectoriesEnum WBS_WSDL_DIR_ENUM = enums[50];
    public static final DirectoriesEnum WBS_SCRIPTS_DIR_ENUM = enums[51];
    public static final DirectoriesEnum LDAP_USR_FETCH_DIR_ENUM = enums[52];
    public static final DirectoriesEnum LOGIN_DIR_ENUM = enums[53];
    public static final DirectoriesEnum LOGOUT_DIR_ENUM = enums[54];
    /**
     * These maps are declared above the static block that fills them, so they exist when it runs.
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        // One pass over the parallel arrays. A repeated database name or code would keep only the
        // later instance, since put replaces.
        for(int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // Keys are decimal strings, so code 70 is stored as "70" and getEnumFromIntValue(70)
            // finds LOGOUT_DIR_ENUM.
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    /**
     * Returns the internal array itself, ordered by position and not by code.
     */
    public final static DirectoriesEnum[] getEnums() {
        return enums;
    }

    public final static String[] getDbNames() {
        return dbNames;
    }

    /**
     * The codes are not a 0 to 54 run; they jump after 39.
     */
    public final static int[] getIntValues() {
        return intValues;
    }

    /**
     * The lookup is case-sensitive; an unknown name or null returns null.
     */
    public static final DirectoriesEnum  getEnumFromDbName(String dbName) {
        return (DirectoriesEnum) dbNameToEnum.get(dbName);
    }

    /**
     * For example, 45 becomes "45" and gives REPORTS_DIR_ENUM, while 41 falls in the gap and gives
     * null.
     */
    public static final DirectoriesEnum getEnumFromIntValue(int intValue) {
        return (DirectoriesEnum) intValueToEnum.get("" + intValue);
    }

    /**
     * Filled by the second static block, which runs after this initializer because it comes later
     * in the source.
     */
    private static Map strValueToEnum = new HashMap();

    static {
        // The bound comes from dbNames, which works because nonLocalizedStrValues has the same 55
        // entries.
        for(int i = 0; i < dbNames.length; i++) {
            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
        }
    }
    /**
     * Returns the path fragments in position order, the same array that newDropDown passes to the
     * control.
     */
    public final static String[] getStrValues() {
        return nonLocalizedStrValues;
    }

    /**
     * Exact match only. "/scripts/report/" gives REPORT_SCRIPTS_DIR_ENUM (code 49), "tmp" gives
     * TMP_DIR_ENUM, and "/tmp" gives null.
     */
    public static final DirectoriesEnum getEnumFromStrValue(String strName) {
        return (DirectoriesEnum) strValueToEnum.get(strName);
    }

}
