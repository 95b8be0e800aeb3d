/*
 * Holds one row of twbs_wtr_transaction as a mutable value: an id, a wbs id, a cmp id, an incoming
 * path, an outgoing path and an arrival time. GenWbsWtrTransactionTable builds instances from
 * result-set rows and reads the getters to fill insert and update parameters. The ints start at
 * -1, the paths at "" and the date at null, the same values the table class substitutes for SQL
 * NULL, so a default-built object and an all-NULL row look alike.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

import java.util.Date;

public /*value*/ class GenWbsWtrTransaction implements Cloneable {
    public static final GenWbsWtrTransaction[] EMPTY_ARRAY = new GenWbsWtrTransaction[0];
    protected int m_id = -1;
    protected int m_wbsId = -1;
    protected int m_cmpId = -1;
    protected String m_incomingPath = "";
    protected String m_outgoingPath = "";
    protected Date m_arrivalTime;
    public GenWbsWtrTransaction() {
    }
    /**
     * Null paths are replaced by "" before being passed to checkStringLength with 2000, the width
     * of the varchar2(2000) path columns in the table definition.
     */
    public GenWbsWtrTransaction(int id, int wbsId, int cmpId, String incomingPath, String outgoingPath, Date arrivalTime) {
        m_id = id;
        m_wbsId = wbsId;
        m_cmpId = cmpId;
        m_incomingPath = StringUtils.checkStringLength((null == incomingPath) ? "" : incomingPath,2000);
        m_outgoingPath = StringUtils.checkStringLength((null == outgoingPath) ? "" : outgoingPath,2000);
        m_arrivalTime = arrivalTime;
    }
    public int getId() {
        return m_id;
    }
    public void setId(int id) {
        this.m_id = id;
    }
    public int getWbsId() {
        return m_wbsId;
    }
    public void setWbsId(int wbsId) {
        this.m_wbsId = wbsId;
    }
    public int getCmpId() {
        return m_cmpId;
    }
    public void setCmpId(int cmpId) {
        this.m_cmpId = cmpId;
    }
    public String getIncomingPath() {
        return m_incomingPath;
    }
    /**
     * Unlike the constructor, this setter hands a null argument to checkStringLength unchanged
     * instead of first replacing it with "".
     */
    public void setIncomingPath(String incomingPath) {
        this.m_incomingPath = StringUtils.checkStringLength(incomingPath,2000);
    }
    public String getOutgoingPath() {
        return m_outgoingPath;
    }
    public void setOutgoingPath(String outgoingPath) {
        this.m_outgoingPath = StringUtils.checkStringLength(outgoingPath,2000);
    }
    public Date getArrivalTime() {
        return m_arrivalTime;
    }
    public void setArrivalTime(Date arrivalTime) {
        this.m_arrivalTime = arrivalTime;
    }
    public String toString() {
        return "<== object 'GenWbsWtrTransaction'\n" + "    m_id = '" + m_id + "'\n" + "    m_wbsId = '" + m_wbsId + "'\n" + "    m_cmpId = '" + m_cmpId + "'\n" + "    m_incomingPath = '" + m_incomingPath + "'\n" + "    m_outgoingPath = '" + m_outgoingPath + "'\n" + "    m_arrivalTime = '" + m_arrivalTime + "'\n" + "==>\n";
    }
    /**
     * Object.clone copies fields shallowly, so the clone shares the same Date instance, and
     * changing that Date through one object shows through the other.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
