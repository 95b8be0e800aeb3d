package com.ibm.ccd.common.jspTools;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.LookEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.customization.common.MyHome;

import javax.servlet.http.HttpServletRequest;

/**
 * This class is a wrapper for all the stuff
 * that goes into the left navigation "My pages" links.
 */
public class MyPagesNavBean extends LinksNavBean {

//	---------------------------------------------------------------
//	Standard code section start
//	---------------------------------------------------------------
	/**
	 * IBM copyright notice.
	 */
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/** 
	 * CVS version info.  Will be inserted by CVS when checking in the file. 
	 * Will have format $Header: RCSfile Revision  mm/dd/yy Time Author state$ 
	 * See CVS for more information.  
	 */
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/jspTools/MyPagesNavBean.java#1 $";
	/**
	 * CVS tag name.  Will be inserted by CVS when checking in the file.
	 * Will have format: $Name$
	 * See CVS for more informatione.
	 */
	private static final String cvsTagName = "$Name$";
	//	---------------------------------------------------------------
	//	Standard code section end
	//	---------------------------------------------------------------

	/**<p>Type for my pages section title.</p>*/
	protected static final String TYPE_MY_PAGES = "my_pages";

	/**<p>number of links in this section</p>*/
     private int m_iNumOfUserPages = 0;
     
     private AustinContext ctx;
     
     public MyPagesNavBean(AustinContext in_ctx)
     {
    	 ctx = in_ctx;
     }

	/**
	 * <p>Sets all private members for the my pages section.</p>
	 * @param request
	 * @param nSubMenu
	 * @throws AustinException 
	 */
	public void set(HttpServletRequest request, int nSubMenu)
        throws AustinException {

		// The user id decides which pages are fetched; the context must already carry a security
		// context.
		int sUserId = ctx.getSecurityContext().getUserId();

		String sAction = StringUtils.checkString(request.getParameter("my_pages_doit"), "");
		
		String lookName = ctx.getGUIContext().getLook().getName();
		int openImg = ResourceList.NEWLOOK_IMAGE_MY_PAGES_OPEN;
		int closedImg = ResourceList.NEWLOOK_IMAGE_MY_PAGES_CLOSED;
		// Only the open image has a separate variant for the professional look; the closed image
		// stays the same in every look.
		if (lookName.equals(LookEnum.PROF_LOOK_ENUM.toString(ctx)))
		{
			openImg = ResourceList.NEWLOOK_IMAGE_MY_PAGES_OPEN_PROF;
		}

		// init all.
		super.set(ctx, nSubMenu, openImg, closedImg, sAction);
		// fetch links
		this.fetchPages(sUserId);
		
	}
	

	/** 
	 * <p>Fetch existing pages of user</p>
	 *
	 */
	protected void fetchPages(int sUserId)
	    throws AustinException {

	    // Each row of the result is read as [page id, page title]; an empty result leaves zero
	    // links and no failure.
	    String[][] asRes = MyHome.getUserPages(ctx, sUserId);

	    m_iNumOfUserPages = asRes.length;
	    m_asLinks = new String[m_iNumOfUserPages];
	    for (int i=0; i<m_iNumOfUserPages; i++) {
	    	// Both the page id and the page title come from stored data and are written into an
	    	// HTML attribute and body, so each is escaped first; a null entry becomes an empty
	    	// string rather than "null".
	    	m_asLinks[i] = "<A href='"+ Tools.getURL(ctx, ResourceList.PAGE_OBJ_MY_HOME) +"?page_id="+escapeHtml(asRes[i][0])+"'><font color='#000000'><b>"+escapeHtml(asRes[i][1])+"</b></font></a>";
	    }


	}

	/**
	 * Escapes the five characters that matter inside HTML text and single- or double-quoted
	 * attributes; '&' must be handled per character before others are added, so "a&<b" becomes
	 * "a&amp;&lt;b".
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * <p>Display method in charge or building the formatted version</p>
	 * 	 
	 * @return String 
	 */

	public String display() {

		String[] asLastRow = null;

		// The add button is offered only while the user has fewer than 10 pages; at 10 or more no
		// extra row is passed and the list shows just the existing pages.
		if (m_iNumOfUserPages < 10) {
			asLastRow = new String[1];
			asLastRow[0] = "<a href='"+ Tools.getURL(ctx, ResourceList.PAGE_OBJ_CUSTOMIZE)+"'>"+ctx.getImageString(ResourceList.COMMON_IMAGE_ADD_BUTTON)+"</a>";
		}

		return super.display(asLastRow);

	}

}
