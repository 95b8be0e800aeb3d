package com.ibm.ccd.common.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.network.ftp.FileInfo;
import com.ibm.network.ftp.protocol.FTPProtocol;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Bean to allow ftp transmissions to a remote host. It downloads a file from
 * the remote host and uploads it to a Docstore, and also allows to put files
 * on the remote server.
 *
 * @variable ftp establishes the FTPProtocol connection
 * @variable dirList retrieves the list of the Directory.
 * @variable file For FileInfo from any particuular Remote machine
 * @variable filename Name of the File being transferred
 * @variables eff_comp_id effective company ID used to locate the company's
 * aggregation dir when computing the transfer progress.
 *
 * Also for Remote Message Delivery it has option to turn off the transmission
 * of files to the remote server (option remote_message_delivery).
 */
public class FTPBean {
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. " +
                                           "2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - " +
                                           "Use, duplication or disclosure restricted by GSA ADP Schedule Contract " +
                                           "with IBM Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/util/FTPBean.java#1 $";
    private static final String cvsTagName = "$Name$";
    static private Logger logger = Logger.getLogger(FTPBean.class.getName());

    /**
     * When data_file_ext is not configured, the AS/400 extension defaults to ".FILE".
     */
    private static final String DATA_FILE_EXT = StringUtils.checkString(Configuration.getValue("data_file_ext"), ".FILE");
    /**
     * The timeout is kept as a string, so a non-numeric ftp_timeout throws NumberFormatException
     * when a transfer starts.
     */
    private static final String TIMEOUT_INTERVAL = StringUtils.checkString(Configuration.getValue("ftp_timeout"), "60");

    // messages
    private String message;

    // for FileInfo from any particuular Remote machine
    private FileInfo file;

    // Retrieves the list of the Directory
    private Vector dirList;

    private String filename;// the File being transferred
    private int eff_comp_id; // effective company id: used to locate the
    // company's aggregation dir

    private String address; // address of ftp server
    private String port; // port of ftp server

    // establishes the FTPProtocol connection
    private FTPProtocol ftp = new FTPProtocol();
    private long remoteFileSize = 0;

    /**
     * These flags are passed to FTPProtocol to pick the remote side (true) or the local side
     * (false).
     */
    private static final boolean bREMOTE = true;
    private static final boolean bLOCAL = false;
    private static final int iDOWNLOAD_OK = 226;
    /**
     * The local directory that files are downloaded into. Paths are built by plain concatenation
     * with this value.
     */
    private static final String sLOCAL_TMP_DIR = Configuration.getValue("tmp_dir");
    // option: remote_message_delivery
    private static boolean m_bRemoteMessageDelivery = Configuration.isOptionOn("remote_message_delivery");

    /**
     * Constructor
     *
     * @param eff_comp_id effective company id
     * @param address of remote host
     * @param port  port of the ftp server
     */
    public FTPBean(int eff_comp_id, String address, String port) {
        // Starts empty so that later messages can be appended with +=.
        message = "";
        this.eff_comp_id = eff_comp_id;
        this.address = address;
        this.port = port;
    }

    /**
     * Compares the size of the local copy with the remote file size.
     *
     * @param ctx
     * @return percentage of the file transferred so far
     */
    public int getPercentCompleted(AustinContext ctx) {
        int percentCompleted = 0;

        // remoteFileSize stays 0 until a listing has found the file. The guard avoids dividing by
        // zero and returns 0 percent instead.
        if (remoteFileSize != 0) {
            try {
                // A failed directory change is only logged. The listing below then runs in
                // whatever local directory is current.
                ftp.changeDir(FileUtils.getDirOffSupplierBase(ctx, eff_comp_id, DirectoriesEnum.AGGREGATED_DIR_ENUM.str), false);
            } catch (AustinException ae) {
                logger.warn("Unable to change to company's directory (" + eff_comp_id + ")");
            }
            // false selects the local listing, so the size of the partly written local copy is
            // read.
            ftp.fileList(false);
            dirList = ftp.getLocalFileList();
            for (int i = 0; i < dirList.size(); i++) {
                file = (FileInfo) dirList.get(i);
                if (filename.equals(file.getName())) {
                    float localeFileSize = Float.parseFloat(file.getSize());
                    float remoteFileSizeF = (float) remoteFileSize;
                    // Float division keeps fractions that int division would truncate to 0. For
                    // example, a 512 byte local copy of a 2048 byte remote file gives (512 / 2048)
                    // * 100 = 25.
                    percentCompleted = (int) ((localeFileSize / remoteFileSizeF) * (float) 100);
                    break;
                }
            }
        }

        return percentCompleted;
    }

