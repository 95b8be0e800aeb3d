package com.ibm.ccd.common.interpreter.test;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.FileUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * <p>
 * <br>
 * A utility class to list the occurance of each changed script op method in each scripts
 * it scans each all scripts form the providied folder and create a report in the logfile provided
 * The scanned scripts are written with a comment added for each changed op they use.
 * The report contains statistics based on the ops as well the sections specified in the config file
 * </p>
 * 
 * <pre>
 *    [src_path] : either docstrore or file system script folder can be provided, it scans all scripts and its
 *                 sub directories
 *    [dst_path] : places the scanned scripts in the provided folder, if it is not provided
 *                 the scripts in the src_path are modified in place
 *                 it will copy the files to docstore if use_docstore is yes
 *    [companycode] : used to identify the the docstore company
 *    [use_docstore] : if the value is yes, program fetches the scripts from docstore
 *    [logfile] : place the generate report in this file
 * </pre>
 * 
 * 
 */

public class ScriptOpChangesLister
{
    /**
     * Lists changed script ops used in each script, writes a comment above every line that uses
     * one, and reports counts per op and per section.
     */
    public static final String copyright = "Licensed Material - Property of IBM "
        + ", 5724-I68. " + "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
        + "US Government Users Restricted Rights - "
        + "Use, duplication or disclosure restricted by GSA ADP "
        + "Schedule Contract with IBM Corp.";

    private static Logger logger = Logger.getLogger( ScriptOpChangesLister.class
        .getName() );

    public static final String DEFAULT_CMP_CODE = "trigo";

    public static final String CMP_CODE = "companycode";
    public static final String SRC_SCRIPT_DIR = "src_path";
    public static final String DST_SCRIPT_DIR = "dst_path";
    public static final String LOG_FILE = "logfile";
    public static final String USE_DOCSTORE = "use_docstore";

    public static final String CONF_FILE = Const.TOP + "/etc/default/changed_script_ops.conf";

    private AustinContext ctx;
    private String srcScriptDir;
    private String dstScriptDir;
    private boolean docstore;

    private BufferedWriter logFileWriter = null;

    // map to hold the script ops information with section name
    private HashMap _hmMasterStruct = null;

    // holds the instance of Section objects
    private ArrayList _alSections = new ArrayList();

    // temp writer
    private Writer scWriter = null;

    // holds the paths of the scripts to scan
    private ArrayList scriptPathList = null;

    private String m_tmpDocFile = null;

    public ScriptOpChangesLister( AustinContext ctx, String srcScriptDir,
        String logFile, boolean docstore, String dstScriptDir )
    {
        this.srcScriptDir = srcScriptDir;
        this.dstScriptDir = dstScriptDir;
        this.docstore = docstore;

        this.ctx = ctx;

        this.getLogWriter( logFile );
    }

    /**
     * scans all scripts for changed script ops and writes the report
     */
    public void start()
    {
        try
        {
            // load the config file into the map of ScriptOp's
            this.loadConfigFileAndPopulateStructures( CONF_FILE );

            this
                .logMessage( "Using Script Dir '" + this.srcScriptDir
                    + "' use_docstore='" + this.docstore + "'"
                    + "\n" );

            // build the list of path of the scripts
            scriptPathList = new ArrayList();
            this.buildScriptPathList( this.scriptPathList, srcScriptDir );
            
            this.startParsing( this.prepareRegExString() );
            
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            if ( this.logFileWriter != null )
            {
                this.logMessage( "Scan failed: " + e + "\n" );
                this.closeLogFileWriter();
            }
            throw new RuntimeException( e );
        }
    }

