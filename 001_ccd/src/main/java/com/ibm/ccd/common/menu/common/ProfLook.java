/*
 * Renders the HTML fragments of one page look: dark category title bars, plain and collapsible
 * paragraph boxes, wizard frames, the toolbar boundary, and fixed colors and table attributes that
 * page builders read. Each start method opens nested tables that its matching end method closes,
 * so startParagraph pairs with endParagraph, startExpandableParagraph with endExpandableParagraph,
 * and startWizard with endWizard. init stores the context and loads the look's icon entries into a
 * static map shared by every instance of this class. The icon helpers look pages up in that map,
 * and the img-tag helper falls back to the default look's icons.
 */
package com.ibm.ccd.common.menu.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.IconTypeEnum;
import com.ibm.ccd.common.enums.gen.LookEnum;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.menu.SubMenu2;
import com.ibm.ccd.common.menu.TopMenu2;
import com.ibm.ccd.common.menu.interfaces.IColorScheme;
import com.ibm.ccd.common.util.ButtonList;
import com.ibm.ccd.common.util.StringUtils;

import java.util.Enumeration;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

public class ProfLook extends DefaultLook
{
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. " +
                                           "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
                                           "US Government Users Restricted Rights - Use, duplication or " +
                                           "disclosure restricted by GSA ADP Schedule Contract with IBM " +
                                           "Corp.";

    /**
     * Icon mapping loaded from the look XML
     */
    protected static HashMap m_hmProfIcons = new HashMap();

    /**
	* Initialize the LookBean object
	*/
    @Override
	public void init(AustinContext ctx)
	{
		// Every rendering method below reads m_ctx, so init has to run before any of them.
		m_ctx = ctx;

        sLookXML = "profLook.xml";
		// The entries from profLook.xml go into the static map, which is shared by every instance
		// of this class rather than held per object.
		loadLook(ctx, sLookXML, m_hmProfIcons);
    }

    /**
     * Builds the dark title bar used as a paragraph header: a dots image, the bold white title and
     * an optional right cell. When formMenu is not -1 and a request is given, the bar is wrapped
     * in a form posting to that menu's page. The form re-sends, as hidden fields, the request
     * parameters prefixed with formMenu and an underscore. The title becomes a link only when that
     * menu's add flag is set.
     */
    @Override
    protected String displayCategory( int subMenu,
									   String name,
									   int formMenu,
									   HttpServletRequest request,
									   String sRightCell,
									   boolean bForTopMenu )
	{
		String inputTypeValues = "";
        SubMenu2 sm = m_ctx.getMenu( subMenu );
        TopMenu2 tm = sm.getTopSubMenu();
		// default icon by pageid
		String sIcon = bForTopMenu
			? getProfIconImgTag( m_hmProfIcons, IconTypeEnum.DEFAULT_ENUM, tm.getParentMenu().getId() )
			: getProfIconImgTag( m_hmProfIcons, IconTypeEnum.DEFAULT_ENUM, sm.getPage().getMainPage());

		// if no icon by pageid look at by level
		for( TopMenu2 pm = sm
				;	"".equals(sIcon) && pm != tm
					;	pm = pm.getParentMenu(), sIcon = getProfIconImgTag( m_hmProfIcons, IconTypeEnum.DEFAULT_ENUM, pm.getPage().getMainPage()) )
		{}

		// look at the request objects for the hidden fields
		Enumeration parameterNames = null == request ? null : request.getParameterNames();
		if( null != parameterNames )
		{
			while( parameterNames.hasMoreElements() )
			{
				String param = (String)parameterNames.nextElement();
				// The prefix includes the underscore, so for formMenu 1 a parameter 1_x matches
				// but 12_x does not.
				if( param.startsWith( formMenu + "_" ) )
				{
					// The prefix is stripped before use: formMenu 12 and parameter 12_status give
					// a cut at 2 plus 1, so the hidden field is named status. Both name and value
					// come from the request and are attribute-escaped before being placed in
					// quotes.
					inputTypeValues = inputTypeValues + "<input type=hidden name=\"" + escapeHtmlAttr( param.substring( Integer.toString( formMenu ).length() + 1 ) ) + "\" value=\"" + escapeHtmlAttr( request.getParameter( param ) ) + "\">";
				}
			}
		}

        StringBuffer sb = new StringBuffer();
        sb.append( "<table width='100%' border='0' cellSpacing='0' cellpadding='0' bgcolor='#000000' background='/images/newlook/leftnav_header_background.gif'>" );
		// Uses the same test as the closing tag appended near the end, so the form is always
		// opened and closed together.
		sb.append(formMenu != -1 && null != request ? "<form name=form_" + formMenu + " method=post action='" + m_ctx.getPageURL(formMenu) + "'>" : "");
		sb.append( "<tr>" );
		sb.append( "<td width='20' valign='middle'>" );
		sb.append(m_ctx.getImageString(ResourceList.NEWLOOK_IMAGE_HEADER_DOTS_PROF, 16, 16, "")).append("</td>");
		sb.append("<td noWrap width=100% >");

        // Without a request no form is written, so the link goes straight to the page URL. With a
        // request the link submits the form instead, and return false stops the empty href from
        // navigating.
        sb.append( ( formMenu != -1
						&& m_ctx.getPageAddFlag( formMenu )
							? (( null == request
								? "<a href='" + m_ctx.getPageURL(formMenu) + "'>"
								: "<a href='' onclick='form_" + formMenu + ".submit(); return false;'>" ))
							: "" ) )
			;
		sb.append( "<font color='#ffffff'>&nbsp;&nbsp;<b>" );
		sb.append( name );
		sb.append( "</b>&nbsp;</font>" );
		// Repeats the link test without the request check, because both kinds of link opened above
		// need this closing tag.
		sb.append( formMenu != -1 && m_ctx.getPageAddFlag( formMenu ) ? "</a>" : "" );
		sb.append( "</td>" );
		// A null right cell adds nothing, leaving the row two cells wide.
		sb.append( sRightCell == null ? "" : sRightCell );
		sb.append( "</tr>" );
		sb.append( "<tr><td colspan=3 bgcolor='#ffffff'></td></tr>" );
		sb.append( formMenu != -1 && null != request ? inputTypeValues + "<input type=hidden name=dummy value=\"dummy\"></form>" : "" );
		sb.append( "</table>" );
        return sb.toString();
    }

