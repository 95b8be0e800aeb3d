/*
 * Value object for one row of the step attribute-group table, with cmp id, step id, attribute
 * group id and a one-character viewable flag. GenWflStgStepAttrGroupTable builds it from result
 * sets and reads its getters for inserts.
 */
package com.ibm.ccd.common.gendb;

public class GenWflStgStepAttrGroup implements java.lang.Cloneable
{
    /**
     * Shared zero-length array; the table class passes it to toArray to get a typed result array.
     */
    public static final GenWflStgStepAttrGroup[] EMPTY_ARRAY = new GenWflStgStepAttrGroup[0];

    protected int m_cmpId = -1;
    protected int m_stepId = -1;
    protected int m_attrGroupId = -1;
    /**
     * '\0' marks an unset flag; the table class's null default is the same character.
     */
    protected char m_viewableFlag = '\0';

    /**
     * Default Constructor
     */
    public GenWflStgStepAttrGroup()
    {
    }

    /**
     * Constructor
     */
    public GenWflStgStepAttrGroup(int cmpId, int stepId, int attrGroupId, char viewableFlag)
    {
        m_cmpId = cmpId;
        m_stepId = stepId;
        m_attrGroupId = attrGroupId;
        m_viewableFlag = viewableFlag;
    }

    /**
    * Getter for cmpId
    * 
    * NUMBER(9)
    */
    public int getCmpId()
    {
        return m_cmpId;
    }

    /**
    * Setter for cmpId
    * 
    * NUMBER(9)
    */
    public void setCmpId(int cmpId)
    {
        this.m_cmpId = cmpId;
    }

    /**
    * Getter for stepId
    * 
    * NUMBER(9)
    */
    public int getStepId()
    {
        return m_stepId;
    }

    /**
    * Setter for stepId
    * 
    * NUMBER(9)
    */
    public void setStepId(int stepId)
    {
        this.m_stepId = stepId;
    }

    /**
    * Getter for attrGroupId
    * 
    * NUMBER(9)
    */
    public int getAttrGroupId()
    {
        return m_attrGroupId;
    }

    /**
    * Setter for attrGroupId
    * 
    * NUMBER(9)
    */
    public void setAttrGroupId(int attrGroupId)
    {
        this.m_attrGroupId = attrGroupId;
    }

    /**
    * Getter for viewableFlag
    * 
    * CHAR(1)
    */
    public char getViewableFlag()
    {
        return m_viewableFlag;
    }

    /**
    * Setter for viewableFlag
    * 
    * CHAR(1)
    */
    public void setViewableFlag(char viewableFlag)
    {
        this.m_viewableFlag = viewableFlag;
    }

    /**
    * toString
    */
    public String toString()
    {
        return 
            "<== object 'GenWflStgStepAttrGroup'\n"
            + "    m_cmpId = '" + m_cmpId + "'\n"
            + "    m_stepId = '" + m_stepId + "'\n"
            + "    m_attrGroupId = '" + m_attrGroupId + "'\n"
            + "    m_viewableFlag = '" + m_viewableFlag + "'\n"
            + "==>\n"; 
    }
    /**
    * clone
    */
    public Object clone() throws CloneNotSupportedException
    {
        // Object.clone copies each field, and all four are primitives, so the copy shares no state
        // with the original.
        return (GenWflStgStepAttrGroup)super.clone();
    }
}
