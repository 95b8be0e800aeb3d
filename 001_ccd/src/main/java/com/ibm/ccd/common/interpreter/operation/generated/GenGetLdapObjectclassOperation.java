package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.ldap.LdapObjectclass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation that evaluates one argument to an LdapObjectclass and returns its class name.
 */
public class GenGetLdapObjectclassOperation extends COperation {

    private static Logger logger = Logger.getLogger(GenGetLdapObjectclassOperation.class.getName());
    protected IOperation m_iopObjClass = null;


/**
 *	Initialise the operation with any init arguments
 *
 *	@param al arraylist of arguments
 */
    protected void _init(ArrayList al) throws AustinException {
        // Only the first init argument is read; an empty list throws IndexOutOfBoundsException.
        m_iopObjClass = (IOperation)al.get(0);
    }

/**
 *	Invoke the operation
 *
 *  @param hmContext hashmap-based script context
 *  @return invoke result
 */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        // A null argument operation leaves objClass null, and execute then fails on it.
        LdapObjectclass objClass = (null != m_iopObjClass) ? (LdapObjectclass)m_iopObjClass.invoke(hmContext) : null;


        return execute(hmContext, objClass);
    }

/**
 *  Execute method
 *  @param hmContext hashmap-based script context
 */
    public static Object execute(HashMap hmContext, LdapObjectclass objClass) throws AustinException {


// A null objClass throws NullPointerException here.
return objClass.getClassName();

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
        String objClass = (null == m_iopObjClass) ? "null" : m_iopObjClass.getJava();
        StringBuffer sb = new StringBuffer();

		// The cast is fully qualified, so no extra import is registered for it.
		sb.append(new StringBuffer().append("GenGetLdapObjectclassOperation.execute(hmContext , (com.ibm.ccd.ldap.LdapObjectclass) ").append(objClass).append(")").toString());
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
