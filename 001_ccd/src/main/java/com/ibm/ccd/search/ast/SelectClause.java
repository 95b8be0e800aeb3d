package com.ibm.ccd.search.ast;

import java.util.Arrays;

/**
 * Search query SELECT clause.
 */
@SuppressWarnings({ "deprecation", "nls" })
public class SelectClause implements ISearchNode
{
  /** The copyright notice. */
  public static final String copyright = ""; //$NON-NLS-1$

  /** The select expressions. */
  private SearchAttribute [] m_selectables;

  //----------------------------------------------------------------------------
  // Constants for SELECT clause pieces used in java search
  //----------------------------------------------------------------------------
  /**
   * The JavaSearch attribute in the SELECT list for category search.
   */
  static final SearchAttribute[] JAVA_SELECTABLES_CATEGORY = 
    new SearchAttribute[]
    {
      new SearchAttribute(
           new AtomicAttribute[]    
           {
             new NamedAttribute(NamedAttributeType.CATEGORY)  
           })
    };
  
  /**
   * The JavaSearch attribute in the SELECT list for item search.
   */
  static final SearchAttribute[] JAVA_SELECTABLES_ITEM = 
    new SearchAttribute[]
    {
      new SearchAttribute(
           new AtomicAttribute[]    
           {
             new NamedAttribute(NamedAttributeType.ITEM)  
           })
    };
  
  /** 
   * The JavaSearch attribute in the SELECT list for search with locations. 
   */
  static final SearchAttribute[] JAVA_SELECTABLES_ITEM_LOCATION = 
    new SearchAttribute[]
    {
      new SearchAttribute(
           new AtomicAttribute[]   
           {
             new NamedAttribute(NamedAttributeType.ITEM) 
           }),

      new SearchAttribute(
          new AtomicAttribute[]
          {
            new NamedAttribute(NamedAttributeType.ITEM),
            new NamedAttribute(NamedAttributeType.LOCATION)
          })
    };
  
  /**
   * Construct a SELECT clause.
   * @param selectables list of select values
   */
  public SelectClause(SearchAttribute [] selectables)
  {
    m_selectables = selectables;
  }

  /** {@inheritDoc} */
  @Override 
  public String toString()
  {
    return Arrays.asList(m_selectables).toString();
  }

  /**
   * Provides the select values
   * @return values
   */
  public SearchAttribute [] getSelectables()
  {
    return m_selectables;
  }

  /** {@inheritDoc} */
  @Override
  public void accept(ISearchNodeVisitor visitor)
  {
    // Children are visited before the clause itself, so the visitor sees every attribute before
    // the SELECT node.
    for (int i=0; i<m_selectables.length; i++)
      m_selectables[i].accept(visitor);
    visitor.visit(this);
  }
  
  //------------------------------------------------------------------------------
  /**
   * Determine if this select clause has any java based attributes.
   * @return true iff there is at least one java based attribute.
   */
  public boolean hasJavaAttributes()
  {
    for (int i=0; i<m_selectables.length; ++i)
    {
      SearchAttribute selectable = m_selectables[i];
      // One attribute that is not SQL based is enough to mark the whole clause as needing Java
      // evaluation.
      if (selectable.isSqlBased() == false)
        return true;
    }
    return false;
  }

  //------------------------------------------------------------------------------
  /**
   * Add a Java search column (item or category) to the end of the select
   * clause.
   * @param needsItem true iff we are to add an item column.
   *  Otherwise we add a category column.
   */
  public void addJavaSearchColumn(boolean needsItem)
  {
    // Add a column to the select list
    SearchAttribute[] newSelectables = 
      new SearchAttribute[m_selectables.length + 1];
    
    System.arraycopy(
         m_selectables, 0,
         newSelectables, 0,
         m_selectables.length);

    // The clause is rebuilt one element longer each call; for two existing columns the new ITEM or
    // CATEGORY column lands at index 2.
    newSelectables[m_selectables.length] = 
      new SearchAttribute(
           new AtomicAttribute[]   
           {
             needsItem ? 
                 new NamedAttribute(NamedAttributeType.ITEM) : 
                 new NamedAttribute(NamedAttributeType.CATEGORY)   
           });
    
    m_selectables = newSelectables;
  }
  
  //----------------------------------------------------------------------------
  // JAVA SEARCH: is this a location search
  //----------------------------------------------------------------------------
  /**
   * Predicate indicating if this ast is for Java search of locations, i.e. it 
   * has the 2 specific SELECT list elements, ITEM and ITEM.LOCATION.
   * @return true iff java search for locations.
   */
  public boolean isSelectClauseJavaSearchLocation()
  {
    // Compare
    SearchAttribute[] sas = getSelectables();
    
    if ((sas != null) && sas.length > 0)
    {
      // Only an exact length match counts, so an extra selectable beyond ITEM and ITEM.LOCATION
      // means this is not a location search. The test depends on SearchAttribute.equals.
      if (sas.length == JAVA_SELECTABLES_ITEM_LOCATION.length)
        return sas[0].equals(JAVA_SELECTABLES_ITEM_LOCATION[0]) &&
               sas[1].equals(JAVA_SELECTABLES_ITEM_LOCATION[1]);
    }
    
    return false;
  }

  //----------------------------------------------------------------------------
  // JAVA SEARCH: is this an item search
  //----------------------------------------------------------------------------
  /**
   * Predicate indicating if this ast is for Java search of items, i.e. it 
   * has exactly one specific SELECT list element, ITEM.
   * @return true iff java search for items.
   */
  public boolean isSelectClauseJavaSearchItem()
  {
    // Compare
    SearchAttribute[] sas = getSelectables();
    
    if ((sas != null) && sas.length > 0)
    {
      // A single ITEM column is required; ITEM followed by any other column does not match.
      if (sas.length == JAVA_SELECTABLES_ITEM.length)
        return sas[0].equals(JAVA_SELECTABLES_ITEM[0]);
    }
    
    return false;
  }

  //----------------------------------------------------------------------------
  // JAVA SEARCH: is this a category search
  //----------------------------------------------------------------------------
  /**
   * Predicate indicating if this ast is for Java search of categories, i.e. 
   * there is exactly one specific SELECT list element, CATEGORY.
   * @return true iff java search for categories.
   */
  public boolean isSelectClauseJavaSearchCategory()
  {
    // Compare
    SearchAttribute[] sas = getSelectables();
    
    if ((sas != null) && sas.length > 0)
    {
      if (sas.length == JAVA_SELECTABLES_CATEGORY.length)
        return sas[0].equals(JAVA_SELECTABLES_CATEGORY[0]);
    }
    
    return false;
  }
}
