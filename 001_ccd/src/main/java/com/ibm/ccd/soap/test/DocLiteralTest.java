/*
 * Command-line client that reads request XML from a file, posts it to a SOAP endpoint and prints
 * the concatenated response body. main checks for two to five arguments, then passes the URL, file
 * name, envelope flag and optional credentials to invokeSoap. invokeSoap builds the Axis Call and
 * sets the credentials. invoke then either wraps the file content as a single body element or
 * parses it as a whole envelope, depending on the flag. Failing to create the Call or parse the
 * URL returns null after printing a trace, while file and XML parse errors reach the caller as
 * AxisFault.
 */
package com.ibm.ccd.soap.test;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.message.SOAPBodyElement;
import org.apache.axis.message.SOAPEnvelope;
import org.apache.axis.soap.SOAPConstants;
import org.apache.axis.utils.Messages;
import org.xml.sax.SAXException;

/** <p>Command-line client that sends a document/literal SOAP request read from a file</p> */
public class DocLiteralTest {
  public static final String copyright =
    "Licensed Material - Property of IBM , 5724-I68. " +
    "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
    "GSA ADP Schedule Contract with IBM Corp.";


  public static Object invokeSoap(String url, String requestFilename, boolean fullRequest) 
  throws AxisFault {
    // Delegates with null user name and password.
    return invokeSoap(url, requestFilename, fullRequest, null, null);
  }
  
  public static Object invokeSoap(String url,
                                  String requestFilename,
                                  boolean fullRequest,
                                  String userName, String password)
  throws AxisFault{
	  // Unlike the file errors in invoke, these two failures are printed and turned into a null
	  // result, not thrown.
	  Service service = new Service();
    Call call;
    try {
      call = (Call) service.createCall();    
      call.setTargetEndpointAddress( new URL(url) );
    } catch (ServiceException se) {
      System.out.println("Unable to create Call object");
      se.printStackTrace();
      return null;
    } catch (MalformedURLException mue) {
      System.out.println("Bad web service URL");
      mue.printStackTrace();
      return null;
    }
    // The file is not opened here, so a missing file only shows up in invoke as
    // FileNotFoundException, rethrown as AxisFault.
    File requestFile = new File(requestFilename);
	  
    // Set username and password on call
    call.setUsername(userName);    
    // With the three-argument overload both values are null.
    call.setPassword(password);
      
	  // The flag is inverted: fullRequest false means the file holds only the body content, so
	  // invoke must wrap it in a new envelope.
	  return invoke(call, requestFile, !fullRequest);
  }

  public static Object invoke(Call call, File message, boolean bodyInStream )
    throws AxisFault
  {

    try {
  		FileInputStream fis = new FileInputStream(message);
  		
  		// Test for mechanism for checking whether the users xml is simply the body of the
  		// request or the complete SOAP Envelope.
  		SOAPEnvelope env;
  		
  		// Need to add the request xml to the body of the envelope
  		if (bodyInStream) { 
  			// Body mode: a fresh envelope for the call's SOAP version gets the whole file parsed
  			// as one body element.
  			SOAPConstants soapConsts = call.getMessageContext().getSOAPConstants();
  			env = new SOAPEnvelope(soapConsts, call.getMessageContext().getSchemaVersion() );         		    
  			SOAPBodyElement elmt = new SOAPBodyElement(fis);            		    
  			env.addBodyElement(elmt);
  		}	
  		else {
  			// Full mode: the file must hold a complete SOAP envelope; XML that is not well formed
  			// raises SAXException, converted below.
  			env = new SOAPEnvelope(fis);  /* SOAP is in rquest xml */
  		}

  		// The second argument passes the same bodyInStream flag on to the Message constructor.
  		Message msg = new Message(env, bodyInStream);  /* Set the input stream to true i.e message in stream */
      call.setRequestMessage( msg );  /* setup the request*/

      call.invoke( );  /* invoke the operation  */
      msg = call.getMessageContext().getResponseMessage();
      // A missing response throws only when the call.FaultOnNoResponse property is true; with the
      // default of false, null is returned.
      if (msg == null)
      {
        if (call.getMessageContext().isPropertyTrue("call.FaultOnNoResponse", false))
        {
          throw new AxisFault(Messages.getMessage("nullResponse00"));
        }

        return null;
      }

      env = msg.getSOAPEnvelope();
      // Response body elements are joined in order; an empty body gives an empty string.
      Vector v = env.getBodyElements();  /* Get the response */
      StringBuffer buff = new StringBuffer();
      for (int i=0; i < v.size(); i++) {
        buff.append( ((SOAPBodyElement) v.get(i)).toString() );
      }
      return buff.toString();
    } catch (FileNotFoundException e1) {
      // Only the exception message is carried into the new AxisFault.
      throw new AxisFault(e1.getMessage());
    } catch (SAXException e) {
      throw new AxisFault(e.getMessage());
    }
  }

  public static void main(String[] args) {
    // Credentials are read only when all five arguments are given, so with four arguments the
    // fourth is ignored.
    if (args.length < 2 || args.length > 5) {
      System.out.println("Incorrect Usage:");
      System.out.println("$JAVA_RT com.ibm.ccd.soap.test.DocLiteralTest <webservice url> <request filename> [<true/false> true if request includes envelope] [username@company passwd]");
      System.exit(-1);
    }
    String url = args[0];
    String requestFilename = args[1];
    boolean fullRequest = false;
    String username = null;
    String password = null;
    if (3 <= args.length)
      fullRequest = Boolean.valueOf(args[2]).booleanValue();
    if (args.length >= 5) {
      username = args[3];
      password = args[4];
    }
    
    try {
      System.out.println("Called SOAP service at URL    '" + url + "'");
      System.out.println("Request filename in           '" + requestFilename + "'");
      System.out.println("SOAP envelope included        '" + fullRequest + "'");
      // The cast holds because invoke returns either the joined string or null.
      String ret = (String) DocLiteralTest.invokeSoap(url, requestFilename, fullRequest, username, password);
      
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
      // This client also prints the fault's stack trace, after its code, string and actor.
      af.printStackTrace();
    }
    catch (Exception e) {
      System.out.print("Unexpected exception: ");
      e.printStackTrace();
    }
  }
}
