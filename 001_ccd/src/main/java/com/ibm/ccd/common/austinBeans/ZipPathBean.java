package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.element.interfaces.INamed;

/**
 *
 * Bean to identify the root path for a zipped api document
 *
 */
public class ZipPathBean implements INamed {

   public static final String copyright =
      "Licensed Material - Property of IBM "
         + ", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
         + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
         + "GSA ADP Schedule Contract with IBM Corp.";

   private static final String cvsHeader =
      "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/ZipPathBean.java#1 $";

   private static final String cvsTagName = "$Name: " + " $";

   private String m_sDocStorePath = "";
   private boolean m_bKeepPath = false;   // for keeping path in documentstore
                                          // when doing import of zipped files

   private AustinContext m_ctx = null;

 

   /**
    * @param ctx
    */
   public ZipPathBean(AustinContext ctx) {
      super();
      m_ctx = ctx;
   }

   /**
    * The bean type.
    */
   private static final String type = AvailableBeanTypes.TYPE_ZIP_PATH;

   /**
    * Method to get the bean type.
    * 
    * @return String The bean type.
    */
   public String getType() {
      return type;
   }

   /**
    * Method to get the bean name.
    *
    * @return String The bean name.
    */
   public String getName() {
      // Requires a non-null context; the name is the localized message, not the stored path.
      return
          m_ctx.getMessage( ResourceList.AUSTINBEANS_INFO_ZIP_PATH ).toString();
   }

   /**
    * @return Returns the docStorePath.
    */
   public String getDocStorePath() {
      return m_sDocStorePath;
   }

   /**
    * @param sDocStorePath The docStorePath to set.
    */
   public void setDocStorePath( String sDocStorePath ) {

      // Normalizes to either "" or a path with no leading slash and exactly one trailing slash.
      // For example, "//a/b//" becomes "a/b/" and "/" becomes "". Interior slashes are kept.
      if( null == sDocStorePath ) sDocStorePath = "";

      while( sDocStorePath.startsWith("/") ) {
         sDocStorePath = sDocStorePath.substring( 1 );
      }

      while( sDocStorePath.endsWith("/") ) {
         sDocStorePath = sDocStorePath.substring( 0, sDocStorePath.length() - 1  );
      }

      // Only a non-empty path gets the separator, so it can be prefixed directly to entry names.
      if( !(sDocStorePath.equals(""))) {
         sDocStorePath += "/";
      }

      this.m_sDocStorePath = sDocStorePath;
   }

   /**
    * @return Returns the keepPath.
    */
   public boolean getKeepPath() {
      return m_bKeepPath;
   }

   /**
    * @param bKeepPath The keepPath to set.
    */
   public void setKeepPath( boolean bKeepPath ) {
      this.m_bKeepPath = bKeepPath;
   }

}
