/*
 * Reads script text from standard input, tokenizes it with the Lexer and prints each token as
 * TOKEN(...) until next_token returns null. Exactly one argument is expected: -jsp_like or -normal
 * sets the lexer's JSP mode, and --help prints usage. Any other value leaves the lexer in its
 * default mode.
 */
package com.ibm.ccd.common.interpreter.test;

import com.ibm.ccd.common.interpreter.engine.Lexer;

import java_cup.runtime.Symbol;

/**
 * This class reads input from STDIN using <code>com.ibm.ccd.common.interpreter.engine.Lexer</code>
 * and prints the token it finds to STDOUT.
 */
public class TestScanner {
  public static final String copyright =
    "Licensed Material - Property of Acme , 5724-I68."
      + " Copyright Acme Inc. 2000, 2007"
      + " - All Rights Reserved."
      + " US Government Users Restricted Rights"
      + " - Use, duplication or disclosure restricted"
      + " by GSA ADP Schedule Contract with Acme Inc.";

    private final static String cvsHeader =
      "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/test/TestScanner.java#1 $";
    private final static String cvsTagName = "$Name:  $";

  public static void main(String [] argv) {
    // Any argument count other than one prints usage and exits with status 0.
    if(argv.length != 1) {
      printUsage(0);
    }
    try {
      Lexer scanner = new Lexer(System.in);
      
      if(1 > argv.length ||
         argv[0].equals("--help")) {
        printUsage(0);
      }
      else if(argv[0].equals("-jsp_like")) {
        scanner.setJspMode(true);
      }
      else if(argv[0].equals("-normal")) {
        scanner.setJspMode(false);
      }

      for(;;) {
        Symbol sym = scanner.next_token();
        if(null == sym) {
          break;
        }
        System.out.println("TOKEN(" + sym + ")");
      }
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  public static void printUsage(int nReturnCode) {
	System.out.println("Usage:\n" +
	                   "\t-jsp_like\n" +
					   "\t-normal\n" +
					   "\t--help");
    System.exit(nReturnCode);
  }
}
