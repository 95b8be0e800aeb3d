package com.ibm.ccd.search.javaquery;

import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;

/**
 * 
 * Matches values against an SQL LIKE pattern using a regular expression.
 * 
 */
public class LikePredicate
{
   public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. Copyright Examplesoft 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";
   
   private String m_pattern = null;
   private Character m_escape = null;
   private RE m_re = null;
   
   public static void main(String[] args)
   {
      String pattern = args[0];
      String value = args[1];
      Character escape = null;
      if (args.length == 3)
         escape = new Character(args[2].charAt(0));
         
      LikePredicate pred = LikePredicate.newLikePredicate(pattern,escape);
      System.out.println("match: " +pred.match(value));
   }
   
   public static LikePredicate newLikePredicate(String pattern, Character escape)
   {
      return new LikePredicate(pattern,escape);
   }
   
   private static void appendChar(StringBuffer buf, char currChar)
   {
      if (currChar == ']' || currChar == '\\' || currChar == '^')
      {
         buf.append("[\\" + currChar+"]");
      }
      else if (currChar == ':')
      {
         buf.append(":");        
      }
      else
      {
         buf.append("["+currChar+"]");
      }
   }

   private static RE buildRE(String pattern, Character escape)
   {
      StringBuffer buf = new StringBuffer();
      char currChar = '\u0000';
      String matchAnyChar = "(.|\n)";
      int len = pattern.length();
      for (int i=0; i<len; i++)
      {
         currChar = pattern.charAt(i);
         if (escape!=null && currChar == escape.charValue())
         {
            i++;
            if (i==len)
               throw new LikePredicateException(LikePredicateException.MISSING_CHAR_FOLLOWING_ESCAPE_CHAR);
            
            currChar = pattern.charAt(i);
            
            if (currChar == escape.charValue() || currChar == '%' || currChar == '_')
            {
               appendChar(buf,currChar);
            }
            else
            {
               throw new LikePredicateException(LikePredicateException.INVALID_CHAR_FOLLOWING_ESCAPE_CHAR); 
            }
         }
         else if (currChar == '%')
         {
            buf.append(matchAnyChar+"*");
         }
         else if (currChar == '_')
         {
            buf.append(matchAnyChar);
         }
         else
         {
            appendChar(buf,currChar);
         }         
      }
      try {
         return new RE("^" + buf.toString() +"$");
      } catch (RESyntaxException e) {
         throw new RuntimeException("failed to build regexp");
      }
   }

   private LikePredicate(String pattern, Character escape)
   {
      m_pattern = pattern;
      m_escape = escape;

      m_re = buildRE(pattern,escape);
   }
   
   public boolean match(String value)
   {
      if (value == null)
         throw new IllegalArgumentException("got null value");
         
      return getRE().match(value);
   }
   
   private RE getRE()
   {
      return m_re;
   }
   public String getPattern()
   {
      return m_pattern;
   }
   
   public Character getEscape()
   {
      return m_escape;
   }
   
   public String toString()
   {
      return new StringBuffer().append("[").append(getClass().getName()).append("]\n").
         append("  pattern: ").append(m_pattern).append("\n").
         append("  escape:").append(m_escape).toString();
   }

}
