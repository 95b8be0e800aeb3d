/*
 * Holds the values of one node row: company, spec and node ids, a type, a name and the version
 * pair, defaulting to -1 and "". The full constructor turns null strings into "" before passing
 * them to StringUtils.checkStringLength, with a limit of 100 for type and 800 for name. The
 * setters apply the same limits but do no null replacement. clone makes a field-by-field copy
 * through Object.clone.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenCtgNodNode implements  java.lang.Cloneable
{
    public static final GenCtgNodNode[] EMPTY_ARRAY = new GenCtgNodNode[0];

    protected int m_companyId = -1;
    protected int m_specId = -1;
    protected int m_id = -1;
    protected String m_type = "";
    protected String m_name = "";
    protected int m_versionId = -1;
    protected int m_nextVersionId = -1;

    public GenCtgNodNode() { }
    public GenCtgNodNode(
        int companyId ,
        int specId ,
        int id ,
        String type ,
        String name ,
        int versionId ,
        int nextVersionId )
    {
        m_companyId = companyId;
        m_specId = specId;
        m_id = id;
        // A null type becomes "" before the length check; setType below passes its argument on
        // unchanged, null included.
        m_type = StringUtils.checkStringLength(((null != type) ? type :  ""), 100);
        m_name = StringUtils.checkStringLength(((null != name) ? name :  ""), 800);
        m_versionId = versionId;
        m_nextVersionId = nextVersionId;
    }

    public int getCompanyId()
    {
        return m_companyId;
    }
    public void setCompanyId(int companyId)
    {
        m_companyId = companyId;
    }
    public int getSpecId()
    {
        return m_specId;
    }
    public void setSpecId(int specId)
    {
        m_specId = specId;
    }
    public int getId()
    {
        return m_id;
    }
    public void setId(int id)
    {
        m_id = id;
    }
    public String getType()
    {
        return m_type;
    }
    public void setType(String type)
    {
         m_type = StringUtils.checkStringLength(type, 100);
    }
    public String getName()
    {
        return m_name;
    }
    public void setName(String name)
    {
         m_name = StringUtils.checkStringLength(name, 800);
    }
    public int getVersionId()
    {
        return m_versionId;
    }
    public void setVersionId(int versionId)
    {
        m_versionId = versionId;
    }
    public int getNextVersionId()
    {
        return m_nextVersionId;
    }
    public void setNextVersionId(int nextVersionId)
    {
        m_nextVersionId = nextVersionId;
    }
    public String toString()
    {
        return(  "<== object 'GenCtgNodNode'\n" +
                 "    m_companyId = '" + m_companyId + "'\n" +
                 "    m_specId = '" + m_specId + "'\n" +
                 "    m_id = '" + m_id + "'\n" +
                 "    m_type = '" + m_type + "'\n" +
                 "    m_name = '" + m_name + "'\n" +
                 "    m_versionId = '" + m_versionId + "'\n" +
                 "    m_nextVersionId = '" + m_nextVersionId + "'\n" + "==>\n");
    }

    /**
     * The class implements Cloneable, so super.clone does not throw here. The copy is field by
     * field, and since String is immutable the copy shares nothing changeable with the original.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
