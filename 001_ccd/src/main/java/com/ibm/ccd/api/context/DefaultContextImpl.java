/*
 * Wraps a user session as a Context. The credential constructor resolves an AustinContext for a
 * company and user and checks the password against its security context. It then builds the
 * context attributes and caches a descriptive string. Manager getters create a fresh
 * implementation bound to this context on every call. Transaction methods delegate to the base
 * context's database context and turn AustinException into PIM exceptions.
 */
package com.ibm.ccd.api.context;

import com.ibm.ccd.api.user.UserImpl;
import com.ibm.ccd.api.utils.TimezoneResolverImpl;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.pim.exceptions.PIMAlreadyInTransactionException;
import com.ibm.pim.exceptions.PIMAuthenticationException;
import com.ibm.pim.exceptions.PIMInternalException;
import com.ibm.pim.interfaces.context.Context;
import com.ibm.pim.interfaces.context.ContextAttributes;
import com.ibm.pim.interfaces.managers.CatalogManager;
import com.ibm.pim.interfaces.managers.HierarchyManager;
import com.ibm.pim.interfaces.managers.LookupTableManager;
import com.ibm.pim.interfaces.managers.Manager;
import com.ibm.pim.interfaces.managers.SearchManager;
import com.ibm.pim.interfaces.managers.SpecManager;
import com.ibm.pim.interfaces.managers.UserDefinedLogManager;
import com.ibm.pim.interfaces.user.User;
import com.ibm.pim.interfaces.utils.TimezoneResolver;

public class DefaultContextImpl implements Context {

	public static final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";

	/**
	 * Set only by constructContextFromCredentials; stays null for an instance made with the
	 * no-argument constructor until a subclass calls that method.
	 */
	protected AustinContext m_baseContext = null;	

	private ContextAttributes m_attributes = null;
	
	/**
	 * Cached text for toString, built once after the attributes exist.
	 */
	private String s_toStringValue = null;
	
	protected DefaultContextImpl()
	{
    }
	
	public DefaultContextImpl(String userName, String userPassword, String userCompany) throws PIMAuthenticationException, PIMInternalException
	{
        this();
        // A null password is rejected here, before any context is looked up, so only subclasses
        // calling constructContextFromCredentials directly can reach the path that skips
        // validation.
        if(userPassword == null)
        {
            throw new PIMAuthenticationException(new AustinContext().getMessage(ResourceList.JAVAAPI_ERROR_INVALID_CREDENTIALS_ENTERED));
        }
        constructContextFromCredentials(userName, userPassword, userCompany);
    }

    /**
     * Order matters: the base context must be resolved and checked before the attributes are
     * built, and the attributes must exist before settoStringValue reads the current user from
     * them.
     */
    protected final void constructContextFromCredentials(String userName, String userPassword, String userCompany) throws PIMAuthenticationException, PIMInternalException
    {
        try
        {
            //Get App Context
            m_baseContext = AustinContext.getInitializedContext(userCompany, userName);

            //Validate the password only when one is given
            if(userPassword != null)
            {
                //Validate
                if(!m_baseContext.getSecurityContext().validate(userName, userPassword, userCompany))
                {
                    throw new PIMAuthenticationException(m_baseContext.getMessage(ResourceList.JAVAAPI_ERROR_INVALID_CREDENTIALS_ENTERED));
                }
            }
        }
        catch(AustinException ex)
        {
            // Any AustinException from lookup or validation is reported as invalid credentials,
            // using a fresh AustinContext for the message because m_baseContext may be unset.
            throw new PIMAuthenticationException(new AustinContext().getMessage(ResourceList.JAVAAPI_ERROR_INVALID_CREDENTIALS_ENTERED));
        }

        //Construct the ContextAttributes
        User user = new UserImpl(userName, userCompany);
        m_attributes = new DefaultContextAttributesImpl(user, this);
        
        settoStringValue();
    }	
		
	private void settoStringValue()
	{
	    //DefaultContextAttributesImpl is class-loaded using "Class.forName()"
	    String className = null;
	    {
            // The loaded class is cached in the static attributesClass, so the name lookup runs at
            // most once per class loader unless threads race on the first call, in which case both
            // store the same Class.
            Class cls = attributesClass;
            if (cls == null)
            {
                try
                {
                    cls = Class.forName("com.ibm.ccd.api.context.DefaultContextAttributesImpl");
                }
                catch (ClassNotFoundException ex)
                {
                    // A missing class surfaces as an Error rather than a checked exception.
                    throw new NoClassDefFoundError(ex.getMessage());
                }
                attributesClass = cls;
            }
            className = cls.getName();
	    }
		// Requires m_attributes to be set, so this runs only at the end of
		// constructContextFromCredentials.
		User attributesUser = m_attributes.getCurrentUser();
		String userName = attributesUser.getUserName();
		String userCompany = attributesUser.getUserCompany();
		
		//ClassName[baseContextValue][userName][userCompany]
		s_toStringValue = className + "[" + m_baseContext + "]" + "[" + userName + "]" + "[" + userCompany + "]";
	}
	
