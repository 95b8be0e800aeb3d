/*
 * Signals return, break or continue during interpretation by throwing a
 * ReturnBreakContinueException that carries the kind, and emits the matching Java statement when
 * source is generated.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.ReturnBreakContinueException;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Handles return, break and continue.
 */

public class BreakContinueOperation extends COperation {
   
   public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
   
   
   private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/operation/BreakContinueOperation.java#1 $";
   
   private static final String cvsTagName = "$Name$";
   
   
   /** Return (0), break (1) or continue */
   protected int m_nType;
   
   public BreakContinueOperation(int nType) throws AustinException {
      super();
      // The node has no operands, so its child list stays empty.
      m_alChildren = new ArrayList();
      m_nType = nType;
   }
   
    /**
     * @see COperation#_invoke(java.util.HashMap)
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
	// This never returns a value; the exception carries m_nType so a handler can tell the three
	// kinds apart.
	throw new ReturnBreakContinueException(m_nType);
    }

    /**
     * @see com.ibm.ccd.common.interpreter.interfaces.IOperation#getJava()
     */
    public String getJava() {
	    // Type 0 emits return; and 1 emits break; any other value, not only 2, emits continue;.
	    return (m_nType == 0) ? "return;" :
		((m_nType == 1) ? "break;": "continue;");
    }
}
