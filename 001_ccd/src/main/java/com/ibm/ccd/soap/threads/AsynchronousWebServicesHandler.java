/*
 * Runs a named web service's implementation script on a pool thread and saves what it produces in
 * the document store. The caller must call init before the thread runs: init fills the request
 * fields, then fuzaoRun calls processAsynchronousResponseForWebService. That method stores each
 * incoming attachment, builds the script's context map, and runs the script in its own transaction
 * under a context chosen from the caller's arguments. It then stores the response under the
 * sequence value, stores the incoming and outgoing messages if the service asks for it, and logs a
 * transaction row. All document-store writes and the transaction row use the shared static default
 * context.
 */
package com.ibm.ccd.soap.threads;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenWbsWtrTransaction;
import com.ibm.ccd.common.gendb.GenWbsWtrTransactionTable;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.common.WebService;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.soap.providers.AbstractTrigoScriptProvider;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.soap.AttachmentPart;
import javax.xml.soap.SOAPException;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;

/*
 * Handles the asynchronous invocation of SOAP web services on a FuzaoThread.
 */
 
public class AsynchronousWebServicesHandler extends FuzaoThread {

  public final static String copyright = 
	"Licensed Material - Property of Example Vendor , 5724-I68. "
	+ "Copyright Example Vendor 2000, 2007 - All Rights Reserved. "
	+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor";

  /* stores the name of the FuzaoRunnable thread that is currently
   * executing this FuzaoRunnable object.
   */
  private String runnableName = "";

  private String serviceName = "";
  private String opName = "";
  private String reqBodyStr = "";
  private String nameSpace = "";
  /**
   * Used as the transaction ID: it is the last segment of the response path and the TransactionID
   * attribute of that document.
   */
  private String sequence = "";
  private Message respMsg = null;

  /* system variables passed by the caller */
  private HashMap hmSysArgs = null;

  /* Request Attributes */
  private Vector incomingAttachments = null;

  /* Context Attributes */
  public static final String MSG_CONTEXT_PROPERTY_WSDL = "WSDL";

  /* Paths for storing messages */
  public static String PATH_TO_STORE_INCOMING =
	AbstractTrigoScriptProvider.PATH_TO_STORE_INCOMING;
  public static String PATH_TO_STORE_OUTGOING =
	AbstractTrigoScriptProvider.PATH_TO_STORE_OUTGOING;
  /**
   * The response document path is this prefix followed by the sequence, so a sequence of 42 gives
   * "/soap/messages/response/42".
   */
  public static String PATH_TO_STORE_RESPONSE = "/soap/messages/response/";
  /**
   * Each attachment is saved under this prefix plus the processing time, an underscore and its
   * index, for example ".../incoming-attachments/12345_0".
   */
  public static String PATH_TO_STORE_INCOMING_SOAP_ATTACHMENTS =
	"/soap/messages/incoming-attachments/";

  /**
   * Specify the logger for this class
   */

  protected static Logger logger =
	Logger.getLogger(AsynchronousWebServicesHandler.class.getName());

  /**
  * Default context built from the soap_company and soap_user settings.
  */
  protected static AustinContext mStoredContext = null;
  static {
	// This runs once, when the class loads. AustinException can be thrown from a static
	// initializer, so it is unchecked; the rethrow surfaces as an ExceptionInInitializerError and
	// leaves the class unusable.
	try {
	  String companyCode = Configuration.getValue("soap_company");
	  String userName = Configuration.getValue("soap_user");
	  mStoredContext = AustinContext.getInitializedContext(companyCode, userName);
	} catch (AustinException e) {
	  throw new AustinException(
		"soap_user and soap_company are not specified correctly in austin.properties");
	}
  }

  /**
  * Constructor for the FuzaoRunnable thread.
  */
  public AsynchronousWebServicesHandler(String rName, String sPoolName, boolean blocking) {
	// The runnable name is kept only so log lines can say which thread handled the call.
	super(rName, sPoolName, blocking);
	runnableName = rName;
  }

