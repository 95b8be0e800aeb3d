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
 * Seven fixed instances whose database name, message index and int code share one index; text for
 * display is looked up through a context, while name and code lookups use maps built at load.
 */
public final class SpecTypeEnum extends com.ibm.ccd.common.enums.Enum {

    private SpecTypeEnum(String dbName, int strIndex, int intValue){ super(dbName, strIndex, intValue); }

public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
    return  newDropDown(ctx, name, null);
}

  /**
   * The control receives the context's labels and the database names as two index-aligned arrays;
   * a null value leaves selection untouched.
   */
  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,  getStrValues(ctx), getDbNames());
        if(value != null) {
            ctrl.setValue(value);
        }
   return ctrl;
   }

    /**
     * New entries have to be appended at the same position here, in strIndices, in intValues and
     * in enums, since the loader reads every array at each dbNames index.
     */
    public static final String[] dbNames = new String[] {
        "FILE_SPEC",
        "PRIMARY_SPEC",
        "SECONDARY_SPEC",
        "MKT_SPEC",
        "LKP_SPEC",
        "SCRIPT_INPUT_SPEC",
        "SUB_SPEC"
    };

    /**
     * Message indices only; their text is fetched through a context.
     */
    public static final int[] strIndices = new int[] {
        ResourceList.SPECTYPEENUM_ENUM_STR_FILE_SPEC,
        ResourceList.SPECTYPEENUM_ENUM_STR_PRIMARY_SPEC,
        ResourceList.SPECTYPEENUM_ENUM_STR_SECONDARY_SPEC,
        ResourceList.SPECTYPEENUM_ENUM_STR_MKT_SPEC,
        ResourceList.SPECTYPEENUM_ENUM_STR_LKP_SPEC,
        ResourceList.SPECTYPEENUM_ENUM_STR_SCRIPT_INPUT_SPEC,
        ResourceList.SPECTYPEENUM_ENUM_STR_SUB_SPEC
    };

    public static final int[] intValues = new int[] {
        0,
        1,
        2,
        3,
        4,
        5,
        6
    };

/**
 * Reads dbNames, strIndices and intValues, which are already set because they appear earlier in
 * the class.
 */
private  static final SpecTypeEnum[] enums =  new SpecTypeEnum[] {
 new SpecTypeEnum(dbNames[0], strIndices[0], intValues[0]),
 new SpecTypeEnum(dbNames[1], strIndices[1], intValues[1]),
 new SpecTypeEnum(dbNames[2], strIndices[2], intValues[2]),
 new SpecTypeEnum(dbNames[3], strIndices[3], intValues[3]),
 new SpecTypeEnum(dbNames[4], strIndices[4], intValues[4]),
 new SpecTypeEnum(dbNames[5], strIndices[5], intValues[5]),
 new SpecTypeEnum(dbNames[6], strIndices[6], intValues[6])
};

    public static final int FILE_SPEC = 0;
    public static final int PRIMARY_SPEC = 1;
    public static final int SECONDARY_SPEC = 2;
    public static final int MKT_SPEC = 3;
    public static final int LKP_SPEC = 4;
    public static final int SCRIPT_INPUT_SPEC = 5;
    public static final int SUB_SPEC = 6;
    /**
     * Aliases must follow enums, since reading it before assignment would fail class
     * initialization.
     */
    public static final SpecTypeEnum FILE_SPEC_ENUM = enums[0];
    public static final SpecTypeEnum PRIMARY_SPEC_ENUM = enums[1];
    public static final SpecTypeEnum SECONDARY_SPEC_ENUM = enums[2];
    public static final SpecTypeEnum MKT_SPEC_ENUM = enums[3];
    public static final SpecTypeEnum LKP_SPEC_ENUM = enums[4];
    public static final SpecTypeEnum SCRIPT_INPUT_SPEC_ENUM = enums[5];
    public static final SpecTypeEnum SUB_SPEC_ENUM = enums[6];
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        // Stores each code as a decimal string key, so SUB_SPEC becomes "6".
        for(int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    public final static SpecTypeEnum[] getEnums() {
        return enums;
    }

    public final static String[] getDbNames() {
        return dbNames;
    }

    /**
     * Returns the shared array itself, not a copy.
     */
    public final static int[] getIntValues() {
        return intValues;
    }

    public static final SpecTypeEnum  getEnumFromDbName(String dbName) {
        return (SpecTypeEnum) dbNameToEnum.get(dbName);
    }

    /**
     * Codes outside 0 to 6 return null.
     */
    public static final SpecTypeEnum getEnumFromIntValue(int intValue) {
        return (SpecTypeEnum) intValueToEnum.get("" + intValue);
    }

    /**
     * Each call allocates a new array and asks the context for one message per entry.
     */
    public final static String[] getStrValues(AustinContext ctx) {
        String[] strValues = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; i++) {
            strValues[i] = ctx.getMessage(strIndices[i], null);
        }
        return strValues;
    }

    /**
     * Returns the lowest index whose localized text equals strName.
     */
    public static final SpecTypeEnum getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException {
        for (int i = 0; i < strIndices.length; i++) {
            if (ctx.getMessage(strIndices[i], null).equals(strName)) {
                return enums[i];
            }
        }
        // Throws instead of returning null when nothing matches, passing strName into the error
        // message.
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{ strName }));
    }

}
