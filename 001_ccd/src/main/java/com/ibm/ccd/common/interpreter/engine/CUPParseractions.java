/*
 * Turns each reduction of a CUP LR parser into a piece of the interpreter's operation tree.
 * CUPParserdo_action receives a production number and reads that production's right-hand-side
 * symbols off the parse stack. It then builds or combines operation objects and returns a new
 * Symbol holding the nonterminal id, the span from the leftmost to the rightmost symbol, and the
 * built value. Values flow bottom-up: a reduced value stays on the stack until an enclosing
 * production consumes it, and the last one is the root sequence handed to the script. All cases
 * share one Parser for the script, the current line, a scope stack and a variable table; empty
 * marker productions push a scope and the productions that close a block, loop or function pop it,
 * so these calls must stay balanced.
 */
package com.ibm.ccd.common.interpreter.engine;

import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.AutoIncDecOperation;
import com.ibm.ccd.common.interpreter.operation.BinaryOperation;
import com.ibm.ccd.common.interpreter.operation.BreakContinueOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.operation.ChooseOperation;
import com.ibm.ccd.common.interpreter.operation.ConstantBooleanOperation;
import com.ibm.ccd.common.interpreter.operation.ConstantMapOperation;
import com.ibm.ccd.common.interpreter.operation.ConstantNumberOperation;
import com.ibm.ccd.common.interpreter.operation.ConstantStringOperation;
import com.ibm.ccd.common.interpreter.operation.ForOperation;
import com.ibm.ccd.common.interpreter.operation.FunctionOperation;
import com.ibm.ccd.common.interpreter.operation.GetAttrOperation;
import com.ibm.ccd.common.interpreter.operation.GetOperation;
import com.ibm.ccd.common.interpreter.operation.IfElseOperation;
import com.ibm.ccd.common.interpreter.operation.NullOperation;
import com.ibm.ccd.common.interpreter.operation.ReturnOperation;
import com.ibm.ccd.common.interpreter.operation.SequenceOperation;
import com.ibm.ccd.common.interpreter.operation.SetAttrOperation;
import com.ibm.ccd.common.interpreter.operation.SetOperation;
import com.ibm.ccd.common.interpreter.operation.ToNumberOperation;
import com.ibm.ccd.common.interpreter.operation.ToStringOperation;
import com.ibm.ccd.common.interpreter.operation.UnaryOperation;
import com.ibm.ccd.common.interpreter.operation.WhileOperation;
import com.ibm.ccd.common.interpreter.operation.WriteOperation;
import com.ibm.ccd.common.util.Const;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import java_cup.runtime.Symbol;
import java_cup.runtime.lr_parser;

/**
 * Semantic actions of the CUP generated parser, building the operation tree
 * of a script.
 */
class CUPParseractions
{
	/**
	 * The reference to the {@link Parser}.
	 */
	private final Parser parser;
	
	/**
	 * Constructor.
	 * @param parser The {@link Parser}
	 */
	CUPParseractions(Parser parser)
	{
		// The parser is the single source of shared state for the actions (script, line, scopes,
		// variables and alias lookup); it is set once here and not replaced.
		this.parser = parser;
	}


	/**
	 * Runs the action of the given production and returns the reduced symbol.
	 */
	@SuppressWarnings("unchecked")
	public final Symbol CUPParserdo_action(int CUPParser_act_num, 
			lr_parser CUPParser_parser, 
			Stack CUPParser_stack, 
			int CUPParser_top) throws Exception
	{
		// Each case assigns this before returning; the default case throws instead, so an action
		// number outside the table never yields a symbol.
		Symbol CUPParser_result;

		// Indexing rule used throughout: CUPParser_top - 0 is the last symbol of the production's
		// right-hand side and CUPParser_top - k lies k places to its left, so a production of n
		// symbols spans top - (n-1) to top - 0. For example, case 22 takes its left edge from top
		// - 9, so its production has ten symbols.
		switch (CUPParser_act_num)
		{
			case 0:
			{
				Object RESULT = null;
				int sqleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).left;
				int sqright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).right;
				SequenceOperation sq = (SequenceOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 0)).value;

				// The whole program's sequence becomes the script's root operation; the reduced
				// symbol itself carries null, which case 1 then passes on as the accepted result.
				parser.getScript().setRootOperation(sq);
				
