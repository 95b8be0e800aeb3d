package com.ibm.ccd.common.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecCmpCompany;
import com.ibm.ccd.common.gendb.GenSecCmpCompanyTable;
import com.ibm.ccd.common.gendb.GenSecCotCompanyAttrib;
import com.ibm.ccd.common.gendb.GenSecCotCompanyAttribTable;
import com.ibm.ccd.common.locale.ResourceList;

/**
 * This class implements various functions for getting companies information.
 */
public class Companies
{
//   ************************************************************************
//   *****                          Members                           *******
//   ************************************************************************
   static public final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; 
   private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/util/Companies.java#1 $";
   private static final String cvsTagName = "$Name:  $";


//   ************************************************************************
//   *****                         Methods                            *******
//   ************************************************************************
   /** 
    * Returns if a company id value is valid or not.
    * Basically returns (cmp != default company id)
    * @param cmp - supplied company id.
    * @return true if the company id is valid ; false otherwise.
    */
   public   static   boolean   isValid(int cmp)
   {
      // A company id equal to the table's default value marks an unset or unparsable id, as
      // check() returns.
      return (cmp != GenSecCmpCompanyTable.COMPANY_ID_DEFAULT_VALUE);
   }

   /** 
    * Converts a company id string to its integer value.
    * @param cmp - supplied company id as a string.
    * @return the company id if valid; GenSecCmpCompanyTable.COMPANY_ID_DEFAULT_VALUE otherwise.
    */
   public   static   int   check(String cmp)
   {
      // Text that is not a number maps to the default id, which isValid() then rejects.
      return (StringUtils.checkInt(cmp, GenSecCmpCompanyTable.COMPANY_ID_DEFAULT_VALUE));
   }

    /** 
    * Get a company id from its name.
    * @param ctx the Austin context
    * @param sCmpName the company name
    * @return a company id
    */
   public   static   int getCmpIdFromName(AustinContext ctx, String sCmpName) throws AustinException
   {
      int res;
      // This label is not looked up in the table; it maps to the id ALL_COMPANY_ID, which
      // getCmpNameFromId maps back to the same label. The two methods must stay in step.
      if("**All Companies**".equals(sCmpName))
      {
         res = Const.ALL_COMPANY_ID;
      }
      else
      {
         GenSecCmpCompany genCmp = GenSecCmpCompanyTable.getByName(ctx, sCmpName);
         if(null == genCmp)
         {
            // A missing company is an error, never a default id, so callers always get a real id
            // or -2.
            throw new AustinException(ctx.getMessage(ResourceList.GENERIC_ERROR_UNABLE_TO_GET_COMPANY_ID, new Object[]{sCmpName}));
         }
         res = genCmp.getCompanyId();
      }
      return (res);
   }

    /** 
    * Get a company name from its Id.
    * @param ctx the Austin context
    * @param sCmpId the company Id
    * @return a company Name
    */
   public   static   String getCmpNameFromId(AustinContext ctx, int sCmpId) throws AustinException
   {
      String sCmpName;
      // ALL_COMPANY_ID is the id that getCmpIdFromName gives for "**All Companies**"; it is
      // answered without a table lookup.
      if(Const.ALL_COMPANY_ID == sCmpId)
      {
         sCmpName = "**All Companies**";
      }
      else
      {
         GenSecCmpCompany genCmp = GenSecCmpCompanyTable.getById(ctx, sCmpId);
         if(null == genCmp)
         {
            // The id goes into the message as a string.
            throw new AustinException(ctx.getMessage(ResourceList.GENERIC_ERROR_UNABLE_TO_GET_COMPANY_NAME, new Object[]{""+sCmpId}));
         }
         sCmpName = genCmp.getCompanyName();
      }
      return (sCmpName);
   }

    /** 
    * Get a company Id from its Code.
    * @param ctx the Austin context
    * @param sCmpCode the company code
    * @return a company id
    */
   public   static   int getCmpIdFromCode(AustinContext ctx, String sCmpCode) throws AustinException
   {
      GenSecCmpCompany genCmp = GenSecCmpCompanyTable.getByCode(ctx, sCmpCode);
      if(null == genCmp)
      {
         // Unlike the name lookup, a code has no special "all companies" value; every code must
         // exist in the table.
         throw new AustinException(ctx.getMessage(ResourceList.GENERIC_ERROR_COULD_NOT_FIND_COMPANY_WITH_CODE, new Object[]{sCmpCode}).toString());
      }
      return(genCmp.getCompanyId());
   }

      /**
    * Set a company attribute value.
    * @param ctx the Austin context
    * @param attributeName the attribute name
    * @param attributeValue the attribute value
    */
   public   static   void setCompanyAttribute(AustinContext ctx, String attributeName, String attributeValue) throws AustinException
   {
      // The attribute belongs to the context's current company.
      GenSecCotCompanyAttrib cot = new GenSecCotCompanyAttrib(ctx.getCompanyId(), attributeName, attributeValue);
      // Any existing row is deleted before the insert, so a name keeps at most one value per
      // company. The two steps are separate calls; if the insert fails, the old value is already
      // gone.
      GenSecCotCompanyAttribTable.delByCompanyAttribName(ctx, ctx.getCompanyId(), attributeName);      
      GenSecCotCompanyAttribTable.insert(ctx, cot);
   }

      /**
    * Get a company attribute value.
    * @param ctx the Austin context
    * @param attributeName the attribute name
    * @return the attribute value, or null if not set
    */
   public   static   String getCompanyAttribute(AustinContext ctx, String attributeName) throws AustinException
   {
      // A missing attribute gives null, not an exception.
      GenSecCotCompanyAttrib cot = GenSecCotCompanyAttribTable.getByCompanyAttribName(ctx, ctx.getCompanyId(), attributeName);
      if (cot == null)
         return null;
      return cot.getAttribValue();
   }

}
