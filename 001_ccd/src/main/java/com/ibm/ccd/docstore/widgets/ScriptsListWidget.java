package com.ibm.ccd.docstore.widgets;

import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.enums.gen.ScriptTypeEnum;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.ScriptManager;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.rendering.widgets.AbstractWidget;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * List of the scripts of the doc store that match the search criteria.
 * 
 * Input interface:
 * 
 *  PROPERTY_CRITERIA_NAME
 *   Name of the scripts, "*" matches any run of characters. Empty matches all.
 *  PROPERTY_CRITERIA_TYPE
 *   Db value of the script type (ScriptTypeEnum), or "*" for any type.
 *  PROPERTY_CRITERIA_USER
 *   User who last modified the scripts, "*" matches any run of characters. Empty matches all.
 *  PROPERTY_ORDER_BY
 *   0 = path, 1 = last modified, 2 = username.
 *  PROPERTY_ORDER_BY_DIRECTION
 *   true for ascending, false for descending.
 * 
 * Output interface:
 * 
 *  PROPERTY_SELECTED_PATH
 *   Path of the script the user clicked on.
 */
public class ScriptsListWidget extends AbstractWidget {

	/** 
	 * Logger
	 **/
	protected static Logger logger = Logger.getLogger(ScriptsListWidget.class.getName());

	public static final IPropertyName PROPERTY_CRITERIA_NAME = new PropertyName("criteriaName");
	public static final IPropertyName PROPERTY_CRITERIA_TYPE = new PropertyName("criteriaType");
	public static final IPropertyName PROPERTY_CRITERIA_USER = new PropertyName("criteriaUser");
	public static final IPropertyName PROPERTY_ORDER_BY = new PropertyName("orderBy");
	public static final IPropertyName PROPERTY_ORDER_BY_DIRECTION = new PropertyName("orderByDirection");

	/**
	 * Path of the selected script.
	 */
	public static final IPropertyName PROPERTY_SELECTED_PATH = new PropertyName("selectedPath");

	/** order by values */
	public static final int ORDER_BY_PATH = 0;
	public static final int ORDER_BY_LAST_MODIFIED = 1;
	public static final int ORDER_BY_USERNAME = 2;

	/** root of all the script directories */
	protected static final String SCRIPTS_ROOT = "/scripts/";

	/**
	 * The scripts found by the last search, as Row objects.
	 */
	protected ArrayList m_alRows = new ArrayList();

	/**
	 * True when the criteria changed since the last search.
	 */
	protected boolean m_bSearchNeeded = false;

	/**
	 * One script of the list.
	 */
	protected static class Row {
		String sPath;
		Date dLastModified;
		String sUser;
	}

	/*
	 * Initialize widget.
	 */
	protected void _init() throws Exception {
		setProperty(PROPERTY_CRITERIA_NAME,"");
		setProperty(PROPERTY_CRITERIA_TYPE,"*");
		setProperty(PROPERTY_CRITERIA_USER,"");
		setProperty(PROPERTY_ORDER_BY,ORDER_BY_PATH);
		setProperty(PROPERTY_ORDER_BY_DIRECTION,true);
		setProperty(PROPERTY_SELECTED_PATH,"");
		// Nothing is listed until criteria are given.
		m_bSearchNeeded = false;
	} // _init

	/**
	 * A change of any criteria leads to a new search at the next rendering, so that setting
	 * several criteria in a row searches once.
	 */
	protected void _setProperty(IPropertyName pn,Object oValue,ISetPropertyFlag f) throws Exception {
		// A change of selection only redraws and does not search again.
		if (pn.equals(PROPERTY_CRITERIA_NAME) || pn.equals(PROPERTY_CRITERIA_TYPE) || pn.equals(PROPERTY_CRITERIA_USER)
				|| pn.equals(PROPERTY_ORDER_BY) || pn.equals(PROPERTY_ORDER_BY_DIRECTION)) {
			m_bSearchNeeded = true;
			invalidate();
		}
		else if (pn.equals(PROPERTY_SELECTED_PATH)) {
			invalidate();
		}
	} // _setProperty

	protected void _render(Writer out) throws Exception {
		// The search runs here, not when each property is set, so several criteria set in a row
		// cost one search.
		if (m_bSearchNeeded) {
			search();
			m_bSearchNeeded = false;
		}

		String sSelectedPath = getPropertyAsString(PROPERTY_SELECTED_PATH);
		String sSelectedPathField = computeAbsolutePath(PROPERTY_SELECTED_PATH);

		// The hidden field carries the selected path, so the clicked value is posted with the
		// form.
		out.write("<input type=hidden name='" + sSelectedPathField + "' value='" + StringUtils.escapeForHTMLNoPreserve(sSelectedPath) + "'>");
		out.write("<table border=0 cellspacing=1 cellpadding=1 width=100%>");
		out.write("<tr bgcolor='#bbbbbb'>");
		out.write("<td><b>" + m_ctx.getMessage(ResourceList.WIDGETS_INFO_PATH).toString() + "</b></td>");
		out.write("<td nowrap><b>" + m_ctx.getMessage(ResourceList.GENERAL_INFO_DATE).toString() + "</b></td>");
		out.write("<td nowrap><b>" + m_ctx.getMessage(ResourceList.DOCSTORE_INFO_MODIFIED_LAST_BY).toString() + "</b></td>");
		out.write("</tr>");
		for (int i = 0; i < m_alRows.size(); i++) {
			Row row = (Row)m_alRows.get(i);
			// The selected row is highlighted; the other rows alternate two shades.
			String sBgColor = row.sPath.equals(sSelectedPath) ? "#ffffcc" : (i % 2 == 0 ? "#e4e4e4" : "#f4f4f4");
			// A click posts the path of the script as the selected path.
			String sOnClick = "setEltValue(\"" + StringUtils.escapeForJS(sSelectedPathField) + "\", \"value\", \""
				+ StringUtils.escapeForJS(row.sPath) + "\"); submitForm();";
			out.write("<tr bgcolor='" + sBgColor + "'>");
			// The onclick text is escaped twice. It is first escaped for the JavaScript string
			// literals, then for the single-quoted HTML attribute.
			out.write("<td><a tabindex=0 onkeydown='keyboardClick(this)' style='cursor:hand' onclick='"
				+ StringUtils.escapeForHTMLNoPreserve(sOnClick) + "'>" + StringUtils.escapeForHTMLNoPreserve(row.sPath) + "</a></td>");
			// A doc without a timestamp shows an empty cell.
			out.write("<td nowrap>" + (row.dLastModified == null ? "" : m_ctx.getDateContext().formatDateTimeWithSeconds(row.dLastModified)) + "</td>");
			out.write("<td nowrap>" + StringUtils.escapeForHTMLNoPreserve(row.sUser) + "</td>");
			out.write("</tr>");
		}
		out.write("</table>");
	}

