package com.ibm.ccd.common.util;

import java.util.StringTokenizer;

/**
 * AustinTokenizer allows an application to break a string into tokens using a string of more than
 * one contiguous character as a delimiter. A single character used as a delimeter
 * is converted to a one-character string.
 * 
 */
public class AustinTokenizer
{
   public static final String copyright = "Licensed Material - Property of IBM , 5724-I68."
         + " Copyright IBM Corp. 2000, 2007 - All Rights Reserved."
         + " US Government Users Restricted Rights - Use, duplication or disclosure restricted by"
         + " GSA ADP Schedule Contract with IBM Corp.";;

   private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/util/AustinTokenizer.java#1 $";

   private static final String cvsTagName = "$Name$";

   String string;
   String delim;
   int currentIndex;
   int length;

   /**
    * Constructs the AustinTokenizer with the string to be tokenized and a character to use as the
    * delimiter.
    * 
    * @param string the string to parse
    * @param delim the delimiter character
    */
   public AustinTokenizer(String string, char delim)
   {
      this.delim = delim + "";
      this.string = string;
      this.currentIndex = 0;
      this.length = string.length();
   }

   /**
    * Constructs the AustinTokenizer with the string to be tokenized and a string to use as the
    * delimiter.
    * 
    * @param string the string to parse
    * @param delim the delimiter string
    */
   public AustinTokenizer(String string, String delim)
   {
      this.delim = delim;
      this.string = string;
      this.currentIndex = 0;
      this.length = string.length();
   }

   /**
    * Returns true if there are more tokens to be returned, false if no more tokens exist.
    * 
    * @return boolean
    */
   public boolean hasMoreTokens()
   {
      // Uses <= so that after the last delimiter one more token, possibly empty, is still
      // returned; nextToken moves currentIndex to length + delim.length() once no delimiter is
      // left, which ends the loop.
      return currentIndex <= length;
   }

   public boolean hasMoreElements()
   {
      return hasMoreTokens();
   }

   /**
    * Returns a count of the number of tokens remaining.
    * 
    * @return int
    */
   public int countTokens()
   {
      int count = 1;
      int tempIndex = currentIndex;

      // If already at or past the end, count is 0.
      if (currentIndex >= length)
      {
         // An empty string therefore counts 0 tokens, although hasMoreTokens is true and nextToken
         // returns one empty token.
         return 0;
      }

      // Get the number of delimeters, add one for token count.
      while ((tempIndex = string.indexOf(delim, tempIndex)) != -1 && tempIndex < length)
      {
         tempIndex = tempIndex + delim.length();
         count++;
      }

      return count;
   }

   /**
    * Returns the next token in the string.
    * 
    * @return String
    */
   public String nextToken()
   {
      // A delimiter found right at currentIndex gives an empty token; a string ending in the
      // delimiter has one trailing empty token.
      int tempIndex = string.indexOf(delim, currentIndex);

      if (tempIndex == -1)
      {
         tempIndex = length;
      }

      String str = string.substring(currentIndex, tempIndex);
      // Skips the whole delimiter and not just one character, so "///" counts as one separator.
      currentIndex = tempIndex + delim.length();
      return str;
   }

   public Object nextElement()
   {
      return nextToken();
   }

   public static void main(String[] argv)
   {
      String theString = "Merchandise///SAMPLE STORE CO///SSCAT/ONLINE";

      System.out.println("theString = " + theString);

      AustinTokenizer atok = new AustinTokenizer(theString, "///");

      System.out.println("ACount = " + atok.countTokens());

      while (atok.hasMoreTokens())
      {
         System.out.println("token  = " + atok.nextToken());
      }
      StringTokenizer stok = new StringTokenizer(theString, "///");

      System.out.println("sACount = " + stok.countTokens());

      while (stok.hasMoreTokens())
      {
         System.out.println("stoken  = " + stok.nextToken());
      }

      System.out.println("---------------------------------------------");

      theString = "|a|a|a|a||a|||";

      System.out.println("theString = " + theString);

      atok = new AustinTokenizer(theString, '|');

      int count = atok.countTokens();
      System.out.println("ACount = " + atok.countTokens());
      // Loops on the count taken beforehand rather than hasMoreTokens, because for a string ending
      // in the delimiter countTokens leaves out the final empty token.
      for (int i = 0; i < count; i++)
      {
         System.out.println("token  = " + atok.nextToken());
      }

      stok = new StringTokenizer(theString, "|");

      System.out.println("sACount = " + stok.countTokens());

      while (stok.hasMoreTokens())
      {
         System.out.println("stoken  = " + stok.nextToken());
      }

   }

}