    /**
     * Builds "\bop1\b|\bop2\b|..." over every configured op, so a match gives the exact op name to
     * look up in the map.
     */
    private Pattern prepareRegExString()
    {
        // token used for the RegEx pattern matching
        String sRegEx = "";
        String terminator = null;

        // create a match for whole word
        Iterator scriptOpList = this._hmMasterStruct.keySet().iterator();
        while ( scriptOpList.hasNext() )
        {
            // retrive the scriptopname
            String scriptOp = (String) scriptOpList.next();
            // No "|" after the last op, so the pattern has no empty branch at the end.
            terminator = scriptOpList.hasNext() ? "|" : "";

            // Op names are used in the pattern as they are, so any regex characters in a name are
            // treated as pattern syntax.
            sRegEx = sRegEx + "\\b" + scriptOp + "\\b" + terminator;
        }
        return Pattern.compile( sRegEx );
    }

    private void loadConfigFileAndPopulateStructures( String configFile )
    {
        BufferedReader reader = null;
        try
        {

            // The config is always read from the file system, whatever the docstore setting.
            reader = this.getSimpleFileReader( configFile, true );

            // line needs to be read
            String line = null;

            // intialize the masterStruct
            this._hmMasterStruct = new HashMap();

            Section section = null;

            while ( ( line = reader.readLine() ) != null )
            {
                line = line.trim();

                // ignore blank lines and lines starting with '%'
                if ( ( line.length() <= 0 ) || ( line.startsWith( "%" ) ) )
                {
                    continue;
                }

                // starts with '#' have the information about the Section name
                if ( line.startsWith( "#" ) )
                {
                    // A "#" line starts a new section; the ops that follow, up to the next "#"
                    // line, belong to it.
                    section = new Section( line.substring( 1 ).trim() );

                    // check for duplicate
                    if ( this._alSections.contains( section ) )
                    {
                        // This is caught by the outer catch, which stops reading the rest of the
                        // config after the stack trace.
                        throw new Exception(
                            "There can not be duplicate sections" );
                    }

                    // else add to the ArrayList of Sections 
                    this._alSections.add( section );

                    // continue to next line
                    continue;
                }

                // An entry line is "op :: comment"; anything after a second "::" is dropped.
                String[] opsAndComments = line.split( "::" );

                // check for entry in hashMap
                ScriptOp scOp = this.getScriptOp( opsAndComments[0].trim() );
                scOp.setComment( opsAndComments.length > 1
                    ? opsAndComments[1].trim() : "No Comments" );

                // set the section to the scriptOp
                scOp.setSection( section );

            }

            Iterator scriptOpList = this._hmMasterStruct.keySet().iterator();
            while ( scriptOpList.hasNext() )
            {
                // retrive the scriptopname
                String sHeading = (String) scriptOpList.next();
                ScriptOp sc = (ScriptOp) this._hmMasterStruct.get( sHeading );
            }

            reader.close();
        }
        catch ( IOException e )
        {
            System.err
                .println( "IOException while reading the configuration file"
                    + e );
            throw new RuntimeException( e );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            throw new RuntimeException( e );
        }
    }

    private ScriptOp getScriptOp( String operation )
    {
        ScriptOp scOp = null;
        // check for the scriptop in the map if available
        if ( this._hmMasterStruct.containsKey( operation ) )
        {
            scOp = (ScriptOp) _hmMasterStruct.get( operation );
            return scOp;
        }

        scOp = new ScriptOp( operation );
        this._hmMasterStruct.put( operation, scOp );
        return scOp;
    }

    /**
     * Works out where the scanned copy of a script goes: under dstScriptDir, in place in the
     * docstore, or in tmp_dir before being moved back.
     */
    private String calculatePath( String sOriginalPath ) throws Exception
    {
        if ( this.dstScriptDir != null )
        {
            // This is a plain string prefix test, so "/a/src2" counts as inside "/a/src".
            if ( this.dstScriptDir.startsWith( this.srcScriptDir ) )
            {
                throw new Exception(
                    "Destination Folder cannot be in the Source Folder" );
            }

            // The relative part is taken by stripping srcScriptDir's length from the source path,
            // so sOriginalPath must start with srcScriptDir.
            return ( this.dstScriptDir + "/" +
                sOriginalPath.substring( this.srcScriptDir.length() ) );
        }
        else
        {
            if ( this.docstore )
            {
                return sOriginalPath;
            }
            else
            {
                // Only the file name is kept, so two scripts with the same name in different
                // folders share one temp file.
                return Configuration.getValue( "tmp_dir" )
                    + StringUtils.getNameFromPath( sOriginalPath );
            }
        }
    }

