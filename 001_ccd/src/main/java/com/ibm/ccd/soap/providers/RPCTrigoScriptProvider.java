package com.ibm.ccd.soap.providers;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.gendb.GenWbsWtrTransaction;
import com.ibm.ccd.common.gendb.GenWbsWtrTransactionTable;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.connectivity.common.WebService;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.soap.common.SOAPWebService;

import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPException;

import org.apache.axis.AxisFault;
import org.apache.axis.Constants;
import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.description.OperationDesc;
import org.apache.axis.description.ParameterDesc;
import org.apache.axis.handlers.soap.SOAPService;
import org.apache.axis.message.RPCElement;
import org.apache.axis.message.RPCHeaderParam;
import org.apache.axis.message.RPCParam;
import org.apache.axis.message.SOAPBodyElement;
import org.apache.axis.message.SOAPEnvelope;
import org.apache.axis.providers.java.RPCProvider;
import org.apache.axis.soap.SOAPConstants;
import org.apache.axis.utils.JavaUtils;
import org.apache.axis.utils.Messages;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Provider handling the invocation of an RPC style Trigo web service,
 * either script or Java based.
 */
public class RPCTrigoScriptProvider extends AbstractTrigoScriptProvider {
	/**
	 * RPC provider that hands Java based services to the Axis RPCProvider and runs script based
	 * services through the inherited script call.
	 */
	public static final String copyright="Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	public static String PATH_TO_STORE_INCOMING = "/soap/messages/incoming/";
	public static String PATH_TO_STORE_OUTGOING = "/soap/messages/outgoing/";
	private static Logger logger = Logger.getLogger(RPCTrigoScriptProvider.class.getName());
	private static AustinContext wbsCtx = WebService.getContextForWebServices();
	/**
	 * Read and increased only through the synchronized getThreadCounter, so concurrent requests
	 * get distinct thread names.
	 */
	private static int threadCounter = 0;	
	// The instantiation of the RPCProvider
	private RPCProvider axisProvider = new RPCProvider();
	
	public void initServiceDesc(SOAPService service, MessageContext msgContext) throws AxisFault {
		super.initServiceDesc(service, msgContext);
		// The Axis provider is initialised only for Java based services; script services never use
		// it.
		if( this.isJavaBased(service.getName(), true))
			axisProvider.initServiceDesc(service,msgContext);
	}
	
	/*
	 * Generate WSDL
	 * 
	 * (non-Javadoc)
	 * @see org.apache.axis.handlers.soap.SOAPService#generateWSDL(org.apache.axis.MessageContext)
	 */
	public void generateWSDL(
		MessageContext msgContext) throws AxisFault {
   
		WebService ws = WebService.getWebServiceByName(msgContext.getService().getName());        
        if (ws != null && ws.isJavaBased(true)) {
        	AustinContext ctx = _getContextForSOAP();
			String scriptPath = ws.getWsdlDocPath();
			IDoc docScript = ctx.getDocStoreMgr().get(scriptPath);
			String wsdl = docScript.getContent();
			// A stored WSDL of <definition/> means the java implementation provides the WSDL
			if("<definition/>".equals(wsdl)) 
				axisProvider.generateWSDL(msgContext);
			else
				super.generateWSDL(msgContext);
        }else{
			super.generateWSDL(msgContext);
        }
	}

