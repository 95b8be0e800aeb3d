/*
 * Exposes a script operation with no arguments that returns whatever
 * ScriptOperationsWfl.getAllWflNames yields for the current script context. When interpreted,
 * _invoke forwards the shared context map to the static execute. getJava emits the same execute
 * call as source text, so interpreted and generated scripts run the same logic. getImports adds
 * the packages that the emitted source needs.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWfl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class  GenGetAllWflNamesOperation
extends COperation
{
    final private static Logger  logger = Logger.getLogger(
                                            GenGetAllWflNamesOperation.class.getName()
                                            );
    /**
     * The operation takes no arguments, so nothing is kept from the argument list.
     */
    protected  void  _init(
        final  ArrayList  al
        ) throws  AustinException
    {
    }
    protected  Object  _invoke(
        final  HashMap  hmContext
        ) throws  AustinException
    {
        return
            execute(
                hmContext
                );
    }
    /**
     * Reads the database context stored in hmContext under ScriptContextEnum.CTX_ENUM.db. If the
     * map has no such entry, ctx is null and is passed on unchanged. A value of another type fails
     * the cast with ClassCastException.
     */
    public  static  Object  execute(
        final  HashMap     hmContext
        ) throws  AustinException
    {
        final  AustinContext  ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        
        return
            ScriptOperationsWfl.getAllWflNames(
                hmContext,
                ctx
                );
    }
    /**
     * Returns null here, where typed operations such as the Ariba attribute operation return a
     * class name.
     */
    public  String  getReturnType()
    {
        return  null;
    }
    /**
     * Produces the text GenGetAllWflNamesOperation.execute(hmContext ), so the emitted code needs
     * a variable named hmContext in scope.
     */
    public  String  getJava()
    {
        final  StringBuffer  sb = new  StringBuffer();
        
        sb.append("GenGetAllWflNamesOperation"+
                  ".execute(hmContext "+
                  ")")
          ;
        
        return  sb.toString();
    }
    /**
     * Adds to the set from the superclass instead of replacing it, so the base imports are kept.
     */
    public  HashSet  getImports()
    {
        final  HashSet          hs = super.getImports();
        
        hs.add("com.ibm.ccd.workflow.interfaces.IWorkflowStep");
        hs.add("com.ibm.ccd.common.gendb.*");
        
        return  hs;
    }
}
