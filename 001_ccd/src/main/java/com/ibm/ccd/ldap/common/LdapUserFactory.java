/*
 * Builds LdapUser objects from directory data, using a map from application field names to LDAP
 * attribute names that the constructor loads from LDAPConfig. That map decides which attributes
 * are requested through FetchLDAPInfo and which raw values fill each setter. The single-user
 * lookup and the all-users listing both turn a raw attribute map into a user. Both then add roles
 * by searching group entries whose member values match the user name. The constructor must run
 * first, because every lookup reads the mapping, base DN and object class it stores, and each role
 * search opens and closes its own directory context.
 */
package com.ibm.ccd.ldap.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import javax.naming.InvalidNameException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapName;

public class LdapUserFactory
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private  String m_sConnectionURL=null;
    private  String m_sConnectionName=null;
    private  String m_ConnectionPassword=null;
    private  String m_SecurityAuthenication = null;
    private String m_AuthenticationMode=null;
    private String m_sReferral=null;
    private String m_sInitialContextFactory = null;
    private String m_sLdapVersion = null;
    private AustinContext m_ctx = null;
    private String m_sConfigFilePath = null;

    private Hashtable m_hashTable = null;
    /**
     * Maps application field keys such as "FirstName", "Email" or "UserName" to LDAP attribute
     * names; its values become the attribute list sent with each query, and the keys select values
     * out of each raw result map.
     */
    private HashMap m_hmUserLdapMaps = null;
    private InitialLdapContext m_LdapCtx = null;
    /**
     * Search base and object class passed to every user query; both are set by parseXML.
     */
    private String m_sBaseDN = null;
    private String m_sLdapObjectClass = null;

    private static Logger logger = Logger.getLogger(LdapUserFactory.class.getName());

	public LdapUserFactory()
	{

		// The mapping, base DN and object class are read once here, and every lookup method
		// depends on these fields being set.
		parseXML();
	}

    private HashMap getLdapWPCMap()
    {
        return m_hmUserLdapMaps;
    }

    /**
     * Passes null for both the password and the environment table.
     */
    public LdapUser getLdapUser(String sUserName) throws Exception
	{
        return getLdapUser(sUserName,null,null);
    }

    public LdapUser getLdapUser(String sUserName,String sPassWord) throws Exception
	{
        return getLdapUser(sUserName,sPassWord,null);
    }

    /**
     * The raw map is keyed by LDAP attribute name, each value a list of which only the first
     * element is used. First name, last name and user name must be present: a missing one leaves
     * alAttr null and get(0) throws. Email, phone, fax and address fall back to a single space.
     */
    public LdapUser getLdapUser(String sUserName,String sPassWord,Hashtable htLdapConf) throws Exception
	{
        try
		{
            LdapUser ldapUser = new LdapUser();

            HashMap hmRawUserData = getLdapUserData(sUserName,sPassWord,htLdapConf,ldapUser);

		    // A null raw map means the query matched no entry, and that is reported as an
		    // exception rather than a null user.
		    if(hmRawUserData == null)
		    {
                logger.error("[" +sUserName + "] not found under the DN supplied");
                throw new Exception("User not found on LDAP");
            }

            String sFirstNameMap = (String)m_hmUserLdapMaps.get("FirstName");
            ArrayList alAttr = (ArrayList)hmRawUserData.get(sFirstNameMap);
                ldapUser.setFirstName((String)alAttr.get(0));

            String sLastNameMap = (String)m_hmUserLdapMaps.get("LastName");
            alAttr = (ArrayList)hmRawUserData.get(sLastNameMap);
                ldapUser.setLastName((String)alAttr.get(0));

            String sEmailMap = (String)m_hmUserLdapMaps.get("Email");
            alAttr = (ArrayList)hmRawUserData.get(sEmailMap);
                ldapUser.setEmailAddress((alAttr==null?" ":(String)alAttr.get(0)));


            String sUserNameMap = (String)m_hmUserLdapMaps.get("UserName");
            alAttr = (ArrayList)hmRawUserData.get(sUserNameMap);
                ldapUser.setUserName((String)alAttr.get(0));


			// get the roles of that user from the groups
			ArrayList roleList = getRolesForUser(sUserName);
			// Roles are looked up by the name the caller passed in, not by the UserName attribute
			// read above; a null list means the group search failed.
			ldapUser.setWPCRoles(roleList);

            String sPhoneMap = (String)m_hmUserLdapMaps.get("Phone");
            alAttr = (ArrayList)hmRawUserData.get(sPhoneMap);
            ldapUser.setPhone(alAttr==null?" ":(String)alAttr.get(0));

            String sFaxMap = (String)m_hmUserLdapMaps.get("Fax");
            alAttr = (ArrayList)hmRawUserData.get(sFaxMap);
            ldapUser.setFaxNo(alAttr==null?" ":(String)alAttr.get(0));

            String sAddressMap = (String)m_hmUserLdapMaps.get("Address");
            alAttr = (ArrayList)hmRawUserData.get(sAddressMap);
            ldapUser.setAddress(alAttr==null?" ":(String)alAttr.get(0));

            return ldapUser;

        }catch(NamingException ne)
		{
            throw ne;
        }
        catch(Exception bex)
		{
            throw bex;
        }
    }

    /* To get the roles for the user
    */

    private ArrayList getRolesForUser(String sUser)
	{
        InitialLdapContext roleCtx = null;
        NamingEnumeration results = null;
        try
		{
	        // A fresh context is opened just for this search, and the finally block closes both it
	        // and the result enumeration whether the search succeeds or fails.
	        FetchLDAPInfo ldapInfo = new FetchLDAPInfo();
			roleCtx = ldapInfo.getLdapContext();

            SearchControls sc=new SearchControls();
			sc.setSearchScope(SearchControls.SUBTREE_SCOPE);

	        String sRoleDN = LDAPConfig.getBaseDNForGroups();

	        logger.info(" Searching Roles under DN [" + sRoleDN + "]");
	        // Searches the whole subtree under the group base DN with the filter (objectclass=X),
	        // where X comes from getGroupOfClassName.
	        results=roleCtx.search(sRoleDN,"(objectclass="+ ldapInfo.getGroupOfClassName() + ")",sc);

	        if (results == null) {
				logger.info("No Results Found");
				return null;
			}

	        String pk = null;
			String attrID = null;
			ArrayList sUserRoles = new ArrayList();
			// The group name is taken from the attribute whose ID equals this configured naming
			// attribute exactly, so the comparison is case-sensitive.
			String sRoleNamingAttr =  LDAPConfig.getNamingAttributeForGroups();
			while (results.hasMore())
			{
				SearchResult sr = (SearchResult) results.next();
				boolean isRole = false;
				Attributes attrs = sr.getAttributes();
				NamingEnumeration attrList = attrs.getAll();
				while (attrList.hasMore())
				{
					Attribute attr = (Attribute) attrList.next();
					attrID = attr.getID();
					if (attrID.equals(sRoleNamingAttr))
						pk = (String) attr.get();
					// Only an attribute with ID exactly "member" is scanned; one matching value
					// marks the group, and further values do not change the outcome.
					if (attrID.equals("member")) {
						NamingEnumeration values = attr.getAll();
						while (values.hasMore()) {
							String user = (String) values.next();
							if (isMemberDNForUser(user, sUser)) { //not interested in "lack of match"
								isRole = true;
							}
						}
					}
				}
				// Each matching group adds its name once, so a user listed twice in the same group
				// still yields one role.
				if (isRole)
				{
					sUserRoles.add(pk);
					logger.debug("Roles added for user : " + sUser + ": " + pk);
				}
			}
			// An empty list means no group lists the user, while null is kept for failures.
			return sUserRoles;
		}
        catch (Exception e) {
            // Any error, including a NamingException from connecting or searching, is logged and
            // becomes a null result, so the user lookup carries on without roles.
            logger.error("Error occured when fetching roles for " + sUser, e);
            return null;
        }
        finally {
            try {
                if (results != null)
                    results.close();
                if (roleCtx != null)
                    roleCtx.close();
            } catch (NamingException ne) {
                // the roles are read already; a failed close changes nothing in them
            }
        }
	}

    /**
     * Matches a member value against a plain user name: first the whole value ignoring case, then
     * the value of the leftmost RDN. LdapName indexes RDNs from the right, so getRdn(size - 1) is
     * the leftmost; for "uid=jdoe,ou=people,dc=corp,dc=example" that is uid=jdoe, and "JDOE"
     * matches. An empty or unparsable DN never matches unless it equalled the name outright.
     */
    private static boolean isMemberDNForUser(String memberDN, String sUser)
    {
        if (memberDN == null || sUser == null) {
            return false;
        }
        if (memberDN.equalsIgnoreCase(sUser)) {
            return true;
        }
        try {
            LdapName name = new LdapName(memberDN);
            if (name.size() == 0) {
                return false;
            }
            Object value = name.getRdn(name.size() - 1).getValue();
            return value != null && sUser.equalsIgnoreCase(value.toString());
        } catch (InvalidNameException e) {
            return false;
        }
    }

    public LdapUser[] getAllLdapUsers()throws Exception
	{
        // Passes a null environment table.
        return this.getAllLdapUsers(null);
    }

    public LdapUser[] getAllLdapUsers(Hashtable htLdapEnvConf) throws Exception
	{
	    // Each key of the raw map is a user name, and each value is that user's attribute map.
	    HashMap hmRawData = this.getAllLdapUsersData(htLdapEnvConf);
		ArrayList alTemp = new ArrayList();
		HashMap hmRawUserData = null;

        Iterator i = hmRawData.keySet().iterator();

		// Unlike the single lookup, every mapped attribute is required here: a missing one throws
		// inside the loop, that user is logged and skipped, and the rest are still returned.
		while(i.hasNext())
		{
		    try
			{
                String sUserName = (String)i.next();
                hmRawUserData = (HashMap)hmRawData.get(sUserName);
                LdapUser ldapUser = new LdapUser();

                String sFirstNameMap = (String)m_hmUserLdapMaps.get("FirstName");
                ArrayList alAttr = (ArrayList)hmRawUserData.get(sFirstNameMap);
                ldapUser.setFirstName((String)alAttr.get(0));


                String sLastNameMap = (String)m_hmUserLdapMaps.get("LastName");
                alAttr = (ArrayList)hmRawUserData.get(sLastNameMap);
                ldapUser.setLastName((String)alAttr.get(0));

                String sEmailMap = (String)m_hmUserLdapMaps.get("Email");
                alAttr = (ArrayList)hmRawUserData.get(sEmailMap);
                ldapUser.setEmailAddress((String)alAttr.get(0));

                String sUserNameMap = (String)m_hmUserLdapMaps.get("UserName");
                alAttr = (ArrayList)hmRawUserData.get(sUserNameMap);
                ldapUser.setUserName((String)alAttr.get(0));
                // The user name attribute is still read first, so its absence skips the user, and
                // then the map key replaces it.
                ldapUser.setUserName(sUserName);

                // Runs one group search per user, each opening its own context.
                ArrayList roleList = getRolesForUser(sUserName);
                ldapUser.setWPCRoles(roleList);

                String sPhoneMap = (String)m_hmUserLdapMaps.get("Phone");
                alAttr = (ArrayList)hmRawUserData.get(sPhoneMap);
                ldapUser.setPhone((String)alAttr.get(0));

                String sFaxMap = (String)m_hmUserLdapMaps.get("Fax");
                alAttr = (ArrayList)hmRawUserData.get(sFaxMap);
                ldapUser.setFaxNo((String)alAttr.get(0));

                String sAddressMap = (String)m_hmUserLdapMaps.get("Address");
                alAttr = (ArrayList)hmRawUserData.get(sAddressMap);
                ldapUser.setAddress((String)alAttr.get(0));


                alTemp.add(ldapUser);
            }
            catch(Exception e)
			{
                logger.error("Error occured when fetching informations for User",e);
            }
        }

        // Array order follows HashMap key order, which is unspecified.
        return (LdapUser[])alTemp.toArray(new LdapUser[alTemp.size()]);
    }


    private HashMap getAllLdapUsersData(Hashtable htLdapEnvConf)
	{
        FetchLDAPInfo fetchLdap = new FetchLDAPInfo();

        // Requests every mapped LDAP attribute in HashMap value order, passing the literal "uid",
        // the base DN and the object class along with it.
        ArrayList alLdapAttr = new ArrayList();
        Iterator i = m_hmUserLdapMaps.keySet().iterator();

        while(i.hasNext())
		{
            String sWPCName = (String)i.next();
            String sLdapAttr = (String)m_hmUserLdapMaps.get(sWPCName);
            alLdapAttr.add(sLdapAttr);
        }

        return fetchLdap.queryAllLdapUser(m_sBaseDN,(String[])alLdapAttr.toArray(new String[alLdapAttr.size()]),"uid",htLdapEnvConf,m_sLdapObjectClass);
    }

    /**
     * Builds the same attribute list as getAllLdapUsersData but queries a single user by name and
     * password, handing ldapUser on to the query.
     */
    private HashMap getLdapUserData(String sUserName,String sPassword,Hashtable ldapConf,LdapUser ldapUser)throws Exception
	{
        FetchLDAPInfo fetchLdap = new FetchLDAPInfo();

        ArrayList alLdapAttr = new ArrayList();
        Iterator i = m_hmUserLdapMaps.keySet().iterator();

        while(i.hasNext())
		{
            String sWPCName = (String)i.next();
            String sLdapAttr = (String)m_hmUserLdapMaps.get(sWPCName);
            alLdapAttr.add(sLdapAttr);
        }

        return fetchLdap.queryLdapUser(m_sBaseDN,(String[])alLdapAttr.toArray(new String[alLdapAttr.size()]),"uid", sUserName, sPassword,ldapConf,m_sLdapObjectClass,ldapUser);
    }

    /**
     * Returns true only when the mapping, base DN and object class are all non-null.
     */
    private boolean parseXML()
	{

        m_hmUserLdapMaps = LDAPConfig.getWPCLdapAttributesMap();
		m_sBaseDN = LDAPConfig.getBaseDN();
        m_sLdapObjectClass = LDAPConfig.getLDAPObjectClass();
        if(m_hmUserLdapMaps != null && m_sBaseDN != null && m_sLdapObjectClass != null)
		{
            return true;
        }

        return false;
    }

	/**
	 * Loads the configuration and fetches every user, only logging failures; the users are not
	 * printed.
	 */
	public static void main(String[] args)
	{
		String base = "cn=WPC_Access_Grp,cn=WPC_Realm,"+"dc=corp,"+"dc=example";
		try
		{
            LdapUserFactory info = new LdapUserFactory();
			info.getAllLdapUsers();
		}
		catch(NamingException e) {
			logger.error("Unable to commmunicate",e);
        }
		catch(Exception ex) {
            logger.error("Exception occured",ex);
		}
	}
}
