/*
 * Runs a search over the items of one catalog that a query string selects. The constructor parses
 * the query, splits its AND/OR tree into leaf predicates and groups them by type. It then resolves
 * location filters into per-category location sets and builds one SQL statement that intersects
 * the base selection with every SQL-resolvable predicate. runJavaSearch either returns that SQL's
 * ids directly or walks each item from the SQL iterator. For each item it checks the non-indexed
 * predicates, then the per-category location predicates, which may need inheritance resolution
 * over a category tree. Progress is kept in one field that callers poll through IProgress while
 * the search runs.
 */
package com.ibm.ccd.serialized.parser;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.Debug;
import com.ibm.ccd.common.util.IProgress;
import com.ibm.ccd.content.common.RelationContainer;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.interfaces.IEntrySelection;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.serialized.common.FlattenPredicate;
import com.ibm.ccd.serialized.common.IndexPath;
import com.ibm.ccd.serialized.common.ItemIterator;
import com.ibm.ccd.serialized.common.LightCategoryTree;
import com.ibm.ccd.serialized.common.LocationMatcher;
import com.ibm.ccd.serialized.common.ModelBasedSerializedTree;
import com.ibm.ccd.serialized.common.PosPath;
import com.ibm.ccd.serialized.common.SerializedTree;
import com.ibm.ccd.serialized.interfaces.IEntryIterator;
import com.ibm.ccd.serialized.interfaces.IPosPathPredicate;
import com.ibm.ccd.serialized.interfaces.ISerializedTree;
import com.ibm.ccd.serialized.interfaces.ISimplePredicate;
import com.ibm.ccd.serialized.interfaces.IValueTree;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The constructor does all parsing and SQL building, so a bad query fails at construction.
 * runJavaSearch consumes the single entry iterator, so it is meant to be run once per instance.
 */
public class SerializedSearchQuery implements IProgress
{

public static final String copyright =
    "Licensed Material - Property of Northwind Software , 5724-I68. "
    +"Copyright Northwind Software 2000, 2007 - All Rights Reserved. US Government "
    +"Users Restricted Rights - Use, duplication or disclosure restricted "
    +"by GSA ADP Schedule Contract with Northwind Software.";	

  /**
   * ALL_LOCATIONS is the shared empty int array; in the location map it marks a category that has
   * location predicates but no location filter narrowing it.
   */
  static final int[] ALL_LOCATIONS = Const.JAVA_LANG_INT_EMPTY_ARRAY;
  /**
   * EMPTY_LOC_FILTER is a sentinel that is only ever compared by identity, never read for entries.
   */
  static final Map EMPTY_LOC_FILTER = new HashMap(0);

  AustinContext m_ctx;
  String m_queryStr;
  int m_ctgId;
  ICatalog m_ctg;
  /**
   * Keys are Integer predicate types from getType; values are lists of IPosPathPredicate in query
   * order. A missing key means no predicate of that type.
   */
  Map m_predicateMap;
  ISimplePredicate m_queryRootPredicate;

  /**
   * Stays null when an empty-processing predicate or an empty location filter short-circuits
   * construction.
   */
  String m_initialSql = null;
  IEntryIterator m_enteryIterator = null;

  /**
   * This field has three states: null when no category needs location work, EMPTY_LOC_FILTER when
   * a filter matched nothing, or category id to sorted location ids (or ALL_LOCATIONS).
   */
  Map m_searchableLocMap;

  String m_baseSql;
  /**
   * Percent from 0 to 100; construction leaves it at 5 and runJavaSearch ends at 100.
   */
  int m_progress;

  /**
   * Set by getPosPathPredicates when any leaf predicate reports nothingToProcess; such a query
   * matches nothing.
   */
  boolean m_foundEmptyProcessingPredicate = false;

  /**
   * The base selection is turned into SQL with toSql(false), and its container must be an ICatalog
   * or the cast throws ClassCastException.
   */
  public SerializedSearchQuery(AustinContext ctx, String queryStr, IEntrySelection baseSelection)
  {
    this(
      ctx,
      queryStr,
      baseSelection.toSql(false),
      (ICatalog)baseSelection.getContainer()
    );
  }

