package com.ibm.ccd.soap.providers;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenWbsWtrTransaction;
import com.ibm.ccd.common.gendb.GenWbsWtrTransactionTable;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.common.WebService;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.soap.common.IWSDLCache;
import com.ibm.ccd.soap.common.WSDLCache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.soap.AttachmentPart;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.handlers.soap.SOAPService;
import org.apache.axis.providers.BasicProvider;
import org.apache.axis.session.Session;
import org.apache.axis.utils.Messages;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Trigo web service
 * 
 * This is used for creating a provider, which 
 * abstracts a generic web service node. The provider invokes a trigo script 
 * when called.
 *
 */
public abstract class AbstractTrigoScriptProvider extends BasicProvider
{
    public static final String copyright = "Licensed Material - Property of Sample Software Corp. , 0000-X00. Copyright Sample Software Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Software Corp.";

    // MessageContext property holding the WSDL document
    public static final String MSG_CONTEXT_PROPERTY_WSDL = "WSDL";

    //Default path where the incoming and outgoing XML messages are stored
    public static String PATH_TO_STORE_INCOMING = "/soap/messages/incoming/";
    public static String PATH_TO_STORE_OUTGOING = "/soap/messages/outgoing/";
    public static String PATH_TO_STORE_INCOMING_SOAP_ATTACHMENTS = "/soap/messages/incoming-attachments/";
    public static String PATH_TO_STORE_OUTGOING_SOAP_ATTACHMENTS = "/soap/messages/outgoing-attachments/";

    protected static Logger logger = Logger.getLogger(AbstractTrigoScriptProvider.class.getName());

    protected static AustinContext mStoredContext =null;
    protected static int sessionTimeout=0;
    /**
     * Runs once at class load. AustinException escapes a static initializer only because it is
     * unchecked, so a bad soap_company or soap_user fails class initialization with
     * ExceptionInInitializerError, and the provider cannot be used at all.
     */
    static 
    {
        try
        {
            String companyCode = Configuration.getValue("soap_company");
            String userName = Configuration.getValue("soap_user");
            mStoredContext = AustinContext.getInitializedContext(companyCode, userName);
        }
        catch(AustinException e)
        {
           throw new AustinException("soap_user and soap_company are not specified correctly in austin.properties");
        }
        // 300 stays in force when webservice_session_timeout is absent or not an integer, because
        // any exception from the parse is ignored.
        sessionTimeout =300;
        //try to read the timeout value set in austin.properties
        //if there is an exception, ignore and keep the value at 300
        try
        {
            sessionTimeout = Integer.parseInt(Configuration.getValue("webservice_session_timeout"));
        }
        catch(Exception ex)
        {
            
        }
    }
    /**
     * Constructor
     */
    public AbstractTrigoScriptProvider() 
    {
        super();
    }
	
    /**
     * Inits the service desc, in the Axis model.
     * (nothing really to do here).
     */
    public void initServiceDesc(SOAPService service, MessageContext msgContext) throws AxisFault 
    {
        log.debug("initServiceDesc");
    }
	
