/*
 * Calls a named SOAP operation in RPC style with positional arguments and prints the result. main
 * takes the endpoint URL, the operation namespace and the operation name, and passes the remaining
 * command-line arguments as String parameters. invokeSoap configures a fresh Axis Call with the
 * operation QName and credentials. When parameter names are given, it declares each as an IN
 * parameter typed from the Call's type mapping and sets a string return type. An AxisFault raised
 * by the invocation is rethrown wrapped in AustinException.
 */
package com.ibm.ccd.soap.test;

import com.ibm.ccd.common.error.AustinException;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.AxisFault;
import org.apache.axis.Constants;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;

/** <p>Command-line client that invokes a SOAP operation with string parameters</p> */
public class SOAPClient {
  public static final String copyright =
    "Licensed Material - Property of IBM , 5724-I68. " +
    "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
    "GSA ADP Schedule Contract with IBM Corp.";


  public static Object invokeSoap(String url, String opNamespace, String opName, Object[] params)
  throws Exception{
    // Passing null paramNames skips all parameter declarations and leaves the return type unset.
    return invokeSoap(url, opNamespace, opName, params, null, null, null);
  }
  
  public static Object invokeSoap(String url, String opNamespace, String opName,
                                  Object[] params, Object[] paramNames, String userName, String password)
  throws Exception{
	  // here a call could be constructed from a service depending on the protocol but 
	  // the service is being assumed to be axis i.e this is a soap client.
	  Service service = new Service();

    Call call = (Call) service.createCall();

    call.setTargetEndpointAddress( new URL(url) );
    // The operation is addressed by namespace plus local name, e.g. namespace ns and name getItem
    // form the QName {ns}getItem.
    call.setOperationName(new QName(opNamespace, opName));
    
    // Set username and password on call
    call.setUsername(userName);    
    // Null values are passed through as given when the four-argument overload is used.
    call.setPassword(password);
    

	// If the parameterNames are provided then map the parameters names to
	// the request and the response value as a string
	if( paramNames != null) {
      // paramNames needs at least params.length entries, and each param must be non-null because
      // its runtime class picks the XML type.
      for( int i=0; i < params.length; i++ )
        call.addParameter(
          (String) paramNames[i], call.getTypeMapping().getTypeQName(params[i].getClass()), ParameterMode.IN);
	  // Set only in the named-parameter branch; without names the result type comes from whatever
	  // the service returns.
	  call.setReturnType( Constants.XSD_STRING);
	}

	Object o=null;

	try {
      // Parameters are sent in array order, matching the order in which they were declared above.
      o = call.invoke(params);
	} catch( AxisFault af){
      // The fault message and the fault itself, as cause, are kept in the AustinException.
      throw new AustinException(af.getMessage(), af);
	}
	return o;
  }

  public static void main(String[] args) {
    String url = args[0];
    String opNamespace = args[1];
    String opName = args[2];
    // The arguments after the third become String parameters, e.g. five arguments give two
    // parameters, args[3] and args[4].
    Object[] params = new Object[args.length - 3];
    System.arraycopy(args, 3, params, 0, args.length - 3);
    
    try {
      System.out.println("Called SOAP service at URL    '" + url + "'");
      System.out.println("Operation namespace was       '" + opNamespace + "'");
      System.out.println("Operation name was            '" + opName + "'");
      for (int i=0; i < params.length; i++)
        System.out.println("Parameter " + (i+1) + " was               '" + params[i] + "'");
      
      // The cast assumes the operation's result is a String.
      String ret = (String) SOAPClient.invokeSoap(url, opNamespace, opName, params);
      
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
