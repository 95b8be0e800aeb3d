package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

import java.util.Date;

/**
 * Class to represent a database tutl_jhb_jvm_heartbeat record. 
 */
public class GenUtlJhbJvmHeartbeat implements Cloneable
{
    /**
     * An empty array of specific types.
     */
    public static final GenUtlJhbJvmHeartbeat[] EMPTY_ARRAY = new GenUtlJhbJvmHeartbeat[0];

    /**
     * The value of jvmId.
     */
    protected String m_jvmId = "";

    /**
     * The value of heartbeat.
     */
    protected Date m_heartbeat;

    /**
     * The value of jvmType.
     */
    protected String m_jvmType = "";


    /* begin Constructors */
    /**
     * Default Constructor.  This will set fields to their default values. 
     */
    public GenUtlJhbJvmHeartbeat()
    {
    }

    /**
     * Constructor.  This will set each field to the given values.  For fields that
     * hold text data the length of the string is checked, and if necessary, it is truncated.
     * 
     * @param jvmId The initial value for the field.
     * @param heartbeat The initial value for the field.
     * @param jvmType The initial value for the field.
     */
    public GenUtlJhbJvmHeartbeat(String jvmId, Date heartbeat, String jvmType)
    {
        // Null is mapped to the empty string before the length check, so the constructor never
        // stores a null id. The setter below has no such mapping. 200 matches the varchar2(200)
        // width of jhb_jvm_id.
        m_jvmId = StringUtils.checkStringLength(null == jvmId ? "" : jvmId, 200);
        // The Date is stored by reference, not copied, so later changes to the caller's Date show
        // up in this record. A null heartbeat is kept as null.
        m_heartbeat = heartbeat;
        m_jvmType = StringUtils.checkStringLength(null == jvmType ? "" : jvmType, 200);
    }

    /* end Constructors */

    /* begin Accessors */

    /**
     * Returns the value of jvmId.
     */
    public String getJvmId()
    {
        return m_jvmId;
    }

    /**
     * Sets the value of jvmId.  This may truncate the given value.
     * 
     * @param jvmId The new value for the field.
     */
    public void setJvmId(String jvmId)
    {
        // Unlike the constructor, null is passed straight to checkStringLength, so what gets
        // stored for a null input depends on that method.
        m_jvmId = StringUtils.checkStringLength(jvmId, 200);
    }

    /**
     * Returns the value of heartbeat.
     */
    public Date getHeartbeat()
    {
        return m_heartbeat;
    }

    /**
     * Sets the value of heartbeat.
     * 
     * @param heartbeat The new value for the field.
     */
    public void setHeartbeat(Date heartbeat)
    {
        m_heartbeat = heartbeat;
    }

    /**
     * Returns the value of jvmType.
     */
    public String getJvmType()
    {
        return m_jvmType;
    }

    /**
     * Sets the value of jvmType.  This may truncate the given value.
     * 
     * @param jvmType The new value for the field.
     */
    public void setJvmType(String jvmType)
    {
        // The 200 limit matches the varchar2(200) width of jhb_jvm_type.
        m_jvmType = StringUtils.checkStringLength(jvmType, 200);
    }

    /* end Accessors */

    /**
     * Returns a string representation of this object.
     */
    public String toString()
    {
        return "<== object 'GenUtlJhbJvmHeartbeat'\n" + 
        "    m_jvmId = '" + m_jvmId + "'\n" + 
        "    m_heartbeat = '" + m_heartbeat + "'\n" + 
        "    m_jvmType = '" + m_jvmType + "'\n" + 
        "==>\n";
    }

    /**
     * Clones this object.
     */
    public Object clone() throws CloneNotSupportedException
    {
        // This is a shallow copy. The clone shares the same heartbeat Date instance with the
        // original.
        return super.clone();
    }
}
