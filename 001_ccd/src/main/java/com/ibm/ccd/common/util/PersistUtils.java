package com.ibm.ccd.common.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

/**
 * This class provide the following services:
 * - Access to parameters, kept in the request, session and local docstore;
 * - Save parameters in session and local docstore;
 * This class is supposed to take parameter from:
 * - the request;
 * - the session;
 * and deal with the persistent repository.
 */
public class PersistUtils {

    private final static String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/util/PersistUtils.java#1 $";
    private final static String cvsTagName = "$Name:  $";
    public final static String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";


    /**
     * This method picks the requested value of Object type
     * if this Object is null, try to find the parameter in the session
     * it it is null again, try to find the parameter in the docstore
     *
     * @param request
     * @param ctx
     * @param sDocPath
     * @param sParameterName
     * @return the value as a string or null if it was not found
     */
    public static String getParameter(HttpServletRequest request,
                                      AustinContext ctx,
                                      String sDocPath,
                                      String sParameterName) {
        // The lookup order is request, then session, then docstore; the first non-null value wins.
        Object oValue = null;
        if (null != request) {
            oValue = request.getParameter(sParameterName);
        }
        if (null == oValue) {
            // try to get from the session
            oValue = ctx.getSessionContext().getFromSession(sDocPath + "/" +
                    sParameterName);
        }
        // The docstore is consulted only when a document path is given.
        if ((null == oValue) && (null != sDocPath)) {
            try {
                // try to get from the docstore
                IDoc doc = ctx.getDocStoreMgr().get(sDocPath, false);
                if (null != doc) {
                    oValue = doc.getAttributes().get(sParameterName);
                    // save into the session
                    ctx.getSessionContext().saveIntoSession(
                            sDocPath + "/" + sParameterName,
                            oValue);
                }
            }
            catch (AustinException e) {
                // the docstore could not be read; the value stays null
            }
        }

        // Non-string values are returned through string concatenation; a missing value stays null.
        return ( (null != oValue) ? ( "" + oValue ) : null);

    }

    /**
     * This method save the parameter in the session
     * if sDocPath is specified, save them in the docstore, too.
     *
     * @param ctx
     * @param sDocPath
     * @param sParameterName
     * @param oValue
     * @throws AustinException
     */
    public static void saveParameter(AustinContext ctx,
                                     String sDocPath,
                                     String sParameterName,
                                     Object oValue)
        throws AustinException {
        // A null value is ignored entirely; nothing is removed or overwritten.
        if (null != oValue) {
            if (null != sDocPath) {
                // Every call passes false as the second argument to create, and the attributes are
                // then updated on the returned document.
                IDoc doc = ctx.getDocStoreMgr().create(sDocPath, false);
                HashMap hmAttrs = doc.getAttributes();
                hmAttrs.put(sParameterName, oValue);
                doc.setAttributes(hmAttrs);
            }
            // The value is stored in the session even without a docstore path, under the key
            // "null/name".
            ctx.getSessionContext().saveIntoSession(sDocPath + "/" +
                    sParameterName,
                    oValue);
        }
    }

    /**
     * This method save the parameters in the session
     * if sDocPath is specified, save them in the docstore, too.
     *
     * @param ctx
     * @param sDocPath
     * @param hmAttrs
     * @throws AustinException
     */
    public static void saveParameters(AustinContext ctx,
                                      String sDocPath,
                                      HashMap hmAttrs)
        throws AustinException {
        if (null != hmAttrs) {
            if (null != sDocPath) {
                IDoc doc = ctx.getDocStoreMgr().create(sDocPath, false);
                // This replaces all attributes of the document with the map, rather than merging
                // into them.
                doc.setAttributes(hmAttrs);
            }
            // The keys are copied to an array before the loop, so the session writes do not
            // iterate the live key set.
            Object aObjs[] = hmAttrs.keySet().toArray();
            for(int i=0; i < aObjs.length; i++) {
                ctx.getSessionContext().saveIntoSession(sDocPath + "/" + aObjs[i],
                        hmAttrs.get(aObjs[i]));
            }
        }
    }


}
