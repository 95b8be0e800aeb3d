/*
 * Lets a script set a named property on a widget through the interpreter. _init takes three child
 * operations in the order widget, property name, value. _invoke evaluates each against the shared
 * context map and passes the results to the static execute, which forwards them to
 * ScriptOperationsWidget. Only the property name is cast, to String; the widget and the value
 * travel as plain Object, so their checking is left to the script call. getJava produces the
 * equivalent Java call text, and getImports adds wildcard imports of the rendering packages for
 * that text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetWidgetPropertyOperation 

extends COperation

{

    private static Logger logger = Logger.getLogger(GenSetWidgetPropertyOperation.class.getName());


protected IOperation m_iopOWidget = null;    
protected IOperation m_iopSPropertyName = null;    
protected IOperation m_iopOValue = null;    

/**
 * Needs at least three entries; positions beyond index 2 are ignored.
 */
protected void _init(ArrayList al) throws AustinException
{
   
    
    m_iopOWidget = (IOperation) al.get(0);  
    
    
    m_iopSPropertyName = (IOperation) al.get(1);  
    
    
    m_iopOValue = (IOperation) al.get(2);  
    
}

protected Object _invoke(HashMap hmContext) throws AustinException
{
    // No cast here, so any object a child returns, including null, reaches execute unchecked.
    Object oWidget = (m_iopOWidget != null) ? m_iopOWidget.invoke(hmContext) : null;    
    // A property-name child that returns a non-String fails here with ClassCastException.
    String sPropertyName = (m_iopSPropertyName != null) ? (String) m_iopSPropertyName.invoke(hmContext) : null;    
    // The value is evaluated last, after the widget and name, so a child with side effects sees
    // the earlier two already run.
    Object oValue = (m_iopOValue != null) ? m_iopOValue.invoke(hmContext) : null;    
    return (execute(hmContext, oWidget, sPropertyName, oValue));
} 

public static Object execute(HashMap hmContext, Object oWidget, String sPropertyName, Object oValue) throws AustinException
{
    return ScriptOperationsWidget.setWidgetProperty(hmContext, oWidget, sPropertyName, oValue);
}

public String getReturnType() {
    return null; 
}
 
public String getJava()
{
    //--------------------------------------------------------------------------------------------
    String oWidget = (m_iopOWidget == null) ? "null" : m_iopOWidget.getJava(); 
    String sPropertyName = (m_iopSPropertyName == null) ? "null" : m_iopSPropertyName.getJava(); 
    String oValue = (m_iopOValue == null) ? "null" : m_iopOValue.getJava(); 
    //--------------------------------------------------------------------------------------------
    StringBuffer sb = new StringBuffer();
    // Example: children whose text is w, "label" and v give
    // GenSetWidgetPropertyOperation.execute(hmContext , (Object) w, (String) "label", (Object) v).
    sb.append("GenSetWidgetPropertyOperation.execute(hmContext"+
        " , "+
        "("+"Object"+") "+oWidget+
        ", "+
        "("+"String"+") "+sPropertyName+
        ", "+
        "("+"Object"+") "+oValue+
        ")")
;
    //--------------------------------------------------------------------------------------------
    return sb.toString();
}

public HashSet getImports() {
    HashSet hs = super.getImports();
    // Wildcards cover widget and interface types that the children's own emitted text may name.
    hs.add("com.ibm.ccd.rendering.interfaces.*");
    hs.add("com.ibm.ccd.rendering.widgets.*");
    return hs;
}


}
