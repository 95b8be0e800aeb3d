/*
 * Integer codes for each kind of token in the search query grammar; the lexer and the parser both
 * have to use these constants. The 36 values cover 0 to 35, each used exactly once.
 */
package com.ibm.ccd.search.parser;

/** Symbol constants for the search query parser. */
public class sym {
  /* terminals */
  public static final int OP_LIKE = 23;
  public static final int ESCAPE = 12;
  public static final int LPARENT = 26;
  public static final int RPARENT = 27;
  public static final int OP_BETWEEN = 24;
  public static final int DESC = 8;
  public static final int OP_GT = 18;
  public static final int OP_NOT = 16;
  public static final int OP_AND = 14;
  public static final int DATE = 25;
  public static final int WHERE = 4;
  public static final int IS = 11;
  public static final int OP_GE = 17;
  public static final int COMMA = 31;
  public static final int LITERAL_BOOLEAN = 34;
  public static final int SELECT = 2;
  public static final int DOT = 28;
  public static final int LITERAL_NUMBER = 32;
  public static final int OP_NE = 22;
  /**
   * EOF and error take the two lowest codes, and the keywords and operators follow from 2.
   */
  public static final int EOF = 0;
  public static final int BY = 6;
  public static final int error = 1;
  public static final int OP_LT = 20;
  public static final int OP_IN = 13;
  public static final int OP_OR = 15;
  public static final int FROM = 3;
  public static final int ASC = 7;
  public static final int OP_ISNULL = 9;
  public static final int OP_LE = 19;
  public static final int LSQUARE = 29;
  public static final int OP_EXISTS = 10;
  public static final int OP_EQ = 21;
  public static final int LITERAL_STRING = 33;
  public static final int RSQUARE = 30;
  /**
   * IDENTIFIER has the highest code, 35; a new terminal needs a value not used above to keep the
   * codes unique.
   */
  public static final int IDENTIFIER = 35;
  public static final int ORDER = 5;
}
