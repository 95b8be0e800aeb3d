package com.ibm.ccd.soap.test;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.soap.common.SOAPWebService;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;

import org.apache.axis.client.AdminClient;
import org.apache.axis.utils.Options;
import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * <p>Deletes all the user-defined Web Services from the Trigo Web Services engine.  
 * This utility is intended ONLY to be used to correct <b>extraordinary circumstances</b>.  
 */
public class DeleteUtility {
  public static final String copyright =
    "Licensed Material - Property of IBM , 5724-I68. " +
    "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
    "GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * The entry point.
	 * 
	 * @param args - If non-empty, the first argument is assumed to be the SOAP web services engine 
	 *               base URL.  Otherwise, the engine base URL will be obtained from the 
	 *               system property 'trigo_url'.
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		// A command-line URL takes precedence over the configured base URL.
		String trigoSoapUrl = null;
    if (args.length > 0)
      trigoSoapUrl = args[0];
    else
      trigoSoapUrl = SOAPWebService.getSoapBaseUrl();
    
    if (trigoSoapUrl == null || trigoSoapUrl.length() == 0) {
      throw new AustinException("The system property 'trigo_url' is not set.");
    }
    
    // Make sure the user really wants to do this...
    System.out.println("This utility will delete all the user-defined Web Services from " + trigoSoapUrl + ".  " +
        "DO NOT use this utility unless it is impossible to delete these " +
        "services from the Trigo Web Services Console.  " +
        "Are you sure you want to continue? (y/N)");
    // readLine returns null at end of input, so the trim call needs an interactive or piped
    // answer.
    String response = new BufferedReader(new InputStreamReader(System.in)).readLine();
    // Only "y" in any case, after trimming, continues; anything else, including an empty line,
    // exits.
    if (!"y".equals(response.trim().toLowerCase())) {
      System.out.println("Exiting.");
      System.exit(0);
    }

    // The Axis admin endpoint is addressed as the base URL plus /AdminServices.
    Options opt = new Options(new String[] {"-l", trigoSoapUrl + "/AdminServices"});
	  AdminClient ac = new AdminClient();

	  // Get the current list of services...
    DOMParser parser = new DOMParser();
    parser.parse(new InputSource(new StringReader(ac.list(opt))));
    // Only direct children of the list document's root are scanned; nested elements are not
    // visited.
    NodeList childNodes = parser.getDocument().getDocumentElement().getChildNodes();

    // Then delete each service...
    for (int i=0; i < childNodes.getLength(); i++) {
      Node node = childNodes.item(i);
      if (node.getNodeType() == Node.ELEMENT_NODE) {
        Element element = (Element) node;
        if ("service".equals(element.getLocalName())) {
          // Assumes every service element has a name attribute.
          String serviceName = element.getAttributes().getNamedItem("name").getNodeValue();
          System.out.print("Found service called '" + serviceName + "'.  ");
          // These two services belong to the engine itself and are always kept.
          if ("AdminService".equals(serviceName) || "Version".equals(serviceName)) {
            System.out.println("Not a user-defined service.");
            continue;
          }
  		    // The service name is inserted into the undeployment XML unescaped, so a name with a
  		    // quote or angle bracket yields malformed XML.
  		    String serviceXml = "<undeployment xmlns='http://xml.apache.org/axis/wsdd/'>" + 
              "  <service name='" + serviceName + "'/>" +
              "</undeployment>";
  		    InputStream in = new ByteArrayInputStream(serviceXml.getBytes());
  		    ac.process(opt, in);
  		    System.out.println("Deleted.");
        }
      }
    }
	}
}
