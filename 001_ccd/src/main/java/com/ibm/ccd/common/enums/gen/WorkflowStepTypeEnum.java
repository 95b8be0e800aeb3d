/*
 * Defines the seventeen workflow step types as fixed instances of the base Enum class. Each
 * instance is built from the entries at the same position in three parallel arrays: a database
 * name, a resource message index and an integer value. A static block then fills two maps, so a
 * type can be found from its database name or from its integer value. Display text is resolved
 * through an AustinContext at call time and is used both for dropdown controls and for reverse
 * lookup from displayed text. Adding a type means appending at the same position in every array,
 * in the enums array and in both constant lists.
 */
package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class WorkflowStepTypeEnum extends com.ibm.ccd.common.enums.Enum
{
    /**
     * Private, so the entries of the enums array are the only instances; the three values are
     * handed to the base Enum constructor unchanged.
     */
    private WorkflowStepTypeEnum(String sDBName, int iStrIndex, int iIntValue)
    {
        super(sDBName, iStrIndex, iIntValue);
    }

    // static methods for NEW dropdowns
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String sName)
    {
        // Delegates with a null selection, which the three-argument form treats as leaving the
        // control's value unset.
        return newDropDown(ctx, sName, null);
    }

    /**
     * The localized labels and the database names are passed as two arrays in the same order, so
     * the label at position i belongs to the database name at position i.
     */
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String sName, String sSelect)
    {
        SelectInputCtrl select =  new SelectInputCtrl(ctx, sName, getStrValues(ctx), getDbNames());
        // A null selection skips setValue, so the control keeps whatever value SelectInputCtrl
        // starts with.
        if ( sSelect != null ) select.setValue( sSelect );
        return select;   
    }

    //constants
    public static final String[] dbNames =
    {
    "INITIAL",
    "FAILURE",
    "SUCCESS",
    "FIXIT",
    "AND_APPROVAL",
    "OR_APPROVAL",
    "MODIFY",
    "DISPATCH",
    "MERGE",
    "GENERAL",
    "AUTOMATED",
    "WAIT",
    "MAKE_UNIQUE",
    "INTERIM_CHECKOUT",
    "INTERIM_CHECKIN",
    "CONDENSER",
    "NESTED_WORKFLOW",
    };

    /**
     * Resource message indices for the display text, in the same order as dbNames; getStrValues
     * and getEnumFromStrValue resolve them through the context's getMessage.
     */
    public static final int[] strIndices =
    {
    ResourceList.WORKFLOWSTEPTYPEENUM_ENUM_STR_INITIAL,
    ResourceList.WORKFLOWSTEPTYPEENUM_ENUM_STR_FAILURE,
    ResourceList.WORKFLOWSTEPTYPEENUM_ENUM_STR_SUCCESS,
    ResourceList.WORKFLOWSTEPTYPEENUM_ENUM_STR_FIXIT,
    ResourceList.WORKFLOWSTEPTYPEENUM_ENUM_STR_AND_APPROVAL,
    ResourceList.WORKFLOWSTEPTYPEENUM_ENUM_STR_OR_APPROVAL,
    ResourceList.WORKFLOWSTEPTYPEENUM_ENUM_STR_MODIFY,
    ResourceList.WORKFLOWSTEPTYPEENUM_ENUM_STR_DISPATCH,
    ResourceList.WORKFLOWSTEPTYPEENUM_ENUM_STR_MERGE,
    ResourceList.WORKFLOWSTEPTYPEENUM_ENUM_STR_GENERAL,
    ResourceList.WORKFLOWSTEPTYPEENUM_ENUM_STR_AUTOMATED,
    ResourceList.WORKFLOWSTEPTYPEENUM_ENUM_STR_WAIT,
    ResourceList.WORKFLOWSTEPTYPEENUM_ENUM_STR_MAKE_UNIQUE,
    ResourceList.WORKFLOWSTEPTYPEENUM_ENUM_STR_INTERIM_CHECKOUT,
    ResourceList.WORKFLOWSTEPTYPEENUM_ENUM_STR_INTERIM_CHECKIN,
    ResourceList.WORKFLOWSTEPTYPEENUM_ENUM_STR_CONDENSER,
    ResourceList.WORKFLOWSTEPTYPEENUM_ENUM_STR_NESTED_WORKFLOW,
    };
    
    /**
     * Each integer value equals its position, so the int constants below also serve as indices
     * into enums and these arrays.
     */
    public static final int[] intValues =
    {
    0,
    1,
    2,
    3,
    4,
    5,
    6,
    7,
    8,
    9,
    10,
    11,
    12,
    13,
    14,
    15,
    16,
    };

    /**
     * Declared after the three arrays because static fields initialize in textual order; if it
     * were placed before them, each dbNames[i] read here would hit a null array.
     */
    private static final WorkflowStepTypeEnum[] enums =
    {
    new WorkflowStepTypeEnum(dbNames[0], strIndices[0], intValues[0]),
    new WorkflowStepTypeEnum(dbNames[1], strIndices[1], intValues[1]),
    new WorkflowStepTypeEnum(dbNames[2], strIndices[2], intValues[2]),
    new WorkflowStepTypeEnum(dbNames[3], strIndices[3], intValues[3]),
    new WorkflowStepTypeEnum(dbNames[4], strIndices[4], intValues[4]),
    new WorkflowStepTypeEnum(dbNames[5], strIndices[5], intValues[5]),
    new WorkflowStepTypeEnum(dbNames[6], strIndices[6], intValues[6]),
    new WorkflowStepTypeEnum(dbNames[7], strIndices[7], intValues[7]),
    new WorkflowStepTypeEnum(dbNames[8], strIndices[8], intValues[8]),
    new WorkflowStepTypeEnum(dbNames[9], strIndices[9], intValues[9]), 
    new WorkflowStepTypeEnum(dbNames[10], strIndices[10], intValues[10]),
    new WorkflowStepTypeEnum(dbNames[11], strIndices[11], intValues[11]), 
    new WorkflowStepTypeEnum(dbNames[12], strIndices[12], intValues[12]),
    new WorkflowStepTypeEnum(dbNames[13], strIndices[13], intValues[13]),
    new WorkflowStepTypeEnum(dbNames[14], strIndices[14], intValues[14]), 
    new WorkflowStepTypeEnum(dbNames[15], strIndices[15], intValues[15]),
    new WorkflowStepTypeEnum(dbNames[16], strIndices[16], intValues[16]),
    };

    //integer values of the enumerators
    public static final int INITIAL = 0;
    /**
     * These literals must stay equal to intValues; for example FAILURE is 1, intValues[1] is 1,
     * and enums[1] is built from "FAILURE" in dbNames.
     */
    public static final int FAILURE = 1;
    public static final int SUCCESS = 2;
    public static final int FIXIT = 3;
    public static final int AND_APPROVAL = 4;
    public static final int OR_APPROVAL = 5;
    public static final int MODIFY = 6;
    public static final int DISPATCH = 7;
    public static final int MERGE = 8;
    public static final int GENERAL = 9;
    public static final int AUTOMATED = 10;
    public static final int WAIT = 11;
    public static final int MAKE_UNIQUE = 12;
    public static final int INTERIM_CHECKOUT = 13;
    public static final int INTERIM_CHECKIN = 14;
    public static final int CONDENSER = 15;
    public static final int NESTED_WORKFLOW = 16;


    //enumerators
    public static final WorkflowStepTypeEnum INITIAL_ENUM = getEnums()[0];
    /**
     * Calling getEnums() here works because the enums array is initialized earlier in the file.
     */
    public static final WorkflowStepTypeEnum FAILURE_ENUM = getEnums()[1];
    public static final WorkflowStepTypeEnum SUCCESS_ENUM = getEnums()[2];
    public static final WorkflowStepTypeEnum FIXIT_ENUM = getEnums()[3];
    public static final WorkflowStepTypeEnum AND_APPROVAL_ENUM = getEnums()[4];
    public static final WorkflowStepTypeEnum OR_APPROVAL_ENUM = getEnums()[5];
    public static final WorkflowStepTypeEnum MODIFY_ENUM = getEnums()[6];
    public static final WorkflowStepTypeEnum DISPATCH_ENUM = getEnums()[7];
    public static final WorkflowStepTypeEnum MERGE_ENUM = getEnums()[8];
    public static final WorkflowStepTypeEnum GENERAL_ENUM = getEnums()[9];
    public static final WorkflowStepTypeEnum AUTOMATED_ENUM = getEnums()[10];
    public static final WorkflowStepTypeEnum WAIT_ENUM = getEnums()[11];
    public static final WorkflowStepTypeEnum MAKE_UNIQUE_ENUM = getEnums()[12];
    public static final WorkflowStepTypeEnum INTERIM_CHECKOUT_ENUM = getEnums()[13];
    public static final WorkflowStepTypeEnum INTERIM_CHECKIN_ENUM = getEnums()[14];
    public static final WorkflowStepTypeEnum CONDENSER_ENUM = getEnums()[15];
    public static final WorkflowStepTypeEnum NESTED_WORKFLOW_ENUM = getEnums()[16];

    /**
     * Each getter returns the shared array itself, so any change a caller makes to an element is
     * seen by every later lookup and dropdown.
     */
    public static final WorkflowStepTypeEnum[] getEnums() { return enums; }
    public static final String[] getDbNames() { return dbNames; }
    public static final int[] getIntValues() { return intValues; }

    /**
     * Raw maps: one keyed by database name, the other by the decimal text of the integer value.
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    static {
        // Runs after enums and both maps are set up because it comes after them in the file;
        // position i pairs each key with enums[i].
        for (int i = 0; i < dbNames.length; i++)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);	
            // The int is turned into a string key, so 16 is stored as "16", and
            // getEnumFromIntValue must build its key the same way.
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }

    public static final WorkflowStepTypeEnum getEnumFromDbName(String sName)
    {
        // A name not in dbNames, including one in a different letter case such as "wait", returns
        // null instead of throwing.
        return (WorkflowStepTypeEnum)dbNameToEnum.get(sName);	
    }

    public static final WorkflowStepTypeEnum getEnumFromIntValue(int iValue)
    {
        // For example, 11 becomes the key "11" and yields WAIT_ENUM, while 17 finds nothing and
        // returns null.
        return (WorkflowStepTypeEnum)intValueToEnum.get("" + iValue);	
    }

    public static final String[] getStrValues(AustinContext ctx)
    {
        // A new array is built on each call, with text in the locale of the given context and in
        // the order of strIndices.
        String []strValues = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; i++)
            strValues[i] = ctx.getMessage(strIndices[i], null);

        return strValues;
    }

    public static final WorkflowStepTypeEnum getEnumFromStrValue(AustinContext ctx, String sStrVal) throws AustinException
    {
        // Resolves every message again on each call and compares exactly, returning the first type
        // whose text equals sStrVal.
        for (int i = 0; i < strIndices.length; i++)
            if (ctx.getMessage(strIndices[i], null).equals(sStrVal))
                return enums[i];
                
        // Reached only when no type's localized text matches; the error message is itself
        // localized and includes the unmatched text.
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { sStrVal } ));
    }

}