	/**
	* Escapes a value for use inside a quoted html attribute
	*/
	private static String escapeHtmlAttr( String s )
	{
		// Null passes through unchanged rather than becoming an empty string.
		if( s == null )
		{
			return null;
		}
		// The & replacement runs first so the entities added by the later replacements are not
		// escaped a second time. For example, a"b<c becomes a&quot;b&lt;c.
		return s.replace( "&", "&amp;" ).replace( "\"", "&quot;" ).replace( "'", "&#39;" ).replace( "<", "&lt;" ).replace( ">", "&gt;" );
	}

	/**
	* Generates the header of a paragraph: the category title row followed by
	* the opening of the paragraph content table.
	*/
    @Override
    public String startParagraph( int subMenu,
								  String name,
								  int formMenu,
								  HttpServletRequest request,
								  String sRightCell,
								  boolean bForTopMenu)
    {
        // The outer grey table draws a one-pixel frame through cellpadding 1. The title bar sits
        // in its first row, and the second row opens a light inner table whose cell and
        // left-aligned div stay open for the caller's content until endParagraph.
        StringBuffer sb = new StringBuffer();
        sb.append("<table width='100%' border='0' cellspacing='0' cellpadding='1' bgcolor=#757474>\n");
		sb.append("<tr><td>\n");
		sb.append( displayCategory( subMenu, name, formMenu, request, sRightCell, bForTopMenu ) );
		sb.append( "</td></tr>\n" );
		sb.append( "<tr><td>\n" );
		sb.append( "<table width='100%' bgcolor='#dddddd' border='0' cellPadding='0' cellSpacing='0'>\n" );
		sb.append( "<tr>\n" );
		sb.append( "<td>\n<div align='left'>\n" );

        return sb.toString();
    }