    private void startParsing( Pattern regExPattern ) throws Exception
    {
        Iterator iter = this.scriptPathList.iterator();

        while ( iter.hasNext() )
        {
            // retrive the name of the file
            String sSrcFile = (String) iter.next();

            BufferedReader reader = this.getSimpleFileReader( sSrcFile );

            this.logMessage( " " + ctx.getMessage( ResourceList.MIGRATION_INFO_CHANGEDSCRIPTOP_SCANNING_FILE, new Object[]{ sSrcFile } )
                + "\n" );

            System.out.println( ctx.getMessage( ResourceList.MIGRATION_INFO_CHANGEDSCRIPTOP_SCANNING_FILE, new Object[]{ sSrcFile } ) );

            String line = null;

            Matcher matcher = null;

            String sDstFile = this.calculatePath( sSrcFile );

            System.out.println( ctx.getMessage( ResourceList.MIGRATION_INFO_CHANGEDSCRIPTOP_SCANNING_FILE, new Object[]{ sSrcFile } ) );

            this.scWriter = this.getSimpleFileWriter( sDstFile );

            int iLineNumber = 0;

            // temp ArrayList which holds ScriptsOp already seen
            ArrayList seenScriptOps = new ArrayList();

            StringBuffer sbCommentTobeAdded = null;

            while ( ( line = reader.readLine() ) != null )
            {
                // increment the line count
                iLineNumber++;

                // Comments are removed before matching, so ops that appear only in comments are
                // not counted or annotated.
                String stmWithOutComments = removeComments( line );

                // apply the Regular Expression if not empty
                if ( stmWithOutComments.length() > 0 )
                {
                    matcher = regExPattern.matcher( stmWithOutComments );

                    while ( matcher.find() )
                    {
                        // build the comments to be added
                        sbCommentTobeAdded = new StringBuffer();

                        sbCommentTobeAdded.append( "\n" );
                        sbCommentTobeAdded
                            .append( "//Appended by WPC Migration Team : " );
                        // The map key is the exact op name, because the pattern only matches whole
                        // configured names.
                        ScriptOp scOp = (ScriptOp) this._hmMasterStruct
                            .get( matcher.group() );

                        // increment the scriptop
                        scOp.increment();
                        
                        sbCommentTobeAdded.append( scOp.getScriptOpName()
                            + "(...) ::: " + scOp.getComment() );
                        this.logMessage( "Line no: " + iLineNumber + "  "
                                + scOp.getScriptOpName() + "[" + matcher.start()
                                + "-" + matcher.end() + "] " + "\n" );

                        // The annotation for an op is written once per line, even if it matches
                        // several times on that line.
                        if ( !seenScriptOps.contains( scOp ) )
                        {
                            seenScriptOps.add( scOp );

                            // write the comment to file
                            this.scWriter.write( sbCommentTobeAdded.toString() );

                            // set sbCommentTobeAdded to null so that the
                            // script op with in the same line not be added
                            sbCommentTobeAdded = null;
                        }
                    }

                    seenScriptOps.clear();
                }
                // A newline is written before each line rather than after, so the output begins
                // with an empty line.
                this.scWriter.write( "\n" );
                this.scWriter.write( line );
            }

            reader.close();

            // if Writter release the resource
            if ( this.scWriter != null )
            {
                if ( this.docstore )
                {
                    IDoc srcDoc = null;
                    if ( this.dstScriptDir != null )
                    {
                        // With a destination folder a new doc is created; otherwise the source doc
                        // is overwritten.
                        srcDoc = ctx.getDocStoreMgr().create( sDstFile, true );
                    }
                    else
                    {
                        srcDoc = ctx.getDocStoreMgr().get( sDstFile, true );
                    }
                    srcDoc.setContent( scWriter.toString() );
                    scWriter.close();
                    scWriter = null;
                }
                else
                {
                    scWriter.flush();
                    scWriter.close();
                    scWriter = null;

                    // In-place file system mode writes to tmp_dir first, then replaces the source
                    // with that temp file.
                    if ( !this.docstore && this.dstScriptDir == null )
                    {
                        File f = new File( sSrcFile );
                        f.delete();

                        // now move the temp file to the source file
                        FileUtils.moveFile( sDstFile, sSrcFile );
                    }
                }
            }
        }

        // The report and the closing of the log come only after every script is done, so an
        // exception part-way means no report.
        this.generateReport();

        this.closeLogFileWriter();
    }