    /**
     * Method to Connect to the Remote Host
     *
     * @param ctx         AustinContext
     * @param username    Login Name
     * @param password    Login Password
     * @param type        receive     The type of the file "Text"/"Binary"
     * @param sRemoteDir  Name of the Directory where the file resides on the Remote Machine
     * @param sRemoteFileName Name of the File to be fetched from the Remote Machine
     * @param sDocStoreFileName Name of the File on the Local Machine as well as to be stored in Docstore
     * @return boolean      true if the transfer is successful
     */
    public boolean getFile(AustinContext ctx, String username, String password, String type, String sRemoteDir, String sRemoteFileName, String sDocStoreFileName) {
        // Delegates with bDeleteRemoteFile false, so the remote file is kept.
        return getFile(ctx, username, password, type, sRemoteDir, sRemoteFileName, sDocStoreFileName, false);
    }


    /**
     * Method to Connect to the Remote Host with sources
     *
     * @param ctx                AustinContext
     * @param username           Login Name
     * @param password           Login Password
     * @param type               receive     The type of the file "Text"/"Binary"
     * @param sRemoteDir         Name of the Directory where the file resides on the Remote Machine
     * @param sRemoteFileName    Name of the File to be fetched from the Remote Machine
     * @param sDocStoreFileName  Name of the File on the Local Machine as well as to be stored in Docstore
     * @param bDeleteRemoteFile
     * @param bLogMessages       whether the transfer log is printed
     * @param bDetailedTransferStatus
     * @return list of status flag, status message and status code
     */
    public ArrayList getFile(AustinContext ctx, String username, String password, String type, String sRemoteDir, String sRemoteFileName, String sDocStoreFileName, boolean bDeleteRemoteFile, boolean bLogMessages, boolean bDetailedTransferStatus) {
        // The returned list always holds three elements in this order: a Boolean success flag, a
        // message, and an Integer code.
        ArrayList alStatus = new ArrayList();
        // Stored in the instance so that getPercentCompleted can find the file in the listing.
        this.filename = sRemoteFileName;

        /* Begin AS/400 hack */
        boolean isAS400File = false;
        // endsWith is case sensitive. Only names ending exactly in DATA_FILE_EXT are treated as
        // AS/400 files.
        if (sRemoteFileName.endsWith(FTPBean.DATA_FILE_EXT)) {
            System.out.println(" File Name ends with .FILE. This file extension is used only for AS/400 transfers");
            isAS400File = true;
        } else {
            System.out.println(" File Name does not end with .FILE.");
        }
        /* End AS/400 hack */

        if (sRemoteDir == null || sRemoteDir.equals("."))
            sRemoteDir = "";

        int connection_timeout = Integer.parseInt(FTPBean.TIMEOUT_INTERVAL);

        int reply;// the reply returned back after trying to connect
        String sLog = new String();
        sLog += "----Started FTP Transfer in " + address + " -----\n";

        /**
         * Method for Connecting to the Remote Host for the parameters passed
         * address and port are nothing but properties of the instance created
         */
        reply = ftp.connect(address, port);
        sLog += "1. Trying to connect ...";
        // connect returns -1 when no connection could be made.
        if (reply == -1) {
            alStatus.add(Boolean.FALSE);
            alStatus.add(sFTPServerNotConnected);
            alStatus.add(new Integer(-1));

            sLog += "Failed.\n";
            sLog += sFTPServerNotConnected;

            sLog += "------------Completed--------------\n";

            if (bLogMessages)
                System.err.println(sLog.toString());
            return alStatus;
        } else {
            sLog += "Done\n";
        }

        /**
         * To Login to the Remote Machine
         */
        reply = ftp.login(username, password);

        sLog += "2. Trying to Login as " + username + " ...";
        // 530 is the FTP reply for "not logged in".
        if (reply == 530) { // Unable to Login
            alStatus.add(Boolean.FALSE);
            alStatus.add(sFTPInvalidUserNameOrPasswd);
            alStatus.add(new Integer(530));

            sLog += "Failed.\n";
            sLog += sFTPInvalidUserNameOrPasswd + "\n";

            sLog += "------------Completed--------------\n";

            if (bLogMessages)
                System.err.println(sLog.toString());

            ftp.disconnect();
            return alStatus;
        }

        else {
            sLog += "Done\n";
        }
        ftp.setType(type);
        sLog += "3. Changing Local Directory...";

        reply = ftp.changeDir(sLOCAL_TMP_DIR, bLOCAL);

        // If the Local Directory doesnot exists
        if (reply == 550) {
            alStatus.add(Boolean.FALSE);
            alStatus.add(sFTPLocalDirNotFound + " : " + FTPBean.sLOCAL_TMP_DIR);
            alStatus.add(new Integer(550));

            sLog += "Failed.\n";
            sLog += sFTPLocalDirNotFound + " : " + FTPBean.sLOCAL_TMP_DIR + "\n";

            sLog += "------------Completed--------------\n";

            if (bLogMessages)
                System.err.println(sLog.toString());
            ftp.disconnect();
            return alStatus;
        }// if
        else {
            sLog += "Done\n";
        }

        sLog += "4. Changing Remote Directory...";

        reply = ftp.changeDir(sRemoteDir, bREMOTE);

        // If the Remote Directory doesnot exists
        if (reply == 550) {
            alStatus.add(Boolean.FALSE);
            alStatus.add(sFTPRemoteDirNotFound + " : " + sRemoteDir);
            alStatus.add(new Integer(550));

            sLog += "Failed.\n";
            sLog += sFTPRemoteDirNotFound + " : " + sRemoteDir + "\n";

            sLog += "------------Completed--------------\n";

            if (bLogMessages)
                System.err.println(sLog.toString());
            ftp.disconnect();
            return alStatus;
        }// if
        else {
            sLog += "Done\n";
        }

        /**
         * Fetches the file from the Remote Host into the local directory
         */

        sLog += "5. Fetchig file...";

        reply = ftp.getFile(filename);

        // -1 and 550 produce different messages and codes, so callers can tell a lost server from
        // a missing file.
        if (reply == 550 || reply == -1) {
            alStatus.add(Boolean.FALSE);
            if (reply == -1) {
                alStatus.add(sFTPUnreachable);
                alStatus.add(new Integer(-1));

                sLog += "Failed.\n";
                sLog += sFTPUnreachable + "\n";

                sLog += "------------Completed--------------\n";
            }// if
            else {
                alStatus.add(sFTPRemoteFileNotFound + " : " + filename);
                alStatus.add(new Integer(550));

                sLog += "Failed.\n";
                sLog += sFTPRemoteFileNotFound + " : " + filename + "\n";

                sLog += "------------Completed--------------\n";
            }// else

            if (bLogMessages)
                System.err.println(sLog.toString());
            ftp.disconnect();
            return alStatus;
        } // if
        else {
            sLog += "Done\n";
        }
        /**
         * Method to upload the fetched File to the Docstore
         */

        sLog += "6. Uploading to Docstore...";

        try {
            // Uploading the file into DocStore
            String sTmpFileName = FTPBean.sLOCAL_TMP_DIR + this.filename;
            // Any exception from the upload is reported as code 999 with a fixed message.
            ctx.getDocStoreMgr().upload(sTmpFileName, sDocStoreFileName);

            sLog += "Done\n";
        } catch (Exception exp) {
            alStatus.add(Boolean.FALSE);
            alStatus.add("Unable to upload to the Docstore");
            alStatus.add(new Integer(999));

            sLog += "Failed.\n";
            sLog += "Unable to upload to the DocStore.\n";

            sLog += "------------Completed--------------\n";

            if (bLogMessages)
                System.err.println(sLog.toString());

            System.err.println(sLog.toString());
            ftp.disconnect();
            return alStatus;
        }//catch
        if (bDeleteRemoteFile)
            ftp.deleteFile(this.filename, true);
        sLog += "------------Completed--------------\n";

        if (bLogMessages)
            System.err.println(sLog.toString());

        // On success the code is 1, which sets it apart from the FTP reply codes used for
        // failures.
        alStatus.add(Boolean.TRUE);
        alStatus.add("The file " + filename + " was successfully uploaded to docstore ");
        alStatus.add(new Integer(1));
        ftp.disconnect();
        return alStatus;
    }

