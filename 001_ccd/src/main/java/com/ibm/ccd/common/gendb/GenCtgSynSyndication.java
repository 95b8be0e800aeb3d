package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

/**
 * <br><br>
 * Value object for a syndication record.
 */
public class GenCtgSynSyndication implements Cloneable
{
    public final static GenCtgSynSyndication[] EMPTY_ARRAY = new GenCtgSynSyndication[0];

    /**
     * All int fields default to -1 and all strings to "", so the default constructor yields an
     * object whose ids all read -1.
     */
    protected int m_companyId = -1;

    protected int m_syndicationId = -1;

    protected String m_type = "";

    protected int m_mktplaceSpecId = -1;

    protected String m_scriptPath = "";

    protected String m_fileType = "";

    protected int m_catalogId = -1;

    protected int m_specMapId = -1;

    protected int m_versionId = -1;

    protected int m_catTreeId = -1;

    protected int m_versionId2 = -1;

    protected String m_diffTypes = "";

    protected int m_selectionId = -1;

    protected int m_jobId = -1;

    protected String m_distributions = "";

    protected String m_distributionGroups = "";

    protected int m_requestId = -1;

    protected String m_charsetName = "";

    protected String m_paramsDocPath = "";

    protected String m_name = "";


    /**
     * Default Constructor
     */
    public GenCtgSynSyndication()
    {
    }

    /**
     * Full Constructor that sets all fields
     */
    public GenCtgSynSyndication(
        int companyId,
        int syndicationId,
        String type,
        int mktplaceSpecId,
        String scriptPath,
        String fileType,
        int catalogId,
        int specMapId,
        int versionId,
        int catTreeId,
        int versionId2,
        String diffTypes,
        int selectionId,
        int jobId,
        String distributions,
        String distributionGroups,
        int requestId,
        String charsetName,
        String paramsDocPath,
        String name)
    {
        // Every string is set to "" if null and then passed to checkStringLength with its column
        // width. A null from the database is therefore stored as "", not null.
        super();
        m_companyId = companyId;
        m_syndicationId = syndicationId;
        // Widths: 100 for type, diffTypes and name; 256 for scriptPath; 200 for fileType and
        // charsetName; 3000 for distributions, distributionGroups and paramsDocPath. Keep these in
        // step with the setters and the table.
        m_type = StringUtils.checkStringLength((null == type ? "" : type), 100);
        m_mktplaceSpecId = mktplaceSpecId;
        m_scriptPath = StringUtils.checkStringLength((null == scriptPath ? "" : scriptPath), 256);
        m_fileType = StringUtils.checkStringLength((null == fileType ? "" : fileType), 200);
        m_catalogId = catalogId;
        m_specMapId = specMapId;
        m_versionId = versionId;
        m_catTreeId = catTreeId;
        m_versionId2 = versionId2;
        m_diffTypes = StringUtils.checkStringLength((null == diffTypes ? "" : diffTypes), 100);
        m_selectionId = selectionId;
        m_jobId = jobId;
        m_distributions = StringUtils.checkStringLength((null == distributions ? "" : distributions), 3000);
        m_distributionGroups = StringUtils.checkStringLength((null == distributionGroups ? "" : distributionGroups), 3000);
        m_requestId = requestId;
        m_charsetName = StringUtils.checkStringLength((null == charsetName ? "" : charsetName), 200);
        m_paramsDocPath = StringUtils.checkStringLength((null == paramsDocPath ? "" : paramsDocPath), 3000);
        m_name = StringUtils.checkStringLength((null == name ? "" : name), 100);
    }

    /**
     * Getter for Company Id.
     * @return int. Return Company Id for this object.
     */
    public int getCompanyId()
    {
        return m_companyId;
    }

    /**
     * Setter for Company Id.
     * @param companyId int. Value for Company Id.
     */
    public void setCompanyId(int companyId)
    {
        m_companyId = companyId;
    }

    /**
     * Getter for Syndication Id.
     * @return int. Return Syndication Id for this object.
     */
    public int getSyndicationId()
    {
        return m_syndicationId;
    }

    /**
     * Setter for Syndication Id.
     * @param syndicationId int. Value for Syndication Id.
     */
    public void setSyndicationId(int syndicationId)
    {
        m_syndicationId = syndicationId;
    }

    /**
     * Getter for Type.
     * @return String. Return Type for this object.
     */
    public String getType()
    {
        return m_type;
    }

