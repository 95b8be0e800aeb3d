/*
 * Holds one row of the actionable-messages event table as a plain value object: four int keys,
 * five short text fields, a timestamp and a longer comment. Fields start at -1 or the empty
 * string. The full constructor maps null strings to empty ones and passes every string through
 * StringUtils.checkStringLength, with a limit of 100, or 3000 for the comment, the same sizes as
 * the varchar2 columns declared in the table class. The table class builds instances from result
 * sets and reads them back through the getters when inserting.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

import java.util.Date;

public class GenEvtAcmActionableMessages implements Cloneable
{

    /**
     * -1 marks an id that has not been set; the table class uses the same -1 as its default when
     * the column is SQL NULL.
     */
    protected int m_id = -1;
    protected int m_cmpId = -1;
    protected int m_queueId = -1;
    protected int m_msgId = -1;
    
    protected String m_action = "";

    protected String m_state = "";
    protected String m_type = "";
    protected String m_recipientType = "";
    protected String m_status = "";
    /**
     * Has no initializer, so it stays null until set; insert hands it to formatJava4DBDateTime as
     * it is.
     */
    protected Date m_timeStamp;
    protected String m_comment = "";

    /**
     * Shared zero-length array passed to toArray as the type template, so result arrays come back
     * typed as this class rather than Object[].
     */
    public static final GenEvtAcmActionableMessages[] EMPTY_ARRAY = new GenEvtAcmActionableMessages[0];

    public GenEvtAcmActionableMessages(){
    }


    public GenEvtAcmActionableMessages( int id_,
    									int cmpId_,
                                        int queueId_,
                                        int msgId_,
                                        String action_,
                                        String state_,
                                        String type_,
                                        String recipientType_,
                                        String status_,
                                        Date timeStamp_,
                                        String comment_ )
    {
    	m_id = id_;
    	m_cmpId = cmpId_;
        m_queueId = queueId_;
        m_msgId = msgId_;
        // Null is turned into the empty string before the length check, so checkStringLength never
        // receives null from this constructor.
        m_action = StringUtils.checkStringLength(action_ == null ? "" : action_,100);
        m_state = StringUtils.checkStringLength(state_ == null ? "" : state_,100);
        m_type = StringUtils.checkStringLength(type_ == null ? "" : type_,100);
        m_recipientType = StringUtils.checkStringLength(recipientType_ == null ? "" : recipientType_,100);
        m_status = StringUtils.checkStringLength(status_ == null ? "" : status_,100);
        m_timeStamp = timeStamp_;
        m_comment = StringUtils.checkStringLength(comment_ == null ? "" : comment_,3000);
    }

    public int getId()
    {
        return m_id;
    }

    public void setId( int id_ )
    {
    	m_id = id_;
    }

    public int getCmpId()
    {
        return m_cmpId;
    }

    public void setCmpId( int cmpId_ )
    {
    	m_cmpId = cmpId_;
    }
    
    public int getQueueId()
    {
        return m_queueId;
    }

    public void setQueueId( int queueId_ )
    {
        m_queueId = queueId_;
    }
    
    public int getMsgId()
    {
        return m_msgId;
    }

    public void setMsgId( int msgId_ )
    {
        m_msgId = msgId_;
    }
    
    public String getAction()
    {
        return m_action;
    }

    /**
     * Unlike the constructor, this setter hands null straight to checkStringLength; the other
     * string setters do the same.
     */
    public void setAction( String action_ )
    {
        m_action = StringUtils.checkStringLength(action_,100);
    }

    public String getState()
    {
        return m_state;
    }

    public void setState( String state_ )
    {
        m_state = StringUtils.checkStringLength(state_,100);
    }
    
    public String getType()
    {
        return m_type;
    }

    public void setType( String type_ )
    {
        m_type = StringUtils.checkStringLength(type_,100);
    }
    
    public String getRecipientType()
    {
        return m_recipientType;
    }

    public void setRecipientType( String recipientType_ )
    {
        m_recipientType = StringUtils.checkStringLength(recipientType_,100);
    }
    
    public String getStatus()
    {
        return m_status;
    }

    public void setStatus( String status_ )
    {
        m_status = StringUtils.checkStringLength(status_,100);
    }
    
    public Date getTimeStamp()
    {
        return m_timeStamp;
    }

    public void setTimeStamp( Date timeStamp_ )
    {
        m_timeStamp = timeStamp_;
    }

    public String getComment()
    {
        return m_comment;
    }

    public void setComment( String comment_ )
    {
        // The comment limit is 3000 rather than 100, matching the wider acm_comment column.
        m_comment = StringUtils.checkStringLength(comment_,3000);
    }

    public String toString()
    {
        return new StringBuffer()
            .append( "<== object 'GenEvtAcmActionableMessages'\n" )
            .append( "    m_id = '" ).append( m_id ).append( "'\n" )
            .append( "    m_cmpId = '" ).append( m_cmpId ).append( "'\n" )
            .append( "    m_queueId = '" ).append( m_queueId ).append( "'\n" )
            .append( "    m_msgId = '" ).append( m_msgId ).append( "'\n" )
            .append( "    m_action = '" ).append( m_action ).append( "'\n" )
            .append( "    m_state = '" ).append( m_state ).append( "'\n" )
            .append( "    m_type = '" ).append( m_type ).append( "'\n" )
            .append( "    m_recipientType = '" ).append( m_recipientType ).append( "'\n" )
            .append( "    m_status = '" ).append( m_status ).append( "'\n" )
            .append( "    m_timeStamp = '" ).append( m_timeStamp ).append( "'\n" )
            .append( "    m_comment = '" ).append( m_comment ).append( "'\n" )
            .append( "==>\n" ) .toString();
    }

    /**
     * Object.clone copies field by field, so the clone shares the same Date instance for the
     * timestamp; the Strings are immutable and need no copy.
     */
    public Object clone() throws CloneNotSupportedException
    {
         return super.clone();
    }
}
