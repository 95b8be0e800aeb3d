package com.ibm.ccd.common.menu;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Tools contains misc. functions.
 *
 */
public class Tools
{
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private final static String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/menu/Tools.java#1 $";
	private final static String cvsTagName = "$Name:  $";


	/**
	 * Public interface to do things the WPC way.
	 *
	 * @param ctx
	 *            AustinContext to use for search pages.
	 * @param subMenu
	 *            SubMenu id to search for.
	 */
	public static String getURL(AustinContext ctx, int subMenu)
	{
		return ctx.getPageURL(subMenu);
	}


	/**
	 * Public interface to do things the WPC way.
	 *
	 * @param ctx
	 *            AustinContext to use for search pages.
	 * @param sPath
	 *            Documentation's path
	 */
	public static String getDocURL(AustinContext ctx, String sPath)
		throws UnsupportedEncodingException
	{
		// The path is entity-escaped before URL encoding, so characters the escaping introduces,
		// such as '&' and ';', are percent-encoded too.
		return ctx.getPageURL(ResourceList.PAGE_OBJ_ADM_VIEW_DOCUMENT_CONTENT) +
		"?docstore_selected_path=" +
		URLEncoder.encode(
				StringUtils.escapeWithEntities(sPath), Const.CHARSET_VALUE);
	}


	/**
	 * Public interface to do things the WPC way.
	 *
	 * @param ctx
	 *            AustinContext to use for search pages.
	 * @param subMenu
	 *            SubMenu id to search for.
	 */
	public static String displayLink(AustinContext ctx, int subMenu)
	{
		// The URL and title from ctx are inserted as-is inside single-quoted and bold markup.
		return ("<a href='" +
				ctx.getPageURL(subMenu) +
				"'><font color='#000000'><b>" +
				ctx.getPageTitle(subMenu) +
				"</b></font></a>");
	}


	/**
	 * Returns the same markup whatever subMenu is passed.
	 */
	public static String displayHrule(int subMenu)
	{
		return "<p><img src='/images/new_hrule.gif' width='473' height='6'></p>";
	}


	/**
	 * Get site title for a page. This is in the form:
	 * <pre>WebSphere Product Center - <em>Page Title</em></pre>
	 *
	 * @param ctx AustinContext to find page.
	 * @param subMenu Page ID to query.
	 */
	public static String displayTitle(AustinContext ctx, int subMenu)
	{
		// Fixed product prefix followed by the page title looked up in ctx.
		return "WebSphere Product Center - " + ctx.getPageTitle(subMenu);
	}
}
