/*
 * Loads the row data for a fixed list of item selection IDs, one range at a time. The constructor
 * wraps the ID array in an ArrayIdSource. When the parent asks for a range, fetchTrigoObjects
 * turns that slice of IDs into a comma-delimited list and runs one query through
 * populateTrigoObjectMap. It then fills m_trigoObjectArray in the same order as the IDs. The
 * integer constants name column positions within each row.
 */
package com.ibm.ccd.console.item;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Query;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.SQLConstJava;
import com.ibm.ccd.element.common.AbstractTrigoObjectSet;
import com.ibm.ccd.element.common.ArrayIdSource;

import java.util.HashMap;
import java.util.Map;

public class ItemSelectionSet extends AbstractTrigoObjectSet {

  public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  /**
   * Column indexes into each String[] row returned by the SQLConstJava query; position 0 holds the
   * ID, which populateTrigoObjectMap uses as the map key.
   */
  public static final int SEL_SELECTION_ID = 0;

  public static final int SEL_SELECTION_NAME = 1;

  public static final int SEL_SELECTION_TYPE = 2;

  public static final int CTG_NAME = 3;

  public static final int VER_NAME = 4;

  public static final int SEL_OBJECT_GROUP_ID = 5;

  public static final int SEL_VERSION_ID = 6;

  public static final int SEL_CATALOG_ID = 7;

  public static final int CTG_OBJECT_GROUP_ID = 8;

  public ItemSelectionSet(AustinContext ctx, int[] aTrigoObjectIds, boolean bReadOnly) throws AustinException {
    m_ctx = ctx;
    setReadOnly(bReadOnly);
    m_idSource = new ArrayIdSource(aTrigoObjectIds);
  }

  /**
   * Each row is keyed by its first column as a string; if the result holds two rows with the same
   * ID, the later row replaces the earlier one.
   */
  private Map populateTrigoObjectMap(String sDelimitedIds) throws AustinException {
    String sQuery = SQLConstJava.itemSelectionSetPopulateTrigoObjectMap(m_ctx.getCompanyId(), sDelimitedIds);

    IQuery query = new Query(m_ctx, sQuery, null);
    String[][] result = (String[][]) query.execute();

    Map selectionMap = new HashMap();
    for (int i = 0; i < result.length; i++) {
      String[] selectionData = result[i];
      selectionMap.put(selectionData[0], selectionData);
    }
    return selectionMap;
  }

  protected void fetchTrigoObjects(int iStart, int iEnd) throws AustinException {

    int[] aIds = m_idSource.getIds(iStart, iEnd);
    String sDelimitedIds = DelimitedStringTools.arrayToDelim(aIds, ",");
    Map idToTrigoObjectMap = populateTrigoObjectMap(sDelimitedIds);

    m_trigoObjectArray = new String[aIds.length][];
    for (int i = 0; i < aIds.length; i++) {
      // Each int ID is turned into its decimal string, for example 42 becomes "42", to match the
      // map keys. An ID with no returned row leaves null in its slot, so the array always has one
      // entry per requested ID.
      m_trigoObjectArray[i] = (String[]) idToTrigoObjectMap.get(aIds[i] + "");
    }

    idToTrigoObjectMap = null;
  }
}
