/*
 * Holds a palette of ten strings plus up to three image resource ids, and keeps a static table of
 * five prebuilt palettes keyed HOME, CATALOG, CONNECTIVITY, SETUP and ADMIN, filled once when the
 * class loads. Callers get a palette through getByName and read it through getC1 to getC0 and the
 * three image accessors. Those accessors resolve stored ids through the supplied AustinContext.
 * Every constructor stores each argument in the slot of the same name, and the prebuilt entries
 * use the thirteen-argument form, so all ten slots and all three image ids are set explicitly.
 */
package com.ibm.ccd.common.menu.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.menu.interfaces.IColorScheme;

import java.util.HashMap;

public class ProfColorScheme implements IColorScheme {

    public static final String copyright = 
        "Licensed Material - Property of Northwind Systems , 5724-I68. "
            + "Copyright Northwind Systems 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
            + "GSA ADP Schedule Contract with Northwind Systems.";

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

    /**
     * Differs from DefaultColorScheme's #9a9b9b, so a palette that keeps the default returns a
     * different ninth value depending on the class.
     */
    protected static final String DEFAULT_C9 = "#b4b4b4";

    protected static final String DEFAULT_FOREGROUND = "#000000";

    /**
     * Slots a constructor does not set keep these defaults; the five-, seven- and eight-argument
     * constructors leave c6 through c0 at #000000, #e4e4e4, #757474, #b4b4b4 and #000000.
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
     * -1 means no image; the matching accessor then returns an empty string without calling the
     * context.
     */
    protected int m_iSeparatorGif = -1;

    protected int m_iHeaderGif = -1;

    protected int m_iSuiteGif = -1;

    protected static ProfColorScheme HOME = null;

    protected static ProfColorScheme CATALOG = null;

    protected static ProfColorScheme CONNECTIVITY = null;

    protected static ProfColorScheme SETUP = null;
    
    protected static ProfColorScheme ADMIN = null;

    static {
        // In every entry the fourth and sixth slots hold names such as tablebean_inner_odd and
        // tablebean_odd_home rather than # values, so getC4 and getC6 return those names. CATALOG,
        // CONNECTIVITY and SETUP are built from identical arguments. HOME and ADMIN differ from
        // them in the second, third, fifth and sixth slots and in the suite image. All five share
        // the separator arrow and use the spacer as header image.
        m_hmColorSchemes = new HashMap();

        // home
        m_hmColorSchemes.put("HOME", new ProfColorScheme("#ffffff", // background
                "#996633",
                "#ccc6b1",
                "tablebean_inner_odd",
                "#ffcc66",
                "tablebean_odd_home", 
                DEFAULT_C7, 
                DEFAULT_C8,
                DEFAULT_C9,
                DEFAULT_FOREGROUND,
                ResourceList.NEWLOOK_IMAGE_PROF_SEPARATOR_ARROW, 
                ResourceList.NEWLOOK_IMAGE_SPACER, 
                ResourceList.NEWLOOK_IMAGE_PROF_SUITE_HOME 
                ));

        // catalog
        m_hmColorSchemes.put("CATALOG", new ProfColorScheme("#ffffff", // background
                "#006699",
                "#b1bbcc",
                "tablebean_inner_odd",
                "#66ccff",
                "tablebean_odd_product", 
                DEFAULT_C7, 
                DEFAULT_C8, 
                DEFAULT_C9, 
                DEFAULT_FOREGROUND, 
                ResourceList.NEWLOOK_IMAGE_PROF_SEPARATOR_ARROW, 
                ResourceList.NEWLOOK_IMAGE_SPACER, 
                ResourceList.NEWLOOK_IMAGE_PROF_SUITE_CONTENT
                ));
        // connectivity
        m_hmColorSchemes.put("CONNECTIVITY", new ProfColorScheme("#ffffff", 
                "#006699",
                "#b1bbcc", 
                "tablebean_inner_odd", 
                "#66ccff",
                "tablebean_odd_product", 
                DEFAULT_C7, 
                DEFAULT_C8, 
                DEFAULT_C9, 
                DEFAULT_FOREGROUND,
                ResourceList.NEWLOOK_IMAGE_PROF_SEPARATOR_ARROW, 
                ResourceList.NEWLOOK_IMAGE_SPACER, ResourceList.NEWLOOK_IMAGE_PROF_SUITE_CONTENT));
                

        // setup
        m_hmColorSchemes.put("SETUP", new ProfColorScheme("#ffffff",
        		"#006699",
        		"#b1bbcc", 
        		"tablebean_inner_odd", 
        			"#66ccff",
        			"tablebean_odd_product", 
        			DEFAULT_C7, 
        			DEFAULT_C8, 
        			DEFAULT_C9, 
        			DEFAULT_FOREGROUND,
        		ResourceList.NEWLOOK_IMAGE_PROF_SEPARATOR_ARROW, 
        		ResourceList.NEWLOOK_IMAGE_SPACER, 
        		ResourceList.NEWLOOK_IMAGE_PROF_SUITE_CONTENT));
            
        // admin
        m_hmColorSchemes.put("ADMIN", new ProfColorScheme("#ffffff", 
                "#993300", 
                "#ccbbb1", 
                "tablebean_inner_odd", 
                "#ff6633", 
                "tablebean_odd_admin", 
                DEFAULT_C7, 
                DEFAULT_C8, 
                DEFAULT_C9, 
                DEFAULT_FOREGROUND,
                ResourceList.NEWLOOK_IMAGE_PROF_SEPARATOR_ARROW, 
                ResourceList.NEWLOOK_IMAGE_SPACER,
                ResourceList.NEWLOOK_IMAGE_PROF_SUITE_ADMIN));
    }

