/*
 * Checked exception that keeps its own message and wrapped throwable, and returns that message
 * from both toString and getMessage. Every constructor ends in the three-argument form, which logs
 * the exception at error level unless bLogging is false.
 */
package com.ibm.ccd.common.error;

import com.ibm.ccd.common.logger.Logger;

/**
    this class is used to distinguish between checked and unchecked exceptions
 **/
public class AustinCheckedException extends Exception
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. " +
                               "Copyright Example Corp. 2000, 2007 - All Rights Reserved. US " +
                               "Government Users Restricted Rights - Use, duplication or disclosure " +
                               "restricted by GSA ADP Schedule Contract with Example Corp.";
    private String m_sMsg;
    private Throwable m_throwable;
	private Logger logger=Logger.getLogger(AustinCheckedException.class.getName());
    
    public AustinCheckedException() { this("Generic Error", null, true); }
    /**
     * Only a wrapped AustinCheckedException passes on its message; any other throwable, or null,
     * leads to "Generic Error".
     */
    public AustinCheckedException(Throwable t) { this((t instanceof AustinCheckedException ? t.getMessage() : "Generic Error"), t, true); }
    public AustinCheckedException(String sMsg) { this(sMsg, null, true); }
    public AustinCheckedException(String sMsg, Throwable t) { this(sMsg, t, true);}
    public AustinCheckedException(String sMsg, Throwable t, boolean bLogging)
    {
           // The message is stored before logging because the log call uses toString, which
           // returns m_sMsg.
           m_sMsg = sMsg;
           m_throwable = t;
           if (bLogging) {
	           if (m_throwable != null) {
				logger.error(toString(),m_throwable);
	           } else {
				// With no cause, this exception itself is logged, so the stack trace of its
				// construction is recorded.
				logger.error(toString(),this);
	           }
           }
    }
       
    /**
     * Returns the throwable this exception was constructed with, or null if there is none.
     */
    public Throwable getSourceThrowable()
    {
        return this.m_throwable;
    }
    public String toString() { return m_sMsg; }
    public String getMessage() { return m_sMsg; }
}
