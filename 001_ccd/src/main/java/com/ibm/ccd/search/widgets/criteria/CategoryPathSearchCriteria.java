package com.ibm.ccd.search.widgets.criteria;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.CategoryAttributeEnum;
import com.ibm.ccd.common.enums.gen.SearchPredicateEnum;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.CategoryTree;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.search.sql.SqlColumnType;
import com.ibm.ccd.search.util.SearchUtils;
import com.ibm.ccd.search.widgets.util.SearchCriteriaUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Search criteria for a category's or object's full hierarchical path.
 */
public class CategoryPathSearchCriteria extends AbstractEntrySearchCriteria {

	public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";

	/* Logging stuff **********************************************************/
	/**
	 * Logger for this class.
	 */
	private static Logger logger = Logger.getLogger(CategoryPathSearchCriteria.class.getName());

	private AustinContext m_ctx;
	/**
	 * CTR for the path 
	 */
	private ICategoryTree m_ctr = null;
	private int m_ctrId;

	public CategoryPathSearchCriteria(IContainer container, ICategoryTree ctr, AustinContext ctx) {
		super(container, "[" + container.getName() + ": " + ((null == ctx) ? ": Full path" : CategoryAttributeEnum.PATH_FULL_PATH_ENUM.toString(ctx)) + "]");
		m_ctx = ctx;
		m_ctr = ctr;
		if (ctr != null)
		{
			m_ctrId = ctr.getId();
		}
	}/* CategoryPathSearchCriteria(). */
	
	public CategoryPathSearchCriteria(IContainer container, int ctrId, AustinContext ctx) {
		super(container, "[" + container.getName() + ": " + ((null == ctx) ? ": Full path" : CategoryAttributeEnum.PATH_FULL_PATH_ENUM.toString(ctx)) + "]");
		m_ctx = ctx;
		m_ctrId = ctrId;
	}/* CategoryPathSearchCriteria(). */

	/**
	 * Return the query string for this criteria.
	 * 
	 * @return the query string for this criteria.
	 */
	public String getQuery() {
		StringBuffer sb = new StringBuffer();

		if (getCtr() == null)
    	{
			m_ctr = CategoryTree.getById(m_ctx,m_ctrId);
    	}
		
		if ((getContainer().getContainerType().num == getCtr().getContainerType().num) && (getContainer().getId() ==  ( (getCtr() != null ? getCtr().getId() : m_ctrId) )))
		{
			sb.append(getObjectForQueryString() + ".path");
		}
		else
		{
			sb.append(getObjectForQueryString() + ".category.hierarchy.name = '" + StringUtils.escapeSqlExact(getCtr().getName()) + "'" + " and " + getObjectForQueryString() + ".category.path");
		}
		
		sb.append(" ");
		sb.append(SearchUtils.buildStringOperatorFromSearchPredicate(isNegated(), getPredicate()));
		sb.append(" ");

		String rightOperand = "";
		String searchData = getSearchData();
		if (searchData != null) {
			List arguments = new ArrayList();
			if (parsePathConstruct(searchData, arguments)) {				
				String firstArgument = (String) arguments.get(0);
				
				// strip off the surrounding quotes
				firstArgument = firstArgument.substring(1, firstArgument.length() - 1);
				boolean bTwoArguments = arguments.size() == 2;				
				boolean bBackslashAsPathSeparator = false;
				if (bTwoArguments && ((String)arguments.get(1)).equals("'\\'")) {
					bBackslashAsPathSeparator = true;
					// replace the backslash
					firstArgument = firstArgument.replace('\\', '\uF8FF');
				}

				// undo doubled single quotes
				firstArgument = firstArgument.replaceAll("''", "'");
				
				// align the searchdata with the DB - note the strip-off of quotes above
				// Do not add single quotes around the searchData (last parm is false)
				firstArgument = SearchCriteriaUtils.buildRightOperandFromSearchData(firstArgument, SqlColumnType.STRING, getPredicate(), false);

				// Tested after escaping, so any backslash here comes from escaping or from the
				// user's input; masked separators are excluded.
				boolean firstArgumentConatinsEscapeChar = firstArgument.indexOf('\\') != -1;
				if (bTwoArguments) {
					if (bBackslashAsPathSeparator) {
						firstArgument = firstArgument.replace('\uF8FF', '\\');
					}					
					rightOperand = new StringBuffer("path(").append(firstArgument).append(", ").append((String) arguments.get(1)).append(")").toString();
				} else {
					rightOperand = new StringBuffer("path(").append(firstArgument).append(")").toString();
				}
				// ESCAPE is appended only for predicates CONTAINS, BEGINS_WITH and ENDS_WITH and
				// only when a backslash is present. For example, "path('a_b')" with predicate
				// CONTAINS may become "path(a\_b) ESCAPE '\'".
				if (firstArgumentConatinsEscapeChar && (getPredicate().num == SearchPredicateEnum.CONTAINS || getPredicate().num == SearchPredicateEnum.BEGINS_WITH || this.getPredicate().num == SearchPredicateEnum.ENDS_WITH)) {
					rightOperand = new StringBuffer(rightOperand).append(" ESCAPE '\\'").toString();
				}
			} else {
				// Input not in the path(...) form is treated as a plain quoted string operand.
				rightOperand = SearchCriteriaUtils.buildRightOperandFromSearchData(searchData, SqlColumnType.STRING, getPredicate(), true);
			}
			sb.append(rightOperand);
		}

		return sb.toString();
	}/* getQuery(). */

	/** 
	 * @param searchData
	 * @param arguments
	 * @return true if the value in search data matches the path construct syntax; the arguments of the path
	 * construct are then added to the given list.
	 */
	private boolean parsePathConstruct(String searchData, List arguments) {
		String s = searchData.trim().toLowerCase();
		// The case-insensitive prefix check accepts "PATH(...)", but the original casing is kept
		// for the arguments.
		if (!(s.startsWith("path") && s.endsWith(")")))
			return false;

		s = searchData.trim();
		// Drops the 4-character "path" keyword and the trailing ")".
		s = s.substring(4, s.length() - 1);
		s = s.trim();

		if (!s.startsWith("("))
			return false;

		s = s.substring(1, s.length());
		s = s.trim();

		if (!(s.startsWith("'") && s.endsWith("'")))
			return false;

		if (s.indexOf(",") == -1) {
			arguments.add(s);
			return true;
		} else {
			// s contains at least one comma - the last comma separates a second argument,
			// which must be a three-character quoted literal.

			StringTokenizer st = new StringTokenizer(s, ",");
			String lastToken = "";
			String allButLastToken;
			while (st.hasMoreTokens())
				lastToken = st.nextToken();

			// Cuts off the last token plus one separating comma. For "'a,b', '/'", the last token
			// is " '/'" (4 chars), leaving "'a,b'".
			allButLastToken = s.substring(0, s.length() - lastToken.length() - 1);
			lastToken = lastToken.trim();

			// The second argument must be exactly three characters, such as "'/'"; otherwise the
			// input is rejected and handled as plain data.
			if (lastToken.length() != 3)
				return false;

			allButLastToken = allButLastToken.trim();
			if (!(allButLastToken.endsWith("'")))
				return false;

			arguments.add(allButLastToken);
			arguments.add(lastToken);
		}

		return true;
	}

	/**
	 * @return Returns the ctr.
	 */
	public ICategoryTree getCtr() 
	{
		return m_ctr;
	}
	
	/**
	 * @return Returns the ctrId.
	 */
	public int getCtrId() 
	{
		return m_ctrId;
	}
	
}/* CategoryPathSearchCriteria. */