    private void generateReport()
    {
        // report occurence of the changed ops
        this.logMessage( "\n" + "**************** Report ****************"
            + "\n" + " ", false );

        // Iterate thru the map of scriptops
        Iterator scriptOpList = this._hmMasterStruct.keySet().iterator();

        while ( scriptOpList.hasNext() )
        {
            // retrive the scriptopname
            String sHeading = (String) scriptOpList.next();

            ScriptOp sc = (ScriptOp) _hmMasterStruct.get( sHeading );

            this.logMessage( sc.getScriptOpName() + " [" + sc.getCount() + "] "
                + "\n", false );
        }

        this.logMessage( "\n" + "****** Grouped Summary **********"
            + "\n", false );
        for ( int i = 0; i < this._alSections.size(); i++ )
            this.logMessage( ( (Section) this._alSections.get( i ) ).getName()
                + " [" + ( (Section) this._alSections.get( i ) ).getCount()
                + "]" + "\n", false );

    }

    private String removeComments( String stmt )
    {
        return stmt.replaceAll(
            "(?:/\\*(?:[^*]|(?:\\*+[^*/]))*\\*+/)|(?://.*)", "" );
    }

    private Writer getSimpleFileWriter( String fileName )
    {
        if ( this.docstore )
        {
            return ( getSimpleFileWriter( fileName, false ) );
        }
        else
        {
            return ( getSimpleFileWriter( fileName, true ) );
        }
    }

    private Writer getSimpleFileWriter( String file, boolean fromFileSystem )
    {
        try
        {
            // A StringWriter is made only when none is open; it is reset to null after each script
            // so the next one starts fresh.
            if ( !fromFileSystem && this.scWriter == null )
            {
                this.scWriter = new StringWriter();
            }
            else
            {
                File f = new File( StringUtils.getParentPath( file ) );

                // create the directory
                f.mkdirs();

                // create the file
                this.scWriter = new BufferedWriter( new FileWriter( file ) );
            }
            return this.scWriter;
        }
        catch ( IOException e )
        {
            e.printStackTrace();
            return null;
        }
    }

    private void getLogWriter( String dirPath )
    {
        try
        {
            File dir = new File( dirPath );

            // Passing a directory as the log path exits the program with status 1.
            if ( dir.isDirectory() )
            {
            	System.err.println(ctx.getMessage(ResourceList.MIGRATION_INFO_CHANGEDSCRIPTOP_INVALID_FILE));
                System.exit(1);
            }
            this.logFileWriter = new BufferedWriter( new FileWriter( dirPath ) );

        }
        catch ( IOException e )
        {
            System.out
                .println( "IOException while writing log file " + e );
        }
        return;
    }

    // calls the logMesage(String,boolean) with true value for boolean
    public void logMessage( String msg )
    {
        logMessage( msg, true );
    }

    // prints the message to the log
    // if showTimeStamp is true then the log will have the timestamp
    public void logMessage( String msg, boolean showTimeStamp )
    {
        // The timestamp comes from Date.toString, so it uses the default time zone.
        String logMsg = ( showTimeStamp ? new Date() + " - " : "" ) + msg;

        try
        {
            logFileWriter.write( logMsg );
        }
        catch ( IOException e )
        {
            System.err.println( "IOException while writing log file " + e );
        }
        return;
    }

