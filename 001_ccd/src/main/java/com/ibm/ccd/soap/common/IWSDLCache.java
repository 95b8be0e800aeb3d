package com.ibm.ccd.soap.common;

import org.w3c.dom.Document;

/**
 * Keeps the parsed WSDL document of each web service, so that it is parsed again only when its
 * document in the doc store changes.
 */
public interface IWSDLCache {

    /**
     * The cached WSDL of a service, or null if none is cached for that timestamp of its document.
     */
    Document getWSDLByServiceName(String serviceName, long timestamp);

    /**
     * Stores the document under the service name, together with the timestamp of the document it
     * was parsed from.
     */
    void addToCache(String serviceName, long timestamp, Document wsdl);

    /**
     * Drops the service's entry, whatever its timestamp.
     */
    void removeFromCache(String serviceName);
}