	/**
	 * Performs the invocation:
	 * 1) Determines if a script or java implementation
	 * For java impls the Axis RPCProvider performs the invocation
	 * For script based invocation we do the following:
	 * 2) Converts the request parameters to a HashMap
	 * 3) Builds the SOAP envelope
	 * 4) Calls the trigo rule
	 * 5) Sets the result
	 */
	public void invoke(MessageContext msgContext) throws AxisFault {
		try {
		    log.debug("Entering 'invoke' method");
			SOAPService service = msgContext.getService();
			WebService ws = WebService.getWebServiceByName(service.getName());
		    if (ws == null) {
		        throw new AxisFault("No WPC Web Service defined with name " + service.getName());
		    }

		    if (ws.isAuthRequired()) {
		        String ctxUsername = msgContext.getUsername();
		        if (ctxUsername == null) {
		            AxisFault f = new AxisFault("No username specified but auth required");
		            f.setFaultCodeAsString("Server.Unauthenticated");
		            throw f;
		        }                    
		        // Authenticated usernames must have the form user@company; the text before the
		        // first "@" is the user and the rest is the company.
		        int separatorIndex = ctxUsername.indexOf("@");
		        if (separatorIndex == -1) {
		            AxisFault f = new AxisFault("Malformed username " + ctxUsername);
		            f.setFaultCodeAsString("Server.Unauthenticated");
		            throw f;
		        } 
	
		        String invokedUser = (ctxUsername.substring(0, separatorIndex));
		        String invokedCompany = (ctxUsername.substring(separatorIndex+1));
		        if (new AustinContext().getSecurityContext().validate(invokedUser, 
						msgContext.getPassword(),invokedCompany) == false){
		            AxisFault f = new AxisFault("Cannot authorize username " + ctxUsername);
		            f.setFaultCodeAsString("Server.Unauthorized");
		            throw f;
		        }
		    } else {
		        String soapCompany = Configuration.getValue("soap_company");
		        String soapUser = Configuration.getValue("soap_user");
		        if (soapCompany == null || soapUser == null) {
		            AxisFault f = new AxisFault("Could not read SOAP user/company from common.properties");
		            f.setFaultCodeAsString("Server.Unauthorized");
		            throw f;
		        }
		        // Without auth, the request runs as the configured user, in the same user@company
		        // form the auth branch expects.
		        msgContext.setUsername(soapUser+"@"+soapCompany);
		    }
			
		    // Register this thread with the default pool
		    FuzaoThread.registerThreadWithPool(service.getName()+"_"+getThreadCounter(),
		    					"default",true);
	
	
		    // Check all the options and see how we should invoke the desired logic
		    if (ws.isJavaBased(false)) {
			    // Java based logic
	            if (!ws.isImplclassInstantiable()) {
	            	throw new AxisFault("Bad or Missing WebService Implementation");
	            }
	            
	            // Validate the request namespace and replace if necessary
				validateRequestNamespace(msgContext);
	
				// Invoke with Java
				processJavaInvocation( msgContext, ws );
		    }
		    else {
			    // Script based logic -- XML WPC rule
	            processScriptInvocation( msgContext, service );		    	
		    }
		}
		catch (Exception e) {
		    // Any failure, including the AxisFaults thrown above, is rethrown through makeFault so
		    // the caller always receives an AxisFault.
		    entLog.debug(Messages.getMessage("toAxisFault00"), e);
		    e.printStackTrace();
		    throw AxisFault.makeFault(e);
		}
	    finally {
	    	FuzaoThread.unregisterThread();
	    }
	}

