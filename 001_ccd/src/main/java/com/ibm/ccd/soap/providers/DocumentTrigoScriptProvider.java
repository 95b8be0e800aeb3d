package com.ibm.ccd.soap.providers;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenWbsWtrTransaction;
import com.ibm.ccd.common.gendb.GenWbsWtrTransactionTable;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.DBConst;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.common.WebService;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.soap.threads.AsynchronousWebServicesHandler;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.soap.AttachmentPart;
import javax.xml.soap.SOAPException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.handlers.soap.SOAPService;
import org.apache.axis.message.SOAPBodyElement;
import org.apache.axis.message.SOAPEnvelope;
import org.apache.axis.providers.java.RPCProvider;
import org.apache.axis.utils.XMLUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * <p>
 * Provider for SOAP calls
 * </p>
 */
public class DocumentTrigoScriptProvider extends AbstractTrigoScriptProvider {
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. "
		+ "Copyright Example Corp 2000, 2007 - All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted "
		+ "by GSA ADP Schedule Contract with Example Corp.";

	private RPCProvider axisProvider = new RPCProvider();

	private static final String NAMESPACE_EMPTY = null;

	private static int threadCounter = 0;

	private static AustinContext mStoredContext = null;
	
	static {
		// get company and user from the configuration
		try {
			String companyCode = Configuration.getValue("soap_company");
			String userName = Configuration.getValue("soap_user");
			mStoredContext = AustinContext.getInitializedContext(companyCode,userName);
		}
		catch (AustinException e) {
			throw new AustinException("soap_user and soap_company are not specified correctly in austin.properties");
		}
	}

	/**
	 * Initializes the processing
	 * 
	 * @param service
	 * @param msgContext
	 * @throws AxisFault
	 */
	public void initServiceDesc(SOAPService service, MessageContext msgContext)
		throws AxisFault {
		super.initServiceDesc(service, msgContext);
		// The Axis RPC provider is initialized only for Java-based services. Script services never
		// use it.
		if (isJavaBased(service.getName(), true)) {
			axisProvider.initServiceDesc(service, msgContext);
		}
		// otherwise do nothing
	}

	public void generateWSDL(MessageContext msgContext) throws AxisFault {
		WebService ws = WebService.getWebServiceByName(msgContext
				.getService().getName());
		// Services not found or not Java-based always get the superclass WSDL.
		if (ws == null || ws.isJavaBased(true) == false) {
			super.generateWSDL(msgContext);
		} else {
			AustinContext ctx = _getContextForSOAP();
			String scriptPath = ws.getWsdlDocPath();
			IDoc docScript = ctx.getDocStoreMgr().get(scriptPath);
			String wsdl = docScript.getContent();
			// A WSDL document whose content is exactly "<definition/>" acts as a placeholder, so
			// Axis builds the WSDL from the Java class. Any other content is served by the
			// superclass as stored.
			if ("<definition/>".equals(wsdl)) {
				axisProvider.generateWSDL(msgContext);
			} else {
				super.generateWSDL(msgContext);
			}
		}
	}

