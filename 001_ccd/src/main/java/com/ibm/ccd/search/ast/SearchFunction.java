package com.ibm.ccd.search.ast;

import com.ibm.ccd.search.exceptions.SearchFunctionException;
import com.ibm.ccd.search.parser.QuerySchema;
import com.ibm.ccd.search.parser.QuerySchemaFunction;

/**
 * Search query function.
 * I encapsulate a parsed function reference.
 */
@SuppressWarnings({ "deprecation"})
public class SearchFunction implements ISearchNode
{
  /** The copyright notice. */
  public static final String copyright = ""; //$NON-NLS-1$

  /** The function's arguments. */
  private final Object[] m_args;

  /** The function's schema. */
  private final QuerySchemaFunction m_fct;

  /**
   * Construct.
   * @param name the name.
   * @param args the args.
   * @throws SearchFunctionException 
   */
  public SearchFunction(String name, Object [] args) throws 
     SearchFunctionException
  {
    // Null name or args are rejected before the schema lookup so that only real schema errors
    // surface as SearchFunctionException.
    if (name == null)
      throw new IllegalArgumentException();
    
    if (args == null)
      throw new IllegalArgumentException();
    
    m_fct = QuerySchema.getInstance().getFunction(name);
    if (m_fct == null)
      throw new SearchFunctionException(name);  // unknown function name
    
    int argc = args.length;
    // The bounds are inclusive: a function with min 1 and max 2 accepts one or two arguments and
    // rejects zero or three.
    if (argc < m_fct.getMinArgCount() || argc > m_fct.getMaxArgCount())
      throw new SearchFunctionException(m_fct);  // invalid number of arguments
    
    // The caller's array is kept as it is, so later changes to it by the caller show through
    // getArgs.
    m_args = args;
  }

  /** {@inheritDoc} */
  public Object [] getArgs()
  {
    return m_args;
  }

  /** {@inheritDoc} */
  public QuerySchemaFunction getQuerySchemaFunction()
  {
    return m_fct;
  }

  /** {@inheritDoc} */
  @Override
  public void accept(ISearchNodeVisitor visitor)
  {
  }
}
