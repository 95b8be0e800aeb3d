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
 * Fixed set of 29 script types. Each constant lines up across four parallel tables by index: the
 * dbNames string, the strIndices message key, the intValues number and the enums instance. Index
 * 19, for example, is "TRIGGER", SCRIPTTYPEENUM_ENUM_STR_TRIGGER, 19 and TRIGGER_ENUM.
 */
public final class ScriptTypeEnum extends com.ibm.ccd.common.enums.Enum {

    /**
     * Private, so the only instances are the ones built in the enums table. Code can therefore
     * compare them by identity.
     */
    private ScriptTypeEnum(String dbName, int strIndex, int intValue){ super(dbName, strIndex, intValue); }

/**
 * Same as the three-argument form with a null value, so no option is preselected.
 */
public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
    return  newDropDown(ctx, name, null);
}

  /**
   * Builds a selection control whose visible labels are translated for the context's locale and
   * whose submitted values are the dbNames strings.
   */
  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        // Labels and values are paired by position, so both arrays must keep the same order and
        // length.
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,  getStrValues(ctx), getDbNames());
        // A null value leaves the control's default selection as it is. A non-null value is handed
        // to setValue unchecked and should be one of the dbNames strings.
        if(value != null) {
            ctrl.setValue(value);
        }
   return ctrl;
   }

    /**
     * Stored names of the types, indexed 0 to 28. getDbNames and the drop-down control use this
     * array itself, not a copy. Names must stay unique, because dbNameToEnum keeps only the last
     * instance put under a repeated key.
     */
    public static final String[] dbNames = new String[] {
        "CTG_IMPORT",
        "CTG_EXPORT",
        "CTG_DIFF_EXPORT",
        "CATALOG",
        "CATEGORY_TREE",
        "ENTRY_PREVIEW",
        "CATALOG_PREVIEW",
        "ENTRY_BUILD",
        "ENTRY_MACRO",
        "PO_IMPORT",
        "PO_EXPORT",
        "PO_STATUS_UPDATE_IMPORT",
        "IMG_EXPORT",
        "IMG_DIFF_EXPORT",
        "CTR_IMPORT",
        "LKP_IMPORT",
        "DISTRIBUTION",
        "REPORT",
        "WBS",
        "TRIGGER",
        "SECURE_TRIGGER",
        "WORKFLOW_STEP",
        "QMSG_PROCESSOR",
        "CTLG_CTLG_EXPORT",
        "TRIGO_APP",
        "LOGIN",
        "LOGOUT",
        "LDAP_USR_FETCH",
        "SEARCH_RESULT_REPORT"
    };

    /**
     * Message keys for the display labels, in the same order as dbNames. getStrValues and
     * getEnumFromStrValue resolve them through the context at call time.
     */
    public static final int[] strIndices = new int[] {
        ResourceList.SCRIPTTYPEENUM_ENUM_STR_CTG_IMPORT,
        ResourceList.SCRIPTTYPEENUM_ENUM_STR_CTG_EXPORT,
        ResourceList.SCRIPTTYPEENUM_ENUM_STR_CTG_DIFF_EXPORT,
        ResourceList.SCRIPTTYPEENUM_ENUM_STR_CATALOG,
        ResourceList.SCRIPTTYPEENUM_ENUM_STR_CATEGORY_TREE,
        ResourceList.SCRIPTTYPEENUM_ENUM_STR_ENTRY_PREVIEW,
        ResourceList.SCRIPTTYPEENUM_ENUM_STR_CATALOG_PREVIEW,
        ResourceList.SCRIPTTYPEENUM_ENUM_STR_ENTRY_BUILD,
        ResourceList.SCRIPTTYPEENUM_ENUM_STR_ENTRY_MACRO,
        ResourceList.SCRIPTTYPEENUM_ENUM_STR_PO_IMPORT,
        ResourceList.SCRIPTTYPEENUM_ENUM_STR_PO_EXPORT,
        ResourceList.SCRIPTTYPEENUM_ENUM_STR_PO_STATUS_UPDATE_IMPORT,
        ResourceList.SCRIPTTYPEENUM_ENUM_STR_IMG_EXPORT,
        ResourceList.SCRIPTTYPEENUM_ENUM_STR_IMG_DIFF_EXPORT,
        ResourceList.SCRIPTTYPEENUM_ENUM_STR_CTR_IMPORT,
        ResourceList.SCRIPTTYPEENUM_ENUM_STR_LKP_IMPORT,
        ResourceList.SCRIPTTYPEENUM_ENUM_STR_DISTRIBUTION,
        ResourceList.SCRIPTTYPEENUM_ENUM_STR_REPORT,
        ResourceList.SCRIPTTYPEENUM_ENUM_STR_WBS,
        ResourceList.SCRIPTTYPEENUM_ENUM_STR_TRIGGER,
        ResourceList.SCRIPTTYPEENUM_ENUM_STR_SECURE_TRIGGER,
        ResourceList.SCRIPTTYPEENUM_ENUM_STR_WORKFLOW_STEP,
        ResourceList.SCRIPTTYPEENUM_ENUM_STR_QMSG_PROCESSOR,
        ResourceList.SCRIPTTYPEENUM_ENUM_STR_CTLG_CTLG_EXPORT,
        ResourceList.SCRIPTTYPEENUM_ENUM_STR_TRIGO_APP,
        ResourceList.SCRIPTTYPEENUM_ENUM_STR_LOGIN,
        ResourceList.SCRIPTTYPEENUM_ENUM_STR_LOGOUT,
        ResourceList.SCRIPTTYPEENUM_ENUM_STR_LDAP_USR_FETCH,
        ResourceList.SCRIPTTYPEENUM_ENUM_STR_SEARCH_RESULT_REPORT
    };

    /**
     * Each number here equals its own index (0 to 28), so the int constants below work as both the
     * numeric value and the table position.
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
        28
    };

/**
 * Static fields are initialized in textual order. The three arrays above must already be filled
 * when these constructors read them, and this table must be filled before the *_ENUM fields and
 * the static block use it.
 */