    private void closeLogFileWriter()
    {
        try
        {
            this.logFileWriter.close();
        }
        catch ( IOException e )
        {
            System.out
                .println( "IOException while closing log file " + e );
        }
        return;
    }

    // reads from the docstore or from the file system depending on the docstore flag
    private BufferedReader getSimpleFileReader( String fileName )
    {
        if ( this.docstore )
        {
            return ( getSimpleFileReader( fileName, false ) );
        }
        else
        {
            return ( getSimpleFileReader( fileName, true ) );
        }
    }

    private BufferedReader getSimpleFileReader( String fileName,
        boolean fromFileSystem )
    {
        try
        {
            BufferedReader reader = null;
            if ( !fromFileSystem )
            {
                IDoc docScript = ctx.getDocStoreMgr().get( fileName );
                reader = new BufferedReader( docScript.getContentReader() );
            }
            else
            {
                reader = new BufferedReader( new InputStreamReader(
                    new FileInputStream( fileName ) ) );
            }

            return reader;
        }
        catch ( IOException e )
        {
            System.err.println( "IO Exception occured" + e );
            return null;
        }
    }

    public static void main( String[] argv )
    {
        try
        {
            // parse the input parameters
            InputParameterFromCommandLine param = parseInputParameter( argv );

            AustinContext ctx = AustinContext.getInitializedContext(
                param.getCompanyName(), "Admin" );

            ScriptOpChangesLister c = new ScriptOpChangesLister( ctx,
                param.getSrcScriptDir(), param.getLogFile(),
                param.isUseDocstore(), param.getDstScriptDir() );
            c.start();

            System.exit( 0 );

        }
        catch ( Exception e )
        {
            e.printStackTrace();
            System.exit( 1 );
        }
        return;
    }

    /**
     * This methods adds the paths of all scripts under the specified root to the list
     *
     * @param fileList a list to be populated with script paths
     * @param dirPath path of the scripts
     */
    public void buildScriptPathList( List fileList, String dirPath )
    {
        String[] dirs = null;

        if ( this.docstore )
        {
            // Directories are visited first, so files in subfolders are listed before those in the
            // folder itself.
            dirs = ctx.getDocStoreMgr().getDirsInDir( dirPath );
        }
        else
        {
            dirs = getEntiresInDir( dirPath, true );
        }

        for ( int i = 0; i < dirs.length; i++ )
        {
            // Null entries in the list are skipped, not treated as an error.
            if ( dirs[i] != null )
            {
                buildScriptPathList( fileList, dirs[i] );
            }
        }

        String[] files = null;
        if ( this.docstore )
        {
            files = ctx.getDocStoreMgr().getFilesInDir( dirPath );
        }
        else
        {
            files = getEntiresInDir( dirPath, false );
        }

        for ( int i = 0; i < files.length; i++ )
        {
            fileList.add( files[i] );
        }
    }

    private String[] getEntiresInDir( String dirPath, boolean returnDir )
    {
        ArrayList retval = new ArrayList();

        try
        {
            File file = new File( dirPath );

            // A path that is not a directory exits the JVM with status 1, including subfolders
            // found during the walk.
            if ( !file.isDirectory() )
            {
            	System.err.println( ctx.getMessage(ResourceList.MIGRATION_INFO_CHANGEDSCRIPTOP_INVALID_DIR ) );
                System.exit( 1 );
            }

            File fileList[] = file.listFiles();
            if ( fileList != null )
            {
                for ( int i = 0; i < fileList.length; i++ )
                {
                    File tmpFile = fileList[i];

                    // Keeps only directories when returnDir is true, and only files when it is
                    // false.
                    if ( ( tmpFile.isDirectory() && !returnDir )
                        || ( !tmpFile.isDirectory() && returnDir ) )
                    {
                        continue;
                    }

                    if ( tmpFile.isDirectory() )
                    {
                        retval.add( tmpFile.getPath() );
                    }
                    else
                    {
                        retval.add( tmpFile.getPath() );
                    }
                }
            }
        }
        catch ( Exception e )
        {
            System.err.println( "Error while traversing directories" + e );
            System.exit( 1 );
        }

        return (String[]) retval.toArray( new String[retval.size()] );
    }
    