  /**
  * Initializes a FuzaoRunnable thread with all the values required 
  * to process a web service call.
  */

  public void init(
	Message respMsg,
	String serviceName,
	String opName,
	String reqBodyStr,
	String nameSpace,
	String sequence,
	Vector incomingAttachments,
	HashMap hmSysArgs) {

	this.respMsg = respMsg;
	this.serviceName = serviceName;
	this.opName = opName;
	this.reqBodyStr = reqBodyStr;
	this.nameSpace = nameSpace;
	this.sequence = sequence;
	this.incomingAttachments = incomingAttachments;
	this.hmSysArgs = hmSysArgs;
  }

  /**
  * Returns the name of the FuzaoRunnable thread.
  */

  public String getRunnableName() {
	return this.runnableName;
  }

  /*
   * Runs the asynchronous web service processing.
   */
  public void fuzaoRun() {
	this.processAsynchronousResponseForWebService();
  }

  /**
   * An AxisFault raised anywhere in the body is caught at the end, so the closing debug lines
   * still run. An AustinException, including those wrapped from attachment errors, is not caught
   * and leaves the method.
   */
  public void processAsynchronousResponseForWebService() {
	logger.debug(
	  "Trying to build response for Web Service "
		+ serviceName
		+ " using thread "
		+ runnableName);
	Object response = null;
	try {
	  // Document-store writes and transaction logging use this default context; only the script
	  // runs under the per-caller context.
	  AustinContext ctx = mStoredContext;
	  // This millisecond value is the shared suffix for the attachment, incoming and outgoing
	  // document paths of this call.
	  long timeProcessed = System.currentTimeMillis();
	  WebService ws = WebService.getWebServiceByName(serviceName);
	  if (ws == null)
		throw new AxisFault("No Trigo Web Service defined with name " + serviceName);
	  Script script = ws.getImplScript();
	  // The script reads the request body and operation name from this map under their
	  // ScriptContextEnum keys, and writes its results to the writers added below.
	  HashMap hmContext = new HashMap();
	  hmContext.put(
		ScriptContextEnum.SOAP_MESSAGE_ENUM.db,
		reqBodyStr);
	  hmContext.put(
		ScriptContextEnum.SOAP_OPERATION_NAME_ENUM.db,
		opName);

	  /*
	   * For every attachment that needs to be passed to the context, add the map as follows
	   * <Integer, Path in the DocStore>
	   * If an attachment can not be read, then throw an exception
	   */

	  HashMap hmIncomingAttachmentDocStorePaths = new HashMap();
	  // incomingAttachments must be non-null, because it is dereferenced here without a check.
	  if (!incomingAttachments.isEmpty()) {
		Iterator attachmentIterator = incomingAttachments.iterator();
		//if no attachments are present hmIncomingAttachmentDocStorePaths will be empty
		int attachmentCounter = 0;
		while (attachmentIterator.hasNext()) {
		  try {
			AttachmentPart attachmentPart = (AttachmentPart) attachmentIterator.next();
			String attachmentContType = attachmentPart.getContentType();
			String incomingAtchFilePath =
			  PATH_TO_STORE_INCOMING_SOAP_ATTACHMENTS + timeProcessed + "_" + attachmentCounter;
			InputStream attachmentInputStream =
			  attachmentPart.getDataHandler().getInputStream();
			_storeMessage(
			  attachmentInputStream,
			  incomingAtchFilePath,
			  ctx,
			  attachmentContType);
			hmIncomingAttachmentDocStorePaths.put(
			  new Integer(attachmentCounter),
			  incomingAtchFilePath);
			// The counter rises only after a successful store, so the keys run 0 to n-1 in order;
			// two attachments give {0: ..._0, 1: ..._1}.
			attachmentCounter++;
		  } catch (SOAPException sException) {
			// The wrapped exception ends the loop and the whole method, since the outer catch
			// handles only AxisFault.
			throw new AustinException(
			  "Encountered Soap Exception while getting the data handler for the attachment "
				+ sException);
		  } catch (IOException ioException) {
			throw new AustinException(
			  "Encountered FileNotFoundException while getting the inputstream for the attachment "
				+ ioException);
		  }

		}
	  }
	  hmContext.put(
		ScriptContextEnum.SOAP_INCOMING_ATTACHMENTS_ENUM.db,
		hmIncomingAttachmentDocStorePaths);

	  // Passed in empty so the script can record the document paths of attachments it wants to
	  // send.
	  HashMap hmOutgoingAttachmentDocStorePaths = new HashMap();

	  hmContext.put(
		ScriptContextEnum.SOAP_OUTGOING_ATTACHMENTS_ENUM.db,
		hmOutgoingAttachmentDocStorePaths);
	  StringWriter outWriter = new StringWriter();
	  StringWriter faultCodeWriter = new StringWriter();
	  StringWriter faultMessageWriter = new StringWriter();
	  hmContext.put(ScriptContextEnum.OUT_ENUM.db, outWriter);
	  hmContext.put(ScriptContextEnum.SOAP_FAULT_CODE_ENUM.db, faultCodeWriter);
	  hmContext.put(ScriptContextEnum.SOAP_FAULT_MSG_ENUM.db, faultMessageWriter);

	  // The script runs as the caller's USER_NAME when one is given and resolves to a user,
	  // otherwise as the default user.
	  AustinContext wsCtx = getContextForWebServiceCall(hmSysArgs);
	  wsCtx.getDBContext().useTransaction();
	  String scriptFaultMessage =
		"Script could not be executed in an asynchronous webservice call";
	  try {
		// Only an AustinException triggers rollback and cleanup. The AxisFault that follows is
		// caught at the end, so on failure nothing is stored and no transaction row is written.
		script.run(wsCtx, "soap invoked script", hmContext);
		wsCtx.getDBContext().commit();
	  } catch (AustinException ae) {
		wsCtx.getDBContext().rollback();
		wsCtx.getDBContext().cleanUp();
		AxisFault af = new AxisFault(scriptFaultMessage);
		throw af;
	  }

	  // Trailing returns are stripped, so writers the script never used give "", which is what the
	  // fault test below compares against.
	  String faultCode = StringUtils.removeTrailingReturns(faultCodeWriter.toString());
	  String faultMessage =
		StringUtils.removeTrailingReturns(faultMessageWriter.toString());
	  String retValue = StringUtils.removeTrailingReturns(outWriter.toString());

	  String outgoingMsg = null;
	  String incomingPath = null;
	  String outgoingPath = null;
	  String respDocPath = null;
	  // here sequence is being used as the transaction ID
	  respDocPath = PATH_TO_STORE_RESPONSE + sequence;

	  // The response is stored before the fault check, so it is saved even when the script
	  // reported a fault. If the document already exists, the write is skipped with a warning.
	  _storeMessage(retValue, respDocPath, ctx, sequence);
	  if (ws.getStoreIncoming()) {
		incomingPath = PATH_TO_STORE_INCOMING + timeProcessed;
		String docContent = reqBodyStr;
		_storeMessage(docContent, incomingPath, ctx, null);
	  }
	  if (ws.getStoreOutgoing()) {
		// Only the path is fixed here; the content, either the fault text or the script output, is
		// written further down.
		outgoingPath = PATH_TO_STORE_OUTGOING + timeProcessed;
		logger.debug("Storing outgoing msg in " + outgoingPath);
	  }
	  // Now Store the transaction
	  logger.debug("Trying to store the transaction");
	  // Incoming and outgoing paths stay null in the row when the service does not store them.
	  GenWbsWtrTransaction wtrDb =
		new GenWbsWtrTransaction(
		  -1,
		  ws.getId(),
		  ctx.getCompanyId(),
		  incomingPath,
		  outgoingPath,
		  new java.util.Date());

	  String trnLogFaultMessage =
		"Transaction logging could not be completed for an asynchronous webservice call";
	  // The row is logged in a separate transaction on the default context, after the script's
	  // transaction has committed. A logging failure therefore does not undo the script's changes.
	  ctx.getDBContext().useTransaction();
	  logger.debug("Trying to insert " + wtrDb);
	  try {
		GenWbsWtrTransactionTable.insert(ctx, wtrDb);
		ctx.getDBContext().commit();
	  } catch (AustinException ae) {
		ctx.getDBContext().rollback();
		ctx.getDBContext().cleanUp();
		AxisFault af = new AxisFault(trnLogFaultMessage);
		throw af;
	  }

	  // A fault is raised if the script wrote either a code or a message; with only a message, the
	  // QName has an empty local part.
	  if (!"".equals(faultCode) || !"".equals(faultMessage)) {
		AxisFault af =
		  new AxisFault(
			new javax.xml.namespace.QName(nameSpace, faultCode),
			faultMessage,
			null,
			null);

		logger.debug("There was an error while executing the web service");
		if (ws.getStoreOutgoing()) {
		  logger.debug("Storing the error message in " + outgoingPath);
		  _storeMessage(af.toString(), outgoingPath, ctx, null);
		} else
		  logger.debug("Axis Error Message is " + af.toString());
		throw af;
	  }
	  logger.debug(
		"Response was successfully written to the docstore path " + respDocPath);

	  // Reached only when no fault was reported, so the outgoing document then holds the script
	  // output.
	  if (ws.getStoreOutgoing())
		_storeMessage(retValue, outgoingPath, ctx, null);
	} catch (AxisFault e) {
	  // The fault goes to standard error, not to the class logger.
	  e.printStackTrace();
	}
	logger.debug("Web Service " + serviceName + " executed successfully");
	logger.debug("Terminating thread " + runnableName);
  }

