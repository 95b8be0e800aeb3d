/*
 * Defines a fixed set of 32 console sorting criteria as singleton instances of a NonLocalizedEnum
 * subclass, built position by position from three parallel arrays of database names, display
 * strings and int values. Static initialization runs in textual order, building the arrays first,
 * then the instances, then the named constants, then three lookup maps filled in the static block.
 * Callers either reference the named constants, look an instance up by db name, int value or
 * display string, or build a drop-down control whose options come from the same arrays.
 */
package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.NonLocalizedEnum;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
* Enum of the criteria by which console lists can be sorted.
*/
public final class ConsoleSortingCriteriaEnum extends NonLocalizedEnum {
	/**
	* Private constructor.
	*/
	private ConsoleSortingCriteriaEnum(String dbName, String strValue, int intValue) {
		// All state is passed to the superclass; since the constructor is private and only called
		// from the enums array initializer, the set of instances is fixed once the class has
		// loaded.
		super(dbName, strValue, intValue);
	}
	
	/**
	*  Creates and returns a drop-down list of the sorting criteria,
	*  built from the string values and the dbNames.
	*/
	public static final SelectInputCtrl newDropDown( AustinContext ctx, String name ) {
		// Delegates with a null value, which makes the three-argument version skip setting a
		// selection.
		return newDropDown( ctx, name, null );
	}
	
	/**
	*  Creates and returns a drop-down list of the sorting criteria,
	*  built from the string values and the dbNames.
	*  Also sets the drop-down to the provided value, if not null.
	*/
	public static final SelectInputCtrl newDropDown( AustinContext ctx, String name, String value ) {
		// The control receives the display strings and the db names in that order, both taken from
		// the shared arrays; here the two arrays hold identical strings, so each option's label
		// and value match.
		SelectInputCtrl ctrl = new SelectInputCtrl( ctx, name, getStrValues(), getDbNames() );
		// A null value leaves the control as constructed; any other string is handed to setValue
		// unchanged, with no check that it is one of the listed names.
		if( value != null ) {
			ctrl.setValue( value );
		}
		return ctrl;
	}
    
    /**
     * Database names of the enums.
     */
    public static final String [] dbNames = {
		"UNDEFINED", 
		"DESCRIPTION", 
		"TYPE", 
		"CATALOG_NAME", 
		"CATALOG_SPEC_NAME", 
		"PRIMARY_CATEGORY_TREE_NAME", 
		"ACCESS_CONTROL_GROUP_NAME", 
		"FEED_NAME", 
		"EXPORT_NAME", 
		"SELECTION_NAME", 
		"USER_NAME", 
		"USER_FIRSTNAME", 
		"USER_LASTNAME", 
		"ROLE_NAME", 
		"ROLE_ASSIGNEDTO", 
		"COLLABORATION_AREA_NAME", 
		"COLLABORATION_AREA_DESC", 
		"COLLABORATION_AREA_TYPE", 
		"SOURCE_CONTAINER_NAME", 
		"WORKFLOW_NAME", 
		"CREATED_BY", 
		"INFORMATION", 
		"ACTION", 
		"DATE", 
		"RULE_NAME", 
		"CONTAINER_NAME", 
		"ATTRIBUTE_COLLECTION_NAME", 
		"LOOKUP_TABLE_NAME", 
		"SPEC_NAME", 
		"RESERVED_BY", 
		"ENTRY_ATTRIBUTE", 
		"PENDINGTIME"
    };
	
	/**
	* Contains non-localized string values with which to display the enums.
	*/
 	public static final String [] nonLocalizedStrValues = {
		"UNDEFINED", 
		"DESCRIPTION", 
		"TYPE", 
		"CATALOG_NAME", 
		"CATALOG_SPEC_NAME", 
		"PRIMARY_CATEGORY_TREE_NAME", 
		"ACCESS_CONTROL_GROUP_NAME", 
		"FEED_NAME", 
		"EXPORT_NAME", 
		"SELECTION_NAME", 
		"USER_NAME", 
		"USER_FIRSTNAME", 
		"USER_LASTNAME", 
		"ROLE_NAME", 
		"ROLE_ASSIGNEDTO", 
		"COLLABORATION_AREA_NAME", 
		"COLLABORATION_AREA_DESC", 
		"COLLABORATION_AREA_TYPE", 
		"SOURCE_CONTAINER_NAME", 
		"WORKFLOW_NAME", 
		"CREATED_BY", 
		"INFORMATION", 
		"ACTION", 
		"DATE", 
		"RULE_NAME", 
		"CONTAINER_NAME", 
		"ATTRIBUTE_COLLECTION_NAME", 
		"LOOKUP_TABLE_NAME", 
		"SPEC_NAME", 
		"RESERVED_BY", 
		"ENTRY_ATTRIBUTE", 
		"PENDINGTIME"
	};
	
