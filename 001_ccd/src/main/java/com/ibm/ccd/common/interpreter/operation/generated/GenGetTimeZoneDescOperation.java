/*
 * Turns an offset from GMT in minutes into a localized time zone description for the script
 * interpreter. _init stores two argument operations, and _invoke evaluates them against the
 * context map and passes the results to the static execute. execute maps the offset to a
 * TimezoneEnum database name, then to the enum, and reads that enum's message through a
 * LocaleContext built from the context's db entry and the locale. getJava emits source that calls
 * execute with the same arguments, and getImports supplies the types that source names.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.common.LocaleContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.enums.gen.TimezoneEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

/** This is a generated script operation. <br>
 * Returns the time zone description in terms of displacement from GMT<br>
 */
public class GenGetTimeZoneDescOperation extends COperation
{

   private static Logger logger = Logger.getLogger(GenGetTimeZoneDescOperation.class.getName());

   // parameters
   protected IOperation m_iopOffsetInMinutes = null;
   protected IOperation m_iopLocale = null;

   /* (non-Javadoc)
    * @see com.ibm.ccd.common.interpreter.operation.COperation#_init(java.util.ArrayList)
    */
   protected void _init(ArrayList al) throws AustinException
   {
     m_iopOffsetInMinutes = (IOperation)al.get(0);
     // The argument list must hold at least two entries, or ArrayList.get throws
     // IndexOutOfBoundsException.
     m_iopLocale = (IOperation)al.get(1);
   }

   /* (non-Javadoc)
    * @see com.ibm.ccd.common.interpreter.operation.COperation#_invoke(java.util.HashMap)
    */
   protected Object _invoke(HashMap hmContext) throws AustinException
   {
     // evaluate parameters
     Number offsetInMinutes = m_iopOffsetInMinutes != null ? (Number)m_iopOffsetInMinutes.invoke(hmContext) : null;
     Locale locale = m_iopLocale != null ? (Locale)m_iopLocale.invoke(hmContext) : null;

      // do call
      return execute(hmContext,offsetInMinutes,locale);
   }

   public static Object execute(HashMap hmContext, Number offsetInMinutes, Locale locale) throws AustinException
   {
    AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
    // The offset is truncated to an int, so 330.7 becomes 330; a null offset throws
    // NullPointerException here.
    String dbValue = TimezoneEnum.getDBNameFromRawOffset(offsetInMinutes.intValue());
    TimezoneEnum timezone = TimezoneEnum.getEnumFromDbName(dbValue);
    // The locale and the db context from hmContext decide which language the description is read
    // in.
    LocaleContext localeContext = new LocaleContext(ctx, locale);
    return localeContext.getMessage(timezone.strIndex, null);
   }

   /* (non-Javadoc)
    * @see com.ibm.ccd.common.interpreter.operation.COperation#getReturnType()
    */
   public String getReturnType()
   {
      return null;
   }

   /* (non-Javadoc)
    * @see com.ibm.ccd.common.interpreter.operation.COperation#getJava()
    */
   public String getJava()
   {
      // A missing argument becomes the literal text null, giving, for example, "(Number) null" in
      // the emitted call.
      String offsetInMinutes = m_iopOffsetInMinutes == null ? "null" : m_iopOffsetInMinutes.getJava();
      String locale = m_iopLocale == null ? "null" : m_iopLocale.getJava();

      StringBuffer sb = new StringBuffer();
      sb.append("GenGetTimeZoneDescOperation.execute(hmContext"
         + " , (Number) " + offsetInMinutes
         + ", (Locale) " + locale + ")"
         );

      return sb.toString();
    }

    /**
    * Returns the package names that must be imported for this
    * operation at compile time.
    * @return The package names are returned in a HashSet.
    */
   public HashSet getImports()
   {
     HashSet hs = super.getImports();

     // These are single class names rather than package wildcards, matching the two types execute
     // uses.
     hs.add("com.ibm.ccd.common.enums.gen.TimezoneEnum");
     hs.add("com.ibm.ccd.common.context.common.LocaleContext");

     return hs;
   }

}
