package com.ibm.ccd.connectivity.queuemgr;

/**
 * Documents or a message to distribute, queued for the QueMgrDaemon, with the user and
 * company that sent them.
 */
public class QueueEntry
{
    private int m_iUserId;
    private int m_iCompanyId;
    private String m_sDistributions;
    private String m_sDistGroups;
    private String m_sMessage;
    /**
     * Held as given, not copied, so later changes to the caller's array show through
     * getDocStorePaths.
     */
    private String[] m_aDocStorePaths;

    /**
     * @param iUserId          user that sends
     * @param iCompanyId       company of the user
     * @param sDistributions   distribution ids, separated by '|', or null
     * @param sDistGroups      distribution group ids, separated by '|', or null
     * @param sMessage         message to send, or null
     * @param aDocStorePaths   doc store paths of the documents to send, or null
     */
    public QueueEntry(int iUserId, int iCompanyId, String sDistributions, String sDistGroups, String sMessage,
        String[] aDocStorePaths)
    {
        m_iUserId = iUserId;
        m_iCompanyId = iCompanyId;
        m_sDistributions = sDistributions;
        m_sDistGroups = sDistGroups;
        m_sMessage = sMessage;
        m_aDocStorePaths = aDocStorePaths;
    }

    public int getUserId()
    {
        return m_iUserId;
    }

    public int getCompanyId()
    {
        return m_iCompanyId;
    }

    public String getDistributions()
    {
        return m_sDistributions;
    }

    public String getDistGroups()
    {
        return m_sDistGroups;
    }

    public String getMessage()
    {
        return m_sMessage;
    }

    /**
     * Null when the entry carries no documents; QueMgrDaemon then passes no _idocs.
     */
    public String[] getDocStorePaths()
    {
        return m_aDocStorePaths;
    }
}
