/*
 * Root of the selection expression tree and entry point for building one: newExpr runs the lexer
 * and parser over the text and returns the tree they produce, while subclasses override toString
 * and accept for each node kind.
 */
package com.ibm.ccd.content.selections;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

import java.io.StringReader;

/**
 * This class is a container for the result of parsing
 * a selection expression.
 * 
 */
public class SelectionExpr
{
   public static final String copyright =
      "Licensed Material - Property of Examplesoft , 5724-I68. Copyright Examplesoft Ltd. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";

   /**
    * Shared instance of the base class, printed as "" and ignored by any visitor, since the base
    * accept has an empty body.
    */
   public static SelectionExpr EMPTY = new SelectionExpr ();

   //- - - - - - - - - - - - - - - - - - - - - - - - - - - -

   protected SelectionExpr ()
   {
   }

   //- - - - - - - - - - - - - - - - - - - - - - - - - - - -  

   public String toString()
   {
      return "";
   }

   //- - - - - - - - - - - - - - - - - - - - - - - - - - - -

   public static SelectionExpr newExpr (AustinContext ctx, String expr)
      throws AustinException
   {
      // Checked before the try block, so a null input surfaces as IllegalArgumentException and is
      // not wrapped in AustinException.
      if (expr == null)
         throw new IllegalArgumentException ("got null for newExpr");

      // Any failure from lexing or parsing, runtime exceptions included, is rethrown as a single
      // AustinException that keeps the original as its cause.
      try
      {
         Lexer lex = new Lexer (new StringReader (expr));
         Parser parser = new Parser(lex);
         // The context is handed to the parser before parse() is called.
         parser.setContext(ctx);
         
         parser.parse ();

         return parser.getSelectionExpr();
      }
      catch (Exception e)
      {
         throw new AustinException ("failed to parse selection expression", e);
      }
   }

   //- - - - - - - - - - - - - - - - - - - - - - - - - - - -

   /**
    * Implement the visitor pattern.
    */
   public void accept (ISelectionExprVisitor visitor)
   {
   }
}
