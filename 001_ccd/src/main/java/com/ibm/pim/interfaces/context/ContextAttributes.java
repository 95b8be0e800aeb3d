package com.ibm.pim.interfaces.context;

import com.ibm.pim.exceptions.PIMAuthorizationException;
import com.ibm.pim.exceptions.PIMInternalException;
import com.ibm.pim.interfaces.user.User;

/**
 * The settings of a Context, such as the user it works for.
 */
public interface ContextAttributes
{
    /**
     * The user whose permissions decide when calls throw PIMAuthorizationException.
     */
    public User getCurrentUser();

    /**
     * Changes the context's user; has no effect while the context is in a transaction.
     */
    public void setCurrentUser(User user) throws PIMInternalException, PIMAuthorizationException;
}
