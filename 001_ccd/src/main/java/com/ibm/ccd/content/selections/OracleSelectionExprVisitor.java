/*
 * Visitor that does nothing for either node kind: passing it to accept on any expression returns
 * without reading or changing the node, and since neither visit recurses, no operand or literal
 * below the root is reached either.
 */
package com.ibm.ccd.content.selections;

/**
 * Selection expression visitor for Oracle.
 * Both visits currently do nothing.
 *
 */
class OracleSelectionExprVisitor
   implements ISelectionExprVisitor
{
   public static final String copyright =
      "Licensed Material - Property of Examplesoft , 5724-I68. Copyright Examplesoft Ltd. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";

   //- - - - - - - - - - - - - - - - - - - - - - - - - - - -

   public void visit (SimpleSelectionExpr expr)
   {
   }

   //- - - - - - - - - - - - - - - - - - - - - - - - - - - -

   public void visit (CompoundSelectionExpr expr)
   {
   }
}
