/*
 * Sends a SOAP request that asks for a response document by an integer transaction ID, then prints
 * and returns the reply. main reads the endpoint URL and the ID from the command line, and
 * invokeSoap builds an Axis Call for that endpoint. invoke wraps the XML from getMessageFromEnum
 * in a body element and sends it. It then writes the raw response to Message.txt, logs the SOAP
 * part and the attachment content types, and concatenates the response body elements into one
 * string. main reports any AxisFault by printing its code, string and actor.
 */
package com.ibm.ccd.soap.test;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.soap.AttachmentPart;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.message.SOAPBodyElement;
import org.apache.axis.message.SOAPEnvelope;
import org.apache.axis.utils.Messages;

/** <p>Class that handles the aysnchronous request</p> */
public class AsynWebServiceResponseFinder {
  public static final String copyright =
    "Licensed Material - Property of IBM , 5724-I68. " +
    "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
    "GSA ADP Schedule Contract with IBM Corp.";

  /**
   * A new Service and Call are built on each use, so no call state carries over between requests;
   * a malformed URL throws MalformedURLException before anything is sent.
   */
  public static Object invokeSoap( String url, int requestMsg) throws Exception{
	  Service service = new Service();
      Call call = (Call) service.createCall();    
      call.setTargetEndpointAddress( new URL(url) );	  
      return invoke(call,requestMsg);
  }

  public static Object invoke(Call call, int requestMsg ) throws Exception{

    // The envelope takes the call's SOAP constants and schema version, so the body is built for
    // the same SOAP version the call sends.
    SOAPEnvelope env = new SOAPEnvelope(call.getMessageContext().getSOAPConstants() ,call.getMessageContext().getSchemaVersion());         
    
    String message = getMessageFromEnum(requestMsg) ;
    String strMsg = new String(message);
    // The ID has already been turned into decimal text, so 42 becomes the element text 42;
    // getBytes uses the platform default charset.
    byte[] strMsgBytes = strMsg.getBytes();
    // SOAPBodyElement parses the bytes as XML, so request text that is not well formed fails here,
    // before any network call.
    SOAPBodyElement elmt = new SOAPBodyElement(new ByteArrayInputStream(strMsgBytes));        
    env.addBodyElement(elmt); 
    
    Message msg = new Message(env); 
    
    call.setRequestMessage( msg );  /* setup the request*/

    call.invoke();
    msg = call.getMessageContext().getResponseMessage();
    // Message.txt is resolved against the working directory and overwritten on each run, including
    // any MIME attachment parts of the response.
    FileOutputStream fos = new FileOutputStream(new File("Message.txt"));
    msg.writeTo(fos);
    fos.close();
    System.out.println("Soap Message is \n" + msg.getSOAPPartAsString() );
    System.out.println("Found " + msg.countAttachments() + " attachments");
    // The loop only counts and prints content types; attachment contents are not read or returned.
    Iterator it = call.getMessageContext().getMessage().getAttachments();
    int attchCounter = 0;
    while(it.hasNext()) {
    	AttachmentPart attachmentPart = (AttachmentPart)it.next();
    	System.out.println("Attachment [" + attchCounter + "] Content Type is " + attachmentPart.getContentType());
    	attchCounter++;
    }

    if (msg == null)
    {
      if (call.getMessageContext().isPropertyTrue("call.FaultOnNoResponse", false))
      {
        throw new AxisFault(Messages.getMessage("nullResponse00"));
      }

      return null;
    }

    env = msg.getSOAPEnvelope();
    // Each body element's string form is appended in order; a response with an empty body yields
    // the empty string.
    Vector v = env.getBodyElements();  /* Get the response */
    StringBuffer buff = new StringBuffer();
    for (int i=0; i < v.size(); i++) {
      buff.append( ((SOAPBodyElement) v.get(i)).toString() );
    }
    return buff.toString();

  }

  /**
   * Returns the request XML with txnID inserted as decimal text, e.g. 7 gives a transactionID
   * element containing 7, inside the ibm-prefixed request element.
   */
  public static String getMessageFromEnum(int txnID ) {
		String request = 
		"<ibm:getResponseDocumentByTxnID xmlns:ibm=\"http://ibm.com/wpc/\">" + "\n" + 
		"  <ibm:transactionID>" + txnID + "</ibm:transactionID>"  + "\n" +
		"</ibm:getResponseDocumentByTxnID>" ;

		return request;		
  }

  public static void main(String[] args) {
    // Both arguments are read outside the try, so a missing argument or a non-numeric ID throws
    // out of main uncaught.
    String url = args[0];
    int requestMsgQrtz = Integer.parseInt(args[1]);
    
    try {
      System.out.println("Called SOAP service at URL    '" + url + "'");
      System.out.println("Request was       '" + getMessageFromEnum(requestMsgQrtz) + "'");
      
      // The cast holds because invoke returns either a StringBuffer's string or null.
      String ret =(String) AsynWebServiceResponseFinder.invokeSoap(url, requestMsgQrtz);
      System.out.println("SOAP call was successful.");
      System.out.println("Result was                    '" + ret + "'");
    }
    catch (AxisFault af) {
      System.out.println("SOAP call was UNSUCCESSFUL.");
      // The fault code can be null, so it is checked before its namespace and local part are
      // printed.
      QName faultCode = af.getFaultCode();
      if (faultCode != null) {
        System.out.println("Fault code namespace was      '" + faultCode.getNamespaceURI() + "'");
        System.out.println("Fault code name was           '" + faultCode.getLocalPart() + "'");
      }
      System.out.println("Fault string was              '" + af.getFaultString() + "'");

      String actor = af.getFaultActor();
      if (actor != null) {
        System.out.println("Fault actor is                '" + af.getFaultActor() + "'");
      }
    }catch (Exception e) {
      System.out.print("Unexpected exception: ");
      e.printStackTrace();
    }
  }
}
