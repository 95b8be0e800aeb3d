/*
 * Defines three category states: current, deleted, and old and not current. Each pairs a
 * one-letter database code with a localized message index and an integer, aligned by position.
 * Static setup creates the instances and maps them by code and by integer as text. Display labels
 * come from the context on demand, and the reverse label lookup throws when nothing matches.
 */
package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class CtgStateEnum extends com.ibm.ccd.common.enums.Enum
{
    private CtgStateEnum(String dbName, int strIndex, int intValue)
    {
        super(dbName, strIndex, intValue);
    }

    public static final SelectInputCtrl newDropDown(AustinContext context, String name)
    {
        return newDropDown(context, name, null);
    }

    public static final SelectInputCtrl newDropDown(AustinContext context, String name, String defaultValue)
    {
        // The drop-down shows localized labels and submits the codes C, D and O in matching
        // positions.
        SelectInputCtrl comboctl = new SelectInputCtrl(context, name, getStrValues(context), getDbNames());
        if (defaultValue != null)
            comboctl.setValue(defaultValue);

        return comboctl;
    }


    /**
     * Single-letter codes stored per state, matched exactly and case-sensitively by
     * getEnumFromDbName. "D" gives DELETED_ENUM.
     */
    public static final String[] dbNames =
                { "C", "D", "O"} ;

    /**
     * Position i here labels the code at dbNames[i], so reordering one array without the others
     * would mislabel states.
     */
    public static final int[] strIndices =
                  {ResourceList.CTGSTATEENUM_ENUM_STR_CURRENT,
                    ResourceList.CTGSTATEENUM_ENUM_STR_DELETED,
                    ResourceList.CTGSTATEENUM_ENUM_STR_OLD_AND_NOT_CURRENT
  };

    public static final int[] intValues =
                {0, 1, 2} ;


        private static final CtgStateEnum[] enums = {
                new CtgStateEnum(dbNames[0], strIndices[0], intValues[0]), 
                        new CtgStateEnum(dbNames[1], strIndices[1], intValues[1]), 
                        new CtgStateEnum(dbNames[2], strIndices[2], intValues[2])} ;
    /**
     * These ints equal both the array positions and the intValues, so DELETED = 1 selects the
     * instance coded "D".
     */
    public static final int CURRENT = 0;
    public static final int DELETED = 1;
    public static final int OLD_AND_NOT_CURRENT = 2;
    public static final CtgStateEnum CURRENT_ENUM = enums[0];
    public static final CtgStateEnum DELETED_ENUM = enums[1];
    public static final CtgStateEnum OLD_AND_NOT_CURRENT_ENUM = enums[2];


        /**
         * Declared above the static block so their empty maps exist before the block fills them.
         */
        private static Map dbNameToEnum = new HashMap();
        private static Map intValueToEnum = new HashMap();

        static 
        {
            for (int i = 0 ; i < dbNames.length ; i++)
            {
                    dbNameToEnum.put(dbNames[i], enums[i]);
                    intValueToEnum.put(""+intValues[i], enums[i]);
            }
        }

        public static final CtgStateEnum[] getEnums()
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

        public static final CtgStateEnum getEnumFromDbName(String name)
        {
            return (CtgStateEnum) dbNameToEnum.get(name);
        }

        /**
         * Looks up the text form of the int, so 2 becomes "2" and gives OLD_AND_NOT_CURRENT_ENUM.
         * Values other than 0, 1 and 2 give null.
         */
        public static final CtgStateEnum getEnumFromIntValue(int intValue)
        {
            return (CtgStateEnum) intValueToEnum.get(""+intValue);
        }

        /**
         * Asks the context for each label on every call and returns a new array in code order.
         */
        public static final String[] getStrValues(AustinContext context)
        {
            String[] strVals = new String[strIndices.length];

            for (int i = 0 ; i < strIndices.length ; i++)
                 strVals[i] = context.getMessage(strIndices[i], null);

            return strVals;
        }

        /**
         * Compares the localized label of each state with strValue in order and returns the first
         * match. If none matches, or strValue is null, it throws an AustinException whose message
         * embeds strValue.
         */
        public static final CtgStateEnum getEnumFromStrValue(AustinContext context, String strValue) throws AustinException
        {
                for (int i = 0 ; i < strIndices.length ; i++)
            {
                    if (context.getMessage(strIndices[i], null).equals(strValue))
                        return enums[i];
            }

            throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] {strValue}));
        }

}