	/**
	 * Implements the provider interface
	 * 
	 * @param msgContext
	 * @throws AxisFault
	 */
	public void invoke(MessageContext msgContext) throws AxisFault {
		try {
			generateWSDL(msgContext);
			
			SOAPService service = msgContext.getService();
			WebService ws = WebService.getWebServiceByName(service.getName());
			if (ws == null) {
				throw new AxisFault("No WPC Web Service defined with name "
						+ service.getName());
			}
			if (ws.isAuthRequired()) {
				String ctxUsername = msgContext.getUsername();
				if (ctxUsername == null) {
					AxisFault fault = new AxisFault(
							"No username specified but auth required");
					fault.setFaultCodeAsString("Server.Unauthenticated");
					throw fault;
				}
				// The username is split at the first "@" into user and company. "u@c" gives user
				// "u" and company "c". "a@b@c" gives user "a" and company "b@c". A name without
				// "@" is rejected before validation.
				int separatorIndex = ctxUsername.indexOf("@");
				if (separatorIndex == -1) {
					AxisFault fault = new AxisFault("Malformed username "
							+ ctxUsername);
					fault.setFaultCodeAsString("Server.Unauthenticated");
					throw fault;
				}
				String invokedUser = ctxUsername.substring(0, separatorIndex);
				String invokedCompany = ctxUsername
						.substring(separatorIndex + 1);
				if (!new AustinContext().getSecurityContext().validate(
						invokedUser, msgContext.getPassword(), invokedCompany)) {
					AxisFault fault = new AxisFault(
							"Cannot authorize username " + ctxUsername);
					fault.setFaultCodeAsString("Server.Unauthorized");
					throw fault;
				}
			} else {
				// use the configured SOAP user and company
				String soapCompany = Configuration.getValue("soap_company");
				String soapUser = Configuration.getValue("soap_user");
				if (soapCompany == null || soapUser == null) {
					AxisFault fault = new AxisFault(
							"Could not read SOAP user/company from common.properties");
					fault.setFaultCodeAsString("Server.Unauthorized");
					throw fault;
				}
				// Services without auth get the configured identity in the same "user@company"
				// form the auth branch expects.
				msgContext.setUsername(soapUser + "@" + soapCompany);
			}
			// register the current thread with the pool
			FuzaoThread.registerThreadWithPool(service.getName() + "_"
					+ getThreadCounter(), "default", false);

			if (ws.isJavaBased(false)) {
				// An implementation class that cannot be instantiated fails the call before the
				// namespace is validated or Axis is invoked.
				if (ws.isImplclassInstantiable() == false) {
					throw new AxisFault("Bad or Missing WebService Implementation");
				}
				validateRequestNamespace(msgContext);
				processJavaInvocation(msgContext, ws);

			} else {
				processScriptInvocation(msgContext, service);

			}
		} catch (Exception ex) {
			// Every checked or runtime exception leaves as an AxisFault. Errors are wrapped by the
			// Throwable branch below.
			throw AxisFault.makeFault(ex);
		} catch (Throwable t) {
			throw new AxisFault(t.getMessage(), t);
		} finally {
			FuzaoThread.unregisterThread();
		}

	}

	/**
	 * Handle java-based web-service calls, storing the messages for web-services flagged with
	 * "Store incoming" or "Store outgoing"
	 * 
	 * @param msgContext
	 * @param ws
	 * @throws AxisFault
	 * 
	 */
	private void processJavaInvocation(MessageContext msgContext, WebService ws)
		throws AxisFault {
		long timeProcessed = System.currentTimeMillis();

		// The fault is held rather than thrown at once so the request, the fault and the
		// transaction row are still stored. It is rethrown only after that bookkeeping.
		AxisFault af = null;
		try {
			// process webservice by axis
			axisProvider.invoke(msgContext);
		} catch (AxisFault fault) {
			af = fault;
		}
		String incomingPath = null;
		String outgoingPath = null;
		if (ws.getStoreIncoming()) {
			// Incoming and outgoing paths share one timestamp suffix so both files pair with one
			// transaction row. For example, with timeProcessed 1234 they become
			// PATH_TO_STORE_INCOMING + "1234" and PATH_TO_STORE_OUTGOING + "1234".
			incomingPath = PATH_TO_STORE_INCOMING + timeProcessed;
			String inc = msgContext.getRequestMessage().getSOAPPartAsString();
			_storeMessage(inc, incomingPath, mStoredContext);
		}
		if (ws.getStoreOutgoing()) {
			outgoingPath = PATH_TO_STORE_OUTGOING + timeProcessed;
			log.debug("Storing outgoing msg in " + outgoingPath);
			if (af == null) {
				if (ws.getStoreOutgoing()) {
					String out = msgContext.getResponseMessage()
							.getSOAPPartAsString();
					_storeMessage(out, outgoingPath, mStoredContext);
				}
			} else {
				// A fault with an empty code gets the generic soapenv:Server code before it is
				// stored and rethrown.
				if ("".equals(af.getFaultCode().toString())) {
					af.setFaultCodeAsString("soapenv:Server");
				}
				if (ws.getStoreOutgoing()) {
					_storeMessage(af.toString(), outgoingPath,
							mStoredContext);
				}
			}
		}
		// log transaction in wbs_wtr_transaction table
		log.debug("Trying to store the transaction");
		if (ws.getStoreOutgoing() || ws.getStoreIncoming()) {
			// A path stays null for any direction that is not stored, so the row records which
			// messages exist.
			GenWbsWtrTransaction wtrDb = new GenWbsWtrTransaction(-1, ws
					.getId(), mStoredContext
					.getCompanyId(), incomingPath, outgoingPath,
					new Date());
			// The row is written and committed through the class-wide stored context, not the
			// caller's identity.
			mStoredContext.getDBContext().useTransaction();
			log.debug("Trying to insert " + wtrDb.toString());
			GenWbsWtrTransactionTable.insert(
					mStoredContext, wtrDb);
			mStoredContext.getDBContext().commit();
		}

		// A fault from the Axis call reaches the caller only after storage and the transaction
		// insert have finished.
		if (af != null) {
			throw af;
		}
	}

