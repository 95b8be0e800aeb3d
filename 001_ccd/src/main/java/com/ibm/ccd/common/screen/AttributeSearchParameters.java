/*
 * Carries one attribute search condition: the attribute spec, the search data, an int predicate
 * code and a negation flag. Three fields are final. The spec field has no setter and is written
 * only in the constructor, so the whole object is fixed once built. toString renders all four
 * values for tracing.
 */
package com.ibm.ccd.common.screen;

import com.ibm.ccd.element.common.CategorySpecAttrib;

/**
 * Data-holding class for attribute search parameters
 */
public class AttributeSearchParameters
{
  public static final String copyright =
    "Licensed Material - Property of Acme , "
  + "5724-I68. Copyright Acme Inc. 2000, 2007 - "
  + "All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure "
  + "restricted by GSA ADP Schedule Contract with Acme Inc.";

  private static final String cvsHeader =
    "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/screen/AttributeSearchParameters.java#1 $";
  private static final String cvsTagName = "$Name$";

  private final boolean      _negated;
  private final Object       _searchData;
  /**
   * The predicate is a raw int code. No range check is made on it here.
   */
  private final int          _predicate;
  private       CategorySpecAttrib _csa;

  // convenience constructor that doesn't specify if the predicate should be negated
  public AttributeSearchParameters(CategorySpecAttrib csa,
                                   Object    searchData,
                                   int       predicate)
  {
    // Delegates with negated set to false, so conditions built through this constructor are never
    // negated.
    this(csa, false, searchData, predicate);
  }

  public AttributeSearchParameters(CategorySpecAttrib csa,
                                   boolean   negated,
                                   Object    searchData,
                                   int       predicate)
  {
    _csa        = csa;
    _negated    = negated;
    _searchData = searchData;
    _predicate  = predicate;
  }
  
  /**
   * For example, it gives "[csa = X ,negated = false ,searchData = 5 ,predicate = 3 ]". Null
   * fields print as "null" through string concatenation.
   */
  public String toString()
  {
    String res = "[";
    res += "csa = " + _csa + " ,";
    res += "negated = " + _negated + " ,";
    res += "searchData = " + _searchData + " ,";
    res += "predicate = " + _predicate + " ]";
    return res;
  }

  final public int getPredicate()
  {
    return _predicate;
  }

  final public boolean getNegated()
  {
    return _negated;
  }

  final public Object getSearchData()
  {
    return _searchData;
  }
  
  final public CategorySpecAttrib getCsa()
  {
    return _csa;
  }
}
