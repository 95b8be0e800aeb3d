package com.ibm.ccd.search.query;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.interfaces.IDataSource;
import com.ibm.ccd.search.ast.AtomicAttribute;
import com.ibm.ccd.search.ast.AtomicPredicate;
import com.ibm.ccd.search.ast.CompoundPredicate;
import com.ibm.ccd.search.ast.ISearchDataSource;
import com.ibm.ccd.search.ast.ISearchPredicate;
import com.ibm.ccd.search.ast.OrderByClause;
import com.ibm.ccd.search.ast.SearchAST;
import com.ibm.ccd.search.ast.SearchAttribute;
import com.ibm.ccd.search.ast.SearchDataSource;
import com.ibm.ccd.search.ast.SelectClause;
import com.ibm.ccd.search.ast.SpecDrivenAttribute;
import com.ibm.ccd.search.ast.WhereClause;
import com.ibm.ccd.search.ast.visitors.PopulateFromDBVisitor;
import com.ibm.ccd.search.ast.visitors.SqlAttributeVisitor;
import com.ibm.ccd.search.ast.visitors.SqlGenerationVisitor;
import com.ibm.ccd.search.ast.visitors.SqlPredicateVisitor;
import com.ibm.ccd.search.exceptions.SearchQueryParserException;
import com.ibm.ccd.search.exceptions.SearchQueryUnsupportedException;
import com.ibm.ccd.search.javaquery.JavaSearch;
import com.ibm.ccd.search.javaquery.LocationFilterConverter;
import com.ibm.ccd.search.parser.Parser;
import com.ibm.ccd.search.parser.SearchLexer;
import com.ibm.ccd.search.sql.SqlColumnType;

import java.io.StringReader;
import java.util.Arrays;

/**
* A SearchQuery encapsulates everything there is to know about
* a database query backed by a proprietary query language.
* Internally, it contains the SQL generated to run the
* database query.
* Externally, it contains the original query String or AST.
*
*/
public class SearchQuery {

	public static final String copyright =
        "Licensed Material - Property of Examplesoft , 5724-I68. Copyright Examplesoft Inc. 2000, " +
        "2007 - All Rights Reserved. "+
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

	
	private static Logger logger = Logger.getLogger("query_log");

	/*
	 * From SearchQuery user point of view, m_queryStr is a full query
	 * while m_sql is generated only for searching the DB
	 */
	private ISearchDataSource m_dataSource;
	private String m_queryStr;
	private String m_sql;
	private String m_sqlInitializer;
	private SqlColumnType[] m_metaData;
	private SearchAST m_searchAST;
	/**
	 * Stays -1 until processNonSqlAttributes runs a location search.
	 */
	private int m_locationHierarchyId = -1;
	
	/**
	 * Constructs a SearchQuery by parsing the queryString and preparing it to be run by
	 * the database server.
	 * 
	 * @param  ctx  AustinContext that is the current scope of the query
	 * @param  queryStr  Query in the special query language
	 * @see com.ibm.ccd.common.context.AustinContext
	 */
	public SearchQuery(AustinContext ctx, String queryStr) {
		this(ctx, queryStr, null);
	}

	/**
	 * Constructs a SearchQuery by parsing the queryString and preparing it to be run by
	 * the database server.
	 * 
	 * @param  ctx  AustinContext that is the current scope of the query
	 * @param  queryStr  Query in the special query language
	 * @see com.ibm.ccd.common.context.AustinContext
	 */
	public SearchQuery(AustinContext ctx, String queryStr, String sqlInitializer) {
		// The data source is resolved before parsing. A parse failure is rethrown as
		// SearchQueryParserException, so no half-built query is returned.
		this(generateSearchDataSource(ctx), parseQuery(queryStr), queryStr, sqlInitializer);
	}

	/**
	 * Constructs a SearchQuery from a parsed query and prepares it to be run by the database server.
	 * 
	 * @param  dataSource    The generated datasource on which to query
	 * @param  searchAST     The parse of the user command
	 *  
	 * @see com.ibm.ccd.search.ast.ISearchDataSource
	 * @see com.ibm.ccd.search.ast.SearchAST
	 */
	public SearchQuery(ISearchDataSource dataSource, SearchAST searchAST) {
		this(dataSource, searchAST, null, null);
	}