	/**
	 * Handle web-service calls for remaining web-services not handled by Axis
	 * 
	 * @param msgContext
	 * @param service
	 * @throws AxisFault
	 */
	private void processScriptInvocation(MessageContext msgContext,
			SOAPService service) throws AxisFault {
		Message resMsg = msgContext.getResponseMessage();
		SOAPEnvelope resEnv;
		// An existing response envelope is reused so that body elements already present are kept.
		// Otherwise a new one is built with the request's SOAP constants and schema version.
		if (resMsg == null) {
			resEnv = new SOAPEnvelope(msgContext.getSOAPConstants(),
					msgContext.getSchemaVersion());
			resMsg = new Message(resEnv);
			msgContext.setResponseMessage(resMsg);
		} else {
			resEnv = resMsg.getSOAPEnvelope();
		}
		// get request information
		Message reqMsg = msgContext.getRequestMessage();
		reqMsg.getSOAPEnvelope();
		String resultDoc = processRequest(reqMsg, resMsg, msgContext, service); // checks
																				// validity
		if (resultDoc != null) {
			WebService ws = WebService.getWebServiceByName(service.getName());
			boolean skipResponseValidation = ws.getSkipResponseValidation();
			if (!skipResponseValidation) {
				if (!validateAgainstWSDL(resultDoc, msgContext)) {
					throw new AxisFault("Outgoing response is invalid!");
				}
			}
			SOAPBodyElement sbe = new SOAPBodyElement(stringToDocument(
					resultDoc).getDocumentElement());
			resEnv.addBodyElement(sbe);
		}
	}

	/**
	 * Gets information from the message ad calls the Trigo Script
	 * 
	 * @param reqMsg
	 *            The request message
	 * @param respMsg
	 *            the response message
	 * @param msgContext
	 *            the context
	 * @param service
	 *            the web-service definition
	 * @return The SOAP response as string
	 * @throws AxisFault
	 */
	protected String processRequest(Message reqMsg, Message respMsg,
			MessageContext msgContext, SOAPService service) throws AxisFault {
		WebService ws = WebService.getWebServiceByName(service.getName());
		boolean skipRequestValidation = ws.getSkipRequestValidation();
		
		String requestBodyStr = null;
		if (!skipRequestValidation) {
			// On success validateRequest returns the same string it was given. Any validation
			// problem, warnings included, throws instead.
			requestBodyStr = validateRequest(getRequestString(reqMsg), msgContext);
		} else {
			requestBodyStr = getRequestString(reqMsg);
		}
		
		// get operation name and namespace prefix
		Node requestNode = getRequestNode(reqMsg);
		String namespace = getNamespace(requestNode);
		String operationName = getOperationName(requestNode);
		// The body string is parsed again so the response type and the wpc header values can be
		// read from it.
		Document docRequest = stringToDocument(requestBodyStr);
		String responseType = getResponseType(docRequest);
		HashMap hmSysArgs = getSysArgs(docRequest);

		// for attachments
		int soapAttacmentsSize = reqMsg.countAttachments();
		Vector incomingAttachments = new Vector();
		if (soapAttacmentsSize != 0) {
			Iterator attIterator = reqMsg.getAttachments();
			int attchCounter = 0;
			while (attIterator.hasNext()) {
				AttachmentPart attachmentPart = (AttachmentPart) attIterator
						.next();
				incomingAttachments.add(attachmentPart);
			}
		}

		// Routing: an empty value or "SYNCHRONOUS" runs the script synchronously, and
		// "ASYNCHRONOUS" hands off to a thread. Both comparisons ignore case, and any other value
		// faults.
		if ((responseType.equals("") == false)
				&& (responseType.equalsIgnoreCase("SYNCHRONOUS") == false)) {
			if (responseType.equalsIgnoreCase("ASYNCHRONOUS")) {
				Object result = processResponseForASync(respMsg, service
						.getName(), operationName, requestBodyStr, namespace,
						incomingAttachments, hmSysArgs);
				return (String) result;
			} else {
				throw new AxisFault(
						"Could not validate against WSDL. Response Type ["
								+ responseType + "");
			}
		}
		Object result = processResponseForSync(respMsg, service.getName(),
				operationName, requestBodyStr, namespace, incomingAttachments,
				hmSysArgs);
		return (String) result;
	}

