/*
 * Defines a fixed set of schema facet values and lets callers convert between a database name, an
 * integer code, a localized display label and the shared SchemaFacetEnum instance. Four parallel
 * arrays hold the data, and position i in each describes the same facet. The enums array is built
 * from the other three, and the static block indexes it into two lookup maps. The label methods
 * and the drop-down factories resolve display text through AustinContext at call time, so labels
 * follow the context's message lookup, while database names and integer codes stay fixed.
 */
package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Final class with a private constructor, so the only instances are the ones created in the enums
 * array below. Code that needs a facet should use the *_ENUM constants or the lookup methods
 * rather than compare names by hand.
 */
public final class SchemaFacetEnum extends com.ibm.ccd.common.enums.Enum {

    /**
     * Only reached from the enums initializer. Each call passes the entries at one array position,
     * so the instance's database name, message index and integer code always come from the same
     * row.
     */
    private SchemaFacetEnum(String dbName, int strIndex, int intValue) {
        super(dbName, strIndex, intValue);
    }

    /**
     * Convenience overload that builds the drop-down without a preselected entry by passing null
     * through to the three-argument version.
     */
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
        return newDropDown(ctx,name,null);
    }

    /**
     * Builds a selection control whose visible labels are the localized facet names and whose
     * option values are the database names. Because both arrays are in the same order, label i
     * pairs with database name i.
     */
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        SelectInputCtrl ctrl;
        // getStrValues runs a message lookup for every facet on each call, so a new control
        // reflects the context it is built with.
        ctrl = new SelectInputCtrl(ctx, name, getStrValues(ctx), getDbNames());
        // A null value skips setValue entirely, so the control keeps whatever default selection
        // SelectInputCtrl gives it. A non-null value is passed through unchecked and is expected
        // to be one of the database names.
        if (value!=null) ctrl.setValue(value);
        return ctrl;
    }

    /**
     * Database names in canonical order. The position of each name is its integer code, so
     * CATEGORY_DELIMITER is at 0 and SINGLE_LINE_STRING is at 58. New facets must be appended at
     * the same position in all four arrays and in both constant blocks, and an existing entry must
     * not be reordered.
     */
    public static final String[] dbNames =
    {
      "CATEGORY_DELIMITER",
      "DEFAULT_VALUE",
      "DEFAULT_VALUE_RULE",
      "DURATION",
      "ENCODING",
      "LINK_TO_CATALOG",
      "MAXLENGTH",
      "MAX_EXCLUSIVE",
      "MAX_INCLUSIVE",
      "MAX_OCCURRENCE",
      "MINLENGTH",
      "MIN_EXCLUSIVE",
      "MIN_INCLUSIVE",
      "MIN_OCCURRENCE",
      "NAME",
      "NUMBER_ENUMERATION",
      "PATTERN",
      "PRECISION",
      "SCALE",
      "STRING_ENUMERATION",
      "TYPE",
      "WHITESPACE",
      "VALIDATION_RULE",
      "VALUE_RULE",
      "NON_PERSISTED_ATTRIBUTE_RULE",
      "STRING_ENUMERATION_RULE",
      "EDITABLE",
      "UNIQUE",
      "LOOKUP_TABLE",
      "SEQUENCE_NAME",
      "SEQUENCE_INCREMENT",
      "SEQUENCE_START",
      "GROUP",
      "DATE_FORMAT",
      "TIMEZONE_DEFAULT",
      "NUMBER_FORMAT",
      "BIDI_TYPEOFTEXT",
      "BIDI_ORIENTATION",
      "BIDI_SWAP",
      "BIDI_NUMSHAPES",
      "BIDI_TEXTSHAPES",
      "LOCALE",
      "LANGUAGE_CODE",
      "COUNTRY_CODE",
      "VARIANT_CODE",
      "LOCALIZED",
      "LOCALE_IDENTIFIER",
      "LOCALE_NODE",
      "DISPLAY_NAME",
      "HELP_URL",
      "HIDDEN",
      "NON_PERSISTED",
      "OCCURRENCES_TO_DISPLAY",
      "CASCADE",
      "INDEXED",
      "CURRENCY",
      "DATEONLY",
      "EXCEL_DATE_FORMAT",
      "SINGLE_LINE_STRING"
    };

    /**
     * Message indices into ResourceList for the localized label of each facet, in the same order
     * as dbNames. getStrValues and getEnumFromStrValue resolve these through
     * AustinContext.getMessage.
     */
    public static final int[] strIndices =
    {
      ResourceList.SCHEMAFACETENUM_ENUM_STR_CATEGORY_DELIMITER,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_DEFAULT_VALUE,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_DEFAULT_VALUE_RULE,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_DURATION,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_ENCODING,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_LINK_TO_CATALOG,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_MAXLENGTH,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_MAX_EXCLUSIVE,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_MAX_INCLUSIVE,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_MAX_OCCURRENCE,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_MINLENGTH,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_MIN_EXCLUSIVE,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_MIN_INCLUSIVE,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_MIN_OCCURRENCE,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_NAME,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_NUMBER_ENUMERATION,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_PATTERN,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_PRECISION,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_SCALE,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_STRING_ENUMERATION,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_TYPE,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_WHITESPACE,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_VALIDATION_RULE,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_VALUE_RULE,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_NON_PERSISTED_ATTRIBUTE_RULE,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_STRING_ENUMERATION_RULE,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_EDITABLE,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_UNIQUE,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_LOOKUP_TABLE,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_SEQUENCE_NAME,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_SEQUENCE_INCREMENT,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_SEQUENCE_START,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_GROUP,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_DATE_FORMAT,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_TIMEZONE_DEFAULT,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_NUMBER_FORMAT,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_BIDI_TYPEOFTEXT,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_BIDI_ORIENTATION,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_BIDI_SWAP,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_BIDI_NUMSHAPES,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_BIDI_TEXTSHAPES,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_LOCALE,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_LANGUAGE_CODE,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_COUNTRY_CODE,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_VARIANT_CODE,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_LOCALIZED,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_LOCALE_IDENTIFIER,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_LOCALE_NODE,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_DISPLAY_NAME,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_HELP_URL,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_HIDDEN,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_NON_PERSISTED,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_OCCURRENCES_TO_DISPLAY,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_CASCADE,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_INDEXED,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_CURRENCY,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_DATEONLY,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_EXCEL_DATE_FORMAT,
      ResourceList.SCHEMAFACETENUM_ENUM_STR_SINGLE_LINE_STRING
    };

    /**
     * Integer codes 0 to 58, each equal to its own array position. This keeps the int constants
     * below, the enums positions and getEnumFromIntValue in step. For example, code 33 maps
     * through the lookup map to enums[33], which is DATE_FORMAT_ENUM.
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
      31,
      32,
      33,
      34,
      35,
      36,
      37,
      38,
      39,
      40,
      41,
      42,
      43,
      44,
      45,
      46,
      47,
      48,
      49,
      50,
      51,
      52,
      53,
      54,
      55,
      56,
      57,
      58
    };

    /**
     * Holds one instance per row, 59 in all, built from the arrays above. Java runs static
     * initializers in the order they appear in the file, so dbNames, strIndices and intValues must
     * stay declared above this array. If any of them moved below it, it would still be null here
     * and class initialization would fail with a NullPointerException.
     */
    private static final SchemaFacetEnum [] enums =
    {
      new SchemaFacetEnum(dbNames[0], strIndices[0], intValues[0]),
      new SchemaFacetEnum(dbNames[1], strIndices[1], intValues[1]),
      new SchemaFacetEnum(dbNames[2], strIndices[2], intValues[2]),
      new SchemaFacetEnum(dbNames[3], strIndices[3], intValues[3]),
      new SchemaFacetEnum(dbNames[4], strIndices[4], intValues[4]),
      new SchemaFacetEnum(dbNames[5], strIndices[5], intValues[5]),
      new SchemaFacetEnum(dbNames[6], strIndices[6], intValues[6]),
      new SchemaFacetEnum(dbNames[7], strIndices[7], intValues[7]),
      new SchemaFacetEnum(dbNames[8], strIndices[8], intValues[8]),
      new SchemaFacetEnum(dbNames[9], strIndices[9], intValues[9]),
      new SchemaFacetEnum(dbNames[10], strIndices[10], intValues[10]),
      new SchemaFacetEnum(dbNames[11], strIndices[11], intValues[11]),
      new SchemaFacetEnum(dbNames[12], strIndices[12], intValues[12]),
      new SchemaFacetEnum(dbNames[13], strIndices[13], intValues[13]),
      new SchemaFacetEnum(dbNames[14], strIndices[14], intValues[14]),
      new SchemaFacetEnum(dbNames[15], strIndices[15], intValues[15]),
      new SchemaFacetEnum(dbNames[16], strIndices[16], intValues[16]),
      new SchemaFacetEnum(dbNames[17], strIndices[17], intValues[17]),
      new SchemaFacetEnum(dbNames[18], strIndices[18], intValues[18]),
      new SchemaFacetEnum(dbNames[19], strIndices[19], intValues[19]),
      new SchemaFacetEnum(dbNames[20], strIndices[20], intValues[20]),
      new SchemaFacetEnum(dbNames[21], strIndices[21], intValues[21]),
      new SchemaFacetEnum(dbNames[22], strIndices[22], intValues[22]),
      new SchemaFacetEnum(dbNames[23], strIndices[23], intValues[23]),
      new SchemaFacetEnum(dbNames[24], strIndices[24], intValues[24]),
      new SchemaFacetEnum(dbNames[25], strIndices[25], intValues[25]),
      new SchemaFacetEnum(dbNames[26], strIndices[26], intValues[26]),
      new SchemaFacetEnum(dbNames[27], strIndices[27], intValues[27]),
      new SchemaFacetEnum(dbNames[28], strIndices[28], intValues[28]),
      new SchemaFacetEnum(dbNames[29], strIndices[29], intValues[29]),
      new SchemaFacetEnum(dbNames[30], strIndices[30], intValues[30]),
      new SchemaFacetEnum(dbNames[31], strIndices[31], intValues[31]),
      new SchemaFacetEnum(dbNames[32], strIndices[32], intValues[32]),
      new SchemaFacetEnum(dbNames[33], strIndices[33], intValues[33]),
      new SchemaFacetEnum(dbNames[34], strIndices[34], intValues[34]),
      new SchemaFacetEnum(dbNames[35], strIndices[35], intValues[35]),
      new SchemaFacetEnum(dbNames[36], strIndices[36], intValues[36]),
      new SchemaFacetEnum(dbNames[37], strIndices[37], intValues[37]),
      new SchemaFacetEnum(dbNames[38], strIndices[38], intValues[38]),
      new SchemaFacetEnum(dbNames[39], strIndices[39], intValues[39]),
      new SchemaFacetEnum(dbNames[40], strIndices[40], intValues[40]),
      new SchemaFacetEnum(dbNames[41], strIndices[41], intValues[41]),
      new SchemaFacetEnum(dbNames[42], strIndices[42], intValues[42]),
      new SchemaFacetEnum(dbNames[43], strIndices[43], intValues[43]),
      new SchemaFacetEnum(dbNames[44], strIndices[44], intValues[44]),
      new SchemaFacetEnum(dbNames[45], strIndices[45], intValues[45]),
      new SchemaFacetEnum(dbNames[46], strIndices[46], intValues[46]),
      new SchemaFacetEnum(dbNames[47], strIndices[47], intValues[47]),
      new SchemaFacetEnum(dbNames[48], strIndices[48], intValues[48]),
      new SchemaFacetEnum(dbNames[49], strIndices[49], intValues[49]),
      new SchemaFacetEnum(dbNames[50], strIndices[50], intValues[50]),
      new SchemaFacetEnum(dbNames[51], strIndices[51], intValues[51]),
      new SchemaFacetEnum(dbNames[52], strIndices[52], intValues[52]),
      new SchemaFacetEnum(dbNames[53], strIndices[53], intValues[53]),
      new SchemaFacetEnum(dbNames[54], strIndices[54], intValues[54]),
      new SchemaFacetEnum(dbNames[55], strIndices[55], intValues[55]),
      new SchemaFacetEnum(dbNames[56], strIndices[56], intValues[56]),
      new SchemaFacetEnum(dbNames[57], strIndices[57], intValues[57]),
      new SchemaFacetEnum(dbNames[58], strIndices[58], intValues[58])
    };

    /**
     * Plain int codes matching intValues and the enums positions, for use in switch statements and
     * in getEnumFromIntValue. For example, enums[DATE_FORMAT] is the same object as
     * DATE_FORMAT_ENUM because both resolve to position 33.
     */
    public static final int CATEGORY_DELIMITER = 0;
    public static final int DEFAULT_VALUE = 1;
    public static final int DEFAULT_VALUE_RULE = 2;
    public static final int DURATION = 3;
    public static final int ENCODING = 4;
    public static final int LINK_TO_CATALOG = 5;
    public static final int MAXLENGTH = 6;
    public static final int MAX_EXCLUSIVE = 7;
    public static final int MAX_INCLUSIVE = 8;
    public static final int MAX_OCCURRENCE = 9;
    public static final int MINLENGTH = 10;
    public static final int MIN_EXCLUSIVE = 11;
    public static final int MIN_INCLUSIVE = 12;
    public static final int MIN_OCCURRENCE = 13;
    public static final int NAME = 14;
    public static final int NUMBER_ENUMERATION = 15;
    public static final int PATTERN = 16;
    public static final int PRECISION = 17;
    public static final int SCALE = 18;
    public static final int STRING_ENUMERATION = 19;
    public static final int TYPE = 20;
    public static final int WHITESPACE = 21;
    public static final int VALIDATION_RULE = 22;
    public static final int VALUE_RULE = 23;
    public static final int NON_PERSISTED_ATTRIBUTE_RULE = 24;
    public static final int STRING_ENUMERATION_RULE = 25;
    public static final int EDITABLE = 26;
    public static final int UNIQUE = 27;
    public static final int LOOKUP_TABLE = 28;
    public static final int SEQUENCE_NAME = 29;
    public static final int SEQUENCE_INCREMENT = 30;
    public static final int SEQUENCE_START = 31;
    public static final int GROUP = 32;
    public static final int DATE_FORMAT = 33;
    public static final int TIMEZONE_DEFAULT = 34;
    public static final int NUMBER_FORMAT = 35;
    public static final int BIDI_TYPEOFTEXT = 36;
    public static final int BIDI_ORIENTATION = 37;
    public static final int BIDI_SWAP = 38;
    public static final int BIDI_NUMSHAPES = 39;
    public static final int BIDI_TEXTSHAPES = 40;
    public static final int LOCALE = 41;
    public static final int LANGUAGE_CODE = 42;
    public static final int COUNTRY_CODE = 43;
    public static final int VARIANT_CODE = 44;
    public static final int LOCALIZED = 45;
    public static final int LOCALE_IDENTIFIER = 46;
    public static final int LOCALE_NODE = 47;
    public static final int DISPLAY_NAME = 48;
    public static final int HELP_URL = 49;
    public static final int HIDDEN = 50;
    public static final int NON_PERSISTED = 51;
    public static final int OCCURRENCES_TO_DISPLAY = 52;
    public static final int CASCADE = 53;
    public static final int INDEXED = 54;
    public static final int CURRENCY = 55;
    public static final int DATEONLY = 56;
    public static final int EXCEL_DATE_FORMAT = 57;
    public static final int SINGLE_LINE_STRING = 58;

    /**
     * Named handles on the shared instances. They read enums by position, so they depend on the
     * enums array being initialized above them, and on each position matching the facet in its
     * constant's name.
     */
    public static final SchemaFacetEnum CATEGORY_DELIMITER_ENUM = enums[0];
    public static final SchemaFacetEnum DEFAULT_VALUE_ENUM = enums[1];
    public static final SchemaFacetEnum DEFAULT_VALUE_RULE_ENUM = enums[2];
    public static final SchemaFacetEnum DURATION_ENUM = enums[3];
    public static final SchemaFacetEnum ENCODING_ENUM = enums[4];
    public static final SchemaFacetEnum LINK_TO_CATALOG_ENUM = enums[5];
    public static final SchemaFacetEnum MAXLENGTH_ENUM = enums[6];
    public static final SchemaFacetEnum MAX_EXCLUSIVE_ENUM = enums[7];
    public static final SchemaFacetEnum MAX_INCLUSIVE_ENUM = enums[8];
    public static final SchemaFacetEnum MAX_OCCURRENCE_ENUM = enums[9];
    public static final SchemaFacetEnum MINLENGTH_ENUM = enums[10];
    public static final SchemaFacetEnum MIN_EXCLUSIVE_ENUM = enums[11];
    public static final SchemaFacetEnum MIN_INCLUSIVE_ENUM = enums[12];
    public static final SchemaFacetEnum MIN_OCCURRENCE_ENUM = enums[13];
    public static final SchemaFacetEnum NAME_ENUM = enums[14];
    public static final SchemaFacetEnum NUMBER_ENUMERATION_ENUM = enums[15];
    public static final SchemaFacetEnum PATTERN_ENUM = enums[16];
    public static final SchemaFacetEnum PRECISION_ENUM = enums[17];
    public static final SchemaFacetEnum SCALE_ENUM = enums[18];
    public static final SchemaFacetEnum STRING_ENUMERATION_ENUM = enums[19];
    public static final SchemaFacetEnum TYPE_ENUM = enums[20];
    public static final SchemaFacetEnum WHITESPACE_ENUM = enums[21];
    public static final SchemaFacetEnum VALIDATION_RULE_ENUM = enums[22];
    public static final SchemaFacetEnum VALUE_RULE_ENUM = enums[23];
    public static final SchemaFacetEnum NON_PERSISTED_ATTRIBUTE_RULE_ENUM = enums[24];
    public static final SchemaFacetEnum STRING_ENUMERATION_RULE_ENUM = enums[25];
    public static final SchemaFacetEnum EDITABLE_ENUM = enums[26];
    public static final SchemaFacetEnum UNIQUE_ENUM = enums[27];
    public static final SchemaFacetEnum LOOKUP_TABLE_ENUM = enums[28];
    public static final SchemaFacetEnum SEQUENCE_NAME_ENUM = enums[29];
    public static final SchemaFacetEnum SEQUENCE_INCREMENT_ENUM = enums[30];
    public static final SchemaFacetEnum SEQUENCE_START_ENUM = enums[31];
    public static final SchemaFacetEnum GROUP_ENUM = enums[32];
    public static final SchemaFacetEnum DATE_FORMAT_ENUM = enums[33];
    public static final SchemaFacetEnum TIMEZONE_DEFAULT_ENUM = enums[34];
    public static final SchemaFacetEnum NUMBER_FORMAT_ENUM = enums[35];
    public static final SchemaFacetEnum BIDI_TYPEOFTEXT_ENUM = enums[36];
    public static final SchemaFacetEnum BIDI_ORIENTATION_ENUM = enums[37];
    public static final SchemaFacetEnum BIDI_SWAP_ENUM = enums[38];
    public static final SchemaFacetEnum BIDI_NUMSHAPES_ENUM = enums[39];
    public static final SchemaFacetEnum BIDI_TEXTSHAPES_ENUM = enums[40];
    public static final SchemaFacetEnum LOCALE_ENUM = enums[41];
    public static final SchemaFacetEnum LANGUAGE_CODE_ENUM = enums[42];
    public static final SchemaFacetEnum COUNTRY_CODE_ENUM = enums[43];
    public static final SchemaFacetEnum VARIANT_CODE_ENUM = enums[44];
    public static final SchemaFacetEnum LOCALIZED_ENUM = enums[45];
    public static final SchemaFacetEnum LOCALE_IDENTIFIER_ENUM = enums[46];
    public static final SchemaFacetEnum LOCALE_NODE_ENUM = enums[47];
    public static final SchemaFacetEnum DISPLAY_NAME_ENUM = enums[48];
    public static final SchemaFacetEnum HELP_URL_ENUM = enums[49];
    public static final SchemaFacetEnum HIDDEN_ENUM = enums[50];
    public static final SchemaFacetEnum NON_PERSISTED_ENUM = enums[51];
    public static final SchemaFacetEnum OCCURRENCES_TO_DISPLAY_ENUM = enums[52];
    public static final SchemaFacetEnum CASCADE_ENUM = enums[53];
    public static final SchemaFacetEnum INDEXED_ENUM = enums[54];
    public static final SchemaFacetEnum CURRENCY_ENUM = enums[55];
    public static final SchemaFacetEnum DATEONLY_ENUM = enums[56];
    public static final SchemaFacetEnum EXCEL_DATE_FORMAT_ENUM = enums[57];
    public static final SchemaFacetEnum SINGLE_LINE_STRING_ENUM = enums[58];

    /**
     * Maps each database name to its instance. It is filled once in the static block, and a
     * duplicate name in dbNames would leave only the later entry reachable.
     */
    private static Map dbNameToEnum = new HashMap();
    /**
     * Keys are the integer codes turned into strings, for example "33" rather than the number 33.
     * Every lookup must build its key the same way to find a match.
     */
    private static Map intValueToEnum = new HashMap();

    /**
     * Runs after every field above has been initialized, because it is the last static initializer
     * in the file. That ordering guarantees enums and the two maps exist before they are filled.
     */
    static
    {
      int i;
      // The loop bound comes from dbNames alone, so strIndices, intValues and enums must be at
      // least as long. Otherwise the loop throws ArrayIndexOutOfBoundsException during class
      // initialization.
      for (i = 0; i < dbNames.length; i++)
      {
        dbNameToEnum.put(dbNames[i], enums[i]);
        // The "" + int concatenation produces the decimal string form of the code.
        // getEnumFromIntValue repeats exactly this conversion so that its keys line up with these.
        intValueToEnum.put("" + intValues[i], enums[i]);
      }
    }

    /**
     * Returns the enums array object itself, not a copy. Any write a caller makes to an element is
     * seen by every other user of the class.
     */
    public static final SchemaFacetEnum[] getEnums()
    {
      return enums;
    }

    /**
     * Returns the same public dbNames array that newDropDown passes as option values, so changing
     * its contents changes the values of every later drop-down.
     */
    public static final String[] getDbNames()
    {
      return dbNames;
    }

    /**
     * Returns the shared intValues array itself. Entry i is the code of getEnums()[i].
     */
    public static final int[] getIntValues()
    {
      return intValues;
    }

    /**
     * Exact, case-sensitive lookup by database name. It returns null for an unknown or null name
     * instead of throwing, so callers must check the result.
     */
    public static final SchemaFacetEnum getEnumFromDbName(String dbName)
    {
      return (SchemaFacetEnum)dbNameToEnum.get(dbName);
    }

    /**
     * Converts the code to its string key and reads the map. For example, 58 becomes "58" and
     * returns SINGLE_LINE_STRING_ENUM, while a code outside 0 to 58 returns null.
     */
    public static final SchemaFacetEnum getEnumFromIntValue(int intValue)
    {
      // The cast is needed because the maps are raw types. The cast cannot fail, because only
      // SchemaFacetEnum values are ever stored.
      return (SchemaFacetEnum)intValueToEnum.get(""+intValue);
    }

    /**
     * Builds a fresh array of localized labels on each call, in the same order as dbNames and
     * enums. Callers may therefore change the result without affecting the class.
     */
    public static final String[] getStrValues(AustinContext ctx)
    {
      String[] strValues = new String[strIndices.length];
      for (int i = 0; i < strIndices.length; i++)
      {
        // A null argument list is passed, so each message is looked up without substitution
        // parameters.
        strValues[i] = ctx.getMessage(strIndices[i], null);
      }
      return strValues;
    }

    /**
     * Reverse lookup from a displayed label to its instance. It compares the string against each
     * localized label in order and returns the first exact match, so if two facets share a label
     * in some locale, the one with the lower position wins.
     */
    public static final SchemaFacetEnum getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException
    {
      for (int i = 0; i < strIndices.length; i++)
      {
        // Each iteration calls getMessage again, so the lookup costs one message resolution per
        // facet checked. The comparison goes through String.equals, so a null strName never
        // matches and ends in the exception below.
        if (ctx.getMessage(strIndices[i], null).equals(strName))
          return enums[i];
      }
      // Unlike the other lookups, which return null, a label that matches no facet raises
      // AustinException. The exception's message is built from ENUM_ERROR_NO_STRING_FOUND with the
      // unmatched string as its only argument.
      throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strName }));
    }

  }
