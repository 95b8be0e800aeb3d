/*
 * Exports a company's environment into a zip archive and uploads it to the document store.
 * startExport checks every requested type and action mode, then asks a per-type exporter from
 * ExportEnvFactory to write files into a dated working directory. It records each type's file list
 * in an ImportEnvControl.xml control document, zips the working directory and uploads the archive.
 * The fields zipOut, m_dir and m_expimpLogger are instance state shared across one export run, so
 * startExport must run before any helper and one instance should not run two exports at once. A
 * static main loads and runs a script for a given company.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.interpreter.engine.ScriptCache;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.AustinWriter;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.IProgress;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.envexpimp.interfaces.IEnvExporter;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class EnvironmentExporter
{
    public static final String             copyright                         =
                                                                                 "Licensed Material - Property of Acme Software , 5724-I68. Copyright Acme Software 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";
    private static Logger                  logger                            =
                                                                                 Logger.getLogger( EnvironmentExporter.class.getName() );
    public static final String             TEMP_EXPORT_DIR                   = "impexp";

    /** Instance of zip output stream */
    private ZipOutputStream                zipOut;

    /**
     * Working export directory. It ends with "/" while the control document is built, and the
     * slash is removed before archiving so that it matches the paths compressFiles builds.
     */
    private String                         m_dir;

    /**
     * Created anew at the start of each startExport call; getDebugLog and every logging helper
     * need startExport to have run first.
     */
    private ExportImportLogger             m_expimpLogger;

    /**
     * Size in bytes of the read buffer that compressFiles allocates for each file it copies into
     * the archive.
     */
    private static final int               BUFFER_ZIP                        = 1000000;

    /**
     * @param ctx
     * @return debugger information
     */
    public String getDebugLog( AustinContext ctx )
    {
        // Fails with a NullPointerException if startExport has not yet created the logger.
        return m_expimpLogger.getDebugLog( ctx );
    }

    /**
     * Start export with given object context and archive name
     * 
     * @param ctx -
     *            Austin context
     * @param envObjList -
     *            Environment object containter
     * @param sDocFilePath -
     *            Store Path where the archive will be uploaded
     * @param progress -
     *            progress tracker
     * @return a result message, or null if nothing was exported
     */
    public String startExport( AustinContext ctx, EnvObjectContainer envObjList, String sDocFilePath,
            IProgress progress )
    {

        HashMap hmFileList = new HashMap();
        // A null or empty path falls back to the default archive location. The path is then split
        // into a file name and a parent folder for the document store.
        sDocFilePath = StringUtils.checkString( sDocFilePath, "archives/EnvArchive.zip" );

        m_expimpLogger = new ExportImportLogger( progress );

        // For "archives/Env.zip" this gives the name "Env.zip" and the parent "archives"; a
        // leading "/" on the parent is removed below, so the store path stays relative.
        String sDocName = StringUtils.checkString( StringUtils.getNameFromPath( sDocFilePath ), "EnvArchive.zip" );
        sDocFilePath = StringUtils.getParentPath( sDocFilePath );
        if ( ( sDocFilePath.length() > 0 ) && ( sDocFilePath.charAt( 0 ) == '/' )) {
            sDocFilePath = sDocFilePath.substring( 1 );
        }

        // Store in the supplier_dir
        StringBuffer suppDir = new StringBuffer( Configuration.getValue( "supplier_base_dir" ) );
        // The configured base directory must not be empty, because charAt on an empty buffer
        // throws before the try block.
        if ( suppDir.charAt( suppDir.length() - 1 ) != '/' ) {
            suppDir.append( "/" );
        }
        String root = StringUtils.concatPath( Const.TOP, suppDir.toString() );
        String currDate = ctx.getDateContext().formatAustinFilename( new Date() );
        // The layout is root/company/<date>impexp/, with the formatted date joined straight to
        // "impexp". Because of the date, exports run at different times get different working
        // directories.
        m_dir =
                StringUtils.concatPath( root, new StringBuffer().append( ctx.getSecurityContext().getCompanyName() )
                        .append( "/" ).append( currDate ).append( TEMP_EXPORT_DIR ).append( "/" ).toString() );

        if ( !StringUtils.isEmpty( m_dir ) ) {
            (new File( m_dir )).mkdirs();
        }
        // Ensures the trailing slash that createControlDoc relies on when it strips this prefix
        // from file paths.
        if ( !m_dir.endsWith( "/" ) ) {
            m_dir = new StringBuffer().append( m_dir ).append( "/" ).toString();
        }

        AustinWriter docWriter = null;
        File files = null;
        try {
            m_expimpLogger.logStartAction( ctx, ctx.getMessage( ResourceList.ENVEXPIMP_INFO_ENV_EXPORT ) );

            // Validate every object name and action mode given for export by user.
            if ( validateTypesAndActionModes( ctx, envObjList ) ) {
                // Caught by the general catch below. The export is then logged as failed, and the
                // method still returns the scheduler message at the end.
                throw new AustinException( "Invalid arguments specified" );
            }

            // Set Total Object Type size
            m_expimpLogger.setTotalObjType( envObjList.getObjTypeSize() );

            // Each type is exported on its own. A missing exporter or an AustinException is logged
            // and the loop goes on, so one bad type does not stop the rest.
            for ( Iterator i = envObjList.getObjTypes(); i.hasNext(); ) {
                String skey = (String) i.next();
                IEnvExporter exportEnv = ExportEnvFactory.getEnvExporter( skey );
                if (null == exportEnv) {
                    m_expimpLogger.logError( ctx, ctx.getMessage( ResourceList.ENVEXPIMP_ERROR_NO_EXPORTER_EXISTS,
                            new Object[] {
                                skey
                            } ) );
                    continue;
                }
                // The container is told which type is current before the exporter reads it, so
                // exporters see only their own entries.
                envObjList.setType( skey );
                try {
                    List fileList = exportEnv.exportEnv( ctx, envObjList, m_dir, m_expimpLogger );
                    if (null != fileList) {
                        // Only types whose exporter returned a non-null list go into the control
                        // document and count toward the empty check below.
                        hmFileList.put( skey, fileList );
                    }
                } catch (AustinException e) {
                    m_expimpLogger.logError( ctx, ctx.getMessage(
                            ResourceList.ENVEXPIMP_ERROR_EXPORTING_TYPE_FOR_ENV_EXPORT, new Object[] {
                                skey
                            } ) );
                    logger.error( "ERROR exporting [" + skey + "]", e );
                    // keep going with the remaining types
                }
            }
            
            // If no type produced a file list, nothing is archived or uploaded. The finally block
            // still runs, but files is still null, so the working directory is left in place.
            if ( hmFileList.size() == 0 ) {
                m_expimpLogger.logInfo( ctx, ctx.getMessage( ResourceList.ENVEXPIMP_INFO_COMPANY_NOT_EXPORTED ) );
                return null;
            }

            m_expimpLogger.logSuccessEndAction( ctx, ctx.getMessage( ResourceList.ENVEXPIMP_INFO_ENV_EXPORT ) );
            String sImportFilePath = new StringBuffer().append( m_dir ).append( "ImportEnvControl.xml" ).toString(); 
            // Built while m_dir still ends with "/", so file paths under it become relative names
            // such as "specs/a.xml".
            Document xmlDoc = createControlDoc( hmFileList );
            docWriter = new AustinWriter( sImportFilePath );
            XMLUtils.write( xmlDoc, docWriter );

            // A ".zip" suffix is added when missing, so "Env" becomes "Env.zip" both locally and
            // in the store.
            if ( !sDocName.endsWith( ".zip" ) ) {
                sDocName = sDocName + ".zip";
            }

            // The folder name in the zip archive name is excluded
            String sArchivePath = StringUtils.concatPath( root, sDocName );
            // The archive is written to the supplier root, outside the working directory that is
            // being compressed, so it is never added to itself.
            zipOut = new ZipOutputStream( new FileOutputStream( sArchivePath ) );
            // Drops the trailing slash. compressFiles builds child paths as parent + "/" + name
            // and strips m_dir from them, so the prefix must match exactly.
            m_dir = m_dir.substring( 0, m_dir.length() - 1 );
            files = new File( m_dir );
            m_expimpLogger.logMessage( ctx, ctx.getMessage( ResourceList.ENVEXPIMP_INFO_ARCHIVING_THE_EXPORTED_FILES ) );
            // Each file is deleted after it is archived, so only empty directories should remain
            // afterwards.
            compressFiles( ctx, m_dir, files );
            m_expimpLogger.logMessage( ctx, ctx.getMessage( ResourceList.ENVEXPIMP_INFO_ARCHIVING_COMPLETED ) );

            String sStorePath = StringUtils.concatPath( sDocFilePath, sDocName );
            // The stream is closed here so the zip is complete on disk before the upload reads it.
            // The finally block closes it again.
            if ( null != zipOut ) zipOut.close();
            m_expimpLogger.logMessage( ctx, ctx.getMessage( ResourceList.ENVEXPIMP_INFO_UPLOADING_THE_ARCHIVED_FILE,
                    new Object[] {
                        sStorePath
                    } ) );
            // Copies the local archive to the store path, for example "archives/Env.zip"; the
            // local copy is then deleted.
            ctx.getDocStoreMgr().upload( sArchivePath, sStorePath );
            m_expimpLogger.logMessage( ctx, ctx.getMessage( ResourceList.ENVEXPIMP_INFO_UPLOADED_THE_ARCHIVED_FILE ) );

            File delZip = new File( sArchivePath );
            delZip.delete();
        } catch (Exception e) {
            m_expimpLogger.logFailedEndAction( ctx, ctx.getMessage( ResourceList.ENVEXPIMP_INFO_ENV_EXPORT ) );
            logger.error( "Error occurred while exporting company environment", e );
        } finally {
            // The control document writer is flushed and closed only here, after archiving and
            // upload have finished.
            if ( null != docWriter ) {
                docWriter.flush();
                docWriter.close();
            }
            try {
                if ( null != zipOut ) zipOut.close();
                // Removes the working directory tree, including the files that compressFiles had
                // not yet deleted when it failed.
                if ( null != files) deleteEmptyDir( files );
            } catch (IOException ze) {
                // ignore
            }
        }
        // Returned after every path that does not return null early, including the failure paths
        // handled by the catch block.
        return ctx.getMessage( ResourceList.SCHEDULER_INFO_ENV_EXPORT ).toString();
    }

    /**
     * Compress the files
     * 
     * @param ctx -
     *            Austin context
     * @param sSrcPath -
     *            Source file path
     * @param root -
     *            Directory of files
     */
    private void compressFiles( AustinContext ctx, String sSrcPath, File root )
    {
        try {

            // Walks the directory depth-first. Files go into the zip under their path relative to
            // m_dir, and each file is deleted from disk once it is added.
            File[] files = root.listFiles();
            // get all files within the directory
            for ( int i = 0; (files != null) && (i < files.length); ++i ) {
                // if a file is a directory then it will itself compress those
                // ones writing them to the archive file
                if ( files[i].isDirectory() ) compressFiles( ctx, sSrcPath + "/" + files[i].getName(), files[i] );

                // Otherwise it's a file: copy it into the archive and delete it
                if ( files[i].isFile() ) {
                    // Removes the working-directory prefix. A file directly under m_dir gets the
                    // entry name "/" followed by its file name.
                    String strTemp = StringUtils.replaceString( sSrcPath, m_dir, "" );
                    ZipEntry entry = new ZipEntry( strTemp + "/" + files[i].getName() );
                    zipOut.putNextEntry( entry );
                    InputStream in = new BufferedInputStream( new FileInputStream( files[i] ) );

                    byte[] buffer = new byte[BUFFER_ZIP];
                    int readLength = -1;

                    // Copies the file in chunks of up to BUFFER_ZIP bytes until read returns -1 at
                    // end of file.
                    while ( (readLength = in.read( buffer )) != (-1) ) {
                        zipOut.write( buffer, 0, readLength );
                    }

                    buffer = null;

                    zipOut.closeEntry();
                    in.close();
                    // Runs only after the entry is closed, so a file that fails mid-copy stays on
                    // disk for deleteEmptyDir to remove.
                    files[i].delete();
                }
            }
        } catch (IOException ie) {
            m_expimpLogger.logError( ctx, ctx.getMessage( ResourceList.ENVEXPIMP_ERROR_CREATING_EXPORT_ARCHIVE ) );
            logger.error( "Error occurred while archiving...", ie );
            // Wrapped as unchecked so that it unwinds the whole recursion to startExport's general
            // catch.
            throw new RuntimeException( ie );
        }
    }
    
    /**
     * Recursively delete all directories and files under the current directory.
     * @param dir
     * @return success
     * @throws IOException
     */
    private boolean deleteEmptyDir(File dir) throws IOException {
        // Deletes files too, not just empty directories. Children are removed first because
        // File.delete cannot remove a directory that is not empty.
        if (dir.isDirectory()) {
            String[] existingFiles = dir.list();
            for (int i = 0; i < existingFiles.length; i++) {
                boolean success = deleteEmptyDir(new File(dir, existingFiles[i]));
                // Stops at the first child that cannot be deleted and reports false, leaving the
                // rest in place.
                if (!success) {
                    return false;
                }
            }
        }

        return dir.delete();
    }

    /**
     * Create Control document for export
     * 
     * @param hmFiles -
     *            Hash map consisting of type and its file list
     * @return an xml document tree
     */
    private Document createControlDoc( HashMap hmFiles )
    {
        final String VERSION = "version";
        final String NAME = "name";
        final String CREATEDDATE = "CreatedDate";
        final String TYPE = "type";
        final String ENABLE = "enable";

        final String ROOT = "ImportList";
        final String NODE = "Import";
        final String ELEMENT = "File";
        boolean[] required = {
            true
        };
        String sVersion = "5.3.2 ";
        Date date = new Date();  // current date/time

        // Produces a root ImportList element with version, name and creation-time attributes. It
        // holds one Import element per exported type, each with one File child per file.
        Document xmlDoc = XMLUtils.createDocument( ROOT );
        Element eRoot = xmlDoc.getDocumentElement();
        eRoot.setAttribute( VERSION, StringUtils.getRidOfLessThan( sVersion ) );
        eRoot.setAttribute( NAME, "" );
        eRoot.setAttribute( CREATEDDATE, date.toString() );

        for ( Iterator i = hmFiles.keySet().iterator(); i.hasNext(); ) {
            String sType = (String) i.next();

            // HashMap allows a null key; such an entry is skipped so that no Import element gets a
            // null type.
            if ( sType == null ) {
                continue;
            }
            String[] sAttrNames = {
                    TYPE, ENABLE
            };
            String[] sAttrValues = {
                    sType, String.valueOf( true )
            };
            // Every type is written with enable="true"; this method never writes a disabled entry.
            Node node = XMLUtils.addElement( eRoot, NODE, null, sAttrNames, sAttrValues, required );
            // The exporter's list must be an ArrayList, or this cast throws a ClassCastException.
            ArrayList alFiles = (ArrayList) hmFiles.get( sType );
            for ( int n = 0; n < alFiles.size(); n++ ) {
                String sFileName = (String) alFiles.get( n );
                // Turns paths under the working directory into archive-relative names; relies on
                // m_dir still ending with "/".
                sFileName = StringUtils.replaceString( sFileName, m_dir, "" );

                // Add element
                XMLUtils.addElement( node, ELEMENT, sFileName );
            }
        }

        return xmlDoc;
    }

    /**
     * A driver to test the exporting of environment
     * 
     * @param argv
     *            [-scriptpath=<script path> -companycode=<admin company>]
     */
    public static void main( String[] argv )
    {
        AustinContext ctx = null;
        String sScriptPath = null;
        try {
            // With no arguments or "--help", the usage text is printed and the JVM exits with code
            // 0.
            if ( (argv.length < 1) || "--help".equals( argv[0] ) ) {
                printUsage( 0 );
            }

            HashMap hmParameters = TestUtils.parseInputParameters( argv );
            String sCompanyCode = StringUtils.checkString( (String) hmParameters.get( "companycode" ) );
            sScriptPath = StringUtils.checkString( (String) hmParameters.get( "scriptpath" ) );

            // An unknown company code ends the process here, before any script is read.
            try {
                // Austin context
                ctx = AustinContext.getInitializedContext( sCompanyCode, "Admin" );
            } catch (Exception e) {
                System.err.println( "--- Unknown company code <" + sCompanyCode + ">" );
                System.exit( 0 );
            }
            // get script
            FileReader fileReader = new FileReader( sScriptPath );
            ArrayList errors = new ArrayList();
            // Script build errors are collected in the list and logged, but the script is still
            // run.
            Script sc = ScriptCache.getInstance().buildScript( ctx, fileReader, false, errors, sScriptPath, false );

            if ( 0 < errors.size() ) logger.error( "Errors in building script: " + errors );

            // The script reads and writes the console through these context entries, which are
            // keyed by the script context names.
            HashMap hmContext = new HashMap();
            hmContext.put( ScriptContextEnum.OUT_ENUM.db, new PrintWriter( System.out ) );
            hmContext.put( ScriptContextEnum.ERR_ENUM.db, new PrintWriter( System.err ) );
            hmContext.put( ScriptContextEnum.IN_ENUM.db, new AustinReader( System.in ) );

            sc.run( ctx, hmContext );
            // the writers buffer: flush them before the System.exit below
            ((PrintWriter) hmContext.get( ScriptContextEnum.OUT_ENUM.db )).flush();
            ((PrintWriter) hmContext.get( ScriptContextEnum.ERR_ENUM.db )).flush();
        } catch (Exception e) {
            System.err.println( "Exception running the script: [" + sScriptPath + "]" );
            e.printStackTrace();
            logger.error( "Exception caught when excuting script:\n", e );
        } finally {
            // The JVM is shut down only once a context was created; earlier failures simply return
            // from main.
            if ( null != ctx ) {
                System.exit( 0 );
            }
        }
    }

    /**
     * Print an appropriate usage message and bail.
     * 
     * @param nReturnCode
     */
    public static void printUsage( int nReturnCode )
    {
        System.out.println( "Usage:\n-companycode=xxx\n-scriptpath=aaa" );
        System.exit( nReturnCode );
    }

    // subroutines to validate object names and action modes
    // Validates that: 
    // 1) each object type is correct
    // 2) a user action mode for an object is 
    // a) supported by the object export engine & b) are correct.

    /**
     * Validates that: 1) The Object Types are correct 2) A user action mode for an object is a) supported by
     * the object export engine b) are correct.
     * 
     * @param ctx
     * @param container
     * @return <code>boolean</code> true if type or action failed
     */
    private boolean validateTypesAndActionModes( AustinContext ctx, EnvObjectContainer container )
    {
        // Checks every type and every entry instead of stopping at the first problem, so all
        // errors are logged in one pass.
        boolean bFoundInvalid = false;
        Iterator itObjTypes = container.getObjTypes();
        while ( itObjTypes.hasNext() ) {
            String sType = (String) itObjTypes.next();
            if ( !isValidType( sType ) ) {
                bFoundInvalid = true;
                m_expimpLogger.logError( ctx, ctx.getMessage( ResourceList.ENVEXPIMP_ERROR_INVALID_TYPE,
                        new Object[] {
                            sType
                        } ) );
            }

            // Fetched before the content-type check below, so a content type is still checked for
            // validity but its action modes are not.
            Iterator itObjNameAndMode = container.getObjIterator( sType );

            if ( sType.equals( ExportTypeEnum.CTGCONTENT_ENUM.db )
                    || sType.equals( ExportTypeEnum.ORG_HIERARCHY_CONTENT_ENUM.db )
                    || sType.equals( ExportTypeEnum.HIERCONTENT_ENUM.db )
                    || sType.equals( ExportTypeEnum.LKPTBLCONTENT_ENUM.db )
                    || sType.equals( ExportTypeEnum.UDL_CONTENT_ENUM.db )
                    || sType.equals( ExportTypeEnum.COLLABAREACONTENT_ENUM.db ) ) {
                // No action mode checking for content types
                continue;
            }
            while ( itObjNameAndMode.hasNext() ) {
                ObjNameAndActionMode objNameAndMode = (ObjNameAndActionMode) itObjNameAndMode.next();
                String sActionMode = objNameAndMode.getActionMode();
                // A mode that is not valid at all is reported as invalid. A valid mode that this
                // type does not allow is reported as unsupported, and the flag tells the logger
                // which message to use.
                if ( !ObjNameAndActionMode.isValidActionMode( sActionMode ) ) {
                    bFoundInvalid = true;
                    logMsgForInvalidActionMode( ctx, true, sType, objNameAndMode );
                } else {
                    if ( !ValidActionModeForType.isValidActionModeForType( sActionMode, sType ) ) {
                        bFoundInvalid = true;
                        logMsgForInvalidActionMode( ctx, false, sType, objNameAndMode );
                    }
                }
            }
        }
        return bFoundInvalid;
    }

    /**
     * Is this an Object Type that can be understood by the Export Code?
     * 
     * @param sType
     * @return <code>boolean</code>
     */
    private boolean isValidType( String sType )
    {
        boolean correctType = false;
        // Linear scan of the known export type names; a null type matches none of them, so it
        // counts as invalid.
        for ( int i = 0; i < ExportTypeEnum.dbNames.length; i++ ) {
            if ( ExportTypeEnum.dbNames[i].equals( sType ) ) {
                correctType = true;
                break;
            }
        }
        return correctType;
    }

    /**
     * @param ctx
     * @param bInvalidActionMode
     * @param sType
     * @param objNameAndMode
     */
    private void logMsgForInvalidActionMode( AustinContext ctx, boolean bInvalidActionMode, String sType,
            ObjNameAndActionMode objNameAndMode )
    {
        boolean bExportAll = false;
        String sObjName = null;
        String sSrcHier = null;
        String sDestHier = null;
        // For hierarchy maps the object name is a map, and only its first entry is read. A key of
        // "*" means the whole type; otherwise the key and value are the source and destination
        // hierarchy names.
        if ( sType.equals( ExportTypeEnum.HIERARCHYMAPS_ENUM.db ) ) {
            HashMap hmHierMap = (HashMap) objNameAndMode.getObjName();
            Map.Entry entry = (Map.Entry) hmHierMap.entrySet().iterator().next();
            if ( entry.getKey().equals( "*" ) ) {
                bExportAll = true;
            } else {
                sSrcHier = (String) entry.getKey();
                sDestHier = (String) entry.getValue();
            }
        } else {
            sObjName = (String) objNameAndMode.getObjName();
            if ( sObjName.equals( "*" ) ) {
                bExportAll = true;
            }
        }

        // The message is chosen from two facts: whether "*" was given and whether the mode is
        // invalid or unsupported. Hierarchy-map entries name both hierarchies, while other entries
        // name the object and type.
        if ( bExportAll ) {
            if ( bInvalidActionMode ) {
                m_expimpLogger.logError( ctx, ctx.getMessage( ResourceList.ENVEXPIMP_ERROR_INVALID_ACTION_MODE_FOR_ALL,
                        new String[] {
                            sType
                        } ) );
            } else {
                m_expimpLogger.logError( ctx, ctx.getMessage(
                        ResourceList.ENVEXPIMP_ERROR_UNSUPPORTED_ACTION_MODE_FOR_ALL, new String[] {
                            sType
                        } ) );
            }

        } else {
            if ( bInvalidActionMode ) {
                if ( sType.equals( ExportTypeEnum.HIERARCHYMAPS_ENUM.db ) ) {
                    m_expimpLogger.logError( ctx, ctx.getMessage(
                            ResourceList.ENVEXPIMP_ERROR_INVALID_ACTION_MODE_FOR_HIERARCHY_MAP, new String[] {
                                sSrcHier, sDestHier
                            } ) );
                } else {
                    m_expimpLogger.logError( ctx, ctx.getMessage(
                            ResourceList.ENVEXPIMP_ERROR_INVALID_ACTION_MODE_FOR_OBJECT_OF_TYPE, new String[] {
                                sObjName, sType
                            } ) );
                }
            } else {
                if ( sType.equals( ExportTypeEnum.HIERARCHYMAPS_ENUM.db ) ) {
                    m_expimpLogger.logError( ctx, ctx.getMessage(
                            ResourceList.ENVEXPIMP_ERROR_UNSUPPORTED_ACTION_MODE_FOR_HIERARCHY_MAP, new String[] {
                                sSrcHier, sDestHier
                            } ) );
                } else {
                    m_expimpLogger.logError( ctx, ctx.getMessage(
                            ResourceList.ENVEXPIMP_ERROR_UNSUPPORTED_ACTION_MODE_FOR_OBJECT_OF_TYPE, new String[] {
                                sObjName, sType
                            } ) );
                }
            }
        }
    }
}
