/*
 * Returns, as an XML string, the steps of a collaboration area that match an attribute value,
 * optionally narrowed by a role. _init keeps three required argument operations and one optional
 * one, and _invoke evaluates them in order and calls the static execute. execute first asks the
 * area for steps and counts, then asks the same area to render that list as XML. If either call
 * throws AustinException, the result is null. getJava writes the same call for generated code.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 *           operation to get, as XML, the steps of a collaboration area for an attribute value and a role.
 */
public class GenGetWflStepsXMLByAttrValueOperation extends COperation
{
	/**
	 * Still null when the logger initializer runs, because static fields initialise in textual
	 * order.
	 */
	static Class cachedClass;

	private static Logger logger =  Logger.getLogger( (null == cachedClass ? (cachedClass = loadClass( "com.ibm.ccd.common.interpreter.operation.generated.GenGetWflStepsXMLByAttrValueOperation" )) : cachedClass).getName() );

	protected IOperation m_iopColArea = null;
	/**
	 * The attribute path, evaluated after the area and before the value.
	 */
	protected IOperation m_iopAttrPath = null;
	protected IOperation m_iopAttrValue = null;
	/**
	 * Optional fourth argument; it stays null when the script passes three, and a null role name
	 * is then passed on.
	 */
	protected IOperation m_iopRoleName = null;
	/**
	 * bean ctor
	 */
	public GenGetWflStepsXMLByAttrValueOperation()
	{
		super();
	}

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopColArea = (IOperation) al.get(0);
		m_iopAttrPath = (IOperation) al.get(1);
		// The first three entries are required; a shorter list throws IndexOutOfBoundsException.
		m_iopAttrValue = (IOperation) al.get(2);
		if (al.size() > 3)
		{
			m_iopRoleName = (IOperation) al.get(3);
		}
	}

	/**
	 * invoke the operation and return the result
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		ICollaborationArea colArea = null;
		String attrPath = null;
		String attrValue = null;
		String roleName = null;
		// Evaluation order is area, path, value, role; each absent operand becomes null, and a
		// result of the wrong type fails its cast.
		if (m_iopColArea != null)
		{
			colArea = (ICollaborationArea) m_iopColArea.invoke(hmContext);
		}
		if (m_iopAttrPath != null)
		{
			attrPath = (String) m_iopAttrPath.invoke(hmContext);
		}
		if (m_iopAttrValue != null)
		{
			attrValue = (String) m_iopAttrValue.invoke(hmContext);
		}
		if (m_iopRoleName != null)
		{
			roleName = (String) m_iopRoleName.invoke(hmContext);
		}
		return execute(hmContext, colArea, attrPath, attrValue, roleName);
	}

	public static Object execute(HashMap hmContext, ICollaborationArea colArea, String attrPath, String attrValue, String roleName) throws AustinException
	{
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		try
		{
		    // A null colArea throws NullPointerException, which the AustinException handler does
		    // not catch.
		    ArrayList alStepsAndCnt = colArea.getStepsAndCountForAttributeValueAndRole(attrPath, attrValue, roleName);
			// The step list from the previous call is handed back to the same area, so both calls
			// must succeed before any XML is returned.
			String sStepXML = colArea.getAccessibleStepsInfoInXML(alStepsAndCnt);
			return sStepXML;
		}
		catch (AustinException e)
		{
			// failures yield no result
			return null;
		}
	}

    /**
     * Return the operation return type
     */
    public String getReturnType()
    {
        return null;
    }

    /**
     * write the java for this operation
     * @return String
     */
    public String getJava()
    {
        String colArea = null;
		String attrPath = null;
		String attrValue = null;
		String roleName = null;
		// An absent operand is written as the literal null, so the emitted call always has the
		// four arguments after hmContext.
		if (m_iopColArea == null)
		{
			colArea = "null";
		}
		else
		{
			colArea = m_iopColArea.getJava();
		}
		if (m_iopAttrPath == null)
		{
			attrPath = "null";
		}
		else
		{
			attrPath = m_iopAttrPath.getJava();
		}
		if (m_iopAttrValue == null)
		{
			attrValue = "null";
		}
		else
		{
			attrValue = m_iopAttrValue.getJava();
		}
		if (m_iopRoleName == null)
		{
			roleName = "null";
		}
		else
		{
			roleName = m_iopRoleName.getJava();
		}
        StringBuffer sb = new StringBuffer();
        // Example: operands rendering as ca, p and v with no role give
        // GenGetWflStepsXMLByAttrValueOperation.execute(hmContext , (ICollaborationArea) ca,
        // (String) p, (String) v, (String) null).
        sb.append("GenGetWflStepsXMLByAttrValueOperation.execute(hmContext ");
		sb.append(", (ICollaborationArea) ");
		sb.append(colArea);
		sb.append(", (String) ");
		sb.append(attrPath);
		sb.append(", (String) ");
		sb.append(attrValue);
		sb.append(", (String) ");
		sb.append(roleName);
        sb.append(")");
        return sb.toString();
    }

    /**
     * @return HashSet the list of imports for this operation
     */
    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        // Only ICollaborationArea is added because it is the one non-java.lang type that the
        // emitted casts name.
        hs.add("com.ibm.ccd.workflow.interfaces.ICollaborationArea");
        return hs;
    }

	/**
	 * Wraps ClassNotFoundException in an unchecked error so the lookup can run in a static
	 * initialiser.
	 */
	static Class loadClass( String className )
	{
		try {
			return Class.forName( className );
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}

}