    private static InputParameterFromCommandLine parseInputParameter( String[] argv )
    {
    	AustinContext tmpCtx = new AustinContext();
    	
        HashMap hmParameters = TestUtils.parseInputParameters( argv );

        String useDocstore = (String) hmParameters.get( USE_DOCSTORE );

        String cmpCode = (String) hmParameters.get( CMP_CODE );
        // An empty value is treated as missing, so "--companycode=" falls back to
        // DEFAULT_CMP_CODE.
        cmpCode = ( ( cmpCode != null && cmpCode.length() != 0 ) ? cmpCode
            : null );

        String dstPath = (String) hmParameters.get( DST_SCRIPT_DIR );
        dstPath = ( ( dstPath != null && dstPath.length() != 0 ) ? dstPath
            : null );

        String srcPath = (String) hmParameters.get( SRC_SCRIPT_DIR );
        srcPath = ( ( srcPath != null && srcPath.length() != 0 ) ? srcPath
            : null );

        String logPath = (String) hmParameters.get( LOG_FILE );
        logPath = ( ( logPath != null && logPath.length() != 0 ) ? logPath
            : null );

        // Only the first missing required argument is reported, because printUsage exits.
        if ( useDocstore == null )
        {
            System.err
            .println( tmpCtx.getMessage(ResourceList.MIGRATION_INFO_CHANGEDSCRIPTOP_ARGUMENT_MISSING, new Object[]{ USE_DOCSTORE } ) );
            printUsage();
        }

        else if ( ( useDocstore.equals( "yes" ) ) && ( cmpCode == null ) )
        {
            System.err
            .println( tmpCtx.getMessage(ResourceList.MIGRATION_INFO_CHANGEDSCRIPTOP_ARGUMENT_MISSING, new Object[]{ CMP_CODE } ) );
            printUsage();
        }

        else if ( srcPath == null )
        {
            System.err
            .println( tmpCtx.getMessage(ResourceList.MIGRATION_INFO_CHANGEDSCRIPTOP_ARGUMENT_MISSING, new Object[]{ SRC_SCRIPT_DIR } ));
            printUsage();
        }
        else if ( logPath == null )
        {
            System.err
            .println( tmpCtx.getMessage(ResourceList.MIGRATION_INFO_CHANGEDSCRIPTOP_ARGUMENT_MISSING, new Object[]{ LOG_FILE } ));
            printUsage();
        }

        // A missing destination only prints a warning, because then the scripts are changed in
        // place.
        if ( dstPath == null )
        {
            System.err
                .println( tmpCtx.getMessage(ResourceList.MIGRATION_INFO_CHANGEDSCRIPTOP_WARNING) );
        }

        // Any value other than exactly "yes", including "YES", means file system mode.
        return new InputParameterFromCommandLine( useDocstore.equals( "yes" ),
            srcPath, ( ( cmpCode == null ) ? DEFAULT_CMP_CODE : cmpCode ),
            logPath, dstPath );
    }

    public static void printUsage()
    {
        System.out
            .println( "Usage : $JAVA_RT "
                + ScriptOpChangesLister.class.getName() + " --"
                + USE_DOCSTORE + "=<yes/no> --" + CMP_CODE + "=<cmpcode> --"
                + SRC_SCRIPT_DIR + "=<docstore/fileSystem script dir> --"
                + DST_SCRIPT_DIR + "=<dst script dir> --" + LOG_FILE
                + "=<logfile>" );

        System.exit( 1 );
    }

}
