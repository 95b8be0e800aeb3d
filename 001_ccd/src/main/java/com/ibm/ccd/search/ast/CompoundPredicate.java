/*
 * Joins two sub-predicates with an operator code to form a binary tree of predicates. The tree
 * queries (visiting, Java or spec-location attributes, and find) recurse into both children, left
 * before right, so each answer covers every leaf below this node.
 */
package com.ibm.ccd.search.ast;

import com.ibm.ccd.search.util.SearchUtils;

import java.util.List;

public class CompoundPredicate extends AbstractPredicate
{
   public final static String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   private ISearchPredicate m_lhs;

   private ISearchPredicate m_rhs;

   private int m_op;

   public CompoundPredicate(ISearchPredicate lhs, int op, ISearchPredicate rhs)
   {
      m_lhs = lhs;
      m_op = op;
      m_rhs = rhs;

   }

   public ISearchPredicate getLhs()
   {
      return m_lhs;
   }

   public ISearchPredicate getRhs()
   {
      return m_rhs;
   }

   public int getOp()
   {
      return m_op;
   }

   /**
    * Post-order: both subtrees are visited fully, left first, before this node itself.
    */
   public void accept(ISearchNodeVisitor visitor)
   {
      m_lhs.accept(visitor);
      m_rhs.accept(visitor);
      visitor.visit(this);
   }

   public boolean hasJavaAttributes()
   {
      return m_lhs.hasJavaAttributes() || m_rhs.hasJavaAttributes();
   }
   
   public boolean hasSpecLocationAttribute()
   {
      return m_lhs.hasSpecLocationAttribute() || m_rhs.hasSpecLocationAttribute();
   }

   /**
    * The results from the left subtree come first in the output list.
    */
   public void find(SearchAttribute attr, List out)
   {
      m_lhs.find(attr, out);
      m_rhs.find(attr, out);
   }

   public String toString()
   {
      return toString(0);
   }

   public String toString(int depth)
   {
      // When either child is compound, the operator moves onto its own indented line and the
      // compound children are printed one depth deeper; with two atomic children, everything stays
      // on one line separated by spaces.
      boolean lhsOrRhsIsCompound = (m_lhs instanceof CompoundPredicate) || (m_rhs instanceof CompoundPredicate);
      return SearchUtils.getToStringDepthOffset(
         depth) + "(" + ((m_lhs instanceof CompoundPredicate) ? ((CompoundPredicate) m_lhs).toString(depth + 1) : m_lhs.toString()) + (lhsOrRhsIsCompound ? ("\n" + SearchUtils.getToStringDepthOffset(depth)) : " ") + SearchUtils.convertOpToString(m_op) + (lhsOrRhsIsCompound ? ("\n " + SearchUtils.getToStringDepthOffset(depth)) : " ") + ((m_rhs instanceof CompoundPredicate) ? ((
               CompoundPredicate) m_rhs).toString(depth + 1) : m_rhs.toString()) + ")";
   }
}
