/*
 * Holds one row of an object-map detail as eight int fields: a company, a map, a source object and
 * node, a destination object and node, and a version range given as a version and a next version.
 * GenCtgOmdObjectMapDetailTable builds these rows from query results and reads them back through
 * the getters when inserting. Each setter writes straight to its field with no checks.
 */
package com.ibm.ccd.common.gendb;

public class GenCtgOmdObjectMapDetail implements Cloneable
{
    public static final GenCtgOmdObjectMapDetail[] EMPTY_ARRAY = new GenCtgOmdObjectMapDetail[0];
    /**
     * Every field starts at -1, so a row made with the no-argument constructor reports -1 for any
     * field not yet set; the table class also maps SQL NULL columns to -1 by default.
     */
    protected int m_companyId = -1;
    protected int m_objectMapId = -1;
    protected int m_srcObjectId = -1;
    protected int m_srcNodeId = -1;
    protected int m_dstObjectId = -1;
    protected int m_dstNodeId = -1;
    protected int m_versionId = -1;
    protected int m_nextVersionId = -1;

    public GenCtgOmdObjectMapDetail()
    {
    }

    /**
     * The argument order matches the column order that GenCtgOmdObjectMapDetailTable.processRecord
     * reads, columns 1 through 8.
     */
    public GenCtgOmdObjectMapDetail(int companyId,
                                    int objectMapId,
                                    int srcObjectId,
                                    int srcNodeId,
                                    int dstObjectId,
                                    int dstNodeId,
                                    int versionId,
                                    int nextVersionId)
    {
        m_companyId = companyId;
        m_objectMapId = objectMapId;
        m_srcObjectId = srcObjectId;
        m_srcNodeId = srcNodeId;
        m_dstObjectId = dstObjectId;
        m_dstNodeId = dstNodeId;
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

    public int getSrcObjectId()
    {
        return m_srcObjectId;
    }

    public void setSrcObjectId(int val)
    {
        m_srcObjectId = val;
    }

    public int getSrcNodeId()
    {
        return m_srcNodeId;
    }

    public void setSrcNodeId(int val)
    {
        m_srcNodeId = val;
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

    /**
     * Prints each field on its own line between "<==" and "==>" markers, with the value in single
     * quotes, e.g. "    m_versionId = '3'".
     */
    public String toString()
    {
        return new StringBuffer().append("<== object 'GenCtgOmdObjectMapDetail'\n").append("    m_companyId = '").append(m_companyId).append("'\n").append("    m_objectMapId = '").append(m_objectMapId).append("'\n").append("    m_srcObjectId = '").append(m_srcObjectId).append("'\n").append("    m_srcNodeId = '").append(m_srcNodeId).append("'\n").append("    m_dstObjectId = '").append(m_dstObjectId).append("'\n").append("    m_dstNodeId = '").append(m_dstNodeId).append("'\n").append("    m_versionId = '").append(m_versionId).append("'\n").append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n").append("==>\n").toString();
    }

    /**
     * Object.clone makes a field-by-field copy, and every field is an int, so the copy shares no
     * state with the original and later setter calls on one do not affect the other.
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        return super.clone();
    }
}
