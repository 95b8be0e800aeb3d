/*
 * Joins the results of all child operations into one comma-separated row, quoting any value that
 * contains a comma, line break or double quote. _invoke evaluates each child against the context
 * map in order, turns each result into a string and hands the array to the static execute, which
 * builds the row. getJava emits source text that calls the same execute with one expression per
 * child, so interpreted and generated code share one formatting routine.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class implements an operation that constructs a <code>CSV</code> row given
 * some values.  <p>This operation class is used to "invoke"
 * that operation.  The invoke method takes one parameter: a HashMap of context variables.
 * @see com.ibm.ccd.common.interpreter.interfaces.IOperation
 */
public class BuildCSVOperation extends COperation
{

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/operation/BuildCSVOperation.java#1 $"; // $NON-NLS-1$

    private static final String cvsTagName = "$Name$"; // $NON-NLS-1$

    protected void _init( ArrayList alChildren ) throws AustinException
    {
        boolean bConstant = false;

        // Children are kept in the order given, and each one supplies one field of the row in that
        // order.
        m_alChildren = alChildren;
    }

    protected Object _invoke( HashMap hmContext ) throws AustinException
    {
        String[] as = new String[m_alChildren.size()];

        for ( int i = 0; i < m_alChildren.size(); i++ )
        {
            // Concatenating with an empty string turns any result, null included, into text, so a
            // null child yields the four letters null and execute never receives a null entry.
            as[i] = "" + ( (IOperation) m_alChildren.get(i) ).invoke( hmContext );
        }

        return execute( hmContext, as );
    }

    public static Object execute( HashMap hmContext, String[] as ) throws AustinException
    {
        StringBuffer sb = new StringBuffer();
        String sChildValue;

        for( int i=0; i < as.length; i++ )
        {
            sChildValue = as[i];

            // A separator goes before every field but the first, so there is no trailing comma;
            // e.g. values a, b,c and an empty string give a,"b,c", with the empty last field left
            // blank.
            if( i > 0 )
            {
                sb.append( "," );
            }

            // Fields holding a comma, carriage return, line feed or double quote are enclosed in
            // double quotes, and replaceString is given the quote and its doubled form so embedded
            // quotes can be escaped.
            if( sChildValue.indexOf("," ) >= 0 ||
                sChildValue.indexOf("\n") >= 0 ||
                sChildValue.indexOf("\r") >= 0 ||
				sChildValue.indexOf("\"") >= 0 )
            {

                sb.append( "\"" );
                sb.append( StringUtils.replaceString( sChildValue, "\"" , "\"\"" ) );
                sb.append( "\"" );
            }
            else
            {
                sb.append(sChildValue);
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

        sb.append("BuildCSVOperation.execute(hmContext, new String[] {" );

        for ( int i = 0; i < m_alChildren.size(); i++ )
        {
            iopChild = (IOperation) m_alChildren.get(i);
            sUnBoxed = iopChild.getJavaUnboxed();
            sBoxed =  iopChild.getJava();

            // A String child with an unboxed form is emitted with a String cast; any other child
            // is coerced by prefixing an empty-string concatenation, which matches what _invoke
            // does at run time.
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

        sb.append("} )");
        return sb.toString();
    }

    public String getReturnType()
    {
        return "java.lang.String"; // $NON-NLS-1$
    }
}
