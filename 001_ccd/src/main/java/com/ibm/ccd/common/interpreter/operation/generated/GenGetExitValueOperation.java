/*
 * Script operation that returns an exit value for an entry. It takes one entry operand and
 * delegates to ScriptOperationsItem.getExitValue together with the whole context map. _init stores
 * the operand. _invoke evaluates it and calls the static execute, which getJava also targets when
 * emitting source. getReturnType names java.lang.String as the result type.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({
    "autoboxing", 
    "cast", 
    "rawtypes", 
    "unchecked", 
    "unqualified-field-access"
})
public class GenGetExitValueOperation extends COperation
{
    private static Logger logger = Logger.getLogger( GenGetExitValueOperation.class.getName() );

    // Operand that must evaluate to an IEntry. If it is null, execute is still called, with a null
    // entry.
    protected IOperation m_iopEntry = null;

    /**
     * _init
     * @param operands ArrayList
     * @throws AustinException
     */
    protected void _init( ArrayList operands ) throws AustinException
    {
        // The entry is taken from index 0 of the operand list. An empty list throws
        // IndexOutOfBoundsException.
        m_iopEntry = (IOperation) operands.get( 0 );
    }

    /**
     * _invoke
     * @param hmContext HashMap
     * @return Object
     * @throws AustinException
     */
    protected Object _invoke( HashMap hmContext ) throws AustinException
    {
        // A result of any other type throws ClassCastException here.
        com.ibm.ccd.element.interfaces.IEntry entry = (
                        ( ( m_iopEntry != null ) ? (com.ibm.ccd.element.interfaces.IEntry) m_iopEntry.invoke( hmContext ) : null ) );
        return execute( hmContext, entry );
    }

    /**
     * execute
     * @param hmContext HashMap
     * @param entry IEntry
     * @return Object
     * @throws AustinException
     */
    public static Object execute( HashMap hmContext, com.ibm.ccd.element.interfaces.IEntry entry ) throws AustinException
    {

        // Both the context map and the entry are passed on unchanged. Any null handling or context
        // lookups happen inside ScriptOperationsItem.
        return com.ibm.ccd.common.script.ScriptOperationsItem.getExitValue( hmContext, entry );

    }

    /**
     * getReturnType
     * @return String
     */
    public String getReturnType()
    {

        // Returns a concrete type name here, whereas the Excel operations return null.
        return "java.lang.String";

    }

    /**
     * getJava
     * @return String
     */
    public String getJava()
    {
        String entry = (m_iopEntry == null ? "null" : m_iopEntry.getJava());
        StringBuffer sb = new StringBuffer();
        // For an operand rendered as e, the text is "GenGetExitValueOperation.execute(hmContext ,
        // (com.ibm.ccd.element.interfaces.IEntry) e)".
        sb.append(
                        new StringBuffer( "GenGetExitValueOperation.execute(hmContext" ).append( " , (com.ibm.ccd.element.interfaces.IEntry) " ).append(
                                        entry ).append( ")" ).toString() );
        return sb.toString();
    }

    /**
     * getImports
     * return HashSet
     */
    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        // Adds the fastcollections wildcard to the import names from COperation. Duplicates
        // collapse because the collection is a HashSet.
        hs.add( "com.ibm.ccd.common.fastcollections.*" );
        return hs;
    }


}
