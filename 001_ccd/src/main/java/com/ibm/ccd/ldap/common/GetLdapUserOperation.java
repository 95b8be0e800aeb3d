package com.ibm.ccd.ldap.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import javax.naming.NamingException;

/*
***  Description: "getLdapUser" function looks up a user in LDAP, using either the
 *                 default LDAP configuration or the parameters passed in.
 *                 
 * Argument Number: 2
 * Argument Types: 1. String name of the user
 *                 2. Optional HashMap containing parameters for binding/connecting to an LDAP server. 
 * Return Type:    returns a BufferedReader over the user's data in the form
 *                 "userName|firstName|lastName|email|roles", or null if the
 *                 user could not be retrieved.
 */
public class GetLdapUserOperation extends COperation {

   public static final String copyright = "Licensed Material - Property of IBM , 5724-I68"
         + ". Copyright"
         + " IBM Corp."
         + " 2000, 2007"
         + " - All Rights Reserved."
         + " US"
         + " Government Users Restricted Rights - Use, duplication or disclosure"
         + " restricted by GSA ADP Schedule Contract with IBM Corp.";

   private static Logger logger = Logger.getLogger(GetLdapUserOperation.class
         .getName());

   IOperation m_iopUserName = null;

   IOperation m_iopHashMap = null;

   /**
    * Initializes the operation with the user name operation and, if given,
    * the LDAP parameters operation.
    */
   protected void _init(ArrayList al) throws AustinException {

      m_iopUserName = (IOperation) al.get(0);
      
      if (al.size() > 1)
      {
         m_iopHashMap = (IOperation) al.get(1);
      }
   }

   protected Object _invoke(HashMap hmContext) throws AustinException {

      AustinContext ctx = (AustinContext) getVariable(hmContext,
            ScriptContextEnum.CTX_ENUM.db);

      // The name is cast to String, so a script value of any other type fails here with
      // ClassCastException before any check runs.
      String sUserName = (String) m_iopUserName.invoke(hmContext);

      HashMap hmLdapConf = null;
      Hashtable htLdapEnv = null;

      if( m_iopHashMap != null )
      {
         // Only the second argument's value is read; a null result leaves the default LDAP
         // configuration in effect.
         hmLdapConf = (HashMap) m_iopHashMap.invoke(hmContext);
      }

      // A null or empty name never reaches LDAP; the call logs an error and returns null.
      if ((sUserName != null) && !(sUserName.equals(""))) {

         LdapUserFactory UserInfo = new LdapUserFactory();

         try {
            
            if( hmLdapConf != null )
            {
               // The script's map is copied into a new Hashtable because the LDAP factory takes a
               // Hashtable environment.
               htLdapEnv = new Hashtable();
               htLdapEnv.putAll(hmLdapConf);
            }

            // A null environment tells the factory to use its default configuration.
            LdapUser m_ldapGuy = UserInfo.getLdapUser(sUserName, null, htLdapEnv);

            if (m_ldapGuy != null) {

               BufferedReader reader = null;

               String sEncoding = "UTF-8";

               String sDocStorePath = "/ldap/ldapUser";

               // Every call writes to the same docstore path, so the reader returned is over this
               // one shared document.
               IDoc doc = ctx.getDocStoreMgr().create(sDocStorePath, false);

               // Gets the Users LDAP data in an Object, and creates it into one
               // long String.
               String returnString =
                     m_ldapGuy.getUserName() + "|" + m_ldapGuy.getFirstName()
                           + "|" + m_ldapGuy.getLastName() + "|"
                           + m_ldapGuy.getEmailAddress() + "|"
                           + StringUtils.getCommaSeperatedList(m_ldapGuy
                                 .getWPCRoles());

               // Loads returnString value into a content maintained by doc
               doc.setContent(returnString);

               // The reader reads back the content just set, in UTF-8.
               reader = new BufferedReader(doc.getContentReader(false,
                     sEncoding));
               return reader;
            } else 
            {
               logger.info("User " + sUserName + " not found in LDAP");
               return null;
            }
         } catch (NamingException ne) {
            logger.info("There was a a problem communicationg with the server..");
            return null;
         } catch (Exception e) {
            logger.error("Some Problem login in");
            return null;
         }
      } else {
         logger.error("Must Specify a username ");
         return null;
      }
   }
}
