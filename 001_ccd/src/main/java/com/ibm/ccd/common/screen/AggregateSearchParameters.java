/*
 * Holds the inputs of one aggregate search: a predicate, a list of attribute names, a basic type
 * and search data, all fixed by the constructor. Node ids can be added afterwards through the
 * setter. The getters return the stored references as they are, so the attribute list and the
 * node-id array are shared with whoever passed them in.
 */
package com.ibm.ccd.common.screen;

import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.SearchPredicateEnum;

public class AggregateSearchParameters
{
  public static final String copyright =
  "Licensed Material - Property of Acme , "
  + "5724-I68. Copyright Acme Inc. 2000, 2007 - "
  + "All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure "
  + "restricted by GSA ADP Schedule Contract with Acme Inc.";

  private static final String cvsHeader =
  "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/screen/AggregateSearchParameters.java#1 $";
  private static final String cvsTagName = "$Name:  $";

  private final SearchPredicateEnum _predicate;
  private final java.util.List    _attributeNames;
  private final BasicTypeEnum     _type;
  /**
   * This is the only field that can change. It stays null until setNodeIdsToIncludeInSearch is
   * called, so readers must handle null.
   */
  private int[]                   _nodeIds;
  private final Object            _searchData;

  /**
   * searchData is typed String here but is stored and returned as Object. No argument is checked,
   * and nulls are kept.
   */
  public AggregateSearchParameters(SearchPredicateEnum predicate,
                                   java.util.List attributeNames,
                                   BasicTypeEnum  type,
                                   String searchData )
  {
    _predicate = predicate;
    _attributeNames = attributeNames;
    _type = type;
    _searchData = searchData;
  }

  final public SearchPredicateEnum getPredicate()
  {
    return _predicate;
  }

  final public Object getSearchData()
  {
    return _searchData;
  }

  final public BasicTypeEnum getType()
  {
    return _type;
  }

  final public java.util.List getAttributeNames()
  {
    return _attributeNames;
  }

  final public int[] getNodeIdsToIncludeInSearch()
  {
    return _nodeIds;
  }

  /**
   * Stores the caller's array itself, so later changes to it show through
   * getNodeIdsToIncludeInSearch.
   */
  final public void setNodeIdsToIncludeInSearch( int[] nodeIds )
  {
    _nodeIds = nodeIds;
  }
}