  public SerializedSearchQuery(AustinContext ctx, String queryStr, String baseSql, ICatalog catalog)
  {
    // A null or empty query is rejected before any parsing or database work.
    if (null == queryStr || "".equals(queryStr))
    {
      throw new AustinException("Empty query string");
    }
    m_ctx = ctx;
    m_queryStr = queryStr;
    m_baseSql = baseSql;
    m_ctg = catalog;
    m_ctgId = catalog.getId();
    // parseQuery must run first; sortPredicates then reads m_queryRootPredicate and sets
    // m_foundEmptyProcessingPredicate, which the next check depends on.
    m_queryRootPredicate = parseQuery();
    m_predicateMap = sortPredicates();
    // With an empty-processing predicate no location map, SQL or iterator is built, so
    // m_enteryIterator stays null and runJavaSearch returns no results.
    if (!m_foundEmptyProcessingPredicate)
    {
      m_searchableLocMap = buildInitialLocationTreeMap();
      // A location filter that found no ids also skips the SQL and the iterator.
      if (!hasEmptyLocationFilter())
      {
        m_initialSql = getInitialSql();
        // The iterator is created here rather than in runJavaSearch so getSizeEstimate can report
        // a size before the search starts.
        m_enteryIterator = new ItemIterator(m_ctx, m_initialSql);
      }
    }
    m_progress = 5;
  }

  public String getQueryString()
  {
    return m_queryStr;
  }

  public int getSizeEstimate()
  {
    // Returns 0 when no iterator was built, which covers both short-circuit cases in the
    // constructor.
    return null == m_enteryIterator ? 0 : m_enteryIterator.size();
  }

  /**
   * Returns true when every predicate type present is either category filter or global indexed;
   * the initial SQL then already decides the result. It is also true on an empty map.
   */
  boolean isOnlySqlBased()
  {
    int predicateType;
    for (Iterator i = m_predicateMap.keySet().iterator(); i.hasNext();)
    {
      predicateType = ((Integer)i.next()).intValue();
      // only category filter and runtime searchable predicates can be resolved in SQL
      if (IPosPathPredicate.TYPE_CATEGORY_FILTER != predicateType
          && IPosPathPredicate.TYPE_GLOBAL_INDEXED != predicateType)
      {
        return false;
      }
    }
    return true;
  }

  boolean hasEmptyLocationFilter()
  {
    // This is an identity check against the sentinel; buildInitialLocationTreeMap returns null,
    // not an empty map, when it has no categories.
    return EMPTY_LOC_FILTER == m_searchableLocMap;
  }

  /**
   * Chooses one of three paths: an empty result, running the initial SQL alone, or iterating items
   * and evaluating the remaining predicates in Java.
   */
  public ArraySearchResultIdSource runJavaSearch() throws AustinException
  {
    ArraySearchResultIdSource idSource;
    if (m_foundEmptyProcessingPredicate || hasEmptyLocationFilter())
    {
      idSource = new ArraySearchResultIdSource(m_ctg, new EntrySearchResult[0]);
    }
    else if (isOnlySqlBased())
    {
      // The SQL-only path gives each id a result with no category ids and no location arrays.
      IQuery query = m_ctx.getDBContext().newQuery(m_initialSql);
      int[] itemIds = (int[])query.execute(Int1DProcessor.inst());
      EntrySearchResult[] searchResults = new EntrySearchResult[itemIds.length];
      for (int i = 0; i < itemIds.length; i++)
      {
        int itemId = itemIds[i];
        searchResults[i] = new EntrySearchResult(itemId, null, (int[][])null);
      }
      idSource = new ArraySearchResultIdSource(m_ctg, searchResults);
    }
    else
    {
      // Progress is scaled from its starting value toward 100. For example, with a start of 5, a
      // size of 200 and a counter of 100: 100 * 95 / 200 = 47 in long division, plus 5 gives 52.
      // The counter advances only for items that are added to the result.
      long initialProgress = m_progress;
      long progressCounter = 0;
      long size = getSizeEstimate();
      // This is null when m_searchableLocMap is null; evaluateLocPredicates returns before
      // touching it in that case.
      List locTreeProcessingInfoList = buildLocTreeProcessingInfoList();

      ArrayList res = new ArrayList();
      for (ISerializedTree vt;m_enteryIterator.hasNext();)
      {
        vt = m_enteryIterator.next();
        // The global non-indexed predicates are checked first; an item failing them never reaches
        // the per-location work.
        if (!evaluateNonIndexedPredicates(vt))
        {
          continue;
        }
        EntrySearchResult entrySearchResult = evaluateLocPredicates(vt, locTreeProcessingInfoList);
        if (null == entrySearchResult)
        {
          continue;
        }
        res.add(entrySearchResult);
        m_progress = (int)(progressCounter++ * (100 - initialProgress) / size + initialProgress);
      }
      idSource = new ArraySearchResultIdSource(m_ctg, (EntrySearchResult[])res.toArray(new EntrySearchResult[0]));
    }
    // Every path ends with progress at 100, including the empty-result path.
    m_progress = 100;
    return idSource;
  }

