/*
 * Rewrites an item search whose where clause filters on item.location attributes into a search
 * that selects categories from a category tree. convert resolves the tree name, rewrites the where
 * clause through the recursive getWhereClauseWorker, and builds a new AST around the shared
 * SELECT_CATEGORY_CLAUSE. It then attaches the tree object from the data source to the new from
 * clause. OR clauses that mix location and non-location predicates are rejected with an exception
 * while the predicate tree is walked.
 */
package com.ibm.ccd.search.javaquery;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.error.LocalizedException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.content.common.RelationContainer;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.search.ast.AtomicAttribute;
import com.ibm.ccd.search.ast.AtomicPredicate;
import com.ibm.ccd.search.ast.CompoundPredicate;
import com.ibm.ccd.search.ast.ConstAttribute;
import com.ibm.ccd.search.ast.FromClause;
import com.ibm.ccd.search.ast.ISearchDataSource;
import com.ibm.ccd.search.ast.ISearchPredicate;
import com.ibm.ccd.search.ast.NamedAttribute;
import com.ibm.ccd.search.ast.NamedAttributeType;
import com.ibm.ccd.search.ast.SearchAST;
import com.ibm.ccd.search.ast.SearchAttribute;
import com.ibm.ccd.search.ast.SelectClause;
import com.ibm.ccd.search.ast.WhereClause;
import com.ibm.ccd.search.parser.sym;

import java.util.LinkedList;

public class LocationFilterConverter
{

	public SearchAST convert(SearchAST searchAST, ISearchDataSource searchDataSource)
	{

		// The name is read from the original where clause, so it is resolved before that clause is
		// rewritten; getLocationCategoryTreeName reads the where clause without a null check.
		String categoryTreeName = getLocationCategoryTreeName(searchAST);
		FromClause fromClause	= new FromClause(1, categoryTreeName);

		WhereClause whereClause = computeWhereClause(searchAST);
		SearchAST categorySearchAST = new SearchAST(SELECT_CATEGORY_CLAUSE, fromClause, whereClause);

		//
		// Get the ICategoryTree that corresponds to the name so that the downstream code can continue on without
		// too much additional work
		//
		ICategoryTree ctr = searchDataSource.getCategoryTree(fromClause.getContainerName());
		fromClause.setContainer(ctr);

		return categorySearchAST;
	}

	private WhereClause computeWhereClause(SearchAST searchAST)
	{
		WhereClause wcOld = searchAST.getWhereClause();
		if (wcOld == null) {
			return null;
		}
		ISearchPredicate spOld = wcOld.getSearchPredicate();
		// A null result means no location predicate survived, so the category search gets no where
		// clause at all.
		ISearchPredicate spNew = getWhereClauseWorker(spOld);
		if (spNew != null) {
			return new WhereClause(spNew);
		}
		else {
			return null;
		}
	}
	
	/**
	 * Walks the predicate tree recursively and returns only the location part, or null if none
	 * remains. A compound node keeps its operator when both sides survive. When only one side
	 * survives, that side is returned alone, so the enclosing AND disappears. The
	 * category_tree.name predicate is dropped here because it only selects the tree.
	 */
	private ISearchPredicate getWhereClauseWorker(ISearchPredicate spOld)
	{
		if (spOld instanceof CompoundPredicate) {
			CompoundPredicate compoundPredicateOld = (CompoundPredicate) spOld;
			ISearchPredicate oldLhs = compoundPredicateOld.getLhs();
			ISearchPredicate oldRhs = compoundPredicateOld.getRhs();
			ISearchPredicate spLhs = getWhereClauseWorker(oldLhs);
			ISearchPredicate spRhs = getWhereClauseWorker(oldRhs);
			
			int oldOp = compoundPredicateOld.getOp();
			
			if (spLhs != null && spRhs != null) {
				if (oldOp == sym.OP_OR) {
					boolean oldLhsContainsAllLocationFilterPredicates = containsAllLocationFilterPredicates(oldLhs);
					boolean oldLRsContainsAllLocationFilterPredicates = containsAllLocationFilterPredicates(oldRhs);
					// Example: (item.location.a = 1 OR item.name = 'x') AND item.location.b = 2
					// fails here, because the OR's right side is not a location predicate.
					if ( ! oldLhsContainsAllLocationFilterPredicates || ! oldLRsContainsAllLocationFilterPredicates) {
						throw new AustinException("You may not have an 'OR' clause when a location filter predicate is mixed with another predicate:\n" + compoundPredicateOld);
					}
				}
				return new CompoundPredicate(spLhs, oldOp, spRhs);
			}
			else {
				// Reached when one or both sides were dropped. An OR may lose a side only if both
				// sides test the same path, or if neither side has a spec location attribute.
				if (oldOp == sym.OP_OR &&
					 ! samePaths(oldLhs, oldRhs) &&
					 (oldLhs.hasSpecLocationAttribute() || oldRhs.hasSpecLocationAttribute())) {

					throw new LocalizedException("You may not have an 'OR' clause when both sides are not location filters: predicate:\n" +
															compoundPredicateOld, 
															ResourceList.SEARCH_INFO_NO_OR_CLAUSE_WHEN_BOTH_SIDES_NOT_LOCATION_FILTERS);
				}
				if (spLhs != null) {
					return spLhs;
				}
				else if (spRhs != null) {
					return spRhs;
				}
				else {
					return null;
				}
			}
		}
		else {
			AtomicPredicate atomicPredicateOld = (AtomicPredicate) spOld;
			SearchAttribute saOld = atomicPredicateOld.getLhs();
			if (saOld.startsWith(SearchAttribute.ITEM_LOCATION) &&
				 ! saOld.equals(SearchAttribute.ITEM_LOCATION_CATEGORY_TREE_NAME)) {
				AtomicAttribute[] atomicAttributesOld = saOld.getAtomicAttributes();
				// The leading item and location steps collapse into a single category step, so the
				// path shrinks by one. Example: item/location/a/b (length 4) becomes category/a/b
				// (length 3), because the loop copies old[2] to new[1] and old[3] to new[2].
				AtomicAttribute[] atomicAttributeNew = new AtomicAttribute[atomicAttributesOld.length - 1];
	
				atomicAttributeNew[0] = new NamedAttribute(NamedAttributeType.CATEGORY);
	
				for (int i = 2; i < atomicAttributesOld.length; i++) {
					atomicAttributeNew[i - 1] = atomicAttributesOld[i];
				}
	
				SearchAttribute lhsNew      = new SearchAttribute(atomicAttributeNew);
				// The operator, right-hand value and negation flag carry over unchanged; only the
				// attribute path is rewritten.
				AtomicPredicate apNew = new AtomicPredicate(lhsNew, atomicPredicateOld.getOp(), atomicPredicateOld.getRhs(), atomicPredicateOld.isNot());
	
				return apNew;
			}
			else {
				return null;
			}
		}
	}

