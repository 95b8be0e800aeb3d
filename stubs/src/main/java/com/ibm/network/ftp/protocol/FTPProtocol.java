/*
 * Stand-in for com.ibm.network.ftp.protocol.FTPProtocol, an FTP client with a remote and a local
 * current directory, as used by common.util.FTPBean. It hands on to commons-net's FTPClient.
 * Commands return the server's reply code (for example 226 after a transfer, 550 when a file or
 * directory is unavailable), or -1 when the server could not be reached or the connection was
 * lost; local commands answer with the same codes.
 */
package com.ibm.network.ftp.protocol;

import com.ibm.network.ftp.FileInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

public class FTPProtocol
{
    private static final int NOT_CONNECTED = -1;
    private static final int REPLY_FILE_ACTION_OK = FTPReply.FILE_ACTION_OK;
    private static final int REPLY_FILE_UNAVAILABLE = FTPReply.FILE_UNAVAILABLE;
    private static final int REPLY_PARAMETER_NOT_IMPLEMENTED = FTPReply.COMMAND_NOT_IMPLEMENTED_FOR_PARAMETER;

    private final FTPClient m_client = new FTPClient();
    private File m_localDir = new File(System.getProperty("user.dir")).getAbsoluteFile();
    private Vector m_remoteFileList = new Vector();
    private Vector m_localFileList = new Vector();

    public FTPProtocol()
    {
    }

    /**
     * @param port the port as a decimal string; empty or null for the FTP default
     * @return the server's greeting code, or -1 if no connection was made
     */
    public int connect(String host, String port)
    {
        try
        {
            int portNumber = (port == null || port.trim().length() == 0) ? FTP.DEFAULT_PORT : Integer.parseInt(port.trim());
            m_client.connect(host, portNumber);
            int reply = m_client.getReplyCode();
            if (!FTPReply.isPositiveCompletion(reply))
            {
                m_client.disconnect();
                return NOT_CONNECTED;
            }
            return reply;
        }
        catch (IOException e)
        {
            return NOT_CONNECTED;
        }
        catch (NumberFormatException e)
        {
            return NOT_CONNECTED;
        }
    }

    /**
     * @return the reply code: 230 when logged in, 530 when refused
     */
    public int login(String user, String password)
    {
        try
        {
            if (m_client.login(user, password))
                m_client.enterLocalPassiveMode();
            return m_client.getReplyCode();
        }
        catch (IOException e)
        {
            return NOT_CONNECTED;
        }
    }

    /**
     * @param type "BINARY" (or "I", "IMAGE") or "ASCII" (or "A", "TEXT"), in any case
     */
    public int setType(String type)
    {
        int fileType;
        String t = type == null ? "" : type.trim().toUpperCase();
        if (t.equals("BINARY") || t.equals("I") || t.equals("IMAGE"))
            fileType = FTP.BINARY_FILE_TYPE;
        else if (t.equals("ASCII") || t.equals("A") || t.equals("TEXT"))
            fileType = FTP.ASCII_FILE_TYPE;
        else
            return REPLY_PARAMETER_NOT_IMPLEMENTED;
        try
        {
            m_client.setFileType(fileType);
            return m_client.getReplyCode();
        }
        catch (IOException e)
        {
            return NOT_CONNECTED;
        }
    }

    /**
     * Changes the remote or the local current directory; an empty name keeps the current one.
     *
     * @return 250 when changed, 550 when there is no such directory
     */
    public int changeDir(String dir, boolean remote)
    {
        if (dir == null || dir.length() == 0)
            return REPLY_FILE_ACTION_OK;
        if (!remote)
        {
            File d = new File(dir);
            if (!d.isAbsolute())
                d = new File(m_localDir, dir);
            if (!d.isDirectory())
                return REPLY_FILE_UNAVAILABLE;
            m_localDir = d.getAbsoluteFile();
            return REPLY_FILE_ACTION_OK;
        }
        try
        {
            m_client.changeWorkingDirectory(dir);
            return m_client.getReplyCode();
        }
        catch (IOException e)
        {
            return NOT_CONNECTED;
        }
    }

    /**
     * @return the remote current directory, or "" if the server does not tell it
     */
    public String getRemoteDir()
    {
        try
        {
            String dir = m_client.printWorkingDirectory();
            return dir == null ? "" : dir;
        }
        catch (IOException e)
        {
            return "";
        }
    }

    public String getLocalDir()
    {
        return m_localDir.getPath();
    }

    /**
     * Lists the remote or the local current directory into getRemoteFileList() or
     * getLocalFileList(), as FileInfo entries.
     */
    public void fileList(boolean remote)
    {
        Vector list = new Vector();
        if (remote)
        {
            try
            {
                FTPFile[] files = m_client.listFiles();
                for (int i = 0; i < files.length; i++)
                {
                    if (files[i] != null)
                        list.add(new FileInfo(files[i].getName(), files[i].getSize(), files[i].getRawListing()));
                }
            }
            catch (IOException e)
            {
                // the connection is gone: the listing stays empty
            }
            m_remoteFileList = list;
        }
        else
        {
            File[] files = m_localDir.listFiles();
            if (files != null)
            {
                for (int i = 0; i < files.length; i++)
                    list.add(new FileInfo(files[i].getName(), files[i].length(), files[i].getPath()));
            }
            m_localFileList = list;
        }
    }

    public Vector getRemoteFileList()
    {
        return m_remoteFileList;
    }

    public Vector getLocalFileList()
    {
        return m_localFileList;
    }

    /**
     * Fetches a file of the remote current directory into the local current directory.
     *
     * @return 226 when fetched, 550 when there is no such remote file, -1 when the connection failed
     */
    public int getFile(String fileName)
    {
        File local = new File(m_localDir, fileName);
        boolean done = false;
        try
        {
            OutputStream out = new FileOutputStream(local);
            try
            {
                done = m_client.retrieveFile(fileName, out);
            }
            finally
            {
                out.close();
            }
            return m_client.getReplyCode();
        }
        catch (IOException e)
        {
            return NOT_CONNECTED;
        }
        finally
        {
            if (!done)
                local.delete();
        }
    }

    /**
     * Sends a file of the local current directory to the remote current directory.
     *
     * @return 226 when sent, 550 when there is no such local file, -1 when the connection failed
     */
    public int putFile(String fileName)
    {
        File local = new File(m_localDir, fileName);
        if (!local.isFile())
            return REPLY_FILE_UNAVAILABLE;
        try
        {
            InputStream in = new FileInputStream(local);
            try
            {
                m_client.storeFile(fileName, in);
            }
            finally
            {
                in.close();
            }
            return m_client.getReplyCode();
        }
        catch (IOException e)
        {
            return NOT_CONNECTED;
        }
    }

    /**
     * @return 250 when deleted, 550 when there is no such file
     */
    public int deleteFile(String fileName, boolean remote)
    {
        if (!remote)
            return new File(m_localDir, fileName).delete() ? REPLY_FILE_ACTION_OK : REPLY_FILE_UNAVAILABLE;
        try
        {
            m_client.deleteFile(fileName);
            return m_client.getReplyCode();
        }
        catch (IOException e)
        {
            return NOT_CONNECTED;
        }
    }

    /**
     * Logs out and closes the connection; does nothing if there is none.
     */
    public void disconnect()
    {
        if (!m_client.isConnected())
            return;
        try
        {
            m_client.logout();
        }
        catch (IOException e)
        {
            // the server is gone already
        }
        try
        {
            m_client.disconnect();
        }
        catch (IOException e)
        {
            // nothing left to close
        }
    }
}
