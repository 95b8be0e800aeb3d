package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
* Script operation implementation: pushPropertyToWidget
* Function Description: Push a property from This Widget to a specified widget.
* Operation:                                                                    
<pre>Generic Operation
-------------
Translated to: GenPushPropertyToWidgetOperation.execute(hmContext, (String) m_iopSSrcProperty.invoke(hmContext), m_iopODestWidget.invoke(hmContext), (String) m_iopSDestWidgetProperty.invoke(hmContext));
Function description: Push a property from This Widget to a specified widget.
Return Type: null
-------------
Return Value: None
-------------
Arguments:
String - Source This Widget property
Object - Destination Widget
String - Destination Widget property
-------------
</pre>
                                                                                *
* Implementation for each operation is generated.
* 
*/

public class GenPushPropertyToWidgetOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenPushPropertyToWidgetOperation.class.getName());
	
	//protected member variables
	protected IOperation m_iopSSrcProperty = null;
	protected IOperation m_iopODestWidget = null;
	protected IOperation m_iopSDestWidgetProperty = null;
	
	//Initialize operation with prototype arguments
	protected void _init(ArrayList al) throws AustinException {
		// Positions are fixed: 0 the source property on this widget, 1 the destination widget, 2
		// the destination property.
		m_iopSSrcProperty = (IOperation) al.get(0);
		m_iopODestWidget = (IOperation) al.get(1);
		m_iopSDestWidgetProperty = (IOperation) al.get(2);
	}
	
	//Evaluate each argument, pass in runtime arguments to invoke the script operation
	protected Object _invoke(HashMap hmContext) throws AustinException {
		
		String sSrcProperty = (m_iopSSrcProperty != null) ? (String) m_iopSSrcProperty.invoke(hmContext) : null;
		// The destination widget is passed uncast as an Object; its type is left to the widget
		// call.
		Object oDestWidget = (m_iopODestWidget != null) ? m_iopODestWidget.invoke(hmContext) : null;
		String sDestWidgetProperty = (m_iopSDestWidgetProperty != null) ? (String) m_iopSDestWidgetProperty.invoke(hmContext) : null;
		return execute(hmContext, sSrcProperty, oDestWidget, sDestWidgetProperty);
	}


	/**
	 * The source is always the widget stored under THIS_ENUM in the context, so the push flows
	 * from this widget outward.
	 */
	public static Object execute(HashMap hmContext, String sSrcProperty, Object oDestWidget, String sDestWidgetProperty) throws AustinException {
		// The cast fails if the context holds a non-widget under THIS_ENUM; if the key is absent,
		// null is passed on.
		AbstractWidget thisWidget = (AbstractWidget) hmContext.get(ScriptContextEnum.THIS_ENUM.db);
		return ScriptOperationsWidget.pushPropertyToWidget(hmContext, sSrcProperty, oDestWidget, sDestWidgetProperty, thisWidget);	
	}
	
	
	
	//return type the result is cast to; null means no return value
	public String getReturnType() {
		
	   	String strIOP = null;
	   	return strIOP;
	}
	
	//generate source code for this operation
	public String getJava() {
	
		String sSrcProperty = (m_iopSSrcProperty == null) ? "null" : m_iopSSrcProperty.getJava();
		// An unset destination operand is emitted as null under an (Object) cast.
		String oDestWidget = (m_iopODestWidget == null) ? "null" : m_iopODestWidget.getJava();
		String sDestWidgetProperty = (m_iopSDestWidgetProperty == null) ? "null" : m_iopSDestWidgetProperty.getJava();
		
		StringBuffer sb = new StringBuffer();
		// The argument order here mirrors execute: source property, destination widget,
		// destination property.
		sb.append("GenPushPropertyToWidgetOperation.execute(hmContext ,"
				+" (String) " + sSrcProperty
				+", (Object) " + oDestWidget
				+", (String) " + sDestWidgetProperty
				+")");
		return sb.toString();
	}
	
	//import statements needed by the generated source of this operation
	public HashSet getImports() {
		
	   	HashSet hs = super.getImports();
	   	// Wildcard rendering imports are added for the generated source.
	   	hs.add("com.ibm.ccd.rendering.interfaces.*");
	   	hs.add("com.ibm.ccd.rendering.widgets.*");
	   	return hs;
	}
}