	/**
	 * Only two atomic predicates can match. A NullPointerException thrown while reading either
	 * path counts as different paths.
	 */
	private boolean samePaths(ISearchPredicate lhs, ISearchPredicate rhs) {
		boolean result;
		
		if (lhs instanceof AtomicPredicate && rhs instanceof AtomicPredicate) {
			try {
				result = ((AtomicPredicate) lhs).getLhs().getPath().equals(((AtomicPredicate) rhs).getLhs().getPath());
			}
			catch (NullPointerException np) {
				result = false;
			}
		}
		else {
			result = false;
		}
		
		return result;
	}

	/**
	 * True when every atomic leaf starts with item.location. Unlike the worker, this counts
	 * category_tree.name as a location predicate.
	 */
	private boolean containsAllLocationFilterPredicates(ISearchPredicate spOld) {
		if (spOld instanceof CompoundPredicate) {
			CompoundPredicate compoundPredicateOld = (CompoundPredicate) spOld;
			ISearchPredicate oldLhs = compoundPredicateOld.getLhs();
			ISearchPredicate oldRhs = compoundPredicateOld.getRhs();
			return containsAllLocationFilterPredicates(oldLhs) && containsAllLocationFilterPredicates(oldRhs);
		}
		else {
			AtomicPredicate atomicPredicateOld = (AtomicPredicate) spOld;
			SearchAttribute saOld = atomicPredicateOld.getLhs();
			return saOld.startsWith(SearchAttribute.ITEM_LOCATION);
		}
	}

	/**
	 * An explicit item.location.category_tree.name constant takes precedence, and the first match
	 * wins if several are present. Otherwise the from clause must already hold an ICatalog. The
	 * name is taken only when that catalog has exactly one relation container; zero or several
	 * containers throw.
	 */
	public static String getLocationCategoryTreeName(SearchAST searchAST) {

		WhereClause wc = searchAST.getWhereClause();
		ISearchPredicate sp = wc.getSearchPredicate();

		LinkedList matches = new LinkedList();
		sp.find(SearchAttribute.ITEM_LOCATION_CATEGORY_TREE_NAME, matches);
		if ( matches.size() >= 1 ) {
			return (String) ((ConstAttribute)matches.get(0)).getValue();
		}
		else {
			//
			// If the item.location.category_tree.name  tag is not specified, then try to 
			// find the name from the catalog in the from clause.
			FromClause fc = searchAST.getFromClause();
			ICatalog catalog = (ICatalog) fc.getContainer();
			
			RelationContainer[] rcs = catalog.getRelationContainers();
			
			//
			// If there is only 1 RC in the catalog, then take the first one out of the 
			// container's list
			//
			if ( rcs.length == 1 ) {
				RelationContainer rc = rcs[0];
				return rc.getHierarchy().getName();
			} else if ( rcs.length > 1) {
				//
				// No name specified, and multiple RC's.  Throw an exception
				//
				throw new AustinException("Catalog " + catalog.getName() + " has more than one "
						+ "RelationContainer. You must specify a clause like 'and item.location.category_tree.name = 'name' ");
			} else {
				//
				// No name and no RC's to search.  Throw an exception as you can't do the
				// search
				//	
				throw new AustinException("Catalog " + catalog.getName() + " has no RelationContainers. " +
						"You may not do a location search.");
			}
			
		}

	}

	/**
	 * A shared, fixed select list holding only the category attribute, reused by every converted
	 * search.
	 */
	static final SelectClause SELECT_CATEGORY_CLAUSE =
					new SelectClause(new SearchAttribute[] {
							new SearchAttribute(new AtomicAttribute[] {
									new NamedAttribute(NamedAttributeType.CATEGORY)
								})
							});

	public static final String copyright = "Licensed Material - Property of Northwind Systems , 5724-I68. Copyright Northwind Systems 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.";
}
