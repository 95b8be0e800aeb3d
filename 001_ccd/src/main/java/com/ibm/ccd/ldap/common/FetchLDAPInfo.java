package com.ibm.ccd.ldap.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.InitialLdapContext;

/**
 * 
 *  This class is Fetch the Ldap Specific information. 
 *  Mostly Connecting to the ldap and Querying the Ldap users.
 * 
 */
public class FetchLDAPInfo {
    public final static String copyright = "Licensed Material - Property of Sample Vendor , "
            + "5724-I68. Copyright Sample Vendor 2000, 2007 - All Rights Reserved."
            + " US Government Users Restricted Rights - Use, duplication "
            + "or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

    private String m_sConnectionURL;

    private String m_sRoleObjectClass;

    private String m_sConnectionName;

    private String m_ConnectionPassword;

    private String m_SecurityAuthenication;

    private String m_AuthenticationMode;

    private String m_sReferral;

    private String m_sInitialContextFactory;

    private String m_sLdapVersion;

    private AustinContext m_ctx = null;

    private String m_sConfigFilePath = null;
    
    /**
     * Environment for building the directory context. It is filled on first use from
     * LDAPConfig, or replaced by a caller's table, and reused by every later call on this instance
     * that gives none.
     */
    private Hashtable m_hashTable = null;

    /**
     * Holds the context built most recently. Each getLdapContext call replaces it.
     */
    private InitialLdapContext m_LdapCtx = null;
    
    private static Logger logger = Logger.getLogger(FetchLDAPInfo.class.getName());    

    /**
     * Constructor
     */
    public FetchLDAPInfo() {

    }

    /**
     * Method FetchLDAPInfo.
     * 
     * @param ctx
     */
    public FetchLDAPInfo(AustinContext ctx) {
        m_ctx = ctx;
    }

    /**
     * Method FetchLDAPInfo.
     * 
     * @param ctx
     * @param sConfigFilePath
     */
    public FetchLDAPInfo(AustinContext ctx, String sConfigFilePath) {
        m_ctx = ctx;
        m_sConfigFilePath = sConfigFilePath;
    }

    /**
     * Method to return the ldap context for initializing connection
     * 
     * @param htLDAP
     * @return InitialLdapContext
     * @exception Exception
     * @exception NamingException
     */
    public InitialLdapContext getLdapContext(Hashtable htLDAP)
            throws Exception {
        // A caller's table replaces the cached environment; without one the cached environment is used.
        try {
            if (htLDAP != null)
                m_hashTable = htLDAP;
            // A name without a password would make an unauthenticated bind, which a directory may accept.
            if (m_hashTable != null && m_hashTable.get("java.naming.security.principal") != null
                    && "".equals(m_hashTable.getOrDefault("java.naming.security.credentials", "")))
                throw new NamingException("No password given for " + m_hashTable.get("java.naming.security.principal"));
            m_LdapCtx = new InitialLdapContext(m_hashTable, null);
        }

        catch (NamingException ne) {
            logger.error("LDAP Service Not available / Credentials not correct ",
                    ne);
            throw ne;

        } catch (Exception e) {
            logger.error("Unknown error occured ", e);
            throw e;
        }

        return m_LdapCtx;
    }

    /**
     * Method to return the ldap context for initializing connection
     * 
     * @return InitialLdapContext
     * @exception Exception
     * @exception NamingException
     */
    public InitialLdapContext getLdapContext() throws Exception {

        // With null credentials the cached environment is used unchanged.
        return getLdapContext(null, null);
    }

    /**
     * Method getLdapContext.
     * 
     * @param sUser A String representing the name of the user
     * @param sPassword A String representing the password
     * 
     * @return InitialLdapContext
     * 
     */
    public InitialLdapContext getLdapContext(String sUser, String sPassword)
            throws Exception {

        // Failures other than NamingException are replaced by a generic AustinException, which
        // drops the original cause.
        Hashtable htShared = m_hashTable;
        try {

            boolean bParseXML = parseXML(sUser, sPassword);

            if (!bParseXML) {
                throw new AustinException("ldap_config.xml not well formed");
            }

            return getLdapContext(m_hashTable);

        } catch (NamingException ne) {
            throw ne;

        } catch (Exception e) {
            throw new AustinException(
                    "Service Not available / Credentials not correct / ldap_config.xml not well formed");

        } finally {
            // A user's credentials serve only the context built for that user.
            if (sUser != null && sPassword != null)
                m_hashTable = htShared;
        }
    }

