/*
 * Looks up an attribute group by a name supplied by a child operation. It delegates to
 * ScriptOperationsAttr_group.getAttrGroupByName, passing the database context held in the script
 * context map. _invoke evaluates the child on each call and passes the name to the static execute.
 * getJava renders the same call as Java source, so generated scripts reach the same logic, and
 * getImports adds the element common package for that source.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsAttr_group;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class  GenGetAttrGroupByNameOperation
extends COperation
{
    final private static Logger  logger = Logger.getLogger(
                                            GenGetAttrGroupByNameOperation.class.getName()
                                            );
    /**
     * Child operation that produces the group name; _init fills it from the first argument.
     */
    protected  IOperation  m_iopName = null;
    protected  void  _init(
        final  ArrayList  al
        ) throws  AustinException
    {
        // Needs at least one argument. A null entry does not fail here; it yields a null name at
        // invoke time.
        m_iopName = (IOperation)al.get(0);
    }
    protected  Object  _invoke(
        final  HashMap  hmContext
        ) throws  AustinException
    {
        // The result is cast to String, so a child that yields another type throws
        // ClassCastException.
        final  String  name = (m_iopName != null) ? (String)m_iopName.invoke(hmContext) : null;
        
        return
            execute(
                hmContext,
                name
                );
    }
    public  static  Object  execute(
        final  HashMap     hmContext,
        final  String      name
        ) throws  AustinException
    {
        // Reads the entry under ScriptContextEnum.CTX_ENUM.db. It is null if absent and is passed
        // on unchanged.
        final  AustinContext  ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        
        return
            ScriptOperationsAttr_group.getAttrGroupByName(
                hmContext,
                name,
                ctx
                );
    }
    /**
     * Returns null, unlike the attribute group name and type operations, which declare
     * java.lang.String.
     */
    public  String  getReturnType()
    {
        return  null;
    }
    /**
     * Example: a child rendering as n gives GenGetAttrGroupByNameOperation.execute(hmContext ,
     * (String) n).
     */
    public  String  getJava()
    {
        final  String        name = (m_iopName==null) ? "null" : m_iopName.getJava();
        final  StringBuffer  sb = new  StringBuffer();
        
        sb.append("GenGetAttrGroupByNameOperation"+
                  ".execute(hmContext "+
                  ", "+
                  "(String) "+name+
                  ")")
          ;
        
        return  sb.toString();
    }
    public  HashSet  getImports()
    {
        final  HashSet          hs = super.getImports();
        
        hs.add("com.ibm.ccd.element.common.*");
        
        return  hs;
    }
}
