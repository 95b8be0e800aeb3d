/*
 * Keeps one parsed WSDL per service name together with the timestamp it was parsed for; a lookup
 * hits only on that exact timestamp, and every method synchronizes on the single shared instance.
 */
package com.ibm.ccd.soap.common;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;

/**
 * The WSDL cache of this JVM.
 */
public class WSDLCache implements IWSDLCache {

    private static final WSDLCache instance = new WSDLCache();

    /** service name -> Object[] { Long timestamp, Document wsdl } */
    private final Map m_cache = new HashMap();

    private WSDLCache() {
    }

    public static IWSDLCache getInstance() {
        return instance;
    }

    public synchronized Document getWSDLByServiceName(String serviceName, long timestamp) {
        Object[] entry = (Object[]) m_cache.get(serviceName);
        // Any other timestamp is a miss, and the stale entry stays until addToCache replaces it.
        if (entry == null || ((Long) entry[0]).longValue() != timestamp) {
            return null;
        }
        return (Document) entry[1];
    }

    public synchronized void addToCache(String serviceName, long timestamp, Document wsdl) {
        m_cache.put(serviceName, new Object[] { Long.valueOf(timestamp), wsdl });
    }

    public synchronized void removeFromCache(String serviceName) {
        m_cache.remove(serviceName);
    }
}
