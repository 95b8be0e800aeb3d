package com.ibm.ccd.common.context.interfaces;

import com.ibm.ccd.common.locale.AustinHelpPage;
import com.ibm.ccd.common.locale.AustinMessage;
import com.ibm.ccd.common.locale.AustinPage;
import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.menu.SubMenu2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Locale-aware access to the messages, images, image maps, pages, help pages and menus held in
 * message bundles. Each lookup comes in an int id form and a String name form.
 */
public interface ILocaleContext extends IManager {

    public static final String copyright =
            "Licensed Material - Property of Example , 5724-I68. "
                    + "Copyright Example Corp. 2000, 2007 - All Rights Reserved. "
                    + "US Government Users Restricted Rights - Use, duplication or disclosure "
                    + "restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Returns the AustinMessage that is linked to the id passed in
     */
    public AustinMessage getMessage(int id);

    /**
     *	Returns the String text of the Message after running the MessageFormat on it
     */
    public String getMessage(int id, Object[] args);

    /**
     * Returns the AustinMessage that is linked to the name passed in
     */
    public AustinMessage getMessage(String name);

    /**
     *	Returns the String text of the Message after running the MessageFormat on it
     */
    public String getMessage(String name, Object[] args);

    /**
     * Returns the Error Message description from the database table
     */
    public String getErrorMessageDescription(int errCode);

    /**
     * Returns the Error Message description from the database table
     */
    public String getErrorMessageDescription(String name);

    /**
     * Returns the Image
     * @param id the id of the image message
     */
    public MessageBundle.Image getImage(int id);

    /**
     * Returns the Image source
     * @param id the id of the image message
     */
    public String getImageSrc(int id);

    /**
     * Returns the Image alt text
     * @param id the id of the image message
     */
    public String getImageAlt(int id);

    /**
     * Returns the full image String
     * @param id the id of the image message
     */
    public String getImageString(int id);

    /**
     * Returns the full image String
     * @param id the id of the image message
     * @param alt alt text override
     */
    public String getImageString(int id, String alt);

    /**
     * Returns the full image String
     * @param id the id of the image message
     * @param width width override
     * @param height height override
     */
    public String getImageString(
        int id,
        int width,
        int height,
        String align);

    /**
     * Returns the full image String
     * @param id the id of the image message
     * @param align alignment override
     * @param border border override
     */
    public String getImageString(int id, String align, int border);

    /**
     * Returns the full image String
     * @param id the id of the image message
     * @param align alignment override
     * @param alt alt text override
     * @param border border override
     */
    public String getImageString(int id, String align, String alt, int border);

    /**
     * Returns the full image String
     * @param id the id of the image message
     * @param alt alt text override
     * @param width width override
     * @param height height override
     */
    public String getImageString(int id, String alt, int width, int height, String align, int border);

    /**
     * Returns the Image
     * @param name the name of the image message
     */
    public MessageBundle.Image getImage(String name);

    /**
     * Returns the Image source
     * @param name the name of the image message
     */
    public String getImageSrc(String name);

    /**
     * Returns the Image alt text
     * @param name the name of the image message
     */
    public String getImageAlt(String name);

    /**
     * Returns the full image String
     * @param name the name of the image message
     */
    public String getImageString(String name);

    /**
     * Returns the full image String
     * @param name the name of the image message
     * @param alt alt text override
     */
    public String getImageString(String name, String alt);

    /**
     * Returns the full image String
     * @param id the id of the image message
     * @param width width override
     * @param height height override
     */
    public String getImageString(
        int id,
        int width,
        int height,
        int border);

    /**
     * Returns the full image String
     * @param name the name of the image message
     * @param width width override
     * @param height height override
     */
    public String getImageString(
        String name,
        int width,
        int height,
        String align);

    /**
     * Returns the full image String
     * @param id the id of the image message
     * @param width width override
     * @param height height override
     * @param align alignment override
     * @param name name attribute of the image tag
     */
    public String getImageString(int id, int width, int height, String align, String name);

    /**
     * Returns the full image String
     * @param id the id of the image message
     * @param alt alt text override
     * @param width width override
     * @param height height override
     * @param align alignment override
     * @param name name attribute of the image tag
     */
    public String getImageString(int id, String alt, int width, int height, String align, String name);

    /**
     * Returns the Map
     * @param id the id of the map message
     */
    public MessageBundle.Map getMap(int id);

    /**
     * Returns the Map Text
     * @param id the id of the map message
     */
    public String getMapText(int id);

    /**
     * Returns the Map Alt Text
     * @param id the id of the map message
     */
    public String getMapAlt(int id);

    /**
     * Returns the full map String
     * @param id the id of the map message
     */
    public String getMapString(int id);

    /**
     * Returns the Map
     * @param name the name of the map message
     */
    public MessageBundle.Map getMap(String name);

    /**
     * Returns the Map Text
     * @param name the name of the map message
     */
    public String getMapText(String name);

    /**
     * Returns the Map Alt Text
     * @param name the name of the map message
     */
    public String getMapAlt(String name);

