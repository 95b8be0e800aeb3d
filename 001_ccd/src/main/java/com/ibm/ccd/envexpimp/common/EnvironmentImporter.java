/*
 * Imports a company environment from a zip archive, either downloaded from the document store when
 * run as a job or copied from a local path when run from main. execute builds a dated working
 * directory, unzips the archive there and reads ImportEnvControl.xml, which lists the files to
 * load for each object type. parseControlFile keeps only enabled types and only files that resolve
 * inside that directory. Types are handed to importers from ImportEnvFactory in
 * ExportTypeEnum.dbNames order, all sharing one EnvObjectContainer, and importPendingObjects gives
 * whatever the container still holds further passes. Progress and messages go through one
 * SynchProgress and ExportImportLogger, created anew on each execute.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.enums.gen.ScheduleStatusEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSchScjJob;
import com.ibm.ccd.common.gendb.GenSchScjJobTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.migration.to52.EnvImportExportHelper;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.AustinWriter;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.FileUtils;
import com.ibm.ccd.common.util.IExecutable;
import com.ibm.ccd.common.util.IProgress;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.SynchProgress;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.envexpimp.interfaces.IEnvImporter;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;
import com.ibm.ccd.scheduler.common.ScheduleStatus;
import com.ibm.ccd.synchronize.DBSchemaVersion;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.w3c.dom.Document;

public class EnvironmentImporter implements IExecutable {

    public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor 2000, 2007 - " +
                                        "All Rights Reserved. US Government Users Restricted Rights - Use, duplication " + 
                                        "or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    private static Logger logger = Logger.getLogger(EnvironmentImporter.class.getName());

    /**
     * Outcome message read by getReturnValue; it stays null until execute reaches either branch or
     * the catch.
     */
    private String  m_sReturnValue = null;
    /**
     * Context captured by execute and used later by getReturnValue, so getReturnValue relies on
     * execute having run first.
     */
    private AustinContext ctx;
    /**
     * Created per execute; getProgress reports 0 until then and locks on this object while reading
     * the percentage.
     */
    private IProgress m_progress = null;
    /**
     * Per-run working directory that the archive is copied into and unzipped into; it is also the
     * root that control-file entries must stay inside.
     */
    private String m_dir = null;
    private ExportImportLogger m_expimpLogger = null;
    /**
     * When true, execute skips the parameter count check and the job lookup, and copies the
     * archive from a local path instead of downloading it from the document store.
     */
    private boolean m_bFromFileSystem = false;

    public EnvironmentImporter() {

    }

    /**
     * Sets the flag that execute reads; main sets it to true before calling execute.
     */
    public void getZipFromFileSystem(boolean bFromFileSystem) {
        m_bFromFileSystem = bFromFileSystem; 
    }

    /**
     * Percentage from the current run's progress object, or 0 before execute has created one.
     */
    public int getProgress() {
        if (m_progress == null) {
            return 0;
        } else {
            synchronized (m_progress) {
                return m_progress.getPercentCompleted();
            }
        }
    }

    public String getDebugLog(AustinContext ctx) {
        return m_expimpLogger.getDebugLog(ctx);
    }

    /**
     * Always answers false; nothing here interrupts a running execute.
     */
    public boolean _kill() {
        return false;
    }

    /**
     * Only doc_store_path is required; execute compares the parameter count against this length
     * and does not check that the key is present.
     */
    public String[] getRequiredParams() {
        return new String[] { "doc_store_path" };
    }

    public String[] getAddedParams() {
        return (new String[] { });
    }

    public String getDescription(AustinContext ctx) {
        return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_IMPORT_COMP_ENV).toString();
    }

    /**
     * Returns true on success and on failure alike; the outcome is carried by getReturnValue and,
     * for job runs, by the schedule status of the job's last run.
     */
    public boolean execute(AustinContext ctx, HashMap hmParameters) throws AustinException {
        this.ctx = ctx;
        ScheduleStatus schStatus = null;
        try {
            if (!m_bFromFileSystem) {  // If it is being run through the job
                // With one required parameter, this check only rejects an empty map.
                if (hmParameters.size() < getRequiredParams().length) {
                    throw new AustinException("Not enough parameters");
                }

                // A non-empty job description locates this company's job, so that its last run's
                // status can be set to completed or error at the end.
                String sJobDesc = (String) hmParameters.get("job_desc");
                if ((sJobDesc != null) && !("".equals(sJobDesc))) {
                    GenSchScjJob job = GenSchScjJobTable.getByJobDescCmpId(ctx, ctx.getCompanyId(), sJobDesc);
                    if (job != null)
                        schStatus = ScheduleStatus.getLastRunByJobId(ctx, job.getJobId());
                }
            }

            m_progress = new SynchProgress(ctx);
            m_expimpLogger = new ExportImportLogger(m_progress);

            String sDocFilePath = (String) hmParameters.get("doc_store_path");

            // Supplier base directory from configuration, forced to end with '/' before it is
            // joined under Const.TOP.
            StringBuffer suppDir = new StringBuffer(Configuration.getValue("supplier_base_dir"));
            if (suppDir.charAt(suppDir.length()-1) != '/')
                suppDir.append("/");

            // Get the destination directory
            String root = StringUtils.concatPath(Const.TOP, suppDir.toString());
            String currDate = ctx.getDateContext().formatAustinFilename(new Date());
            // The working directory is root, then the company name, then envexpimp, then the
            // formatted current date followed by temp; mkdirs also creates any missing parents.
            m_dir = StringUtils.concatPath(root, ctx.getSecurityContext().getCompanyName() + "/envexpimp/" + currDate + "temp");
            if (!StringUtils.isEmpty(m_dir)) 
                (new File(m_dir)).mkdirs();
            // Get the filename from the document path
            int nIndex = sDocFilePath.lastIndexOf("/") + 1;
            String sFilePath = StringUtils.concatPath(m_dir, sDocFilePath.substring(nIndex));

            if (!m_bFromFileSystem)
                docStoreZipFile(ctx, sDocFilePath, sFilePath);
            else 
                FileUtils.copyFile(sDocFilePath, sFilePath);
           
            m_expimpLogger.logMessage(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_UNZIPPING_THE_ARCHIVED_FILE,
                                                               new Object[] {sDocFilePath}));
            
            // The archive contents land directly in m_dir, so the control file is read from its
            // top level.
            FileUtils.unzip(sFilePath, m_dir);

            String sControlFile = new StringBuffer().append(m_dir).append("/ImportEnvControl.xml").toString();
            // A null result (version mismatch or missing control file) and an empty map (no
            // enabled Import entries) both lead to the failure branch below.
            HashMap hmFileList = parseControlFile(ctx, m_dir, sControlFile);
            EnvObjectContainer pendingObjects = null;

            if (hmFileList != null && hmFileList.size() > 0) {
                m_expimpLogger.setTotalObjType(hmFileList.size());
                m_expimpLogger.logStartAction(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_ENV_IMPORT));

                pendingObjects = new EnvObjectContainer();
                // The order comes from ExportTypeEnum.dbNames, not from the control file; a type
                // missing from dbNames is never imported, and a type with no importer from the
                // factory is skipped.
                for (int i = 0; i< ExportTypeEnum.dbNames.length; i++) {
                    String sObjType = ExportTypeEnum.dbNames[i];
                    ArrayList fileList = (ArrayList) hmFileList.get(sObjType);
                    if (fileList != null) {
                        // Tells the shared container which type the following importer works on.
                        pendingObjects.setType(sObjType);
                        IEnvImporter envImporter = ImportEnvFactory.getEnvImporter(sObjType);
                        if (envImporter != null)
                            envImporter.importEnv(ctx, fileList, pendingObjects, m_expimpLogger);
                    }
                }

                m_expimpLogger.logSuccessEndAction( ctx, 
                                                    ctx.getMessage(ResourceList.ENVEXPIMP_INFO_ENV_IMPORT));
                // Objects still left in the container after the first pass get further passes.
                int pendingObjSize = pendingObjects.getCurrentObjectCount();
                if (pendingObjSize > 0) 
                    importPendingObjects(ctx, pendingObjects, pendingObjSize, m_expimpLogger);

                if (schStatus != null) 
                    schStatus.setStatus(ScheduleStatusEnum.COMPLETED_ENUM);
                m_sReturnValue = ctx.getMessage(ResourceList.SCHEDULER_INFO_ENV_IMPORT_COMPLETED).toString();
            } else {
                if (schStatus != null) 
                    schStatus.setStatus(ScheduleStatusEnum.ERROR_ENUM);
                m_sReturnValue = ctx.getMessage(ResourceList.SCHEDULER_INFO_ENV_IMPORT_FAILED).toString();
            }
        } catch(Exception e) {
            e.printStackTrace();
            logger.error("Exception while importing:\n", e);
            m_sReturnValue = ctx.getMessage(ResourceList.SCHEDULER_INFO_ENV_IMPORT_FAILED).toString();
            if (schStatus != null) 
                schStatus.setStatus(ScheduleStatusEnum.ERROR_ENUM);
            // Returning here still runs the finally block below.
            return true;
        } finally {
			if (null != ctx) {
				try {
					// Locks this thread took during the import are released whether it succeeded
					// or threw; a failure to release them is only logged.
					ctx.getLockMgr().releaseLocksForThread();
				} catch (Exception e) {
					StringBuffer warnMsg = new StringBuffer("Could not release locks");
					warnMsg.append(" for the current thread. There might be some stale");
					warnMsg.append(" locks in the system.");
					logger.warn(warnMsg.toString(), e);
				}
			}
        }

        return true;
    }

    /**
     * Walks root recursively, building each path from sSrcPath plus the entry names, and rewrites
     * every .csv file in place.
     */
    private void processCSVFile(String sSrcPath, File root) throws IOException{
    	// just process the csv files, rewriting their labels as localized messages
    	File[] files = root.listFiles();											    // process the csv file under this dir //
    	for (int i=0; files!=null && i<files.length; i++) {	
			if (files[i].isDirectory()) {                                               // this is a directory and process the dir recursively//
				processCSVFile(sSrcPath + File.separator + files[i].getName(), files[i]); // all subdir need to handle //
			}

			if(files[i].isFile() && files[i].getName().endsWith(".csv"))   {			// this is a csv file, process the file ...//
				AustinReader reader = null;
				AustinWriter austinWriter = null;
				try {				   
				    String sFullPath = sSrcPath + File.separator + files[i].getName();
					reader = new AustinReader(sFullPath);
					// The whole file is read into memory, with a '\n' after each line, before the
					// writer opens the same path; the output therefore ends with a newline even if
					// the input did not.
					StringBuffer sbFile = new StringBuffer();
					String sLine = "";
					while(null != (sLine = reader.readLine())) {
					    sbFile.append(sLine);
					    sbFile.append("\n");
		            } 
					
			        austinWriter = new AustinWriter(sFullPath);
		        	austinWriter.write(EnvImportExportHelper.changeLabelToLocalizedMessage(sbFile.toString()));
				} finally {
				    if (reader !=null ) {
				        try {
				            reader.close();
				        } catch (IOException ie) {
				            //ignore
				        }
				    }
				    if (austinWriter !=null ) {
				        try {	
				            austinWriter.flush();					// flush at beginning before close it //
				            austinWriter.close();
				        } catch (Exception e) {
							// ignore, file is not existed or something, caused by this ... //
						}
				    }
				}
			}
		}
    }

    /**
     * Looks up the document at sDocFilePath in the company's document store and downloads its
     * content to the local path sFilePath.
     */
    private void docStoreZipFile(AustinContext ctx, String sDocFilePath, String sFilePath) {
        IDoc srcDoc = ctx.getDocStoreMgr().get(sDocFilePath);
        ctx.getDocStoreMgr().download(srcDoc, sFilePath);
    }
    
    /**
     * Returns a map from object type to an ArrayList of full file paths under dirPath, or null
     * when the version check fails or the control file is missing.
     */
    private HashMap parseControlFile(AustinContext ctx, String dirPath, String sControlFile) throws AustinException{
        HashMap hmFileList = null;
        try {
            Document doc = XMLUtils.read(new FileReader(sControlFile), true);
            AustinNode rootNode = new AustinNode(doc);
            // enable_version_check defaults to "false" when unset, and Boolean.valueOf accepts
            // "true" in any letter case.
            String sEnableVersion = StringUtils.checkString(Configuration.getValue("enable_version_check"), "false");
            boolean bEnableVersion = Boolean.valueOf(sEnableVersion).booleanValue();
            String sVersion = rootNode.getValue("@version");
            String scurrRelVersion = "5.3.2"; 
            logger.debug("the Version is :" + sVersion + "constant : "+scurrRelVersion) ;
            // Version checking is opt-in. The control file's version attribute, ignoring
            // surrounding whitespace, must equal scurrRelVersion.
            if (bEnableVersion) {
                if (sVersion == null || !scurrRelVersion.equals(sVersion.trim())) {
                    m_expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_CONTROL_FILE_VERSION_DOES_NOT_MATCH));
                    return null;
                }
            }
            AustinNode[] importListNodes = rootNode.getNodes("Import");
            hmFileList = new HashMap();
            for (int i=0; importListNodes!=null && i<importListNodes.length; i++) {
                String enable = importListNodes[i].getValue("@enable");
                // Only Import elements whose enable attribute is true, ignoring case, are kept;
                // the others add nothing to the map, not even an empty list.
                if (enable.toLowerCase().equals("true")) {
                   String type = importListNodes[i].getValue("@type");
                   AustinNode[] fileListNodes = importListNodes[i].getNodes("File");
                   ArrayList afileList = new ArrayList();
                   for(int j=0; fileListNodes!=null && j<fileListNodes.length; j++ ) {
                        // The text of each File entry is joined onto dirPath and then checked with
                        // isInsideDir.
                        String sFile = StringUtils.concatPath(dirPath,fileListNodes[j].getValue());
                        if (isInsideDir(dirPath, sFile)) {
                            afileList.add(sFile);
                        } else {
                            logger.warn("EnvironmentImporter: Ignoring file outside the import directory: " + fileListNodes[j].getValue());
                        }
                   }
                   // A repeated type replaces the earlier list: two Import elements with type SPEC
                   // leave only the second one's files.
                   hmFileList.put(type,afileList);
                }
            }
        } catch(FileNotFoundException e) {
            m_expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORT_CONTROL_FILE_NOT_FOUND));
            logger.error("EnvironmentImporter: Unable to find the import control file", e);
        }
        return hmFileList;
    }

    /**
     * Compares canonical paths, which resolve '..' and symbolic links: with dirPath /tmp/x, the
     * file /tmp/x/../y.xml becomes /tmp/y.xml and is rejected. Appending the separator stops
     * /tmp/xy from matching /tmp/x. Any IOException counts as outside.
     */
    private static boolean isInsideDir(String dirPath, String sPath) {
        try {
            String sBase = new File(dirPath).getCanonicalPath();
            String sTarget = new File(sPath).getCanonicalPath();
            return sTarget.equals(sBase) || sTarget.startsWith(sBase + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Until execute stores an outcome, this reports the generic processing message.
     */
    public String getReturnValue() {
        return null == m_sReturnValue ? ctx.getMessage(ResourceList.CATALOG_INFO_PROCESSING).toString() : 
               m_sReturnValue;
    }

    /**
     * Runs one retry pass over the pending objects, with a null file list so that importers work
     * only from the container, then recurses while the pending count keeps falling.
     */
    public void importPendingObjects(AustinContext ctx, EnvObjectContainer pendingObjects, int pendingObjSize, 
                                            ExportImportLogger m_expimpLogger) throws AustinException {
        m_expimpLogger.setTotalObjType(pendingObjects.getObjTypeSize());
        m_expimpLogger.logStartAction(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_IMPORT_OF_PENDING_OBJECTS).toString());

        ArrayList arrObjTypes = pendingObjects.getObjTypeList();
        // Uses the same dbNames order as the first pass, limited to the types the container still
        // lists.
        for (int i = 0; i < ExportTypeEnum.dbNames.length; i++) {
            String sObjType = ExportTypeEnum.dbNames[i];
            if (arrObjTypes.contains(sObjType)) {
                pendingObjects.setType(sObjType);
                IEnvImporter envImporter = ImportEnvFactory.getEnvImporter(sObjType);
                if (envImporter != null)
                    envImporter.importEnv(ctx, null, pendingObjects, m_expimpLogger);
            }
        }

        m_expimpLogger.logSuccessEndAction( ctx, 
                                            ctx.getMessage(ResourceList.ENVEXPIMP_INFO_IMPORT_OF_PENDING_OBJECTS).toString());
        int newpendingObjSize = pendingObjects.getCurrentObjectCount();
        // Recursion continues only while the count strictly drops and is nonzero, so the depth is
        // bounded by the starting count: 5 pending that leave 3 recurses with 3; 3 that leave 3
        // logs the failed end and stops; reaching 0 ends quietly.
        if ((newpendingObjSize < pendingObjSize) && (newpendingObjSize != 0)) {
            importPendingObjects(ctx, pendingObjects, newpendingObjSize, m_expimpLogger);
        } else if (newpendingObjSize >= pendingObjSize) {
            m_expimpLogger.logFailedEndAction( ctx, 
                                               ctx.getMessage(ResourceList.ENVEXPIMP_INFO_IMPORT_UNENDING_RECURSIONS).toString());
        }
    }
        
    /**
     * Main function for standalone mode
     * 
     */
    public static void main(String[] argv) {
        AustinContext ctx = null;
        // Fewer than two arguments, or a leading --help, prints the usage and exits with status 0.
        if ((argv.length < 2) || ("--help".equals(argv[0]))) 
            printUsage(0);

        HashMap hmParameters = TestUtils.parseInputParameters(argv);
        // The companycode and zipfilepath keys match the options that printUsage shows.
        String sCompanyCode = StringUtils.checkString((String)hmParameters.get("companycode"));
        String sZipFilePath = StringUtils.checkString((String)hmParameters.get("zipfilepath"));
        
        try {
            ctx = AustinContext.getInitializedContext(sCompanyCode, "Admin");
        } catch (Exception e) {
            System.err.println(new StringBuffer().append("--- Unknown company code <")
                               .append(sCompanyCode).append(">").toString());
            System.exit(0);
        }

        // The zip path is passed as doc_store_path, which execute treats as a local path because
        // of the flag set below.
        hmParameters.put("doc_store_path", sZipFilePath);

        // The import runs only when the database schema is synchronized; otherwise a message is
        // printed and nothing is imported.
        if (new DBSchemaVersion(ctx).isSynchronized()) {
            EnvironmentImporter envImporter = new EnvironmentImporter();
            envImporter.getZipFromFileSystem(true); 
            envImporter.execute(ctx, hmParameters);
            System.out.println(envImporter.getDebugLog(ctx));
        } else {
            System.out.println("EnvironmentImporter: Database Schema not in step with WPC version");
        }

        System.exit(0);

    }

    /**
     * Prints the two options and ends the JVM with the given code, so this method never returns.
     */
    public static void printUsage(int nReturnCode) {
        System.out.println("Usage:\n"
                           + "-companycode=xxx\n"
                           + "-zipfilepath=aaa");
        System.exit(nReturnCode);
    }
}
