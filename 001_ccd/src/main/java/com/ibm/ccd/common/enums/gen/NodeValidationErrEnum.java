package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

/**
 * Each constant is defined by the same position in dbNames, strIndices and intValues, so the three
 * arrays must stay the same length and in the same order. Adding an entry means appending to all
 * three, to the enums array and to the int constants, or the static block and the lookups will
 * pair the wrong name, label and value.
 */
public final class NodeValidationErrEnum extends com.ibm.ccd.common.enums.Enum
{
    /**
     * Constructor
     * @param enumName The enumeration name.
     * @param strName The resource index of the display string.
     * @param intValue The enumeration value
     */
    private NodeValidationErrEnum( String enumName, int strName, int intValue )
    {
        // The name, resource index and value are handed to the base class unchanged, and the
        // constructor is private so the seventeen instances in enums are the only ones that exist.
        super( enumName, strName, intValue );
    }

    /**
     * Creates a select input control and populates it with the enumerations values
     * @param enumName The control name.
     * @return The populated select input control.
     */

    public static final SelectInputCtrl newDropDown( AustinContext ac, String enumName )
    {
        // Passing null leaves the control's value unset, because the three-argument form only
        // calls setValue for a non-null value.
        return newDropDown( ac, enumName, null );
    }

    /**
     * Creates a select input control and populates it with the enumerations values
     * and sets the default value
     * @param enumName The control name.
     * @param value  The default option to set the value to
     * @return The populated select input control.
     */

    public static final SelectInputCtrl newDropDown( AustinContext ac, String enumName, String value )
    {
        // Labels are resolved through the context's locale on every call, while the option values
        // are the db names, so a value passed in must be a db name such as "PATTERN", not a
        // translated label.
        SelectInputCtrl ctrl = new SelectInputCtrl( ac, enumName, getStrValues( ac ), getDbNames() );
        if ( value != null ) ctrl.setValue( value );
        return ctrl;
    }
    /** The enum names */
    public static final String[] dbNames =
    {
    	"LENGTH",
		"TYPE",
		"INVALID_SEQUENCE",
		"MIN_OCCURENCE",
		"ATTRIBUTE_CHECKEDOUT",
		"PATTERN",
		"VALIDATION_RULE",
		"INVALID_VALUE_FOR_TYPE",
		"LOOKUP_KEY_RANGE_OVERLAP",
		"UNIQUENESS",
		"VALUE_RULE",
		"DEFAULT_VALUE",
		"DEFAULT_VALUE_RULE",
		"NON_PERSISTED_ATTRIBUTE_RULE",
		"RELATIONSHIP",
        "INVALID_PERIOD",
        "MISSING_PRIMARY_KEY"
	};


    /* The string resource indices */
    public static final int[] strIndices =
    {
	ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_LENGTH,
	ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_TYPE,
	ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_INVALID_SEQUENCE,
	ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_MIN_OCCURENCE,
	ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_ATTRIBUTE_CHECKEDOUT,
	ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_PATTERN,
	ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_VALIDATION_RULE,
	ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_INVALID_VALUE_FOR_TYPE,
	ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_LOOKUP_KEY_RANGE_OVERLAP,
	ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_UNIQUENESS,
	ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_VALUE_RULE,
	ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_DEFAULT_VALUE,
	ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_DEFAULT_VALUE_RULE,
	ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_NON_PERSISTED_ATTRIBUTE_RULE,
	ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_RELATIONSHIP,
    ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_INVALID_PERIOD,
    ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_MISSING_PRIMARY_KEY
	};