	/**
	* Generates the header of an expandable paragraph: the category title row with a
	* maximize/minimize toggle, followed by the opening of the collapsible content.
	*/
    @Override
    public String startExpandableParagraph( int subMenu,
								  String name,
								  String uniqueid,
								  int formMenu,
								  HttpServletRequest request,
								  String sRightCell,
								  boolean bForTopMenu,
								  boolean bCollapsed
								  )
    {
        // The title bar cell spans two rows beside a 20-pixel toggle cell. The content div gets
        // the id expandable_ plus uniqueid, and the toggle's showHideParagraphDiv call uses that
        // id to find it. A repeated uniqueid on one page would therefore give two elements the
        // same id.
        StringBuffer sb = new StringBuffer();
        sb.append("<table width='100%' border='0' cellspacing='0' cellpadding='0' bgcolor='#757474'>\n");
		sb.append( "<tr><td width='100%' rowspan='2'>\n" );
		sb.append( displayCategory( subMenu, name, formMenu, request, sRightCell, bForTopMenu ) );
		sb.append( "</td>" );

		// A collapsed paragraph shows the maximize image and passes true, and an expanded one
		// shows the minimize image and passes false. The image id is the div id plus _img.
		if (bCollapsed)
		{
			sb.append( "<td valign='center' width='20'><img id='expandable_" + uniqueid + "_img' style='cursor:hand;' height='16' src='/images/newlook/leftnav_maximize.png' width='16' border='0' onclick=\"showHideParagraphDiv('expandable_" + uniqueid + "', true, this)\"></TD>\n" );
		}
		else
		{
			sb.append( "<td valign='center' width='20'><img id='expandable_" + uniqueid + "_img' style='cursor:hand;' height='16' src='/images/newlook/leftnav_minimize.png' width='16' border='0' onclick=\"showHideParagraphDiv('expandable_" + uniqueid + "', false, this)\"></TD>\n" );
		}
		sb.append( "</tr>" );

		sb.append("<tr><td bgcolor='#ffffff'></td></tr>\n");
		sb.append( "<tr><td colspan='2' style='border:1px solid #757474;'>\n" );
		// Collapsed paragraphs start hidden: the style becomes display: none; and is otherwise a
		// lone semicolon.
		sb.append( "<div align='left' id='expandable_" + uniqueid + "' style='" + (bCollapsed ? "display: none" : "") + ";'>\n" );
		sb.append( "<table width='100%' bgcolor='#dddddd' border='0' cellPadding='0' cellSpacing='0'>\n" );
		sb.append( "<tr>\n" );
		sb.append( "<td>\n" );
		return sb.toString();
    }

    /**
     * Sets up the header of a wizard: icon, title and the opening of the main cell
     */
    @Override
    public String startWizard(int subMenu, String name)
    {
        // Leaves the three-column main cell open for the wizard body, which endWizard later closes
        // along with the table.
        StringBuffer sb = new StringBuffer();
        sb.append("\n\n<table class='wizard_main_table' border='0' cellspacing='0' cellpadding='0'>\n");
        sb.append(new StringBuffer("<tr><td style='padding:0px;'>").append(m_ctx.getImageString(ResourceList.COMMON_IMAGE_WIZARD_HEADER_ICON,25,25,0).toString()).append("\n").toString());
        sb.append(new StringBuffer("</td><td class='wizard_header_text'>&nbsp;&nbsp;").append(name).append("&nbsp;&nbsp;</td>\n").toString());
        sb.append(new StringBuffer("<td width='90'>").append(m_ctx.getImageString(ResourceList.COMMON_IMAGE_WIZARD_HEADER_RIGHT,90,25,0).toString()).append("</td></tr>\n").toString());
        sb.append("<tr><td class='wizard_main_cell' colspan='3'>\n");
        return sb.toString();
    }

    /**
     * Get a color scheme for this look
     */
    @Override
    public IColorScheme getColorScheme( String sColorScheme ) { return ProfColorScheme.getByName( sColorScheme ); }

    /**
     * Getting the style sheet for the general look of this LookBean
     * @return  The style sheet string
     */
    @Override
    public String getStyleSheet()
    {
        // The second sheet is chosen by locale: a locale whose string form is en_US yields
        // /css/pa_prof_font_en_US.css. The capacity of 1000 only presizes the buffer.
        StringBuffer sb = new StringBuffer( 1000 );
        sb.append("<link rel=stylesheet href='/css/pa_prof.css' type='text/css'/>\n");
        sb.append("<link rel=stylesheet href='/css/pa_prof_font_").append(m_ctx.getLocaleContext().getLocale()).append(".css' type='text/css'/>\n");
        return sb.toString();
    }

    /**
     * Show the background color for the body of the html page
     */
    @Override
	public String getBodyBackGround() { return "#e4e4e4"; }

    /**
     * Font color for this look
     */
    @Override
	public String getPerfFontColor() { return "#000000"; }

    @Override
	public String getMainCellBackGround() { return "#ffffff"; }

