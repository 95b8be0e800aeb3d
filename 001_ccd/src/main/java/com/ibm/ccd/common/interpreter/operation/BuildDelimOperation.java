/*
 * Builds one row from child results, using a delimiter and a text qualifier that come from the
 * first two children, with every later child giving one field. _invoke evaluates the children in
 * order and passes the strings to the static execute. getJava writes source that calls the same
 * execute, so both paths format rows the same way. At least two children are required, since
 * positions 0 and 1 are read unconditionally.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class implements an operation that constructs a configurable <code>delim</code> separated row given
 * some values.  <p>This operation class is used to "invoke"
 * that operation.  The invoke method takes one parameter: a HashMap of context variables.
 * @see com.ibm.ccd.common.interpreter.interfaces.IOperation
 */
public class BuildDelimOperation extends COperation
{

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/operation/BuildDelimOperation.java#1 $"; // $NON-NLS-1$

    private static final String cvsTagName = "$Name$"; // $NON-NLS-1$

    protected void _init( ArrayList alChildren ) throws AustinException
    {
        boolean bConstant = false;

        m_alChildren = alChildren;
    }

    protected Object _invoke( HashMap hmContext ) throws AustinException
    {
        // Delimiter and qualifier are evaluated before any field and are turned into text the same
        // way as fields, so a null result becomes the text null.
        String sDelim = "" + ( (IOperation) m_alChildren.get(0) ).invoke( hmContext );
        String sTextQualifier = "" + ( (IOperation) m_alChildren.get(1) ).invoke( hmContext );
        // With exactly two children the array is empty and execute returns an empty string.
        String[] as = new String[m_alChildren.size() - 2];

        for ( int i = 2; i < m_alChildren.size(); i++ )
        {
            as[i-2] = "" + ( (IOperation) m_alChildren.get(i) ).invoke( hmContext );
        }

        return execute( hmContext, sDelim, sTextQualifier, as );
    }

    public static Object execute( HashMap hmContext, String sDelim, String sTextQualifier, String[] as ) throws AustinException
    {
        StringBuffer sb = new StringBuffer();
        String sChildValue;

        for( int i=0; i < as.length; i++ )
        {
            sChildValue = as[i];

            if( i > 0 )
            {
                // The delimiter is written only between fields; e.g. delimiter | and qualifier '
                // with values a and b|c produce a|'b|c'.
                sb.append( sDelim );
            }

            // A value is qualified when it contains the delimiter or a line break. An empty
            // delimiter matches every value, since indexOf of an empty string returns 0, so every
            // field is then qualified.
            if( sChildValue.indexOf( sDelim ) >= 0 ||
                sChildValue.indexOf("\n") >= 0 ||
                sChildValue.indexOf("\r") >= 0 )
            {

                sb.append( sTextQualifier );
                // The qualifier is handed to replaceString together with the qualifier written
                // twice, so that occurrences inside the value can be escaped.
                sb.append( StringUtils.replaceString( sChildValue, sTextQualifier, ( sTextQualifier + sTextQualifier ) ) );
                sb.append( sTextQualifier );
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

        sb.append("BuildDelimOperation.execute(hmContext, " );
        // Delimiter and qualifier expressions are always wrapped in an empty-string concatenation,
        // whatever their return type, because execute takes them as String.
        sb.append(( new StringBuffer() ).append( "\"\" + " ).append( ( (IOperation) m_alChildren.get( 0 ) ).getJava() ).append( ", " ).toString());
        sb.append(( new StringBuffer() ).append( "\"\" + " ).append( ( (IOperation) m_alChildren.get( 1 ) ).getJava() ).append( ", " ).toString());
        sb.append("new String[] {" );

        for ( int i = 2; i < m_alChildren.size(); i++ )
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

            // Separators start after the third child, which is the first field, so the generated
            // array has no leading comma.
            sb.append( ( i > 2 ) ? ", " : "" ).append( sChild );
        }

        sb.append("} )");
        return sb.toString();
    }

    public String getReturnType()
    {
        return "java.lang.String"; // $NON-NLS-1$
    }
}