    /**
     * Generates the WSDL.
     */
    public void generateWSDL(MessageContext msgContext) throws AxisFault 
    {
        AustinContext ctx = _getContextForSOAP();
        String serviceName = msgContext.getService().getName();
        WebService ws = WebService.getWebServiceByName(serviceName);
        String scriptPath = ws.getWsdlDocPath();
        IDoc docScript = ctx.getDocStoreMgr().get(scriptPath);
        long timestamp = docScript.getLastModifiedTimeStampMs();
        IWSDLCache wsdlCache = WSDLCache.getInstance();
        //Get the WSDL document from the cache else create one
        Document doc = wsdlCache.getWSDLByServiceName(serviceName,timestamp);
        if (doc == null)
        {
            Reader docReader = docScript.getContentReader();
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // WSDL relies on namespaced elements; without this the DOM carries no namespace URIs.
            dbf.setNamespaceAware(true);
	        try
	        {
			    //Do not resolve external entities or DTDs
			    dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			    dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			    dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			    dbf.setExpandEntityReferences(false);
			    doc = dbf.newDocumentBuilder().parse(new InputSource(docReader));
			    wsdlCache.addToCache(serviceName,timestamp,doc);
		    } 
	        catch (SAXException e) 
		    {
              entLog.info(Messages.getMessage("toAxisFault00"), e);
              throw AxisFault.makeFault(e);
            } 
	        catch (IOException e) 
		    {
              entLog.info(Messages.getMessage("toAxisFault00"), e);
              throw AxisFault.makeFault(e);
            }
	        catch (ParserConfigurationException e) 
		    {
	          entLog.info(Messages.getMessage("toAxisFault00"), e);
	          throw AxisFault.makeFault(e);
            }
        }
	    // Both a cached document and a freshly parsed one are handed on through the message
	    // context under this key.
	    msgContext.setProperty(MSG_CONTEXT_PROPERTY_WSDL, doc);
    }

    /**
     * The operation name is dropped here; the call goes to the parameter-map variant below.
     */
    protected Object _callTrigoScript(MessageContext msgContext, String serviceName, String operationName, HashMap argValues, String namespace) throws Exception
    {
        return _callTrigoScript(msgContext, serviceName ,argValues, namespace);
    }

