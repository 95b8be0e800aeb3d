/*
 * Defines a fixed set of 48 user-setting keys. Each key is built from the entries at the same
 * position in three parallel arrays: a database name, a resource message index for its localized
 * label, and an integer code. Both the int constants and the `_ENUM` fields give a position in the
 * `enums` table. Two maps filled in the static block let callers find a key by database name or by
 * integer code. Localized labels are looked up through the supplied context on every call, and the
 * dropdown helpers pair those labels with the database names.
 */
package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Static fields are set up in the order written: the three arrays, then `enums` (built from them),
 * then the named constants, then the maps, and last the static block that fills the maps. Moving a
 * declaration that another one reads to a later point would leave that array or map null while the
 * earlier one is being built.
 */
public final class UserSettingEnum extends com.ibm.ccd.common.enums.Enum {
  /**
   * Private, so the 48 instances in `enums` are the only ones there can be, and code can compare
   * them by identity. The three arguments go straight to the superclass constructor.
   */
  private UserSettingEnum(String dbName, int strIndex, int intValue) {
    super(dbName, strIndex, intValue);
  }

  // helper method to generate SelectInputCtrl for enum objects
  public static final SelectInputCtrl newDropDown(AustinContext austinCxt,
      String controlName) {

    // Passes a null initial value, so the control keeps whatever selection its constructor sets
    // up.
    return newDropDown(austinCxt, controlName, null);

  }

  // helper method to generate SelectInputCtrl for enum objects
  public static final SelectInputCtrl newDropDown(AustinContext austinCxt,
      String controlName, String initialSelectValue) {

    // The labels and database names come from arrays in the same order, so option i shows the
    // localized label of setting i and carries `dbNames[i]`. The labels are fetched again on each
    // call, so they follow the locale of the context that is passed in.
    SelectInputCtrl ctrl = new SelectInputCtrl(austinCxt, controlName,
        getStrValues(austinCxt), getDbNames());
    // The value is set only when one is given. A null value keeps the default selection instead of
    // passing null into the control.
    if (initialSelectValue != null) ctrl.setValue(initialSelectValue);

    return ctrl;

  }

  /**
   * Database names in key order. Position i here must match position i in `strIndices`,
   * `intValues`, `enums` and the int constants. A new setting has to be appended at the same
   * position in all of them, or the lookups will pair the wrong values.
   */
  public static final String[] dbNames = new String[] { "TIMEZONE",
      "DATETIMEOUTPUTFORMAT", "DATETIMEINPUTFORMAT", "DISPLAYOPTION",
      "DISPLAY_LOOK", "FULL_SCREEN", "TOOLBAR_POS", "LOCALE",
      "ALERT_EMAIL_NOTIFY", "LOGO_NAME", "SPEC_DISPLAY_TYPE",
      "ATTRIB_DISPLAY_TYPE", "USE_DATA_ENTRY", "SHOW_LOADING",
      "SPEC_DISPLAY_FANCY", "LAST_SAVED_CATEGORY_TREE",
      "TABLE_ROWS_PER_PAGE", "MULTIVALUED_ATTRIBUTE_DISPLAY",
      "GROUPED_ATTRIBUTE_DISPLAY", "SPEC_ATTRIBUTE_DISPLAY",
      "TEXT_FIELD_THRESHHOLD", "BASE_FONT_SIZE",
      "MULTIEDIT_DROPDOWN_THRESHHOLD",
      "SINGLEEDIT_RENDER_ATTR_OPTIONS_BUTTONS", "MULTIEDIT_SORT_IN_PAGE",
      "SORT_ITEM_LIST_BY_DEFAULT", "ITEM_CATEGORY_DISPLAY_LOCALE",
      "RESTRICT_ITEM_CATEGORY_DISPLAY_TO_SELECTED_LOCALE", "USE_ONE_ITEM_LIST",
      "DATAENTRY_SYNC_THRESHOLD", "DATAENTRY_SAVE_THRESHOLD",
      "SHOW_LOCK_ICON_ON_CONSOLES", "SHOW_UOM_BROWSER",
      "HIDE_EMPTY_STEPS_ON_CA_CONSOLE",
      "HIDE_INACCESSIBLE_STEPS_ON_CA_CONSOLE", "HIDE_EMPTY_CAS_ON_CA_CONSOLE",
      "ALWAYS_DISPLAY_HELP_TEXT", "TRIGO_APPLICATIONS_AS_START_PAGE",
      "REMEMBERED_CATEGORY_TREE_ID", "HIDE_LEFT_NAV_PANE",
      "SHOW_CATEGORY_SPECS_MULTI_EDIT", "ITEM_SEARCH_ATTRIBUTE",
      "CATEGORY_SEARCH_ATTRIBUTE", "SHOW_HIERARCHY_MAPPINGS_MULTI_EDIT",
      "SHOW_DISPLAY_ATTRIBUTE_MULTI_EDIT",
      "SINGLE_EDIT_MAPPED_HIERARCHY_NODES_DEFAULT_PRESENTATION",
      "SINGLE_EDIT_COMMON_ATTRIBUTES_DEFAULT_PRESENTATION",
      "SEARCH_RESULT_REPORT_THRESHHOLD" };

