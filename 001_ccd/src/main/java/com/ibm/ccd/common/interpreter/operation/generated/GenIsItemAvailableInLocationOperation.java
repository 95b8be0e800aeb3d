/*
 * Asks whether an item is available in a given category location and returns the delegate's
 * answer. Two child operations, stored by position, are evaluated against the shared context map.
 * The static execute adds the database context taken from that map and calls
 * ScriptOperationsItem.isAvailableInLocation. getJava renders the same execute call as Java source
 * text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsItem;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenIsItemAvailableInLocationOperation extends COperation {
   private static Logger logger = Logger.getLogger(GenIsItemAvailableInLocationOperation.class.getName());



   protected IOperation m_iopItem  =  null;
   protected IOperation m_iopLocation  =  null;

   protected void _init( ArrayList args) throws AustinException {
      // Index 0 must yield the item and index 1 the location category; a list shorter than two
      // throws IndexOutOfBoundsException.
      m_iopItem  =  (IOperation) args.get(0);
      m_iopLocation  =  (IOperation) args.get(1);
   }

   protected Object _invoke( HashMap hmContext) throws AustinException {
      IItem item  =  null;
      // Absent children produce null arguments rather than errors; a result of the wrong type
      // throws ClassCastException.
      if (m_iopItem != null) {
         item  =  (IItem) m_iopItem.invoke(hmContext);
      }

      ICategory location  =  null;
      if (m_iopLocation != null) {
         location  =  (ICategory) m_iopLocation.invoke(hmContext);
      }

      return GenIsItemAvailableInLocationOperation.execute(hmContext,item,location);
   }

    public static Object execute(HashMap hmContext, IItem item, ICategory location) throws AustinException {
        // The db-keyed context is read from the map; if it is absent, null is passed on together
        // with the map itself.
        AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        return ScriptOperationsItem.isAvailableInLocation(hmContext,item,location,ctx);
    }

   public String getReturnType() {
      return null;
   }

   public String getJava() {
      String sItem =  null;
      if (m_iopItem == null) {
         sItem = "null";
      } else {
         sItem =  m_iopItem.getJava();
      }
      String sLocation =  null;
      if (m_iopLocation == null) {
         sLocation = "null";
      } else {
         sLocation =  m_iopLocation.getJava();
      }

      StringBuffer sb  =  new StringBuffer();
         // For children rendering as it and cat, the text is
         // GenIsItemAvailableInLocationOperation.execute(hmContext , (IItem) it, (ICategory) cat).
         // The simple-name casts rely on the wildcard import in getImports.
         sb.append("GenIsItemAvailableInLocationOperation.execute(hmContext ");
         sb.append(", (IItem) " + sItem);
         sb.append(", (ICategory) " + sLocation);
         sb.append(")");

      return sb.toString();

   }
   public HashSet getImports() {
         HashSet hs = super.getImports();

      hs.add("com.ibm.ccd.content.interfaces.*");
      hs.add("java.util.*");
      return hs;
   }

}
