/*
 * Tests whether an LDAP attribute is binary. One argument operation is evaluated to an
 * LdapAttribute, and its isBinary flag is mapped to a Boolean. getJava emits a call to the same
 * static execute.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * GenIsBinaryOperation
 */
public class GenIsBinaryOperation extends COperation
{
    private static final Logger logger = Logger.getLogger(GenIsBinaryOperation.class.getName());
    protected IOperation m_iopAttribute = null;
    protected void _init(ArrayList ops) throws AustinException 
    {
        m_iopAttribute = (IOperation)ops.get(0);
    }
    protected Object _invoke(HashMap hmContext) throws AustinException 
    {
    com.ibm.ccd.ldap.LdapAttribute attribute = (m_iopAttribute!= null)? (com.ibm.ccd.ldap.LdapAttribute)m_iopAttribute.invoke(hmContext):null;
    return execute(hmContext,attribute);
    }

public static Object
execute ( HashMap  hmContext , com.ibm.ccd.ldap.LdapAttribute attribute )
    throws AustinException
{
    // The shared Boolean.TRUE and Boolean.FALSE constants are returned instead of new objects. The
    // attribute must be non-null, since calling isBinary on null throws NullPointerException.
    return attribute.isBinary()? java.lang.Boolean.TRUE : java.lang.Boolean.FALSE;
}
public String getReturnType()
{
    // No result type is declared for this operation.
    return null;
}

public String getJava()
{
    String attribute = (m_iopAttribute == null)?"null":m_iopAttribute.getJava();
    StringBuffer sb = new StringBuffer();
    // The LDAP type is written fully qualified because getImports adds nothing for its package.
    sb.append("GenIsBinaryOperation.execute("+"hmContext , (com.ibm.ccd.ldap.LdapAttribute) "+attribute+")");
    return sb.toString();
}
public HashSet getImports()
{
    // Only the base class's imports are returned.
    HashSet hs = super.getImports();


    return hs;
}

}