	/**
	 * Private method that populates the searchQuery.  This method
	 * centralizes  the initialization logic for the above public constructors.
	 */
	private SearchQuery(ISearchDataSource dataSource, SearchAST searchAST,
						String queryStr, String sqlInitializer) {
		m_queryStr = queryStr;
		m_sqlInitializer = sqlInitializer;
		m_dataSource = dataSource;
		m_searchAST = searchAST;
		// The SQL and the metadata are built eagerly, so getNonJavaSql and getMetaData are valid
		// as soon as the constructor returns.
		generateSql();
	}

	/**
	 * Returns an ISearchDataSource for the given AustinContext
	 *
	 * @param  ctx  AustinContext that is the current scope of the query
	 *
	 * @return an ISearchDataSource obtained from the AustinContext if possible
	 * and a new SearchDataSource if not possible.
	 */
	private static ISearchDataSource generateSearchDataSource(AustinContext ctx) {
		IDataSource dataSource = ctx.getDataSource();
		// The context's data source is reused only if it can serve searches; otherwise a new
		// SearchDataSource is wrapped around the context.
		if (null != dataSource && dataSource instanceof ISearchDataSource) {
			return (ISearchDataSource)dataSource;
		}
		return new SearchDataSource(ctx);
	}

	/**
	 * Returns an SearchAST for the given query string.
	 *
	 * @param  queryStr  the query string to parse
	 *
	 * @return an SearchAST object representing the true query
	 */
	private static SearchAST parseQuery(String queryStr) {
		try {
			Parser p = new Parser(new SearchLexer(new StringReader(queryStr)));
			return (SearchAST)p.parse().value;
		} catch (Exception e) {
			// Every failure from the lexer or parser, checked or not, is wrapped together with the
			// query text.
			throw new SearchQueryParserException(e.getMessage(), queryStr, e);
		}
	}

	/**
	 * Returns SearchResultSet.  In this method no further processing of 
	 * result (post processing) is attempted.
	 * See method execute(). 
	 * 
	 * @return SearchResultSet    The result rows corresponding to the selected columns for this query
	 */
	public SearchResultSet getQueryResultSet() {
		return m_dataSource.getQueryResultSetForSqlOnly(this);
	}

	/**
	 * Performs a post-process search including hierarchy elements and specs.
	 * 
	 * @return SearchResultSet    The result rows corresponding to the selected columns for this query
	 */
	public SearchResultSet execute() {
		// Validation runs before any database access, so an unsupported query never reaches the
		// SQL step.
		validateUnsupportedQuery();	
		SearchResultSet sqlOnlySearchResultSet = getQueryResultSet();
		// Java-side filtering is skipped when the SQL returned no rows, because there is nothing
		// to filter.
		if (sqlOnlySearchResultSet.size() > 0 && hasJavaAttributes()) { 
			return processNonSqlAttributes(sqlOnlySearchResultSet);
		} else {
			return sqlOnlySearchResultSet;
		}
	}

	/**
	 * Rejects query shapes that the SQL-then-Java pipeline cannot evaluate: sorting on serialized
	 * attributes, upper() on non-indexed or location attributes, and select clauses other than
	 * item, item with location, or category when serialized predicates are present.
	 */
	private void validateUnsupportedQuery() {
		OrderByClause orderby = m_searchAST.getOrderByClause();
		if (orderby != null && orderby.hasJavaAttributes()) {
			throw new SearchQueryUnsupportedException(
							"Invalid Order By clause: The system does not support sort on" +
							" serialized (i.e. non-indexed or location) attributes",
							m_queryStr, null);
		}
		WhereClause where = m_searchAST.getWhereClause();
		if (where != null) {
			ISearchPredicate searchPredicate = where.getSearchPredicate();
			validateSearchPredicate(searchPredicate);
		}
		SelectClause sc = m_searchAST.getSelectClause();
		// Check that this select clause can be applied to a query with serialized predicates.
		// See method processNonSqlAttributes in this class.
		if (hasJavaAttributes() && !sc.isSelectClauseJavaSearchCategory() 
				&& !sc.isSelectClauseJavaSearchItem()
				&& !sc.isSelectClauseJavaSearchLocation()) {
			throw new SearchQueryUnsupportedException(
							"Invalid select clause for serialized search (including location searches):\n" +
							m_queryStr + 
							"\nIf your query contains any predicates for serialized search" +
							" you can only use 'select item'," +
							" 'select item, item.location' or 'select category'" +
							" as select clauses", m_queryStr, null);		
		}
	}
	
