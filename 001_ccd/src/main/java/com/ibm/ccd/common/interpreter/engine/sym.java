/*
 * Defines integer codes for the script language's terminal tokens as constants on sym. They cover
 * keywords, operators, punctuation, literal kinds, identifiers, the three execution-mode markers,
 * and the EOF and error codes.
 */
package com.ibm.ccd.common.interpreter.engine;

/**
 * The 53 constants take every value from 0 to 52 exactly once, so a switch over token codes sees
 * no two tokens with the same code. Each value is written out, so the order of the fields does not
 * matter. A new token needs a value that is not already taken, such as 53.
 */
public class sym
{
	/* terminals */
	public static final int LITERAL_INTEGER                    = 48;
	public static final int LBRACKET                           = 42;
	public static final int OPER_TODOUBLE                      = 31;
	public static final int LITERAL_DOUBLE                     = 47;
	public static final int QUESTIONMARK                       = 44;
	public static final int OPER_PLUSPLUS                      = 19;
	public static final int OPER_NEQ                           = 22;
	public static final int KEYWORD_FUNCTION                   = 9;
	public static final int LPAREN                             = 38;
	public static final int SEMI                               = 37;
	public static final int OPER_MINUSMINUS                    = 20;
	public static final int OPER_GT                            = 25;
	public static final int KEYWORD_NEW                        = 11;
	public static final int RPAREN                             = 39;
	public static final int KEYWORD_ELSE                       = 6;
	public static final int KEYWORD_CONTINUE                   = 14;
	public static final int COMMA                              = 36;
	public static final int OPER_MINUS                         = 16;
	public static final int LITERAL_BOOLEAN                    = 49;
	public static final int EXECUTION_MODE_COMPILED_IF_AVAILABLE = 3;
	public static final int OPER_LEQ                           = 24;
	public static final int KEYWORD_RETURN                     = 12;
	public static final int DOT                                = 35;
	public static final int END_INLINECODE                     = 33;
	/**
	 * EOF has code 0.
	 */
	public static final int EOF                                = 0;
	public static final int OPER_MULT                          = 18;
	public static final int RBRACKET                           = 43;
	/**
	 * The field named error has code 1.
	 */
	public static final int error                              = 1;
	public static final int OPER_TOINTEGER                     = 30;
	public static final int KEYWORD_BREAK                      = 13;
	public static final int OPER_LT                            = 26;
	public static final int NULL                               = 46;
	public static final int OPER_OR                            = 29;
	public static final int EQ                                 = 34;
	public static final int KEYWORD_VAR                        = 10;
	public static final int COLON                              = 45;
	public static final int KEYWORD_WHILE                      = 7;
	public static final int LBRACE                             = 40;
	public static final int OPER_TOSTRING                      = 32;
	public static final int LITERAL_STRING                     = 50;
	/**
	 * The three execution-mode markers hold codes 2 to 4, just below the keyword codes that start
	 * at 5.
	 */
	public static final int EXECUTION_MODE_COMPILED_ONLY       = 4;
	public static final int END_NONCODE                        = 52;
	public static final int RBRACE                             = 41;
	public static final int KEYWORD_IF                         = 5;
	public static final int OPER_PLUS                          = 15;
	public static final int OPER_NOT                           = 27;
	public static final int OPER_AND                           = 28;
	/**
	 * EXECUTION_MODE_NOT_COMPILED is the lowest of the three mode codes.
	 */
	public static final int EXECUTION_MODE_NOT_COMPILED        = 2;
	public static final int OPER_DIV                           = 17;
	public static final int KEYWORD_FOR                        = 8;
	public static final int OPER_GEQ                           = 23;
	public static final int IDENTIFIER                         = 51;
	public static final int OPER_EQEQ                          = 21;
}
