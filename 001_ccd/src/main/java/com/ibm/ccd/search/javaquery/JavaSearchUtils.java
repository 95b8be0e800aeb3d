/*
 * Static helpers for the Java query code. They map parser sym types to the operators allowed on
 * them and convert sym operators to search predicates or SQL-like text. They also map
 * BasicTypeEnum values to sym types. The rest are int-array helpers: equality with optional
 * sorting, and a sorted, duplicate-free merge used by EntrySearchResult.
 */
package com.ibm.ccd.search.javaquery;

import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.SearchPredicateEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.search.parser.sym;

import java.util.Arrays;

public class JavaSearchUtils
{
   public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. Copyright Examplesoft 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

    // returns the operators allowed for the given sym type
   public static int[] getSymOperatorsValidForSymType(final int iExprType)
   {
      // DATE and LITERAL_NUMBER allow ordering and BETWEEN. LITERAL_STRING adds LIKE but drops
      // ordering and BETWEEN. LITERAL_BOOLEAN allows only EQ, NE and ISNULL. Any other type
      // throws, and a fresh array is returned on each call.
      switch (iExprType)
      {         
         case sym.DATE:
         case sym.LITERAL_NUMBER:        
            return new int[] { sym.OP_EQ, sym.OP_NE, sym.OP_GT, sym.OP_GE, sym.OP_LT, sym.OP_LE, sym.OP_ISNULL, sym.OP_IN, sym.OP_BETWEEN };

         case sym.LITERAL_STRING:
            return new int[] { sym.OP_EQ, sym.OP_NE, sym.OP_LIKE, sym.OP_ISNULL, sym.OP_IN };

         case sym.LITERAL_BOOLEAN:
            return new int[] { sym.OP_EQ, sym.OP_NE, sym.OP_ISNULL };

         default:
            throw new AustinException("Invalid type.");
      }
   }

   public static boolean isSymOperatorValidForSymType(int iOperator, int iExprType)
   {
      // Throws instead of returning false when the type is invalid. For example, OP_LIKE with
      // LITERAL_NUMBER scans nine entries, finds no match and returns false.
      int[] aOperators = getSymOperatorsValidForSymType(iExprType);
      for (int i = 0 ; i < aOperators.length ; ++i)
      {
         if (iOperator == aOperators[i])
            return true;
      }
      return false;
   }
      
   public static SearchPredicateEnum convertSymOperatorToSearchPredicate(int iOperator)
   {
      // Only eight operators map here. OP_NE and OP_IN reach the default branch and throw. Note
      // that ISNULL maps to EMPTY_ENUM and LIKE maps to CONTAINS_ENUM.
      switch(iOperator)
      {
         case sym.OP_EQ:
            return SearchPredicateEnum.EQ_ENUM;
         case sym.OP_GT:
            return SearchPredicateEnum.GT_ENUM;
         case sym.OP_ISNULL:
            return SearchPredicateEnum.EMPTY_ENUM;
         case sym.OP_BETWEEN:
            return SearchPredicateEnum.BETWEEN_ENUM;
         case sym.OP_LIKE:
            return SearchPredicateEnum.CONTAINS_ENUM;
         case sym.OP_LE:
            return SearchPredicateEnum.LE_ENUM;
         case sym.OP_LT:
            return SearchPredicateEnum.LT_ENUM;
         case sym.OP_GE:
            return SearchPredicateEnum.GE_ENUM;
         default:
            throw new AustinException("Invalid operator.");
      }
   }

   public static int convertBasicTypeToSymType(BasicTypeEnum basicType)
   {
      // A null type is rejected up front, because the switch reads basicType.num.
      if (basicType == null)
         throw new AustinException("Invalid node type.");

      // The numeric kinds, including LOOKUP_TABLE and SEQUENCE, become LITERAL_NUMBER. Binary,
      // image, URL, category and similar kinds become LITERAL_STRING. Any kind not listed throws.
      switch (basicType.num)
      {
         case BasicTypeEnum.FLAG:
            return sym.LITERAL_BOOLEAN;
            
         case BasicTypeEnum.DATE:
            return sym.DATE;
            
         case BasicTypeEnum.CURRENCY:
         case BasicTypeEnum.INTEGER:
         case BasicTypeEnum.LOOKUP_TABLE:
         case BasicTypeEnum.NUMBER:
         case BasicTypeEnum.NUMBER_ENUMERATION:
         case BasicTypeEnum.SEQUENCE:
            return sym.LITERAL_NUMBER;
            
         case BasicTypeEnum.BINARY:
         case BasicTypeEnum.CATEGORY:
         case BasicTypeEnum.TIMEZONE:
         case BasicTypeEnum.GROUPING:
         case BasicTypeEnum.IMAGE:
         case BasicTypeEnum.IMAGE_URL:
         case BasicTypeEnum.PASSWORD:
         case BasicTypeEnum.RELATIONSHIP:
         case BasicTypeEnum.STRING:
         case BasicTypeEnum.STRING_ENUMERATION:
         case BasicTypeEnum.THUMBNAIL_IMAGE:
         case BasicTypeEnum.THUMBNAIL_IMAGE_URL:
         case BasicTypeEnum.URL:
            return sym.LITERAL_STRING;
         
         default:
            throw new AustinException("Invalid type.");
      }
   }
   
