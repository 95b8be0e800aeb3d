/*
 * Holds one row of a per-user default view choice: company, user, the object with its type, and
 * the chosen view id. Ints default to -1 and the type to an empty string until set, and both the
 * constructor and the setter pass the type through a 900-length check.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenSecCduDefaultViewUser implements Cloneable {
    public static final GenSecCduDefaultViewUser[] EMPTY_ARRAY = new GenSecCduDefaultViewUser[0];

    protected int m_companyId = -1;
    protected int m_userId = -1;
    protected int m_objectId = -1;
    protected String m_objectType = "";
    protected int m_viewId = -1;

    public GenSecCduDefaultViewUser() {
        // Nothing to be done here
    }

    public GenSecCduDefaultViewUser(int companyId,
                                    int userId,
                                    int objectId,
                                    String objectType,
                                    int viewId) 
    {
        m_companyId = companyId;

        m_userId = userId;

        m_objectId = objectId;

        // A null objectType is turned into an empty string before the 900-length check.
        m_objectType = StringUtils.checkStringLength(null==objectType ? "" : objectType, 900);

        m_viewId = viewId;
    }

    public int getCompanyId() {
        return m_companyId;
    }

    public void setCompanyId(int companyId) {
        m_companyId = companyId;
    }

    public int getUserId() {
        return m_userId;
    }

    public void setUserId(int userId) {
        m_userId = userId;
    }

    public int getObjectId() {
        return m_objectId;
    }

    public void setObjectId(int objectId) {
        m_objectId = objectId;
    }

    public String getObjectType() {
        return m_objectType;
    }

    public void setObjectType(String objectType) {
        // Unlike the constructor, this setter hands null straight to checkStringLength without
        // first turning it into an empty string.
        m_objectType = StringUtils.checkStringLength(objectType, 900);
    }

    public int getViewId() {
        return m_viewId;
    }

    public void setViewId(int viewId) {
        m_viewId = viewId;
    }

    /**
     * Each field is wrapped in single quotes so that an empty objectType still shows up as ''.
     */
    public String toString() {
        return new StringBuffer().append("<== object 'GenSecCduDefaultViewUser'\n")
                .append("    m_companyId = '").append(m_companyId).append("'\n")
                .append("    m_userId = '").append(m_userId).append("'\n")
                .append("    m_objectId = '").append(m_objectId).append("'\n")
                .append("    m_objectType = '").append(m_objectType).append("'\n")
                .append("    m_viewId = '").append(m_viewId).append("'\n")
                .append("==>\n")
                .toString();
    }

    /**
     * super.clone copies every field. All of them are ints or an immutable String, so the copy
     * shares no state that can change.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
