/*
 * Holds one message definition record: a type id, a company id and a message type string, with -1
 * and empty-string defaults, a toString dump and a field copy through clone.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenQueMsdMessageDefinition implements Cloneable
{

        // Empty array of GenQueMsdMessageDefinition for reuse in generated code.
        public static final GenQueMsdMessageDefinition[] EMPTY_ARRAY = new GenQueMsdMessageDefinition[0];
    public GenQueMsdMessageDefinition() {
    }

    /**
     * A null messageType becomes an empty string before checkStringLength is applied with a limit
     * of 256. The setter below passes its argument on without this null replacement.
     */
    public GenQueMsdMessageDefinition( int typeId, int cmpId, String messageType ) {
        m_typeId = typeId;
        m_cmpId = cmpId;
                m_messageType = StringUtils.checkStringLength( (null == messageType ? "" : messageType ), 256 );
    }

    public int getTypeId() { return m_typeId; }
    public void setTypeId( int typeId ) {
        m_typeId = typeId;

    }
    protected int m_typeId = -1;

    public int getCmpId() { return m_cmpId; }
    public void setCmpId( int cmpId ) {
        m_cmpId = cmpId;

    }
    protected int m_cmpId = -1;

    public String getMessageType() { return m_messageType; }
    public void setMessageType( String messageType ) {
                m_messageType = StringUtils.checkStringLength( messageType, 256 );

    }
    protected String m_messageType = "";



    public String toString()
    {
        return
            "<== object 'GenQueMsdMessageDefinition'" + "\n" + 
            "    m_typeId = '" + m_typeId + "'" + "\n" +
            "    m_cmpId = '" + m_cmpId + "'" + "\n" +
            "    m_messageType = '" + m_messageType + "'" + "\n" +
            "==>" + "\n";
    }


    /**
     * Object.clone copies the three fields one by one, and the String is shared rather than
     * duplicated.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }


}
