/*
 * Wraps a collaboration-area save as a script operation: _init keeps the one argument operation,
 * _invoke evaluates it against the context map, and the static execute hands the resulting
 * ICollaborationArea to ScriptOperationsCol_area.saveColArea. getJava emits a call to this same
 * execute, so interpreted and emitted code reach the save the same way.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCol_area;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * saveColArea
 * Saves the specified CollaborationArea.
 */

public class GenSaveColAreaOperation extends COperation
  {
    private static Logger logger = Logger.getLogger(GenSaveColAreaOperation.class.getName());

    protected IOperation m_iopColArea = null;

    /**
     * Reads only element 0; an empty list throws IndexOutOfBoundsException. It must run before
     * _invoke or getJava.
     */
    protected void _init(ArrayList al) throws AustinException
      {
        m_iopColArea = (IOperation) al.get(0);
      }

    protected Object _invoke(HashMap hmContext) throws AustinException
      {
        ICollaborationArea colArea = null;
        // With no argument operation, a null area is passed to the save.
        colArea = (m_iopColArea==null?null:(ICollaborationArea) m_iopColArea.invoke(hmContext));
        return execute(hmContext, colArea);
      }

    public static Object execute(HashMap hmContext, ICollaborationArea colArea) throws AustinException
      {
        // No database context is looked up here: only the map and the area are passed on.
        return ScriptOperationsCol_area.saveColArea(hmContext, colArea );
      }
    public String getReturnType()
      {
        return null;
      }

    public String getJava()
      {
        String sColArea = null;
        // A missing argument is written as the literal null, so the emitted cast
        // (ICollaborationArea) null still compiles.
        sColArea = (m_iopColArea==null?"null":m_iopColArea.getJava());
        StringBuffer sb = new StringBuffer();
        sb.append("GenSaveColAreaOperation.execute(hmContext , (ICollaborationArea) "+ sColArea +")");
        return sb.toString();
      }
    public HashSet getImports()
      {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.workflow.interfaces.ICollaborationArea");
        hs.add("com.ibm.ccd.common.enums.gen.DatabaseActionEnum");
        return hs;
      }
  }
