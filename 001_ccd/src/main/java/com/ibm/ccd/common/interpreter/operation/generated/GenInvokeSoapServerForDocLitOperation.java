/*
 * Sends a caller-supplied XML fragment as the body of a document/literal SOAP request through
 * Apache Axis and returns the response body as a string. _init binds two argument operations, the
 * URL and then the message, by position. _invoke evaluates them against the context and passes the
 * results to the static execute, which is also the call that getJava emits. Every exception raised
 * inside execute is printed and rethrown as an AustinException.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.apache.axis.client.Call;
import org.apache.axis.message.SOAPBodyElement;
import org.apache.axis.message.SOAPEnvelope;

/**
 * GenInvokeSoapServerForDocLitOperation
 *
 * Version for document/literal.
 *
 */
public class GenInvokeSoapServerForDocLitOperation extends COperation
{
    private static final Logger logger = Logger.getLogger(GenInvokeSoapServerForDocLitOperation.class.getName());
    /**
     * Filled by _init from positions 0 and 1, so the argument list needs at least two entries or
     * ops.get throws.
     */
    protected IOperation m_iopSURL = null;
    protected IOperation m_iopXmlRequestMsg = null;
    protected void _init(ArrayList ops) throws AustinException 
    {
        m_iopSURL = (IOperation)ops.get(0);
        m_iopXmlRequestMsg = (IOperation)ops.get(1);
    }
    protected Object _invoke(HashMap hmContext) throws AustinException 
    {
    // An absent argument operation yields a null value here rather than an error.
    String sURL = (m_iopSURL!= null)? (String)m_iopSURL.invoke(hmContext):null;
    String xmlRequestMsg = (m_iopXmlRequestMsg!= null)? (String)m_iopXmlRequestMsg.invoke(hmContext):null;
    return execute(hmContext,sURL,xmlRequestMsg);
    }

public static Object
execute ( java.util.HashMap  hmContext , String sURL , String xmlRequestMsg )
    throws AustinException
{
    
    try {
	
    org.apache.axis.client.Service service = new org.apache.axis.client.Service();
	
    // The call's message context supplies the SOAP constants and schema version used for the
    // envelope, so the envelope matches what this call will send.
    org.apache.axis.client.Call call = (org.apache.axis.client.Call)service.createCall();

    /* Set the target service endpoint address */
    call.setTargetEndpointAddress( new java.net.URL(sURL) );
	
    /* Create a SOAPEnvelope */
    SOAPEnvelope env = new SOAPEnvelope(call.getMessageContext().getSOAPConstants(),call.getMessageContext().getSchemaVersion());

    // A null message throws here, inside the try, and the caller gets it as an AustinException.
    String strMsg = new String(xmlRequestMsg);
    // The fragment is encoded as UTF-8 bytes and parsed into one body element. For example,
    // "<getPrice><id>7</id></getPrice>" becomes the content of the SOAP Body.
    byte[] strMsgBytes = strMsg.getBytes("UTF-8");
    SOAPBodyElement elmt = new SOAPBodyElement(new java.io.ByteArrayInputStream(strMsgBytes));

    env.addBodyElement(elmt);

    Message msg = new Message(env);

    call.setRequestMessage(msg);

    // invoke sends the request and waits for the reply, which Axis stores as the response message
    // of the same message context read below.
    call.invoke();

    msg = call.getMessageContext().getResponseMessage();

    // With no response, the FAULT_ON_NO_RESPONSE property, false by default, decides the outcome:
    // it either raises an AxisFault, which the catch rewraps, or returns null to the script.
    if (msg == null) {
	/** Fault test */
	if (call.getMessageContext().isPropertyTrue(Call.FAULT_ON_NO_RESPONSE, false))
	    throw new AxisFault(org.apache.axis.utils.Messages.getMessage("nullResponse00"));
	else
	    return null;
    }

    /* extract the envelope */
    env = msg.getSOAPEnvelope();
    Vector v = env.getBodyElements();

    StringBuffer buff = new StringBuffer();
    // Body elements of the reply are serialized and joined with no separator, so a reply with two
    // body elements yields both XML fragments back to back in one string.
    for (int i = 0; i < v.size(); i++) {
	buff.append((((SOAPBodyElement)v.get(i)).toString()));
    }

    return buff.toString();

    } catch (Exception e) {
	// The stack trace goes to standard error before the original exception is handed to
	// AustinException.
	e.printStackTrace();
	throw new AustinException(e);
    }
}
public java.lang.String getReturnType()
{
    return null;
}

public java.lang.String getJava()
{
    String sURL = (m_iopSURL == null)?"null":m_iopSURL.getJava();
    String xmlRequestMsg = (m_iopXmlRequestMsg == null)?"null":m_iopXmlRequestMsg.getJava();
    StringBuffer sb = new StringBuffer();
    // Each argument's Java is cast to String so the emitted call matches execute's signature, and
    // a missing argument is emitted as the literal null.
    sb.append("GenInvokeSoapServerForDocLitOperation.execute("+"hmContext , (String) "+sURL+", (String) "+xmlRequestMsg+")");
    return sb.toString();
}
public HashSet getImports()
{
    HashSet hs = super.getImports();
    // These are the java.net and Axis types that the emitted code may refer to.
    hs.add("java.net.URL");
    hs.add("org.apache.axis.client.Service");
    hs.add("org.apache.axis.client.Call");
    hs.add("org.apache.axis.message.SOAPEnvelope");
    hs.add("org.apache.axis.message.SOAPBodyElement");
    hs.add("org.apache.axis.message.SOAPEnvelope");
    hs.add("java.io.StringReader");
    hs.add("org.apache.axis.Message");
    hs.add("javax.xml.namespace.QName");
    hs.add("org.apache.axis.AxisFault");
    hs.add("org.apache.axis.utils.Messages");


    return hs;
}

}