    /**
     * Integer values of the enums.
     */
     public static final int [] intValues = {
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
		 17, 
		 18, 
		 19, 
		 20, 
		 21, 
		 22, 
		 23, 
		 24, 
		 25, 
		 26, 
		 27, 
		 28, 
		 29, 
		 30, 
		 31
     };

	/**
	* Singletons for this particular Enum.
	*/
	private static final ConsoleSortingCriteriaEnum [] enums =	{
		new ConsoleSortingCriteriaEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
		new ConsoleSortingCriteriaEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
		new ConsoleSortingCriteriaEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
		new ConsoleSortingCriteriaEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
		new ConsoleSortingCriteriaEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]),
		new ConsoleSortingCriteriaEnum(dbNames[5], nonLocalizedStrValues[5], intValues[5]),
		new ConsoleSortingCriteriaEnum(dbNames[6], nonLocalizedStrValues[6], intValues[6]),
		new ConsoleSortingCriteriaEnum(dbNames[7], nonLocalizedStrValues[7], intValues[7]),
		new ConsoleSortingCriteriaEnum(dbNames[8], nonLocalizedStrValues[8], intValues[8]),
		new ConsoleSortingCriteriaEnum(dbNames[9], nonLocalizedStrValues[9], intValues[9]),
		new ConsoleSortingCriteriaEnum(dbNames[10], nonLocalizedStrValues[10], intValues[10]),
		new ConsoleSortingCriteriaEnum(dbNames[11], nonLocalizedStrValues[11], intValues[11]),
		new ConsoleSortingCriteriaEnum(dbNames[12], nonLocalizedStrValues[12], intValues[12]),
		new ConsoleSortingCriteriaEnum(dbNames[13], nonLocalizedStrValues[13], intValues[13]),
		new ConsoleSortingCriteriaEnum(dbNames[14], nonLocalizedStrValues[14], intValues[14]),
		new ConsoleSortingCriteriaEnum(dbNames[15], nonLocalizedStrValues[15], intValues[15]),
		new ConsoleSortingCriteriaEnum(dbNames[16], nonLocalizedStrValues[16], intValues[16]),
		new ConsoleSortingCriteriaEnum(dbNames[17], nonLocalizedStrValues[17], intValues[17]),
		new ConsoleSortingCriteriaEnum(dbNames[18], nonLocalizedStrValues[18], intValues[18]),
		new ConsoleSortingCriteriaEnum(dbNames[19], nonLocalizedStrValues[19], intValues[19]),
		new ConsoleSortingCriteriaEnum(dbNames[20], nonLocalizedStrValues[20], intValues[20]),
		new ConsoleSortingCriteriaEnum(dbNames[21], nonLocalizedStrValues[21], intValues[21]),
		new ConsoleSortingCriteriaEnum(dbNames[22], nonLocalizedStrValues[22], intValues[22]),
		new ConsoleSortingCriteriaEnum(dbNames[23], nonLocalizedStrValues[23], intValues[23]),
		new ConsoleSortingCriteriaEnum(dbNames[24], nonLocalizedStrValues[24], intValues[24]),
		new ConsoleSortingCriteriaEnum(dbNames[25], nonLocalizedStrValues[25], intValues[25]),
		new ConsoleSortingCriteriaEnum(dbNames[26], nonLocalizedStrValues[26], intValues[26]),
		new ConsoleSortingCriteriaEnum(dbNames[27], nonLocalizedStrValues[27], intValues[27]),
		new ConsoleSortingCriteriaEnum(dbNames[28], nonLocalizedStrValues[28], intValues[28]),
		new ConsoleSortingCriteriaEnum(dbNames[29], nonLocalizedStrValues[29], intValues[29]),
		new ConsoleSortingCriteriaEnum(dbNames[30], nonLocalizedStrValues[30], intValues[30]),
		new ConsoleSortingCriteriaEnum(dbNames[31], nonLocalizedStrValues[31], intValues[31])
	};
	
	
	/**
	 *	Constants.  You should refer to the enum instances by these
	 *  constants whenever possible.  Ordinals (indices) correspond 
	 *  with the indices of the dbNames, strValues, and intValues arrays.
	 */
	public static final int UNDEFINED 		= 0;
	/**
	 * Each constant equals the index of its criterion in every array, e.g. CATALOG_NAME is 3, so
	 * enums[3] carries db name "CATALOG_NAME", display string "CATALOG_NAME" and int value 3.
	 * Adding a criterion needs a matching entry at the same position in dbNames,
	 * nonLocalizedStrValues, intValues and enums, plus a constant here and an _ENUM field below.
	 */
	public static final int DESCRIPTION 		= 1;
	public static final int TYPE 		= 2;
	public static final int CATALOG_NAME 		= 3;
	public static final int CATALOG_SPEC_NAME 		= 4;
	public static final int PRIMARY_CATEGORY_TREE_NAME 		= 5;
	public static final int ACCESS_CONTROL_GROUP_NAME 		= 6;
	public static final int FEED_NAME 		= 7;
	public static final int EXPORT_NAME 		= 8;
	public static final int SELECTION_NAME 		= 9;
	public static final int USER_NAME 		= 10;
	public static final int USER_FIRSTNAME 		= 11;
	public static final int USER_LASTNAME 		= 12;
	public static final int ROLE_NAME 		= 13;
	public static final int ROLE_ASSIGNEDTO 		= 14;
	public static final int COLLABORATION_AREA_NAME 		= 15;
	public static final int COLLABORATION_AREA_DESC 		= 16;
	public static final int COLLABORATION_AREA_TYPE 		= 17;
	public static final int SOURCE_CONTAINER_NAME 		= 18;
	public static final int WORKFLOW_NAME 		= 19;
	public static final int CREATED_BY 		= 20;
	public static final int INFORMATION 		= 21;
	public static final int ACTION 		= 22;
	public static final int DATE 		= 23;
	public static final int RULE_NAME 		= 24;
	public static final int CONTAINER_NAME 		= 25;
	public static final int ATTRIBUTE_COLLECTION_NAME 		= 26;
	public static final int LOOKUP_TABLE_NAME 		= 27;
	public static final int SPEC_NAME 		= 28;
	public static final int RESERVED_BY 		= 29;
	public static final int ENTRY_ATTRIBUTE 		= 30;
	public static final int PENDINGTIME 		= 31;
	

	/**
	 * These fields must stay below the enums array because a static initializer cannot refer by
	 * simple name to a field declared after it; each picks the instance at the index its int
	 * constant names, so UNDEFINED_ENUM is enums[0].
	 */
	public static final ConsoleSortingCriteriaEnum UNDEFINED_ENUM = enums[0];
	public static final ConsoleSortingCriteriaEnum DESCRIPTION_ENUM = enums[1];
	public static final ConsoleSortingCriteriaEnum TYPE_ENUM = enums[2];
	public static final ConsoleSortingCriteriaEnum CATALOG_NAME_ENUM = enums[3];
	public static final ConsoleSortingCriteriaEnum CATALOG_SPEC_NAME_ENUM = enums[4];
	public static final ConsoleSortingCriteriaEnum PRIMARY_CATEGORY_TREE_NAME_ENUM = enums[5];
	public static final ConsoleSortingCriteriaEnum ACCESS_CONTROL_GROUP_NAME_ENUM = enums[6];
	public static final ConsoleSortingCriteriaEnum FEED_NAME_ENUM = enums[7];
	public static final ConsoleSortingCriteriaEnum EXPORT_NAME_ENUM = enums[8];
	public static final ConsoleSortingCriteriaEnum SELECTION_NAME_ENUM = enums[9];
	public static final ConsoleSortingCriteriaEnum USER_NAME_ENUM = enums[10];
	public static final ConsoleSortingCriteriaEnum USER_FIRSTNAME_ENUM = enums[11];
	public static final ConsoleSortingCriteriaEnum USER_LASTNAME_ENUM = enums[12];
	public static final ConsoleSortingCriteriaEnum ROLE_NAME_ENUM = enums[13];
	public static final ConsoleSortingCriteriaEnum ROLE_ASSIGNEDTO_ENUM = enums[14];
	public static final ConsoleSortingCriteriaEnum COLLABORATION_AREA_NAME_ENUM = enums[15];
	public static final ConsoleSortingCriteriaEnum COLLABORATION_AREA_DESC_ENUM = enums[16];
	public static final ConsoleSortingCriteriaEnum COLLABORATION_AREA_TYPE_ENUM = enums[17];
	public static final ConsoleSortingCriteriaEnum SOURCE_CONTAINER_NAME_ENUM = enums[18];
	public static final ConsoleSortingCriteriaEnum WORKFLOW_NAME_ENUM = enums[19];
	public static final ConsoleSortingCriteriaEnum CREATED_BY_ENUM = enums[20];
	public static final ConsoleSortingCriteriaEnum INFORMATION_ENUM = enums[21];
	public static final ConsoleSortingCriteriaEnum ACTION_ENUM = enums[22];
	public static final ConsoleSortingCriteriaEnum DATE_ENUM = enums[23];
	public static final ConsoleSortingCriteriaEnum RULE_NAME_ENUM = enums[24];
	public static final ConsoleSortingCriteriaEnum CONTAINER_NAME_ENUM = enums[25];
	public static final ConsoleSortingCriteriaEnum ATTRIBUTE_COLLECTION_NAME_ENUM = enums[26];
	public static final ConsoleSortingCriteriaEnum LOOKUP_TABLE_NAME_ENUM = enums[27];
	public static final ConsoleSortingCriteriaEnum SPEC_NAME_ENUM = enums[28];
	public static final ConsoleSortingCriteriaEnum RESERVED_BY_ENUM = enums[29];
	public static final ConsoleSortingCriteriaEnum ENTRY_ATTRIBUTE_ENUM = enums[30];
	public static final ConsoleSortingCriteriaEnum PENDINGTIME_ENUM = enums[31];
	
	/**
	 * Lookup maps for efficiently recalling enumerators.
	 */
	private static Map dbNameToEnum = new HashMap();
	/**
	 * Keys are the decimal string form of each int value rather than boxed integers, e.g. 31 is
	 * stored under "31", so every lookup must build its key the same way, as getEnumFromIntValue
	 * does.
	 */
	private static Map intValueToEnum = new HashMap();
	/**
	 * Only declared here; it stays null until the static block creates and fills it.
	 */
	private static Map strValueToEnum;
	
	static {
		// The loop bound comes from dbNames alone while enums and intValues are indexed with the
		// same i, so all of these arrays must be at least as long as dbNames or class loading
		// fails with an index error. A repeated key would be overwritten by put, leaving the later
		// index in the map.
		for( int i=0; i < dbNames.length; i++ ) {
			dbNameToEnum.put( dbNames[i], enums[i] );
			intValueToEnum.put( "" + intValues[i], enums[i] );
		}
		// Filled in a second pass over the same index range; because the display strings equal the
		// db names, this map ends up with the same keys as dbNameToEnum.
		strValueToEnum = new HashMap();
		for( int i=0; i < dbNames.length; i++ ) {
 			strValueToEnum.put( nonLocalizedStrValues[i], enums[i] );
 		}
 	};
	
	/**
	* Getters. 
	*/
	public static final ConsoleSortingCriteriaEnum [] getEnums() {
		// Returns the class's own array rather than a copy, so an element a caller replaces is
		// seen by every later caller, although the _ENUM fields and the maps keep the original
		// instances.
		return enums;
	}
	
	public static final String [] getDbNames() {
		// Same shared array that newDropDown passes to the control, not a copy.
		return dbNames;
	}
	
	public static final int [] getIntValues() {
		// Returns the shared array; its entries run 0 to 31 and equal their own indices.
		return intValues;
	}
	
	/**
	* Getter by dbName.
	*/
	public static final ConsoleSortingCriteriaEnum getEnumFromDbName( String dbName ) {
		// Exact, case-sensitive match on the stored names; an unknown name, or null, gives null,
		// since no null key is ever stored.
		return (ConsoleSortingCriteriaEnum)dbNameToEnum.get( dbName );
	}
	
	/**
	* Getter by intValue.
	*/
	public static final ConsoleSortingCriteriaEnum getEnumFromIntValue( int intValue ) {
		// Builds the same string key used when the map was filled, e.g. 23 becomes "23" and yields
		// DATE_ENUM; any value outside 0 to 31, such as -1 or 32, gives null.
		return (ConsoleSortingCriteriaEnum)intValueToEnum.get( "" + intValue );
	}
	
	/**
	* Getters for string values.
	*/
	public static final String [] getStrValues() {
		// These are the option labels newDropDown passes to the control.
		return nonLocalizedStrValues;
	}
	
	public static final ConsoleSortingCriteriaEnum getEnumFromStrValue( String strName ){
		// Looks up by display string; since those strings equal the db names here, this returns
		// the same instance as getEnumFromDbName for the same text, and null for unknown or null
		// input.
		return (ConsoleSortingCriteriaEnum)strValueToEnum.get( strName );
	}
	
}
