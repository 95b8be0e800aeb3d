package com.ibm.ccd.search.ast;

import com.ibm.ccd.common.error.AustinException;

/**
 * Search query WHERE clause.
 */
public class WhereClause implements ISearchNode
{
  /** The copyright notice. */
  public static final String copyright = ""; //$NON-NLS-1$

  /** the query's search predicate */
  private ISearchPredicate m_queryPredicate;

  /**
   * Construct a WHERE clause.
   * @param queryPredicate the search predicate for the query
   */
  public WhereClause(ISearchPredicate queryPredicate)
  {
    m_queryPredicate = queryPredicate;
  }

  /**
   * Retrieves the query's search predicate
   * @return the query's search predicate
   */
  public ISearchPredicate getSearchPredicate()
  {
    return m_queryPredicate;
  }

  /** {@inheritDoc} */
  @Override
  public void accept(ISearchNodeVisitor visitor) throws AustinException 
  {
    // The predicate is visited before the clause itself, matching the order used by the SELECT
    // clause.
    m_queryPredicate.accept(visitor);
    visitor.visit(this);
  }

  //------------------------------------------------------------------------------
  /**
   * Determine if this where clause has any java based attributes.
   * @return true iff there is at least one java based attribute.
   */
  public boolean hasJavaAttributes()
  {
    return m_queryPredicate.hasJavaAttributes();
  }
  
  /** {@inheritDoc} */
  public String toString()
  {
    return m_queryPredicate.toString();
  }
  
}
