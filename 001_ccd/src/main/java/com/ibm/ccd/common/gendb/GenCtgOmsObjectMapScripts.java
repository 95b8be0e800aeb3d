/*
 * Holds one row that links an object map's destination object and node to a script path for a
 * version range, as seven fields with getters and setters. The constructor replaces a null script
 * path with an empty string, then passes it through StringUtils.checkStringLength with a limit of
 * 4000.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenCtgOmsObjectMapScripts implements Cloneable
{
    public static final GenCtgOmsObjectMapScripts[] EMPTY_ARRAY = new GenCtgOmsObjectMapScripts[0];
    /**
     * The int fields start at -1 and the script path starts as an empty string until set.
     */
    protected int m_companyId = -1;
    protected int m_objectMapId = -1;
    protected int m_dstObjectId = -1;
    protected int m_dstNodeId = -1;
    protected String m_scriptPath = "";
    protected int m_versionId = -1;
    protected int m_nextVersionId = -1;

    public GenCtgOmsObjectMapScripts()
    {
    }

    public GenCtgOmsObjectMapScripts(int companyId,
                                     int objectMapId,
                                     int dstObjectId,
                                     int dstNodeId,
                                     String scriptPath,
                                     int versionId,
                                     int nextVersionId)
    {
        m_companyId = companyId;
        m_objectMapId = objectMapId;
        m_dstObjectId = dstObjectId;
        m_dstNodeId = dstNodeId;
        // Null becomes "" before the length check, so a row built through this constructor never
        // starts with a null path.
        m_scriptPath = StringUtils.checkStringLength(null == scriptPath ? "" : scriptPath, 4000);
        m_versionId = versionId;
        m_nextVersionId = nextVersionId;
    }

    public int getCompanyId()
    {
        return m_companyId;
    }

    public void setCompanyId(int val)
    {
        m_companyId = val;
    }

    public int getObjectMapId()
    {
        return m_objectMapId;
    }

    public void setObjectMapId(int val)
    {
        m_objectMapId = val;
    }

    public int getDstObjectId()
    {
        return m_dstObjectId;
    }

    public void setDstObjectId(int val)
    {
        m_dstObjectId = val;
    }

    public int getDstNodeId()
    {
        return m_dstNodeId;
    }

    public void setDstNodeId(int val)
    {
        m_dstNodeId = val;
    }

    public String getScriptPath()
    {
        return m_scriptPath;
    }

    /**
     * The setter passes val to the length check directly, without the null-to-empty step that the
     * constructor applies.
     */
    public void setScriptPath(String val)
    {
        m_scriptPath = StringUtils.checkStringLength(val, 4000);
    }

    public int getVersionId()
    {
        return m_versionId;
    }

    public void setVersionId(int val)
    {
        m_versionId = val;
    }

    public int getNextVersionId()
    {
        return m_nextVersionId;
    }

    public void setNextVersionId(int val)
    {
        m_nextVersionId = val;
    }

    public String toString()
    {
        return new StringBuffer().append("<== object 'GenCtgOmsObjectMapScripts'\n").append("    m_companyId = '").append(m_companyId).append("'\n").append("    m_objectMapId = '").append(m_objectMapId).append("'\n").append("    m_dstObjectId = '").append(m_dstObjectId).append("'\n").append("    m_dstNodeId = '").append(m_dstNodeId).append("'\n").append("    m_scriptPath = '").append(m_scriptPath).append("'\n").append("    m_versionId = '").append(m_versionId).append("'\n").append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n").append("==>\n").toString();
    }

    /**
     * Object.clone copies each field. The script path String is shared by reference, which is
     * harmless because String is immutable.
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        return super.clone();
    }
}
