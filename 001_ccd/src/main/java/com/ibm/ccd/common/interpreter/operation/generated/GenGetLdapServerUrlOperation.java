package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation that evaluates one argument to a GenSecScuUser and returns that user's LDAP
 * server URL.
 */
public class GenGetLdapServerUrlOperation extends COperation {

    private static Logger logger = Logger.getLogger(GenGetLdapServerUrlOperation.class.getName());
    protected IOperation m_iopUser = null;


/**
 *	Initialise the operation with any init arguments
 *
 *	@param al arraylist of arguments
 */
    protected void _init(ArrayList al) throws AustinException {
        // Only the first init argument is read; an empty list throws IndexOutOfBoundsException.
        m_iopUser = (IOperation)al.get(0);
    }

/**
 *	Invoke the operation
 *
 *  @param hmContext hashmap-based script context
 *  @return invoke result
 */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        GenSecScuUser user = (null != m_iopUser) ? (GenSecScuUser)m_iopUser.invoke(hmContext) : null;


        return execute(hmContext, user);
    }

/**
 *  Execute method
 *  @param hmContext hashmap-based script context
 */
    public static Object execute(HashMap hmContext, GenSecScuUser user) throws AustinException {

        // The context is read from the script map but not used by the lookup below.
        AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);

// A null user throws NullPointerException here.
return user.getLdapSvrUrl();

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
        String user = (null == m_iopUser) ? "null" : m_iopUser.getJava();
        StringBuffer sb = new StringBuffer();

		// The cast uses the short name GenSecScuUser, so the generated source relies on the gendb
		// wildcard import added in getImports.
		sb.append(new StringBuffer().append("GenGetLdapServerUrlOperation.execute(hmContext , (GenSecScuUser) ").append(user).append(")").toString());
        return sb.toString();
    }

/**
 *  Extract imports from Java productions
 */
    public HashSet getImports() {
        HashSet hs = super.getImports();


   // Required for the unqualified GenSecScuUser cast in getJava; without it the generated code
   // does not compile.
   hs.add("com.ibm.ccd.common.gendb.*");
        return hs;
    }
}