  public int getPercentCompleted()
  {
    return m_progress;
  }

  public void setPercentCompleted(int progress)
  {
    m_progress = progress;
  }

  /**
   * Recursively collects the leaves of nested SimpleAndOrPredicate nodes from left to right, so (A
   * and B) or C gives [A, B, C]. The combining operators are not kept in the list.
   */
  static ArrayList flattenTree(ISimplePredicate pred)
  {
    ArrayList al = new ArrayList();
    if (pred instanceof SimpleAndOrPredicate)
    {
      SimpleAndOrPredicate aop = (SimpleAndOrPredicate)pred;
      al.addAll(flattenTree(aop.m_p1));
      al.addAll(flattenTree(aop.m_p2));
    }
    else
    {
      al.add(pred);
    }
    return al;
  }

  /**
   * Converts each leaf through PosPathPredicateFactory. A leaf that reports nothingToProcess sets
   * the shared flag but is still added to the list.
   */
  List getPosPathPredicates(ISimplePredicate pred)
  {
    ArrayList simplePredicateList = flattenTree(pred);
    ArrayList posPathPredicateList = new ArrayList(simplePredicateList.size());
    for (Iterator iterator = simplePredicateList.iterator(); iterator.hasNext();)
    {
      ISimplePredicate predicate = (ISimplePredicate)iterator.next();
      IPosPathPredicate posPathPredicate = PosPathPredicateFactory.getPosPathPredicate(predicate, m_ctx);
      if (posPathPredicate.nothingToProcess())
      {
        m_foundEmptyProcessingPredicate = true;
      }
      posPathPredicateList.add(posPathPredicate);
    }
    return posPathPredicateList;
  }

  /**
   * Returns null when the item fails, or else a result holding parallel arrays of category ids and
   * the matching location ids in each category. Every category must keep at least one location for
   * the item to match.
   */
  EntrySearchResult evaluateLocPredicates(ISerializedTree vt, List locTreeProcessingInfoList)
  {
    // With no location predicates at all, the item matches with no location detail.
    if (null == m_searchableLocMap)
    {
      return new EntrySearchResult(vt.getId(), null, (int[][])null);
    }

    Map availableLocMapForItem = new HashMap();
    Map availableSearchableLocMapForItem = new HashMap();
    // This call fills both maps per category: all locations the item has, and those that are also
    // searchable. A category where either set is empty rejects the item.
    if (!isItemAvailableInSearchableLocs(vt, availableLocMapForItem, availableSearchableLocMapForItem))
    {
      return null;
    }

    // Evaluate the item match for every category.
    LocTreeProcessingInfo locTreeProcessingInfo;
    int infoListSize = locTreeProcessingInfoList.size();
    int ctrCursor;
    // ctrs and locs are indexed by position in the processing info list, not by category id.
    int[] ctrs = new int[infoListSize];
    int[][] locs = new int[infoListSize][];
    for (ctrCursor = 0; ctrCursor < infoListSize; ctrCursor++)
    {
      // For every category, get all the searchable locations (prefiltered) and evaluate the predicates on them.
      locTreeProcessingInfo = (LocTreeProcessingInfo)locTreeProcessingInfoList.get(ctrCursor);
      Integer ctrId = new Integer(locTreeProcessingInfo.m_ctrId);
      ctrs[ctrCursor] = ctrId.intValue();

      int[] remainingLocsForItem = (int[])availableSearchableLocMapForItem.get(ctrId);
      // Non-inherited predicates narrow the searchable locations first. Inherited predicates then
      // look at all of the item's locations in the category, but their result is intersected with
      // what survived here.
      remainingLocsForItem = evaluateNonInhPredicates(locTreeProcessingInfo, remainingLocsForItem, vt);
      if (null == remainingLocsForItem || 0 == remainingLocsForItem.length) return null;

      remainingLocsForItem = evaluateInhPredicates(
        locTreeProcessingInfo,
        (int[])availableLocMapForItem.get(ctrId),
        remainingLocsForItem,
        vt
      );

      if (null == remainingLocsForItem || 0 == remainingLocsForItem.length)
      {
        return null;
      }

      locs[ctrCursor] = remainingLocsForItem;
    }

    return new EntrySearchResult(vt.getId(), ctrs, locs);
  }

