/*
 * Holds one row of table twfl_stp_step_performer as four int ids, each with a getter and setter,
 * plus a toString dump and a clone. Every id starts at -1 until a constructor or setter assigns
 * it.
 */
package com.ibm.ccd.common.gendb;

/**
 * The class represents a single array-based row value in the database for the table twfl_stp_step_performer.
 */
public class GenWflStpStepPerformer implements Cloneable
{
    /**
     * Shared zero-length array, usable as a typed template for toArray so results come out as
     * GenWflStpStepPerformer[].
     */
    public static final GenWflStpStepPerformer[] EMPTY_ARRAY = new GenWflStpStepPerformer[0];

    /**
     * Leaves all four ids at -1.
     */
    public GenWflStpStepPerformer() {};

    public GenWflStpStepPerformer( int cmpId, int stepId, int roleId, int userId )
    {
        m_cmpId = cmpId;
        m_stepId = stepId;
        m_roleId = roleId;
        m_userId = userId;
    }

    public int getCmpId()
    { return m_cmpId; }

    public void setCmpId( int cmpId )
    { m_cmpId = cmpId; }

    protected int m_cmpId = -1;

    public int getStepId()
    { return m_stepId; }

    public void setStepId( int stepId )
    { m_stepId = stepId; }

    protected int m_stepId = -1;

    public int getRoleId()
    { return m_roleId; }

    public void setRoleId( int roleId )
    { m_roleId = roleId; }

    protected int m_roleId = -1;

    public int getUserId()
    { return m_userId; }

    public void setUserId( int userId )
    { m_userId = userId; }

    protected int m_userId = -1;

    public String toString()
    {
        return 	new StringBuffer()
        .append( "<== object 'GenWflStpStepPerformer'\n" )
        .append( "    m_cmpId = '" ).append( m_cmpId ).append( "'\n" )
        .append( "    m_stepId = '" ).append( m_stepId ).append( "'\n" )
        .append( "    m_roleId = '" ).append( m_roleId ).append( "'\n" )
        .append( "    m_userId = '" ).append( m_userId ).append( "'\n" )
        .append( "==>\n" )
        .toString();
    }

    /**
     * All fields are primitive ints, so the shallow Object.clone copy is fully independent of the
     * original.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
