package com.ibm.ccd.common.security.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int2DProcessor;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.db.String2DProcessor;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.Category;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.ITrigoObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a generated user row so a user can be handled as an ITrigoObject; identity, name and
 * company come from the row and the context, not from stored copies.
 */
public class User implements ITrigoObject {

	public static final String copyright = "Licensed Material - Property of IBM "
		+ ", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or"
		+ " disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private static Logger logger = Logger.getLogger(User.class.getName());

	//The per-company datastore
	public AustinContext m_ctx;
	
	private GenSecScuUser m_genSecScuUser;

	/** The ID for user container */
	public static final int USER_CONTAINER_ID = -1;

	public User (AustinContext ctx, GenSecScuUser user) {
		m_ctx = ctx;
		m_genSecScuUser = user;
	}

	public String getType() {
		return "TDB";
	}

	public String getName() {
		// The user id doubles as the name, so two User objects with the same id report the same
		// name.
		return Integer.toString(getId());
	}
	
	public int getId () {
		return m_genSecScuUser.getUserId();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.ITrigoObject#getScriptContextType()
	 */
	public ScriptContextEnum getScriptContextType () {
		// Every User reports the current-user script context, whatever user it wraps.
		return ScriptContextEnum.CURRENT_USER_ENUM;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.ITrigoObject#getCompanyId()
	 */
	public int getCompanyId() {
		// The company comes from the context, not from the wrapped row, so a context for another
		// company changes the answer.
		return getContext().getCompanyId();
	}
	
	public AustinContext getContext() {
		return m_ctx;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.ITrigoObject#getAttributeValue(java.lang.String)
	 */
	public String getAttributeValue(String attr_name) throws AustinException
	{
		// Attributes are not backed by any field: every name yields an empty string, and the
		// setter below discards its input.
		return "";
	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.ITrigoObject#setAttributeValue(java.lang.String, java.lang.String)
	 */
	public void setAttributeValue(String attr_name, String value) throws AustinException
	{
	}
	
	public GenSecScuUser getGenSecScuUser()
	{
		return m_genSecScuUser;
	}

	/** Validation method for user (on object save). For non-LDAP users this
	* function checks if the username, first, last name, and email address are
	* filled in; for LDAP users it checks the username, entry DN and server URL.
	*
	* @param ctx - Austin context object
	* @param scu - The user we're checking out.
	* @return Empty array of errors if everything is successful, otherwise
	*         array of errors.
	**/
	public static final ArrayList validateUserForSave(AustinContext ctx, GenSecScuUser scu) {
		// Errors accumulate rather than stopping at the first, so a user with no username and no
		// email gets two entries.
		ArrayList errs = new ArrayList();

		// A null LDAP flag is taken as "N", so only a non-null value other than "N" selects the
		// LDAP checks.
		if (StringUtils.checkString(scu.getLdapFlag(),"N").equals("N"))
		{
			// Check username not empty
			if (scu.getUsername() == null || "".equals(scu.getUsername()))
			{
				errs.add(new ValidationError(ctx, (ctx.getMessage(ResourceList.SECURITY_ERROR_USER_EMPTY)).toString()));
			}

			// Check first name not empty
			if (scu.getFirstName() == null || "".equals(scu.getFirstName()))
			{
				errs.add(new ValidationError(ctx, (ctx.getMessage(ResourceList.SECURITY_ERROR_FIRST_USER_EMPTY)).toString()));
			}

			// Check last name not empty
			if (scu.getLastName() == null || "".equals(scu.getLastName()))
			{
				errs.add(new ValidationError(ctx, (ctx.getMessage(ResourceList.SECURITY_ERROR_LAST_USER_EMPTY)).toString()));
			}

			// Check email address not empty
			if (scu.getUserEmail() == null || "".equals(scu.getUserEmail()))
			{
				errs.add(new ValidationError(ctx, (ctx.getMessage(ResourceList.SECURITY_ERROR_USER_EMAIL_EMPTY)).toString()));
			}
		}
		else
		{
			// Check username not empty
			if (scu.getUsername() == null || "".equals(scu.getUsername()))
			{
				errs.add(new ValidationError(ctx, (ctx.getMessage(ResourceList.SECURITY_ERROR_USER_EMPTY)).toString()));
			}

			// Check entryDN not empty
			if (scu.getLdapEntryDn() == null || "".equals(scu.getLdapEntryDn()))
			{
				errs.add(new ValidationError(ctx, (ctx.getMessage(ResourceList.SECURITY_ERROR_LDAP_ENTRYDN_EMPTY)).toString()));
			}

			// Check svrurl not empty
			if (scu.getLdapSvrUrl() == null || "".equals(scu.getLdapSvrUrl()))
			{
				errs.add(new ValidationError(ctx, (ctx.getMessage(ResourceList.SECURITY_ERROR_LDAP_SVRURL_EMPTY)).toString()));
			}
		}

		return errs;
	}


	/**
	 * Returns list of full parent path Strings of the categories to which the user whose id is userId is assigned.
	 * @param ctx
	 * @param userId
	 * @param versionId
	 * @return empty List if no category has the user; else list of Strings with parent paths.
	 */
	public static List getParentPathsForUser(AustinContext ctx, int userId, int versionId) {
		// USER_CONTAINER_ID (-1) marks the user side of the entry map; the same version id is
		// passed as both version bounds.
		String[][] res = QueryExec.getDstEntriesForSrcEntry(ctx, ctx.getCompanyId(), userId, USER_CONTAINER_ID, versionId, versionId);
		MultiTypeList ids = new MultiTypeList();
		//First get the IDs of the first level categories(ones hung by userId)
		for(int i = 0; i < res.length; i++) {
			String[] row = res[i];
			// Column 0 holds the category id as text; a non-numeric value throws
			// NumberFormatException.
			int categoryId = Integer.parseInt(row[0]);
			ids.addInt(categoryId);
		}
		// Empty input gives an empty list, as the Javadoc states.
		List fullPaths = Category.getFullPaths(ctx, Const.MAX_VERSION, ids, "\uf8ff", true);
		return fullPaths;
	}

	/**
	 * Returns list of categories to which user userId is assigned
	 * @param ctx
	 * @param userId
	 * @param versionId
	 * @return list of ICategory objects
	 */
	public static List getCategories(AustinContext ctx, int userId, int versionId) {
		List cats = new ArrayList();
	
		// Same lookup as getParentPathsForUser, read as ints: column 0 is the category id, column
		// 1 its tree id.
		int res[][] = (int[][]) QueryExec.getDstEntriesForSrcEntryQ(ctx, ctx.getCompanyId(), userId, USER_CONTAINER_ID, versionId, versionId).execute(Int2DProcessor.inst());
		for(int i = 0; i < res.length; i++) {
			int[] row = res[i];
			int categoryId		= row[0];
			int categoryTreeId	= row[1];
			
			ICategoryTree tree = ctx.getCatalogMgr().getCategoryTreeByIdVersion(categoryTreeId, versionId);
			ICategory cat  = tree.getCategory(categoryId);
			// Categories the tree cannot resolve are dropped, so the result can be shorter than
			// the rows found.
			if (null != cat) {
				cats.add(cat);
			}
		}

		return cats;
	}

	/**
	 * Returns list of categories of the category tree categoryTreeId to which user userId is assigned
	 * @param ctx
	 * @param userId
	 * @param categoryTreeId
	 * @param verId
	 * @return list of ICategory objects
	 */
	public static List getCategoriesForCategoryTreeId(AustinContext ctx, int userId, int categoryTreeId, int verId) {
		// The tree is fetched once, before the query, because every row belongs to this one tree.
		ICategoryTree tree = ctx.getCatalogMgr().getCategoryTreeByIdVersion(categoryTreeId, verId);
		StringBuffer theQuery = new StringBuffer ();
		theQuery.append( "select EEM_DST_ENTRY_ID from EEM WHERE " );
		// Ids are appended as ints, so the SQL text holds only digits and no quoting is needed.
		theQuery.append( "EEM_SRC_ENTRY_ID = " ).append( userId );
		theQuery.append( " AND EEM_DST_CONTAINER_ID = " ).append( categoryTreeId );
		theQuery.append( " AND EEM_NEXT_VERSION_ID = " ).append( verId );
		IQuery query = ctx.getDBContext().newQuery(theQuery.toString());
		String[][] queryResults = (String[][])query.execute(String2DProcessor.inst());
		List results = new ArrayList(queryResults.length); 
		for( int i=0; i<queryResults.length; i++){
			String catId = queryResults[i][0];
			int catIdNum = Integer.parseInt( catId );
			ICategory cat = tree.getCategory( catIdNum );
			// Unlike getCategories, a null from getCategory is added as is, so callers may receive
			// null entries.
			results.add(cat);
		}
		return results;
	}

}