    /**
     * Closes the floating toolbar at the bottom of the page
     * @return The html string
     */
    @Override
	public String displayBottomRow(int subMenu)
    {
        // Writes a closing div and then an inline script that calls fixSize(), so the call follows
        // the markup written before it.
        StringBuffer sb = new StringBuffer();

        sb.append("\n\n <!------------      Display Bottom Row     -->\n");
        sb.append("</div>\n");
        sb.append("<script language=\"Javascript\">");
        sb.append("fixSize();");
        sb.append("</script>\n");

        return sb.toString();
    }

    /**
     * Opens the toolbar area when the button list is not empty
     *
     * @return The html string
     */
    @Override
	public String getScroller( int subMenu, ButtonList buttonlist )
    {
        // With buttons, this closes the currently open div and opens a toolbar div and table cell
        // for the buttons that follow, with its drag handle hidden. With an empty list only blank
        // lines are returned and no div is opened.
        if( buttonlist.size() > 0 )
        {
            return "</div>\n\n<!------------      The Toolbar / Content Boundary     -->\n\n<div id='toolbar' onselectstart='return false'>\n<table border='0' cellspacing='0' cellpadding='0' width='100%'><tr><td valign='top'>\n<div id='handle' title='Click to move toolbar up or down' align='absmiddle' style='display:none;'></div>\n";
        }
        return "\n\n";
    }

    @Override
    public String getFontColor() { return "#101010"; }

    @Override
    public String getTableBackGroundColor() { return "#c4c4c4"; }

    @Override
    public String getTableTitleBackGroundColor() { return "#002244" ; }

    /**
     * The display name is produced through the context, while getDbName below returns the enum's
     * db field instead.
     */
    @Override
    public String getName() { return LookEnum.PROF_LOOK_ENUM.toString(m_ctx); }

    @Override
    public String getDbName() { return LookEnum.PROF_LOOK_ENUM.db; }

    @Override
    public String getImageSuffix() { return "_prof"; }

	@Override
    public String getInnerTableEvenColor() { return "#b4b4b4"; }

	@Override
    public String getInnerTableOddColor() { return "#d1d1d1"; }

    @Override
    public String getTableHeaderLinkColor() { return "#ffcc66"; }

    @Override
    public boolean useVerticalAlternation( ) { return false; }

    @Override
    public String getTableAttributes(){ return " border='0' cellPadding='0' cellSpacing='0' class='tablebean' "; }

    @Override
    public String getSubTableAttributes(){ return "<table width='100%' border='0' cellpadding='1' cellSpacing='0' class='sub_tablebean'>\n"; }

    @Override
    public String getTableClosingRow(){ return "<tr bgcolor='#646464'><td height=1></td></tr>"; }


	/**
	* Wraps up a standard Paragraph
	*/
    @Override
    public String endParagraph()
    {
        // Closes, in order, the content div, cell, row and inner table opened by startParagraph,
        // plus its content row. It then adds a two-pixel grey bottom strip holding a spacer image
        // before closing the outer table.
        StringBuffer sb = new StringBuffer();
        sb.append("</div>\n</td>\n</tr>\n</table>\n</td></tr>\n");
		sb.append("<tr><td>\n<table width='100%' height='2' border='0' cellspacing='0' cellpadding='0' bgcolor='#757474'><tr><td height='2'>");
        sb.append(new StringBuffer().append(m_ctx.getImageString(ResourceList.NEWLOOK_IMAGE_SPACER,1,2,"")).append("</td></tr></table>\n</td></tr>\n").toString());
        sb.append("</table>\n");
        sb.append("<br>\n");
        return sb.toString();
    }

	/**
	* Wraps up an expandable Paragraph
	*/
    @Override
    public String endExpandableParagraph()
    {
        // Closes the cell, row and inner table and then the collapsible div from
        // startExpandableParagraph. The one-pixel bottom strip therefore lies outside the div and
        // stays visible when the paragraph is collapsed.
        StringBuffer sb = new StringBuffer();
        sb.append("</td>\n</tr>\n</table>\n</div>\n</td></tr>\n");
        sb.append("<tr><td>\n<table width='100%' height='1' border='0' cellspacing='0' cellpadding='0' bgcolor='#757474'><tr><td height='1'>");
        sb.append(new StringBuffer().append(m_ctx.getImageString(ResourceList.NEWLOOK_IMAGE_SPACER,1,1,"")).append("</td></tr></table>\n</td></tr>\n").toString());
        sb.append("</table>\n");
        sb.append("<br>\n");
        return sb.toString();
    }

