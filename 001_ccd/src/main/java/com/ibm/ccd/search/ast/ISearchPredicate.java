/*
 * Contract for search conditions as visitable nodes. It adds checks for attributes that are not
 * SQL based or are spec location attributes, a lookup that fills a caller-supplied list, and a
 * flag marking whether the predicate sits inside an OR.
 */
package com.ibm.ccd.search.ast;

import java.util.List;

public interface ISearchPredicate extends ISearchNode
{
    static public final String copyright =
    "Licensed Material - Property of ExampleCo , 5724-I68. "
    + "Copyright ExampleCo 2000, 2007 - All Rights Reserved. "
    + "US Government Users Restricted Rights - Use, duplication or disclosure restricted "
    + "by GSA ADP Schedule Contract with ExampleCo";

    boolean hasJavaAttributes();
    void find(SearchAttribute attr, List result);
    boolean hasSpecLocationAttribute();
    void setOr(boolean isOr);
    boolean isInOr();
}
