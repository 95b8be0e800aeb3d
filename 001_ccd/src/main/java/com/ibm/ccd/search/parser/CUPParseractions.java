/*
 * Turns each reduction of a SELECT-style search-query grammar into search AST objects.
 * CUPParserdo_action receives the reduction number and reads the right-hand-side symbols from the
 * java_cup parse stack. It then returns a new Symbol that carries the value built for the
 * left-hand nonterminal. Small pieces such as literals, identifiers, argument lists and attribute
 * chains are reduced first and travel upward as Symbol values: lists, ConstAttributes,
 * SearchFunctions and predicates. Case 0 then combines the select, from, where and order values
 * into a SearchAST, and case 1 ends the parse. The Parser held in the field supplies context and
 * helper methods and receives error reports through errorGeneric; list-valued nonterminals are
 * grown in place, so one list object is shared along each chain of reductions.
 */
package com.ibm.ccd.search.parser;

import com.ibm.ccd.search.ast.AtomicAttribute;
import com.ibm.ccd.search.ast.AtomicPredicate;
import com.ibm.ccd.search.ast.CompoundPredicate;
import com.ibm.ccd.search.ast.ConstAttribute;
import com.ibm.ccd.search.ast.FromClause;
import com.ibm.ccd.search.ast.ISearchPredicate;
import com.ibm.ccd.search.ast.OrderByClause;
import com.ibm.ccd.search.ast.Orderable;
import com.ibm.ccd.search.ast.SearchAST;
import com.ibm.ccd.search.ast.SearchAttribute;
import com.ibm.ccd.search.ast.SearchFunction;
import com.ibm.ccd.search.ast.SelectClause;
import com.ibm.ccd.search.ast.SpecDrivenAttribute;
import com.ibm.ccd.search.ast.WhereClause;
import com.ibm.ccd.search.exceptions.SearchFunctionException;
import com.ibm.ccd.search.javaquery.LikePredicate;
import com.ibm.ccd.search.javaquery.LikePredicateException;
import com.ibm.ccd.search.util.SearchUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no state of its own besides the Parser reference; every value passed between reductions
 * lives in the value field of the Symbols on the parse stack.
 */
class CUPParseractions {

/**
 * Its instance methods supply the category-path mode flag, build attribute chains and function
 * expressions, and receive numbered error reports. It is a separate reference from the lr_parser
 * argument of CUPParserdo_action, and only that argument is told done_parsing.
 */
private final Parser parser; // The parser supplies action methods

/**
 * Stores the Parser that the actions needing context, attribute building or error reporting call
 * into; actions such as the literal and list rules never touch it.
 */
CUPParseractions(Parser parser) {
   this.parser = parser;
}


