/*
 * Serves localized messages, images, image maps, page definitions and menus by delegating each
 * lookup to the currently selected MessageBundle. Bundles are created at most once per locale key
 * and kept in a static table shared by every instance, keyed by the locale's string form. The
 * delegating getters need a selected bundle, which exists only after initContext or the
 * two-argument constructor has run setLocale. Name-keyed overloads map the name to a numeric id
 * through ResourceList and call the id-keyed overload. The static getMessage overloads and the
 * ...AndLocale methods read another locale's bundle without changing the selection.
 */
package com.ibm.ccd.common.context.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.ILocaleContext;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.AustinHelpPage;
import com.ibm.ccd.common.locale.AustinMessage;
import com.ibm.ccd.common.locale.AustinPage;
import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.SubMenu2;
import com.ibm.ccd.common.util.Const;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Stores locale-specific information such as messages, images, pages, etc.
 * (common.context.LocaleContext)
 */
public class LocaleContext implements ILocaleContext {
    public static final String copyright = "Licensed Material - Property of Examplesoft " +
            ", 5724-I68. Copyright Examplesoft 2000, 2007 - All Rights Reserved. US Government Users Restricted" +
            " Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

    private final static String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/context/common/LocaleContext.java#1 $";
    private final static String cvsTagName = "$Name$";

    private static Logger logger = Logger.getLogger((LocaleContext.localeContextClass == null ? (LocaleContext.localeContextClass = loadClass("com.ibm.ccd.common.context.common.LocaleContext")) : LocaleContext.localeContextClass).getName());
    /**
     * Supplies the security context whose user settings setLocale writes to.
     */
    AustinContext m_ctx= null;
    /**
     * Null until setLocale runs; every delegating getter dereferences it.
     */
    private MessageBundle messages;  // selected
    /**
     * Shared by all instances, and all writes go through the class-synchronized
     * checkAndReadLocale. It maps locale.toString() to a MessageBundle, and a locale whose bundle
     * failed to load maps to the default locale's entry.
     */
    private static HashMap localeTable = new HashMap();

    static Class localeContextClass;

    /**
     * The context is stored before setLocale, which reads the security context through it. The
     * locale chosen here is the configured default, not a previously saved user setting.
     */
    public void initContext(AustinContext ctx) {
        m_ctx=ctx;
        setLocale(getDefaultLocale());
    }

    public LocaleContext() {
    }

    /**
     * Same setup as initContext, but with the locale given by the caller.
     */
    public LocaleContext(AustinContext ctx,
                         Locale locale) {
        m_ctx = ctx;
        setLocale(locale);
    }

    /**
     * Splits Const.DEFAULT_LOCALE at underscores into a language, a country and an optional
     * variant, ignoring any tokens after the third. For example, "en_US" gives language "en" and
     * country "US", while "en_US_X" also sets variant "X". A new Locale object is built on every
     * call.
     */
    public static Locale getDefaultLocale() {
        String locale_str = Const.DEFAULT_LOCALE;
        String language_code = null;
        String country_code = null;
        String variant_code = null;
        StringTokenizer st = new StringTokenizer(locale_str, "_");
        if (st.hasMoreTokens()) {
            language_code = st.nextToken();
            if (st.hasMoreTokens()) {
                country_code = st.nextToken();
                if (st.hasMoreTokens()) {
                    variant_code = st.nextToken();
                }
            }
        }
        Locale locale;
        if (null != variant_code)
            locale= new Locale(language_code, country_code,
                               variant_code);
        else
            locale= new Locale(language_code, country_code);
        return locale;
    }

    /**
     * The id-keyed getters from here through getMenu pass straight to the selected bundle, so
     * their results follow whichever locale setLocale last chose.
     */
    public String getMessage(int index, Object[] args) {
        return(messages.getMessage(index, args));
    }

    public AustinMessage getMessage(int index) {
        return(messages.getMessage(index));
    }
    public String getErrorMessageDescription(int index) {
        return(messages.getErrorMessageDescription(index));
    }

