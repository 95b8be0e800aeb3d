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
 * Display strings are fixed text equal to the db names, so lookups by db name or by string find
 * the same entry.
 */
public final class MsgStatusEnum extends NonLocalizedEnum {

    private MsgStatusEnum(String dbName, String str, int intValue){
        super(dbName, str, intValue);
    }

public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
    return  newDropDown(ctx, name, null);
}

  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        // Labels come from nonLocalizedStrValues, so they do not change with the locale of ctx.
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,  getStrValues(), getDbNames());
        if(value != null) {
            ctrl.setValue(value);
        }
   return ctrl;
   }

    public static final String[] dbNames = new String[] {
        "MSG_ARRIVED",
        "MSG_PICKED_UP_FOR_SEND",
        "MSG_SYNC_PROCESSING",
        "MSG_SYNC_PROCESSING_DONE"
    };

    /**
     * Each position repeats the db name at the same position in dbNames; the two arrays must keep
     * the same length and order.
     */
    public static final String[] nonLocalizedStrValues = new String[] {
        "MSG_ARRIVED",
        "MSG_PICKED_UP_FOR_SEND",
        "MSG_SYNC_PROCESSING",
        "MSG_SYNC_PROCESSING_DONE"
    };

    public static final int[] intValues = new int[] {
        0,
        1,
        2,
        3
    };

/**
 * Built from the same index in all three arrays, and placed after them so those arrays are already
 * filled when the constructors run.
 */
private  static final MsgStatusEnum[] enums =  new MsgStatusEnum[] {
 new MsgStatusEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
 new MsgStatusEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
 new MsgStatusEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
 new MsgStatusEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3])
};

    /**
     * The int constants match positions: MSG_SYNC_PROCESSING_DONE is 3, intValues[3] is 3 and
     * MSG_SYNC_PROCESSING_DONE_ENUM is enums[3].
     */
    public static final int MSG_ARRIVED = 0;
    public static final int MSG_PICKED_UP_FOR_SEND = 1;
    public static final int MSG_SYNC_PROCESSING = 2;
    public static final int MSG_SYNC_PROCESSING_DONE = 3;
    public static final MsgStatusEnum MSG_ARRIVED_ENUM = enums[0];
    public static final MsgStatusEnum MSG_PICKED_UP_FOR_SEND_ENUM = enums[1];
    public static final MsgStatusEnum MSG_SYNC_PROCESSING_ENUM = enums[2];
    public static final MsgStatusEnum MSG_SYNC_PROCESSING_DONE_ENUM = enums[3];
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        // Iterates by dbNames.length, so enums and intValues must have at least that many entries.
        for(int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // getEnumFromIntValue(3) builds the key "3" and gets MSG_SYNC_PROCESSING_DONE_ENUM; 4
            // or -1 gives null.
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    public final static MsgStatusEnum[] getEnums() {
        // The caller gets the internal array itself, not a copy.
        return enums;
    }

    public final static String[] getDbNames() {
        return dbNames;
    }

    public final static int[] getIntValues() {
        return intValues;
    }

    public static final MsgStatusEnum  getEnumFromDbName(String dbName) {
        // Returns null for names not in dbNames, including null and differently cased text such as
        // "msg_arrived".
        return (MsgStatusEnum) dbNameToEnum.get(dbName);
    }

    public static final MsgStatusEnum getEnumFromIntValue(int intValue) {
        return (MsgStatusEnum) intValueToEnum.get("" + intValue);
    }

    /**
     * Filled by the next static block, which runs after this assignment because static
     * initializers run in textual order.
     */
    private static Map strValueToEnum = new HashMap();

    static {
        for(int i = 0; i < dbNames.length; i++) {
            // If two display strings were equal, the later put would replace the earlier and only
            // the higher index would be reachable by string.
            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
        }
    }
    public final static String[] getStrValues() {
        return nonLocalizedStrValues;
    }

    public static final MsgStatusEnum getEnumFromStrValue(String strName) {
        // Returns null when strName matches no display string; no exception is thrown.
        return (MsgStatusEnum) strValueToEnum.get(strName);
    }

}
