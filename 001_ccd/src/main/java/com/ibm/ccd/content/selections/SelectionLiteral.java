/*
 * Immutable value for the right-hand side of a simple comparison. An int type code says which
 * payload counts: the string for STRING_CST, the Double for NUMBER_CST, and neither for NULL, TRUE
 * and FALSE. Public factories only pass through to private constructors, and toString turns each
 * type back into text.
 */
package com.ibm.ccd.content.selections;

import com.ibm.ccd.common.enums.gen.SelectionExprEnum;

/**
 * This class represents a literal appearing in
 * a selection expression.
 * A literal can be one of :
 * <br>- NULL,
 * <br>- TRUE,
 * <br>- FALSE,
 * <br>- a string constant,
 * <br>- a number constant.
 *
 */
class SelectionLiteral
{
   public static final String copyright =
      "Licensed Material - Property of Examplesoft , 5724-I68. Copyright Examplesoft Ltd. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";

   /**
    * Type codes accepted by the factories; they are not checked, so any other int builds a literal
    * whose toString is the fallback text.
    */
   public static final int NULL = 0;
   public static final int TRUE = 1;
   public static final int FALSE = 2;
   public static final int STRING_CST = 3;
   public static final int NUMBER_CST = 4;

   private int _type;
   private String _strValue;
   private Double _doubleValue;

   //- - - - - - - - - - - - - - - - - - - - - - - - - - - -

   private SelectionLiteral (int type)
   {
      // Keyword literals get an empty string payload and a null Double.
      this (type, "");
   }

   //- - - - - - - - - - - - - - - - - - - - - - - - - - - -

   private SelectionLiteral (int type,
                             String value)
   {
      // Only the string payload is set here, so getDoubleValue returns null for literals built
      // this way.
      _type = type;
      _strValue = value;
   }

   //- - - - - - - - - - - - - - - - - - - - - - - - - - - -

   private SelectionLiteral (int type,
                             Double value)
   {
      // Only the Double payload is set, so getStrValue returns null for number literals.
      _type = type;
      _doubleValue = value;
   }

   //- - - - - - - - - - - - - - - - - - - - - - - - - - - -

   public static SelectionLiteral newSelectionLiteral (int type)
   {
      return new SelectionLiteral (type);
   }

   //- - - - - - - - - - - - - - - - - - - - - - - - - - - -

   public static SelectionLiteral newSelectionLiteral (int type,
                                                String value)
   {
      return new SelectionLiteral (type, value);
   }

   //- - - - - - - - - - - - - - - - - - - - - - - - - - - -

   public static SelectionLiteral newSelectionLiteral (int type,
                                                Double value)
   {
      return new SelectionLiteral (type, value);
   }

   //- - - - - - - - - - - - - - - - - - - - - - - - - - - -

   public int getType ()
   {
      return _type;
   }

   //- - - - - - - - - - - - - - - - - - - - - - - - - - - -

   public String getStrValue ()
   {
      return _strValue;
   }

   //- - - - - - - - - - - - - - - - - - - - - - - - - - - -

   public Double getDoubleValue ()
   {
      return _doubleValue;
   }

   //- - - - - - - - - - - - - - - - - - - - - - - - - - - -

   public String toString()
   {
      String res;

      // The type code alone picks the rendering, and the payload that does not match the type is
      // never read.
      switch (_type)
      {
         case NULL:
            // NULL, TRUE and FALSE print the non-localized keyword text of the matching enum entry
            // instead of any stored value.
            res = SelectionExprEnum.NULL_ENUM.getNonLocalizedString ();
            break;
         case TRUE:
            res = SelectionExprEnum.TRUE_ENUM.getNonLocalizedString ();
            break;
         case FALSE:
            res = SelectionExprEnum.FALSE_ENUM.getNonLocalizedString ();
            break;
         case STRING_CST:
            // String constants are wrapped in single quotes with the value inserted unchanged,
            // e.g. value abc gives 'abc'.
            res = new StringBuffer ().append ("'")
                                     .append (getStrValue ())
                                     .append ("'")
                                     .toString ();
            break;
         case NUMBER_CST:
            // StringBuffer.append(Object) formats the Double through String.valueOf, so a value of
            // 3 prints as 3.0, and a null Double prints as null.
            res = new StringBuffer ().append (getDoubleValue ())
                                     .append ("")
                                     .toString ();
            break;
         default:
            res = "invalid selection literal";
      }
      return res;
   }
}
