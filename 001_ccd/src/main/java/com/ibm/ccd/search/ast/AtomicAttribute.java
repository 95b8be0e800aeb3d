/*
 * Base class for attribute nodes in a search tree. It holds a special flag that starts false and
 * changes only through setSpecial, and each subclass says whether it is SQL based.
 */
package com.ibm.ccd.search.ast;

public abstract class AtomicAttribute implements ISearchNode
{
   public final static String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   private boolean m_isSpecial;

   public AtomicAttribute()
   {
      m_isSpecial = false;
   }
   
   public boolean isSpecial()
   {
      return m_isSpecial;
   }

   public void setSpecial(boolean isSpecial)
   {
      m_isSpecial = isSpecial;
   }
   
   public abstract boolean isSqlBased();
}
