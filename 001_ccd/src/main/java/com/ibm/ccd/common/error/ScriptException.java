/*
 * LocalizedException for failed script operations. The wrapping constructor records the operation
 * and the class of the failing throwable, and sets a script-failure message index.
 * toString(AustinContext) builds localized text from them at call time.
 */
package com.ibm.ccd.common.error;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.locale.ResourceList;

public class ScriptException extends LocalizedException
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. " +
                               "Copyright Example Corp. 2000, 2007 - All Rights Reserved. US " +
                               "Government Users Restricted Rights - Use, duplication or disclosure " +
                               "restricted by GSA ADP Schedule Contract with Example Corp.";
    private final static String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/error/ScriptException.java#1 $";
    private final static String cvsTagName = "$Name:  $";
    private IOperation m_iop = null;
    private String m_class = null;
    
    
    public ScriptException(IOperation iop, Throwable t)
    {
        super("Script execution failed on: "+ iop.toString() + " (" + t.getClass().getName() + ")", t);
        // Set after super, so it replaces any index taken over from a wrapped LocalizedException.
        this.m_iMsgIndex = ResourceList.GENERAL_INFO_SCRIPT_EXECUTION_FAILED_ON;
        m_iop = iop;
        m_class = t.getClass().getName();
    }
    
    public ScriptException(String sRejectionCause)
    {
        super(sRejectionCause);
    }
    
    public String toString(AustinContext ctx)
    {
        if (m_iop != null)
        {
            // Arguments are rebuilt on every call from the operation's context-aware text and the
            // class name, overwriting any earlier ones.
            m_aMsgArgs = new Object[]{m_iop.toString(ctx), m_class};
            return ctx.getMessage(m_iMsgIndex, m_aMsgArgs);
        }
        else
            return m_sMsg;
    }
    
}
