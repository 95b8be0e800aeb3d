/*
 * Returns the name of an attribute group that a child operation evaluates to, by passing the group
 * to ScriptOperationsAttr_group.getAttrGroupName. _init stores the child once, and each _invoke
 * evaluates it and passes the result to the static execute. getJava writes the same execute call
 * with a cast to IAttrGroup, so generated source and the interpreter share one path. No database
 * context is read from the map here.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsAttr_group;
import com.ibm.ccd.element.interfaces.IAttrGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class  GenGetAttrGroupNameOperation
extends COperation
{
    final private static Logger  logger = Logger.getLogger(
                                            GenGetAttrGroupNameOperation.class.getName()
                                            );
    /**
     * Child operation that evaluates to the IAttrGroup.
     */
    protected  IOperation  m_iopAttrGroup = null;
    protected  void  _init(
        final  ArrayList  al
        ) throws  AustinException
    {
        // Requires an argument list with at least one element.
        m_iopAttrGroup = (IOperation)al.get(0);
    }
    protected  Object  _invoke(
        final  HashMap  hmContext
        ) throws  AustinException
    {
        // Throws ClassCastException if the child returns anything other than an IAttrGroup. A null
        // result passes through as a null group.
        final  IAttrGroup  attrGroup = (m_iopAttrGroup != null) ? (IAttrGroup)m_iopAttrGroup.invoke(hmContext) : null;
        
        return
            execute(
                hmContext,
                attrGroup
                );
    }
    public  static  Object  execute(
        final  HashMap     hmContext,
        final  IAttrGroup  attrGroup
        ) throws  AustinException
    {
        return
            ScriptOperationsAttr_group.getAttrGroupName(
                hmContext,
                attrGroup
                );
    }
    /**
     * Declares java.lang.String as the result type, unlike the lookup operations, which return
     * null here.
     */
    public  String  getReturnType()
    {
        return  "java.lang.String";
    }
    /**
     * The cast uses the fully qualified interface name, so the emitted code needs no extra import.
     * A missing child is rendered as null.
     */
    public  String  getJava()
    {
        final  String        attrGroup = (m_iopAttrGroup==null) ? "null" : m_iopAttrGroup.getJava();
        final  StringBuffer  sb = new  StringBuffer();
        
        sb.append("GenGetAttrGroupNameOperation"+
                  ".execute(hmContext "+
                  ", "+
                  "(com.ibm.ccd.element.interfaces.IAttrGroup) "+attrGroup+
                  ")")
          ;
        
        return  sb.toString();
    }
    /**
     * Returns the superclass set unchanged, because the qualified cast covers the only type named
     * here.
     */
    public  HashSet  getImports()
    {
        final  HashSet          hs = super.getImports();
        
        
        return  hs;
    }
}