  /**
   * Resource message indices in the same order as `dbNames`. `getStrValues` and
   * `getEnumFromStrValue` turn each one into a localized label through the context, one setting
   * per entry.
   */
  public static final int[] strIndices = new int[] {
      ResourceList.USERSETTINGENUM_ENUM_STR_TIMEZONE,
      ResourceList.USERSETTINGENUM_ENUM_STR_DATETIMEOUTPUTFORMAT,
      ResourceList.USERSETTINGENUM_ENUM_STR_DATETIMEINPUTFORMAT,
      ResourceList.USERSETTINGENUM_ENUM_STR_DISPLAYOPTION,
      ResourceList.USERSETTINGENUM_ENUM_STR_DISPLAY_LOOK,
      ResourceList.USERSETTINGENUM_ENUM_STR_FULL_SCREEN,
      ResourceList.USERSETTINGENUM_ENUM_STR_TOOLBAR_POS,
      ResourceList.USERSETTINGENUM_ENUM_STR_LOCALE,
      ResourceList.USERSETTINGENUM_ENUM_STR_ALERT_EMAIL_NOTIFY,
      ResourceList.USERSETTINGENUM_ENUM_STR_LOGO_NAME,
      ResourceList.USERSETTINGENUM_ENUM_STR_SPEC_DISPLAY_TYPE,
      ResourceList.USERSETTINGENUM_ENUM_STR_ATTRIB_DISPLAY_TYPE,
      ResourceList.USERSETTINGENUM_ENUM_STR_USE_DATA_ENTRY,
      ResourceList.USERSETTINGENUM_ENUM_STR_SHOW_LOADING,
      ResourceList.USERSETTINGENUM_ENUM_STR_SPEC_DISPLAY_FANCY,
      ResourceList.USERSETTINGENUM_ENUM_STR_LAST_SAVED_CATEGORY_TREE,
      ResourceList.USERSETTINGENUM_ENUM_STR_TABLE_ROWS_PER_PAGE,
      ResourceList.USERSETTINGENUM_ENUM_STR_MULTIVALUED_ATTRIBUTE_DISPLAY,
      ResourceList.USERSETTINGENUM_ENUM_STR_GROUPED_ATTRIBUTE_DISPLAY,
      ResourceList.USERSETTINGENUM_ENUM_STR_SPEC_ATTRIBUTE_DISPLAY,
      ResourceList.USERSETTINGENUM_ENUM_STR_TEXT_FIELD_THRESHHOLD,
      ResourceList.USERSETTINGENUM_ENUM_STR_BASE_FONT_SIZE,
      ResourceList.USERSETTINGENUM_ENUM_STR_MULTIEDIT_DROPDOWN_THRESHHOLD,
      ResourceList.USERSETTINGENUM_ENUM_STR_SINGLEEDIT_RENDER_ATTR_OPTIONS_BUTTONS,
      ResourceList.USERSETTINGENUM_ENUM_STR_MULTIEDIT_SORT_IN_PAGE,
      ResourceList.USERSETTINGENUM_ENUM_STR_SORT_ITEM_LIST_BY_DEFAULT,
      ResourceList.USERSETTINGENUM_ENUM_STR_ITEM_CATEGORY_DISPLAY_LOCALE,
      ResourceList.USERSETTINGENUM_ENUM_STR_RESTRICT_ITEM_CATEGORY_DISPLAY_TO_SELECTED_LOCALE,
      ResourceList.USERSETTINGENUM_ENUM_STR_USE_ONE_ITEM_LIST,
      ResourceList.USERSETTINGENUM_ENUM_STR_DATAENTRY_SYNC_THRESHOLD,
      ResourceList.USERSETTINGENUM_ENUM_STR_DATAENTRY_SAVE_THRESHOLD,
      ResourceList.USERSETTINGENUM_ENUM_STR_SHOW_LOCK_ICON_ON_CONSOLES,
      ResourceList.USERSETTINGENUM_ENUM_STR_SHOW_UOM_BROWSER,
      ResourceList.USERSETTINGENUM_ENUM_STR_HIDE_EMPTY_STEPS_ON_CA_CONSOLE,
      ResourceList.USERSETTINGENUM_ENUM_STR_HIDE_INACCESSIBLE_STEPS_ON_CA_CONSOLE,
      ResourceList.USERSETTINGENUM_ENUM_STR_HIDE_EMPTY_CAS_ON_CA_CONSOLE,
      ResourceList.USERSETTINGENUM_ENUM_STR_ALWAYS_DISPLAY_HELP_TEXT,
      ResourceList.USERSETTINGENUM_ENUM_STR_TRIGO_APPLICATIONS_AS_START_PAGE,
      ResourceList.USERSETTINGENUM_ENUM_STR_REMEMBERED_CATEGORY_TREE_ID,
      ResourceList.USERSETTINGENUM_ENUM_STR_HIDE_LEFT_NAV_PANE,
      ResourceList.USERSETTINGENUM_ENUM_STR_SHOW_CATEGORY_SPECS_MULTI_EDIT,
      ResourceList.USERSETTINGENUM_ENUM_STR_ITEM_SEARCH_ATTRIBUTE,
      ResourceList.USERSETTINGENUM_ENUM_STR_CATEGORY_SEARCH_ATTRIBUTE,
      ResourceList.USERSETTINGENUM_ENUM_STR_SHOW_HIERARCHY_MAPPINGS_MULTI_EDIT,
      ResourceList.USERSETTINGENUM_ENUM_STR_SHOW_DISPLAY_ATTRIBUTE_MULTI_EDIT,
      ResourceList.USERSETTINGENUM_ENUM_STR_SINGLE_EDIT_MAPPED_HIERARCHY_NODES_DEFAULT_PRESENTATION,
      ResourceList.USERSETTINGENUM_ENUM_STR_SINGLE_EDIT_COMMON_ATTRIBUTES_DEFAULT_PRESENTATION,
      ResourceList.USERSETTINGENUM_ENUM_STR_SEARCH_RESULT_REPORT_THRESHHOLD, };