	/**
	 * Process the request message sending the request to the script and generating the response
	 * according to the type of SOAP request
	 * 
	 * @param respMsg
	 *            The response message
	 * @param serviceName
	 *            The web-service name
	 * @param opName
	 *            The operation or method name
	 * @param reqBodyStr
	 *            The incoming SOAP request
	 * @param nameSpace
	 *            The input SOAP requests namespace
	 * @param attachments
	 *            Any attachments defined
	 * @param hmSysArgs
	 *            Other arguments
	 * @return The SOAP response as string
	 * @throws AxisFault
	 */
	protected Object processResponseForSync(Message respMsg,
			String serviceName, String opName, String reqBodyStr, String nameSpace,
			Vector attachments, HashMap hmSysArgs) throws AxisFault {
		Object response = _callTrigoScript(respMsg, serviceName, opName,
				reqBodyStr, nameSpace, attachments, hmSysArgs);
		return response;
	}

	/**
	 * Process the request message for asynchronous requests sending the request to the script and
	 * generating the response according to the type of SOAP request
	 * 
	 * @param respMsg
	 *            The response message
	 * @param serviceName
	 *            The web-service name
	 * @param opName
	 *            The operation or method name
	 * @param reqBodyStr
	 *            The incoming SOAP request
	 * @param nameSpace
	 *            The incoming SOAP request namespace
	 * @param attachments
	 *            Any attachments defined
	 * @param hmSysArgs
	 *            Other arguments
	 * @return The SOAP response as string
	 * @throws AxisFault
	 */
	protected Object processResponseForASync(Message respMsg,
			String serviceName, String opName, String reqBodyStr, String nameSpace,
			Vector attachments, HashMap hmSysArgs) throws AxisFault {
		// The next value of the wbs_txn_id sequence becomes the transaction ID. The first column
		// of the first row is parsed as an int.
		String sequenceSQL = "select " + DBConst.getSequenceNextvalStr("wbs_txn_id") + " from dual";
		int seq = Integer.parseInt(mStoredContext.getDBContext().executeQuery(sequenceSQL)[0][0]);
		AsynchronousWebServicesHandler asynWSHandler = new AsynchronousWebServicesHandler(
				"Asynchronous " + serviceName + "_" +  threadCounter, "default", false);
		asynWSHandler.init(respMsg, serviceName, opName, reqBodyStr, nameSpace,
					"" + seq , attachments, hmSysArgs);
		// The handler thread runs on its own. This method does not wait for the script result.
		asynWSHandler.start();
		logger.debug("Asynchronous " + serviceName + "_" + 
				getThreadCounter() + " thread started ");
		// The caller receives only the transaction ID wrapped in getTransactionIDResponse, not the
		// script output.
		String resp = getResponseWithTransactionID("" + seq);
		logger.debug("Parent thread ends ");
		return resp;
	}

	/**
	 * Determines the response type (WPCResponseType) requested in the SOAP request
	 * 
	 * @param doc
	 *            The request DOM document
	 * @return The response type, or an empty string if none is given
	 * @throws AxisFault
	 */
	private String getResponseType(Document doc) throws AxisFault {
		String responseType = null;
		NodeList responseTypeNodeList = doc.getElementsByTagNameNS(
				"http://ibm.com/wpc/", "WPCResponseType");
		if ((responseTypeNodeList != null)
				&& (responseTypeNodeList.getLength() != 0)) {
			responseType = StringUtils.checkString(responseTypeNodeList.item(0)
					.getFirstChild().getNodeValue(), "");
		}
		logger.debug("Response Type is " + responseType);
		return StringUtils.checkString(responseType, "");
	}

