/*
 * Builds an LdapAttribute from a type, a value and two optional flags. _init takes two to four
 * operand operations, and _invoke evaluates whichever are present and casts them. The static
 * execute turns the Boolean flags into primitives before constructing the attribute. getJava emits
 * the same execute call, so interpreted and emitted code share the same defaults.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.ldap.LdapAttribute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenNewLdapAttributeOperation extends COperation {
	private static Logger logger = Logger.getLogger (GenNewLdapAttributeOperation.class.getName());

	protected IOperation		m_iopAttributeType	=	null;
	protected IOperation		m_iopAttributeValue	=	null;
	protected IOperation		m_iopIsBinary	=	null;
	protected IOperation		m_iopIsExternal	=	null;


	protected void _init(ArrayList args) throws AustinException
	{
		m_iopAttributeType = (IOperation)args.get(0);
		m_iopAttributeValue = (IOperation)args.get(1);
		// The argument count decides which flags are set: two arguments leave both flags null,
		// three set only isBinary, and four set both.
		if(args.size() > 2)
		{
			m_iopIsBinary = (IOperation)args.get(2);
		}
		if(args.size() > 3)
		{
			m_iopIsExternal = (IOperation)args.get(3);
		}
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		String	attributeType	=	null;
		if (m_iopAttributeType!=null) attributeType = (String) m_iopAttributeType.invoke(hmContext);
		Object	attributeValue	=	null;
		// The value is left uncast, so whatever object the operand returns is passed through to
		// the LdapAttribute constructor.
		if (m_iopAttributeValue!=null) attributeValue = m_iopAttributeValue.invoke(hmContext);
		Boolean	isBinary	=	null;
		if (m_iopIsBinary!=null) isBinary = (Boolean) m_iopIsBinary.invoke(hmContext);
		Boolean	isExternal	=	null;
		if (m_iopIsExternal!=null) isExternal = (Boolean) m_iopIsExternal.invoke(hmContext);
		return execute(hmContext,attributeType,attributeValue,isBinary,isExternal);
	}


	public static Object execute(HashMap hmContext, String attributeType, Object attributeValue, Boolean isBinary, Boolean isExternal) throws AustinException

	{
		// A null flag counts as false, whether it comes from a missing argument or from an operand
		// returning null. For example, with three arguments and isBinary TRUE, bBinary is true and
		// bExternal is false.
		boolean	bBinary	=	isBinary!=null?isBinary.booleanValue():false;
		boolean	bExternal	=	isExternal!=null?isExternal.booleanValue():false;
		return	new LdapAttribute(attributeType, attributeValue, bBinary, bExternal);
	}





	public String getReturnType()
	{
		return null;
	}


	public String getJava()
	{
		StringBuffer sb=null;

		String	attributeType	=	m_iopAttributeType == null ? "null" : m_iopAttributeType.getJava();
		String	attributeValue	=	m_iopAttributeValue == null ? "null" : m_iopAttributeValue.getJava();
		// Missing flags are rendered as the literal null, which execute then maps to false, just
		// as in the interpreted path.
		String	isBinary	=	m_iopIsBinary == null ? "null" : m_iopIsBinary.getJava();
		String	isExternal	=	m_iopIsExternal == null ? "null" : m_iopIsExternal.getJava();
		sb = new StringBuffer();
		sb.append("GenNewLdapAttributeOperation.execute(hmContext ");

		sb.append(", ("+"String"+") "+attributeType+"");
		sb.append(", ("+"Object"+") "+attributeValue+"");
		sb.append(", ("+"Boolean"+") "+isBinary+"");
		sb.append(", ("+"Boolean"+") "+isExternal+"");

		sb.append(")");
		return sb.toString();
	}


	public HashSet getImports()
	{
		HashSet hs =	super.getImports();

		return hs;
	}







}