    /**
     * SOAP-document variant. Its steps run in this order: store incoming attachments, run the
     * script in its own transaction, log the call in a second transaction, then either return the
     * script output with any outgoing attachments, or throw a fault.
     */
    protected Object _callTrigoScript(Message respMsg, String serviceName, String operationName ,String doc, String namespace, Vector incomingAttachments,HashMap hmSysArgs)
	throws AxisFault,AustinException
    {
        MessageContext msgCtx = respMsg.getMessageContext();
        AustinContext wsCtx = getContextForWebServiceCall(hmSysArgs,msgCtx);
        // This millisecond value is the name stem for every docstore path written during this
        // call, so the incoming, outgoing and attachment docs of one call can be matched.
        long timeProcessed = System.currentTimeMillis();
        WebService ws = WebService.getWebServiceByName(serviceName);
        if (ws == null)
        {
            throw new AxisFault ("No Trigo Web Service defined with name " + serviceName); 
        }
        Script script = ws.getImplScript();
        HashMap hmContext = new HashMap();
        //Set the SOAP msg
        hmContext.put(ScriptContextEnum.SOAP_MESSAGE_ENUM.db,doc);
        //Set the SOAP operation name
        hmContext.put(ScriptContextEnum.SOAP_OPERATION_NAME_ENUM.db,operationName);
        //Store the incoming attachments if any and set the paths of those files
        HashMap hmIncomingAttachmentDocStorePaths = new HashMap();
        if (!incomingAttachments.isEmpty())
        {
            Iterator attachmentIterator = incomingAttachments.iterator();
        	int attachmentCounter = 0;
        	while(attachmentIterator.hasNext())
        	{
        		try
        		{
        	        AttachmentPart attachmentPart = (AttachmentPart)attachmentIterator.next();
        	        String attachmentContType = attachmentPart.getContentType();
        	        // Attachments are numbered from 0 in arrival order. For example, the second
        	        // attachment of a call at 12345 ms goes to
        	        // /soap/messages/incoming-attachments/12345_1 and is put in the map under
        	        // Integer key 1.
        	        String incomingAtchFilePath = PATH_TO_STORE_INCOMING_SOAP_ATTACHMENTS + timeProcessed + "_" + attachmentCounter;
        	        InputStream attachmentInputStream = attachmentPart.getDataHandler().getInputStream();
        	        // This overload rethrows when a doc already exists at the path, so the whole
        	        // call ends before the script runs.
        	        _storeMessage(attachmentInputStream, incomingAtchFilePath, wsCtx, attachmentContType);
        	        hmIncomingAttachmentDocStorePaths.put(new Integer(attachmentCounter),incomingAtchFilePath);
        	        attachmentCounter++;
        		}
        		catch(SOAPException sException)
        		{
        			throw new AustinException ("Encountered Soap Exception while getting the data handler for the attachment " + sException);
        		}
        		catch(IOException ioException)
        		{
        			throw new AustinException ("Encountered FileNotFoundException while getting the inputstream for the attachment " + ioException);
        		}
        		
        		
        	}
        }
        // The script always receives a map here, which is empty when there were no attachments.
        hmContext.put(ScriptContextEnum.SOAP_INCOMING_ATTACHMENTS_ENUM.db,hmIncomingAttachmentDocStorePaths);
        //Set the outgoing attachments docstore paths
        HashMap hmOutgoingAttachmentDocStorePaths = new HashMap();
        // The script fills this map with docstore paths; it is read back after the run to build
        // the response attachments.
        hmContext.put(ScriptContextEnum.SOAP_OUTGOING_ATTACHMENTS_ENUM.db,hmOutgoingAttachmentDocStorePaths);
        //Set the Output, Fault code and Fault message
        StringWriter outWriter = new StringWriter();
        StringWriter faultCodeWriter = new StringWriter();
        StringWriter faultMessageWriter = new StringWriter();
        hmContext.put(ScriptContextEnum.OUT_ENUM.db,outWriter);
        hmContext.put(ScriptContextEnum.SOAP_FAULT_CODE_ENUM.db,faultCodeWriter);
        hmContext.put(ScriptContextEnum.SOAP_FAULT_MSG_ENUM.db,faultMessageWriter);
        
        // The script's work is committed only if run returns normally. On AustinException it is
        // rolled back and the caller gets a fault with a fixed text, not the script's own message.
        wsCtx.getDBContext().useTransaction();
        String scriptFaultMessage = "Script could not be executed in a synchronous webservice call";
        try
        {
            script.run(wsCtx, "soap invoked script", hmContext);
        	
            wsCtx.getDBContext().commit();
        }
        catch(AustinException ae)
        {
        	wsCtx.getDBContext().rollback();
        	wsCtx.getDBContext().cleanUp();
        	AxisFault af = new AxisFault(scriptFaultMessage);
        	throw af;
        }
        // Trailing returns are stripped, so a script that writes only a line break to the fault
        // writers still counts as having raised no fault.
        String faultCode = StringUtils.removeTrailingReturns(faultCodeWriter.toString());
        String faultMessage = StringUtils.removeTrailingReturns((faultMessageWriter.toString()));
        String retValue = StringUtils.removeTrailingReturns(outWriter.toString());
        String outgoingMsg = null;
        String incomingPath = null;
        String outgoingPath = null;
        // The incoming message is stored only after the script has committed, so a failed run
        // leaves no stored request.
        if (ws.getStoreIncoming())
        {
        	incomingPath = PATH_TO_STORE_INCOMING + timeProcessed;
        	String docContent = doc;
        	_storeMessage(docContent, incomingPath, wsCtx);
        }
        if (ws.getStoreOutgoing())
        {
        	outgoingPath = PATH_TO_STORE_OUTGOING + timeProcessed;
        	log.debug ("Storing outgoing msg in " + outgoingPath);
        }
        // A transaction row is written only when at least one direction is stored. The path of the
        // direction that is not stored is left null in the row.
        if (ws.getStoreOutgoing() || ws.getStoreIncoming())
        {
        	log.debug("Trying to store the transaction");
        	GenWbsWtrTransaction wtrDb = new GenWbsWtrTransaction(-1,ws.getId(),wsCtx.getCompanyId(),incomingPath,outgoingPath,new Date());
        	wsCtx.getDBContext().useTransaction();
        	log.debug("Trying to insert " + wtrDb);
            String trnLogFaultMessage = "Transaction logging could not be completed for a synchronous webservice call";
        	try 
			        { 	
        		      GenWbsWtrTransactionTable.insert(wsCtx, wtrDb);
        		      wsCtx.getDBContext().commit();
			        }
        	catch(AustinException ae)
        	{
        		        wsCtx.getDBContext().rollback();
            	        wsCtx.getDBContext().cleanUp();
        		        AxisFault af = new AxisFault(trnLogFaultMessage);
        		        throw af;
        	       }
        }
        // A call succeeds only when both the fault code and the fault message are empty. If either
        // is set, the call becomes a fault.
        if ("".equals(faultCode) && "".equals(faultMessage))
        {
            if (ws.getStoreOutgoing())
            {
                _storeMessage(retValue, outgoingPath, wsCtx);
            }
            //Check for outgoing attachments and return  them
            if (!hmOutgoingAttachmentDocStorePaths.isEmpty())
            {
            	Iterator attachmentsIterator = hmOutgoingAttachmentDocStorePaths.entrySet().iterator();
            	String outgoingAttachmentPath = null;
            	while (attachmentsIterator.hasNext())
            	{
            		try
            		{
            		    Map.Entry e = (Map.Entry)attachmentsIterator.next();
            		    outgoingAttachmentPath = (String)e.getValue();
            		    IDoc docAttachment = wsCtx.getDocStoreMgr().get(outgoingAttachmentPath);
            		    // Paths that name no doc are skipped without error.
            		    if (docAttachment!= null)
            		    {
            		    	// This attribute is the one the stream overload of _storeMessage sets
            		    	// when it stores a doc.
            		    	String contentType = docAttachment.getAttribute("ContentType");
            		    	// Each attachment is read fully into memory before it is added to the
            		    	// response.
            		    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
            		    	docAttachment.getContent(baos);
            		    	baos.close();
            		    	byte[] bytes = baos.toByteArray();
            		    	ByteArrayInputStream bais = new ByteArrayInputStream(bytes); 
            		    	//Add the attachment to the response message.
            		    	AttachmentPart attachmentPart = respMsg.createAttachmentPart();
            		    	attachmentPart.setContent(bais, contentType);
            		    	respMsg.addAttachmentPart(attachmentPart);
            		    }
            		    
            		}
            		catch(FileNotFoundException fException)
            		{
            			throw new AustinException("No document was found in the docstore path " + outgoingAttachmentPath);
            		}
            		catch(IOException e)
            		{
            			throw new AustinException ("IO Exception was encountered was flushing the outputstream");
            		}
            	}
            }
            return retValue;
        }
        else
        {
            if ("".equals(faultCode))
            {
                // A script that sets only a fault message gets the generic server fault code.
                faultCode = "soapenv:Server";
            }
            // The fault code is qualified by the namespace passed in by the caller.
            AxisFault af = new AxisFault (new QName(namespace, faultCode), faultMessage, null, null);
            if (ws.getStoreOutgoing())
            {
                // The outgoing doc for a fault holds the fault's toString text, not a SOAP
                // envelope.
                _storeMessage(af.toString(), outgoingPath, wsCtx);
            }
            throw af;
        }	
    }

