package com.ibm.ccd.serialized.parser;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.content.common.ItemIdSource;
import com.ibm.ccd.content.interfaces.ISelection;

/**
 * Adds nothing of its own; it keeps search results under a distinct type while the parent class
 * supplies all item id behaviour.
 */
public class QuerySearchResultIdSource extends ItemIdSource {

  public static final String copyright = "Licensed Material - Property of Examplesoft "
      + ", 5724-I68. Copyright Examplesoft Corp. 2000, 2007 - "
      + "All Rights Reserved. US Government Users Restricted Rights - "
      + "Use, duplication or disclosure restricted by GSA ADP Schedule "
      + "Contract with Examplesoft Corp."; 
  
  public QuerySearchResultIdSource(AustinContext ctx, ISelection selection) {
    super(ctx, selection);
  }
}
