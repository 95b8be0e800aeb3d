/*
 * Holds one job record as plain fields: job id, description, user id, executable, company id and a
 * recurring flag. The full constructor and the two string setters pass text through
 * StringUtils.checkStringLength, with a limit of 1000 for the description and 100 for the
 * executable. Numeric and char values are stored as given. toString produces a multi-line dump,
 * and clone makes a field-by-field copy.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

/**
 * Implementing Cloneable is what lets the inherited Object.clone, called in clone below, copy the
 * object instead of throwing CloneNotSupportedException.
 */
public class GenSchScjJob implements Cloneable
{
    //Attributes

    public static final GenSchScjJob[] EMPTY_ARRAY = new GenSchScjJob[0];

    /**
     * The no-argument constructor leaves these defaults in place: -1 for ids, empty strings for
     * text and (char)0 for the recurring flag.
     */
    protected int m_jobId = -1;

    protected String m_description = "";

    protected int m_userId = -1;

    protected String m_executable = "";

    protected int m_companyId = -1;

    protected char m_recurring = 0;



    //Operations

    /**************************************************************************
     *
     *    constructor
     *
     *************************************************************************/
    public GenSchScjJob()
    {
        super();
    }



    /**************************************************************************
     *
     *    overloaded constructor
     *
     *************************************************************************/
    public GenSchScjJob(    int jobId,
                            String description,
                            int userId,
                            String executable,
                            int companyId,
                            char recurring )
    {
        super();

        m_jobId = jobId;

        // A null argument is replaced by an empty string before the length check with limit 1000.
        // The executable below gets the same treatment with limit 100.
        m_description = StringUtils.checkStringLength(((null == description) ? "" : description),1000);

        m_userId = userId;

        m_executable = StringUtils.checkStringLength(((null == executable) ? "" : executable),100);

        m_companyId = companyId;

        m_recurring = recurring;

    }





    /*************************************************************************
     *
     *    GETTERS AND SETTERS
     *
     *************************************************************************/

    public int getJobId()
    {
        return m_jobId;
    }

    public void setJobId(int jobId)
    {
        m_jobId = jobId;
    }

    public String getDescription()
    {
        return m_description;
    }

    public void  setDescription(String description)
    {
        // Unlike the constructor, this setter does not replace null with an empty string before
        // calling checkStringLength. setExecutable behaves the same way.
        m_description = com.ibm.ccd.common.util.StringUtils.checkStringLength(description,1000);
    }

    public int getUserId()
    {
        return m_userId;
    }

    public void setUserId(int userId)
    {
        m_userId = userId;
    }

    public String getExecutable()
    {
        return m_executable;
    }

    public void  setExecutable(String executable)
    {
        m_executable = com.ibm.ccd.common.util.StringUtils.checkStringLength(executable,100);
    }

    public int getCompanyId()
    {
        return m_companyId;
    }

    public void setCompanyId(int companyId)
    {
        m_companyId = companyId;
    }

    public char getRecurring()
    {
        return m_recurring;
    }

    public void setRecurring(char recurring)
    {
        m_recurring = recurring;
    }

    /**************************************************************************
     *
     *    Dump the object's content
     *
     *************************************************************************/
    public String toString()
    {
        // Writes each field on its own line between a header and a closing marker. Values are
        // quoted, so an empty string shows as ''.
        StringBuffer result = new StringBuffer();

        result.append( "<== object 'GenSchScjJob'" );

        result.append( "\n" + "    m_jobId = '" + m_jobId + "'" );

        result.append( "\n" + "    m_description = '" + m_description + "'" );

        result.append( "\n" + "    m_userId = '" + m_userId + "'" );

        result.append( "\n" + "    m_executable = '" + m_executable + "'" );

        result.append( "\n" + "    m_companyId = '" + m_companyId + "'" );

        result.append( "\n" + "    m_recurring = '" + m_recurring + "'" );

        result.append( "\n" + "==>" + "\n" );

        return result.toString();


    }
    /*************************************************************************
     *
     *  Implementation of clone using clone() of <code>java.lang.Object</code>.
     *
     * @return Object reference of the clone of the object
     *************************************************************************/
     public Object clone() throws CloneNotSupportedException
     {
        // Object.clone copies the fields as they are, so the clone shares the same String
        // instances. All other fields are primitives.
        return super.clone();
     }


}
