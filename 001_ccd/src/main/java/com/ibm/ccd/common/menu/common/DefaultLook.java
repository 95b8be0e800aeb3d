/*
 * Base for page looks that render headed content blocks as nested HTML tables and map per-page
 * icons read from a locale-specific XML file. The paragraph helpers narrow to a few fuller
 * overloads, filling omitted menu ids with -1, requests and usage names with null and the rounding
 * flag with false. displayParagraph brackets caller text between startParagraph and endParagraph
 * output. loadLook fills a caller-supplied map with three keyed entries per icon, and
 * getIconImgTag reads the same keys back, so both depend on buildHmIconKey producing identical
 * keys. displayCategory is left abstract.
 */
package com.ibm.ccd.common.menu.common;

import com.ibm.ccd.admin.util.SvcUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.IconTypeEnum;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.SubMenu2;
import com.ibm.ccd.common.menu.interfaces.ILook;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

public abstract class DefaultLook implements ILook {

    public static final String copyright = 
        "Licensed Material - Property of Northwind Systems , 5724-I68. "
            + "Copyright Northwind Systems 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
            + "GSA ADP Schedule Contract with Northwind Systems.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/menu/common/DefaultLook.java#1 $";

    private static final String cvsTagName = "$Name$";

    private static Logger logger = Logger.getLogger(DefaultLook.class.getName());

    protected static final String SPACE_HRULE = "20%";

    protected static final int SPACE_TOP_MENU = 15;

    protected static final int SPACE_SUB_MENU = 5;

    protected static final int IMGWIDTH = 4;

    protected static final int IMGHEIGTH = 4;

    protected int user_id = Checks.checkUserId(null);

    protected int topWidth = 0;

    protected int subWidth = 0;

    /**
     * getSelectedSubMenu dereferences this directly, so it must be set before that call or a
     * NullPointerException follows.
     */
    protected AustinContext m_ctx = null;
    
    /**
     * Static, so one icon table is shared by every instance and subclass; its keys come from
     * buildHmIconKey.
     */
    protected static HashMap m_hmIcons = new HashMap();
    /**
     * Per-instance look file name, defaulting to defaultLook.xml; loadLook resolves such a name
     * under the locale's looks folder.
     */
    protected String sLookXML = "defaultLook.xml";
    
    /**
     * Selectors for buildHmIconKey: IMG adds no suffix, IMG_ALT adds _alt and IMG_NAME adds _name.
     */
    protected static final int IMG = 0;
    protected static final int IMG_ALT = 1;
    protected static final int IMG_NAME = 2;
    
    protected abstract String displayCategory(int page_id, String sEncoding, int menu_id, HttpServletRequest req, String additionalTxt, boolean outerRound);

    /**
     * Renders through displayCategory with menu id -1, no request and outer rounding off.
     */
    public String displayRounded(int page_id, String sEncoding, String additionalTxt) {
        return this.displayCategory(page_id, sEncoding, -1, null, additionalTxt, false );
    }

    /**
     * Output is the opening markup, the caller text unchanged, then the closing markup, so the two
     * ends always pair.
     */
    public String displayParagraph(int page_id, String headtxt, int menu_id, String mText) {
        StringBuffer sb = new StringBuffer();
        sb.append(this.startParagraph(page_id,headtxt,menu_id));
        sb.append(mText);
        sb.append(this.endParagraph());
        return sb.toString();
    }

    public String displayParagraph(int page_id, String headtxt, String mText) {
        return this.displayParagraph(page_id,headtxt,-1,mText);
    }

    /**
     * Passes the usage name into the six-argument form, with a null request and outer rounding
     * off.
     */
    public String startNamedParagraph(int page_id, String headtxt, int menu_id, String s_usage) {
        return this.startParagraph(page_id,headtxt,menu_id,null,s_usage,false);
    }

    public String startParagraph(int page_id, String headtxt, int menu_id) {
        return this.startParagraph(page_id,headtxt,menu_id,null);
    }

    public String startParagraph(int page_id, String headtxt, int menu_id, HttpServletRequest req) {
        return this.startParagraph(page_id,headtxt,menu_id,req,false);
    }

    public String startParagraph(int page_id, String headtxt, int menu_id, HttpServletRequest req, boolean outerRound) {
        return this.startParagraph(page_id,headtxt,menu_id,req,null,outerRound);
    }

    
    /**
     *Start an expandable panel. 
     * */
    public String startExpandableParagraph(int page_id, String headtxt, String uniqueid, int menu_id, boolean isExpanded) 
    {
        return this.startExpandableParagraph(page_id,headtxt, uniqueid, menu_id, null, null, false, isExpanded);
    }
    
    /**
     * Closes five inner elements (font, div, cell, row, table), then the outer cell, row and
     * table, and adds a line break. It must follow output from a startParagraph form that opened
     * them in that order, or the page's tables are left unbalanced.
     */
    public String endParagraph() {
        StringBuffer sb = new StringBuffer();
        sb.append("</font></div></td></tr></table>\n");

        sb.append("</td></tr></table>\n");
        sb.append("<br>\n");
        return sb.toString();
    }