   // convert sym operator to string
   public static String opToStr(int iOp, boolean bNegated)
   {
      // Any unknown operator is rejected before negation is considered, so it throws
      // AustinException even when bNegated is true.
      String sOp = null;
      switch (iOp)
      {
         case sym.OP_ISNULL:
            sOp = "IS NULL";
            break;
         case sym.OP_IN:
            sOp = "IN";
            break;
         case sym.OP_GE:
            sOp = ">=";
            break;
         case sym.OP_GT:
            sOp = ">";
            break;
         case sym.OP_LE:
            sOp = "<=";
            break;
         case sym.OP_LT:
            sOp = "<";
            break;
         case sym.OP_NE:
            sOp = "!=";
            break;
         case sym.OP_EQ:
            sOp = "=";
            break;
         case sym.OP_LIKE:
            sOp = "LIKE";
            break;
         case sym.OP_BETWEEN:
            sOp = "BETWEEN";
            break;
         default:
            throw new AustinException("Invalid operator: " + iOp);
      }
      
      // Only LIKE, ISNULL, IN and BETWEEN have a negated form. For example, OP_EQ with bNegated
      // set throws a RuntimeException that reads "You may not have op = negated."
      if (bNegated)
      {
         if (iOp == sym.OP_LIKE)
         {
            return "NOT LIKE";
         }
         else if (iOp == sym.OP_ISNULL)
         {
            return "IS NOT NULL";
         }
         else if (iOp == sym.OP_IN)
         {
            return "NOT IN";
         }
         else if (iOp == sym.OP_BETWEEN)
         {
            return "NOT BETWEEN";
         }
         else
         {
            throw new RuntimeException("You may not have op " + sOp + " negated.");
         }
         
      }
      else
      {
         return sOp;
      }
   }
      
   /**
    * Compares row by row in order, with no sorting. Two null rows at the same index count as
    * equal.
    */
   public static boolean areArraysEqual(int[][] aa1, int[][] aa2)
   {
      if (aa1 == aa2)
         return true;
         
      if (null == aa1 || null == aa2)
         return false;
      
      if (aa1.length != aa2.length)
         return false;
      
      for (int i=0; i<aa1.length; i++)
      {
         if (!areArraysEqual(aa1[i],aa2[i], false))
            return false;
      }
      
      return true;
   }
   
   /**
    * With sort set, copies are sorted so that the callers' arrays stay unchanged. For example,
    * {3,1,2} and {2,3,1} are equal with sort set but not without it.
    */
   public static boolean areArraysEqual(int[] a1, int[] a2, boolean sort)
   {
      if (a1 == a2)
         return true;
         
      if (null == a1 || null == a2)
         return false;
      
      if (a1.length != a2.length)
         return false;
      
      int[] b1 = a1;
      int[] b2 = a2;
      
      if (sort)
      {
         b1 = new int[a1.length];
         b2 = new int[a2.length];
         System.arraycopy(a1, 0, b1, 0, a1.length);
         System.arraycopy(a2, 0, b2, 0, a2.length);
         Arrays.sort(b1, 0, b1.length);
         Arrays.sort(b2, 0, b2.length);
      }
         
      for (int i=0; i<b1.length; i++)
      {
         if (b1[i] != b2[i])
            return false;
      }
      
      return true;
   }
   
   /**
    * merge two arrays, ignoring duplicates
    * resulting array will be sorted
    * empty array can be represented as null
    */ 
    
   public static int[] mergeArrays(int[] a1, int[] a2)
   { 
      // When both arguments are the same array, or one is null, the other array is returned as
      // given, unsorted and possibly with duplicates. Two nulls give null.
      if (a1 == a2)
         return a1;
         
      if (null == a1)
         return a2;
         
      if (null == a2)
         return a1;
            
      int[] merged = new int[a1.length + a2.length];
      System.arraycopy(a1, 0, merged, 0, a1.length);
      System.arraycopy(a2, 0, merged, a1.length, a2.length);
      Arrays.sort(merged);

      // remove duplicates
      int uniqueLength = 0;
      int[] uniqueMerged = new int[merged.length];
      // Walks the sorted array and copies the first of each run of equal values. For example,
      // {5,1} and {1,3} merge to {1,1,3,5}; the second 1 is skipped, which leaves {1,3,5} with
      // uniqueLength 3.
      for (int i=0; i<merged.length;)
      {
         uniqueMerged[uniqueLength++]=merged[i++]; // at least one per value
         while(i<merged.length && merged[i-1]==merged[i])
            i++; // skip further occurrences of value
      }
      
      // When there are no duplicates, the buffer is already the right size, so the trimming copy
      // is skipped.
      if (uniqueLength == merged.length)
         return uniqueMerged; // done
      
      // lastly, reduce size of uniqueMerged to uniqueLength, containing unique values only
      
      int[] res = new int[uniqueLength];
      System.arraycopy(uniqueMerged, 0, res, 0, uniqueLength);
      return res;
   }
   
}
