/*
 * Holds the per-session display state: the chosen look, the logo path derived from it, a pending
 * JSP forward URL with its parameters, and the current submenu index. initContext must run first,
 * because building the look, naming the logo and checking forward URLs all read the security
 * context or the page table through the stored context. The look is built lazily on the first
 * getLook call. The logo name stays cached until buildLook clears it, because the logo file name
 * depends on the look's image suffix. The look and logo choices may also be written back as user
 * settings.
 */
package com.ibm.ccd.common.context.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.IGUIContext;
import com.ibm.ccd.common.enums.gen.LookEnum;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.locale.AustinHelpPage;
import com.ibm.ccd.common.locale.AustinPage;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.menu.common.ProfLook;
import com.ibm.ccd.common.menu.interfaces.IColorScheme;
import com.ibm.ccd.common.menu.interfaces.ILook;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;

import java.io.File;
import java.util.HashMap;

/**
 * Stores GUI/JSP related information such as the look, the logo and the JSP forward settings.
 * (common.context.GUIContext)
 */
public class GUIContext implements IGUIContext {
    public static final String copyright = "Licensed Material - Property of Examplesoft " +
            ", 5724-I68. Copyright Examplesoft 2000, 2007 - All Rights Reserved. US Government Users Restricted" +
            " Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

    private final static String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/context/common/GUIContext.java#1 $";
    private final static String cvsTagName = "$Name:  $";

    protected AustinContext m_ctx = null;
    protected String m_sGotoURL ="";
    protected String m_sLogoName = null;
    protected ILook m_look = null;
    protected HashMap m_hmForwardParams = null;

    protected int m_iCurrentSubMenu = -1;

    /**
     * Resolves this class through loadClass and caches it in guiContextClass. Because
     * guiContextClass has no initializer, the value stored here during static initialization is
     * not overwritten afterwards.
     */
    private static Logger logger = Logger.getLogger((GUIContext.guiContextClass == null ? (GUIContext.guiContextClass = loadClass("com.ibm.ccd.common.context.common.GUIContext")) : GUIContext.guiContextClass).getName());
    static Class guiContextClass;

    public GUIContext() {
    }

    public void initContext(AustinContext ctx) {
        m_ctx = ctx;
    }

    /**
     * Clears the cached logo first, since the logo file name comes from the look's image suffix. A
     * null sLook means the saved display-look setting is read, and only that path checks the name
     * against LookEnum. An explicit name that matches no loadable ILook class ends in the
     * exception fallback below.
     */
    public void buildLook (String sLook) {
        resetLogoName();
        try
        {
            if(null== sLook)
            {
                // Reads the setting for instance DEFAULT_INSTANCE and passes it through
                // StringUtils.checkString together with the PROF_LOOK db name. A result that
                // LookEnum does not recognise is then replaced by that same db name.
                sLook = StringUtils.checkString(m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.DISPLAY_LOOK_ENUM.db,"DEFAULT_INSTANCE"), LookEnum.PROF_LOOK_ENUM.db);

                if(null == LookEnum.getEnumFromDbName(sLook))
                    sLook = LookEnum.PROF_LOOK_ENUM.db;
            }

            // The chosen name is saved back only when initializeUserSetting(-1, true) returns
            // true.
            if(m_ctx.getSecurityContext().initializeUserSetting(-1, true))
            {
                m_ctx.getSecurityContext().setUserSettingValue(UserSettingEnum.DISPLAY_LOOK_ENUM.db,"DEFAULT_INSTANCE",sLook);
            }
            logger.debug("Creating new instance of com.ibm.ccd.common.menu.common." + sLook);

            // The look name is used as a simple class name in the menu.common package and
            // instantiated by reflection through its no-argument constructor. The cast fails if
            // that class is not an ILook.
            m_look = (ILook)Class.forName(
                    "com.ibm.ccd.common.menu.common." + sLook).newInstance();

        }
        catch (Exception e)
        {
            // Any failure in the try block, whether settings access, an unknown class or a failed
            // cast, leaves a ProfLook as the look.
            logger.warn("Unable to set look...");
            m_look = new ProfLook();
        }

