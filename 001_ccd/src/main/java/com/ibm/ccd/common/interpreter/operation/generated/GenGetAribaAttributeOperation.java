/*
 * Maps one attribute name, computed by a child operation, to a string value. Names are matched
 * case-insensitively against four fixed keys. PAYLOADID and TIMESTAMP are built by CxmlUtils at
 * call time, SHAREDSECRET and TRIGODUNS give fixed strings, and any other name gives "unknown".
 * _init stores the child, _invoke evaluates it on each call and passes the name to the static
 * execute, and getJava writes that same execute call as source.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.connectivity.ariba.CxmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class  GenGetAribaAttributeOperation
extends COperation
{
    final private static Logger  logger = Logger.getLogger(
                                            GenGetAribaAttributeOperation.class.getName()
                                            );
    /**
     * Child operation that yields the attribute name; _init sets it from the first argument.
     */
    protected  IOperation  m_iopAttribName = null;
    protected  void  _init(
        final  ArrayList  al
        ) throws  AustinException
    {
        // The argument list must hold at least one element, or ArrayList.get throws
        // IndexOutOfBoundsException. A null element is allowed and later gives a null name.
        m_iopAttribName = (IOperation)al.get(0);
    }
    protected  Object  _invoke(
        final  HashMap  hmContext
        ) throws  AustinException
    {
        // The child is re-evaluated on every invocation, so the name can differ between calls.
        final  String  attribName = (m_iopAttribName != null) ? (String)m_iopAttribName.invoke(hmContext) : null;
        
        return
            execute(
                hmContext,
                attribName
                );
    }
    public  static  Object  execute(
        final  HashMap     hmContext,
        final  String      attribName
        ) throws  AustinException
    {
        // attribName is dereferenced directly, so it must be non-null. Example: "payloadId"
        // matches this first test and a new payload id is returned, while "Timestamp" falls
        // through to the fourth test.
        if  (attribName.equalsIgnoreCase("PAYLOADID"))
            return  CxmlUtils.newPayloadId();
        
        if  (attribName.equalsIgnoreCase("SHAREDSECRET"))
            return  "<SHARED_SECRET>";
        
        if  (attribName.equalsIgnoreCase("TRIGODUNS"))
            return  "<DUNS_NUMBER>";
        
        if  (attribName.equalsIgnoreCase("TIMESTAMP"))
            return  CxmlUtils.Now();
        
        // Fallback for any name outside the four keys.
        return
            "unknown";
    }
    public  String  getReturnType()
    {
        return  "java.lang.String";
    }
    /**
     * If the child's Java text is x, the result is GenGetAribaAttributeOperation.execute(hmContext
     * , (String) x). A missing child is written as the literal null.
     */
    public  String  getJava()
    {
        final  String        attribName = (m_iopAttribName==null) ? "null" : m_iopAttribName.getJava();
        final  StringBuffer  sb = new  StringBuffer();
        
        sb.append("GenGetAribaAttributeOperation"+
                  ".execute(hmContext "+
                  ", "+
                  "(String) "+attribName+
                  ")")
          ;
        
        return  sb.toString();
    }
    public  HashSet  getImports()
    {
        final  HashSet          hs = super.getImports();
        
        hs.add("com.ibm.ccd.connectivity.ariba.*");
        
        return  hs;
    }
}
