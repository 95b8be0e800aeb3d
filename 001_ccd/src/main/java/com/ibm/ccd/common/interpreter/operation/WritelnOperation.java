/*
 * Works like WriteOperation but ends each value with a newline by setting the inherited suffix
 * during initialization.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;

import java.util.ArrayList;

public class WritelnOperation extends WriteOperation
{
    public static final String copyright = "Licensed Material - Property of Acme "
	+ ", 5724-I68. Copyright Acme Ltd. 2000, 2007 - All Rights Reserved. "
	+ "US Government Users Restricted Rights - Use, duplication or disclosure "
	+ "restricted by GSA ADP Schedule Contract with Acme Ltd.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/operation/WritelnOperation.java#1 $";
	private static final String cvsTagName = "$Name$";

    protected void _init(ArrayList al) throws AustinException
    {
        super._init(al);
        // Set after super._init so the operands are read first; the constructor that passes an
        // operand list also gets this suffix.
        m_sAppend = "\n";
    }
}
