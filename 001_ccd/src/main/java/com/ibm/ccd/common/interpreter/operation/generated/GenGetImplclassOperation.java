/*
 * Evaluates one child operation to get a WebService and passes it, with the script context map, to
 * ScriptOperationsWebservices.getImplclass, which returns a String. On the interpreter path, _init
 * stores the child and _invoke evaluates it, then calls the static execute. getJava instead emits
 * Java source that calls the same execute, so interpreted and generated scripts reach one
 * implementation.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.connectivity.common.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * GenGetImplclassOperation is generated from {@link com.ibm.ccd.common.script.ScriptOperationsWebservices#getImplclass}
 * <br><br><b>Description:</b><br>Fetch the webservice implclass
 * <br><br><b>Produces:</b><br>java.lang.String
 */
public class GenGetImplclassOperation extends COperation
{
    private static Logger logger = Logger.getLogger(GenGetImplclassOperation.class.getName());
    protected IOperation m_iopWbs = null;
        
    protected void _init(ArrayList al) throws AustinException
    {
          // The first list entry is the WebService operation; an empty list makes ArrayList.get
          // throw IndexOutOfBoundsException.
          m_iopWbs = (IOperation) al.get(0);
              }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
          WebService wbs = null;
                    // A null child is accepted and leaves wbs null, so execute receives null
                    // rather than this method failing.
                    if (m_iopWbs != null)
          wbs = (WebService)m_iopWbs.invoke(hmContext);
                

        return(execute(hmContext, wbs));
    }

    public static Object execute(HashMap hmContext, WebService wbs) throws AustinException
    {
              return (
        com.ibm.ccd.common.script.ScriptOperationsWebservices.getImplclass( hmContext, wbs));
            }

    public String getReturnType()
    {
        return("java.lang.String");
    }

    public String getJava()
    {
               
        // Each child renders its own Java; a missing child becomes the literal text null, giving
        // "GenGetImplclassOperation.execute(hmContext , (WebService) null)".
        String wbs = (m_iopWbs == null) ? "null" : m_iopWbs.getJava();    
       
        StringBuffer sb = new StringBuffer();
               
    sb.append("GenGetImplclassOperation.execute(hmContext , (WebService) " + wbs + ")");
        return(sb.toString());
    }

    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        // The emitted text casts to WebService, so its package is added; the HashSet drops any
        // repeat already supplied by super.
        hs.add("com.ibm.ccd.connectivity.common.*");
        return(hs);
    }
}
