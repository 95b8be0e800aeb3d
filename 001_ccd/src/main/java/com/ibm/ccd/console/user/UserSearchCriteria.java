/*
 * Builds the SQL that selects the ids of users matching one console search type, always limited to
 * the context's company. The constructor used decides which extra filter is set: organization and
 * tree ids, a role id, or neither, with the rest left at -1. getQuery picks a builder by search
 * type; name searches add condition text from the base class, the role search reads the user-role
 * map, and the fallback can join the entry map to restrict users to one organization within a
 * version window.
 */
package com.ibm.ccd.console.user;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ConsoleSearchCriteriaEnum;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.console.common.AbstractSearchCriteria;

public class UserSearchCriteria extends AbstractSearchCriteria {
    public static final String copyright =
        "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static Logger logger = Logger.getLogger(UserSearchCriteria.class.getName());

    /**
     * -1 means no organization restriction; only the five-argument constructor sets these two.
     */
    private int m_iOrganizationId = -1;
	private int m_iOrganizationTreeId = -1;
	/**
	 * Only the role constructor sets this; the role query uses it as is, so a role search built by
	 * another constructor filters on -1.
	 */
	private int m_iRoleId = -1;

    protected AustinContext m_ctx = null;
    protected ConsoleSearchCriteriaEnum m_enSearchType = ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM;

    /**
     * Read only by the organization branch of the fallback query, as the version that the window
     * must cover.
     */
    int m_version;
    public UserSearchCriteria(AustinContext ctx, ConsoleSearchCriteriaEnum enSearchType,
        int iVersionId, int iOrganizationId, int iOrganizationTreeId) {

        // The base class receives the search type's display text wrapped in square brackets.
        super("[" + enSearchType.toString(ctx) + "]");
		m_iOrganizationId = iOrganizationId;
		m_iOrganizationTreeId = iOrganizationTreeId;
        m_ctx = ctx;

	    m_enSearchType = enSearchType;
	    m_version = iVersionId;
    }

	public UserSearchCriteria(AustinContext ctx, ConsoleSearchCriteriaEnum enSearchType,
		int iVersionId, int iRoleId) {
			
		super("[" + enSearchType.toString(ctx) + "]");
		m_iRoleId = iRoleId;
		m_ctx = ctx;

		m_enSearchType = enSearchType;
		m_version = iVersionId;
	}

    public UserSearchCriteria(AustinContext ctx, ConsoleSearchCriteriaEnum enSearchType,
    		int iVersionId) {
            
    	super("[" + enSearchType.toString(ctx) + "]");
    	m_ctx = ctx;
    	
    	m_enSearchType = enSearchType;
    	m_version = iVersionId;
    }

    /**
     * Defaults the version to MAX_VERSION.
     */
    public UserSearchCriteria(AustinContext ctx, ConsoleSearchCriteriaEnum enSearchType) {
		this(ctx, enSearchType, Const.MAX_VERSION);
    }

    public String toString() {
        // Appends the search type's db code to the base description, ending with a newline.
        return super.toString() + "SEARCH_TYPE=[" + m_enSearchType.db + "]\n";
    }

    public String getQuery() {
        String sQuery = null;
        // Types USER_NAME to USER_FOR_ROLE pick a field filter; every other type falls back to all
        // users, restricted to one organization only when an organization id was given.
        switch (m_enSearchType.num) {
	        case ConsoleSearchCriteriaEnum.USER_NAME:
    	    	    sQuery = getSearchQueryByUserName();
    	    	    break;
    	    case ConsoleSearchCriteriaEnum.USER_FIRSTNAME:
    	    	    sQuery = getSearchQueryByUserFirstName();
    	    	    break;
    	    case ConsoleSearchCriteriaEnum.USER_LASTNAME:
    	    	    sQuery = getSearchQueryByUserLastName();
    	    	    break;
    	    case ConsoleSearchCriteriaEnum.USER_FOR_ROLE:
    	    	    sQuery = getSearchQueryByRole();
    	    	    break;
    	    default:
    	    	    sQuery = getSearchQueryDefaultAll();
    	    	    break;
    	}
        return sQuery;
    }

