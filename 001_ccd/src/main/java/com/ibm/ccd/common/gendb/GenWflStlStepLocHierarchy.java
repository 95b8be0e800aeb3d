/*
 * Holds one row of table twfl_stl_step_loc_hierarchy as three int ids and a one-character flag,
 * each with a getter and setter. A GenWflStlStepLocHierarchyTable builds these rows from a
 * ResultSet in processRecord, and its insert method reads them back out. Unset ids are -1 and an
 * unset flag is char 0, the same values the table class substitutes for SQL NULL.
 */
package com.ibm.ccd.common.gendb;

/**
 * The class represents a single array-based row value in the database for the table twfl_stl_step_loc_hierarchy.
 */
public class GenWflStlStepLocHierarchy implements Cloneable
{
    /**
     * Shared zero-length array that the table class passes to ArrayList.toArray, so query results
     * come back typed as GenWflStlStepLocHierarchy[].
     */
    public static final GenWflStlStepLocHierarchy[] EMPTY_ARRAY = new GenWflStlStepLocHierarchy[0];

    public GenWflStlStepLocHierarchy() {};

    public GenWflStlStepLocHierarchy( int cmpId, int stepId, int locHierarchyId, char modifyAvailability )
    {
        m_cmpId = cmpId;
        m_stepId = stepId;
        m_locHierarchyId = locHierarchyId;
        m_modifyAvailability = modifyAvailability;
    }

    public int getCmpId()
    { return m_cmpId; }

    public void setCmpId( int cmpId )
    { m_cmpId = cmpId; }

    /**
     * -1 marks an unset id and matches CMP_ID_DEFAULT_VALUE, which processRecord stores when the
     * column is SQL NULL.
     */
    protected int m_cmpId = -1;

    public int getStepId()
    { return m_stepId; }

    public void setStepId( int stepId )
    { m_stepId = stepId; }

    protected int m_stepId = -1;

    public int getLocHierarchyId()
    { return m_locHierarchyId; }

    public void setLocHierarchyId( int locHierarchyId )
    { m_locHierarchyId = locHierarchyId; }

    protected int m_locHierarchyId = -1;

    public char getModifyAvailability()
    { return m_modifyAvailability; }

    public void setModifyAvailability( char modifyAvailability )
    { m_modifyAvailability = modifyAvailability; }

    /**
     * char 0 means no flag value; processRecord stores it when column 4 is NULL.
     */
    protected char m_modifyAvailability = 0;

    public String toString()
    {
        return 	new StringBuffer()
        .append( "<== object 'GenWflStlStepLocHierarchy'\n" )
        .append( "    m_cmpId = '" ).append( m_cmpId ).append( "'\n" )
        .append( "    m_stepId = '" ).append( m_stepId ).append( "'\n" )
        .append( "    m_locHierarchyId = '" ).append( m_locHierarchyId ).append( "'\n" )
        .append( "    m_modifyAvailability = '" ).append( m_modifyAvailability ).append( "'\n" )
        .append( "==>\n" )
        .toString();
    }

    /**
     * Every field is primitive, so the shallow copy from Object.clone shares no state with the
     * original; implementing Cloneable keeps super.clone from throwing.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