    /**
     * Parameter-map variant. Any exception from the script rolls the transaction back and is
     * rethrown unchanged.
     */
    protected Object _callTrigoScript(MessageContext msgCtx, String serviceName, HashMap argValues, String namespace) 
	throws Exception
    {
        AustinContext ctx = getContextForWebServiceCall(null,msgCtx);
        long timeProcessed = System.currentTimeMillis();
        WebService ws = WebService.getWebServiceByName(serviceName);
        if (ws == null)
        {
            throw new AxisFault ("No Trigo Web Service defined with name " + serviceName); 
        }
        Script script = ws.getImplScript();
        HashMap hmContext = new HashMap();
        //Set the java params
        hmContext.put(ScriptContextEnum.SOAP_PARAMS_ENUM.db,argValues);
        //Set the Output, Fault code and Fault message
        StringWriter outWriter = new StringWriter();
        StringWriter faultCodeWriter = new StringWriter();
        StringWriter faultMessageWriter = new StringWriter();
        hmContext.put(ScriptContextEnum.OUT_ENUM.db,outWriter);
        hmContext.put(ScriptContextEnum.SOAP_FAULT_CODE_ENUM.db,faultCodeWriter);
        hmContext.put(ScriptContextEnum.SOAP_FAULT_MSG_ENUM.db,faultMessageWriter);
        
        ctx.getDBContext().useTransaction();
        try
        {
            script.run(ctx, "soap invoked script", hmContext);
            ctx.getDBContext().commit();
        }
        catch(Exception e)
        {
            ctx.getDBContext().rollback();
            ctx.getDBContext().cleanUp();
            throw e;
        }
        String faultCode = StringUtils.removeTrailingReturns(faultCodeWriter.toString());
        String faultMessage = StringUtils.removeTrailingReturns((faultMessageWriter.toString()));
        String retValue = StringUtils.removeTrailingReturns(outWriter.toString());
        String outgoingMsg = null;
        String incomingPath = null;
        String outgoingPath = null;
        if (ws.getStoreIncoming())
        {
        	incomingPath = PATH_TO_STORE_INCOMING + timeProcessed;
        	String docContent = "";
        	// Parameters are read under the string keys "0", "1" and so on. For example,
        	// {"0":"a","1":"b"} is stored as "Parameter 1 = 'a'\nParameter 2 = 'b'\n".
        	for (int i=0; i<argValues.size(); i++)
        	{
        		docContent = docContent + "Parameter " + (i+1) + " = '" + argValues.get(i+"") +"'\n";
        	}
        	_storeMessage(docContent, incomingPath, ctx);
        }
        if (ws.getStoreOutgoing())
        {
        	outgoingPath = PATH_TO_STORE_OUTGOING + timeProcessed;
        	log.debug ("Storing outgoing msg in " + outgoingPath);
        }
        log.debug("Trying to store the transaction");
        if (ws.getStoreOutgoing() || ws.getStoreIncoming())
        {
        	GenWbsWtrTransaction wtrDb = new GenWbsWtrTransaction(-1,ws.getId(),ctx.getCompanyId(),incomingPath,outgoingPath,new Date());
        	ctx.getDBContext().useTransaction();
        	log.debug("Trying to insert " + wtrDb);
            // Unlike the SOAP variant, this insert is not wrapped, so its exception reaches the
            // caller as thrown.
            GenWbsWtrTransactionTable.insert(ctx, wtrDb);
            ctx.getDBContext().commit();
        }
        if ("".equals(faultCode) && "".equals(faultMessage))
        {
            if (ws.getStoreOutgoing())
            {
                _storeMessage(retValue, outgoingPath, ctx);
            }
            return retValue;
        }
        else
        {
            if ("".equals(faultCode))
            {
                faultCode = "soapenv:Server";
            }
            AxisFault af = new AxisFault (new QName(namespace, faultCode), faultMessage, null, null);
            if (ws.getStoreOutgoing())
            {
                _storeMessage(af.toString(), outgoingPath, ctx);
            }
            throw af;
        }
    }
    
