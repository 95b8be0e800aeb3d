/*
 * Sends a SOAP request that carries one XML document as a text/xml MIME attachment, then prints
 * and returns the response. main builds a fixed request element and a fixed attachment document
 * and passes them with the endpoint URL to invokeSoap. invokeSoap creates the Axis Call for the
 * endpoint. invoke parses the request string into a body element, attaches the second string to
 * the same message and sends it. The response's SOAP part is printed and its body elements are
 * joined into the returned string.
 */
package com.ibm.ccd.soap.test;

import java.io.ByteArrayInputStream;
import java.net.URL;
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

/** <p>Class that uploads the attachment in the client stream. The request message <br>
 * prompts the webserver to retrieve the attachment from Client</p> */
public class SoapAttachmentUploader {
  public static final String copyright =
    "Licensed Material - Property of IBM , 5724-I68. " +
    "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
    "GSA ADP Schedule Contract with IBM Corp.";


  public static Object invokeSoap(String url, String requestMsg, String attchPart) throws Exception{
	  Service service = new Service();
      // A new Call is created per upload, so no message context is shared between uploads.
      Call call = (Call) service.createCall();    
      call.setTargetEndpointAddress( new URL(url) );	  
      return invoke(call, requestMsg, attchPart);
  }

  public static Object invoke(Call call, String requestMsg, String attchPart )
    throws Exception{


	// The envelope matches the call's SOAP version; the request string is parsed as XML, so text
	// that is not well formed fails before sending.
	SOAPEnvelope env = new SOAPEnvelope(call.getMessageContext().getSOAPConstants() ,call.getMessageContext().getSchemaVersion() );         
	byte[] strMsgBytes = requestMsg.getBytes();
	SOAPBodyElement elmt = new SOAPBodyElement(new ByteArrayInputStream(strMsgBytes));        
	env.addBodyElement(elmt); 
      			
	Message msg = new Message(env); 

	// The part is created from the request message itself, and adding it makes the request go out
	// with the SOAP part and the document as separate MIME parts.
	AttachmentPart inAttchPart = msg.createAttachmentPart();
	inAttchPart.setContent(attchPart, "text/xml");	
	msg.addAttachmentPart(inAttchPart);
	
    call.setRequestMessage( msg );  /* setup the request*/

    call.invoke( );  /* invoke the operation  */
    msg = call.getMessageContext().getResponseMessage();
    // With no response, a fault is thrown only if call.FaultOnNoResponse is true; otherwise the
    // result is null.
    if (msg == null)
    {
      if (call.getMessageContext().isPropertyTrue("call.FaultOnNoResponse", false))
      {
        throw new AxisFault(Messages.getMessage("nullResponse00"));
      }

      return null;
    }
    // Only the SOAP part is printed; any attachments on the response are not read.
    System.out.println("Soap Message is \n" + msg.getSOAPPartAsString() );
    env = msg.getSOAPEnvelope();
    Vector v = env.getBodyElements();  /* Get the response */
    StringBuffer buff = new StringBuffer();
    System.out.println("Buff is " + buff);
    // Body elements are joined in order; an empty body returns an empty string.
    for (int i=0; i < v.size(); i++) {
      buff.append( ((SOAPBodyElement) v.get(i)).toString() );
    }
    return buff.toString();
  }

  public static void main(String[] args) {
    // Only the URL comes from the command line; without it args[0] throws before the try.
    String url = args[0];
    // Fixed request element that names a user inside the ibm-prefixed upload request.
    String reqMsg = "<ibm:getUploadFileRequest xmlns:ibm=\"http://ibm.com/wpc/\">" + "\n" + 
    				"  <ibm:user>Jane Doe</ibm:user>" + "\n"
                   + "</ibm:getUploadFileRequest>"	;                          
    // Fixed XML document sent as the attachment, holding a person's name element.
    String attchMsg = "<Person> \n" + 
    				   "<Name>Jane Doe</Name>" +
    				   "\n</Person>";
    
    try {
      System.out.println("Called SOAP service at URL    '" + url + "'");
      System.out.println("Request was       '" + reqMsg + "'");
      
      // The cast holds because invoke returns either the joined string or null.
      String ret =(String) SoapAttachmentUploader.invokeSoap(url, reqMsg, attchMsg);
      
      System.out.println("SOAP call was successful.");
      System.out.println("Result was                    '" + ret + "'");
    }
    catch (AxisFault af) {
      System.out.println("SOAP call was UNSUCCESSFUL.");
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
    }
    catch (Exception e) {
      System.out.print("Unexpected exception: ");
      e.printStackTrace();
    }
  }
}
