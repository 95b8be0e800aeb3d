/*
 * Holds one named palette of ten colour strings plus up to three image resource ids, and keeps a
 * static table of five prebuilt palettes keyed HOME, CATALOG, CONNECTIVITY, SETUP and ADMIN,
 * filled once when the class loads. Callers fetch a palette with getByName and read colours
 * through getC1 to getC0. The image accessors turn a stored id into markup or a source string
 * through the supplied AustinContext. The three shorter constructors store their third and fourth
 * colour arguments in each other's slot, while the thirteen-argument constructor stores every
 * argument as given, so the same arguments give different getC3 and getC4 results depending on the
 * constructor.
 */
package com.ibm.ccd.common.menu.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.menu.interfaces.IColorScheme;

import java.util.HashMap;

public class DefaultColorScheme implements IColorScheme {

    public static final String copyright = 
        "Licensed Material - Property of Northwind Systems , 5724-I68. "
            + "Copyright Northwind Systems 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
            + "GSA ADP Schedule Contract with Northwind Systems.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/menu/common/DefaultColorScheme.java#1 $";

    private static final String cvsTagName = "$Name:  $";

    /**
     * Shared by the whole class; the static block puts five entries and getByName only reads them.
     */
    protected static HashMap m_hmColorSchemes = null;

    protected static final String DEFAULT_BACKGROUND = "#ffffff";

    protected static final String DEFAULT_C2 = "#000000";

    protected static final String DEFAULT_C3 = "#000000";

    protected static final String DEFAULT_C4 = "#c4c4c4";

    protected static final String DEFAULT_C5 = "#000000";

    protected static final String DEFAULT_C6 = "#000000";

    protected static final String DEFAULT_C7 = "#e4e4e4";

    protected static final String DEFAULT_C8 = "#757474";

    protected static final String DEFAULT_C9 = "#9a9b9b";

    protected static final String DEFAULT_FOREGROUND = "#000000";

    /**
     * Each colour slot starts at its DEFAULT_* value, so any slot a constructor does not set keeps
     * it; the five-, seven- and eight-argument constructors leave c6 through c0 at #000000,
     * #e4e4e4, #757474, #9a9b9b and #000000.
     */
    protected String c1 = DEFAULT_BACKGROUND;

    protected String c2 = DEFAULT_C2;

    protected String c3 = DEFAULT_C3;

    protected String c4 = DEFAULT_C4;

    protected String c5 = DEFAULT_C5;

    protected String c6 = DEFAULT_C6;

    protected String c7 = DEFAULT_C7;

    protected String c8 = DEFAULT_C8;

    protected String c9 = DEFAULT_C9;

    protected String c0 = DEFAULT_FOREGROUND;

    /**
     * Image resource ids where -1 means no image, which makes the matching accessor return an
     * empty string without calling the context.
     */
    protected int m_iSeparatorGif = -1;

    protected int m_iHeaderGif = -1;

    protected int m_iSuiteGif = -1;

    protected static DefaultColorScheme HOME = null;

    protected static DefaultColorScheme CATALOG = null;

    protected static DefaultColorScheme CONNECTIVITY = null;

    protected static DefaultColorScheme SYSTEM = null;

    protected static DefaultColorScheme ADMIN = null;

    static {
        // Every entry goes through the eight-argument constructor, so its third and fourth colours
        // trade places on storage: for HOME, getC3 returns #9b917b and getC4 returns #c5b698. All
        // five use the spacer id as suite image and keep c6 through c0 at the defaults.
        m_hmColorSchemes = new HashMap();

        // home
        m_hmColorSchemes.put("HOME", new DefaultColorScheme("#ffffff", // background
                "#000000",
                "#c5b698",
                "#9b917b",
                "#c5b698", ResourceList.NEWLOOK_IMAGE_HOME_ARROW_ICON, ResourceList.NEWLOOK_IMAGE_HOME_HEADER_COLOR2,ResourceList.NEWLOOK_IMAGE_SPACER));

        // catalog
        m_hmColorSchemes.put("CATALOG", new DefaultColorScheme("#ffffff", // background
                "#000000",
                "#8da1b3",
                "#5e778e",
                "#8da1b3", ResourceList.NEWLOOK_IMAGE_CATALOG_ARROW_ICON, ResourceList.NEWLOOK_IMAGE_CATALOG_HEADER_COLOR2,ResourceList.NEWLOOK_IMAGE_SPACER));
        // connectivity
        m_hmColorSchemes.put("CONNECTIVITY", new DefaultColorScheme("#ffffff", "#000000", "#85a6aa", "#69868a",
                "#85a6aa", ResourceList.NEWLOOK_IMAGE_SYNDICATION_ARROW_ICON, ResourceList.NEWLOOK_IMAGE_SYNDICATION_HEADER_COLOR2,ResourceList.NEWLOOK_IMAGE_SPACER));

        // setup
        m_hmColorSchemes.put("SETUP", new DefaultColorScheme("#ffffff", "#000000", "#8eb1ab", "#668983", "#8eb1ab", ResourceList.NEWLOOK_IMAGE_CHANNEL_ARROW_ICON, ResourceList.NEWLOOK_IMAGE_CHANNEL_HEADER_COLOR2,ResourceList.NEWLOOK_IMAGE_SPACER));

        // admin
        m_hmColorSchemes.put("ADMIN", new DefaultColorScheme("#ffffff", "#000000", "#ab8c86", "#875b53", "#ab8c86", ResourceList.NEWLOOK_IMAGE_ADMIN_ARROW_ICON, ResourceList.NEWLOOK_IMAGE_ADMIN_HEADER_COLOR2,ResourceList.NEWLOOK_IMAGE_SPACER));
    }

