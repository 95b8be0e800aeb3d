/*
 * Wraps a spec as a LookupSpec, handing construction to SpecImpl by id or loaded ISpec, and
 * exposes the spec's primary key node as an API SpecNode. That wrapper is created lazily and
 * cached, so later calls get the same object. Failures while building it surface as
 * PIMInternalException.
 */
package com.ibm.ccd.api.spec;

import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.object.SpecImpl;
import com.ibm.ccd.api.specnode.SpecNodeImpl;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.pim.exceptions.PIMAuthorizationException;
import com.ibm.pim.exceptions.PIMInternalException;
import com.ibm.pim.interfaces.spec.LookupSpec;
import com.ibm.pim.interfaces.specnode.SpecNode;

public class LookupSpecImpl
   extends SpecImpl
   implements LookupSpec
{
   public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

   /**
    * Null until getPrimaryKeySpecNode first succeeds, and assigned nowhere else, so it keeps the
    * node from that first successful call.
    */
   private SpecNode m_primaryKeyNode;

   public LookupSpecImpl(DefaultContextImpl inContext, int inSpecId)
   {
      super(inContext, inSpecId);
   }
   public LookupSpecImpl(DefaultContextImpl inContext, ISpec inSpec)
   {
      super(inContext, inSpec);
   }
   
   public SpecNode getPrimaryKeySpecNode()
      throws PIMInternalException, PIMAuthorizationException
   {
      try
      {
         // Built on first request and kept for later calls
         if(m_primaryKeyNode == null)
         {
            m_primaryKeyNode = new SpecNodeImpl(getContext(), m_spec.getPrimaryKeyNode());

         }
      }
      catch(AustinException ae)
      {
         // An AustinException while building the node leaves the cache null, so a later call tries
         // again; the original exception is kept as the cause.
         throw new PIMInternalException(getContext().
            getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }
      return m_primaryKeyNode;
   }
   
   public String toString()
   {
   		return new StringBuffer(LookupSpecImpl.class.getName()).append(m_spec).toString();
   }
}
