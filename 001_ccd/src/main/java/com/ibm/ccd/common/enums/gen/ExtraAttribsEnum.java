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
 * Four keys whose database name and unlocalized string are identical, so getEnumFromDbName and
 * getEnumFromStrValue accept the same text and return the same instance; the int codes run from 0
 * to 3.
 */
public final class ExtraAttribsEnum extends NonLocalizedEnum {

    private ExtraAttribsEnum(String dbName, String str, int intValue){
        super(dbName, str, intValue);
    }

public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
    return  newDropDown(ctx, name, null);
}

  /**
   * Labels and values are the same strings here, so each option's visible text equals its
   * submitted db name.
   */
  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,  getStrValues(), getDbNames());
        if(value != null) {
            ctrl.setValue(value);
        }
   return ctrl;
   }

    public static final String[] dbNames = new String[] {
        "ZIP_KEEP_PATH",
        "ZIP_DOCSTORE_PATH",
        "ZIP_FILE_ACTION",
        "WORKFLOW_STEP_PATH"
    };

    /**
     * Matches dbNames position by position. Changing one array alone would make the db-name lookup
     * and the string lookup disagree for that entry.
     */
    public static final String[] nonLocalizedStrValues = new String[] {
        "ZIP_KEEP_PATH",
        "ZIP_DOCSTORE_PATH",
        "ZIP_FILE_ACTION",
        "WORKFLOW_STEP_PATH"
    };

    public static final int[] intValues = new int[] {
        0,
        1,
        2,
        3
    };

/**
 * Must follow the three arrays it indexes; static fields initialize in textual order.
 */
private  static final ExtraAttribsEnum[] enums =  new ExtraAttribsEnum[] {
 new ExtraAttribsEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
 new ExtraAttribsEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
 new ExtraAttribsEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
 new ExtraAttribsEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3])
};

    public static final int ZIP_KEEP_PATH = 0;
    public static final int ZIP_DOCSTORE_PATH = 1;
    public static final int ZIP_FILE_ACTION = 2;
    public static final int WORKFLOW_STEP_PATH = 3;
    public static final ExtraAttribsEnum ZIP_KEEP_PATH_ENUM = enums[0];
    public static final ExtraAttribsEnum ZIP_DOCSTORE_PATH_ENUM = enums[1];
    public static final ExtraAttribsEnum ZIP_FILE_ACTION_ENUM = enums[2];
    public static final ExtraAttribsEnum WORKFLOW_STEP_PATH_ENUM = enums[3];
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        // The loop runs to dbNames.length, so enums and intValues need at least that many entries.
        for(int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    public final static ExtraAttribsEnum[] getEnums() {
        return enums;
    }

    public final static String[] getDbNames() {
        return dbNames;
    }

    public final static int[] getIntValues() {
        return intValues;
    }

    public static final ExtraAttribsEnum  getEnumFromDbName(String dbName) {
        return (ExtraAttribsEnum) dbNameToEnum.get(dbName);
    }

    /**
     * For example, 2 builds the key "2" and returns ZIP_FILE_ACTION_ENUM, while 4 or -1 returns
     * null.
     */
    public static final ExtraAttribsEnum getEnumFromIntValue(int intValue) {
        return (ExtraAttribsEnum) intValueToEnum.get("" + intValue);
    }

    private static Map strValueToEnum = new HashMap();

    static {
        // This second static block runs after the first, because strValueToEnum is declared
        // between them; the map must exist before this loop fills it.
        for(int i = 0; i < dbNames.length; i++) {
            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
        }
    }
    public final static String[] getStrValues() {
        return nonLocalizedStrValues;
    }

    public static final ExtraAttribsEnum getEnumFromStrValue(String strName) {
        return (ExtraAttribsEnum) strValueToEnum.get(strName);
    }

}