    /**
     * Method to Connect to the Remote Host with sources
     * @param ctx
     * @param username
     * @param password
     * @param type
     * @param sRemoteDir
     * @param sRemoteFileName
     * @param sDocStoreFileName
     * @param bDeleteRemoteFile whether the remote file is deleted after a successful transfer
     * @return true if the transfer is successful
     */
    public boolean getFile(AustinContext ctx, String username, String password, String type, String sRemoteDir, String sRemoteFileName, String sDocStoreFileName, boolean bDeleteRemoteFile) {
        boolean statusOk = true;// to check if the operation of connecting to
        // a
        // Remote Machine is succesful
        this.filename = sRemoteFileName;

        /* Begin AS/400 hack */

        boolean isAS400File = false;

        if (sRemoteFileName.endsWith(FTPBean.DATA_FILE_EXT)) {
            System.out.println(" File Name ends with .FILE. This file extension is used only for AS/400 transfers");

            isAS400File = true;
        } else {
            System.out.println(" File Name does not end with .FILE.");
        }

        /* End AS/400 hack */

        if (sRemoteDir == null || sRemoteDir.equals("."))
            sRemoteDir = "";

        int connection_timeout = Integer.parseInt(FTPBean.TIMEOUT_INTERVAL);

        int reply;// the reply returned back after trying to connect
        /**
         * Method for Connecting to the Remote Host for the parameters passed
         * address and port are nothing but properties of the instance created
         */
        reply = ftp.connect(address, port);

        /**
         * To Login to the Remote Machine
         */
        reply = ftp.login(username, password);

        /**
         * Changes the Local Directory where the file is to be stored
         */
        statusOk = changeDir(sLOCAL_TMP_DIR, FTPBean.bLOCAL, ctx);

        /**
         * Changes the Remote Directory where the file resides
         */
        statusOk = (changeDir(sRemoteDir, FTPBean.bREMOTE, ctx) || sRemoteDir.equals("")) && statusOk;

        /* Set the transfer type ( ASCII/Binary ) */
        ftp.setType(type);


        // This part of code is modified to support ftping from AS/400
        // systems.
        //	This resets the StatusOK flag for AS/400 testing

        boolean dirsOk = statusOk;

        statusOk = false;

        int i = 0;

        String dirListString = new String("");

        ftp.fileList(FTPBean.bREMOTE);

        dirList = ftp.getRemoteFileList();

        // The loop stops at the first listing entry whose name equals filename, so later
        // duplicates are never looked at.
        for (i = 0; dirsOk && i < dirList.size() && !statusOk; ++i) {
            file = (FileInfo) dirList.get(i);

            if (isAS400File) {
                String tgFileReply = file.getReply();

                System.out.println(" Directory Listing line in process [ " + tgFileReply + "]");

                StringTokenizer stk = new StringTokenizer(tgFileReply);
                int tokenNumber = 0;
                long curSize = 0;
                String curFName = new String();

                String curToken = null;

                while (stk.hasMoreTokens()) {
                    ++tokenNumber;

                    curToken = stk.nextToken();

                    // Each listing line is split on whitespace. The fifth token is read as the
                    // file size and the ninth as the file name. A fifth token that is not a number
                    // throws NumberFormatException out of this method.
                    if (tokenNumber == 5) {
                        curSize = Long.parseLong(curToken);
                    }

                    if (tokenNumber == 9) {
                        curFName = new String(curToken);

                        dirListString += " " + i + " " + curFName + "\n";
                        System.out.println(" File [ " + curFName + " ] " + " added to directory listing");
                    }

                    // This check runs after every token. The loop can only end early once curFName
                    // holds the ninth token, so a match always comes with the size already read
                    // from token 5.
                    if (filename.equals(curFName)) {
                        statusOk = true;
                        System.out.println("AS/400 hack found a match");
                        break;
                    }

                }

                if (statusOk) {
                    // The found name is trimmed and upper-cased before the extension test. A
                    // listing entry in lower case still switches the transfer to ASCII when
                    // DATA_FILE_EXT is upper case.
                    curFName = curFName.trim().toUpperCase();

                    System.out.println(" File found in remote system");

                    if (curFName.endsWith(FTPBean.DATA_FILE_EXT)) {
                        ftp.setType("ASCII");

                        System.out.println(" AS/400 override. File transfer type set to ASCII");
                    }

                    // This size is the reference that the downloaded local copy is compared
                    // against below, and that getPercentCompleted divides by.
                    this.remoteFileSize = curSize;

                    System.out.println(" File size obtained [ " + remoteFileSize + " ]");
                }
            } else {
                dirListString += " " + i + " " + file.getName() + "\n";
                System.out.println(" File [ " + file.getName() + " ] " + " added to directory listing");
                if (filename.equals(file.getName())) {
                    statusOk = true;
                    this.remoteFileSize = Long.parseLong(file.getSize());
                } // if
            }
        } // for i

        // Messages are appended and never cleared after construction, so one instance gathers text
        // from every transfer it runs.
        if (!statusOk) {
            message += ctx.getMessage(ResourceList.FILE_INFO_UNABLE_TO_FIND_FILENAME, new Object[]{filename, sRemoteDir});
            message += ctx.getMessage(ResourceList.FILE_INFO_DIRECTORY_CONTAINED, new Object[]{dirListString, String.valueOf(dirList.size())});
        } // if

        if (statusOk) {
            // Same rule: tmp_dir must end with a separator for this path to point inside it.
            String sTmpFileName = FTPBean.sLOCAL_TMP_DIR + this.filename;
            try {
                ftp.getFile(this.filename);

                statusOk = false;
                ftp.fileList(FTPBean.bLOCAL);
                dirList = ftp.getLocalFileList();
                for (i = 0; (i < dirList.size()) && (statusOk == false); ++i) {
                    file = (FileInfo) dirList.get(i);
                    // The download counts as good only if a local entry has the same name and
                    // exactly the remote size recorded above. On any mismatch nothing is uploaded
                    // to the docstore.
                    if (filename.equals(file.getName()) && (Long.parseLong(file.getSize()) == this.remoteFileSize)) {
                        statusOk = true;
                    } // if
                } // for i

                if (!statusOk) {
                    this.message += ctx.getMessage(ResourceList.FILE_INFO_FILE_NAME_COULDNOT_BE_RETRIEVED, new Object[]{filename});
                } // if
                else {
                    // Uploading the file into DocStore
                    ctx.getDocStoreMgr().upload(sTmpFileName, sDocStoreFileName);
                }
            } catch (Exception exp) {
                statusOk = false;
                this.message += ctx.getMessage(ResourceList.FILE_INFO_ERROR_COPYING_FILE, new Object[]{sDocStoreFileName});
            }//catch
            finally {
                // The temporary copy is deleted on every path once the download was attempted:
                // after the upload, after a size mismatch, or after an exception.
                File f = new File(sTmpFileName);
                f.delete();
            } // finally
        } // if


        // The remote file is removed only after a verified download and a successful docstore
        // upload.
        if (statusOk && bDeleteRemoteFile) {
            ftp.deleteFile(this.filename, true);
        }

        // Every path after connect reaches this point, because the method has no early return
        // between connect and disconnect.
        ftp.disconnect();

        return statusOk;
    } // getFile()