    /**
     * Method to return the ldap context for initializing connection
     * 
     * @param sUser
     * @param sPassword
     * 
     * @return InitialLdapContext
     * 
     * @see com.ibm.ccd.ldap.common.FetchLDAPInfo#getLdapContext(String, String)
     * 
     */
    public InitialLdapContext bind(String sUser, String sPassword) {
        // Never throws. Any failure, including wrong credentials, is logged and returned as null.
        // On success the context is also stored on the shared AustinContext.
        try {

            // A bind without a password proves nothing of the user.
            if (sPassword == null || sPassword.equals(""))
                throw new AustinException("No password given");

            InitialLdapContext ldpCtx = getLdapContext(sUser, sPassword);

            if (ldpCtx != null) {
                m_ctx.setLDAPContext(ldpCtx);
            }

            return ldpCtx;

        } catch (Exception e) {
            logger.error(new StringBuffer()
                    .append(
                            "Credentials not correct for user: ")
                    .append(sUser).toString());
            return null;

        }
    }

    /**
     * Method getGroupOfClassName.
     * 
     * @return String
     */
    public String getGroupOfClassName() {
        if (m_sRoleObjectClass != null)
            return m_sRoleObjectClass;
        return null;
    }
    
    /**
     * 
     * @param sUser  A String representing the User's name
     * @return  <Code>String</Code> representing the
     * User in DN format for LDAP.
     */    
    private String formatUserForLDAP(String sUser) {    	
    	StringUtils.concatPath(new StringBuffer().append(Const.CCD_ETC_DIR).append("/default").toString(), "ldap_config.xml", "/");
        try {
            // A null user yields null, which parseXML treats as a failed parse.
            if (sUser == null)
                return null;
            
            String sBaseDN = LDAPConfig.getBaseDN();
            
            String sNamingAttribute = LDAPConfig.getNamingAttribute();

            logger.debug(new StringBuffer().append(

                    "DN Connection String for User :").append(sNamingAttribute).append("=").append(sUser).append(",").append(sBaseDN).toString());

            // Builds the DN as naming attribute, user, base DN. For example uid, jdoe and dc=ex
            // gives "uid=jdoe,dc=ex". The user value is inserted without DN escaping.
            return new StringBuffer().append( 
                    sNamingAttribute).append("=").append(sUser).append(",").append(sBaseDN).toString();

        }

        catch (Exception e) {

            logger.error("Unknown exception occured ", e);
         
            return null;
        }
    }

    /**
     * Method parseXML.
     * 
     * @param sUser
     *            A String representing the name of the user
     * @param sPassword
     *            A String representing the password
     * @return boolean.Returns a boolean indicating whether the
     *         <code>ldap_config.xml</code> file is well formed or not.
     */
    private boolean parseXML(String sUser, String sPassword) {

        /*
         * Update an existing Hashtable if the user wants to bind using
         * credentials supplied by the same.
         */
        boolean bBindForNormalUser = false;

        // check if User has bind credentials

        if (sUser != null && sPassword != null)

            bBindForNormalUser = true;

        // Loaded from LDAPConfig only on the first call. The role object class is captured at the
        // same moment, so getGroupOfClassName returns null until then.
        if (m_hashTable == null) {
            m_hashTable = new Hashtable();
            m_hashTable.putAll(LDAPConfig.getLDAPConfig());
            m_sRoleObjectClass = LDAPConfig.getRoleObjectClass();
        }

        if (m_hashTable == null) {
            return false;
        }
   
        // Credentials are written into a copy of the cached table, which getLdapContext(String, String)
        // drops again once the user's context is built.
        if (bBindForNormalUser) {            
            String sWellFormedUserName = formatUserForLDAP(sUser);
            if (sWellFormedUserName == null)
                return false;
            m_hashTable = (Hashtable) m_hashTable.clone();
            m_hashTable.put("java.naming.security.principal",
                    formatUserForLDAP(sUser));
            m_hashTable.put("java.naming.security.credentials", sPassword);
        }
        
        return true;
    }