  /**
   * Keeps a location only when every non-inherited predicate returns Boolean.TRUE; FALSE or null
   * drops it. When the category has no such predicates, the input array is returned unchanged.
   */
  private int[] evaluateNonInhPredicates(LocTreeProcessingInfo locTreeProcessingInfo, int[] currentLocsForItem, ISerializedTree vt)
  {
    List nonInhPredicateList = locTreeProcessingInfo.m_nonInhPredicateList;
    if (null == nonInhPredicateList)
    {
      return currentLocsForItem;
    }
    PosPathBinOpPredicate[] nonInhPredicateArray =
      (PosPathBinOpPredicate[])nonInhPredicateList.toArray(new PosPathBinOpPredicate[0]);

    int[] matchingLocsForItem = new int[currentLocsForItem.length];
    int nbRemainingLocs = 0;
    for (int locCursor = 0; locCursor < currentLocsForItem.length; locCursor++)
    {
      int locId = currentLocsForItem[locCursor];
      boolean keepLoc = true;
      for (int predCursor = 0; predCursor < nonInhPredicateArray.length; predCursor++)
      {
        PosPathBinOpPredicate pred = nonInhPredicateArray[predCursor];
        // Rewrites element 2 of the predicate's path with this location's index in the current
        // array and its id, so the predicate reads that location's values.
        PosPath locPosPath = pred.m_posPath.replacePosAndId(2, locCursor, locId);

        // The predicate's own override flag is passed along, which is how OVERRIDE predicates
        // routed here are evaluated.
        Boolean aBoolean = pred.evaluateWithNull(vt, locPosPath, 0, pred.m_simplePredicate.m_bOverride);
        if (Boolean.TRUE != aBoolean)
        {
          keepLoc = false;
          break;
        }
      }
      if (keepLoc)
      {
        matchingLocsForItem[nbRemainingLocs++] = locId;
      }
    }
    // Trims to the number kept; for example, 4 candidate locations with 2 kept give a 2-element
    // result in the original order.
    int[] res = new int[nbRemainingLocs];
    System.arraycopy(matchingLocsForItem, 0, res, 0, nbRemainingLocs);
    return res;
  }

  /**
   * For each inherited predicate, sorts every available location into true and false sets, leaving
   * null results in neither. LocationMatcher then combines these sets over the category tree, and
   * the matches are intersected with the current locations.
   */
  private int[] evaluateInhPredicates(
    LocTreeProcessingInfo locTreeProcessingInfo,
    int[] availableLocsForItem,
    int[] currentLocsForItem,
    ISerializedTree vt
  )
  {
    List inhPredicateList = locTreeProcessingInfo.m_inhPredicateList;
    // A null list is returned untouched, so no inheritance resolution runs for a category without
    // inherited predicates.
    if (null == inhPredicateList)
    {
      // NOTE: empty inherited predicate does not trigger the inheritance mechanism.
      return currentLocsForItem;
    }

    PosPathBinOpPredicate pred;
    int nbPredicates = inhPredicateList.size();
    int[][] aaTrue = new int[nbPredicates][];
    int[][] aaFalse = new int[nbPredicates][];
    int[] aTrue;
    int[] aFalse;
    int[] aTrue2;
    int[] aFalse2;
    // All of the item's locations are classified, not only the searchable ones, because the
    // matcher receives the full level-sorted set.
    int nbLocs = availableLocsForItem.length;
    for (int predicateCursor = 0; predicateCursor < nbPredicates; predicateCursor++)
    {
      pred = (PosPathBinOpPredicate)inhPredicateList.get(predicateCursor);

      aTrue = new int[nbLocs];
      aFalse = new int[nbLocs];
      int indexTrue = 0, indexFalse = 0;
      PosPath locPosPath = pred.m_posPath;
      for (int locCursor = 0; locCursor < nbLocs; locCursor++)
      {
        int locId = availableLocsForItem[locCursor];
        // The path is reassigned on each pass, and every pass overwrites element 2 again, so the
        // previous location never leaks into the current one.
        locPosPath = locPosPath.replacePosAndId(2, locCursor, locId);

        // Locations flagged here land in neither aTrue nor aFalse for this predicate.
        if (isMultiOccurrenceGroupingInheriting(vt, locPosPath))
          continue;

        Boolean bRes = pred.evaluateWithNull(vt, locPosPath, 0, true);
        if (Boolean.TRUE == bRes)
        {
          aTrue[indexTrue++] = locId;
        }
        else if (Boolean.FALSE == bRes)
        {
          aFalse[indexFalse++] = locId;
        }
      }
      aTrue2 = new int[indexTrue];
      aFalse2 = new int[indexFalse];
      System.arraycopy(aTrue, 0, aTrue2, 0, indexTrue);
      System.arraycopy(aFalse, 0, aFalse2, 0, indexFalse);
      aaTrue[predicateCursor] = aTrue2;
      aaFalse[predicateCursor] = aFalse2;
    }

    // PROCESSING ON CURRENT CATEGORY BEGINS HERE.
    LightCategoryTree lightCtr = locTreeProcessingInfo.m_lightCtr;
    // The matcher receives the locations ordered by their level in the light category tree.
    int[] availableLocsByLevel = lightCtr.sortByLevel(availableLocsForItem);

    int[] matchingCatIds = LocationMatcher.findLocs(
      lightCtr,
      availableLocsByLevel,
      locTreeProcessingInfo.m_flattenPredicate,
      aaTrue,
      aaFalse,
      locTreeProcessingInfo.m_isEmptyInhPredicateFlags
    );

    // Sorted ascending, like the other location arrays sorted before intersection in this class.
    Arrays.sort(matchingCatIds);

    return SerializedSearchUtils.intersectLocArrays(currentLocsForItem, matchingCatIds);
  }