    protected AustinContext _getContextForSOAP()
    throws AxisFault
    {
        return mStoredContext;
    }

    
    /**
     * If a doc already exists at the path, a warning is logged and the message is not written. The
     * call carries on regardless.
     */
    protected void _storeMessage (String message, String docStorePath, AustinContext ctx)
    {
        IDoc doc = null;
        try
        {
            doc = ctx.getDocStoreMgr().create(docStorePath);
        }
        catch(AustinException e)
        {
            log.warn("Doc already exists -- cannot store at location " + docStorePath);
            return;
        }
        doc.setContent(message);
    }
    
    /**
     * Unlike the string overload, an existing doc at the path makes this overload rethrow.
     */
    protected void _storeMessage (InputStream is, String docStorePath, AustinContext ctx, String contentType)
    {
    	IDoc doc = null;
    	try
    	{
    	    doc = ctx.getDocStoreMgr().create(docStorePath);
    	}
    	catch(AustinException e)
    	{
    	    log.warn("Doc already exists -- cannot store at location " + docStorePath);
    	    throw e;
    	}
    	doc.setContent (is);
    	doc.setAttribute("ContentType",contentType);
    }

    /**
     * The company always comes from soap_company. The user comes from USER_NAME in hmSysArgs when
     * that value is present, otherwise from soap_user.
     */
    private AustinContext getContextForWebServiceCall(HashMap hmSysArgs, MessageContext msgCtx)
    {
        AustinContext wsCtx = null;
        String soapCompanyCode = Configuration.getValue("soap_company");
        String soapUserName = Configuration.getValue("soap_user");
        
        try
        {
            String userName;
            if (hmSysArgs != null && hmSysArgs.get("USER_NAME") != null) 
            {
                userName = (String)hmSysArgs.get("USER_NAME");
            } 
            else 
            {
                userName = soapUserName;
            }

            //see if session is enabled. if yes then get binding
            Session userSession = msgCtx.getSession();
            if (userSession != null) 
            {
                // The timeout is reset on every call that has a session.
                userSession.setTimeout(sessionTimeout);
                Object ctxForSession = userSession.get("CTX_FROM_SESSION");
                // Once a context is bound to the session, later calls in the same session reuse
                // it, even if they pass a different USER_NAME.
                if (ctxForSession != null)
                {
                    wsCtx = (AustinContext) ctxForSession;
                    logger.debug("got the autin ctx from session...");
                }
                else
                {
                    wsCtx = AustinContext.getInitializedContext(soapCompanyCode, userName);
                    userSession.set("CTX_FROM_SESSION",wsCtx);
                }
            }
            else
            {
                wsCtx = AustinContext.getInitializedContext(soapCompanyCode, userName);
            }
        }
        catch (AustinException ae) 
        {
            // fall back to the stored soap context
            wsCtx = mStoredContext;
        }
        // Any AustinException while building the context leaves the shared class-level context in
        // use.
        return wsCtx;
    }

