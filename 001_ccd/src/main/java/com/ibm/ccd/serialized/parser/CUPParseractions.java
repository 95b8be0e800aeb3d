/*
 * Runs the semantic step for each grammar reduction of a java_cup LR parser and assembles a query
 * predicate tree from the values of the symbols being reduced. CUPParserdo_action receives a rule
 * number and the parse stack, reads the right-hand-side values at fixed offsets below the top,
 * builds a new value, and wraps it in a Symbol tagged with the left-hand-side id and the source
 * span. Path elements become TextPath objects, constants become ConstExpr, and these combine into
 * SimpleBinOpPredicate, SimpleAndOrPredicate and SimpleLocCatPredicate values. The final
 * predicate, or null for an empty query, is stored in the owning Parser's m_query field, which is
 * the only state shared with other code.
 */
package com.ibm.ccd.serialized.parser;

import com.ibm.ccd.serialized.interfaces.ISimplePredicate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Stack;

import java_cup.runtime.Symbol;
import java_cup.runtime.lr_parser;

/**
 * Holds no state of its own beyond the owning Parser, so one instance serves all reductions of
 * that parser, and every write of a result goes through that reference.
 */
class CUPParseractions
  {
    /**
     * Receives the finished query in cases 0 and 2, so reading m_query before the accepting
     * reduction has run gives whatever value it held before this parse.
     */
    private final Parser parser;

    /**
     * Binds the actions to the Parser whose m_query field they overwrite; a null argument would
     * fail only when case 0 or 2 runs.
     */
    CUPParseractions(Parser parser) {
        this.parser = parser;
    }

	/**
	 * Reads right-hand-side symbols with elementAt(top - k), where top is the index of the topmost
	 * entry and k counts down from it, so a rule of n symbols uses offsets 0 to n-1 and leaves the
	 * stack unchanged. Each returned Symbol takes its left position from the deepest consumed
	 * entry and its right position from the topmost one, so its span covers the whole rule.
	 * Exceptions from the actions, such as a ParseException from the date rule, propagate to the
	 * caller.
	 */
	public final java_cup.runtime.Symbol CUPParserdo_action(
		int actionNum, 
		lr_parser lrParser, 
		Stack stack, 
		int top
		) throws java.lang.Exception
    {
	    // Every case number must agree with the parse table that drives lrParser; numbers without
	    // a case fall to the default and raise an exception.
	    switch (actionNum)
	      {
		  case 0:
		    { 
				ISimplePredicate RESULT =null;
		// The left and right position variables read in this and later cases are not otherwise
		// used; the span of the returned Symbol is read again from the stack.
		int pleft = ((Symbol)stack.elementAt(top-0)).left;
		int pright = ((Symbol)stack.elementAt(top-0)).right;
		ISimplePredicate p = (ISimplePredicate)((Symbol) stack.elementAt(top-0)).value;
		
			

            	// replace the query with the updated version!
				parser.m_query = p;

            // The Symbol itself carries a null value, so callers must read the query from m_query
            // and not from this result.
            return new java_cup.runtime.Symbol(5, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 1:
		    { 
				Object RESULT =null;
			// The value comes from one below the top while the span ends at the topmost entry, so
			// this rule consumes two symbols and passes only the lower one through.
			int start_valleft = ((Symbol)stack.elementAt(top-1)).left;
			int start_valright = ((Symbol)stack.elementAt(top-1)).right;
			ISimplePredicate start_val = (ISimplePredicate)((Symbol) stack.elementAt(top-1)).value;
			RESULT = start_val;
			// Calling done_parsing before returning stops the parser loop, so no reduction runs
			// after this one.
			java_cup.runtime.Symbol result = new java_cup.runtime.Symbol(0, ((Symbol)stack.elementAt(top-1)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);

          /* ACCEPT */
          lrParser.done_parsing();
          return result;
            }
		  case 2:
		    { 
				ISimplePredicate RESULT =null;
		  // Clears m_query without reading the stack for a value, so an input that reduces by this
		  // rule leaves the query null rather than holding the predicate of an earlier parse.
		  parser.m_query = null;
		 
            // Uses the same symbol id 5 as case 0, so the accepting rule sees either outcome in
            // the same stack position.
            return new java_cup.runtime.Symbol(5, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 3:
		    { 
				ISimplePredicate RESULT =null;
		int pleft = ((Symbol)stack.elementAt(top-2)).left;
		int pright = ((Symbol)stack.elementAt(top-2)).right;
		// Three symbols are consumed: a TextPath at top-2, a Parser.FullOp at top-1 and a
		// ConstExpr at top-0, which may be null when it came from case 52.
		TextPath p = (TextPath)((Symbol) stack.elementAt(top-2)).value;
		int opleft = ((Symbol)stack.elementAt(top-1)).left;
		int opright = ((Symbol)stack.elementAt(top-1)).right;
		Parser.FullOp op = (Parser.FullOp)((Symbol) stack.elementAt(top-1)).value;
		int eleft = ((Symbol)stack.elementAt(top-0)).left;
		int eright = ((Symbol)stack.elementAt(top-0)).right;
		ConstExpr e = (ConstExpr)((Symbol) stack.elementAt(top-0)).value;
		
			

				// Unpacks the FullOp into its negation flag and operator code; the final false is
				// the only difference from case 4.
				RESULT = new SimpleBinOpPredicate(p, op.m_bNegated, op.m_op, e, false);

            return new java_cup.runtime.Symbol(4, ((Symbol)stack.elementAt(top-2)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 4:
		    { 
				ISimplePredicate RESULT =null;
		int pleft = ((Symbol)stack.elementAt(top-3)).left;
		int pright = ((Symbol)stack.elementAt(top-3)).right;
		// Four symbols are consumed here, with the path, operator and constant one slot deeper
		// than in case 3 and a trailing symbol at top-0 whose value is ignored.
		TextPath p = (TextPath)((Symbol) stack.elementAt(top-3)).value;
		int opleft = ((Symbol)stack.elementAt(top-2)).left;
		int opright = ((Symbol)stack.elementAt(top-2)).right;
		Parser.FullOp op = (Parser.FullOp)((Symbol) stack.elementAt(top-2)).value;
		int eleft = ((Symbol)stack.elementAt(top-1)).left;
		int eright = ((Symbol)stack.elementAt(top-1)).right;
		ConstExpr e = (ConstExpr)((Symbol) stack.elementAt(top-1)).value;
		
			

				// Passes true as the last argument, so the same path, operator and constant give a
				// predicate that differs from case 3 only in that flag.
				RESULT = new SimpleBinOpPredicate(p, op.m_bNegated, op.m_op, e, true);

            return new java_cup.runtime.Symbol(4, ((Symbol)stack.elementAt(top-3)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 5:
		    { 
				ISimplePredicate RESULT =null;
		int p1left = ((Symbol)stack.elementAt(top-2)).left;
		int p1right = ((Symbol)stack.elementAt(top-2)).right;
		ISimplePredicate p1 = (ISimplePredicate)((Symbol) stack.elementAt(top-2)).value;
		int opleft = ((Symbol)stack.elementAt(top-1)).left;
		int opright = ((Symbol)stack.elementAt(top-1)).right;
		// The connective arrives as an Integer code and is handed to SimpleAndOrPredicate
		// unchanged, with p1 and p2 kept in source order.
		Integer op = (Integer)((Symbol) stack.elementAt(top-1)).value;
		int p2left = ((Symbol)stack.elementAt(top-0)).left;
		int p2right = ((Symbol)stack.elementAt(top-0)).right;
		ISimplePredicate p2 = (ISimplePredicate)((Symbol) stack.elementAt(top-0)).value;
		
			

				// Both operands are predicates already built by cases 3 to 8 or an earlier run of
				// this case, so nested expressions build a tree from the innermost reduction
				// outward.
				RESULT = new SimpleAndOrPredicate(p1, op, p2);

            return new java_cup.runtime.Symbol(4, ((Symbol)stack.elementAt(top-2)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 6:
		    { 
				ISimplePredicate RESULT =null;
		int pleft = ((Symbol)stack.elementAt(top-1)).left;
		int pright = ((Symbol)stack.elementAt(top-1)).right;
		// The inner predicate sits at top-1 between two outer symbols; the span runs from top-2 to
		// top-0 so it includes both enclosing tokens, while the value passes through unchanged.
		ISimplePredicate p = (ISimplePredicate)((Symbol) stack.elementAt(top-1)).value;
		
			
				RESULT = p;

            return new java_cup.runtime.Symbol(4, ((Symbol)stack.elementAt(top-2)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 7:
		    { 
				ISimplePredicate RESULT =null;
		int typeleft = ((Symbol)stack.elementAt(top-7)).left;
		int typeright = ((Symbol)stack.elementAt(top-7)).right;
		// Eight symbols are consumed and only four carry values: an Integer at top-7, a String at
		// top-5, and two ArrayLists at top-3 and top-1, from the list rules in cases 27 to 30.
		Integer type = (Integer)((Symbol) stack.elementAt(top-7)).value;
		int nameleft = ((Symbol)stack.elementAt(top-5)).left;
		int nameright = ((Symbol)stack.elementAt(top-5)).right;
		String name = (String)((Symbol) stack.elementAt(top-5)).value;
		int folleft = ((Symbol)stack.elementAt(top-3)).left;
		int folright = ((Symbol)stack.elementAt(top-3)).right;
		ArrayList fol = (ArrayList)((Symbol) stack.elementAt(top-3)).value;
		int plleft = ((Symbol)stack.elementAt(top-1)).left;
		int plright = ((Symbol)stack.elementAt(top-1)).right;
		ArrayList pl = (ArrayList)((Symbol) stack.elementAt(top-1)).value;
		
			

				// The lists are passed by reference, so the ArrayList objects built by cases 27 to
				// 30 become part of this predicate.
				RESULT = new SimpleLocCatPredicate(type, name, fol, pl);

            return new java_cup.runtime.Symbol(4, ((Symbol)stack.elementAt(top-7)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 8:
		    { 
				ISimplePredicate RESULT =null;
		int typeleft = ((Symbol)stack.elementAt(top-5)).left;
		int typeright = ((Symbol)stack.elementAt(top-5)).right;
		Integer type = (Integer)((Symbol) stack.elementAt(top-5)).value;
		int nameleft = ((Symbol)stack.elementAt(top-3)).left;
		int nameright = ((Symbol)stack.elementAt(top-3)).right;
		String name = (String)((Symbol) stack.elementAt(top-3)).value;
		int folleft = ((Symbol)stack.elementAt(top-1)).left;
		int folright = ((Symbol)stack.elementAt(top-1)).right;
		ArrayList fol = (ArrayList)((Symbol) stack.elementAt(top-1)).value;
		
			

				// The shorter six-symbol form has no second list, so pl is passed as null and
				// SimpleLocCatPredicate must accept that value.
				RESULT = new SimpleLocCatPredicate(type, name, fol, null);

            return new java_cup.runtime.Symbol(4, ((Symbol)stack.elementAt(top-5)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 9:
		    { 
				// Cases 9 to 12 and 16 to 26 copy an Integer token value through unchanged; they
				// differ only in the symbol id they return, which groups several tokens under one
				// nonterminal for the parse table.
				Integer RESULT =null;
		int eleft = ((Symbol)stack.elementAt(top-0)).left;
		int eright = ((Symbol)stack.elementAt(top-0)).right;
		Integer e = (Integer)((Symbol) stack.elementAt(top-0)).value;
		RESULT = e;
            // Cases 9 and 10 both yield id 12, so either token is accepted wherever that
            // nonterminal is expected.
            return new java_cup.runtime.Symbol(12, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 10:
		    { 
				Integer RESULT =null;
		int eleft = ((Symbol)stack.elementAt(top-0)).left;
		int eright = ((Symbol)stack.elementAt(top-0)).right;
		Integer e = (Integer)((Symbol) stack.elementAt(top-0)).value;
		RESULT = e; 
            return new java_cup.runtime.Symbol(12, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 11:
		    { 
				Integer RESULT =null;
		int eleft = ((Symbol)stack.elementAt(top-0)).left;
		int eright = ((Symbol)stack.elementAt(top-0)).right;
		Integer e = (Integer)((Symbol) stack.elementAt(top-0)).value;
		RESULT = e;
            // Cases 11 and 12 both yield id 10, which case 5 consumes at top-1 as the connective
            // code.
            return new java_cup.runtime.Symbol(10, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 12:
		    { 
				Integer RESULT =null;
		int eleft = ((Symbol)stack.elementAt(top-0)).left;
		int eright = ((Symbol)stack.elementAt(top-0)).right;
		Integer e = (Integer)((Symbol) stack.elementAt(top-0)).value;
		RESULT = e;; 
            return new java_cup.runtime.Symbol(10, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 13:
		    { 
				Parser.FullOp RESULT =null;
		int eleft = ((Symbol)stack.elementAt(top-0)).left;
		int eright = ((Symbol)stack.elementAt(top-0)).right;
		// Wraps a plain Integer operator code in a new FullOp; the negation flag is set later only
		// if case 15 reduces over this value.
		Integer e = (Integer)((Symbol) stack.elementAt(top-0)).value;

				RESULT = new Parser.FullOp(e);
            return new java_cup.runtime.Symbol(11, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 14:
		    { 
				Parser.FullOp RESULT =null;
		int eleft = ((Symbol)stack.elementAt(top-0)).left;
		int eright = ((Symbol)stack.elementAt(top-0)).right;
		Integer e = (Integer)((Symbol) stack.elementAt(top-0)).value;

				// Same wrapping as case 13 under the same id 11, so either token gives an
				// equivalent operator value.
				RESULT = new Parser.FullOp(e);;
            return new java_cup.runtime.Symbol(11, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 15:
		    { 
				Parser.FullOp RESULT =null;
		int eleft = ((Symbol)stack.elementAt(top-0)).left;
		int eright = ((Symbol)stack.elementAt(top-0)).right;
		Parser.FullOp e = (Parser.FullOp)((Symbol) stack.elementAt(top-0)).value;

				// Mutates the FullOp built by case 13 or 14 in place rather than copying it, so
				// the prefix token at top-1 only turns the negation flag on; repeating the prefix
				// still leaves it true.
				e.m_bNegated = true;
				RESULT = e;
            return new java_cup.runtime.Symbol(11, ((Symbol)stack.elementAt(top-1)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 16:
		    { 
				Integer RESULT =null;
		int eleft = ((Symbol)stack.elementAt(top-0)).left;
		int eright = ((Symbol)stack.elementAt(top-0)).right;
		Integer e = (Integer)((Symbol) stack.elementAt(top-0)).value;
		RESULT = e;
            // Case 16 alone returns id 9, while cases 17 to 26 all return id 8; the values
            // themselves are not changed.
            return new java_cup.runtime.Symbol(9, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 17:
		    { 
				Integer RESULT =null;
		int eleft = ((Symbol)stack.elementAt(top-0)).left;
		int eright = ((Symbol)stack.elementAt(top-0)).right;
		Integer e = (Integer)((Symbol) stack.elementAt(top-0)).value;
		RESULT = e;
            // Ten cases, 17 through 26, map different tokens to the same id 8 with identical
            // bodies, so adding another option token needs only a new case of this form.
            return new java_cup.runtime.Symbol(8, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 18:
		    { 
				Integer RESULT =null;
		int eleft = ((Symbol)stack.elementAt(top-0)).left;
		int eright = ((Symbol)stack.elementAt(top-0)).right;
		Integer e = (Integer)((Symbol) stack.elementAt(top-0)).value;
		RESULT = e;
            return new java_cup.runtime.Symbol(8, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 19:
		    { 
				Integer RESULT =null;
		int eleft = ((Symbol)stack.elementAt(top-0)).left;
		int eright = ((Symbol)stack.elementAt(top-0)).right;
		Integer e = (Integer)((Symbol) stack.elementAt(top-0)).value;
		RESULT = e;
            return new java_cup.runtime.Symbol(8, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 20:
		    { 
				Integer RESULT =null;
		int eleft = ((Symbol)stack.elementAt(top-0)).left;
		int eright = ((Symbol)stack.elementAt(top-0)).right;
		Integer e = (Integer)((Symbol) stack.elementAt(top-0)).value;
		RESULT = e;
            return new java_cup.runtime.Symbol(8, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 21:
		    { 
				Integer RESULT =null;
		int eleft = ((Symbol)stack.elementAt(top-0)).left;
		int eright = ((Symbol)stack.elementAt(top-0)).right;
		Integer e = (Integer)((Symbol) stack.elementAt(top-0)).value;
		RESULT = e;
            return new java_cup.runtime.Symbol(8, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 22:
		    { 
				Integer RESULT =null;
		int eleft = ((Symbol)stack.elementAt(top-0)).left;
		int eright = ((Symbol)stack.elementAt(top-0)).right;
		Integer e = (Integer)((Symbol) stack.elementAt(top-0)).value;
		RESULT = e;
            return new java_cup.runtime.Symbol(8, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 23:
		    { 
				Integer RESULT =null;
		int eleft = ((Symbol)stack.elementAt(top-0)).left;
		int eright = ((Symbol)stack.elementAt(top-0)).right;
		Integer e = (Integer)((Symbol) stack.elementAt(top-0)).value;
		RESULT = e;
            return new java_cup.runtime.Symbol(8, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 24:
		    { 
				Integer RESULT =null;
		int eleft = ((Symbol)stack.elementAt(top-0)).left;
		int eright = ((Symbol)stack.elementAt(top-0)).right;
		Integer e = (Integer)((Symbol) stack.elementAt(top-0)).value;
		RESULT = e;
            return new java_cup.runtime.Symbol(8, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 25:
		    { 
				Integer RESULT =null;
		int eleft = ((Symbol)stack.elementAt(top-0)).left;
		int eright = ((Symbol)stack.elementAt(top-0)).right;
		Integer e = (Integer)((Symbol) stack.elementAt(top-0)).value;
		RESULT = e;
            return new java_cup.runtime.Symbol(8, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 26:
		    { 
				Integer RESULT =null;
		int eleft = ((Symbol)stack.elementAt(top-0)).left;
		int eright = ((Symbol)stack.elementAt(top-0)).right;
		Integer e = (Integer)((Symbol) stack.elementAt(top-0)).value;
		RESULT = e;
            return new java_cup.runtime.Symbol(8, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 27:
		    { 
				ArrayList RESULT =null;
		int oleft = ((Symbol)stack.elementAt(top-0)).left;
		int oright = ((Symbol)stack.elementAt(top-0)).right;
		Integer o = (Integer)((Symbol) stack.elementAt(top-0)).value;

				// Starts a fresh list with one element; case 28 then appends to this same object,
				// so the result is never copied.
				ArrayList alOptions = new ArrayList();
				alOptions.add (o);
				RESULT = alOptions;
            return new java_cup.runtime.Symbol(14, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 28:
		    { 
				ArrayList RESULT =null;
		int alOptionsleft = ((Symbol)stack.elementAt(top-2)).left;
		int alOptionsright = ((Symbol)stack.elementAt(top-2)).right;
		ArrayList alOptions = (ArrayList)((Symbol) stack.elementAt(top-2)).value;
		int oleft = ((Symbol)stack.elementAt(top-0)).left;
		int oright = ((Symbol)stack.elementAt(top-0)).right;
		Integer o = (Integer)((Symbol) stack.elementAt(top-0)).value;
		
			
				// Appends at the end, so order matches the input: for options a, b, c, case 27
				// makes [a] and two runs of case 28 give [a, b, c]. The middle symbol at top-1
				// carries no value.
				alOptions.add (o);
				RESULT = alOptions;
            return new java_cup.runtime.Symbol(14, ((Symbol)stack.elementAt(top-2)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 29:
		    { 
				ArrayList RESULT =null;
		int sleft = ((Symbol)stack.elementAt(top-0)).left;
		int sright = ((Symbol)stack.elementAt(top-0)).right;
		TextPath s = (TextPath)((Symbol) stack.elementAt(top-0)).value;
		 
				// Starts the TextPath list that case 30 extends, following the same
				// build-then-append pattern as cases 27 and 28.
				ArrayList alPaths = new ArrayList();
				alPaths.add (s);
				RESULT = alPaths;
            return new java_cup.runtime.Symbol(15, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 30:
		    { 
				ArrayList RESULT =null;
		int alPathsleft = ((Symbol)stack.elementAt(top-2)).left;
		int alPathsright = ((Symbol)stack.elementAt(top-2)).right;
		ArrayList alPaths = (ArrayList)((Symbol) stack.elementAt(top-2)).value;
		int pleft = ((Symbol)stack.elementAt(top-0)).left;
		int pright = ((Symbol)stack.elementAt(top-0)).right;
		TextPath p = (TextPath)((Symbol) stack.elementAt(top-0)).value;
		
			
				// Appends the new path after those already collected, reusing the list from top-2,
				// so the resulting list holds paths in source order.
				alPaths.add (p);
				RESULT = alPaths;
            return new java_cup.runtime.Symbol(15, ((Symbol)stack.elementAt(top-2)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 31:
		    { 
				Integer RESULT =null;
		int eleft = ((Symbol)stack.elementAt(top-1)).left;
		int eright = ((Symbol)stack.elementAt(top-1)).right;
		Double e = (Double)((Symbol) stack.elementAt(top-1)).value;
		// Truncates toward zero through intValue, so a written 2.7 becomes 2 and -1.5 becomes -1;
		// the number sits at top-1 inside a four-symbol rule.
		RESULT = new Integer(e.intValue());
            return new java_cup.runtime.Symbol(13, ((Symbol)stack.elementAt(top-3)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 32:
		    { 
				Integer RESULT =null;
		 // Takes no value from the stack and returns ISimplePredicate.LEVEL_ALL for a four-symbol
		 // form, under the same id 13 as case 31.
		 RESULT = ISimplePredicate.LEVEL_ALL;
            return new java_cup.runtime.Symbol(13, ((Symbol)stack.elementAt(top-3)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 33:
		    { 
				Integer RESULT =null;
		int eleft = ((Symbol)stack.elementAt(top-0)).left;
		int eright = ((Symbol)stack.elementAt(top-0)).right;
		Integer e = (Integer)((Symbol) stack.elementAt(top-0)).value;
		// Cases 33 to 36 read the token value but ignore it and return a fixed ISimplePredicate
		// constant, so each single token maps to exactly one of those constants.
		RESULT = ISimplePredicate.SUBTREE;
            return new java_cup.runtime.Symbol(13, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 34:
		    { 
				Integer RESULT =null;
		int eleft = ((Symbol)stack.elementAt(top-0)).left;
		int eright = ((Symbol)stack.elementAt(top-0)).right;
		Integer e = (Integer)((Symbol) stack.elementAt(top-0)).value;
		RESULT = ISimplePredicate.NOSUBTREE;
            return new java_cup.runtime.Symbol(13, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 35:
		    { 
				Integer RESULT =null;
		int eleft = ((Symbol)stack.elementAt(top-0)).left;
		int eright = ((Symbol)stack.elementAt(top-0)).right;
		Integer e = (Integer)((Symbol) stack.elementAt(top-0)).value;
		RESULT = ISimplePredicate.UNASSIGNED;
            return new java_cup.runtime.Symbol(13, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 36:
		    { 
				Integer RESULT =null;
		int eleft = ((Symbol)stack.elementAt(top-0)).left;
		int eright = ((Symbol)stack.elementAt(top-0)).right;
		Integer e = (Integer)((Symbol) stack.elementAt(top-0)).value;
		RESULT = ISimplePredicate.NOUNASSIGNED;
            return new java_cup.runtime.Symbol(13, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 37:
		    { 
				String RESULT =null;
		int eleft = ((Symbol)stack.elementAt(top-1)).left;
		int eright = ((Symbol)stack.elementAt(top-1)).right;
		String e = (String)((Symbol) stack.elementAt(top-1)).value;
		// Strips the surrounding symbols at top-2 and top-0 and keeps only the String between
		// them.
		RESULT = e;
            return new java_cup.runtime.Symbol(16, ((Symbol)stack.elementAt(top-2)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 38:
		    { 
				TextPath RESULT =null;
		int pelleft = ((Symbol)stack.elementAt(top-1)).left;
		int pelright = ((Symbol)stack.elementAt(top-1)).right;
		TextPath pel = (TextPath)((Symbol) stack.elementAt(top-1)).value;
		
			
				// Passes the TextPath through from top-1 and widens the span to the enclosing
				// symbols at top-2 and top-0.
				RESULT = pel;
            return new java_cup.runtime.Symbol(3, ((Symbol)stack.elementAt(top-2)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 39:
		    { 
				TextPath RESULT =null;
		int pelleft = ((Symbol)stack.elementAt(top-3)).left;
		int pelright = ((Symbol)stack.elementAt(top-3)).right;
		TextPath pel = (TextPath)((Symbol) stack.elementAt(top-3)).value;
		int ctr_nameleft = ((Symbol)stack.elementAt(top-1)).left;
		int ctr_nameright = ((Symbol)stack.elementAt(top-1)).right;
		String ctr_name = (String)((Symbol) stack.elementAt(top-1)).value;
		
			
				// Sets the name on the TextPath object itself, so the same path instance carries
				// it onward; the path is at top-3 and the name at top-1 of a five-symbol rule.
				pel.setCtrName(ctr_name);
				RESULT = pel;
            return new java_cup.runtime.Symbol(3, ((Symbol)stack.elementAt(top-4)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 40:
		    { 
				TextPath RESULT =null;
		int pelleft = ((Symbol)stack.elementAt(top-2)).left;
		int pelright = ((Symbol)stack.elementAt(top-2)).right;
		TextPath pel = (TextPath)((Symbol) stack.elementAt(top-2)).value;
		int peleft = ((Symbol)stack.elementAt(top-0)).left;
		int peright = ((Symbol)stack.elementAt(top-0)).right;
		PathElement pe = (PathElement)((Symbol) stack.elementAt(top-0)).value;
		
			
				// Takes whatever TextPath.add returns as the result, so the chain is only correct
				// if add returns the path it extended.
				RESULT = pel.add (pe);
            return new java_cup.runtime.Symbol(2, ((Symbol)stack.elementAt(top-2)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 41:
		    { 
				TextPath RESULT =null;
		int peleft = ((Symbol)stack.elementAt(top-0)).left;
		int peright = ((Symbol)stack.elementAt(top-0)).right;
		PathElement pe = (PathElement)((Symbol) stack.elementAt(top-0)).value;

				// Begins a path with a single element; case 40 then extends it one element per
				// reduction, left to right.
				RESULT = new TextPath().add (pe);
            return new java_cup.runtime.Symbol(2, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 42:
		    { 
				PathElement RESULT =null;
		int eleft = ((Symbol)stack.elementAt(top-2)).left;
		int eright = ((Symbol)stack.elementAt(top-2)).right;
		String e = (String)((Symbol) stack.elementAt(top-2)).value;
		int ileft = ((Symbol)stack.elementAt(top-0)).left;
		int iright = ((Symbol)stack.elementAt(top-0)).right;
		Double i = (Double)((Symbol) stack.elementAt(top-0)).value;
		 
				// The Double at top-0 is truncated by intValue before it becomes the PathElement
				// number, so 3.9 gives 3.
				RESULT = new PathElement(e, i.intValue());
            return new java_cup.runtime.Symbol(1, ((Symbol)stack.elementAt(top-2)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 43:
		    { 
				PathElement RESULT =null;
		int eleft = ((Symbol)stack.elementAt(top-2)).left;
		int eright = ((Symbol)stack.elementAt(top-2)).right;
		String e = (String)((Symbol) stack.elementAt(top-2)).value;
		
			
				// Uses Integer.MAX_VALUE as the number when the three-symbol form has no numeric
				// value, keeping it apart from the explicit values of case 42 and the -1 of case
				// 44.
				RESULT = new PathElement(e, Integer.MAX_VALUE);
            return new java_cup.runtime.Symbol(1, ((Symbol)stack.elementAt(top-2)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 44:
		    { 
				PathElement RESULT =null;
		int eleft = ((Symbol)stack.elementAt(top-0)).left;
		int eright = ((Symbol)stack.elementAt(top-0)).right;
		String e = (String)((Symbol) stack.elementAt(top-0)).value;
		
			
				// The one-symbol form with no number passes -1, so PathElement sees three distinct
				// kinds of second argument across cases 42 to 44.
				RESULT = new PathElement(e, -1);
            return new java_cup.runtime.Symbol(1, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 45:
		    { 
				Object RESULT =null;
		
            // Consumes nothing, so both positions come from the right edge of the current top
            // entry, giving a zero-width span at the current point in the input.
            return new java_cup.runtime.Symbol(6, ((Symbol)stack.elementAt(top-0)).right, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 46:
		    { 
				ConstExpr RESULT =null;
		int eleft = ((Symbol)stack.elementAt(top-0)).left;
		int eright = ((Symbol)stack.elementAt(top-0)).right;
		Boolean e = (Boolean)((Symbol) stack.elementAt(top-0)).value;
		RESULT = new ConstExpr (e);
            return new java_cup.runtime.Symbol(7, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 47:
		    { 
				ConstExpr RESULT =null;
		int eleft = ((Symbol)stack.elementAt(top-0)).left;
		int eright = ((Symbol)stack.elementAt(top-0)).right;
		Double e = (Double)((Symbol) stack.elementAt(top-0)).value;
		// Builds the negated value as a new Double, so a minus sign at top-1 before 5 yields -5.0;
		// the span starts at that sign.
		RESULT = new ConstExpr (new Double (-e.doubleValue())); //negative number
            return new java_cup.runtime.Symbol(7, ((Symbol)stack.elementAt(top-1)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 48:
		    { 
				ConstExpr RESULT =null;
		int eleft = ((Symbol)stack.elementAt(top-0)).left;
		int eright = ((Symbol)stack.elementAt(top-0)).right;
		Double e = (Double)((Symbol) stack.elementAt(top-0)).value;
		RESULT = new ConstExpr (e);
            return new java_cup.runtime.Symbol(7, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 49:
		    { 
				ConstExpr RESULT =null;
		int eleft = ((Symbol)stack.elementAt(top-0)).left;
		int eright = ((Symbol)stack.elementAt(top-0)).right;
		String e = (String)((Symbol) stack.elementAt(top-0)).value;
		RESULT = new ConstExpr (e);
            return new java_cup.runtime.Symbol(7, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 50:
		    { 
				ConstExpr RESULT =null;
		int sDateleft = ((Symbol)stack.elementAt(top-3)).left;
		int sDateright = ((Symbol)stack.elementAt(top-3)).right;
		String sDate = (String)((Symbol) stack.elementAt(top-3)).value;
		int sFormatleft = ((Symbol)stack.elementAt(top-1)).left;
		int sFormatright = ((Symbol)stack.elementAt(top-1)).right;
		String sFormat = (String)((Symbol) stack.elementAt(top-1)).value;

				// construct date using sFormat
				java.util.Date date = (new SimpleDateFormat(sFormat)).parse(sDate); 
				RESULT = new ConstExpr (date);
            // The span starts at top-5, so this rule consumes six symbols, with the two strings in
            // the third and fifth places.
            return new java_cup.runtime.Symbol(7, ((Symbol)stack.elementAt(top-5)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 51:
		    { 
				ConstExpr RESULT =null;
		int sCatalogleft = ((Symbol)stack.elementAt(top-3)).left;
		int sCatalogright = ((Symbol)stack.elementAt(top-3)).right;
		String sCatalog = (String)((Symbol) stack.elementAt(top-3)).value;
		int sKeyleft = ((Symbol)stack.elementAt(top-1)).left;
		int sKeyright = ((Symbol)stack.elementAt(top-1)).right;
		String sKey = (String)((Symbol) stack.elementAt(top-1)).value;
		
			
				// Keeps both strings, from top-3 and top-1, in one ConstExpr in that order; as in
				// case 50, the rule consumes six symbols.
				RESULT = new ConstExpr (sCatalog, sKey);
            return new java_cup.runtime.Symbol(7, ((Symbol)stack.elementAt(top-5)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
		  case 52:
		    { 
				ConstExpr RESULT =null;
		 // Yields a null constant, which cases 3 and 4 then pass to SimpleBinOpPredicate as its
		 // ConstExpr argument.
		 RESULT = null;
            return new java_cup.runtime.Symbol(7, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, RESULT);
	      }
	      default:
		// Reached only for a rule number outside 0 to 52, which means the parse table and these
		// actions disagree.
		throw new Exception(
		        "Invalid action number found in internal parse table");
	
	      }
	    }
}
