/*
 * Adds a message index and arguments to AustinException so that toString(AustinContext) can
 * produce the text in the context's locale, while getMessage keeps returning the plain text.
 * Constructors first run the parent constructor, which may log, and then set the index and
 * arguments. When wrapping another LocalizedException, the inner index and arguments are taken
 * over unless an explicit index is set afterwards.
 */
package com.ibm.ccd.common.error;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;

/**
 * An AustinException that also carries a message index and message arguments,
 * so that a localized message can be produced for a given context.
 */
public class LocalizedException extends AustinException
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. " +
                               "\u00a9 Copyright Example Corp. 2000, 2007 - All Rights Reserved. US " +
                               "Government Users Restricted Rights - Use, duplication or disclosure " +
                               "restricted by GSA ADP Schedule Contract with Example Corp.";
    /**
     * Default index used when no constructor or setter supplies one, for example after new
     * LocalizedException("x").
     */
    protected int m_iMsgIndex = ResourceList.GENERAL_INFO_EXCEPTION_OCCURED;
    protected Object[] m_aMsgArgs = null;
    private Logger logger=Logger.getLogger(LocalizedException.class.getName());    
    
    public LocalizedException() { this("Generic Error", null, true); }
    public LocalizedException(Throwable t) { this((t instanceof AustinException ? t.getMessage() : "Generic Error"), t, true); }
    public LocalizedException(String sMsg) { this(sMsg, null, true); }
    public LocalizedException(LocalizeExceptionInfo lei)
    {
        // The info object's text becomes the plain message, and its index and arguments then
        // replace the defaults.
        this(lei.m_msg);
        setMsg(lei.m_msgId, lei.m_msgArgs);
    }
    
    public LocalizedException(String sMsg, int msgId, Object[] args)
    {
        this(sMsg);
        setMsg(msgId, args);
    }
    
    public LocalizedException(String sMsg, int msgId, Object[] args, Throwable t)
    {
        this(sMsg, t);
        // setMsg runs after the chained constructor, so an explicit msgId wins over one taken from
        // a wrapped LocalizedException.
        setMsg(msgId, args);
    }
    
    public LocalizedException(String sMsg, int msgId)
    {
        this(sMsg);
        setMsg(msgId, null);
    }
    
    public LocalizedException(String sMsg, Throwable t) { this(sMsg, t, true);}
    public LocalizedException(String sMsg, Throwable t, boolean bLogging)
    {
           // Logging happens inside this super call, before the index and arguments are copied
           // below.
           super(sMsg, t, bLogging);
           
           // Take over the message index and arguments of a wrapped
           // localized exception so they stay available at the top level
           if (t instanceof LocalizedException)
           {
               LocalizedException lt = (LocalizedException)t;
               m_iMsgIndex = lt.getMsgIndex();
               m_aMsgArgs = lt.getMsgArgs();
            }
    }
    
    
    public void setMsgIndex(int iMsgIndex)
    {
        m_iMsgIndex = iMsgIndex;
    }
    
    public void setMsgArgs(Object[] aMsgArgs)
    {
        m_aMsgArgs = aMsgArgs;
    }
    
    public void setMsg(int iMsgIndex, Object[] aMsgArgs)
    {
        m_iMsgIndex = iMsgIndex;
        m_aMsgArgs = aMsgArgs;
    }
    
    public Object[] getMsgArgs() 
    {
        return m_aMsgArgs;
    }
    
    public int getMsgIndex() {
        return m_iMsgIndex;
    }  
    
    /**
     * Resolves the stored index with the given context each time it is called, passing the
     * argument array to getMessage as it is, including when it is null.
     */
    public String toString(AustinContext ctx) {
        return ctx.getMessage(m_iMsgIndex, m_aMsgArgs);
    }
    
    
    
    /**
     * Holds the message text, message index and message arguments
     * used to construct a LocalizedException.
     */
    public static class LocalizeExceptionInfo
    {
        public String m_msg;
        public int m_msgId;
        public Object[] m_msgArgs;
        public LocalizeExceptionInfo(String msg, int msgId, Object[] msgArgs)
        {
            m_msg = msg;
            m_msgId = msgId;
            m_msgArgs = msgArgs;
        }
    }
}
