/*
 * Holds one row of the sequence table as a mutable value object: company id, owning object id and
 * type, sequence name, increment and current value. GenCtgSeqSequenceTable builds instances from
 * result rows and reads the getters to bind insert and update parameters. The two strings pass
 * through StringUtils.checkStringLength with limits of 100 and 900, the widths of seq_object_type
 * and seq_name in that table's create statement.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenCtgSeqSequence implements Cloneable
{

    // Class constants
    public static final GenCtgSeqSequence[] EMPTY_ARRAY = new GenCtgSeqSequence[]{};

    // Fields
    protected int m_companyId = -1;
    /**
     * Numbers start at -1 and strings at the empty string, the same values GenCtgSeqSequenceTable
     * substitutes when a column is SQL NULL.
     */
    protected int m_objectId = -1;
    protected String m_objectType = "";
    protected String m_name = "";
    protected long m_increment = -1L;
    protected long m_value = -1L;

    // Constructor
    public GenCtgSeqSequence() 
    {
        // nothing to do
    }

    // Constructor
    public GenCtgSeqSequence(int companyId, int objectId,String objectType,
                               String name,long increment,long value) 
    {
        m_companyId = companyId;
        m_objectId = objectId;
        // A null type or name becomes the empty string before the length check, so an object built
        // here holds no null strings.
        m_objectType = StringUtils.checkStringLength((null == objectType ? "" : objectType), 100);
        m_name = StringUtils.checkStringLength((null == name ? "" : name), 900);
        m_increment = increment;
        m_value = value;
    } 

    // Accessors
    public int getCompanyId() { return m_companyId;}
    public void setCompanyId(int companyId)  { this.m_companyId = companyId; }
    public int getObjectId() { return m_objectId;}
    public void setObjectId(int objectId)  { this.m_objectId = objectId; }
    public String getObjectType() { return m_objectType;}
    /**
     * Unlike the constructor, these setters hand their argument to the length check without
     * replacing null.
     */
    public void setObjectType(String objectType)  { this.m_objectType = StringUtils.checkStringLength(objectType, 100); }
    public String getName() { return m_name;}
    public void setName(String name)  { this.m_name = StringUtils.checkStringLength(name, 900); }
    public long getIncrement() { return m_increment;}
    public void setIncrement(long increment)  { this.m_increment = increment; }
    public long getValue() { return m_value;}
    public void setValue(long value)  { this.m_value = value; }

    // toString
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("<== object 'GenCtgSeqSequence'\n");
        buf.append("    m_companyId = '").append(m_companyId).append("'\n");
        buf.append("    m_objectId = '").append(m_objectId).append("'\n");
        buf.append("    m_objectType = '").append(m_objectType).append("'\n");
        buf.append("    m_name = '").append(m_name).append("'\n");
        buf.append("    m_increment = '").append(m_increment).append("'\n");
        buf.append("    m_value = '").append(m_value).append("'\n");
        buf.append("==>\n"); 
        return buf.toString();
    }
    
    /**
     * Object.clone copies each field, and the strings are immutable, so the copy shares nothing
     * either side can change.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
