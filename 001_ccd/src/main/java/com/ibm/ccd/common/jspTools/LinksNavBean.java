package com.ibm.ccd.common.jspTools;

import com.ibm.ccd.common.context.AustinContext;

/**
 * Base of the left navigation link sections ("my pages", "useful links"): a header image that
 * opens and closes the section, then one row per link.
 * Subclasses fill m_asLinks and call set() before display().
 */
public class LinksNavBean {

	/**<p>action value that opens the section</p>*/
	public static final String ACTION_OPEN = "open";

	/**<p>action value that closes the section</p>*/
	public static final String ACTION_CLOSE = "close";

	/**<p>the links of the section, each one a full HTML anchor</p>*/
	protected String[] m_asLinks = new String[0];

	protected AustinContext m_ctx = null;

	protected int m_nSubMenu = -1;

	/**<p>image shown in the header while the section is open</p>*/
	protected int m_nOpenImg = -1;

	/**<p>image shown in the header while the section is closed</p>*/
	protected int m_nClosedImg = -1;

	/**<p>whether the section shows its links</p>*/
	protected boolean m_bOpen = true;

	/**
	 * <p>Sets the common members of a link section. The open or closed state is kept in the
	 * session per section, so it holds across pages; an action of "open" or "close" changes it,
	 * any other action leaves it as it was (open the first time).</p>
	 * @param ctx
	 * @param nSubMenu
	 * @param openImg image for the open header
	 * @param closedImg image for the closed header
	 * @param sAction "open", "close" or ""
	 */
	public void set(AustinContext ctx, int nSubMenu, int openImg, int closedImg, String sAction) {
		m_ctx = ctx;
		m_nSubMenu = nSubMenu;
		m_nOpenImg = openImg;
		m_nClosedImg = closedImg;

		String sKey = getStateKey();
		if (ACTION_OPEN.equals(sAction) || ACTION_CLOSE.equals(sAction)) {
			// Saving the state in the session makes later pages that carry no action show the
			// section the same way.
			m_bOpen = ACTION_OPEN.equals(sAction);
			ctx.getSessionContext().saveIntoSession(sKey, Boolean.valueOf(m_bOpen));
		} else {
			Object state = ctx.getSessionContext().getFromSession(sKey);
			// Anything that is not a Boolean, including no entry at all, counts as open.
			m_bOpen = (state instanceof Boolean) ? ((Boolean) state).booleanValue() : true;
		}
	}

	/**
	 * <p>Session key of the open state; one per kind of section.</p>
	 */
	protected String getStateKey() {
		// The key comes from the runtime class, so each subclass has its own state, and all
		// instances of one subclass share it.
		return "links_nav_open_" + getClass().getName();
	}

	/**
	 * <p>Whether the section is open.</p>
	 */
	public boolean isOpen() {
		return m_bOpen;
	}

	/**
	 * <p>Builds the section: the header image toggles the links on the client, the links follow
	 * one per row, and asLastRow (may be null) adds cells to one last row.</p>
	 * @param asLastRow cells of an extra last row, or null for none
	 * @return String the HTML of the section
	 */
	public String display(String[] asLastRow) {
		// Dots become underscores so that the key can be part of the JavaScript function name and
		// the element ids.
		String sId = getStateKey().replace('.', '_');
		StringBuffer sb = new StringBuffer();

		sb.append("<script language=\"JavaScript\">\n");
		sb.append("function toggle_").append(sId).append("()\n");
		sb.append("{\n");
		sb.append("    var body = document.getElementById('").append(sId).append("_body');\n");
		sb.append("    var open = document.getElementById('").append(sId).append("_open');\n");
		sb.append("    var closed = document.getElementById('").append(sId).append("_closed');\n");
		// The toggle only switches display on the client and never writes the session, so the next
		// page goes back to the state last saved by set().
		sb.append("    var show = (body.style.display == 'none');\n");
		sb.append("    body.style.display = show ? '' : 'none';\n");
		sb.append("    open.style.display = show ? '' : 'none';\n");
		sb.append("    closed.style.display = show ? 'none' : '';\n");
		// Returning false keeps the anchor with an empty href from following its link.
		sb.append("    return false;\n");
		sb.append("}\n");
		sb.append("</script>\n");

		sb.append("<table border=0 cellpadding=0 cellspacing=0 width=100%>\n");
		sb.append("<tr><td><a href='' onclick='return toggle_").append(sId).append("()'>");
		// Exactly one of the two header spans is visible, chosen by m_bOpen.
		sb.append("<span id='").append(sId).append("_open'").append(m_bOpen ? "" : " style='display:none'").append(">");
		// display() needs set() first, because m_ctx stays null until then.
		sb.append(m_ctx.getImageString(m_nOpenImg, "absmiddle", 0));
		sb.append("</span>");
		sb.append("<span id='").append(sId).append("_closed'").append(m_bOpen ? " style='display:none'" : "").append(">");
		sb.append(m_ctx.getImageString(m_nClosedImg, "absmiddle", 0));
		sb.append("</span>");
		sb.append("</a></td></tr>\n");
		sb.append("</table>\n");

		sb.append("<table id='").append(sId).append("_body' border=0 cellpadding=2 cellspacing=0 width=100%")
			.append(m_bOpen ? "" : " style='display:none'").append(">\n");
		// A null m_asLinks counts as no links. Links are written as given, without escaping.
		for (int i = 0; m_asLinks != null && i < m_asLinks.length; i++) {
			sb.append("<tr><td nowrap>").append(m_asLinks[i]).append("</td></tr>\n");
		}
		if (asLastRow != null) {
			sb.append("<tr>");
			for (int i = 0; i < asLastRow.length; i++) {
				sb.append("<td nowrap>").append(asLastRow[i]).append("</td>");
			}
			sb.append("</tr>\n");
		}
		sb.append("</table>\n");

		return sb.toString();
	}
}