    /**
     * Method that queries the ldap and returns all the attributes for a single
     * User.
     * 
     * @param sParentDN
     *            A String representing the parent DN under which the user might
     *            be present.
     * @param sAttribute
     *            A list of attributes except objectClass.
     * @param RDN
     *            The RDN in the LDAP like uid,cn etc.This needs to be supplied
     *            by the caller to identify the user returned by ldap.
     * @param sUser
     *            A string representing the user name
     * @param sPassword
     *            A string representing the password for the user
     * @param htLdapConf
     *            a Hashtable containing ldap configuration properties.
     * @param ldapClass
     *            A String representing the ldap class name.
     * @param ldapUser
     *            <Code>LDAPUser</Code> object.
     * @return HashMap
     * @throws Exception
     * @throws NamingException
     */
    public HashMap queryLdapUser(String sParentDN, String[] sAttribute,
            String RDN, String sUser, String sPassword, Hashtable htLdapConf,
            String ldapClass, LdapUser ldapUser) throws Exception {
        // The whole environment is chosen by htLdapConf when given, otherwise by the user's
        // credentials. The resulting context is also handed to ldapUser, and closed once the query
        // has read its results.
        InitialLdapContext ldapCtx = null;
        try {
            
            if (htLdapConf != null) {
                ldapCtx = getLdapContext(htLdapConf);
            } else {
                ldapCtx = getLdapContext(sUser, sPassword);
                ldapCtx.getEnvironment(); 
                
            }
            
            if (ldapUser != null) {
                ldapUser.setLdapContext(ldapCtx);
            }

            return queryLdapSingleUser(ldapCtx, sParentDN, sAttribute, RDN,
                    sUser, ldapClass);
        }

        catch (NamingException ne) {
            throw ne;
        } catch (Exception e) {
            throw e;
        } finally {
            if (ldapCtx != null)
                ldapCtx.close();
        }
    }