    public MessageBundle.Image getImage(int index) {
        return(messages.getImage(index));
    }
    public String getImageSrc(int index) {
        return(messages.getImageSrc(index));
    }
    public String getImageAlt(int index) {
        return(messages.getImageAlt(index));
    }
    public String getImageString(int index) {
        return(messages.getImageString(index));
    }
    public String getImageString(int index, int width, int height, int border) {
        return(messages.getImageString(index, width, height, border));
    }
    public String getImageString(int index, String alt) {
        return(messages.getImageString(index, alt));
    }
    public String getImageString(int index, int width, int height, String align) {
        return(messages.getImageString(index, width, height, align));
    }
    public String getImageString(int index, String alt, int width, int height, String align, int border) {
        return(messages.getImageString(index, alt, width, height, align, border));
    }
    public String getImageString(int index, String align, String alt, int border) {
        return(messages.getImageString(index, align, alt, border));
    }
    public String getImageString(int index, String align, int border) {
        return(messages.getImageString(index, align, border));
    }
    public String getImageString(int index, int width, int height, String align, String name) {
        return(messages.getImageString(index, width, height, align, name));
    }
    public String getImageString(int index, String alt, int width, int height, String align, String name) {
        return(messages.getImageString(index, alt, width, height, align, name));
    }

    public MessageBundle.Map getMap(int index) {
        return(messages.getMap(index));
    }
    public String getMapText(int index) {
        return(messages.getMapText(index));
    }
    public String getMapAlt(int index) {
        return(messages.getMapAlt(index));
    }
    public String getMapString(int index) {
        return(messages.getMapString(index));
    }

    public AustinPage getPage(int index) {
        return(messages.getPage(index));
    }
    public String getPageId(int index) {
        return(messages.getPageId(index));
    }
    public String getPageName(int index) {
        return(messages.getPageName(index));
    }
    public String getPageTitle(int index) {
        return(messages.getPageTitle(index));
    }
    public String getPageURL(int index) {
        return(messages.getPageURL(index));
    }
    public String getPageDescription(int index) {
        return(messages.getPageDescription(index));
    }
    public boolean getPageAddFlag(int index) {
        return(messages.getPageAddFlag(index));
    }
    public boolean getPageBookmarkableFlag(int index) {
        return(messages.getPageBookmarkableFlag(index));
    }
    public boolean getPageExpandableFlag(int index) {
        return(messages.getPageExpandableFlag(index));
    }
    public boolean getPageAustinOnlyFlag(int index) {
        return(messages.getPageAustinOnlyFlag(index));
    }
    public String getPageColorScheme(int index) {
        return messages.getPageColorScheme(index);
    }
    public String getPageAutoGen(int index) {
        return messages.getPageAutoGen(index);
    }
    public String getLayoutPageMainPage(int index) {
        return messages.getLayoutPageMainPage(index);
    }
    public int getHelpPageReference(int index) {
        return messages.getHelpPageReference(index);
    }

    public SubMenu2 getMenu(int index) {
        return messages.getMenu(index);
    }

    /**
     * A null locale reads from the selected bundle. Any other locale has its bundle loaded into
     * the shared table if needed and is read there, leaving the selected bundle unchanged.
     */
    public String getMessageByIdAndLocale(int index, Locale locale){
        if(locale==null) return getMessage(index).toString();

        checkAndReadLocale(locale);
        MessageBundle specifiedMessageBundle = (MessageBundle)localeTable.get(locale.toString());
        return (specifiedMessageBundle.getMessage(index).toString());
    }

    public String getCustomMessage(String index) {
        return(messages.getCustomMessage(index));
    }

    public String getCustomMessage(String index, Object[] args) {
        return(messages.getCustomMessage(index, args));
    }

    public String getMessageByNameAndLocale(String index, Locale locale){
        // In both branches the message name is first turned into an id with ResourceList.getId.
        if(locale==null) return getMessage(ResourceList.getId(index)).toString();

        checkAndReadLocale(locale);
        MessageBundle specifiedMessageBundle = (MessageBundle)localeTable.get(locale.toString());
        return (specifiedMessageBundle.getMessage(ResourceList.getId(index)).toString());
    }

