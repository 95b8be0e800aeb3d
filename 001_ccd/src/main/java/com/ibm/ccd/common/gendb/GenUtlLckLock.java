package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

/**
 * Class to represent a database lock record. 
 */
public class GenUtlLckLock implements Cloneable
{
    /**
     * An empty array of specific types.
     */
    public static final GenUtlLckLock[] EMPTY_ARRAY = new GenUtlLckLock[0];

    /**
     * The value of objectId.
     */
    protected int m_objectId = -1;

    /**
     * The value of objectType.
     */
    protected String m_objectType = "";

    /**
     * The value of type.
     */
    protected String m_type = "";

    /**
     * The value of threadId.
     */
    protected String m_threadId = "";

    /**
     * The value of jvmId.
     */
    protected String m_jvmId = "";

    /**
     * The value of txId.
     */
    protected String m_txId = "";


    /* begin Constructors */
    /**
     * Default Constructor.  This will set fields to their default values. 
     */
    public GenUtlLckLock()
    {
    }

    /**
     * Constructor.  This will set each field to the given values.  For fields that
     * hold text data the length of the string is checked, and if necessary, it is truncated.
     * 
     * @param objectId The initial value for the field.
     * @param objectType The initial value for the field.
     * @param type The initial value for the field.
     * @param threadId The initial value for the field.
     * @param jvmId The initial value for the field.
     * @param txId The initial value for the field.
     */
    public GenUtlLckLock(int objectId, String objectType, String type, String threadId, String jvmId, String txId)
    {
        // The default of -1 applies only to the no-argument constructor. This constructor stores
        // any objectId as given, with no range check.
        m_objectId = objectId;
        // Each limit matches the intended column width: objectType is 50 characters, type is 1
        // character, and the thread, JVM and transaction ids are 200 each. Nulls become empty
        // strings here but not in the setters.
        m_objectType = StringUtils.checkStringLength(null == objectType ? "" : objectType, 50);
        // A length limit of 1 means only the first character of a longer type is kept, if
        // checkStringLength truncates it.
        m_type = StringUtils.checkStringLength(null == type ? "" : type, 1);
        m_threadId = StringUtils.checkStringLength(null == threadId ? "" : threadId, 200);
        m_jvmId = StringUtils.checkStringLength(null == jvmId ? "" : jvmId, 200);
        m_txId = StringUtils.checkStringLength(null == txId ? "" : txId, 200);
    }

    /* end Constructors */

    /* begin Accessors */

    /**
     * Returns the value of objectId.
     */
    public int getObjectId()
    {
        return m_objectId;
    }

    /**
     * Sets the value of objectId.
     * 
     * @param objectId The new value for the field.
     */
    public void setObjectId(int objectId)
    {
        m_objectId = objectId;
    }

    /**
     * Returns the value of objectType.
     */
    public String getObjectType()
    {
        return m_objectType;
    }

    /**
     * Sets the value of objectType.  This may truncate the given value.
     * 
     * @param objectType The new value for the field.
     */
    public void setObjectType(String objectType)
    {
        m_objectType = StringUtils.checkStringLength(objectType, 50);
    }

    /**
     * Returns the value of type.
     */
    public String getType()
    {
        return m_type;
    }

    /**
     * Sets the value of type.  This may truncate the given value.
     * 
     * @param type The new value for the field.
     */
    public void setType(String type)
    {
        // Values longer than one character go through the same single-character limit as in the
        // constructor.
        m_type = StringUtils.checkStringLength(type, 1);
    }

    /**
     * Returns the value of threadId.
     */
    public String getThreadId()
    {
        return m_threadId;
    }

    /**
     * Sets the value of threadId.  This may truncate the given value.
     * 
     * @param threadId The new value for the field.
     */
    public void setThreadId(String threadId)
    {
        m_threadId = StringUtils.checkStringLength(threadId, 200);
    }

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
        m_jvmId = StringUtils.checkStringLength(jvmId, 200);
    }

    /**
     * Returns the value of txId.
     */
    public String getTxId()
    {
        return m_txId;
    }

    /**
     * Sets the value of txId.  This may truncate the given value.
     * 
     * @param txId The new value for the field.
     */
    public void setTxId(String txId)
    {
        m_txId = StringUtils.checkStringLength(txId, 200);
    }

    /* end Accessors */

    /**
     * Returns a string representation of this object.
     */
    public String toString()
    {
        return "<== object 'GenUtlLckLock'\n" + 
        "    m_objectId = '" + m_objectId + "'\n" + 
        "    m_objectType = '" + m_objectType + "'\n" + 
        "    m_type = '" + m_type + "'\n" + 
        "    m_threadId = '" + m_threadId + "'\n" + 
        "    m_jvmId = '" + m_jvmId + "'\n" + 
        "    m_txId = '" + m_txId + "'\n" + 
        "==>\n";
    }

    /**
     * Clones this object.
     */
    public Object clone() throws CloneNotSupportedException
    {
        // This is a shallow copy, but every field is an int or an immutable String, so the clone
        // shares no mutable state with the original.
        return super.clone();
    }
}
