/*
 * An unchecked error for a malformed LIKE pattern. It carries one of three type codes, and
 * toString maps that code to a fixed message.
 */
package com.ibm.ccd.search.javaquery;

public class LikePredicateException extends RuntimeException
{
   public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. Copyright Examplesoft 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";
   
   /**
    * The message order must match the type constants, 0 to 2, because toString indexes this array
    * by m_type.
    */
   private static final String[] m_msgs = { "invalid character following escape char",
      "missing character following escape char",
      "escape char must be of length 1" };
      
   public static final int INVALID_CHAR_FOLLOWING_ESCAPE_CHAR       = 0;
   public static final int MISSING_CHAR_FOLLOWING_ESCAPE_CHAR       = 1;
   public static final int ESCAPE_CHAR_MUST_BE_OF_LENGTH_1          = 2;
   
   private int m_type = -1;
   
   /**
    * Calls the no-argument super constructor, so getMessage() is null. The text is available only
    * through toString().
    */
   public LikePredicateException(int type)
   {
      m_type = type;
   }
   
   public String toString()
   {
      // A type outside 0 to 2 makes this throw ArrayIndexOutOfBoundsException.
      return m_msgs[m_type];
   }
   
   public int getType()
   {
      return m_type;
   }

}
