/*
 * Holds one distribution record: company and distribution ids plus twelve text fields covering the
 * name, destination, type, mail addresses, host, login, subject and paths. The full constructor
 * turns null strings into empty strings and passes each one through StringUtils.checkStringLength
 * with that field's limit. The setters apply the same limits but skip the null replacement.
 * toString prints every field, and clone makes a field-by-field copy.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

/**
 * Implements Cloneable so that the clone override can use Object.clone without it throwing.
 */
public class GenDisDstMktDistribution implements Cloneable {
    /**
     * A shared zero-length array, for use wherever an empty or typed array of this class is
     * needed.
     */
    public static final GenDisDstMktDistribution[] EMPTY_ARRAY = 
        new GenDisDstMktDistribution[0];

    /* DB column Properties */
    protected int m_companyId = -1;
    /**
     * The ints default to -1 and the strings to "", so an object built with the no-argument
     * constructor has no null fields.
     */
    protected int m_distributionId = -1;
    protected String m_distributionName = "";
    /**
     * destination and type are cut to a one-character limit by both the constructor and the
     * setters.
     */
    protected String m_destination = "";
    protected String m_type = "";
    protected String m_email = "";
    protected String m_hostname = "";
    protected String m_userid = "";
    /**
     * The password is kept as plain text and appears in the output of toString.
     */
    protected String m_password = "";
    protected String m_path = "";
    protected String m_from = "";
    protected String m_to = "";
    protected String m_sub = "";
    protected String m_localpath = "";
    

    /**
     * Standard Constructor
     */
    public GenDisDstMktDistribution() { }
  
    /**
     * The parameters follow the field order; the two ids are stored as given, with no range check.
     */
    public GenDisDstMktDistribution(
        int companyId,
        int distributionId,
        String distributionName,
        String destination,
        String type,
        String email,
        String hostname,
        String userid,
        String password,
        String path,
        String from,
        String to,
        String sub,
        String localpath) {

        m_companyId = companyId;
        m_distributionId = distributionId;
        // Each string becomes "" when null and is then checked against its limit: 100 for most
        // fields, 1 for destination and type, and 500 for path and localpath.
        m_distributionName = StringUtils.checkStringLength((null==distributionName ? "" : distributionName), 100);
        m_destination = StringUtils.checkStringLength((null==destination ? "" : destination), 1);
        m_type = StringUtils.checkStringLength((null==type ? "" : type), 1);
        m_email = StringUtils.checkStringLength((null==email ? "" : email), 100);
        m_hostname = StringUtils.checkStringLength((null==hostname ? "" : hostname), 100);
        m_userid = StringUtils.checkStringLength((null==userid ? "" : userid), 100);
        m_password = StringUtils.checkStringLength((null==password ? "" : password), 100);
        m_path = StringUtils.checkStringLength((null==path ? "" : path), 500);
        m_from = StringUtils.checkStringLength((null==from ? "" : from), 100);
        m_to = StringUtils.checkStringLength((null==to ? "" : to), 100);
        m_sub = StringUtils.checkStringLength((null==sub ? "" : sub), 100);
        m_localpath = StringUtils.checkStringLength((null==localpath ? "" : localpath), 500);
    }

    public int getCompanyId() {
        return m_companyId;
    }

    public void setCompanyId(int companyId) {
        m_companyId = companyId;
    }

    public int getDistributionId() {
        return m_distributionId;
    }

    public void setDistributionId(int distributionId) {
        m_distributionId = distributionId;
    }

    public String getDistributionName() {
        return m_distributionName;
    }

    public void setDistributionName(String distributionName) {
        // Unlike the constructor, setters pass null straight to checkStringLength, so what a null
        // produces depends on that method.
        m_distributionName = StringUtils.checkStringLength(distributionName, 100);
    }

    public String getDestination() {
        return m_destination;
    }

    public void setDestination(String destination) {
        m_destination = StringUtils.checkStringLength(destination, 1);
    }

    public String getType() {
        return m_type;
    }

    public void setType(String type) {
        m_type = StringUtils.checkStringLength(type, 1);
    }

    public String getEmail() {
        return m_email;
    }

    public void setEmail(String email) {
        m_email = StringUtils.checkStringLength(email, 100);
    }

    public String getHostname() {
        return m_hostname;
    }

    public void setHostname(String hostname) {
        m_hostname = StringUtils.checkStringLength(hostname, 100);
    }

    public String getUserid() {
        return m_userid;
    }

    public void setUserid(String userid) {
        m_userid = StringUtils.checkStringLength(userid, 100);
    }

    public String getPassword() {
        return m_password;
    }

    public void setPassword(String password) {
        m_password = StringUtils.checkStringLength(password, 100);
    }

    public String getPath() {
        return m_path;
    }

    public void setPath(String path) {
        // Uses the same 500 limit as the constructor applies to path.
        m_path = StringUtils.checkStringLength(path, 500);
    }

    public String getFrom() {
        return m_from;
    }

    public void setFrom(String from) {
        m_from = StringUtils.checkStringLength(from, 100);
    }

    public String getTo() {
        return m_to;
    }

    public void setTo(String to) {
        m_to = StringUtils.checkStringLength(to, 100);
    }

    public String getSub() {
        return m_sub;
    }

    public void setSub(String sub) {
        m_sub = StringUtils.checkStringLength(sub, 100);
    }

    public String getLocalpath() {
        return m_localpath;
    }

    public void setLocalpath(String localpath) {
        m_localpath = StringUtils.checkStringLength(localpath, 500);
    }


    

    

    /**
     * Builds a multi-line dump with each field name followed by its quoted value, including the
     * password.
     */
    public String toString() {
        return new StringBuffer()
          .append("<== object 'GenDisDstMktDistribution'\n")

          .append("    m_companyId = '").append(m_companyId).append("'\n")
          .append("    m_distributionId = '").append(m_distributionId).append("'\n")
          .append("    m_distributionName = '").append(m_distributionName).append("'\n")
          .append("    m_destination = '").append(m_destination).append("'\n")
          .append("    m_type = '").append(m_type).append("'\n")
          .append("    m_email = '").append(m_email).append("'\n")
          .append("    m_hostname = '").append(m_hostname).append("'\n")
          .append("    m_userid = '").append(m_userid).append("'\n")
          .append("    m_password = '").append(m_password).append("'\n")
          .append("    m_path = '").append(m_path).append("'\n")
          .append("    m_from = '").append(m_from).append("'\n")
          .append("    m_to = '").append(m_to).append("'\n")
          .append("    m_sub = '").append(m_sub).append("'\n")
          .append("    m_localpath = '").append(m_localpath).append("'\n")
          .append("==>\n")
          .toString();
    }
    
    /**
     * The fields are all ints and immutable Strings, so this shallow copy shares no mutable state
     * with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
    
}