    private String getSearchQueryDefaultAll() {
        // -1 is the unset default, so the plain company-wide list is returned.
        if (m_iOrganizationId == -1) {
            String sQuery = "\n" +
                            " SELECT DISTINCT SCU_USER_ID ID " + "\n" +
					 	    "   FROM TSEC_SCU_USER " + "\n" +
					 	    "  WHERE SCU_COMPANY_ID = " + m_ctx.getCompanyId();
            return sQuery;
        } else {
            // Keeps users linked to the given organization by a 'UOM' entry-map row whose source
            // container is -1 and whose version range covers m_version: a row with version id 3
            // and next version id 7 matches m_version 5 but not 8.
            String sQuery = "\n" +
                            " SELECT DISTINCT SCU_USER_ID ID " + "\n" +
						    "   FROM TSEC_SCU_USER, TCNT_EEM_ENTRY_ENTRY_MAP " + "\n" +
                            "  WHERE SCU_COMPANY_ID = " + m_ctx.getCompanyId() + "\n" +
                            "    AND EEM_SRC_ENTRY_ID = SCU_USER_ID" + "\n" +
                            "    AND EEM_DST_ENTRY_ID = " + m_iOrganizationId + "\n" +
                            "    AND EEM_DST_CONTAINER_ID = " + m_iOrganizationTreeId + "\n" +
                            "    AND EEM_SRC_CONTAINER_ID= " + -1 + "\n" +
                            "    AND EEM_MAP_TYPE= 'UOM'" + "\n" +
                            "    AND EEM_VERSION_ID <= " + m_version + "\n" +
			                "    AND EEM_NEXT_VERSION_ID >= " + m_version;
            return sQuery;

        }
    }

    private String getSearchQueryByUserName() {
        // getSQLForCondition from the base class supplies the comparison that follows the
        // uppercased column; the three name searches differ only in that column.
        String sQuery = "\n" +
                        " SELECT DISTINCT SCU_USER_ID ID " + "\n" +
				 	    "   FROM TSEC_SCU_USER " + "\n" +
				 	    "  WHERE SCU_COMPANY_ID = " + m_ctx.getCompanyId()  + "\n" +
                        "    AND UPPER(SCU_USERNAME) " + getSQLForCondition();
        return sQuery;
    }

    private String getSearchQueryByUserFirstName() {
        String sQuery = "\n" +
                        " SELECT DISTINCT SCU_USER_ID ID " + "\n" +
				 	    "   FROM TSEC_SCU_USER " + "\n" +
				 	    "  WHERE SCU_COMPANY_ID = " + m_ctx.getCompanyId()  + "\n" +
                        "    AND UPPER(SCU_FIRST_NAME) " + getSQLForCondition();
        return sQuery;
    }

    private String getSearchQueryByUserLastName() {
        String sQuery = "\n" +
                        " SELECT DISTINCT SCU_USER_ID ID " + "\n" +
					 	"   FROM TSEC_SCU_USER " + "\n" +
					 	"  WHERE SCU_COMPANY_ID = " + m_ctx.getCompanyId()  + "\n" +
                        "    AND UPPER(SCU_LAST_NAME) " + getSQLForCondition();
        return sQuery;
    }

    private String getSearchQueryByRole() {
        // DISTINCT returns each user once even if the map holds several rows for that user and
        // role.
        String sQuery = "\n" +
			             "  SELECT DISTINCT URM_USER_ID ID " + "\n" +
				 		 "    FROM tsec_urm_user_role_map" + "\n" +
				 		 "   WHERE urm_company_id = " + m_ctx.getCompanyId()  + "\n" +
			             "     AND urm_role_id = " + m_iRoleId;
        return sQuery;
    }
}
