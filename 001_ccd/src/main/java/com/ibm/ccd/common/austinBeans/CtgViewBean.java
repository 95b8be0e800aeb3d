/*
 * Carries a catalog view's name and numeric id for display and lookup. The name starts empty and
 * the id starts at -1 until the setters fill them. getName returns the same name as
 * getCtgViewName, and getType always returns the fixed catalog-view bean type.
 */
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.element.interfaces.INamed;

/**
 * Bean that represents catalog view.
 */

public class CtgViewBean implements INamed {
   public static final String copyright =
   "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
   private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/CtgViewBean.java#1 $";
   private static final String cvsTagName = "$Name:  $"; 
   private String m_sCtgViewName = "";
   /**
    * -1 marks a view whose id has not been set yet; setCtgViewId stores any id unchecked.
    */
   private int m_iCtgViewId = -1;

   private static final String type = AvailableBeanTypes.TYPE_CATALOG_VIEW;
   
   public String getType()
   {
       return type;
   }
   
   public String getName()
   {
       return m_sCtgViewName;
   }
   
    
   
   ///////////////////////////////////////////////////////////////////////////////
   ///////////////////////////////////  CTOR  ////////////////////////////////////
   public CtgViewBean() {}

   ///////////////////////////////////////////////////////////////////////////////
   //////////////////////  GETTERS / SETTERS FOR MEMBER VARS /////////////////////
   public String getCtgViewName(){
       return m_sCtgViewName;
   }

   public void setCtgViewName(String sCtgViewName){
       m_sCtgViewName = sCtgViewName;
   }

    
   public int getCtgViewId(){
       return m_iCtgViewId;
   }

   public void setCtgViewId(int iCtgViewId){
       m_iCtgViewId = iCtgViewId;
   }

}