	/**
	 * This function will take the message context, along with the service model, and
	 * invoke the script.
	 * 
	 * @param msgContext
	 * @param service
	 * @throws AxisFault
	 * @throws Exception
	 * @throws SAXException
	 * @throws SOAPException
	 */
	private void processScriptInvocation( MessageContext msgContext, SOAPService service )
		throws AxisFault, Exception, SAXException, SOAPException {
		
		//
		// 1) Convert the parameters to a HashMap
		//
		OperationDesc operation = msgContext.getOperation();
		if (operation == null) {
		    // A blank description lets parameter lookup run for requests that have no operation
		    // matched.
		    operation = new OperationDesc();
		}
		
		RPCElement body = null;
		Vector bodyElements = msgContext.getRequestMessage().getSOAPEnvelope().getBodyElements();
		for (int i = 0; i < bodyElements.size(); i++) {
		    Object nextBodyElement = bodyElements.get(i);
		    if (nextBodyElement instanceof RPCElement) {
		        body = (RPCElement)nextBodyElement;
		        break;
		    }
		    else {
		        SOAPBodyElement soapBodyElement = (SOAPBodyElement)nextBodyElement;
		        if (soapBodyElement.isRoot() && (soapBodyElement.getID() == null) ) {
		            // Looks up the parameter by body element position, not by parameter position.
		            ParameterDesc param = operation.getParameter(i);
		            if (param != null) {
		                Object val = soapBodyElement.getValueAsType(param.getTypeQName());
		                // A bare root element is wrapped as a one argument RPC call so the rest of
		                // the method can treat both forms alike.
		                body = new RPCElement("", operation.getName(), new Object[] {val});
		                break;
		            }
		        }
		    }
		}
		
		// If no body element qualified, body is still null here and this line throws.
		String operationName = body.getMethodName();
		
		// Look for the operation name in the WSDL and validate that it is
		// the same as the method name in the request
		Document wsdlDoc = null;
		wsdlDoc = (Document)msgContext.getProperty("WSDL");
		// if we don't have a WSDL compute one
		if(wsdlDoc == null){
			generateWSDL(msgContext); // will store the generated WSDL in msgContext
			wsdlDoc = (Document)msgContext.getProperty("WSDL");
		}
		
		if (wsdlDoc != null) {
			String opName = null;
			// check the name of the first WSDL operation
			Node operationNode = wsdlDoc.getElementsByTagNameNS("http://schemas.xmlsoap.org/wsdl/","operation").item(0);
			boolean doFallbackValidation = true;
			if ( operationNode != null )
			{
				NamedNodeMap nodeMap = operationNode.getAttributes();
				if ( nodeMap != null )
				{
					Node nameNode = nodeMap.getNamedItem("name");
				    if (nameNode != null )
				    {
				    	// We found the operation name and can do a direct comparison
				    	doFallbackValidation = false;
				    	opName = nameNode.getNodeValue();	
						if (! operationName.equals(opName)) {
						    String faultMessage = "Operation name specified in the invocation does not match the name in the WSDL";
						    String faultCode = "000";
						    AxisFault af = new AxisFault(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/wsdl/", faultCode), faultMessage, null, null);
						    throw af;							
						}
				    }
				}
			}
			
			
			// We found no operation node or associated name, so fall back to
			// checking against the default method name
			if ( doFallbackValidation ) 				
			{
				// Without a usable operation name in the WSDL, the request must use the default
				// Trigo method name.
				if ( ! SOAPWebService.TRIGO_METHOD_NAME.equals(operationName) ) {					
				    String faultMessage = "Operation name specified in the invocation does not match the expected WPC default of '" +
				    						SOAPWebService.TRIGO_METHOD_NAME + "'";
				    String faultCode = "000";
				    AxisFault af = new AxisFault(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/wsdl/", faultCode), faultMessage, null, null);
				    throw af;
				}
			}
		}
		
		Vector args = body.getParams();
		int numArgs = args.size();
	
		HashMap argValues = new HashMap();
		log.debug("Found " + numArgs + " parameters");
		for (int i = 0; i < numArgs; i++) {
		    RPCParam rpcParam = (RPCParam)args.get(i);
	
		    log.debug("Name of this parameter is " + rpcParam.getName());
		    Object value = rpcParam.getValue();
	
		    // Okay, convert it if it's possible...
		    ParameterDesc paramDesc = rpcParam.getParamDesc();
		    if (paramDesc == null || paramDesc.getJavaType() == null) {
		        // skip
		    }
		    else {
		        Class sigType = paramDesc.getJavaType();
			    value = JavaUtils.convert(value, sigType);		        
		        // Store the converted value back in the parameter as a string
			    rpcParam.setValue(value.toString());
		    }
		    log.debug("Parameter " + (i + 1) + " is '" + value + "'");

		    // Arguments are keyed by their position as strings: "0", "1", and so on.
		    argValues.put((i) + "", value);  
		}
	
		// Build the response
		RPCElement resBody = new RPCElement(operationName + "Response");
	
		// Transfer the prefix, ns URI, and encoding style, if any.
		resBody.setPrefix (body.getPrefix ());
		String namespace = body.getNamespaceURI();
		resBody.setNamespaceURI (namespace);
	
		resBody.setEncodingStyle (msgContext.getEncodingStyle ());

		
		//
		// 2) Prepare for invocation
		//
		
		// Call the WPC Rule, using the namespace from the incoming request
		Object result = _callTrigoScript(msgContext, service.getName(), operationName, argValues, namespace);

		Message resMsg = msgContext.getResponseMessage();
		SOAPEnvelope resEnv;
		if (resMsg == null) {
		    resEnv = new SOAPEnvelope(msgContext.getSOAPConstants ());
		    resMsg = new Message(resEnv);
		    msgContext.setResponseMessage(resMsg);
		} else {
		    resEnv = resMsg.getSOAPEnvelope();
		}
	
		// operation cannot be null here because it was replaced above, so the null branches below
		// never run.
		QName returnQName = operation != null ? operation.getReturnQName() : null;
	
		if (returnQName == null) {
		    returnQName = new QName("", operationName + "Return");
		}
	
		// SOAP 1.2 requires the standard RPC result name in place of the operation's own return
		// name.
		if (msgContext.getSOAPConstants () == SOAPConstants.SOAP12_CONSTANTS)
		    returnQName = Constants.QNAME_RPC_RESULT;
		RPCParam param = new RPCParam(returnQName, result);
	
		if (operation != null) {
		    param.setParamDesc(operation.getReturnParamDesc());
		}
	
		if (operation == null || operation.isReturnHeader()) {
		    resEnv.addHeader(new RPCHeaderParam(param));
		} else {
		    resBody.addParam(param);
		}
		resEnv.addBodyElement(resBody);    			

		
	}

	/**
	 * Invokes the java implementation and stores the messages and the
	 * transaction if requested.
	 * 
	 * @param msgContext
	 * @param ws
	 * @throws AxisFault
	 */
    private void processJavaInvocation(MessageContext msgContext, WebService ws) throws AxisFault {
        // One timestamp names both stored messages, so the incoming and outgoing copies of a call
        // share a suffix.
        long timeProcessed = System.currentTimeMillis();
        AxisFault af = null;
        try {
            // WebService is java based -- go ahead
        	axisProvider.invoke(msgContext);
        }
        catch (AxisFault a) {
            // The fault is held back so the messages and transaction are still recorded, then
            // rethrown at the end.
            af = a;
        }
        
        String incomingPath = null;
        String outgoingPath = null;
        
        //
        // Store the SOAP messages if requested
        //
        if ( ws.getStoreIncoming() )
        {
		    incomingPath = PATH_TO_STORE_INCOMING + timeProcessed;
		    String inc = msgContext.getRequestMessage().getSOAPPartAsString();
		    _storeMessage(inc, incomingPath, wbsCtx);
        }
        if ( ws.getStoreOutgoing() )
        {
		    outgoingPath = PATH_TO_STORE_OUTGOING + timeProcessed;
		    log.debug("Storing outgoing msg in " + outgoingPath);
		    if ( af == null ) 
		    {
		        if ( ws.getStoreOutgoing() )
		        {
		            String out = msgContext.getResponseMessage().getSOAPPartAsString();
		            _storeMessage(out, outgoingPath, wbsCtx);	            
		        }
		    }
		    else 
		    {
		    	// Since we are recording something that's been thrown, try to update the Fault Code
		    	if ( "".equals(af.getFaultCode().toString()) ) {
		    		af.setFaultCodeAsString( "soapenv:Server" );
		    	}
		        if ( ws.getStoreOutgoing() )
				    _storeMessage(af.toString(), outgoingPath, wbsCtx);  
		    }
        }
	    
	    //
	    // Record the transaction
	    // #############################################################
	    //	        	        
	    log.debug("Trying to store the transaction");
        if ((ws.getStoreOutgoing() || ws.getStoreIncoming()) )
        {
            // The -1 id is passed as given; the insert call decides the stored id. A path stays
            // null if that direction was not stored.
            GenWbsWtrTransaction wtrDb = new GenWbsWtrTransaction(
                -1,
                    ws.getId(),
                    wbsCtx.getCompanyId(),
                    incomingPath,
                    outgoingPath,
                    new Date()
                    );
            // The insert and commit run on the shared web service context, not on the caller's.
            wbsCtx.getDBContext().useTransaction();
            log.debug("Trying to insert " + wtrDb);
            GenWbsWtrTransactionTable.insert(wbsCtx,wtrDb);
            wbsCtx.getDBContext().commit();
        }
        
        if (af != null) 
        {
            throw af;
        }
    }
    
    /**
     * Provides an autoincrementing thread counter
     * for registering threads with pools.
     * 
     * @return int
     */
    private static synchronized int getThreadCounter()
    {
        return threadCounter++;
    }
}
