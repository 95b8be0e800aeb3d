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
 * Closed set of seven rule kinds, each with a stored name, a display string and an int code from 0
 * to 6. The constructor is private, so the seven objects in enums are the only instances and can
 * be compared by identity.
 */
public final class DynamicRuleTypeEnum extends NonLocalizedEnum {

    private DynamicRuleTypeEnum(String dbName, String str, int intValue){
        super(dbName, str, intValue);
    }

/**
 * Returns a drop-down with no value preselected.
 */
public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
    return  newDropDown(ctx, name, null);
}

  /**
   * The control gets display strings and stored names in the same array order, so option i matches
   * enums[i]. The setValue call is skipped for null, leaving the control's default choice.
   */
  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,  getStrValues(), getDbNames());
        if(value != null) {
            ctrl.setValue(value);
        }
   return ctrl;
   }

    /**
     * dbNames, nonLocalizedStrValues and intValues run in parallel: position i of each belongs to
     * enums[i]. A new rule kind has to be added at the same index in all three, with a matching
     * int constant and _ENUM field.
     */
    public static final String[] dbNames = new String[] {
        "VALIDATION_RULE",
        "VALUE_RULE",
        "STRING_ENUMERATION_RULE",
        "AGGREGATE_UPDATE_SCRIPT",
        "CATALOG_SCRIPT",
        "SCRIPTLET",
        "EXPRESSION"
    };

    public static final String[] nonLocalizedStrValues = new String[] {
        "VALIDATION_RULE",
        "VALUE_RULE",
        "STRING_ENUMERATION_RULE",
        "AGGREGATE_UPDATE_SCRIPT",
        "CATALOG_SCRIPT",
        "SCRIPTLET",
        "EXPRESSION"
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
 * Each object takes index i from the three arrays, so SCRIPTLET gets int code 5 because it sits at
 * index 5.
 */
private  static final DynamicRuleTypeEnum[] enums =  new DynamicRuleTypeEnum[] {
 new DynamicRuleTypeEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
 new DynamicRuleTypeEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
 new DynamicRuleTypeEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
 new DynamicRuleTypeEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
 new DynamicRuleTypeEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]),
 new DynamicRuleTypeEnum(dbNames[5], nonLocalizedStrValues[5], intValues[5]),
 new DynamicRuleTypeEnum(dbNames[6], nonLocalizedStrValues[6], intValues[6])
};

    /**
     * These codes double as indexes into enums, for example CATALOG_SCRIPT is 4 and
     * CATALOG_SCRIPT_ENUM is enums[4]. Keep them in step with intValues.
     */
    public static final int VALIDATION_RULE = 0;
    public static final int VALUE_RULE = 1;
    public static final int STRING_ENUMERATION_RULE = 2;
    public static final int AGGREGATE_UPDATE_SCRIPT = 3;
    public static final int CATALOG_SCRIPT = 4;
    public static final int SCRIPTLET = 5;
    public static final int EXPRESSION = 6;
    public static final DynamicRuleTypeEnum VALIDATION_RULE_ENUM = enums[0];
    public static final DynamicRuleTypeEnum VALUE_RULE_ENUM = enums[1];
    public static final DynamicRuleTypeEnum STRING_ENUMERATION_RULE_ENUM = enums[2];
    public static final DynamicRuleTypeEnum AGGREGATE_UPDATE_SCRIPT_ENUM = enums[3];
    public static final DynamicRuleTypeEnum CATALOG_SCRIPT_ENUM = enums[4];
    public static final DynamicRuleTypeEnum SCRIPTLET_ENUM = enums[5];
    public static final DynamicRuleTypeEnum EXPRESSION_ENUM = enums[6];
    /**
     * Both maps are filled by the static block below, which runs after these initializers because
     * static code executes in textual order.
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        // The int map is keyed by the string form of each code, so 6 is stored as "6".
        for(int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    public final static DynamicRuleTypeEnum[] getEnums() {
        return enums;
    }

    /**
     * Returns the array object itself, not a copy.
     */
    public final static String[] getDbNames() {
        return dbNames;
    }

    public final static int[] getIntValues() {
        return intValues;
    }

    /**
     * Exact, case-sensitive match on the stored name; an unknown or differently cased name returns
     * null.
     */
    public static final DynamicRuleTypeEnum  getEnumFromDbName(String dbName) {
        return (DynamicRuleTypeEnum) dbNameToEnum.get(dbName);
    }

    /**
     * Builds the same string key used in the static block: 6 gives EXPRESSION_ENUM, and 7 or a
     * negative number gives null.
     */
    public static final DynamicRuleTypeEnum getEnumFromIntValue(int intValue) {
        return (DynamicRuleTypeEnum) intValueToEnum.get("" + intValue);
    }

    /**
     * Declared before the block that fills it, so its initializer has already run when that block
     * executes.
     */
    private static Map strValueToEnum = new HashMap();

    static {
        // The loop is bounded by dbNames.length, so both arrays must have the same length.
        for(int i = 0; i < dbNames.length; i++) {
            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
        }
    }
    public final static String[] getStrValues() {
        return nonLocalizedStrValues;
    }

    /**
     * Since the display strings equal the stored names in this class, this returns the same object
     * as getEnumFromDbName for any string.
     */
    public static final DynamicRuleTypeEnum getEnumFromStrValue(String strName) {
        return (DynamicRuleTypeEnum) strValueToEnum.get(strName);
    }

}
