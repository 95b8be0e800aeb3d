/*
 * Runs a script-level "drop entry" operation by passing a collaboration area and an entry to
 * ScriptOperationsCol_area.dropEntry. _init stores the two operand operations. _invoke evaluates
 * them against the shared hmContext map and calls the static execute. getJava and getImports
 * describe the same call as Java source text. The fields stay null until _init fills them, and
 * each null operand becomes a null argument.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenDropEntryOperation
    extends COperation
{
    private static Logger logger = Logger.getLogger(GenDropEntryOperation.class.getName());

    protected IOperation m_iopColArea = null;
    protected IOperation m_iopEntry = null;

    protected void _init( ArrayList argList )
        throws AustinException
    {
        // Both slots are read without a size check, so an argument list with fewer than two
        // entries raises IndexOutOfBoundsException from ArrayList.get.
        m_iopColArea = (IOperation) argList.get(0);
        m_iopEntry = (IOperation) argList.get(1);
    }

    protected Object _invoke( HashMap hmContext )
        throws AustinException
    {
        com.ibm.ccd.workflow.interfaces.ICollaborationArea colArea=null;
        if ( null != m_iopColArea ) colArea = (com.ibm.ccd.workflow.interfaces.ICollaborationArea) m_iopColArea.invoke( hmContext );
        com.ibm.ccd.element.interfaces.IEntry entry=null;
        if ( null != m_iopEntry ) entry = (com.ibm.ccd.element.interfaces.IEntry) m_iopEntry.invoke( hmContext );
        return execute( hmContext, colArea, entry );
    }

    public static Object execute( HashMap hmContext, com.ibm.ccd.workflow.interfaces.ICollaborationArea colArea, com.ibm.ccd.element.interfaces.IEntry entry )
        throws AustinException
    {
        // The context object is taken from hmContext under the CTX_ENUM.db key and handed to the
        // script helper unchecked, so a map without that key passes null on.
        com.ibm.ccd.common.context.AustinContext ctx = (com.ibm.ccd.common.context.AustinContext) hmContext.get(com.ibm.ccd.common.enums.gen.ScriptContextEnum.CTX_ENUM.db);
            return com.ibm.ccd.common.script.ScriptOperationsCol_area.dropEntry (hmContext, (com.ibm.ccd.workflow.interfaces.ICollaborationArea)colArea, (com.ibm.ccd.element.interfaces.IEntry)entry, ctx);

    }

    /**
     * A null return type leaves the result undeclared, unlike the String- or Boolean-typed
     * operations.
     */
    public String getReturnType()
    {
         return null;
    }

    public String getJava()
    {
        String colArea="null";
        if ( null != m_iopColArea ) colArea = m_iopColArea.getJava();
        String entry="null";
        if ( null != m_iopEntry ) entry = m_iopEntry.getJava();
        StringBuffer sb = new StringBuffer ();
        // A missing operand is written as the literal null; for example, area code "a" and no
        // entry operand produce GenDropEntryOperation.execute(hmContext , (ICollaborationArea) a,
        // (IEntry) null).
        sb.append( "GenDropEntryOperation.execute(hmContext , (ICollaborationArea) " + colArea + ", (IEntry) " + entry + ")" );
        return sb.toString ();
    }
    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        // The simple names ICollaborationArea and IEntry in the text from getJava resolve only
        // because these imports are added to the superclass set.
        hs.add( "com.ibm.ccd.workflow.interfaces.ICollaborationArea" );
        hs.add( "com.ibm.ccd.element.interfaces.IEntry" );
        hs.add( "com.ibm.ccd.workflow.common.events.DropEvent" );
        return hs;
    }
}