	/**
	 * Determines the user associated with this request
	 * 
	 * @param doc
	 *            The request DOM document
	 * @return user The username in SOAP header information, or configured username
	 * @throws AxisFault
	 */
	private String getUserName(Document doc) throws AxisFault {
		String userName = null;
		Element headerElement = getFirstElement(doc.getDocumentElement(),
				"wpcHeader", "http://ibm.com/wpc/");
		if (headerElement != null) {
			Element userElement = getFirstElement(headerElement,
					"wpcUserID", "http://ibm.com/wpc/");
			if (userElement != null) {
				userName = StringUtils.checkString(userElement
						.getFirstChild().getNodeValue(), "");
			}
			logger.debug("user name is " + userName);
		}
		// The configured soap_user is passed as the fallback for a missing or unread wpcUserID.
		return StringUtils.checkString(userName, Configuration
				.getValue("soap_user"));
	}

	/**
	 * Returns the first descendant with the given name and namespace, or null when there is none.
	 */
	private Element getFirstElement(Element element, String elementName,
			String nameSpaceURI) {
		NodeList nodelist = element.getElementsByTagNameNS(nameSpaceURI,
				elementName);
		Element elementNode = null;
		if ((nodelist != null) && (nodelist.getLength() != 0)) {
			elementNode = (Element) nodelist.item(0);
		}
		return elementNode;
	}

	/**
	 * Determines the company associated with this request
	 * 
	 * @param doc
	 *            The request DOM document
	 * @return The company code in SOAP header information, or configured company code
	 * @throws AxisFault
	 */
	private String getCompanyCode(Document doc) throws AxisFault {
		String companyCode = null;
		Element headerElement = getFirstElement(doc.getDocumentElement(),
				"wpcHeader", "http://ibm.com/wpc/");
		if (headerElement != null) {
			Element cmpCodeElement = getFirstElement(headerElement,
					"companyName", "http://ibm.com/wpc/");
			if (cmpCodeElement != null) {
				companyCode = StringUtils.checkString(cmpCodeElement
						.getFirstChild().getNodeValue(), "");
			}
			logger.debug("companyCode  is " + companyCode);
		}
		// The configured soap_company is passed as the fallback for a missing or unread
		// companyName.
		return StringUtils.checkString(companyCode, Configuration
				.getValue("soap_company"));
	}

	/**
	 * The script receives the caller identity under the keys USER_NAME and COMPANY_CODE. Each
	 * value comes from the wpc header, or from configuration as the fallback.
	 */
	private HashMap getSysArgs(Document docRequest) throws AxisFault {
		String userName = getUserName(docRequest);
		String cmpCode = getCompanyCode(docRequest);
		HashMap hmSysArgs = new HashMap();
		hmSysArgs.put("USER_NAME", userName);
		hmSysArgs.put("COMPANY_CODE", cmpCode);
		return hmSysArgs;
	}

	/**
	 * Validates a SOAP message (either request or response) against the WSDL
	 * 
	 * @param message
	 *            The SOAP request or response
	 * @param msgContext
	 *            Then context
	 * @return A boolean, true if valid
	 * @throws AxisFault
	 */
	protected boolean validateAgainstWSDL(String message,
			MessageContext msgContext) throws AxisFault {
		Document doc = (Document) msgContext.getProperty("WSDL");
		// Only the first xsd:schema element in the WSDL is used for validation. Any further schema
		// elements are ignored.
		Node schemaNode = doc.getElementsByTagNameNS(
				"http://www.w3.org/2001/XMLSchema", "schema").item(0);
		StringWriter schemaWriter = new StringWriter();
		try {
			TransformerFactory.newInstance().newTransformer().transform(
					new DOMSource(schemaNode), new StreamResult(schemaWriter));
		} catch (TransformerConfigurationException e) {
			throw new AxisFault("Could not validate against WSDL:"
					+ e.getMessage());
		} catch (TransformerException e) {
			throw new AxisFault("Could not validate against WSDL:"
					+ e.getMessage());
		} catch (TransformerFactoryConfigurationError e) {
			throw new AxisFault("Could not validate against WSDL:"
					+ e.getMessage());
		}
		
		String schema = schemaWriter.toString();
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setNamespaceAware(true);
		// Namespace awareness and validation must both be on for the schemaLanguage and
		// schemaSource properties to take effect.
		spf.setValidating(true);
		try {
			SAXParser parser = spf.newSAXParser();
			parser
					.setProperty(
							"http://java.sun.com/xml/jaxp/properties/schemaLanguage",
							"http://www.w3.org/2001/XMLSchema");
			parser.setProperty(
					"http://java.sun.com/xml/jaxp/properties/schemaSource",
					new InputSource(new StringReader(schema)));
			ExceptionErrorHandler handler = new ExceptionErrorHandler();
			parser.parse(new InputSource(new StringReader(message)), handler);

		} catch (ParserConfigurationException e) {
			throw new AxisFault("Could not validate against WSDL:"
					+ e.getMessage());
		} catch (SAXException e) {
			throw new AxisFault("Could not validate against WSDL:"
					+ e.getMessage());
		} catch (IOException e) {
			throw new AxisFault("Could not validate against WSDL:"
					+ e.getMessage());
		}
		logger.debug("parsing a valid message was successful");
		// This method only returns true. An invalid message surfaces as an AxisFault.
		return true;
	}

