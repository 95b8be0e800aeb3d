package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Generated localized Enum.
 */
public final class CommonAttributesEnum extends
        com.ibm.ccd.common.enums.Enum {
    /**
     * Holds a resource index, so the display text is resolved per locale while the database name
     * stays fixed.
     */
    private CommonAttributesEnum ( String dbName,
                                          int strIndex,
                                          int intValue ) {
        super ( dbName, strIndex, intValue );
    }
    /**
     * Return a dropdown control of this enumeration.
     * 
     * @return a <code>SelectInputCtrl</code> for use in editing the enum type.
     */
    public static final SelectInputCtrl newDropDown ( AustinContext ctx,
                                                      String name ) {

        // A null value leaves the control with no preset selection.
        return newDropDown ( ctx, name, null );

    }
    /**
     * Return a dropdown control of this enumeration.
     * 
     * @return a <code>SelectInputCtrl</code> for use in editing the enum type.
     */
    public static final SelectInputCtrl newDropDown ( AustinContext ctx,
                                                      String name,
                                                      String value ) {

        // Translated labels are paired by position with the database names, which serve as the
        // submitted values.
        SelectInputCtrl ctrl = new SelectInputCtrl ( ctx, name, getStrValues(ctx),
                getDbNames () );
        // The preset value must be a database name.
        if ( value != null ) ctrl.setValue ( value );
        return ctrl;
    }
    /**
     * The enum database names
     * 
     * <p>
     * These values are the unique symbolic representations of the enum state for given enum. Atomic
     * data types would be internally stored as ints, and logically stored as their database name
     * and ultimately as their display value.
     * 
     */
    public static final String          dbNames                          [] = new String             [] {
                                                                             "SKU",
                                                                             "PRIMARY_KEY", 
                                                                             "SHORT_DESCRIPTION",
                                                                             "LONG_DESCRIPTION" };
    /**
     * The enum string values
     */
    public static final int             strIndices                       [] = new int                [] {
                                                                             ResourceList.COMMONATTRIBUTESENUM_ENUM_STR_SKU,
                                                                             ResourceList.COMMONATTRIBUTESENUM_ENUM_STR_PRIMARY_KEY,
                                                                             ResourceList.COMMONATTRIBUTESENUM_ENUM_STR_SHORT_DESCRIPTION,
                                                                             ResourceList.COMMONATTRIBUTESENUM_ENUM_STR_LONG_DESCRIPTION };
    /**
     * The enum values
     */
    public static final int             intValues                        [] = new int                [] {
                                                                             0, 1, 2, 3 };
    /**
     * The enum objects
     */
    private static final CommonAttributesEnum enums                          [] = new CommonAttributesEnum [] {
            new CommonAttributesEnum ( dbNames[0], strIndices[0],
                    intValues[0] ),
            new CommonAttributesEnum ( dbNames[1], strIndices[1],
                    intValues[1] ),
            new CommonAttributesEnum ( dbNames[2], strIndices[2],
                    intValues[2] ),
            new CommonAttributesEnum ( dbNames[3], strIndices[3],
                    intValues[3] )};
    /**
     * These ints double as indexes into enums and must equal the positions of the matching entries
     * in intValues and dbNames.
     */
    public static final int             SKU         = 0;
    public static final int             PRIMARY_KEY                 = 1;
    public static final int             SHORT_DESCRIPTION        = 2;
    public static final int             LONG_DESCRIPTION                 = 3;
    
    /**
     * Constants declaring each of the enum objects.
     */
    public static final CommonAttributesEnum SKU_ENUM = 
        enums[SKU];
    /**
     * Constants declaring each of the enum objects.
     */
    public static final CommonAttributesEnum PRIMARY_KEY_ENUM = 
        enums[PRIMARY_KEY];
    /**
     * Constants declaring each of the enum objects.
     */
    public static final CommonAttributesEnum SHORT_DESCRIPTION_ENUM = 
        enums[SHORT_DESCRIPTION];
    /**
     * Constants declaring each of the enum objects.
     */
    public static final CommonAttributesEnum LONG_DESCRIPTION_ENUM = 
        enums[LONG_DESCRIPTION];

    /**
     * Both maps are filled once in the static block and only read afterwards.
     */
    private static Map                  dbNameToEnum = new HashMap ();
    private static Map                  intValueToEnum = new HashMap ();

    static {
        // The arrays are parallel; index i in each array must describe the same attribute.
        for ( int i = 0; i < dbNames.length; i++ ) {
            CommonAttributesEnum.dbNameToEnum.put ( dbNames[i], enums[i] );
            // The string key of 2, for example, is "2".
            CommonAttributesEnum.intValueToEnum.put ( "" + intValues[i], enums[i] );
        }

    }
    /**
     * Returns an array containing all the possible states for the enum.
     * 
     * @return CommonAttributesEnum[]
     */
    public static final CommonAttributesEnum[] getEnums() {
        // The internal array itself is returned, so a caller writing into it alters the shared
        // state.
        return CommonAttributesEnum.enums;
    }
    /**
     * Returns an array of strings containing the names of all the states for the enum.
     * 
     * @return String[]
     */
    public final static String[] getDbNames() {
        return CommonAttributesEnum.dbNames;
    }
    /**
     * Returns an array of ints containing the values of all the states for the enum.
     * 
     * @return int[]
     */
    public final static int[] getIntValues() {
        return CommonAttributesEnum.intValues;
    }
    /**
     * Maps the enum's database name to the corresponding enum type.
     */
    public final static CommonAttributesEnum getEnumFromDbName ( String dbName ) {
        // Returns null for an unknown name.
        return (CommonAttributesEnum) CommonAttributesEnum.dbNameToEnum.get ( dbName );
    }
    /**
     * Maps the enum's internal integer value to the corresponding enum type.
     */
    public final static CommonAttributesEnum getEnumFromIntValue ( int intValue ) {
        // Values outside 0 to 3 return null.
        return (CommonAttributesEnum) CommonAttributesEnum.intValueToEnum.get ( ""
                + intValue );
    }
    /**
     * Returns an array of strings containing the the localized string value of all the states for
     * the enum.
     * 
     * @return String[]
     */
    public final static String[] getStrValues(AustinContext ctx) {
        // A fresh array is built for each call, so the result may be modified.
        String[] strs = new String[strIndices.length];
        for (int i = 0; i < strIndices .length; ++i) {
            strs[i] = ctx.getMessage(strIndices[i], null);
        }
        return strs;
    }
    /**
     * Maps the enum's localized string value to the corresponding enum type.
     */
    public final static CommonAttributesEnum getEnumFromStrValue (AustinContext ctx,  String strName ) throws AustinException {
        // Compares against labels in the context's locale only; case and spacing must match
        // exactly.
        for (int i = 0; i < strIndices.length; ++ i) {
            if (ctx.getMessage(strIndices[i], null).equals(strName)) {
                return enums[i];
            }   
        }
        // A miss throws, and the unmatched text appears in the error message.
        throw new AustinException( ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] {strName}));
    }
}
