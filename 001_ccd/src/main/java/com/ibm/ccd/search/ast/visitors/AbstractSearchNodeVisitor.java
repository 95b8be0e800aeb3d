/*
 * Supplies a do-nothing implementation of every visit overload of ISearchNodeVisitor, one per
 * search AST node type, so a concrete visitor such as PopulateFromDBVisitor extends it and
 * overrides only the node types it acts on.
 */
package com.ibm.ccd.search.ast.visitors;

import com.ibm.ccd.search.ast.AtomicPredicate;
import com.ibm.ccd.search.ast.CompoundPredicate;
import com.ibm.ccd.search.ast.ConstAttribute;
import com.ibm.ccd.search.ast.FromClause;
import com.ibm.ccd.search.ast.ISearchNodeVisitor;
import com.ibm.ccd.search.ast.NamedAttribute;
import com.ibm.ccd.search.ast.OrderByClause;
import com.ibm.ccd.search.ast.Orderable;
import com.ibm.ccd.search.ast.SearchAST;
import com.ibm.ccd.search.ast.SearchAttribute;
import com.ibm.ccd.search.ast.SelectClause;
import com.ibm.ccd.search.ast.SpecDrivenAttribute;
import com.ibm.ccd.search.ast.WhereClause;

public class AbstractSearchNodeVisitor implements ISearchNodeVisitor 
{
	public static final String copyright = 
		"Licensed Material - Property of Northwind Software " + 
		", 5724-I68." + 
		" Copyright Northwind Software 2000, 2007 - All Rights Reserved." +
		" US Government Users Restricted Rights - Use, duplication or disclosure restricted by" +
		" GSA ADP Schedule Contract with Northwind Software.";

	/**
	 * Empty body, so a subclass that does not override this leaves the node untouched, and nothing
	 * here visits the node's children.
	 */
	public void visit(SearchAST searchAST) 
	{

	}

	public void visit(SelectClause selectClause) 
	{

	}

	public void visit(FromClause fromClause) 
	{

	}

	public void visit(WhereClause whereClause) 
	{

	}

	public void visit(OrderByClause orderbyClause) 
	{

	}

	/**
	 * Java picks among these overloads by the argument's compile-time type, so an override of a
	 * narrower attribute form runs only when the caller passes that declared type.
	 */
	public void visit(SearchAttribute attribute) 
	{

	}
	
	public void visit(NamedAttribute attribute) 
	{

	}
	
	public void visit(SpecDrivenAttribute attribute) 
	{

	}
	
	public void visit(AtomicPredicate atomicPredicate) 
	{

	}

	public void visit(CompoundPredicate compoundPredicate) 
	{

	}

	public void visit(ConstAttribute constAttribute) 
	{

	}

	public void visit(Orderable anOrderable)
	{
		
	}
	
}