  /**
   * Positions equal to Integer.MAX_VALUE are replaced by 0 before the index lookup. The cast
   * requires vt to be a SerializedTree and otherwise throws ClassCastException.
   */
  private boolean isMultiOccurrenceGroupingInheriting(IValueTree vt, PosPath posPath)
  {
    int iLength = posPath.length();
    for (int i = 0; i < iLength; i++)
    {
      int posAt = posPath.posAt(i);
      if (posAt == Integer.MAX_VALUE)
      {
        // replacePos returns a path that is reassigned, so later loop steps and the lookup see
        // every replacement.
        posPath = posPath.replacePos(i, 0);
      }
    }
    IndexPath indexPath = ((SerializedTree)vt).getIndexPathForPosPath(posPath, SerializedTree.SERIALIZED_TREE_ROOT_BASE_INDEX);
    int lastIndex = indexPath.getLastIndex();
    // A last index of INDEX_NOT_FOUND_UNSET_MULTIPLE_OCCURRENCE or INDEX_COLLAPSED marks the
    // position as one these locations must skip before the inherited predicates are evaluated.
    return lastIndex == SerializedTree.INDEX_NOT_FOUND_UNSET_MULTIPLE_OCCURRENCE || lastIndex == SerializedTree.INDEX_COLLAPSED;
  }

