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
 * Eighteen job kinds, each pairing a database name with a fixed, unlocalized string and an int
 * code from 0 to 17. Drop-down labels and string lookups use those strings directly, with no
 * message lookup through the context.
 */
public final class ExecutableEnum extends NonLocalizedEnum {

    private ExecutableEnum(String dbName, String str, int intValue){
        super(dbName, str, intValue);
    }

public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
    return  newDropDown(ctx, name, null);
}

  /**
   * The raw strings from getStrValues() become the labels and getDbNames() the values. Entries 0
   * and 1 share a string, so two options show the same label.
   */
  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,  getStrValues(), getDbNames());
        if(value != null) {
            ctrl.setValue(value);
        }
   return ctrl;
   }

    public static final String[] dbNames = new String[] {
        "CTGTODB",
        "IMGTOFS",
        "DBTOMKT",
        "FETCHDOCSTORE",
        "FETCHFTPFILE",
        "FETCHDBFILE",
        "DOCSTORECOPY",
        "CCMUPDATEITEMS",
        "ROLLBACK",
        "ROLLBACKCTR",
        "CATALOG_DELETE",
        "CTR_DELETE",
        "IMPORTCOMPANYENV",
        "SEARCH",
        "ORDERIMPORT",
        "REPORTEXE",
        "POEXPORT",
        "CTLGTOCTLG"
    };

    /**
     * Parallel to dbNames by position: entry i is the string for dbNames[i]. Both arrays need
     * eighteen entries, or building enums fails with an index error during class initialization.
     * ORDERIMPORT and POEXPORT use their db name as their string.
     */
    public static final String[] nonLocalizedStrValues = new String[] {
        "com.ibm.ccd.connectivity.common.CtgToDb",
        "com.ibm.ccd.connectivity.common.CtgToDb",
        "com.ibm.ccd.connectivity.common.DbToMkt",
        "com.ibm.ccd.docstore.common.FetchDocStore",
        "com.ibm.ccd.connectivity.common.FetchFtpFile",
        "com.ibm.ccd.connectivity.common.FetchDbFile",
        "com.ibm.ccd.docstore.common.DocStoreCopy",
        "com.ibm.ccd.content.common.CcmUpdateItems",
        "com.ibm.ccd.content.common.Rollback",
        "com.ibm.ccd.content.common.RollbackCtr",
        "com.ibm.ccd.content.common.CatalogDelete",
        "com.ibm.ccd.content.common.DeleteCtr",
        "com.ibm.ccd.envexpimp.common.EnvironmentImporter",
        "com.ibm.ccd.search.common.SearchJob",
        "ORDERIMPORT",
        "com.ibm.ccd.report.common.ReportExe",
        "POEXPORT",
        "com.ibm.ccd.content.common.CatalogToCatalogExport"
    };

    /**
     * Each value equals its position, and the int constants and _ENUM fields below repeat that
     * position. A new entry needs all of these changed together.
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
        17
    };

/**
 * Built only after dbNames, nonLocalizedStrValues and intValues, since static fields run in
 * textual order and would otherwise still be null here.
 */
