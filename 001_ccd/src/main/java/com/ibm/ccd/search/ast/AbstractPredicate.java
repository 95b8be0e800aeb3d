/*
 * Base class for search predicates. It supplies do-nothing accept and find methods, answers false
 * to both attribute queries, and carries an "in or" flag that starts false and changes only
 * through setOr.
 */
package com.ibm.ccd.search.ast;

import java.util.List;

public abstract class AbstractPredicate implements ISearchPredicate
{
   private boolean m_isOr;
   
   public AbstractPredicate()
   {
      m_isOr = false;
   }
   
   public void accept(ISearchNodeVisitor visitor)
   {
   }
   
   public void find(SearchAttribute attr, List out)
   {
   }

   public boolean hasJavaAttributes()
   {
      return false;
   }
   
   public boolean isInOr()
   {
      return m_isOr;
   }
   
   public boolean hasSpecLocationAttribute()
   {
      return false;
   }
   
   public void setOr(boolean isOr)
   {
      m_isOr = isOr;
   }
}