    /**
     * Method that queries the ldap and returns all the attributes for a single
     * User. If no such user exists, then null is returned.
     * 
     * @param iniLdapCtx
     *            A <Code>InitialLdapContext</Code> object to bind to the LDAP.
     * @param sParentDN
     *            A String representing the parent DN under which the user might
     *            be present.
     * @param attributes
     *            A list of attributes to be retrieved.
     * @param RDN
     *            The RDN in the LDAP like uid,ou,dc etc.This needs to be
     *            supplied by the caller to identify the user returned by ldap.
     * @param sUser
     *            A string representing the user name.
     * @param sLdapClass
     *            A String representing the ldap class name.
     * @return <Code>HashMap</Code> representing the retrieved attributes for
     *         the User.
     * @throws Exception
     * @throws NamingException
     */
    private HashMap queryLdapSingleUser(InitialLdapContext iniLdapCtx,
            String sParentDN, String[] attributes, String RDN, String sUser,
            String sLdapClass) throws Exception {
        
        NamingEnumeration results = null;
    	try {
    		
           /* Local Variables */
            SearchControls sc = null;        
            sc = new SearchControls();
            sc.setSearchScope(SearchControls.SUBTREE_SCOPE);
           /*
            * Alternative for SearchControls.SUBTREE_SCOPE is
            * SearchControls.OBJECT_SCOPE, SearchControls.ONELEVEL_SCOPE. SUBTREE_SCOPE suits
            * best
            */
            
            // attributes to be returned for each entry
            sc.setReturningAttributes(attributes);
            
            iniLdapCtx.getEnvironment();
            
           logger.debug("getLdapUserDetails::Single User Search initiated");

           logger.debug(new StringBuffer().append(
                   "getLdapUserDetails::searching directory server with ParentDN [ ")
                                    .append(sParentDN).append(" ]").toString());

           logger.debug(new StringBuffer().append(
                    "getLdapUserDetails::searching directory server with Search Criteria [ ")
                    .append("(&(objectclass=").append(sLdapClass).append(")(").append(LDAPConfig.getNamingAttribute()).append("=").append(sUser).append("))")
                    .append(" ]").toString());

            // the user name is passed as a filter argument so that it gets escaped
            results = iniLdapCtx.search(sParentDN,
                    new StringBuffer().append("(&(objectclass=").append(sLdapClass).append(")(").append(LDAPConfig.getNamingAttribute()).append("={0}))").toString(),
                    new Object[] {sUser}, sc);

            if (results == null) {

                logger.info("No Results Found");

                return null;
            }

            logger.debug("Search Completed");

            HashMap hmLdapResult = new HashMap();
            String pk = null;
            String attrID = null;

            // Upon completion returns set of results
            while (results.hasMore()) {

                 logger.debug("Search Results Iterator run");

                HashMap hmAttributes = new HashMap();
                pk = null;

                // Object for each entry
                SearchResult sr = (SearchResult) results.next();

                // Get attributes
                Attributes attrs = sr.getAttributes();

                // Attribute Enumeration for each person entry
                NamingEnumeration attrList = attrs.getAll();

                while (attrList.hasMore()) {

                    logger.debug("Attribute List Iterator run");

                    Attribute attr = (Attribute) attrList.next();
                    
                    attrID = attr.getID();
                    
                    // The RDN attribute value becomes the result key. Only its first value is
                    // used.
                    if (attrID.equals(RDN))
                    {
                        pk = (String) attr.get();
                    }
                    
                    NamingEnumeration values = attr.getAll();

                    ArrayList temp1 = new ArrayList();

                    while (values.hasMore()) {

                        logger.debug("Attribute Values Iterator run");
                        
                        temp1.add(values.next());
                    }

                    hmAttributes.put(attrID, temp1);
                }
                // An entry without the RDN attribute is stored under the null key. A duplicate key
                // overwrites the earlier entry.
                hmLdapResult.put(pk, hmAttributes);
            }

           // The search found only entries with this user name (matched as the directory matches
           // it), so the user is the entry found, whatever its RDN value; null if none was found.
           if (sUser.equals("")) {
                return hmLdapResult;
            } else { 
            	logger.debug(new StringBuffer().append("Returning Results for : ").append(sUser).toString());
            	
            	return hmLdapResult.isEmpty() ? null : (HashMap) hmLdapResult.values().iterator().next();
        }
    } catch (NamingException ne) {

        throw ne;
    }

    
     catch (Exception e) {
    
        throw e;
    } finally {
        if (results != null)
            results.close();
    }
        
    }
    
    /**
     * Method that queries the ldap and returns the desired attributes for all the 
     * ldap users matching the object class criteria.
     * 
     * @param sParentDN
     *            A String representing the parent DN under which the user might
     *            be present.
     * @param sAttribute
     *            A list of attributes except objectClass.
     * @param RDN
     *            The RDN in the LDAP like uid,cn etc.This needs to be supplied
     *            by the caller to identify the user returned by ldap.
     * @param ldapObjectClass
     *            A String representing the ldap class name.
     * @return HashMap, or null on any failure
     */
    public HashMap queryAllLdapUser(String sParentDN, String[] sAttribute,
            String RDN, String ldapObjectClass) {
    	return queryAllLdapUser(sParentDN, sAttribute, RDN, null, ldapObjectClass);
    }
    
