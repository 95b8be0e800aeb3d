/*
 * Holds one attribute group locale row as a mutable value: attribute group id, company id, locale
 * text, version id and next version id. Ints start at -1 and the locale at an empty string until a
 * constructor or setter assigns them. Locale text passes through StringUtils.checkStringLength
 * with a limit of 100 in both the full constructor and the setter, and clone copies all fields.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenCtgAglAttrGroupLocale implements Cloneable
{
    /**
     * Shared zero-length array, usable wherever an empty array of this type is needed.
     */
    public static final GenCtgAglAttrGroupLocale[] EMPTY_ARRAY = new GenCtgAglAttrGroupLocale[0];

    protected int m_attrGroupId = -1;

    protected int m_companyId = -1;

    protected String m_locale = "";

    protected int m_versionId = -1;

    protected int m_nextVersionId = -1;

    public GenCtgAglAttrGroupLocale()
    {
    }

    /**
     * A null locale is replaced by an empty string before the length check with the limit of 100.
     */
    public GenCtgAglAttrGroupLocale(int attrGroupId, int companyId, String locale, int versionId, int nextVersionId
    )
    {
        m_attrGroupId = attrGroupId;
        m_companyId = companyId;
        m_locale = StringUtils.checkStringLength(null == locale ? "" : locale, 100);
        m_versionId = versionId;
        m_nextVersionId = nextVersionId;
    }

    public int getAttrGroupId()
    {
        return m_attrGroupId;
    }

    public void setAttrGroupId(int attrGroupId)
    {
        m_attrGroupId = attrGroupId;
    }

    public int getCompanyId()
    {
        return m_companyId;
    }

    public void setCompanyId(int companyId)
    {
        m_companyId = companyId;
    }

    public String getLocale()
    {
        return m_locale;
    }

    /**
     * Unlike the constructor, passes the argument as given, including null, to checkStringLength.
     */
    public void setLocale(String locale)
    {
        m_locale = StringUtils.checkStringLength(locale, 100);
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
        return 
            ( 
			    "<== object 'GenCtgAglAttrGroupLocale'\n" +
                "    m_attrGroupId = '" + m_attrGroupId + "'\n" +
                "    m_companyId = '" + m_companyId + "'\n" +
                "    m_locale = '" + m_locale + "'\n" +
                "    m_versionId = '" + m_versionId + "'\n" +
                "    m_nextVersionId = '" + m_nextVersionId + "'\n" +
                "==>\n" );
    }

    /**
     * Object.clone copies the fields field by field; the only reference field is an immutable
     * String, so later setter calls on either object leave the other unchanged.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
