// This is a generated file (via GenLocale)
// Any changes made here will be lost

package com.ibm.ccd.common.enums.gen;
import com.ibm.ccd.common.enums.*;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.web.webobjects.controls.*;
import java.util.*;
import java.io.*;

/**
 * Defines a closed set of 138 character-set entries, together with the lookups and the form
 * control built from them. Four index-aligned tables drive everything: entry i pairs the stored
 * name dbNames[i], the message key strIndices[i] and the number intValues[i], and enums[i] is the
 * single instance built from those three. Static initialization runs top to bottom, so the tables
 * fill first, then enums, then the named constants, and last the two hash maps, keyed by stored
 * name and by the number as text. Callers can pick a named constant or look an entry up by stored
 * name, number or displayed label. They can also ask for a drop-down whose labels are resolved
 * through a context and whose option values are the stored names.
 */
public final class CharsetEnum extends com.ibm.ccd.common.enums.Enum {

    /**
     * Private, so the only instances that exist are the 138 built into enums below, and every
     * lookup hands back one of those shared objects. All three arguments go unchanged to the base
     * class, which holds them.
     */
    private CharsetEnum(String dbName, int strIndex, int intValue){ super(dbName, strIndex, intValue); }

/**
 * Convenience overload for a drop-down with no preselected option; it delegates with a null value,
 * which the three-argument form treats as "do not call setValue".
 */
public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
    // Passing null as the value means the control is returned as the SelectInputCtrl constructor
    // left it.
    return  newDropDown(ctx, name, null);
}

  /**
   * Builds the selection control from two arrays of equal length, 138: getStrValues(ctx) supplies
   * the shown labels and getDbNames() the option values. Option i therefore shows the message for
   * strIndices[i] and carries dbNames[i]. A fresh label array is resolved on every call, so each
   * control reflects the given context at the time it is built.
   */
  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        // The label and value arrays must stay index-aligned. Reordering dbNames or strIndices
        // without the other would attach labels to the wrong stored names, with no error at
        // runtime.
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,  getStrValues(ctx), getDbNames());
        // A null value skips setValue entirely. Because the option values are the stored names, a
        // value meant to match an option uses the dbNames spelling, for example "UTF-8" rather
        // than "UTF_8".
        if(value != null) {
            ctrl.setValue(value);
        }
   return ctrl;
   }

    /**
     * Stored names, one per entry; the order here fixes each entry's position. Each string is the
     * exact key used by getEnumFromDbName and the option value used by newDropDown, so spelling
     * and case matter: position 93 is "ISO-2022-JP" with hyphens, while its constant is
     * ISO_2022_JP. No name repeats, which the name map depends on, because a repeated name would
     * let the later entry overwrite the earlier one in dbNameToEnum.
     */
    public static final String[] dbNames = new String[] {
        "ASCII",
        "Big5",
        "Big5_HKSCS",
        "Cp037",
        "Cp273",
        "Cp277",
        "Cp278",
        "Cp280",
        "Cp284",
        "Cp285",
        "Cp297",
        "Cp420",
        "Cp424",
        "Cp437",
        "Cp500",
        "Cp737",
        "Cp775",
        "Cp838",
        "Cp850",
        "Cp852",
        "Cp855",
        "Cp856",
        "Cp857",
        "Cp858",
        "Cp860",
        "Cp861",
        "Cp862",
        "Cp863",
        "Cp864",
        "Cp865",
        "Cp866",
        "Cp868",
        "Cp869",
        "Cp870",
        "Cp871",
        "Cp874",
        "Cp875",
        "Cp918",
        "Cp921",
        "Cp922",
        "Cp930",
        "Cp933",
        "Cp935",
        "Cp937",
        "Cp939",
        "Cp942",
        "Cp942C",
        "Cp943",
        "Cp943C",
        "Cp948",
        "Cp949",
        "Cp949C",
        "Cp950",
        "Cp964",
        "Cp970",
        "Cp1006",
        "Cp1025",
        "Cp1026",
        "Cp1046",
        "Cp1097",
        "Cp1098",
        "Cp1112",
        "Cp1122",
        "Cp1123",
        "Cp1124",
        "Cp1140",
        "Cp1141",
        "Cp1142",
        "Cp1143",
        "Cp1144",
        "Cp1145",
        "Cp1146",
        "Cp1147",
        "Cp1148",
        "Cp1149",
        "Cp1250",
        "Cp1251",
        "Cp1252",
        "Cp1253",
        "Cp1254",
        "Cp1255",
        "Cp1256",
        "Cp1257",
        "Cp1258",
        "Cp1381",
        "Cp1383",
        "Cp33722",
        "EUC_CN",
        "EUC_JP",
        "EUC_JP_LINUX",
        "EUC_KR",
        "EUC_TW",
        "GBK",
        "ISO-2022-JP",
        "ISO-2022-KR",
        "ISO8859_1",
        "ISO8859_2",
        "ISO8859_3",
        "ISO8859_4",
        "ISO8859_5",
        "ISO8859_6",
        "ISO8859_7",
        "ISO8859_8",
        "ISO8859_9",
        "ISO8859_13",
        "ISO8859_15_FDIS",
        "JIS0201",
        "JIS0208",
        "JIS0212",
        "Johab",
        "KOI8_R",
        "MS874",
        "MS932",
        "MS936",
        "MS949",
        "MS950",
        "MacArabic",
        "MacCentralEurope",
        "MacCroatian",
        "MacCyrillic",
        "MacDingbat",
        "MacGreek",
        "MacHebrew",
        "MacIceland",
        "MacRoman",
        "MacRomania",
        "MacSymbol",
        "MacThai",
        "MacTurkish",
        "MacUkraine",
        "SJIS",
        "TIS620",
        "UnicodeBig",
        "UnicodeBigUnmarked",
        "UnicodeLittle",
        "UnicodeLittleUnmarked",
        "UTF-8",
        "UTF-16"
    };

    /**
     * Message keys for the displayed labels, aligned with dbNames by position. They are never
     * shown directly: getStrValues and getEnumFromStrValue pass each key to ctx.getMessage to get
     * the text. getEnumFromStrValue returns enums[i] for the i it finds here, so this array must
     * have the same length and order as enums.
     */
    public static final int[] strIndices = new int[] {
        ResourceList.CHARSETENUM_ENUM_STR_ASCII,
        ResourceList.CHARSETENUM_ENUM_STR_BIG5,
        ResourceList.CHARSETENUM_ENUM_STR_BIG5_HKSCS,
        ResourceList.CHARSETENUM_ENUM_STR_CP037,
        ResourceList.CHARSETENUM_ENUM_STR_CP273,
        ResourceList.CHARSETENUM_ENUM_STR_CP277,
        ResourceList.CHARSETENUM_ENUM_STR_CP278,
        ResourceList.CHARSETENUM_ENUM_STR_CP280,
        ResourceList.CHARSETENUM_ENUM_STR_CP284,
        ResourceList.CHARSETENUM_ENUM_STR_CP285,
        ResourceList.CHARSETENUM_ENUM_STR_CP297,
        ResourceList.CHARSETENUM_ENUM_STR_CP420,
        ResourceList.CHARSETENUM_ENUM_STR_CP424,
        ResourceList.CHARSETENUM_ENUM_STR_CP437,
        ResourceList.CHARSETENUM_ENUM_STR_CP500,
        ResourceList.CHARSETENUM_ENUM_STR_CP737,
        ResourceList.CHARSETENUM_ENUM_STR_CP775,
        ResourceList.CHARSETENUM_ENUM_STR_CP838,
        ResourceList.CHARSETENUM_ENUM_STR_CP850,
        ResourceList.CHARSETENUM_ENUM_STR_CP852,
        ResourceList.CHARSETENUM_ENUM_STR_CP855,
        ResourceList.CHARSETENUM_ENUM_STR_CP856,
        ResourceList.CHARSETENUM_ENUM_STR_CP857,
        ResourceList.CHARSETENUM_ENUM_STR_CP858,
        ResourceList.CHARSETENUM_ENUM_STR_CP860,
        ResourceList.CHARSETENUM_ENUM_STR_CP861,
        ResourceList.CHARSETENUM_ENUM_STR_CP862,
        ResourceList.CHARSETENUM_ENUM_STR_CP863,
        ResourceList.CHARSETENUM_ENUM_STR_CP864,
        ResourceList.CHARSETENUM_ENUM_STR_CP865,
        ResourceList.CHARSETENUM_ENUM_STR_CP866,
        ResourceList.CHARSETENUM_ENUM_STR_CP868,
        ResourceList.CHARSETENUM_ENUM_STR_CP869,
        ResourceList.CHARSETENUM_ENUM_STR_CP870,
        ResourceList.CHARSETENUM_ENUM_STR_CP871,
        ResourceList.CHARSETENUM_ENUM_STR_CP874,
        ResourceList.CHARSETENUM_ENUM_STR_CP875,
        ResourceList.CHARSETENUM_ENUM_STR_CP918,
        ResourceList.CHARSETENUM_ENUM_STR_CP921,
        ResourceList.CHARSETENUM_ENUM_STR_CP922,
        ResourceList.CHARSETENUM_ENUM_STR_CP930,
        ResourceList.CHARSETENUM_ENUM_STR_CP933,
        ResourceList.CHARSETENUM_ENUM_STR_CP935,
        ResourceList.CHARSETENUM_ENUM_STR_CP937,
        ResourceList.CHARSETENUM_ENUM_STR_CP939,
        ResourceList.CHARSETENUM_ENUM_STR_CP942,
        ResourceList.CHARSETENUM_ENUM_STR_CP942C,
        ResourceList.CHARSETENUM_ENUM_STR_CP943,
        ResourceList.CHARSETENUM_ENUM_STR_CP943C,
        ResourceList.CHARSETENUM_ENUM_STR_CP948,
        ResourceList.CHARSETENUM_ENUM_STR_CP949,
        ResourceList.CHARSETENUM_ENUM_STR_CP949C,
        ResourceList.CHARSETENUM_ENUM_STR_CP950,
        ResourceList.CHARSETENUM_ENUM_STR_CP964,
        ResourceList.CHARSETENUM_ENUM_STR_CP970,
        ResourceList.CHARSETENUM_ENUM_STR_CP1006,
        ResourceList.CHARSETENUM_ENUM_STR_CP1025,
        ResourceList.CHARSETENUM_ENUM_STR_CP1026,
        ResourceList.CHARSETENUM_ENUM_STR_CP1046,
        ResourceList.CHARSETENUM_ENUM_STR_CP1097,
        ResourceList.CHARSETENUM_ENUM_STR_CP1098,
        ResourceList.CHARSETENUM_ENUM_STR_CP1112,
        ResourceList.CHARSETENUM_ENUM_STR_CP1122,
        ResourceList.CHARSETENUM_ENUM_STR_CP1123,
        ResourceList.CHARSETENUM_ENUM_STR_CP1124,
        ResourceList.CHARSETENUM_ENUM_STR_CP1140,
        ResourceList.CHARSETENUM_ENUM_STR_CP1141,
        ResourceList.CHARSETENUM_ENUM_STR_CP1142,
        ResourceList.CHARSETENUM_ENUM_STR_CP1143,
        ResourceList.CHARSETENUM_ENUM_STR_CP1144,
        ResourceList.CHARSETENUM_ENUM_STR_CP1145,
        ResourceList.CHARSETENUM_ENUM_STR_CP1146,
        ResourceList.CHARSETENUM_ENUM_STR_CP1147,
        ResourceList.CHARSETENUM_ENUM_STR_CP1148,
        ResourceList.CHARSETENUM_ENUM_STR_CP1149,
        ResourceList.CHARSETENUM_ENUM_STR_CP1250,
        ResourceList.CHARSETENUM_ENUM_STR_CP1251,
        ResourceList.CHARSETENUM_ENUM_STR_CP1252,
        ResourceList.CHARSETENUM_ENUM_STR_CP1253,
        ResourceList.CHARSETENUM_ENUM_STR_CP1254,
        ResourceList.CHARSETENUM_ENUM_STR_CP1255,
        ResourceList.CHARSETENUM_ENUM_STR_CP1256,
        ResourceList.CHARSETENUM_ENUM_STR_CP1257,
        ResourceList.CHARSETENUM_ENUM_STR_CP1258,
        ResourceList.CHARSETENUM_ENUM_STR_CP1381,
        ResourceList.CHARSETENUM_ENUM_STR_CP1383,
        ResourceList.CHARSETENUM_ENUM_STR_CP33722,
        ResourceList.CHARSETENUM_ENUM_STR_EUC_CN,
        ResourceList.CHARSETENUM_ENUM_STR_EUC_JP,
        ResourceList.CHARSETENUM_ENUM_STR_EUC_JP_LINUX,
        ResourceList.CHARSETENUM_ENUM_STR_EUC_KR,
        ResourceList.CHARSETENUM_ENUM_STR_EUC_TW,
        ResourceList.CHARSETENUM_ENUM_STR_GBK,
        ResourceList.CHARSETENUM_ENUM_STR_ISO_2022_JP,
        ResourceList.CHARSETENUM_ENUM_STR_ISO_2022_KR,
        ResourceList.CHARSETENUM_ENUM_STR_ISO8859_1,
        ResourceList.CHARSETENUM_ENUM_STR_ISO8859_2,
        ResourceList.CHARSETENUM_ENUM_STR_ISO8859_3,
        ResourceList.CHARSETENUM_ENUM_STR_ISO8859_4,
        ResourceList.CHARSETENUM_ENUM_STR_ISO8859_5,
        ResourceList.CHARSETENUM_ENUM_STR_ISO8859_6,
        ResourceList.CHARSETENUM_ENUM_STR_ISO8859_7,
        ResourceList.CHARSETENUM_ENUM_STR_ISO8859_8,
        ResourceList.CHARSETENUM_ENUM_STR_ISO8859_9,
        ResourceList.CHARSETENUM_ENUM_STR_ISO8859_13,
        ResourceList.CHARSETENUM_ENUM_STR_ISO8859_15_FDIS,
        ResourceList.CHARSETENUM_ENUM_STR_JIS0201,
        ResourceList.CHARSETENUM_ENUM_STR_JIS0208,
        ResourceList.CHARSETENUM_ENUM_STR_JIS0212,
        ResourceList.CHARSETENUM_ENUM_STR_JOHAB,
        ResourceList.CHARSETENUM_ENUM_STR_KOI8_R,
        ResourceList.CHARSETENUM_ENUM_STR_MS874,
        ResourceList.CHARSETENUM_ENUM_STR_MS932,
        ResourceList.CHARSETENUM_ENUM_STR_MS936,
        ResourceList.CHARSETENUM_ENUM_STR_MS949,
        ResourceList.CHARSETENUM_ENUM_STR_MS950,
        ResourceList.CHARSETENUM_ENUM_STR_MACARABIC,
        ResourceList.CHARSETENUM_ENUM_STR_MACCENTRALEUROPE,
        ResourceList.CHARSETENUM_ENUM_STR_MACCROATIAN,
        ResourceList.CHARSETENUM_ENUM_STR_MACCYRILLIC,
        ResourceList.CHARSETENUM_ENUM_STR_MACDINGBAT,
        ResourceList.CHARSETENUM_ENUM_STR_MACGREEK,
        ResourceList.CHARSETENUM_ENUM_STR_MACHEBREW,
        ResourceList.CHARSETENUM_ENUM_STR_MACICELAND,
        ResourceList.CHARSETENUM_ENUM_STR_MACROMAN,
        ResourceList.CHARSETENUM_ENUM_STR_MACROMANIA,
        ResourceList.CHARSETENUM_ENUM_STR_MACSYMBOL,
        ResourceList.CHARSETENUM_ENUM_STR_MACTHAI,
        ResourceList.CHARSETENUM_ENUM_STR_MACTURKISH,
        ResourceList.CHARSETENUM_ENUM_STR_MACUKRAINE,
        ResourceList.CHARSETENUM_ENUM_STR_SJIS,
        ResourceList.CHARSETENUM_ENUM_STR_TIS620,
        ResourceList.CHARSETENUM_ENUM_STR_UNICODEBIG,
        ResourceList.CHARSETENUM_ENUM_STR_UNICODEBIGUNMARKED,
        ResourceList.CHARSETENUM_ENUM_STR_UNICODELITTLE,
        ResourceList.CHARSETENUM_ENUM_STR_UNICODELITTLEUNMARKED,
        ResourceList.CHARSETENUM_ENUM_STR_UTF_8,
        ResourceList.CHARSETENUM_ENUM_STR_UTF_16
    };

    /**
     * Numeric codes, aligned by position. Here every code equals its own index, 0 through 137, and
     * matches the int constant of the same name below. The codes are keyed in intValueToEnum as
     * decimal strings, so a lookup goes through the map rather than indexing enums, and a code
     * outside 0..137 finds nothing.
     */
    public static final int[] intValues = new int[] {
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
        58,
        59,
        60,
        61,
        62,
        63,
        64,
        65,
        66,
        67,
        68,
        69,
        70,
        71,
        72,
        73,
        74,
        75,
        76,
        77,
        78,
        79,
        80,
        81,
        82,
        83,
        84,
        85,
        86,
        87,
        88,
        89,
        90,
        91,
        92,
        93,
        94,
        95,
        96,
        97,
        98,
        99,
        100,
        101,
        102,
        103,
        104,
        105,
        106,
        107,
        108,
        109,
        110,
        111,
        112,
        113,
        114,
        115,
        116,
        117,
        118,
        119,
        120,
        121,
        122,
        123,
        124,
        125,
        126,
        127,
        128,
        129,
        130,
        131,
        132,
        133,
        134,
        135,
        136,
        137
    };