				// The left edge comes from top - 1 while the sequence is read at top - 0, so this
				// production has two symbols.
				CUPParser_result = new Symbol(1,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 1)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right, 
						RESULT);
			}
			return CUPParser_result;

			case 1:
			{
				Object RESULT = null;
				int start_valleft = ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 1)).left;
				int start_valright = ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 1)).right;
				Object start_val = (Object) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 1)).value;

				// Start production: the value of its first symbol is passed through as the parse
				// result, and done_parsing below tells the CUP parser loop to stop once this
				// symbol is built.
				RESULT = start_val;
				
				CUPParser_result = new Symbol(0,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 1)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			// ACCEPT!
			CUPParser_parser.done_parsing();
			return CUPParser_result;

			case 2:
			{
				Object RESULT = null;
				// Empty production: having no symbols of its own, its span is pinned to the right
				// edge of the symbol already on top of the stack, which gives a zero-width
				// position. Cases 7, 21 and 27 use the same pattern.
				CUPParser_result = new Symbol(2, 
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right, 
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right, 
						RESULT);
			}
			return CUPParser_result;

			case 3:
			{
				Object RESULT = null;
				// An explicit request for interpreted mode is applied unconditionally, unlike the
				// two compiled requests below, which the global setting can veto.
				parser.getScript().setExecutionMode("not_compiled");
				
				CUPParser_result = new Symbol(3,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 4:
			{
				Object RESULT = null;
				// A compiled request only takes effect when the global Const.SCRIPT_EXECUTION_MODE
				// is not "not_compiled"; otherwise this case leaves the script's mode untouched,
				// so the global setting wins.
				if (!Const.SCRIPT_EXECUTION_MODE.equals("not_compiled"))
				{
					parser.getScript().setExecutionMode("compiled_if_available");
				}
				
				CUPParser_result = new Symbol(3,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 5:
			{
				Object RESULT = null;
				// Same gate as case 4, but asks for compiled_only; with the global mode at
				// "not_compiled", nothing is set.
				if (!Const.SCRIPT_EXECUTION_MODE.equals("not_compiled"))
				{
					parser.getScript().setExecutionMode("compiled_only");
				}
				
				CUPParser_result = new Symbol(3,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 6:
			{
				Object RESULT = null;
				int eleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).left;
				int eright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).right;
				Object e = (Object) ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).value;

				// Fallback case: the script takes over the global execution mode unchanged.
				parser.getScript().setExecutionMode(Const.SCRIPT_EXECUTION_MODE);
				
				CUPParser_result = new Symbol(3,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 7:
			{
				Object RESULT = null;
				// Marker production that opens a new variable scope before a block body is parsed,
				// so names declared inside the block are created in that scope; the block
				// production in case 8 pops a scope when it closes.
				parser.pushScope();
				
				// This marker's symbol carries null; only its effect on the scope stack matters.
				CUPParser_result = new Symbol(17,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 8:
			{
				SequenceOperation RESULT = null;
				if (((Symbol) CUPParser_stack.elementAt(CUPParser_top - 2)).value == null)
				{
					RESULT = null;
				}
				else
				{
					RESULT = (SequenceOperation) ((Symbol) CUPParser_stack
							.elementAt(CUPParser_top - 2)).value;
				}
				int sqleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).left;
				int sqright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).right;
				SequenceOperation sq = (SequenceOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 1)).value;

				// Closing the block pops the scope opened for it. The block adds no node of its
				// own: its value is the inner sequence, which replaces whatever RESULT was seeded
				// with above.
				parser.popScope();
				RESULT = sq;
				
				// The block spans four symbols, from the opening one at top - 3 to the closing one
				// at top - 0.
				CUPParser_result = new Symbol(8,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 3)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 9:
			{
				SequenceOperation RESULT = null;
				int sqleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).left;
				int sqright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).right;
				SequenceOperation sq = (SequenceOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 1)).value;
				int eleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).left;
				int eright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).right;
				IOperation e = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 0)).value;

				// Left-recursive list: the sequence built so far is mutated and handed back, so a
				// single SequenceOperation grows by one statement per reduction instead of
				// nesting.
				sq.add(e);
				// The offset is widened on each append: it keeps the sequence's original left edge
				// and takes the newest statement's right edge. With statements spanning 0–5 and
				// 6–12, the sequence ends up at 0–12.
				sq.setOffset(parser.getLine(), sqleft, eright);
				RESULT = sq;
				
				CUPParser_result = new Symbol(7,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 1)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 10:
			{
				SequenceOperation RESULT = null;
				int eleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).left;
				int eright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).right;
				Object e = (Object) ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).value;

				// First item of a sequence: a fresh SequenceOperation bound to the script, with
				// its offset set to this symbol's span; later items are appended by case 9.
				SequenceOperation sq = new SequenceOperation();
				sq.setScript(parser.getScript());
				sq.setOffset(parser.getLine(), eleft, eright);
				RESULT = sq;
				
				CUPParser_result = new Symbol(7,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 11:
			{
				IOperation RESULT = null;
				int sleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).left;
				int sright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).right;
				IOperation s = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 0)).value;

				// Stamps the operation with its own span and the line read at reduction time,
				// after whatever offset its construction set.
				s.setOffset(parser.getLine(), sleft, sright);
				RESULT = s;
				
				CUPParser_result = new Symbol(11,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 12:
			{
				IOperation RESULT = null;
				int sleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).left;
				int sright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).right;
				String s = (String) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 0)).value;

				// A literal string standing alone as a statement becomes output: it is wrapped in
				// a constant and written to the variable named by ScriptContextEnum.OUT_ENUM.db.
				ConstantStringOperation sop = new ConstantStringOperation(s);
				sop.setScript(parser.getScript());
				sop.setOffset(parser.getLine(), sleft, sright);
				
				String a = ScriptContextEnum.OUT_ENUM.db;
				GetOperation gop = new GetOperation(parser.getVariable(a));
				gop.setScript(parser.getScript());
				
				// The GetOperation for the output target gets the script but no offset; the
				// WriteOperation carries the literal's span.
				WriteOperation wo = new WriteOperation(gop, sop);
				wo.setScript(parser.getScript());
				wo.setOffset(parser.getLine(), sleft, sright);
				
				RESULT = wo;
				
				CUPParser_result = new Symbol(14,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 13:
			{
				IOperation RESULT = null;
				int eleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).left;
				int eright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).right;
				IOperation e = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 1)).value;

				String a = ScriptContextEnum.OUT_ENUM.db;
				// Expression output statement: it uses the same output target as case 12, but the
				// written value can be any expression, and the write gets -1, -1 instead of the
				// expression's span.
				WriteOperation wop = new WriteOperation(new GetOperation(parser.getVariable(a)), e);
				wop.setScript(parser.getScript());
				wop.setOffset(parser.getLine(), -1, -1);
		
				RESULT = wop;
				
				CUPParser_result = new Symbol(14,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 1)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 14:
			{
				IOperation RESULT = null;
				int eleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).left;
				int eright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).right;
				IOperation e = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 1)).value;

				// Passes the expression through unchanged as a statement and drops the trailing
				// symbol.
				RESULT = e;
				
				CUPParser_result = new Symbol(14,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 1)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 15:
			{
				IOperation RESULT = null;
				int eleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).left;
				int eright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).right;
				IOperation e = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 1)).value;

				// Return statement of three symbols with the value in the middle; the
				// ReturnOperation's offset is the returned expression's span, while the reduced
				// symbol spans from top - 2.
				ReturnOperation ro = new ReturnOperation(e);
				ro.setScript(parser.getScript());
				ro.setOffset(parser.getLine(), eleft, eright);

				RESULT = ro;
				
				CUPParser_result = new Symbol(14,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 2)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 16:
			{
				IOperation RESULT = null;

				// Cases 16 and 17 both build a BreakContinueOperation from a two-symbol statement
				// and differ only in the constant passed: 1 here, 2 in case 17.
				BreakContinueOperation bco = new BreakContinueOperation(1);
				bco.setScript(parser.getScript());
				bco.setOffset(parser.getLine(), -1, -1);
				
				RESULT = bco;
				
				CUPParser_result = new Symbol(14,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 1)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 17:
			{
				IOperation RESULT = null;

				BreakContinueOperation bco = new BreakContinueOperation(2);
				bco.setScript(parser.getScript());
				bco.setOffset(parser.getLine(), -1, -1);

				RESULT = bco;
				
				CUPParser_result = new Symbol(14,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 1)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 18:
			{
				IOperation RESULT = null;
				int varleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 2)).left;
				int varright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 2)).right;
				Object var = (Object) ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 2)).value;
				int aleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).left;
				int aright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).right;
				String a = (String) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 1)).value;

				// Declaration without initializer: the variable is assigned a NullOperation with
				// the flag set to true, as in the initialised declaration of case 79. The variable
				// lookup for the SetOperation happens before createVariable registers the name.
				SetOperation sop = new SetOperation(parser.getVariable(a), new NullOperation(), true);
				parser.createVariable(a);
				// The declared type is taken from the SetOperation's return type, here derived
				// from the NullOperation, and recorded against the name in the parser.
				parser.setVariableType(a, sop.getReturnType());
				sop.setScript(parser.getScript());
				sop.setOffset(parser.getLine(), aleft, aright);
				
				RESULT = sop;
			
				// Unlike case 79, this declaration reduces to the same nonterminal as cases 12–26,
				// so it is used where those are.
				CUPParser_result = new Symbol(14,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 2)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 19:
			{
				IOperation RESULT = null;
				int bleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 3)).left;
				int bright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 3)).right;
				IOperation b = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 3)).value;
				int sqleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).left;
				int sqright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).right;
				SequenceOperation sq = (SequenceOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 1)).value;
				int eileft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).left;
				int eiright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).right;
				IOperation ei = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 0)).value;

				// If/else statement: the condition is at top - 3, the then-sequence at top - 1 and
				// the else part at top - 0, reduced to the same nonterminal as cases 29–31. The
				// node's offset covers only the condition, while the symbol spans all six symbols.
				IfElseOperation ieo = new IfElseOperation(b, sq, ei);
				ieo.setScript(parser.getScript());
				ieo.setOffset(parser.getLine(), bleft, bright);

				RESULT = ieo;
				
				CUPParser_result = new Symbol(14,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 5)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 20:
			{
				IOperation RESULT = null;
				int bleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 2)).left;
				int bright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 2)).right;
				IOperation b = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 2)).value;
				int sqleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).left;
				int sqright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).right;
				SequenceOperation sq = (SequenceOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 0)).value;

				// While loop: the condition is at top - 2 and the body sequence at top - 0 of a
				// five-symbol production; as with if, the node's offset is the condition's span.
				WhileOperation wo = new WhileOperation(b, sq);
				wo.setScript(parser.getScript());
				wo.setOffset(parser.getLine(), bleft, bright);

				RESULT = wo;
				
				CUPParser_result = new Symbol(14,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 4)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 21:
			{
				Object RESULT = null;
				// Marker that opens a scope for a for statement; in case 22 it sits at top - 8,
				// before the initializer at top - 6, so a variable declared in the initializer is
				// created in that scope.
				parser.pushScope();
				
				CUPParser_result = new Symbol(18,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 22:
			{
				IOperation RESULT = null;
				if (((Symbol) CUPParser_stack.elementAt(CUPParser_top - 8)).value == null)
				{
					RESULT = null;
				}
				else
				{
					RESULT = (IOperation) ((Symbol) CUPParser_stack
							.elementAt(CUPParser_top - 8)).value;
				}
				int firstleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 6)).left;
				int firstright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 6)).right;
				IOperation first = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 6)).value;
				int bleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 4)).left;
				int bright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 4)).right;
				IOperation b = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 4)).value;
				int eachleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 2)).left;
				int eachright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 2)).right;
				IOperation each = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 2)).value;
				int sqleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).left;
				int sqright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).right;
				SequenceOperation sq = (SequenceOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 0)).value;

				// For loop built from the initializer (top - 6), condition (top - 4),
				// per-iteration step (top - 2) and body (top - 0); the node's offset is the
				// condition's span.
				ForOperation fop = new ForOperation(first, b, each, sq);
				fop.setScript(parser.getScript());
				fop.setOffset(parser.getLine(), bleft, bright);

				// The scope is popped only after the whole body has been reduced, so names
				// declared in both the initializer and the body were created inside it.
				parser.popScope();
				
				RESULT = fop;
				
				// The span runs over ten symbols, from top - 9 to top - 0.
				CUPParser_result = new Symbol(14,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 9)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 23:
			{
				IOperation RESULT = null;
				int fopleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).left;
				int fopright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).right;
				FunctionOperation fop = (FunctionOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 1)).value;
				int sqleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).left;
				int sqright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).right;
				SequenceOperation sq = (SequenceOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 0)).value;

				// The function header was already built and registered on the script by case 28;
				// here only its body is attached. The registered object and this statement
				// therefore share one FunctionOperation.
				fop.setBody(sq);
				
				// Closes the scope opened for the function, in which cases 38 and 39 created its
				// parameters.
				parser.popScope();
				
				RESULT = fop;
				
				CUPParser_result = new Symbol(14,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 1)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 24:
			{
				IOperation RESULT = null;
				int aleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).left;
				int aright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).right;
				String a = (String) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 1)).value;
				int sqleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).left;
				int sqright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).right;
				SequenceOperation sq = (SequenceOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 0)).value;

				// Alias call with a trailing block and no argument list: the parser resolves the
				// alias, and init receives a one-element list holding only the block.
				COperation cop = parser.getOperationOrFunctionFromAlias(a);

				ArrayList al = new ArrayList();
				al.add(sq);
				cop.init(al);

				RESULT = cop;
				
				CUPParser_result = new Symbol(14,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 1)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 25:
			{
				IOperation RESULT = null;
				int aleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 4)).left;
				int aright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 4)).right;
				String a = (String) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 4)).value;
				int alleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 2)).left;
				int alright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 2)).right;
				ArrayList al = (ArrayList) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 2)).value;
				int sqleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).left;
				int sqright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).right;
				SequenceOperation sq = (SequenceOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 0)).value;

				// With an argument list, the block is appended as the last argument after the
				// parsed ones; for example, two arguments plus a block give init a three-element
				// list. The list from case 35 is mutated in place.
				COperation cop = parser.getOperationOrFunctionFromAlias(a);
				al.add(sq);
				cop.init(al);

				RESULT = cop;
				
				CUPParser_result = new Symbol(14,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 4)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 26:
			{
				IOperation RESULT = null;

				// A two-symbol statement that yields an empty-string constant node with offset -1,
				// -1.
				ConstantStringOperation cso = new ConstantStringOperation("");
				cso.setScript(parser.getScript());
				cso.setOffset(parser.getLine(), -1, -1);

				RESULT = cso;
				
				CUPParser_result = new Symbol(14,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 1)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 27:
			{
				Object RESULT = null;
				// Marker that opens the function scope; in case 28 it sits at top - 4, before the
				// name and the parameter list, so cases 38 and 39 create parameters inside it.
				parser.pushScope();
				
				CUPParser_result = new Symbol(19,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 28:
			{
				FunctionOperation RESULT = null;
				if (((Symbol) CUPParser_stack.elementAt(CUPParser_top - 4)).value == null)
				{
					RESULT = null;
				}
				else
				{
					RESULT = (FunctionOperation) ((Symbol) CUPParser_stack
							.elementAt(CUPParser_top - 4)).value;
				}
				int fleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 3)).left;
				int fright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 3)).right;
				String f = (String) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 3)).value;
				int alleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).left;
				int alright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).right;
				ArrayList al = (ArrayList) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 1)).value;

				// Function header: the name is at top - 3 and the parameter names at top - 1. The
				// function is registered on the script under its name here, before its body
				// exists; the body is attached later by setBody in case 23.
				FunctionOperation fop = new FunctionOperation(f, al);
				parser.getScript().setFunction(f, fop);
				fop.setScript(parser.getScript());
				fop.setOffset(parser.getLine(), fleft, fright);

				RESULT = fop;
				
				// The header symbol spans six symbols, from top - 5 to top - 0.
				CUPParser_result = new Symbol(10,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 5)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 29:
			{
				IOperation RESULT = null;
				int bleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 3)).left;
				int bright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 3)).right;
				IOperation b = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 3)).value;
				int sqleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).left;
				int sqright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).right;
				SequenceOperation sq = (SequenceOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 1)).value;
				int eileft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).left;
				int eiright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).right;
				IOperation ei = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 0)).value;

				// An if/else node built as in case 19 but reduced to the same nonterminal as cases
				// 30 and 31, so a chained if can serve as another if's else part.
				IfElseOperation ieo = new IfElseOperation(b, sq, ei);
				ieo.setScript(parser.getScript());
				ieo.setOffset(parser.getLine(), bleft, bright);

				RESULT = ieo;
				
				// Seven symbols here, so the left edge comes from top - 6, one further than in
				// case 19.
				CUPParser_result = new Symbol(12,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 6)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 30:
			{
				IOperation RESULT = null;
				int sqleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).left;
				int sqright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).right;
				SequenceOperation sq = (SequenceOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 0)).value;

				// Plain else: the else branch is the block's sequence itself.
				RESULT = sq;
				
				CUPParser_result = new Symbol(12,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 1)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 31:
			{
				IOperation RESULT = null;

				// No else: an empty sequence is supplied as the else branch, so the if/else node
				// receives a non-null else operation.
				SequenceOperation sqx = new SequenceOperation();
				sqx.setScript(parser.getScript());
				sqx.setOffset(parser.getLine(), -1, -1);

				RESULT = sqx;
				
				CUPParser_result = new Symbol(12,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 32:
			{
				HashMap RESULT = null;
				int hmleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 6)).left;
				int hmright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 6)).right;
				HashMap hm = (HashMap) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 6)).value;
				int s1left = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 3)).left;
				int s1right = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 3)).right;
				String s1 = (String) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 3)).value;
				int s2left = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).left;
				int s2right = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).right;
				String s2 = (String) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 1)).value;

				// Map literal entries are collected left-recursively into one HashMap with string
				// keys and values. A repeated key keeps the later value because put replaces it:
				// entries a:1 then a:2 leave a mapped to 2.
				hm.put(s1, s2);
				
				RESULT = hm;
				
				CUPParser_result = new Symbol(6,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 6)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 33:
			{
				HashMap RESULT = null;
				int s1left = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 3)).left;
				int s1right = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 3)).right;
				String s1 = (String) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 3)).value;
				int s2left = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).left;
				int s2right = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).right;
				String s2 = (String) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 1)).value;

				// The first entry starts a new map, whose span begins four symbols back at top -
				// 4.
				HashMap hm = new HashMap();
				hm.put(s1, s2);
				
				RESULT = hm;
				
				CUPParser_result = new Symbol(6,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 4)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 34:
			{
				HashMap RESULT = null;

				// Empty map literal, so case 55 receives an empty map rather than null.
				HashMap hm = new HashMap();
				RESULT = hm;
				
				CUPParser_result = new Symbol(6,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 35:
			{
				ArrayList RESULT = null;
				int alleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 2)).left;
				int alright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 2)).right;
				ArrayList al = (ArrayList) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 2)).value;
				int eleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).left;
				int eright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).right;
				IOperation e = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 0)).value;

				// Argument lists are left-recursive like map entries: the same ArrayList grows as
				// each further expression is reduced, keeping source order.
				al.add(e);

				RESULT = al;
				
				CUPParser_result = new Symbol(5,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 2)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 36:
			{
				ArrayList RESULT = null;
				int eleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).left;
				int eright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).right;
				IOperation e = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 0)).value;

				// A single argument starts a new list.
				ArrayList al = new ArrayList();
				al.add(e);

				RESULT = al;
				
				CUPParser_result = new Symbol(5,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 37:
			{
				ArrayList RESULT = null;

				// Empty argument list, so init receives an empty list rather than null.
				ArrayList al = new ArrayList();
				RESULT = al;
				
				CUPParser_result = new Symbol(5,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 38:
			{
				ArrayList RESULT = null;
				int alleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 2)).left;
				int alright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 2)).right;
				ArrayList al = (ArrayList) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 2)).value;
				int aleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).left;
				int aright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).right;
				String a = (String) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 0)).value;

				// Parameter names: each name is appended to the list and at once created as a
				// variable in the current scope, which for a function is the scope opened by the
				// marker of case 27.
				al.add(a);
				parser.createVariable(a);
				
				RESULT = al;
				
				CUPParser_result = new Symbol(4,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 2)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 39:
			{
				ArrayList RESULT = null;
				int aleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).left;
				int aright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).right;
				String a = (String) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 0)).value;

				// The first parameter starts the list and is created as a variable in the same way
				// as the later ones.
				ArrayList al = new ArrayList();
				al.add(a);
				parser.createVariable(a);

				RESULT = al;
				
				CUPParser_result = new Symbol(4,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 40:
			{
				ArrayList RESULT = null;

				// No parameters: an empty list.
				ArrayList al = new ArrayList();
				RESULT = al;
				
				CUPParser_result = new Symbol(4,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 41:
			{
				IOperation RESULT = null;
				int eleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).left;
				int eright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).right;
				IOperation e = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 0)).value;

				// Stamps the single child with the current line, its span and the script, then
				// passes it through unchanged.
				e.setOffset(parser.getLine(), eleft, eright);
				e.setScript(parser.getScript());
				RESULT = e;
				
				CUPParser_result = new Symbol(13,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 42:
			{
				GetAttrOperation RESULT = null;
				int aleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 2)).left;
				int aright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 2)).right;
				IOperation a = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 2)).value;
				int bleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).left;
				int bright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).right;
				String b = (String) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 0)).value;

				// Attribute access by name: the name is turned into a constant string, so
				// GetAttrOperation takes the same shape as the computed-key access of case 43;
				// both nodes get the name's span.
				ConstantStringOperation cop = new ConstantStringOperation(b);
				cop.setScript(parser.getScript());
				cop.setOffset(parser.getLine(), bleft, bright);

				GetAttrOperation gao = new GetAttrOperation(a, cop);
				gao.setScript(parser.getScript());
				gao.setOffset(parser.getLine(), bleft, bright);
				
				RESULT = gao;
				
				CUPParser_result = new Symbol(9,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 2)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 43:
			{
				GetAttrOperation RESULT = null;
				int aleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 3)).left;
				int aright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 3)).right;
				IOperation a = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 3)).value;
				int eleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).left;
				int eright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).right;
				IOperation e = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 1)).value;

				// Attribute access by computed key: the object is at top - 3 and the key
				// expression at top - 1; the node's offset is the key expression's span.
				GetAttrOperation gao = new GetAttrOperation(a, e);
				gao.setScript(parser.getScript());
				gao.setOffset(parser.getLine(), eleft, eright);
				
				RESULT = gao;
				
				CUPParser_result = new Symbol(9,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 3)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 44:
			{
				IOperation RESULT = null;
				int aleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 2)).left;
				int aright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 2)).right;
				GetAttrOperation a = (GetAttrOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 2)).value;
				int eleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).left;
				int eright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).right;
				IOperation e = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 0)).value;

				// Assignment to an attribute: the GetAttrOperation parsed as the target is taken
				// apart into its object and attribute, and a SetAttrOperation is built from them
				// and the new value; the GetAttrOperation itself does not stay in the tree.
				SetAttrOperation sao = new SetAttrOperation(a.getObj(), a.getAttr(), e);
				sao.setScript(parser.getScript());
				sao.setOffset(parser.getLine(), eleft, eright);

				RESULT = sao;
				
				CUPParser_result = new Symbol(16,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 2)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 45:
			{
				IOperation RESULT = null;
				int aleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 2)).left;
				int aright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 2)).right;
				String a = (String) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 2)).value;
				int eleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).left;
				int eright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).right;
				IOperation e = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 0)).value;

				// Assignment to a plain name: checkVariable runs before anything is built, so it
				// sees the name as the parser knows it at this point in the parse.
				parser.checkVariable(a);
				
				SetOperation sop = new SetOperation(parser.getVariable(a), e);
				sop.setScript(parser.getScript());
				sop.setOffset(parser.getLine(), eleft, eright);

				// The variable's recorded type is replaced by the type of this assignment, so the
				// most recently reduced assignment sets it.
				parser.setVariableType(a, sop.getReturnType());
				RESULT = sop;
				
				CUPParser_result = new Symbol(16,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 2)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 46:
			{
				IOperation RESULT = null;
				int aleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).left;
				int aright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).right;
				String a = (String) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 1)).value;

				parser.checkVariable(a);
				
				// Cases 46–49 build an AutoIncDecOperation on a checked variable. In 46 and 47 the
				// name sits before the operator symbol and the third argument is false; the second
				// argument is true in 46 and false in 47.
				AutoIncDecOperation aidc = new AutoIncDecOperation(parser.getVariable(a), true, false);
				aidc.setScript(parser.getScript());
				aidc.setOffset(parser.getLine(), aleft, aright);

				RESULT = aidc;
				
				CUPParser_result = new Symbol(16,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 1)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 47:
			{
				IOperation RESULT = null;
				int aleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).left;
				int aright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).right;
				String a = (String) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 1)).value;

				parser.checkVariable(a);
				
				// Same as case 46 with the second argument false.
				AutoIncDecOperation aidc = new AutoIncDecOperation(parser.getVariable(a), false, false);
				aidc.setScript(parser.getScript());
				aidc.setOffset(parser.getLine(), aleft, aright);

				RESULT = aidc;
				
				CUPParser_result = new Symbol(16,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 1)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 48:
			{
				IOperation RESULT = null;
				int aleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).left;
				int aright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).right;
				String a = (String) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 0)).value;

				parser.checkVariable(a);
				
				// Here and in case 49 the name follows the operator symbol and the third argument
				// is true; the second argument is true here and false in 49.
				AutoIncDecOperation aidc = new AutoIncDecOperation(parser.getVariable(a), true, true);
				aidc.setScript(parser.getScript());
				aidc.setOffset(parser.getLine(), aleft, aright);
				
				RESULT = aidc;
				
				CUPParser_result = new Symbol(16,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 1)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 49:
			{
				IOperation RESULT = null;
				int aleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).left;
				int aright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).right;
				String a = (String) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 0)).value;

				parser.checkVariable(a);
				
				// Same as case 48 with the second argument false.
				AutoIncDecOperation aidc = new AutoIncDecOperation(parser.getVariable(a), false, true);
				aidc.setScript(parser.getScript());
				aidc.setOffset(parser.getLine(), aleft, aright);
				
				RESULT = aidc;
				
				CUPParser_result = new Symbol(16,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 1)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 50:
			{
				IOperation RESULT = null;
				// Null literal node, created without a script or offset.
				RESULT = new NullOperation();
				
				CUPParser_result = new Symbol(15,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 51:
			{
				IOperation RESULT = null;
				int sleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).left;
				int sright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).right;
				String s = (String) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 0)).value;

				// A string literal used as an expression, unlike case 12, where a literal standing
				// alone as a statement becomes output.
				COperation cop = new ConstantStringOperation(s);
				cop.setScript(parser.getScript());
				cop.setOffset(parser.getLine(), sleft, sright);

				RESULT = cop;
				
				CUPParser_result = new Symbol(15,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 52:
			{
				IOperation RESULT = null;
				int ileft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).left;
				int iright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).right;
				Integer i = (Integer) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 0)).value;

				// Integer literal; the symbol's value arrives as an Integer, while case 53
				// receives a Double, and ConstantNumberOperation wraps both.
				COperation cop = new ConstantNumberOperation(i);
				cop.setScript(parser.getScript());
				cop.setOffset(parser.getLine(), ileft, iright);

				RESULT = cop;
				
				CUPParser_result = new Symbol(15,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 53:
			{
				IOperation RESULT = null;
				int dleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).left;
				int dright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).right;
				Double d = (Double) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 0)).value;

				COperation cop = new ConstantNumberOperation(d);
				cop.setScript(parser.getScript());
				cop.setOffset(parser.getLine(), dleft, dright);

				RESULT = cop;
				
				CUPParser_result = new Symbol(15,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 54:
			{
				IOperation RESULT = null;
				int bleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).left;
				int bright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).right;
				Boolean b = (Boolean) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 0)).value;

				// Boolean literal wrapped as a constant.
				COperation cop = new ConstantBooleanOperation(b);
				cop.setScript(parser.getScript());
				cop.setOffset(parser.getLine(), bleft, bright);

				RESULT = cop;
				
				CUPParser_result = new Symbol(15,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 55:
			{
				IOperation RESULT = null;
				int hmleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).left;
				int hmright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).right;
				HashMap hm = (HashMap) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 1)).value;

				// Map literal from cases 32–34 wrapped as a constant; the offset covers the
				// entries, while the symbol also spans the two enclosing symbols.
				COperation cop = new ConstantMapOperation(hm);
				cop.setScript(parser.getScript());
				cop.setOffset(parser.getLine(), hmleft, hmright);

				RESULT = cop;
				
				CUPParser_result = new Symbol(15,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 2)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 56:
			{
				IOperation RESULT = null;
				int e1left = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 2)).left;
				int e1right = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 2)).right;
				IOperation e1 = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 2)).value;
				int e2left = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).left;
				int e2right = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).right;
				IOperation e2 = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 0)).value;

				// Binary operators: cases 56–61, 63–66 and 70–71 share one shape and differ only
				// in the code passed to BinaryOperation. Each node's offset runs from the left
				// operand's start to the right operand's end; operands at 10–12 and 15–18 give
				// 10–18.
				COperation cop = new BinaryOperation(4, e1, e2);
				cop.setScript(parser.getScript());
				cop.setOffset(parser.getLine(), e1left, e2right);

				RESULT = cop;
				
				CUPParser_result = new Symbol(15,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 2)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 57:
			{
				IOperation RESULT = null;
				int e1left = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 2)).left;
				int e1right = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 2)).right;
				IOperation e1 = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 2)).value;
				int e2left = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).left;
				int e2right = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).right;
				IOperation e2 = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 0)).value;

				COperation cop = new BinaryOperation(5, e1, e2);
				cop.setScript(parser.getScript());
				cop.setOffset(parser.getLine(), e1left, e2right);
	
				RESULT = cop;
				
				CUPParser_result = new Symbol(15,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 2)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 58:
			{
				IOperation RESULT = null;
				int e1left = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 2)).left;
				int e1right = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 2)).right;
				IOperation e1 = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 2)).value;
				int e2left = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).left;
				int e2right = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).right;
				IOperation e2 = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 0)).value;

				COperation cop = new BinaryOperation(7, e1, e2);
				cop.setScript(parser.getScript());
				cop.setOffset(parser.getLine(), e1left, e2right);

				RESULT = cop;
				
				CUPParser_result = new Symbol(15,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 2)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 59:
			{
				IOperation RESULT = null;
				int e1left = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 2)).left;
				int e1right = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 2)).right;
				IOperation e1 = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 2)).value;
				int e2left = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).left;
				int e2right = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).right;
				IOperation e2 = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 0)).value;

				COperation cop = new BinaryOperation(9, e1, e2);
				cop.setScript(parser.getScript());
				cop.setOffset(parser.getLine(), e1left, e2right);

				RESULT = cop;
				
				CUPParser_result = new Symbol(15,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 2)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 60:
			{
				IOperation RESULT = null;
				int e1left = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 2)).left;
				int e1right = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 2)).right;
				IOperation e1 = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 2)).value;
				int e2left = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).left;
				int e2right = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).right;
				IOperation e2 = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 0)).value;

				COperation cop = new BinaryOperation(6, e1, e2);	
				cop.setScript(parser.getScript());
				cop.setOffset(parser.getLine(), e1left, e2right);

				RESULT = cop;
				
				CUPParser_result = new Symbol(15,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 2)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 61:
			{
				IOperation RESULT = null;
				int e1left = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 2)).left;
				int e1right = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 2)).right;
				IOperation e1 = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 2)).value;
				int e2left = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).left;
				int e2right = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).right;
				IOperation e2 = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 0)).value;

				COperation cop = new BinaryOperation(8, e1, e2);
				cop.setScript(parser.getScript());
				cop.setOffset(parser.getLine(), e1left, e2right);

				RESULT = cop;
				
				CUPParser_result = new Symbol(15,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 2)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 62:
			{
				IOperation RESULT = null;
				int eleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).left;
				int eright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).right;
				IOperation e = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 1)).value;

				// Conversion to string of the expression enclosed by the symbols at top - 3 and
				// top - 0.
				COperation cop = new ToStringOperation(e);
				cop.setScript(parser.getScript());
				cop.setOffset(parser.getLine(), eleft, eright);

				RESULT = cop;
				
				CUPParser_result = new Symbol(15,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 3)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 63:
			{
				IOperation RESULT = null;
				int e1left = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 2)).left;
				int e1right = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 2)).right;
				IOperation e1 = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 2)).value;
				int e2left = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).left;
				int e2right = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).right;
				IOperation e2 = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 0)).value;

				COperation cop = new BinaryOperation(0, e1, e2);
				cop.setScript(parser.getScript());
				cop.setOffset(parser.getLine(), e1left, e2right);

				RESULT = cop;
				
				CUPParser_result = new Symbol(15,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 2)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 64:
			{
				IOperation RESULT = null;
				int e1left = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 2)).left;
				int e1right = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 2)).right;
				IOperation e1 = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 2)).value;
				int e2left = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).left;
				int e2right = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).right;
				IOperation e2 = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 0)).value;

				COperation cop = new BinaryOperation(1, e1, e2);
				cop.setScript(parser.getScript());
				cop.setOffset(parser.getLine(), e1left, e2right);

				RESULT = cop;
				
				CUPParser_result = new Symbol(15,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 2)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 65:
			{
				IOperation RESULT = null;
				int e1left = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 2)).left;
				int e1right = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 2)).right;
				IOperation e1 = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 2)).value;
				int e2left = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).left;
				int e2right = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).right;
				IOperation e2 = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 0)).value;

				COperation cop = new BinaryOperation(2,
						e1, e2);
				cop.setScript(parser.getScript());
				cop.setOffset(parser.getLine(), e1left, e2right);

				RESULT = cop;
				
				CUPParser_result = new Symbol(15,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 2)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 66:
			{
				IOperation RESULT = null;
				int e1left = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 2)).left;
				int e1right = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 2)).right;
				IOperation e1 = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 2)).value;
				int e2left = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).left;
				int e2right = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).right;
				IOperation e2 = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 0)).value;

				COperation cop = new BinaryOperation(3,
						e1, e2);
				cop.setScript(parser.getScript());
				cop.setOffset(parser.getLine(), e1left, e2right);

				RESULT = cop;
				
				CUPParser_result = new Symbol(15,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 2)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 67:
			{
				IOperation RESULT = null;
				int eleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).left;
				int eright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).right;
				IOperation e = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 0)).value;

				// Unary operators: cases 67 and 72 differ only in the code passed to
				// UnaryOperation; the operand follows the operator symbol, so the symbol spans
				// from top - 1.
				COperation cop = new UnaryOperation(0, e);
				cop.setScript(parser.getScript());
				cop.setOffset(parser.getLine(), eleft, eright);

				RESULT = cop;
				
				CUPParser_result = new Symbol(15,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 1)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 68:
			{
				IOperation RESULT = null;
				int eleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).left;
				int eright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).right;
				IOperation e = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 1)).value;

				// Numeric conversions: cases 68 and 69 differ only in the first argument to
				// ToNumberOperation, 0 here and 1 in case 69.
				COperation cop = new ToNumberOperation(0, e);
				cop.setScript(parser.getScript());
				cop.setOffset(parser.getLine(), eleft, eright);

				RESULT = cop;
				
				CUPParser_result = new Symbol(15,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 3)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 69:
			{
				IOperation RESULT = null;
				int eleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).left;
				int eright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).right;
				IOperation e = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 1)).value;

				COperation cop = new ToNumberOperation(1, e);
				cop.setScript(parser.getScript());
				cop.setOffset(parser.getLine(), eleft, eright);

				RESULT = cop;
				
				CUPParser_result = new Symbol(15,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 3)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 70:
			{
				IOperation RESULT = null;
				int e1left = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 2)).left;
				int e1right = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 2)).right;
				IOperation e1 = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 2)).value;
				int e2left = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).left;
				int e2right = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).right;
				IOperation e2 = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 0)).value;

				COperation cop = new BinaryOperation(10, e1, e2);
				cop.setScript(parser.getScript());
				cop.setOffset(parser.getLine(), e1left, e2right);

				RESULT = cop;
				
				CUPParser_result = new Symbol(15,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 2)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 71:
			{
				IOperation RESULT = null;
				int e1left = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 2)).left;
				int e1right = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 2)).right;
				IOperation e1 = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 2)).value;
				int e2left = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).left;
				int e2right = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).right;
				IOperation e2 = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 0)).value;

				COperation cop = new BinaryOperation(11, e1, e2);
				cop.setScript(parser.getScript());
				cop.setOffset(parser.getLine(), e1left, e2right);

				RESULT = cop;
				
				CUPParser_result = new Symbol(15,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 2)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 72:
			{
				IOperation RESULT = null;
				int eleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).left;
				int eright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).right;
				IOperation e = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 0)).value;

				COperation cop = new UnaryOperation(1, e);
				cop.setScript(parser.getScript());
				cop.setOffset(parser.getLine(), eleft, eright);

				RESULT = cop;
				
				CUPParser_result = new Symbol(15,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 1)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 73:
			{
				IOperation RESULT = null;
				int eleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).left;
				int eright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).right;
				IOperation e = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 1)).value;

				// Grouping: the inner expression is passed through, so grouping adds no node.
				RESULT = e;
				
				CUPParser_result = new Symbol(15,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 2)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 74:
			{
				IOperation RESULT = null;
				int bleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 5)).left;
				int bright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 5)).right;
				IOperation b = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 5)).value;
				int tleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 3)).left;
				int tright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 3)).right;
				IOperation t = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 3)).value;
				int fleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).left;
				int fright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).right;
				IOperation f = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 1)).value;

				// Conditional expression: the condition at top - 5 and the two values at top - 3
				// and top - 1 go into one ChooseOperation, whose offset runs from the condition's
				// start to the last value's end.
				ChooseOperation co = new ChooseOperation(b, t, f);
				co.setScript(parser.getScript());
				co.setOffset(parser.getLine(), bleft, fright);
				
				RESULT = co;
				
				// The symbol's span starts one symbol before the node's offset, at top - 6.
				CUPParser_result = new Symbol(15,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 6)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 75:
			{
				IOperation RESULT = null;
				int aleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).left;
				int aright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).right;
				String a = (String) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 0)).value;

				// Variable read: the name is checked first and then wrapped in a GetOperation on
				// the looked-up variable.
				parser.checkVariable(a);
				
				GetOperation go = new GetOperation(parser.getVariable(a));
				go.setScript(parser.getScript());
				go.setOffset(parser.getLine(), aleft, aright);
				RESULT = go;
				
				CUPParser_result = new Symbol(15,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 76:
			{
				IOperation RESULT = null;
				int aleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 5)).left;
				int aright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 5)).right;
				IOperation a = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 5)).value;
				int bleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 3)).left;
				int bright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 3)).right;
				String b = (String) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 3)).value;
				int alleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).left;
				int alright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).right;
				ArrayList al = (ArrayList) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 1)).value;

				// Method-style call: the receiver expression is put first, followed by the parsed
				// arguments, in a fresh list, so the list from case 35 is left as it was. For a
				// receiver r and arguments x, y, init gets [r, x, y].
				COperation cop = parser.getOperationOrFunctionFromAlias(b);

				ArrayList alComplete = new ArrayList();
				alComplete.add(a);
				alComplete.addAll(al);
				cop.init(alComplete);

				RESULT = cop;
				
				CUPParser_result = new Symbol(15,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 5)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 77:
			{
				IOperation RESULT = null;
				int aleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 3)).left;
				int aright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 3)).right;
				String a = (String) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 3)).value;
				int alleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).left;
				int alright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).right;
				ArrayList al = (ArrayList) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 1)).value;

				// Direct call by alias: the parser resolves the name to an operation or function,
				// which is initialised with the argument list as parsed.
				COperation cop = parser.getOperationOrFunctionFromAlias(a);
				cop.init(al);
				RESULT = cop;
				
				CUPParser_result = new Symbol(15,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 3)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 78:
			{
				IOperation RESULT = null;
				int aleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 3)).left;
				int aright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 3)).right;
				String a = (String) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 3)).value;
				int alleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).left;
				int alright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 1)).right;
				ArrayList al = (ArrayList) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 1)).value;

				// Object creation: the type name is looked up as an alias with the prefix new$, so
				// a name Foo resolves through the alias new$Foo; the production has five symbols,
				// one more than a plain call.
				COperation cop = parser.getOperationOrFunctionFromAlias(
						new StringBuffer().append("new$").append(a).toString());
				cop.init(al);

				RESULT = cop;
				
				CUPParser_result = new Symbol(15,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 4)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 79:
			{
				IOperation RESULT = null;
				int varleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 3)).left;
				int varright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 3)).right;
				Object var = (Object) ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 3)).value;
				int aleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 2)).left;
				int aright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 2)).right;
				String a = (String) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 2)).value;
				int eleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).left;
				int eright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).right;
				IOperation e = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 0)).value;

				// Declaration with initializer: the same steps as case 18 but assigning the given
				// expression, so the recorded type is the initializer's return type.
				SetOperation sop = new SetOperation(parser.getVariable(a), e, true);
				parser.createVariable(a);
				parser.setVariableType(a, sop.getReturnType());
				sop.setScript(parser.getScript());
				sop.setOffset(parser.getLine(), aleft, aright);
				
				RESULT = sop;
				
				// Reduced to the same nonterminal as the expression cases, so an initialised
				// declaration can appear where an expression can.
				CUPParser_result = new Symbol(15,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 3)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 80:
			{
				IOperation RESULT = null;
				int eleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).left;
				int eright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).right;
				IOperation e = (IOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 0)).value;

				// Passes an already built operation through unchanged.
				RESULT = e;
				
				CUPParser_result = new Symbol(15,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			case 81:
			{
				IOperation RESULT = null;
				int eleft = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).left;
				int eright = ((Symbol) CUPParser_stack.elementAt(
						CUPParser_top - 0)).right;
				GetAttrOperation e = (GetAttrOperation) ((Symbol) CUPParser_stack
						.elementAt(CUPParser_top - 0)).value;

				// Attribute reads from cases 42 and 43 are used directly as expressions.
				RESULT = e;
				
				CUPParser_result = new Symbol(15,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).left,
						((Symbol) CUPParser_stack.elementAt(CUPParser_top - 0)).right,
						RESULT);
			}
			return CUPParser_result;

			// Reached only when the action number has no case here, i.e. the parse tables and this
			// switch disagree.
			default: throw new Exception("Invalid action number found in internal parse table");

		}
	}

}
