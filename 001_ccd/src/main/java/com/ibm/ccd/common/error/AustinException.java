package com.ibm.ccd.common.error;

import com.ibm.ccd.common.locale.AustinMessage;
import com.ibm.ccd.common.logger.Logger;

/**
    Standard unchecked exception of the application.  Unless asked otherwise, or unless
    logging has been disabled, it logs itself (or the wrapped throwable) when constructed.
*/
public class AustinException extends RuntimeException
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. " +
                               "Copyright Example Corp. 2000, 2007 - All Rights Reserved. US " +
                               "Government Users Restricted Rights - Use, duplication or disclosure " +
                               "restricted by GSA ADP Schedule Contract with Example Corp.";
    protected String m_sMsg;
    protected Throwable m_throwable;
    private static boolean ms_disableLogging=false;
    private Logger logger=Logger.getLogger(AustinException.class.getName());    
       
    public AustinException() { this("Generic Error", null, true); }
    /**
     * Only a wrapped AustinException gives its message; others give "Generic Error" while staying
     * the cause.
     */
    public AustinException(Throwable t) { this((t instanceof AustinException ? t.getMessage() : "Generic Error"), t, true); }
    public AustinException(AustinMessage msg) { this(msg.toString(), null, true); }    
    public AustinException(String sMsg) { this(sMsg, null, true); }
    public AustinException(String sMsg, Throwable t) { this(sMsg, t, true);}
    public AustinException(String sMsg, Throwable t, boolean bLogging)
    {
           // Passing the cause to RuntimeException keeps it in getCause() as well as in
           // m_throwable.
           super( sMsg, t );
           m_sMsg = sMsg;
           m_throwable = t;
           
           // The static switch is read when each exception is built, so turning it off stops
           // logging for every later instance in the JVM.
           if (bLogging && (!ms_disableLogging)) {
	           if (m_throwable != null) {
				logger.error(toString(),m_throwable);
	           } else {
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
    public String toString() {  return m_sMsg; }
    public String getMessage() {  return m_sMsg; }
    
    //	Turns the logging done in the constructor off or on for all instances.
    public static boolean isDisableLogging() { return ms_disableLogging;}
    /**
     * Not synchronized; the change is global to all threads.
     */
    public static void disableLogging(boolean disableLogging) { ms_disableLogging = disableLogging;}
}