    /**
     * Generates a string defining the end of a wizard.
     * This closes the wizard table.
     * @return The html string
     */
    @Override
	public String endWizard()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("\n</td></tr>");
        sb.append("</table>\n");
        sb.append("<br>\n");
        return sb.toString();
    }

	/**
	*	Builds the img tag for a page icon, falling back to the default look's icon
	*/
	protected String getProfIconImgTag(HashMap hmIcons
										, IconTypeEnum enumType
										, String sPageId )
	{
		// Each page's icon is stored as three entries under buildHmIconKey: index IMG is the image
		// source, IMG_ALT is the alt text and IMG_NAME is the name. A missing entry is treated as
		// "".
		String sIcon    = StringUtils.checkString((String)hmIcons.get( buildHmIconKey( enumType, sPageId, IMG ))   , "" );
		String sIconAlt = StringUtils.checkString((String)hmIcons.get( buildHmIconKey( enumType, sPageId, IMG_ALT ))   , "" );
		String sIconName= StringUtils.checkString((String)hmIcons.get( buildHmIconKey( enumType, sPageId, IMG_NAME )) , "" );
		// A tag is built only when an image source exists, always at a fixed 56 by 44 size. The
		// alt attribute is left out when its text is empty, while name is always written, even as
		// name=''.
		String sTag = "".equals(sIcon) ? "" 
						: new StringBuffer()
			            .append("<img border=0")
			            .append( " width="+ 56 + " height=" + 44 + " src='" )
			            .append( sIcon )
			            .append("' " )
			            .append( sIconAlt.equals("") ? "" : new StringBuffer("alt='").append(sIconAlt).append("' ").toString() )
			            .append("name='" )
			            .append( sIconName )
			            .append( "'></img>" ).toString();

		// When the given map has no source for the page, the default look's lookup decides the
		// tag, so the result may still be empty.
		if( "".equals(sTag) ){
			sTag = super.getIconImgTag(hmIcons, enumType, sPageId);
		}
		return sTag;
	}
	/**
	 * Returns the raw image source stored for the page, or an empty string when none is stored,
	 * with no fallback to the default look.
	 */
	protected String _getProfIconScriptSrc(HashMap hmIcons
										, IconTypeEnum enumType
										, String sPageId )
    {
		String sIcon     = StringUtils.checkString((String)hmIcons.get( buildHmIconKey( enumType, sPageId, IMG ))   , "" );
		String sIconAlt	 = StringUtils.checkString((String)hmIcons.get( buildHmIconKey( enumType, sPageId, IMG_ALT ))   , "" );
		String sIconName = StringUtils.checkString((String)hmIcons.get( buildHmIconKey( enumType, sPageId, IMG_NAME )) , "" );

		return new StringBuffer().append("").append(sIcon).toString();
    }
	/**
	 * Looks the menu's id up in the static icon map, so the result reflects what init loaded.
	 */
	protected String getProfIconSrc( IconTypeEnum enumType, TopMenu2 tm )
	{
		String sSrc = _getProfIconScriptSrc( m_hmProfIcons, enumType, tm.getId() );
		return sSrc;
	}
	/**
	 * Returns the stored icon name for the page, or an empty string when none is stored, with no
	 * fallback to the default look.
	 */
	protected String _getProfIconScriptName(HashMap hmIcons
										, IconTypeEnum enumType
										, String sPageId )
    {
		String sIcon     = StringUtils.checkString((String)hmIcons.get( buildHmIconKey( enumType, sPageId, IMG ))   , "" );
		String sIconAlt	 = StringUtils.checkString((String)hmIcons.get( buildHmIconKey( enumType, sPageId, IMG_ALT ))   , "" );
		String sIconName = StringUtils.checkString((String)hmIcons.get( buildHmIconKey( enumType, sPageId, IMG_NAME )) , "" );

		return new StringBuffer().append("").append(sIconName).toString();
    }
	/**
	 * Looks the menu's id up in the static icon map filled by init and returns only the name
	 * entry.
	 */
	protected String getProfIconName( IconTypeEnum enumType, TopMenu2 tm )
	{
		String sName = _getProfIconScriptName( m_hmProfIcons, enumType, tm.getId() );
		return sName;
	}
}
