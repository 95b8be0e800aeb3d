/*
 * Converts text between a bidirectional layout described by five string codes (type of text,
 * orientation, swap, numeral shapes, text shapes) and the bidi library's default layout.
 * bidiTransform decides whether any conversion is needed, fills in defaults for missing codes,
 * maps each code to a BidiFlag through the get methods, and lets BidiText perform the transform.
 * The get methods accept only the db codes of the matching enum and throw AustinException for
 * anything else.
 */
package com.ibm.ccd.common.util;

import com.ibm.bidiTools.bdlayout.BidiFlag;
import com.ibm.bidiTools.bdlayout.BidiFlagSet;
import com.ibm.bidiTools.bdlayout.BidiText;
import com.ibm.ccd.common.enums.gen.BidiNumShapesEnum;
import com.ibm.ccd.common.enums.gen.BidiOrientationEnum;
import com.ibm.ccd.common.enums.gen.BidiSwapEnum;
import com.ibm.ccd.common.enums.gen.BidiTextShapesEnum;
import com.ibm.ccd.common.enums.gen.BidiTypeOfTextEnum;
import com.ibm.ccd.common.error.AustinException;

public class BidiUtils
{
   public static final String copyright = "Licensed Material - Property of IBM , 5724-I68."
         + " Copyright IBM Corp. 2000, 2007 - All Rights Reserved."
         + " US Government Users Restricted Rights - Use, duplication or disclosure restricted by"
         + " GSA ADP Schedule Contract with IBM Corp.";;

   private static final String cvsHeader = "$Header: //depot/dev/release/5_1/main/src/java/com/ibm/ccd/common/selectBeans/BidiUtils.java#1 $";

   private static final String cvsTagName = "$Name$";
   
   /**
    * A null string returns null. When all five codes are null the text comes back unchanged. Once
    * any one code is set, each missing code is defaulted to implicit text, left-to-right, swap
    * yes, nominal numerals and nominal text shapes before the flag set is built.
    */
   public static String bidiTransform(String srcStr, String operateType,
         String typeOfText, String orientation, String swap, String numShapes,String textShapes)
   {
      if(srcStr == null) return null;
         
      boolean needBidiSupport = needBidiSupport(numShapes, orientation, swap, textShapes, typeOfText);
      if (needBidiSupport)
      {
         if (typeOfText == null)
            typeOfText = BidiTypeOfTextEnum.IMPLICIT_ENUM.db;
         if (orientation == null)
            orientation = BidiOrientationEnum.LTR_ENUM.db;
         if (swap == null)
            swap = BidiSwapEnum.YES_ENUM.db;
         if (numShapes == null)
            numShapes = BidiNumShapesEnum.NOMINAL_ENUM.db;
         if (textShapes == null)
            textShapes = BidiTextShapesEnum.NOMINAL_ENUM.db;
         BidiFlagSet flag = new BidiFlagSet(getTypeOfText(typeOfText), getOrientation(orientation), 
               getSwap(swap), getNumShapes(numShapes), getTextShapes(textShapes));
         BidiFlagSet defaultFlag = new BidiFlagSet();
         BidiFlagSet srcFlag = null, destFlag = null;
         // IMPORT reads the text in the described layout and produces the default layout; EXPORT
         // does the reverse. Only these two values assign the flag sets.
         if ("IMPORT".equals(operateType))
         {
            srcFlag = flag;
            destFlag = defaultFlag;
         }
         else if ("EXPORT".equals(operateType))
         {
            srcFlag = defaultFlag;
            destFlag = flag;
         }
         // For example, EXPORT with only orientation set to the RTL code treats the input as
         // default layout and transforms it to implicit, right-to-left, swapped, nominal text.
         BidiText src = new BidiText(srcFlag, srcStr);
         BidiText dest = src.transform(destFlag);
         return dest.toString();
      }
      else
      {
         return srcStr;
      }
   }

   /**
    * Returns false only when every argument is null. A single non-null code, even one equal to a
    * default, turns conversion on.
    */
   public static boolean needBidiSupport(String numShapes, String orientation, String swap, String textShapes,
         String typeOfText)
   {
      if (numShapes == null && orientation == null && swap == null && textShapes == null && typeOfText == null)
         return false;
      return true;
   }
   
