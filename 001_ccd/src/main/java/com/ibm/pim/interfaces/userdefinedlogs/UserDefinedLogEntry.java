package com.ibm.pim.interfaces.userdefinedlogs;

/**
 * An entry of a user-defined log.
 */
public interface UserDefinedLogEntry
{
    /**
     * The API test calls this right after createLogEntry to store the new entry.
     */
    public void save();

    public void delete();

    public void setValue(String logValue);

    public String getValue();
}