    /** The integer values */
    public static final int[] intValues = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16 };

    /** The enum instances */
    private static final NodeValidationErrEnum[] enums =
    {
    	new NodeValidationErrEnum( dbNames[0], strIndices[0], intValues[0] ),
		new NodeValidationErrEnum( dbNames[1], strIndices[1], intValues[1] ),
		new NodeValidationErrEnum( dbNames[2], strIndices[2], intValues[2] ),
		new NodeValidationErrEnum( dbNames[3], strIndices[3], intValues[3] ),
		new NodeValidationErrEnum( dbNames[4], strIndices[4], intValues[4] ),
		new NodeValidationErrEnum( dbNames[5], strIndices[5], intValues[5] ),
		new NodeValidationErrEnum( dbNames[6], strIndices[6], intValues[6] ),
		new NodeValidationErrEnum( dbNames[7], strIndices[7], intValues[7] ),
		new NodeValidationErrEnum( dbNames[8], strIndices[8], intValues[8] ),
		new NodeValidationErrEnum( dbNames[9], strIndices[9], intValues[9] ),
		new NodeValidationErrEnum( dbNames[10], strIndices[10], intValues[10] ),
		new NodeValidationErrEnum( dbNames[11], strIndices[11], intValues[11] ),
		new NodeValidationErrEnum( dbNames[12], strIndices[12], intValues[12] ),
		new NodeValidationErrEnum( dbNames[13], strIndices[13], intValues[13] ),
		new NodeValidationErrEnum( dbNames[14], strIndices[14], intValues[14] ),
        new NodeValidationErrEnum( dbNames[15], strIndices[15], intValues[15] ),
        new NodeValidationErrEnum( dbNames[16], strIndices[16], intValues[16] )
    };

    /**
     * Each int constant must equal the intValues entry at the same index, for example PATTERN is 5
     * and intValues[5] is 5. Otherwise getEnumFromIntValue(PATTERN) returns a different enum from
     * PATTERN_ENUM.
     */
    public static final int LENGTH = 0;
    
    public static final int TYPE = 1;
    
    public static final int INVALID_SEQUENCE = 2;
    
    public static final int MIN_OCCURENCE = 3;
    
    public static final int ATTRIBUTE_CHECKEDOUT = 4;
    
    public static final int PATTERN = 5;
    
    public static final int VALIDATION_RULE = 6;
    
    public static final int INVALID_VALUE_FOR_TYPE = 7;
    
    public static final int LOOKUP_KEY_RANGE_OVERLAP = 8;
    
    public static final int UNIQUENESS = 9;
    
    public static final int VALUE_RULE = 10;
    
    public static final int DEFAULT_VALUE = 11;
    
    public static final int DEFAULT_VALUE_RULE = 12;
    
    public static final int NON_PERSISTED_ATTRIBUTE_RULE = 13;
    
    public static final int RELATIONSHIP = 14;

    /**
     * INVALID_PERIOD and MISSING_PRIMARY_KEY were appended after RELATIONSHIP at 15 and 16, so
     * values already stored for the earlier entries stay the same. New entries should also go on
     * the end rather than be inserted.
     */
    public static final int INVALID_PERIOD = 15;

    public static final int MISSING_PRIMARY_KEY = 16;

    /** The corresponding enum for LENGTH */
    public static final NodeValidationErrEnum LENGTH_ENUM = enums[0];
    
    /** The corresponding enum for TYPE */
    public static final NodeValidationErrEnum TYPE_ENUM = enums[1];
    
    /** The corresponding enum for INVALID_SEQUENCE */
    public static final NodeValidationErrEnum INVALID_SEQUENCE_ENUM = enums[2];
    
    /** The corresponding enum for MIN_OCCURENCE */
    public static final NodeValidationErrEnum MIN_OCCURENCE_ENUM = enums[3];
    
    /** The corresponding enum for ATTRIBUTE_CHECKEDOUT */
    public static final NodeValidationErrEnum ATTRIBUTE_CHECKEDOUT_ENUM = enums[4];
    
    /** The corresponding enum for PATTERN */
    public static final NodeValidationErrEnum PATTERN_ENUM = enums[5];
    
    /** The corresponding enum for VALIDATION_RULE */
    public static final NodeValidationErrEnum VALIDATION_RULE_ENUM = enums[6];
    
    /** The corresponding enum for INVALID_VALUE_FOR_TYPE */
    public static final NodeValidationErrEnum INVALID_VALUE_FOR_TYPE_ENUM = enums[7];
    
    /** The corresponding enum for LOOKUP_KEY_RANGE_OVERLAP */
    public static final NodeValidationErrEnum LOOKUP_KEY_RANGE_OVERLAP_ENUM = enums[8];
    
    /** The corresponding enum for UNIQUENESS */
    public static final NodeValidationErrEnum UNIQUENESS_ENUM = enums[9];
    
    /** The corresponding enum for VALUE_RULE */
    public static final NodeValidationErrEnum VALUE_RULE_ENUM = enums[10];
    
    /** The corresponding enum for DEFAULT_VALUE */
    public static final NodeValidationErrEnum DEFAULT_VALUE_ENUM = enums[11];
    
    /** The corresponding enum for DEFAULT_VALUE_RULE */
    public static final NodeValidationErrEnum DEFAULT_VALUE_RULE_ENUM = enums[12];
    
    /** The corresponding enum for NON_PERSISTED_ATTRIBUTE_RULE */
    public static final NodeValidationErrEnum NON_PERSISTED_ATTRIBUTE_RULE_ENUM = enums[13];
    
    /** The corresponding enum for RELATIONSHIP */
    public static final NodeValidationErrEnum RELATIONSHIP_ENUM = enums[14];
    
    /** The corresponding enum for INVALID_PERIOD */
    public static final NodeValidationErrEnum INVALID_PERIOD_ENUM = enums[15];
    
    /** The corresponding enum for MISSING_PRIMARY_KEY */
    public static final NodeValidationErrEnum MISSING_PRIMARY_KEY_ENUM = enums[16];
    

    /**
     * Both maps are filled only by the static block below, which runs after the arrays and
     * instances above because static initialisers execute in source order. Moving these
     * declarations above the arrays would break that ordering.
     */
    private static java.util.Map dbNameToEnum = new java.util.HashMap();
    private static java.util.Map intValueToEnum = new java.util.HashMap();

    /* initialize static maps */
    static
    {
        // The loop is bounded by dbNames.length, so a shorter enums or intValues array fails class
        // loading with an index error. A duplicate db name or value silently replaces the earlier
        // map entry.
        for ( int i = 0; i < dbNames.length; i++ )
        {
            dbNameToEnum.put( dbNames[i], enums[i] );
            // Keys are the decimal string of the value, for example 16 is stored as "16", so
            // lookups have to build the key the same way.
            intValueToEnum.put( intValues[i] + "", enums[i] );
        }
    }

    /**
     * A public method for use when code is need to obtain a list
     * of enums.
     * @return The enums list
     */
    public static final NodeValidationErrEnum[] getEnums()
    {
        // The shared array itself is returned, so a caller that writes into it changes the result
        // for every later caller.
        return enums;
    }

    /**
     * A public method for use when code is need to obtain a list of database names
     */
    public static final String[] getDbNames()
    {
        return dbNames;
    }

    /**
     * A public method for use when code is need to obtain a list of integer values
     */
    public static final int[] getIntValues()
    {
        return intValues;
    }

    /**
     * Static method for converting from database name to enumeration
     */
    public static final NodeValidationErrEnum getEnumFromDbName( String dbName )
    {
        // Returns null for an unknown or null name, and the match is case-sensitive.
        return ( NodeValidationErrEnum ) dbNameToEnum.get( dbName );
    }

    /**
     * Static method for converting from integer value to enumeration
     */
    public static final NodeValidationErrEnum getEnumFromIntValue( int intValue )
    {
        // Returns null for any value outside 0 to 16.
        return ( NodeValidationErrEnum ) intValueToEnum.get( intValue + "" );
    }

    /**
     * Static method for obtaining a list of string values
     */
    public static final String[] getStrValues( AustinContext ac )
    {
        // The labels are rebuilt on each call, so they follow the locale of the context that is
        // passed in.
        String[] strValues = new String[strIndices.length];
        for ( int i = 0; i < strIndices.length; i++)
        {
            strValues[i] = ac.getMessage( strIndices[i], null );
        }

        return strValues;
    }

    /**
     * Static method for converting from String name to enumeration
     * @throws AustinException if no enumeration has the given string value
     */
    public static final NodeValidationErrEnum getEnumFromStrValue( AustinContext ac, String strName ) throws AustinException
    {
        for ( int i = 0; i < strIndices.length; i++ )
        {
            // This compares against the localized label, so a label from one locale will not match
            // under another. If two labels are equal, the lower index wins. A null label from
            // getMessage would throw a NullPointerException before any match is found.
            if ( ac.getMessage( strIndices[i], null ).equals( strName ) )
            {
                return enums[i];
            }
        }
        // The error message names the string that was not found.
        throw new AustinException( ac.getMessage( ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strName } ) );
    }
}