	private void validateSearchPredicate(ISearchPredicate searchPredicate) {
		
		if (searchPredicate == null) {
			return;
		}
		
		if (searchPredicate instanceof AtomicPredicate) {
			AtomicPredicate atomicPredicate = (AtomicPredicate)searchPredicate;
			SearchAttribute lhs = atomicPredicate.getLhs();
			AtomicAttribute[] aas = lhs.getAtomicAttributes();
			// Only the last step of an attribute path decides indexing and case sensitivity.
			AtomicAttribute atomicAttribute = aas[aas.length - 1]; // last atomic attribute
			if (atomicAttribute instanceof SpecDrivenAttribute) {
				SpecDrivenAttribute specDrivenAttribute = (SpecDrivenAttribute)atomicAttribute;
				// A case-insensitive predicate (upper()) is allowed only on an indexed,
				// non-location attribute, because the others are not stored in searchable SQL
				// columns.
				if ((specDrivenAttribute.isLocationAttr() || !specDrivenAttribute.getNode().isIndexed()) 
							// IS NOT INDEXED
					 && !specDrivenAttribute.isCaseSensitive()) { // has type of 'uppercharfinite',
					 	  							// which can result from queries
					 	  							// that use the upper(attribute) syntax
					throw new SearchQueryUnsupportedException(
			  				  "Invalid search predicate (including upper() function):\n" +
			  				  m_queryStr + 
			  				"\nupper() function can apply only to indexed attribute.", m_queryStr, null);						
				}
			} 
			
		} else if (searchPredicate instanceof CompoundPredicate) {
			CompoundPredicate compoundPredicate = (CompoundPredicate)searchPredicate;
			validateSearchPredicate(compoundPredicate.getLhs());
			validateSearchPredicate(compoundPredicate.getRhs());
			
		} else {
			
			// Any predicate type other than atomic or compound is rejected, so new kinds must be
			// handled here.
			throw new AustinException("Unknwon predicate" + searchPredicate);
		}
	}
	
	/**
	 * Generates the SQL corresponding to this query.
	 * Since queries are immutable, the SQL is computed in the constructor of the class
	 */
	private void generateSql() {
		
		/* First, run through the tree and populate all of the needed information
		   from the database */
		PopulateFromDBVisitor populateFromDbVisitor = new PopulateFromDBVisitor(m_dataSource, m_searchAST.getFromClause());
		m_searchAST.accept(populateFromDbVisitor);
		
		// Then, convert all of the literals to Java types in the predicates
		SqlPredicateVisitor sqlPredicateVisitor = new SqlPredicateVisitor();
		m_searchAST.accept(sqlPredicateVisitor);
		
		/* Iterate through the attributes in the query, and store all of the
		   information needed to find the corresponding field in the database tables.*/
		SqlAttributeVisitor sqlAttributeVisitor = new SqlAttributeVisitor(m_searchAST.getFromClause());
		m_searchAST.accept(sqlAttributeVisitor);
		SqlGenerationVisitor sqlGenerationVisitor =
			new SqlGenerationVisitor(sqlAttributeVisitor.getPathToSqlInfo(), m_sqlInitializer);
		m_searchAST.accept(sqlGenerationVisitor);
		m_metaData = sqlGenerationVisitor.getMetaData();
		m_sql = sqlGenerationVisitor.toSQL();
		
		logger.debug("QUERY_STRING: [" + (m_queryStr != null ? m_queryStr.toString() : m_searchAST.toString()) + "]\n" +
		"SQL: [" + getNonJavaSql() + "]");
	}

	boolean hasJavaAttributes() {
		WhereClause whereClause = m_searchAST.getWhereClause();
		SelectClause selectClause = m_searchAST.getSelectClause();
		OrderByClause orderByClause = m_searchAST.getOrderByClause();
		
		return (whereClause != null && whereClause.hasJavaAttributes()) ||
			   (selectClause != null && selectClause.hasJavaAttributes()) ||
			   (orderByClause != null && orderByClause.hasJavaAttributes());
	}

