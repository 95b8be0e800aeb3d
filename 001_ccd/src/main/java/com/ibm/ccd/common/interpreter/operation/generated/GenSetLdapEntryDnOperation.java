/*
 * Script operation that evaluates a GenSecScuUser operand and a String operand and stores the
 * string on the user through setLdapEntryDn. It always returns null. _init must set both operands
 * before _invoke runs. getJava emits the matching call to the static execute, and getImports adds
 * the gendb package because that call casts to GenSecScuUser by its simple name.
 */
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

public class GenSetLdapEntryDnOperation extends COperation
{
	private static Logger logger = Logger.getLogger(GenSetLdapEntryDnOperation.class.getName());
	protected IOperation m_iopUser = null;
	protected IOperation m_iopSEntryDN = null;
	
	/**
	 * Only positions 0 and 1 are read. A shorter list throws IndexOutOfBoundsException, and a null
	 * element yields a null argument.
	 */
	protected void _init(ArrayList operands) throws AustinException {
		
		m_iopUser = (IOperation)operands.get(0);
		m_iopSEntryDN = (IOperation)operands.get(1);
		
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		GenSecScuUser user = m_iopUser!=null?(GenSecScuUser)m_iopUser.invoke(hmContext):null;
		String sEntryDN = m_iopSEntryDN!=null?(String)m_iopSEntryDN.invoke(hmContext):null;
		
		return  execute(hmContext, user, sEntryDN);
	}
	
	public static Object execute(HashMap hmContext, GenSecScuUser user, String sEntryDN) throws AustinException {
		

		AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		// user must be non-null, since setLdapEntryDn is called on it directly. A null sEntryDN is
		// passed through unchanged.
		user.setLdapEntryDn(sEntryDN);

		return null;
	}

	public String getReturnType() {
		return null;
	}

	public String getJava() {
		
		String user = m_iopUser==null?"null":m_iopUser.getJava();
		String sEntryDN = m_iopSEntryDN==null?"null":m_iopSEntryDN.getJava();
		
		StringBuffer sb = new StringBuffer();
		// With sources u and d this yields GenSetLdapEntryDnOperation.execute(hmContext ,
		// (GenSecScuUser) u, (String) d).
		sb.append("GenSetLdapEntryDnOperation.execute(hmContext , (GenSecScuUser) "+ user +", (String) "+ sEntryDN +")");
                                		
		return sb.toString();
	}
	
	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.common.gendb.*");
		
		return hs;
	}
}
