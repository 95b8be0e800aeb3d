/*
 * Links a source catalog to a destination catalog, optionally through a source and a destination
 * attribute node, as an interpreter operation. _init takes two required and two optional argument
 * operations, and _invoke evaluates them in order and calls the static execute. execute pulls the
 * database context from the context map before delegating to ScriptOperationsCatalog.linkCatalog.
 * getJava emits that same execute call as Java source, and getImports supplies the node and spec
 * interfaces the emitted text may refer to.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.interfaces.INode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenLinkCatalogOperation extends COperation
{
/**
 * @see Logger */
   private static Logger logger = Logger.getLogger(GenLinkCatalogOperation.class.getName());
   protected IOperation m_iopSrcCatalog;
   protected IOperation m_iopDstCatalog;
   protected IOperation m_iopSrcAttribute;
   protected IOperation m_iopDstAttribute;

   /**
    * Every slot is null until _init runs, and the attribute slots stay null when their arguments
    * are omitted.
    */
   public GenLinkCatalogOperation()
   {
      m_iopSrcCatalog = null;
      m_iopDstCatalog = null;
      m_iopSrcAttribute = null;
      m_iopDstAttribute = null;
   }

   
/**
 * Reads the argument operations from the list; the source and destination
 * attributes are optional.
 *
 * @param al an ArrayList of argument <code>IOperation</code> objects.
 * @throws AustinException
*/
   protected void _init(ArrayList al)
      throws AustinException
   {
      m_iopSrcCatalog = (IOperation)al.get(0);
      m_iopDstCatalog = (IOperation)al.get(1);
      // Optional attributes are positional: a three-entry list sets only the source attribute, and
      // the destination attribute can be given only together with it.
      if(al.size()>2)
      {
          m_iopSrcAttribute = (IOperation)al.get(2);
      }
      if(al.size()>3)
      {
          m_iopDstAttribute = (IOperation)al.get(3);
      }
   }
   
    /**
     * Each result is cast to ICatalog or INode, so an operation yielding another type raises
     * ClassCastException before the link is attempted.
     */
    protected Object  _invoke(HashMap hmContext) 
    throws AustinException
    {
      /* com.ibm.ccd.content.interfaces.ICatalog */
      ICatalog srcCatalog = (m_iopSrcCatalog != null) ? (ICatalog) m_iopSrcCatalog.invoke(hmContext) : null;
      /* com.ibm.ccd.content.interfaces.ICatalog */
      ICatalog dstCatalog = (m_iopDstCatalog != null) ? (ICatalog) m_iopDstCatalog.invoke(hmContext) : null;
      /* INode */
      INode srcAttribute = (m_iopSrcAttribute != null) ? (INode) m_iopSrcAttribute.invoke(hmContext) : null;
      /* INode */
      INode dstAttribute = (m_iopDstAttribute != null) ? (INode) m_iopDstAttribute.invoke(hmContext) : null;
      return execute(hmContext
,
 srcCatalog, dstCatalog, srcAttribute, dstAttribute);
}

   public static Object execute(HashMap hmContext
,
 ICatalog srcCatalog, ICatalog dstCatalog, INode srcAttribute, INode dstAttribute) 
   throws AustinException
   {
      // The context is looked up in hmContext under the db key of ScriptContextEnum.CTX_ENUM and
      // passed as linkCatalog's last argument. If the map holds no such entry, ctx is null, and if
      // another type is stored there the cast fails.
      AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
      return ScriptOperationsCatalog.linkCatalog(hmContext,srcCatalog, dstCatalog, srcAttribute, dstAttribute,ctx);
   }
   
    public String getReturnType()
    {
        return null;
    }

    public String getJava()
    {
      
      String srcCatalog = (m_iopSrcCatalog == null)? "null" : m_iopSrcCatalog.getJava();
      String dstCatalog = (m_iopDstCatalog == null)? "null" : m_iopDstCatalog.getJava();
      String srcAttribute = (m_iopSrcAttribute == null)? "null" : m_iopSrcAttribute.getJava();
      String dstAttribute = (m_iopDstAttribute == null)? "null" : m_iopDstAttribute.getJava();
      StringBuffer sb = new StringBuffer();
      // The catalog casts are written fully qualified while INode is not, which is why getImports
      // adds INode.
      sb.append("GenLinkCatalogOperation.execute(hmContext" + " , (com.ibm.ccd.content.interfaces.ICatalog) " + srcCatalog + ", (com.ibm.ccd.content.interfaces.ICatalog) " + dstCatalog + ", (INode) " + srcAttribute + ", (INode) " + dstAttribute + ")");
      return sb.toString();
   }

   public HashSet getImports()
   {
       HashSet hs= super.getImports();
       hs.add("com.ibm.ccd.element.interfaces.INode");
       hs.add("com.ibm.ccd.element.interfaces.ISpec");
       return hs;
   }
}
