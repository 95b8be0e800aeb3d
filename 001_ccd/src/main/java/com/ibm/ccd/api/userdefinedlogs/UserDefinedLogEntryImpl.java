package com.ibm.ccd.api.userdefinedlogs;

import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.object.PIMObject;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.pim.exceptions.PIMInternalException;
import com.ibm.pim.interfaces.userdefinedlogs.UserDefinedLogEntry;

/**
 * A concrete implementation of a UserDefinedLogEntry.
 */
public class UserDefinedLogEntryImpl
        extends PIMObject
        implements UserDefinedLogEntry
{
    public static final String copyright =
            "Licensed Material - Property of Acme Software , 5724-I68. "
                    + "Copyright Acme Software 2000, 2007 - All Rights Reserved. "
                    + "US Government Users Restricted Rights - Use, duplication "
                    + "or disclosure restricted by GSA ADP Schedule Contract "
                    + "with Acme Software.";

    private GenCtgUleUserLogEntry m_entry;
    private UserDefinedLogImpl m_log;

    /**
     * Constructor.  Takes the log the entry belongs to and the database
     * entry it wraps.
     * 
     * @param context The Context of this entry.
     * @param impl the Log object which the Entry belongs to.
     * @param entry an GenCtgUleUserLogEntry which will map between the impl
     * and the database layer.
     */
    public UserDefinedLogEntryImpl(
            DefaultContextImpl context,
            UserDefinedLogImpl impl,
            GenCtgUleUserLogEntry entry)
    {
        // The object ID comes from the wrapped entry, so a null entry throws NullPointerException
        // before any field is set.
        super(context, entry.getEntryId());

        m_entry = null;
        m_log = null;

        m_entry = entry;
        m_log = impl;
    }

    /**
     * Saves this entry by deleting the stored entry and inserting it again
     * into the owning log.
     * 
     * @throws PIMInternalException
     */
    public void save()
    {
        // The stored entry is removed before the insert, so an insert failure leaves the entry
        // deleted. A failed delete throws before any insert runs.
        delete();

        try
        {
            m_log.getBaseObject().insertLogEntry(m_entry);
        }
        catch (AustinException ex)
        {
            // AustinException is rethrown as the unchecked PIMInternalException with a generic
            // message, keeping the original as the cause.
            throw new PIMInternalException(
                getContext().getBaseContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                ex);
        }
    }

    /**
     * Deletes this specific entry from the owning log.
     * 
     * @throws PIMInternalException
     */
    public void delete()
    {
        try
        {
            // The stored row is found by both the log entry ID and the entry ID of the wrapped
            // entry.
            m_log.getBaseObject().deleteLogEntryById(
                m_entry.getLogEntryId(),
                m_entry.getEntryId());
        }
        catch (AustinException ex)
        {
            throw new PIMInternalException(
                getContext().getBaseContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                ex);
        }
    }

    /**
     * Sets the value of a UserDefinedLogEntry to a given String.  A call to
     * save() is needed to store the UserDefinedLogEntry.
     * 
     * @param     logValue  A String representation which desired value.
     *
     * @see #getValue()
     */
    public void setValue(String logValue)
    {
        try
        {
            // This changes only the wrapped entry; the stored value stays as it was until save()
            // runs.
            m_entry.setLog(logValue);
        }
        catch (AustinException ex)
        {
            throw new PIMInternalException(
                getContext().getBaseContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                ex);
        }
    }

    /**
     * Returns String representation of the value of this UserDefinedLogEntry
     * @return The String representation of this value of this Log Entry.
     *
     * @see #setValue(String)
     */
    public String getValue()
    {
        String szValue = null;
        try
        {
            szValue = m_entry.getLog();
        }
        catch (AustinException ex)
        {
            throw new PIMInternalException(
                getContext().getBaseContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                ex);
        }

        return szValue;
    }

    public String toString()
    {
        // m_entry cannot be null here, because the constructor already called a method on it.
        return UserDefinedLogEntryImpl.class.getName() + "[" + m_entry.toString() + "]";

    }
}