  /** Method with the actual generated action code. */
  public final java_cup.runtime.Symbol CUPParserdo_action(
    int                        CUPParseraction_num,
    java_cup.runtime.lr_parser CUPParserparser,
    java.util.Stack            CUPParserstack,
    int                        CUPParsertop)
    throws java.lang.Exception
    {
      /* Symbol object for return from actions */
      java_cup.runtime.Symbol CUPParserresult;

      /* select the action based on the action number */
      switch (CUPParseraction_num)
	{
	  // Each case handles one grammar reduction. CUPParsertop indexes the last right-hand symbol,
	  // so for a rule with n symbols the k-th symbol from the right sits at CUPParsertop - k and
	  // the first one at CUPParsertop - (n - 1). The new Symbol spans from that first symbol's
	  // left edge to the last one's right edge, and its number identifies the left-hand
	  // nonterminal.
	  case 0: 
	    // select_stmt ::= SELECT sel FROM from cond order
	    {
	      Object RESULT =null;
		// The six symbols are SELECT, sel, FROM, from, cond and order. With top pointing at order,
		// sel is at top-4, from at top-2, cond at top-1 and order at top-0, while the two keywords
		// carry no value and are skipped.
		int scleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-4)).left;
		int scright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-4)).right;
		Object sc = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-4)).value;
		int fcleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).left;
		int fcright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).right;
		Object fc = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-2)).value;
		int wcleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).left;
		int wcright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).right;
		Object wc = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-1)).value;
		int ocleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int ocright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		Object oc = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		  // cond and order hold null when their empty rules were reduced, so SearchAST receives a
		  // null WhereClause or OrderByClause for a query without those parts. A wrong value type
		  // in any slot fails the cast with ClassCastException.
		  RESULT = new SearchAST( (SelectClause) sc, (FromClause) fc, (WhereClause) wc,(OrderByClause) oc );
	      // The span runs from the SELECT keyword at top-5 to the right edge of the order clause
	      // at top-0.
	      CUPParserresult = new java_cup.runtime.Symbol(1/*select_stmt*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-5)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          // Every case returns directly after building its Symbol, so no case falls through into
          // the next.
          return CUPParserresult;

	  case 1: 
	    // $START ::= select_stmt:start_val EOF
	    {
	      Object RESULT =null;
		int start_valleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).left;
		int start_valright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).right;
		// start_val is the SearchAST built by case 0; the EOF token at top-0 only supplies the
		// right edge of the span.
		Object start_val = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-1)).value;
		 RESULT = start_val; 
	      CUPParserresult = new java_cup.runtime.Symbol(0/*$START*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }

	    // Marks the lr_parser as finished so it stops after this reduction; the Symbol returned
	    // here carries the SearchAST for the whole query.
	    CUPParserparser.done_parsing();
	    return CUPParserresult;

	  case 2: 
	    // sel ::= attr_name_sets:s
	    {
	      Object RESULT =null;
		int sleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int sright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		Object s = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		 // The attr_name_sets value is the list of SearchAttributes built by cases 29 and 30;
		 // buildSelectClause turns it into the SelectClause that case 0 expects at top-4.
		 RESULT = Parser.buildSelectClause((List)s); 
	      CUPParserresult = new java_cup.runtime.Symbol(2/*sel*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 3: 
	    // cond ::= WHERE:w queryPredicate:queryPredicate
	    {
	      Object RESULT =null;
		int queryPredicateleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int queryPredicateright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		Object queryPredicate = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		// Wraps the finished predicate tree, whether atomic or compound, in a WhereClause. The
		// WHERE token at top-1 carries no value and only anchors the left edge of the span.
		RESULT = new WhereClause((ISearchPredicate)
			 queryPredicate);
	      CUPParserresult = new java_cup.runtime.Symbol(4/*cond*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 4: 
	    // cond ::= 
	    {
	      Object RESULT =null;
		// With no WHERE part the cond value is null. An empty rule pushes no symbols, so top-0 is
		// the preceding symbol, the from clause, and its position is reused for both span ends.
		RESULT = null;
	      CUPParserresult = new java_cup.runtime.Symbol(4/*cond*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 5: 
	    {
	      Object RESULT =null;
		// This rule has four right-hand symbols: the attribute expression at top-3, a symbol at
		// top-2 whose value is not used, notOp at top-1 and the operator at top-0.
		int sleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-3)).left;
		int sright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-3)).right;
		Object s = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-3)).value;
		int notOpleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).left;
		int notOpright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).right;
		Object notOp = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-1)).value;
		int unaryOpleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int unaryOpright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		Object unaryOp = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		// qaFromAa collapses the attribute-expression list into a single SearchAttribute, the same
		// conversion used by every predicate and select rule in this method.
		SearchAttribute q = Parser.qaFromAa((List) s);
		
		int op = ((Integer)unaryOp).intValue();
		// This form has no right-hand constant, so AtomicPredicate gets a null ConstAttribute.
		// notOp must carry a Boolean and the operator an Integer, or the casts throw
		// ClassCastException.
		RESULT = new AtomicPredicate(q, op, (ConstAttribute) null, 
		((Boolean)notOp).booleanValue());
	      CUPParserresult = new java_cup.runtime.Symbol(5/*queryPredicate*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-3)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 6: 
	    // queryPredicate ::= notOp:notOp unaryOp:unaryOp attr_value_exp:s
	    {
	      Object RESULT =null;
		int notOpleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).left;
		int notOpright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).right;
		Object notOp = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-2)).value;
		int unaryOpleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).left;
		int unaryOpright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).right;
		Object unaryOp = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-1)).value;
		int sleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int sright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		Object s = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		// Builds the same kind of predicate as the previous case. Here the negation and operator
		// come before the attribute expression, so the offsets are reversed: notOp at top-2,
		// operator at top-1, attribute at top-0.
		SearchAttribute q = Parser.qaFromAa((List) s);
		int op = ((Integer)unaryOp).intValue();
		RESULT = new AtomicPredicate(q, op, (ConstAttribute) null, 
		((Boolean)notOp).booleanValue());
	      CUPParserresult = new java_cup.runtime.Symbol(5/*queryPredicate*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 7: 
	    // queryPredicate ::= attr_value_exp:s binaryop:binOp const_value_exp:e
	    {
	      Object RESULT =null;
		int sleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).left;
		int sright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).right;
		Object s = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-2)).value;
		int binOpleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).left;
		int binOpright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).right;
		Object binOp = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-1)).value;
		int eleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int eright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		Object e = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		// A binary comparison has no notOp symbol in its rule, so negation is passed as false. The
		// operator code is whatever Integer the binaryop reduction pushed at top-1.
		SearchAttribute q = Parser.qaFromAa((List) s);
		
		int op = ((Integer)binOp).intValue();
		// e is the ConstAttribute produced by one of cases 13 to 16; a date, path, string, number
		// or boolean constant all reach the predicate through this same slot.
		RESULT = new AtomicPredicate(q,op, (ConstAttribute) e, false);
	      CUPParserresult = new java_cup.runtime.Symbol(5/*queryPredicate*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 8: 
	    // queryPredicate ::= attr_value_exp:s notOp:notOp const_value_exp:rhs
	    {
	      Object RESULT =null;
		int sleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).left;
		int sright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).right;
		Object s = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-2)).value;
		int notOpleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).left;
		int notOpright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).right;
		Object notOp = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-1)).value;
		int rhsleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int rhsright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		Object rhs = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		SearchAttribute q = Parser.qaFromAa((List) s);
		
		// No operator symbol appears in this rule, so the fixed code 23 is used. Only the notOp
		// flag at top-1 varies, and it decides whether the predicate is negated.
		int op = 23;
		RESULT = new AtomicPredicate(q,op, 
					   (ConstAttribute)rhs, 
					   ((Boolean)notOp).booleanValue());
	      CUPParserresult = new java_cup.runtime.Symbol(5/*queryPredicate*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 9: 
	    // queryPredicate ::= attr_value_exp:s notOp:notOp IN LPAREN el RPAREN
	    {
	      Object RESULT =null;
		// Six right-hand symbols: attribute at top-5, notOp at top-4, IN and LPAREN at top-3 and
		// top-2, the el list at top-1 and RPAREN at top-0. Only the three valued symbols are read.
		int sleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-5)).left;
		int sright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-5)).right;
		Object s = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-5)).value;
		int notOpleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-4)).left;
		int notOpright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-4)).right;
		Object notOp = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-4)).value;
		int elleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).left;
		int elright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).right;
		Object el = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-1)).value;
		SearchAttribute q = Parser.qaFromAa((List) s);
		
		// The whole value list from cases 17 and 18 becomes one ConstAttribute. For x IN (a, b, c)
		// that list holds three elements in the order written.
		ConstAttribute rhs =
		new ConstAttribute((List)el);
		// Operator code 13 is fixed for this rule, while negation comes from notOp, so NOT IN and
		// IN differ only in that flag.
		RESULT = 
		new AtomicPredicate(q, 13, rhs, 
		((Boolean)notOp).booleanValue());
	      CUPParserresult = new java_cup.runtime.Symbol(5/*queryPredicate*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-5)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 10: 
	    // queryPredicate ::= LPAREN queryPredicate:w RPAREN
	    {
	      Object RESULT =null;
		int wleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).left;
		int wright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).right;
		Object w = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-1)).value;
		// Parentheses add no node: the inner predicate object is passed up unchanged, but the span
		// widens to cover both parentheses at top-2 and top-0.
		RESULT = w;
	      CUPParserresult = new java_cup.runtime.Symbol(5/*queryPredicate*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 11: 
	    // queryPredicate ::= queryPredicate:left OP_OR queryPredicate:right
	    {
	      Object RESULT =null;
		int leftleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).left;
		int leftright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).right;
		Object left = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-2)).value;
		int rightleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int rightright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		Object right = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		// Builds a binary node with connective code 15 from two already reduced predicates. For a
		// chain such as p OR q OR r, the nesting follows the order in which the parser performs
		// these reductions.
		RESULT = new CompoundPredicate(
				      (ISearchPredicate) left,
		      15,
				      (ISearchPredicate) right
				      );
	      CUPParserresult = new java_cup.runtime.Symbol(5/*queryPredicate*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 12: 
	    // queryPredicate ::= queryPredicate:left OP_AND queryPredicate:right
	    {
	      Object RESULT =null;
		// Left operand at top-2, the OP_AND token at top-1 with no value used, right operand at
		// top-0.
		int leftleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).left;
		int leftright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).right;
		Object left = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-2)).value;
		int rightleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int rightright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		Object right = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		// Same shape as OR, with a different connective code.
		RESULT = new CompoundPredicate(
				      (ISearchPredicate) left, 
		      14, 
				      (ISearchPredicate) right
				      );
	      CUPParserresult = new java_cup.runtime.Symbol(5/*queryPredicate*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 13: 
	    // const_value_exp ::= boolean_literal:literal
	    {
	      Object RESULT =null;
		int literalleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int literalright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		Boolean literal = (Boolean)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		// The boolean_literal value is the shared Boolean from case 27 or 28, so TRUE and FALSE
		// reach the constant directly.
		RESULT =  new ConstAttribute(literal);
	      CUPParserresult = new java_cup.runtime.Symbol(23/*const_value_exp*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 14: 
	    // const_value_exp ::= number_literal:literal
	    {
	      Object RESULT =null;
		int literalleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int literalright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		Object literal = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		// The number_literal value must already be a Double, since the cast accepts no other
		// numeric type; a whole number written in the query therefore reaches the constant as a
		// Double.
		RESULT =  new ConstAttribute((Double)literal);
	      CUPParserresult = new java_cup.runtime.Symbol(23/*const_value_exp*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 15: 
	    // const_value_exp ::= string_literal:literal
	    {
	      Object RESULT =null;
		int literalleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int literalright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		String literal = (String)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		// In category-path mode the literal is read as a path delimited by '/' and converted with
		// SearchUtils.internalPathFromPath before it is stored. Otherwise the string is stored
		// exactly as written.
		if (parser.isCategoryPath()) {
		String path = (String) literal;
		String wpcPath = 
		SearchUtils.internalPathFromPath(path, '/');
		RESULT = new ConstAttribute(wpcPath);
		} else {
		RESULT = new ConstAttribute(literal);
		}
	      CUPParserresult = new java_cup.runtime.Symbol(23/*const_value_exp*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 16: 
	    // const_value_exp ::= fcall:f
	    {
	      Object RESULT =null;
		int fleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int fright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		Object f = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
				// A function call in constant position is evaluated here, while parsing, instead
				// of becoming part of the tree. The function name picks the conversion, and the
				// resulting constant takes the call's place.
				SearchFunction fc = (SearchFunction) f;
				String fcName = 
					fc.getQuerySchemaFunction().getName();
				// date takes two string arguments: the date text first and its SimpleDateFormat
				// pattern second.
				if (fcName.equals("date")) {
					Object[] args = fc.getArgs();
					String sDate = (String) args[0];
					String sFormat = (String) args[1];
					java.text.SimpleDateFormat formatObj = null;
					
					// An invalid pattern makes the SimpleDateFormat constructor throw
					// IllegalArgumentException, which is reported as error 6.
					try {
						formatObj=  
							new java.text.SimpleDateFormat(sFormat);
					} catch (IllegalArgumentException e) {
						parser.errorGeneric(6, null);
					}
			    java.util.Date d= null;
					// Try in toString format first
		    try {
		      // The date text is first tried against the layout that java.util.Date.toString
		      // produces, with the US locale so day and month names parse whatever the default
		      // locale is. Any failure is ignored and leaves d null.
		      java.text.SimpleDateFormat toStringFormat = 
		        new java.text.SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", 
		                                       java.util.Locale.US);
		      d = toStringFormat.parse(sDate);
		    } catch (Exception x) {
		    }
					// The caller's pattern is used only when the first attempt produced no date; a
					// ParseException from it is reported as error 7.
					if (d == null) {
						try {
						d = formatObj.parse(sDate);
						} catch (java.text.ParseException e) {
						parser.errorGeneric(7, null);
					} 
					}
					
					// The parsed java.util.Date becomes the constant, so text in either accepted
					// layout yields the same kind of value.
					RESULT = new ConstAttribute(d);
					
				} else if (fcName.equals("path")) {
	
					// path takes the path text and an optional second argument naming the
					// delimiter.
					Object[] args = fc.getArgs();
					String path = (String) args[0];
					char pathDelim = '/'; // Default
					
					// A delimiter must be exactly one character. ":" sets pathDelim to ':', while
					// "" or "::" reports error 3 and leaves the default '/' in place.
					if (args.length > 1) {
						String delim = (String) args[1];
						if (delim.equals("") || (delim.length() > 1)) {
							parser.errorGeneric(3, null);							
						} else {
							pathDelim = delim.charAt(0);
						}
					}
					
					// Rewrites the path into the internal form with the chosen delimiter, the same
					// conversion that category-path mode applies to plain string literals.
					String wpcPath = 
						SearchUtils.internalPathFromPath(path, pathDelim);
					RESULT = new ConstAttribute(wpcPath);
				} else {
						// Any other function name in constant position reports error 1 and leaves
						// RESULT null.
						parser.errorGeneric(1, null);
				}
	      CUPParserresult = new java_cup.runtime.Symbol(23/*const_value_exp*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 17: 
	    // el ::= e:e
	    {
	      Object RESULT =null;
		int eleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int eright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		Object e = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		// Starts the value list with its first element; each later element is appended to this
		// same list object by the next case.
		List list = new ArrayList();
		list.add(e);
		RESULT= list; 
	      CUPParserresult = new java_cup.runtime.Symbol(24/*el*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 18: 
	    // el ::= el:list COMMA e:e
	    {
	      Object RESULT =null;
		int listleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).left;
		int listright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).right;
		Object list = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-2)).value;
		int eleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int eright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		Object e = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		((List)list).add(e);
		// Appends in place and passes the same list upward, so (a, b, c) grows from [a] to [a, b]
		// to [a, b, c] without copying. IN predicates and function-call expressions consume this
		// list.
		RESULT = list;
	      CUPParserresult = new java_cup.runtime.Symbol(24/*el*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 19: 
	    {
	      Object RESULT =null;
		// Pushes the fixed Integer code 10 as the value of nonterminal 19; there are no right-hand
		// values, and the span is that of the single symbol at top-0.
		RESULT = new Integer(10) ;
	      CUPParserresult = new java_cup.runtime.Symbol(19, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 20: 
	    {
	      Object RESULT =null;
		// Same pattern as the previous case, pushing Integer code 9 for nonterminal 20.
		RESULT = new Integer(9) ;
	      CUPParserresult = new java_cup.runtime.Symbol(20, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 21: 
	    {
	      Object RESULT =null;
		// Each unaryop alternative in cases 21 to 26 maps its token to a different Integer code:
		// 18, 17, 20, 19, 21 and 22. The predicate rules unbox it with intValue and hand it to
		// AtomicPredicate.
		RESULT = new Integer(18) ;
	      CUPParserresult = new java_cup.runtime.Symbol(21/*unaryop*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 22: 
	    {
	      Object RESULT =null;
		RESULT = new Integer(17) ;
	      CUPParserresult = new java_cup.runtime.Symbol(21/*unaryop*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 23: 
	    {
	      Object RESULT =null;
		RESULT = new Integer(20) ;
	      CUPParserresult = new java_cup.runtime.Symbol(21/*unaryop*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 24: 
	    {
	      Object RESULT =null;
		RESULT = new Integer(19) ;
	      CUPParserresult = new java_cup.runtime.Symbol(21/*unaryop*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 25: 
	    {
	      Object RESULT =null;
		RESULT = new Integer(21) ;
	      CUPParserresult = new java_cup.runtime.Symbol(21/*unaryop*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 26: 
	    {
	      Object RESULT =null;
		// AtomicPredicate sees only the number, so two alternatives sharing a code could not be
		// told apart later.
		RESULT = new Integer(22) ;
	      CUPParserresult = new java_cup.runtime.Symbol(21/*unaryop*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 27: 
	    // boolean_literal ::= BOOLEAN_TRUE
	    {
	      Object RESULT =null;
		// Uses the shared Boolean constants instead of new instances; the value reaches a
		// ConstAttribute through case 13.
		RESULT = Boolean.TRUE; 
	      CUPParserresult = new java_cup.runtime.Symbol(22/*boolean_literal*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 28: 
	    // boolean_literal ::= BOOLEAN_FALSE
	    {
	      Object RESULT =null;
		RESULT = Boolean.FALSE; 
	      CUPParserresult = new java_cup.runtime.Symbol(22/*boolean_literal*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 29: 
	    // attr_name_sets ::= attr_value_exp:s
	    {
	      Object RESULT =null;
		int sleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int sright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		Object s = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		// Each selected attribute expression is collapsed to one SearchAttribute by qaFromAa
		// before it is stored, so the select list holds SearchAttributes, not raw attribute lists.
		List selectables = new ArrayList();
			  selectables.add(Parser.qaFromAa((List) s));
			  RESULT = selectables;
	      CUPParserresult = new java_cup.runtime.Symbol(12/*attr_name_sets*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 30: 
	    // attr_name_sets ::= attr_name_sets:list COMMA attr_value_exp:s
	    {
	      Object RESULT =null;
		int listleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).left;
		int listright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).right;
		Object list = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-2)).value;
		int sleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int sright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		Object s = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
			 ((List) list).add(Parser.qaFromAa((List) s));
		 // Extends the list started by case 29 in place, so a select list such as a, b.c yields
		 // two entries in written order.
		 RESULT = list; 
	      CUPParserresult = new java_cup.runtime.Symbol(12/*attr_name_sets*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 31: 
	    {
	      Object RESULT =null;
		// Three symbols, with the path value in the middle at top-1; the symbols at top-2 and
		// top-0 carry no value and only set the span.
		int pathleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).left;
		int pathright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).right;
		Object path = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-1)).value;
		// The path string becomes a SpecDrivenAttribute, which case 33 appends to an attribute
		// chain.
		AtomicAttribute aa = new SpecDrivenAttribute((String) path);
		 RESULT = aa; 
	      CUPParserresult = new java_cup.runtime.Symbol(15/*sd_attr_name*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 32: 
	    // attr_value_exp ::= attr_value_exp:l POINT ident:ident
	    {
	      Object RESULT =null;
		int lleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).left;
		int lright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).right;
		Object l = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-2)).value;
		int identleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int identright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		String ident = (String)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		// Extends an existing attribute chain with a dotted name. For a.b.c, the first identifier
		// goes through the ident-only case with a null list, then b and c are each added to the
		// list returned by the step before.
		RESULT = parser.addNamedAttribute((List) l, ident);
	      CUPParserresult = new java_cup.runtime.Symbol(13/*attr_value_exp*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 33: 
	    // attr_value_exp ::= attr_value_exp:l sd_attr_name:sd
	    {
	      Object RESULT =null;
		int lleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).left;
		int lright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).right;
		Object l = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-1)).value;
		int sdleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int sdright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		Object sd = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		// A spec-driven segment that directly follows an attribute expression is appended through
		// addSpecDriven, with the SpecDrivenAttribute from case 31 as sd.
		RESULT = parser.addSpecDriven((List) l, sd);
	      CUPParserresult = new java_cup.runtime.Symbol(13/*attr_value_exp*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 34: 
	    // attr_value_exp ::= ident:ident
	    {
	      Object RESULT =null;
		int identleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int identright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		String ident = (String)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		// The first identifier of a chain has no preceding list, so null is passed. The returned
		// value is what the dotted and spec-driven cases later cast to List and extend.
		RESULT = parser.addNamedAttribute(null, ident);
	      CUPParserresult = new java_cup.runtime.Symbol(13/*attr_value_exp*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 35: 
	    {
	      Object RESULT =null;
		int lleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int lright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		Object l = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		 // Passes its single right-hand value through unchanged as the fcall_exp value.
		 RESULT = l; 
	      CUPParserresult = new java_cup.runtime.Symbol(14/*fcall_exp*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 36: 
	    // fcall_exp ::= ident:ident LPAREN el:l RPAREN
	    {
	      Object RESULT =null;
		int identleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-3)).left;
		int identright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-3)).right;
		String ident = (String)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-3)).value;
		int lleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).left;
		int lright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).right;
		Object l = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-1)).value;
		 // Hands the el argument list and the function name to makeSearchableFunction; the list is
		 // passed before the name.
		 RESULT = parser.makeSearchableFunction((List) l, ident); 
	      CUPParserresult = new java_cup.runtime.Symbol(14/*fcall_exp*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-3)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 37: 
	    // fcall ::= ident:ident LPAREN sl:args RPAREN
	    {
	      Object RESULT =null;
		int identleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-3)).left;
		int identright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-3)).right;
		String ident = (String)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-3)).value;
		int argsleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).left;
		int argsright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).right;
		Object args = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-1)).value;
		 // Arguments arrive as the string list from sl, so a call such as f() becomes a
		 // SearchFunction with the empty argument array from case 40.
		 try {
			 RESULT = new SearchFunction(ident,((List) args).toArray());
		} catch (SearchFunctionException e) {
			 // A rejected function is reported as error 5 with the exception attached; RESULT is
			 // set only when the constructor succeeds.
			 parser.errorGeneric(5, e); 
		}
	      CUPParserresult = new java_cup.runtime.Symbol(16/*fcall*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-3)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 38: 
	    // sl ::= sl:l COMMA ls:s
	    {
	      Object RESULT =null;
		int lleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).left;
		int lright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).right;
		Object l = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-2)).value;
		int sleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int sright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		String s = (String)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		((List)l).add(s);
		// Appends to the list started by the single-argument case, keeping the arguments in the
		// order written.
		RESULT = l;
	      CUPParserresult = new java_cup.runtime.Symbol(17/*sl*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 39: 
	    // sl ::= ls:s
	    {
	      Object RESULT =null;
		int sleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int sright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		String s = (String)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		// The first argument starts a new mutable list that later sl reductions extend.
		List l = new ArrayList();
		l.add(s);
		RESULT = l;
	      CUPParserresult = new java_cup.runtime.Symbol(17/*sl*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 40: 
	    // sl ::= 
	    {
	      Object RESULT =null;
		// An empty argument list still yields a list object, so toArray in the fcall rule produces
		// a zero-length array rather than failing on null.
		RESULT = new ArrayList();
	      CUPParserresult = new java_cup.runtime.Symbol(17/*sl*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 41: 
	    // ls ::= string_literal:ls
	    {
	      Object RESULT =null;
		int lsleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int lsright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		String ls = (String)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		 // Argument strings pass through unchanged; unlike const_value_exp, no category-path
		 // conversion is applied to them.
		 RESULT = ls; 
	      CUPParserresult = new java_cup.runtime.Symbol(18/*ls*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 42: 
	    // from ::= fcall:fc
	    {
	      Object RESULT =null;
		int fcleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int fcright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		Object fc = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		// The FROM target is a function call; its SearchFunction from case 37 is turned into a
		// FromClause by the static factory.
		RESULT = FromClause.newFromClause( (SearchFunction) fc );
	      CUPParserresult = new java_cup.runtime.Symbol(3/*from*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 43: 
	    {
	      Object RESULT =null;
		// Three symbols: one at top-2 whose value is not used, the constant e at top-1 and the
		// optional escape string at top-0.
		int eleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).left;
		int eright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).right;
		Object e = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-1)).value;
		int escapeCharleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int escapeCharright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		Object escapeChar = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		ConstAttribute ca = (ConstAttribute) e;
		// LIKE patterns are only built from string constants
		if (ca.getType() == 33) {
		// A null escape string from the empty escapeChar rule, or an empty string, means no escape
		// character. A one-character string such as "!" gives that character. Anything longer
		// reports error 4 with a LikePredicateException built from code 2.
		Character escape = null;
		if (escapeChar != null) {
		if (((String) escapeChar).length() == 1) {
		escape = 
		new Character(((String) escapeChar).charAt(0));
		} else if (((String) escapeChar).length() == 0) {
		escape = null;
		} else {
		parser.errorGeneric(4,
		new LikePredicateException(
		2));
		}
		}
		// The constant's value is taken as the pattern text. A LikePredicateException from the
		// factory is reported as error 4 with the cause attached.
		LikePredicate lp = null;
		try {                    
		lp = 
		LikePredicate.newLikePredicate(
		(String) ca.getValue(),
		escape);
		} catch (LikePredicateException ee) {
		parser.errorGeneric(4, ee);
		}
		// The LikePredicate object itself, not the pattern string, becomes the constant's value.
		RESULT = 
		new ConstAttribute(lp);
		} else {
		// A constant with any type code other than 33 reports error 2 and leaves RESULT null.
		parser.errorGeneric(2, null);
		}
	      CUPParserresult = new java_cup.runtime.Symbol(10/*escapedCondition*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 44: 
	    // escapeChar ::= ESCAPE string_literal:escapeChar
	    {
	      Object RESULT =null;
		int escapeCharleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int escapeCharright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		String escapeChar = (String)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		// Returns the raw string unchecked; its length is validated only when the escaped
		// condition is reduced.
		RESULT = escapeChar;
	      CUPParserresult = new java_cup.runtime.Symbol(11/*escapeChar*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 45: 
	    // escapeChar ::= 
	    {
	      Object RESULT =null;
		// RESULT stays null, which the escaped-condition case reads as having no escape character.
		;
	      CUPParserresult = new java_cup.runtime.Symbol(11/*escapeChar*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 46: 
	    {
	      Object RESULT =null;
		int listleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int listright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		Object list = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		// Copies the Orderable list from cases 48 and 49 into an array in the order written. The
		// span starts at top-2, two symbols before the tuple list.
		Orderable[] orderables = (Orderable[]) ((List) list).toArray(new Orderable[0]);
		RESULT = new OrderByClause(orderables); 
	      CUPParserresult = new java_cup.runtime.Symbol(6/*order*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 47: 
	    // order ::= 
	    {
	      Object RESULT =null;
		// Without an order part the value is null, which case 0 passes to SearchAST as a null
		// OrderByClause.
		RESULT = null;
	      CUPParserresult = new java_cup.runtime.Symbol(6/*order*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 48: 
	    // order_tuples ::= order_tuple:ele
	    {
	      Object RESULT =null;
		int eleleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int eleright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		Object ele = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		// Starts the sort-key list with its first tuple as a new mutable list.
		List list = new ArrayList();
		list.add(ele);
		RESULT= list;
	      CUPParserresult = new java_cup.runtime.Symbol(7/*order_tuples*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 49: 
	    // order_tuples ::= order_tuples:list COMMA order_tuple:ele
	    {
	      Object RESULT =null;
		int listleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).left;
		int listright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).right;
		Object list = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-2)).value;
		int eleleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int eleright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		Object ele = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		((List)list).add(ele);
		// Appends in place, so sort keys keep their written priority: a, b DESC yields two
		// Orderables with a first.
		RESULT= list;
	      CUPParserresult = new java_cup.runtime.Symbol(7/*order_tuples*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 50: 
	    // order_tuple ::= attr_value_exp:s order_direction:d
	    {
	      Object RESULT =null;
		int sleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).left;
		int sright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).right;
		Object s = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-1)).value;
		int dleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int dright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		Object d = (Object)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		// Copies the attribute-chain list into an AtomicAttribute array. Every element must be an
		// AtomicAttribute, or toArray throws ArrayStoreException.
		AtomicAttribute[] aa = (AtomicAttribute[]) ((List) s).toArray(new AtomicAttribute[0]);
		// A missing direction arrives as null from the empty order_direction rule and falls back
		// to Orderable.ASCENDING, so a, b DESC sorts a ascending and b descending.
		boolean order = d == null ? Orderable.ASCENDING : ((Boolean) d).booleanValue();
		RESULT = new Orderable(aa, order);
	      CUPParserresult = new java_cup.runtime.Symbol(8/*order_tuple*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 51: 
	    // order_direction ::= 
	    {
	      Object RESULT =null;
		// Leaves RESULT null so the tuple rule can detect an omitted direction and apply the
		// ascending default.
		;
	      CUPParserresult = new java_cup.runtime.Symbol(9/*order_direction*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 52: 
	    // order_direction ::= ASC
	    {
	      Object RESULT =null;
		 // Boxes the direction constant so the tuple rule can unbox it; ASC and an omitted
		 // direction produce the same value.
		 RESULT = new Boolean(Orderable.ASCENDING); 
	      CUPParserresult = new java_cup.runtime.Symbol(9/*order_direction*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 53: 
	    // order_direction ::= DESC
	    {
	      Object RESULT =null;
		 // DESC is the only alternative that produces Orderable.DESCENDING.
		 RESULT = new Boolean(Orderable.DESCENDING); 
	      CUPParserresult = new java_cup.runtime.Symbol(9/*order_direction*/, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

	  case 54: 
	    {
	      Object RESULT =null;
	      // Empty rule for nonterminal 25 with a null value. Both span ends use the right edge of
	      // the preceding symbol, giving a zero-width position.
	      CUPParserresult = new java_cup.runtime.Symbol(25, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
            }
          return CUPParserresult;

          default:
            // Reached only when the action number matches none of the reductions above, meaning
            // the parse table and this action code disagree.
            throw new Exception(
              "Invalid action number found in internal parse table");

        }
    }
}
