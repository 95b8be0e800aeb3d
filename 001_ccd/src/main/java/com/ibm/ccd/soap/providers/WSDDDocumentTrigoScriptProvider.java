/*
 * Axis deployment factory that lets WSDD services select the document-style Trigo provider by the
 * name SOAPWebService.TRIGO_DOCUMENTPROVIDER_NAME. Each service gets its own
 * DocumentTrigoScriptProvider.
 */
package com.ibm.ccd.soap.providers;

import com.ibm.ccd.soap.common.SOAPWebService;

import org.apache.axis.EngineConfiguration;
import org.apache.axis.Handler;
import org.apache.axis.deployment.wsdd.WSDDProvider;
import org.apache.axis.deployment.wsdd.WSDDService;

public class WSDDDocumentTrigoScriptProvider extends WSDDProvider {
	public static final String copyright="Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * 
     * @see org.apache.axis.deployment.wsdd.WSDDProvider#newProviderInstance(org.apache.axis.deployment.wsdd.WSDDService, org.apache.axis.EngineConfiguration)
     */
    public Handler newProviderInstance(WSDDService service,
                                       EngineConfiguration registry)
        throws Exception {
        // Returns a new instance on every call. The service and registry arguments are not used.
        return new DocumentTrigoScriptProvider();
    }

    public String getName() {
        // The provider type name that deployment uses to find this factory.
        return SOAPWebService.TRIGO_DOCUMENTPROVIDER_NAME;
    }
}
