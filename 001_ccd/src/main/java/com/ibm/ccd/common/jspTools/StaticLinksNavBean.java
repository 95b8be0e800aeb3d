package com.ibm.ccd.common.jspTools;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.LookEnum;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 * This class is a left navigation bean for static link like "change look" or "settigs". 
 */
public class StaticLinksNavBean extends LinksNavBean {

//	---------------------------------------------------------------
//	Standard code section start
//	---------------------------------------------------------------
	/**
	 * IBM copyright notice.
	 */
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	//	---------------------------------------------------------------
	//	Standard code section end
	//	---------------------------------------------------------------

	/**<p>type of the menu. The css for the menu depends on this value.</p>*/
	protected static final String TYPE_USEFUL_LINKS = "useful_links";

	public StaticLinksNavBean(AustinContext ctx)
	{
		ArrayList al = new ArrayList();
		al.add( Tools.displayLink(ctx, ResourceList.PAGE_OBJ_CONSOLES));
		al.add(Tools.displayLink(ctx, ResourceList.PAGE_OBJ_SITE_MAP));
		al.add(Tools.displayLink(ctx, ResourceList.PAGE_OBJ_SCH_SCHEDULE_STATUS));
		al.add(Tools.displayLink(ctx, ResourceList.PAGE_OBJ_ADM_BROWSE_DOCSTORE));
		al.add(Tools.displayLink(ctx, ResourceList.PAGE_OBJ_CHANGE_LOOK));
		al.add(Tools.displayLink(ctx, ResourceList.PAGE_OBJ_ADM_USR_PROFILE));
		al.add(Tools.displayLink(ctx, ResourceList.PAGE_OBJ_USER_SETTINGS));
		al.add(Tools.displayLink(ctx, ResourceList.PAGE_OBJ_ADM_SCRIPT_SANDBOX));

		// The five diagnostic and configuration links are appended after the common ones, and only
		// for this admin check.
		if (ctx.getSecurityContext().isTrigoAdmin())
		{
		    al.add(Tools.displayLink(ctx, ResourceList.PAGE_OBJ_ADM_PERF_PROFILE));
		    al.add(Tools.displayLink(ctx, ResourceList.PAGE_OBJ_ADM_DB_QUERY_DETAIL));
		    al.add(Tools.displayLink(ctx, ResourceList.PAGE_OBJ_TAIL_LOG));
		    al.add(Tools.displayLink(ctx, ResourceList.PAGE_OBJ_ADM_SYSTEM_STATUS));
		    al.add(Tools.displayLink(ctx, ResourceList.PAGE_OBJ_ADM_CFG_PROPERTIES));
	    }

		
		// The link list is fixed when the bean is built, so a change in admin rights only shows
		// after a new bean is created.
		m_asLinks = (String[])al.toArray(new String[0]);
		
	}
	
	/**
	 * <p>Sets all private members for the useful links section.</p>
	 * @param ctx
	 * @param request
	 * @param nSubMenu
	 */
	public void set(AustinContext ctx, HttpServletRequest request, int nSubMenu) {

		// The returned user id is not used here.
		ctx.getSecurityContext().getUserId();

		String sAction = StringUtils.checkString(request.getParameter("useful_links_doit"), "");

		String lookName = ctx.getGUIContext().getLook().getName();
		int openImg = ResourceList.NEWLOOK_IMAGE_USEFUL_LINKS_OPEN;
		int closedImg = ResourceList.NEWLOOK_IMAGE_USEFUL_LINKS_CLOSED;
		// As in the my-pages section, only the open image changes for the professional look.
		if (lookName.equals(LookEnum.PROF_LOOK_ENUM.toString(ctx)))
		{
			openImg = ResourceList.NEWLOOK_IMAGE_USEFUL_LINKS_OPEN_PROF;
		}
				
		// init all.
		super.set(ctx, nSubMenu, openImg, closedImg, sAction);

	}

	/**
	 * <p>Display method in charge or building the formatted version</p>
	 * 	 
	 * @return String 
	 */

	public String display() {

		// No extra last row is passed, so only the static links are shown.
		return super.display(null);
	}


}
