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
 * Nine attribute names with fixed strings. For the first eight, the database name and the string
 * are identical; the last uses "G" as its database name and "TYPE_GENERATED_CATALOG" as its
 * string, so the lookup a caller chooses decides which text it must pass.
 */
public final class FileEnum extends NonLocalizedEnum {

    private FileEnum(String dbName, String str, int intValue){
        super(dbName, str, intValue);
    }

public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
    return  newDropDown(ctx, name, null);
}

  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        // For entry 8, the control shows the label TYPE_GENERATED_CATALOG with "G" as its value;
        // for the other entries, label and value are equal.
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,  getStrValues(), getDbNames());
        if(value != null) {
            ctrl.setValue(value);
        }
   return ctrl;
   }

    /**
     * Entry 8 is "G", not the constant's name. getEnumFromDbName("G") returns
     * TYPE_GENERATED_CATALOG_ENUM, while getEnumFromDbName("TYPE_GENERATED_CATALOG") returns null.
     */
    public static final String[] dbNames = new String[] {
        "ATTR_TYPE",
        "ATTR_COMPANY_ID",
        "ATTR_DATE_CREATED",
        "ATTR_MKTPLACE_ID",
        "ATTR_MKTPLACE_SPEC_NAME",
        "ATTR_SYNDICATION_TYPE",
        "ATTR_SUMMARY",
        "ATTR_SCRIPT_PATH",
        "G"
    };

    /**
     * Position-aligned with dbNames; entry 8 is the only one that differs from its db name.
     */
    public static final String[] nonLocalizedStrValues = new String[] {
        "ATTR_TYPE",
        "ATTR_COMPANY_ID",
        "ATTR_DATE_CREATED",
        "ATTR_MKTPLACE_ID",
        "ATTR_MKTPLACE_SPEC_NAME",
        "ATTR_SYNDICATION_TYPE",
        "ATTR_SUMMARY",
        "ATTR_SCRIPT_PATH",
        "TYPE_GENERATED_CATALOG"
    };

    public static final int[] intValues = new int[] {
        0,
        1,
        2,
        3,
        4,
        5,
        6,
        7,
        8
    };

/**
 * Must follow dbNames, nonLocalizedStrValues and intValues, because static fields initialize in
 * textual order.
 */
private  static final FileEnum[] enums =  new FileEnum[] {
 new FileEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
 new FileEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
 new FileEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
 new FileEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
 new FileEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]),
 new FileEnum(dbNames[5], nonLocalizedStrValues[5], intValues[5]),
 new FileEnum(dbNames[6], nonLocalizedStrValues[6], intValues[6]),
 new FileEnum(dbNames[7], nonLocalizedStrValues[7], intValues[7]),
 new FileEnum(dbNames[8], nonLocalizedStrValues[8], intValues[8])
};

    public static final int ATTR_TYPE = 0;
    public static final int ATTR_COMPANY_ID = 1;
    public static final int ATTR_DATE_CREATED = 2;
    public static final int ATTR_MKTPLACE_ID = 3;
    public static final int ATTR_MKTPLACE_SPEC_NAME = 4;
    public static final int ATTR_SYNDICATION_TYPE = 5;
    public static final int ATTR_SUMMARY = 6;
    public static final int ATTR_SCRIPT_PATH = 7;
    /**
     * Named after the string rather than the database name; 8 is also intValues[8] and the
     * position of TYPE_GENERATED_CATALOG_ENUM.
     */
    public static final int TYPE_GENERATED_CATALOG = 8;
    public static final FileEnum ATTR_TYPE_ENUM = enums[0];
    public static final FileEnum ATTR_COMPANY_ID_ENUM = enums[1];
    public static final FileEnum ATTR_DATE_CREATED_ENUM = enums[2];
    public static final FileEnum ATTR_MKTPLACE_ID_ENUM = enums[3];
    public static final FileEnum ATTR_MKTPLACE_SPEC_NAME_ENUM = enums[4];
    public static final FileEnum ATTR_SYNDICATION_TYPE_ENUM = enums[5];
    public static final FileEnum ATTR_SUMMARY_ENUM = enums[6];
    public static final FileEnum ATTR_SCRIPT_PATH_ENUM = enums[7];
    public static final FileEnum TYPE_GENERATED_CATALOG_ENUM = enums[8];
    /**
     * Filled by the static block below; dbNameToEnum receives "G" as the key for entry 8.
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        for(int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    public final static FileEnum[] getEnums() {
        return enums;
    }

    public final static String[] getDbNames() {
        return dbNames;
    }

    public final static int[] getIntValues() {
        return intValues;
    }

    /**
     * Exact match on the stored db names, so only "G" reaches entry 8 here.
     */
    public static final FileEnum  getEnumFromDbName(String dbName) {
        return (FileEnum) dbNameToEnum.get(dbName);
    }

    /**
     * For example, 8 becomes "8" and returns TYPE_GENERATED_CATALOG_ENUM; 9 returns null.
     */
    public static final FileEnum getEnumFromIntValue(int intValue) {
        return (FileEnum) intValueToEnum.get("" + intValue);
    }

    /**
     * Declared before the static block that fills it, since static initialization runs top to
     * bottom.
     */
    private static Map strValueToEnum = new HashMap();

    static {
        for(int i = 0; i < dbNames.length; i++) {
            // Here entry 8 is keyed by "TYPE_GENERATED_CATALOG"; the two maps therefore hold
            // different keys for the same instance.
            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
        }
    }
    public final static String[] getStrValues() {
        return nonLocalizedStrValues;
    }

    /**
     * "TYPE_GENERATED_CATALOG" returns enums[8], while "G" returns null here; unknown strings give
     * null rather than an exception.
     */
    public static final FileEnum getEnumFromStrValue(String strName) {
        return (FileEnum) strValueToEnum.get(strName);
    }

}
