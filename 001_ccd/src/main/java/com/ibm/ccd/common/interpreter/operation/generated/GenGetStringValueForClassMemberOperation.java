/*
 * Calls ScriptUtils.getStringValueForClassMember with a class name and a member name, as a
 * two-argument script operation. _invoke evaluates the class-name child, then the member-name
 * child, and passes both strings to the static execute. getJava emits source that calls the same
 * execute, and getImports adds the interpreter util package to the base import set.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetStringValueForClassMemberOperation extends COperation
{
    // Object for logging.
    private static Logger logger = Logger.getLogger( GenGetStringValueForClassMemberOperation.class.getName() );

    /**
     * Child operations for the class name (position 0) and the member name (position 1); each must
     * yield a String, and a null child passes null.
     */
    protected IOperation m_iopClassName = null;
    protected IOperation m_iopMemberName = null;

    protected void _init (ArrayList al) throws AustinException
    {
        m_iopClassName = (IOperation) al.get(0);
        // The list must hold at least two elements, or get throws IndexOutOfBoundsException.
        m_iopMemberName = (IOperation) al.get(1);
    }

    protected Object _invoke ( HashMap hmContext ) throws AustinException
    {
        String className = null;
        if (null != m_iopClassName)
        {
            className = (String)m_iopClassName.invoke(hmContext);
        }
        String memberName = null;
        if (null != m_iopMemberName)
        {
            memberName = (String)m_iopMemberName.invoke(hmContext);
        }
        Object temp;
        temp = GenGetStringValueForClassMemberOperation.execute( hmContext , className , memberName );
        return temp;
    }

    public static Object execute ( HashMap hmContext, String className, String memberName  )
           throws AustinException
    {
        // Any Exception from the lookup, checked or unchecked, is wrapped in an AustinException,
        // so apart from Errors callers see only the type that execute declares.
        try {

return ScriptUtils.getStringValueForClassMember(className, memberName);        } catch (Exception e1)
        {
          throw new AustinException( e1 );
        }
    }

    public String getReturnType ()
    {
      return "java.lang.String";
    }

    public String getJava ()
    {
        String temp_className = (null == m_iopClassName) ? "null" : m_iopClassName.getJava();
        String temp_memberName = (null == m_iopMemberName) ? "null" : m_iopMemberName.getJava();

        StringBuffer rc = new StringBuffer();

        rc.append("GenGetStringValueForClassMemberOperation.execute(hmContext , (String) "
          + temp_className
          + ", (String) "
          + temp_memberName
          + ")"
        );

        return rc.toString();
    }

    public HashSet getImports ()
    {
        HashSet hs = super.getImports();
      hs.add("com.ibm.ccd.common.interpreter.util.*");
        return hs;
    }

}
