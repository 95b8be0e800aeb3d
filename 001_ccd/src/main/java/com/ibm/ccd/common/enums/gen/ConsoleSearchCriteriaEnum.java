/*
 * Defines a fixed set of 51 search-criterion constants, each built from the same index of three
 * parallel arrays: a stored name, a string value and an integer equal to its position. Static
 * initialisation creates the instances and exposes each one both as an int code and as a named
 * instance. It then fills three hash maps so callers can turn a stored name, a string value or an
 * integer back into the shared instance. The dropdown factory hands the string-value and
 * stored-name arrays to a select control. Because all setup happens in static fields and blocks
 * that run in textual order, the order of declarations is part of how the class works.
 */
package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.NonLocalizedEnum;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * This class contains generated enum values for the selection input list for Admin 
 * console search parameters.
 *
 */
public final class ConsoleSearchCriteriaEnum
   extends NonLocalizedEnum
{
   /**
    * Private, so the only instances are the ones built in the enums array; the _ENUM fields and
    * every lookup method hand out those same objects, which is why identity comparison between
    * them holds.
    */
   private ConsoleSearchCriteriaEnum(String dbName, String strValue, int intValue)
   {
      // Receives the three values taken from one index of the parallel arrays; how
      // NonLocalizedEnum stores or exposes them is decided in the superclass.
      super(dbName, strValue, intValue);
   }

   /**
    * Convenience form with no preselected entry, identical to calling the three-argument version
    * with a null selectedKey.
    */
   public final static SelectInputCtrl newDropDown(AustinContext ctx, String name)
   {
      return newDropDown(ctx, name, null);
   }

   /**
    * Builds a new select control on every call from the string values and stored names of all 51
    * entries, and optionally preselects one. Whether selectedKey must match a stored name or a
    * string value is decided by SelectInputCtrl.setValue; with today's data the two arrays hold
    * identical strings, so either reading gives the same result.
    */
   public final static SelectInputCtrl newDropDown(AustinContext ctx, String name, String selectedKey)
   {
      // getStrValues() and getDbNames() return this class's own arrays rather than copies, so the
      // control is built from the same array instances that every other caller of those getters
      // sees.
      SelectInputCtrl newDropDown = new SelectInputCtrl(ctx, name, 
                                                        getStrValues(), getDbNames());
      // A null key skips setValue entirely, leaving the control in whatever initial state its
      // constructor gives it.
      if (selectedKey != null)
      {
         newDropDown.setValue(selectedKey);
      }
      // The control is returned without being cached here, so two calls produce two independent
      // controls.
      return newDropDown;
   }
   
   // This list is stored in the database and should never be modified for any
   // reason.
   public static final String[] dbNames = new String[]
   {
      "DEFAULT_ALL",                                      // 0 
      "CATALOG_NAME",                                     // 1 
      "CATALOG_SPEC_NAME",                                // 2
      "PRIMARY_CATEGORY_TREE_NAME",                       // 3
      "USER_ACCESSIBLE",                                  // 4 
      "ROLE_ACCESSIBLE",                                  // 5
      "ACG_NAME",                                         // 6
      "FEED_NAME",                                        // 7
      "USER_ACCESSIBLE_CATALOG_FEEDS",                    // 8
      "USER_ACCESSIBLE_CATEGORY_TREE_FEEDS",              // 9
      "ALL_CATALOG_FEEDS",                                // 10
      "ALL_CATEGORY_TREE_FEEDS",                          // 11
      "EXPORT_NAME",                                      // 12
      "USER_ACCESSIBLE_CATALOG_EXPORTS",                  // 13
      "USER_ACCESSIBLE_CATEGORY_TREE_EXPORTS",            // 14
      "ALL_CATALOG_EXPORTS",                              // 15
      "ALL_CATEGORY_TREE_EXPORTS",                        // 16
      "SELECTION_NAME",                                   // 17
      "USER_NAME",                                        // 18
      "USER_FIRSTNAME",                                   // 19
      "USER_LASTNAME",                                    // 20
      "USER_FOR_ROLE",                                    // 21
      "ROLE_NAME",                                        // 22
      "DESCRIPTION",                                      // 23
      "COLLABORATION_AREA_NAME",                          // 24
      "COLLABORATION_AREA_DESC",                          // 25 
      "COLLABORATION_AREA_TYPE",                          // 26
      "SOURCE_CONTAINER_NAME",                            // 27
      "WORKFLOW_NAME",                                    // 28
      "CREATED_BY",                                       // 29
      "CREATED_BY_USERID",                                // 30
      "INFORMATION",                                      // 31
      "ACTION",                                           // 32
      "ALL_STEPS",                                        // 33
      "ALL_STEPS_HIDE_EMTPY_CA",                          // 34
      "STEPS_WITH_ITEMS",                                 // 35
      "STEPS_WITH_ITEMS_HIDE_EMTPY_CA",                   // 36 
      "STEPS_WITH_ME_AS_PERFORMER",                       // 37
      "STEPS_WITH_ME_AS_PERFORMER_HIDE_EMTPY_CA",         // 38
      "STEPS_WITH_ITEMS_AND_ME_AS_PERFORMER",             // 39 
      "STEPS_WITH_ITEMS_AND_ME_AS_PERFORMER_HIDE_EMTPY_CA", // 40
      "STEPS_WITH_ROLE_AS_PERFORMER",                     // 41
      "RULE_NAME",                                        // 42
      "CONTAINER_NAME",                                   // 43
      "ATTRIBUTE_COLLECTION_NAME",                        // 44 
      "ATTRIBUTE_COLLECTION_TYPE",                        // 45 
      "ATTRIBUTE_COLLECTION_DESCRIPTION",                 // 46 
      "LOOKUP_TABLE_NAME",                                // 47 
      "LOOKUP_TABLE_SPEC",                                // 48
      "STEP_ITEMS_RESERVEDBY",                            // 49
      "STEP_ITEMS_BY_ENTRYATTRIBVALUE",                   // 50
   };

   
   // none of the strings in this list should be localized 
   public static final String[] nonLocalizedStrValues = new String[]
   {
      "DEFAULT_ALL",                                      // 0 
      "CATALOG_NAME",                                     // 1 
      "CATALOG_SPEC_NAME",                                // 2
      "PRIMARY_CATEGORY_TREE_NAME",                       // 3
      "USER_ACCESSIBLE",                                  // 4 
      "ROLE_ACCESSIBLE",                                  // 5
      "ACG_NAME",                                         // 6
      "FEED_NAME",                                        // 7
      "USER_ACCESSIBLE_CATALOG_FEEDS",                    // 8
      "USER_ACCESSIBLE_CATEGORY_TREE_FEEDS",              // 9
      "ALL_CATALOG_FEEDS",                                // 10
      "ALL_CATEGORY_TREE_FEEDS",                          // 11
      "EXPORT_NAME",                                      // 12
      "USER_ACCESSIBLE_CATALOG_EXPORTS",                  // 13
      "USER_ACCESSIBLE_CATEGORY_TREE_EXPORTS",            // 14
      "ALL_CATALOG_EXPORTS",                              // 15
      "ALL_CATEGORY_TREE_EXPORTS",                        // 16
      "SELECTION_NAME",                                   // 17
      "USER_NAME",                                        // 18
      "USER_FIRSTNAME",                                   // 19
      "USER_LASTNAME",                                    // 20
      "USER_FOR_ROLE",                                    // 21
      "ROLE_NAME",                                        // 22
      "DESCRIPTION",                                      // 23
      "COLLABORATION_AREA_NAME",                          // 24
      "COLLABORATION_AREA_DESC",                          // 25 
      "COLLABORATION_AREA_TYPE",                          // 26
      "SOURCE_CONTAINER_NAME",                            // 27
      "WORKFLOW_NAME",                                    // 28
      "CREATED_BY",                                       // 29
      "CREATED_BY_USERID",                                // 30
      "INFORMATION",                                      // 31
      "ACTION",                                           // 32
      "ALL_STEPS",                                        // 33
      "ALL_STEPS_HIDE_EMTPY_CA",                          // 34
      "STEPS_WITH_ITEMS",                                 // 35
      "STEPS_WITH_ITEMS_HIDE_EMTPY_CA",                   // 36 
      "STEPS_WITH_ME_AS_PERFORMER",                       // 37
      "STEPS_WITH_ME_AS_PERFORMER_HIDE_EMTPY_CA",         // 38
      "STEPS_WITH_ITEMS_AND_ME_AS_PERFORMER",             // 39 
      "STEPS_WITH_ITEMS_AND_ME_AS_PERFORMER_HIDE_EMTPY_CA", // 40
      "STEPS_WITH_ROLE_AS_PERFORMER",                     // 41
      "RULE_NAME",                                        // 42
      "CONTAINER_NAME",                                   // 43
      "ATTRIBUTE_COLLECTION_NAME",                        // 44 
      "ATTRIBUTE_COLLECTION_TYPE",                        // 45 
      "ATTRIBUTE_COLLECTION_DESCRIPTION",                 // 46 
      "LOOKUP_TABLE_NAME",                                // 47 
      "LOOKUP_TABLE_SPEC",                                // 48
      "STEP_ITEMS_RESERVEDBY",                            // 49
      "STEP_ITEMS_BY_ENTRYATTRIBVALUE",                   // 50
   };
   
   
   /**
    * Each entry equals its own index, so entry 7 holds 7, and the int constants below repeat these
    * same numbers. An int code, an array index and a map key therefore all name the same entry.
    * The three arrays must stay aligned by index and be at least as long as dbNames, because the
    * constructor calls and both static loops read them position by position.
    */
   public static final int[] intValues = new int[]
   {
      0,  // 0 
      1,  // 1 
      2,  // 2
      3,  // 3
      4,  // 4 
      5,  // 5
      6,  // 6
      7,  // 7
      8,  // 8
      9,  // 9
      10, // 10
      11, // 11
      12, // 12
      13, // 13
      14, // 14
      15, // 15
      16, // 16
      17, // 17
      18, // 18
      19, // 19
      20, // 20
      21, // 21
      22, // 22
      23, // 23
      24, // 24
      25, // 25 
      26, // 26
      27, // 27
      28, // 28
      29, // 29
      30, // 30
      31, // 31
      32, // 32
      33, // 33
      34, // 34
      35, // 35
      36, // 36 
      37, // 37
      38, // 38
      39, // 39 
      40, // 40
      41, // 41
      42, // 42
      43, // 43
      44, // 44 
      45, // 45 
      46, // 46 
      47, // 47 
      48, // 48
      49, // 49
      50, // 50
   };
   
   /**
    * Instance i is built from position i of each parallel array, so entry 12 gets stored name
    * EXPORT_NAME, the same string value and int 12. This array must come after the three arrays it
    * reads and before the _ENUM fields that index into it. Static fields initialise in textual
    * order, and indexing an array field that is still null would throw while the class loads.
    */
   private static final ConsoleSearchCriteriaEnum[] enums = new ConsoleSearchCriteriaEnum[]
   {
      new ConsoleSearchCriteriaEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]), 
      new ConsoleSearchCriteriaEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]), 
      new ConsoleSearchCriteriaEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]), 
      new ConsoleSearchCriteriaEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]), 
      new ConsoleSearchCriteriaEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]), 
      new ConsoleSearchCriteriaEnum(dbNames[5], nonLocalizedStrValues[5], intValues[5]), 
      new ConsoleSearchCriteriaEnum(dbNames[6], nonLocalizedStrValues[6], intValues[6]), 
      new ConsoleSearchCriteriaEnum(dbNames[7], nonLocalizedStrValues[7], intValues[7]), 
      new ConsoleSearchCriteriaEnum(dbNames[8], nonLocalizedStrValues[8], intValues[8]), 
      new ConsoleSearchCriteriaEnum(dbNames[9], nonLocalizedStrValues[9], intValues[9]), 
      new ConsoleSearchCriteriaEnum(dbNames[10], nonLocalizedStrValues[10], intValues[10]), 
      new ConsoleSearchCriteriaEnum(dbNames[11], nonLocalizedStrValues[11], intValues[11]), 
      new ConsoleSearchCriteriaEnum(dbNames[12], nonLocalizedStrValues[12], intValues[12]), 
      new ConsoleSearchCriteriaEnum(dbNames[13], nonLocalizedStrValues[13], intValues[13]), 
      new ConsoleSearchCriteriaEnum(dbNames[14], nonLocalizedStrValues[14], intValues[14]), 
      new ConsoleSearchCriteriaEnum(dbNames[15], nonLocalizedStrValues[15], intValues[15]), 
      new ConsoleSearchCriteriaEnum(dbNames[16], nonLocalizedStrValues[16], intValues[16]), 
      new ConsoleSearchCriteriaEnum(dbNames[17], nonLocalizedStrValues[17], intValues[17]), 
      new ConsoleSearchCriteriaEnum(dbNames[18], nonLocalizedStrValues[18], intValues[18]), 
      new ConsoleSearchCriteriaEnum(dbNames[19], nonLocalizedStrValues[19], intValues[19]), 
      new ConsoleSearchCriteriaEnum(dbNames[20], nonLocalizedStrValues[20], intValues[20]), 
      new ConsoleSearchCriteriaEnum(dbNames[21], nonLocalizedStrValues[21], intValues[21]), 
      new ConsoleSearchCriteriaEnum(dbNames[22], nonLocalizedStrValues[22], intValues[22]), 
      new ConsoleSearchCriteriaEnum(dbNames[23], nonLocalizedStrValues[23], intValues[23]), 
      new ConsoleSearchCriteriaEnum(dbNames[24], nonLocalizedStrValues[24], intValues[24]), 
      new ConsoleSearchCriteriaEnum(dbNames[25], nonLocalizedStrValues[25], intValues[25]), 
      new ConsoleSearchCriteriaEnum(dbNames[26], nonLocalizedStrValues[26], intValues[26]), 
      new ConsoleSearchCriteriaEnum(dbNames[27], nonLocalizedStrValues[27], intValues[27]), 
      new ConsoleSearchCriteriaEnum(dbNames[28], nonLocalizedStrValues[28], intValues[28]), 
      new ConsoleSearchCriteriaEnum(dbNames[29], nonLocalizedStrValues[29], intValues[29]), 
      new ConsoleSearchCriteriaEnum(dbNames[30], nonLocalizedStrValues[30], intValues[30]), 
      new ConsoleSearchCriteriaEnum(dbNames[31], nonLocalizedStrValues[31], intValues[31]), 
      new ConsoleSearchCriteriaEnum(dbNames[32], nonLocalizedStrValues[32], intValues[32]), 
      new ConsoleSearchCriteriaEnum(dbNames[33], nonLocalizedStrValues[33], intValues[33]), 
      new ConsoleSearchCriteriaEnum(dbNames[34], nonLocalizedStrValues[34], intValues[34]), 
      new ConsoleSearchCriteriaEnum(dbNames[35], nonLocalizedStrValues[35], intValues[35]), 
      new ConsoleSearchCriteriaEnum(dbNames[36], nonLocalizedStrValues[36], intValues[36]), 
      new ConsoleSearchCriteriaEnum(dbNames[37], nonLocalizedStrValues[37], intValues[37]), 
      new ConsoleSearchCriteriaEnum(dbNames[38], nonLocalizedStrValues[38], intValues[38]), 
      new ConsoleSearchCriteriaEnum(dbNames[39], nonLocalizedStrValues[39], intValues[39]), 
      new ConsoleSearchCriteriaEnum(dbNames[40], nonLocalizedStrValues[40], intValues[40]), 
      new ConsoleSearchCriteriaEnum(dbNames[41], nonLocalizedStrValues[41], intValues[41]), 
      new ConsoleSearchCriteriaEnum(dbNames[42], nonLocalizedStrValues[42], intValues[42]), 
      new ConsoleSearchCriteriaEnum(dbNames[43], nonLocalizedStrValues[43], intValues[43]), 
      new ConsoleSearchCriteriaEnum(dbNames[44], nonLocalizedStrValues[44], intValues[44]), 
      new ConsoleSearchCriteriaEnum(dbNames[45], nonLocalizedStrValues[45], intValues[45]), 
      new ConsoleSearchCriteriaEnum(dbNames[46], nonLocalizedStrValues[46], intValues[46]), 
      new ConsoleSearchCriteriaEnum(dbNames[47], nonLocalizedStrValues[47], intValues[47]), 
      new ConsoleSearchCriteriaEnum(dbNames[48], nonLocalizedStrValues[48], intValues[48]), 
      new ConsoleSearchCriteriaEnum(dbNames[49], nonLocalizedStrValues[49], intValues[49]), 
      new ConsoleSearchCriteriaEnum(dbNames[50], nonLocalizedStrValues[50], intValues[50]), 
   };

   /**
    * Int codes matching intValues and the enums index; as compile-time constants they can serve as
    * case labels in a switch. DEFAULT_ALL, code 0, is the first entry.
    */
   public static final int DEFAULT_ALL = 0;
   public static final int CATALOG_NAME = 1;
   public static final int CATALOG_SPEC_NAME = 2;
   public static final int PRIMARY_CATEGORY_TREE_NAME = 3;
   public static final int USER_ACCESSIBLE = 4;
   public static final int ROLE_ACCESSIBLE = 5;
   public static final int ACG_NAME = 6;
   public static final int FEED_NAME = 7;
   public static final int USER_ACCESSIBLE_CATALOG_FEEDS = 8;
   public static final int USER_ACCESSIBLE_CATEGORY_TREE_FEEDS = 9;
   public static final int ALL_CATALOG_FEEDS = 10;
   public static final int ALL_CATEGORY_TREE_FEEDS = 11;
   public static final int EXPORT_NAME = 12;
   public static final int USER_ACCESSIBLE_CATALOG_EXPORTS = 13;
   public static final int USER_ACCESSIBLE_CATEGORY_TREE_EXPORTS = 14;
   public static final int ALL_CATALOG_EXPORTS = 15;
   public static final int ALL_CATEGORY_TREE_EXPORTS = 16;
   public static final int SELECTION_NAME = 17;
   public static final int USER_NAME = 18;
   public static final int USER_FIRSTNAME = 19;
   public static final int USER_LASTNAME = 20;
   public static final int USER_FOR_ROLE = 21;
   public static final int ROLE_NAME = 22;
   public static final int DESCRIPTION = 23;
   public static final int COLLABORATION_AREA_NAME = 24;
   public static final int COLLABORATION_AREA_DESC = 25;
   public static final int COLLABORATION_AREA_TYPE = 26;
   public static final int SOURCE_CONTAINER_NAME = 27;
   public static final int WORKFLOW_NAME = 28;
   public static final int CREATED_BY = 29;
   public static final int CREATED_BY_USERID = 30;
   public static final int INFORMATION = 31;
   public static final int ACTION = 32;
   public static final int ALL_STEPS = 33;
   public static final int ALL_STEPS_HIDE_EMTPY_CA = 34;
   public static final int STEPS_WITH_ITEMS = 35;
   public static final int STEPS_WITH_ITEMS_HIDE_EMTPY_CA = 36;
   public static final int STEPS_WITH_ME_AS_PERFORMER = 37;
   public static final int STEPS_WITH_ME_AS_PERFORMER_HIDE_EMTPY_CA = 38;
   public static final int STEPS_WITH_ITEMS_AND_ME_AS_PERFORMER = 39;
   public static final int STEPS_WITH_ITEMS_AND_ME_AS_PERFORMER_HIDE_EMTPY_CA = 40;
   public static final int STEPS_WITH_ROLE_AS_PERFORMER = 41;
   public static final int RULE_NAME = 42;
   public static final int CONTAINER_NAME = 43;
   public static final int ATTRIBUTE_COLLECTION_NAME = 44;
   public static final int ATTRIBUTE_COLLECTION_TYPE = 45;
   public static final int ATTRIBUTE_COLLECTION_DESCRIPTION = 46;
   public static final int LOOKUP_TABLE_NAME = 47;
   public static final int LOOKUP_TABLE_SPEC = 48;
   public static final int STEP_ITEMS_RESERVEDBY = 49;
   /**
    * The highest code, 50, is also the last index. A new entry needs the next value here and one
    * more element in dbNames, nonLocalizedStrValues, intValues and enums, kept at the same
    * position in each.
    */
   public static final int STEP_ITEMS_BY_ENTRYATTRIBVALUE = 50;
   
   /**
    * Named references into the shared array. DEFAULT_ALL_ENUM is enums[0], the very object that
    * getEnumFromIntValue(DEFAULT_ALL) and getEnumFromDbName("DEFAULT_ALL") return.
    */
   public static final ConsoleSearchCriteriaEnum DEFAULT_ALL_ENUM = enums[0];
   public static final ConsoleSearchCriteriaEnum CATALOG_NAME_ENUM = enums[1];
   public static final ConsoleSearchCriteriaEnum CATALOG_SPEC_NAME_ENUM = enums[2];
   public static final ConsoleSearchCriteriaEnum PRIMARY_CATEGORY_TREE_NAME_ENUM = enums[3];
   public static final ConsoleSearchCriteriaEnum USER_ACCESSIBLE_ENUM = enums[4];
   public static final ConsoleSearchCriteriaEnum ROLE_ACCESSIBLE_ENUM = enums[5];
   public static final ConsoleSearchCriteriaEnum ACG_NAME_ENUM = enums[6];
   public static final ConsoleSearchCriteriaEnum FEED_NAME_ENUM = enums[7];
   public static final ConsoleSearchCriteriaEnum USER_ACCESSIBLE_CATALOG_FEEDS_ENUM = enums[8];
   public static final ConsoleSearchCriteriaEnum USER_ACCESSIBLE_CATEGORY_TREE_FEEDS_ENUM = enums[9];
   public static final ConsoleSearchCriteriaEnum ALL_CATALOG_FEEDS_ENUM = enums[10];
   public static final ConsoleSearchCriteriaEnum ALL_CATEGORY_TREE_FEEDS_ENUM = enums[11];
   public static final ConsoleSearchCriteriaEnum EXPORT_NAME_ENUM = enums[12];
   public static final ConsoleSearchCriteriaEnum USER_ACCESSIBLE_CATALOG_EXPORTS_ENUM = enums[13];
   public static final ConsoleSearchCriteriaEnum USER_ACCESSIBLE_CATEGORY_TREE_EXPORTS_ENUM = enums[14];
   public static final ConsoleSearchCriteriaEnum ALL_CATALOG_EXPORTS_ENUM = enums[15];
   public static final ConsoleSearchCriteriaEnum ALL_CATEGORY_TREE_EXPORTS_ENUM = enums[16];
   public static final ConsoleSearchCriteriaEnum SELECTION_NAME_ENUM = enums[17];
   public static final ConsoleSearchCriteriaEnum USER_NAME_ENUM = enums[18];
   public static final ConsoleSearchCriteriaEnum USER_FIRSTNAME_ENUM = enums[19];
   public static final ConsoleSearchCriteriaEnum USER_LASTNAME_ENUM = enums[20];
   public static final ConsoleSearchCriteriaEnum USER_FOR_ROLE_ENUM = enums[21];
   public static final ConsoleSearchCriteriaEnum ROLE_NAME_ENUM = enums[22];
   public static final ConsoleSearchCriteriaEnum DESCRIPTION_ENUM = enums[23];
   public static final ConsoleSearchCriteriaEnum COLLABORATION_AREA_NAME_ENUM = enums[24];
   public static final ConsoleSearchCriteriaEnum COLLABORATION_AREA_DESC_ENUM = enums[25];
   public static final ConsoleSearchCriteriaEnum COLLABORATION_AREA_TYPE_ENUM = enums[26];
   public static final ConsoleSearchCriteriaEnum SOURCE_CONTAINER_NAME_ENUM = enums[27];
   public static final ConsoleSearchCriteriaEnum WORKFLOW_NAME_ENUM = enums[28];
   public static final ConsoleSearchCriteriaEnum CREATED_BY_ENUM = enums[29];
   public static final ConsoleSearchCriteriaEnum CREATED_BY_USERID_ENUM = enums[30];
   public static final ConsoleSearchCriteriaEnum INFORMATION_ENUM = enums[31];
   public static final ConsoleSearchCriteriaEnum ACTION_ENUM = enums[32];
   public static final ConsoleSearchCriteriaEnum ALL_STEPS_ENUM = enums[33];
   public static final ConsoleSearchCriteriaEnum ALL_STEPS_HIDE_EMTPY_CA_ENUM = enums[34];
   public static final ConsoleSearchCriteriaEnum STEPS_WITH_ITEMS_ENUM = enums[35];
   public static final ConsoleSearchCriteriaEnum STEPS_WITH_ITEMS_HIDE_EMTPY_CA_ENUM = enums[36];
   public static final ConsoleSearchCriteriaEnum STEPS_WITH_ME_AS_PERFORMER_ENUM = enums[37];
   public static final ConsoleSearchCriteriaEnum STEPS_WITH_ME_AS_PERFORMER_HIDE_EMTPY_CA_ENUM = enums[38];
   public static final ConsoleSearchCriteriaEnum STEPS_WITH_ITEMS_AND_ME_AS_PERFORMER_ENUM = enums[39];
   public static final ConsoleSearchCriteriaEnum STEPS_WITH_ITEMS_AND_ME_AS_PERFORMER_HIDE_EMTPY_CA_ENUM = enums[40];
   public static final ConsoleSearchCriteriaEnum STEPS_WITH_ROLE_AS_PERFORMER_ENUM = enums[41];
   public static final ConsoleSearchCriteriaEnum RULE_NAME_ENUM = enums[42];
   public static final ConsoleSearchCriteriaEnum CONTAINER_NAME_ENUM = enums[43];
   public static final ConsoleSearchCriteriaEnum ATTRIBUTE_COLLECTION_NAME_ENUM = enums[44];
   public static final ConsoleSearchCriteriaEnum ATTRIBUTE_COLLECTION_TYPE_ENUM = enums[45];
   public static final ConsoleSearchCriteriaEnum ATTRIBUTE_COLLECTION_DESCRIPTION_ENUM = enums[46];
   public static final ConsoleSearchCriteriaEnum LOOKUP_TABLE_NAME_ENUM = enums[47];
   public static final ConsoleSearchCriteriaEnum LOOKUP_TABLE_SPEC_ENUM = enums[48];
   public static final ConsoleSearchCriteriaEnum STEP_ITEMS_RESERVEDBY_ENUM = enums[49];
   public static final ConsoleSearchCriteriaEnum STEP_ITEMS_BY_ENTRYATTRIBVALUE_ENUM = enums[50];
   
   
   /**
    * Keyed by stored name. It is private and only written in the static block below, so after
    * class loading it is only read. Raw Map types mean each lookup casts its result back.
    */
   private static Map dbNameToEnum;
   /**
    * Keyed by the decimal string form of the int value, not by an Integer, so the put and the get
    * must both convert with +"" for keys to match.
    */
   private static Map intValueToEnum;

   /**
    * Runs after every field declared above has been initialised, because static initialisers
    * execute in textual order. Placed above the arrays, it would find them still null.
    */
   static
   {
      dbNameToEnum = new HashMap();
      intValueToEnum = new HashMap();

      // Create two maps, one that maps the enum's dbName to the 
      // enum and one that maps the enum's intValue to the enum
      for(int i = 0; i < dbNames.length; i++)
      {
         // If two stored names were ever equal, HashMap.put would replace the earlier instance,
         // leaving only the later one reachable by name.
         dbNameToEnum.put(dbNames[i], enums[i]);
         // intValues[i]+"" turns 7 into "7". getEnumFromIntValue builds its key the same way, so
         // both sides must keep this exact form; a zero-padded "07" would never match.
         intValueToEnum.put(intValues[i]+"", enums[i]);
      }
   }

   /**
    * Returns the internal array itself. A caller that writes into it changes what later callers of
    * getEnums see, but not the maps, which already hold their references from class loading.
    */
   public static final ConsoleSearchCriteriaEnum[] getEnums()
   {
      return enums;
   }
   
   /**
    * Returns the shared array, not a copy, like getEnums. Writing into it would change what
    * newDropDown passes to later controls, while getEnumFromDbName keeps answering from the names
    * captured at load.
    */
   public static final String[] getDbNames()
   {
      return dbNames;
   }
   
   /**
    * Because entries equal their indexes, getIntValues()[i] == i for every i from 0 to 50.
    */
   public static final int[] getIntValues()
   {
      return intValues;
   }
   
   /**
    * Exact, case-sensitive HashMap lookup. An unknown name or null gives null rather than an
    * exception, so callers must check the result. For example, "CATALOG_SPEC_NAME" returns
    * CATALOG_SPEC_NAME_ENUM, but "catalog_spec_name" returns null.
    */
   public static final ConsoleSearchCriteriaEnum getEnumFromDbName(String dbName)
   {
      return (ConsoleSearchCriteriaEnum)dbNameToEnum.get(dbName);
   }

   /**
    * Converts the code to its string key: 28 becomes "28" and yields WORKFLOW_NAME_ENUM. Codes
    * such as 51 or -1 yield null, since only 0 to 50 were stored.
    */
   public static final ConsoleSearchCriteriaEnum getEnumFromIntValue(int intValue)
   {
      return (ConsoleSearchCriteriaEnum)intValueToEnum.get(intValue+"");
   }   

   /**
    * Third lookup table, keyed by string value. Although it is declared after the getters, it and
    * its block are static, so it is filled during class initialisation, before any outside call
    * can reach getEnumFromStrValue.
    */
   private static Map strValueToEnum;
   static
   {
      strValueToEnum = new HashMap();
      // Bounded by dbNames.length like the first loop, so nonLocalizedStrValues must have at least
      // that many entries or class loading fails with an index error.
      for(int i = 0; i < dbNames.length; i++)
      {
         // The string values currently match the stored names entry for entry, so this map ends up
         // with the same keys as dbNameToEnum. If the two arrays ever diverge, the two lookups
         // would answer differently for the same string.
         strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
      }
   }

   /**
    * Returns the shared string-value array, the same instance newDropDown passes to the control as
    * its first list.
    */
   public static final String[] getStrValues()
   {
      return nonLocalizedStrValues;
   }

   /**
    * Looks up by string value and returns null on a miss or a null key, just like
    * getEnumFromDbName. With today's values, getEnumFromStrValue("RULE_NAME") and
    * getEnumFromDbName("RULE_NAME") both return RULE_NAME_ENUM, code 42.
    */
   public static final ConsoleSearchCriteriaEnum getEnumFromStrValue(String strName)
   {
      return (ConsoleSearchCriteriaEnum)strValueToEnum.get(strName);
   }
}
