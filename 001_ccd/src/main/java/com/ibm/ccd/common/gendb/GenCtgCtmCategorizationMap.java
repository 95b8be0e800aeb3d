package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

/**
 *	Value object for a categorization map row.
 */
public class GenCtgCtmCategorizationMap implements Cloneable
{
    /**
     * This is the company id for this map.
     */
    protected int m_companyId = -1;

    /**
     * This is the category map id for this object.
     */
    protected int m_categmapId = -1;

    /**
     * This is the category map name for this object.
     */
    protected String m_categmapName = "";

    /**
     * This is the filespec id for this map.
     */
    protected int m_filespecId = -1;

    /**
     * This is the category tree id for this map.
     */
    protected int m_cattreeId = -1;

    /**
     * A category map definition file attribute for this map.
     */
    protected String m_deffileAttr = "";

    /**
     * The id of the object group that this map belongs to.
     */
    protected int m_objectGroupId = -1;

    /**
     * Empty array of GenCtgCtmCategorizationMap.
     */
    public static final GenCtgCtmCategorizationMap[] EMPTY_ARRAY = new GenCtgCtmCategorizationMap[0];

    /**
     * Empty constructor.
     */
    public GenCtgCtmCategorizationMap()
    {
    
    }

    /**
     * Fully initialized constructor for GenCtgCtmCategorizationMap objects.
     * 
     * @param companyId the value for the companyId field of this map.
     * @param categmapId the value for the categmapId field of this map.
     * @param categmapName the value for the categmapName field of this map.
     * @param filespecId the value for the filespecId field of this map.
     * @param cattreeId the value for the cattreeId field of this map.
     * @param deffileAttr the value for the deffileAttr field of this map.
     * @param objectGroupId the value for the objectGroupId field of this map.
     */
    public GenCtgCtmCategorizationMap(int companyId, int categmapId, String categmapName, int filespecId, int cattreeId, String deffileAttr, int objectGroupId)
    {
        m_companyId = companyId;
        m_categmapId = categmapId;
        // Only the constructor turns a null name into "" before the length check with limit 300.
        m_categmapName = StringUtils.checkStringLength((null==categmapName?"":categmapName),300);
        m_filespecId = filespecId;
        m_cattreeId = cattreeId;
        // This applies the same null-to-"" conversion and 300 limit as the name.
        m_deffileAttr = StringUtils.checkStringLength((null==deffileAttr?"":deffileAttr),300);
        m_objectGroupId = objectGroupId;
    }

    /**
     * Access method for the companyId field.
     * 
     * @return The value for the companyId field.
     */
    public int getCompanyId()
    {
        return( m_companyId );
    }

    /**
     * Access method for the companyId field.
     * 
     * @param companyId the new value for the companyId field.
     */
    public void setCompanyId(int companyId)
    {
        m_companyId = companyId;
    }

    /**
     * Access method for the categmapId field.
     * 
     * @return The value for the categmapId field.
     */
    public int getCategmapId()
    {
        return( m_categmapId );
    }

    /**
     * Access method for the categmapId field.
     * 
     * @param categmapId the new value for the categmapId field.
     */
    public void setCategmapId(int categmapId)
    {
        m_categmapId = categmapId;
    }

    /**
     * Access method for the categmapName field.
     * 
     * @return The value for the categmapName field.
     */
    public String getCategmapName()
    {
        return( m_categmapName );
    }

    /**
     * Access method for the categmapName field.
     * 
     * @param categmapName the new value for the categmapName field.
     */
    public void setCategmapName(String categmapName)
    {
        // Unlike the constructor, the setter does not replace null before calling
        // checkStringLength.
        m_categmapName = StringUtils.checkStringLength(categmapName,300);
    }

    /**
     * Access method for the filespecId field.
     * 
     * @return The value for the filespecId field.
     */
    public int getFilespecId()
    {
        return( m_filespecId );
    }

    /**
     * Access method for the filespecId field.
     * 
     * @param filespecId the new value for the filespecId field.
     */
    public void setFilespecId(int filespecId)
    {
        m_filespecId = filespecId;
    }

    /**
     * Access method for the cattreeId field.
     * 
     * @return The value for the cattreeId field.
     */
    public int getCattreeId()
    {
        return( m_cattreeId );
    }

    /**
     * Access method for the cattreeId field.
     * 
     * @param cattreeId the new value for the cattreeId field.
     */
    public void setCattreeId(int cattreeId)
    {
        m_cattreeId = cattreeId;
    }

    /**
     * Access method for the deffileAttr field.
     * 
     * @return The value for the deffileAttr field.
     */
    public String getDeffileAttr()
    {
        return( m_deffileAttr );
    }

    /**
     * Access method for the deffileAttr field.
     * 
     * @param deffileAttr the new value for the deffileAttr field.
     */
    public void setDeffileAttr(String deffileAttr)
    {
        // Like setCategmapName, this passes null straight to checkStringLength, with no conversion
        // to "".
        m_deffileAttr = StringUtils.checkStringLength(deffileAttr,300);
    }

    /**
     * Access method for the objectGroupId field.
     * 
     * @return The value for the objectGroupId field.
     */
    public int getObjectGroupId()
    {
        return( m_objectGroupId );
    }

    /**
     * Access method for the objectGroupId field.
     * 
     * @param objectGroupId the new value for the objectGroupId field.
     */
    public void setObjectGroupId(int objectGroupId)
    {
        m_objectGroupId = objectGroupId;
    }

   /**
    * Overridden version of toString() so we can easily print out an
    * object.
    * 
    * @return A string provides a dump of the contents of the object.
    */
    public String toString()
    {
        return( "<== object 'GenCtgCtmCategorizationMap'\n" +
            "    m_companyId = '" + m_companyId + "'\n" +
            "    m_categmapId = '" + m_categmapId + "'\n" +
            "    m_categmapName = '" + m_categmapName + "'\n" +
            "    m_filespecId = '" + m_filespecId + "'\n" +
            "    m_cattreeId = '" + m_cattreeId + "'\n" +
            "    m_deffileAttr = '" + m_deffileAttr + "'\n" +
            "    m_objectGroupId = '" + m_objectGroupId + "'\n" +
            "==>\n");
    }

    /**
     * Overridden clone method to allow (shallow) copies of objects to be created.
     * 
     * @return An instance of Object, which is a shallow copy of this object.
     */
    public Object clone() throws CloneNotSupportedException
    {
        // All fields are ints or Strings, and Strings are immutable. The shallow copy therefore
        // shares no state that can change under either object.
        Object theClone = super.clone();          

        return theClone;
    }
    
}
