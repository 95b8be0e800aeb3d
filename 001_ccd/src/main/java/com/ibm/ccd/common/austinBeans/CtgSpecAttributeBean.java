/*
 * Holds one catalog spec attribute as plain strings: its id, name, item column, table and owning
 * catalog id. Every field starts empty except ctgId, which the constructor takes. Setters and
 * public fields can change any of them later. getName returns attribName, and getType always
 * returns the fixed catalog-attribute bean type.
 */
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.element.interfaces.INamed;

/**
 * A catalog specificiation attribute
 */

public class CtgSpecAttributeBean implements INamed {
   public static final String copyright =
   "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
   private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/CtgSpecAttributeBean.java#1 $";
   private static final String cvsTagName = "$Name:  $"; 
   /**
    * These public fields start empty, so a field that was never set reads as an empty string, not
    * null. Callers may also read or write them directly, bypassing the accessors.
    */
   public String attribId = "";
   public String attribName = "";
   public String attribItemColumn = "";
   public String attribTable = "";
   public String ctgId = "";
   private static final String type = AvailableBeanTypes.TYPE_CATALOG_ATTRIBUTE;
   
   public String getType()
   {
       return type;
   }
   
   public String getName()
   {
       return attribName;
   }
   
   /**
    * The catalog id is the only value required at construction, and setCtgId can still replace it
    * later.
    */
   public CtgSpecAttributeBean(String ctgId){
       this.ctgId = ctgId; 
   }
   public void setAttribName(String name){
      attribName = name;
   }
   public String getAttribName(){
      return attribName;
   }
   public void setAttribId(String id){
      this.attribId = id;
   }
   public String getAttribId(){
      return attribId;
   }
   public void setCtgId(String id){
      this.ctgId = id;
   }
   public String getCtgId(){
      return ctgId;
   }
   public void setAttribTable(String table){
      this.attribTable = table;
   }
   public String getAttribTable(){
      return attribTable;
   }
   public void setAttribItemColumn(String col){
      this.attribItemColumn = col;
   }
   public String getAttribItemColumn(){
      return attribItemColumn;
   }
}
