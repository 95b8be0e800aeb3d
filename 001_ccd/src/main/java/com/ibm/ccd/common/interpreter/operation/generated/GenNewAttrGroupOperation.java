/*
 * Exposes attribute group creation as an interpreter operation that can either run directly or be
 * written out as Java. _init stores the argument operations. _invoke evaluates each one against
 * the shared context map and passes the resulting strings to the static execute. execute takes the
 * database context from that map and delegates to ScriptOperationsAttr_group.newAttrGroup. getJava
 * renders a call to this same execute, so interpreted and emitted code follow one path.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsAttr_group;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenNewAttrGroupOperation extends COperation
{
	private static Logger logger = Logger.getLogger(GenNewAttrGroupOperation.class.getName());
	protected IOperation m_iopName = null;
	protected IOperation m_iopType = null;
	protected IOperation m_iopDesc = null;

	/**
	 * The first two entries are required and cast without checks, so a shorter list makes get
	 * throw; a third entry, when present, becomes the description operand.
	 */
	protected void _init(ArrayList al) throws AustinException
   	{
   		m_iopName = (IOperation)al.get(0);
   		m_iopType = (IOperation)al.get(1);
   		if (al.size() > 2)
   			m_iopDesc = (IOperation)al.get(2);
   	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		// Each operand result is cast to String, so an operand yielding another type fails here
		// with a ClassCastException; a missing operand becomes null.
		String name = m_iopName!=null?(String)m_iopName.invoke(hmContext):null;
		String type = m_iopType!=null?(String)m_iopType.invoke(hmContext):null;
		String desc = m_iopDesc!=null?(String)m_iopDesc.invoke(hmContext):null;
		return execute(hmContext,name, type, desc);
	}

	public static Object execute(HashMap hmContext,String name, String type, String desc) throws AustinException
	{	
		AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsAttr_group.newAttrGroup(hmContext, name, type, desc, ctx);
	}

	public String getReturnType()
	{
		return null;
	}
	
	public String getJava()
	{
		// A missing operand is written as the literal text null, so with no description the
		// emitted call ends in "(String) null)".
		String name = m_iopName==null?"null":m_iopName.getJava();
		String type = m_iopType==null?"null":m_iopType.getJava();
		String desc = m_iopDesc==null?"null":m_iopDesc.getJava();
		StringBuffer sb= new StringBuffer();
		sb.append( "GenNewAttrGroupOperation.execute(hmContext , (String) " + name + ", (String) " + type + ", (String) " + desc + ")"); 
		return sb.toString();
	}
	
	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		// The base class's import set is extended with AttrGroup for the emitted code.
		hs.add("com.ibm.ccd.element.common.AttrGroup");
		return hs;
	}
}
