package com.ibm.ccd.connectivity.ariba;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.XMLUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 *    Builds a cXML CatalogUploadRequest
 *    document and sends it, along with catalog file specified, to an
 *    Ariba Network.
 */
public class CatalogUploadRequest {

    public static final String copyright                = "Licensed Material - Property of Acme , 5724-I68. Copyright Acme Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
    private static final String cvsHeader				= "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/connectivity/ariba/CatalogUploadRequest.java#1 $";
    private static final String cvsTagName				= "$Name$";

    static final String DEFAULT_ERROR = "Error parsing cXML Header";
    /**
     * Read once when the class loads, so changing the option later has no effect until the class
     * is loaded again. When it is off, send only logs a warning and posts nothing.
     */
    private static boolean m_bRemoteMessageDelivery = Configuration.isOptionOn("remote_message_delivery");

    /**
     * Set by buildRequest and read by setAttachment. The "cid:" URL in the document and the
     * attachment's Content-ID header must carry the same value, so buildRequest has to run on this
     * instance before send.
     */
    public String m_attachmentContentID;
    /**
     * Headers for the single attachment. Each call to setAttachment overwrites these keys, so only
     * the last file set is described.
     */
    private HashMap attachmentHeaders = new HashMap();
    private byte[] attachment =  null;
    protected String m_sResponse = "";
    protected Document m_xmlResponse = null;
    /**
     * Starts at -1 and is never changed in the code shown, so send returns -1 whether or not the
     * post succeeded.
     */
    protected int m_nResponseCode = -1;

    // cached class object, resolved lazily for the logger name
    static Class catalogUploadRequestClass;

    /**
     * Resolves the class by name to get the logger name. If the class cannot be found,
     * classForName throws NoClassDefFoundError while this class is initialising.
     */
    private static Logger logger = Logger.getLogger(catalogUploadRequestClass == null ?
                                             (catalogUploadRequestClass =
                                              classForName("com.ibm.ccd.connectivity.ariba.CatalogUploadRequest")).getName()
                                             : catalogUploadRequestClass.getName());

    /**
     * Sets a <b>single</b> attachment to be sent along with a cXML
     * document.
     * 
     * @param contentType    The MIME Content-Type for the attachment
     * @param file           The file to send as the attachment for the request.
     */
    public void setAttachment(String contentType, File file)
            throws IOException {

        // Only the bare file name goes into Content-Disposition; the directory part is dropped.
        String filename = file.getName();
        String attachmentContentID = m_attachmentContentID;

        // The whole file is read into memory, and its bytes are later written out as one part of
        // the multipart body.
        attachment = CxmlUtils.getFile(file);
        // Angle brackets follow MIME Content-ID syntax. The "cid:" URL in the document carries the
        // same id without the brackets.
        attachmentHeaders.put("Content-ID", "<" + attachmentContentID + ">");
        attachmentHeaders.put("Content-Disposition", "attachment; filename=" + filename);
        attachmentHeaders.put("Content-transfer-encoding", "binary");
        // Taken from the length on disk, not from the array just read, so the two can differ if
        // the file changes between the read and this call.
        attachmentHeaders.put("Content-Length",String.valueOf(file.length()));
        attachmentHeaders.put("Content-Type", contentType);
    }

