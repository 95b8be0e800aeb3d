/*
 * Moves a docstore document to a path as a script operation. _invoke evaluates a document
 * operation and a path-string operation. execute looks up the context object stored in the map and
 * passes the document, the path, the map and that context to ScriptOperationsDocstore.moveDoc,
 * returning whatever it yields. getJava emits the same static call for generated code.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsDocstore;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenMoveDocOperation extends COperation {

  private static Logger LOGGER = Logger.getLogger(GenMoveDocOperation.class.getName());

  protected IOperation m_iopDoc = null;

  protected IOperation m_iopSPath = null;



  //-----------------------------------------------------------------
  protected void _init(ArrayList al) throws AustinException {
    // Two entries are required; positions 0 and 1 supply the document and the target path.
    m_iopDoc = (IOperation) al.get( 0 );
    m_iopSPath = (IOperation) al.get( 1 );
  }

  //-----------------------------------------------------------------
  protected Object _invoke( HashMap hmContext ) throws AustinException {

    // invoke subordinate operations
    IDoc doc = null;
    if ( m_iopDoc != null ) {
      doc = (IDoc)m_iopDoc.invoke( hmContext );
    }
    String sPath = null;
    if ( m_iopSPath != null ) {
      // The path child must yield a String, or this cast throws ClassCastException.
      sPath = (String)m_iopSPath.invoke( hmContext );
    }

    return execute( hmContext, doc, sPath );
  }


  //-----------------------------------------------------------------
  public static Object execute( HashMap hmContext, IDoc doc, String sPath  ) throws AustinException {
    // The context object sits in hmContext under ScriptContextEnum.CTX_ENUM.db; if that key is
    // absent, ctx is null and is passed on as null.
    AustinContext ctx = (AustinContext)hmContext.get( ScriptContextEnum.CTX_ENUM.db );

    // The helper receives both the whole map and the extracted context, so it can use either.
    Object object = ScriptOperationsDocstore.moveDoc( hmContext, doc, sPath, ctx );

    return  object;
  }

  //-----------------------------------------------------------------
  public String getReturnType() {
    return null;
  }

  //-----------------------------------------------------------------
  public String getJava() {

     // process children ops
     String doc = ( m_iopDoc == null ? "null" : m_iopDoc.getJava() );
     String sPath = ( m_iopSPath == null ? "null" : m_iopSPath.getJava() );

     StringBuffer sb = new StringBuffer();
     sb.append("GenMoveDocOperation.execute(hmContext " );
     // The cast uses the fully qualified IDoc name, which is why getImports adds nothing for it.
     sb.append(", (com.ibm.ccd.docstore.interfaces.IDoc) " + doc );
     sb.append(", (String) " + sPath );
     sb.append(")");

     // return result
     return sb.toString();
  }

  //-----------------------------------------------------------------
  public HashSet getImports() {
    // Only the inherited imports are returned, since the emitted cast needs no short name
    // resolved.
    HashSet hs = super.getImports();
    return hs;
  }
}
