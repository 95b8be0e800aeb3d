/*
 * Exposes Item.setItemAttributesFromXMLRepresentation as an interpreter operation that takes an
 * item, an XML string and an optional date format. _init collects the operand operations, and
 * _invoke evaluates them against the context map and passes the values to the static execute.
 * getJava renders the equivalent call to execute as Java source. The operation returns null after
 * changing the item in place.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.common.Item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

//-----------------------------------------------------------
// This file is generated.
//-----------------------------------------------------------
public class GenSetItemAttributesFromXMLRepresentationOperation
   extends COperation
{
   private static Logger logger = Logger
      .getLogger(GenSetItemAttributesFromXMLRepresentationOperation.class
         .getName());

   protected IOperation m_iopItem = null;
   protected IOperation m_iopXmlStr = null;
   protected IOperation m_iopDateFormat = null;

   protected void _init(ArrayList al)
      throws AustinException
   {
      // The item and XML operands are required, so a list with fewer than two entries makes al.get
      // throw.
      m_iopItem = (IOperation) al.get(0);
      m_iopXmlStr = (IOperation) al.get(1);
      // The third argument is optional; without it the date format reaches execute as null and the
      // default pattern in execute applies.
      if (al.size() > 2)
         m_iopDateFormat = (IOperation) al.get(2);
   }

   protected Object _invoke(HashMap hmContext)
      throws AustinException
   {
      // The item operand must yield the concrete com.ibm.ccd.content.common.Item, or the cast
      // throws ClassCastException.
      Item item = null;
      String xmlStr = null;
      String dateFormat = null;
      if (m_iopItem != null)
         item = (Item) m_iopItem.invoke(hmContext);
      if (m_iopXmlStr != null)
         xmlStr = (String) m_iopXmlStr.invoke(hmContext);
      if (m_iopDateFormat != null)
         dateFormat = (String) m_iopDateFormat.invoke(hmContext);

      return execute(hmContext, item, xmlStr, dateFormat);
   }

   public static Object execute(HashMap hmContext, Item item, String xmlStr,
      String dateFormat)
      throws AustinException
   {
      // A null format falls back to the pattern yyyy-MM-dd HH:mm:ss. A null item throws
      // NullPointerException here, before anything is set.
      item.setItemAttributesFromXMLRepresentation(xmlStr,
         dateFormat == null ? "yyyy-MM-dd HH:mm:ss" : dateFormat);
      return null;
   }

   public String getReturnType()
   {
      return null;
   }

   public String getJava()
   {
      String item = m_iopItem == null ? "null" : m_iopItem.getJava();
      String xmlStr = m_iopXmlStr == null ? "null" : m_iopXmlStr.getJava();
      String dateFormat = m_iopDateFormat == null ? "null" : m_iopDateFormat
         .getJava();

      StringBuffer sb = new StringBuffer();

      // The item cast is written fully qualified because getImports adds nothing beyond the
      // superclass set.
      sb.append("GenSetItemAttributesFromXMLRepresentationOperation.execute("
         + "hmContext , " + "(com.ibm.ccd.content.common.Item) " + item + ", "
         + "(String) " + xmlStr + ", " + "(String) " + dateFormat + ")");

      return sb.toString();
   }

   public HashSet getImports()
   {
      HashSet hs = super.getImports();
      return hs;
   }
}
