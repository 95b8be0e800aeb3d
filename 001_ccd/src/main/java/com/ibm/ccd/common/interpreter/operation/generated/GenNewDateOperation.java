package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

///////////////////////////////////////////////////////////////////////////////
//!!! Note: This class was generated, refrain from changing here.
///////////////////////////////////////////////////////////////////////////////

/**
 * @generated
 */
public class GenNewDateOperation extends COperation {

   private static Logger    logger = Logger.getLogger(GenNewDateOperation.class.getName());
   
   //protected vars
   protected IOperation m_iopSFormat = null;
   protected IOperation m_iopSDate = null;
   protected IOperation m_iopLocale = null;
   
   /**
    * @param al The arraylist with the IOperations.
    */
   protected void _init(final ArrayList al) throws AustinException{
      m_iopSFormat = (IOperation)al.get(0);
      m_iopSDate = (IOperation)al.get(1);
      if(al.size()>2)
         m_iopLocale = (IOperation)al.get(2);
   }

   /**
    * Invokes this operation. This method will be invoked at runtime and executes
    * the java code.
    */
   protected Object _invoke(final HashMap hmContext) throws AustinException{
      final String sFormat = m_iopSFormat!=null?(String)m_iopSFormat.invoke(hmContext):null;
      final String sDate = m_iopSDate!=null?(String)m_iopSDate.invoke(hmContext):null;
      final Locale locale = m_iopLocale!=null?(Locale)m_iopLocale.invoke(hmContext):null;
      return execute(hmContext , sFormat , sDate , locale);
   }
   
   /**
    * @return The return type of the script code.
    */
   public static Object execute(HashMap hmContext , String sFormat , String sDate , Locale locale) throws AustinException{
      try{
         if(locale==null)
            locale = Locale.getDefault();
         SimpleDateFormat sdfFormat = new SimpleDateFormat(sFormat,locale);
         return sdfFormat.parse(sDate);
      }catch (Exception e){
         throw new AustinException();
      }
   }

   public String getReturnType() {
      return null;
   }

   /**
    * @return The Java code from the scripting pattern.
    */
   public String getJava() {
      final String sFormat = m_iopSFormat==null?"null":m_iopSFormat.getJava();
      final String sDate = m_iopSDate==null?"null":m_iopSDate.getJava();
      final String locale = m_iopLocale==null?"null":m_iopLocale.getJava();
      final StringBuffer sb = new StringBuffer();
      sb.append("GenNewDateOperation.execute(hmContext , (String) "
            + sFormat + ", (String) " + sDate + ", (Locale) " + locale + ")");
      return sb.toString();
   }
   
   /**
    * @return All to this operation needed imports.
    */
   public HashSet getImports() {
      HashSet hs = super.getImports();
      return hs;
   }
   
}
