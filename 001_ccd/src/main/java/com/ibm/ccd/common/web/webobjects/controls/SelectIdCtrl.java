package com.ibm.ccd.common.web.webobjects.controls;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;

public class SelectIdCtrl
   extends SelectInputCtrl
{
   public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
   private static final String cvsHeader =
      "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/web/webobjects/controls/SelectIdCtrl.java#1 $";
   private static final String cvsTagName = "$Name:  $";
   
   // if no valid id is selected, this value is returned by getId()
   private int _idDefaultValue = Integer.MIN_VALUE;

   public static final int DEFAULT_VALUE = Integer.MIN_VALUE;
   
   /**
    * Constructs a SelectIdCtrl with the specified initial value
    * converted to a String.
    *
    * @param ctx the AustinContext
    * @param name the name
    * @param idValue the initial value of the id
    * @throws AustinException on error
    */
   public SelectIdCtrl(AustinContext ctx, String name, int idValue)
      throws AustinException
   {
      // Integer.MIN_VALUE is the "no id" marker, so it becomes the empty string and the control
      // starts with nothing selected instead of the text "-2147483648".
      this(ctx, name, idValue == Integer.MIN_VALUE ? "" : idValue+"");
   }

   /**
    * Constructs a SelectIdCtrl with no initial selection.
    *
    * @param ctx the AustinContext
    * @param name the name
    * @throws AustinException on error
    */
   public SelectIdCtrl(AustinContext ctx, String name)
      throws AustinException
   {
      // DEFAULT_VALUE equals Integer.MIN_VALUE, so this goes through the empty-string branch of
      // the int constructor.
      this(ctx, name, DEFAULT_VALUE);
   }

   /**
    * Constructs a SelectIdCtrl with the specified initial value.
    *
    * @param ctx the AustinContext
    * @param name the name
    * @param value the initial value
    * @throws AustinException on error
    */
   private SelectIdCtrl(AustinContext ctx, String name, String value)
      throws AustinException
   {
      super(ctx, name);
      // setValue stores the value only when the control is a drop down or single select; it also
      // adds it to the selected set, so an empty string here marks the none option as selected.
      setValue(value);
   }

   /**
    * Returns true if a valid id is selected.
    * @return true if the selected value is valid
    */
   public boolean isValidIdSelected()
   {
      // A value that checkInt turns into Integer.MIN_VALUE counts as not selected, which includes
      // text that is not an int and the literal "-2147483648"; so MIN_VALUE can never come back
      // from getId as a real selection.
      return (!"".equals(getValue()) && StringUtils.checkInt(getValue(), Integer.MIN_VALUE) != Integer.MIN_VALUE);
   }

   /**
    * Sets the value returned if no value is selected.
    *
    * @param value the default value returned by getId() if no value is selected
    */
   public void setIdDefaultValue(int value)
   {
      _idDefaultValue = value;
   }
   
   /**
    * Returns the selected id of this SelectIdCtrl, or the default id value
    * if no valid id is selected.
    *
    * @return the selected id of this SelectIdCtrl
    */
   public int getId()
   {
      if (isValidIdSelected())
      {
         // Parsing is safe to reach only after the check above has confirmed the value is an int
         // other than MIN_VALUE.
         return Integer.parseInt(getValue());
      }
      else
      {
         return _idDefaultValue;
      }
   }

   /**
    * Sets the selected value of this SelectIdCtrl.
    * @param id ID value
    * 
    */
   public void setId(int id)
   {
      // Goes through setValue, so on a multi-select list box this call has no effect.
      setValue(id+"");
   }

   
} // public class SelectIdCtrl
