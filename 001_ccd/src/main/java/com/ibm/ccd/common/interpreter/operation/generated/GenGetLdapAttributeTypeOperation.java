/*
 * Script operation that returns the type of an LDAP attribute. _invoke evaluates its single child
 * to an LdapAttribute, and execute returns that attribute's getAttributeType. getJava renders the
 * same execute call as source text.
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

public class GenGetLdapAttributeTypeOperation extends COperation
{
	@SuppressWarnings("unused")
	private static Logger		logger			= Logger.getLogger(GenGetLdapAttributeTypeOperation.class.getName());

	protected IOperation		m_iopAttribute		= null;

	protected void _init( ArrayList al ) throws AustinException
	{
		// The attribute argument is required; an empty list makes ArrayList.get throw
		// IndexOutOfBoundsException.
		m_iopAttribute		= (IOperation) al.get( 0 );
	}
	/*
	 * Override this method to return the result of the operation as an Object.
	 */
	protected Object _invoke( HashMap hmContext ) throws AustinException
	{
		// A child returning something other than an LdapAttribute raises ClassCastException here.
		LdapAttribute attribute		= ( m_iopAttribute != null ) ? (LdapAttribute) m_iopAttribute.invoke( hmContext ) : null;
		return execute( hmContext		,		attribute		);
	}

	/**
	 * The attribute must be non-null, since it is called directly. A null attribute gives
	 * NullPointerException, not AustinException.
	 */
	public static Object execute( HashMap hmContext		,		LdapAttribute attribute		) throws AustinException
	{
		return attribute.getAttributeType();
	}

	public String getReturnType()
	{
		return null;
	}
	public String getJava()
	{
		// An absent child is rendered as the literal null after the LdapAttribute cast.
		String attribute		= ( m_iopAttribute == null ) ? "null" : m_iopAttribute.getJava();
		StringBuffer sb		= new StringBuffer();
		sb.append( new StringBuffer().append( "GenGetLdapAttributeTypeOperation.execute(hmContext , (com.ibm.ccd.ldap.LdapAttribute) " ).append( attribute ).append( ")" ).toString() );
		return sb.toString();
	}

	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		return hs;
	}
}
