/*
 * Stand-in for com.ibm.network.ftp.FileInfo, an entry of a directory listing made by the FTP client
 * com.ibm.network.ftp.protocol.FTPProtocol (which hands on to commons-net). For a remote entry the
 * reply is the line the server listed it with; for a local entry it is the file's path.
 */
package com.ibm.network.ftp;

public class FileInfo
{
    private final String m_name;
    private final String m_size;
    private final String m_reply;

    public FileInfo(String name, long size, String reply)
    {
        m_name = name;
        m_size = String.valueOf(size);
        m_reply = reply;
    }

    public String getName()
    {
        return m_name;
    }

    /**
     * @return the size in bytes, as a decimal string
     */
    public String getSize()
    {
        return m_size;
    }

    public String getReply()
    {
        return m_reply;
    }
}
