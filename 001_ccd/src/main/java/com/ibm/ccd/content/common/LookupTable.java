/*
 * Loads every item of one catalog version into memory as a lookup table. Each row is keyed by its
 * primary-key string and holds its other attribute values. The constructor first numbers the
 * spec's non-key attribute nodes as columns. It then runs an item query, and addItemToMap turns
 * each serialized item into an LkpValues row. Rows are stored both by key in a sorted map and by
 * item id. Static helpers find the table that a lookup-typed node refers to and convert between
 * item ids and keys, while LkpValues shares the table's column map to answer column-based reads.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.CatalogAttributeEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntIntHashMap;
import com.ibm.ccd.common.fastcollections.FastIntIntProcedure;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.globalization.DateGlobalizationHelper;
import com.ibm.ccd.common.globalization.G11NHelper;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.Debug;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.element.common.TypeConversionException;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.serialized.common.ItemIterator;
import com.ibm.ccd.serialized.common.PosPath;
import com.ibm.ccd.serialized.common.SerializedTree;
import com.ibm.ccd.serialized.common.UnsetObject;
import com.ibm.ccd.serialized.interfaces.ISerializedTree;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

public class LookupTable
  implements ILookupTable
{
  public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  /**
   * The Class object is cached in a static field and loaded by name through loadClass, which turns
   * a missing class into NoClassDefFoundError.
   */
  private static Logger logger = Logger.getLogger((LookupTable.lookupTableClass == null ? (LookupTable.lookupTableClass = loadClass("com.ibm.ccd.content.common.LookupTable")) : LookupTable.lookupTableClass).getName());
  /**
   * Maps each primary-key string to its LkpValues row, so getKeys and getValues come out in
   * ascending string order. Items with the same key overwrite each other here, while _idToKey
   * keeps one entry per item id.
   */
  protected TreeMap _map;
  protected FastIntObjectHashMap _idToKey;
  protected ISpec m_spec = null;
  protected int m_ctgId = Checks.CATALOG_ID_DEFAULT_VALUE;
  protected int m_versionId;
  protected String m_name = null;

  /**
   * Maps each zero-based column position to a node id, following the spec's ordered attribute list
   * with the primary-key node removed.
   */
  protected FastIntIntHashMap m_colToNodeMap;
  /**
   * Stays -1 unless the loaded catalog version is the latest one.
   */
  private long updateTimestamp = -1;
  static Class lookupTableClass;

  public LookupTable(AustinContext ctx, ICatalog ctg)
    throws AustinException
  {
    this.m_ctgId = ctg.getId();
    this.m_versionId = ctg.getVersionId();
    this.m_name = ctg.getName();
    try {
      this.m_spec = ctg.getSpec();
      this.m_colToNodeMap = new FastIntIntHashMap();
      List al = this.m_spec.getOrderedAttributeNodeList();
      // Removing the primary-key node means column 0 is the first non-key attribute, and the key
      // is reached only through getKey.
      al.remove(al.indexOf(this.m_spec.getPrimaryKeyNode()));
      int x = 0;
      for (Iterator i = al.iterator(); i.hasNext(); )
        this.m_colToNodeMap.put(x++, ((INode)i.next()).getId());
    }
    catch (AustinException e) {
      logger.fatal("HOW CAN WE NOT HAVE A FREAKING SPEC HERE", e);
    }

    this._map = new TreeMap();
    this._idToKey = new FastIntObjectHashMap();

    // Both maps must exist before this call, because addItemToMap writes into them and reads
    // m_colToNodeMap.
    readFromCtg(ctx, ctg);

    if (this.m_versionId == Const.MAX_VERSION) {
      this.updateTimestamp = MutableLookupTable.getLkpTimestamp(ctx, this.m_ctgId);
    }
  }

  public long getLastUpdate()
  {
    return this.updateTimestamp;
  }

  public int getId()
  {
    return this.m_ctgId;
  }

  public String getName()
  {
    return this.m_name;
  }

  public int getSpecId()
    throws AustinException
  {
    return this.m_spec.getId();
  }

  public ISpec getSpec()
    throws AustinException
  {
    return this.m_spec;
  }

  public int getVersionId()
  {
    return this.m_versionId;
  }
  /**
   * Returns the same value as getVersionId.
   */
  public int getCurrentVersion() {
    return this.m_versionId;
  }

  public boolean isLatest()
  {
    return this.m_versionId == Const.MAX_VERSION;
  }

  public ScriptContextEnum getScriptContextType()
  {
    return ScriptContextEnum.CURRENT_CATALOG_ENUM;
  }

  public String getType()
  {
    return CatalogAttributeEnum.LOOKUP_SINGLE_STRING_ENUM.db;
  }

  public String[] getColumnNames()
    throws AustinException
  {
    int len = getColumnCount();

    String[] colNames = new String[len];
    for (int i = 0; i < len; i++) {
      int nId = this.m_colToNodeMap.get(i);
      INode node = this.m_spec.getINode(nId);
      // A locale node's name is prefixed with its parent's name, so a locale child "en_US" under
      // "Description" gives "Description/en_US".
      colNames[i] = (node.isLocaleNode() ? node.getParent().getName() + "/" : "") + node.getName();
    }

    return colNames;
  }

  public int getColumnCount() {
    return this.m_colToNodeMap.size();
  }

  public int getColumnForNodeId(final int nodeId)
  {
    // A one-element array lets the anonymous procedure write the result. If no column maps to
    // nodeId, the result stays -1.
    final int[] res = new int[1];
    res[0] = -1;

    this.m_colToNodeMap.forEachEntry(new FastIntIntProcedure()
    {
      public boolean execute(int i, int p) {
        if (p == nodeId) {
          res[0] = i;
          // Returning false stops forEachEntry at the first matching column.
          return false;
        }
        return true;
      }
    });
    return res[0];
  }

  public int getNodeIdForColumn(int colPos)
  {
    return this.m_colToNodeMap.get(colPos);
  }

  protected void readFromCtg(AustinContext ctx, ICatalog ctg) throws AustinException {
    // The same version id is passed as both bounds, so only items of this one catalog version are
    // read.
    String sQuery = QueryExec.getCatalogItemIdsQ(ctx, ctx.getCompanyId(), ctg.getId(), ctg.getVersionId(), ctg.getVersionId()).getSQL();

    ItemIterator itemIterator = new ItemIterator(ctx, sQuery);
    while (itemIterator.hasNext()) {
      ISerializedTree sTree = itemIterator.next();
      addItemToMap(sTree);
    }
  }

  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("[");
    sb.append("[Name=" + getName() + "]");
    sb.append("[Values=");
    sb.append("" + this._map);
    sb.append("]");
    sb.append("]");
    return sb.toString();
  }

  public String[] getKeys()
  {
    return (String[])this._map.keySet().toArray(new String[0]);
  }

  public ILookupTable.ILkpValues[] getValues()
  {
    return (ILookupTable.ILkpValues[])this._map.values().toArray(new ILookupTable.ILkpValues[0]);
  }

  public ILookupTable.ILkpValues getValuesForKey(String key)
    throws AustinException
  {
    ILookupTable.ILkpValues val = (ILookupTable.ILkpValues)this._map.get(key);
    return val;
  }

  public String getKeyForId(int id) {
    return (String)this._idToKey.get(id);
  }

  /**
   * Sorts a copy, so the caller's array keeps its order. A sortColumn of -1 sorts by primary key,
   * and any other value is mapped to its node id through the column map.
   */
  public ILookupTable.ILkpValues[] sortValues(AustinContext ctx, ILookupTable.ILkpValues[] aValues, int sortColumn, final boolean sortDescending)
  {
    ILookupTable.ILkpValues[] res = new ILookupTable.ILkpValues[aValues.length];
    for (int i = 0; i < aValues.length; i++)
      res[i] = aValues[i];
    final int nodeId;
    final boolean isKey;
    if (sortColumn == -1) {
      nodeId = getSpec().getPrimaryKeyNodeId();
      isKey = true;
    } else {
      nodeId = getNodeIdForColumn(sortColumn);
      isKey = false;
    }
    Arrays.sort(res, new Comparator()
    {
      public int compare(Object o1, Object o2)
      {
        ILookupTable.ILkpValues firstItem = (ILookupTable.ILkpValues)o1;
        ILookupTable.ILkpValues secondItem = (ILookupTable.ILkpValues)o2;
        Object firstValue;
        Object secondValue;
        if (isKey) {
          firstValue = firstItem.getKey();
          secondValue = secondItem.getKey();
        } else {
          // Raw values keep their stored type, so a Comparable value such as a number compares by
          // its own type. Keys are strings and compare by text, so "10" sorts before "9".
          firstValue = firstItem.getRawValueForNodeId(nodeId);
          secondValue = secondItem.getRawValueForNodeId(nodeId);
        }
        int comparisonResult;
        // Values that are null or UnsetObject count as missing. Non-Comparable values are compared
        // by their string form.
        if (((firstValue != null) && (!(firstValue instanceof UnsetObject))) && ((secondValue != null) && (!(secondValue instanceof UnsetObject))))
        {
          if ((firstValue instanceof Comparable))
            comparisonResult = ((Comparable)firstValue).compareTo(secondValue);
          else
            comparisonResult = ("" + firstValue).compareTo("" + secondValue);
        }
        else {
          if (((firstValue == null) || ((firstValue instanceof UnsetObject))) && ((secondValue == null) || ((secondValue instanceof UnsetObject))))
          {
            comparisonResult = 0;
          } else {
            // A missing value sorts before a present one. For example, raw values [null, "b", "a"]
            // give [null, "a", "b"] ascending, and negating the result gives ["b", "a", null]
            // descending.
            if (((firstValue == null) || ((firstValue instanceof UnsetObject))))
              comparisonResult = -1;
            else {
              comparisonResult = 1;
            }
          }
        }

        return !sortDescending ? comparisonResult : -1 * comparisonResult;
      }
    });
    return res;
  }

  public String[] lookup(String key)
    throws AustinException
  {
    ILookupTable.ILkpValues val = getValuesForKey(key);

    // An unknown key yields an empty array, not null.
    if (val == null) return new String[0];

    return val.getStringArray();
  }

  /**
   * Each inValues key is either a column position such as "0" or a spec path containing "/". Each
   * value is the string that column must equal.
   */
  public HashMap getKeysUsingValues(HashMap inValues)
    throws AustinException
  {
    // A null or empty criteria map returns null rather than an empty result.
    if ((null == inValues) || (0 == inValues.size())) {
      return null;
    }

    // keys[j] pairs with values[j] because both arrays come from the same TreeMap in the same
    // iteration order.
    String[] keys = getKeys();
    ILookupTable.ILkpValues[] values = getValues();
    ArrayList keyList = new ArrayList();

    for (int j = 0; j < values.length; j++) {
      ILookupTable.ILkpValues lkpValue = values[j];
      boolean isEqual = true;

      Iterator it = inValues.keySet().iterator();
      while (it.hasNext()) {
        int nodeId = -1;
        String colPosOrPath = (String)it.next();

        if (colPosOrPath.indexOf("/") == -1) {
          try {
            int colPos = Integer.parseInt(colPosOrPath);
            nodeId = this.m_colToNodeMap.get(colPos);
          } catch (NumberFormatException e) {
            nodeId = -1;
          }
        }
        else {
          nodeId = this.m_spec.getNodeIdFromPath(colPosOrPath);
        }

        // A criterion that cannot be resolved, such as a non-numeric position or an unknown path,
        // is ignored rather than failing the row.
        if (nodeId == -1)
        {
          continue;
        }

        String val = lkpValue.getValueForNodeId(nodeId);

        // A row with no value for the node passes this criterion. For example, {"0": "red"} keeps
        // rows whose column 0 is "red" and rows with no column 0 value.
        if ((val != null) && (!val.equals(inValues.get(colPosOrPath)))) {
          isEqual = false;
          break;
        }
      }

      if (isEqual) {
        keyList.add(keys[j]);
      }
    }

    return ScriptUtils.buildHashMapFromArray(keyList);
  }

  /**
   * Always returns 0. A row built from an item that has no primary-key value keeps the empty key
   * "".
   */
  protected int addItemToMap(ISerializedTree tree) throws AustinException {
    Object rawValue;

    int res = 0;

    int iPkNodeId = this.m_spec.getPrimaryKeyNode().getId();

    LkpValues values = new LkpValues(this.m_colToNodeMap, tree.getId(), "");

    for (Iterator i = tree.iterator(); i.hasNext(); ) {
      SerializedTree.PathValue pathValue = (SerializedTree.PathValue)i.next();
      if (pathValue.getValue() == null) continue;

      rawValue = pathValue.getValue();
      String valueStr = null;
      // Dates get a fixed dd-MM-yyyy HH:mm:ss US-locale form and other non-strings use their
      // string form, while rawValue keeps the original object for sorting.
      if ((rawValue instanceof Date))
        valueStr = DateGlobalizationHelper.formatDate((Date)rawValue, "dd-MM-yyyy HH:mm:ss", Locale.US);
      else if (!(rawValue instanceof String))
        valueStr = "" + rawValue;
      else {
        valueStr = (String)rawValue;
      }

      PosPath path = pathValue.getPosPath();
      // The last id in the position path is the attribute's node id. If that node occurs more than
      // once in an item, the later value replaces the earlier one in addValue.
      int iNodeId = path.lastId();

      if (iNodeId == iPkNodeId) {
        values.setKey(valueStr);
      }
      else {
        values.addValue(iNodeId, valueStr, rawValue);
      }
    }
    String key = values.getKey();
    this._map.put(key, values);
    this._idToKey.put(tree.getId(), key);

    return res;
  }

  public String getNodeIdColumnName() {
    return "ita_node_id";
  }

  /**
   * Counts items by id, so items sharing a key each count even though getKeys lists that key once.
   */
  public int size() {
    return this._idToKey != null ? this._idToKey.size() : 0;
  }

  public static String getKeyFromIdIfLookupTable(AustinContext ctx, INode node, Object lkpItemId)
  {
    ILookupTable lkp = getLookupTable(node, ctx);

    // A missing or non-numeric id becomes -1 before the lookup.
    int idAsInt = StringUtils.checkInt(lkpItemId, -1);
    return lkp == null ? null : lkp.getKeyForId(idAsInt);
  }

  public static Object getIdFromKeyIfLookupTable(AustinContext ctx, INode node, String lkpItemPrimaryKey)
  {
    ILookupTable lkp = getLookupTable(node, ctx);
    if (lkp == null) {
      return null;
    }

    // The key is converted from its user-entered form to its database form before the row is
    // looked up.
    String primaryKey = getKeyFromG11NKey(ctx, lkpItemPrimaryKey, lkp);
    ILookupTable.ILkpValues values = (lkp == null ? null : lkp.getValuesForKey(primaryKey));

    return values == null ? null : new Integer(values.getItemId());
  }

  public static String getKeyFromG11NKey(AustinContext ctx, String globalizedKey, ILookupTable m_lkp)
  {
    try
    {
      INode primaryKeyNode = m_lkp.getSpec().getPrimaryKeyNode();
      Object key = G11NHelper.convertUIValueToDBValue(ctx, primaryKeyNode, globalizedKey);
      if (key == null)
        return "";
      int pkNum = primaryKeyNode.getBasicType().num;
      // For primary keys whose basic type number is 11, 12 or 2, the value is reparsed as a
      // Double, so "5" becomes "5.0". Other types use the converted value's string form.
      return pkNum == 11 ? new Double(key.toString()).toString() : (pkNum == 12) || (pkNum == 2) ? new Double(key.toString()).toString() : key.toString();
    } catch (TypeConversionException e) {
    }
    // If conversion fails, the key is returned as given.
    return globalizedKey;
  }

  public static ILookupTable getLookupTable(INode node, AustinContext ctx)
  {
    // Only nodes of basic type LOOKUP_TABLE refer to a lookup table. An attribute value that is missing or
    // not numeric becomes id -1 before it is passed to the manager.
    if (node.getBasicType().num != BasicTypeEnum.LOOKUP_TABLE) {
      return null;
    }

    // The node's lookup-table attribute holds the table id.
    int lkpTableId = StringUtils.checkInt(node.getAttributeValue(BasicTypeEnum.LOOKUP_TABLE_ENUM.db), -1);

    return ctx.getLkpMgr().getById(lkpTableId);
  }

  static Class loadClass(String className)
  {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * One row of the table. Values are kept keyed by node id, both as display strings and as raw
   * objects. The column map is the table's own map passed by reference, so column positions read
   * the same way for every row.
   */
  public static class LkpValues
    implements ILookupTable.ILkpValues
  {
    private FastIntIntHashMap _colPosToNodeIdMap;
    private FastIntObjectHashMap _nodIdToValueMap;
    private FastIntObjectHashMap _nodIdToRawValueMap;
    private int _itm_id;
    private String _key;

    public LkpValues(FastIntIntHashMap colPosToNodeIdMap, int itmId, String key)
    {
      this._colPosToNodeIdMap = colPosToNodeIdMap;
      this._nodIdToValueMap = new FastIntObjectHashMap();
      this._nodIdToRawValueMap = new FastIntObjectHashMap();
      this._itm_id = itmId;
      this._key = key;
    }

    public int getItemId() {
      return this._itm_id;
    }

    public String getKey() {
      return this._key;
    }

    public String getUIKey(AustinContext ctx, INode node) {
      return G11NHelper.convertDBValueToUIValue(ctx, node, getKey());
    }

    public String toString()
    {
      return "LKPVALUES for " + this._key + " \n" + Debug.toStr(getStringArray()) + "\n";
    }

    public String[] getStringArray()
    {
      if ((this._nodIdToValueMap != null) && (this._colPosToNodeIdMap != null))
      {
        ArrayList al = new ArrayList();
        // Yields one string per column in column order. A column with no value becomes "null"
        // through string concatenation.
        for (int i = 0; i < this._colPosToNodeIdMap.size(); i++) {
          int nodeid = this._colPosToNodeIdMap.get(i);
          al.add("" + this._nodIdToValueMap.get(nodeid));
        }
        return (String[])al.toArray(new String[0]);
      }
      return new String[0];
    }

    /**
     * Storing a node id again replaces both its string and raw value.
     */
    public void addValue(int nodeId, String val, Object rawValue)
    {
      this._nodIdToValueMap.put(nodeId, val);
      this._nodIdToRawValueMap.put(nodeId, rawValue);
    }

    public String getValueForNodeId(int nodeId)
    {
      return (String)this._nodIdToValueMap.get(nodeId);
    }

    public String getUIValueForNodeId(AustinContext ctx, INode node, int nodeId) {
      return G11NHelper.convertDBValueToUIValue(ctx, node, getValueForNodeId(nodeId));
    }

    public String getValueForColPos(int colPos)
    {
      // Maps the column position to a node id through the shared column map, then reads the string
      // value.
      return (String)this._nodIdToValueMap.get(this._colPosToNodeIdMap.get(colPos));
    }

    public String getUIValueForColPos(AustinContext ctx, INode node, int colPos) {
      return G11NHelper.convertDBValueToUIValue(ctx, node, getValueForColPos(colPos));
    }

    public Object getRawValueForNodeId(int nodeId)
    {
      return this._nodIdToRawValueMap.get(nodeId);
    }

    /**
     * Set by addItemToMap when it meets the primary-key node. Until then the key is the "" given
     * to the constructor.
     */
    protected void setKey(String key) {
      this._key = key;
    }
  }
}
