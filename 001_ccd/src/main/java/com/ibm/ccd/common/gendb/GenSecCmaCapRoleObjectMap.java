/*
 * Holds one row of the TSEC_CMA_CAP_ROLEOBJECTMAP table as plain fields for company, role, object
 * id, object type and cap id. An object can start empty with the field defaults or be filled
 * through the full constructor, and the getters and setters read and change single fields.
 * toString prints every field for logging, and clone gives a field-by-field copy.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

/**
 * Generated class representing java-server view of one row of data stored in the table.
 *<BR>
 *   table: TSEC_CMA_CAP_ROLEOBJECTMAP
 *<BR>
 */
public class GenSecCmaCapRoleObjectMap implements Cloneable
{
    /**
     * Zero-length typed array, handy as the type argument to List.toArray when collecting rows of
     * this class.
     */
    public static final GenSecCmaCapRoleObjectMap[] EMPTY_ARRAY = new GenSecCmaCapRoleObjectMap[0];

    //--------------------------------------------------------------
    // Attributes corresponding to fields of a database record.
    //--------------------------------------------------------------
    protected int m_companyId = -1;
    /**
     * Defaults of -1 for ids and "" for the type stand for "not set" until a constructor or setter
     * fills them.
     */
    protected int m_roleId = -1;
    protected int m_objectId = -1;
    protected String m_objectType = "";
    protected int m_capId = -1;


    //--------------------------------------------------------------
    // default constructor.
    //--------------------------------------------------------------
    public GenSecCmaCapRoleObjectMap ()
    { 
    }

    //--------------------------------------------------------------
    // constructor.
    //--------------------------------------------------------------
    public GenSecCmaCapRoleObjectMap (int companyId, int roleId, int objectId, String objectType, int capId)
    { 
        m_companyId = companyId;
        m_roleId = roleId;
        m_objectId = objectId;
        // A null type is turned into "" before StringUtils.checkStringLength is applied with a
        // limit of 100.
        m_objectType = StringUtils.checkStringLength((null == objectType ? "" : objectType), 100);
        m_capId = capId;
    }

    //--------------------------------------------------------------
    // Get/Set methods.
    //--------------------------------------------------------------
    public int getCompanyId()
    {
        return m_companyId;
    }

    public void setCompanyId(int companyId)
    {
        m_companyId = companyId;
    }

    public int getRoleId()
    {
        return m_roleId;
    }

    public void setRoleId(int roleId)
    {
        m_roleId = roleId;
    }

    public int getObjectId()
    {
        return m_objectId;
    }

    public void setObjectId(int objectId)
    {
        m_objectId = objectId;
    }

    public String getObjectType()
    {
        return m_objectType;
    }

    public void setObjectType(String objectType)
    {
        // Unlike the constructor, this setter does not turn null into "" before calling
        // checkStringLength.
        m_objectType = StringUtils.checkStringLength(objectType, 100);
    }

    public int getCapId()
    {
        return m_capId;
    }

    public void setCapId(int capId)
    {
        m_capId = capId;
    }



    //--------------------------------------------------------------
    // toString()
    //--------------------------------------------------------------
    public String toString()
    {
        // Each field appears on its own line between the <== and ==> markers, with its value in
        // single quotes.
        return  new StringBuffer()
        .append("<== object 'GenSecCmaCapRoleObjectMap'\n")
        .append("    m_companyId = '").append(m_companyId).append("'\n")
        .append("    m_roleId = '").append(m_roleId).append("'\n")
        .append("    m_objectId = '").append(m_objectId).append("'\n")
        .append("    m_objectType = '").append(m_objectType).append("'\n")
        .append("    m_capId = '").append(m_capId).append("'\n")
        .append("==>\n")
            .toString();
    }

    //--------------------------------------------------------------
    // standard clone
    //--------------------------------------------------------------
    public Object clone() throws CloneNotSupportedException
    {
        // Object.clone copies each field into the new object; the String field is shared, which is
        // harmless because strings cannot change.
        return super.clone();
    }

}