private  static final ScriptTypeEnum[] enums =  new ScriptTypeEnum[] {
 new ScriptTypeEnum(dbNames[0], strIndices[0], intValues[0]),
 new ScriptTypeEnum(dbNames[1], strIndices[1], intValues[1]),
 new ScriptTypeEnum(dbNames[2], strIndices[2], intValues[2]),
 new ScriptTypeEnum(dbNames[3], strIndices[3], intValues[3]),
 new ScriptTypeEnum(dbNames[4], strIndices[4], intValues[4]),
 new ScriptTypeEnum(dbNames[5], strIndices[5], intValues[5]),
 new ScriptTypeEnum(dbNames[6], strIndices[6], intValues[6]),
 new ScriptTypeEnum(dbNames[7], strIndices[7], intValues[7]),
 new ScriptTypeEnum(dbNames[8], strIndices[8], intValues[8]),
 new ScriptTypeEnum(dbNames[9], strIndices[9], intValues[9]),
 new ScriptTypeEnum(dbNames[10], strIndices[10], intValues[10]),
 new ScriptTypeEnum(dbNames[11], strIndices[11], intValues[11]),
 new ScriptTypeEnum(dbNames[12], strIndices[12], intValues[12]),
 new ScriptTypeEnum(dbNames[13], strIndices[13], intValues[13]),
 new ScriptTypeEnum(dbNames[14], strIndices[14], intValues[14]),
 new ScriptTypeEnum(dbNames[15], strIndices[15], intValues[15]),
 new ScriptTypeEnum(dbNames[16], strIndices[16], intValues[16]),
 new ScriptTypeEnum(dbNames[17], strIndices[17], intValues[17]),
 new ScriptTypeEnum(dbNames[18], strIndices[18], intValues[18]),
 new ScriptTypeEnum(dbNames[19], strIndices[19], intValues[19]),
 new ScriptTypeEnum(dbNames[20], strIndices[20], intValues[20]),
 new ScriptTypeEnum(dbNames[21], strIndices[21], intValues[21]),
 new ScriptTypeEnum(dbNames[22], strIndices[22], intValues[22]),
 new ScriptTypeEnum(dbNames[23], strIndices[23], intValues[23]),
 new ScriptTypeEnum(dbNames[24], strIndices[24], intValues[24]),
 new ScriptTypeEnum(dbNames[25], strIndices[25], intValues[25]),
 new ScriptTypeEnum(dbNames[26], strIndices[26], intValues[26]),
 new ScriptTypeEnum(dbNames[27], strIndices[27], intValues[27]),
 new ScriptTypeEnum(dbNames[28], strIndices[28], intValues[28])
};

    /**
     * Numeric codes matching intValues. TRIGGER = 19 is both the value returned by
     * getEnumFromIntValue's key and the index of TRIGGER_ENUM in enums.
     */
    public static final int CTG_IMPORT = 0;
    public static final int CTG_EXPORT = 1;
    public static final int CTG_DIFF_EXPORT = 2;
    public static final int CATALOG = 3;
    public static final int CATEGORY_TREE = 4;
    public static final int ENTRY_PREVIEW = 5;
    public static final int CATALOG_PREVIEW = 6;
    public static final int ENTRY_BUILD = 7;
    public static final int ENTRY_MACRO = 8;
    public static final int PO_IMPORT = 9;
    public static final int PO_EXPORT = 10;
    public static final int PO_STATUS_UPDATE_IMPORT = 11;
    public static final int IMG_EXPORT = 12;
    public static final int IMG_DIFF_EXPORT = 13;
    public static final int CTR_IMPORT = 14;
    public static final int LKP_IMPORT = 15;
    public static final int DISTRIBUTION = 16;
    public static final int REPORT = 17;
    public static final int WBS = 18;
    public static final int TRIGGER = 19;
    public static final int SECURE_TRIGGER = 20;
    public static final int WORKFLOW_STEP = 21;
    public static final int QMSG_PROCESSOR = 22;
    public static final int CTLG_CTLG_EXPORT = 23;
    public static final int TRIGO_APP = 24;
    public static final int LOGIN = 25;
    public static final int LOGOUT = 26;
    public static final int LDAP_USR_FETCH = 27;
    public static final int SEARCH_RESULT_REPORT = 28;
    /**
     * Named handles onto the shared instances in enums, so CTG_IMPORT_ENUM is the same object
     * getEnumFromDbName("CTG_IMPORT") returns.
     */
    public static final ScriptTypeEnum CTG_IMPORT_ENUM = enums[0];
    public static final ScriptTypeEnum CTG_EXPORT_ENUM = enums[1];
    public static final ScriptTypeEnum CTG_DIFF_EXPORT_ENUM = enums[2];
    public static final ScriptTypeEnum CATALOG_ENUM = enums[3];
    public static final ScriptTypeEnum CATEGORY_TREE_ENUM = enums[4];
    public static final ScriptTypeEnum ENTRY_PREVIEW_ENUM = enums[5];
    public static final ScriptTypeEnum CATALOG_PREVIEW_ENUM = enums[6];
    public static final ScriptTypeEnum ENTRY_BUILD_ENUM = enums[7];
    public static final ScriptTypeEnum ENTRY_MACRO_ENUM = enums[8];
    public static final ScriptTypeEnum PO_IMPORT_ENUM = enums[9];
    public static final ScriptTypeEnum PO_EXPORT_ENUM = enums[10];
    public static final ScriptTypeEnum PO_STATUS_UPDATE_IMPORT_ENUM = enums[11];
    public static final ScriptTypeEnum IMG_EXPORT_ENUM = enums[12];
    public static final ScriptTypeEnum IMG_DIFF_EXPORT_ENUM = enums[13];
    public static final ScriptTypeEnum CTR_IMPORT_ENUM = enums[14];
    public static final ScriptTypeEnum LKP_IMPORT_ENUM = enums[15];
    public static final ScriptTypeEnum DISTRIBUTION_ENUM = enums[16];
    public static final ScriptTypeEnum REPORT_ENUM = enums[17];
    public static final ScriptTypeEnum WBS_ENUM = enums[18];
    public static final ScriptTypeEnum TRIGGER_ENUM = enums[19];
    public static final ScriptTypeEnum SECURE_TRIGGER_ENUM = enums[20];
    public static final ScriptTypeEnum WORKFLOW_STEP_ENUM = enums[21];
    public static final ScriptTypeEnum QMSG_PROCESSOR_ENUM = enums[22];
    public static final ScriptTypeEnum CTLG_CTLG_EXPORT_ENUM = enums[23];
    public static final ScriptTypeEnum TRIGO_APP_ENUM = enums[24];
    public static final ScriptTypeEnum LOGIN_ENUM = enums[25];
    public static final ScriptTypeEnum LOGOUT_ENUM = enums[26];
    public static final ScriptTypeEnum LDAP_USR_FETCH_ENUM = enums[27];
    public static final ScriptTypeEnum SEARCH_RESULT_REPORT_ENUM = enums[28];
    /**
     * Raw map from stored name to instance, filled once by the static block and only read
     * afterwards.
     */
    private static Map dbNameToEnum = new HashMap();
    /**
     * Keys are the decimal strings of the int values, such as "19", not Integer objects. Lookups
     * must build the key the same way.
     */
    private static Map intValueToEnum = new HashMap();

    static {
        // Loops over dbNames.length and uses the same index into enums and intValues, which relies
        // on all the tables having equal length.
        for(int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // Converts the int to its string form so it matches the lookup in getEnumFromIntValue.
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    /**
     * Returns the internal table itself, in intValues order.
     */
    public final static ScriptTypeEnum[] getEnums() {
        return enums;
    }

    public final static String[] getDbNames() {
        return dbNames;
    }

    /**
     * Returns the shared array itself. Position i holds the value of enums[i].
     */
    public final static int[] getIntValues() {
        return intValues;
    }

    /**
     * Exact, case-sensitive match on the stored name. An unknown name, or null, finds no entry and
     * gives null instead of an exception.
     */
    public static final ScriptTypeEnum  getEnumFromDbName(String dbName) {
        return (ScriptTypeEnum) dbNameToEnum.get(dbName);
    }

    /**
     * Turns the int into the same string key used when filling the map, so 19 looks up "19" and
     * yields TRIGGER_ENUM. Any value outside 0 to 28 gives null.
     */
    public static final ScriptTypeEnum getEnumFromIntValue(int intValue) {
        return (ScriptTypeEnum) intValueToEnum.get("" + intValue);
    }

    /**
     * Builds a new array on every call, with each label resolved through the context with no
     * message arguments. The result depends on the context's locale.
     */
    public final static String[] getStrValues(AustinContext ctx) {
        String[] strValues = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; i++) {
            // Keeps the label at the same index as its dbNames entry, which newDropDown depends on
            // for pairing.
            strValues[i] = ctx.getMessage(strIndices[i], null);
        }
        return strValues;
    }

    /**
     * Reverse lookup from a displayed label. It resolves each label in the context's locale and
     * returns the first that equals strName, so a label from another locale does not match.
     */
    public static final ScriptTypeEnum getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException {
        for (int i = 0; i < strIndices.length; i++) {
            // The comparison is exact and case-sensitive. A null strName matches nothing and leads
            // to the exception.
            if (ctx.getMessage(strIndices[i], null).equals(strName)) {
                return enums[i];
            }
        }
        // No label matched. The error text is itself localized and includes the rejected string,
        // where the map lookups above would return null instead.
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{ strName }));
    }

}