    /**
     * Method to Connect to the Remote Host with sources
     *
     * @param username    Login Name
     * @param password    Login Password
     * @param type        receive     The type of the file "Text"/"Binary"
     * @param lDirectory  Name of the Directory where the file resides on the Local Machine
     * @param rDirectory Name of the Directory where the file is to be uploaded on the Remote Machine
     * @param filename    Name of the File to be uploaded on the Remote Machine
     * @param ctx         the austin context
     * @return boolean      true if the transfer is successful
     */
    public boolean putFile(String username, String password, String type, String lDirectory, String rDirectory, String filename, AustinContext ctx) {
        boolean statusOk = true;// to check if the operation of connecting to
        // a Remote Machine is successful
        int i;

        // With remote_message_delivery off, nothing is sent and true is returned, so callers treat
        // the delivery as done.
        if (!FTPBean.m_bRemoteMessageDelivery) {
            logger.warn("Remote message delivery off: should send ftp (file: '" + filename + "') to '" + address + "'");
            return statusOk;
        }

        this.filename = filename;

        /* Begin AS/400 hack */

        boolean isAS400File = false;

        if (filename.endsWith(FTPBean.DATA_FILE_EXT)) {
            System.out.println(" File Name ends with .FILE. This file extension is used only for AS/400 transfers");

            isAS400File = true;
        } else {
            System.out.println(" File Name does not end with .FILE.");
        }

        /* End AS/400 hack */

        // resets statusOK value
        statusOk = true;

        // A null local directory becomes "", which makes changeDir return false.
        if (lDirectory == null)
            lDirectory = "";

        if (rDirectory == null || rDirectory.equals("."))
            rDirectory = "";

        int connection_timeout = Integer.parseInt(FTPBean.TIMEOUT_INTERVAL);

        int reply;// the reply returned back after trying to connect
        /**
         * Method for Connecting to the Remote Host for the parameters passed
         * address and port are nothing but properties of the instance created
         */
        reply = ftp.connect(address, port);

        /**
         * To Login to the Remote Machine
         */
        reply = ftp.login(username, password);

        /**
         * Changes the Local Directory where the file resides
         */
        statusOk = changeDir(lDirectory, FTPBean.bLOCAL, ctx);

        /**
         * Changes the Remote Directory where the file is to be uploaded
         */
        statusOk = changeDir(rDirectory, FTPBean.bREMOTE, ctx) && statusOk;

        ftp.setType(type);

        String dirListString = "";

        if (statusOk) {
            ftp.fileList(FTPBean.bLOCAL);
            dirList = ftp.getLocalFileList();
            boolean fileFoundLocally = false;
            for (i = 0; (i < dirList.size()) && (fileFoundLocally == false); ++i) {
                file = (FileInfo) dirList.get(i);
                if (filename.equals(file.getName()))
                    fileFoundLocally = true;
            } // for i

            if (!fileFoundLocally) {
                this.message += ctx.getMessage(ResourceList.FILE_INFO_FILE_NOT_FOUND_IN_LOCAL_MACHINE, new Object[]{filename});
                statusOk = false;
            } // if
        } // if

        if (statusOk) {
            /**
             * Method to upload the File from the Local Machine to the specified
             * Remote Machine
             */
            ftp.putFile(this.filename);

            /* Begin AS/400 specific code */

            if (filename.endsWith(FTPBean.DATA_FILE_EXT)) {
                // The ASCII type is set after the upload, so it applies only to later transfers on
                // this connection.
                ftp.setType("ASCII");

                System.out.println(" AS/400 override. File transfer type set to ASCII");
            }

            // Get the file size using the fileList method and remembering it.
            int index = 0;


            dirListString = "";

            ftp.fileList(FTPBean.bREMOTE);

            dirList = ftp.getRemoteFileList();

            boolean remoteFileFound = false;

            // Listing the remote side after the upload confirms the file arrived and records its
            // remote size. If the file is not found, putFile returns false.
            for (index = 0; index < dirList.size() && !remoteFileFound; ++index) {
                file = (FileInfo) dirList.get(index);
                if (isAS400File) {
                    String tgFileReply = file.getReply();

                    System.out.println(" Directory Listing line in process [ " + tgFileReply + "]");

                    StringTokenizer stk = new StringTokenizer(tgFileReply);
                    int tokenNumber = 0;
                    long curSize = 0;
                    String curFName = new String();

                    String curToken = null;

                    while (stk.hasMoreTokens()) {
                        ++tokenNumber;

                        curToken = stk.nextToken();

                        if (tokenNumber == 5) {
                            curSize = Long.parseLong(curToken);
                        }

                        if (tokenNumber == 9) {
                            curFName = new String(curToken);

                            dirListString += " " + index + " " + curFName + "\n";
                            System.out.println(" File [ " + curFName + " ] " + " added to directory listing");
                        }

                        if (filename.equals(curFName)) {
                            remoteFileFound = true;
                            break;
                        }

                    }

                    if (remoteFileFound) {
                        this.remoteFileSize = curSize;
                    }
                } else {
                    dirListString += (" " + index + " " + file.getName() + "\n");
                    System.out.println(" File [ " + file.getName() + " ] " + " added to directory listing");
                    if (filename.equals(file.getName())) {
                        remoteFileFound = true;
                        this.remoteFileSize = Long.parseLong(file.getSize());
                    } // if
                }
            } // for index

            if (!remoteFileFound) {
                this.message += ctx.getMessage(ResourceList.FILE_INFO_UNABLE_TO_FIND_FILENAME, new Object[]{filename, rDirectory});
                this.message += ctx.getMessage(ResourceList.FILE_INFO_DIRECTORY_CONTAINED, new Object[]{dirListString, String.valueOf(dirList.size())});
                statusOk = false;
            } // if
        } // if

        // Reached on every path after connect, including when the local file was not found.
        ftp.disconnect();

        return statusOk;
    } // putFile()