	/**
	 * Location searches first run a separate query for matching location ids. A null locationIds
	 * array means that filter has no where clause, while an empty array means the filter matched
	 * nothing.
	 */
	SearchResultSet processNonSqlAttributes(SearchResultSet sqlOnlySearchResultSet) {

		SelectClause sc = m_searchAST.getSelectClause();
		if (sc.isSelectClauseJavaSearchLocation()
			   || (sc.isSelectClauseJavaSearchItem() && whereClauseHasLocationAttribute())) {
			LocationFilterConverter locationFilterConverter = new LocationFilterConverter();
			SearchAST locationFilterAST = locationFilterConverter.convert(getSearchAST(), m_dataSource);

			int[] locationIds = null;
			if (locationFilterAST.getWhereClause() != null) {
				// This nested query goes through execute, so it is validated and can itself be
				// post-processed.
				SearchQuery locationFilterQuery = new SearchQuery(m_dataSource, locationFilterAST, null, null);
				SearchResultSet srs = locationFilterQuery.execute();
				locationIds = new int[srs.size()]; 
				int i = 0;
				while (srs.next()) {
					locationIds[i] = srs.getInt(1);
					i++;
				}
			}
			// The hierarchy id is set even when there is no location where clause.
			m_locationHierarchyId = locationFilterAST.getFromClause().getContainer().getId();

			JavaSearch js = new JavaSearch(sqlOnlySearchResultSet, m_locationHierarchyId, locationIds);
			return js.execute();
		}
		if (sc.isSelectClauseJavaSearchItem() || sc.isSelectClauseJavaSearchCategory()) {
			JavaSearch js = new JavaSearch(sqlOnlySearchResultSet);
			return js.execute();
		}
		// Reached only for select clauses that need no Java search, which validateUnsupportedQuery
		// lets through only when there are no Java attributes.
		return sqlOnlySearchResultSet;
		
	}

	/**
	 * If the where clause contains any predicates on 'item.location'
	 * or 'category.__SPECNAME__.__LOCATION-ATTRIBUTE-NAME__'
	 * then true is returned -- otherwise false.
	 *
	 * Handled separately from where clause containing non-serialized java attributes
	 * e.g. 'item.a = item.b'
	 */
	public boolean whereClauseHasLocationAttribute() {
		// Assumes a where clause exists; a null where clause throws NullPointerException here.
		WhereClause wc = m_searchAST.getWhereClause();
		ISearchPredicate sp = wc.getSearchPredicate();
		
		return whereClauseHasLocationAttributeWorker(sp);
	}
	
	private boolean whereClauseHasLocationAttributeWorker(ISearchPredicate sp) {

		if (sp instanceof CompoundPredicate) {

			CompoundPredicate compoundPredicate = (CompoundPredicate)sp;
			ISearchPredicate lhs = compoundPredicate.getLhs();
			ISearchPredicate rhs = compoundPredicate.getRhs();

			boolean isLocationLhs = whereClauseHasLocationAttributeWorker(lhs);
			if(isLocationLhs) {
				return true;
			}

			boolean isLocationRhs = whereClauseHasLocationAttributeWorker(rhs);
			if(isLocationRhs) {
				return true;
			}
			return false;	
		} else {
			// Anything that is not a compound predicate is treated as atomic, so a null predicate
			// or another kind fails with an exception.
			AtomicPredicate atomicPredicate = (AtomicPredicate)sp;
			SearchAttribute saOld = atomicPredicate.getLhs();
			// An attribute counts as a location if its path starts with item location or if it has
			// a spec location attribute.
			return (saOld.startsWith(SearchAttribute.ITEM_LOCATION)
					    || (saOld.hasSpecLocationAttribute()));
		}
	}
	
	/**
	 * Returns an array of SqlColumnType objects describing the
	 * type of each column that will be returned by getQueryResultSet.
	 *
	 * This is used by SearchProcessor to treat the SqlResultSet correctly.
	 */
	public SqlColumnType[] getMetaData() {
		return m_metaData;
	}
	
	public SearchAST getSearchAST() {
		return m_searchAST;
	}
	
	/**
	 * Returns true if this query returns an Item-based ResultSet (an item query) and false if
	 * the query generates a category ResultSet.
	 */
	public boolean isItemQuery() {
		return getSearchAST().getFromClause().isItemClause();
	}

	/**
	 * Returns a String representation of the query
	 */
	public String getQueryString() {
		return m_queryStr;
	}
	
	public ISearchDataSource getDataSource() {
		return m_dataSource;
	}

	/**
	 * Returns the SQL generated corresponding to the user query
	 * without any java attributes it may have.
	 *  See method execute.
	 */
	public String getNonJavaSql() {
		return m_sql;
	}

	public String toString() {
		return "SearchQuery{" +
			   "\nm_dataSource=" + m_dataSource +
			   "\nm_queryStr='" + m_queryStr + "'" +
			   "\nm_sql='" + m_sql + "'" +
			   "\nm_sqlInitializer='" + m_sqlInitializer + "'" +
		       "\nm_metaData=" + (m_metaData == null ? null : Arrays.asList(m_metaData)) +
			   "\nm_searchAST=" + m_searchAST +
			   "}";
	}

	/**
	 * @return the m_locationHierarchyId
	 */
	public int getLocationHierarchyId() {
		return m_locationHierarchyId;
	}

}
