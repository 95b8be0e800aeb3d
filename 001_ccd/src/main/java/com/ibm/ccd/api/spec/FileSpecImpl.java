/*
 * Wraps a spec as a FileSpec. Both constructors pass the context and either a spec id or a loaded
 * ISpec straight to SpecImpl, and only toString is added.
 */
package com.ibm.ccd.api.spec;

import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.object.SpecImpl;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.pim.interfaces.spec.FileSpec;

public class FileSpecImpl
   extends SpecImpl
   implements FileSpec
{
   public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

   public FileSpecImpl(DefaultContextImpl inContext, int inSpecId) 
   {
      super(inContext, inSpecId);
   }
   public FileSpecImpl(DefaultContextImpl inContext, ISpec inSpec) 
   {
      super(inContext, inSpec);
   }
   
   public String toString()
   {
   		// The class name runs straight into m_spec's text with no separator, so the output reads
   		// as one string.
   		return new StringBuffer(FileSpecImpl.class.getName()).append(m_spec).toString();
   }
}