  /**
   * A failed create is treated as an existing document: it is logged and skipped, not thrown.
   * TransactionID is set only for a non-blank txnID, so calls passing null store plain documents.
   */
  private void _storeMessage(String message, String docStorePath, AustinContext ctx, String txnID) {
	IDoc doc = null;
	try {
	  doc = ctx.getDocStoreMgr().create(docStorePath);
	} catch (AustinException e) {
	  logger.warn("Doc already exists -- cannot store at location " + docStorePath);
	  return;
	}
	doc.setContent(message);
	if (txnID != null && !"".equals(txnID.trim())) {
	  doc.setAttribute("TransactionID", txnID);
	  logger.debug("Set Transaction ID for the document as " + txnID);
	}
  }

  /**
   * Unlike the String overload, a failed create is rethrown, which aborts the call while
   * attachments are being stored. ContentType is always set, even when null.
   */
  private void _storeMessage(InputStream is, String docStorePath, AustinContext ctx, String contentType) {
	IDoc doc = null;
	try {
	  doc = ctx.getDocStoreMgr().create(docStorePath);
	} catch (AustinException e) {
	  logger.debug("Doc already exists -- cannot store at location " + docStorePath);
	  throw e;
	}
	doc.setContent(is);
	doc.setAttribute("ContentType", contentType);
  }
  /**
   * If USER_NAME equals soap_user, the shared context is reused; any other name builds a new
   * context in the soap company, and a failure there falls back to the shared one. A USER_NAME
   * value that is not a String causes a ClassCastException, which is not caught here.
   */
  private AustinContext getContextForWebServiceCall(HashMap hmSysArgs) {
	AustinContext wsCtx = null;
	String soapCompanyCode = Configuration.getValue("soap_company");
	String soapUserName = Configuration.getValue("soap_user");
	// caller supplied a user name
	if (hmSysArgs != null && hmSysArgs.get("USER_NAME") != null) {
	  try {
		String userName = (String) hmSysArgs.get("USER_NAME");
		if (userName.equals(soapUserName))
		  wsCtx = mStoredContext;
		else
		  wsCtx = AustinContext.getInitializedContext(soapCompanyCode, userName);
	  } catch (AustinException ae) {
		//fall back to the default context
		wsCtx = mStoredContext;
	  }
	} else // no user name supplied
	  wsCtx = mStoredContext;
	return wsCtx;
  }

}
