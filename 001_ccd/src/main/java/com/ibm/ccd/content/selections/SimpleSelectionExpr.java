/*
 * Leaf node of a selection expression: compares an attribute path with a literal through an
 * operator, optionally negated. Fields are set once in the constructors and read back through
 * package-private getters by visitors; the negation flag is read only by toString. accept hands
 * this node to the visitor's SimpleSelectionExpr overload.
 */
package com.ibm.ccd.content.selections;

import com.ibm.ccd.common.enums.gen.SelectionExprEnum;
import com.ibm.ccd.element.common.AttrPath;

/**
 * This class represents a simple comparison expression:
 * <br><code>
 * [path] &lt;op&gt; &lt;literal&gt;
 * </code>
 * optionally negated.
 * <p>
 * The right side of the comparison is an instance of
 * the SelectionLiteral class, and may be null.
 *
 */

class SimpleSelectionExpr
   extends SelectionExpr
{
   public static final String copyright =
      "Licensed Material - Property of Examplesoft , 5724-I68. Copyright Examplesoft Ltd. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";

   /**
    * Named value for the negate argument of the four-argument constructor, so call sites read as
    * NEGATE rather than a bare true.
    */
   public static final boolean NEGATE = true;

   //- - - - - - - - - - - - - - - - - - - - - - - - - - - -

   /**
    * The attribute path.
    */
   private AttrPath _path;

   /**
    * The operator.
    */
   private SelectionExprEnum _op;

   /**
    * The literal on the right side of the comparison.
    */
   private SelectionLiteral _literal;

   /**
    * No getter exposes this flag; it only decides whether toString prints NOT before the operator.
    */
   private boolean _negate = false;

   //- - - - - - - - - - - - - - - - - - - - - - - - - - - -  

   SimpleSelectionExpr ( SelectionExprEnum op,
                         AttrPath path,
                         SelectionLiteral literal)
   {
      // The three-argument form is an un-negated comparison.
      this (op, path, literal, false);
   }   

   //- - - - - - - - - - - - - - - - - - - - - - - - - - - -  

   SimpleSelectionExpr ( SelectionExprEnum op,
                         AttrPath path,
                         SelectionLiteral literal,
                         boolean negate )
   {
      _op = op;
      _path = path;
      _literal = literal;
      _negate = negate;
   }   

   //- - - - - - - - - - - - - - - - - - - - - - - - - - - -  

   AttrPath getAttrPath ()
   {
      return _path;
   }

   //- - - - - - - - - - - - - - - - - - - - - - - - - - - -  

   SelectionExprEnum getOperator ()
   {
      return _op;
   }

   //- - - - - - - - - - - - - - - - - - - - - - - - - - - -  

   SelectionLiteral getLiteral ()
   {
      return _literal;
   }

   public void accept (ISelectionExprVisitor visitor)
   {
      // The static type of this is SimpleSelectionExpr, so overload resolution picks the visitor's
      // SimpleSelectionExpr method.
      visitor.visit (this);
   }

   //- - - - - - - - - - - - - - - - - - - - - - - - - - - -  

   public String toString()
   {
      // Renders as ([path] [NOT ]op[ literal]); e.g. with a path printing P, an operator string OP
      // and string literal x, a negated node gives ([P] NOT OP 'x'), and a null literal drops the
      // trailing space and value, giving ([P] OP).
      return new StringBuffer ().append ("([")
                                .append (_path)
                                .append ("] ")
                                .append (_negate ? "NOT " : "")
                                .append (_op.getNonLocalizedString ())
                                .append ( _literal != null
                                          ? " " + _literal.toString()
                                          : "")
                                .append (")")
                                .toString ();
   }
}
