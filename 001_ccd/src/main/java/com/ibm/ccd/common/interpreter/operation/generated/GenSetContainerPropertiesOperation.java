/*
 * Turns a script call into a container-properties update. _init keeps two operand operations, and
 * _invoke evaluates them against the shared context map to get an IContainer and a HashMap. The
 * static execute then pulls the AustinContext out of that same map and hands everything to
 * ScriptOperationsCatalog.setContainerProperties. getJava writes the text of an equivalent execute
 * call, so both the evaluated path and the written path end in execute. _init must run before
 * _invoke or getJava, since both read the operand fields it sets.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.IContainer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The operation class GenSetContainerPropertiesOperation.
 *
 */
public class GenSetContainerPropertiesOperation extends COperation {
	
    private static com.ibm.ccd.common.logger.Logger logger = com.ibm.ccd.common.logger.Logger.getLogger(GenSetContainerPropertiesOperation.class.getName());

    protected IOperation m_iopContainer = null;
    protected IOperation m_iopProperties = null;

    protected void _init(ArrayList operands)
                        throws com.ibm.ccd.common.error.AustinException {

        // Operands are positional: index 0 is the container expression and index 1 the properties
        // expression. A list shorter than two makes get throw IndexOutOfBoundsException, while a
        // null entry is kept and later yields a null argument.
        m_iopContainer = (IOperation) operands.get(0);
        m_iopProperties = (IOperation) operands.get(1);
    }

    protected Object _invoke(HashMap hmContext)
                        throws com.ibm.ccd.common.error.AustinException {

        // The casts are checked only at run time, so an operand that yields something other than
        // an IContainer or a HashMap throws ClassCastException here, before the catalog call.
        IContainer container =
                (m_iopContainer != null) ? (IContainer) m_iopContainer.invoke(hmContext) : null;
        HashMap properties =
                (m_iopProperties != null) ? (HashMap) m_iopProperties.invoke(hmContext) : null;

        return execute(hmContext, container, properties);
    }

    public static Object execute(HashMap hmContext,
                    IContainer container,
                    HashMap properties)
    		throws com.ibm.ccd.common.error.AustinException {

                        
                        // The context is looked up under the CTX_ENUM.db key; if nothing is stored
                        // there, ctx is null and is passed on unchanged.
                        com.ibm.ccd.common.context.AustinContext ctx = (com.ibm.ccd.common.context.AustinContext) 
                            hmContext.get(com.ibm.ccd.common.enums.gen.ScriptContextEnum.CTX_ENUM.db);
                        

                        return com.ibm.ccd.common.script.ScriptOperationsCatalog.setContainerProperties(hmContext , container, properties, ctx);
    }

    public String getReturnType() {
        return null;
    }

    public String getJava() {
        // A missing operand is written as the literal null so the emitted call keeps its argument
        // count, e.g. a null properties operand ends the text with "(HashMap) null)".
        String container = (m_iopContainer == null) ? "null" : m_iopContainer.getJava();
        String properties = (m_iopProperties == null) ? "null" : m_iopProperties.getJava();

        StringBuffer sb = new StringBuffer();
        // hmContext appears in the text as a bare name, so whatever code embeds this string must
        // have a variable of that name in scope.
        sb.append("GenSetContainerPropertiesOperation.execute(hmContext ")
          .append(", (IContainer) ").append(container)
          .append(", (HashMap) ").append(properties)
          .append(")");
        return sb.toString();
    }

    public java.util.HashSet getImports() {

        // Adds to the set from COperation; HashSet ignores entries already present.
        java.util.HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.element.interfaces.*");
        hs.add("com.ibm.ccd.content.interfaces.*");
        hs.add("com.ibm.ccd.element.common.*");
        hs.add("com.ibm.ccd.common.util.*");
        hs.add("com.ibm.ccd.common.enums.gen.SaveEventTypeEnum");
        return hs;
    }
}