  /**
   * Acts as an AND over all global non-indexed predicates; when there are none, every item passes.
   */
  boolean evaluateNonIndexedPredicates(IValueTree vt)
  {
    List nonIndexedPredicateList = (List)m_predicateMap.get(new Integer(IPosPathPredicate.TYPE_GLOBAL_NON_INDEXED));
    if (null == nonIndexedPredicateList || nonIndexedPredicateList.size() == 0)
    {
      return true;
    }
    for (Iterator i = nonIndexedPredicateList.iterator(); i.hasNext();)
    {
      PosPathBinOpPredicate pred = (PosPathBinOpPredicate)i.next();
      if (!pred.evaluate(vt))
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Fills the two out-maps for each category in m_searchableLocMap and returns false on the first
   * category where the item has no location or no searchable one. On false, the maps may hold
   * entries for earlier categories only.
   */
  boolean isItemAvailableInSearchableLocs(
    IValueTree vt,
    Map availableLocMapForItem,
    Map availableSearchableLocMapForItem
  )
  {
    for (Iterator i = m_searchableLocMap.keySet().iterator(); i.hasNext();)
    {
      Integer ctrId = (Integer)i.next();
      PosPath posPathForCtr = new PosPath(
        new int[] {ModelBasedSerializedTree.LOCATION_ATTRIBUTES_SECTION_POS, 0},
        new int[] {ModelBasedSerializedTree.LOCATION_ATTRIBUTES_SECTION_ID, ctrId.intValue()}
      );
      // Reads the ids of the item's locations for this category under the location attributes
      // section of the tree.
      int[] availableLocsForItem = vt.getChildrenIds(posPathForCtr, posPathForCtr.length(), 4);
      if (null == availableLocsForItem || availableLocsForItem.length == 0)
      {
        return false;
      }
      // Sorted ascending before storing; the stored array is also what evaluateInhPredicates later
      // classifies.
      Arrays.sort(availableLocsForItem);
      availableLocMapForItem.put(ctrId, availableLocsForItem);

      int[] searchableLocs = (int[])m_searchableLocMap.get(ctrId);
      int[] availableSearchableLocsForItem = SerializedSearchUtils.intersectLocArrays(
        availableLocsForItem,
        searchableLocs
      );
      if (null == availableSearchableLocsForItem || 0 == availableSearchableLocsForItem.length)
      {
        return false;
      }
      availableSearchableLocMapForItem.put(ctrId, availableSearchableLocsForItem);
    }
    return true;
  }

  /**
   * Builds one entry per category key of m_searchableLocMap, or returns null when that map is
   * null.
   */
  List buildLocTreeProcessingInfoList()
  {
    List locTreeProcessingInfoList = null;
    if (null != m_searchableLocMap)
    {
      locTreeProcessingInfoList = new ArrayList();
      // Build a LocTreeProcessingInfos for each category found in predicates or searchable locations
      for (Iterator i = m_searchableLocMap.entrySet().iterator(); i.hasNext();)
      {
        Map.Entry entry = (Map.Entry)i.next();
        Integer ctrId = (Integer)entry.getKey();
        int[] searchableLocations = (int[])entry.getValue();
        LocTreeProcessingInfo locTreeProcessingInfo = new LocTreeProcessingInfo(ctrId.intValue(), searchableLocations);
        locTreeProcessingInfoList.add(locTreeProcessingInfo);
      }
    }
    return locTreeProcessingInfoList;
  }

  /**
   * Location filter predicates supply real sorted id sets per category. Location predicates then
   * add categories not yet present with ALL_LOCATIONS.
   */
  Map buildInitialLocationTreeMap()
  {
    Map treeMap = new HashMap();

    PosPathLocCatPredicate pred;
    // Type TYPE_LOCATION_FILTER predicates each narrow one category to the locations their SQL
    // returns; a later predicate for the same category replaces the earlier array.
    List locFilterPredicateList = (List)m_predicateMap.get(new Integer(IPosPathPredicate.TYPE_LOCATION_FILTER));
    if (null != locFilterPredicateList && locFilterPredicateList.size() != 0)
    {
      for (Iterator i = locFilterPredicateList.iterator(); i.hasNext();)
      {
        pred = (PosPathLocCatPredicate)i.next();
        Integer ctrId = new Integer(pred.m_iCtrId);
        String sql = pred.getSql(m_ctx, m_ctgId);
        IQuery dbQuery = m_ctx.getDBContext().newQuery(sql);
        int[] locationIds = (int[])dbQuery.execute(Int1DProcessor.inst());
        if (locationIds == null || locationIds.length == 0)
        {
          // One filter with no matching ids empties the whole search; the SQL of later filters is
          // not run.
          return EMPTY_LOC_FILTER;
        }
        Arrays.sort(locationIds);
        treeMap.put(ctrId, locationIds);
      }
    }

    PosPathBinOpPredicate binOpPredicate;
    List m_locPredicateList = (List)m_predicateMap.get(new Integer(IPosPathPredicate.TYPE_LOCATION));
    if (null != m_locPredicateList && m_locPredicateList.size() != 0)
    {
      for (Iterator i = m_locPredicateList.iterator(); i.hasNext();)
      {
        binOpPredicate = (PosPathBinOpPredicate)i.next();
        Integer ctrId = new Integer(binOpPredicate.m_simplePredicate.m_path.m_iCtrId);
        // Categories referenced only by type TYPE_LOCATION predicates get ALL_LOCATIONS, an empty
        // array, unless a type TYPE_LOCATION_FILTER filter already set real ids.
        if (!treeMap.containsKey(ctrId))
        {
          treeMap.put(ctrId, ALL_LOCATIONS);
        }
      }
    }
    // null tells later steps that no category needs per-location evaluation.
    if (0 == treeMap.keySet().size())
    {
      return null;
    }
    return treeMap;
  }

  /**
   * Builds base SQL INTERSECT category-filter SQL INTERSECT indexed SQL, omitting absent parts.
   * For example, base B, filter C and indexed I1, I2 give B INTERSECT (C) INTERSECT (I1) INTERSECT
   * (I2).
   */
  String getInitialSql()
  {
    List categoryFilterPredicateList = (List)m_predicateMap.get(new Integer(IPosPathPredicate.TYPE_CATEGORY_FILTER));
    String categoryFilterSql = getSqlForCategoryFilterPredicates(categoryFilterPredicateList);

    List runtimeSearchablePredicateList =
      (List)m_predicateMap.get(new Integer(IPosPathPredicate.TYPE_GLOBAL_INDEXED));
    String indexedSql = getSqlForRuntimeSearchablePredicates(runtimeSearchablePredicateList);

    String sql = m_baseSql
      + (
      null == categoryFilterSql
        ? ""
        : "\n INTERSECT \n" + categoryFilterSql
    )
      + (
      null == indexedSql
        ? ""
        : "\n INTERSECT \n" + indexedSql
    );
    return sql;
  }

  /**
   * Groups the converted leaf predicates by getType, keeping query order within each type's list.
   */
  Map sortPredicates()
  {
    List posPathPredicateList = getPosPathPredicates(m_queryRootPredicate);
    Map predicateMap = new HashMap();
    for (int i = 0; i < posPathPredicateList.size(); i++)
    {
      IPosPathPredicate predicate = (IPosPathPredicate)posPathPredicateList.get(i);
      Integer type = new Integer(predicate.getType());
      List predicateList = (List)predicateMap.get(type);
      if (null == predicateList)
      {
        predicateList = new ArrayList();
        predicateMap.put(type, predicateList);
      }
      predicateList.add(predicate);
    }
    return predicateMap;
  }

  /**
   * Any exception from the lexer or parser is wrapped in an AustinException that carries the query
   * text.
   */
  ISimplePredicate parseQuery()
  {
    Parser parser;
    try
    {
      Lexer lexer = new Lexer(new StringReader(m_queryStr));
      parser = new Parser(lexer);
      parser.parse();
    }
    catch (Exception e)
    {
      throw new AustinException("Error parsing query '" + m_queryStr + "'", e);
    }
    ISimplePredicate simpleQuery = parser.m_query;
    return simpleQuery;
  }

  /**
   * Wraps each predicate's SQL in parentheses and joins the pieces with INTERSECT; returns null
   * for a null or empty list so getInitialSql can omit the clause.
   */
  String getSqlForRuntimeSearchablePredicates(List runtimeSearchablePredicateList)
  {
    if (null == runtimeSearchablePredicateList || runtimeSearchablePredicateList.size() == 0)
    {
      return null;
    }
    StringBuffer indexedSql = new StringBuffer(1000);
    String sql;
    boolean sqlStarted = false;
    for (Iterator iterator = runtimeSearchablePredicateList.iterator(); iterator.hasNext();)
    {
      PosPathBinOpPredicate predicate = (PosPathBinOpPredicate)iterator.next();
      sql = "(" + predicate.getSql(m_ctx, m_ctgId) + ")";
      if (!sqlStarted)
      {
        indexedSql.append(sql);
        sqlStarted = true;
      }
      else
      {
        indexedSql.append("\n INTERSECT \n" + sql);
      }
    }
    return indexedSql.toString();
  }

  /**
   * Joins category filter SQL in the same way as the indexed predicates: parenthesized and
   * intersected, or null when there are none.
   */
  String getSqlForCategoryFilterPredicates(List categoryFilterPredicateList)
  {
    if (null == categoryFilterPredicateList || categoryFilterPredicateList.size() == 0)
    {
      return null;
    }
    StringBuffer categoryFilterSql = new StringBuffer(1000);
    String sql;
    boolean sqlStarted = false;
    for (Iterator iterator = categoryFilterPredicateList.iterator(); iterator.hasNext();)
    {
      PosPathLocCatPredicate predicate = (PosPathLocCatPredicate)iterator.next();
      sql = "(" + predicate.getSql(m_ctx, m_ctgId) + ")";
      if (!sqlStarted)
      {
        categoryFilterSql.append(sql);
        sqlStarted = true;
      }
      else
      {
        categoryFilterSql.append("\n INTERSECT \n" + sql);
      }
    }
    return categoryFilterSql.toString();
  }

  /**
   * Holds the per-category evaluation state used by evaluateLocPredicates. As an inner class it
   * reads m_predicateMap, m_ctg and m_ctx of the enclosing query.
   */
  class LocTreeProcessingInfo
  {
    int[] m_searchableLocations;
    LightCategoryTree m_lightCtr;
    int m_ctrId;
    List m_inhPredicateList;
    /**
     * Bit i is set when the i-th inherited predicate of this category is a non-negated IS EMPTY
     * test on a single-valued path.
     */
    int m_isEmptyInhPredicateFlags = 0;
    FlattenPredicate m_flattenPredicate;
    List m_nonInhPredicateList;

    /**
     * Splits this category's location predicates into inherited and non-inherited lists. It
     * rejects OVERRIDE on attributes that cannot inherit and prepares the tree and flatten
     * predicate only when inherited predicates exist.
     */
    public LocTreeProcessingInfo(int ctrId, int[] searchableLocations)
    {
      m_ctrId = ctrId;
      List allLocPredicateList = (List)m_predicateMap.get(new Integer(IPosPathPredicate.TYPE_LOCATION));
      if (null != allLocPredicateList && allLocPredicateList.size() != 0)
      {
        RelationContainer relContainerForCtg = null;
        // The loop does not break, so the last relation container whose hierarchy id matches is
        // used. When none matches, construction fails.
        RelationContainer[] relContainers = m_ctg.getRelationContainers();
        for (int relContainerCusror = 0; relContainerCusror < relContainers.length; relContainerCusror++)
        {
          RelationContainer relContainer = relContainers[relContainerCusror];
          if (ctrId == relContainer.getHierarchy().getId())
          {
            relContainerForCtg = relContainer;
          }
        }
        if (null == relContainerForCtg)
        {
          throw new AustinException("No matching relation container found for catalog '" + m_ctg.getName() + "'");
        }

        // SAVE COMPUTATION INFO FOR CATEGORY WITH ID ctrId.
        m_inhPredicateList = new ArrayList();
        m_nonInhPredicateList = new ArrayList();
        int counter = 0;
        boolean isInhPredicate;
        for (Iterator i = allLocPredicateList.iterator(); i.hasNext();)
        {
          PosPathBinOpPredicate pred = (PosPathBinOpPredicate)i.next();
          if (ctrId == pred.m_simplePredicate.m_path.m_iCtrId)
          {
            // the category tree id of this predicate matches the ctr Id within this loop.
            INode node = pred.m_simplePredicate.m_path.m_node;
            boolean canInherit = relContainerForCtg.supportsInheritanceForNode(node);
            boolean override = pred.m_simplePredicate.m_bOverride;
            // OVERRIDE only makes sense for inheriting attributes, so that combination throws
            // instead of being evaluated.
            if (override && !canInherit)
            {
              throw new AustinException(
                "Can not use OVERRIDE with non-inheriting attribute for predicate '"
                + pred.m_simplePredicate.toString() + "'"
              );
            }
            // A predicate counts as inherited only if its node supports inheritance and it is not
            // marked OVERRIDE; every other predicate goes to the non-inherited list.
            isInhPredicate = canInherit && !override;
            if (isInhPredicate)
            {
              m_inhPredicateList.add(pred);
              if (
                pred.m_simplePredicate.m_iOp == sym.OP_ISEMPTY
                  && !pred.m_simplePredicate.m_bNegated && !pred.m_simplePredicate.m_path.m_bIsMulti
                )
              {
                // For example, if the first and third inherited predicates are such IS EMPTY
                // tests, the flags become binary 101, which is 5. The counter advances only for
                // inherited predicates.
                m_isEmptyInhPredicateFlags |= (1 << counter);
              }
              counter++;
            }
            else
            {
              m_nonInhPredicateList.add(pred);
            }
          }
        }
        // Empty lists are turned into null because the evaluation methods test for null rather
        // than for size.
        if (0 == m_inhPredicateList.size())
        {
          m_inhPredicateList = null;
        }
        if (0 == m_nonInhPredicateList.size())
        {
          m_nonInhPredicateList = null;
        }
      }
      // With no location predicates for this category, m_lightCtr, m_flattenPredicate and
      // m_searchableLocations stay null.
      if (null == m_inhPredicateList && null == m_nonInhPredicateList)
      {
        return;
      }
      if (null != m_inhPredicateList)
      {
        m_lightCtr = new LightCategoryTree(m_ctx, ctrId);
        // For n inherited predicates, the flatten predicate accepts only condition 2^n - 1,
        // meaning all n low bits are set; with 3 predicates, size is 8 and only condition 7
        // (binary 111) passes.
        final int size = 1 << m_inhPredicateList.size();
        m_flattenPredicate = new FlattenPredicate(null)
        {
          public boolean evaluate(int condition)
          {
            return condition == size - 1;
          }
        };
      }
      m_searchableLocations = searchableLocations;
    }

    /**
     * Debug text showing the category id, the searchable locations and both predicate lists.
     */
    public String toString()
    {
      return "\nLocTreeProcessingInfo ("
        + "ctrId ["
        + Debug.toStr(m_ctrId)
        + "], "
        + "searchableLocations ["
        + Debug.toStr(m_searchableLocations)
        + "], "
        + "inhLocPredicates ["
        + Debug.toStr(m_inhPredicateList)
        + "], "
        + "nonInhLocPredicates ["
        + Debug.toStr(m_nonInhPredicateList)
        + "])";
    }
  }

}
