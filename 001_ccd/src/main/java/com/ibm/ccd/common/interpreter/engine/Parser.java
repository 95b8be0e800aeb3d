package com.ibm.ccd.common.interpreter.engine;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.OperationInfo;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Const;

import java.util.ArrayList;

import java_cup.runtime.Symbol;

public class Parser extends java_cup.runtime.lr_parser
{

    /** Default constructor. */
	public Parser()
    {
	   super();
    }

    /** Constructor which sets the default scanner. */
    public Parser(java_cup.runtime.Scanner scanner)
    {
	   super(scanner);
    }

//---------------------------------------------------------------------------
//   PRODUCTION TABLE METHODS
//---------------------------------------------------------------------------


    /** Production table. */
    protected static final short _production_table[][] = 
      unpackFromStrings(new String[] 
    {
        ""
    });
    public short[][] production_table() {return _production_table;}

//---------------------------------------------------------------------------
//   ACTION TABLE VARIABLES AND METHODS
//---------------------------------------------------------------------------
    /** Parse-action table. */
    protected static final short[][] _action_table = 
	    unpackFromStrings(new String[] {
        ""
 });
    public short[][] action_table() {return _action_table;}

//---------------------------------------------------------------------------
//   REDUCE-TABLE METHODS
//---------------------------------------------------------------------------

    /** <code>reduce_goto</code> table. */
    protected static final short[][] _reduce_table = 
    unpackFromStrings(new String[] {
        ""
 });
    public short[][] reduce_table() {return _reduce_table;}

//---------------------------------------------------------------------------
//   INSTANCE VARIABLES
//---------------------------------------------------------------------------
    /** Instance of action encapsulation class. */
    protected CUPParseractions action_obj;

//---------------------------------------------------------------------------
//   ACTION METHODS
//---------------------------------------------------------------------------

    /** Action encapsulation object initializer. */
    protected void init_actions()
    {
	   action_obj = new CUPParseractions(this);
    }

    /** Invoke a user supplied parse action. */
    public java_cup.runtime.Symbol do_action(
    int                        act_num,
    java_cup.runtime.lr_parser parser,
    java.util.Stack stack,
    int                        top)
    throws java.lang.Exception
    {
	   /* call code in generated class */
	   return action_obj.CUPParserdo_action(act_num, parser, stack, top);
    }

//---------------------------------------------------------------------------
//   PARSER METHODS
//---------------------------------------------------------------------------

    /** Indicates start state. */
    public int start_state() {return 0;}
    /** Indicates start production. */
    public int start_production() {return 1;}

    /** <code>EOF</code> Symbol index. */
    public int EOF_sym() {return 0;}

    /** <code>error</code> Symbol index. */
    public int error_sym() {return 1;}

//---------------------------------------------------------------------------
//   END OF PARSER METHODS
//---------------------------------------------------------------------------

	/**
	 * The script built from this parser.
	 */
	protected Script m_script = null;
	/**
	 * All non-fatal parsing errors that occur during parsing.
	 */
	protected ArrayList m_alNonFatalErrors = new ArrayList();
	/**
	 * The compile-time variable stack used to perform compile-time variable checking.
	 */
	protected CompileTimeContext m_ctv = new CompileTimeContext();
	/**
	 * The fatal error in the script, if one occurs.
	 */
	protected ScriptError m_seFatalError = null;

	/**
	 * Gets the script reference maintained by this parser, creating it on first use.  
	 * The reference will be identical across calls to this method.
	 * 
	 * @return the script reference maintained by this parser 
	 */
	public Script getScript()
	{
		if (null == m_script)
			m_script = new Script(((Lexer)getScanner()).getJspMode());
		return m_script;
	}

	/**
	 * Gets the line on which parsing is currently taking place within the original script.
	 * 
	 * @return the line on which parsing is currently taking place within the original script
	 */
	public int getLine()
	{
		return ((Lexer)getScanner()).getLine() + 1;
	}

	/**
	 * Handles a non-fatal Syntax Error.
	 * 
	 * @param cur_token the symbol for the current token.
	 */
	public void syntax_error(Symbol cur_token) 
	{
		ScriptError se = new ScriptError("Syntax Error: ", getLine(), cur_token.left, cur_token.right);
		se.setMsg(ResourceList.EXCEPTION_INFO_SCRIPT_SYNTAX_ERROR, new Object[] {""+getLine()});
		m_alNonFatalErrors.add(se);
		report_error(se.toString(), cur_token);
	}