    public String getCustomMessageByNameAndLocale(String index, Locale locale){
        // Custom messages are looked up by their string key directly, with no ResourceList
        // translation.
        if(locale==null) return getCustomMessage(index);

        checkAndReadLocale(locale);
        MessageBundle specifiedMessageBundle = (MessageBundle)localeTable.get(locale.toString());
        return (specifiedMessageBundle.getCustomMessage(index));
    }

    /**
     * Static, so callers need no instance or context. The locale must be non-null, because its
     * string form is the key into the shared table.
     */
    public static String getMessage(String index, Object[] args, Locale locale)
    {
        checkAndReadLocale(locale);
        MessageBundle specifiedMessageBundle = (MessageBundle)localeTable.get(locale.toString());
        return (specifiedMessageBundle.getMessage(ResourceList.getId(index), args));
    }

    public static String getMessage(String index, Locale locale)
    {
        checkAndReadLocale(locale);
        MessageBundle specifiedMessageBundle = (MessageBundle)localeTable.get(locale.toString());
        return (specifiedMessageBundle.getMessage(ResourceList.getId(index)).toString());
    }

    /**
     * Message, image and map names resolve through ResourceList.getId, then go to the id-keyed
     * overload on this instance and hence to the selected bundle.
     */
    public String getMessage(String index, Object[] args) {
        return(getMessage(ResourceList.getId(index), args));
    }

    public AustinMessage getMessage(String index) {
        return(getMessage(ResourceList.getId(index)));
    }

    public String getErrorMessageDescription(String index) {
        return(getErrorMessageDescription(ResourceList.getId(index)));
    }

    public MessageBundle.Image getImage(String index) {
        return(getImage(ResourceList.getId(index)));
    }
    public String getImageSrc(String index) {
        return(getImageSrc(ResourceList.getId(index)));
    }
    public String getImageAlt(String index) {
        return(getImageAlt(ResourceList.getId(index)));
    }
    public String getImageString(String index) {
        return(getImageString(ResourceList.getId(index)));
    }
    public String getImageString(String index, String alt) {
        return(getImageString(ResourceList.getId(index), alt));
    }
    public String getImageString(String index, int width, int height, String align) {
        return(getImageString(ResourceList.getId(index), width, height, align));
    }
    public String getImageString(String index, int width, int height, String align, String name) {
        return(getImageString(ResourceList.getId(index), width, height, align, name));
    }
    public String getImageString(String index, String alt, int width, int height, String align, String name) {
        return(getImageString(ResourceList.getId(index), alt, width, height, align, name));
    }

    public MessageBundle.Map getMap(String index) {
        return(getMap(ResourceList.getId(index)));
    }
    public String getMapText(String index){
        return(getMapText(ResourceList.getId(index)));
    }
    public String getMapAlt(String index) {
        return(getMapAlt(ResourceList.getId(index)));
    }
    public String getMapString(String index) {
        return(getMapString(ResourceList.getId(index)));
    }

    /**
     * Page, menu and help-reference names resolve through ResourceList.getPageId rather than getId
     * before reaching the id-keyed overload.
     */
    public AustinPage getPage(String index) {
        return(getPage(ResourceList.getPageId(index)));
    }
    public String getPageId(String index) {
        return(getPageId(ResourceList.getPageId(index)));
    }
    public String getPageName(String index) {
        return(getPageName(ResourceList.getPageId(index)));
    }
    public String getPageTitle(String index) {
        return(getPageTitle(ResourceList.getPageId(index)));
    }
    public String getPageURL(String index) {
        return(getPageURL(ResourceList.getPageId(index)));
    }
    public String getPageDescription(String index) {
        return(getPageDescription(ResourceList.getPageId(index)));
    }
    public boolean getPageAddFlag(String index){
        return(getPageAddFlag(ResourceList.getPageId(index)));
    }
    public boolean getPageAustinOnlyFlag(String index) {
        return(getPageAustinOnlyFlag(ResourceList.getPageId(index)));
    }
    public String getPageColorScheme(String index) {
        return getPageColorScheme(ResourceList.getPageId(index));
    }
    public String getPageAutoGen(String index){
        return getPageAutoGen(ResourceList.getPageId(index));
    }
    public String getLayoutPageMainPage(String index){
        return getLayoutPageMainPage(ResourceList.getPageId(index));
    }
    public SubMenu2 getMenu(String index) {
        return getMenu(ResourceList.getPageId(index));
    }
    public int getHelpPageReference(String index) {
        return getHelpPageReference(ResourceList.getPageId(index));
    }