    /**
     * Setter for Type.
     * @param type String. Value for Type.
     */
    public void setType(String type)
    {
        // Unlike the constructor, the setters pass the value through without replacing null with
        // "", so a setter can leave a field null while the constructor never does.
        m_type = StringUtils.checkStringLength(type, 100);
    }

    /**
     * Getter for Mktplace Spec Id.
     * @return int. Return Mktplace Spec Id for this object.
     */
    public int getMktplaceSpecId()
    {
        return m_mktplaceSpecId;
    }

    /**
     * Setter for Mktplace Spec Id.
     * @param mktplaceSpecId int. Value for Mktplace Spec Id.
     */
    public void setMktplaceSpecId(int mktplaceSpecId)
    {
        m_mktplaceSpecId = mktplaceSpecId;
    }

    /**
     * Getter for Script Path.
     * @return String. Return Script Path for this object.
     */
    public String getScriptPath()
    {
        return m_scriptPath;
    }

    /**
     * Setter for Script Path.
     * @param scriptPath String. Value for Script Path.
     */
    public void setScriptPath(String scriptPath)
    {
        m_scriptPath = StringUtils.checkStringLength(scriptPath, 256);
    }

    /**
     * Getter for File Type.
     * @return String. Return File Type for this object.
     */
    public String getFileType()
    {
        return m_fileType;
    }

    /**
     * Setter for File Type.
     * @param fileType String. Value for File Type.
     */
    public void setFileType(String fileType)
    {
        m_fileType = StringUtils.checkStringLength(fileType, 200);
    }

    /**
     * Getter for Catalog Id.
     * @return int. Return Catalog Id for this object.
     */
    public int getCatalogId()
    {
        return m_catalogId;
    }

    /**
     * Setter for Catalog Id.
     * @param catalogId int. Value for Catalog Id.
     */
    public void setCatalogId(int catalogId)
    {
        m_catalogId = catalogId;
    }

    /**
     * Getter for Spec Map Id.
     * @return int. Return Spec Map Id for this object.
     */
    public int getSpecMapId()
    {
        return m_specMapId;
    }

    /**
     * Setter for Spec Map Id.
     * @param specMapId int. Value for Spec Map Id.
     */
    public void setSpecMapId(int specMapId)
    {
        m_specMapId = specMapId;
    }

    /**
     * Getter for Version Id.
     * @return int. Return Version Id for this object.
     */
    public int getVersionId()
    {
        return m_versionId;
    }

    /**
     * Setter for Version Id.
     * @param versionId int. Value for Version Id.
     */
    public void setVersionId(int versionId)
    {
        m_versionId = versionId;
    }

    /**
     * Getter for Cat Tree Id.
     * @return int. Return Cat Tree Id for this object.
     */
    public int getCatTreeId()
    {
        return m_catTreeId;
    }

    /**
     * Setter for Cat Tree Id.
     * @param catTreeId int. Value for Cat Tree Id.
     */
    public void setCatTreeId(int catTreeId)
    {
        m_catTreeId = catTreeId;
    }

    /**
     * Getter for Version Id2.
     * @return int. Return Version Id2 for this object.
     */
    public int getVersionId2()
    {
        return m_versionId2;
    }

    /**
     * Setter for Version Id2.
     * @param versionId2 int. Value for Version Id2.
     */
    public void setVersionId2(int versionId2)
    {
        m_versionId2 = versionId2;
    }

    /**
     * Getter for Diff Types.
     * @return String. Return Diff Types for this object.
     */
    public String getDiffTypes()
    {
        return m_diffTypes;
    }

    /**
     * Setter for Diff Types.
     * @param diffTypes String. Value for Diff Types.
     */
    public void setDiffTypes(String diffTypes)
    {
        m_diffTypes = StringUtils.checkStringLength(diffTypes, 100);
    }

    /**
     * Getter for Selection Id.
     * @return int. Return Selection Id for this object.
     */
    public int getSelectionId()
    {
        return m_selectionId;
    }

    /**
     * Setter for Selection Id.
     * @param selectionId int. Value for Selection Id.
     */
    public void setSelectionId(int selectionId)
    {
        m_selectionId = selectionId;
    }

    /**
     * Getter for Job Id.
     * @return int. Return Job Id for this object.
     */
    public int getJobId()
    {
        return m_jobId;
    }

    /**
     * Setter for Job Id.
     * @param jobId int. Value for Job Id.
     */
    public void setJobId(int jobId)
    {
        m_jobId = jobId;
    }

