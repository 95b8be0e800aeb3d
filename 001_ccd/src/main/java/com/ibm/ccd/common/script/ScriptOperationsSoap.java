/*
 * Lets scripts call a remote SOAP method: the parameter value and name maps are turned into arrays
 * and passed with the URL, method name and credentials to SOAPClient.invokeSoap, whose result is
 * returned unchanged.
 */
package com.ibm.ccd.common.script;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.soap.test.SOAPClient;

import java.util.HashMap;

public class ScriptOperationsSoap {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static Logger logger = Logger.getLogger(ScriptOperationsSoap.class.getName());
    
      public static Object invokeSoapServer( HashMap hmContext, String sURL, String sMethodName, HashMap aParamValues, 
                                HashMap aParamNames, String userName, String password){
        try {
            // The namespace is always the literal "namespace", and any exception from the call is
            // rethrown wrapped in an AustinException, so callers see only that type.
            Object resultObject = SOAPClient.invokeSoap( 
                                sURL, "namespace", sMethodName, ScriptUtils.buildArrayFromHashMap( aParamValues ), 
                                ScriptUtils.buildArrayFromHashMap( aParamNames ), userName, password);
            return resultObject;
        } catch (Exception e) {
            throw new AustinException ( e );
        }
    }

}
