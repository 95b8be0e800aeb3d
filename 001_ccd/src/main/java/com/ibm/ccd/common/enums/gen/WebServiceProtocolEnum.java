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
 * Defines one non-localized constant, SOAP_HTTP, whose stored name and display string are both
 * "SOAP_HTTP" and whose int value is 0. Static maps filled at class load give lookups by stored
 * name, by int and by display string, and each returns null for any other input. newDropDown
 * builds a select control with that single option.
 */
public final class WebServiceProtocolEnum extends NonLocalizedEnum {

    private WebServiceProtocolEnum(String dbName, String str, int intValue){
        super(dbName, str, intValue);
    }

/**
 * Passes a null value so nothing is preselected.
 */
public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
    return  newDropDown(ctx, name, null);
}

  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        // The label and the value of the only option are the same string.
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,  getStrValues(), getDbNames());
        // A value other than "SOAP_HTTP" still goes to setValue as given.
        if(value != null) {
            ctrl.setValue(value);
        }
   return ctrl;
   }

    public static final String[] dbNames = new String[] {
        "SOAP_HTTP"
    };

    public static final String[] nonLocalizedStrValues = new String[] {
        "SOAP_HTTP"
    };

    public static final int[] intValues = new int[] {
        0
    };

private  static final WebServiceProtocolEnum[] enums =  new WebServiceProtocolEnum[] {
 new WebServiceProtocolEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0])
};

    /**
     * The int constant and SOAP_HTTP_ENUM both refer to position 0 of enums.
     */
    public static final int SOAP_HTTP = 0;
    public static final WebServiceProtocolEnum SOAP_HTTP_ENUM = enums[0];
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        for(int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // The key is the string "0", which matches how getEnumFromIntValue builds its key.
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    public final static WebServiceProtocolEnum[] getEnums() {
        return enums;
    }

    public final static String[] getDbNames() {
        return dbNames;
    }

    public final static int[] getIntValues() {
        return intValues;
    }

    public static final WebServiceProtocolEnum  getEnumFromDbName(String dbName) {
        return (WebServiceProtocolEnum) dbNameToEnum.get(dbName);
    }

    public static final WebServiceProtocolEnum getEnumFromIntValue(int intValue) {
        return (WebServiceProtocolEnum) intValueToEnum.get("" + intValue);
    }

    /**
     * Declared after the first static block and before the one that fills it, so the filled map is
     * kept.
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
     * Case and spacing must match exactly, so "soap_http" returns null.
     */
    public static final WebServiceProtocolEnum getEnumFromStrValue(String strName) {
        return (WebServiceProtocolEnum) strValueToEnum.get(strName);
    }

}
