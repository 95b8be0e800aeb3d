/*
 * Re-renders a date string from one pattern and locale into another, as a script operation with
 * three required and two optional arguments. _init records the argument operations by position,
 * _invoke evaluates each one that is present and passes them to the static execute, and getJava
 * emits source calling execute with the same five values. execute parses with
 * DateGlobalizationHelper, fills in defaults for missing locales and a missing target pattern, and
 * formats the parsed Date again.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.globalization.DateGlobalizationHelper;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

public class GenReformatDateOperation extends COperation 
{
   private static Logger logger = Logger.getLogger(GenReformatDateOperation.class.getName());
   
   protected IOperation m_iopFormattedDateString = null;
   protected IOperation m_iopCurrentDateFormat = null;
   protected IOperation m_iopCurrentLocale = null;
   protected IOperation m_iopSNewDateFormat = null;
   protected IOperation m_iopNewLocale = null;
   
   
   
   
   
   
   
   
   
   
   /**
    * The first three entries must exist; a fourth and fifth are read only when the list is long
    * enough, so a call with three arguments leaves the target pattern and target locale null, and
    * execute supplies their defaults.
    */
   protected void _init(ArrayList al) throws AustinException
   {
      m_iopFormattedDateString =  (IOperation)al.get(0);
      m_iopCurrentDateFormat =  (IOperation)al.get(1);
      m_iopCurrentLocale =  (IOperation)al.get(2);
      if (al.size()>3)
      {
            m_iopSNewDateFormat =  (IOperation)al.get(3);
           
      }
      if (al.size()>4)
      {
            m_iopNewLocale =  (IOperation)al.get(4);
           
      }
      
   }
   
   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      String formattedDateString = null; 
      if (m_iopFormattedDateString!=null)
      {
         formattedDateString = (String)m_iopFormattedDateString.invoke(hmContext);
      }
      String currentDateFormat = null; 
      if (m_iopCurrentDateFormat!=null)
      {
         currentDateFormat = (String)m_iopCurrentDateFormat.invoke(hmContext);
      }
      Locale currentLocale = null; 
      if (m_iopCurrentLocale!=null)
      {
         currentLocale = (Locale)m_iopCurrentLocale.invoke(hmContext);
      }
      String sNewDateFormat = null; 
      if (m_iopSNewDateFormat!=null)
      {
         sNewDateFormat = (String)m_iopSNewDateFormat.invoke(hmContext);
      }
      Locale newLocale = null; 
      if (m_iopNewLocale!=null)
      {
         newLocale = (Locale)m_iopNewLocale.invoke(hmContext);
      }
      return execute(hmContext,formattedDateString,currentDateFormat,currentLocale,sNewDateFormat,newLocale);
   }
   
   public static Object execute(HashMap hmContext,String formattedDateString,String currentDateFormat,Locale currentLocale,String sNewDateFormat,Locale newLocale) throws AustinException
   {
// if we don't have a date stirng then there is nothing to format
			AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);

      String sNewDate = null;
      Date dOrigDate = null;          
      if (formattedDateString==null)
      {
	return null;
      }
      if (currentLocale==null )
      {
	// A missing source locale falls back to the locale of the context's locale context; this
	// dereferences ctx, so a context must be stored under CTX_ENUM.db whenever the source locale
	// is null.
	currentLocale=ctx.getLocaleContext().getLocale();
      }
      if (newLocale==null)
      {
         // Unlike the source locale, the target locale defaults to the fixed Locale.US rather than
         // to the context locale.
         newLocale=Locale.US;
      }

      try{
				dOrigDate=DateGlobalizationHelper.parseDate(formattedDateString, currentDateFormat, currentLocale, true);
				// If parsing yields null, no formatting happens and sNewDate stays null, so the
				// method returns null rather than raising an error.
				if (null != dOrigDate)
				{
  // need a default of sNewDateFormat=EEE MMM dd HH:mm:ss zzz yyyy
						if (sNewDateFormat==null)
						{
								// This pattern is the layout of java.util.Date.toString: weekday,
								// month, day, time, zone and year.
								sNewDateFormat="EEE MMM dd HH:mm:ss zzz yyyy";
						}
      
  				  sNewDate=DateGlobalizationHelper.formatDate(dOrigDate,sNewDateFormat,newLocale);
				}
        }
				catch (Exception e)
				{
				// Any exception from parsing or formatting is replaced by an AustinException whose
				// localized message carries the original input string; the caught exception itself
				// is not passed on.
				throw new AustinException(ctx.getMessage(ResourceList.UTIL_ERROR_INVALID_DATA_FORMAT, new Object[]{formattedDateString}));
				}
  return 	sNewDate;
   }
   
   public String getReturnType()
   {
      return "java.lang.String";
   }
   
   public String getJava()
   {
      String formattedDateString = m_iopFormattedDateString==null?"null":m_iopFormattedDateString.getJava();
      String currentDateFormat = m_iopCurrentDateFormat==null?"null":m_iopCurrentDateFormat.getJava();
      String currentLocale = m_iopCurrentLocale==null?"null":m_iopCurrentLocale.getJava();
      String sNewDateFormat = m_iopSNewDateFormat==null?"null":m_iopSNewDateFormat.getJava();
      String newLocale = m_iopNewLocale==null?"null":m_iopNewLocale.getJava();
      StringBuffer sb = new StringBuffer();
      // Locale arguments are cast to the simple name Locale, which is why getImports adds
      // java.util.Locale to the generated imports.
      sb.append("GenReformatDateOperation.execute(hmContext , (String) "+formattedDateString+", (String) "+currentDateFormat+", (Locale) "+currentLocale+", (String) "+sNewDateFormat+", (Locale) "+newLocale+")");
      return sb.toString();
   }
   
   public HashSet getImports()
   {
      HashSet hs = super.getImports();
      hs.add("java.util.Locale");
      hs.add("com.ibm.ccd.common.locale.ResourceList");
      hs.add("com.ibm.ccd.common.globalization.DateGlobalizationHelper");
      hs.add("com.ibm.ccd.common.util.DateUtils");
      return hs;
   }
}
