/*
 * Select control listing the company's specs of one given type, plus a none option whose value is
 * -1. The main constructor queries spec rows for the context's company and copies them into option
 * values and labels. The other constructors only decide the prompt text: the localized default,
 * the caller's text, or none. Some of them also preselect a value after the options exist.
 */
package com.ibm.ccd.content.controls;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.SpecAttributeEnum;
import com.ibm.ccd.common.enums.gen.SpecTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

public
class SpecsCtrl
   extends SelectInputCtrl
{
   public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";
   private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/content/controls/SpecsCtrl.java#1 $";
   private static final String cvsTagName = "$Name:  $";

   public static final boolean USE_DEFAULT_SELECT_STR = true;

   private static
   String getDefaultSelectString (
      final AustinContext ctx)
   {
      // Looks up the localized prompt in the resource list, passing null as the message arguments.
      return (ctx.getMessage(ResourceList.SYNDICATION_INFO_SELECT_SPECIFICATION, null));
   }

   public
   SpecsCtrl ( 
      final AustinContext    ctx,
            String           name,
      final SpecTypeEnum     type,
      final String           selectStr )
         throws AustinException
   {

      super(ctx, name);
      
      // name is reassigned only after super has already received the caller's value, which may be
      // null.
      if (name==null) 
         name = "specsList";
      // The none option is included and submits -1 when it is chosen.
      setLegacyNoneValue("-1");
      setNoneOptionIncluded(true);

      // Each returned row is read with the spec id in column 0 and the label in column 1.
      String[][] res = QueryExec.getSpecsByCompanyAndType(ctx, 
                                                          ctx.getCompanyId(), 
                                                          -2, 
                                                          SpecAttributeEnum.TYPE_ENUM.db, 
                                                          type.db);

      setSelectStr(selectStr);

      String[] labels = new String[res.length];
      String[] values = new String[res.length];
      for (int i=0; i<res.length; i++) {
         values[i] = res[i][0];
         labels[i] = res[i][1];
      }
      this.setOptions(labels, values);
   }

   public
   SpecsCtrl ( 
      final AustinContext    ctx,
            String           name,
      final SpecTypeEnum     type )
         throws AustinException
   {
      // Same as the main constructor, using the localized default prompt.
      this(ctx, name, type, getDefaultSelectString(ctx));
   }

   public
   SpecsCtrl ( 
      final AustinContext    ctx,
            String           name,
      final String           value,
      final SpecTypeEnum     type )
         throws AustinException
   {
      this(ctx, name, type, getDefaultSelectString(ctx));
      // setValue runs after the delegated constructor, so the options it selects from already
      // exist.
      setValue(value);
   }

   public
   SpecsCtrl ( 
      final AustinContext    ctx,
            String           name,
      final SpecTypeEnum     type,
      final boolean          useDefaultSelectStr )
         throws AustinException
   {
      // Passing false gives a null prompt string.
      this(ctx, name, type, useDefaultSelectStr ? getDefaultSelectString(ctx)
                                                : null);
   }

   public
   SpecsCtrl ( 
      final AustinContext    ctx,
            String           name,
      final String           value,
      final SpecTypeEnum     type,
      final boolean          useDefaultSelectStr )
         throws AustinException
   {
      this(ctx, name, type, useDefaultSelectStr ? getDefaultSelectString(ctx)
                                                : null);
      // Preselection happens after the options are built, as in the value-taking constructor
      // above.
      setValue(value);
   }

}
