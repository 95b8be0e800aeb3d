/*
 * Defines the two container kinds, CATALOG at position 0 and CATEGORY_TREE at position 1. They use
 * the same parallel-array layout as the other localized constant classes. Static setup builds one
 * instance per position and indexes the instances by database code and by integer text. Labels
 * come from the context on demand, both for drop-downs and for reverse lookup by display text.
 */
package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class ContainerTypeEnum extends com.ibm.ccd.common.enums.Enum
{
    private ContainerTypeEnum(String dbName, int strIndex, int intValue)
    {
        super(dbName, strIndex, intValue);
    }

    public static final SelectInputCtrl newDropDown(AustinContext context, String name)
    {
        return newDropDown(context, name, null);
    }

    public static final SelectInputCtrl newDropDown(AustinContext context, String name, String defaultValue)
    {
        // Localized labels and database codes are passed as two arrays with the same order.
        SelectInputCtrl comboctl = new SelectInputCtrl(context, name, getStrValues(context), getDbNames());
        if (defaultValue != null)
            comboctl.setValue(defaultValue);

        return comboctl;
    }


    /**
     * These codes share their index with strIndices and intValues; the instance at index 1 carries
     * "CATEGORY_TREE" and integer 1.
     */
    public static final String[] dbNames =
                { "CATALOG", "CATEGORY_TREE"} ;

    public static final int[] strIndices =
                  {ResourceList.CONTAINERTYPEENUM_ENUM_STR_CATALOG,
                    ResourceList.CONTAINERTYPEENUM_ENUM_STR_CATEGORY_TREE
  };

    public static final int[] intValues =
                {0, 1} ;


        /**
         * This array must follow the source arrays, because static initializers run in textual
         * order.
         */
        private static final ContainerTypeEnum[] enums = {
                new ContainerTypeEnum(dbNames[0], strIndices[0], intValues[0]), 
                        new ContainerTypeEnum(dbNames[1], strIndices[1], intValues[1])} ;
    public static final int CATALOG = 0;
    public static final int CATEGORY_TREE = 1;
    public static final ContainerTypeEnum CATALOG_ENUM = enums[0];
    public static final ContainerTypeEnum CATEGORY_TREE_ENUM = enums[1];


        /**
         * The maps must be declared before the static block fills them, or their later
         * initializers would replace the filled maps with empty ones.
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

        public static final ContainerTypeEnum[] getEnums()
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

        public static final ContainerTypeEnum getEnumFromDbName(String name)
        {
            return (ContainerTypeEnum) dbNameToEnum.get(name);
        }

        /**
         * 1 is looked up as "1" and gives CATEGORY_TREE_ENUM; any other value returns null.
         */
        public static final ContainerTypeEnum getEnumFromIntValue(int intValue)
        {
            return (ContainerTypeEnum) intValueToEnum.get(""+intValue);
        }

        public static final String[] getStrValues(AustinContext context)
        {
            String[] strVals = new String[strIndices.length];

            for (int i = 0 ; i < strIndices.length ; i++)
                 strVals[i] = context.getMessage(strIndices[i], null);

            return strVals;
        }

        /**
         * The first label that equals strValue wins. With only two entries, anything else,
         * including null, throws an AustinException built from ENUM_ERROR_NO_STRING_FOUND.
         */
        public static final ContainerTypeEnum getEnumFromStrValue(AustinContext context, String strValue) throws AustinException
        {
                for (int i = 0 ; i < strIndices.length ; i++)
            {
                    if (context.getMessage(strIndices[i], null).equals(strValue))
                        return enums[i];
            }

            throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] {strValue}));
        }

}
