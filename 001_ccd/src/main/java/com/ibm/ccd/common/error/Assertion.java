/*
 * Static checks that throw an AustinException whose message starts with "Assertion Failed" when a
 * condition is false. The plain overloads funnel into the two-argument form. The message-index
 * form looks up its reason in the context only after the condition has failed. The switch helpers
 * pass the constant false, so they throw every time.
 */
package com.ibm.ccd.common.error;

import com.ibm.ccd.common.context.AustinContext;

/**
 * Helper methods that throw an AustinException when a condition
 * does not hold, for checking that other parts of the application
 * pass the data that is expected.
 */
public class Assertion
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. " +
                               "Copyright Example Corp. 2000, 2007 - All Rights Reserved. US " +
                               "Government Users Restricted Rights - Use, duplication or disclosure " +
                               "restricted by GSA ADP Schedule Contract with Example Corp.";
    private final static String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/error/Assertion.java#1 $";
    private final static String cvsTagName = "$Name$";
    /**
     * Passing this false value as the condition makes failIfNot throw every time.
     */
    public static final boolean FAILURE = false;
    public static final boolean enabled = true;

    
    public static void failIfNot( boolean bCondition, String sReason )
        throws AustinException
    {
        // For example, failIfNot(false, "bad id") throws "Assertion Failed: bad id", and a null
        // reason gives just "Assertion Failed".
        if( !bCondition )
            throw new AustinException( "Assertion Failed" + (null == sReason ? "" : ": " + sReason ));
    }
    
    public static void failIfNot( boolean bCondition, AustinContext ctx, int nMessageID, Object[] oaArgs )
        throws AustinException
    {
        if( !bCondition )
        {
            String sReason = ctx.getMessage( nMessageID, oaArgs );
            throw new AustinException( "Assertion Failed" + (null == sReason ? "" : ": " + sReason ));
        }
    }
    
    public static void failIfNot( boolean bCondition )
        throws AustinException
    {
        Assertion.failIfNot( bCondition, null );
    }
    
    public static void fellThroughSwitch( int iVal )
        throws AustinException
    {
        Assertion.failIfNot( Assertion.FAILURE, "Fell through switch with value: "+iVal);
    }
    /**
     * A null sExtra appears as the text "null" in the message through string concatenation.
     */
    public static void fellThroughSwitch( int iVal, String sExtra )
        throws AustinException
    {
        Assertion.failIfNot( Assertion.FAILURE, sExtra+" : Fell through switch with value: "+iVal);
    }
   
}