    protected boolean isJavaBased(String webServiceName)
    {
        return isJavaBased(webServiceName, false);
    }

    protected boolean isJavaBased(String webServiceName, boolean checkInstantiable)
    {
        WebService ws = WebService.getWebServiceByName(webServiceName);
        // A name with no defined web service counts as not Java based.
        if (ws == null) return false;
        return ws.isJavaBased(checkInstantiable);
    }

    /**
     * Every child element of the request body must either be in the operation's element namespace
     * or have an empty namespace.
     */
    protected void validateRequestNamespace(MessageContext msgContext) throws AxisFault
    {
        //See if the body namespace in the request is the one expected by Austin
        try
        {
        	QName qop = msgContext.getOperation().getElementQName();
        	String validNS = qop.getNamespaceURI();
        	Message reqmsg = msgContext.getRequestMessage();
        	if (reqmsg != null)
        	{
        		SOAPEnvelope reqenv = reqmsg.getSOAPEnvelope();
        		if (reqenv != null)
        		{
        			SOAPBody reqbdy = reqenv.getBody();
        			if (reqbdy != null)
        			{
        				Iterator childElts = reqbdy.getChildElements();
        				while (childElts.hasNext())
        				{
        					SOAPElement bodyElt = (SOAPElement)childElts.next();
        					Name bodyName = bodyElt.getElementName();
        					String bodyNS = bodyName.getURI();
        					// A null namespace URI is rejected, while an empty one is accepted.
        					if (bodyNS == null)
        					{
	                		    String fault = "Bad Request Namespace";
	                		    throw new AxisFault(fault);
	                	    }
	                	    else if (!bodyNS.equals("") && !bodyNS.equals(validNS))
	                	    {
	                		    String fault = "Bad Request Namespace";
	                		    throw new AxisFault(fault);
	                	    }
        	            }
        	        }
        	    }
        	}
    	}
    	catch(SOAPException se)
        {
        }
    }
}
