package com.ibm.ccd.common.util;

import com.ibm.ccd.common.error.AustinException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.concurrent.FutureTask;

/**
 * Runs one SQL statement through an external shell script and collects the script's stderr and
 * stdout into outputString. Each instance keeps appending to the same buffer across runs.
 */
public class AdminAPIWrapper{

  public static final String copyright = "Licensed Material - Property of ExampleCo , 5724-I68. Copyright ExampleCo Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleCo Corp."; 

  private String apiSQL          = null;

  private int executionCode      = -1;

  private StringBuffer outputString = null;


  public AdminAPIWrapper(String sqlStmt){
    this.apiSQL = sqlStmt;
    // Starts at 0 so the += in runSQL gives exactly the code recorded by execOSCommand on the
    // first run.
    this.executionCode = 0;
    this.outputString = new StringBuffer();
  }


  public String getOutputString(){
    return this.outputString.toString();
  }


  /**
   * Users should call <code>getOutputString</code> to get the output of the run
   *
   * @return the exit code of the script: 0 for success and other values for error
   * @exception AustinException if an error occurs
   */
  public int runSQL() throws AustinException {
    try{
      StringBuffer tempFileData = new StringBuffer();
      // The statement gets its own terminator here, so apiSQL should not end with one. The commit
      // and terminate lines follow so the script commits and then ends its session.
      tempFileData.append(this.apiSQL+"; \n");
      tempFileData.append("commit; \n");
      tempFileData.append("terminate; \n");

      // The name comes from the current millisecond, so two runs started in the same millisecond
      // in the same tmp_dir would write to the same file.
      String fileName = System.currentTimeMillis()+"_temp_runstats.sql";

      String tempDir = Configuration.getValue("tmp_dir");
      // tmp_dir is joined to the name with no separator, so its configured value must end with
      // one. false truncates any file that already has this name.
      FileOutputStream tempSqlFile = new FileOutputStream(tempDir+fileName, false);
      tempSqlFile.write(tempFileData.toString().getBytes());
      tempSqlFile.close();

      // The script is given the path of the file just written. That file must be closed before
      // this point so its contents are complete.
      String osCommand = Const.TOP+"/src/db/schema/util/admin_api_wrapper.sh --sqlfile="+tempDir+fileName;
      this.executionCode += execOSCommand(osCommand);
      
      // The file is deleted only when no earlier step threw. If a step throws, the temporary file
      // stays on disk.
      File toDelete = new File(tempDir+fileName);
      toDelete.delete();
    }
    catch(Exception e){
      e.printStackTrace();
      // Every failure, including I/O and process errors, reaches the caller as an AustinException
      // after the stack trace is printed.
      throw new AustinException(e);
    }

    return this.executionCode;
  }



  /**
   * Records the command line, then all of stderr, then all of stdout in outputString, each under
   * its own banner. stdout is read by a thread of its own while stderr is read, so a script that
   * fills one pipe does not wait on the other.
   */
  private int execOSCommand(String osCommand) throws AustinException {
    BufferedReader stderr;
    BufferedReader stdout;

    try{
      Process proc = Runtime.getRuntime().exec(osCommand);
      this.outputString.append("execution of \n==========================\n" + osCommand + "\n\n");

      stdout = new BufferedReader(new InputStreamReader(proc.getInputStream()));
      FutureTask<String> stdoutText = new FutureTask<>(() -> {
        StringBuffer text = new StringBuffer();
        for(String line=null; null != (line = stdout.readLine());){
          text.append(line + "\n");
        }
        return text.toString();
      });
      new Thread(stdoutText).start();

      stderr = new BufferedReader(new InputStreamReader(proc.getErrorStream())); 
      this.outputString.append("stderr\n==========================\n");
      for(String line=null; null != (line = stderr.readLine());){
        this.outputString.append(line + "\n");
      }

      this.outputString.append("stdout\n==========================\n");
      this.outputString.append(stdoutText.get());
      
      stdout.close();
      stderr.close();

      // waitFor runs only after both streams have been read to end-of-stream.
      this.executionCode = proc.waitFor();

    }
    catch(Exception e){
      e.printStackTrace();
      throw new AustinException(e);
    }
    return executionCode;
  }

  /**
   * Manual driver that refreshes statistics for a single table and prints the result code and the
   * captured output.
   */
  public static void main(String[] argv){
    String sql = SQLConstJava.updateTableStatisticsPreFix()
                   +" DEV1.TUTL_LCK_LOCK "
                   +SQLConstJava.updateTableStatisticsPostFix();

    AdminAPIWrapper apiWrapper = new AdminAPIWrapper(sql);

    // Stays -1 when runSQL throws, so the printed value shows that no code came back.
    int resUpd = -1;
    try{
      resUpd = apiWrapper.runSQL();
    }
    catch(AustinException ae){
      System.out.println(ae);
    }
    finally{
      System.out.println("resUpd="+resUpd);
      System.out.println(apiWrapper.getOutputString());
    }
  }

}