  /**
   * Integer codes for the settings. Each code equals its own array position (0 through 47), so
   * code 7 gives `enums[7]`, whose database name is "LOCALE". The int constants below use the same
   * numbers.
   */
  public static final int[] intValues = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8,
      9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26,
      27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44,
      45, 46, 47 };

  /**
   * The only instances of the class, one per position, built from element i of each of the three
   * arrays. This table must be declared after those arrays and before the `_ENUM` fields and the
   * static block, because all of them read it during class initialization.
   */
  private static final UserSettingEnum[] enums = new UserSettingEnum[] {

      new UserSettingEnum(dbNames[0], strIndices[0], intValues[0]),

      new UserSettingEnum(dbNames[1], strIndices[1], intValues[1]),

      new UserSettingEnum(dbNames[2], strIndices[2], intValues[2]),

      new UserSettingEnum(dbNames[3], strIndices[3], intValues[3]),

      new UserSettingEnum(dbNames[4], strIndices[4], intValues[4]),

      new UserSettingEnum(dbNames[5], strIndices[5], intValues[5]),

      new UserSettingEnum(dbNames[6], strIndices[6], intValues[6]),

      new UserSettingEnum(dbNames[7], strIndices[7], intValues[7]),

      new UserSettingEnum(dbNames[8], strIndices[8], intValues[8]),

      new UserSettingEnum(dbNames[9], strIndices[9], intValues[9]),

      new UserSettingEnum(dbNames[10], strIndices[10], intValues[10]),

      new UserSettingEnum(dbNames[11], strIndices[11], intValues[11]),

      new UserSettingEnum(dbNames[12], strIndices[12], intValues[12]),

      new UserSettingEnum(dbNames[13], strIndices[13], intValues[13]),

      new UserSettingEnum(dbNames[14], strIndices[14], intValues[14]),

      new UserSettingEnum(dbNames[15], strIndices[15], intValues[15]),

      new UserSettingEnum(dbNames[16], strIndices[16], intValues[16]),

      new UserSettingEnum(dbNames[17], strIndices[17], intValues[17]),

      new UserSettingEnum(dbNames[18], strIndices[18], intValues[18]),

      new UserSettingEnum(dbNames[19], strIndices[19], intValues[19]),

      new UserSettingEnum(dbNames[20], strIndices[20], intValues[20]),

      new UserSettingEnum(dbNames[21], strIndices[21], intValues[21]),

      new UserSettingEnum(dbNames[22], strIndices[22], intValues[22]),

      new UserSettingEnum(dbNames[23], strIndices[23], intValues[23]),

      new UserSettingEnum(dbNames[24], strIndices[24], intValues[24]),

      new UserSettingEnum(dbNames[25], strIndices[25], intValues[25]),

      new UserSettingEnum(dbNames[26], strIndices[26], intValues[26]),

      new UserSettingEnum(dbNames[27], strIndices[27], intValues[27]),

      new UserSettingEnum(dbNames[28], strIndices[28], intValues[28]),

      new UserSettingEnum(dbNames[29], strIndices[29], intValues[29]),

      new UserSettingEnum(dbNames[30], strIndices[30], intValues[30]),

      new UserSettingEnum(dbNames[31], strIndices[31], intValues[31]),

      new UserSettingEnum(dbNames[32], strIndices[32], intValues[32]),

      new UserSettingEnum(dbNames[33], strIndices[33], intValues[33]),

      new UserSettingEnum(dbNames[34], strIndices[34], intValues[34]),

      new UserSettingEnum(dbNames[35], strIndices[35], intValues[35]),

      new UserSettingEnum(dbNames[36], strIndices[36], intValues[36]),

      new UserSettingEnum(dbNames[37], strIndices[37], intValues[37]),

      new UserSettingEnum(dbNames[38], strIndices[38], intValues[38]),

      new UserSettingEnum(dbNames[39], strIndices[39], intValues[39]),

      new UserSettingEnum(dbNames[40], strIndices[40], intValues[40]),

      new UserSettingEnum(dbNames[41], strIndices[41], intValues[41]),

      new UserSettingEnum(dbNames[42], strIndices[42], intValues[42]),

      new UserSettingEnum(dbNames[43], strIndices[43], intValues[43]),

      new UserSettingEnum(dbNames[44], strIndices[44], intValues[44]),

      new UserSettingEnum(dbNames[45], strIndices[45], intValues[45]),

      new UserSettingEnum(dbNames[46], strIndices[46], intValues[46]),

      new UserSettingEnum(dbNames[47], strIndices[47], intValues[47]),

  };

  /**
   * Each int constant is both the setting's integer code and its index into `enums`. For example,
   * `enums[TOOLBAR_POS]` is `enums[6]`, whose database name is "TOOLBAR_POS".
   */
  public static final int TIMEZONE = 0;

  public static final int DATETIMEOUTPUTFORMAT = 1;

  public static final int DATETIMEINPUTFORMAT = 2;

  public static final int DISPLAYOPTION = 3;

  public static final int DISPLAY_LOOK = 4;

  public static final int FULL_SCREEN = 5;

  public static final int TOOLBAR_POS = 6;

  public static final int LOCALE = 7;

  public static final int ALERT_EMAIL_NOTIFY = 8;

  public static final int LOGO_NAME = 9;

  public static final int SPEC_DISPLAY_TYPE = 10;

  public static final int ATTRIB_DISPLAY_TYPE = 11;

  public static final int USE_DATA_ENTRY = 12;

  public static final int SHOW_LOADING = 13;

  public static final int SPEC_DISPLAY_FANCY = 14;

  public static final int LAST_SAVED_CATEGORY_TREE = 15;

  public static final int TABLE_ROWS_PER_PAGE = 16;

  public static final int MULTIVALUED_ATTRIBUTE_DISPLAY = 17;

  public static final int GROUPED_ATTRIBUTE_DISPLAY = 18;

  public static final int SPEC_ATTRIBUTE_DISPLAY = 19;

  public static final int TEXT_FIELD_THRESHHOLD = 20;

  public static final int BASE_FONT_SIZE = 21;

  public static final int MULTIEDIT_DROPDOWN_THRESHHOLD = 22;

  public static final int SINGLEEDIT_RENDER_ATTR_OPTIONS_BUTTONS = 23;

  public static final int MULTIEDIT_SORT_IN_PAGE = 24;

  public static final int SORT_ITEM_LIST_BY_DEFAULT = 25;

  public static final int ITEM_CATEGORY_DISPLAY_LOCALE = 26;

  public static final int RESTRICT_ITEM_CATEGORY_DISPLAY_TO_SELECTED_LOCALE = 27;

  public static final int USE_ONE_ITEM_LIST = 28;

  public static final int DATAENTRY_SYNC_THRESHOLD = 29;

  public static final int DATAENTRY_SAVE_THRESHOLD = 30;

  public static final int SHOW_LOCK_ICON_ON_CONSOLES = 31;

  public static final int SHOW_UOM_BROWSER = 32;

  public static final int HIDE_EMPTY_STEPS_ON_CA_CONSOLE = 33;

  public static final int HIDE_INACCESSIBLE_STEPS_ON_CA_CONSOLE = 34;

  public static final int HIDE_EMPTY_CAS_ON_CA_CONSOLE = 35;

  public static final int ALWAYS_DISPLAY_HELP_TEXT = 36;

  public static final int TRIGO_APPLICATIONS_AS_START_PAGE = 37;

  public static final int REMEMBERED_CATEGORY_TREE_ID = 38;

  public static final int HIDE_LEFT_NAV_PANE = 39;

  public static final int SHOW_CATEGORY_SPECS_MULTI_EDIT = 40;

  public static final int ITEM_SEARCH_ATTRIBUTE = 41;

  public static final int CATEGORY_SEARCH_ATTRIBUTE = 42;

  public static final int SHOW_HIERARCHY_MAPPINGS_MULTI_EDIT = 43;

  public static final int SHOW_DISPLAY_ATTRIBUTE_MULTI_EDIT = 44;

  public static final int SINGLE_EDIT_MAPPED_HIERARCHY_NODES_DEFAULT_PRESENTATION = 45;

  public static final int SINGLE_EDIT_COMMON_ATTRIBUTES_DEFAULT_PRESENTATION = 46;

  public static final int SEARCH_RESULT_REPORT_THRESHHOLD = 47;

  /**
   * Named handles to the shared instances. `TIMEZONE_ENUM` is the same object that
   * `getEnumFromDbName("TIMEZONE")` and `getEnumFromIntValue(0)` return.
   */
  public static final UserSettingEnum TIMEZONE_ENUM = enums[0];

  public static final UserSettingEnum DATETIMEOUTPUTFORMAT_ENUM = enums[1];

  public static final UserSettingEnum DATETIMEINPUTFORMAT_ENUM = enums[2];

  public static final UserSettingEnum DISPLAYOPTION_ENUM = enums[3];

  public static final UserSettingEnum DISPLAY_LOOK_ENUM = enums[4];

  public static final UserSettingEnum FULL_SCREEN_ENUM = enums[5];

  public static final UserSettingEnum TOOLBAR_POS_ENUM = enums[6];

  public static final UserSettingEnum LOCALE_ENUM = enums[7];

  public static final UserSettingEnum ALERT_EMAIL_NOTIFY_ENUM = enums[8];

  public static final UserSettingEnum LOGO_NAME_ENUM = enums[9];

  public static final UserSettingEnum SPEC_DISPLAY_TYPE_ENUM = enums[10];

  public static final UserSettingEnum ATTRIB_DISPLAY_TYPE_ENUM = enums[11];

  public static final UserSettingEnum USE_DATA_ENTRY_ENUM = enums[12];

  public static final UserSettingEnum SHOW_LOADING_ENUM = enums[13];

  public static final UserSettingEnum SPEC_DISPLAY_FANCY_ENUM = enums[14];

  public static final UserSettingEnum LAST_SAVED_CATEGORY_TREE_ENUM = enums[15];

  public static final UserSettingEnum TABLE_ROWS_PER_PAGE_ENUM = enums[16];

  public static final UserSettingEnum MULTIVALUED_ATTRIBUTE_DISPLAY_ENUM = enums[17];

  public static final UserSettingEnum GROUPED_ATTRIBUTE_DISPLAY_ENUM = enums[18];

  public static final UserSettingEnum SPEC_ATTRIBUTE_DISPLAY_ENUM = enums[19];

  public static final UserSettingEnum TEXT_FIELD_THRESHHOLD_ENUM = enums[20];

  public static final UserSettingEnum BASE_FONT_SIZE_ENUM = enums[21];

  public static final UserSettingEnum MULTIEDIT_DROPDOWN_THRESHHOLD_ENUM = enums[22];

  public static final UserSettingEnum SINGLEEDIT_RENDER_ATTR_OPTIONS_BUTTONS_ENUM = enums[23];

  public static final UserSettingEnum MULTIEDIT_SORT_IN_PAGE_ENUM = enums[24];

  public static final UserSettingEnum SORT_ITEM_LIST_BY_DEFAULT_ENUM = enums[25];

  public static final UserSettingEnum ITEM_CATEGORY_DISPLAY_LOCALE_ENUM = enums[26];

  public static final UserSettingEnum RESTRICT_ITEM_CATEGORY_DISPLAY_TO_SELECTED_LOCALE_ENUM = enums[27];

  public static final UserSettingEnum USE_ONE_ITEM_LIST_ENUM = enums[28];

  public static final UserSettingEnum DATAENTRY_SYNC_THRESHOLD_ENUM = enums[29];

  public static final UserSettingEnum DATAENTRY_SAVE_THRESHOLD_ENUM = enums[30];

  public static final UserSettingEnum SHOW_LOCK_ICON_ON_CONSOLES_ENUM = enums[31];

  public static final UserSettingEnum SHOW_UOM_BROWSER_ENUM = enums[32];

  public static final UserSettingEnum HIDE_EMPTY_STEPS_ON_CA_CONSOLE_ENUM = enums[33];

  public static final UserSettingEnum HIDE_INACCESSIBLE_STEPS_ON_CA_CONSOLE_ENUM = enums[34];

  public static final UserSettingEnum HIDE_EMPTY_CAS_ON_CA_CONSOLE_ENUM = enums[35];

  public static final UserSettingEnum ALWAYS_DISPLAY_HELP_TEXT_ENUM = enums[36];

  public static final UserSettingEnum TRIGO_APPLICATIONS_AS_START_PAGE_ENUM = enums[37];

  public static final UserSettingEnum REMEMBERED_CATEGORY_TREE_ID_ENUM = enums[38];

  public static final UserSettingEnum HIDE_LEFT_NAV_PANE_ENUM = enums[39];

  public static final UserSettingEnum SHOW_CATEGORY_SPECS_MULTI_EDIT_ENUM = enums[40];

  public static final UserSettingEnum ITEM_SEARCH_ATTRIBUTE_ENUM = enums[41];

  public static final UserSettingEnum CATEGORY_SEARCH_ATTRIBUTE_ENUM = enums[42];

  public static final UserSettingEnum SHOW_HIERARCHY_MAPPINGS_MULTI_EDIT_ENUM = enums[43];

  public static final UserSettingEnum SHOW_DISPLAY_ATTRIBUTE_MULTI_EDIT_ENUM = enums[44];

  public static final UserSettingEnum SINGLE_EDIT_MAPPED_HIERARCHY_NODES_DEFAULT_PRESENTATION_ENUM = enums[45];

  public static final UserSettingEnum SINGLE_EDIT_COMMON_ATTRIBUTES_DEFAULT_PRESENTATION_ENUM = enums[46];

  public static final UserSettingEnum SEARCH_RESULT_REPORT_THRESHHOLD_ENUM = enums[47];

  /**
   * Maps each database name to its instance. Keys are case-sensitive, exactly as written in
   * `dbNames`.
   */
  private static Map dbNameToEnum = new HashMap();
  /**
   * Keys are the decimal string of the integer code, not an Integer, so code 12 is stored under
   * "12". Any lookup must convert in the same way.
   */
  private static Map intValueToEnum = new HashMap();

  static {

    // Walks all positions by the length of `dbNames`. `enums` and `intValues` must be at least as
    // long, or this loop throws while the class initializes. A repeated database name or code
    // would replace the earlier entry, so only the later instance could be found.
    for (int i = 0; i < dbNames.length; i++) {
      dbNameToEnum.put(dbNames[i], enums[i]);
      // Concatenating with an empty string builds the string key, so 0 becomes "0", matching what
      // `getEnumFromIntValue` looks up.
      intValueToEnum.put("" + intValues[i], enums[i]);
    }

  }

  /**
   * Returns the internal array itself, not a copy, so positions match the int constants.
   */
  public static final UserSettingEnum[] getEnums() {
    return enums;
  }

  /**
   * Returns the same array the class uses for its lookup map and dropdown values, not a copy.
   */
  public static final String[] getDbNames() {
    return dbNames;
  }

  /**
   * Returns the internal code array. Each code equals its index, from 0 to 47.
   */
  public static final int[] getIntValues() {
    return intValues;
  }

  /**
   * Looks up an exact, case-sensitive database name. An unknown name, such as "timezone" in lower
   * case, gives null rather than an exception, so callers must check for null.
   */
  public static final UserSettingEnum getEnumFromDbName(String s) {
    Object o = dbNameToEnum.get(s);
    return (UserSettingEnum) o;
  }

  /**
   * Converts the code to its decimal string and looks it up in the string-keyed map. Codes from 0
   * to 47 return `enums[i]`; any other value, such as 48 or -1, returns null.
   */
  public static final UserSettingEnum getEnumFromIntValue(int i) {
    Object o = intValueToEnum.get("" + i);
    return (UserSettingEnum) o;
  }

  /**
   * Builds a new array of localized labels on each call. Entry i is the message for
   * `strIndices[i]` in the context's locale, so it lines up with `getDbNames()` and `getEnums()`.
   * The null argument means no message parameters are supplied.
   */
  public static final String[] getStrValues(AustinContext austinCxt) {
    String[] strValues = new String[strIndices.length];
    for (int i = 0; i < strIndices.length; i++) {
      strValues[i] = austinCxt.getMessage(strIndices[i], null);
    }

    return strValues;

  }

  /**
   * Reverse lookup from a displayed label back to its setting. Labels are resolved in the given
   * context's locale, so a label shown to a user in one locale may not match in another.
   */
  public static final UserSettingEnum getEnumFromStrValue(
      AustinContext austinCxt, String strValue) throws AustinException {

    // Linear scan in key order. If two settings have the same translated label, the lower index is
    // returned, and later keys with that label can never be reached through this method.
    for (int i = 0; i < strIndices.length; i++) {
      // The match must be exact, including case and whitespace. The message is the receiver of
      // `equals`, so a null `strValue` matches nothing and ends up at the exception below.
      if (austinCxt.getMessage(strIndices[i], null).equals(strValue)) {
        return enums[i];
      }

    }

    // Reached only when no label matched. The error text is built from a localized message with
    // the unmatched value as its one parameter, so the caller sees which string failed.
    throw new AustinException(austinCxt
        .getMessage(
            ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strValue }));

  }

}
