/*
 * Asks ScriptOperationsCatalog.getAttributeGroupsToProcess for the attribute groups of an
 * IContainer supplied by a child operation. _init records the child, and _invoke evaluates it on
 * each call and hands the container, with the context map, to the static execute. getJava emits
 * that call as source with a fully qualified IContainer cast. getImports adds the content
 * interfaces package for the generated code.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.element.interfaces.IContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class  GenGetAttributeGroupsToProcessOperation
extends COperation
{
    final private static Logger  logger = Logger.getLogger(
                                            GenGetAttributeGroupsToProcessOperation.class.getName()
                                            );
    /**
     * Child operation that evaluates to the IContainer argument.
     */
    protected  IOperation  m_iopCatalogOrHierarchy = null;
    protected  void  _init(
        final  ArrayList  al
        ) throws  AustinException
    {
        // Only the first argument is read; any further entries in the list are ignored.
        m_iopCatalogOrHierarchy = (IOperation)al.get(0);
    }
    protected  Object  _invoke(
        final  HashMap  hmContext
        ) throws  AustinException
    {
        // The cast to IContainer throws ClassCastException for any other result type; null passes
        // through.
        final  IContainer  catalogOrHierarchy = (m_iopCatalogOrHierarchy != null) ? (IContainer)m_iopCatalogOrHierarchy.invoke(hmContext) : null;
        
        return
            execute(
                hmContext,
                catalogOrHierarchy
                );
    }
    /**
     * The context map and container go straight to the delegate. Unlike the name-based lookups, no
     * database context is read here.
     */
    public  static  Object  execute(
        final  HashMap     hmContext,
        final  IContainer  catalogOrHierarchy
        ) throws  AustinException
    {
        return
            ScriptOperationsCatalog.getAttributeGroupsToProcess(
                hmContext,
                catalogOrHierarchy
                );
    }
    /**
     * Returns null instead of a type name.
     */
    public  String  getReturnType()
    {
        return  null;
    }
    /**
     * A missing child is written as the literal null, so the emitted call passes a null container.
     */
    public  String  getJava()
    {
        final  String        catalogOrHierarchy = (m_iopCatalogOrHierarchy==null) ? "null" : m_iopCatalogOrHierarchy.getJava();
        final  StringBuffer  sb = new  StringBuffer();
        
        sb.append("GenGetAttributeGroupsToProcessOperation"+
                  ".execute(hmContext "+
                  ", "+
                  "(com.ibm.ccd.element.interfaces.IContainer) "+catalogOrHierarchy+
                  ")")
          ;
        
        return  sb.toString();
    }
    public  HashSet  getImports()
    {
        final  HashSet          hs = super.getImports();
        
        hs.add("com.ibm.ccd.content.interfaces.*");
        
        return  hs;
    }
}
