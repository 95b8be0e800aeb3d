/*
 * Produces a fixed-width row from alternating value and width children: each even-indexed child
 * supplies text and the child after it supplies an Integer column width. _invoke evaluates the
 * pairs in order into parallel arrays. The static execute pads or truncates each value to its
 * width and concatenates the results with no separator. getJava emits two array literals, one of
 * strings and one of ints, that feed the same execute. The child count must be even: with an odd
 * count the last value has no width and the array indexing in _invoke fails.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class implements an operation that constructs a fixed width row given
 * some values.  <p>This operation class is used to "invoke"
 * that operation.  The invoke method takes one parameter: a HashMap of context variables.
 * @see com.ibm.ccd.common.interpreter.interfaces.IOperation
 */
public class BuildFixedWidthOperation extends COperation
{

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/operation/BuildFixedWidthOperation.java#1 $"; // $NON-NLS-1$

    private static final String cvsTagName = "$Name$"; // $NON-NLS-1$

    protected void _init( ArrayList alChildren ) throws AustinException
    {
        boolean bConstant = false;

        m_alChildren = alChildren;
    }

    protected Object _invoke( HashMap hmContext ) throws AustinException
    {
        String aValues[] = new String[m_alChildren.size()/2];
        int aWidths[] = new int[m_alChildren.size()/2];

        for ( int i = 0; i < m_alChildren.size(); i+=2 )
        {
            aValues[i/2] = "" + ( (IOperation) m_alChildren.get(i) ).invoke( hmContext );
            // The width child must return an Integer; any other result type fails the cast with a
            // ClassCastException.
            aWidths[i/2] = ((Integer)( (IOperation) m_alChildren.get(i+1) ).invoke( hmContext )).intValue();
        }

        return execute( hmContext, aValues, aWidths );
    }

    /**
     * aWidths must be at least as long as aValues, and each width applies to the value at the same
     * index.
     */
    public static Object execute( HashMap hmContext, String[] aValues, int aWidths[] ) throws AustinException
    {
        StringBuffer sb = new StringBuffer();
        String sValue, sPaddedValue;
        int nWidth;

        for( int i=0; i < aValues.length; i++ )
        {
            sValue = aValues[i];
            nWidth = aWidths[i];
            sPaddedValue = sValue;
            // padRight is asked to fill with spaces up to nWidth; the check that follows handles
            // values that are already longer than that.
            sPaddedValue = StringUtils.padRight( sPaddedValue, nWidth, ' ' );

            //if we got more chars then allowed, truncate the string
            if( sPaddedValue.length() > nWidth )
            {
                // The value is cut to its first nWidth characters; e.g. width 4 and value abcdef
                // leave abcd.
                sPaddedValue = sPaddedValue.substring( 0, nWidth );
            }

            // Only line breaks trigger quoting here, and the two surrounding quotes make such a
            // field take more than nWidth positions in the row.
            if( sPaddedValue.indexOf("\n") >= 0 ||
                sPaddedValue.indexOf("\r") >= 0 )
            {
                sb.append( "\"" );
                sb.append( StringUtils.replaceString( sPaddedValue, "\"" , "\"\"" ) );
                sb.append( "\"" );

            }
            else
            {
                sb.append(sPaddedValue);
            }
        }

        return sb.toString();
    }

    public String getJava()
    {
        String sChild;
        String sUnBoxed;
        String sBoxed;
        IOperation iopChild;
        StringBuffer sb = new StringBuffer();

        sb.append("BuildFixedWidthOperation.execute(hmContext, " );
        sb.append("new String[] {" );

        // Even indices hold values: String children with an unboxed form get a String cast, and
        // any other child gets an empty-string concatenation, as in _invoke.
        for ( int i = 0; i < m_alChildren.size(); i+= 2 )
        {
            iopChild = (IOperation) m_alChildren.get(i);
            sUnBoxed = iopChild.getJavaUnboxed();
            sBoxed =  iopChild.getJava();

            if ( "java.lang.String".equals( iopChild.getReturnType() ) && ( null != sUnBoxed ) )
            {
                sChild = ( new StringBuffer() ).append( "(String)" ).append( sUnBoxed ).toString();
            }
            else
            {
                sChild = ( new StringBuffer() ).append( "\"\" + " ).append( sBoxed ).toString();
            }

            sb.append( ( i > 0 ) ? ", " : "" ).append( sChild );
        }

        sb.append("},");

        sb.append("new int[] {" );

        // Odd indices hold widths: an Integer child's unboxed expression is used as the int
        // directly, and anything else is cast to Integer and unwrapped with intValue, which
        // matches the cast in _invoke.
        for ( int i = 1; i < m_alChildren.size(); i+= 2 )
        {
            iopChild = (IOperation) m_alChildren.get(i);
            sUnBoxed = iopChild.getJavaUnboxed();
            sBoxed =  iopChild.getJava();

            if ( "java.lang.Integer".equals( iopChild.getReturnType() ) && ( null != sUnBoxed ) )
            {
                sChild = sUnBoxed;
            }
            else
            {
                sChild = ( new StringBuffer() ).append( "((Integer) " ).append( sBoxed ).append( ").intValue()" ).toString();
            }

            sb.append( ( i > 1 ) ? ", " : "" ).append( sChild );
        }

        sb.append("})");
        return sb.toString();
    }

    public String getReturnType()
    {
        return "java.lang.String"; // $NON-NLS-1$
    }
}
