package com.ibm.ccd.search.widgets.util;

import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.search.query.SearchResultSet;
import com.ibm.ccd.search.sql.SqlColumnType;
import com.ibm.ccd.serialized.parser.ArraySearchResultIdSource;
import com.ibm.ccd.serialized.parser.EntrySearchResult;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class SearchResultSetUtils {

    /** Converts an <code>ItemAndLocationsResultSet</code> to an array of
     *  <code>EntrySearchResult</code> objects, which are bundled into an
     *  <code>ArraySearchResultIdSource</code> and returned.
     *
     */
    public static ArraySearchResultIdSource
        convertItemAndLocationResultSetToIdSource(SearchResultSet qrs,
                                                  IContainer container) {

       // A result set may hold several rows per item ID, one per
       // location. The EntrySearchResult constructor wants the
       // locations grouped by container ID, so a map of item IDs
       // (in input order) to maps of container IDs to ordered sets of
       // location IDs is built first and then converted to arrays.

        Map itemIdToMap = new LinkedHashMap();
        // The LinkedHashMap keeps items in the order of their first row.
        while (qrs.next()) {
            insertItemAndLocationResultEntryIntoMap(qrs, itemIdToMap);
        }
        EntrySearchResult[] searchResults =
            buildSearchResultsFromMapOfMaps(itemIdToMap);

        return new ArraySearchResultIdSource(container, searchResults);
    }

    /** Converts an <code>SearchResultSet</code> that represents item ID's
     *  without any locations to an array of <code>EntrySearchResult</code>
     *  objects, which are bundled into an
     *  <code>ArraySearchResultIdSource</code> and returned.
     *
     */
    public static ArraySearchResultIdSource
        convertItemOnlyResultSetToIdSource(SearchResultSet qrs,
                                           IContainer container) {
        // Sized from size(); if fewer rows come back, the slots past the last row read stay null.
        EntrySearchResult[] searchResults =
            new EntrySearchResult[qrs.size()];
        int i = 0;
        while (qrs.next()) {
            // With no locations, both the container and the location arrays are null.
            searchResults[i] =
                new EntrySearchResult(qrs.getInt(1), null,
                                      (int[][])null);
            i++;
        }

        return new ArraySearchResultIdSource(container, searchResults);
    }

    private static void insertItemAndLocationResultEntryIntoMap
        (SearchResultSet qrs, Map itemIdToMap) {
        // Column 1 holds the item ID; column 2 holds the category tree ID and the location ID
        // together.
        Integer itemId = new Integer(qrs.getInt(1));

        // get both locationCategoryTreeId and location id for entry
        int[] ctrIdAndLocId =
            qrs.getLocationCategoryTreeIdLocationId(2);
        Integer ctrId = new Integer(ctrIdAndLocId[0]);
        Integer locId = new Integer(ctrIdAndLocId[1]);

        Map ctrIdToLocIds; // map of ctr id's to loc id sets
        if (!itemIdToMap.containsKey(itemId)) {
            // A HashMap, so the order of containers within an entry is not defined.
            ctrIdToLocIds = new HashMap();
            itemIdToMap.put(itemId, ctrIdToLocIds);
        } else {
            ctrIdToLocIds = (Map)itemIdToMap.get(itemId);
        }
        Set locIds;
        if (!ctrIdToLocIds.containsKey(ctrId)) {
            // A LinkedHashSet keeps locations in row order and drops duplicate location IDs for
            // the same container.
            locIds = new LinkedHashSet();
            ctrIdToLocIds.put(ctrId, locIds);
        } else {
            locIds = (Set)ctrIdToLocIds.get(ctrId);
        }
        locIds.add(locId);
    }

    private static EntrySearchResult[] buildSearchResultsFromMapOfMaps
        (Map itemIdToMap) {

        EntrySearchResult[] searchResults =
            new EntrySearchResult[itemIdToMap.size()];

        // walk through itemIdToMap, to convert result collection data
        // to final data for new EntrySearchResult's
        int i = 0;
        Iterator itemIdToMapEntryIterator =
            itemIdToMap.entrySet().iterator();
        while (itemIdToMapEntryIterator.hasNext()) {

            Map.Entry itemIdMapEntry =
                (Map.Entry)itemIdToMapEntryIterator.next();

            int itemId = ((Integer)itemIdMapEntry.getKey()).intValue();
            Map ctrIdToLocIds = (Map)itemIdMapEntry.getValue();

            int[] aCtrIds = new int[ctrIdToLocIds.size()];
            int[][] aLocIds = new int[ctrIdToLocIds.size()][];
            int j = 0;

            Iterator ctrIdToLocIdsEntryIterator =
                ctrIdToLocIds.entrySet().iterator();
            while (ctrIdToLocIdsEntryIterator.hasNext()) {

                Map.Entry ctrIdToLocIdsEntry =
                    (Map.Entry)ctrIdToLocIdsEntryIterator.next();

                int ctrId = ((Integer)ctrIdToLocIdsEntry.getKey()).intValue();
                Set locIds = (Set)ctrIdToLocIdsEntry.getValue();

                // aCtrIds[j] and aLocIds[j] describe the same container.
                aCtrIds[j] = ctrId;
                aLocIds[j] = new int[locIds.size()];

                int k = 0;
                Iterator locIdsIterator = locIds.iterator();

                while (locIdsIterator.hasNext()) {
                    aLocIds[j][k] =
                        ((Integer)locIdsIterator.next()).intValue();
                    k++;
                } // loc id set loop
                j++;
            } // ctr id to loc id set loop
            searchResults[i] =
                new EntrySearchResult(itemId, aCtrIds, aLocIds);
            i++;
        }
        return searchResults;
    }

    // Merge two result sets while preserving sort order, taking the
    // entry that sorts first from either set at each step; on ties the
    // entry of the first set is taken.
    //
    // Assumes both result sets have the same columns (in the same order).
    public static ArraySearchResultIdSource
        mergeResultSetsWhilePreservingSortOrder
        (IContainer container,
         SearchResultSet qrs,
         SearchResultSet qrs2,
         SqlColumnType[] metadata, // SQL column type data by position
         boolean bResultSetsHaveLocationIds,
         int modifierBasedOnSortOrder  // value of -1 adjusts semantics for DESC sort order
         ) {

        // Columns are item, location, sort when locations are present, or item, sort without them.
        // metadata is zero-based, so it is read at the position minus one.
        int sortColPosition = (bResultSetsHaveLocationIds ? 3 : 2);

        EntrySearchResult[] searchResults =
            new EntrySearchResult[qrs.size() + qrs2.size()];
        boolean moreEntries = true;

        // A row that lost the comparison stays current in its set. next() is not called on it
        // again until it is taken, so it is compared against the other set's following row.
        boolean readNextFromFirstResultSet = true;
        boolean readNextFromSecondResultSet = true;

        boolean hasNextEntryFromFirstResultSet = true;
        boolean hasNextEntryFromSecondResultSet = true;

        Map itemIdToMap = new LinkedHashMap();
        // Each iteration takes exactly one row while either set still has rows. The loop therefore
        // fills one slot per row when both size() values match the rows returned.
        for (int i=0;
             moreEntries && i < searchResults.length;
             i++) {
            SearchResultSet resultSetToActOn = null;

            if (readNextFromFirstResultSet)
                hasNextEntryFromFirstResultSet = qrs.next();
            if (readNextFromSecondResultSet)
                hasNextEntryFromSecondResultSet = qrs2.next();

            if (hasNextEntryFromFirstResultSet) {
                if (hasNextEntryFromSecondResultSet) {
                    SqlColumnType colType =
                        metadata[sortColPosition - 1];

                    int comparison;
                    // Before the modifier is applied, undefined sort values come after defined
                    // ones, so with -1 they come first.
                    if (!qrs.isDefined(sortColPosition) &&
                        !qrs2.isDefined(sortColPosition)) {
                        comparison = 0;
                    } else if (qrs.isDefined(sortColPosition) &&
                               !qrs2.isDefined(sortColPosition)) {
                        comparison = -1;
                    } else if (!qrs.isDefined(sortColPosition) &&
                               qrs2.isDefined(sortColPosition)) {
                        comparison = 1;
                    } else if (colType == SqlColumnType.STRING) {
                        String val1 = qrs.getString(sortColPosition);
                        String val2 = qrs2.getString(sortColPosition);
                        if (val1 != null) {
                            if (val2 != null) {
                                comparison = val1.compareTo(val2);
                            } else
                                comparison = -1;
                        } else {
                            // A null string sorts after a non-null one. Two nulls give -1, so the
                            // first set wins, as on a tie.
                            if (val2 != null)
                                comparison = 1;
                            else
                                comparison = -1;
                        }
                    } else if (colType == SqlColumnType.NUMBER) {
                        // use doubles for floats, since
                        // truncation may cause minor ordering
                        // problems
                        Double val1 = new Double(
                                qrs.getDouble(sortColPosition));
                        Double val2 = new Double(
                                qrs2.getDouble(sortColPosition));
                        // NUMBER values are compared as doubles through Double.compareTo.
                        comparison = val1.compareTo(val2);
                    } else if (colType == SqlColumnType.DATE) {
                        Date val1 = qrs.getDate(sortColPosition);
                        Date val2 = qrs2.getDate(sortColPosition);
                        if (val1 != null) {
                            if (val2 != null) {
                                comparison = val1.compareTo(val2);
                            } else
                                comparison = -1;
                        } else {
                            if (val2 != null)
                                comparison = 1;
                            else
                                comparison = -1;
                        }
                    } else if (colType == SqlColumnType.BOOL) {
                        boolean val1 =
                            qrs.getBoolean(sortColPosition);
                        boolean val2 =
                            qrs2.getBoolean(sortColPosition);

                        // In ascending order, false sorts before true.
                        if ((val1 == true && val2 == true) ||
                            (val1 == false && val2 == false)) {
                            comparison = 0;
                        } else if (val1 == true) {
                            comparison = 1;
                        } else {
                            comparison = -1;
                        }
                    } else {
                        // Other column types throw only when both rows exist and both sort values
                        // are defined.
                        throw new ClassCastException(
                              "Illegal type for compare.");
                    }

                    // A modifier of -1 reverses the order for DESC. String compareTo may return
                    // any magnitude, hence the >= 1 and <= -1 tests. For example, 5 * -1 = -5
                    // takes the first set's row.
                    int firstCompareToSecond =
                        comparison * modifierBasedOnSortOrder;

                    if (firstCompareToSecond >= 1) {
                        readNextFromFirstResultSet = false;
                        readNextFromSecondResultSet = true;
                        resultSetToActOn = qrs2;
                    } else if (firstCompareToSecond <= -1) {
                        readNextFromFirstResultSet = true;
                        readNextFromSecondResultSet = false;
                        resultSetToActOn = qrs;
                    } else { // use first on ties
                        readNextFromFirstResultSet = true;
                        readNextFromSecondResultSet = false;
                        resultSetToActOn = qrs;
                    }
                }  else {
                    readNextFromFirstResultSet = true;
                    readNextFromSecondResultSet = false;
                    resultSetToActOn = qrs;
                }
            } else {
                if (hasNextEntryFromSecondResultSet) {
                    readNextFromFirstResultSet = false;
                    readNextFromSecondResultSet = true;
                    resultSetToActOn = qrs2;
                } else {
                    moreEntries = false;
                }
            }
            // setup searchResults array for conversion below
            if (bResultSetsHaveLocationIds) {
                // With locations, rows of the same item from either set merge into one entry,
                // placed where that item first appeared.
                if (resultSetToActOn != null)
                    insertItemAndLocationResultEntryIntoMap(resultSetToActOn, itemIdToMap);
            } else {
                if (resultSetToActOn != null) {
                    searchResults[i] =
                        new EntrySearchResult(
                        resultSetToActOn.getInt(1),
                        null,
                        (int[][])null);
                }
            } // entry ids only passed in
        } // prepared EntrySearchResults

        if (bResultSetsHaveLocationIds) {
            // Replaces the array sized for both sets; its length becomes the number of distinct
            // item IDs.
            searchResults =
                buildSearchResultsFromMapOfMaps(itemIdToMap);
        } // convert shape of result to EntrySearchResult's

        ArraySearchResultIdSource resultIdSource =
            new ArraySearchResultIdSource(container, searchResults);
        return resultIdSource;
    }

    // convenience method to determine if a ResultSet has only entry and
    // location ID parts (plus the sort column, if included)
    public static boolean hasItemAndLocationIds
        (SearchResultSet qrs, boolean bSortAttributeIncluded) {
        SqlColumnType[] metadata = qrs.getMetaData();
        // Exactly an ITEM column, then a JAVA location column, plus one sort column when it is
        // included.
        return (metadata.length ==
                (bSortAttributeIncluded ? 3 : 2) &&
                metadata[0] == SqlColumnType.ITEM &&
                metadata[1] == SqlColumnType.JAVA);
    }

    // convenience method to see if a ResultSet has only
    // entry or category ID parts; for category trees only the
    // first column type is checked
    public static boolean hasOnlyEntryIds
        (IContainer container,
         SearchResultSet qrs,
         boolean bSortAttributeIncluded) {
        SqlColumnType[] metadata = qrs.getMetaData();
        return ((metadata.length ==
                 (bSortAttributeIncluded ? 2 : 1)) &&
                container.getContainerType() == ContainerTypeEnum.CATALOG_ENUM &&
                metadata[0] == SqlColumnType.ITEM) ||
               (container.getContainerType() == ContainerTypeEnum.CATEGORY_TREE_ENUM &&
                metadata[0] == SqlColumnType.CATEGORY);
    }
}
