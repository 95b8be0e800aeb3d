/*
 * Holds one message record in memory: four int ids, status and path strings, and three timestamps.
 * The full constructor and the String setters both pass each value through
 * StringUtils.checkStringLength with a per-field limit, but only the constructor first turns null
 * into an empty string. Dates are kept by reference, and clone makes a shallow copy, so a copy and
 * its source share the same Date objects.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

import java.util.Date;

public class GenQueMsgMessage implements Cloneable {

    /**
     * A shared zero-length array that can serve, for example, as the type argument to
     * List.toArray.
     */
    public static final GenQueMsgMessage[] EMPTY_ARRAY = new GenQueMsgMessage[0];

    /**
     * The no-argument constructor leaves these defaults: -1 for each id and an empty string for
     * each text field.
     */
    protected int m_msgId = -1;
    protected int m_cmpId = -1;
    protected int m_userId = -1;
    protected int m_queueId = -1;
    protected String m_processable = "";
    protected String m_status = "";
    protected String m_docPath = "";
    protected String m_protocolRspPath = "";
    protected String m_appRspPath = "";
    /**
     * The three Date fields have no default and stay null until set.
     */
    protected Date m_arrivalTime;
    protected String m_arrivalInfo = "";
    protected Date m_sendPickupTime;
    protected Date m_syncCompletionTime;
    protected String m_syncStatusType = "";
    protected String m_syncStatus = "";
    

    public GenQueMsgMessage() {
    }

    public GenQueMsgMessage(int msgId, int cmpId, int userId, int queueId, String processable, String status, String docPath, String protocolRspPath, String appRspPath, Date arrivalTime, String arrivalInfo, Date sendPickupTime, Date syncCompletionTime, String syncStatusType, String syncStatus) {
        m_msgId = msgId;
        m_cmpId = cmpId;
        m_userId = userId;
        m_queueId = queueId;
        // Null becomes an empty string before the length check. The limits are 20 for processable,
        // 40 for status, 1000 for each of the three paths, 100 for arrival info, 20 for sync
        // status type and 2000 for sync status.
        m_processable = com.ibm.ccd.common.util.StringUtils.checkStringLength((null==processable?"":processable), 20);
        m_status = com.ibm.ccd.common.util.StringUtils.checkStringLength((null==status?"":status), 40);
        m_docPath = com.ibm.ccd.common.util.StringUtils.checkStringLength((null==docPath?"":docPath), 1000);
        m_protocolRspPath = com.ibm.ccd.common.util.StringUtils.checkStringLength((null==protocolRspPath?"":protocolRspPath), 1000);
        m_appRspPath = com.ibm.ccd.common.util.StringUtils.checkStringLength((null==appRspPath?"":appRspPath), 1000);
        // Stores the caller's Date object itself, not a copy, so changing it later also changes
        // this record.
        m_arrivalTime = arrivalTime;
        m_arrivalInfo = com.ibm.ccd.common.util.StringUtils.checkStringLength((null==arrivalInfo?"":arrivalInfo), 100);
        m_sendPickupTime = sendPickupTime;
        m_syncCompletionTime = syncCompletionTime;
        m_syncStatusType = com.ibm.ccd.common.util.StringUtils.checkStringLength((null==syncStatusType?"":syncStatusType), 20);
        m_syncStatus = com.ibm.ccd.common.util.StringUtils.checkStringLength((null==syncStatus?"":syncStatus), 2000);
    }

    public int getMsgId() {
        return m_msgId;
    }

    public void setMsgId(int msgId) {
        m_msgId = msgId;
    }
    public int getCmpId() {
        return m_cmpId;
    }

    public void setCmpId(int cmpId) {
        m_cmpId = cmpId;
    }
    public int getUserId() {
        return m_userId;
    }

    public void setUserId(int userId) {
        m_userId = userId;
    }
    public int getQueueId() {
        return m_queueId;
    }

    public void setQueueId(int queueId) {
        m_queueId = queueId;
    }
    public String getProcessable() {
        return m_processable;
    }

    /**
     * Unlike the constructor, the setter passes null straight to checkStringLength, so what a null
     * produces depends on that method.
     */
    public void setProcessable(String processable) {
        m_processable = com.ibm.ccd.common.util.StringUtils.checkStringLength(processable,20);
    }
    public String getStatus() {
        return m_status;
    }

    public void setStatus(String status) {
        m_status = com.ibm.ccd.common.util.StringUtils.checkStringLength(status,40);
    }
    public String getDocPath() {
        return m_docPath;
    }

    public void setDocPath(String docPath) {
        m_docPath = com.ibm.ccd.common.util.StringUtils.checkStringLength(docPath,1000);
    }
    public String getProtocolRspPath() {
        return m_protocolRspPath;
    }

    public void setProtocolRspPath(String protocolRspPath) {
        m_protocolRspPath = com.ibm.ccd.common.util.StringUtils.checkStringLength(protocolRspPath,1000);
    }
    public String getAppRspPath() {
        return m_appRspPath;
    }

    public void setAppRspPath(String appRspPath) {
        m_appRspPath = com.ibm.ccd.common.util.StringUtils.checkStringLength(appRspPath,1000);
    }
    public Date getArrivalTime() {
        return m_arrivalTime;
    }

    /**
     * Stores the reference as given, and null is accepted, which leaves the time unset.
     */
    public void setArrivalTime(Date arrivalTime) {
        m_arrivalTime = arrivalTime;
    }
    public String getArrivalInfo() {
        return m_arrivalInfo;
    }

    public void setArrivalInfo(String arrivalInfo) {
        m_arrivalInfo = com.ibm.ccd.common.util.StringUtils.checkStringLength(arrivalInfo,100);
    }
    public Date getSendPickupTime() {
        return m_sendPickupTime;
    }

    public void setSendPickupTime(Date sendPickupTime) {
        m_sendPickupTime = sendPickupTime;
    }
    public Date getSyncCompletionTime() {
        return m_syncCompletionTime;
    }

    public void setSyncCompletionTime(Date syncCompletionTime) {
        m_syncCompletionTime = syncCompletionTime;
    }
    public String getSyncStatusType() {
        return m_syncStatusType;
    }

    public void setSyncStatusType(String syncStatusType) {
        m_syncStatusType = com.ibm.ccd.common.util.StringUtils.checkStringLength(syncStatusType,20);
    }
    public String getSyncStatus() {
        return m_syncStatus;
    }

    public void setSyncStatus(String syncStatus) {
        m_syncStatus = com.ibm.ccd.common.util.StringUtils.checkStringLength(syncStatus,2000);
    }

    /**
     * Builds a multi-line dump of every field, with dates shown through Date.toString and a null
     * date shown as the text null.
     */
    public String toString() {
        return ("<== object 'GenQueMsgMessage'\n" +
                      "    m_msgId = '" + m_msgId + "'\n" +
                      "    m_cmpId = '" + m_cmpId + "'\n" +
                      "    m_userId = '" + m_userId + "'\n" +
                      "    m_queueId = '" + m_queueId + "'\n" +
                      "    m_processable = '" + m_processable + "'\n" +
                      "    m_status = '" + m_status + "'\n" +
                      "    m_docPath = '" + m_docPath + "'\n" +
                      "    m_protocolRspPath = '" + m_protocolRspPath + "'\n" +
                      "    m_appRspPath = '" + m_appRspPath + "'\n" +
                      "    m_arrivalTime = '" + m_arrivalTime + "'\n" +
                      "    m_arrivalInfo = '" + m_arrivalInfo + "'\n" +
                      "    m_sendPickupTime = '" + m_sendPickupTime + "'\n" +
                      "    m_syncCompletionTime = '" + m_syncCompletionTime + "'\n" +
                      "    m_syncStatusType = '" + m_syncStatusType + "'\n" +
                      "    m_syncStatus = '" + m_syncStatus + "'\n" +
                      "==>\n");
    }

    /**
     * Object.clone copies field values only, so the strings, being immutable, are harmless to
     * share, but the Date fields end up shared with the original.
     */
    public Object clone()  throws CloneNotSupportedException {
        return super.clone();
    }

}
