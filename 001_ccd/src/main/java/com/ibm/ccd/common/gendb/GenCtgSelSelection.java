package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

// Austin/Selection: Records the individual selections


/*********************************************************************
 Table:      TCTG_SEL_SELECTION<br>
 Implements: Cloneable<br>
 *********************************************************************/
public class GenCtgSelSelection implements Cloneable
{
    public static final GenCtgSelSelection[] EMPTY_ARRAY = new GenCtgSelSelection[0];

    protected int m_companyId = -1;

    protected int m_catalogId = -1;

    protected int m_versionId = -1;

    /**
     * String fields start empty rather than null, and the int ids start at -1 as the unset marker.
     */
    protected String m_selectionName = "";

    protected int m_selectionId = -1;

    protected String m_selectionType = "";

    protected int m_catTreeId = -1;

    protected String m_hiddenFlag = "";

    protected int m_objectGroupId = -1;

    /**
     * Default constructor. Object will be empty.
     */
    public GenCtgSelSelection()
    {
    }

    /**
     * Constructor for all attributes and links - the length of all Strings will be checked; null Strings are
     * stored as empty Strings.
     */
    public GenCtgSelSelection(int companyId, int catalogId, int versionId, String selectionName, int selectionId, String selectionType, int catTreeId, String hiddenFlag, int objectGroupId)
    {
        m_companyId = companyId;
        m_catalogId = catalogId;
        m_versionId = versionId;
        // Null names are stored as empty strings and then limited to 100 characters, the width
        // used for the name.
        m_selectionName = StringUtils.checkStringLength(null == selectionName ? "" : selectionName, 100);
        m_selectionId = selectionId;
        // Type and hidden flag are limited to one character each; null becomes an empty string
        // first.
        m_selectionType = StringUtils.checkStringLength(null == selectionType ? "" : selectionType, 1);
        m_catTreeId = catTreeId;
        m_hiddenFlag = StringUtils.checkStringLength(null == hiddenFlag ? "" : hiddenFlag, 1);
        m_objectGroupId = objectGroupId;
    }

    /**
     * <br>
     * Company ID<br>
     */
    public int getCompanyId()
    {
        return m_companyId;
    }

    /**
     * <br>
     * Company ID<br>
     */
    public void setCompanyId(int companyId)
    {
        m_companyId = companyId;
    }

    /**
     * <br>
     * Catalog ID<br>
     */
    public int getCatalogId()
    {
        return m_catalogId;
    }

    /**
     * <br>
     * Catalog ID<br>
     */
    public void setCatalogId(int catalogId)
    {
        m_catalogId = catalogId;
    }

    /**
     * <br>
     * Version ID<br>
     */
    public int getVersionId()
    {
        return m_versionId;
    }

    /**
     * <br>
     * Version ID<br>
     */
    public void setVersionId(int versionId)
    {
        m_versionId = versionId;
    }

    /**
     * <br>
     * Selection name, at most 100 characters<br>
     */
    public String getSelectionName()
    {
        return m_selectionName;
    }

    /**
     * <br>
     * Selection name, at most 100 characters<br>
     */
    public void setSelectionName(String selectionName)
    {
        // Unlike the constructor, the setters pass null straight to checkStringLength without
        // turning it into an empty string.
        m_selectionName = StringUtils.checkStringLength(selectionName, 100);
    }

    /**
     * <br>
     * Selection ID<br>
     */
    public int getSelectionId()
    {
        return m_selectionId;
    }

    /**
     * <br>
     * Selection ID<br>
     */
    public void setSelectionId(int selectionId)
    {
        m_selectionId = selectionId;
    }

    /**
     * <br>
     * Type of the selection, one character<br>
     */
    public String getSelectionType()
    {
        return m_selectionType;
    }

    /**
     * <br>
     * Type of the selection, one character<br>
     */
    public void setSelectionType(String selectionType)
    {
        m_selectionType = StringUtils.checkStringLength(selectionType, 1);
    }

    /**
     * <br>
     * Category tree ID<br>
     */
    public int getCatTreeId()
    {
        return m_catTreeId;
    }

    /**
     * <br>
     * Category tree ID<br>
     */
    public void setCatTreeId(int catTreeId)
    {
        m_catTreeId = catTreeId;
    }

    /**
     * <br>
     * Hidden flag, one character<br>
     */
    public String getHiddenFlag()
    {
        return m_hiddenFlag;
    }

    /**
     * <br>
     * Hidden flag, one character<br>
     */
    public void setHiddenFlag(String hiddenFlag)
    {
        m_hiddenFlag = StringUtils.checkStringLength(hiddenFlag, 1);
    }

    /**
     * <br>
     * Object group ID<br>
     */
    public int getObjectGroupId()
    {
        return m_objectGroupId;
    }

    /**
     * <br>
     * Object group ID<br>
     */
    public void setObjectGroupId(int objectGroupId)
    {
        m_objectGroupId = objectGroupId;
    }

    /**
     * <br>
     * object to string<br>
     */
    public String toString()
    {
        // Every field, the name included, is printed quoted on its own line, so an empty string
        // shows as ''.
        return "<== object 'GenCtgSelSelection'\n    m_companyId = '" + m_companyId + "'\n" + "    m_catalogId = '"
            + m_catalogId + "'\n" + "    m_versionId = '" + m_versionId + "'\n" + "    m_selectionName = '" + m_selectionName
            + "'\n" + "    m_selectionId = '" + m_selectionId + "'\n" + "    m_selectionType = '" + m_selectionType + "'\n"
            + "    m_catTreeId = '" + m_catTreeId + "'\n" + "    m_hiddenFlag = '" + m_hiddenFlag + "'\n" + "    m_objectGroupId = '"
            + m_objectGroupId + "'\n" + "==>\n";
    }

    /**
     * <br>
     * Shallow cloning of bean<br>
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        // The String fields are immutable, so this shallow copy can be changed on its own without
        // affecting the original.
        return super.clone();
    }
}