    /**
     * Sets only the first five slots and leaves all three image ids at -1, so every image accessor
     * on such a palette returns an empty string.
     */
    public DefaultColorScheme(String c1,
            String c2,
            String c3,
            String c4,
            String c5)
    {
        this.c1 = c1;
        this.c2 = c2;
        this.c3 = c4; /* c3 and c4 are stored swapped */
        this.c4 = c3; /* c3 and c4 are stored swapped */
        this.c5 = c5;
    }

    /**
     * Adds separator and header ids; the suite id stays -1.
     */
    public DefaultColorScheme(String c1,
            String c2,
            String c3,
            String c4,
            String c5,
            int iSeparatorGif,
            int iHeaderGif)
    {
        this.c1 = c1;
        this.c2 = c2;
        this.c3 = c4; /* c3 and c4 are stored swapped */
        this.c4 = c3; /* c3 and c4 are stored swapped */
        this.c5 = c5;
        m_iSeparatorGif = iSeparatorGif;
        m_iHeaderGif = iHeaderGif;
    }

    public DefaultColorScheme(String c1,
            String c2,
            String c3,
            String c4,
            String c5,
            int iSeparatorGif,
            int iHeaderGif,
            int iSuiteGif)
    {
        this.c1 = c1;
        this.c2 = c2;
        this.c3 = c4; /* c3 and c4 are stored swapped */
        this.c4 = c3; /* c3 and c4 are stored swapped */
        this.c5 = c5;
        m_iSeparatorGif = iSeparatorGif;
        m_iHeaderGif = iHeaderGif;
        m_iSuiteGif = iSuiteGif;
    }

    /**
     * Stores all ten colours in the order given with no exchange, and it is the only constructor
     * that sets c6 through c0.
     */
    public DefaultColorScheme(String c1,
            String c2,
            String c3,
            String c4,
            String c5,
            String c6,
            String c7,
            String c8,
            String c9,
            String c0,
            int iSeparatorGif,
            int iHeaderGif,
            int iSuiteGif)
    {
        this.c1 = c1;
        this.c2 = c2;
        this.c3 = c3;
        this.c4 = c4;
        this.c5 = c5;
        this.c6 = c6;
        this.c7 = c7;
        this.c8 = c8;
        this.c9 = c9;
        this.c0 = c0;
        m_iSeparatorGif = iSeparatorGif;
        m_iHeaderGif = iHeaderGif;
        m_iSuiteGif = iSuiteGif;
    }

    /**
     * Passes the fixed arguments 20 and 26 and an empty last argument to getImageString;
     * ProfColorScheme passes 7 and 16 instead.
     */
    public String getSeparatorImgTag(AustinContext ctx) {
        return ((-1 == m_iSeparatorGif) ? "" : ( ctx.getImageString(m_iSeparatorGif,20,26,"")));
    }

    /**
     * Returns only the source string from getImageSrc, not a whole tag, or an empty string when
     * the id is -1; the suite accessor below follows the same rule.
     */
    public String getHeaderImgSrc(AustinContext ctx) {
        return ((-1 == m_iHeaderGif) ? "" : ctx.getImageSrc(m_iHeaderGif));
    }

    public String getSuiteImgSrc(AustinContext ctx) {
        return ((-1 == m_iSuiteGif) ? "" : ctx.getImageSrc(m_iSuiteGif));
    }

    public String getC1() {
        return c1;
    }

    public String getC2() {
        return c2;
    }

    public String getC3() {
        return c3;
    }

    public String getC4() {
        return c4;
    }

    public String getC5() {
        return c5;
    }

    public String getC6() {
        return c6;
    }

    public String getC7() {
        return c7;
    }

    public String getC8() {
        return c8;
    }

    public String getC9() {
        return c9;
    }

    public String getC0() {
        return c0;
    }

    /**
     * Exact, case-sensitive key lookup; an unknown name or null returns null, so callers must
     * check the result before use.
     */
    public static IColorScheme getByName(String sName) {
        return (IColorScheme) m_hmColorSchemes.get(sName);
    }

}