	/**
	 * Gathers the scripts matching the criteria and sorts them.
	 */
	protected void search() throws Exception {
		// The list is replaced rather than appended to, so rows of the previous search never mix
		// in.
		m_alRows = new ArrayList();

		String sType = getPropertyAsString(PROPERTY_CRITERIA_TYPE);
		String sRoot = SCRIPTS_ROOT;
		// An empty or "*" type searches all of SCRIPTS_ROOT. Otherwise only the directory of that
		// script type is searched.
		if (sType.length() > 0 && !"*".equals(sType)) {
			sRoot = ScriptManager.getScriptDirectoryByType(ScriptTypeEnum.getEnumFromDbName(sType));
		}
		Pattern namePattern = buildPattern(getPropertyAsString(PROPERTY_CRITERIA_NAME));
		Pattern userPattern = buildPattern(getPropertyAsString(PROPERTY_CRITERIA_USER));

		String[] asPaths = m_ctx.getDocStoreMgr().getSubTree(sRoot);
		for (int i = 0; asPaths != null && i < asPaths.length; i++) {
			String sPath = asPaths[i];
			// The name criterion applies to the last path segment only. It is tested before the
			// doc is loaded, so docs with non-matching names are never read.
			if (namePattern != null && !namePattern.matcher(StringUtils.getNameFromPath(sPath)).matches())
				continue;
			IDoc doc = m_ctx.getDocStoreMgr().get(sPath, false);
			// A path that has disappeared since the listing is skipped.
			if (doc == null)
				continue;
			// A doc with no last modifier matches and sorts as an empty user name.
			String sUser = StringUtils.checkString(doc.getAttribute(DocAttrsEnum.LAST_MODIFIED_USERNAME_ENUM), "");
			if (userPattern != null && !userPattern.matcher(sUser).matches())
				continue;
			Row row = new Row();
			row.sPath = sPath;
			row.sUser = sUser;
			row.dLastModified = doc.getLastModifiedTimeStamp();
			m_alRows.add(row);
		}

		// Without a valid value, the rows are ordered by path.
		final int nOrderBy = getPropertyAsInt(PROPERTY_ORDER_BY, ORDER_BY_PATH);
		final boolean bAscending = getPropertyAsBoolean(PROPERTY_ORDER_BY_DIRECTION);
		Collections.sort(m_alRows, new Comparator() {
			public int compare(Object o1, Object o2) {
				Row r1 = (Row)o1;
				Row r2 = (Row)o2;
				int n;
				// ORDER_BY_PATH and any unknown value compare only by path, below.
				if (nOrderBy == ORDER_BY_LAST_MODIFIED)
					n = compareDates(r1.dLastModified, r2.dLastModified);
				else if (nOrderBy == ORDER_BY_USERNAME)
					n = r1.sUser.compareToIgnoreCase(r2.sUser);
				else
					n = 0;
				// ties are ordered by path
				if (n == 0)
					n = r1.sPath.compareTo(r2.sPath);
				// n is a char or length difference or -1/0/1, so negating it cannot overflow.
				// Descending order also reverses the order of ties.
				return bAscending ? n : -n;
			}
		});
	}

	private static int compareDates(Date d1, Date d2) {
		// Missing dates sort first in ascending order.
		if (d1 == null)
			return d2 == null ? 0 : -1;
		if (d2 == null)
			return 1;
		return d1.compareTo(d2);
	}

	/**
	 * Turns a criteria with "*" wildcards into a case-insensitive pattern; an empty criteria or
	 * a lone "*" gives null, which matches everything.
	 */
	private static Pattern buildPattern(String sCriteria) {
		if (sCriteria == null || sCriteria.length() == 0 || "*".equals(sCriteria))
			return null;
		StringBuffer sb = new StringBuffer();
		// The limit -1 keeps empty parts, so a leading or trailing "*" still becomes ".*". For
		// example, "*.wpcs" gives "\Q\E.*\Q.wpcs\E".
		String[] asParts = sCriteria.split("\\*", -1);
		for (int i = 0; i < asParts.length; i++) {
			if (i > 0)
				sb.append(".*");
			// Literal parts are quoted, so characters such as "." match only themselves.
			sb.append(Pattern.quote(asParts[i]));
		}
		// DOTALL lets "*" also match line breaks. Callers use matches(), so the whole text must
		// fit.
		return Pattern.compile(sb.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	}
}