	/**
	 * Validates a SOAP request against the WSDL
	 * 
	 * @param message
	 *            The SOAP request
	 * @param msgContext
	 *            Then context
	 * @return The validated request message
	 * @throws AxisFault
	 */
	private String validateRequest(String message, MessageContext msgContext)
		throws AxisFault {
		String retVal = null;
		Document doc = (Document) msgContext.getProperty("WSDL");
		// Only the first xsd:schema element in the WSDL is used for validation. Any further schema
		// elements are ignored.
		Node schemaNode = doc.getElementsByTagNameNS(
				"http://www.w3.org/2001/XMLSchema", "schema").item(0);
		StringWriter schemaWriter = new StringWriter();
		try {
			TransformerFactory.newInstance().newTransformer().transform(
					new DOMSource(schemaNode), new StreamResult(schemaWriter));
		} catch (TransformerConfigurationException e) {
			throw new AxisFault("Could not validate against WSDL:"
					+ e.getMessage());
		} catch (TransformerException e) {
			throw new AxisFault("Could not validate against WSDL:"
					+ e.getMessage());
		} catch (TransformerFactoryConfigurationError e) {
			throw new AxisFault("Could not validate against WSDL:"
					+ e.getMessage());
		}
		String schema = schemaWriter.toString();
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setNamespaceAware(true);
		spf.setValidating(true);
		try {
			SAXParser parser = spf.newSAXParser();
			parser
					.setProperty(
							"http://java.sun.com/xml/jaxp/properties/schemaLanguage",
							"http://www.w3.org/2001/XMLSchema");
			parser.setProperty(
					"http://java.sun.com/xml/jaxp/properties/schemaSource",
					new InputSource(new StringReader(schema)));
			ExceptionErrorHandler handler = new ExceptionErrorHandler();
			parser.parse(new InputSource(new StringReader(message)), handler);
			retVal = message;
			logger.debug("Message is :" + retVal);
		} catch (ParserConfigurationException e) {
			throw new AxisFault("Could not validate against WSDL:"
					+ e.getMessage());
		} catch (SAXException e) {
			throw new AxisFault("Could not validate against WSDL:"
					+ e.getMessage());
		} catch (IOException e) {
			throw new AxisFault("Could not validate against WSDL:"
					+ e.getMessage());
		}
		logger.debug("parsing a valid request was successful");
		return retVal;
	}

	private Document messageToDocument(Message reqMsg) throws AxisFault {
		try {
			return reqMsg.getSOAPEnvelope().getAsDocument();
		} catch (AxisFault e) {
			throw e;
		} catch (Exception e) {
			throw new AxisFault(e.getMessage());
		}
	}

	private Document stringToDocument(String text) throws AxisFault {
		try {
			return XMLUtils.newDocument(new InputSource(new StringReader(text)));
		} catch (ParserConfigurationException e) {
			throw new AxisFault(e.getMessage());
		} catch (SAXException e) {
			throw new AxisFault(e.getMessage());
		} catch (IOException e) {
			throw new AxisFault(e.getMessage());
		}
	}