    /**
     * Method that queries the ldap and returns the desired attributes for all the 
     * ldap users matching the object class criteria.
     * 
     * @param sParentDN
     *            A String representing the parent DN under which the user might
     *            be present.
     * @param sAttribute
     *            A list of attributes except objectClass.
     * @param RDN
     *            The RDN in the LDAP like uid,cn etc.This needs to be supplied
     *            by the caller to identify the user returned by ldap.
     * @param htLdapConf
     *            a Hashtable containing ldap configuration properties.
     * @param ldapObjectClass
     *            A String representing the ldap class name.
     * @return HashMap, or null on any failure
     */
    public HashMap queryAllLdapUser(String sParentDN, String[] sAttribute,
            String RDN, Hashtable htLdapConf, String ldapObjectClass) {
        
        InitialLdapContext ldapCtx = null;
        try {
            
            if (htLdapConf == null) {
                ldapCtx = getLdapContext();
            } else {
                ldapCtx = getLdapContext(htLdapConf);
            }

            // An empty user makes queryLdap return the whole map, keyed by RDN value.
            return queryLdap(ldapCtx, sParentDN, sAttribute, RDN, "", ldapObjectClass);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (ldapCtx != null)
                    ldapCtx.close();
            } catch (NamingException ne) {
                // the result is read already; a failed close changes nothing in it
            }
        }
    }
    
    /**
     * Method that queries the ldap for all entries of the given object class.
     * With an empty user name all results are returned, otherwise only the
     * attributes of that user, or null if no such user exists.
     * 
     * @param iniLdapCtx
     *            A <Code>InitialLdapContext</Code> object to bind to the LDAP.
     * @param sParentDN
     *            A String representing the parent DN under which the user might
     *            be present.
     * @param attributes
     *            A list of attributes to be retrieved.
     * @param RDN
     *            The RDN in the LDAP like uid,ou,dc etc.This needs to be
     *            supplied by the caller to identify the user returned by ldap.
     * @param sUser
     *            A string representing the user name.
     * @param sLdapClass
     *            A String representing the ldap class name.
     * @return <Code>HashMap</Code> representing the retrieved attributes.
     * @throws Exception
     * @throws NamingException
     */
    private HashMap queryLdap(InitialLdapContext iniLdapCtx,
            String sParentDN, String[] attributes, String RDN, String sUser,
            String sLdapClass) throws Exception {
        
        NamingEnumeration results = null;
        try {
                       
            /* Local Variables */
            SearchControls sc = null;        
            sc = new SearchControls();
            sc.setSearchScope(SearchControls.SUBTREE_SCOPE);
           /*
            * Alternative for SearchControls.SUBTREE_SCOPE is
            * SearchControls.OBJECT_SCOPE, SearchControls.ONELEVEL_SCOPE. SUBTREE_SCOPE suits
            * best
            */
            
            // attributes to be returned for each entry
            sc.setReturningAttributes(attributes);
            
            iniLdapCtx.getEnvironment();

            // The object class goes into the filter unescaped.
            results = iniLdapCtx.search(sParentDN,
                    new StringBuffer().append("(objectclass=").append(sLdapClass).append(")").toString(),
                    sc);

            if (results == null) {

                logger.info("No Results Found");

                return null;
            }

            
            HashMap hmLdapResult = new HashMap();
            String pk = null;
            String attrID = null;

            // Upon completion returns set of results
            while (results.hasMore()) {

                

                HashMap hmAttributes = new HashMap();
                pk = null;

                // Object for each entry
                SearchResult sr = (SearchResult) results.next();

                // Get attributes
                Attributes attrs = sr.getAttributes();

                // Attribute Enumeration for each person entry
                NamingEnumeration attrList = attrs.getAll();

                while (attrList.hasMore()) {

                     

                    Attribute attr = (Attribute) attrList.next();
                    
                    attrID = attr.getID();
                    
                    if (attrID.equals(RDN))
                    {
                        pk = (String) attr.get();
                    }
                    
                    NamingEnumeration values = attr.getAll();

                    ArrayList temp1 = new ArrayList();

                    while (values.hasMore()) {

                       temp1.add(values.next());
                    }

                    hmAttributes.put(attrID, temp1);
                }
                // An entry without the RDN attribute is stored under the null key.
                hmLdapResult.put(pk, hmAttributes);
            }

           if (sUser.equals("")) {
                return hmLdapResult;
            } else { 
            	return (HashMap) hmLdapResult.get(sUser);
        }
    } catch (NamingException ne) {

        throw ne;
    }

    
     catch (Exception e) {
    
        throw e;
    } finally {
        if (results != null)
            results.close();
    }
        
    }

    public static void main(String[] args) {
        String base = "cn=WPC_Access_Grp,cn=WPC_Realm,dc=sample,dc=example";
        String[] filter = {"cn"};
        
        try {
            
            FetchLDAPInfo Fe = new FetchLDAPInfo();
            
            Fe.queryAllLdapUser(base, filter, "uid", "myInetOrgPerson");
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
