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
 * Forty-seven attribute keys. For every entry the database name and display string are the same
 * text, and the int codes equal their positions. A lookup by any of the three keys returns the
 * shared instance.
 */
public final class DocAttrsEnum extends NonLocalizedEnum {

    /**
     * The constructor is private, so the forty-seven instances in enums are the only ones.
     */
    private DocAttrsEnum(String dbName, String str, int intValue){
        super(dbName, str, intValue);
    }

/**
 * Leaves no selection preset, the same as calling the three-argument form with null.
 */
public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
    return  newDropDown(ctx, name, null);
}

  /**
   * Both arrays hold identical strings in identical order, so the two strings given to the control
   * for each entry are the same text.
   */
  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,  getStrValues(), getDbNames());
        if(value != null) {
            ctrl.setValue(value);
        }
   return ctrl;
   }

    /**
     * Position i here, in nonLocalizedStrValues and in intValues together make enums[i]. All three
     * must keep the same length and order, or constants get paired with the wrong codes.
     */
    public static final String[] dbNames = new String[] {
        "ATTR_TYPE",
        "ATTR_SPEC_ID",
        "ATTR_SPEC_NAME",
        "ATTR_JSPLIKE",
        "ATTR_INPUT_TYPE",
        "ATTR_LOOKUP_ID",
        "ATTR_LOOKUP_NAME",
        "ATTR_MARKETPLACE_ID",
        "ATTR_MARKETPLACE_NAME",
        "ATTR_PO_STATUS",
        "ATTR_PO_STATUS_POST_URL",
        "ATTR_SCRIPT_INPUT_SPEC_ID",
        "ATTR_SCRIPT_INPUT_SPEC_NAME",
        "ATTR_SEARCHPARAMETERS_INPUT_SPEC_ID",
        "ATTR_SEARCHPARAMETERS_INPUT_SPEC_NAME",
        "ATTR_SEARCHPARAMETERS_NUMBER_OF_PARAMS",
        "CATALOG_ID",
        "CATALOG_NAME",
        "CATEGORY_TREE_ID",
        "CATEGORY_TREE_NAME",
        "CONTAINER_ID",
        "CONTAINER_NAME",
        "CONTAINER_TYPE",
        "CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_ID",
        "CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_NAME",
        "CATALOG_CATALOG_EXPORT_DEST_CATALOG_ID",
        "CATALOG_CATALOG_EXPORT_DEST_CATALOG_NAME",
        "SPEC_ID",
        "SPEC_NAME",
        "FEED_ID",
        "FEED_NAME",
        "DATA_SOURCE_ID",
        "DATA_SOURCE_NAME",
        "FILE_SEMANTICS",
        "SOURCE_TIMESTAMP_FOR_FEED",
        "CHARSET",
        "COMPRESSED",
        "CONTENT_TYPE",
        "GENERATED",
        "IGNORE_HEADER",
        "DELETE_AFTER_DISTRIBUTION",
        "DOCUMENT_PERMISSION",
        "LAST_MODIFIED_TIMESTAMP",
        "LAST_MODIFIED_USERNAME",
        "MSG_ID",
        "MSG_NAME",
        "MSG_ATTACHMENT_NAME"
    };

    /**
     * This array matches dbNames entry for entry; index 16, for example, is "CATALOG_ID" in both.
     * So getEnumFromDbName and getEnumFromStrValue agree for every key.
     */
    public static final String[] nonLocalizedStrValues = new String[] {
        "ATTR_TYPE",
        "ATTR_SPEC_ID",
        "ATTR_SPEC_NAME",
        "ATTR_JSPLIKE",
        "ATTR_INPUT_TYPE",
        "ATTR_LOOKUP_ID",
        "ATTR_LOOKUP_NAME",
        "ATTR_MARKETPLACE_ID",
        "ATTR_MARKETPLACE_NAME",
        "ATTR_PO_STATUS",
        "ATTR_PO_STATUS_POST_URL",
        "ATTR_SCRIPT_INPUT_SPEC_ID",
        "ATTR_SCRIPT_INPUT_SPEC_NAME",
        "ATTR_SEARCHPARAMETERS_INPUT_SPEC_ID",
        "ATTR_SEARCHPARAMETERS_INPUT_SPEC_NAME",
        "ATTR_SEARCHPARAMETERS_NUMBER_OF_PARAMS",
        "CATALOG_ID",
        "CATALOG_NAME",
        "CATEGORY_TREE_ID",
        "CATEGORY_TREE_NAME",
        "CONTAINER_ID",
        "CONTAINER_NAME",
        "CONTAINER_TYPE",
        "CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_ID",
        "CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_NAME",
        "CATALOG_CATALOG_EXPORT_DEST_CATALOG_ID",
        "CATALOG_CATALOG_EXPORT_DEST_CATALOG_NAME",
        "SPEC_ID",
        "SPEC_NAME",
        "FEED_ID",
        "FEED_NAME",
        "DATA_SOURCE_ID",
        "DATA_SOURCE_NAME",
        "FILE_SEMANTICS",
        "SOURCE_TIMESTAMP_FOR_FEED",
        "CHARSET",
        "COMPRESSED",
        "CONTENT_TYPE",
        "GENERATED",
        "IGNORE_HEADER",
        "DELETE_AFTER_DISTRIBUTION",
        "DOCUMENT_PERMISSION",
        "LAST_MODIFIED_TIMESTAMP",
        "LAST_MODIFIED_USERNAME",
        "MSG_ID",
        "MSG_NAME",
        "MSG_ATTACHMENT_NAME"
    };

    /**
     * Codes run from 0 to 46 without gaps, so each code is also its constant's index into enums.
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
        46
    };

/**
 * Built after the three arrays it reads, since static initializers run in source order. Each
 * instance takes the same index from all three.
 */
