package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

import java.util.Date;

/**
 * Value object for a version record.
 */
public class GenCtgVerVersion implements Cloneable
{
    /**
     * A shared empty array, so callers can return no versions without allocating.
     */
    public static final GenCtgVerVersion[] EMPTY_ARRAY = new GenCtgVerVersion[] {};
	protected int  m_companyId = -1;
	protected int  m_objectId = -1;
	protected String  m_objectType = "";
	protected int  m_id = -1;
	protected String  m_name = "";
	protected String  m_type = "";
	protected java.util.Date m_date;
	    
    /**
     * Regular constructor. 
     */
    public GenCtgVerVersion()
    {
    }

    /**
     * Specific constructor. 
     */
    public GenCtgVerVersion(
    	int  pcompanyId, 
    	int  pobjectId, 
    	String  pobjectType, 
    	int  pid, 
    	String  pname, 
    	String  ptype,
    	java.util.Date pdate)
    {
		m_companyId = pcompanyId; 
		m_objectId = pobjectId; 
		// Null strings become "" before the length check, so the constructor never stores null;
		// the setters pass their argument on unchanged.
		m_objectType = StringUtils.checkStringLength(null == pobjectType ? "" : pobjectType,100); 
		m_id = pid; 
		m_name = StringUtils.checkStringLength(null == pname ? "" : pname,200); 
		m_type = StringUtils.checkStringLength(null == ptype ? "" : ptype,100); 
		m_date = pdate;
    }
    
    /**
     * Returns the value of 'CompanyId' attribute
     */
    public int getCompanyId()
    {
         return m_companyId;
    }
    /**
     * Sets the value of 'CompanyId' attribute 
     */
    public void setCompanyId(int companyId)
    {
         m_companyId = companyId;
    }
    /**
     * Returns the value of 'ObjectId' attribute
     */
    public int getObjectId()
    {
         return m_objectId;
    }
    /**
     * Sets the value of 'ObjectId' attribute 
     */
    public void setObjectId(int objectId)
    {
         m_objectId = objectId;
    }
    /**
     * Returns the value of 'ObjectType' attribute
     */
    public String getObjectType()
    {
         return m_objectType;
    }
    /**
     * Sets the value of 'ObjectType' attribute 
     */
    public void setObjectType(String objectType)
    {
         // The limit of 100 is the same one the constructor applies to the object type.
         m_objectType = StringUtils.checkStringLength(objectType,100);
    }
    /**
     * Returns the value of 'Id' attribute
     */
    public int getId()
    {
         return m_id;
    }
    /**
     * Sets the value of 'Id' attribute 
     */
    public void setId(int id)
    {
         m_id = id;
    }
    /**
     * Returns the value of 'Name' attribute
     */
    public String getName()
    {
         return m_name;
    }
    /**
     * Sets the value of 'Name' attribute 
     */
    public void setName(String name)
    {
         // The limit of 200 is the same one the constructor applies to the name.
         m_name = StringUtils.checkStringLength(name,200);
    }
    /**
     * Returns the value of 'Type' attribute
     */
    public String getType()
    {
         return m_type;
    }
    /**
     * Sets the value of 'Type' attribute 
     */
    public void setType(String type)
    {
         m_type = StringUtils.checkStringLength(type,100);
    }    
    
    /**
     * Returns the value of 'Date' attribute
     */
	public java.util.Date getDate()
	{
		return m_date;
	}
    
    /**
     * Sets the value of 'Date' attribute
     */
	public void setDate(java.util.Date date)
	{
		this.m_date = date;
	}

    /**
     * Return a string representation of this object.
     */
	public String toString()
	{
		return 
			"<== object 'GenCtgVerVersion'\n" +
			"    m_companyId = '" + m_companyId + "'\n" +
			"    m_objectId = '" + m_objectId + "'\n" +
			"    m_objectType = '" + m_objectType + "'\n" +
			"    m_id = '" + m_id + "'\n" +
			"    m_name = '" + m_name + "'\n" +
			"    m_type = '" + m_type + "'\n" +
			"    m_date = '" + m_date + "'\n" +
			"==>\n";
	}
	
	/** {@inheritDoc} */
	public Object clone() throws CloneNotSupportedException
	{
		// Shallow copy: the clone shares the same Date instance, so changing that Date changes it
		// in both objects.
		return super.clone();
	}
}