    private boolean isWindows(String rDir) {
        rDir.trim();
        // The length check keeps charAt(1) inside the string for paths of zero or one character.
        if (rDir.length() > 1)
            return (rDir.charAt(1) == ':');
        return false;
    }

    /**
     * Returns the messages collected during the transfers.
     */
    public String getMessage() {
        return message;
    }

    /**
     * Changes remote or local directory and compares returned value with
     * expected value
     *
     * @param sExpectedDir
     * @param bRemote
     * @return method succeeded or not
     */
    private boolean changeDir(String sExpectedDir, boolean bRemote, AustinContext ctx) {
        boolean methodSucceeded = true;
        // A null or empty directory changes nothing and counts as failure, so callers see false.
        if (sExpectedDir != null && !sExpectedDir.equals("")) {
            ftp.changeDir(sExpectedDir, bRemote);
            String sReturnedDir = null;
            if (bRemote)
                sReturnedDir = ftp.getRemoteDir();
            else
                sReturnedDir = ftp.getLocalDir();

            // A returned path is treated as a Windows path when its second character is ':', as in
            // a drive letter. Its backslashes are turned into forward slashes before comparing.
            if (FTPBean.this.isWindows(sReturnedDir)) {
                sReturnedDir = sReturnedDir.replace('\\', '/');
            }

            // insure that we have a trailing slash for the returned directory
            if (!sReturnedDir.endsWith("/"))
                sReturnedDir = sReturnedDir + '/';

            // for the case of an expected dir of /temp/createdFiles8331970559040/
            if (!sExpectedDir.endsWith("/"))
                sExpectedDir = sExpectedDir + '/';

            // The match is a suffix match, so a relative expected dir is accepted under any
            // parent. For example, "tmp" becomes "tmp/", and a returned "C:\work\tmp" becomes
            // "C:/work/tmp/", which ends with it.
            if (!sReturnedDir.endsWith(sExpectedDir)) {
                methodSucceeded = false;
                if (bRemote)
                    this.message += ctx.getMessage(ResourceList.FILE_INFO_UNABLE_TO_CHANGE_TO_REMOTE_DIRECTORY, new Object[]{sExpectedDir, sReturnedDir});
                else
                    this.message += ctx.getMessage(ResourceList.FILE_INFO_UNABLE_TO_CHANGE_TO_LOCAL_DIRECTORY, new Object[]{sExpectedDir, sReturnedDir});
            }

            return methodSucceeded;
        }
        return false;
    }

