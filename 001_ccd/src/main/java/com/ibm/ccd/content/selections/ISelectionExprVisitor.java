/*
 * Double-dispatch contract for selection expression trees: a node's accept calls the visit
 * overload matching its own class, so implementations get a separate handler per node kind.
 */
package com.ibm.ccd.content.selections;

/**
 * Visitor interface for SelectionExpr and its implementations.
 *
 */
public interface ISelectionExprVisitor
{
   static final String copyright =
      "Licensed Material - Property of Examplesoft , 5724-I68. Copyright Examplesoft Ltd. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";

   void visit (SimpleSelectionExpr expr);
   void visit (CompoundSelectionExpr expr);
}
