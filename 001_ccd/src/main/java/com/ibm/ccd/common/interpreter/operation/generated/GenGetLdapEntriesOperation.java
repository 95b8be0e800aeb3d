package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.ldap.LdapEntrySet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation that evaluates one argument to an LdapEntrySet and returns its entries as a
 * map.
 */
public class GenGetLdapEntriesOperation extends COperation {

    private static Logger logger = Logger.getLogger(GenGetLdapEntriesOperation.class.getName());
    protected IOperation m_iopEntrySet = null;


/**
 *	Initialise the operation with any init arguments
 *
 *	@param al arraylist of arguments
 */
    protected void _init(ArrayList al) throws AustinException {
        // Only the first init argument is read; an empty list throws IndexOutOfBoundsException.
        m_iopEntrySet = (IOperation)al.get(0);
    }

/**
 *	Invoke the operation
 *
 *  @param hmContext hashmap-based script context
 *  @return invoke result
 */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        LdapEntrySet entrySet = (null != m_iopEntrySet) ? (LdapEntrySet)m_iopEntrySet.invoke(hmContext) : null;


        return execute(hmContext, entrySet);
    }

/**
 *  Execute method
 *  @param hmContext hashmap-based script context
 */
    public static Object execute(HashMap hmContext, LdapEntrySet entrySet) throws AustinException {


// The entry list is converted to a map by StringUtils; a null entry set throws
// NullPointerException before that.
return StringUtils.convertArrayListToHashMap(entrySet.getEntries());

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
        String entrySet = (null == m_iopEntrySet) ? "null" : m_iopEntrySet.getJava();
        StringBuffer sb = new StringBuffer();

		// The emitted call must keep the same argument order as execute: context first, then the
		// cast entry set.
		sb.append(new StringBuffer().append("GenGetLdapEntriesOperation.execute(hmContext , (com.ibm.ccd.ldap.LdapEntrySet) ").append(entrySet).append(")").toString());
        return sb.toString();
    }

/**
 *  Extract imports from Java productions
 */
    public HashSet getImports() {
        HashSet hs = super.getImports();


   // Generated code that works on the map's values refers to LdapEntry, so its import is
   // registered here.
   hs.add("com.ibm.ccd.ldap.LdapEntry");
        return hs;
    }
}
