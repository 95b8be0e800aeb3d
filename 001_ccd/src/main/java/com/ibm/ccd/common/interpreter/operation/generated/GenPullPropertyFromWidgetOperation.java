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
* Script operation implementation: pullPropertyFromWidget
* Function Description: Pull a property from a specified widget to the This Widget.
* Operation:                                                                    
<pre>Generic Operation
-------------
Translated to: GenPullPropertyFromWidgetOperation.execute(hmContext, (String) m_iopSDestProperty.invoke(hmContext), m_iopOSrcWidget.invoke(hmContext), (String) m_iopSSrcWidgetProperty.invoke(hmContext));
Function description: Pull a property from a specified widget to the This Widget.
Return Type: null
-------------
Return Value: None
-------------
Arguments:
String - Destination This Widget property
Object - Source Widget
String - Source Widget property
-------------
</pre>
                                                                                *
* Implementation for each operation is generated.
* 
*/

public class GenPullPropertyFromWidgetOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenPullPropertyFromWidgetOperation.class.getName());
	
	//protected member variables
	protected IOperation m_iopSDestProperty = null;
	protected IOperation m_iopOSrcWidget = null;
	protected IOperation m_iopSSrcWidgetProperty = null;
	
	//Initialize operation with prototype arguments
	protected void _init(ArrayList al) throws AustinException {
		// Positions are fixed: 0 the destination property on this widget, 1 the source widget, 2
		// the source property.
		m_iopSDestProperty = (IOperation) al.get(0);
		m_iopOSrcWidget = (IOperation) al.get(1);
		m_iopSSrcWidgetProperty = (IOperation) al.get(2);
	}
	
	//Evaluate each argument, pass in runtime arguments to invoke the script operation
	protected Object _invoke(HashMap hmContext) throws AustinException {
		
		String sDestProperty = (m_iopSDestProperty != null) ? (String) m_iopSDestProperty.invoke(hmContext) : null;
		// The source widget is passed on as a plain Object with no cast, so any type the script
		// yields reaches the widget call.
		Object oSrcWidget = (m_iopOSrcWidget != null) ? m_iopOSrcWidget.invoke(hmContext) : null;
		String sSrcWidgetProperty = (m_iopSSrcWidgetProperty != null) ? (String) m_iopSSrcWidgetProperty.invoke(hmContext) : null;
		return execute(hmContext, sDestProperty, oSrcWidget, sSrcWidgetProperty);
	}


	/**
	 * The destination is always the widget stored under THIS_ENUM in the context, not an argument.
	 */
	public static Object execute(HashMap hmContext, String sDestProperty, Object oSrcWidget, String sSrcWidgetProperty) throws AustinException {
		// The cast throws ClassCastException if the THIS_ENUM value is not an AbstractWidget; if
		// the entry is absent, null is passed on.
		AbstractWidget thisWidget = (AbstractWidget) hmContext.get(ScriptContextEnum.THIS_ENUM.db);
		return ScriptOperationsWidget.pullPropertyFromWidget(hmContext, sDestProperty, oSrcWidget, sSrcWidgetProperty, thisWidget);	
	}
	
	
	
	//return type the result is cast to; null means no return value
	public String getReturnType() {
		
	   	String strIOP = null;
	   	return strIOP;
	}
	
	//generate source code for this operation
	public String getJava() {
	
		String sDestProperty = (m_iopSDestProperty == null) ? "null" : m_iopSDestProperty.getJava();
		// The source widget is emitted with an (Object) cast, matching execute's Object parameter.
		String oSrcWidget = (m_iopOSrcWidget == null) ? "null" : m_iopOSrcWidget.getJava();
		String sSrcWidgetProperty = (m_iopSSrcWidgetProperty == null) ? "null" : m_iopSSrcWidgetProperty.getJava();
		
		StringBuffer sb = new StringBuffer();
		// The order here must match execute: destination property, source widget, source property.
		sb.append("GenPullPropertyFromWidgetOperation.execute(hmContext ,"
				+" (String) " + sDestProperty
				+", (Object) " + oSrcWidget
				+", (String) " + sSrcWidgetProperty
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
