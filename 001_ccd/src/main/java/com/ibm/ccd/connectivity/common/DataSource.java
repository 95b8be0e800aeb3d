/*
 * Decides whether a data source type can run on a schedule: the push-over-web type cannot, and
 * every other type string, known or not, can.
 */
package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.enums.gen.DataSourceTypeEnum;

public class DataSource {
    public static final String  copyright = "Licensed Material - Property of Examplesoft , 5724-I68. Copyright Examplesoft 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft";
  
    private final static String cvsHeader
        = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/connectivity/common/DataSource.java#1 $";
    
  private final static String cvsTagName
        = "$Name:  $";

  /**
   * dsType must not be null, since equals is called on it.
   */
  public static boolean isTypeScheduleable(String dsType)
  {
      if (dsType.equals(DataSourceTypeEnum.PUSH_WWW_ENUM.db)) return false;
      return true;
  }

}
