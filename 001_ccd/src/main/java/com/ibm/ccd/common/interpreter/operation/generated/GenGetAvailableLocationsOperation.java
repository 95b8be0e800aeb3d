/*
 * Returns the available locations for an item, relative to a second argument of any type, by
 * delegating to ScriptOperationsItem.getAvailableLocations with the database context from the
 * script context map. _init keeps two child operations in argument order, and each _invoke
 * evaluates both, entry first, and passes them to the static execute. getJava writes the same
 * execute call as Java source. getImports adds the element, content and java.util packages plus
 * CategorySet for that source.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsItem;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class  GenGetAvailableLocationsOperation
extends COperation
{
    final private static Logger  logger = Logger.getLogger(
                                            GenGetAvailableLocationsOperation.class.getName()
                                            );
    /**
     * Child operation that produces the IItem; it is the first argument.
     */
    protected  IOperation  m_iopEntry = null;
    /**
     * Child operation that produces the second argument. It is typed only as Object, so any value
     * reaches the delegate.
     */
    protected  IOperation  m_iopLocOrCtr = null;
    protected  void  _init(
        final  ArrayList  al
        ) throws  AustinException
    {
        // The list must hold at least two entries; with only one, this second get throws
        // IndexOutOfBoundsException.
        m_iopEntry = (IOperation)al.get(0);
        m_iopLocOrCtr = (IOperation)al.get(1);
    }
    protected  Object  _invoke(
        final  HashMap  hmContext
        ) throws  AustinException
    {
        final  IItem    entry = (m_iopEntry != null) ? (IItem)m_iopEntry.invoke(hmContext) : null;
        // The Object cast cannot fail, so no type check on this value happens here.
        final  Object   locOrCtr = (m_iopLocOrCtr != null) ? (Object)m_iopLocOrCtr.invoke(hmContext) : null;
        
        return
            execute(
                hmContext,
                entry,
                locOrCtr
                );
    }
    public  static  Object  execute(
        final  HashMap     hmContext,
        final  IItem       entry,
        final  Object      locOrCtr
        ) throws  AustinException
    {
        // Reads the database context stored under ScriptContextEnum.CTX_ENUM.db; it is null when
        // the map lacks that entry.
        final  AustinContext  ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        
        // Unlike the other delegates here, this one takes the database context first and does not
        // receive hmContext itself.
        return
            ScriptOperationsItem.getAvailableLocations(
                ctx,
                entry,
                locOrCtr
                );
    }
    public  String  getReturnType()
    {
        return  null;
    }
    /**
     * Example: children rendering as e and l give
     * GenGetAvailableLocationsOperation.execute(hmContext , (IItem) e, (Object) l). The short
     * IItem name relies on the content interfaces import that getImports adds.
     */
    public  String  getJava()
    {
        final  String        entry = (m_iopEntry==null) ? "null" : m_iopEntry.getJava();
        final  String        locOrCtr = (m_iopLocOrCtr==null) ? "null" : m_iopLocOrCtr.getJava();
        final  StringBuffer  sb = new  StringBuffer();
        
        sb.append("GenGetAvailableLocationsOperation"+
                  ".execute(hmContext "+
                  ", "+
                  "(IItem) "+entry+
                  ", "+
                  "(Object) "+locOrCtr+
                  ")")
          ;
        
        return  sb.toString();
    }
    public  HashSet  getImports()
    {
        final  HashSet          hs = super.getImports();
        
        hs.add("com.ibm.ccd.element.interfaces.*");
        hs.add("com.ibm.ccd.content.interfaces.*");
        hs.add("com.ibm.ccd.content.common.CategorySet");
        hs.add("java.util.*");
        
        return  hs;
    }
}
