/*
 * Holds the user for a context and the context that owns it. The user can be read at any time but
 * is replaced only while the owning context is outside a transaction, and toString renders the
 * user's name and company.
 */
package com.ibm.ccd.api.context;

import com.ibm.pim.exceptions.PIMAuthorizationException;
import com.ibm.pim.exceptions.PIMInternalException;
import com.ibm.pim.interfaces.context.Context;
import com.ibm.pim.interfaces.context.ContextAttributes;
import com.ibm.pim.interfaces.user.User;

public class DefaultContextAttributesImpl implements ContextAttributes
{

    public static final String copyright =
        "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    private User m_user = null;
    
    private Context m_owningCtx = null;

    /**
     * The owning context must not be null, because setCurrentUser asks it for its transaction
     * state.
     */
    public DefaultContextAttributesImpl(User user, Context ctx)
    {
        m_owningCtx = ctx;
        m_user = user;
    }

    public User getCurrentUser()
    {
        return m_user;
    }

    /**
     * During a transaction the call returns normally without changing anything, so callers cannot
     * tell from the result whether the user was replaced.
     */
    public void setCurrentUser(User user) throws PIMInternalException, PIMAuthorizationException
    {
        // the user cannot change while the owning context is in a transaction
        if (!m_owningCtx.inTransaction())
            m_user = user;
        return;
    }
  
    /**
     * toString method: creates a String representation of this object
     * 
     * @return the String representation
     */
    public String toString()
    {
      // Output has the form ClassName[userName][userCompany]. It dereferences the current user
      // twice, so it needs a non-null user.
      return new StringBuffer(DefaultContextAttributesImpl.class.getName())
                  .append("[")
                  .append(getCurrentUser().getUserName())
                  .append("]")
                  .append("[")
                  .append( getCurrentUser().getUserCompany())
                  .append("]")
                  .toString();
    }

}
