package com.ibm.ccd.content.selections;

import com.ibm.ccd.common.enums.gen.SelectionExprEnum;

/**
 * This class represents either a 2-terms operator
 * or the 1-term negation operator (NOT).
 *
 * For 2-terms operators, _leftExpr is the left operand and
 * _rightExpr is the right operand. For the NOT operator,
 * _leftExpr is the operand and _rightExpr is null.
 *
 */
class CompoundSelectionExpr
    extends SelectionExpr
{
   public static final String copyright =
      "Licensed Material - Property of Examplesoft , 5724-I68. Copyright Examplesoft Ltd. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";

   /**
    * Left hand operand.
    */
   private SelectionExpr _leftExpr;

   /**
    * Right hand operand.
    */
   private SelectionExpr _rightExpr;

   /**
    * Operator
    */
   private SelectionExprEnum _op;

   /**
    * Constructor for a 2-terms operator.
    */
   public CompoundSelectionExpr (SelectionExprEnum op,
                                 SelectionExpr leftExpr,
                                 SelectionExpr rightExpr)
   {
      _leftExpr = leftExpr;
      _rightExpr = rightExpr;
      _op = op;
   }

   //- - - - - - - - - - - - - - - - - - - - - - - - - - - -  

   /**
    * Constructor for a 1-term operator; the right operand stays null.
    */
   public CompoundSelectionExpr (SelectionExprEnum op,
                                 SelectionExpr expr)
   {
      _leftExpr = expr;
      _op = op;
   }

   //- - - - - - - - - - - - - - - - - - - - - - - - - - - -  

   public SelectionExpr getLeftExpr ()
   {
      return _leftExpr;
   }

   //- - - - - - - - - - - - - - - - - - - - - - - - - - - -  

   public SelectionExpr getRightExpr ()
   {
      return _rightExpr;
   }

   //- - - - - - - - - - - - - - - - - - - - - - - - - - - -  

   public SelectionExprEnum getOperator ()
   {
      return _op;
   }

   //- - - - - - - - - - - - - - - - - - - - - - - - - - - -  

   public void accept (ISelectionExprVisitor visitor)
   {
      visitor.visit (this);
   }

   //- - - - - - - - - - - - - - - - - - - - - - - - - - - -  

   public String toString()
   {
      String res;

      if (_op == SelectionExprEnum.NOT_ENUM)
      {
         res = new StringBuffer ().append ("(NOT ")
                                  .append (getLeftExpr ())
                                  .append (")")
                                  .toString ();
      }
      else
      {
         res = new StringBuffer ().append ("(")
                                  .append (getLeftExpr ())
                                  .append (" ")
                                  .append (_op.getNonLocalizedString ())
                                  .append (" ")
                                  .append (getRightExpr ())
                                  .append (")")
                                  .toString ();
      }
      return res;
   }
}