    /**
     * Returns the full map String
     * @param name the name of the map message
     */
    public String getMapString(String name);

    /**
     * Returns the Page
     * @param id the id of the Page message
     */
    public AustinPage getPage(int id);

    /**
     * Returns the Page Id in the database
     * @param id the id of the Page message
     */
    public String getPageId(int id);

    /**
     * Returns the Page name
     * @param id the id of the Page message
     */
    public String getPageName(int id);

    /**
     * Returns the Page title
     * @param id the id of the Page message
     */
    public String getPageTitle(int id);

    /**
     * Returns the Page URL
     * @param id the id of the Page message
     */
    public String getPageURL(int id);

    /**
     * Returns the Page description
     * @param id the id of the Page message
     */
    public String getPageDescription(int id);

    /**
     * Returns the Page add flag
     * @param id the id of the Page message
     */
    public boolean getPageAddFlag(int id);

    /**
     * Returns the Page Bookmarkable flag
     * @param id the id of the Page message
     */
    public boolean getPageBookmarkableFlag(int id);

    /**
     * Returns the Page expandable flag
     * @param id the id of the Page message
     */
    public boolean getPageExpandableFlag(int id);

    /**
     * Returns the Page Austin only flag
     * @param id the id of the Page message
     */
    public boolean getPageAustinOnlyFlag(int id);

    /**
     * Returns the Page color scheme
     * @param id the id of the Page message
     */
    public String getPageColorScheme(int id);

    /**
     * Returns the Page autogen flag
     * @param id the id of the Page message
     */
    public String getPageAutoGen(int id);

    /**
     * Returns the Page
     * @param name the name of the Page message
     */
    public AustinPage getPage(String name);

    /**
     * Returns the Page Id in the database
     * @param name the name of the Page message
     */
    public String getPageId(String name);

    /**
     * Returns the Page name
     * @param name the name of the Page message
     */
    public String getPageName(String name);

    /**
     * Returns the Page title
     * @param name the name of the Page message
     */
    public String getPageTitle(String name);

    /**
     * Returns the Page URL
     * @param name the name of the Page message
     */
    public String getPageURL(String name);

    /**
     * Returns the Page description
     * @param name the name of the Page message
     */
    public String getPageDescription(String name);

    /**
     * Returns the Page add flag
     * @param name the name of the Page message
     */
    public boolean getPageAddFlag(String name);

    /**
     * Returns the Page Austin only flag
     * @param name the name of the Page message
     */
    public boolean getPageAustinOnlyFlag(String name);

    /**
     * Returns the Page color scheme
     * @param name the name of the Page message
     */
    public String getPageColorScheme(String name);

    /**
     * Returns the Page autogen flag
     * @param name the name of the Page message
     */
    public String getPageAutoGen(String name);

    /**
     * Returns the root/main page associated with this page
     * @param id the id of the Page message
     */
    public String getLayoutPageMainPage(int id);

    /**
     * Returns the root/main page associated with this page
     * @param name the name of the Page message
     */
    public String getLayoutPageMainPage(String name);

    /**
     * Returns the help page associated with this page
     * @param id the id of the Page message
     */
    public int getHelpPageReference(int id);

    /**
     * Returns the help page associated with this page
     * @param name the name of the Page message
     */
    public int getHelpPageReference(String name);

    /**
     * Returns the root help page
     */
    public AustinHelpPage getRootHelpPage();

    /**
     * Returns the Menu
     * @param id the id of the Menu message
     */
    public SubMenu2 getMenu(int id);

    /**
     * Returns the Menu
     * @param name the name of the Menu message
     */
    public SubMenu2 getMenu(String name);

    /**
     * Get the top menus in the right order
     */
    public ArrayList getTopMenus();

    /**
     * Get the map of help relationships
     */
    public HashMap getHelpRelations();

    /**
     * Set the message locale
     */
    public void setLocale(String name);

    /**
     * Set the message locale
     */
    public void setLocale(Locale loc);

    /**
     * Get the message locale
     */
    public Locale getLocale();

    /**
     * Gets a list of all LocalMessageCollection of a particular type and locale.
     * Used for comparative reporting to identify all messages or pages of a particular type
     * @return - non-null ArrayList of LocalMessageCollections
     */
    public ArrayList getLocales();

    /*-- custom messages --*/

    /**
     * Get a message that is not in the database
     */
    public String getCustomMessage(String name);

    /**
     * Get a message that is not in the database
     */
    public String getCustomMessage(String name, Object[] args);

    /**
     * Returns the String text of the Message based on the MessageBundle name and Locale instance.
     *     using the MessageFormat on it
     */
    public String getCustomMessageByNameAndLocale(String name, Locale lcl);

    /**
     * Returns the String text of the Message based on the id and Locale instance.
     */
    public String getMessageByIdAndLocale(int id, Locale lcl);

    /**
     * Returns the String text of the Message based on the MessageBundle name and Locale instance.
     */
    public String getMessageByNameAndLocale(String name, Locale lcl);

}
