package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.ldap.LdapAttribute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation that evaluates one argument to an LdapAttribute and returns that attribute's
 * value.
 */
public class GenGetLdapAttributeValueOperation extends COperation {

    private static Logger logger = Logger.getLogger(GenGetLdapAttributeValueOperation.class.getName());
    protected IOperation m_iopAttribute = null;


/**
 *	Initialise the operation with any init arguments
 *
 *	@param al arraylist of arguments
 */
    protected void _init(ArrayList al) throws AustinException {
        // Only the first init argument is read; an empty list throws IndexOutOfBoundsException,
        // and extra arguments are ignored.
        m_iopAttribute = (IOperation)al.get(0);
    }

/**
 *	Invoke the operation
 *
 *  @param hmContext hashmap-based script context
 *  @return invoke result
 */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        // A missing argument operation yields a null attribute rather than an error here; the
        // failure surfaces in execute.
        LdapAttribute attribute = (null != m_iopAttribute) ? (LdapAttribute)m_iopAttribute.invoke(hmContext) : null;


        return execute(hmContext, attribute);
    }

/**
 *  Execute method
 *  @param hmContext hashmap-based script context
 */
    public static Object execute(HashMap hmContext, LdapAttribute attribute) throws AustinException {


// A null attribute throws NullPointerException, since no null check is made before the call.
return attribute.getAttributeValue();

    }
/**
 *  Return the class type associated with this generated class
 */
    public String getReturnType() {
        
return null;

    }

/**
 *  Return java productions of this operation
 */
    public String getJava() {
        String attribute = (null == m_iopAttribute) ? "null" : m_iopAttribute.getJava();
        StringBuffer sb = new StringBuffer();

		// The generated call casts the argument's Java text to LdapAttribute, so it compiles even
		// when that expression is typed as Object.
		sb.append(new StringBuffer().append("GenGetLdapAttributeValueOperation.execute(hmContext , (com.ibm.ccd.ldap.LdapAttribute) ").append(attribute).append(")").toString());
        return sb.toString();
    }

/**
 *  Extract imports from Java productions
 */
    public HashSet getImports() {
        HashSet hs = super.getImports();


   
        return hs;
    }
}
