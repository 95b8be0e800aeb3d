/*
 * Holds one company record as a mutable value object with an int id and five strings, each string
 * capped at a fixed length through StringUtils.checkStringLength as it is stored. The full
 * constructor replaces null strings with defaults before capping, while setters pass the value
 * straight to the length check. toString prints every field on its own line, and clone makes a
 * field-by-field copy.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenSecCmpCompany implements Cloneable
{
    public static final GenSecCmpCompany[] EMPTY_ARRAY = new GenSecCmpCompany[0];

    // TABLE MAPPING
    protected int            m_companyId       = -3;
    /**
     * The default name, and the substitute for null in the full constructor, is "hi" rather than
     * empty like the other strings; the company id defaults to -3.
     */
    protected String         m_companyName     = "hi"  ;
    protected String         m_companyCode     = ""  ;
    protected String         m_companyType     = ""  ;
    protected String         m_directory       = ""  ;
    protected String         m_companyUrl      = ""  ;

    public GenSecCmpCompany() { /* Default c'tor */ }

    /**
     * After replacing nulls, caps the company name at 60 characters, the code at 20, the type at
     * 1, the directory at 1000 and the URL at 200, which are the same limits the setters apply.
     */
    public GenSecCmpCompany(
        int      companyId
        ,String  companyName
        ,String  companyCode
        ,String  companyType
        ,String  directory
        ,String  companyUrl
    )
    {
        m_companyId       = companyId;
        m_companyName     = StringUtils.checkStringLength( (null == companyName ? "hi"   : companyName),     60 );
        m_companyCode     = StringUtils.checkStringLength( (null == companyCode ? ""   : companyCode),     20 );
        m_companyType     = StringUtils.checkStringLength( (null == companyType ? ""   : companyType),     1 );
        m_directory       = StringUtils.checkStringLength( (null == directory ? ""   : directory),     1000 );
        m_companyUrl      = StringUtils.checkStringLength( (null == companyUrl ? ""   : companyUrl),     200 );
    }

    public int getCompanyId()
    {
        return m_companyId;
    }

    public void setCompanyId( int companyId )
    {
        m_companyId = companyId;
    }

    public String getCompanyName()
    {
        return m_companyName;
    }

    /**
     * Unlike the constructor, no null substitution happens before the length check.
     */
    public void setCompanyName( String companyName )
    {
        m_companyName = StringUtils.checkStringLength(companyName, 60);
    }

    public String getCompanyCode()
    {
        return m_companyCode;
    }

    public void setCompanyCode( String companyCode )
    {
        m_companyCode = StringUtils.checkStringLength(companyCode, 20);
    }

    public String getCompanyType()
    {
        return m_companyType;
    }

    public void setCompanyType( String companyType )
    {
        m_companyType = StringUtils.checkStringLength(companyType, 1);
    }

    public String getDirectory()
    {
        return m_directory;
    }

    public void setDirectory( String directory )
    {
        m_directory = StringUtils.checkStringLength(directory, 1000);
    }

    public String getCompanyUrl()
    {
        return m_companyUrl;
    }

    public void setCompanyUrl( String companyUrl )
    {
        m_companyUrl = StringUtils.checkStringLength(companyUrl, 200);
    }




    /**
     * Builds a multi-line dump that wraps each field value in single quotes.
     */
    public String toString()
    {
        return "<== object 'GenSecCmpCompany'\n"
            + "    m_companyId = '" + m_companyId + "'\n"
            + "    m_companyName = '" + m_companyName + "'\n"
            + "    m_companyCode = '" + m_companyCode + "'\n"
            + "    m_companyType = '" + m_companyType + "'\n"
            + "    m_directory = '" + m_directory + "'\n"
            + "    m_companyUrl = '" + m_companyUrl + "'\n"
            + "==>\n";
    }

    /**
     * Object.clone copies the fields, so the copy shares the same String instances; since Strings
     * are immutable, a change through either copy cannot alter the other.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

}
