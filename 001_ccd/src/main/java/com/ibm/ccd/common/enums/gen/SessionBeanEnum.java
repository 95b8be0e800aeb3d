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
 * Ten fixed instances, each tying a database name, a display string and an int code that share one
 * array index; lookups in every direction go through maps filled once when the class loads.
 */
public final class SessionBeanEnum extends NonLocalizedEnum {

    private SessionBeanEnum(String dbName, String str, int intValue){
        super(dbName, str, intValue);
    }

public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
    return  newDropDown(ctx, name, null);
}

  /**
   * Gives the control the display strings and then the database names, both in index order, so
   * entry i of one lines up with entry i of the other; a null value skips setValue, leaving
   * whatever selection the control starts with.
   */
  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,  getStrValues(), getDbNames());
        if(value != null) {
            ctrl.setValue(value);
        }
   return ctrl;
   }

    /**
     * Parallel to nonLocalizedStrValues and intValues, so a new entry has to be appended to all
     * three and to enums at the same position, otherwise the class-load loops index past a shorter
     * array.
     */
    public static final String[] dbNames = new String[] {
        "ITEM",
        "CAT",
        "SPEC",
        "SCRIPT",
        "CATTREE",
        "SEQUENCE",
        "PAGE_LAYOUT",
        "WORKFLOW_STEP",
        "CTG",
        "COLLABORATION_AREA"
    };

    public static final String[] nonLocalizedStrValues = new String[] {
        "ITEM",
        "CAT",
        "SPEC",
        "SCRIPT",
        "CATTREE",
        "SEQUENCE",
        "PAGE_LAYOUT",
        "WORKFLOW_STEP",
        "CTG",
        "COLLABORATION_AREA"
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
        8,
        9
    };

/**
 * Reads the arrays above, and static fields are set in textual order, so this declaration must
 * stay below them and above the _ENUM aliases that read it.
 */
private  static final SessionBeanEnum[] enums =  new SessionBeanEnum[] {
 new SessionBeanEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
 new SessionBeanEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
 new SessionBeanEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
 new SessionBeanEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
 new SessionBeanEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]),
 new SessionBeanEnum(dbNames[5], nonLocalizedStrValues[5], intValues[5]),
 new SessionBeanEnum(dbNames[6], nonLocalizedStrValues[6], intValues[6]),
 new SessionBeanEnum(dbNames[7], nonLocalizedStrValues[7], intValues[7]),
 new SessionBeanEnum(dbNames[8], nonLocalizedStrValues[8], intValues[8]),
 new SessionBeanEnum(dbNames[9], nonLocalizedStrValues[9], intValues[9])
};

    public static final int ITEM = 0;
    public static final int CAT = 1;
    public static final int SPEC = 2;
    public static final int SCRIPT = 3;
    public static final int CATTREE = 4;
    public static final int SEQUENCE = 5;
    public static final int PAGE_LAYOUT = 6;
    public static final int WORKFLOW_STEP = 7;
    public static final int CTG = 8;
    public static final int COLLABORATION_AREA = 9;
    public static final SessionBeanEnum ITEM_ENUM = enums[0];
    public static final SessionBeanEnum CAT_ENUM = enums[1];
    public static final SessionBeanEnum SPEC_ENUM = enums[2];
    public static final SessionBeanEnum SCRIPT_ENUM = enums[3];
    public static final SessionBeanEnum CATTREE_ENUM = enums[4];
    public static final SessionBeanEnum SEQUENCE_ENUM = enums[5];
    public static final SessionBeanEnum PAGE_LAYOUT_ENUM = enums[6];
    public static final SessionBeanEnum WORKFLOW_STEP_ENUM = enums[7];
    public static final SessionBeanEnum CTG_ENUM = enums[8];
    public static final SessionBeanEnum COLLABORATION_AREA_ENUM = enums[9];
    private static Map dbNameToEnum = new HashMap();
    /**
     * Keyed by the int code turned into a string, such as "7" for WORKFLOW_STEP, not by an
     * Integer.
     */
    private static Map intValueToEnum = new HashMap();

    static {
        // A duplicate name or code would overwrite the earlier map entry, leaving the earlier
        // instance reachable only by index.
        for(int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    public final static SessionBeanEnum[] getEnums() {
        return enums;
    }

    public final static String[] getDbNames() {
        return dbNames;
    }

    public final static int[] getIntValues() {
        return intValues;
    }

    public static final SessionBeanEnum  getEnumFromDbName(String dbName) {
        return (SessionBeanEnum) dbNameToEnum.get(dbName);
    }

    /**
     * Builds the same string key as the loader, so 7 is looked up as "7"; any code outside 0 to 9
     * returns null rather than throwing.
     */
    public static final SessionBeanEnum getEnumFromIntValue(int intValue) {
        return (SessionBeanEnum) intValueToEnum.get("" + intValue);
    }

    /**
     * Sits after the first static block but before the second, so it already exists when the loop
     * below fills it.
     */
    private static Map strValueToEnum = new HashMap();

    static {
        for(int i = 0; i < dbNames.length; i++) {
            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
        }
    }
    public final static String[] getStrValues() {
        return nonLocalizedStrValues;
    }

    /**
     * Exact, case-sensitive match on the fixed strings, needing no context; since each string
     * equals its database name, "CTG" here returns the same instance as getEnumFromDbName("CTG"),
     * and a miss returns null.
     */
    public static final SessionBeanEnum getEnumFromStrValue(String strName) {
        return (SessionBeanEnum) strValueToEnum.get(strName);
    }

}
