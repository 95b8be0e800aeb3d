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
 * Four fixed instances pairing a database name, an identical display string and an int code by
 * index, with maps for reverse lookup filled when the class loads.
 */
public final class SpecEntryType extends NonLocalizedEnum {

    private SpecEntryType(String dbName, String str, int intValue){
        super(dbName, str, intValue);
    }

public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
    return  newDropDown(ctx, name, null);
}

  /**
   * Display strings and database names reach the control as two index-aligned arrays; a null value
   * leaves the selection unset.
   */
  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,  getStrValues(), getDbNames());
        if(value != null) {
            ctrl.setValue(value);
        }
   return ctrl;
   }

    /**
     * Keep this array, nonLocalizedStrValues, intValues and enums the same length and order; the
     * loaders run to dbNames.length and read the others at each index.
     */
    public static final String[] dbNames = new String[] {
        "SRC_ENTRY_NAME",
        "DST_ENTRY_NAME",
        "SRC_OBJECT_ID",
        "DST_OBJECT_ID"
    };

    public static final String[] nonLocalizedStrValues = new String[] {
        "SRC_ENTRY_NAME",
        "DST_ENTRY_NAME",
        "SRC_OBJECT_ID",
        "DST_OBJECT_ID"
    };

    public static final int[] intValues = new int[] {
        0,
        1,
        2,
        3
    };

/**
 * Static fields initialize in order, so the arrays above are already assigned when these four
 * instances are built.
 */
private  static final SpecEntryType[] enums =  new SpecEntryType[] {
 new SpecEntryType(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
 new SpecEntryType(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
 new SpecEntryType(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
 new SpecEntryType(dbNames[3], nonLocalizedStrValues[3], intValues[3])
};

    /**
     * These codes match intValues by position, so DST_OBJECT_ID, which is 3, finds
     * DST_OBJECT_ID_ENUM through getEnumFromIntValue.
     */
    public static final int SRC_ENTRY_NAME = 0;
    public static final int DST_ENTRY_NAME = 1;
    public static final int SRC_OBJECT_ID = 2;
    public static final int DST_OBJECT_ID = 3;
    public static final SpecEntryType SRC_ENTRY_NAME_ENUM = enums[0];
    public static final SpecEntryType DST_ENTRY_NAME_ENUM = enums[1];
    public static final SpecEntryType SRC_OBJECT_ID_ENUM = enums[2];
    public static final SpecEntryType DST_OBJECT_ID_ENUM = enums[3];
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        // Runs once at class load; the two maps it fills must be declared above it.
        for(int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    public final static SpecEntryType[] getEnums() {
        return enums;
    }

    public final static String[] getDbNames() {
        return dbNames;
    }

    public final static int[] getIntValues() {
        return intValues;
    }

    /**
     * An unknown name, wrong case or null gives null, since the map holds only the four exact
     * names.
     */
    public static final SpecEntryType  getEnumFromDbName(String dbName) {
        return (SpecEntryType) dbNameToEnum.get(dbName);
    }

    /**
     * Looks up the code as a string, so 2 becomes "2"; any code beyond 3 gives null.
     */
    public static final SpecEntryType getEnumFromIntValue(int intValue) {
        return (SpecEntryType) intValueToEnum.get("" + intValue);
    }

    private static Map strValueToEnum = new HashMap();

    static {
        // Uses dbNames.length as its bound while reading nonLocalizedStrValues, so both must stay
        // equal in length.
        for(int i = 0; i < dbNames.length; i++) {
            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
        }
    }
    public final static String[] getStrValues() {
        return nonLocalizedStrValues;
    }

    /**
     * Exact match on the fixed names; a miss returns null rather than throwing.
     */
    public static final SpecEntryType getEnumFromStrValue(String strName) {
        return (SpecEntryType) strValueToEnum.get(strName);
    }

}