private  static final ExecutableEnum[] enums =  new ExecutableEnum[] {
 new ExecutableEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
 new ExecutableEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
 new ExecutableEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
 new ExecutableEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
 new ExecutableEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]),
 new ExecutableEnum(dbNames[5], nonLocalizedStrValues[5], intValues[5]),
 new ExecutableEnum(dbNames[6], nonLocalizedStrValues[6], intValues[6]),
 new ExecutableEnum(dbNames[7], nonLocalizedStrValues[7], intValues[7]),
 new ExecutableEnum(dbNames[8], nonLocalizedStrValues[8], intValues[8]),
 new ExecutableEnum(dbNames[9], nonLocalizedStrValues[9], intValues[9]),
 new ExecutableEnum(dbNames[10], nonLocalizedStrValues[10], intValues[10]),
 new ExecutableEnum(dbNames[11], nonLocalizedStrValues[11], intValues[11]),
 new ExecutableEnum(dbNames[12], nonLocalizedStrValues[12], intValues[12]),
 new ExecutableEnum(dbNames[13], nonLocalizedStrValues[13], intValues[13]),
 new ExecutableEnum(dbNames[14], nonLocalizedStrValues[14], intValues[14]),
 new ExecutableEnum(dbNames[15], nonLocalizedStrValues[15], intValues[15]),
 new ExecutableEnum(dbNames[16], nonLocalizedStrValues[16], intValues[16]),
 new ExecutableEnum(dbNames[17], nonLocalizedStrValues[17], intValues[17])
};

    /**
     * These ints serve both as indices into enums and as keys for getEnumFromIntValue. For
     * example, getEnumFromIntValue(SEARCH) looks up "13" and returns SEARCH_ENUM.
     */
    public static final int CTGTODB = 0;
    public static final int IMGTOFS = 1;
    public static final int DBTOMKT = 2;
    public static final int FETCHDOCSTORE = 3;
    public static final int FETCHFTPFILE = 4;
    public static final int FETCHDBFILE = 5;
    public static final int DOCSTORECOPY = 6;
    public static final int CCMUPDATEITEMS = 7;
    public static final int ROLLBACK = 8;
    public static final int ROLLBACKCTR = 9;
    public static final int CATALOG_DELETE = 10;
    public static final int CTR_DELETE = 11;
    public static final int IMPORTCOMPANYENV = 12;
    public static final int SEARCH = 13;
    public static final int ORDERIMPORT = 14;
    public static final int REPORTEXE = 15;
    public static final int POEXPORT = 16;
    public static final int CTLGTOCTLG = 17;
    public static final ExecutableEnum CTGTODB_ENUM = enums[0];
    public static final ExecutableEnum IMGTOFS_ENUM = enums[1];
    public static final ExecutableEnum DBTOMKT_ENUM = enums[2];
    public static final ExecutableEnum FETCHDOCSTORE_ENUM = enums[3];
    public static final ExecutableEnum FETCHFTPFILE_ENUM = enums[4];
    public static final ExecutableEnum FETCHDBFILE_ENUM = enums[5];
    public static final ExecutableEnum DOCSTORECOPY_ENUM = enums[6];
    public static final ExecutableEnum CCMUPDATEITEMS_ENUM = enums[7];
    public static final ExecutableEnum ROLLBACK_ENUM = enums[8];
    public static final ExecutableEnum ROLLBACKCTR_ENUM = enums[9];
    public static final ExecutableEnum CATALOG_DELETE_ENUM = enums[10];
    public static final ExecutableEnum CTR_DELETE_ENUM = enums[11];
    public static final ExecutableEnum IMPORTCOMPANYENV_ENUM = enums[12];
    public static final ExecutableEnum SEARCH_ENUM = enums[13];
    public static final ExecutableEnum ORDERIMPORT_ENUM = enums[14];
    public static final ExecutableEnum REPORTEXE_ENUM = enums[15];
    public static final ExecutableEnum POEXPORT_ENUM = enums[16];
    public static final ExecutableEnum CTLGTOCTLG_ENUM = enums[17];
    /**
     * Raw HashMaps that are filled only in the static block below; the lookups only read them.
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        for(int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    public final static ExecutableEnum[] getEnums() {
        return enums;
    }

    public final static String[] getDbNames() {
        return dbNames;
    }

    public final static int[] getIntValues() {
        return intValues;
    }

    /**
     * Exact, case-sensitive match; an unknown or null name yields null rather than an exception,
     * so callers must check the result.
     */
    public static final ExecutableEnum  getEnumFromDbName(String dbName) {
        return (ExecutableEnum) dbNameToEnum.get(dbName);
    }

    public static final ExecutableEnum getEnumFromIntValue(int intValue) {
        return (ExecutableEnum) intValueToEnum.get("" + intValue);
    }

    /**
     * Declared between the two static blocks: initialization runs top to bottom, so this field
     * must stay above the block that fills it, or the puts would hit a null map.
     */
    private static Map strValueToEnum = new HashMap();

    static {
        for(int i = 0; i < dbNames.length; i++) {
            // A later entry with the same key overwrites an earlier one. Indices 0 and 1 share a
            // string, so that string ends up mapped to IMGTOFS_ENUM (index 1), and no string leads
            // to CTGTODB_ENUM.
            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
        }
    }
    /**
     * Returns the array itself, not a copy. Writing into it changes the drop-down labels but not
     * strValueToEnum, which was filled when the class loaded.
     */
    public final static String[] getStrValues() {
        return nonLocalizedStrValues;
    }

    /**
     * An unmatched string returns null here, whereas the localized enums throw AustinException.
     */
    public static final ExecutableEnum getEnumFromStrValue(String strName) {
        return (ExecutableEnum) strValueToEnum.get(strName);
    }

}