   /**
    * Matching is exact and case-sensitive through equals, so a null or unrecognized code throws
    * rather than falling back to a default.
    */
   public static BidiFlag getTypeOfText(String typeOfText)
   {
      if (BidiTypeOfTextEnum.IMPLICIT_ENUM.db.equals(typeOfText))
         return BidiFlag.TYPE_IMPLICIT;
      else if (BidiTypeOfTextEnum.VISUAL_ENUM.db.equals(typeOfText))
         return BidiFlag.TYPE_VISUAL;
      else
         throw new AustinException("wrong value of type of text '" + typeOfText + "'");
   }

   public static BidiFlag getOrientation(String orientation)
   {
      if (BidiOrientationEnum.LTR_ENUM.db.equals(orientation))
         return BidiFlag.ORIENTATION_LTR;
      else if (BidiOrientationEnum.RTL_ENUM.db.equals(orientation))
         return BidiFlag.ORIENTATION_RTL;
      else if (BidiOrientationEnum.CONTEXTUAL_LTR_ENUM.db.equals(orientation))
         return BidiFlag.ORIENTATION_CONTEXT_LTR;
      else if (BidiOrientationEnum.CONTEXTUAL_RTL_ENUM.db.equals(orientation))
         return BidiFlag.ORIENTATION_CONTEXT_RTL;
      else
         throw new AustinException("wrong value of orientation '" + orientation + "'");
   }

   /**
    * Only the NO and YES codes are accepted.
    */
   public static BidiFlag getSwap(String swap)
   {
      if (BidiSwapEnum.NO_ENUM.db.equals(swap))
         return BidiFlag.SWAP_NO;
      else if (BidiSwapEnum.YES_ENUM.db.equals(swap))
         return BidiFlag.SWAP_YES;
      else
         throw new AustinException("wrong value of  swap '" + swap + "'");
   }
   
   /**
    * Both the NATIONAL and the ANY codes map to national numerals.
    */
   public static BidiFlag getNumShapes(String numShapes)
   {
      if (BidiNumShapesEnum.NATIONAL_ENUM.db.equals(numShapes))
         return BidiFlag.NUMERALS_NATIONAL;
      else if (BidiNumShapesEnum.NOMINAL_ENUM.db.equals(numShapes))
         return BidiFlag.NUMERALS_NOMINAL;
      else if (BidiNumShapesEnum.CONTEXTUAL_ENUM.db.equals(numShapes))
         return BidiFlag.NUMERALS_CONTEXTUAL;
      else if (BidiNumShapesEnum.ANY_ENUM.db.equals(numShapes))
         return BidiFlag.NUMERALS_NATIONAL;
      else
         throw new AustinException("wrong value of num shapes '" + numShapes + "'");
   }
   
   /**
    * Six codes are accepted, each mapped to the text-shaping flag of the same name.
    */
   public static BidiFlag getTextShapes(String textShapes)
   {
      if (BidiTextShapesEnum.FINAL_ENUM.db.equals(textShapes))
         return BidiFlag.TEXT_FINAL;
      else if (BidiTextShapesEnum.INITIAL_ENUM.db.equals(textShapes))
         return BidiFlag.TEXT_INITIAL;
      else if (BidiTextShapesEnum.MIDDLE_ENUM.db.equals(textShapes))
         return BidiFlag.TEXT_MIDDLE;
      else if (BidiTextShapesEnum.NOMINAL_ENUM.db.equals(textShapes))
         return BidiFlag.TEXT_NOMINAL;
      else if (BidiTextShapesEnum.SHAPED_ENUM.db.equals(textShapes))
         return BidiFlag.TEXT_SHAPED;
      else if (BidiTextShapesEnum.ISOLATED_ENUM.db.equals(textShapes))
         return BidiFlag.TEXT_ISOLATED;
      else
         throw new AustinException("wrong value of text shapes '" + textShapes + "'");
   }
}
