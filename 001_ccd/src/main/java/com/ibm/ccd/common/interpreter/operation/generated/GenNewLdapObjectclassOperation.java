/*
 * Builds an LdapObjectclass from a single script argument. _init takes the first argument
 * operation, and _invoke evaluates it against the context map. The resulting string goes to the
 * static execute. getJava emits source text that calls that same execute, so interpreted and
 * generated code construct the object the same way.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.ldap.LdapObjectclass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenNewLdapObjectclassOperation extends COperation {
    // Static instance of the logger class named after this class,
    // instantiated via the Logger.getLogger() method
	private static Logger logger =
		Logger.getLogger(GenNewLdapObjectclassOperation.class.getName());

    /**
     * Argument operation that yields the objectclass string. It stays null until _init runs, and
     * when it is null _invoke passes a null string on.
     */
    protected IOperation m_iopObjclass = null;

	protected void _init(ArrayList al)
	throws AustinException
	{
	    m_iopObjclass = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext)
	throws AustinException
	{
		String objclass = null;
		if(m_iopObjclass != null)
		{
		    objclass = (String) m_iopObjclass.invoke(hmContext);
	    }

		return execute(hmContext, objclass);
	}


	public static Object execute(HashMap hmContext,
                                 String objclass)
    throws AustinException
    {
        return new LdapObjectclass(objclass);

    } // end of method

    public String getReturnType()
    {
        return null;
    }

    public String getJava()
    {
        String objclass = (m_iopObjclass == null) ? "null" : m_iopObjclass.getJava();

        StringBuffer sb = new StringBuffer();
        // The emitted call expects a variable named hmContext to be in scope where the text is
        // placed; a missing argument is written as the literal null.
        sb.append("GenNewLdapObjectclassOperation.execute(hmContext , (String) " + objclass + ")");

        return sb.toString();
    }

    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        return hs;
    }
} // end of GenNewLdapObjectclassOperation class
