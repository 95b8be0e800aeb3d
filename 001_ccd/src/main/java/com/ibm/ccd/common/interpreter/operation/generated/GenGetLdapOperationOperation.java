package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.ldap.LdapEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation that evaluates one argument to an LdapEntry and returns the entry's operation.
 */
public class GenGetLdapOperationOperation extends COperation {

    private static Logger logger = Logger.getLogger(GenGetLdapOperationOperation.class.getName());
    protected IOperation m_iopEntry = null;


/**
 *	Initialise the operation with any init arguments
 *
 *	@param al arraylist of arguments
 */
    protected void _init(ArrayList al) throws AustinException {
        // Only the first init argument is read; an empty list throws IndexOutOfBoundsException.
        m_iopEntry = (IOperation)al.get(0);
    }

/**
 *	Invoke the operation
 *
 *  @param hmContext hashmap-based script context
 *  @return invoke result
 */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        LdapEntry entry = (null != m_iopEntry) ? (LdapEntry)m_iopEntry.invoke(hmContext) : null;


        return execute(hmContext, entry);
    }

/**
 *  Execute method
 *  @param hmContext hashmap-based script context
 */
    public static Object execute(HashMap hmContext, LdapEntry entry) throws AustinException {


// A null entry throws NullPointerException here.
return entry.getOperation();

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
        String entry = (null == m_iopEntry) ? "null" : m_iopEntry.getJava();
        StringBuffer sb = new StringBuffer();

		// The emitted call uses the fully qualified LdapEntry name for the cast.
		sb.append(new StringBuffer().append("GenGetLdapOperationOperation.execute(hmContext , (com.ibm.ccd.ldap.LdapEntry) ").append(entry).append(")").toString());
        return sb.toString();
    }

/**
 *  Extract imports from Java productions
 */
    public HashSet getImports() {
        HashSet hs = super.getImports();


   // Generated code handling the returned value refers to LdapOperation, so its import is
   // registered here.
   hs.add("com.ibm.ccd.ldap.LdapOperation");
        return hs;
    }
}
