/*
 * Narrows the inherited user console to the members of one role. The role id and name come from
 * request parameters while the basic search criteria are built, and are then written back into the
 * reload form and the console parameter list. getBasicSearchCriterions must run first, since the
 * other accessors read the fields it sets.
 */
package com.ibm.ccd.console.user;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ConsoleSearchCriteriaEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.ButtonList;
import com.ibm.ccd.common.util.Const;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

public class UserRoleConsole extends UserConsole {
    public static final String copyright =
        "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static Logger logger =
        Logger.getLogger(com.ibm.ccd.console.user.UserRoleConsole.class.getName());

    /**
     * Set by getBasicSearchCriterions to -1 when the role_id parameter is absent; it stays 0 until
     * that method runs.
     */
    private int m_iRoleId;
    /**
     * Set to the text "-1" when role_name is absent; null until getBasicSearchCriterions runs.
     */
    private String m_sRoleName;
    
	ButtonList m_buttonList = new ButtonList();

    public UserRoleConsole(AustinContext ctx, HttpServletRequest request, JspWriter out, int iSubMenu) {
        super(ctx, request, out, iSubMenu);
    }

    public void initialize() throws AustinException {
        super.initialize();

    }

    public List getBasicSearchCriterions() {
		// Keeps the inherited criteria and appends the role restriction to that same list.
		List basicSearchCriterionList = super.getBasicSearchCriterions();
		
		//Add a criterion restricting the users to the requested role
		m_iRoleId = getIntParameter("role_id", -1);
		m_sRoleName = getStringParameter("role_name", "-1");
        // MAX_VERSION is passed as the version, the same value the shorter UserSearchCriteria
        // constructor uses.
        UserSearchCriteria searchCriterion = new UserSearchCriteria(m_ctx, ConsoleSearchCriteriaEnum.USER_FOR_ROLE_ENUM, Const.MAX_VERSION, m_iRoleId);
		basicSearchCriterionList.add(searchCriterion);
		
		return basicSearchCriterionList;
	}
    
    public int getRoleId(){
    	return m_iRoleId;
    }

    public String getRoleName(){
    	return m_sRoleName;
    }
    
    public void startReloadForm() throws AustinException {
        super.startReloadForm();
        
        try {
            // Writes the role id read while building the criteria; if that has not happened yet
            // the field is still 0.
            m_out.println("<input type='hidden' name='role_id' value=" + m_iRoleId + ">");
        } catch(IOException e) {
            throw new AustinException(e);
        }
    }

	public String[][] getConsoleParameters(){
		// Name and value pairs; concatenating with "" turns a null role name into the text "null".
		String[][] sParams = new String[][] { 
				{"role_id", m_iRoleId + ""},
				{"role_name", m_sRoleName + ""}};
		return sParams;
	}
}
