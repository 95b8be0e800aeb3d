package com.ibm.ccd.common.interpreter.test;

import java.util.ArrayList;

/**
 * Holds one op from the config file, its accumulated comment, the sections it belongs to and how
 * often it was found.
 */
class ScriptOp
{
    String comment = null;
    String scriptOpName = null;
    ArrayList alSections = new ArrayList();

    int count = 0;

    ScriptOp( String comment, String scriptOpName )
    {
        this.comment = comment;
        this.scriptOpName = scriptOpName;
    }

    ScriptOp( String scriptOpName )
    {
        this.scriptOpName = scriptOpName;
    }

    /**
     * Gets the comment
     * @return Returns a String
     */
    public String getComment()
    {
        return comment;
    }

    /**
     * Sets the comment
     * @param comment The comment to set
     */
    public void setComment( String comment )
    {
        // Repeated config entries for the same op are joined with " ::: " rather than replaced, so
        // "a" then "b" gives "a ::: b".
        if ( this.comment == null )
            this.comment = comment;
        else
            this.comment = this.comment + " ::: " + comment;
    }

    /**
     * Gets the scriptOpName
     * @return Returns a String
     */
    public String getScriptOpName()
    {
        return scriptOpName;
    }

    /**
     * Sets the scriptOpName
     * @param scriptOpName The scriptOpName to set
     */
    public void setScriptOpName( String scriptOpName )
    {
        this.scriptOpName = scriptOpName;
    }

    /**
     * Sets the section
     */
    public void setSection( Section section )
    {
        // An op listed twice under one section is added once, so that section is counted only once
        // per occurrence.
        if ( !alSections.contains( section ) ) {
            alSections.add( section );
        }
    }

    /**
     * return the sections the scriptops is associated
     * @return
     */
    public ArrayList getSections()
    {
        return alSections;
    }

    /**
     * increments the occurence of this scriptOp as well this associated Section
     */
    public void increment()
    {
        // Each occurrence also counts toward every section the op is in, so section totals can add
        // up to more than the op totals.
        count += 1;
        for ( int i = 0; i < alSections.size(); i++ )
            ( (Section) alSections.get( i ) ).increment();
    }

    /**
     * return the count of occurance of the scriptOp
     * @return
     */
    public int getCount()
    {
        return count;
    }

    /**
     * returns the public String representation
     */
    public String toString()
    {
        return scriptOpName;
    }

} // end ScriptOp