    /**
     * Help pages, top menus and help relations all come from the selected bundle, so they change
     * when setLocale picks another locale.
     */
    public AustinHelpPage getRootHelpPage() {
        return( messages.getRootHelpPage() );
    }

    public ArrayList getTopMenus() {
        return( messages.getTopMenus() );
    }

    public HashMap getHelpRelations() {
        return (messages.getHelpRelations());
    }


    /////////
    //   Methods for maintaining multiple locales
    /////////

    /**
     * Loads and caches the message bundle of the locale if it is not cached yet.
     */
    private static synchronized void checkAndReadLocale(Locale locale)
    {
        // The check and the insert run under the class lock, so two threads asking for the same
        // new locale cannot both build its bundle. A key that is already present is not loaded
        // again here.
        if(!localeTable.containsKey(locale.toString()))
        {
            try
            {
                // Any exception thrown while constructing the bundle lands in the catch block
                // below.
                localeTable.put(locale.toString(), new MessageBundle(locale));
            }
            catch (Exception e)
            {
                logger.error("Error loading message bundle for " + locale.toString(), e);
                // Let's make sure that this isn't the default description file here!
                if(locale==getDefaultLocale())
                    throw new RuntimeException("couldn't load message bundle for default locale" + getDefaultLocale().toString());
                // The failed locale key is mapped to whatever is cached under the default locale's
                // key. Later lookups for that locale therefore read the default entry and do not
                // retry the load.
                localeTable.put(locale.toString(), localeTable.get(getDefaultLocale().toString()));
            }

        }
    }

    /**
     * Parses a string such as "de_DE" the same way getDefaultLocale parses its constant, then
     * selects the resulting locale.
     */
    public void setLocale(String s_locale) {
        StringTokenizer st = new StringTokenizer(s_locale, "_");
        String language_code = null;
        String country_code = null;
        String variant_code = null;
        if (st.hasMoreTokens()) {
            language_code = st.nextToken();
            if (st.hasMoreTokens()) {
                country_code = st.nextToken();
                if (st.hasMoreTokens()) {
                    variant_code = st.nextToken();
                }
            }
        }
        Locale locale;
        if (null != variant_code)
            locale= new Locale(language_code, country_code,
                               variant_code);
        else
            locale= new Locale(language_code, country_code);
        setLocale(locale);
    }

    public void setLocale(Locale locale)
    {

        // Loads the bundle first, so the table holds an entry for this locale before it is
        // selected below.
        checkAndReadLocale(locale);

        // The choice is saved as the locale user setting only when initializeUserSetting(-1, true)
        // returns true. A failure to save is logged, and the locale is still selected.
        if(m_ctx.getSecurityContext().initializeUserSetting(-1, true))
        {
            try
            {
                m_ctx.getSecurityContext().setUserSettingValue(UserSettingEnum.LOCALE_ENUM.db,
                        "DEFAULT_INSTANCE",locale.toString());
            }
            catch(AustinException e)
            {
                logger.error("Could not set locale user setting!",e);
            }
        }

        // For a locale whose load failed, this selects the entry stored for the default locale.
        // getLocale then reports whatever locale that bundle holds, not necessarily the one
        // requested.
        messages = (MessageBundle)localeTable.get(locale.toString());
    }

    public Locale getLocale() {
        return messages.getLocale();
    }
    public String getLocaleDescription() {
        return messages.getLocaleDescription();
    }
    public String getLocaleString() {
        return getLocale().toString();
    }
    /**
     * Asks MessageBundle's static method for the list of locales, independent of the selected
     * bundle.
     */
    public ArrayList getLocales() {
        return MessageBundle.getLocales();
    }

    /**
     * Same lookup helper as in GUIContext, called by the static logger initializer to obtain this
     * class's name.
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