private  static final DocAttrsEnum[] enums =  new DocAttrsEnum[] {
 new DocAttrsEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
 new DocAttrsEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
 new DocAttrsEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
 new DocAttrsEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
 new DocAttrsEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]),
 new DocAttrsEnum(dbNames[5], nonLocalizedStrValues[5], intValues[5]),
 new DocAttrsEnum(dbNames[6], nonLocalizedStrValues[6], intValues[6]),
 new DocAttrsEnum(dbNames[7], nonLocalizedStrValues[7], intValues[7]),
 new DocAttrsEnum(dbNames[8], nonLocalizedStrValues[8], intValues[8]),
 new DocAttrsEnum(dbNames[9], nonLocalizedStrValues[9], intValues[9]),
 new DocAttrsEnum(dbNames[10], nonLocalizedStrValues[10], intValues[10]),
 new DocAttrsEnum(dbNames[11], nonLocalizedStrValues[11], intValues[11]),
 new DocAttrsEnum(dbNames[12], nonLocalizedStrValues[12], intValues[12]),
 new DocAttrsEnum(dbNames[13], nonLocalizedStrValues[13], intValues[13]),
 new DocAttrsEnum(dbNames[14], nonLocalizedStrValues[14], intValues[14]),
 new DocAttrsEnum(dbNames[15], nonLocalizedStrValues[15], intValues[15]),
 new DocAttrsEnum(dbNames[16], nonLocalizedStrValues[16], intValues[16]),
 new DocAttrsEnum(dbNames[17], nonLocalizedStrValues[17], intValues[17]),
 new DocAttrsEnum(dbNames[18], nonLocalizedStrValues[18], intValues[18]),
 new DocAttrsEnum(dbNames[19], nonLocalizedStrValues[19], intValues[19]),
 new DocAttrsEnum(dbNames[20], nonLocalizedStrValues[20], intValues[20]),
 new DocAttrsEnum(dbNames[21], nonLocalizedStrValues[21], intValues[21]),
 new DocAttrsEnum(dbNames[22], nonLocalizedStrValues[22], intValues[22]),
 new DocAttrsEnum(dbNames[23], nonLocalizedStrValues[23], intValues[23]),
 new DocAttrsEnum(dbNames[24], nonLocalizedStrValues[24], intValues[24]),
 new DocAttrsEnum(dbNames[25], nonLocalizedStrValues[25], intValues[25]),
 new DocAttrsEnum(dbNames[26], nonLocalizedStrValues[26], intValues[26]),
 new DocAttrsEnum(dbNames[27], nonLocalizedStrValues[27], intValues[27]),
 new DocAttrsEnum(dbNames[28], nonLocalizedStrValues[28], intValues[28]),
 new DocAttrsEnum(dbNames[29], nonLocalizedStrValues[29], intValues[29]),
 new DocAttrsEnum(dbNames[30], nonLocalizedStrValues[30], intValues[30]),
 new DocAttrsEnum(dbNames[31], nonLocalizedStrValues[31], intValues[31]),
 new DocAttrsEnum(dbNames[32], nonLocalizedStrValues[32], intValues[32]),
 new DocAttrsEnum(dbNames[33], nonLocalizedStrValues[33], intValues[33]),
 new DocAttrsEnum(dbNames[34], nonLocalizedStrValues[34], intValues[34]),
 new DocAttrsEnum(dbNames[35], nonLocalizedStrValues[35], intValues[35]),
 new DocAttrsEnum(dbNames[36], nonLocalizedStrValues[36], intValues[36]),
 new DocAttrsEnum(dbNames[37], nonLocalizedStrValues[37], intValues[37]),
 new DocAttrsEnum(dbNames[38], nonLocalizedStrValues[38], intValues[38]),
 new DocAttrsEnum(dbNames[39], nonLocalizedStrValues[39], intValues[39]),
 new DocAttrsEnum(dbNames[40], nonLocalizedStrValues[40], intValues[40]),
 new DocAttrsEnum(dbNames[41], nonLocalizedStrValues[41], intValues[41]),
 new DocAttrsEnum(dbNames[42], nonLocalizedStrValues[42], intValues[42]),
 new DocAttrsEnum(dbNames[43], nonLocalizedStrValues[43], intValues[43]),
 new DocAttrsEnum(dbNames[44], nonLocalizedStrValues[44], intValues[44]),
 new DocAttrsEnum(dbNames[45], nonLocalizedStrValues[45], intValues[45]),
 new DocAttrsEnum(dbNames[46], nonLocalizedStrValues[46], intValues[46])
};

    /**
     * Every int constant equals its own position, so enums[CATALOG_ID] is CATALOG_ID_ENUM, at
     * index 16.
     */
    public static final int ATTR_TYPE = 0;
    public static final int ATTR_SPEC_ID = 1;
    public static final int ATTR_SPEC_NAME = 2;
    public static final int ATTR_JSPLIKE = 3;
    public static final int ATTR_INPUT_TYPE = 4;
    public static final int ATTR_LOOKUP_ID = 5;
    public static final int ATTR_LOOKUP_NAME = 6;
    public static final int ATTR_MARKETPLACE_ID = 7;
    public static final int ATTR_MARKETPLACE_NAME = 8;
    public static final int ATTR_PO_STATUS = 9;
    public static final int ATTR_PO_STATUS_POST_URL = 10;
    public static final int ATTR_SCRIPT_INPUT_SPEC_ID = 11;
    public static final int ATTR_SCRIPT_INPUT_SPEC_NAME = 12;
    public static final int ATTR_SEARCHPARAMETERS_INPUT_SPEC_ID = 13;
    public static final int ATTR_SEARCHPARAMETERS_INPUT_SPEC_NAME = 14;
    public static final int ATTR_SEARCHPARAMETERS_NUMBER_OF_PARAMS = 15;
    public static final int CATALOG_ID = 16;
    public static final int CATALOG_NAME = 17;
    public static final int CATEGORY_TREE_ID = 18;
    public static final int CATEGORY_TREE_NAME = 19;
    public static final int CONTAINER_ID = 20;
    public static final int CONTAINER_NAME = 21;
    public static final int CONTAINER_TYPE = 22;
    public static final int CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_ID = 23;
    public static final int CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_NAME = 24;
    public static final int CATALOG_CATALOG_EXPORT_DEST_CATALOG_ID = 25;
    public static final int CATALOG_CATALOG_EXPORT_DEST_CATALOG_NAME = 26;
    public static final int SPEC_ID = 27;
    public static final int SPEC_NAME = 28;
    public static final int FEED_ID = 29;
    public static final int FEED_NAME = 30;
    public static final int DATA_SOURCE_ID = 31;
    public static final int DATA_SOURCE_NAME = 32;
    public static final int FILE_SEMANTICS = 33;
    public static final int SOURCE_TIMESTAMP_FOR_FEED = 34;
    public static final int CHARSET = 35;
    public static final int COMPRESSED = 36;
    public static final int CONTENT_TYPE = 37;
    public static final int GENERATED = 38;
    public static final int IGNORE_HEADER = 39;
    public static final int DELETE_AFTER_DISTRIBUTION = 40;
    public static final int DOCUMENT_PERMISSION = 41;
    public static final int LAST_MODIFIED_TIMESTAMP = 42;
    public static final int LAST_MODIFIED_USERNAME = 43;
    public static final int MSG_ID = 44;
    public static final int MSG_NAME = 45;
    /**
     * The highest code and index is 46, since enums has 47 entries.
     */
    public static final int MSG_ATTACHMENT_NAME = 46;
    /**
     * Each _ENUM constant is read from enums by its position, which here is also its int code.
     * These reads need enums to be built above them.
     */
    public static final DocAttrsEnum ATTR_TYPE_ENUM = enums[0];
    public static final DocAttrsEnum ATTR_SPEC_ID_ENUM = enums[1];
    public static final DocAttrsEnum ATTR_SPEC_NAME_ENUM = enums[2];
    public static final DocAttrsEnum ATTR_JSPLIKE_ENUM = enums[3];
    public static final DocAttrsEnum ATTR_INPUT_TYPE_ENUM = enums[4];
    public static final DocAttrsEnum ATTR_LOOKUP_ID_ENUM = enums[5];
    public static final DocAttrsEnum ATTR_LOOKUP_NAME_ENUM = enums[6];
    public static final DocAttrsEnum ATTR_MARKETPLACE_ID_ENUM = enums[7];
    public static final DocAttrsEnum ATTR_MARKETPLACE_NAME_ENUM = enums[8];
    public static final DocAttrsEnum ATTR_PO_STATUS_ENUM = enums[9];
    public static final DocAttrsEnum ATTR_PO_STATUS_POST_URL_ENUM = enums[10];
    public static final DocAttrsEnum ATTR_SCRIPT_INPUT_SPEC_ID_ENUM = enums[11];
    public static final DocAttrsEnum ATTR_SCRIPT_INPUT_SPEC_NAME_ENUM = enums[12];
    public static final DocAttrsEnum ATTR_SEARCHPARAMETERS_INPUT_SPEC_ID_ENUM = enums[13];
    public static final DocAttrsEnum ATTR_SEARCHPARAMETERS_INPUT_SPEC_NAME_ENUM = enums[14];
    public static final DocAttrsEnum ATTR_SEARCHPARAMETERS_NUMBER_OF_PARAMS_ENUM = enums[15];
    public static final DocAttrsEnum CATALOG_ID_ENUM = enums[16];
    public static final DocAttrsEnum CATALOG_NAME_ENUM = enums[17];
    public static final DocAttrsEnum CATEGORY_TREE_ID_ENUM = enums[18];
    public static final DocAttrsEnum CATEGORY_TREE_NAME_ENUM = enums[19];
    public static final DocAttrsEnum CONTAINER_ID_ENUM = enums[20];
    public static final DocAttrsEnum CONTAINER_NAME_ENUM = enums[21];
    public static final DocAttrsEnum CONTAINER_TYPE_ENUM = enums[22];
    public static final DocAttrsEnum CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_ID_ENUM = enums[23];
    public static final DocAttrsEnum CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_NAME_ENUM = enums[24];
    public static final DocAttrsEnum CATALOG_CATALOG_EXPORT_DEST_CATALOG_ID_ENUM = enums[25];
    public static final DocAttrsEnum CATALOG_CATALOG_EXPORT_DEST_CATALOG_NAME_ENUM = enums[26];
    public static final DocAttrsEnum SPEC_ID_ENUM = enums[27];
    public static final DocAttrsEnum SPEC_NAME_ENUM = enums[28];
    public static final DocAttrsEnum FEED_ID_ENUM = enums[29];
    public static final DocAttrsEnum FEED_NAME_ENUM = enums[30];
    public static final DocAttrsEnum DATA_SOURCE_ID_ENUM = enums[31];
    public static final DocAttrsEnum DATA_SOURCE_NAME_ENUM = enums[32];
    public static final DocAttrsEnum FILE_SEMANTICS_ENUM = enums[33];
    public static final DocAttrsEnum SOURCE_TIMESTAMP_FOR_FEED_ENUM = enums[34];
    public static final DocAttrsEnum CHARSET_ENUM = enums[35];
    public static final DocAttrsEnum COMPRESSED_ENUM = enums[36];
    public static final DocAttrsEnum CONTENT_TYPE_ENUM = enums[37];
    public static final DocAttrsEnum GENERATED_ENUM = enums[38];
    public static final DocAttrsEnum IGNORE_HEADER_ENUM = enums[39];
    public static final DocAttrsEnum DELETE_AFTER_DISTRIBUTION_ENUM = enums[40];
    public static final DocAttrsEnum DOCUMENT_PERMISSION_ENUM = enums[41];
    public static final DocAttrsEnum LAST_MODIFIED_TIMESTAMP_ENUM = enums[42];
    public static final DocAttrsEnum LAST_MODIFIED_USERNAME_ENUM = enums[43];
    public static final DocAttrsEnum MSG_ID_ENUM = enums[44];
    public static final DocAttrsEnum MSG_NAME_ENUM = enums[45];
    public static final DocAttrsEnum MSG_ATTACHMENT_NAME_ENUM = enums[46];
    /**
     * Raw HashMaps, filled once by the static block below and declared above it so they exist when
     * it runs.
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        // Walks all 47 positions. A repeated key would keep only the later instance, since put
        // replaces.
        for(int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // Code 29 is stored under the string "29", matching the key that getEnumFromIntValue
            // builds for 29.
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    /**
     * Returns the internal array itself, whose order is also code order from 0 to 46.
     */
    public final static DocAttrsEnum[] getEnums() {
        return enums;
    }

    public final static String[] getDbNames() {
        return dbNames;
    }

    public final static int[] getIntValues() {
        return intValues;
    }

    /**
     * Exact, case-sensitive match: "CATALOG_ID" gives CATALOG_ID_ENUM, while "catalog_id", an
     * unknown name or null returns null.
     */
    public static final DocAttrsEnum  getEnumFromDbName(String dbName) {
        return (DocAttrsEnum) dbNameToEnum.get(dbName);
    }

    /**
     * For example, 42 becomes "42" and gives LAST_MODIFIED_TIMESTAMP_ENUM, while -1 or 47 gives
     * null.
     */
    public static final DocAttrsEnum getEnumFromIntValue(int intValue) {
        return (DocAttrsEnum) intValueToEnum.get("" + intValue);
    }

    /**
     * Filled by the later static block, which runs after this initializer.
     */
    private static Map strValueToEnum = new HashMap();

    static {
        // The bound comes from dbNames, which works because both string arrays have 47 entries.
        for(int i = 0; i < dbNames.length; i++) {
            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
        }
    }
    /**
     * Holds the same strings as getDbNames, but in a separate array object.
     */
    public final static String[] getStrValues() {
        return nonLocalizedStrValues;
    }

    /**
     * Because each display string equals its database name, this returns the same instance as
     * getEnumFromDbName for the same input. For example, "FEED_ID" gives FEED_ID_ENUM (code 29),
     * and an unmatched string gives null.
     */
    public static final DocAttrsEnum getEnumFromStrValue(String strName) {
        return (DocAttrsEnum) strValueToEnum.get(strName);
    }

}