    /**
     * Sends doc via ftp.
     *
     * @param ctx
     * @param document
     * @param sPath
     * @return true if the file send worked -- false if the path in the doc is
     *         null -- true if the file wasn't truely sent (there's an option)
     */
    public boolean sendDoc(AustinContext ctx, IDoc document, String sUserId, String sPassword, String sPath) {
        boolean statusOk = true;
        // A document without a path is not sent, and false is returned.
        if (document.getPath() != null) {
            try {
                // we want to download to the webserver dir so that we can use it
                String sPrefix = Const.TOP + "/public_html/created_files/distributor/";

                String sRelativeFileName = StringUtils.getNameFromPath(document.getPath());
                String sFullPathName = sPrefix + sRelativeFileName;

                // download the document to the local file
                ctx.getDocStoreMgr().download(document, sFullPathName);

                // send file via ftp
                boolean putFileStatus = putFile(sUserId, sPassword, "BINARY",
                        sPrefix, sPath, sRelativeFileName, ctx);

                // verify that the file send worked
                if (!putFileStatus)
                    logger.error("error sending file via ftp to : " + address +
                            "\n Reason: " + (ftp != null ? getMessage() : ""));
                // The result of putFile is returned as is, including true when remote delivery is
                // switched off.
                statusOk = putFileStatus;

            } catch (Exception e) {
                logger.error("error sending file via ftp to : " + address +
                        "\n Reason: " + (ftp != null ? getMessage() : ""), e);
                statusOk = false;
            }
        }//if
        else {
            statusOk = false;
        }

        return statusOk;
    }

