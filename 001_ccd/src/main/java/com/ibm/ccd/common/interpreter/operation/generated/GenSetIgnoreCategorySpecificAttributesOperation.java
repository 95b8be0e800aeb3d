/*
 * Sets an item's ignore-category-specific-attributes flag within the script interpreter. _init
 * keeps the item operand at index 0 and the Boolean flag operand at index 1. _invoke evaluates
 * them against the context map and calls the static execute. execute does no checking and returns
 * the result of ScriptOperationsItem.setIgnoreCategorySpecificAttributes. getJava writes the same
 * call as Java text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsItem;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetIgnoreCategorySpecificAttributesOperation extends COperation
{
    private static Logger logger = Logger.getLogger(GenSetIgnoreCategorySpecificAttributesOperation.class.getName());
    protected IOperation m_iopItem = null;
    /**
     * Must evaluate to a Boolean object; a null entry or null result reaches the item helper as a
     * null flag.
     */
    protected IOperation m_iopB = null;
    /**
     * Needs two entries, or ArrayList.get throws IndexOutOfBoundsException.
     */
    protected void _init(ArrayList al) throws AustinException
    {
        m_iopItem = (IOperation) al.get(0);
        m_iopB = (IOperation) al.get(1);
    }
    protected Object _invoke(HashMap hmContext) throws AustinException 
    {
        IItem item =  (m_iopItem != null ? (IItem) m_iopItem.invoke( hmContext ) : null );
        // The item is evaluated before the flag; a result of another type fails with
        // ClassCastException.
        Boolean b =  (m_iopB != null ? (Boolean) m_iopB.invoke( hmContext ) : null );
        return   execute( hmContext , item, b);
    }
    public static Object execute(HashMap hmContext , IItem item, Boolean b) throws AustinException
    {
        // The context map, the item and the flag go unchanged to the item helper, which decides
        // how nulls are treated.
        return ScriptOperationsItem.setIgnoreCategorySpecificAttributes( hmContext , item, b);
    }
    public String getReturnType()
    {
        return null;
    }

    public String getJava()
    {
        // Absent operands turn into the text null so that the emitted call still compiles.
        String item = ( m_iopItem == null ) ? "null" : m_iopItem.getJava();
        String b = ( m_iopB == null ) ? "null" : m_iopB.getJava();
        StringBuffer sb = new StringBuffer();
        // The item cast uses the simple name IItem, so the generated source relies on the import
        // that getImports adds.
        sb.append( "GenSetIgnoreCategorySpecificAttributesOperation.execute(hmContext , (IItem) " + item + ", (Boolean) " + b + ")" );
        return sb.toString();
    }

    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        // Supplies the full IItem name for the short cast that getJava emits.
        hs.add("com.ibm.ccd.content.interfaces.IItem");
        return hs;
    }
}