    /**
     * Generates an Content-ID for RFC 2045 compliant attachments
     */
    public String generateAttachmentContentID(int part) {
        // If the host name cannot be looked up, the trace is printed and an empty id is returned,
        // which leaves the Content-ID as "<>".
        String attachmentContentID = "";
        try{
            // Example: part 1 at epoch millis 1000 on host "h" gives "part1.1000@h". Two calls in
            // the same millisecond with the same part number produce the same id.
            attachmentContentID =
                    "part" + part + "." + (new Date()).getTime() + "@" +
                    InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return attachmentContentID;
    }

    /**
     * Builds a cXML envelope containing a CatalogUploadRequest.
     *
     * @param catalogName           A logical name for the Catalog
     * @param catalogDescription    A Catalog description.
     * @param domain                The network domain to which the request
     *                              should be sent.
     * @param identity              A uniquely identifier representing
     *                              the sender
     * @param sharedSecret          The shared secret used between the sender
     *                              and the Ariba Network to authenticate requests.
     * @param uploadType            Tells the Ariba Network whether this is
     *                              a new or an updated Catalog.
     *                              Acceptable Strings:
     *                              <dl compact>
     *                                <dd>new</dd><dd>update</dd>
     *                              </dl>
     * @param autoPublish           Tells the Ariba Network whether or
     *                              not to automatically begin serving
     *                              the received Catalog to customers.
     *                              Acceptable Strings:
     *                              <dl compact>
     *                                <dd>true</dd><dd>false</dd>
     *                              </dl>
     *
     */
    public Document buildRequest(final String catalogName,
                                 final String catalogDescription,
                                 final String domain,
                                 final String identity,
                                 final String sharedSecret,
                                 final String uploadType,
                                 final String autoPublish) {

        // From and Sender both use the caller's domain and identity. The To credential is fixed to
        // the network constants below.
        final String fromDomain = domain;
        final String senderDomain = domain;
        final String toDomain = "NetworkID";
        final String fromIdentity = identity;
        final String senderIdentity = identity;
        final String toIdentity = "AN01000000001";
        final String userAgent = "Acme Corp.";
        final String commodityCode = "44";

        Document xmlDoc = new DocumentImpl();
        Element nodeRoot = xmlDoc.createElement("cXML");
        xmlDoc.appendChild(nodeRoot);
        // Every request gets a new payloadID and timestamp, so two builds of the same catalog
        // never produce identical documents.
        Node nodecXML = XMLUtils.setElement(nodeRoot, null, new String[]
                {
                    "payloadID", "timestamp"
                }, new String[]
                {
                    CxmlUtils.newPayloadId(), CxmlUtils.Now()
                }, null);
        Node nodeHeader = XMLUtils.addElement(nodecXML, "Header");
        Node nodeFrom = XMLUtils.addElement(nodeHeader, "From");
        Node nodeFromCred = XMLUtils.addElement(nodeFrom, "Credential", null,
                new String[] {"domain"}, new String[] {fromDomain}, null);
        XMLUtils.addElement(nodeFromCred, "Identity", fromIdentity);
        Node nodeTo = XMLUtils.addElement(nodeHeader, "To");
        Node nodeToCred = XMLUtils.addElement(nodeTo, "Credential", null,
                new String[] {"domain"}, new String[] {toDomain}, null);
        XMLUtils.addElement(nodeToCred, "Identity", toIdentity);
        Node nodeSender = XMLUtils.addElement(nodeHeader, "Sender");
        Node nodeSenderCred = XMLUtils.addElement(nodeSender, "Credential", null,
                                        new String[] {"domain"}, new String[] {senderDomain}, null);
        XMLUtils.addElement(nodeSenderCred, "Identity", senderIdentity);
        // The shared secret is placed in the document as plain text, inside the Sender credential.
        XMLUtils.addElement(nodeSenderCred, "SharedSecret", sharedSecret);
        XMLUtils.addElement(nodeSender, "UserAgent", userAgent);
        Node nodeRequest = XMLUtils.addElement(nodecXML, "Request");
        Node nodeCtgUpReq = XMLUtils.addElement(nodeRequest, "CatalogUploadRequest",
                                                null, new String[] {"operation"},
                                                new String[] {uploadType}, null);
        XMLUtils.addElement(nodeCtgUpReq, "CatalogName", catalogName,
                            new String[]{"xml:lang"}, new String[]{"en"}, null);
        XMLUtils.addElement(nodeCtgUpReq, "Description", catalogDescription,
                            new String[]{"xml:lang"}, new String[]{"en"}, null);
        Node nodeAttachment = XMLUtils.addElement(nodeCtgUpReq, "Attachment");
        // Also stores the id on the instance, so setAttachment, called later from send, labels the
        // file part with the id this URL points to.
        m_attachmentContentID = generateAttachmentContentID(1);

        XMLUtils.addElement(nodeAttachment, "URL", "cid:"+ m_attachmentContentID);

        Node nodeCommodities = XMLUtils.addElement(nodeCtgUpReq, "Commodities");
        XMLUtils.addElement(nodeCommodities, "CommodityCode", commodityCode);
        // autoPublish is copied as given into the "enabled" attribute; the code does not check it.
        XMLUtils.addElement(nodeCtgUpReq, "AutoPublish", null, new String[]{"enabled"}, new String[] {autoPublish}, null);
        Node nodeNotification = XMLUtils.addElement(nodeCtgUpReq, "Notification");
        XMLUtils.addElement(nodeNotification, "Email", "catalog-notify@mail.example");
        XMLUtils.addElement(nodeNotification, "URLPost", null, new String[]{"enabled"}, new String[]{"false"}, null);

        return xmlDoc;
    }

    /**
     * Sends the built CXML document and the file attachment to the
     * Ariba Network.
     *
     * @param xmlRequest            The built cXML Document.
     * @param fileName              The name of the file to be sent along with
     *                              the request.
     * @param sURL                  The URL the request is posted to.
     */
    public int send (Document xmlRequest, String fileName, String sURL)
    throws AustinException {

        // With delivery off, nothing is opened or read, and the unchanged response code is
        // returned.
        if (!m_bRemoteMessageDelivery) {
            logger.warn("Remote message delivery off: should send " +
                "XMLConnect (file: '" + fileName + "') to '" + sURL + "'");
            return m_nResponseCode;
        }

        try {
            StringWriter stringWriter = new StringWriter();
            // The cXML DTD reference is written with the document, so the receiving side can
            // validate it.
            XMLUtils.write(xmlRequest, stringWriter,
                    "http://xml.cXML.org/schemas/cXML/1.2.004/cXML.dtd");
            // Encoded as UTF-8, matching the part header below.
            // Content-Length counts the bytes from this same call.
            byte[] docbytes = stringWriter.toString().getBytes("UTF-8");
            // Fixed boundary string. It must not appear inside either part, or the receiver will
            // split the body in the wrong place.
            String boundary = "kdflkajfdksadjfklasdjfkljdfdsfdkf";
            // Part 0 is the cXML document. The multipart "start" parameter below names this id, so
            // the receiver knows which part is the root.
            String contentID = "<" + generateAttachmentContentID(0) + ">";
            HashMap documentHeaders = new HashMap();
            documentHeaders.put("Content-ID", contentID);
            documentHeaders.put("Content-Length",String.valueOf(docbytes.length));
            documentHeaders.put("Content-Type", "\"text/xml\"; charset=\"UTF-8\"");

            URL url = new URL(sURL);
            HttpURLConnection conn =
                    (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.setDoOutput(true);

            // Declares a multipart/related body whose root part is the text/xml document with
            // contentID. Part headers must match what is written below.
            conn.setRequestProperty("Content-Type",
                "multipart/related; boundary=\"" + boundary + "\"" +
                "; type=\"text/xml\"; start=\"" + contentID + "\"");
            conn.setRequestProperty("MIME-Version", "1.0");
            conn.connect();
            DataOutputStream dataOut =
                    new DataOutputStream(conn.getOutputStream());
            PrintStream ps =
                    new PrintStream(dataOut);
            ps.println("--"+boundary);
            Set set = documentHeaders.keySet();
            Iterator i = set.iterator();
            while (i.hasNext()) {
                String key = (String)i.next();
                String value = (String) documentHeaders.get(key);
                ps.println(key + ": " + value);
            }
            ps.println();
            // The encoded document bytes are written as they are.
            ps.write(docbytes, 0, docbytes.length);
            ps.println();

            ps.println("--"+boundary);
            // The attachment is read only here, after the document part has already been written.
            // An IOException at this point leaves the body unfinished; it is caught below and thrown
            // on to the caller.
            setAttachment(
                    "application/octet-stream", new File(fileName));
            set = attachmentHeaders.keySet();
            i = set.iterator();
            while (i.hasNext()) {
                String key = (String)i.next();
                String value = (String)attachmentHeaders.get(key);
                ps.println(key + ": " + value);
            }
            ps.println();
            // The binary file bytes are written as they are; Content-Length reports the size on
            // disk.
            ps.write(attachment, 0, attachment.length);
            ps.println();
            // The closing delimiter ends with "--", which marks the end of the multipart body.
            ps.println("--"+boundary+"--");
            ps.flush();
            ps.close();
            BufferedReader inReader =
                    new BufferedReader(
                        new InputStreamReader(
                            conn.getInputStream()));
            String sLine = "";
            StringBuffer sbResponse = new StringBuffer("");
            // Blank lines are dropped and every kept line ends with "\n", so the stored response
            // is not byte-for-byte what the server sent.
            while (null != (sLine = inReader.readLine())) {
                if (!"".equals(sLine)) {
                    sbResponse.append(sLine);
                    sbResponse.append("\n");
                }
            }
            m_sResponse = sbResponse.toString();
            logger.info("Response xml:\n" + m_sResponse);
            m_xmlResponse = XMLUtils.read(new StringReader(m_sResponse), false);
        } catch (Exception e) {
            throw new AustinException(e);
        }
        return m_nResponseCode;
    }

    public static void main(String[] args) {
        try {
            String sURL = "https://service.ariba.com/ANCatalogProcessor.aw/ad/catalog";
            String fileName = "catalog.cif";

            CatalogUploadRequest ctgUpReq = new CatalogUploadRequest();
            Document xmlDoc = ctgUpReq.buildRequest("Test Auto Up Ctg",
                    "some description", "NetworkID", "YOUR_NETWORK_ID",
                    "YOUR_SHARED_SECRET", "new", "false");

            ctgUpReq.send(xmlDoc, fileName, sURL);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Forces the JVM to exit even when send failed, because exceptions are only printed above.
        System.exit(0);

    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked error, so it can be used in a
     * static field initialiser.
     */
    static Class classForName(String className) {
        try {
            Class cls = Class.forName(className);
            return cls;
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
