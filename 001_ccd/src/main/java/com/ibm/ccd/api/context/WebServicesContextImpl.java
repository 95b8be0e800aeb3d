/*
 * Builds a context from the credentials of the Axis web-service request currently being handled.
 * The username must have the form user@company and is split into a user part and a company part.
 * If a password is present, the context is built from all three values. If the password is null or
 * empty, a password-less login is allowed only when both parts match the configured soap_user and
 * soap_company values; otherwise authentication fails.
 */
package com.ibm.ccd.api.context;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.pim.exceptions.PIMAuthenticationException;
import com.ibm.pim.exceptions.PIMInternalException;

import org.apache.axis.MessageContext;

public class WebServicesContextImpl extends DefaultContextImpl
{

    public static final String copyright =
        "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    public WebServicesContextImpl() throws PIMAuthenticationException, PIMInternalException
    {
        MessageContext ctx = MessageContext.getCurrentContext();
		// This context is used here only to look up localized error messages for the exceptions
		// below.
		AustinContext austinCtx = new AustinContext();
        String username = ctx.getUsername();
        if (username == null)
        {
            throw new PIMAuthenticationException(austinCtx.getMessage(ResourceList.JAVAAPI_ERROR_INVALID_CREDENTIALS_IN_WEB_SERVICE_CONTEXT));
        }
        int atIdx = username.indexOf("@"); // username is formed as: username@companyzid
        if (atIdx == -1) {
            throw new PIMAuthenticationException(austinCtx.getMessage(ResourceList.JAVAAPI_ERROR_MALFORMED_WEB_SERVICE_USERNAME));
        }
        // The split is at the first "@". For example, "u1@c1" gives user "u1" and company "c1",
        // and "a@b@c" gives user "a" and company "b@c".
        String userZid = username.substring(0, atIdx);
        String companyZid = username.substring(atIdx + 1);       
        String password =  ctx.getPassword();
        if (password == null || password.equals("")) {
            String cfgCompanyZid = Configuration.getValue("soap_company");
            String cfgUserZid = Configuration.getValue("soap_user");
            // if unauthenticated webservice has the same userZid and company Zid as configured for soap
            if (cfgUserZid.equals(userZid) && cfgCompanyZid.equals(companyZid)) {
                // The password is passed as null for this configured account. The return skips the
                // credential login below.
                constructContextFromCredentials(userZid, null, companyZid); // login without password 
                return;
            }
            else 
                throw new PIMAuthenticationException(austinCtx.getMessage(ResourceList.JAVAAPI_ERROR_UNAUTHENTICATED_WEB_SERVICE_HAS_INVALID_CREDENTIALS));
        }
        // log in with the supplied credentials
        constructContextFromCredentials(userZid, password, companyZid);
    }
}
