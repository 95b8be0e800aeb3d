/*
 * Holds a data feed's name, type, semantics, file spec id and doc store path as strings, all
 * public and also reachable through paired getters and setters. The fields start at fixed
 * defaults, and init puts every one back to those same defaults so one bean can be reused. getName
 * returns the feed name and getType the fixed data-feed bean type.
 */
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.enums.gen.FeedTypeEnum;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.element.interfaces.INamed;

/**
 * Represents DataFeed
 */   
  
public class DataFeedBean implements INamed {

   public static final String copyright =
   "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
   private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/DataFeedBean.java#1 $";
   private static final String cvsTagName = "$Name:  $"; 
   /**
    * The defaults are an empty name and path, the item-feed type's db code, semantics "0" and file
    * spec id "-1". init must be kept in step with these.
    */
   public String
      feed_name = "",
      feed_type = FeedTypeEnum.ITEM_FEED_ENUM.db,
      feed_semantics = "0",
      file_spec_id = "-1",
      doc_store_path = "";

   private static final String type = AvailableBeanTypes.TYPE_DATA_FEED;

   public void init(){
     feed_name = "";
     feed_type = FeedTypeEnum.ITEM_FEED_ENUM.db;
     feed_semantics = "0";
     file_spec_id = "-1";
     doc_store_path = "";
   }

   public String getFeedName()              { return feed_name; }
   public void   setFeedName( String name ) { feed_name = name; }
   public String getFeedType()              { return feed_type; }

   /**
    * The parameter named type hides the static bean type, so only feed_type changes here.
    */
   public void   setFeedType( String type)  { feed_type = type; }

   public String getFeedSemantics()                  { return feed_semantics; }
   public void   setFeedSemantics( String feed_sem ) { feed_semantics = feed_sem; }

   public String getFileSpecId()            { return file_spec_id; }
   public void   setFileSpecId( String fsi ){ file_spec_id = fsi; }

   public String getDocStorePath()             { return doc_store_path; }
   public void   setDocStorePath( String path ){ doc_store_path = path; }

   public String getType()
   {
      return type;
   }
   
   public String getName()
   {
      return feed_name;
   }
   
}
