package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenCtgUdlUserDefinedLogs
    implements Cloneable
{
    /**
     * An empty array used by factory methods to prevent CPU and GC thrash. 
     **/
    static public final GenCtgUdlUserDefinedLogs[] EMPTY_ARRAY = new GenCtgUdlUserDefinedLogs[0];

    protected int m_companyId         = -1;
    protected int m_id                = -1;
    /**
     * Every string field starts as "" rather than null, and the full constructor keeps that by
     * turning null arguments into "".
     */
    protected String m_name           = ""; // DB length is 3000
    protected int m_containerId       = -1;
    protected String m_containerType  = ""; // DB length is 128
    protected String m_description    = ""; // DB length is 3000
    protected String m_runningLog     = ""; // DB length is 1
    protected String m_tableName      = ""; // DB length is 128


    public GenCtgUdlUserDefinedLogs()
    {
    }

    /**
     * Full constructor for class 'GenCtgUdlUserDefinedLogs'.
     * NOTE: For the string attributes passed the un-boxed variant that will be stored
     *       in this object is limited to the max allowed/expected length specified
     *       in the database.
     **/
    public GenCtgUdlUserDefinedLogs(int companyId, int id, String name, int containerId, String containerType, String description, String runningLog, String tableName)
    {
        m_companyId     = companyId;
        m_id            = id;
        // A null argument becomes "" before the length limit is applied, so the constructor never
        // stores null.
        m_name          = StringUtils.checkStringLength( (null == name ? "" : name), 3000 );
        m_containerId   = containerId;
        m_containerType = StringUtils.checkStringLength( (null == containerType ? "" : containerType), 128 );
        m_description   = StringUtils.checkStringLength( (null == description ? "" : description), 3000 );
        // The running log column holds a single character, so at most one character is kept.
        m_runningLog    = StringUtils.checkStringLength( (null == runningLog ? "" : runningLog), 1 );
        m_tableName     = StringUtils.checkStringLength( (null == tableName ? "" : tableName), 128 );
    }


    /**
     * Accessor method for the 'companyId' attribute.
     **/
    public int getCompanyId()
    {
        return m_companyId;
    }

    /**
     * Accessor method for the 'companyId' attribute.
     **/
    public void setCompanyId(int companyId)
    {
        m_companyId = companyId;
    }

    /**
     * Accessor method for the 'id' attribute.
     **/
    public int getId()
    {
        return m_id;
    }

    /**
     * Accessor method for the 'id' attribute.
     **/
    public void setId(int id)
    {
        m_id = id;
    }

    /**
     * Accessor method for the 'name' attribute.
     **/
    public String getName()
    {
        return m_name;
    }

    /**
     * Accessor method for the 'name' attribute.
     **/
    public void setName(String name)
    {
        // Unlike the constructor, the setters do not turn null into "", so what is stored for a
        // null argument depends on checkStringLength.
        m_name = StringUtils.checkStringLength(name, 3000);
    }

    /**
     * Accessor method for the 'containerId' attribute.
     **/
    public int getContainerId()
    {
        return m_containerId;
    }

    /**
     * Accessor method for the 'containerId' attribute.
     **/
    public void setContainerId(int containerId)
    {
        m_containerId = containerId;
    }

    /**
     * Accessor method for the 'containerType' attribute.
     **/
    public String getContainerType()
    {
        return m_containerType;
    }

    /**
     * Accessor method for the 'containerType' attribute.
     **/
    public void setContainerType(String containerType)
    {
        // The limit 128 matches the container type column length noted on the field.
        m_containerType = StringUtils.checkStringLength(containerType, 128);
    }

    /**
     * Accessor method for the 'description' attribute.
     **/
    public String getDescription()
    {
        return m_description;
    }

    /**
     * Accessor method for the 'description' attribute.
     **/
    public void setDescription(String description)
    {
        m_description = StringUtils.checkStringLength(description, 3000);
    }

    /**
     * Accessor method for the 'runningLog' attribute.
     **/
    public String getRunningLog()
    {
        return m_runningLog;
    }

    /**
     * Accessor method for the 'runningLog' attribute.
     **/
    public void setRunningLog(String runningLog)
    {
        // Only one character is allowed, matching the constructor's limit.
        m_runningLog = StringUtils.checkStringLength(runningLog, 1);
    }

    /**
     * Accessor method for the 'tableName' attribute.
     **/
    public String getTableName()
    {
        return m_tableName;
    }

    /**
     * Accessor method for the 'tableName' attribute.
     **/
    public void setTableName(String tableName)
    {
        // The limit 128 matches the table name column length noted on the field.
        m_tableName = StringUtils.checkStringLength(tableName, 128);
    }

    public String toString()
    {
        return new StringBuffer()
            .append( "<== object 'GenCtgUdlUserDefinedLogs'\n" )
            .append( "    m_companyId = '" ).append( m_companyId ).append( "'\n" )
            .append( "    m_id = '" ).append( m_id ).append( "'\n" )
            .append( "    m_name = '" ).append( m_name ).append( "'\n" )
            .append( "    m_containerId = '" ).append( m_containerId ).append( "'\n" )
            .append( "    m_containerType = '" ).append( m_containerType ).append( "'\n" )
            .append( "    m_description = '" ).append( m_description ).append( "'\n" )
            .append( "    m_runningLog = '" ).append( m_runningLog ).append( "'\n" )
            .append( "    m_tableName = '" ).append( m_tableName ).append( "'\n" )
            .append( "==>\n" )
            .toString();
    }

    /**
     * Makes a shallow or nearly shallow copy of this object.
     * It is up to the callee to cast to a specific type since this method
     * returns java.lang.Object type.
     * 
     * @return java.lang.Object 
     **/
    public Object clone() throws CloneNotSupportedException
    {
        // Since all attributes are primitives or immutable strings,
        // a shallow copy is exactly the same as a deep copy.
        return super.clone();
    }
}
