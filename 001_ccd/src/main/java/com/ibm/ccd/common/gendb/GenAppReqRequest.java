/*
 * Holds one approval-request row as a mutable value object made of four integer ids, two dates and
 * five strings, with -1 and empty strings as defaults when built with no arguments. The full
 * constructor and the string setters pass each text through StringUtils.checkStringLength with
 * limits of 4000, 4000, 1, 100 and 1000, the same sizes the table definition gives the matching
 * columns. Result-set mapping builds instances through the full constructor, and the table's
 * insert and update methods read them back through the getters.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenAppReqRequest implements Cloneable {

    /**
     * A shared zero-length array passed to toArray, so that query results come back typed as
     * GenAppReqRequest[] rather than Object[].
     */
    public static final GenAppReqRequest [] EMPTY_ARRAY = new GenAppReqRequest[0];

    /**
     * The value -1 marks an id that was never set, and the row mapper also turns SQL NULL ids into
     * -1.
     */
    protected int m_id = -1;
    protected int m_cmpId = -1;
    protected int m_requesterId = -1;
    protected int m_approverId = -1;
    protected java.util.Date m_requestDate;
    protected java.util.Date m_responseDate;
    protected String m_requestTxt = "";
    protected String m_responseTxt = "";
    protected String m_status = "";
    protected String m_type = "";
    protected String m_params = "";

    public GenAppReqRequest() {
    }

    /**
     * A null in any string argument becomes an empty string before the length check, so these
     * fields start non-null. Dates are stored as given, including null.
     */
    public GenAppReqRequest( int id, int cmpId, int requesterId, int approverId, java.util.Date requestDate, java.util.Date responseDate, String requestTxt, String responseTxt, String status, String type, String params) {
        m_id=id;
        m_cmpId=cmpId;
        m_requesterId=requesterId;
        m_approverId=approverId;
        m_requestDate=requestDate;
        m_responseDate=responseDate;
        m_requestTxt=StringUtils.checkStringLength(null == requestTxt ? "":requestTxt,4000);
        m_responseTxt=StringUtils.checkStringLength(null == responseTxt ? "":responseTxt,4000);
        m_status=StringUtils.checkStringLength(null == status ? "":status,1);
        m_type=StringUtils.checkStringLength(null == type ? "":type,100);
        m_params=StringUtils.checkStringLength(null == params ? "":params,1000);
    }

    public int getId(){
        return m_id;
    }

    public void setId(int id){
        m_id=id;
    }

    public int getCmpId(){
        return m_cmpId;
    }

    public void setCmpId(int cmpId){
        m_cmpId=cmpId;
    }

    public int getRequesterId(){
        return m_requesterId;
    }

    public void setRequesterId(int requesterId){
        m_requesterId=requesterId;
    }

    public int getApproverId(){
        return m_approverId;
    }

    public void setApproverId(int approverId){
        m_approverId=approverId;
    }

    public java.util.Date getRequestDate(){
        return m_requestDate;
    }

    public void setRequestDate(java.util.Date requestDate){
        m_requestDate=requestDate;
    }

    public java.util.Date getResponseDate(){
        return m_responseDate;
    }

    public void setResponseDate(java.util.Date responseDate){
        m_responseDate=responseDate;
    }

    public String getRequestTxt(){
        return m_requestTxt;
    }

    /**
     * Unlike the constructor, this setter passes a null argument straight to checkStringLength
     * with no empty-string substitution, and the other string setters do the same.
     */
    public void setRequestTxt(String requestTxt){
        m_requestTxt=StringUtils.checkStringLength(requestTxt,4000);
    }

    public String getResponseTxt(){
        return m_responseTxt;
    }

    public void setResponseTxt(String responseTxt){
        m_responseTxt=StringUtils.checkStringLength(responseTxt,4000);
    }

    public String getStatus(){
        return m_status;
    }

    public void setStatus(String status){
        // The limit of 1 matches the single-character status column.
        m_status=StringUtils.checkStringLength(status,1);
    }

    public String getType(){
        return m_type;
    }

    public void setType(String type){
        m_type=StringUtils.checkStringLength(type,100);
    }

    public String getParams(){
        return m_params;
    }

    public void setParams(String params){
        m_params=StringUtils.checkStringLength(params,1000);
    }

    public String toString(){
        // Builds a multi-line dump of every field in declaration order, and a null date prints as
        // "null".
        return new StringBuffer() .append("<== object 'GenAppReqRequest'\n") .append("    m_id = '") .append(m_id) .append("'\n") .append("    m_cmpId = '") .append(m_cmpId) .append("'\n") .append("    m_requesterId = '") .append(m_requesterId) .append("'\n") .append("    m_approverId = '") .append(m_approverId) .append("'\n") .append("    m_requestDate = '") .append(m_requestDate) .append("'\n") .append("    m_responseDate = '") .append(m_responseDate) .append("'\n") .append("    m_requestTxt = '") .append(m_requestTxt) .append("'\n") .append("    m_responseTxt = '") .append(m_responseTxt) .append("'\n") .append("    m_status = '") .append(m_status) .append("'\n") .append("    m_type = '") .append(m_type) .append("'\n") .append("    m_params = '") .append(m_params) .append("'\n") .append("==>\n") .toString();
    }

    /**
     * Object.clone makes a shallow copy, so the copy and the original share the same Date
     * instances, and a change made to one of those Dates through either object shows in both.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
