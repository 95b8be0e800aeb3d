/*
 * Defines three category access levels whose display strings are fixed text rather than message
 * indices, so no context is needed to read or match them. One-letter database codes, display
 * strings and integers are aligned by array position. Static setup builds three lookup maps: by
 * code, by integer as text, and by display string. Every lookup returns null on a miss instead of
 * throwing.
 */
package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.NonLocalizedEnum;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class CtgAccessPrvEnum extends NonLocalizedEnum
{
    private CtgAccessPrvEnum(String dbName, String strValue, int intValue)
    {
        super(dbName, strValue, intValue);
    }

    public static final SelectInputCtrl newDropDown(AustinContext context, String name)
    {
        return newDropDown(context, name, null);
    }

    /**
     * The context is handed to the control, but the labels are the fixed strings VIEW, EDIT and
     * NONE, in the same order as the codes V, E and N.
     */
    public static final SelectInputCtrl newDropDown(AustinContext context, String name, String defaultValue)
    {
        SelectInputCtrl comboctl = new SelectInputCtrl(context, name, getStrValues(), getDbNames());
        if (defaultValue != null)
            comboctl.setValue(defaultValue);

        return comboctl;
    }


    public static final String[] dbNames =
                { "V", "E", "N"} ;

    /**
     * Must keep the same length and order as dbNames, since the static block indexes this array
     * with the dbNames loop bound.
     */
    public static final String[] nonLocalizedStrValues =
                  {"VIEW",
                    "EDIT",
                    "NONE"
  };

    public static final int[] intValues =
                {0, 1, 2} ;


        /**
         * Built after the three source arrays, because static fields initialize in textual order.
         */
        private static final CtgAccessPrvEnum[] enums = {
                new CtgAccessPrvEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]), 
                        new CtgAccessPrvEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]), 
                        new CtgAccessPrvEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2])} ;
    public static final int VIEW = 0;
    public static final int EDIT = 1;
    public static final int NONE = 2;
    public static final CtgAccessPrvEnum VIEW_ENUM = enums[0];
    public static final CtgAccessPrvEnum EDIT_ENUM = enums[1];
    public static final CtgAccessPrvEnum NONE_ENUM = enums[2];


        private static Map dbNameToEnum = new HashMap();
        private static Map intValueToEnum = new HashMap();
        /**
         * This map has no initializer, so the static block alone creates and fills it. It is null
         * until class initialization reaches that block.
         */
        private static Map strValueToEnum;

        static 
        {
            for (int i = 0 ; i < dbNames.length ; i++)
            {
                    dbNameToEnum.put(dbNames[i], enums[i]);
                    intValueToEnum.put(""+intValues[i], enums[i]);
            }
    
        strValueToEnum = new HashMap();
        // A second pass over the same positions maps "VIEW" to VIEW_ENUM, "EDIT" to EDIT_ENUM and
        // "NONE" to NONE_ENUM.
        for (int i = 0 ; i < dbNames.length ; i++)
        {
                strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
        }        
        }

        public static final CtgAccessPrvEnum[] getEnums()
        {
        return enums;
        }

        public static final String[] getDbNames()
        {
                return dbNames;
        }

        public static final int[] getIntValues()
        {
        return intValues;
        }

        public static final CtgAccessPrvEnum getEnumFromDbName(String name)
        {
            return (CtgAccessPrvEnum) dbNameToEnum.get(name);
        }

        public static final CtgAccessPrvEnum getEnumFromIntValue(int intValue)
        {
            return (CtgAccessPrvEnum) intValueToEnum.get(""+intValue);
        }

        /**
         * Returns the shared static array, not a copy.
         */
        public static final String[] getStrValues()
        {
            return nonLocalizedStrValues;
        }

        /**
         * Exact, case-sensitive match: "EDIT" gives EDIT_ENUM, but "edit" or null gives null.
         */
        public static final CtgAccessPrvEnum getEnumFromStrValue(String strValue)
        {
                return (CtgAccessPrvEnum) strValueToEnum.get(strValue);
        }

}
