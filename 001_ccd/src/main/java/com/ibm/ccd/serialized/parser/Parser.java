package com.ibm.ccd.serialized.parser;

import com.ibm.ccd.serialized.interfaces.ISimplePredicate;

import java.util.Stack;

import java_cup.runtime.Scanner;
import java_cup.runtime.Symbol;
import java_cup.runtime.lr_parser;

public	class Parser 
	 extends 
		lr_parser
{
	public Parser() 
	{
		super();
	}
	
	public Parser(Scanner s)
	{
		super(s);
	}
	
	/* (non-Javadoc)
	 * @see java_cup.runtime.lr_parser#production_table()
	 */
	protected final static short[][] _production_table =
		unpackFromStrings(new String [] {
				""
		});
	
	public short[][] production_table() {return _production_table;}

	
	/* (non-Javadoc)
	 * @see java_cup.runtime.lr_parser#action_table()
	 */
	protected final static short[][] _action_table =
		unpackFromStrings(new String [] {
				""
		});

	public short[][] action_table() {return _action_table;}
                                                                                 
	protected final static short[][] _reduce_table =
		unpackFromStrings(new String [] {
				""
		});

	public short[][] reduce_table() {return _reduce_table;}                          /**
	 * field holding user action                                                    	
	 */                                                           
	protected CUPParseractions action_obj;                                                  /**
	 * Query that was parsed NULL if none                           
	 */                                                           
	public ISimplePredicate m_query;                                                         	
	protected void init_actions()                                            
    {                                                                    
		action_obj = new CUPParseractions(this);                                   
	}       
	
	public Symbol do_action(int act_num, lr_parser parser, Stack stack,      
							int top) throws Exception                                      
	{                                                                    
		 return action_obj.CUPParserdo_action(act_num, parser, stack, top);               
	}                                                                    
	                                                                         
	public int start_state()
	{
		return 0;
	}

	public int start_production()
	{
		return 1;
	}

	public int EOF_sym()
	{
		return 0;
	}

	public int error_sym()
	{
		return 1;
	}
	public int getLine()
	{
		return ((Lexer)getScanner()).getLine() + 1;
	}
	public void report_error(String sError, Object info)
	{
		System.out.println(sError + "" + getLine() );
	}

	public static	class FullOp 
	{
		boolean m_bNegated = false;
		int m_op;

		public FullOp(Integer op)
		{
			this.m_op = op.intValue();
			
		}
		
	};
	
}
