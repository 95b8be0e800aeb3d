package com.ibm.ccd.soap.common;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.connectivity.common.WebService;

import java.io.ByteArrayInputStream;

import org.apache.axis.client.AdminClient;
import org.apache.axis.utils.Options;
import org.apache.axis.utils.XMLUtils;

/**
 * A web service over SOAP and HTTP, deployed into the SOAP engine of the web application through
 * the engine's admin service.
 */
public class SOAPWebService extends WebService {

    /** Provider name of document-style services in a WSDD (java:TrigoDocument). */
    public static final String TRIGO_DOCUMENTPROVIDER_NAME = "TrigoDocument";

    /** Provider name of RPC-style services in a WSDD (java:TrigoRPC). */
    public static final String TRIGO_RPCPROVIDER_NAME = "TrigoRPC";

    /** The operation an RPC service answers when its WSDL names none. */
    public static final String TRIGO_METHOD_NAME = "invoke";

    /** Where the SOAP engine's servlet answers, below the product URL. */
    public static final String SOAP_SERVLET_PATH = "/services";

    /**
     * The base URL of the deployed services: the product URL (or the trigo_url system property
     * when no product URL is known yet) followed by the SOAP servlet path; null if neither is set.
     */
    public static String getSoapBaseUrl() {
        // The trigo_url property is used only when no product URL is set.
        String sUrl = getTrigoUrl();
        if (sUrl == null || sUrl.length() == 0) {
            sUrl = System.getProperty("trigo_url");
        }
        // A null or blank value is returned unchanged, without the servlet path.
        if (sUrl == null || sUrl.trim().length() == 0) {
            return sUrl;
        }
        sUrl = sUrl.trim();
        if (sUrl.endsWith("/")) {
            sUrl = sUrl.substring(0, sUrl.length() - 1);
        }
        return sUrl + SOAP_SERVLET_PATH;
    }

    /**
     * Deploys the service's WSDD document, or undeploys the service by name.
     */
    protected void _deploy(boolean deployed) {
        String sXml;
        if (deployed) {
            sXml = getContextForWebServices().getDocStoreMgr().get(getWsddDocPath()).getContent();
        } else {
            // The service name is XML-encoded, so a quote or '<' in the name cannot break the
            // attribute.
            sXml = "<undeployment xmlns='http://xml.apache.org/axis/wsdd/'><service name='"
                    + XMLUtils.xmlEncodeString(getName()) + "'/></undeployment>";
        }
        try {
            // The "-l" option points the admin client at the AdminServices endpoint below the base
            // URL. Any failure is rethrown as AustinException.
            Options opt = new Options(new String[] { "-l", getSoapBaseUrl() + "/AdminServices" });
            new AdminClient().process(opt, new ByteArrayInputStream(sXml.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new AustinException(e);
        }
    }
}
