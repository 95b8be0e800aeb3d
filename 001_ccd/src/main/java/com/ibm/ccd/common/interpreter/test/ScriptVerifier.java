/*
 * Command-line tool that walks a script directory, either in the docstore or on local disk, loads
 * each script through ScriptUtils.getScript and reports whether a compiled form was produced. main
 * parses the arguments. The constructor opens the log file and builds the context. verifyScripts
 * then gathers paths with buildScriptPathList, runs runScript on each and writes a summary.
 * Messages go to both the log file and standard output through logMessage, and verifyScripts
 * closes the log writer at its end, so it must be the last call that logs.
 */
package com.ibm.ccd.common.interpreter.test;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.TestUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ScriptVerifier {
  public static final String copyright =
    "Licensed Material - Property of Acme , 5724-I68."
      + " Copyright Acme Inc. 2000, 2007"
      + " - All Rights Reserved."
      + " US Government Users Restricted Rights"
      + " - Use, duplication or disclosure restricted"
      + " by GSA ADP Schedule Contract with Acme Inc.";

  private static Logger  logger = Logger.getLogger(ScriptVerifier.class.getName());
  public static final String DEFAULT_CMP_CODE = "trigo";
  public static final String CMP_CODE = "companycode";
  public static final String SCRIPT_DIR = "scriptdir";
  public static final String LOG_FILE = "logfile";
  public static final String USE_DOCSTORE = "use_docstore";
  
  
  /**
   * Context for the given company and user; it supplies the docstore manager and is handed to
   * ScriptUtils.getScript for every script.
   */
  private AustinContext ctx;
  private String scriptDir;
  /**
   * True lists scripts through the docstore manager, false reads the local file system.
   */
  private boolean docstore;
  private BufferedWriter logFileWriter = null;

  public ScriptVerifier(String userName, String companyCode, String scriptDir, String logFile, boolean docstore) {
	  this.scriptDir = scriptDir;
	  this.docstore = docstore;
	  // The log writer must exist before any logMessage call; if opening it throws IOException the
	  // run stops.
	  getLogWriter(logFile);
	  ctx = AustinContext.getInitializedContext(companyCode, userName);
  }

  private void getLogWriter(String dirPath) {
	    try {
		      File dir = new File(dirPath);
		      // A directory path stops the run; a file that cannot be opened is reported and the
		      // run stops as well.
		      if (dir.isDirectory()){
		    	  System.err.println("Invalid file path '"+dirPath+"' (Is a directory)");
		    	  System.exit(1);
		      }
		       // FileWriter on a path replaces any existing file, so each run starts a fresh log.
		       logFileWriter = new BufferedWriter(new FileWriter(dirPath));
	    } catch(IOException e) {
	      System.out.println("IOException while writing log file " + e);
	      System.exit(1);
	    }
	  }
  
  public void logMessage(String msg){
	  // A newline is written before each entry, so the file begins with an empty line. A failed
	  // write is reported on standard error, and the message still reaches standard output.
	  String logMsg = new Date()+ " - "+msg;
	  try {
		  logFileWriter.newLine();
		  logFileWriter.write(logMsg);
	    } catch(IOException e) {
	      System.err.println("IOException while writing log file " + e);
	    } 
    System.out.println(logMsg);
	 
  }
  
  private void closeLogFileWriter() {
	      try {
	        logFileWriter.close();
	      } catch(IOException e) {
	        System.out.println("IOException while writing log file " + e);
	      }
	  }
  
  /**
   * Never throws: any exception from loading is logged and its message stored, leaving successful
   * false.
   */
  public ScriptResult runScript(String sScriptPath){

  	Script sc = null;
  	ScriptResult result = new ScriptResult();
  	try{
	    sc = ScriptUtils.getScript(ctx, sScriptPath );
    	  // Only the first matching mode is recorded; if none matches, the default set in
    	  // ScriptResult remains.
    	  if(sc.isExecutionModeNotCompiled())
    		  result.setExecutionMode("not_compiled");
    	  else if(sc.isExecutionModeCompiledIfAvailable())
    		  result.setExecutionMode("compiled_if_available");
    	  
    	  else if(sc.isExecutionModeCompiledOnly())
    		  result.setExecutionMode("compiled_only");
    	  // Success means a compiled script exists. A script that loads without one counts as
    	  // failed and carries the fallback hint from getLogMessage.
    	  if(sc.getCompiledScript()!=null)
        	  result.setSuccessful(true);
  	}catch(Exception e){
  		logMessage("Script Error "+e);
  		result.setLogMessage(e.getMessage());
      }
      return result;
  }
  
  public void verifyScripts(){
	  logMessage("Using Script Dir '"+scriptDir+"' use_docstore='"+docstore+"'\n");
	  ArrayList scriptPathList = new ArrayList();
	  buildScriptPathList(scriptPathList, scriptDir);
	  String scriptPath=null;
	  ScriptResult result = null;
	  // Maps each failed path to its message and is used for the failure count and the closing
	  // list.
	  HashMap failedMap = new HashMap();
	  String key = null;
	  for (Iterator iter = scriptPathList.iterator(); iter.hasNext();) {
			scriptPath =  (String) iter.next();
			logMessage("Verifing Script '"+scriptPath+"'");
			result = runScript(scriptPath);
			if(!result.isSuccessful()){
				failedMap.put(scriptPath, result.getLogMessage());
				logMessage("FAILED : '"+result.getExecutionMode()+" - "+scriptPath+"' with msg='"+result.getLogMessage()+"'");
				 
			 }else{
				 logMessage("SUCCESSFUL :"+result.getExecutionMode()+" - "+scriptPath+"'");
			 }
	  }
	  logMessage("\n\n");
		logMessage("********************************************");
		// The summary shows the configured default mode, not the per-script modes logged above.
		logMessage("Script Mode : '"+Const.SCRIPT_EXECUTION_MODE+"'");
		logMessage("Total Scripts : '"+scriptPathList.size()+"'");
		// Successful is derived by subtraction, e.g. 10 paths with 3 failures gives 7.
		logMessage("Successful : '"+(scriptPathList.size()-failedMap.size())+"'");
		logMessage("Failed     : '"+failedMap.size()+"'");
	  if(failedMap.size()>0){
		key = null;
		for(Iterator iter = failedMap.keySet().iterator();iter.hasNext();){
			key=(String)iter.next();
			logMessage(key+" - "+failedMap.get(key));
		}
	  }
	  logMessage("********************************************");
	  // After this close, a later logMessage call can no longer write the file and only prints.
	  closeLogFileWriter();
  }
  
  /**
   * Depth first: all subdirectories are descended before the current directory's own files are
   * appended. For a directory holding a.js and sub/b.js, b.js is listed before a.js. Null
   * directory entries are skipped.
   */
  public void buildScriptPathList(List fileList,String dirPath){
		String[] dirs = null;	    
			if (docstore) {
				dirs = ctx.getDocStoreMgr().getDirsInDir(dirPath);
			} else {
				dirs = getEntiresInDir(dirPath, true);
			}
		for (int i = 0; i < dirs.length; i++) {
			if(dirs[i]==null)continue;
			buildScriptPathList(fileList, dirs[i]);
		}
		
		
		String[]files = null;
		if (docstore) {
			files = ctx.getDocStoreMgr().getFilesInDir(dirPath);
		} else {
			files = getEntiresInDir(dirPath, false);
		}
		for (int i = 0; i < files.length; i++) {
			fileList.add(files[i]);
		}
	}
  
  private String[] getEntiresInDir(String dirPath,boolean returnDir) {
	  ArrayList retval = new ArrayList();
	    try {
		      File file = new File(dirPath);
		      File[] fileList = file.listFiles();
		      File tmpFile;
		      if (null != fileList) {
			        for (int i = 0; i <fileList.length; ++i) {
			          tmpFile = fileList[i];
			          // Directories when returnDir is set, plain files otherwise
			          if (!(tmpFile.isDirectory() && !returnDir)
			              && (tmpFile.isDirectory() || !returnDir)) {
			            if (tmpFile.isDirectory()) {
			              retval.add(tmpFile.getPath());
			            } else {
			              retval.add("file://" + tmpFile.getPath());
			            }
			          }
			        }
		      }
	    } catch(Exception e) {
	      logMessage("Error while traversing directories"+ e);
	      System.exit(1);
	    }
	    
	    // Return the list
	    return (String[])retval.toArray(new String[retval.size()]);
  }
  /**
   * Runs as user "Admin" and exits with status 0 after verification, however many scripts failed.
   */
  public static void main(String[] argv){
	  InputParameter param = parseInputParameter(argv);
	  ScriptVerifier obj = new ScriptVerifier("Admin", param.getCompanyName(), param.getScriptDir(),param.getLogFile(),param.isUseDocstore());
	  obj.verifyScripts();
	  System.exit(0);
  }
  
  /**
   * printUsage calls System.exit(1), so the return is reached only when use_docstore, scriptdir
   * and logfile are present, plus companycode when use_docstore is yes. Any value other than "yes"
   * selects the file system, and a missing company code falls back to DEFAULT_CMP_CODE.
   */
  public static InputParameter parseInputParameter(String[] argv){
	  HashMap hmParameters = TestUtils.parseInputParameters(argv);
	  String useDocstore =(String)hmParameters.get(USE_DOCSTORE);
	  String cmpCode =(String)hmParameters.get(CMP_CODE); 
	  if(useDocstore==null){
		  System.err.println("ERROR : '"+USE_DOCSTORE+"' argument is missing.");
		  printUsage();
	  }else if(useDocstore.equals("yes") && cmpCode==null){
		  System.err.println("ERROR : '"+CMP_CODE+"' argument is missing.");
		  printUsage();
	  }else if(hmParameters.get(SCRIPT_DIR)==null){
		  System.err.println("ERROR : '"+SCRIPT_DIR+"' argument is missing.");
		  printUsage();
	  }else if(hmParameters.get(LOG_FILE)==null){
		  System.err.println("ERROR : '"+LOG_FILE+"' argument is missing.");
		  printUsage();
	  }
	  
	  return new InputParameter(useDocstore.equals("yes") , (String)hmParameters.get(SCRIPT_DIR),(cmpCode==null ? DEFAULT_CMP_CODE :cmpCode),(String)hmParameters.get(LOG_FILE));
  }
  
  public static void printUsage() {
	  System.out.println("Usage : $JAVA_RT "+ScriptVerifier.class.getName()
		          + " --" + USE_DOCSTORE + "=<yes/no>"
		          + " --" + CMP_CODE + "=<cmpcode>"
		          + " --" + SCRIPT_DIR + "=<docstore script dir>" 
		          + " --" + LOG_FILE + "=<logfile>");
	    System.exit(1);
  }
}
