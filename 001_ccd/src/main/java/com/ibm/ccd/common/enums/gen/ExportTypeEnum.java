/*
 * Defines a fixed set of 48 export types, each made from three parallel arrays: a database name, a
 * non-localized string value and an integer value. Each entry's position in the arrays is also its
 * integer value and the value of its int constant. Static initialization builds the arrays first,
 * then the instance array, the named instance fields and three lookup maps. After that, callers
 * find an instance by database name, integer or string value, or build a drop-down control listing
 * every type.
 */
package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.NonLocalizedEnum;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Instances exist only in the private enums array, since the constructor is private, so identity
 * comparison between instances of this class is reliable.
 */
public final class ExportTypeEnum extends NonLocalizedEnum
{

   /**
    * Builds the same drop-down as the three-argument overload but passes a null selection, so no
    * value is preselected.
    */
   public static final SelectInputCtrl newDropDown(AustinContext context, String id)
   {
      return newDropDown(context, id, null);
   }

   /**
    * The control receives the full string-value and database-name arrays, in enums order, so its
    * options always match the 48 entries defined here.
    */
   public static final SelectInputCtrl newDropDown(AustinContext context, String id, String selectedValue)
   {
      // The two arrays are passed as the same array objects that the getters return, not as
      // copies.
      SelectInputCtrl newDropDown = new SelectInputCtrl(context, id, getStrValues(), dbNames);
      // setValue is skipped on null, so a missing selection leaves whatever default the control
      // chooses instead of forcing a null value.
      if (selectedValue != null) newDropDown.setValue(selectedValue);
      return newDropDown;
   }

