package com.ibm.ccd.rendering.common;

import com.ibm.ccd.common.logger.Logger;

/**
 * Holds no methods; only the logger and header constants are declared.
 */
public class RenderingUtils 
{
  public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/rendering/common/RenderingUtils.java#1 $";
  private static final String cvsTagName = "$Name:  $";

  private static Logger logger = Logger.getLogger(RenderingUtils.class.getName());
}
