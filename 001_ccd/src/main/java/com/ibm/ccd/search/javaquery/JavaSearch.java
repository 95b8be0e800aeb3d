/*
 * Runs the Java-evaluated part of a search over the entries that an SQL search already returned.
 * The where clause's atomic predicates on spec-driven attributes are turned into
 * SimpleBinOpPredicates, with range pairs folded into BETWEEN. These are wrapped in
 * PosPathBinOpPredicates and split into a global list and a location list. execute then loads each
 * entry's serialized tree and keeps it only if the global predicates hold and, when a location
 * tree is given, at least one searchable location per tree survives the location predicates.
 * Survivors become result rows in the SQL id order.
 */
package com.ibm.ccd.search.javaquery;

import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.fastcollections.FastIntObjectProcedure;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.Debug;
import com.ibm.ccd.content.common.RelationContainer;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.search.ast.AtomicAttribute;
import com.ibm.ccd.search.ast.AtomicPredicate;
import com.ibm.ccd.search.ast.CompoundPredicate;
import com.ibm.ccd.search.ast.ConstAttribute;
import com.ibm.ccd.search.ast.ISearchDataSource;
import com.ibm.ccd.search.ast.ISearchPredicate;
import com.ibm.ccd.search.ast.SearchAST;
import com.ibm.ccd.search.ast.SearchAttribute;
import com.ibm.ccd.search.ast.SpecDrivenAttribute;
import com.ibm.ccd.search.ast.WhereClause;
import com.ibm.ccd.search.ast.visitors.AbstractSearchNodeVisitor;
import com.ibm.ccd.search.exceptions.SearchQueryUnsupportedException;
import com.ibm.ccd.search.interfaces.ISimplePredicate;
import com.ibm.ccd.search.parser.sym;
import com.ibm.ccd.search.query.SearchQuery;
import com.ibm.ccd.search.query.SearchResultRow;
import com.ibm.ccd.search.query.SearchResultSet;
import com.ibm.ccd.search.util.SearchUtils;
import com.ibm.ccd.serialized.common.FlattenPredicate;
import com.ibm.ccd.serialized.common.IndexPath;
import com.ibm.ccd.serialized.common.LightCategoryTree;
import com.ibm.ccd.serialized.common.LocationMatcher;
import com.ibm.ccd.serialized.common.PosPath;
import com.ibm.ccd.serialized.common.SerializedTree;
import com.ibm.ccd.serialized.interfaces.IEntryIterator;
import com.ibm.ccd.serialized.interfaces.ISerializedTree;
import com.ibm.ccd.serialized.interfaces.IValueTree;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class JavaSearch {
	public static final String copyright = "Licensed Material - Property of Acme Ltd , 5724-I68. Copyright Acme Ltd. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";

    /**
     * Checked by reference in intersectLocArrays, so only this exact instance means "every
     * location"; any other empty array is treated as an empty set and intersects to null.
     */
    public static final int[] ALL_LOCATIONS = Const.JAVA_LANG_INT_EMPTY_ARRAY; 
    
    /**
     * Source of the SearchQuery and of the entity ids, whose order the final result keeps.
     */
    SearchResultSet m_sqlSearchResultSet;
    
    /**
     * Filled with the type 2 predicates, then split per tree by each LocTreeProcessingInfo.
     */
    List m_javaLocationPredicates; // for locations search
    
    List m_javaGlobalPredicates; // for non-location search
    
    /**
     * Keyed by SimpleBinOpPredicate with the PosPathBinOpPredicate as value, and filled only for
     * global (type 1) predicates. Atomics that map to location predicates therefore find no
     * evaluator in evaluateNonIndexedPredicatesTree.
     */
    HashMap m_posPathOpToSimpleBinOpMap = null;
    
    /**
     * Keyed by the AST AtomicPredicate with its SimpleBinOpPredicate as value. Both atomics of a
     * BETWEEN pair map to the same SimpleBinOpPredicate. RelationshipAttributeConverter also
     * receives this map.
     */
    HashMap m_simpleBinOpToAtomicMap = null;

    /**
     * Maps a location tree id to its sorted searchable location ids, or to ALL_LOCATIONS. It stays
     * null when no tree id is set or some predicate had nothing to process, and null turns
     * location filtering off.
     */
    FastIntObjectHashMap m_searchableLocationTreeIdToLocationIds; 
    
    /**
     * When set, execute skips building the location map, so no entry is filtered by location.
     */
    boolean m_foundEmptyProcessingPredicate = false; 

	private SearchQuery m_searchQuery;

    /**
     * -1 means no location tree, so no location filtering and no location column values.
     */
    private int m_locationCategoryTreeId = -1;

    /**
     * Null means every location of the tree is searchable; otherwise buildInitialLocationTreeMap
     * sorts this caller-supplied array in place.
     */
    private int[] m_locationIds;

    /**
     * Tree id -1 and null ids give a search with no location filtering.
     */
    public JavaSearch(SearchResultSet baseSearchResultSet){
        this(baseSearchResultSet,-1,null);
    }

    /**
     * Both maps must exist before execute, because the AST visitors and
     * evaluateNonIndexedPredicatesTree read and write them.
     */
    public JavaSearch(SearchResultSet baseSearchResultSet, int locationCategoryTreeId, int[] locationIds){
        m_searchQuery = baseSearchResultSet.getSearchQuery();
        m_sqlSearchResultSet = baseSearchResultSet;
        this.m_locationCategoryTreeId = locationCategoryTreeId;
        this.m_locationIds = locationIds;

        m_posPathOpToSimpleBinOpMap = new HashMap();
        m_simpleBinOpToAtomicMap = new HashMap();

    }

	/**
	 * Each element is cast to SimpleBinOpPredicate, so any other ISimplePredicate fails with
	 * ClassCastException. Type 1 goes to the global list and the lookup map, type 2 goes to the
	 * location list, and any other type throws SearchQueryUnsupportedException. Both lists are
	 * recreated on every call.
	 */
	void convertSimplePredicateListToPosPathPredicateLists(
			List simplePredicateList) {
		
		// separate simple preds into one of two sets of lists (types of pred)
        // global, and location
    	m_javaGlobalPredicates = new LinkedList();
    	m_javaLocationPredicates = new LinkedList();
		Iterator iterator = simplePredicateList.iterator();
		while(iterator.hasNext()){
			ISimplePredicate predicate = (ISimplePredicate)iterator.next();
			PosPathBinOpPredicate posPathPredicate;
            	posPathPredicate = 
					new PosPathBinOpPredicate((SimpleBinOpPredicate)predicate
												, m_searchQuery.getDataSource());
			// Only flags the query: the predicate is still sorted into its list below.
			if(posPathPredicate.nothingToProcess()){
				m_foundEmptyProcessingPredicate = true;
			}
			int predicateType = posPathPredicate.getType();
			switch (predicateType) {
			case 1: // global predicate
                        m_javaGlobalPredicates.add(posPathPredicate);
                        // Only global predicates get a lookup entry.
                        m_posPathOpToSimpleBinOpMap.put(predicate, posPathPredicate);
				break;
			case 2: // location predicate
				m_javaLocationPredicates.add(posPathPredicate);
				break;
			default:
				throw new SearchQueryUnsupportedException("Unexpected PosPathBinOpPredicate type: " + predicateType, m_searchQuery.toString(), null);
			}
		}
	}
	
	/**
	 * Returns the spec-driven, non-relationship predicates first and then the relationship
	 * predicates. As a side effect both steps fill m_simpleBinOpToAtomicMap.
	 */
	private List convertQueryAstToJavaSimplePredicates() {
		SearchAST queryAST = m_searchQuery.getSearchAST();
		WhereClause wc = queryAST.getWhereClause();
	    final ISearchPredicate searchPredicate = wc.getSearchPredicate();

        // build list of simple predicates minus all relationship attributes

        List simplePredicates = convertToSimplePredicateListMinusRelationship(
                searchPredicate);

        // add all the relationship attrs after all non-relationship attrs

        List relationshipPredicates = RelationshipAttributeConverter
                .getSimplePredicateListForRelationshipAttrs(
                        m_searchQuery.getDataSource(), searchPredicate,
                        m_locationCategoryTreeId, m_simpleBinOpToAtomicMap);
		
	    // The first list is complete before anything is appended, so the BETWEEN finish step,
	    // which reads the list's last element, never sees a relationship predicate.
	    simplePredicates.addAll(relationshipPredicates);

	    return simplePredicates;
	}
	
    /**
     * True only when both constants share one type and that type is DATE or LITERAL_NUMBER; a date
     * paired with a number gives false. The non-short-circuit & evaluates both operands but yields
     * the same value as && here.
     */
    private boolean isTypeAllowedForBetween(AtomicPredicate lhsAP,
            AtomicPredicate rhsAP) {
        // both constants must have the same type, and only two types are allowed
        int lhsConstType = lhsAP.getRhs().getType();
        int rhsConstType = rhsAP.getRhs().getType();
        return (lhsConstType == rhsConstType)
                & ((lhsConstType == sym.DATE)
                    || (lhsConstType == sym.LITERAL_NUMBER)); 
    }
	
    /**
     * Makes two passes over the AST. The first sets BETWEEN and in-OR marks on the AtomicPredicate
     * nodes themselves, so the AST is changed in place. The second turns each Java-attribute
     * atomic into a SimpleBinOpPredicate, using those marks.
     */
    List convertToSimplePredicateListMinusRelationship(
			ISearchPredicate queryPredicate) {
        
		final List simplePredicates = new LinkedList();
		// look for compound predicates joining two atomic predicates on the same path
		// and mark them as a BETWEEN pair; other OR'ed atomic pairs are flagged as in-OR
        queryPredicate.accept(new AbstractSearchNodeVisitor() {
            
            public void visit(CompoundPredicate compoundPredicate) {
                ISearchPredicate m_lhs = compoundPredicate.getLhs();
                ISearchPredicate m_rhs = compoundPredicate.getRhs();
                // Only a compound whose two direct children are both atomic is examined; deeper
                // nesting gets no BETWEEN or OR marks.
                if(m_lhs instanceof AtomicPredicate
                   &&	m_rhs instanceof AtomicPredicate){
                	AtomicPredicate lhsAP = (AtomicPredicate)m_lhs;
                	AtomicPredicate rhsAP = (AtomicPredicate)m_rhs;
                    // OP_OR combines with OR: "path < a OR path > b" on the same path is read as
                    // NOT BETWEEN; any other pair of atomic predicates under OR is flagged as
                    // in-OR.
                    if (compoundPredicate.getOp() == sym.OP_OR) {
                        // Example: "price < 10 OR price > 20" gets flags -1 and -2 and later
                        // becomes one negated BETWEEN with constants [10, 20].
                        if (lhsAP.getOp() == sym.OP_LT
                                && rhsAP.getOp() == sym.OP_GT
                                && lhsAP.getLhs().getPath().equals(rhsAP.getLhs().getPath())
                                && isTypeAllowedForBetween(lhsAP, rhsAP)) {
                            // negated BETWEEN: start
                            lhsAP.setBetween(-1);
                            // negated BETWEEN: finish
                            rhsAP.setBetween(-2);
                        } else {
                            lhsAP.setOr(true);
                            rhsAP.setOr(true);
                        }
                    } else if (compoundPredicate.getOp() == sym.OP_AND) {
                        // OP_AND combines with AND: "path >= a AND path <= b" on one path with
                        // matching constant types becomes BETWEEN; other AND pairs stay as they
                        // are.
                        if (lhsAP.getOp() == sym.OP_GE
                                && rhsAP.getOp() == sym.OP_LE
                                && lhsAP.getLhs().getPath().equals(rhsAP.getLhs().getPath())
                                && isTypeAllowedForBetween(lhsAP, rhsAP)) {
                            // Example: "price >= 10 AND price <= 20" gets flags 1 and 2 and
                            // becomes a BETWEEN over [10, 20]. Reversed operand order, such as <=
                            // before >=, is not folded.
                            lhsAP.setBetween(1);
                            rhsAP.setBetween(2);
                        }
	                    }
                }
            }
        });
        
        
		// The even-flag branch takes the list's last element as the start of its pair. This pairs
		// correctly only if the starting atomic was converted immediately before its partner.
		queryPredicate.accept(new AbstractSearchNodeVisitor() {

			public void visit(AtomicPredicate atomicPredicate){
				// Atomics without Java attributes add nothing and get no map entry.
				if(atomicPredicate.hasJavaAttributes() == false){
					return;
				}
				SearchAttribute qa = atomicPredicate.getLhs();
				AtomicAttribute[] atomicAttributes = qa.getAtomicAttributes();
                int lastIndex = atomicAttributes.length - 1;
                // Only the last atomic attribute decides; if it is not a SpecDrivenAttribute, the
                // predicate is skipped.
                AtomicAttribute finalAttribute = atomicAttributes[lastIndex];
                if(finalAttribute instanceof SpecDrivenAttribute){
                	SpecDrivenAttribute sda = (SpecDrivenAttribute) finalAttribute;
                	
                	String specPath = sda.getAttributePath();
					
                	TextPath tp;
                	// Location attributes are bound to the search's location tree id; other paths
                	// use -1.
                	if(sda.isLocationAttr()){
	                	tp = new TextPath(specPath, m_locationCategoryTreeId);
                	}else{
                		tp = new TextPath(specPath, -1);
                	}
					ConstAttribute rhsAP = atomicPredicate.getRhs();
					SimpleBinOpPredicate simplePredicate = null;
					if (atomicPredicate.getBetween() != 0){
						int betweenFlag = atomicPredicate.getBetween();
                        // odd flags start a BETWEEN, even flags finish the previous one
                        if ((betweenFlag & 1) == 1) {
							
							// The constant list holds the lower bound first; the finishing atomic
							// appends the upper bound, giving [a, b].
							List list = new ArrayList();
							list.add(rhsAP);
							simplePredicate = new SimpleBinOpPredicate(
									tp, (betweenFlag < 0)
									, sym.OP_BETWEEN
									, new ConstAttribute(list)
									, sda.isOverride());
							simplePredicates.add(simplePredicate);
						}else{
							// No new predicate is made here: the upper bound is appended to the
							// pending BETWEEN's constant list.
							simplePredicate = (SimpleBinOpPredicate)simplePredicates.get(simplePredicates.size()-1);
							((List)simplePredicate.getExpr().getValue()).add(rhsAP);
						}
					}else{
						simplePredicate = new SimpleBinOpPredicate(
								tp, atomicPredicate.isNot(), atomicPredicate.getOp()
								, rhsAP
		                        , sda.isOverride());
						// The in-OR mark is copied only for plain predicates; BETWEEN ones never
						// carry it.
						if(atomicPredicate.isInOr()){
							simplePredicate.setOr();
						}
						simplePredicates.add(simplePredicate);
					}
                    // map the source AtomicPredicate to its
					// SimpleBinOpPredicate, used later to look up
					// the predicate to evaluate
					m_simpleBinOpToAtomicMap.put(atomicPredicate, simplePredicate);
                }
            }
			
		});
		return simplePredicates;
	}
	/**
	 * Order matters: the predicate lists and lookup maps must be built before entries are
	 * evaluated, and the location map must be built before buildLocTreeProcessingInfoList reads
	 * it.
	 */
	public SearchResultSet execute(){
		// retrieve java simple predicates from the AST
		List simplePredicateList = convertQueryAstToJavaSimplePredicates();
		
		// separate simple preds into one of two sets of lists (types of pred)
        // global, and location
		convertSimplePredicateListToPosPathPredicateLists(simplePredicateList);

        // With no location map, every entry that passes the global check is kept, with no location
        // data.
        if (!m_foundEmptyProcessingPredicate && (m_locationCategoryTreeId != -1)) {
            m_searchableLocationTreeIdToLocationIds =
                    buildInitialLocationTreeMap(m_locationCategoryTreeId,
                            m_locationIds);
        }
        
        boolean isItem = m_searchQuery.isItemQuery();
        // ids returned by the SQL part of the search, in result order
        int[] entityIds = SearchUtils.getEntityIds(
				m_sqlSearchResultSet, isItem);
		IQuery idSqlQuery = m_sqlSearchResultSet.getSqlQuery();
		// Without an SQL query the subquery is null, and getIdQuery receives the id array as well.
		String idSubquerySql = idSqlQuery != null ? idSqlQuery.getSQL() : null;
		String idQuery = SearchUtils.getIdQuery(isItem, idSubquerySql, entityIds);
		// 1 for item queries and 2 otherwise, passed as the entity type to the iterator.
		int entityType = (isItem) ? 1 : 2;
		IEntryIterator entryIterator = m_searchQuery.getDataSource().getEntityIterator(idQuery, entityType);

        // Null when there is no location map; it is then never read, since the location step
        // returns early.
        List locTreeProcessingInfoList = buildLocTreeProcessingInfoList();

        ArrayList entrySearchResultList = new ArrayList();

        while (entryIterator.hasNext()) {
            ISerializedTree vt = entryIterator.next();
            // first, check non-location predicates
            if (!evaluateNonIndexedPredicatesTree(vt)) {
				continue;
			}            
            // then, if appropriate, check locations predicates
            EntrySearchResult entrySearchResult = evaluateLocPredicatesIfNecessaryAndReturnEntrySearchResult(
                    vt, locTreeProcessingInfoList);
            if (null != entrySearchResult) {
                entrySearchResultList.add(entrySearchResult);
			}
        }
        
        // sort matching results by entryId DESC
        EntrySearchResult[] sortedList = (EntrySearchResult[])entrySearchResultList.toArray(new EntrySearchResult[0]);
        // Orders by id descending and returns 0 for equal ids. The same comparator must be used
        // for both the sort and the binary search, or the search results are undefined.
        Comparator comparator = new Comparator(){
        	public int compare(Object o1, Object o2){
        		EntrySearchResult esr1 = (EntrySearchResult)o1;
        		EntrySearchResult esr2 = (EntrySearchResult)o2;
        		if(esr1.getId() == esr2.getId()){
        			return 0;
    			}else{
	        		if(esr1.getId() > esr2.getId()){
	        			return -1;
	        		}else{
	        			return 1;
	        		}
    			}
        	}
        };
        // The binary search below needs this sort.
        Arrays.sort(sortedList, comparator);
        // return results in the same order as the ids of the SQL result
        ArrayList orderbyEntrySearchResultList = new ArrayList();
        // Walks the SQL ids in their original order and keeps only those that matched. Example:
        // ids [5, 9, 7] with matches sorted as [9, 5] give 5 then 9, and 7 is dropped.
        for(int i = 0;i < entityIds.length;i++){
        	// The probe needs only the id, because the comparator looks at nothing else.
        	int idx = Arrays.binarySearch(sortedList
        								, new EntrySearchResult(entityIds[i], null, (int[][])null)
        								, comparator);
        	// java binarySearch of missing value returns NEGATIVE IDX
        	if(idx >= 0){
	        	orderbyEntrySearchResultList.add(sortedList[idx]);
        	}
        }
        return queryResultSetFromEntrySearchResultList(orderbyEntrySearchResultList, m_searchQuery);
	}

    /**
     * Makes one id-only row per entry, unless the select clause asks for the Java location column
     * and the entry has trees. In that case it makes one row per (tree, location) pair. Example:
     * ctrs [40] with locs [[3, 8]] give rows (id, [40, 3]) and (id, [40, 8]).
     */
    static SearchResultSet queryResultSetFromEntrySearchResultList(
            ArrayList entrySearchResultList, SearchQuery query) {
        ISearchDataSource dataSource = query.getDataSource();
        int entrySearchResultListSize = entrySearchResultList.size();
        List newQueryResultRows = new ArrayList(entrySearchResultListSize);
        boolean selectClauseJavaSearchLocation = query.getSearchAST()
                .getSelectClause().isSelectClauseJavaSearchLocation();
        for (int i = 0; i < entrySearchResultListSize; i ++) {
            EntrySearchResult esr = (EntrySearchResult)entrySearchResultList.get(i);
            // existing BIGDECIMAL id column
            BigDecimal entryId = new BigDecimal((double)esr.getId());
            int[] ctrs = esr.getCtrs();
            // An entry without trees still gets a row, even when the location column was asked
            // for.
            if ((ctrs == null) || (ctrs.length <= 0) || !selectClauseJavaSearchLocation) {
                newQueryResultRows.add(new SearchResultRow(
                        new Object[] { entryId },
                        dataSource));
            } else {
                // location column added: add [ctrId,locId] pair
                // for each location
                int[][] locations = esr.getLocs();
                for (int ctrIndex=0; ctrIndex<ctrs.length; ctrIndex++) {
                    int ctrId = ctrs[ctrIndex];
                    // locs is parallel to ctrs by index.
                    int[] locationsForCtr = locations[ctrIndex];
                    for(int locIndex=0; locIndex<locationsForCtr.length; locIndex++) {
                        int locationId = locationsForCtr[locIndex];
                        // return BOTH entryId and new [ctrId,locId] column pair
						newQueryResultRows.add(new SearchResultRow(
                                new Object[] { entryId, new int[] { ctrId, locationId } },
                                dataSource));
                    }
                }
            }
        }
        SearchResultRow[] newQueryResultRowsArray = (SearchResultRow[])newQueryResultRows.toArray(new SearchResultRow[0]);
        return new SearchResultSet(query, newQueryResultRowsArray);
    }

    /**
     * This method processes the location (location category tree object)
	 * aspect of an entry and returns an EntrySearchResult instance
     * or null if the entry isn't valid. 
     * @param vt entry to process
     * @return EntrySearchResult Instance or null depending on if the 
     * entry is valid
     */
    EntrySearchResult evaluateLocPredicatesIfNecessaryAndReturnEntrySearchResult(
            ISerializedTree vt, List locTreeProcessingInfoList) {
    	// Without a location map every entry is accepted, and its null ctrs make
    	// queryResultSetFromEntrySearchResultList emit an id-only row.
    	if(null == m_searchableLocationTreeIdToLocationIds){
    		return new EntrySearchResult(vt.getId(), null, (int[][])null);
    	}
    	FastIntObjectHashMap availableLocMapForItem = 
    		new FastIntObjectHashMap();
    	FastIntObjectHashMap availableSearchableLocMapForItem =
    		new FastIntObjectHashMap();
    	// Fills both maps per tree, with all available locations and with the available ones that
    	// are also searchable. Returns false as soon as one tree has none of either.
    	boolean itemAvailableInSearchableLocs = isItemAvailableInSearchableLocs(vt,
				availableLocMapForItem, availableSearchableLocMapForItem);
        if (!itemAvailableInSearchableLocs) {
			return null;
		}
    	int infoListSize = locTreeProcessingInfoList.size();
        // One slot per tree in list order, so ctrs and locs stay parallel.
        int[] ctrs = new int[infoListSize];
        int[][] locs = new int[infoListSize][];
        for(int ctrCursor=0; ctrCursor<infoListSize; ctrCursor++) {
            LocTreeProcessingInfo locTreeProcessingInfo = (LocTreeProcessingInfo)
					locTreeProcessingInfoList.get(ctrCursor);
            int ctrId = locTreeProcessingInfo.m_ctrId; 
			ctrs[ctrCursor] = ctrId;
			// Non-inheriting predicates filter the searchable available locations first; a single
			// tree with none left rejects the whole entry.
			int[] searchableLocsByAvail = (int[]) availableSearchableLocMapForItem.get(ctrId);
			searchableLocsByAvail = evaluateNonInhPredicates(locTreeProcessingInfo, searchableLocsByAvail, vt);
	            // return immediately if nothing is left
	            if ((null == searchableLocsByAvail) || (0 == searchableLocsByAvail.length)) {
				return null;
			}
			// Inheriting predicates are evaluated over every available location of the entry, not
			// just the searchable ones. Their result is then intersected with the locations that
			// survived so far.
			searchableLocsByAvail = evaluateInhPredicates(locTreeProcessingInfo, 
					(int[]) availableLocMapForItem.get(ctrId), searchableLocsByAvail, vt);
			if ((null == searchableLocsByAvail) || (0 == searchableLocsByAvail.length)) {
				return null;
			}
			locs[ctrCursor] = searchableLocsByAvail;
        }
        return new EntrySearchResult(vt.getId(), ctrs, locs);
		}

    /**
     * @return the locations matching all non-inheriting predicates; may be empty.
     */
    private static int[] evaluateNonInhPredicates(
												LocTreeProcessingInfo locTreeProcessingInfo
												, int[] currentLocsForItem
												, ISerializedTree vt){
    	// A null list returns the input unchanged. Otherwise a location is kept only when every
    	// predicate yields Boolean.TRUE, so FALSE and null both drop it. The input order is kept,
    	// so sorted input gives sorted output.
    	List nonInhPredicateList = locTreeProcessingInfo.m_nonInhPredicateList;
    	if(null == nonInhPredicateList){
    		return currentLocsForItem;
    	}
    	PosPathBinOpPredicate[] nonInhPredicateArray = (PosPathBinOpPredicate[])
    		nonInhPredicateList.toArray(new PosPathBinOpPredicate[0]);
    	// Sized for the case where every location survives; the result is trimmed to
    	// nbRemainingLocs below.
    	int[] matchingLocsForItem = new int[currentLocsForItem.length];
    	int nbRemainingLocs = 0;
		for(int locCursor=0; locCursor<currentLocsForItem.length; locCursor++) {
        	int locId = currentLocsForItem[locCursor];
        	boolean keepLoc = true;
        	for(int predCursor=0; predCursor<nonInhPredicateArray.length; predCursor++) {
        		PosPathBinOpPredicate pred = nonInhPredicateArray[predCursor];
        		
        		// The path to test for this location is built from the location's cursor and id.
        		PosPath locPosPath = pred.m_posPath.replacePosAndId(2, locCursor, locId);
        		Boolean aBoolean = pred.evaluateWithNull(vt, locPosPath, 0, pred.getOverride());
        		// The result is compared by reference to Boolean.TRUE, so only that instance keeps
        		// the location.
        		if (Boolean.TRUE != aBoolean) {
        			keepLoc = false;
        			break;
        		}
        	}
        	if (keepLoc) {
        		matchingLocsForItem[nbRemainingLocs++] = locId;
        	}
		}
    	int[] res = new int[nbRemainingLocs];
    	System.arraycopy(matchingLocsForItem, 0, res, 0, nbRemainingLocs);
    	return res;
		}
    
    /**
     * For each inheriting predicate, splits the available locations into those where it is TRUE
     * and those where it is FALSE. Null results and multi-occurrence inheriting paths land in
     * neither. LocationMatcher then combines these per-predicate sets over the tree. The sorted
     * result is intersected with currentLocsForItem and may be null.
     */
    private int[] evaluateInhPredicates(LocTreeProcessingInfo locTreeProcessingInfo
			 							, int[] availableLocsForItem
			 							, int[] currentLocsForItem
										, ISerializedTree vt) {
    									List inhPredicateList =
										locTreeProcessingInfo.m_inhPredicateList;
        	if (null == inhPredicateList) {
        		return currentLocsForItem;
        	}
            int nbPredicates = inhPredicateList.size();
            // Row p belongs to the p-th inheriting predicate, matching bit p of
            // m_isEmptyInhPredicateFlags.
            int[][] aaTrue = new int[nbPredicates][];
            int[][] aaFalse = new int[nbPredicates][];
            int nbLocs = availableLocsForItem.length;
            for (int predicateCursor = 0; predicateCursor < nbPredicates; predicateCursor++) {
                PosPathBinOpPredicate pred = (PosPathBinOpPredicate) inhPredicateList.get(predicateCursor);
                int[] aTrue = new int[nbLocs];
                int[] aFalse = new int[nbLocs];
                int indexTrue = 0;
                int indexFalse = 0;
                PosPath locPosPath = pred.m_posPath;
                for (int locCursor = 0; locCursor < nbLocs; locCursor++) {
                    int locId = availableLocsForItem[locCursor];
                    // Each call replaces the same path element, so building on the previous
                    // location's path still yields this location's path.
                    locPosPath = locPosPath.replacePosAndId(2, locCursor, locId);
                if (!isMultiOccurrenceGroupingInheriting(vt, locPosPath)) {
                    // Evaluated with override set to true.
                    Boolean bRes = pred.evaluateWithNull(vt, locPosPath, 0, true);
                    if (Boolean.TRUE == bRes) {
                        aTrue[indexTrue++] = locId;
                    } else if (Boolean.FALSE == bRes) {
                        aFalse[indexFalse++] = locId;
                    }
                } 
                } 
                int[] aTrue2 = new int[indexTrue];
                int[] aFalse2 = new int[indexFalse];
                System.arraycopy(aTrue, 0, aTrue2, 0, indexTrue);
                System.arraycopy(aFalse, 0, aFalse2, 0, indexFalse);
                aaTrue[predicateCursor] = aTrue2;
                aaFalse[predicateCursor] = aFalse2;
            } // for each predicate
            LightCategoryTree lightCtr = locTreeProcessingInfo.m_lightCtr;
            // LocationMatcher receives the available locations sorted by their level in the tree.
            int[] availableLocsByLevel = lightCtr.sortByLevel(availableLocsForItem);
            int[] matchingCatIds = LocationMatcher.findLocs(
								lightCtr, availableLocsByLevel
								, locTreeProcessingInfo.m_flattenPredicate
								, aaTrue, aaFalse
								, locTreeProcessingInfo.m_isEmptyInhPredicateFlags);
            
        	// intersectLocArrays needs both inputs in ascending order.
        	Arrays.sort(matchingCatIds);
        	
        	// intersect currentLocsForItem with matchingCatIds
        	int[] intersectLocArrays = intersectLocArrays(currentLocsForItem, matchingCatIds);
            
        	// Null when no location matches, which the caller treats as rejecting the entry.
        	return intersectLocArrays;
        	
	}

    /**
     * Positions equal to Integer.MAX_VALUE are set to 0 before lookup. The answer is true only
     * when the index path's last index is -5 or -7. The tree must be a SerializedTree, or the cast
     * throws ClassCastException.
     */
    private boolean isMultiOccurrenceGroupingInheriting(IValueTree vt,
            PosPath pp) {
        int iLength = pp.length();
        for (int i = 0; i < iLength; i++) {
            int pos = pp.posAt(i);
            if (pos == Integer.MAX_VALUE) {
                pp = pp.replacePos(i, 0);
            }
        }
        IndexPath indexPath = ((SerializedTree)vt).getIndexPathForPosPath(pp, 4);
        int lastIndex = indexPath.getLastIndex();
        if ((lastIndex == (-5)) || (lastIndex == (-7))) return true;
        
        return false;
    }

	/**
	 * Evaluates the where clause for one entry in two passes. Atomics get their Java value, or
	 * true when they are not evaluated here, and each compound then combines its children's
	 * recorded values. Returns the root's value, or true if the root got none.
	 */
	public boolean evaluateNonIndexedPredicatesTree(IValueTree tree){
		SearchAST queryAST = m_searchQuery.getSearchAST();
		WhereClause wc = queryAST.getWhereClause();
	    final ISearchPredicate searchPredicate = wc.getSearchPredicate();
		final HashMap valueOfPredicateHash = new HashMap();
		final IValueTree vt = tree;
		searchPredicate.accept(new AbstractSearchNodeVisitor() {
			
			public void visit(AtomicPredicate atomicPredicate){
				// Atomics that are SQL-only, or that have no global evaluator such as location
				// predicates, count as true, so they never reject an entry here.
				boolean val = true;
				if(atomicPredicate.hasJavaAttributes()){
					SimpleBinOpPredicate keySimple = null;
					PosPathBinOpPredicate pred = null;
					// Both atomics of a BETWEEN map to the same predicate, so it is evaluated once
					// for each and both get the same value.
					keySimple = (SimpleBinOpPredicate) m_simpleBinOpToAtomicMap.get(atomicPredicate);
					if(keySimple != null){
						pred = (PosPathBinOpPredicate)m_posPathOpToSimpleBinOpMap.get(keySimple);
					}
					if(pred != null){
						val = pred.evaluate(vt);
					}
				}
				valueOfPredicateHash.put(atomicPredicate, new Boolean(val));
			}
			
		});
		searchPredicate.accept(new AbstractSearchNodeVisitor() {
			public void visit(CompoundPredicate compoundPredicate) {
				ISearchPredicate m_lhs = compoundPredicate.getLhs();
				ISearchPredicate m_rhs = compoundPredicate.getRhs();
				boolean retResult = true;
				// A compound with no Java attributes is already settled by SQL, so it counts as
				// true.
				if(compoundPredicate.hasJavaAttributes() == false){
					retResult = true;
				}else{
					boolean lR = true;
					boolean rR = true;
					// A child with no recorded value counts as true.
					if(valueOfPredicateHash.get(m_lhs) != null){
						lR = ((Boolean)valueOfPredicateHash.get(m_lhs)).booleanValue();
					}
					if(valueOfPredicateHash.get(m_rhs) != null){
						rR = ((Boolean)valueOfPredicateHash.get(m_rhs)).booleanValue();
					}
					boolean lJ = m_lhs.hasJavaAttributes();
					boolean rJ = m_rhs.hasJavaAttributes();
					
					// When both sides are Java: OP_AND and OP_OR join them, and OP_BETWEEN takes
					// the lhs only; any other op keeps true.
					if(lJ && rJ){
						if(compoundPredicate.getOp() == sym.OP_AND){
							retResult = lR && rR;
						}
						if(compoundPredicate.getOp() == sym.OP_OR){
							retResult = lR || rR;
						}
						if(compoundPredicate.getOp() == sym.OP_BETWEEN){
							retResult = lR;
						}
					}
					// A non-Java side is ignored and the other side's value is used, so "sqlCond
					// AND javaCond" takes javaCond's value. If both sides are non-Java, the rhs
					// check runs last and the lhs value wins.
					if(lJ == false){
						retResult = rR;
					}
					if(rJ == false){
						retResult = lR;
					}
				}
				valueOfPredicateHash.put(compoundPredicate, new Boolean(retResult));
			}
		});
		// An atomic or compound root returns its recorded value.
		if(valueOfPredicateHash.get(searchPredicate) != null){
			return ((Boolean)valueOfPredicateHash.get(searchPredicate)).booleanValue();
		}
		return true;
	}

	/**
	 * Evaluates the global java predicates in list order against the entry.
	 * Consecutive OR-flagged predicates are combined with OR, the result is
	 * combined with AND with the following predicate.
	 * 
	 * @param vt the entry to evaluate
	 * @return true if the entry matches the global predicates.
	 */
	boolean evaluateNonIndexedPredicates(IValueTree vt) {
		// inOr is true while inside a run of OR-flagged predicates, and orVal holds that run's OR
		// so far.
		boolean inOr = false;
		boolean orVal = false;
		boolean predEvaluationResult = false;
		
		if ((	null != m_javaGlobalPredicates) &&
				(m_javaGlobalPredicates.size() != 0)) {
			Iterator i = m_javaGlobalPredicates.iterator();
		    while (i.hasNext()) {
		    	PosPathBinOpPredicate pred =
				(PosPathBinOpPredicate) i.next();
		    	
		    	// Example: p0(or)=F, p1(or)=T, p2=T gives orVal=T, then p2 becomes T && T = T and
		    	// evaluation goes on. With p1=F, p2 becomes F and the method returns false.
		    	predEvaluationResult = pred.evaluate(vt);
		        
		        boolean isOr = pred.m_simplePredicate.isOr();
		        if (isOr) {
			    	if (inOr) {
			    		// b' = p[i-1] || p[i]
			    		orVal |= predEvaluationResult;
			    	} else {
			    		inOr = true;
			    		orVal = predEvaluationResult;
			    	}
			    } else {
			    	if (inOr) {
			    		// b'' = b' && p[i]
			    		inOr = false;
			    		predEvaluationResult = (predEvaluationResult && orVal);
			    	}
			    }
		        
		        	// A false value inside an OR run does not stop evaluation; only a closed run
		        	// or a plain predicate that is false does.
		        	if (!inOr && !predEvaluationResult) {
		        		return false; // return false immediately. no reason to look further.
		        	}
		        }
		        // A list ending inside an OR run returns that run's value.
		        if (inOr) {
		        	return orVal; 
		        }
			}
        	
		return true;
	}

	/**
	 * This method processes the locations available for an entry in each searchable location tree.
	 * @param vt
	 * @return true if the entry is available in the search area.
	 */
	boolean isItemAvailableInSearchableLocs(IValueTree vt,
	        final FastIntObjectHashMap availableLocMapForItem,
            final FastIntObjectHashMap availableSearchableLocMapForItem) {
		// The procedure fills both caller maps tree by tree and records in its own flag whether
		// some tree failed. The maps may be only partly filled when the result is false.
		ProcessSearchableLocationsForEntryFastIntObjectProcedure proc = 
			new ProcessSearchableLocationsForEntryFastIntObjectProcedure(vt
																		, availableLocMapForItem
																		, availableSearchableLocMapForItem);
        m_searchableLocationTreeIdToLocationIds.forEachEntry(proc);
        return proc.isItemAvailableInSearchableLocs();
	}

	/**
	 * This method intersects 2 sorted int arrays.
	 * @param a1
	 * @param a2
	 * @return an intersected array. null if either input array is null or the intersection is empty.
	 */
	static int[] intersectLocArrays(int[] a1, int[] a2){
		// Either input null gives null, and ALL_LOCATIONS on one side returns the other side as
		// is. Otherwise both arrays must be ascending. Example: [2, 5, 9] and [5, 6, 9] give [5,
		// 9]; no common value gives null, never an empty array.
		if((null == a1) || (null == a2)){
			return null;
		}
		if (ALL_LOCATIONS == a1) {
		    return a2;
		}
        if (ALL_LOCATIONS == a2) {
            return a1;
        }
        int[] tmpArray = new int[a1.length];
        int validEntriesInTmpArray = 0;
        int j = 0;
        // Merge walk: j only moves forward, past values smaller than v1, so the cost is linear in
        // both lengths.
        for(int i=0; (i<a1.length) && (j<a2.length); i++){
        	int v1 = a1[i];
        	while ((j < a2.length) && (v1 > a2[j])) {
        		j++;
			}
        	// a2 is used up, so no later a1 value can match.
        	if(j == a2.length){
        		break;
			}
        	if(v1 == a2[j]){
        		tmpArray[validEntriesInTmpArray++] = v1;
			}
		}
        if(0 == validEntriesInTmpArray){
        	return null;
		}
        int[] resArray = new int[validEntriesInTmpArray];
        System.arraycopy(tmpArray, 0, resArray, 0, validEntriesInTmpArray);
        return resArray;
    }
	
	/**
	 * Builds one info per tree in the map's iteration order, which becomes the order of ctrs in
	 * each result. Returns null when there is no location map.
	 */
	private List buildLocTreeProcessingInfoList() {
		if(null != m_searchableLocationTreeIdToLocationIds){
			final List locTreeProcessingInfoList = new ArrayList();
				m_searchableLocationTreeIdToLocationIds.forEachEntry(new FastIntObjectProcedure(){
					public boolean execute(int ctrId, Object value) {
					    int[] searchableLocations = (int[])value;
						LocTreeProcessingInfo locTreeProcessingInfo = new LocTreeProcessingInfo(
							ctrId, searchableLocations);
						locTreeProcessingInfoList.add(locTreeProcessingInfo);
						return true;
					}
				});
			return locTreeProcessingInfoList;
		}
		return null;
	}

	/**
	 * Returns null for tree id -1. Null ids map the tree to ALL_LOCATIONS; otherwise the caller's
	 * array is sorted in place and stored.
	 */
	static FastIntObjectHashMap buildInitialLocationTreeMap(int locationTreeId, int[] locationIds) {
	    
        if(locationTreeId == -1){
            return null;
        }
        FastIntObjectHashMap locationTreeIdToLocations = new FastIntObjectHashMap();
        if(locationIds != null){
            Arrays.sort(locationIds);
            locationTreeIdToLocations.put(locationTreeId, locationIds);
        } else {
            locationTreeIdToLocations.put(locationTreeId,
                    ALL_LOCATIONS);
        }
	    
	    return locationTreeIdToLocations;
	}
	/**
	 * Per location tree, keeps the location predicates of that tree split into inheriting and
	 * non-inheriting lists. For inheriting ones it also holds the tree's LightCategoryTree and a
	 * FlattenPredicate. It reads the enclosing search's predicate list and query.
	 */
	class LocTreeProcessingInfo{
	    int[] m_searchableLocations; 
	    
	    LightCategoryTree m_lightCtr;
	    
	    int m_ctrId;
	    
	    List m_inhPredicateList;
	    
	    /**
	     * Bit n marks the n-th inheriting predicate as a non-negated OP_ISNULL on a single-valued
	     * path.
	     */
	    int m_isEmptyInhPredicateFlags = 0;
	    
	    FlattenPredicate m_flattenPredicate;
	    
	    List m_nonInhPredicateList;
	
	    public LocTreeProcessingInfo(int ctrId, int[] searchableLocations){
		    m_ctrId = ctrId;
		    
		    if ((null != m_javaLocationPredicates) &&
				(m_javaLocationPredicates.size() != 0)) {
		        IContainer container = m_searchQuery.getSearchAST().getFromClause()
					.getContainer();
		        
		        RelationContainer relContainerForCtg = null;
		        RelationContainer[] relContainers = container.getRelationContainers();
		        for(int relContainerCusror = 0; relContainerCusror<relContainers.length; relContainerCusror++) {
		            RelationContainer relContainer = relContainers[relContainerCusror];
					// If several containers share this hierarchy id, the last one wins.
					if (ctrId == relContainer.getHierarchy().getId()) {
		                relContainerForCtg = relContainer;
		            }    
		        }
		        if(null == relContainerForCtg){
		            throw new AustinException("No matching relation container found for catalog '"
		                    + container.getName() + '\'');
		        }
		        
		        m_inhPredicateList = new ArrayList();
		        m_nonInhPredicateList = new ArrayList();
		        int counter = 0;
		    	Iterator i = m_javaLocationPredicates.iterator();
		        while (i.hasNext()) {
		        	PosPathBinOpPredicate pred =
					(PosPathBinOpPredicate) i.next();
		        	// Only predicates whose path belongs to this tree are taken.
		        	if(ctrId == pred.m_simplePredicate.getPath().getLocationCategoryTreeId()){
		        		INode node = pred.m_simplePredicate.getPath().getNode();
		        		boolean canInherit = relContainerForCtg.supportsInheritanceForNode(node);
		        		boolean override = pred.m_simplePredicate.isbOverride();
	                    // OVERRIDE is allowed only on attributes that can inherit; otherwise
	                    // AustinException is thrown.
	                    if (override && !canInherit) {
			        	    throw new AustinException("Can not use OVERRIDE with non-inheriting attribute"
			        	            + " for predicate '" + pred.m_simplePredicate.toString() + '\'');
		        	    }
		        		// An overridden predicate on an inheriting attribute goes to the
		        		// non-inheriting list and is evaluated with its override flag.
		        		boolean isInhPredicate = (canInherit && !override);
		        		if (isInhPredicate) {
		        			m_inhPredicateList.add(pred);
		        			if ((pred.m_simplePredicate.getiOp() == sym.OP_ISNULL)
		        				&& (!pred.isNegated())
		        				&& (!pred.m_simplePredicate.getPath().isMulti())) {
		            			// Bit n is set for the n-th inheriting predicate when it uses op
		            			// OP_ISNULL, is not negated and is on a single-valued path; counter
		            			// only advances for inheriting predicates, so bit positions line up
		            			// with aaTrue/aaFalse indexes. More than 31 inheriting predicates
		            			// would overflow the int.
		            			m_isEmptyInhPredicateFlags |= (1<<counter);
		            			
		            		}
		            		counter++;
		        		} else {
		        			m_nonInhPredicateList.add(pred);
		        		}
		        	}
		        }
		        // Empty lists become null, so later steps can skip them with a null test.
		        if (0 == m_inhPredicateList.size()) {
	        		m_inhPredicateList = null;
	        	}
		        if (0 == m_nonInhPredicateList.size()) {
	        		m_nonInhPredicateList = null;
	        	}
		    }
		    // short-circuit preprocessing step if both predicate lists are null 
		    if ((null == m_inhPredicateList) && (null == m_nonInhPredicateList)) {
	        	// Returning here leaves m_searchableLocations, m_lightCtr and m_flattenPredicate
	        	// null; both evaluate methods then return their input as is.
	        	return;
	        }		    
	        if (null != m_inhPredicateList) {
		        m_lightCtr = getLightCategoryTreeId(ctrId);
		        // With 3 inheriting predicates size is 8, so only condition 7, binary 111,
		        // evaluates true.
		        final int size = (1<<m_inhPredicateList.size());
		        // matches only when all inheriting predicates hold
		        m_flattenPredicate = new FlattenPredicate(null){
		            public boolean evaluate(int condition) {
			            return ((condition) == (size - 1));
			        }
		        };
	        }
	        m_searchableLocations = searchableLocations;
		}
		
	    
	    /**
	     * Returns the tree itself from the data source, not an id.
	     */
	    private LightCategoryTree getLightCategoryTreeId(int ctrId) {
	        return m_searchQuery.getDataSource().getLightCategoryTree(ctrId);
		}

		public String toString() {
			return "\nLocTreeProcessingInfo (ctrId ["
					+ Debug.toStr(m_ctrId) + "], "
					+ "searchableLocations ["
					+ Debug.toStr(m_searchableLocations)
					+ "], " + "inhLocPredicates ["
					+ Debug.toStr(m_inhPredicateList)
					+ "], " + "nonInhLocPredicates ["
					+ Debug.toStr(m_nonInhPredicateList)
					+ "])";
		}
	}	    
	    
	/**
	 * For each searchable location tree, collects the locations the entry is
	 * available in and their intersection with the searchable locations.
	 * Stops and marks the entry as not available as soon as one tree has
	 * no available or no searchable locations for the entry.
	 */
	private class ProcessSearchableLocationsForEntryFastIntObjectProcedure implements FastIntObjectProcedure {
	    private final IValueTree m_vt;
		private final FastIntObjectHashMap m_availableLocMapForItem;
		private final FastIntObjectHashMap m_availableSearchableLocMapForItem;
		/**
		 * Starts true and is set false by the first tree with no available or no searchable
		 * locations.
		 */
		private boolean m_isItemAvailableInSearchableLocs = true;

		public ProcessSearchableLocationsForEntryFastIntObjectProcedure(IValueTree vt
																		,FastIntObjectHashMap availableLocMapForItem
																		,FastIntObjectHashMap availableSearchableLocMapForitem){
			m_vt = vt;
			m_availableLocMapForItem = availableLocMapForItem;
			m_availableSearchableLocMapForItem = availableSearchableLocMapForitem;
		}
		
		/**
		 * For one tree, reads the entry's location ids as the children of a path built from the
		 * tree id. It stores them sorted, and also stores their intersection with the searchable
		 * ids. Returning false reports failure; the flag keeps it.
		 */
		public boolean execute(int locationTreeId, Object value){
		    PosPath posPathForCtr = new PosPath(new int[]{2, 0}, new int[]{-1002, locationTreeId});
	        int[] availableLocsForItem = m_vt.getChildrenIds(
	        		posPathForCtr, posPathForCtr.length(),
	                4);
	        //When availableLocsForItem is either null or zero-length Array then no search predicates can ever be true.
	        if( (null == availableLocsForItem) 
	        	|| (0 == availableLocsForItem.length)){
	        	m_isItemAvailableInSearchableLocs = false; 
	        	return false;
	        }
	        // Sorted in place so intersectLocArrays and LocationMatcher get ascending ids.
	        Arrays.sort(availableLocsForItem);
	        m_availableLocMapForItem.put(locationTreeId, availableLocsForItem);
	        // ALL_LOCATIONS here makes the intersection return every available location.
	        int[] searchableLocs = (int[])m_searchableLocationTreeIdToLocationIds.get(locationTreeId);
			int[] availableSearchableLocsForItem = intersectLocArrays(availableLocsForItem, searchableLocs);
	        //No searchable location for this entry: it is not visible in the search area.
			if( (null == availableSearchableLocsForItem) 
		        	|| (0 == availableSearchableLocsForItem.length)){
		        	m_isItemAvailableInSearchableLocs = false; 
		        	return false;
		        }
			m_availableSearchableLocMapForItem.put(locationTreeId, availableSearchableLocsForItem);
	        return true;
	    }

		/**
		 * @return the isItemAvailableInSearchableLocs
		 */
		public boolean isItemAvailableInSearchableLocs() {
			return m_isItemAvailableInSearchableLocs;
		}
		
	}
}
