/*
 * Creates a distribution through ScriptOperationsDistribution.newDistribution from a name, a type
 * and an optional map of extra attributes. _init takes two or three operand operations by
 * position, and _invoke evaluates each present one against the context map and casts it. The
 * static execute looks up the database context before delegating. getJava renders the same execute
 * call as Java source text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsDistribution;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenNewDistributionOperation extends COperation {
	private static Logger logger = Logger.getLogger (GenNewDistributionOperation.class.getName());

	protected IOperation		m_iopName	=	null;
	protected IOperation		m_iopType	=	null;
	protected IOperation		m_iopExtraAttribs	=	null;


	protected void _init(ArrayList args) throws AustinException
	{
		m_iopName = (IOperation)args.get(0);
		m_iopType = (IOperation)args.get(1);
		// The third argument is optional: with exactly two arguments m_iopExtraAttribs stays null,
		// so execute receives a null map and getJava writes null in its place.
		if(args.size() > 2)
		{
			m_iopExtraAttribs = (IOperation)args.get(2);
		}
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		String	name	=	null;
		if (m_iopName!=null) name = (String) m_iopName.invoke(hmContext);
		String	type	=	null;
		if (m_iopType!=null) type = (String) m_iopType.invoke(hmContext);
		HashMap	extraAttribs	=	null;
		if (m_iopExtraAttribs!=null) extraAttribs = (HashMap) m_iopExtraAttribs.invoke(hmContext);
		return execute(hmContext,name,type,extraAttribs);
	}


	public static Object execute(HashMap hmContext, String name, String type, HashMap extraAttribs) throws AustinException

	{
		// The context is fetched under the CTX_ENUM.db key of the script context map. If that key
		// is absent, ctx is null and is still passed on. hmContext itself must be non-null, or
		// this line throws NullPointerException.
		AustinContext	ctx	=	((AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db));
		return ScriptOperationsDistribution.newDistribution(hmContext , name , type , extraAttribs , ctx);
	}





	public String getReturnType()
	{
		return null;
	}


	public String getJava()
	{
		StringBuffer sb=null;

		String	name	=	m_iopName == null ? "null" : m_iopName.getJava();
		String	type	=	m_iopType == null ? "null" : m_iopType.getJava();
		String	extraAttribs	=	m_iopExtraAttribs == null ? "null" : m_iopExtraAttribs.getJava();
		sb = new StringBuffer();
		sb.append("GenNewDistributionOperation.execute(hmContext ");

		sb.append(", ("+"String"+") "+name+"");
		sb.append(", ("+"String"+") "+type+"");
		sb.append(", ("+"HashMap"+") "+extraAttribs+"");

		sb.append(")");
		return sb.toString();
	}


	public HashSet getImports()
	{
		HashSet hs =	super.getImports();
		hs.add("com.ibm.ccd.common.gendb.*");
		hs.add("com.ibm.ccd.common.enums.gen.*");
		hs.add("com.ibm.ccd.connectivity.common.*");
		hs.add("java.util.*");

		return hs;
	}







}
