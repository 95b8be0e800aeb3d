package com.ibm.ccd.serialized.parser;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.content.common.ItemIdSource;
import com.ibm.ccd.content.interfaces.ISelection;

/**
 * Keeps search results under a distinct type, with the id of the selection they are stored under,
 * while the parent class supplies all item id behaviour.
 */
public class QuerySearchResultIdSource extends ItemIdSource {

  public static final String copyright = "Licensed Material - Property of Examplesoft "
      + ", 5724-I68. Copyright Examplesoft Corp. 2000, 2007 - "
      + "All Rights Reserved. US Government Users Restricted Rights - "
      + "Use, duplication or disclosure restricted by GSA ADP Schedule "
      + "Contract with Examplesoft Corp."; 
  
  public QuerySearchResultIdSource(AustinContext ctx, ISelection selection) {
    super(ctx, selection);
    m_selectionId = selection.getId();
  }

  private final int m_selectionId;

  public int getSelectionId() {
    return m_selectionId;
  }
}
