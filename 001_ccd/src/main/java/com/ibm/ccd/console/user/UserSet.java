/*
 * Wraps a fixed array of user ids as an object set whose User objects are loaded a range at a
 * time. The base class calls fetchTrigoObjects with a start and end position; the ids in that
 * range are joined into a comma list, loaded in one query through GetGenScuByIdProcessor, and put
 * back in the order of the id array. toString walks the set through the base iterator.
 */
package com.ibm.ccd.console.user;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Query;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.common.User;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.element.common.AbstractTrigoObjectSet;
import com.ibm.ccd.element.common.ArrayIdSource;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class UserSet extends AbstractTrigoObjectSet {
    public static final String copyright =
        "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static Logger logger = Logger.getLogger(UserSet.class.getName());

    private Set m_userIdSet = null;

    public UserSet(AustinContext ctx, int[] aUserIds, boolean bReadOnly) throws AustinException {
        m_ctx = ctx;
        setReadOnly(bReadOnly);
        // The id array fixes both the membership and the order of the set.
        m_idSource = new ArrayIdSource(aUserIds);
    }

	private Map populateGenScuMap(String sDelimitedUserIds) throws AustinException {
		// fixInStatementMaxExpression turns the comma list into the IN clause; the company filter
		// leaves out users of other companies even if their ids were passed.
		String sQuery = "\n" +
						 " SELECT tsec_scu_user.* " + "\n" +
						 "   FROM tsec_scu_user" + "\n" +
						 "  WHERE "
						+ DelimitedStringTools.fixInStatementMaxExpression("scu_user_id in", sDelimitedUserIds,
							false) + "\n" + "    AND scu_company_id = " + m_ctx.getCompanyId();

		IQuery query = new Query(m_ctx, sQuery, null);
		Map userIdToUserMap = (Map) query.execute(new GetGenScuByIdProcessor());

		return userIdToUserMap;
	}

    protected void fetchTrigoObjects(int iStart, int iEnd) throws AustinException {
        int[] aIds = m_idSource.getIds(iStart, iEnd);

        String sDelimitedUserIds = DelimitedStringTools.arrayToDelim(aIds, ",");

        Map userIdToUserMap = populateGenScuMap(sDelimitedUserIds);

        // Each fetch replaces the array, sized to the requested ids so positions line up one to
        // one.
        m_trigoObjectArray = new User[aIds.length];

        for (int i = 0; i < aIds.length; i++) {
            String sId = aIds[i] + "";
            // An id with no matching row, such as one from another company, leaves null in its
            // slot.
            m_trigoObjectArray[i] = userIdToUserMap.get(sId);
        }
    }

    public String toString() {
        StringBuffer sbBuffer = new StringBuffer("");
        // Any failure while iterating is printed, and whatever text was built so far is returned.
        try {
            sbBuffer.append("UserSet: size[" + getSize());
            Iterator it = getIterator();
            while (it.hasNext()) {
                User user = (User) it.next();
                sbBuffer.append("\n" + user);
            }
            sbBuffer.append("]");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sbBuffer.toString();
    }
}
