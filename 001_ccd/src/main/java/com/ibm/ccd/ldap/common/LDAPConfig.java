/*
 * Loads LDAP settings from ldap_config.xml in the default etc directory once, when the class is
 * first initialized, and keeps them in static fields that the static getters hand out. Connection
 * parameters go into a Hashtable keyed by each connectionParam's name attribute, and user
 * attribute mappings go into a HashMap. Base DNs, naming attributes and object classes are kept as
 * strings. Every exception during loading is caught and logged, so the class still loads, but any
 * field not reached keeps its null value and callers must allow for that.
 */
package com.ibm.ccd.ldap.common;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;

import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;

import org.w3c.dom.Document;

/**
 * The class <B>LDAPConfig</B> parses the config files for LDAP
 * connection parameters and the WPC user attribute mappings
 */
public class LDAPConfig {

   public static final String copyright = "Licensed Material - Property of IBM , 5724-I68"
         + ". Copyright"
         + " IBM Corp."
         + " 2000, 2007"
         + " - All Rights Reserved."
         + " US"
         + " Government Users Restricted Rights - Use, duplication or disclosure"
         + " restricted by GSA ADP Schedule Contract with IBM Corp.";

   /**
    * The member Hash Table containing the configuration parameters from the
    * parsed XML file for the LDAP connections.
    */
   private static Hashtable m_hashTable = null;

   /**
    * The user attribute mappings
    */
   private static HashMap m_hmUserLdapMaps = null;

   /**
    * The object class for WPC users in LDAP
    */
   private static String m_sLdapObjectClass = null;

   /**
    * The base dn for WPC users in LDAP
    */
   private static String m_sBaseDN = null;

   /**
    * The base dn for WPC groups in LDAP
    */
   private static String m_sBaseDNForGroups = null;

   /**
    * The naming attribute for WPC users in LDAP
   */
   private static String m_NamingAttr = null;

   /**
    * The naming attribute for WPC roles in LDAP
   */
   private static String m_NamingAttrForGroups = null;

   private static Logger logger = Logger.getLogger(LDAPConfig.class.getName());

   private static String m_sRoleObjectClass = null;

   static {
      // Declared outside the try so that both catch blocks can report the path that was tried.
      String m_sConfigFilePath = null;
      m_sConfigFilePath =
            StringUtils.concatPath(Const.CCD_ETC_DIR + "/default",
                  "ldap_config.xml", "/");
      try {
         Document doc = XMLUtils.read(new FileReader(m_sConfigFilePath), true);
         AustinNode rootNode = new AustinNode(doc);

         AustinNode[] connectionInfoNode =
               rootNode.getNodes("connectionInfo/connectionParam");

         // When no connectionParam nodes are found, the connection table and the role object class
         // both stay null, while the user mapping section below is still read.
         if (connectionInfoNode != null) {

            m_hashTable = new Hashtable();
            for (int i = 0; ((connectionInfoNode != null) && (i < connectionInfoNode.length)); i++) {
               String sProperty = connectionInfoNode[i].getValue("@name");
               String sValue = connectionInfoNode[i].getValue();

	       // Hashtable refuses null keys and values, so a parameter that yields a null name or
	       // text would throw here and end loading in the generic catch; a repeated name keeps the
	       // last value.
	       m_hashTable.put(sProperty , sValue);
            }

            m_sRoleObjectClass = rootNode.getNode("RoleMapping/Object")
                  .getValue();
         }

         AustinNode baseDNNode = rootNode.getNode("WPCUserCredentialMappings");

         // These five attributes are read before the mapping check below, so they stay set even
         // when that check fails.
         m_sBaseDN = baseDNNode.getValue("@ParentDNForUsers");

         m_sBaseDNForGroups = baseDNNode.getValue("@ParentDNForGroups");

         m_NamingAttr = baseDNNode.getValue("@NamingAttrForUsers");

         m_NamingAttrForGroups = baseDNNode.getValue("@NamingAttrForGroups");

         m_sLdapObjectClass = baseDNNode.getValue("@ObjectClass");

         AustinNode[] WPCUserMappingNode =
               rootNode.getNodes("WPCUserCredentialMappings/WPCUserParam");

         // Throwing here skips creating the mappings map, so getWPCLdapAttributesMap returns null;
         // the generic handler below catches and logs the exception.
         if (WPCUserMappingNode == null) {
            throw new Exception("Mappings in LDAP not Found");
         }

         m_hmUserLdapMaps = new HashMap();

         for (int i = 0;
               ((WPCUserMappingNode != null) && (i < WPCUserMappingNode.length));
               i++) {
            String WPCUserParam = WPCUserMappingNode[i].getValue("@name");
            String LdapUserAttrib = WPCUserMappingNode[i].getValue();
            // A repeated WPC parameter name overwrites the earlier mapping, and HashMap accepts
            // null names and values.
            m_hmUserLdapMaps.put(WPCUserParam, LdapUserAttrib);
         }
      } catch (IOException ioe) {
         logger.error("Config file not found at location [" + m_sConfigFilePath
               + " ]", ioe);
      } catch (Exception e) {
         logger.error(
               "Error during Parsing the XML File for LDAP connection configurations:  "
                     + m_sConfigFilePath, e);
      }
   }

   /**
    * All state is static and reached through the getters, so no instances are created.
    */
   private LDAPConfig() {
   }

   /**
    * Returns the shared table itself, so changes made by one caller are seen by every later
    * caller.
    */
   public static Hashtable getLDAPConfig() {
      return m_hashTable;
   }

   public static String getRoleObjectClass() {
      return m_sRoleObjectClass;
   }

   public static HashMap getWPCLdapAttributesMap() {
      return m_hmUserLdapMaps;

   }

   public static String getBaseDN() {
      return m_sBaseDN;
   }

   public static String getBaseDNForGroups() {
      return m_sBaseDNForGroups;
   }

   public static String getLDAPObjectClass() {
      return m_sLdapObjectClass;
   }

   public static String getNamingAttribute() {
      return m_NamingAttr;
   }

   public static String getNamingAttributeForGroups() {
      return m_NamingAttrForGroups;
   }
}
