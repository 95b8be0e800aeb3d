/*
 * Runs another class's static main method as a command-line test harness, after checking that the
 * database schema is in step. The constructor parses options, loads the class named by the first
 * non-option argument and passes it the remaining arguments. When options ask for it, standard
 * output and error are redirected to files around the call. The original console streams are
 * restored afterwards in a finally block, so the run-completed messages always reach the console.
 */
package com.ibm.ccd.api.ui;

import com.ibm.ccd.synchronize.DBSchemaVersion;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class APIRunner {
  public static final String copyright =
    "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
 
  /**
   * Null means no redirection; set from an -o argument by validateParms.
   */
  private java.lang.String logFile;
  /**
   * Null means no redirection; set from an -e argument by validateParms.
   */
  private java.lang.String errorFile;
  /**
   * Held so resetLogs can restore the console streams after a redirected run.
   */
  private PrintStream originalOut;
  private PrintStream originalErr;
  /**
   * Set by validateParms as a side effect; stays null if no class could be loaded.
   */
  @SuppressWarnings("unchecked")
private Class testClass; 

  /**
   * Starts the application.
   * @param args an array of command-line arguments
   */
  public static void main(java.lang.String[] args) {
    // only run when the database schema matches this version
    DBSchemaVersion ver = new DBSchemaVersion();
    // The test class runs only when the schema check passes; otherwise only a message is printed.
    if (ver.isSynchronized()) {
      new APIRunner(args);
    } else
      System.out.println("APIRunner: Database Schema not in step with WPC version");
    // Exits with status 0 whether or not the run succeeded.
    System.exit(0);
  }

  /**
   * APIRunner constructor.
   */
  @SuppressWarnings("unchecked")
public APIRunner(java.lang.String[] args) {
    super();

    this.logFile = null;
    this.errorFile = null;

    // Captured before any redirection so these are the real console streams.
    originalOut = System.out;
    originalErr = System.err;

    testClass = null;

    String[] furtherparms = null;

    // Help is recognised only as the first argument; an empty argument list also prints usage.
    if (args != null && args.length >= 1
        && !"--help".equals(args[0])
        && !"-h".equals(args[0])) {
      // Returns the arguments that follow the class name, and fills logFile, errorFile and
      // testClass along the way.
      furtherparms = validateParms(args);
      if (furtherparms == null || testClass == null)
        System.out.println("APIRunner: Unable to identify the class under test");
      else {
        System.out.println("APIRunner: Parameters validated, invoking "+testClass.getName());
        // Short-circuit order: output redirection is tried only if error redirection succeeded,
        // and both messages print to the console because System.out is not yet redirected.
        if (redirectErrorLog() && redirectOutputLog()) {
          boolean runOk = false;
          try {
            runOk = runInput(furtherparms);
          } finally {
            resetLogs();
            System.out.println("APIRunner: Run Completed.");
            if (!runOk)
              System.out.println("APIRunner: Run of " + testClass.getName() + " failed, see error output.");
          }
        }
      }
    } else
      printUsage();
  }

  private void printUsage() {
    System.out.println("APIRunner: JavaAPI Test running tool\n");
    System.out.println("usage: $JAVA_RT com.ibm.api.ui.APIRunner [arguments] [file] [file_arguments]  invoke API file\n");
    System.out.println("arguments:");
    System.out.println("-o              output log redirection");
    System.out.println("-e              error log redirection");
    System.out.println("-h or --help    Print Help (this message) and exit\n");
    System.out.println("examples:");
    System.out.println("$JAVA_RT com.ibm.api.ui.APIRunner -o=c:/myoutput.log com.ibm.ccd.api.TestFile debug=true");
    System.out.println("(Invokes TestFile, passing it the parameter of debug=true and outputting to c:/myoutput.log)\n");
    System.out.println("$JAVA_RT com.ibm.api.ui.APIRunner -o=myoutput.log -e=myerrors.log com.ibm.ccd.api.TestFile debug=true");
    System.out.println("(Invokes TestFile, passing it the parameter of debug=true and outputting to myoutput.log and errors to myerrors.log)\n");
  }

  private String[] validateParms(String args[]) {

    String[] otherParms = null;

    // Example: {"-o=out.log", "com.x.T", "debug=true"} sets logFile to "out.log", loads com.x.T
    // and returns {"debug=true"}.
    for (int i = 0; i < args.length; i++) {

      String s = args[i];

      if (s.startsWith("-o") || s.startsWith("-O")) {
        // Without '=', pos is -1 and substring(0) keeps the whole argument as the file name.
        int pos = s.indexOf('=');
        this.logFile = s.substring(pos + 1).trim();
        continue;
      }

      if (s.startsWith("-e") || s.startsWith("-E")) {
        int pos = s.indexOf('=');
        this.errorFile = s.substring(pos + 1).trim();
        continue;
      }

      // The first non-option argument is taken as the class name; every argument after it goes to
      // the test class, even ones that start with -o or -e.
      if (otherParms == null) {
        try {
          if (args[i] != null)
            testClass = Class.forName(args[i]);
          else
            System.out.println("APIRunner: " + "No class specified for load");
        } catch (ClassNotFoundException e) {
          System.out.println("APIRunner: " + "Unable to intepret or load class: " + args[i]);
          // Leaves otherParms null, which the constructor reports as an unidentified class.
          break;
        }

        //Save other parameters for the test class's main.
        otherParms = new String[args.length - (i + 1)];

        for (int j = 0; j < otherParms.length; j++) {
          otherParms[j] = args[i + j + 1];
        }

        break;
      } else {
        System.out.println("APIRunner: Unable to interpret parameter: " + args[i]);
        break;
      }

    }
    return otherParms;
  }
  // see the JDK's java doc for java.lang.class.forname()
  private static Class stringArrayClass;
  private boolean runInput(java.lang.String[] args) {
    boolean goodToGo = true;
    try {
      // getDeclaredMethod finds only a main declared in the test class itself, not an inherited
      // one.
      Method mainProc = testClass.getDeclaredMethod("main", new Class[] {stringArrayClass != null ? stringArrayClass : (stringArrayClass = class$("[Ljava.lang.String;"))});
      // The null receiver fits a static main; wrapping args in Object[] passes the array as the
      // single parameter.
      mainProc.invoke(null, new Object[] { args });
    } catch (SecurityException e) {
      System.err.println("APIRunner: SecurityException " + e.getMessage());
      goodToGo = false;
    } catch (NoSuchMethodException e) {
      System.err.println("APIRunner: NoSuchMethodException " + e.getMessage());
      goodToGo = false;
    } catch (IllegalArgumentException e) {
      System.err.println("APIRunner: IllegalArgumentException " + e.getMessage());
      goodToGo = false;
    } catch (IllegalAccessException e) {
      System.err.println("APIRunner: IllegalAccessException " + e.getMessage());
      goodToGo = false;
    } catch (InvocationTargetException e) {
      // The cause is the exception thrown by the test class's main; the stack trace goes to
      // System.err, which may be the error file.
      System.err.println("APIRunner: InvocationTargetException " + e.getCause());
      e.printStackTrace();
      goodToGo = false;
    }

    return goodToGo;

  }

	private boolean redirectErrorLog() {

	  boolean goodToGo = true;
	
	  // Error Log?	
	  if (errorFile!=null) {
	
	    File dlog = new File(this.errorFile);
	   
	    if (dlog.exists()) { 
	      // Removes the file left by an earlier run before a new stream is opened on it.
	      dlog.delete();
	    }
	
	    try {
	      System.out.println("APIRunner: " + "Redirecting errors to: "+dlog.getAbsolutePath());
	      // From here on, runInput's error messages are written to this file.
	      System.setErr(new PrintStream(new FileOutputStream(this.errorFile)));
	    } catch (FileNotFoundException e) {
	      System.out.println("APIRunner: " + "Unable to redirect error output to: " + this.errorFile + " exiting.");
	      goodToGo = false;
	    }
	
	  }
	
	  return goodToGo;
	
	}

	private boolean redirectOutputLog() {

	  boolean goodToGo = true;

	  // Output Log?	
	  if (logFile!=null) {
	
	    File dlog = new File(logFile);
	
	    if (dlog.exists()) {
	      dlog.delete();
	    }
	
	    try {
	      System.out.println("APIRunner: " + "Redirecting standard output to: "+dlog.getAbsolutePath());
	      System.setOut(new PrintStream(new FileOutputStream(this.logFile)));
	    } catch (FileNotFoundException e) {
	      System.out.println("APIRunner: " + "Unable to redirect standard output to: " + this.logFile + " exiting.");
	      goodToGo = false;
	    }
	  }
	
	  return goodToGo;
	
	}

  private void resetLogs() {
    if (logFile!=null) {

      // Closing flushes the log file; this happens only when redirected, so the console stream is
      // never closed.
      System.out.close();
      System.setOut(originalOut);

    }

    if (errorFile!=null) {

      System.err.close();
      System.setErr(originalErr);

    }
  }

	/* (non-Javadoc)
	 * @see java.lang.Class#forName(java.lang.String)
	 */
	static Class class$(String name) {
		try {
            // A lookup failure becomes NoClassDefFoundError, an Error that none of runInput's
            // catch clauses handle.
            return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
