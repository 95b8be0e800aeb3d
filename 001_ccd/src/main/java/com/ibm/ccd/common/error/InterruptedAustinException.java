/*
 * Exception with a fixed message, thrown so that a running process stops itself.
 */
package com.ibm.ccd.common.error;

/**
 * Used by the scheduler to interrupt a process and force it
 * to terminate itself.
 */
public class InterruptedAustinException extends AustinException
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. " +
                               "Copyright Example Corp. 2000, 2007 - All Rights Reserved. US " +
                               "Government Users Restricted Rights - Use, duplication or disclosure " +
                               "restricted by GSA ADP Schedule Contract with Example Corp.";
    private final static String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/error/InterruptedAustinException.java#1 $";
    private final static String cvsTagName = "$Name:  $";

    public InterruptedAustinException()
    {
        // The one-argument AustinException constructor logs this at error level, unless logging
        // has been switched off through AustinException.disableLogging.
        super("Process has been interrupted by the scheduler");
    }
}