    /**
     * Returns the top-level submenu of the menu that m_ctx holds for page_id. When there is none
     * it prints the resolved layout.xml path to standard output and returns null, so callers must
     * handle a null result.
     */
    public SubMenu2 getSelectedSubMenu(int page_id) {
        SubMenu2 sm = this.m_ctx.getMenu(page_id);

        if (sm == null) {
            System.out.println("Please make sure that you have the page that was trying to be accessed in "
                    + SvcUtils.findFileInEtc("layout.xml"));
            return null;
        } else
            return sm.getTopSubMenu();
    }

    protected static void loadLook( AustinContext ctx, String sLookXML, HashMap hmIcons ) {
        // Path joins the installation top, the configured locale_xml_top folder, the locale text,
        // /looks/ and the file name; for locale text en_US and defaultLook.xml it ends in
        // en_US/looks/defaultLook.xml.
        String sLookXMLPath = Const.TOP + Configuration.getValue("locale_xml_top") + ctx.getLocaleContext().getLocale().toString() + "/looks/" + sLookXML;

        logger.debug( "Loading look from: " + sLookXMLPath );
        try {
            BufferedReader readerOperations = new BufferedReader(new FileReader(sLookXMLPath));

            AustinNode root = new AustinNode(XMLUtils.read(readerOperations,false).getDocumentElement());
            AustinNode[] anIconsPages = root.getNodes( "icons/layout_page", false );
            // A file with no icons/layout_page elements leaves the map unchanged.
            if ( null != anIconsPages ) {
                for ( int i = 0; i < anIconsPages.length; i++ ) {
                    // page id is in @id
                    String sPageId = anIconsPages[i].getValue( "@id" );
                    AustinNode[] anIcons = anIconsPages[i].getNodes( "icon" );
                    for ( int j = 0; j < anIcons.length; j++ ) {
                        // type is in @type
                        String sType = anIcons[j].getValue( "@type" );
                        // img is in @img
                        String sImg = anIcons[j].getValue( "@img" );
                        // alt is in @alt
                        String sImgAlt = StringUtils.checkString( anIcons[j].getValue( "@alt", false ), "" );
                        // name is in @name
                        String sImgName = StringUtils.checkString( anIcons[j].getValue( "@name", false ), "" );
                        // build hash map keys using type and page...
                        IconTypeEnum enumType = IconTypeEnum.getEnumFromStrValue( sType );
                        // Each icon writes three entries for the same type and page; a later icon
                        // with the same type and page id overwrites the earlier one. Alt and name
                        // fall back to empty text through checkString.
                        hmIcons.put( buildHmIconKey( enumType, sPageId, IMG ), sImg );
                        hmIcons.put( buildHmIconKey( enumType, sPageId, IMG_ALT ), sImgAlt );
                        hmIcons.put( buildHmIconKey( enumType, sPageId, IMG_NAME ), sImgName );
                    }
                }
            }

        } catch (Exception e) {
            // Any exception while reading or parsing is printed and logged, and the method returns
            // normally; entries stored before the failure stay in the map.
            e.printStackTrace();
            logger.error( "Failed to read/parse "+sLookXML, e );
        }
    }
    
    protected static String buildHmIconKey( IconTypeEnum enumType, String sPageId, int nWhich ) {
        // Key is the type's non-localized text, an underscore, the page id and a suffix; for text
        // T and page 12 this gives T_12, T_12_alt or T_12_name. Any selector other than IMG_ALT or
        // IMG_NAME gets no suffix.
        return enumType.getNonLocalizedString() + "_" + sPageId + ( (nWhich==IMG_ALT)?"_alt":( (nWhich==IMG_NAME)?"_name":"") );
    }

    /**
     * Missing entries become empty strings, and an empty image path yields an empty result.
     * Otherwise the tag has a single-quoted src and an alt attribute only when alt text exists;
     * image a.gif with no alt gives <img border=0 src='a.gif' ></img>.
     */
    protected String getIconImgTag( HashMap hmIcons, IconTypeEnum enumType, String sPageId ) {
        String sIcon = StringUtils.checkString( (String)hmIcons.get( buildHmIconKey(enumType,sPageId,IMG) ), "" );
        String sIconAlt = StringUtils.checkString( (String)hmIcons.get( buildHmIconKey(enumType,sPageId,IMG_ALT) ), "" );
        StringUtils.checkString( (String)hmIcons.get( buildHmIconKey(enumType,sPageId,IMG_NAME) ), "" );
        
        return "".equals(sIcon) ? "" : "<img border=0 src=\'"+sIcon+"\' "+(sIconAlt.equals("") ? "" : "alt=\'"+sIconAlt+"\' ")+"></img>";
    }
}
