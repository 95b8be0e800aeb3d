package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.ldap.LdapEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation that evaluates one argument to an LdapEntry and returns its attributes as a
 * map.
 */
public class GenGetLdapAttributesOperation extends COperation {

    private static Logger logger = Logger.getLogger(GenGetLdapAttributesOperation.class.getName());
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


// The attribute list is handed to StringUtils for conversion to a map; a null entry throws
// NullPointerException first.
return StringUtils.convertArrayListToHashMap(entry.getAttributes());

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

		// The emitted call uses the fully qualified LdapEntry name for the cast, so no import is
		// needed for that type.
		sb.append(new StringBuffer().append("GenGetLdapAttributesOperation.execute(hmContext , (com.ibm.ccd.ldap.LdapEntry) ").append(entry).append(")").toString());
        return sb.toString();
    }

/**
 *  Extract imports from Java productions
 */
    public HashSet getImports() {
        HashSet hs = super.getImports();


   // Generated code that uses the returned map's values refers to LdapAttribute, so its import is
   // registered here.
   hs.add("com.ibm.ccd.ldap.LdapAttribute");
        return hs;
    }
}
