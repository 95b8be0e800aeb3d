/*
 * Holds one record as a mutable value of five fields: a ca name, an action type, a user name, a
 * date and a data string. The constructor replaces each null string with "" and passes it through
 * StringUtils.checkStringLength, and the setters apply the same limits to whatever they are given.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

import java.util.Date;

public /*value*/ class GenWflCahCollAreaHistory implements Cloneable {
    public static final GenWflCahCollAreaHistory[] EMPTY_ARRAY = new GenWflCahCollAreaHistory[0];
    protected String m_caName = "";
    protected String m_actionType = "";
    protected String m_userName = "";
    protected Date m_date;
    protected String m_data = "";
    public GenWflCahCollAreaHistory() {
    }
    public GenWflCahCollAreaHistory(String caName, String actionType, String userName, Date date, String data) {
        m_caName = StringUtils.checkStringLength((null == caName) ? "" : caName,3000);
        // Action type is checked against a length of 1, while the ca name, user name and data use
        // 3000.
        m_actionType = StringUtils.checkStringLength((null == actionType) ? "" : actionType,1);
        m_userName = StringUtils.checkStringLength((null == userName) ? "" : userName,3000);
        m_date = date;
        m_data = StringUtils.checkStringLength((null == data) ? "" : data,3000);
    }
    public String getCaName() {
        return m_caName;
    }
    public void setCaName(String caName) {
        this.m_caName = StringUtils.checkStringLength(caName,3000);
    }
    public String getActionType() {
        return m_actionType;
    }
    public void setActionType(String actionType) {
        // Unlike the constructor, the setters pass a null argument to checkStringLength unchanged.
        this.m_actionType = StringUtils.checkStringLength(actionType,1);
    }
    public String getUserName() {
        return m_userName;
    }
    public void setUserName(String userName) {
        this.m_userName = StringUtils.checkStringLength(userName,3000);
    }
    public Date getDate() {
        return m_date;
    }
    public void setDate(Date date) {
        this.m_date = date;
    }
    public String getData() {
        return m_data;
    }
    public void setData(String data) {
        this.m_data = StringUtils.checkStringLength(data,3000);
    }
    public String toString() {
        return "<== object 'GenWflCahCollAreaHistory'\n" + "    m_caName = '" + m_caName + "'\n" + "    m_actionType = '" + m_actionType + "'\n" + "    m_userName = '" + m_userName + "'\n" + "    m_date = '" + m_date + "'\n" + "    m_data = '" + m_data + "'\n" + "==>\n";
    }
    /**
     * Object.clone copies fields shallowly, so the clone shares the same Date instance as the
     * original.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