	/**
	 * Gets all non-fatal parsing errors that occurred during parsing.
	 * 
	 * @return all non-fatal parsing errors that occurred during parsing
	 */
	public ArrayList getNonFatalErrors()
	{
		return m_alNonFatalErrors;
	}

	/**
	 * Gets the fatal parsing error that occurred during parsing, if one occurred.
	 * 
	 * @return the fatal parsing error that occurred during parsing, if one occurred, otherwise null
	 */
	public ScriptError getFatalError()
	{
		return m_seFatalError;
	}

	/**
	 * Handles a fatal error.
	 * 
	 * @param sMessage the fatal error message.
	 * @param info the symbol for the token where the error occurred.
	 */
	public void report_fatal_error(String sMessage, Object info) throws AustinException
	{
		done_parsing();
		report_error(sMessage, info);
		m_seFatalError = new ScriptError("Fatal Parsing Error: " + sMessage, getLine(), ((Symbol)info).left, ((Symbol)info).right);
		m_seFatalError.setMsg(ResourceList.EXCEPTION_INFO_SCRIPT_FATAL_ERROR, new Object[] {""+getLine()});
	}

	/**
	 * Pushes a new scope on the existing compile-time variable context.
	 */
	public void pushScope()
	{
		m_ctv.pushScope();
	}
	/**
	 * Pops the last scope from the existing compile-time variable context.
	 */
	public void popScope()
	{
		m_ctv.popScope();
	}
	/**
	 * Creates a variable with the given name within the current script context.  
	 * 
	 * @param sVariableName the name of the variable to create
	 */
	public void createVariable(String sVariableName)
	{
		m_ctv.createVariable(sVariableName);
	}
	/**
	 * Checks whether a variable legally exists with the given name within the current script context,
	 * and records a non-fatal error if variable checking is enabled and it does not.  
	 * 
	 * @param sVariableName the name of the variable to find out about
	 */
	public void checkVariable(String sVariableName)
	{
		if (Const.SCRIPT_CHECK_VARIABLES && !m_ctv.checkVariable(sVariableName))
		{
			ScriptError se = new ScriptError("Undeclared variable: " + sVariableName, getLine(), cur_token.left, cur_token.right);
			se.setMsg(ResourceList.EXCEPTION_INFO_SCRIPT_UNDECLARED_VARIABLE, new Object[] {sVariableName, ""+getLine()});
			m_alNonFatalErrors.add(se);
			report_error(se.toString(), cur_token);
		}
	}
	/**
	 * Sets the type of the variable with given name within the current script context.
	 * 
	 * @param sVariableName the name of the variable
	 * @param sType the type of the variable
	 */
	public void setVariableType(String sVariableName, String sType)
	{
		m_ctv.setVariableType(sVariableName, sType);
	}
	/**
	 * Gets the Variable object identified by the given name within the current script context.  May be null.
	 * 
	 * @param sVariableName the name of the variable
	 * @return the Variable object identified by the given name within the current script context. May be null.
	 */
	public CompileTimeContext.Variable getVariable(String sVariableName)
	{
		return m_ctv.getVariable(sVariableName);
	}

	/**
	 * Gets the COperation object that matches the given alias and script execution mode.
	 * Tries to match a user-defined function first, then a built-in function second.
	 * 
	 * @param sAlias the alias for the operation
	 * @return the COperation object that matches the given alias and script execution mode
	 * @throws AustinException if no operation or function matches the given alias
	 */
    public COperation getOperationOrFunctionFromAlias(String sAlias)
    {
    	COperation cop = getScript().getFunctionFromAlias(sAlias);

    	if (null == cop)
    	{
    		cop = OperationInfo.getOperationFromAlias(sAlias);
    		if (null == cop)
    		{
    			done_parsing();
    			throw new AustinException("Undefined operation: " + sAlias);
    		}
    		if (getScript().isExecutionModeCompiledOnly() && !OperationInfo.isOperationCompilable(sAlias))
    		{
    			reportNonFatalError("Uncompilable operation: " + sAlias);
    		}
    	}
    	cop.setScript(getScript());
    	return cop;
    }

    /**
     * Reports a non-fatal error.
     * 
     * @param sError the non-fatal error
     */
    public void reportNonFatalError(String sError)
    {
		ScriptError se = new ScriptError(sError, getLine(), cur_token.left, cur_token.right);
		m_alNonFatalErrors.add(se);
		report_error(se.toString(), cur_token);
    }

}