        logger.debug("Initializing look with a context object...");
        // Runs for both the reflected look and the fallback, so every look built here is
        // initialized with the same context.
        m_look.init(m_ctx);
    }

    public void setJSPForwardURL(String sUrl) {
        m_sGotoURL = sUrl;
    }

    public boolean isJSPForwardSet() {
        // Unset means null or empty. The field starts as an empty string, so nothing counts as set
        // until setJSPForwardURL receives a non-empty value.
        return(null != m_sGotoURL && !"".equals(m_sGotoURL));
    }

    public void setJSPForwardParam(String name, String value) {
        // The map is created on first use, and setting an existing name again replaces its value.
        if (null == m_hmForwardParams) {
            m_hmForwardParams = new HashMap();
        }
        m_hmForwardParams.put(name, value);
    }

    public String getJSPForwardParamValue(String name) {
        // Returns an empty string only while no parameter has ever been set. Once the map exists,
        // an unknown name yields null from the map instead.
        if (null != m_hmForwardParams) {
            return (String)m_hmForwardParams.get(name);
        }
        return "";
    }

    public HashMap getJSPForwardParams() {
        // Null until the first setJSPForwardParam call.
        return m_hmForwardParams;
    }

    public String getJSPForwardURL() {
        return m_sGotoURL;
    }

    /**
     * Accepts sURL only if it equals the URL of some page index below ResourceList.LAST_PAGE and
     * that page either has its add flag set or is an AustinHelpPage. Otherwise, including for null
     * input, it returns the my-home page URL. For example, a URL that matches a page whose add
     * flag is false and which is not a help page is replaced by the home URL.
     */
    public String validateJSPForwardURL(String sURL) {
        boolean bFound = false;
        AustinPage urlWantToGo;
        String sGotoURL = sURL;

        // Find the appropriate url
        if (null != sGotoURL) {
            for (int i=0; i<ResourceList.LAST_PAGE; i++) {
                if (sGotoURL.equals(m_ctx.getPageURL(i))) {
                    urlWantToGo = m_ctx.getPage(i);
                    // Check to see if the user will be able to add info to this page
                    if (urlWantToGo.getAddFlag() || urlWantToGo instanceof AustinHelpPage)
                        bFound = true;
                    // Stops at the first page whose URL matches, whether or not that page was
                    // accepted.
                    break;
                }
            }
        }
        if (!bFound) {
            sGotoURL = Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_MY_HOME);
        }
        return(sGotoURL);
    }

    public void resetLogoName()
    {
        m_sLogoName = null;
    }

    public String getLogoName ()
    {
        try
        {
            // Builds the name only when nothing is cached. A cached value, including the fixed
            // fallback set in the catch block, is returned unchanged until resetLogoName is
            // called.
            if(null == m_sLogoName)
            {
                String sLogoPrefix = "_logo" + getLook().getImageSuffix() + ".jpg";
                // Example: an effective company code "My Co.1" with image suffix "_b" becomes
                // "my_co_1_logo_b.jpg". That file is looked for under Const.TOP +
                // "/public_html/images/newlook/".
                String sCmpCode = m_ctx.getSecurityContext().getEffCmpCode().toLowerCase();

                // Replace dots and spaces with underscores
                sCmpCode = sCmpCode.replace('.', '_');
                sCmpCode = sCmpCode.replace(' ', '_');

                String sLogoName = sCmpCode + sLogoPrefix;
                String sLogoNameFull = "/images/newlook/" + sLogoName;
                // The existence check uses the file system below Const.TOP + "/public_html", while
                // the cached value is the path without that prefix.
                boolean bFileExist = new File (Const.TOP + "/public_html" + sLogoNameFull).exists();

                if(!bFileExist)
                {
                    // Without a company-specific file, the "trigo" name with the same suffix is
                    // used.
                    sLogoName = "trigo" + sLogoPrefix;
                    sLogoNameFull = "/images/newlook/" + sLogoName;
                }
                m_sLogoName = sLogoNameFull;

                // Saves only the short file name, keyed by the look's db name. If this call
                // throws, the catch block replaces the path just cached with the fixed default.
                m_ctx.getSecurityContext().setUserSettingValue(UserSettingEnum.LOGO_NAME_ENUM.db,
                        getLook().getDbName(), sLogoName);
            }
        }
        catch(Exception e)
        {
            m_sLogoName = "/images/newlook/trigo_logo.jpg";
        }

        return m_sLogoName;
    }

    public ILook getLook ()
    {
        if(null == m_look)
        {
            // Lazily builds the look from the saved user setting.
            buildLook(null);
        }
        return m_look;
    }

    public IColorScheme getColorScheme(String sColorScheme)
    {
        return getLook().getColorScheme(sColorScheme);
    }

    public void setCurrentSubMenu(int iSubMenu)
    {
        // The field starts at -1 and holds whatever index the caller passes.
        m_iCurrentSubMenu = iSubMenu;
    }

    public int getCurrentSubMenu()
    {
        return m_iCurrentSubMenu;
    }

    /**
     * Resolves a class by name and turns a ClassNotFoundException into NoClassDefFoundError. That
     * unchecked error can propagate from the static logger initializer, where a checked exception
     * could not.
     */
    static Class loadClass(String className) {
        Class theClass = null;
        try
        {
            theClass = Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
        return theClass;
    }
}
