/*
 * Builds a select control whose options are a spec's single-value string attributes, each shown by
 * its path and submitted as its node id. The constructor stores the spec and the two filter flags
 * before calling buildWidget, which reads them. An AustinException while building is printed
 * rather than thrown, so the control is still created.
 */
package com.ibm.ccd.content.controls;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.Iterator;

public class SingleValueSpecAttributesCtrl extends SelectInputCtrl
{
   public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";

   private ISpec   m_spec;  
   private boolean m_includeLocalizedAttributes;
   private boolean m_restrictToRuntimeSearchableAttribute;

   public SingleValueSpecAttributesCtrl(AustinContext ctx, ISpec spec, String name, 
                                        boolean includeLocalizedAttributes, 
                                        boolean restrictToRuntimeSearchableAttribute)
   {
      super(ctx, name);

      try
      {                   
      // These three fields must be set before buildWidget runs, because it reads all of them.
      m_includeLocalizedAttributes        = includeLocalizedAttributes;
      m_restrictToRuntimeSearchableAttribute = restrictToRuntimeSearchableAttribute; 
      m_spec                                 = spec;
      this.setName(name);
      buildWidget();
      }
      catch (AustinException e)
      {
          e.printStackTrace();
      }
   }

   private void buildWidget() throws AustinException
   {
      // The spec returns the attributes already ordered, and the two flags are passed through
      // unchanged to filter them.
      ArrayList nodes           = m_spec.getOrderedSingleValueStringAttributeList(m_includeLocalizedAttributes, m_restrictToRuntimeSearchableAttribute);
      String [] selectTxts      = new String[nodes.size()];
      String [] selectValues    = new String[nodes.size()];
      int index                 = 0;
      Iterator nodeIterator     = nodes.iterator();

      while (nodeIterator.hasNext())
      {
         INode iNode = (INode) nodeIterator.next();

         String path = iNode.getPath();
         // The option value is the node id as a string, so id 42 becomes "42"; the label is the
         // node's path.
         String value = iNode.getId()+"";

         // Post-increment keeps text and value at the same position: after selectTxts[0] is
         // written, index is 1, so index-1 writes selectValues[0].
         selectTxts[index++] = path;
         selectValues[index-1] = value;         
      }      

      setOptions(selectTxts, selectValues);
   }
}
