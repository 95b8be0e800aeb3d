/*
 * Double-dispatch target for the search tree: each node's accept calls the visit overload matching
 * its own class, so a visitor can react to each kind of node. The nodes shown visit their children
 * before themselves, so visit(SearchAST) comes last, after every clause has been visited.
 */
package com.ibm.ccd.search.ast;

public interface ISearchNodeVisitor
{

    static public final String copyright =
    "Licensed Material - Property of ExampleCo , 5724-I68. "
    + "Copyright ExampleCo 2000, 2007 - All Rights Reserved. "
    + "US Government Users Restricted Rights - Use, duplication or disclosure restricted "
    + "by GSA ADP Schedule Contract with ExampleCo";

    void visit(SearchAST searchAST);
    void visit(SelectClause searchSelectClause);
    void visit(FromClause searchFromClause);
    void visit(WhereClause searchWhereClause);
    void visit(OrderByClause searchOrderByClause);
    void visit(SearchAttribute searchAttribute);
    void visit(NamedAttribute namedAttribute);
    void visit(SpecDrivenAttribute specDrivenAttribute);
    void visit(AtomicPredicate atomicPredicate);
    void visit(CompoundPredicate compoundPredicate);
    void visit(ConstAttribute const_val);
    void visit(Orderable orderable);
}