    /**
     * Getter for Distributions.
     * @return String. Return Distributions for this object.
     */
    public String getDistributions()
    {
        return m_distributions;
    }

    /**
     * Setter for Distributions.
     * @param distributions String. Value for Distributions.
     */
    public void setDistributions(String distributions)
    {
        m_distributions = StringUtils.checkStringLength(distributions, 3000);
    }

    /**
     * Getter for Distribution Groups.
     * @return String. Return Distribution Groups for this object.
     */
    public String getDistributionGroups()
    {
        return m_distributionGroups;
    }

    /**
     * Setter for Distribution Groups.
     * @param distributionGroups String. Value for Distribution Groups.
     */
    public void setDistributionGroups(String distributionGroups)
    {
        m_distributionGroups = StringUtils.checkStringLength(distributionGroups, 3000);
    }

    /**
     * Getter for Request Id.
     * @return int. Return Request Id for this object.
     */
    public int getRequestId()
    {
        return m_requestId;
    }

    /**
     * Setter for Request Id.
     * @param requestId int. Value for Request Id.
     */
    public void setRequestId(int requestId)
    {
        m_requestId = requestId;
    }

    /**
     * Getter for Charset Name.
     * @return String. Return Charset Name for this object.
     */
    public String getCharsetName()
    {
        return m_charsetName;
    }

    /**
     * Setter for Charset Name.
     * @param charsetName String. Value for Charset Name.
     */
    public void setCharsetName(String charsetName)
    {
        m_charsetName = StringUtils.checkStringLength(charsetName, 200);
    }

    /**
     * Getter for Params Doc Path.
     * @return String. Return Params Doc Path for this object.
     */
    public String getParamsDocPath()
    {
        return m_paramsDocPath;
    }

    /**
     * Setter for Params Doc Path.
     * @param paramsDocPath String. Value for Params Doc Path.
     */
    public void setParamsDocPath(String paramsDocPath)
    {
        m_paramsDocPath = StringUtils.checkStringLength(paramsDocPath, 3000);
    }

    /**
     * Getter for Name.
     * @return String. Return Name for this object.
     */
    public String getName()
    {
        return m_name;
    }

    /**
     * Setter for Name.
     * @param name String. Value for Name.
     */
    public void setName(String name)
    {
        m_name = StringUtils.checkStringLength(name, 100);
    }


    /**
     * Returns a String representation of this object; useful for testing and 
     * debugging. 
     * 
     * @return String representaion of this object. 
     */   
    public String toString()
    {
        // Every field is printed in full, so the 3000-wide fields can make this string long.
        return "<== object 'GenCtgSynSyndication'\n" +
            "    m_companyId = '" + m_companyId + "'\n" +
            "    m_syndicationId = '" + m_syndicationId + "'\n" +
            "    m_type = '" + m_type + "'\n" +
            "    m_mktplaceSpecId = '" + m_mktplaceSpecId + "'\n" +
            "    m_scriptPath = '" + m_scriptPath + "'\n" +
            "    m_fileType = '" + m_fileType + "'\n" +
            "    m_catalogId = '" + m_catalogId + "'\n" +
            "    m_specMapId = '" + m_specMapId + "'\n" +
            "    m_versionId = '" + m_versionId + "'\n" +
            "    m_catTreeId = '" + m_catTreeId + "'\n" +
            "    m_versionId2 = '" + m_versionId2 + "'\n" +
            "    m_diffTypes = '" + m_diffTypes + "'\n" +
            "    m_selectionId = '" + m_selectionId + "'\n" +
            "    m_jobId = '" + m_jobId + "'\n" +
            "    m_distributions = '" + m_distributions + "'\n" +
            "    m_distributionGroups = '" + m_distributionGroups + "'\n" +
            "    m_requestId = '" + m_requestId + "'\n" +
            "    m_charsetName = '" + m_charsetName + "'\n" +
            "    m_paramsDocPath = '" + m_paramsDocPath + "'\n" +
            "    m_name = '" + m_name + "'\n" +
            "==>\n";
    }
    
    /**
     * Used to clone objects (shallow copy)
     * @return Object
     * @throws CloneNotSupportedException
     */
    public Object clone() throws CloneNotSupportedException
    {
        // All fields are primitives or immutable Strings, so a shallow copy is enough to make the
        // clone independent of the original.
        return (Object)super.clone();
    }
    
}
