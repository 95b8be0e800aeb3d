/*
 * Holds a payload ID and a DOM document that is created empty in the constructor. createMessage
 * returns that same document on every call rather than building a new one, and innerNode stays
 * null in this code.
 */
package com.ibm.ccd.connectivity.ariba;

import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class Message {

    public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. Copyright Acme Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/connectivity/ariba/Message.java#1 $";
    private static final String cvsTagName = "$Name:  $";

    String payloadID;
    Node innerNode = null;
    Document xmlDoc = null;

    public Message(String payloadID){
        this.payloadID = payloadID;
        xmlDoc = new DocumentImpl();
    }

    public Document createMessage(){
        return xmlDoc;
     }
}
