/*
 * Wraps the script-level invalidate call as an interpreter operation. It takes no arguments, so
 * _init stores nothing. Both direct invocation and generated Java go through the static execute,
 * which reads the current widget from the context map and hands it to
 * ScriptOperationsWidget.invalidate.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.rendering.interfaces.IWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * GenInvalidateOperation
 */
public class GenInvalidateOperation extends COperation
{
    private static final Logger logger = Logger.getLogger(GenInvalidateOperation.class.getName());
    protected void _init(ArrayList ops) throws AustinException 
    {
    }
    protected Object _invoke(HashMap hmContext) throws AustinException 
    {
        return execute(hmContext);
    }

public static Object
execute ( java.util.HashMap  hmContext )
    throws AustinException
{
       // The widget is the context entry keyed by the THIS enum's db value; if that entry holds an
       // object that is not an IWidget, the cast throws ClassCastException.
       IWidget thisWidget =(IWidget)hmContext.get(ScriptContextEnum.THIS_ENUM.db);
       return com.ibm.ccd.common.script.ScriptOperationsWidget.invalidate(hmContext,thisWidget);
}
public java.lang.String getReturnType()
{
    return null;
}

public java.lang.String getJava()
{
    StringBuffer sb = new StringBuffer();
    // The emitted call passes only a variable named hmContext, so the generated code must have a
    // variable by that name in scope.
    sb.append("GenInvalidateOperation.execute("+"hmContext )");
    return sb.toString();
}
public HashSet getImports()
{
    HashSet hs = super.getImports();
    // The rendering-interfaces package is added so the emitted code can resolve IWidget.
    hs.add("com.ibm.ccd.rendering.interfaces.*");


    return hs;
}

}