   /**
    * Holds the database names in index order, and it is declared before enums because Java runs
    * static initializers in textual order. If it were moved below enums, the constructor calls
    * would read a null array and class initialization would fail.
    */
   public static final String dbNames[]  =     { "COMPANY_ATTRIBUTES", "SPEC", "SUB_SPEC",
                                                  "LOOKUP_TABLE_SPEC", "LOOKUP_TABLE", "PRIMARY_SPEC", "DESTINATION_SPEC",
                                                  "SECONDARY_SPEC", "SCRIPT_INPUT_SPEC", "FILE_SPEC", "ACG", "ROLES", "ORG_HIERARCHY",
                                                  "ORG_HIERARCHY_CONTENT", "USERS", "ATTRIBUTE_COLS", "HIERARCHY", "CATALOG", "CONTAINER_ACCESSPRV", "DOC_STORE",
                                                   "WORKFLOW", "COLLABORATION_AREA", "MAPS", "DATASOURCE", "FEEDS", "INHERITANCE_RULES",
                                                   "LOOKUP_TABLE_CONTENT", "HIERARCHY_CONTENT", "CATALOG_CONTENT", "HIERARCHY_MAPS", "ITEM_CATEGORY_MAPS", "COLLABORATION_AREA_CONTENT","JOBS","DISTRIBUTION","EXPORTS", "REPORTS","HIERARCHY_VIEW","CATALOG_VIEW","MY_SETTINGS","WEBSERVICE", "SELECTION", "DISTRIBUTION_GROUP","ALERT", "QUEUE", "SEARCH_TEMPLATES", "UDL", "UDL_CONTENT","ROLE_LOCALE_ACCESS" };
   /**
    * This array currently holds the same strings, in the same order, as dbNames, so a given string
    * maps to the same instance whether it is looked up as a database name or as a string value. It
    * must keep the same length as dbNames, because both static loops index it by dbNames'
    * positions.
    */
   public static final String nonLocalizedStrValues[] = { "COMPANY_ATTRIBUTES", "SPEC", "SUB_SPEC",
                                                           "LOOKUP_TABLE_SPEC", "LOOKUP_TABLE", "PRIMARY_SPEC", "DESTINATION_SPEC",
                                                           "SECONDARY_SPEC", "SCRIPT_INPUT_SPEC", "FILE_SPEC", "ACG", "ROLES", "ORG_HIERARCHY",
                                                           "ORG_HIERARCHY_CONTENT", "USERS", "ATTRIBUTE_COLS", "HIERARCHY", "CATALOG", "CONTAINER_ACCESSPRV", "DOC_STORE",
                                                            "WORKFLOW", "COLLABORATION_AREA", "MAPS", "DATASOURCE", "FEEDS", "INHERITANCE_RULES",
                                                            "LOOKUP_TABLE_CONTENT", "HIERARCHY_CONTENT", "CATALOG_CONTENT", "HIERARCHY_MAPS", "ITEM_CATEGORY_MAPS", "COLLABORATION_AREA_CONTENT","JOBS","DISTRIBUTION","EXPORTS", "REPORTS","HIERARCHY_VIEW","CATALOG_VIEW","MY_SETTINGS","WEBSERVICE", "SELECTION", "DISTRIBUTION_GROUP","ALERT", "QUEUE", "SEARCH_TEMPLATES", "UDL", "UDL_CONTENT","ROLE_LOCALE_ACCESS" };
   /**
    * Each value equals its own index, from 0 to 47. The int constants below and
    * getEnumFromIntValue rely on this, for example QUEUE = 43, which reaches intValues[43] and
    * enums[43].
    */
   public static final int   intValues[]  =   { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12,
                                               13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23,
                                               24, 25, 26, 27, 28, 29, 30, 31,32,33,34,35,36,37,38,39, 40, 41,42,43,44, 45, 46,47};
   /**
    * Entry i combines dbNames[i], nonLocalizedStrValues[i] and intValues[i]. A new type must be
    * appended to all three arrays and here at the same index, or the static loops throw
    * ArrayIndexOutOfBoundsException and the class fails to load.
    */
   private static final ExportTypeEnum enums[] = { new ExportTypeEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),   new ExportTypeEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),   new ExportTypeEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
                                                   new ExportTypeEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),   new ExportTypeEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]),   new ExportTypeEnum(dbNames[5], nonLocalizedStrValues[5], intValues[5]),
                                                   new ExportTypeEnum(dbNames[6], nonLocalizedStrValues[6], intValues[6]),   new ExportTypeEnum(dbNames[7],nonLocalizedStrValues[7], intValues[7]),   new ExportTypeEnum(dbNames[8], nonLocalizedStrValues[8], intValues[8]),
                                                   new ExportTypeEnum(dbNames[9], nonLocalizedStrValues[9], intValues[9]),  new ExportTypeEnum(dbNames[10], nonLocalizedStrValues[10], intValues[10]),  new ExportTypeEnum(dbNames[11], nonLocalizedStrValues[11], intValues[11]),
                                                    new ExportTypeEnum(dbNames[12], nonLocalizedStrValues[12], intValues[12]),   new ExportTypeEnum(dbNames[13], nonLocalizedStrValues[13], intValues[13]),    new ExportTypeEnum(dbNames[14], nonLocalizedStrValues[14], intValues[14]),
                                                    new ExportTypeEnum(dbNames[15], nonLocalizedStrValues[15], intValues[15]),   new ExportTypeEnum(dbNames[16], nonLocalizedStrValues[16], intValues[16]),    new ExportTypeEnum(dbNames[17], nonLocalizedStrValues[17], intValues[17]),
                                                   new ExportTypeEnum(dbNames[18], nonLocalizedStrValues[18], intValues[18]),   new ExportTypeEnum(dbNames[19], nonLocalizedStrValues[19], intValues[19]),    new ExportTypeEnum(dbNames[20], nonLocalizedStrValues[20], intValues[20]),
                                                   new ExportTypeEnum(dbNames[21], nonLocalizedStrValues[21], intValues[21]),   new ExportTypeEnum(dbNames[22], nonLocalizedStrValues[22], intValues[22]),    new ExportTypeEnum(dbNames[23], nonLocalizedStrValues[23], intValues[23]),
                                                   new ExportTypeEnum(dbNames[24], nonLocalizedStrValues[24], intValues[24]),   new ExportTypeEnum(dbNames[25], nonLocalizedStrValues[25], intValues[25]),   new ExportTypeEnum(dbNames[26], nonLocalizedStrValues[26], intValues[26]),
                                                   new ExportTypeEnum(dbNames[27], nonLocalizedStrValues[27], intValues[27]),    new ExportTypeEnum(dbNames[28], nonLocalizedStrValues[28], intValues[28]),   new ExportTypeEnum(dbNames[29], nonLocalizedStrValues[29], intValues[29]),
                                                   new ExportTypeEnum(dbNames[30], nonLocalizedStrValues[30], intValues[30]),   new ExportTypeEnum(dbNames[31], nonLocalizedStrValues[31], intValues[31]),   new ExportTypeEnum(dbNames[32], nonLocalizedStrValues[32], intValues[32]),
                                                   new ExportTypeEnum(dbNames[33], nonLocalizedStrValues[33], intValues[33]),   new ExportTypeEnum(dbNames[34], nonLocalizedStrValues[34], intValues[34]),   new ExportTypeEnum(dbNames[35], nonLocalizedStrValues[35], intValues[35]),
                                                    new ExportTypeEnum(dbNames[36], nonLocalizedStrValues[36], intValues[36]),   new ExportTypeEnum(dbNames[37], nonLocalizedStrValues[37], intValues[37]),   new ExportTypeEnum(dbNames[38], nonLocalizedStrValues[38], intValues[38]),
                                                    new ExportTypeEnum(dbNames[39], nonLocalizedStrValues[39], intValues[39]),new ExportTypeEnum(dbNames[40], nonLocalizedStrValues[40], intValues[40]), 
                                                    new ExportTypeEnum(dbNames[41], nonLocalizedStrValues[41], intValues[41]),
                                                     new ExportTypeEnum(dbNames[42], nonLocalizedStrValues[42], intValues[42]),    new ExportTypeEnum(dbNames[43], nonLocalizedStrValues[43], intValues[43]),

                                                     new ExportTypeEnum(dbNames[44], nonLocalizedStrValues[44], intValues[44]),new ExportTypeEnum(dbNames[45], nonLocalizedStrValues[45], intValues[45]),
                                                     new ExportTypeEnum(dbNames[46], nonLocalizedStrValues[46], intValues[46]),new ExportTypeEnum(dbNames[47], nonLocalizedStrValues[47], intValues[47])
                                                  };

   /**
    * Each int constant below is an index into enums and equals that entry's intValues value.
    * Because these are compile-time constants, their position in the file does not affect
    * initialization order.
    */
   public static final int COMPANYATTR = 0;

   public static final int SPEC = 1;

   public static final int SUBSPEC = 2;

   public static final int LOOKUPTBLSPEC = 3;

   public static final int LOOKUPTABLE = 4;

   public static final int PRIMARYSPEC = 5;

   public static final int DESTINATIONSPEC = 6;

   public static final int SECONDARYSPEC = 7;

   public static final int SCRIPTINPUTSPEC = 8;

   public static final int FILESPEC = 9;
   
   public static final int ACG = 10;
   
   public static final int ROLES = 11;
   
   public static final int ORG_HIERARCHY = 12;
   
   public static final int ORG_HIERARCHY_CONTENT = 13;
   
   public static final int USERS = 14;
   
   public static final int ATTR_COLS = 15;
   
   public static final int HIERARCHY = 16;
   
   public static final int CATALOG = 17;
   
   public static final int CONTAINERACCESSPRV = 18;
   
   public static final int DOCSTORE = 19;
   
   public static final int WORKFLOW = 20;
   
   public static final int COLLABAREA = 21;
   
   public static final int MAPS = 22;
   
   public static final int DATASOURCE = 23;
   
   public static final int FEEDS = 24;
   
   public static final int INHERITRULES = 25;
   
   public static final int LKPTBLCONTENT = 26;
   
   public static final int HIERCONTENT = 27;
   
   public static final int CTGCONTENT = 28;
   
   public static final int HIERARCHYMAPS = 29;
   
   public static final int ITEMCATEGORYMAPS = 30;
   
   public static final int COLLABAREACONTENT = 31;
   
   public static final int JOBS = 32;
   
   public static final int DISTRIB = 33;
   
   public static final int EXPORTS = 34;
   
   public static final int REPORTS = 35;
   
   public static final int HIERVIEW = 36;
   
   public static final int CATALOGVIEW = 37;
   
   public static final int MYSETTINGS = 38;
   
   public static final int WEBSERVICE = 39;
   public static final int SELECTION = 40;
   
   public static final int DISTRIB_GROUP = 41;
   
   public static final int ALERT = 42;
   
   public static final int QUEUE = 43;
   
   
   public static final int SEARCH_TEMPLATES= 44;
   
   public static final int UDL= 45;
   
   public static final int UDL_CONTENT= 46;
   
   public static final int ROLE_LOCALE_ACCESS= 47;
   /**
    * Each named instance below reads enums at its constant's index, so it must stay after the
    * enums initializer. For example, ROLE_LOCALE_ACCESS_ENUM is enums[47], whose database name is
    * ROLE_LOCALE_ACCESS.
    */
   public static final ExportTypeEnum COMPANYATTR_ENUM = enums[0];

   public static final ExportTypeEnum SPEC_ENUM = enums[1];

   public static final ExportTypeEnum SUBSPEC_ENUM = enums[2];

   public static final ExportTypeEnum LOOKUPTBLSPEC_ENUM = enums[3];

   public static final ExportTypeEnum LOOKUPTABLE_ENUM = enums[4];

   public static final ExportTypeEnum PRIMARYSPEC_ENUM = enums[5];

   public static final ExportTypeEnum DESTINATIONSPEC_ENUM = enums[6];

   public static final ExportTypeEnum SECONDARYSPEC_ENUM = enums[7];

   public static final ExportTypeEnum SCRIPTINPUTSPEC_ENUM = enums[8];

   public static final ExportTypeEnum FILESPEC_ENUM = enums[9];
   
   public static final ExportTypeEnum ACG_ENUM = enums[10];
   
   public static final ExportTypeEnum ROLES_ENUM = enums[11];
   
   public static final ExportTypeEnum ORG_HIERARCHY_ENUM = enums[12];
   
   public static final ExportTypeEnum ORG_HIERARCHY_CONTENT_ENUM = enums[13];
   
   public static final ExportTypeEnum USERS_ENUM = enums[14];
   
   public static final ExportTypeEnum ATTR_COLS_ENUM = enums[15];
   
   public static final ExportTypeEnum HIERARCHY_ENUM = enums[16];
   
   public static final ExportTypeEnum CATALOG_ENUM = enums[17];
   
   public static final ExportTypeEnum CONTAINERACCESSPRV_ENUM = enums[18];
   
   public static final ExportTypeEnum DOCSTORE_ENUM = enums[19];
   
   public static final ExportTypeEnum WORKFLOW_ENUM = enums[20];
   
   public static final ExportTypeEnum COLLABAREA_ENUM = enums[21];
   
   public static final ExportTypeEnum MAPS_ENUM = enums[22];
   
   public static final ExportTypeEnum DATASOURCE_ENUM = enums[23];
   
   public static final ExportTypeEnum FEEDS_ENUM = enums[24];
   
   public static final ExportTypeEnum INHERITRULES_ENUM = enums[25];
   
   public static final ExportTypeEnum LKPTBLCONTENT_ENUM = enums[26];
   
   public static final ExportTypeEnum HIERCONTENT_ENUM = enums[27];
   
   public static final ExportTypeEnum CTGCONTENT_ENUM = enums[28];
   
   public static final ExportTypeEnum HIERARCHYMAPS_ENUM = enums[29];
   
   public static final ExportTypeEnum ITEMCATEGORYMAPS_ENUM = enums[30];
   
   public static final ExportTypeEnum COLLABAREACONTENT_ENUM = enums[31];
   
   public static final ExportTypeEnum JOBS_ENUM = enums[32];
   
   public static final ExportTypeEnum DISTRIB_ENUM = enums[33];
   
   public static final ExportTypeEnum EXPORTS_ENUM = enums[34];
   
   public static final ExportTypeEnum REPORTS_ENUM = enums[35];
   
   public static final ExportTypeEnum HIERVIEW_ENUM = enums[36];
   
   public static final ExportTypeEnum CATALOGVIEW_ENUM = enums[37];
   
   public static final ExportTypeEnum MYSETTINGS_ENUM = enums[38];
   
   public static final ExportTypeEnum WEBSERVICE_ENUM = enums[39];
   
   public static final ExportTypeEnum SELECTION_ENUM = enums[40];
   
   public static final ExportTypeEnum DISTRIB_GROUP_ENUM = enums[41];
   
   public static final ExportTypeEnum ALERT_ENUM = enums[42];
   
   public static final ExportTypeEnum QUEUE_ENUM = enums[43];
   
   public static final ExportTypeEnum SEARCH_TEMPLATES_ENUM = enums[44];
   
   public static final ExportTypeEnum UDL_ENUM = enums[45];
   
   public static final ExportTypeEnum UDL_CONTENT_ENUM = enums[46];
   
   public static final ExportTypeEnum ROLE_LOCALE_ACCESS_ENUM = enums[47];
   
   /**
    * Maps each database name to its instance. It is a raw map, so the lookup methods cast on the
    * way out.
    */
   private static Map dbNameToEnum = new HashMap();

   /**
    * Keys are the decimal strings of the integer values, not boxed Integers, so each lookup has to
    * build the same string form.
    */
   private static Map intValueToEnum = new HashMap();

   /**
    * Runs after the two map fields above have been created, because it comes after them in the
    * file, and fills both maps in a single pass.
    */
   static
   {
      // The loop bound is dbNames.length, so intValues and enums must have at least as many
      // entries as dbNames. Any extra entries in those arrays would go unmapped.
      for (int i = 0; i < dbNames.length; i++)
      {
         dbNameToEnum.put(dbNames[i], enums[i]);
         // An integer value of 7 is stored under the key "7", which maps to SECONDARYSPEC_ENUM. A
         // duplicate key in any of the arrays would make the later entry silently replace the
         // earlier one in that map.
         intValueToEnum.put("" + intValues[i], enums[i]);
      }
   }

   /**
    * Its field initializer comes before the static block below, so the map already exists when
    * that block fills it.
    */
   private static Map strValueToEnum= new HashMap();
   /**
    * Keys are the non-localized string values. Since they match dbNames today, this map holds the
    * same pairs as dbNameToEnum.
    */
   static
   {
      for (int i = 0; i < dbNames.length; i++)
      {
         strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
      }
   }

   /**
    * Passes the database name, string value and integer through unchanged to NonLocalizedEnum,
    * which this class inherits from.
    */
   private ExportTypeEnum(String dbName, String strValue, int i)
   {
      super(dbName, strValue, i);
   }

   /**
    * Returns the internal array itself, so any write through the result also changes what the
    * lookups and constants see.
    */
   public static final ExportTypeEnum[] getEnums()
   {
      return enums;
   }

   /**
    * Returns the same array object that newDropDown passes to every control it builds.
    */
   public static final String[] getDbNames()
   {
      return dbNames;
   }

   /**
    * Returns the internal array, whose element i equals i for every entry.
    */
   public static final int[] getIntValues()
   {
      return intValues;
   }

   /**
    * Returns null for any name not among the 48 defined ones, including null and case variants,
    * since HashMap matching is exact and case-sensitive.
    */
   public static final ExportTypeEnum getEnumFromDbName(String dbName)
   {
      return (ExportTypeEnum)dbNameToEnum.get(dbName);
   }

   /**
    * Converts the int to the same decimal string form used when the map was filled. For example,
    * 43 becomes "43" and returns QUEUE_ENUM, while a negative value or one above 47 returns null.
    */
   public static final ExportTypeEnum getEnumFromIntValue(int intval)
   {
      return (ExportTypeEnum)intValueToEnum.get("" + intval);
   }

   /**
    * Returns the array used both as the string-value keys and as the first array given to
    * newDropDown.
    */
   public static final String[] getStrValues()
   {
      return nonLocalizedStrValues;
   }

   /**
    * Uses an exact string match and returns null when nothing matches, so callers must handle null
    * before using the result.
    */
   public static final ExportTypeEnum getEnumFromStrValue(String strName)
   {
      return (ExportTypeEnum)strValueToEnum.get(strName);
   }
}