	private String nodeToString(Node node) throws AxisFault {
		String retVal = null;
		try {
			StringWriter schemaWriter = new StringWriter();
			TransformerFactory.newInstance().newTransformer().transform(
					new DOMSource(node), new StreamResult(schemaWriter));
			retVal = schemaWriter.toString();
		} catch (TransformerConfigurationException e) {
			logger.error("Problem", e);
			throw new AxisFault("Could not execute service");
		} catch (TransformerException e) {
			logger.error("Problem", e);
			throw new AxisFault("Could not execute service");
		} catch (TransformerFactoryConfigurationError e) {
			logger.error("Problem", e);
			throw new AxisFault("Could not execute service");
		}
		return retVal;
	}

	/**
	 * Only the first child element of the SOAP body is turned into a string. Further body elements
	 * are not included.
	 */
	private String getRequestString(Message request) throws AxisFault {
		try {
			Object requestNode = request.getSOAPEnvelope().getBody()
					.getChildElements().next();
			return requestNode.toString();
		} catch (SOAPException exc) {
			logger.error("Problem getting SOAPBody as String", exc);
			throw new AxisFault("Invalid request");
		}
	}

	private Node getRequestNode(Message request) throws AxisFault {
		try {
			Node bodyNode = request.getSOAPEnvelope().getAsDocument()
					.getElementsByTagNameNS(
							"http://schemas.xmlsoap.org/soap/envelope/",
							"Body").item(0);
			NodeList nodeList = bodyNode.getChildNodes();
			// Text and whitespace nodes are skipped so the operation element is found even in
			// indented XML.
			for (int i = 0; i < nodeList.getLength(); i++) {
				if (nodeList.item(i).getNodeType() == Node.ELEMENT_NODE) {
					return nodeList.item(i);
				}
			}
			// Reached only when the body has no element child. The result may then be a text node
			// or null.
			return bodyNode.getFirstChild();
		} catch (AxisFault e) {
			throw e;
		} catch (Exception e) {
			throw new AxisFault(e.getMessage());
		}
	}

	private String getOperationName(Node requestNode) throws AxisFault {
		return requestNode.getLocalName();
	}

	private String getNamespace(Message request) throws AxisFault {
		return getNamespace(getRequestNode(request));
	}

	/*
	 * Gets the namespace prefix of a xml node. A prefix is: <xxx:yyy/> A namespace URI is:
	 * <xxx:yyy xmlns:xxx="http://ns.example"/>
	 * 
	 * This returns "xxx"
	 */
	private String getNamespace(Node node) throws AxisFault {
		try {
			return node.getPrefix();
		} catch (Exception e) {
			throw new AxisFault(e.getMessage());
		}
	}

	/**
	 * Determines the response type (WPCResponseType) requested in the SOAP request
	 * 
	 * @param regMsg
	 *            The request message as string
	 * @return The response type, or an empty string if none is given
	 * @throws AxisFault
	 */
	private String getResponseType(String regMsg) throws AxisFault {
		String responseType = null;
		Document doc = stringToDocument(regMsg);
		NodeList responseTypeNodeList = doc.getElementsByTagNameNS(
				"http://ibm.com/wpc/", "WPCResponseType");
		if ((responseTypeNodeList != null)
				&& (responseTypeNodeList.getLength() != 0)) {
			responseType = StringUtils.checkString(responseTypeNodeList.item(0)
					.getFirstChild().getNodeValue(), "");
		}
		logger.debug("Response Type is " + responseType);
		return StringUtils.checkString(responseType, "");
	}

	/**
	 * The method is synchronized so concurrent calls never get the same number. Post-increment
	 * means the first call returns 0.
	 */
	private static synchronized int getThreadCounter() {
		return threadCounter++;
	}

	/**
	 * Validation error handler
	 */
	public static class ExceptionErrorHandler extends DefaultHandler {
		/**
		 * Warnings are thrown as well, so validation fails on any parser report, not only on
		 * errors.
		 */
		public void warning(SAXParseException e) throws SAXException {
			throw e;
		}

		public void error(SAXParseException e) throws SAXException {
			throw e;
		}

		public void fatalError(SAXParseException e) throws SAXException {
			throw e;
		}
	}

	private String getResponseWithTransactionID(String sequence) {
		String resp = "<wpc:getTransactionIDResponse xmlns:wpc=\"http://ibm.com/wpc/\"> \n"
				+ "<wpc:transactionID>" + sequence + "</wpc:transactionID> \n"
				+ "</wpc:getTransactionIDResponse>";
		return resp;
	}
}
