package com.ibm.pim.interfaces.userdefinedlogs;

import com.ibm.pim.exceptions.PIMAuthorizationException;
import com.ibm.pim.exceptions.PIMInternalException;
import com.ibm.pim.interfaces.category.Category;
import com.ibm.pim.interfaces.collection.PIMCollection;
import com.ibm.pim.interfaces.item.Item;

/**
 * A log of a catalog or hierarchy that users write entries to, about its items and categories.
 */
public interface UserDefinedLog
{
    /**
     * The name the log is shown under, such as "Checks" in the API test.
     */
    public String getDisplayName() throws PIMInternalException, PIMAuthorizationException;

    public boolean isRunningLog() throws PIMInternalException, PIMAuthorizationException;

    /**
     * @return the entries about that item, as UserDefinedLogEntry objects
     */
    public PIMCollection getLogEntry(Item entry) throws PIMInternalException, PIMAuthorizationException;

    /**
     * Makes an entry for the item in that category. The API test calls save() on it, and
     * afterwards getLogEntries() counts one entry.
     */
    public UserDefinedLogEntry createLogEntry(Category category, Item item, String log)
        throws PIMInternalException, PIMAuthorizationException;

    /**
     * @return all entries, as UserDefinedLogEntry objects
     */
    public PIMCollection getLogEntries() throws PIMInternalException, PIMAuthorizationException;
}