    /**
     * Testing...
     *
     * @param argv
     */
    static public void main(String[] argv) {

        // printUsage calls System.exit, so nothing after it runs when there are no arguments or
        // when --help is given.
        if ((argv.length < 1) || "--help".equals(argv[0])) {
            FTPBean.printUsage(0);
        }

        HashMap hmParameters = TestUtils.parseInputParameters(argv);

        String sCompanyCode = StringUtils.checkString((String) hmParameters.get("code"), null);
        String sHostname = StringUtils.checkString((String) hmParameters.get("host"), null);
        // The port defaults to 21 when none is given.
        String sPort = StringUtils.checkString((String) hmParameters.get("port"), "21");
        String sUsername = (String) hmParameters.get("username");
        String sPassword = (String) hmParameters.get("password");
        String sRemoteDir = (String) hmParameters.get("remote_dir");
        String sRemoteFile = (String) hmParameters.get("remote_file");
        String sLocalFile = (String) hmParameters.get("local_file");

        if (null == sCompanyCode || null == sHostname || null == sPort ||
                null == sUsername || null == sPassword || null == sRemoteDir ||
                null == sRemoteFile || null == sLocalFile) {
            FTPBean.printUsage(0);
        }

        FTPBean ftp = null;

        AustinContext ctx = new AustinContext();
        // Company 1 is set before the effective company is looked up from the code.
        ctx.getSecurityContext().setCompanyId(1);
        try {

            boolean bSucc = ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode);
            if (!bSucc) {
                System.err.println("--- Unknown company code <" + sCompanyCode +
                        ">");
                return;
            }

            ftp = new FTPBean(
                    ctx.getSecurityContext().getEffCmpId(),
                    sHostname,
                    sPort
            );

            // The transaction is committed only when getFile succeeds. cleanUp in the finally
            // block runs in both cases.
            ctx.getDBContext().useTransaction();

            boolean ret = ftp.getFile(
                    ctx, sUsername, sPassword, "BINARY",
                    sRemoteDir, sRemoteFile, sLocalFile
            );

            if (!ret) {
                System.err.println("--- Error sending file via ftp: reason <" +
                        ftp.getMessage() + ">");
            } else
                ctx.getDBContext().commit();

        } catch (Exception e) {
            e.printStackTrace();
        }//catch
        finally {
            ctx.getDBContext().cleanUp();

            // Exiting inside finally ends the JVM with status 0, even after an exception.
            System.exit(0);
        }//finally
    }//main

    /**
     * prints the usage
     *
     * @param nReturnCode
     */
    static public void printUsage(int nReturnCode) {
        System.out.println("Usage:" +
                "\n-host=h [-port=p] -username=u -password=p -remote_dir=r " +
                "-remote_file=r2 -local_file=l" +
                "\n--help"
        );
        // The process ends with the given return code; main always passes 0.
        System.exit(nReturnCode);
    }

    /* These constants are used to indicate what kind of message is being displayed */


    // If server is not connected
    private static final String sFTPServerNotConnected = "Failed to Connect to the Server. Please check if the server is running at the specified server:port and try again";

    // If user has provided the wrong login info
    private static final String sFTPInvalidUserNameOrPasswd = "Login Failed. Please Check the User Id and Password";

    // When file to be downloaded is not present on the remote system
    private static final String sFTPRemoteFileNotFound = "No such file found in Remote File System";

    // If local directory doesnt exists in the Local system
    private static final String sFTPLocalDirNotFound = "No such Dir found on the Local File System";

    // If remote directory doesn't exists on the Remote System
    private static final String sFTPRemoteDirNotFound = "No such Dir found on the Remote File System";

    // If server can't be reached
    private static final String sFTPUnreachable = "Server can't be reached. Either the server is down or the network is unreachable";

    // If file couldn't be uploaded to the docstore
    private static final String sFTPDocStoreUpload = "Unable to Upload to the docstore";

}