	//Manager
	public com.ibm.pim.interfaces.managers.Manager getManager(String managerId) throws com.ibm.pim.exceptions.PIMInternalException
	{
		// Each id is checked separately, and an unknown id leaves ret null, so callers must handle
		// a null result; a null managerId throws NullPointerException at the first equals call.
		Manager ret = null;
			
		if(managerId.equals("com.ibm.pim.interfaces.managers.CatalogManager"))
			ret = new com.ibm.ccd.api.manager.CatalogManagerImpl(this);
		
		if(managerId.equals("com.ibm.pim.interfaces.managers.HierarchyManager"))
			ret = new com.ibm.ccd.api.manager.HierarchyManagerImpl(this);
			
		if(managerId.equals("com.ibm.pim.interfaces.managers.LookupTableManager"))
			ret = new com.ibm.ccd.api.manager.LookupTableManagerImpl(this);
			
		if(managerId.equals("com.ibm.pim.interfaces.managers.SearchManager"))
			ret = new com.ibm.ccd.api.manager.SearchManagerImpl(this);
			
		if(managerId.equals("com.ibm.pim.interfaces.managers.SpecManager"))
			ret = new com.ibm.ccd.api.manager.SpecManagerImpl(this);
			
		if(managerId.equals("com.ibm.pim.interfaces.managers.UserDefinedLogManager"))
			ret = new com.ibm.ccd.api.manager.UserDefinedLogManagerImpl(this);	
			
		return ret;			
	}
	
	//Context
	public com.ibm.pim.interfaces.context.ContextAttributes getContextAttributes()
	{
		return m_attributes;
	}
	
	/**
	 * Lists the ids getManager recognises, in the same order as its checks.
	 */
	static private final String[] m_availableManagers =
		{ "com.ibm.pim.interfaces.managers.CatalogManager",
		  "com.ibm.pim.interfaces.managers.HierarchyManager",
		  "com.ibm.pim.interfaces.managers.LookupTableManager",
		  "com.ibm.pim.interfaces.managers.SearchManager",
		  "com.ibm.pim.interfaces.managers.SpecManager",
		  "com.ibm.pim.interfaces.managers.UserDefinedLogManager"};
	
	public String[] getAvailableManagers()
	{
		// Returns the shared static array itself, so every context sees the same instance.
		return m_availableManagers;
	}
	
	public AustinContext getBaseContext()
	{
		return m_baseContext;
	}		
	
	/**
	 * Each typed getter builds a new manager wrapping this context; nothing is cached between
	 * calls.
	 */
	public CatalogManager getCatalogManager() 
	{
		return new com.ibm.ccd.api.manager.CatalogManagerImpl(this);		
	}
		
	public HierarchyManager getHierarchyManager() 
	{
		return new com.ibm.ccd.api.manager.HierarchyManagerImpl(this);
	}
	
	public LookupTableManager getLookupTableManager() 
	{
		return new com.ibm.ccd.api.manager.LookupTableManagerImpl(this);
    }
	
	public SearchManager getSearchManager() 
	{
		return new com.ibm.ccd.api.manager.SearchManagerImpl(this);
	}
	
	public SpecManager getSpecManager() 
	{
		return new com.ibm.ccd.api.manager.SpecManagerImpl(this);
	}
	
	public UserDefinedLogManager getUserDefinedLogManager() 
	{
		return new com.ibm.ccd.api.manager.UserDefinedLogManagerImpl(this);
	}
		
	public String toString()
	{
		String toStringValue = null;
		
		// Falls back to Object.toString when credential setup never ran, for example for an
		// instance from the protected constructor. Otherwise it gives something like
		// com.ibm.ccd.api.context.DefaultContextAttributesImpl[base][u1][c1].
		if(s_toStringValue == null)
		{
		    return super.toString();
		}
		else
		{
		    toStringValue = s_toStringValue;
		}
		
		return toStringValue;
	}	
	
    public void startTransaction() throws PIMInternalException,
            PIMAlreadyInTransactionException
    {
		// Nested transactions are refused: an open transaction raises
		// PIMAlreadyInTransactionException instead of starting another.
		if(m_baseContext.getDBContext().inTransaction())
		{
			throw new PIMAlreadyInTransactionException(m_baseContext.getMessage(ResourceList.JAVAAPI_ERROR_ALREADY_IN_TRANSACTION));				
		}
		
		m_baseContext.getDBContext().startTransaction();
    }
    
    public void commit() throws PIMInternalException
    {
    	try
		{
			// Commit is a no-op when no transaction is open, so calling it twice does nothing on
			// the second call.
			if(inTransaction())
			{
				m_baseContext.getDBContext().commit();
			}
		}
		catch(AustinException ae)
		{
			throw new PIMInternalException(m_baseContext.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
    }
    
    public void rollback() throws PIMInternalException
    {
        try
		{
			// Like commit, rollback quietly does nothing outside a transaction.
			if(inTransaction())
			{
				m_baseContext.getDBContext().rollback();
			}
		}
		catch(AustinException ae)
		{
			throw new com.ibm.pim.exceptions.PIMInternalException(m_baseContext.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
    }
    
    public boolean inTransaction() throws PIMInternalException
    {
        // Stays false unless the database context reports an open transaction, so the result
        // mirrors that context's flag.
        boolean returnValue = false;
		try
		{
			if(m_baseContext.getDBContext().inTransaction())
			{
				returnValue = m_baseContext.getDBContext().inTransaction();			
			}
		}
		catch(AustinException ae)
		{
			throw new com.ibm.pim.exceptions.PIMInternalException(m_baseContext.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
		return returnValue;
    }

    public TimezoneResolver getTimezoneResolver() throws PIMInternalException
    {
        // A new resolver is built per call around the current base context.
        return new TimezoneResolverImpl(getBaseContext());
    }
    
    /**
     * Package-level static cache of the attributes class used by settoStringValue; null until its
     * first call.
     */
    static Class attributesClass;
}