/**
 * Builds each instance once from the three tables at the same index. This declaration has to come
 * after the three arrays: static fields initialize in textual order, so an array declared later
 * would still be null here and class loading would fail with a NullPointerException. The array is
 * private; getEnums exposes it, and the _ENUM constants below pick single elements from it.
 */
private  static final CharsetEnum[] enums =  new CharsetEnum[] {
 new CharsetEnum(dbNames[0], strIndices[0], intValues[0]),
 new CharsetEnum(dbNames[1], strIndices[1], intValues[1]),
 new CharsetEnum(dbNames[2], strIndices[2], intValues[2]),
 new CharsetEnum(dbNames[3], strIndices[3], intValues[3]),
 new CharsetEnum(dbNames[4], strIndices[4], intValues[4]),
 new CharsetEnum(dbNames[5], strIndices[5], intValues[5]),
 new CharsetEnum(dbNames[6], strIndices[6], intValues[6]),
 new CharsetEnum(dbNames[7], strIndices[7], intValues[7]),
 new CharsetEnum(dbNames[8], strIndices[8], intValues[8]),
 new CharsetEnum(dbNames[9], strIndices[9], intValues[9]),
 new CharsetEnum(dbNames[10], strIndices[10], intValues[10]),
 new CharsetEnum(dbNames[11], strIndices[11], intValues[11]),
 new CharsetEnum(dbNames[12], strIndices[12], intValues[12]),
 new CharsetEnum(dbNames[13], strIndices[13], intValues[13]),
 new CharsetEnum(dbNames[14], strIndices[14], intValues[14]),
 new CharsetEnum(dbNames[15], strIndices[15], intValues[15]),
 new CharsetEnum(dbNames[16], strIndices[16], intValues[16]),
 new CharsetEnum(dbNames[17], strIndices[17], intValues[17]),
 new CharsetEnum(dbNames[18], strIndices[18], intValues[18]),
 new CharsetEnum(dbNames[19], strIndices[19], intValues[19]),
 new CharsetEnum(dbNames[20], strIndices[20], intValues[20]),
 new CharsetEnum(dbNames[21], strIndices[21], intValues[21]),
 new CharsetEnum(dbNames[22], strIndices[22], intValues[22]),
 new CharsetEnum(dbNames[23], strIndices[23], intValues[23]),
 new CharsetEnum(dbNames[24], strIndices[24], intValues[24]),
 new CharsetEnum(dbNames[25], strIndices[25], intValues[25]),
 new CharsetEnum(dbNames[26], strIndices[26], intValues[26]),
 new CharsetEnum(dbNames[27], strIndices[27], intValues[27]),
 new CharsetEnum(dbNames[28], strIndices[28], intValues[28]),
 new CharsetEnum(dbNames[29], strIndices[29], intValues[29]),
 new CharsetEnum(dbNames[30], strIndices[30], intValues[30]),
 new CharsetEnum(dbNames[31], strIndices[31], intValues[31]),
 new CharsetEnum(dbNames[32], strIndices[32], intValues[32]),
 new CharsetEnum(dbNames[33], strIndices[33], intValues[33]),
 new CharsetEnum(dbNames[34], strIndices[34], intValues[34]),
 new CharsetEnum(dbNames[35], strIndices[35], intValues[35]),
 new CharsetEnum(dbNames[36], strIndices[36], intValues[36]),
 new CharsetEnum(dbNames[37], strIndices[37], intValues[37]),
 new CharsetEnum(dbNames[38], strIndices[38], intValues[38]),
 new CharsetEnum(dbNames[39], strIndices[39], intValues[39]),
 new CharsetEnum(dbNames[40], strIndices[40], intValues[40]),
 new CharsetEnum(dbNames[41], strIndices[41], intValues[41]),
 new CharsetEnum(dbNames[42], strIndices[42], intValues[42]),
 new CharsetEnum(dbNames[43], strIndices[43], intValues[43]),
 new CharsetEnum(dbNames[44], strIndices[44], intValues[44]),
 new CharsetEnum(dbNames[45], strIndices[45], intValues[45]),
 new CharsetEnum(dbNames[46], strIndices[46], intValues[46]),
 new CharsetEnum(dbNames[47], strIndices[47], intValues[47]),
 new CharsetEnum(dbNames[48], strIndices[48], intValues[48]),
 new CharsetEnum(dbNames[49], strIndices[49], intValues[49]),
 new CharsetEnum(dbNames[50], strIndices[50], intValues[50]),
 new CharsetEnum(dbNames[51], strIndices[51], intValues[51]),
 new CharsetEnum(dbNames[52], strIndices[52], intValues[52]),
 new CharsetEnum(dbNames[53], strIndices[53], intValues[53]),
 new CharsetEnum(dbNames[54], strIndices[54], intValues[54]),
 new CharsetEnum(dbNames[55], strIndices[55], intValues[55]),
 new CharsetEnum(dbNames[56], strIndices[56], intValues[56]),
 new CharsetEnum(dbNames[57], strIndices[57], intValues[57]),
 new CharsetEnum(dbNames[58], strIndices[58], intValues[58]),
 new CharsetEnum(dbNames[59], strIndices[59], intValues[59]),
 new CharsetEnum(dbNames[60], strIndices[60], intValues[60]),
 new CharsetEnum(dbNames[61], strIndices[61], intValues[61]),
 new CharsetEnum(dbNames[62], strIndices[62], intValues[62]),
 new CharsetEnum(dbNames[63], strIndices[63], intValues[63]),
 new CharsetEnum(dbNames[64], strIndices[64], intValues[64]),
 new CharsetEnum(dbNames[65], strIndices[65], intValues[65]),
 new CharsetEnum(dbNames[66], strIndices[66], intValues[66]),
 new CharsetEnum(dbNames[67], strIndices[67], intValues[67]),
 new CharsetEnum(dbNames[68], strIndices[68], intValues[68]),
 new CharsetEnum(dbNames[69], strIndices[69], intValues[69]),
 new CharsetEnum(dbNames[70], strIndices[70], intValues[70]),
 new CharsetEnum(dbNames[71], strIndices[71], intValues[71]),
 new CharsetEnum(dbNames[72], strIndices[72], intValues[72]),
 new CharsetEnum(dbNames[73], strIndices[73], intValues[73]),
 new CharsetEnum(dbNames[74], strIndices[74], intValues[74]),
 new CharsetEnum(dbNames[75], strIndices[75], intValues[75]),
 new CharsetEnum(dbNames[76], strIndices[76], intValues[76]),
 new CharsetEnum(dbNames[77], strIndices[77], intValues[77]),
 new CharsetEnum(dbNames[78], strIndices[78], intValues[78]),
 new CharsetEnum(dbNames[79], strIndices[79], intValues[79]),
 new CharsetEnum(dbNames[80], strIndices[80], intValues[80]),
 new CharsetEnum(dbNames[81], strIndices[81], intValues[81]),
 new CharsetEnum(dbNames[82], strIndices[82], intValues[82]),
 new CharsetEnum(dbNames[83], strIndices[83], intValues[83]),
 new CharsetEnum(dbNames[84], strIndices[84], intValues[84]),
 new CharsetEnum(dbNames[85], strIndices[85], intValues[85]),
 new CharsetEnum(dbNames[86], strIndices[86], intValues[86]),
 new CharsetEnum(dbNames[87], strIndices[87], intValues[87]),
 new CharsetEnum(dbNames[88], strIndices[88], intValues[88]),
 new CharsetEnum(dbNames[89], strIndices[89], intValues[89]),
 new CharsetEnum(dbNames[90], strIndices[90], intValues[90]),
 new CharsetEnum(dbNames[91], strIndices[91], intValues[91]),
 new CharsetEnum(dbNames[92], strIndices[92], intValues[92]),
 new CharsetEnum(dbNames[93], strIndices[93], intValues[93]),
 new CharsetEnum(dbNames[94], strIndices[94], intValues[94]),
 new CharsetEnum(dbNames[95], strIndices[95], intValues[95]),
 new CharsetEnum(dbNames[96], strIndices[96], intValues[96]),
 new CharsetEnum(dbNames[97], strIndices[97], intValues[97]),
 new CharsetEnum(dbNames[98], strIndices[98], intValues[98]),
 new CharsetEnum(dbNames[99], strIndices[99], intValues[99]),
 new CharsetEnum(dbNames[100], strIndices[100], intValues[100]),
 new CharsetEnum(dbNames[101], strIndices[101], intValues[101]),
 new CharsetEnum(dbNames[102], strIndices[102], intValues[102]),
 new CharsetEnum(dbNames[103], strIndices[103], intValues[103]),
 new CharsetEnum(dbNames[104], strIndices[104], intValues[104]),
 new CharsetEnum(dbNames[105], strIndices[105], intValues[105]),
 new CharsetEnum(dbNames[106], strIndices[106], intValues[106]),
 new CharsetEnum(dbNames[107], strIndices[107], intValues[107]),
 new CharsetEnum(dbNames[108], strIndices[108], intValues[108]),
 new CharsetEnum(dbNames[109], strIndices[109], intValues[109]),
 new CharsetEnum(dbNames[110], strIndices[110], intValues[110]),
 new CharsetEnum(dbNames[111], strIndices[111], intValues[111]),
 new CharsetEnum(dbNames[112], strIndices[112], intValues[112]),
 new CharsetEnum(dbNames[113], strIndices[113], intValues[113]),
 new CharsetEnum(dbNames[114], strIndices[114], intValues[114]),
 new CharsetEnum(dbNames[115], strIndices[115], intValues[115]),
 new CharsetEnum(dbNames[116], strIndices[116], intValues[116]),
 new CharsetEnum(dbNames[117], strIndices[117], intValues[117]),
 new CharsetEnum(dbNames[118], strIndices[118], intValues[118]),
 new CharsetEnum(dbNames[119], strIndices[119], intValues[119]),
 new CharsetEnum(dbNames[120], strIndices[120], intValues[120]),
 new CharsetEnum(dbNames[121], strIndices[121], intValues[121]),
 new CharsetEnum(dbNames[122], strIndices[122], intValues[122]),
 new CharsetEnum(dbNames[123], strIndices[123], intValues[123]),
 new CharsetEnum(dbNames[124], strIndices[124], intValues[124]),
 new CharsetEnum(dbNames[125], strIndices[125], intValues[125]),
 new CharsetEnum(dbNames[126], strIndices[126], intValues[126]),
 new CharsetEnum(dbNames[127], strIndices[127], intValues[127]),
 new CharsetEnum(dbNames[128], strIndices[128], intValues[128]),
 new CharsetEnum(dbNames[129], strIndices[129], intValues[129]),
 new CharsetEnum(dbNames[130], strIndices[130], intValues[130]),
 new CharsetEnum(dbNames[131], strIndices[131], intValues[131]),
 new CharsetEnum(dbNames[132], strIndices[132], intValues[132]),
 new CharsetEnum(dbNames[133], strIndices[133], intValues[133]),
 new CharsetEnum(dbNames[134], strIndices[134], intValues[134]),
 new CharsetEnum(dbNames[135], strIndices[135], intValues[135]),
 new CharsetEnum(dbNames[136], strIndices[136], intValues[136]),
 new CharsetEnum(dbNames[137], strIndices[137], intValues[137])
};

    /**
     * The int constants give each entry's number by name. Each equals that entry's position and
     * its intValues value, so ASCII is 0 and getEnumFromIntValue(ASCII) returns ASCII_ENUM.
     */
    public static final int ASCII = 0;
    public static final int BIG5 = 1;
    public static final int BIG5_HKSCS = 2;
    public static final int CP037 = 3;
    public static final int CP273 = 4;
    public static final int CP277 = 5;
    public static final int CP278 = 6;
    public static final int CP280 = 7;
    public static final int CP284 = 8;
    public static final int CP285 = 9;
    public static final int CP297 = 10;
    public static final int CP420 = 11;
    public static final int CP424 = 12;
    public static final int CP437 = 13;
    public static final int CP500 = 14;
    public static final int CP737 = 15;
    public static final int CP775 = 16;
    public static final int CP838 = 17;
    public static final int CP850 = 18;
    public static final int CP852 = 19;
    public static final int CP855 = 20;
    public static final int CP856 = 21;
    public static final int CP857 = 22;
    public static final int CP858 = 23;
    public static final int CP860 = 24;
    public static final int CP861 = 25;
    public static final int CP862 = 26;
    public static final int CP863 = 27;
    public static final int CP864 = 28;
    public static final int CP865 = 29;
    public static final int CP866 = 30;
    public static final int CP868 = 31;
    public static final int CP869 = 32;
    public static final int CP870 = 33;
    public static final int CP871 = 34;
    public static final int CP874 = 35;
    public static final int CP875 = 36;
    public static final int CP918 = 37;
    public static final int CP921 = 38;
    public static final int CP922 = 39;
    public static final int CP930 = 40;
    public static final int CP933 = 41;
    public static final int CP935 = 42;
    public static final int CP937 = 43;
    public static final int CP939 = 44;
    public static final int CP942 = 45;
    /**
     * Names ending in C are separate entries with their own numbers: CP942C is 46, next to CP942
     * at 45, and the two map to the different stored names "Cp942C" and "Cp942".
     */
    public static final int CP942C = 46;
    public static final int CP943 = 47;
    public static final int CP943C = 48;
    public static final int CP948 = 49;
    public static final int CP949 = 50;
    public static final int CP949C = 51;
    public static final int CP950 = 52;
    public static final int CP964 = 53;
    public static final int CP970 = 54;
    public static final int CP1006 = 55;
    public static final int CP1025 = 56;
    public static final int CP1026 = 57;
    public static final int CP1046 = 58;
    public static final int CP1097 = 59;
    public static final int CP1098 = 60;
    public static final int CP1112 = 61;
    public static final int CP1122 = 62;
    public static final int CP1123 = 63;
    public static final int CP1124 = 64;
    public static final int CP1140 = 65;
    public static final int CP1141 = 66;
    public static final int CP1142 = 67;
    public static final int CP1143 = 68;
    public static final int CP1144 = 69;
    public static final int CP1145 = 70;
    public static final int CP1146 = 71;
    public static final int CP1147 = 72;
    public static final int CP1148 = 73;
    public static final int CP1149 = 74;
    public static final int CP1250 = 75;
    public static final int CP1251 = 76;
    public static final int CP1252 = 77;
    public static final int CP1253 = 78;
    public static final int CP1254 = 79;
    public static final int CP1255 = 80;
    public static final int CP1256 = 81;
    public static final int CP1257 = 82;
    public static final int CP1258 = 83;
    public static final int CP1381 = 84;
    public static final int CP1383 = 85;
    public static final int CP33722 = 86;
    public static final int EUC_CN = 87;
    public static final int EUC_JP = 88;
    public static final int EUC_JP_LINUX = 89;
    public static final int EUC_KR = 90;
    public static final int EUC_TW = 91;
    public static final int GBK = 92;
    /**
     * The underscore spelling belongs only to the identifier. The stored name at index 93 is
     * "ISO-2022-JP", so getEnumFromDbName("ISO_2022_JP") returns null.
     */
    public static final int ISO_2022_JP = 93;
    public static final int ISO_2022_KR = 94;
    public static final int ISO8859_1 = 95;
    public static final int ISO8859_2 = 96;
    public static final int ISO8859_3 = 97;
    public static final int ISO8859_4 = 98;
    public static final int ISO8859_5 = 99;
    public static final int ISO8859_6 = 100;
    public static final int ISO8859_7 = 101;
    public static final int ISO8859_8 = 102;
    public static final int ISO8859_9 = 103;
    public static final int ISO8859_13 = 104;
    public static final int ISO8859_15_FDIS = 105;
    public static final int JIS0201 = 106;
    public static final int JIS0208 = 107;
    public static final int JIS0212 = 108;
    public static final int JOHAB = 109;
    public static final int KOI8_R = 110;
    public static final int MS874 = 111;
    public static final int MS932 = 112;
    public static final int MS936 = 113;
    public static final int MS949 = 114;
    public static final int MS950 = 115;
    public static final int MACARABIC = 116;
    public static final int MACCENTRALEUROPE = 117;
    public static final int MACCROATIAN = 118;
    public static final int MACCYRILLIC = 119;
    public static final int MACDINGBAT = 120;
    public static final int MACGREEK = 121;
    public static final int MACHEBREW = 122;
    public static final int MACICELAND = 123;
    public static final int MACROMAN = 124;
    public static final int MACROMANIA = 125;
    public static final int MACSYMBOL = 126;
    public static final int MACTHAI = 127;
    public static final int MACTURKISH = 128;
    public static final int MACUKRAINE = 129;
    public static final int SJIS = 130;
    public static final int TIS620 = 131;
    public static final int UNICODEBIG = 132;
    public static final int UNICODEBIGUNMARKED = 133;
    public static final int UNICODELITTLE = 134;
    public static final int UNICODELITTLEUNMARKED = 135;
    /**
     * Worked path: UTF_8 is 136. getEnumFromIntValue(136) builds the key "136", which the static
     * block mapped to enums[136]. That is the same object as UTF_8_ENUM, and its stored name is
     * "UTF-8".
     */
    public static final int UTF_8 = 136;
    /**
     * This is the last entry. 137 is the highest valid number, so each table holds 138 elements,
     * indices 0 through 137.
     */
    public static final int UTF_16 = 137;
    /**
     * Named instances are read from enums after it is filled, so each one is the very object the
     * lookup maps return for the same index. They read only enums, so they do not depend on the
     * maps or on the static block below.
     */
    public static final CharsetEnum ASCII_ENUM = enums[0];
    public static final CharsetEnum BIG5_ENUM = enums[1];
    public static final CharsetEnum BIG5_HKSCS_ENUM = enums[2];
    public static final CharsetEnum CP037_ENUM = enums[3];
    public static final CharsetEnum CP273_ENUM = enums[4];
    public static final CharsetEnum CP277_ENUM = enums[5];
    public static final CharsetEnum CP278_ENUM = enums[6];
    public static final CharsetEnum CP280_ENUM = enums[7];
    public static final CharsetEnum CP284_ENUM = enums[8];
    public static final CharsetEnum CP285_ENUM = enums[9];
    public static final CharsetEnum CP297_ENUM = enums[10];
    public static final CharsetEnum CP420_ENUM = enums[11];
    public static final CharsetEnum CP424_ENUM = enums[12];
    public static final CharsetEnum CP437_ENUM = enums[13];
    public static final CharsetEnum CP500_ENUM = enums[14];
    public static final CharsetEnum CP737_ENUM = enums[15];
    public static final CharsetEnum CP775_ENUM = enums[16];
    public static final CharsetEnum CP838_ENUM = enums[17];
    public static final CharsetEnum CP850_ENUM = enums[18];
    public static final CharsetEnum CP852_ENUM = enums[19];
    public static final CharsetEnum CP855_ENUM = enums[20];
    public static final CharsetEnum CP856_ENUM = enums[21];
    public static final CharsetEnum CP857_ENUM = enums[22];
    public static final CharsetEnum CP858_ENUM = enums[23];
    public static final CharsetEnum CP860_ENUM = enums[24];
    public static final CharsetEnum CP861_ENUM = enums[25];
    public static final CharsetEnum CP862_ENUM = enums[26];
    public static final CharsetEnum CP863_ENUM = enums[27];
    public static final CharsetEnum CP864_ENUM = enums[28];
    public static final CharsetEnum CP865_ENUM = enums[29];
    public static final CharsetEnum CP866_ENUM = enums[30];
    public static final CharsetEnum CP868_ENUM = enums[31];
    public static final CharsetEnum CP869_ENUM = enums[32];
    public static final CharsetEnum CP870_ENUM = enums[33];
    public static final CharsetEnum CP871_ENUM = enums[34];
    public static final CharsetEnum CP874_ENUM = enums[35];
    public static final CharsetEnum CP875_ENUM = enums[36];
    public static final CharsetEnum CP918_ENUM = enums[37];
    public static final CharsetEnum CP921_ENUM = enums[38];
    public static final CharsetEnum CP922_ENUM = enums[39];
    public static final CharsetEnum CP930_ENUM = enums[40];
    public static final CharsetEnum CP933_ENUM = enums[41];
    public static final CharsetEnum CP935_ENUM = enums[42];
    public static final CharsetEnum CP937_ENUM = enums[43];
    public static final CharsetEnum CP939_ENUM = enums[44];
    public static final CharsetEnum CP942_ENUM = enums[45];
    public static final CharsetEnum CP942C_ENUM = enums[46];
    public static final CharsetEnum CP943_ENUM = enums[47];
    public static final CharsetEnum CP943C_ENUM = enums[48];
    public static final CharsetEnum CP948_ENUM = enums[49];
    public static final CharsetEnum CP949_ENUM = enums[50];
    public static final CharsetEnum CP949C_ENUM = enums[51];
    public static final CharsetEnum CP950_ENUM = enums[52];
    public static final CharsetEnum CP964_ENUM = enums[53];
    public static final CharsetEnum CP970_ENUM = enums[54];
    public static final CharsetEnum CP1006_ENUM = enums[55];
    public static final CharsetEnum CP1025_ENUM = enums[56];
    public static final CharsetEnum CP1026_ENUM = enums[57];
    public static final CharsetEnum CP1046_ENUM = enums[58];
    public static final CharsetEnum CP1097_ENUM = enums[59];
    public static final CharsetEnum CP1098_ENUM = enums[60];
    public static final CharsetEnum CP1112_ENUM = enums[61];
    public static final CharsetEnum CP1122_ENUM = enums[62];
    public static final CharsetEnum CP1123_ENUM = enums[63];
    public static final CharsetEnum CP1124_ENUM = enums[64];
    public static final CharsetEnum CP1140_ENUM = enums[65];
    public static final CharsetEnum CP1141_ENUM = enums[66];
    public static final CharsetEnum CP1142_ENUM = enums[67];
    public static final CharsetEnum CP1143_ENUM = enums[68];
    public static final CharsetEnum CP1144_ENUM = enums[69];
    public static final CharsetEnum CP1145_ENUM = enums[70];
    public static final CharsetEnum CP1146_ENUM = enums[71];
    public static final CharsetEnum CP1147_ENUM = enums[72];
    public static final CharsetEnum CP1148_ENUM = enums[73];
    public static final CharsetEnum CP1149_ENUM = enums[74];
    public static final CharsetEnum CP1250_ENUM = enums[75];
    public static final CharsetEnum CP1251_ENUM = enums[76];
    public static final CharsetEnum CP1252_ENUM = enums[77];
    public static final CharsetEnum CP1253_ENUM = enums[78];
    public static final CharsetEnum CP1254_ENUM = enums[79];
    public static final CharsetEnum CP1255_ENUM = enums[80];
    public static final CharsetEnum CP1256_ENUM = enums[81];
    public static final CharsetEnum CP1257_ENUM = enums[82];
    public static final CharsetEnum CP1258_ENUM = enums[83];
    public static final CharsetEnum CP1381_ENUM = enums[84];
    public static final CharsetEnum CP1383_ENUM = enums[85];
    public static final CharsetEnum CP33722_ENUM = enums[86];
    public static final CharsetEnum EUC_CN_ENUM = enums[87];
    public static final CharsetEnum EUC_JP_ENUM = enums[88];
    public static final CharsetEnum EUC_JP_LINUX_ENUM = enums[89];
    public static final CharsetEnum EUC_KR_ENUM = enums[90];
    public static final CharsetEnum EUC_TW_ENUM = enums[91];
    public static final CharsetEnum GBK_ENUM = enums[92];
    public static final CharsetEnum ISO_2022_JP_ENUM = enums[93];
    public static final CharsetEnum ISO_2022_KR_ENUM = enums[94];
    public static final CharsetEnum ISO8859_1_ENUM = enums[95];
    public static final CharsetEnum ISO8859_2_ENUM = enums[96];
    public static final CharsetEnum ISO8859_3_ENUM = enums[97];
    public static final CharsetEnum ISO8859_4_ENUM = enums[98];
    public static final CharsetEnum ISO8859_5_ENUM = enums[99];
    public static final CharsetEnum ISO8859_6_ENUM = enums[100];
    public static final CharsetEnum ISO8859_7_ENUM = enums[101];
    public static final CharsetEnum ISO8859_8_ENUM = enums[102];
    public static final CharsetEnum ISO8859_9_ENUM = enums[103];
    public static final CharsetEnum ISO8859_13_ENUM = enums[104];
    public static final CharsetEnum ISO8859_15_FDIS_ENUM = enums[105];
    public static final CharsetEnum JIS0201_ENUM = enums[106];
    public static final CharsetEnum JIS0208_ENUM = enums[107];
    public static final CharsetEnum JIS0212_ENUM = enums[108];
    public static final CharsetEnum JOHAB_ENUM = enums[109];
    public static final CharsetEnum KOI8_R_ENUM = enums[110];
    public static final CharsetEnum MS874_ENUM = enums[111];
    public static final CharsetEnum MS932_ENUM = enums[112];
    public static final CharsetEnum MS936_ENUM = enums[113];
    public static final CharsetEnum MS949_ENUM = enums[114];
    public static final CharsetEnum MS950_ENUM = enums[115];
    public static final CharsetEnum MACARABIC_ENUM = enums[116];
    public static final CharsetEnum MACCENTRALEUROPE_ENUM = enums[117];
    public static final CharsetEnum MACCROATIAN_ENUM = enums[118];
    public static final CharsetEnum MACCYRILLIC_ENUM = enums[119];
    public static final CharsetEnum MACDINGBAT_ENUM = enums[120];
    public static final CharsetEnum MACGREEK_ENUM = enums[121];
    public static final CharsetEnum MACHEBREW_ENUM = enums[122];
    public static final CharsetEnum MACICELAND_ENUM = enums[123];
    public static final CharsetEnum MACROMAN_ENUM = enums[124];
    public static final CharsetEnum MACROMANIA_ENUM = enums[125];
    public static final CharsetEnum MACSYMBOL_ENUM = enums[126];
    public static final CharsetEnum MACTHAI_ENUM = enums[127];
    public static final CharsetEnum MACTURKISH_ENUM = enums[128];
    public static final CharsetEnum MACUKRAINE_ENUM = enums[129];
    public static final CharsetEnum SJIS_ENUM = enums[130];
    public static final CharsetEnum TIS620_ENUM = enums[131];
    public static final CharsetEnum UNICODEBIG_ENUM = enums[132];
    public static final CharsetEnum UNICODEBIGUNMARKED_ENUM = enums[133];
    public static final CharsetEnum UNICODELITTLE_ENUM = enums[134];
    public static final CharsetEnum UNICODELITTLEUNMARKED_ENUM = enums[135];
    public static final CharsetEnum UTF_8_ENUM = enums[136];
    /**
     * Reads the last element of enums. Adding an entry means extending all four tables and both
     * constant lists in step; otherwise a fixed index like this one would point to the wrong entry
     * or past the end.
     */
    public static final CharsetEnum UTF_16_ENUM = enums[137];
    /**
     * Maps each stored name to its instance. The map is declared with raw types, so
     * getEnumFromDbName casts each result back to CharsetEnum. Both maps are created before the
     * static block that fills them, and their textual position guarantees that order.
     */
    private static Map dbNameToEnum = new HashMap();
    /**
     * Maps the number, written as a decimal string such as "0" or "137", to its instance; it never
     * holds Integer keys.
     */
    private static Map intValueToEnum = new HashMap();

    static {
        // Loops over dbNames.length and reads intValues and enums at the same i, so the four
        // tables must share one length. A shorter intValues or enums would throw
        // ArrayIndexOutOfBoundsException and abort class initialization.
        for(int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // The string concatenation turns the int into its decimal text, so 95 becomes "95".
            // This matches the key form that getEnumFromIntValue builds.
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    /**
     * Returns the internal array itself, not a copy, in position order; element i is the entry
     * whose number is intValues[i].
     */
    public final static CharsetEnum[] getEnums() {
        return enums;
    }

    /**
     * Returns the same dbNames array that newDropDown uses as option values, in position order.
     */
    public final static String[] getDbNames() {
        return dbNames;
    }

    /**
     * Returns the same intValues array, aligned by position with getEnums and getDbNames.
     */
    public final static int[] getIntValues() {
        return intValues;
    }

    /**
     * Exact, case-sensitive match on the stored name through the hash map. An unknown name, a
     * different spelling such as "utf-8" or "UTF_8", or null all give null rather than an
     * exception, so callers must check the result.
     */
    public static final CharsetEnum  getEnumFromDbName(String dbName) {
        // The cast cannot fail for a found value, because the static block puts only CharsetEnum
        // instances into this map.
        return (CharsetEnum) dbNameToEnum.get(dbName);
    }

    /**
     * Converts the number to its decimal string and looks it up, so 0 gives "0" and then
     * ASCII_ENUM. Negative numbers and anything above 137 give null.
     */
    public static final CharsetEnum getEnumFromIntValue(int intValue) {
        // The key must be built exactly as the static block built it. Passing the int boxed as an
        // Integer would find nothing, since the map holds only String keys.
        return (CharsetEnum) intValueToEnum.get("" + intValue);
    }

    /**
     * Resolves every label through ctx.getMessage with no message arguments and builds a new array
     * on each call, in the same order as dbNames, so label i belongs to dbNames[i]. ctx must not
     * be null. Labels are not cached here, so each call repeats all 138 lookups.
     */
    public final static String[] getStrValues(AustinContext ctx) {
        String[] strValues = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; i++) {
            strValues[i] = ctx.getMessage(strIndices[i], null);
        }
        // The caller owns the returned array; nothing here keeps a reference to it.
        return strValues;
    }

    /**
     * Reverse lookup from a displayed label. It scans the entries in position order, resolves each
     * label through ctx, and compares it with strName by exact, case-sensitive equality. The first
     * match wins, so if two keys resolve to the same text, the entry at the lower position is
     * returned. A call costs up to 138 message lookups.
     */
    public static final CharsetEnum getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException {
        for (int i = 0; i < strIndices.length; i++) {
            // strName is the argument of equals, so a null strName never matches and ends in the
            // exception below rather than a NullPointerException.
            if (ctx.getMessage(strIndices[i], null).equals(strName)) {
                // Returns the shared instance from enums, the same object as the matching _ENUM
                // constant.
                return enums[i];
            }
        }
        // Reached only when no label matched. Unlike the lookups that return null, this one fails
        // with an AustinException whose message is built from the ENUM_ERROR_NO_STRING_FOUND
        // resource, with strName as its one argument.
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{ strName }));
    }

}
