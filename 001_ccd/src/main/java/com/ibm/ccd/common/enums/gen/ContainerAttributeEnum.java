/*
 * Defines the thirteen container attribute constants. Each one joins a database code, a localized
 * message index and an integer by its position in three parallel arrays. Class initialization
 * builds one instance per position and fills two lookup maps, one keyed by database code and one
 * by the integer as text. The code and integer lookups return null on a miss. The display-label
 * lookup compares every localized message and throws when none matches. The drop-down builders
 * pair the localized labels with the database codes in one selection control.
 */
package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class ContainerAttributeEnum extends com.ibm.ccd.common.enums.Enum
{
    private ContainerAttributeEnum(String dbName, int strIndex, int intValue)
    {
        super(dbName, strIndex, intValue);
    }

    /**
     * Passes a null default, so the control is built without any call to setValue.
     */
    public static final SelectInputCtrl newDropDown(AustinContext context, String name)
    {
        return newDropDown(context, name, null);
    }

    /**
     * Labels are fetched from the context on every call, and option values are the database codes.
     * Label i and code i come from the same position, so they stay paired. A null defaultValue
     * skips setValue.
     */
    public static final SelectInputCtrl newDropDown(AustinContext context, String name, String defaultValue)
    {
        SelectInputCtrl comboctl = new SelectInputCtrl(context, name, getStrValues(context), getDbNames());
        if (defaultValue != null)
            comboctl.setValue(defaultValue);

        return comboctl;
    }


    /**
     * Position i here must match position i in strIndices and intValues, because the enums array
     * and both lookup maps are built by index.
     */
    public static final String[] dbNames =
                { "SPEC_ID", 
                 "SEQUENCE_START", 
                 "SCRIPT_NAME", 
                 "POST_SCRIPT_NAME", 
                 "PRE_SCRIPT_NAME", 
                 "POST_SAVE_SCRIPT_NAME", 
                 "ENTRY_BUILD_SCRIPT", 
                 "EBS_SOURCE_OVERRIDE", 
                 "DISPLAY_ATTRIBUTE", 
                 "CORE_ATTRIBUTE_GROUP", 
                 "USER_DEFINED_CORE_ATTRIBUTE_GROUP", 
                 "SCRIPT_RESTRICT_LOCALES", 
                 "PERSISTENCE_UDL"} ;

    /**
     * These message indices are resolved through context.getMessage only when labels are
     * requested, so no localized text is held by this class.
     */
    public static final int[] strIndices =
                  {ResourceList.CONTAINERATTRIBUTEENUM_ENUM_STR_SPEC_ID,
                    ResourceList.CONTAINERATTRIBUTEENUM_ENUM_STR_SEQUENCE_START,
                    ResourceList.CONTAINERATTRIBUTEENUM_ENUM_STR_SCRIPT_NAME,
                    ResourceList.CONTAINERATTRIBUTEENUM_ENUM_STR_POST_SCRIPT_NAME,
                    ResourceList.CONTAINERATTRIBUTEENUM_ENUM_STR_PRE_SCRIPT_NAME,
                    ResourceList.CONTAINERATTRIBUTEENUM_ENUM_STR_POST_SAVE_SCRIPT_NAME,
                    ResourceList.CONTAINERATTRIBUTEENUM_ENUM_STR_ENTRY_BUILD_SCRIPT,
                    ResourceList.CONTAINERATTRIBUTEENUM_ENUM_STR_EBS_SOURCE_OVERRIDE,
                    ResourceList.CONTAINERATTRIBUTEENUM_ENUM_STR_DISPLAY_ATTRIBUTE,
                    ResourceList.CONTAINERATTRIBUTEENUM_ENUM_STR_CORE_ATTRIBUTE_GROUP,
                    ResourceList.CONTAINERATTRIBUTEENUM_ENUM_STR_USER_DEFINED_CORE_ATTRIBUTE_GROUP,
                    ResourceList.CONTAINERATTRIBUTEENUM_ENUM_STR_SCRIPT_RESTRICT_LOCALES,
                    ResourceList.CONTAINERATTRIBUTEENUM_ENUM_STR_PERSISTENCE_UDL
  };

    /**
     * Each integer equals its array position, so the int constants below also index enums
     * directly: SCRIPT_NAME = 2 selects the instance with code "SCRIPT_NAME".
     */
    public static final int[] intValues =
                {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12} ;


        /**
         * Static fields initialize in textual order, so this array must stay below the three
         * source arrays. Placed above them, it would index null arrays and class loading would
         * fail.
         */
        private static final ContainerAttributeEnum[] enums = {
                new ContainerAttributeEnum(dbNames[0], strIndices[0], intValues[0]), 
                        new ContainerAttributeEnum(dbNames[1], strIndices[1], intValues[1]), 
                        new ContainerAttributeEnum(dbNames[2], strIndices[2], intValues[2]), 
                        new ContainerAttributeEnum(dbNames[3], strIndices[3], intValues[3]), 
                        new ContainerAttributeEnum(dbNames[4], strIndices[4], intValues[4]), 
                        new ContainerAttributeEnum(dbNames[5], strIndices[5], intValues[5]), 
                        new ContainerAttributeEnum(dbNames[6], strIndices[6], intValues[6]), 
                        new ContainerAttributeEnum(dbNames[7], strIndices[7], intValues[7]), 
                        new ContainerAttributeEnum(dbNames[8], strIndices[8], intValues[8]), 
                        new ContainerAttributeEnum(dbNames[9], strIndices[9], intValues[9]), 
                        new ContainerAttributeEnum(dbNames[10], strIndices[10], intValues[10]), 
                        new ContainerAttributeEnum(dbNames[11], strIndices[11], intValues[11]), 
                        new ContainerAttributeEnum(dbNames[12], strIndices[12], intValues[12])} ;
    public static final int SPEC_ID = 0;
    public static final int SEQUENCE_START = 1;
    public static final int SCRIPT_NAME = 2;
    public static final int POST_SCRIPT_NAME = 3;
    public static final int PRE_SCRIPT_NAME = 4;
    public static final int POST_SAVE_SCRIPT_NAME = 5;
    public static final int ENTRY_BUILD_SCRIPT = 6;
    public static final int EBS_SOURCE_OVERRIDE = 7;
    public static final int DISPLAY_ATTRIBUTE = 8;
    public static final int CORE_ATTRIBUTE_GROUP = 9;
    public static final int USER_DEFINED_CORE_ATTRIBUTE_GROUP = 10;
    public static final int SCRIPT_RESTRICT_LOCALES = 11;
    public static final int PERSISTENCE_UDL = 12;
    public static final ContainerAttributeEnum SPEC_ID_ENUM = enums[0];
    public static final ContainerAttributeEnum SEQUENCE_START_ENUM = enums[1];
    public static final ContainerAttributeEnum SCRIPT_NAME_ENUM = enums[2];
    public static final ContainerAttributeEnum POST_SCRIPT_NAME_ENUM = enums[3];
    public static final ContainerAttributeEnum PRE_SCRIPT_NAME_ENUM = enums[4];
    public static final ContainerAttributeEnum POST_SAVE_SCRIPT_NAME_ENUM = enums[5];
    public static final ContainerAttributeEnum ENTRY_BUILD_SCRIPT_ENUM = enums[6];
    public static final ContainerAttributeEnum EBS_SOURCE_OVERRIDE_ENUM = enums[7];
    public static final ContainerAttributeEnum DISPLAY_ATTRIBUTE_ENUM = enums[8];
    public static final ContainerAttributeEnum CORE_ATTRIBUTE_GROUP_ENUM = enums[9];
    public static final ContainerAttributeEnum USER_DEFINED_CORE_ATTRIBUTE_GROUP_ENUM = enums[10];
    public static final ContainerAttributeEnum SCRIPT_RESTRICT_LOCALES_ENUM = enums[11];
    public static final ContainerAttributeEnum PERSISTENCE_UDL_ENUM = enums[12];


        /**
         * Both maps are created where they are declared, so they must stay above the static block.
         * Declared after it, their initializers would run later and replace the filled maps with
         * empty ones.
         */
        private static Map dbNameToEnum = new HashMap();
        private static Map intValueToEnum = new HashMap();

        static 
        {
            // The loop bound comes from dbNames, so enums and intValues need at least as many
            // entries. Integer keys are stored as decimal text, for example "7" for
            // EBS_SOURCE_OVERRIDE.
            for (int i = 0 ; i < dbNames.length ; i++)
            {
                    dbNameToEnum.put(dbNames[i], enums[i]);
                    intValueToEnum.put(""+intValues[i], enums[i]);
            }
        }

        /**
         * Returns the shared static array, not a copy.
         */
        public static final ContainerAttributeEnum[] getEnums()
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

        /**
         * An exact, case-sensitive lookup: "spec_id" or null yields null, not an exception.
         */
        public static final ContainerAttributeEnum getEnumFromDbName(String name)
        {
            return (ContainerAttributeEnum) dbNameToEnum.get(name);
        }

        /**
         * The int is turned into text to match the map keys: 8 becomes "8" and returns
         * DISPLAY_ATTRIBUTE_ENUM, while anything outside 0 to 12 returns null.
         */
        public static final ContainerAttributeEnum getEnumFromIntValue(int intValue)
        {
            return (ContainerAttributeEnum) intValueToEnum.get(""+intValue);
        }

        /**
         * Builds a new array on each call, in the same order as dbNames.
         */
        public static final String[] getStrValues(AustinContext context)
        {
            String[] strVals = new String[strIndices.length];

            for (int i = 0 ; i < strIndices.length ; i++)
                 strVals[i] = context.getMessage(strIndices[i], null);

            return strVals;
        }

        /**
         * Scans the positions in order and returns the first whose localized label equals
         * strValue. A null or unmatched value reaches the exception, whose text comes from
         * ENUM_ERROR_NO_STRING_FOUND with strValue as its argument, so this lookup never returns
         * null.
         */
        public static final ContainerAttributeEnum getEnumFromStrValue(AustinContext context, String strValue) throws AustinException
        {
                for (int i = 0 ; i < strIndices.length ; i++)
            {
                    if (context.getMessage(strIndices[i], null).equals(strValue))
                        return enums[i];
            }

            throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] {strValue}));
        }

}
