/*
 * Reads a named entry from a map-valued expression, the obj.attr form. The constructor keeps the
 * object and attribute operations both as fields and as children. _invoke evaluates both, turns
 * the attribute into a string and passes them to the static execute. getJava bypasses execute and
 * emits a direct HashMap cast followed by get.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GetAttrOperation extends COperation
{
    //-----------------------------------------------------------------
	public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. "+
	"Copyright Example Vendor 2000, 2007 - All Rights Reserved. "+
	"US Government Users Restricted Rights - Use, duplication or disclosure "+
	"restricted by GSA ADP Schedule Contract with Example Vendor.";
    //-----------------------------------------------------------------
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/operation/GetAttrOperation.java#1 $";
	private static final String cvsTagName = "$Name$";
    //-----------------------------------------------------------------
	IOperation m_iopObj;
	IOperation m_iopAttr;

	public GetAttrOperation( IOperation iopObj, IOperation iopAttr ) throws AustinException
	{
		m_alChildren = new ArrayList();
		m_alChildren.add( iopObj );
		m_alChildren.add( iopAttr );
		m_iopObj = iopObj;
		m_iopAttr = iopAttr;
	}
	
	public IOperation getObj()
	{
		return m_iopObj;
	}

	public IOperation getAttr()
	{
		return m_iopAttr;
	}	
	
	protected Object _invoke( HashMap hmContext ) throws AustinException
	{
        Object oObj = m_iopObj.invoke( hmContext );
        // Appending to a StringBuffer converts the attribute with String.valueOf, so 3 becomes "3"
        // and null becomes "null"; the key passed on is never null.
        String sObjAttr = new StringBuffer().append("").append(m_iopAttr.invoke( hmContext )).toString();
		return execute(hmContext, oObj, sObjAttr);
	}
	
	public static Object execute(HashMap hmContext, Object oObj, String sObjAttr)
	{
		HashMap hm = null;
        // A GetOperation is resolved by looking up its variable by name, and that value must be a
        // HashMap or null. Any other kind of object, a null map or an absent key gives null.
        if ( oObj instanceof GetOperation )
        {
			hm = (HashMap) getVariable( hmContext, ((GetOperation)oObj).getObjName() );
        }
		else if ( oObj instanceof HashMap )
        {			
			hm = (HashMap) oObj;
        }

        if ( null != hm  &&  null != sObjAttr )
        {
			return hm.get( sObjAttr );
        }
		return null;
	}

	
	public String getJava()
	{
		return 
			new StringBuffer().append("((HashMap) ").append(m_iopObj.getJava()).append(").get(\"\" + ").append(m_iopAttr.getJava()).append(")").toString();
	}
}
