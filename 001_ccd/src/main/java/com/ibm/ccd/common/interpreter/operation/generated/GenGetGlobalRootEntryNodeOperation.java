// generated from definition found in file: entry.xml
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.*;
import com.ibm.ccd.common.enums.gen.*;
import com.ibm.ccd.common.error.*;
import com.ibm.ccd.common.interpreter.interfaces.*;
import com.ibm.ccd.common.interpreter.operation.*;
import com.ibm.ccd.common.interpreter.util.*;
import com.ibm.ccd.common.logger.*;
import com.ibm.ccd.common.script.*;
import com.ibm.ccd.common.util.*;
import java.io.*;
import java.util.*;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.logger.Logger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Gives a script the root entry node of an entry. _init keeps the operation that yields the entry,
 * _invoke evaluates it against the script context and hands the result to the static execute, and
 * getJava emits a call to that same execute, so interpreted and compiled scripts take one path to
 * ScriptOperationsEntry.getRootEntryNode.
 */
public class GenGetGlobalRootEntryNodeOperation extends COperation
{
    private static Logger logger = Logger.getLogger(GenGetGlobalRootEntryNodeOperation.class.getName());

    protected IOperation m_iopEntry = null;

    protected void _init(ArrayList al) throws AustinException
    {
        // Only the first argument is kept; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        m_iopEntry = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // A missing operand gives a null entry instead of an error, and a value that is not an
        // IEntry fails the cast with ClassCastException.
        com.ibm.ccd.element.interfaces.IEntry entry = (m_iopEntry == null) ? null : (com.ibm.ccd.element.interfaces.IEntry) m_iopEntry.invoke(hmContext);
        return execute(hmContext, entry);
    }

    public static Object execute(HashMap hmContext, com.ibm.ccd.element.interfaces.IEntry entry) throws AustinException
    {
        AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        return ScriptOperationsEntry.getRootEntryNode(hmContext, entry, ctx);
    }

    public String getReturnType()
    {
        return null;
    }

    public String getJava()
    {
        // Emitting "null" keeps compiled code in step with _invoke; an operand emitting "e" yields
        // execute(hmContext , (com.ibm.ccd.element.interfaces.IEntry) e), so hmContext must be in
        // scope there.
        String entry = (m_iopEntry == null) ? "null" : m_iopEntry.getJava();
        StringBuffer sb = new StringBuffer();
        sb.append("GenGetGlobalRootEntryNodeOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.IEntry) " + entry + ")");
        return sb.toString();
    }

    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        return hs;
    }
}
