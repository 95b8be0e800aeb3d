/*
 * A script-interpreter operation that writes every directory user into a doc store document and
 * returns a reader over that document. _init keeps an optional first argument, an operation that
 * yields a HashMap of directory environment settings. _invoke evaluates it and copies it into a
 * Hashtable. It then asks LdapUserFactory for all users, writes one line per user to the document
 * at /ldap/ldapUser and returns a BufferedReader over its content. Errors in the lookup or the
 * document steps give a null result and a log line.
 */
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

public class GetAllLdapUserOperation extends COperation {
    public final static String copyright = "Licensed Material - Property of Sample Vendor , "
            + "5724-I68. Copyright Sample Vendor 2000, 2007 - All Rights Reserved."
            + " US Government Users Restricted Rights - Use, duplication "
            + "or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

    private static Logger logger = Logger.getLogger( GetLdapUserOperation.class.getName());

    /**
     * Optional argument operation. When it is null, a null environment is passed to the factory.
     */
    IOperation m_iopHashMap = null;

   /**
     * Method _init.
     * 
     * @param al
     * @throws AustinException
     * @see com.ibm.ccd.common.interpreter.operation.COperation#_init(ArrayList)
     */
    protected void _init(ArrayList al) throws AustinException {
        // Only the first argument is used. With no arguments, the field stays null.
        if (al.size() > 0)
            m_iopHashMap = (IOperation) al.get(0);
    }

    /**
     * Method _invoke.
     * 
     * @param hmContext
     * @return Object
     * @throws AustinException
     * @see com.ibm.ccd.common.interpreter.operation.COperation#_invoke(HashMap)
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {

        AustinContext ctx = (AustinContext) getVariable(hmContext,
                ScriptContextEnum.CTX_ENUM.db);

        HashMap hmLdapConf = null;
        Hashtable htLdapEnv = null;

        // Runs before the try, so its exceptions go to the caller instead of the null-returning
        // handlers below.
        if (m_iopHashMap != null)
            hmLdapConf = (HashMap) m_iopHashMap.invoke(hmContext);

        
        LdapUserFactory UserInfo = new LdapUserFactory();
        try {

            // The map is copied because the factory takes a Hashtable. A null map is passed on as
            // null.
            if (hmLdapConf != null) {
            	htLdapEnv = new Hashtable();
                htLdapEnv.putAll(hmLdapConf);
            }
            
            LdapUser[] ldapGuys = UserInfo.getAllLdapUsers(htLdapEnv);
		
		// A null user array returns null before any document is created.
		if(ldapGuys == null)
			return null;
		

		BufferedReader reader = null;
		StringBuffer returnString = new StringBuffer();
		String sEncoding = "UTF-8";
		String sDocStorePath = "/ldap/ldapUser";
		
		// The document is created before the rows are built, and every call uses the same path.
		IDoc doc = ctx.getDocStoreMgr().create(sDocStorePath, false);
		
            // Each row joins user name, first name, last name and email address with "|". The
            // roles are formatted by StringUtils.getCommaSeperatedList and the row ends with a
            // newline.
            for(int i =0; i<ldapGuys.length; i++) {
                // One row per user, fields separated by "|"
    			returnString.append(new StringBuffer()
    				.append(ldapGuys[i].getUserName()).append("|")
    				.append(ldapGuys[i].getFirstName()).append("|")
    				.append(ldapGuys[i].getLastName()).append("|")
    				.append(ldapGuys[i].getEmailAddress()).append("|")
    				.append(StringUtils.getCommaSeperatedList( ldapGuys[i].getWPCRoles())).append("\n")
                                .toString());                
    
            }
            
            // The whole text is stored in one call, so an empty user array stores empty text.
            doc.setContent(returnString.toString());
            // Content is read back from the document as UTF-8. The caller receives the reader and
            // is responsible for closing it.
            reader = new BufferedReader(doc.getContentReader(false, sEncoding));
		
		return reader;		 
          
        }  catch (NamingException ne) {
        	
        	// Directory errors are logged at info level without the exception, and the method
        	// returns null.
        	logger.info("There was a problem communicating with the server..");
        	
            return null;
        }
         catch (Exception e) {
            
        	// Any other failure, including a doc store error, is logged without its stack trace
        	// and also returns null.
        	logger.error("Some Problem login in");
            
        	return null;
        }
       
    }

}
