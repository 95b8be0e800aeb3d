/*
 * Common contract for search tree nodes: accept hands the node to an ISearchNodeVisitor, and each
 * implementation chooses the order in which its children are visited.
 */
package com.ibm.ccd.search.ast;

public interface ISearchNode
{
    static public final String copyright =
    "Licensed Material - Property of ExampleCo , 5724-I68. "
    + "Copyright ExampleCo 2000, 2007 - All Rights Reserved. "
    + "US Government Users Restricted Rights - Use, duplication or disclosure restricted "
    + "by GSA ADP Schedule Contract with ExampleCo";

    void accept(ISearchNodeVisitor searchNodeVisitor);
}
