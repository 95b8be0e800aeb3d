package com.ibm.ccd.common.gendb;

/**
 * Holds a single sequence value, which is -1 until set. Because the only field is an int, clone
 * gives a fully independent copy.
 */
public class GenCtgMsqMultiSequence
implements Cloneable
{
    /**
     * an empty array
     */
    public static final GenCtgMsqMultiSequence[] EMPTY_ARRAY = new GenCtgMsqMultiSequence[0];

    // sequence field
    protected int m_sequence = -1;

    /**
     * default constructor
     */
    public GenCtgMsqMultiSequence ()
    {
    }

    /**
     * constructor
     */
    public GenCtgMsqMultiSequence (int sequence)
    {
        this.m_sequence = sequence;
    }

    // create access methods
    /**
     * getter for sequence
     */
    public int getSequence ()
    {
        return this.m_sequence;
    }

    /**
     * setter for sequence
     */
    public void setSequence (int sequence)
    {
        this.m_sequence = sequence;
    }

    // creates a string representation of this object
    public String toString()
    {
        return new StringBuffer().append("<== object 'GenCtgMsqMultiSequence'\n")
                .append("    m_sequence = '").append(m_sequence).append("'\n")
                .append("==>\n").toString();
    }

    // creates a copy of this object
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