    /**
     * Sets only the first five slots in the order given and leaves all image ids at -1.
     */
    public ProfColorScheme(String c1,
            String c2,
            String c3,
            String c4,
            String c5)
    {
        this.c1 = c1;
        this.c2 = c2;
        this.c3 = c3;
        this.c4 = c4;
        this.c5 = c5;
    }

    /**
     * Adds separator and header ids; the suite id stays -1.
     */
    public ProfColorScheme(String c1,
            String c2,
            String c3,
            String c4,
            String c5,
            int iSeparatorGif,
            int iHeaderGif)
    {
        this.c1 = c1;
        this.c2 = c2;
        this.c3 = c3;
        this.c4 = c4;
        this.c5 = c5;
        m_iSeparatorGif = iSeparatorGif;
        m_iHeaderGif = iHeaderGif;
    }

    /**
     * Sets all three image ids but leaves c6 through c0 at the defaults.
     */
    public ProfColorScheme(String c1,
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
        this.c3 = c3;
        this.c4 = c4;
        this.c5 = c5;
        m_iSeparatorGif = iSeparatorGif;
        m_iHeaderGif = iHeaderGif;
        m_iSuiteGif = iSuiteGif;
    }

    /**
     * The only constructor that sets c6 through c0, and the one the static table uses for every
     * entry.
     */
    public ProfColorScheme(String c1,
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
     * Passes the fixed arguments 7 and 16 and an empty last argument to getImageString;
     * DefaultColorScheme passes 20 and 26.
     */
    public String getSeparatorImgTag(AustinContext ctx) {
        return ((-1 == m_iSeparatorGif) ? "" : ( ctx.getImageString(m_iSeparatorGif,7,16,"")));
    }

    /**
     * Returns only the source string from getImageSrc, or an empty string when the id is -1; the
     * suite accessor below follows the same rule.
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

    /**
     * For every prebuilt entry this returns tablebean_inner_odd rather than a # value.
     */
    public String getC4() {
        return c4;
    }

    public String getC5() {
        return c5;
    }

    /**
     * For prebuilt entries this returns a per-area name, for example tablebean_odd_admin for ADMIN
     * and tablebean_odd_product for CATALOG.
     */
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
