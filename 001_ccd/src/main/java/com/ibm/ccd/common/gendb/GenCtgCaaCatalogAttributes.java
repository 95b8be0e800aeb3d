/*
 * Holds one catalog attribute record: company, catalog and version ids plus a name and a value,
 * with defaults of -1 and empty string. The full constructor replaces a null name or value with ""
 * before passing it through StringUtils.checkStringLength with limits of 100 and 800. setName and
 * setValue pass their argument to that check directly, without replacing null. toString lists
 * every field, and clone makes a field-by-field copy.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenCtgCaaCatalogAttributes implements Cloneable {

    /**
     * A zero-length array has no slots to change, so this one instance can be shared wherever an
     * empty result of this type is needed.
     */
    public static final GenCtgCaaCatalogAttributes[] EMPTY_ARRAY = new GenCtgCaaCatalogAttributes[0];


    protected int m_companyId = -1;
    protected int m_catalogId = -1;
    protected String m_name = "";
    protected String m_value = "";
    protected int m_versionId = -1;
    protected int m_nextVersionId = -1;

    public GenCtgCaaCatalogAttributes()
    {
    }


    public GenCtgCaaCatalogAttributes(int companyId, int catalogId, String name, String value, int versionId, int nextVersionId) {
            m_companyId = companyId;
            m_catalogId = catalogId;
            m_name = StringUtils.checkStringLength( null == name ? "" : name, 100 );
            m_value = StringUtils.checkStringLength( null == value ? "" : value, 800 );
            m_versionId = versionId;
            m_nextVersionId = nextVersionId;
    }


    public int getCompanyId() {
        return m_companyId;
    }


    public void setCompanyId( int companyId )
    {
        m_companyId = companyId;
    }


    public int getCatalogId() {
        return m_catalogId;
    }


    public void setCatalogId( int catalogId )
    {
        m_catalogId = catalogId;
    }


    public String getName() {
        return m_name;
    }


    public void setName( String name )
    {
        m_name = StringUtils.checkStringLength( name, 100 );
    }


    public String getValue() {
        return m_value;
    }


    public void setValue( String value )
    {
        m_value = StringUtils.checkStringLength( value, 800 );
    }


    public int getVersionId() {
        return m_versionId;
    }


    public void setVersionId( int versionId )
    {
        m_versionId = versionId;
    }


    public int getNextVersionId() {
        return m_nextVersionId;
    }


    public void setNextVersionId( int nextVersionId )
    {
        m_nextVersionId = nextVersionId;
    }


    public String toString()
    {
        return "<== object 'GenCtgCaaCatalogAttributes'\n" +
        "    m_companyId = '" + m_companyId +
        "'\n" +
        "    m_catalogId = '" + m_catalogId +
        "'\n" +
        "    m_name = '" + m_name +
        "'\n" +
        "    m_value = '" + m_value +
        "'\n" +
        "    m_versionId = '" + m_versionId +
        "'\n" +
        "    m_nextVersionId = '" + m_nextVersionId +
        "'\n" +
        "==>\n";
    }


    /**
     * Declaring Cloneable lets Object.clone succeed. Since every field is either primitive or an
     * immutable String, the copy and the original can then be changed independently.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
