/*
 * Wraps a spec as a DestinationSpec, given either its id or an already loaded ISpec. Both
 * constructors hand construction to SpecImpl, and the class adds only its own string form.
 */
package com.ibm.ccd.api.spec;

import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.object.SpecImpl;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.pim.interfaces.spec.DestinationSpec;

public class DestinationSpecImpl
   extends SpecImpl
   implements DestinationSpec
{
   public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

   public DestinationSpecImpl(DefaultContextImpl inContext, int inSpecId) 
   {
      super(inContext, inSpecId);
   }
   public DestinationSpecImpl(DefaultContextImpl inContext, ISpec inSpec) 
   {
      super(inContext, inSpec);
   }
   
   public String toString()
   {
   		// Puts this class's full name directly before the wrapped m_spec's own text, with no
   		// separator between them.
   		return new StringBuffer(DestinationSpecImpl.class.getName()).append(m_spec).toString();
   }
}
